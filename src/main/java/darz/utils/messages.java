/*
 * Builds chat strings from configurable templates: each message id has an enabled flag and a text
 * under Messages. Both methods return null when the flag is off, and otherwise return the text
 * with its %placeholders% filled from the koth, the caller's values and the shared prefix.
 */
package darz.utils;

import DrasaLor.Factions;

import darz.iKoth.iKoth;
import darz.iKoth.koth.Koth;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class messages {
public static String getKothMessage(Koth koth,String id,iKoth plugin) {
		FileConfiguration config = plugin.getConfig();
		if(!config.getBoolean("Messages.Koth."+id+".enabled"))return null;
		String getter = config.getString("Messages.Koth."+id+".txt");
		String prefix =  config.getString("Messages.Prefix");
		String kothname = koth.getKothName();
		String time = utils.getTiempo((int)koth.getTimeRestante());
		if(id=="StartedCamping")time=utils.getTiempo((int)koth.getTime());
		String player = koth.getPlayerCamping();
		// With hiding on, the name is replaced while remaining time minus one is at least
		// DisplayAt, or always when DisplayAt is -1. With DisplayAt 10, 15 left hides it and 10
		// left shows it.
		if(config.getBoolean("General.HidePlayerCamping")){
		 if((koth.getTimeRestante()-1)>=config.getInt("General.DisplayAt") || config.getInt("General.DisplayAt")==-1 )
				player = config.getString("General.HiddenText");
		}
	   if(player==null)player="none";
		String cords = utils.getCords(koth);
		String uptime = utils.getUptime(koth.getStarted());
		String faction = "none";
		// The faction comes from the real camping player, so it still shows when the name is
		// hidden.
		if(koth.getPlayerCamping()!=null) faction = Factions.getFaction(Bukkit.getPlayer(koth.getPlayerCamping()),plugin);
		return 
				getter
				.replaceAll("%prefix%",prefix)
				.replaceAll("%koth%",kothname)
				.replaceAll("%player%",player)
				.replaceAll("%time%",time)
				.replaceAll("%cords%",cords)
				.replaceAll("%uptime%", uptime)
				.replaceAll("%faction%",faction)
				.replaceAll("%maxtime%",koth.getMaxTime()/60/100+"");
	}
public static String getConfigMessage(String kothname,String id,iKoth plugin,String playerName,String args) {
	FileConfiguration config = plugin.getConfig();
	if(!config.getBoolean("Messages.Config."+id+".enabled"))return null;
	String getter = config.getString("Messages.Config."+id+".txt");
	String prefix =  config.getString("Messages.Prefix");
	// Without args the koth and player are filled; with args %koth% is left as written and %args%
	// is filled instead.
	if(args==null) {
	return
			getter
			.replaceAll("%prefix%",prefix)
			.replaceAll("%koth%",kothname)
			.replaceAll("%player%",playerName);
	}else
	return
	getter
	.replaceAll("%prefix%",prefix)
	.replaceAll("%player%",playerName)
	.replaceAll("%args%", args);
}
}
