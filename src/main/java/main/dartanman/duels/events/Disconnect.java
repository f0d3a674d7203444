package main.dartanman.duels.events;

import main.dartanman.duels.Main;
import main.dartanman.duels.arena.Arena;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Disconnect implements Listener {

	public Main plugin;
	
	public Disconnect(Main pl) {
		plugin = pl;
	}
	
	/**
	 * When a player quits, every arena listing their name is ended, emptied of players and saved
	 * inventories, and marked not playing.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		for (Arena arena : plugin.am.getArenas()){
			if (arena.getPlayers().contains(event.getPlayer().getName())){
				arena.end(Bukkit.getPlayer(arena.getPlayers().get(0)), Bukkit.getPlayer(arena.getPlayers().get(1)) , event.getPlayer());
				arena.getPlayers().clear();
				arena.getSavedInvs().clear();
				arena.setPlaying(false);
			}
		}
	}
}
