/*
 * Runs one live koth round. The constructor sorts two corners into a min/max box, and each
 * setPlayerCamping call starts a once-per-second task that counts timeRestante down for the
 * current camper. Each run ends the round once the maxTime deadline passes and broadcasts progress
 * every Advertish seconds. When the count reaches zero, the run credits the camper, may broadcast
 * a leaderboard, hands out rewards and dispatches console commands. unsetPlayerCamping credits
 * partial time, cancels the task and may reset the countdown.
 */
package darz.iKoth.koth;

import DrasaLor.Factions;

import darz.iKoth.iKoth;
import darz.utils.messages;
import darz.utils.utils;
import darz.utils.webhook;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitScheduler;

public class Koth {
	Point p1;
	Point p2;
	/**
	 * Holds only the most recently scheduled task, since each setPlayerCamping overwrites it;
	 * cancelTask reaches that one task only.
	 */
	int taskID;
	double time;
	/**
	 * Seconds left before capture; decremented once per task run and restored to time on reset.
	 */
	double timeRestante;
	String playerCamping;
	long StartedCamping;
	/**
	 * Absolute deadline in epoch millis, compared with System.currentTimeMillis, or -1 for none.
	 */
	long maxTime;
	int Advertish;
	/**
	 * The value that (int)timeRestante / Advertish had at the last broadcast; a change in that
	 * quotient triggers the next one.
	 */
	int AdvertishRest;
	String kothName;
	/**
	 * Player name to total seconds camped this round, which feeds the leaderboard.
	 */
	Map<String,Long> PlayerCamping = new HashMap<String,Long>();
	String id;
	private iKoth plugin;
	long started;
	World mundo;
	ArrayList<ItemStack> rewards;
	
	public Koth(int xp1, int yp1, int zp1, int xp2, int yp2, int zp2, World w, double time, iKoth plugin, final String Name, String id, ArrayList<ItemStack> rew, long MaxTime) {
		plugin.getPlayermove().ComprobeTask();
		this.maxTime = MaxTime;
		this.rewards = rew;
		this.id = id;
		this.kothName = Name;
		this.timeRestante = time;
		this.plugin = plugin;
		this.started = Calendar.getInstance().getTimeInMillis();
		this.time = time;
		mundo = w;
		this.Advertish = plugin.getConfig().getInt("Koths."+Name+".advertish-time");
		// Example: time 300 with advertish-time 30 gives 10; an interval of 0 gives 0, and the
		// Advertish > 0 check below then disables broadcasts.
		this.AdvertishRest = Advertish == 0 ? 0 : (int) time / Advertish;
		
		int xap1, xap2;
		// Each axis is sorted so p1 holds the minima and p2 the maxima; for example, xp1 10 and
		// xp2 -5 give p1 x -5 and p2 x 10.
		if(xp1<xp2) {
			xap1 = xp1;
			xap2 = xp2;
		}else {
			xap1 = xp2;
			xap2 = xp1;
		}
		
		int zap1, zap2;
		if(zp1<zp2) {
			zap1 = zp1;
			zap2 = zp2;
		}else {
			zap1 = zp2;
			zap2 = zp1;
		}
		
		int alturamin,alturamax;
		if(yp1<yp2) {
			alturamin = yp1;
			alturamax = yp2;
		}else {
			alturamin = yp2;
			alturamax = yp1;
		}
		
		// Point is given x, z, then height, in that order.
		p1 = new Point(xap1,zap1,alturamin);
		p2 = new Point(xap2,zap2,alturamax);
		
		
		if(plugin.getConfig().getBoolean("General.DiscordWebHook.enabled")) {
			// This call comes after every field is assigned, so createJSON sees the finished koth.
			webhook.sendWebHook(webhook.createJSON(this, plugin), plugin);
		}
	}

	public Point getP1() {
		return p1;
	}

	public void setP1(Point p1) {
		this.p1 = p1;
	}

	public Point getP2() {
		return p2;
	}

	public void setP2(Point p2) {
		this.p2 = p2;
	}

	public double getTime() {
		return time;
	}

	public void setTime(double time) {
		this.time = time;
		this.timeRestante = time;
		// Rederives both broadcast counters from the new duration, the same way the constructor
		// does.
		this.Advertish = plugin.getConfig().getInt("Koths."+kothName+".advertish-time");
		this.AdvertishRest = Advertish == 0 ? 0 : (int) time / Advertish;
	}

	public World getMundo() {
		return mundo;
	}

	public void setMundo(World mundo) {
		this.mundo = mundo;
	}

	public double getTimeRestante() {
		// Reports one more than the stored count, which the task decrements at the top of each
		// run.
		return timeRestante+1;
	}

	public void setTimeRestante(double timeRestante) {
		this.timeRestante = timeRestante;
	}

	public String getPlayerCamping() {
		return playerCamping;
	}

	public void setPlayerCamping(final String playerCamping, final Player jugador) {
		StartedCamping = Calendar.getInstance().getTimeInMillis();
		this.playerCamping = playerCamping;
		utils.sendBroadcast(messages.getKothMessage(this, "StartedCamping", plugin));
		
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();	
		// Runs on the main thread with no initial delay and a 20-tick period, one second at the
		// normal tick rate, so the first decrement happens at once.
		taskID = scheduler.scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run() {
				Koth.this.timeRestante--;
				if(maxTime != -1) {
					// The deadline ends the round even mid-capture, cancelling the task before any
					// reward is given.
					if(maxTime <= System.currentTimeMillis()) {
						utils.sendBroadcast(kothName+"&c time is up!");
						
						Bukkit.getScheduler().cancelTask(taskID);
						utils.removeKothTime(kothName, plugin, id);
						return;
					}
				}
				
				if(Advertish != -1) {
					if(Advertish>0) {
						// With time 300 and Advertish 30, timeRestante 299 gives 299/30 = 9, which
						// differs from 10, so Camping is broadcast and AdvertishRest becomes 9;
						// the next one fires at 269.
						if(((int)timeRestante / Advertish) != AdvertishRest) {
							AdvertishRest--;
							
							utils.sendBroadcast(messages.getKothMessage(Koth.this, "Camping", plugin));
						}
					}
				}
				if(timeRestante == 0) {
					// On capture the camper is credited with the full duration time, not with
					// elapsed wall-clock time.
					if(PlayerCamping.containsKey(playerCamping)) {
						PlayerCamping.replace(playerCamping, (long) (PlayerCamping.get(playerCamping)+time));
					}else {
						PlayerCamping.put(playerCamping, (long) time);
					}
					
					utils.sendBroadcast(messages.getKothMessage(Koth.this, "Camped", plugin));
					// The sorted stream is collected into a LinkedHashMap so iteration follows
					// descending order; its merge function never fires because the keys come from
					// one map.
					if(plugin.getConfig().getBoolean("General.TOP.enabled")) {						

						// Sort players by camped time, longest first
						Map<Object,Long> sortedMap = PlayerCamping.entrySet()
						.stream()
						.sorted(Comparator.comparingLong(e -> -1L * e.getValue()))
						.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
						(a,b) -> { throw new AssertionError(); }, LinkedHashMap::new));
						
						// x counts the entries visited, and only the first size-players of them
						// are broadcast.
						int x = 0;
						int max = plugin.getConfig().getInt("General.TOP.size-players");
						
						for(String str : ((ArrayList<String>)plugin.getConfig().get("General.TOP.before-format"))) {
							utils.sendBroadcast(str);
						}
						
						// There are three modes: hide-names hides every name, hide-winner hides
						// only the camper, and otherwise the camper's line uses WinnerFormat.
						if(plugin.getConfig().getBoolean("General.TOP.hide-names")) {
							for(Map.Entry<Object, Long> start : sortedMap.entrySet()) {
								x++;
								if(x<=max) {
									utils.sendBroadcast(plugin.getConfig().
											getString("General.TOP.format")
											.replaceAll("%player%", plugin.getConfig().getString("General.HiddenText"))
											.replaceAll("%uptime%", utils.getTiempo(start.getValue())));
								}
							}
						}else{							
							if(plugin.getConfig().getBoolean("General.TOP.hide-winner")) {
								for(Map.Entry<Object, Long> start : sortedMap.entrySet()) {
									x++;
									if(x<=max) {
										if(start.getKey().toString().equals(playerCamping)) {
											utils.sendBroadcast(plugin.getConfig().
													getString("General.TOP.format")
													.replaceAll("%player%", plugin.getConfig().getString("General.HiddenText"))
													.replaceAll("%uptime%", utils.getTiempo(start.getValue())));
											continue;
										}
										
										utils.sendBroadcast(plugin.getConfig().
												getString("General.TOP.format")
												.replaceAll("%player%", start.getKey().toString())
												.replaceAll("%uptime%", utils.getTiempo(start.getValue())));
									}
								}
							}else {
								for(Map.Entry<Object, Long> start : sortedMap.entrySet()) {
									x++;
									if(x<=max) {
										if(start.getKey().toString().equals(playerCamping)) {
											utils.sendBroadcast(plugin.getConfig().
													getString("General.TOP.WinnerFormat")
													.replaceAll("%player%", start.getKey().toString())
													.replaceAll("%uptime%", utils.getTiempo(start.getValue())));
											continue;
										}
										
										utils.sendBroadcast(plugin.getConfig().
												getString("General.TOP.format")
												.replaceAll("%player%", start.getKey().toString())
												.replaceAll("%uptime%", utils.getTiempo(start.getValue())));
									}
								}
							}
						}						
						for(String str : ((ArrayList<String>)plugin.getConfig().get("General.TOP.after-format"))) {
							utils.sendBroadcast(str);
						}
					}

					
					// Cancelling here stops later runs, and removeKothTime is given both the name
					// and the id before rewards go out.
					Bukkit.getScheduler().cancelTask(taskID);
					utils.removeKothTime(kothName, plugin, id);
					/*
					 * 
					 * ITEMS!!
					 * Cuidado con los items..
					 * 
					 * 
					 */
					
					
					if(plugin.getConfig().getBoolean("Koths."+kothName+".factions-rewards.enabled") 
							&& (plugin.getConfig().getBoolean("Koths."+kothName+".factions-rewards.RewardPerMember"))
							&& Factions.comprobeDrasaLor(plugin)
							&& (Factions.getMembers(jugador, plugin) != null)) {
						// Members come from Factions.getMembers only when faction rewards and
						// RewardPerMember are on and that list is non-null; otherwise only the
						// camper, the jugador passed to setPlayerCamping, is paid.
						for(Player jug : Factions.getMembers(jugador, plugin)) {
							entregarItems(jug);
						}
					}else {
						entregarItems(jugador);
					}
					
					
					
					/*
					 * 
					 * COMMANDS!
					 * Cuidado con los comandos..
					 * 
					 * 
					 */
					
					if(plugin.getConfig().getBoolean("Koths."+kothName+".factions-rewards.enabled") 
							&& (plugin.getConfig().getBoolean("Koths."+kothName+".factions-rewards.CommandPerMember"))
							&& Factions.comprobeDrasaLor(plugin)
							&& (Factions.getMembers(jugador, plugin) != null)) {
						for(Player jug : Factions.getMembers(jugador, plugin)) {
							// Each member gets every configured command with %player% set to that
							// member, while %faction% is always resolved from the camper.
							List<String> cmdlist = (List<String>) plugin.getConfig().getList("Koths."+kothName+".command");
							for (String command: cmdlist) {
								// Null entries and "-1" entries, such as the default CommandCreate
								// writes, are skipped.
								if (command != null && !command.equals("-1")) {
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll("%player%", jug.getName())
											.replaceAll("%koth%", kothName)
											.replaceAll("%faction%",Factions.getFaction(Bukkit.getPlayer(getPlayerCamping()), plugin)));
								}
							}
						}
					}else {
						List<String> cmdlist = (List<String>) plugin.getConfig().getList("Koths."+kothName+".command");

						for (String command: cmdlist) {
							
							if (command != null && !command.equals("-1")) {
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll("%player%", playerCamping)
										.replaceAll("%koth%", kothName)
										.replaceAll("%faction%",Factions.getFaction(Bukkit.getPlayer(getPlayerCamping()), plugin)));
							}
						}
					}
					return;
				}
				if((getPlayerCamping() == null)) {
					// Once the camper has been cleared, the task cancels itself.
					Bukkit.getScheduler().cancelTask(taskID);
					return;
				}
				
				
			}
		}, 0L, 20L);
	}
	
	public void unsetPlayerCamping() {
		if(PlayerCamping.containsKey(playerCamping)) {
			// Elapsed millis are divided by 1000 with integer division, so 12,500 ms adds 12
			// seconds.
			PlayerCamping.replace(playerCamping,(PlayerCamping.get(playerCamping) + ((Calendar.getInstance().getTimeInMillis()-StartedCamping))/1000));
		}else {
			PlayerCamping.put(playerCamping, ((Calendar.getInstance().getTimeInMillis()-StartedCamping))/1000);
		}
		
		utils.sendBroadcast(messages.getKothMessage(this, "LostControl", plugin));
		playerCamping = null;
		Bukkit.getScheduler().cancelTask(taskID);
		// With options.reset off, the countdown and broadcast counter keep their values, so the
		// next camper continues where this one stopped.
		if(plugin.getConfig().getBoolean("Koths."+kothName+".options.reset")) {
			timeRestante = time;
			AdvertishRest = Advertish == 0 ? 0 : (int) time / Advertish;
		}
	}
	
	public void cancelarKoth() {
		Bukkit.getScheduler().cancelTask(taskID);
	}

	public String getKothName() {
		return kothName;
	}
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getStarted() {
		return started;
	}

	public void setStarted(long started) {
		this.started = started;
	}

	public void entregarItems(Player jugador) {
		// With DropItems on, an item falls at the player's feet when the inventory has no empty
		// slot; with it off, items are only added to the inventory.
		if(plugin.getConfig().getBoolean("General.DropItems")) {
			for(ItemStack item : rewards) {
				// Null entries and AIR entries are skipped in both branches.
				if(item != null && !(item.getType() == Material.AIR)) {
					if(jugador.getInventory().firstEmpty() != -1) {
						jugador.getInventory().addItem(item);
					}else {
						jugador.getWorld().dropItemNaturally(jugador.getLocation(), item);
					}
				}
			}
		}else {
			for(ItemStack item : rewards) {
				if(item != null && !(item.getType() == Material.AIR)) {
					jugador.getInventory().addItem(item);
				}
			}
		}
	}

	public long getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(long maxTime) {
		this.maxTime = maxTime;
	}
}
