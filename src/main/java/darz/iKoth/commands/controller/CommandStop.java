/*
 * Stops a running koth named by the second argument. An empty active list gets its own message.
 * Otherwise utils.removeKoth takes the koth out of the plugin's list and returns it, with null
 * meaning nothing matched. On success the stop is broadcast with the removed koth's details
 * instead of being sent only to the sender.
 */
package darz.iKoth.commands.controller;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.iKoth.koth.Koth;
import darz.utils.messages;
import darz.utils.utils;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandStop extends KothCommand {

	public CommandStop() {
		super("stop",2,true,"<koth>");
	}

	@Override
	public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config) {
		//Comprobar si el sender es jugador
		if(comprobarJugador(sender)) {return;}
		
		//Comprobar args y permisos
		if(sender instanceof Player) {
			if(comprobarArgs(args,plugin,sender) || comprobarPermisos((Player) sender)) {return;}
		}else {
			if(comprobarArgs(args,plugin,sender)) {return;}
		}
		
		String nombre = args[1];
		ArrayList<Koth> koths = plugin.getKoths();
		// This is checked first so that an empty list gets NoActiveKoths rather than NoSearch.
		if (koths.size() == 0) {
			utils.sendSenderMessage(sender, messages.getConfigMessage(nombre, "NoActiveKoths", plugin, sender.getName(), null));
			return;
		}
		Koth removido = utils.removeKoth(nombre,plugin);
		if (removido == null) {
			utils.sendSenderMessage(sender, messages.getConfigMessage(nombre, "NoSearch", plugin, sender.getName(), null));
		} else {
			utils.sendBroadcast(messages.getKothMessage(removido, "StoppedKoth", plugin));
		}
	}

}
