/* Stand-in of Bukkit's World: it has a name, and an item dropped in it is printed. */
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		Bukkit.getServer().print(name, "drops " + item + " at " + location);
	}
}
