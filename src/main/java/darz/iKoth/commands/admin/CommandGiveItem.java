/*
 * Builds a koth start item from the General.StartItem config section and hands it to an online
 * player. The item's display name and lore have the %koth%, %time% and %maxtime% placeholders
 * filled from the arguments, and the koth name, time and maximum time are written into its NBT
 * tags under "koth", "time" and "MaxTime". It can be run from the console as well as by players.
 */
package darz.iKoth.commands.admin;

import com.cryptomorin.xseries.XMaterial;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.utils.messages;
import darz.utils.utils;

import java.util.Optional;

import me.darz.iKoth.utils.NBTItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandGiveItem extends KothCommand{
    public CommandGiveItem(){
        super("giveitem",5,true,"<player> <koth> <time> <maxTime>");
    }

    @Override
    public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config) {
        if (comprobarJugador(sender)) return;
        // Only players face the permission check; the console needs just enough arguments.
        if (sender instanceof Player){
            if (comprobarArgs(args,plugin,sender)) return;
            if (comprobarPermisos((Player)sender)) return;
        } else{
            if (comprobarArgs(args,plugin,sender)) return;
        }
        Player player = Bukkit.getPlayer(args[1]);
        if (player == null){
            utils.sendSenderMessage(sender,"&cPlayer not found");
            return;
        }
        String name = args[2];
        if (config.get("Koths." + name) == null) {
            utils.sendSenderMessage(sender,messages.getConfigMessage(name, "NoExists", plugin, sender.getName(), null));
            return;
        }
        // A missing key and an explicit false are both treated as disabled.
        if (config.get("General.StartItem.enabled")==null||!config.getBoolean("General.StartItem.enabled")){
            utils.sendSenderMessage(sender,"&cNot enabled");
            return;
        }
        // Looks up the configured id; an empty Optional means no material has that name.
        Optional<XMaterial> x = XMaterial.matchXMaterial(config.getString("General.StartItem.item.id"));
        if (!x.isPresent()){
            utils.sendSenderMessage(sender,"&cInvalid Material");
            return;
        }
        ItemStack item = new ItemStack(x.get().parseMaterial());
        ItemMeta meta = item.getItemMeta();

        meta.setLore(utils.translateList(config.getStringList("General.StartItem.item.lore"),name,args[3],args[4]));
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("General.StartItem.item.name").replaceAll("%koth%",name).replaceAll("%time%",args[3]).replaceAll("%maxtime%",args[4])));
        item.setItemMeta(meta);
        NBTItem nbti = new NBTItem(item);
        // The name and lore are already set, so a non-numeric time or maxTime ends in the catch
        // below and the player receives nothing.
        try {
            nbti.setString("koth",name);
            nbti.setInteger("time",Integer.parseInt(args[3]));
            nbti.setInteger("MaxTime",Integer.parseInt(args[4]));
            // With DropItems on and no empty slot (firstEmpty returns -1) the item is dropped at
            // the player's feet; otherwise it goes to the inventory. Both paths send the same
            // give-message with %player% set to the sender's name.
            if (config.getBoolean("General.DropItems")&&player.getInventory().firstEmpty()==-1){
                player.getWorld().dropItemNaturally(player.getLocation(),nbti.getItem());
                utils.sendMessage(player,config.getString("General.StartItem.give-message").replaceAll("%player%",sender.getName()).replaceAll("%prefix%",config.getString("Messages.Prefix")));
            }else{
                player.getInventory().addItem(nbti.getItem());
                utils.sendMessage(player,config.getString("General.StartItem.give-message").replaceAll("%player%",sender.getName()).replaceAll("%prefix%",config.getString("Messages.Prefix")));
            }
        }catch (NumberFormatException e){
            utils.sendSenderMessage(sender,messages.getConfigMessage(null, "BadUse",plugin,sender.getName(),"/koth giveitem <player> <koth> <time> <maxTime>"));
        }
    }
}
