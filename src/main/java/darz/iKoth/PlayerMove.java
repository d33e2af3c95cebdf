/*
 * Runs a once-per-second repeating task that assigns each koth's camping player from the positions
 * of online players. The started and TaskID fields track whether the task exists. ComprobeTask
 * creates it only when not started, and a run that finds the koth list empty cancels it and resets
 * both fields, so a later ComprobeTask can schedule it again.
 */
package darz.iKoth;

import darz.iKoth.koth.Koth;
import darz.iKoth.koth.Point;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class PlayerMove{
	iKoth plugin;
	Boolean started=false;
	int TaskID = -1;
	public PlayerMove(iKoth plugin){
		this.plugin = plugin;
		if(plugin.getKoths().size()>0){
			ComprobeTask();
		}
		
	}
	public Boolean ComprobeKoth(){
		if(plugin.getKoths().size() <= 0){
			BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
			scheduler.cancelTask(TaskID);
			TaskID=-1;
			started=false;
			return false;
		}
		else{
			return true;
		}
	}
	public void CreateTask(){
		started=true;
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		// Delay 0 and a period of 20 ticks, about one second at the normal 20 ticks per second.
		TaskID = scheduler.scheduleSyncRepeatingTask(plugin, new Runnable(){
			@Override
			public void run() {
				if(ComprobeKoth()){
					for (Player jugador : Bukkit.getOnlinePlayers()) {
						ArrayList<Koth> koths = plugin.getKoths();
						if(koths.size() != 0){
							for (Koth x : koths) {
								Point punto1 = x.getP1();
								Point punto2 = x.getP2();
								Point punto3 = new Point(jugador.getLocation().getBlockX(), jugador.getLocation().getBlockZ(), jugador.getLocation().getBlockY());
								// Same inclusive box test as the teleport handler. A koth is
								// claimed only while free, so the first player inside in
								// online-player order takes it. Leaving releases it only when that
								// player is the camper.
								if((punto3.getY() >= punto1.getY() && punto3.getY() <= punto2.getY()) && (punto3.getX() >= punto1.getX() && punto3.getX() <= punto2.getX()) && (punto3.getZ() >= punto1.getZ() && punto3.getZ() <= punto2.getZ()) && x.getMundo().getName().equals(jugador.getWorld().getName())){
									if(x.getPlayerCamping() == null){
										x.setPlayerCamping(jugador.getName(), jugador);
									}
								}
								else{
									if(x.getPlayerCamping() != null){
										if(x.getPlayerCamping().equals(jugador.getName())){
											x.unsetPlayerCamping();
										}
									}
								}


							}
						}
					}
				}
				else{
					return; 
				}
			}
		}, 0L, 20L);
	}
	public void ComprobeTask(){
		if(started.equals(false)){
			CreateTask();
		}
	}

}
