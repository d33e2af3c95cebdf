/* Stand-in of Bukkit's Enchantment: the stand-in server knows no enchantments. */
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public abstract class Enchantment {
	public static Enchantment getByKey(NamespacedKey key) {
		return null;
	}
}
