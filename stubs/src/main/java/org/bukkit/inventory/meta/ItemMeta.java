/* Stand-in of Bukkit's ItemMeta: the members that the plug-in and XSeries call. */
package org.bukkit.inventory.meta;

import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta {
	boolean hasDisplayName();

	String getDisplayName();

	void setDisplayName(String name);

	boolean hasLore();

	List<String> getLore();

	void setLore(List<String> lore);

	boolean hasCustomModelData();

	boolean isUnbreakable();

	void setUnbreakable(boolean unbreakable);

	/**
	 * Keys are left untyped here, unlike Bukkit, which keys them by Enchantment.
	 */
	Map<?, Integer> getEnchants();

	Set<ItemFlag> getItemFlags();

	Multimap<?, ?> getAttributeModifiers();

	PersistentDataContainer getPersistentDataContainer();
}
