/* Stand-in of Bukkit's PersistentDataContainer: values kept under namespaced keys and read back by their type. */
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
	private final Map<NamespacedKey, Object> values = new HashMap<>();

	/**
	 * The type is ignored and the value is stored as given, whereas Bukkit first converts it to
	 * its primitive type.
	 */
	public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
		values.put(key, value);
	}

	public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
		return type.getComplexType().isInstance(values.get(key));
	}

	public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
		return has(key, type) ? type.getComplexType().cast(values.get(key)) : null;
	}

	public PersistentDataContainer copy() {
		PersistentDataContainer copy = new PersistentDataContainer();
		copy.values.putAll(values);
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof PersistentDataContainer && values.equals(((PersistentDataContainer) other).values);
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}
}
