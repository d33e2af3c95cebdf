/*
 * Reacts to player events to keep each koth's camping player current and to start koths from
 * special items. Teleport, quit and death clear a koth's camper when that player leaves its box or
 * the server. Interaction either spends an NBT-tagged start item to create a koth in the plugin's
 * shared list, or records wand corners into the player's Inspector. Closing a rewards inventory
 * saves its contents as that koth's rewards.
 */
package darz.iKoth;

import com.cryptomorin.xseries.XMaterial;

import darz.iKoth.koth.Inspector;
import darz.iKoth.koth.Koth;
import darz.iKoth.koth.Point;
import darz.utils.messages;
import darz.utils.utils;

import java.util.ArrayList;

import me.darz.iKoth.utils.NBTItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class KothListener implements Listener {

	private iKoth plugin;

	public KothListener(iKoth plugin) {
		this.plugin = plugin;
	}
	@EventHandler
	void Teleport(PlayerTeleportEvent event){
		Player jugador = event.getPlayer();
		ArrayList<Koth> koths = plugin.getKoths();
		if(koths.size() != 0){
			for (Koth x : koths) {
				if(x.getPlayerCamping() != null){
					if(x.getPlayerCamping().equals(jugador.getName())){
						Point punto1 = x.getP1();
						Point punto2 = x.getP2();
						// Built from the destination's block coordinates, passed in X, Z, Y order.
						Point punto3 = new Point(event.getTo().getBlockX(), event.getTo().getBlockZ(), event.getTo().getBlockY());
						// The destination counts as inside only when each axis lies inclusively
						// between P1 and P2 and the world names match, so the test expects P1 to
						// hold the smaller value on every axis. Example: with box
						// (0,60,0)-(10,70,10), a teleport to (11,65,5) fails the X test and clears
						// the camper.
						if(!((punto3.getY() >= punto1.getY() && punto3.getY() <= punto2.getY()) && (punto3.getX() >= punto1.getX() && punto3.getX() <= punto2.getX()) && (punto3.getZ() >= punto1.getZ() && punto3.getZ() <= punto2.getZ()) && x.getMundo().getName().equals(event.getTo().getWorld().getName()))){
							x.unsetPlayerCamping();
						}

					}
				}

			}
		}
	}
	@EventHandler
	public void alSalir(PlayerQuitEvent event){
		Player jugador = event.getPlayer();
		ArrayList<Koth> koths = plugin.getKoths();
		if(koths.size() != 0){
			for (Koth x : koths) {
				if(x.getPlayerCamping() != null){
					if(x.getPlayerCamping().equals(jugador.getName())){
						x.unsetPlayerCamping();
					}
				}

			}
		}
	}
	@EventHandler
	public void alMorir(PlayerDeathEvent event){
		Player jugador = event.getEntity();
		ArrayList<Koth> koths = plugin.getKoths();
		if(koths.size() != 0){
			for (Koth x : koths) {
				if(x.getPlayerCamping() != null){
					if(x.getPlayerCamping().equals(jugador.getName())){
						x.unsetPlayerCamping();
					}
				}

			}
		}
	}
	@EventHandler
	public void Inspector(PlayerInteractEvent event){
		// Air is skipped before the item is wrapped in NBTItem. Only items carrying all three keys
		// koth, time and MaxTime count as start items.
		if(event.getItem() != null && event.getItem().getType() != XMaterial.AIR.parseMaterial()){
			NBTItem nbti = new NBTItem(event.getItem());
			if(nbti.hasKey("koth") && nbti.hasKey("time") && nbti.hasKey("MaxTime")){
				// The start path runs when comprobePermissions returns false for
				// ikoth.usegiveitem; a true result sends the no-permission message instead.
				if(!utils.comprobePermissions(event.getPlayer(), "ikoth.usegiveitem")){
					// Each click side must be enabled separately in config. A click on a disabled
					// side does nothing and sends no message.
					if(((event.getAction().equals(Action.LEFT_CLICK_BLOCK) || event.getAction().equals(Action.LEFT_CLICK_AIR)) && plugin.getConfig().getBoolean("General.StartItem.left-click")) || ((event.getAction().equals(Action.RIGHT_CLICK_BLOCK) || event.getAction().equals(Action.RIGHT_CLICK_AIR)) && plugin.getConfig().getBoolean("General.StartItem.right-click"))){
						if(Bukkit.getServer().getOnlinePlayers().size() >= plugin.getConfig().getInt("General.StartItem.require-players")){
							String name = nbti.getString("koth");
							// When this check returns true, no koth is created and the item is
							// kept.
							if(utils.comprobeStartedKoth(name, plugin, event.getPlayer()) == true){
								return;
							}
							String p1 = plugin.getConfig().getString("Koths."+name+".p1");
							String p2 = plugin.getConfig().getString("Koths."+name+".p2");
							// Coordinates are stored as "x/y/z" strings. A koth with no p1 or p2
							// entry gets the NoExists message.
							if(p1 == null || p2 == null){
								utils.sendMessage(event.getPlayer(), messages.getConfigMessage(name, "NoExists", plugin, event.getPlayer().getName(), null));
								return;
							}
							String[] cords1 = p1.split("/");
							String[] cords2 = p2.split("/");
							ArrayList<ItemStack> rew = utils.Deserialize(name, plugin);
							// -1 means no maximum duration. Otherwise the MaxTime minutes become
							// an absolute deadline in milliseconds, with 1000L keeping the product
							// in long arithmetic. Example: MaxTime 30 gives now + 1,800,000 ms.
							long MaxTime = -1;
							if(nbti.getInteger("MaxTime") != -1){
								MaxTime = System.currentTimeMillis() + (nbti.getInteger("MaxTime") * 1000L * 60);
							}
							Koth a = new Koth(	Integer.parseInt(cords1[0]),
									Integer.parseInt(cords1[1]),
									Integer.parseInt(cords1[2]),

									Integer.parseInt(cords2[0]),
									Integer.parseInt(cords2[1]),
									Integer.parseInt(cords2[2]),

									Bukkit.getWorld(plugin.getConfig().getString("Koths."+name+".world")),
									nbti.getInteger("time"),
									plugin,
									name,
									utils.generateID(),
									rew, MaxTime);
							// Adding the koth to the shared list makes it visible to the
							// PlayerMove task, the placeholders and the handlers above.
							plugin.getKoths().add(a);





							String prefix = plugin.getConfig().getString("Messages.Prefix");
							String cords = utils.getCords(a);
							String uptime = utils.getUptime(a.getStarted());
							utils.sendBroadcast(plugin.getConfig().getString("General.StartItem.broadcast-message")
									.replaceAll("%prefix%", prefix)
									.replaceAll("%player%", event.getPlayer().getName())
									.replaceAll("%koth%", name)
									.replaceAll("%time%", nbti.getInteger("time")+"")
									.replaceAll("%cords%", cords)
									.replaceAll("%uptime%", uptime)
									.replaceAll("%maxtime%", nbti.getInteger("MaxTime")+""));

							// Cancelling stops the click's normal effect. Cloning with amount 1
							// makes removeItem take one matching item rather than the held amount.
							event.setCancelled(true);
							ItemStack used = event.getItem().clone();
							used.setAmount(1);
							event.getPlayer().getInventory().removeItem(used);

						}
						else{
							// %req% is how many more players are needed: 5 required with 3 online
							// gives 2.
							utils.sendMessage(event.getPlayer(), plugin.getConfig().getString("General.StartItem.playersrequire-message").replaceAll("%prefix%", plugin.getConfig().getString("Messages.Prefix")).replaceAll("%player%", event.getPlayer().getName()).replaceAll("%req%", (plugin.getConfig().getInt("General.StartItem.require-players")-Bukkit.getServer().getOnlinePlayers().size())+""));
						}

					}

				}
				else{
					utils.sendMessage(event.getPlayer(), "&cNo permission");
				}
			}
		}
		

		// Reached by every interaction that did not return above. A player in plugin.inspector
		// holding an iron axe sets corner 1 by left-clicking and corner 2 by right-clicking a
		// non-air block. Cancelling keeps the block from being broken or used.
		Player jugador = event.getPlayer();
		if(event.getClickedBlock() != null){
			if(event.getAction().equals(Action.LEFT_CLICK_BLOCK) && event.getClickedBlock().getType() != Material.AIR){
				if(plugin.inspector.containsKey(jugador.getName())){
					Inspector inspector = plugin.inspector.get(jugador.getName());
					ItemStack item = jugador.getInventory().getItemInHand();
					if(item.getType() == Material.IRON_AXE){
						inspector.SetPoint1(event.getClickedBlock().getLocation());
						event.setCancelled(true);
					}
				}
			}
			else if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK) && event.getClickedBlock().getType() != Material.AIR){
				if(plugin.inspector.containsKey(jugador.getName())){
					Inspector inspector = plugin.inspector.get(jugador.getName());
					ItemStack item = jugador.getInventory().getItemInHand();
					if(item.getType() == Material.IRON_AXE){
						inspector.SetPoint2(event.getClickedBlock().getLocation());
						event.setCancelled(true);
					}
				}

			}
		}
	}
	@EventHandler
	public void CerrarInventory(InventoryCloseEvent event){
		// Color codes are stripped before matching, and the koth name is the title with its first
		// "-Rewards" removed: "Castle-Rewards" becomes "Castle". The full contents array goes to
		// Serialize on each close by an op or a holder of ikoth.rewards.
		String nombre = ChatColor.stripColor(event.getView().getTitle());
		if(nombre.contains("-Rewards") && (event.getPlayer().isOp() || event.getPlayer().hasPermission("ikoth.rewards"))){
			utils.Serialize(nombre.replaceFirst("-Rewards", ""), plugin, event.getInventory().getContents());
			utils.sendMessage((Player)event.getPlayer(), messages.getConfigMessage(nombre, "SetItemsInventory", plugin, event.getPlayer().getName(), null));
		}
	}
}
