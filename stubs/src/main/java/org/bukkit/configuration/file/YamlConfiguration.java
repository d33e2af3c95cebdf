/*
 * Stand-in of Bukkit's YamlConfiguration, through snakeyaml: maps become sections, except maps inside lists, which
 * stay maps; lists are read back as ArrayLists. With copyDefaults on, saving writes the defaults that are not set.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private static final Yaml YAML = createYaml();

	@Override
	public String saveToString() {
		// copyMissing writes the defaults into this configuration, so they stay set after saving,
		// whereas Bukkit only adds them to what it dumps.
		if (options().copyDefaults() && getDefaults() != null) {
			copyMissing(getDefaults(), this);
		}
		return YAML.dump(toMap(this));
	}

	@Override
	public void loadFromString(String contents) {
		// A top level that is not a map is ignored here, unlike Bukkit, which throws
		// InvalidConfigurationException.
		Object values = YAML.load(contents);
		if (values instanceof Map) {
			fromMap((Map<?, ?>) values, this);
		}
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) {
				config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		fromMap(YAML.load(reader), config);
		return config;
	}

	private static Yaml createYaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options);
	}

	private static void copyMissing(ConfigurationSection from, ConfigurationSection to) {
		for (String key : from.getKeys(false)) {
			Object value = from.get(key);
			if (value instanceof ConfigurationSection) {
				Object section = to.get(key, null);
				copyMissing((ConfigurationSection) value, section instanceof ConfigurationSection ? (ConfigurationSection) section : to.createSection(key));
			} else if (to.get(key, null) == null) {
				to.set(key, value);
			}
		}
	}

	private static Map<String, Object> toMap(ConfigurationSection section) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key, null);
			map.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
		}
		return map;
	}

	private static void fromMap(Map<?, ?> map, ConfigurationSection section) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() instanceof Map) {
				fromMap((Map<?, ?>) entry.getValue(), section.createSection(key));
			} else {
				section.set(key, entry.getValue());
			}
		}
	}
}
