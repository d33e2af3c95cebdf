/*
 * Reports faction data for a player through the FPlayers API, gated by two config flags that each
 * need a matching plugin name to be loaded. Each method checks the FactionsUIID flag with the
 * Factions plugin first, then the SaberFactions flag with Saber-Factions. Both branches make the
 * same calls, so the flags only choose which plugin must be present.
 */
package DrasaLor;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;

import darz.iKoth.iKoth;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Factions {
	/**
	 * Returns the faction tag, or "None" when the player has no FPlayer record or faction id. It
	 * returns "Disabled" when the player is null or no flag-and-plugin pair matches. Example:
	 * FactionsUIID true with Factions not loaded, and SaberFactions false, falls through to
	 * "Disabled".
	 */
	public static String getFaction(Player jugador, iKoth plugin){
		if(jugador != null){
			if(plugin.getConfig().getBoolean("General.DrasaLor.FactionsUIID") && Bukkit.getPluginManager().getPlugin("Factions") != null){
				FPlayer fPlayer = FPlayers.getInstance().getByPlayer(jugador);
				if(fPlayer != null && fPlayer.getFactionId() != null){
					return fPlayer.getFaction().getTag();
				}
				else{
					return "None";
				}
			}
			else if(plugin.getConfig().getBoolean("General.DrasaLor.SaberFactions") && Bukkit.getPluginManager().getPlugin("Saber-Factions") != null){
				FPlayer fPlayer = FPlayers.getInstance().getByPlayer(jugador);
				if(fPlayer != null && fPlayer.getFactionId() != null){
					return fPlayer.getFaction().getTag();
				}
				else{
					return "None";
				}
			}
		}
		return "Disabled";
	}
	/**
	 * Collects the getPlayer() result of each non-null member. It returns null, not an empty list,
	 * when no integration matches or the player has no FPlayer or faction.
	 */
	public static ArrayList<Player> getMembers(Player jugador, iKoth plugin){
		if(plugin.getConfig().getBoolean("General.DrasaLor.FactionsUIID") && Bukkit.getPluginManager().getPlugin("Factions") != null){
			FPlayer fPlayer = FPlayers.getInstance().getByPlayer(jugador);
			if(fPlayer != null && fPlayer.getFaction() != null){
				
				ArrayList<Player> miembros = new ArrayList<Player>();
				for (FPlayer x : fPlayer.getFaction().getFPlayers()) {
					if(x != null){
						miembros.add(x.getPlayer());
					}
				}
				return miembros;
			}		
		}
		else if(plugin.getConfig().getBoolean("General.DrasaLor.SaberFactions") && Bukkit.getPluginManager().getPlugin("Saber-Factions") != null){
			FPlayer fPlayer = FPlayers.getInstance().getByPlayer(jugador);
			if(fPlayer != null && fPlayer.getFaction() != null){
				
				ArrayList<Player> miembros = new ArrayList<Player>();
				for (FPlayer x : fPlayer.getFaction().getFPlayers()) {
					if(x != null){
						miembros.add(x.getPlayer());
					}
				}
				return miembros;
			}
		}
		return null;
	}
	/**
	 * True when either flag is set and its plugin is loaded, using the same checks as the methods
	 * above.
	 */
	public static Boolean comprobeDrasaLor(iKoth plugin){
		if(plugin.getConfig().getBoolean("General.DrasaLor.FactionsUIID") && Bukkit.getPluginManager().getPlugin("Factions") != null){
			return true;
		}
		else if(plugin.getConfig().getBoolean("General.DrasaLor.SaberFactions") && Bukkit.getPluginManager().getPlugin("Saber-Factions") != null){
			return true;
		}
		return false;
	}
}
