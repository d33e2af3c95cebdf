/* Stand-in of PlaceholderAPI's PlaceholderExpansion: what a plug-in extends to fill its own placeholders. */
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
	public abstract String getIdentifier();

	public abstract String onPlaceholderRequest(Player player, String params);

	public boolean register() {
		return PlaceholderAPI.registerExpansion(this);
	}
}
