package main.dartanman.duels.events;

import main.dartanman.duels.Main;
import main.dartanman.duels.arena.Arena;
import main.dartanman.duels.commands.DuelsCmd;
import main.dartanman.duels.utils.SavedInventory;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class Respawn implements Listener {

	public Main plugin;

	public Respawn(Main pl) {
		plugin = pl;
	}

	/**
	 * Arena.end restores only the winner. The loser respawns where they typed join or accept, with
	 * their saved inventory, in SURVIVAL; then the arena's saved inventories are cleared, since
	 * start relies on index 0 being blue and 1 red.
	 */
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		// Only the first saved inventory with this player's name is used; a player with none
		// respawns wherever the server puts them.
		for (Arena arena : plugin.am.getArenas()) {
			for (SavedInventory inv : arena.getSavedInvs()) {
				if (inv.getPlayer().getName().equals(event.getPlayer().getName())) {
					event.setRespawnLocation(DuelsCmd.locMap.get(event.getPlayer().getName()));
					inv.apply(event.getPlayer());
					event.getPlayer().setGameMode(GameMode.SURVIVAL);
					// Return straight after clear: going on through a standard Java list just
					// cleared would make the for-each loop throw ConcurrentModificationException.
					arena.getSavedInvs().clear();
					return;
				}
			}
		}
	}
}
