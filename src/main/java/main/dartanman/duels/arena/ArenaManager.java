package main.dartanman.duels.arena;

import java.util.ArrayList;
import java.util.List;

import main.dartanman.duels.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;

public class ArenaManager {

	public Main plugin;
	private List<Arena> arenas = new ArrayList<Arena>();

	public ArenaManager(Main pl) {
		plugin = pl;
	}

	public List<Arena> getArenas() {
		return arenas;
	}

	/**
	 * Keeps a new arena and writes its spawns' block coordinates into the in-memory Arenas.yml.
	 */
	public void createArena(String name, int maxPlayers, int minPlayers, Location blueSpawn, Location redSpawn, World world) {
		Arena arena = new Arena(name, maxPlayers, minPlayers, world, plugin);
		// getBlockX and friends floor, so a spawn set at 10.5 64 -3.2 is kept as 10 64 -4, not -3.
		arena.setBlueSpawn(blueSpawn.getBlockX(), blueSpawn.getBlockY(), blueSpawn.getBlockZ());
		arena.setRedSpawn(redSpawn.getBlockX(), redSpawn.getBlockY(), redSpawn.getBlockZ());
		arenas.add(arena);
	}

	/**
	 * Makes an arena for each name in ArenaList. Its spawns stay in Arenas.yml, where Arena reads
	 * them.
	 */
	public void loadArenas() {
		FileConfiguration file = plugin.getArenasFile();
		// A missing ArenaList gives an empty list, so nothing loads; a name listed twice makes two
		// arenas.
		for (String name : file.getStringList("ArenaList")) {
			// Missing counts read as 0, and a world that isn't loaded gives null; the arena is
			// added either way.
			arenas.add(new Arena(name, file.getInt("Arenas." + name + ".maxPlayers"), file.getInt("Arenas." + name + ".minPlayers"), Bukkit.getWorld(file.getString("Arenas." + name + ".World")), plugin));
		}
	}
}
