/*
 * Timer task that hands itself to the server's main thread and then, each time it fires on its
 * configured weekday, records the run time in the
 * plugin config. When the config flag is on or the koth is not running, it then builds a Koth
 * from the stored corners, world and rewards, registers it with the plugin and broadcasts the
 * start message. The schedule class creates and schedules these tasks, and milis moves forward by
 * one period after every firing.
 */
package darz.utils;

import darz.iKoth.iKoth;
import darz.iKoth.koth.Koth;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class ScheduleExecut extends TimerTask{
iKoth plugin;
	int time;
	int maxTime;
	int Day;
	int dia;
	int other;
	private long milis;
	String name;
	String id;
	Timer timer;
     ScheduleExecut(iKoth plug, int time, int maxrun, String koth, int Day, long milis, int dia, int other, String id,Timer tm) {
    	 this.id = id;
    	 this.milis = milis;
    	 this.dia = dia;
    	 this.other = other;
    	 this.Day=Day;
    	this.plugin = plug;
    	this.time = time;
    	this.maxTime = maxrun;
    	this.name = koth;
    	this.timer=tm;
     }
 
    public void run() {
    	// The timer fires on its own thread; the run is handed to the server's main thread.
    	if(!Bukkit.isPrimaryThread()) {Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, this); return;}
    	// A tick on any weekday other than dia returns at once and leaves both the config and
    	// milis untouched.
    	if(schedule.getActualDay()!=dia)return;
    	// The stamp is written before the koth check, so the week count read back on reload
    	// measures from this tick even when no koth starts.
    	plugin.getConfig().set("Schedule."+id+".milis", Calendar.getInstance().getTimeInMillis());
        plugin.saveConfig();
    	
    	if(plugin.getConfig().getBoolean("General.ExecuteScheduleIfKothIsStarted") || !utils.comprobeStartedKoth(name, plugin,null)) {
    	String p1 = this.plugin.getConfig().getString("Koths." + getName() + ".p1");
		String p2 = this.plugin.getConfig().getString("Koths." + getName() + ".p2");
		String[] cords1 = p1.split("/");
		String[] cords2 = p2.split("/");
		long MaxTime = -1;
		// Minutes become an absolute deadline, so 30 gives now + 1,800,000 ms, while -1 stays -1.
		if (maxTime != -1)MaxTime = System.currentTimeMillis() + (maxTime * 1000L * 60);
		ArrayList<ItemStack> rew = utils.Deserialize(name,this.plugin);
		Koth koth = 
				new Koth(Integer.parseInt(cords1[0]),
							Integer.parseInt(cords1[1]),
							Integer.parseInt(cords1[2]),
							Integer.parseInt(cords2[0]),
							Integer.parseInt(cords2[1]),
							Integer.parseInt(cords2[2]),
							Bukkit.getWorld(this.plugin.getConfig().getString("Koths." + getName() + ".world")),
							time, plugin,getName(),utils.generateID(),rew,MaxTime);
		
		plugin.getKoths().add(koth);
		utils.sendBroadcast(messages.getKothMessage(koth, "StartedKoth", plugin));
    	}
    	
		this.milis = getMilis() + (604800000L * other);
    }
    public long getMilis() {
		return milis;
	}
    public String getName(){return name;}
    public String getID() {return id;}
    public Timer getTimer() {return this.timer;}
}
