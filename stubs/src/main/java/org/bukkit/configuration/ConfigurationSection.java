/* Stand-in of Bukkit's ConfigurationSection: values under dotted paths. */
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * Declares only some of the methods of Bukkit's ConfigurationSection.
 */
public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	Object get(String path);

	Object get(String path, Object def);

	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	ConfigurationSection getConfigurationSection(String path);

	String getString(String path);

	int getInt(String path);

	long getLong(String path);

	boolean getBoolean(String path);

	List<?> getList(String path);

	List<String> getStringList(String path);
}
