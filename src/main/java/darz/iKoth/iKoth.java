/*
 * Plugin entry point that owns the shared state: the active koth list, the schedule list and the
 * per-player Inspector map. These are public fields, and the getters hand out the same objects.
 * Enabling builds that state, then sets up the listener, config, the koth command, schedules and,
 * when present, the PlaceholderAPI expansion.
 */
package darz.iKoth;

import darz.iKoth.commands.command;
import darz.iKoth.koth.Inspector;
import darz.iKoth.koth.Koth;
import darz.utils.ScheduleExecut;
import darz.utils.schedule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class iKoth extends JavaPlugin{
	public ArrayList<Koth> koths;
	public ArrayList<ScheduleExecut> Schedules;
	public HashMap<String, Inspector> inspector;
	public String rutaConfig;
	public PlayerMove playermove;

	public void onEnable() {
		Schedules = new ArrayList<ScheduleExecut>();
		// The collections are created before PlayerMove because its constructor reads getKoths().
		// The list is empty at that point, so no tracking task starts yet.
		koths = new ArrayList<Koth>();
		inspector = new HashMap<String, Inspector>();
		playermove = new PlayerMove(this);
		registerEvents();
		registerConfig();
		registrarComandos();
		registrarSchedules();
		// The expansion is registered only when PlaceholderAPI is loaded.
		if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null){
			new PlaceHolderAPI(this).register();
		}
	}
	public void registerEvents(){
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new KothListener(this), this);
	}
	public void registerConfig(){
		File config = new File(getDataFolder(), "config.yml");
		rutaConfig = config.getPath();
		// Defaults are copied and saved only when config.yml does not exist, so an existing file
		// is left as it is.
		if(!config.exists()){
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}
	public void registrarComandos(){
		this.getCommand("koth").setExecutor(new command(this));
	}
	public void registrarSchedules(){
		if(this.getConfig().get("Schedule") != null){
			for(String x : this.getConfig().getConfigurationSection("Schedule").getKeys(false)){
				schedule.ReEjecutarSchedule(x, this);
			}
		}
	}
	public ArrayList<Koth> getKoths(){
		return koths;
	}
	public ArrayList<ScheduleExecut> getSchedules(){
		return Schedules;
	}
	public HashMap<String, Inspector> getInspector(){
		return inspector;
	}
	public String getRutaConfig(){
		return rutaConfig;
	}
	public PlayerMove getPlayermove(){
		return playermove;
	}
	

}
