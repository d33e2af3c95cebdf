/* Stand-in of Bukkit's MemoryConfiguration: a root section with its defaults and options. */
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection {
	private final ConfigurationOptions options = new ConfigurationOptions();
	private MemoryConfiguration defaults;

	public MemoryConfiguration getDefaults() {
		return defaults;
	}

	public void setDefaults(MemoryConfiguration defaults) {
		this.defaults = defaults;
	}

	public ConfigurationOptions options() {
		return options;
	}
}
