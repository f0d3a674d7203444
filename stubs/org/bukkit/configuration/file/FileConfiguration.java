// Stand-in for a configuration kept in a file, read and written as YAML with SnakeYAML, with defaults that can be copied in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

@SuppressWarnings("unchecked")
public abstract class FileConfiguration extends ConfigurationSection {

	private Map<String, Object> defaults = new LinkedHashMap<>();

	public FileConfiguration() {
		super(new LinkedHashMap<>());
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults.map;
	}

	/**
	 * Returns the configuration itself, where Bukkit returns a separate FileConfigurationOptions.
	 */
	public FileConfiguration options() {
		return this;
	}

	/** Writes each default that this configuration lacks into it, keeping the values it has. */
	public void copyDefaults(boolean copy) {
		// Merges at once; in Bukkit, copyDefaults on the options object only sets a flag.
		if (copy) {
			merge(defaults, map);
		}
	}

	private static void merge(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object value = into.putIfAbsent(entry.getKey(), entry.getValue());
			if (value instanceof Map && entry.getValue() instanceof Map) {
				merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) value);
			}
		}
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			load(reader);
		}
	}

	/** Keys are read as strings, so a slot key written 0: reads as "0". */
	public void load(Reader reader) throws InvalidConfigurationException {
		Object root;
		try {
			root = new Yaml().load(reader);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (root != null && !(root instanceof Map)) {
			throw new InvalidConfigurationException("The top level is not a map");
		}
		map.clear();
		if (root != null) {
			map.putAll(withStringKeys((Map<?, ?>) root));
		}
	}

	private static Map<String, Object> withStringKeys(Map<?, ?> from) {
		Map<String, Object> to = new LinkedHashMap<>();
		from.forEach((key, value) -> to.put(String.valueOf(key), value instanceof Map<?, ?> section ? withStringKeys(section) : value));
		return to;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(map));
	}
}
