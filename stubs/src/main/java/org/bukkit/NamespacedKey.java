/* Stand-in of Bukkit's NamespacedKey: a namespace (a plug-in's name, lower-cased, or minecraft) and a lower-case key. */
package org.bukkit;

import org.bukkit.plugin.Plugin;

/**
 * An upper-case key throws here, whereas Bukkit's plug-in constructor lower-cases the key first
 * and also checks the namespace.
 */
public final class NamespacedKey {
	private final String namespace;
	private final String key;

	public NamespacedKey(Plugin plugin, String key) {
		this(plugin.getName().toLowerCase(), key);
	}

	private NamespacedKey(String namespace, String key) {
		if (!key.matches("[a-z0-9/._-]+")) {
			throw new IllegalArgumentException("Invalid key, it must be [a-z0-9/._-]: " + key);
		}
		this.namespace = namespace;
		this.key = key;
	}

	public static NamespacedKey minecraft(String key) {
		return new NamespacedKey("minecraft", key);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NamespacedKey && other.toString().equals(toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
