/* Stand-in of the Factions plug-in's FPlayer: a player and the faction, if any, that the player is in. */
package com.massivecraft.factions;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class FPlayer {
	private final String name;

	FPlayer(String name) {
		this.name = name;
	}

	/** The faction's tag, or null for a player in no faction. */
	public String getFactionId() {
		return FPlayers.getInstance().getTag(name);
	}

	public Faction getFaction() {
		return getFactionId() == null ? null : new Faction(getFactionId());
	}

	public Player getPlayer() {
		return Bukkit.getPlayer(name);
	}
}
