/*
 * Puts the player into point-setting mode for an existing koth. An Inspector bound to that koth is
 * registered in plugin.inspector under the player's name, an iron axe named "Inspector Axe" is
 * added to their inventory, and InspectorMode is sent. An unknown koth name gets NoExists.
 */
package darz.iKoth.commands.setup;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.iKoth.koth.Inspector;
import darz.utils.messages;
import darz.utils.utils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandSetPoints extends KothCommand{

	public CommandSetPoints() {
		super("setpoints",2,false,"<koth>");
	}
	
	public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config) {
		if(!comprobarJugador(sender)) {
			if(!comprobarArgs(args,plugin,sender) && !comprobarPermisos((Player) sender)) {
				Player jugador = (Player) sender;
				
				String name = args[1];
				
				if(config.get("Koths."+name) != null) {
					// Any earlier Inspector for this player is dropped first, so the map holds at
					// most one per player name and the newly named koth replaces the old one.
					if(plugin.inspector.containsKey(jugador.getName()))plugin.inspector.remove(jugador.getName());
					plugin.inspector.put(jugador.getName(), new Inspector(name, plugin, jugador));
					ItemStack axe = new ItemStack(Material.IRON_AXE);
					ItemMeta meta = axe.getItemMeta();
					// translateAlternateColorCodes turns &e into the section-sign colour code, so
					// the axe's name shows in yellow.
					meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&eInspector Axe"));
					axe.setItemMeta(meta);
					jugador.getInventory().addItem(axe);
					utils.sendMessage(jugador, messages.getConfigMessage(name, "InspectorMode", plugin, jugador.getName(),null));
				}else {
					utils.sendMessage(jugador, messages.getConfigMessage(name, "NoExists", plugin, jugador.getName(),null));
				}
			}
		}
	}
	
}
