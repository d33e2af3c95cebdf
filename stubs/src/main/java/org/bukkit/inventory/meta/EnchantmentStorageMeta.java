/* Stand-in of Bukkit's EnchantmentStorageMeta: XSeries asks whether a meta is one; no stand-in item has it. */
package org.bukkit.inventory.meta;

public interface EnchantmentStorageMeta extends ItemMeta {
}
