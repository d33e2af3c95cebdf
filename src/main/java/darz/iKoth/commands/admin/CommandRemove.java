/*
 * Deletes a koth's whole section from the config and saves the file, replying with Removed or
 * NoExists depending on whether the section was present.
 */
package darz.iKoth.commands.admin;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.utils.messages;
import darz.utils.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandRemove extends KothCommand{
    public CommandRemove(){
        super("remove",2,false, "<koth>");
    }

    @Override
    public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config) {
        if (comprobarJugador(sender)) return;
        if (comprobarArgs(args,plugin,sender)) return;
        // The console flag is false, so only players reach this cast.
        if (comprobarPermisos((Player)sender)) return;
        Player jugador = (Player)sender;
        String name = args[1];
        if (config.get("Koths." + name) != null) {
            // Setting the path to null removes the key and everything beneath it.
            config.set("Koths." + name, null);
            plugin.saveConfig();
            utils.sendMessage(jugador, messages.getConfigMessage(name, "Removed", plugin, jugador.getName(), null));
        } else {
            utils.sendMessage(jugador, messages.getConfigMessage(name, "NoExists", plugin, jugador.getName(), null));
        }
    }
}
