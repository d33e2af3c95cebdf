/*
 * Rereads the plugin's config file from disk, running the utils koth cleanup first, and can be
 * used from the console.
 */
package darz.iKoth.commands.admin;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.utils.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandReload extends KothCommand{
    public CommandReload(){
        super("reload",0,true,"");
    }

    @Override
    public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config) {
        if (comprobarJugador(sender)) return;
        if (sender instanceof Player){
            // Zero arguments are required, so only the permission check can stop a player here.
            if (comprobarArgs(args,plugin,sender)) return;
            if (comprobarPermisos((Player)sender)) return;
        } else{
            if (comprobarArgs(args,plugin,sender)) return;
        }
        utils.removeAllKoths(plugin);
        // The dispatcher fetches getConfig() on every command, so later commands read the reloaded
        // values.
        plugin.reloadConfig();
        utils.sendSenderMessage(sender,"&aReload complete!");
    }
}
