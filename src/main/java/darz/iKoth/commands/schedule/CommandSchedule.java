/*
 * Handles the schedule subcommands: create registers a recurring koth run through
 * schedule.EjecutarSchedule; list and next report the time until each run; remove deletes a
 * schedule from the config and cancels its task; info prints one schedule's stored settings;
 * anything else prints help. Schedules live in two places, the "Schedule" config section keyed by
 * id and the plugin's Schedules list. list and next pair the n-th config key with the n-th list
 * entry, so the two orderings must match, or the times shown will belong to the wrong schedule;
 * info finds the list entry by its id.
 */
package darz.iKoth.commands.schedule;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.utils.ScheduleExecut;
import darz.utils.messages;
import darz.utils.schedule;
import darz.utils.utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandSchedule extends KothCommand {
	public CommandSchedule() {
		super("schedule",0,false,"");
	}

	@Override
	public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config) {
		//Comprobar si el sender es jugador
		if(comprobarJugador(sender)) {return;}
		
		//Comprobar args y permisos
		if(comprobarArgs(args,plugin,sender) || comprobarPermisos((Player) sender)) {return;}
		
		Player jugador = (Player) sender;
		
		// With no subcommand, help is shown without any extra permission check, unlike the
		// fallback branch below, which requires ikoth.help.
		if(args.length >= 2) {
			
			if(args[1].equals("create")) {
				if(comprobePermissions(jugador,"ikoth.create")) {return;}
				// create needs eight arguments: args[2] is the koth, [3] the capture time, [4] the
				// max run time, [5] the day, [6] "HH:MM" and [7] the repetition weeks. For
				// example: "/koth schedule create main 300 30 <day> 18:30 1".
				if(args.length >= 8) {
					String name = args[2];
					if(config.get("Koths." + name ) == null) {
						utils.sendMessage(jugador, messages.getConfigMessage(name, "NoExists", plugin, jugador.getName(), null));
						return;
					}
					// Every field is validated before any parsing happens below. comprobeSchedule
					// returns a Boolean, which is checked for null before it is compared with
					// true.
					if(schedule.isNumeric(args[3]) && schedule.isNumeric(args[4]) && schedule.comprobeDay(args[5]) && schedule.comprobeHour(args[6]) && schedule.comprobeSchedule(args[7]) != null && schedule.comprobeSchedule(args[7]) == true) {
						int time = Integer.parseInt(args[3]);
						int maxRunTime = Integer.parseInt(args[4]);
						String diaSchedule = args[5];
						int day = schedule.passToDate(diaSchedule);
						// For example, "18:30" gives hours[0] = "18" and hours[1] = "30", which
						// are passed as the hour and the minute.
						String[] hours = args[6].split(":");
						String daysforother = args[7];
						
						
						schedule.EjecutarSchedule(day,
								Integer.parseInt(hours[0]),
								Integer.parseInt(hours[1]),
								plugin,
								time,
								maxRunTime,
								name,
								Integer.parseInt(daysforother)
								);
						utils.sendMessage(jugador, messages.getConfigMessage(name, "scheduleCreated", plugin, jugador.getName(), null));
					}else {
						utils.sendMessage(jugador, messages.getConfigMessage(null, "BadUse", plugin, jugador.getName(), "/koth schedule create <koth> <capturetime> <maxruntime> <day> <hour/min> <repetitionWeeks>"));
					}
					
				}else {
					utils.sendMessage(jugador, messages.getConfigMessage(null, "BadUse", plugin, jugador.getName(), "/koth schedule create <koth> <capturetime> <maxruntime> <day> <hour/min> <repetitionWeeks>"));
				}
				
				
			}else
			if(args[1].equals("list")){
				if(comprobePermissions(jugador,"ikoth.schedule.list")) {return;}
				utils.sendMessage(jugador, "&3&m--------------------------------");
				if(plugin.getConfig().get("Schedule") != null) {
					int index = -1;
					// index counts the config keys from 0 so that each key is paired with the
					// Schedules entry at the same position. Math.abs gives a positive distance
					// even when the stored run time is already in the past.
					for(String x : config.getConfigurationSection("Schedule").getKeys(false)) {
						index+=1;
						utils.sendMessage(jugador,"&e(&8"+x+"&e)&7 " + config.getString("Schedule." + x + ".koth") + " &cIn &7" + utils.convertMS( Math.abs(plugin.Schedules.get(index).getMilis() - Calendar.getInstance().getTimeInMillis())));
					}
				}else {
					utils.sendMessage(jugador, "&7Schedules not created, you can create one with &8/koth schedule create");
				}
				
				utils.sendMessage(jugador, "&3&m--------------------------------");
			}else
			if(args[1].equals("remove")) {
				if(comprobePermissions(jugador,"ikoth.schedule.remove")) {return;}
				if(args.length >= 3) {
					String id = args[2];
					if(config.get("Schedule." + id) != null) {
						// Setting the path to null removes the whole schedule entry, and
						// saveConfig then writes the change out at once.
						config.set("Schedule." + id, null);
						plugin.saveConfig();
						// The loop runs over a clone so that entries can be removed from
						// plugin.Schedules while iterating. Every entry with this id is cancelled,
						// its timer is cancelled and purged, and it is then dropped from the list.
						ArrayList<ScheduleExecut> clone = (ArrayList<ScheduleExecut>) plugin.Schedules.clone();
						for(ScheduleExecut x : clone) {
							if(x.getID().equals(id)) {
								x.cancel();
								x.getTimer().cancel();
								x.getTimer().purge();
								plugin.Schedules.remove(x);
								
							}
						}
						
						utils.sendMessage(jugador, messages.getConfigMessage(id, "scheduleRemoved", plugin, jugador.getName(), null));
						
					}else {
						utils.sendMessage(jugador, messages.getConfigMessage(id, "scheduleNoExists", plugin, jugador.getName(), null));
					}
				}else {
					utils.sendMessage(jugador, messages.getConfigMessage(null, "BadUse", plugin, jugador.getName(), "/koth schedule remove <id>"));
				}
			}else
			if(args[1].equals("info")) {
				if(comprobePermissions(jugador,"ikoth.schedule.info")) {return;}
				if(args.length >= 3) {
					String id = args[2];
					if(config.get("Schedule." + id) != null) {
						
						// The values shown come from the stored scheduleInfo; only the next
						// execution is read from plugin.Schedules.
						int Day = config.getInt("Schedule." + id + ".scheduleInfo.day");
						int Hour = config.getInt("Schedule." + id + ".scheduleInfo.hour");
						int Min = config.getInt("Schedule." + id + ".scheduleInfo.min");
						int time = config.getInt("Schedule." + id + ".time");
						int MaxRunTime = config.getInt("Schedule." + id + ".MaxTime");
						String name = config.getString("Schedule." + id + ".koth");
						int daysforother = config.getInt("Schedule." + id + ".scheduleInfo.every");
						
						
						utils.sendMessage(jugador, "&3&m--------------------------------");
						utils.sendMessage(jugador, "&9ID:&r " + args[2]);
						utils.sendMessage(jugador, "&9Koth:&r " + name);
						utils.sendMessage(jugador, "&9Day:&r " + schedule.getStringDay(Day) + ", " + Hour + ":" + Min);
						utils.sendMessage(jugador, "&9Time:&r " + time + "s");
						utils.sendMessage(jugador, "&9Max time:&r " + MaxRunTime + "m");
						utils.sendMessage(jugador, "&9Execution:&r "+daysforother+" weeks");
						// The next execution comes from the Schedules entry with this id.
						for(ScheduleExecut x : plugin.Schedules) {
							if(x.getID().equals(id)) utils.sendMessage(jugador, "&9Next execution:&r " + utils.convertMS( Math.abs(x.getMilis() - Calendar.getInstance().getTimeInMillis())));
						}
						utils.sendMessage(jugador, "&3&m--------------------------------");
						
					}else {
						utils.sendMessage(jugador, messages.getConfigMessage(id, "scheduleNoExists", plugin, jugador.getName(), null));
					}
				}else {
					utils.sendMessage(jugador, messages.getConfigMessage(null, "BadUse", plugin, jugador.getName(), "/koth schedule info <id>"));
				}
			}else
			if(args[1].equals("next")) {
				if(comprobePermissions(jugador,"ikoth.schedule.next")) {return;}
				utils.sendMessage(jugador,"&e&l>> &9Actual hour: &7" + schedule.getdate());
				// prox stays -1 until the first schedule is checked, and after that it keeps the
				// smallest distance found. With no schedules, the name stays "none" and convertMS
				// receives -1.
				long prox = -1;
				String name = "none";
				int index = -1;
				if(plugin.getConfig().get("Schedule") != null) {
					for(String x : config.getConfigurationSection("Schedule").getKeys(false)) {
						index++;
						
						if(prox == -1 || Math.abs(plugin.Schedules.get(index).getMilis() - Calendar.getInstance().getTimeInMillis()) < prox) {
							prox = Math.abs(plugin.Schedules.get(index).getMilis() - Calendar.getInstance().getTimeInMillis());
							name = plugin.Schedules.get(index).getName();
							
						}
					}
				}
				utils.sendMessage(jugador,"&e&l>> &9Next koth &7" + name + "&9 in: &7" + utils.convertMS(prox));
			}else {
				if(comprobePermissions(jugador,"ikoth.help")) {return;}
				utils.sendMessage(jugador, "&3&m--------------------------------");
				utils.sendMessage(jugador, " &9&l* &7/koth schedule create&8 <koth> <capturetime> <maxruntime> <day> <hour/min> <repetitionWeeks>");
				utils.sendMessage(jugador, " &9&l* &7/koth schedule list&8");
				utils.sendMessage(jugador, " &9&l* &7/koth schedule remove&8 <id>");
				utils.sendMessage(jugador, " &9&l* &7/koth schedule info&8 <id>");
				utils.sendMessage(jugador, " &9&l* &7/koth schedule next");
				utils.sendMessage(jugador, "&3&m--------------------------------");
			}
		}else {
			//Help
			utils.sendMessage(jugador, "&3&m--------------------------------");
			utils.sendMessage(jugador, " &9&l* &7/koth schedule create&8 <koth> <capturetime> <maxruntime> <day> <hour/min> <repetitionWeeks>");
			utils.sendMessage(jugador, " &9&l* &7/koth schedule list&8");
			utils.sendMessage(jugador, " &9&l* &7/koth schedule remove&8 <id>");
			utils.sendMessage(jugador, " &9&l* &7/koth schedule info&8 <id>");
			utils.sendMessage(jugador, " &9&l* &7/koth schedule next");
			utils.sendMessage(jugador, "&3&m--------------------------------");
		}
		
		
	}

	/**
	 * Returns true when the player is neither op nor holds perm, after telling them so. Callers
	 * return at once on true, so true means the player is denied.
	 */
	public boolean comprobePermissions(Player jugador,String perm) {
		if(!(jugador.isOp() || jugador.hasPermission(perm))) {
			utils.sendMessage(jugador, "&cno permissions");
			return true;
		}
		return false;
	}
}
