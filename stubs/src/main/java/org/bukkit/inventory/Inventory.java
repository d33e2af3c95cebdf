/* Stand-in of Bukkit's Inventory: numbered slots; items that are alike stack up to 64 in a slot. */
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	String getTitle() {
		return title;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		Arrays.fill(items, null);
		System.arraycopy(contents, 0, items, 0, contents.length);
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public int firstEmpty() {
		return Arrays.asList(items).indexOf(null);
	}

	/** Fills the stacks alike first, then empty slots; what does not fit is lost. */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			int left = item.getAmount();
			for (int pass = 0; pass < 2; pass++) {
				for (int slot = 0; slot < items.length && left > 0; slot++) {
					if (pass == 1 && items[slot] == null) {
						items[slot] = item.clone();
						items[slot].setAmount(0);
					}
					if (items[slot] != null && items[slot].isSimilar(item)) {
						// Every material stacks to 64 here, unlike Bukkit, where the material's
						// own limit applies, such as 1 for a sword.
						int moved = Math.min(left, 64 - items[slot].getAmount());
						items[slot].setAmount(items[slot].getAmount() + moved);
						left -= moved;
					}
				}
			}
		}
	}

	/**
	 * Nothing reports what could not be removed here, unlike Bukkit, which returns it.
	 */
	public void removeItem(ItemStack... remove) {
		for (ItemStack item : remove) {
			int left = item.getAmount();
			for (int slot = 0; slot < items.length && left > 0; slot++) {
				if (items[slot] != null && items[slot].isSimilar(item)) {
					int taken = Math.min(left, items[slot].getAmount());
					left -= taken;
					items[slot].setAmount(items[slot].getAmount() - taken);
					if (items[slot].getAmount() == 0) {
						items[slot] = null;
					}
				}
			}
		}
	}
}
