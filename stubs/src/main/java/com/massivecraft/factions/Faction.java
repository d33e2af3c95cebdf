/* Stand-in of the Factions plug-in's Faction: a tag and its members. */
package com.massivecraft.factions;

import java.util.Set;

public class Faction {
	private final String tag;

	Faction(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public Set<FPlayer> getFPlayers() {
		return FPlayers.getInstance().getMembers(tag);
	}
}
