/*
 * Prints two listings to a player. The first covers every koth defined under the "Koths" config
 * section, each shown as a chat line whose hover text holds its enabled flag, world, advertise
 * time, faction-rewards flag and both corners. The second covers every koth in the plugin's active
 * list, with its time, remaining time and id. The hover lines are BungeeCord chat components sent
 * through the player's spigot() interface.
 */
package darz.iKoth.commands.info;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.iKoth.koth.Koth;
import darz.utils.utils;

import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandList extends KothCommand{

	public CommandList() {
		super("list",0,false,"");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void Execute(iKoth plugin, CommandSender sender,String[] args, FileConfiguration config) {
		//Comprobar jugador
		if(comprobarJugador(sender)) {return;}
		
		//Comprobar args y permisos
		if(comprobarArgs(args,plugin,sender) || comprobarPermisos((Player) sender)) {return;}
		
		Player jugador = (Player) sender;
		
		utils.sendMessage(jugador, "&e&m------------------------------");
		utils.sendMessage(jugador, "&9Created Koths");
		if(plugin.getConfig().get("Koths") != null) {
			// getKeys(false) returns only the direct children, which are the koth names, and not
			// their nested settings.
			for(String x : config.getConfigurationSection("Koths").getKeys(false)) {
				TextComponent test = new TextComponent(ChatColor.translateAlternateColorCodes('&', "&3* &7" + x));
			
				// Booleans are shown as coloured words, &a for true and &c for false. A missing
				// boolean key reads as false and a missing int reads as 0.
				String enable = config.getBoolean("Koths." + x + ".enabled") ? "&atrue" : "&cfalse";
				String world = config.getString("Koths." + x + ".world");
				int Advertish = config.getInt("Koths." + x + ".advertish-time");
				String factionsrewards = config.getBoolean("Koths." + x + ".factions-rewards.enabled") ? "&atrue" : "&cfalse";
				String p1 = config.getString("Koths." + x + ".p1");
				String p2 = config.getString("Koths." + x + ".p2");
						
				// The whole hover text is colour-translated in one pass and joined with newlines,
				// so it forms a single tooltip of six lines.
				test.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',
				"&8* &7Enabled: " + enable + "\n"
				+"&8* &7World: &r" + world + "\n"
				+"&8* &7Advertish-time: &r" + Advertish + "\n"
				+"&8* &7Faction-Rewards: " + factionsrewards + "\n"
				+"&8* &7P1: &r" + p1 + "\n"  
				+"&8* &7P2: &r" + p2     
				)).create()));
				jugador.spigot().sendMessage(test);
			}
		}else {
			utils.sendMessage(jugador, "&7Koths not created, you can create one with &8/koth create");
		}
		utils.sendMessage(jugador, "&6&lStarted Koths");
		for (Koth x : plugin.getKoths()) {
				// Time left is shown as getTimeRestante() minus one, so a koth reporting 10
				// displays 9.
				utils.sendMessage(jugador, "&9*&7 "+x.getKothName()+" &8(Time:"+x.getTime()+" | Time left: "+(x.getTimeRestante()-1)+" | ID: "+x.getId()+"&8)");
		}
		utils.sendMessage(jugador, "&e&m------------------------------");
		
	}

}
