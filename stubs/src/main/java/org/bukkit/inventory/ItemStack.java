/*
 * Stand-in of Bukkit's ItemStack: a material, an amount and a meta (display name, lore, unbreakable, persistent
 * data). Items are alike when their material and meta are equal. Air has no meta.
 */
package org.bukkit.inventory;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * equals and hashCode are not overridden, so two stacks are equal only when they are the same
 * object, unlike Bukkit, where the same amount and isSimilar make them equal.
 */
public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private Meta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy of the meta: setItemMeta puts a changed one back. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta == null ? new Meta() : meta.clone();
	}

	/**
	 * Always true here, even for air, where Bukkit returns false because no meta applies to it.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : ((Meta) meta).clone();
		return true;
	}

	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && Objects.equals(getItemMeta(), other.getItemMeta());
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.meta = meta == null ? null : meta.clone();
		return copy;
	}

	@Override
	public String toString() {
		// Bukkit's form is ItemStack{type x amount, meta}, while this gives the amount, the type
		// and only the plain display name.
		return amount + " x " + type + (meta != null && meta.hasDisplayName() ? " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"" : "");
	}

	private static class Meta implements ItemMeta, Cloneable {
		private String displayName;
		private List<String> lore;
		private boolean unbreakable;
		private PersistentDataContainer data = new PersistentDataContainer();

		@Override
		public boolean hasDisplayName() {
			return displayName != null;
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}

		@Override
		public boolean hasLore() {
			return lore != null;
		}

		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		@Override
		public boolean hasCustomModelData() {
			return false;
		}

		@Override
		public boolean isUnbreakable() {
			return unbreakable;
		}

		@Override
		public void setUnbreakable(boolean unbreakable) {
			this.unbreakable = unbreakable;
		}

		@Override
		public Map<?, Integer> getEnchants() {
			return Collections.emptyMap();
		}

		@Override
		public Set<ItemFlag> getItemFlags() {
			return Collections.emptySet();
		}

		@Override
		public Multimap<?, ?> getAttributeModifiers() {
			return null;
		}

		@Override
		public PersistentDataContainer getPersistentDataContainer() {
			return data;
		}

		@Override
		public boolean equals(Object other) {
			if (!(other instanceof Meta)) {
				return false;
			}
			Meta meta = (Meta) other;
			return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
					&& unbreakable == meta.unbreakable && data.equals(meta.data);
		}

		@Override
		public int hashCode() {
			return Objects.hash(displayName, lore, unbreakable, data);
		}

		@Override
		public Meta clone() {
			try {
				Meta copy = (Meta) super.clone();
				copy.setLore(lore);
				copy.data = data.copy();
				return copy;
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
