/*
 * Handles the create subcommand. For a sender that passes the argument and permission checks, it
 * writes a new koth section under Koths.<name> with default settings, saves the config and sends
 * kothCreated. If that section already exists, nothing is written and AlreadyKoth is sent instead.
 */
package darz.iKoth.commands.setup;

import com.cryptomorin.xseries.XItemStack;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.utils.messages;
import darz.utils.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandCreate extends KothCommand{
	
	public CommandCreate() {
		super("create", 2, false, "<koth>");
	}
	
	public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config){
		if(!comprobarJugador(sender)) {
			// && short-circuits, so comprobarPermisos and the cast to Player run only when
			// comprobarArgs returned false; the cast here and below relies on comprobarJugador
			// having returned false.
			if(!comprobarArgs(args,plugin,sender) && !comprobarPermisos((Player) sender)) {

				Player jugador = (Player) sender;
				
				String name = args[1];
				// Checking the whole section keeps an existing koth's settings from being
				// overwritten by these defaults.
				if(config.get("Koths."+name) == null) {
					config.set("Koths."+name+".enabled", false);
					config.set("Koths."+name+".world", jugador.getWorld().getName());
					config.set("Koths."+name+".options.reset", true);
					ArrayList<Map<String,Object>> objects = new ArrayList<>();
					// The default reward is one diamond, stored in XItemStack's serialized map
					// form as a one-element list.
					objects.add(XItemStack.serialize(new ItemStack(Material.DIAMOND)));
					config.set("Koths."+name+".rewards", objects);
					List<String> cmd = new ArrayList<String>();
					// "-1" is the placeholder entry that Koth skips when dispatching commands, so
					// a new koth runs no command on capture.
					cmd.add("-1");
					config.set("Koths."+name+".command", cmd);
					config.set("Koths."+name+".advertish-time", 30);
					config.set("Koths."+name+".factions-rewards.enabled",false);
					config.set("Koths."+name+".factions-rewards.RewardPerMember",false);
					config.set("Koths."+name+".factions-rewards.CommandPerMember",false);
					plugin.saveConfig();
					utils.sendMessage(jugador, messages.getConfigMessage(name, "kothCreated", plugin, jugador.getName(),null));
				}else {
					utils.sendMessage(jugador, messages.getConfigMessage(name, "AlreadyKoth", plugin, jugador.getName(),null));
				}
			
			}
		}
	}

}
