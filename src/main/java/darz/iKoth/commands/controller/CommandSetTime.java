/*
 * Changes the capture time of a koth that is already running. It finds the first entry in the
 * plugin's active koth list whose id or koth name equals the second argument, sets its time from
 * the third argument and confirms this to the player. A non-numeric time is caught and answered
 * with a usage message.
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

public class CommandSetTime extends KothCommand {

	public CommandSetTime() {
		super("settime",3,false,"<koth/id> <time> <reset>");
	}

	@Override
	public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config) {
		//Comprobar args
		if(comprobarJugador(sender)) {return;}
		// The checks short-circuit, so permissions are looked at only once comprobarArgs has
		// returned false.
		if(comprobarArgs(args,plugin,sender) || comprobarPermisos((Player) sender)) {return;}
		
		Player jugador = (Player) sender;
		String name = args[1];
		
		try {
			ArrayList<Koth> koths = plugin.getKoths();
			for(Koth koth : koths) {
				if(koth.getId().equals(name) || koth.getKothName().equals(name)) {
					// The break stops at the first match, so only one koth is changed even if
					// another entry shares the name. When nothing matches, the player gets no
					// message at all.
					koth.setTime(Integer.parseInt(args[2]));
					utils.sendMessage(jugador, messages.getConfigMessage(name,"SetTime",plugin,jugador.getName(),args[2]));
					break;
				}
			}
			
		}catch(NumberFormatException e) {
			utils.sendMessage(jugador, messages.getConfigMessage(null, "BadUse", plugin, jugador.getName(), "/koth settime <time> <reset>"));
		}
		
		
	}

}
