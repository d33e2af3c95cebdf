/* Stand-in of Bukkit's InventoryHolder: what may own an inventory. */
package org.bukkit.inventory;

public interface InventoryHolder {
}
