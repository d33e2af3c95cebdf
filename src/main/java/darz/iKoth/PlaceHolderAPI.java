/*
 * Exposes the running koth state to PlaceholderAPI under the ikoth identifier. Nearly every
 * placeholder reads only the first koth in the plugin's shared list and returns an empty string
 * when the list is empty. The next and next_name placeholders instead scan the configured
 * schedules. Formatting of coordinates, times and bars is handed to utils.
 */
package darz.iKoth;

import DrasaLor.Factions;

import darz.iKoth.koth.Koth;
import darz.iKoth.koth.Point;
import darz.utils.ScheduleExecut;
import darz.utils.utils;

import java.util.Calendar;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceHolderAPI extends PlaceholderExpansion{
	private iKoth plugin;

	public PlaceHolderAPI(iKoth plugin) {
		this.plugin = plugin;
	}


	/**
	 * Returning true keeps the expansion registered when PlaceholderAPI reloads its expansions.
	 */
	public boolean persist() {
		return true;
	}

	public boolean canRegister() {
		return true;
	}

	public String getAuthor() {
		return "Elmwood";
	}

	public String getIdentifier() {
		return "ikoth";
	}

	public String getVersion() {
		return plugin.getDescription().getVersion();
	}

	public String onPlaceholderRequest(Player player, String identifier) {
		if(identifier.equals("x")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				return utils.getX(koth);
			}
			return "";
		}
		else if(identifier.equals("y")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				return utils.getY(koth);
			}
			return "";
		}
		else if(identifier.equals("z")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				return utils.getZ(koth);
			}
			return "";
		}
		else if(identifier.equals("player")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				if(koth.getPlayerCamping() != null){
					return koth.getPlayerCamping(); 
				}
				else{
					return "none";
				}
			}
			return "";
		}
		else if(identifier.equals("name")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				return koth.getKothName();
			}
			return "";
		}
		else if(identifier.equals("time")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				// Remaining time is shown as one less than getTimeRestante(). The progress bar and
				// percentage placeholders apply the same offset and use getTime() as the total.
				return utils.getTiempo((int) koth.getTimeRestante()-1);
			}
			return "";
		}
		else if(identifier.equals("coords")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				return utils.getCords(koth);
			}
			return "";
		}
		else if(identifier.equals("uptime")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				return utils.getUptime(koth.getStarted());
			}
			return "";
		}
		else if(identifier.equals("world")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				return koth.getMundo().getName();
			}
			return "";
		}
		else if(identifier.equals("id")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				return koth.getId();
			}
			return "";
		}
		else if(identifier.equals("faction")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				if(koth.getPlayerCamping() != null){
					// The camper is looked up by name with Bukkit.getPlayer, which yields null for
					// a player who is not online. Factions.getFaction then returns "Disabled".
					return Factions.getFaction(Bukkit.getPlayer(koth.getPlayerCamping()),plugin); 
				}
				else{
					return "none";
				}
			}
			return "";
		}
		else if(identifier.split("_")[0].equals("progressbar")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				int long_chars;
				String[] strings = identifier.split("_");
				if(strings.length >= 2){
					try{
						long_chars=Integer.parseInt(strings[1]);
					}
					catch(NumberFormatException e){
						long_chars=10;
					}
				}
				else{
					long_chars=10;
				}

				if(strings.length >= 4){
					return utils.CreateProgressBar((int) koth.getTime(), (int) koth.getTimeRestante()-1, long_chars, strings[2], strings[3]);
				}
				else{
					return utils.CreateProgressBar((int) koth.getTime(), (int) koth.getTimeRestante()-1, long_chars, "&a:", "&7:");
				}
			}
			return "";
		}
		else if(identifier.equals("percentage")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				return utils.getPorcentage((int)koth.getTime(), (int) koth.getTimeRestante()-1);
			}
			return "";
		}
		else if(identifier.equals("percentage-r")){
			if(plugin.getKoths().size() > 0){
				Koth koth = plugin.getKoths().get(0);
				return utils.getPorcentageReverse((int)koth.getTime(), (int) koth.getTimeRestante()-1);
			}
			return "";
		}
		else if(identifier.split("_")[0].equals("p1")){
			if(plugin.getKoths().size() > 0){
				String[] arr = identifier.split("_");
				Koth koth = plugin.getKoths().get(0);
				Point x = koth.getP1();
				if(arr.length >= 2){
					switch(arr[1].toLowerCase()){
					case "x":
						return x.getX()+"";
					case "y":
						return x.getY()+"";
					case "z":
						return x.getZ()+"";
					}
				}
				return x.getX()+","+x.getY()+","+x.getZ();
			}
			return "";
		}
		else if(identifier.split("_")[0].equals("p2")){
			if(plugin.getKoths().size() > 0){
				String[] arr = identifier.split("_");
				Koth koth = plugin.getKoths().get(0);
				Point x = koth.getP2();
				if(arr.length >= 2){
					switch(arr[1].toLowerCase()){
					case "x":
						return x.getX()+"";
					case "y":
						return x.getY()+"";
					case "z":
						return x.getZ()+"";
					}
				}
				return x.getX()+","+x.getY()+","+x.getZ();
			}
			return "";
		}
		else if(identifier.equals("next") || identifier.equals("next_name")){
			long prox = -1;
			int a = -1;
			String name = "none";
			if(plugin.getConfig().get("Schedule") != null){
				for(String x : plugin.getConfig().getConfigurationSection("Schedule").getKeys(false)){
					a ++;
					if(prox != -1){
						if(Math.abs(plugin.getSchedules().get(a).getMilis()-Calendar.getInstance().getTimeInMillis()) < prox){
							prox = Math.abs(plugin.getSchedules().get(a).getMilis()-Calendar.getInstance().getTimeInMillis());
							name = plugin.getSchedules().get(a).getName();
						}
					}
					else{
						prox = Math.abs(plugin.getSchedules().get(a).getMilis()-Calendar.getInstance().getTimeInMillis());
						name = plugin.getSchedules().get(a).getName();
					}
				}
			}
			if(identifier.equals("next")){
				return utils.convertMS(prox);
			}
			else{
				return name;
			}
		}


		// Null tells PlaceholderAPI that this expansion does not handle the identifier.
		return null;
	}

}
