/* Stand-in of Bukkit's LeatherArmorMeta: XSeries asks whether a meta is one; no stand-in item has it. */
package org.bukkit.inventory.meta;

public interface LeatherArmorMeta extends ItemMeta {
}
