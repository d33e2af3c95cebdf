/*
 * Keeps named text and number tags on an item, in the persistent data of its meta, so that they travel
 * with the item. Tag names are lower-cased into keys of the iKoth namespace.
 */
package me.darz.iKoth.utils;

import darz.iKoth.iKoth;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class NBTItem {
	private ItemStack item;

	public NBTItem(ItemStack item) {
		this.item = item;
	}

	public void setString(String key, String value) {
		set(key, PersistentDataType.STRING, value);
	}

	public void setInteger(String key, int value) {
		set(key, PersistentDataType.INTEGER, value);
	}

	public String getString(String key) {
		return getData().get(getKey(key), PersistentDataType.STRING);
	}

	public Integer getInteger(String key) {
		return getData().get(getKey(key), PersistentDataType.INTEGER);
	}

	public boolean hasKey(String key) {
		PersistentDataContainer data = getData();
		return data.has(getKey(key), PersistentDataType.STRING) || data.has(getKey(key), PersistentDataType.INTEGER);
	}

	public ItemStack getItem() {
		return item;
	}

	private <T> void set(String key, PersistentDataType<T, T> type, T value) {
		ItemMeta meta = item.getItemMeta();
		meta.getPersistentDataContainer().set(getKey(key), type, value);
		item.setItemMeta(meta);
	}

	private PersistentDataContainer getData() {
		return item.getItemMeta().getPersistentDataContainer();
	}

	private static NamespacedKey getKey(String key) {
		return new NamespacedKey(JavaPlugin.getPlugin(iKoth.class), key.toLowerCase());
	}
}
