/*
 * Records the two corner blocks of one koth on behalf of one player. Each setter writes block
 * coordinates as an "x/y/z" string under Koths.<koth>.p1 or .p2, messages the player and saves the
 * config. dejarInspector unregisters the object from plugin.inspector by player name.
 */
package darz.iKoth.koth;

import darz.iKoth.iKoth;
import darz.utils.messages;
import darz.utils.utils;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Inspector {
	String koth;
	iKoth plugin;
	FileConfiguration config;
	Player jugador;
	
	public Inspector(String koth, iKoth plugin, Player jugador) {
		this.jugador = jugador;
		this.koth = koth;
		this.plugin = plugin;
		this.config = plugin.getConfig();
	}
	
	public void SetPoint1(Location l) {
		// Block coordinates are floored, so a location at x 10.7, y 64, z -3.2 is stored as
		// "10/64/-4".
		config.set("Koths."+koth+".p1"  , l.getBlockX()+"/"+l.getBlockY()+"/"+l.getBlockZ());
		utils.sendMessage(jugador, messages.getConfigMessage(koth, "p1", plugin, jugador.getName(),null));
		plugin.saveConfig();
	}
	
	public void SetPoint2(Location l) {
		config.set("Koths."+koth+".p2"  , l.getBlockX()+"/"+l.getBlockY()+"/"+l.getBlockZ());
		utils.sendMessage(jugador, messages.getConfigMessage(koth, "p2", plugin, jugador.getName(),null));
		plugin.saveConfig();
	}
	
	public void dejarInspector() {
		// The key is the player's name, matching how CommandSetPoints registers the Inspector.
		plugin.inspector.remove(jugador.getName());
		
	}
	public String kothName() {
		return koth;
	}
}
