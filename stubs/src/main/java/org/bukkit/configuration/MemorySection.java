/*
 * Stand-in of Bukkit's MemorySection: a section's values in the order they were set, nested sections under the
 * parts of a dotted path. A value that is not set is read from the root's defaults.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	private final Map<String, Object> map = new LinkedHashMap<>();
	private final MemoryConfiguration root;
	private final String path;

	/** The root section: only a MemoryConfiguration is one. */
	protected MemorySection() {
		this.root = (MemoryConfiguration) this;
		this.path = "";
	}

	protected MemorySection(MemorySection parent, String key) {
		this.root = parent.root;
		this.path = parent.path.isEmpty() ? key : parent.path + "." + key;
	}

	/**
	 * Keys held only in the defaults are never added here, unlike Bukkit, which adds them when
	 * copyDefaults is on.
	 */
	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	@Override
	public Object get(String path) {
		MemoryConfiguration defaults = root.getDefaults();
		return get(path, defaults == null ? null : defaults.get(this.path.isEmpty() ? path : this.path + "." + path));
	}

	@Override
	public Object get(String path, Object def) {
		// An empty path gives def here, unlike Bukkit, which gives this section itself.
		int dot = path.indexOf('.');
		Object value = map.get(dot < 0 ? path : path.substring(0, dot));
		if (dot >= 0) {
			value = value instanceof ConfigurationSection ? ((ConfigurationSection) value).get(path.substring(dot + 1), null) : null;
		}
		return value != null ? value : def;
	}

	@Override
	public void set(String path, Object value) {
		// An empty path is stored as a key here, unlike Bukkit, which throws.
		int dot = path.indexOf('.');
		if (dot >= 0) {
			if (value != null || map.get(path.substring(0, dot)) instanceof ConfigurationSection) {
				child(path.substring(0, dot)).set(path.substring(dot + 1), value);
			}
		} else if (value == null) {
			map.remove(path);
		} else {
			map.put(path, value);
		}
	}

	@Override
	public ConfigurationSection createSection(String path) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			return child(path.substring(0, dot)).createSection(path.substring(dot + 1));
		}
		MemorySection section = new MemorySection(this, path);
		map.put(path, section);
		return section;
	}

	/** This section's own child section under key, made when there is none. */
	private ConfigurationSection child(String key) {
		Object section = map.get(key);
		return section instanceof ConfigurationSection ? (ConfigurationSection) section : createSection(key);
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		// Where only the defaults hold a section, that section itself is returned here, whereas
		// Bukkit creates an empty section under the path in this configuration.
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	@Override
	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object value : list) {
				if (value instanceof String || value instanceof Number || value instanceof Boolean) {
					strings.add(value.toString());
				}
			}
		}
		return strings;
	}
}
