/*
 * Starts a koth from its saved configuration. After the sender, argument and permission checks, it
 * makes sure the "Koths.<name>" section has both corners, is enabled and names a loaded world, and
 * it refuses a koth that utils.comprobeStartedKoth reports as already started. The corners are
 * stored as "x/y/z" strings and are parsed into integers for a new Koth, along with the capture
 * seconds, the rewards, a generated id and an optional deadline. That Koth is then added to the
 * plugin's shared active list, which the stop, list and settime commands read. Any number that
 * fails to parse aborts with a usage message before anything is added.
 */
package darz.iKoth.commands.controller;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.iKoth.koth.Koth;
import darz.utils.messages;
import darz.utils.utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandStart extends KothCommand {

	public CommandStart() {
		super("start",3,true,"<koth> <seconds> <maxTime>");
	}

	@Override
	public void Execute(iKoth plugin, CommandSender sender,String[] args, FileConfiguration config) {
		
		//Comprobar si el sender es jugador
		if(comprobarJugador(sender)) {return;}
		
		//Comprobar args y permisos
		if(sender instanceof Player) {
			// Only players are cast and have their permissions checked; other senders go through
			// the argument check alone.
			if(comprobarArgs(args,plugin,sender) || comprobarPermisos((Player) sender)) {return;}
		}else {
			if(comprobarArgs(args,plugin,sender)) {return;}
		}
		
		String name = args[1];
		
		
		
		//Comprobar si existe
		if(config.get("Koths." + name) == null || config.get("Koths." + name + ".p1") == null || config.get("Koths." + name + ".p2") == null) {
			utils.sendSenderMessage(sender, messages.getConfigMessage(name, "NoExists", plugin, sender.getName(), null));
			return;
		}
		
		//Comprobar si esta habilitado
		if(!(config.get("Koths." + name + ".enabled").equals(true))) {
			utils.sendSenderMessage(sender, messages.getConfigMessage(name, "NoEnabled", plugin, sender.getName(), null));
			return;
		}
		
		//Comprobar si el mundo existe
		if(config.get("Koths." + name + ".world") == null || Bukkit.getWorld(config.getString("Koths." + name + ".world")) == null) {
			utils.sendSenderMessage(sender, messages.getConfigMessage(name, "WorldError", plugin, sender.getName(), null));
			return;
		}
		
		//Comprobar si ya se inicio
		if(utils.comprobeStartedKoth(name,plugin,sender))return;
		
		String p1 = config.getString("Koths." + name + ".p1");
		String p2 = config.getString("Koths." + name + ".p2");
		
		// For example, "10/64/-20" splits into "10", "64" and "-20", which become x, y and z
		// below.
		String[] cords1 = p1.split("/");
		String[] cords2 = p2.split("/");
		
		try {
			//Comprobar MaxTime Opcional
			long maxTime = -1L;
			// maxTime stays -1 when the fourth argument is missing or is exactly "-1". Otherwise
			// it is an absolute deadline in epoch milliseconds: for 30 minutes it is now plus
			// 30*1000*60 = 1,800,000 ms.
			if(args.length>=4) {
				if(!args[3].equals("-1")) {
					maxTime = System.currentTimeMillis() + Integer.parseInt(args[3]) * 1000L * 60;
				}
			}
			
			// The rewards stored for this koth name are read here and handed to the new Koth.
			ArrayList<ItemStack> rew = utils.Deserialize(name,plugin);
			
			Koth koth = new Koth(
					Integer.parseInt(cords1[0]),
					Integer.parseInt(cords1[1]),
					Integer.parseInt(cords1[2]),
					Integer.parseInt(cords2[0]),
					Integer.parseInt(cords2[1]),
					Integer.parseInt(cords2[2]),
					Bukkit.getWorld(config.getString("Koths." + name + ".world")),
					Double.parseDouble(args[2]),
					plugin,
					name,
					utils.generateID(),
					rew,
					maxTime);
			
			// Adding the koth to the shared list is what makes it active for the other commands.
			// The broadcast goes to everyone, while the Started message below goes only to the
			// sender.
			plugin.getKoths().add(koth);	
			
			utils.sendBroadcast(messages.getKothMessage(koth, "StartedKoth", plugin));
		}catch(NumberFormatException e) {
			// This path sends the message directly, translating & colour codes itself, and
			// returns, so the Started confirmation is skipped.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getConfigMessage(null, "BadUse", plugin, sender.getName(), "/koth start <koth> <seconds>")));
			return;
		}
		
		
		utils.sendSenderMessage(sender, messages.getConfigMessage(name, "Started", plugin, sender.getName(), null));
	}

}
