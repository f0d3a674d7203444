package main.dartanman.duels.events;

import main.dartanman.duels.Main;
import main.dartanman.duels.arena.Arena;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Death implements Listener {

	public Main plugin;

	public Death(Main pl) {
		plugin = pl;
	}

	/**
	 * When a player dies in an arena that is playing, that duel is ended, emptied and marked not
	 * playing. Only the loser's saved inventory is kept, for Respawn.
	 */
	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		// The loop doesn't stop at a match, so every playing arena that lists this name is ended.
		for (Arena arena : plugin.am.getArenas()) {
			if (arena.isArenaPlaying() && arena.getPlayers().contains(event.getEntity().getName())) {
				arena.end(arena.getBluePlayer(), arena.getRedPlayer(), event.getEntity());
				// Emptied after end, so the arena can take the next join or accept.
				arena.getPlayers().clear();
				arena.getSavedInvs().removeIf(inv -> !inv.getPlayer().getName().equals(event.getEntity().getName()));
				arena.setPlaying(false);
			}
		}
	}
}
