/* Stand-in of Bukkit's PersistentDataType: the text and whole-number types that the plug-in keeps. */
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
	PersistentDataType<String, String> STRING = () -> String.class;
	PersistentDataType<Integer, Integer> INTEGER = () -> Integer.class;

	Class<Z> getComplexType();
}
