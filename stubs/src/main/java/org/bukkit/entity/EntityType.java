/* Stand-in of Bukkit's EntityType: the types that XSeries names when it starts. */
package org.bukkit.entity;

public enum EntityType {
	SPIDER, CAVE_SPIDER, SILVERFISH, ENDERMITE, ZOMBIE, SKELETON, WITHER
}
