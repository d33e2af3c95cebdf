/* Stand-in of Bukkit's Block: every block that a player clicks is stone. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location location;

	public Block(Location location) {
		this.location = location;
	}

	public Material getType() {
		return Material.STONE;
	}

	public Location getLocation() {
		return location;
	}
}
