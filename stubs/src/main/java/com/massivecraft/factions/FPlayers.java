/* Stand-in of the Factions plug-in's FPlayers: the faction of each player, set from the stand-in console. */
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class FPlayers {
	private static final FPlayers INSTANCE = new FPlayers();
	private final Map<String, String> tags = new HashMap<>();

	public static FPlayers getInstance() {
		return INSTANCE;
	}

	/**
	 * Each call makes a new FPlayer, unlike Factions, which keeps one object per player.
	 */
	public FPlayer getByPlayer(Player player) {
		return new FPlayer(player.getName());
	}

	public void setFaction(String playerName, String tag) {
		tags.put(playerName, tag);
	}

	String getTag(String playerName) {
		return tags.get(playerName);
	}

	Set<FPlayer> getMembers(String tag) {
		Set<FPlayer> members = new LinkedHashSet<>();
		for (Map.Entry<String, String> entry : tags.entrySet()) {
			if (entry.getValue().equals(tag)) {
				members.add(new FPlayer(entry.getKey()));
			}
		}
		return members;
	}
}
