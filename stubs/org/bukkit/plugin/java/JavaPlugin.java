// Stand-in for a plugin's main class: its folder, config.yml, bundled resources and commands, as the stand-in server hands them on.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

	private final Map<String, Command> commands = new HashMap<>();
	private Server server;
	private String name;
	private FileConfiguration config;

	/** Called by the server before onEnable, with the plugin's plugin.yml. */
	public void init(Server server, FileConfiguration description) {
		this.server = server;
		name = description.getString("name");
		for (String key : description.getConfigurationSection("commands").getKeys(false)) {
			Command command = new Command(description.getString("commands." + key + ".usage"));
			commands.put(key.toLowerCase(), command);
			for (String alias : description.getStringList("commands." + key + ".aliases")) {
				commands.put(alias.toLowerCase(), command);
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	/** plugins/NAME in the server folder. */
	public File getDataFolder() {
		return new File(server.folder, "plugins/" + name);
	}

	/** The command, found by its name or an alias. */
	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** config.yml in the data folder, with the bundled config.yml as its defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new YamlConfiguration();
			FileConfiguration defaults = new YamlConfiguration();
			File file = new File(getDataFolder(), "config.yml");
			// A missing bundled config.yml throws here; Bukkit just sets no defaults.
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				defaults.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				if (file.exists()) {
					config.load(file);
				}
			} catch (IOException | InvalidConfigurationException e) {
				getLogger().warning("Cannot load config.yml: " + e);
			}
			config.setDefaults(defaults);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			getLogger().warning("Cannot save config.yml: " + e);
		}
	}

	/** Copies a bundled resource into the data folder; an existing file is kept unless replace is set. */
	public void saveResource(String resourcePath, boolean replace) {
		File file = new File(getDataFolder(), resourcePath);
		// An existing file is skipped silently; Bukkit logs a warning.
		if (replace || !file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				getLogger().warning("Cannot save " + resourcePath + ": " + e);
			}
		}
	}
}
