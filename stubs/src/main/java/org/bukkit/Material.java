/* Stand-in of Bukkit's Material: the materials that the plug-in and its config.yml name, and some common items. */
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, COBBLESTONE, OAK_LOG, OAK_PLANKS,
	DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, COAL, NETHER_STAR, BEACON,
	IRON_AXE, DIAMOND_SWORD, BOW, ARROW, APPLE, GOLDEN_APPLE, BREAD, EXPERIENCE_BOTTLE;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
