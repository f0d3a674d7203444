/*
 * Starts the duels plugin. On enable it writes the default config, makes sure Arenas.yml exists in
 * the data folder and loads it, has the arena manager load arenas, then registers the duel command
 * and the death, respawn and disconnect listeners. The arena file is held in arenaFiles and shared
 * with the arena code through getArenasFile, which reads and writes it in memory. saveArenasFile
 * is the only shown path that writes it back to disk.
 */
package main.dartanman.duels;

import java.io.File;
import java.io.IOException;

import main.dartanman.duels.arena.ArenaManager;
import main.dartanman.duels.commands.DuelsCmd;
import main.dartanman.duels.events.Death;
import main.dartanman.duels.events.Disconnect;
import main.dartanman.duels.events.Respawn;
import main.dartanman.duels.utils.KitManager2;
import main.dartanman.duels.utils.PrivateGameListManager;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Starts empty and is replaced by the loaded file in createFiles.
	 */
	public FileConfiguration arenaFiles = new YamlConfiguration();
	public ArenaManager am = new ArenaManager(this);
	public PrivateGameListManager pglm = new PrivateGameListManager();
	public KitManager2 km = new KitManager2(this);

	public File arenasf;

	@Override
	public void onEnable() {
		
		new Metrics(this);
		
		getConfig().options().copyDefaults(true);
		saveConfig();
		createFiles();

		// Runs after createFiles, so arenaFiles already holds the loaded contents by this point.
		am.loadArenas();

		getCommand("duel").setExecutor(new DuelsCmd(this));
		getServer().getPluginManager().registerEvents(new Death(this), this);
		getServer().getPluginManager().registerEvents(new Respawn(this), this);
		getServer().getPluginManager().registerEvents(new Disconnect(this), this);
	}

	@Override
	public void onDisable() {

	}

	public FileConfiguration getArenasFile() {
		return arenaFiles;
	}

	/**
	 * A failed save is logged and swallowed, so callers carry on with only the in-memory state
	 * holding their changes.
	 */
	public void saveArenasFile() {
		try {
			arenaFiles.save(arenasf);
		} catch (IOException e) {
			e.printStackTrace();
			getLogger().warning("Failed to save Arenas.yml!");
		}
	}
	/**
	 * Copies the bundled Arenas.yml into the data folder only when none exists, then loads it.
	 * A file that cannot be loaded stops enabling, so it is never saved over.
	 */
	private void createFiles() {

		arenasf = new File(getDataFolder(), "Arenas.yml");

		saveRes(arenasf, "Arenas.yml");

		arenaFiles = new YamlConfiguration();
		try {
			arenaFiles.load(arenasf);
		} catch (IOException | InvalidConfigurationException e) {
			throw new IllegalStateException("Cannot load Arenas.yml", e);
		}

	}
	
    public void saveRes(File file, String name) {
        // Copies the bundled resource only when the file is missing. mkdirs creates the data
        // folder first on a fresh install.
        if (!file.exists()) { 
            file.getParentFile().mkdirs();  
            saveResource(name, false);
        }
    }
}
