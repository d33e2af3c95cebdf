/*
 * Opens an editable 36-slot view holding an existing koth's stored rewards for the player who ran
 * the rewards subcommand. The view is titled with the koth name plus "-Rewards", and OpenInventory
 * is sent. An unknown koth name gets NoExists instead.
 */
package darz.iKoth.commands.setup;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.utils.messages;
import darz.utils.utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CommandRewards extends KothCommand{

	public CommandRewards() {
		super("rewards", 2, false, "<koth>");
	}
	
	public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config) {		
		if(!comprobarJugador(sender)) {
			if(!comprobarArgs(args,plugin,sender) && !comprobarPermisos((Player) sender)) {
				Player jugador = (Player) sender;
				
				String name = args[1];
				// Only an existing Koths.<name> section has rewards to load; otherwise no
				// inventory is opened.
				if(config.get("Koths."+name) != null) {
					Inventory inv = Bukkit.createInventory(null, 36, name+"-Rewards");
					ArrayList<ItemStack> rew = utils.Deserialize(name, plugin);
					ItemStack[] items = new ItemStack[rew.size()];
					// toArray fills the presized array, so setContents gets one slot per stored
					// reward in list order, starting at slot 0.
					items = rew.toArray(items);
					inv.setContents(items);
					jugador.openInventory(inv);
					utils.sendMessage(jugador, messages.getConfigMessage(name, "OpenInventory", plugin, jugador.getName(),null));
				}else {
					utils.sendMessage(jugador, messages.getConfigMessage(name, "NoExists", plugin, jugador.getName(),null));
				}
			}
		}
	}

}
