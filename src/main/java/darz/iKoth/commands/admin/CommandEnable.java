/*
 * Marks a saved koth as enabled, but only once its section and both its p1 and p2 entries exist in
 * the config, then saves the file.
 */
package darz.iKoth.commands.admin;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.utils.messages;
import darz.utils.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandEnable extends KothCommand{
    public CommandEnable(){
        super("enable",2,false,"<koth>");
    }

    @Override
    public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config) {
        if (comprobarJugador(sender)) return;
        if (comprobarArgs(args,plugin,sender)) return;
        // The cast holds because the console flag is false, so comprobarJugador lets only players
        // reach this line.
        if (comprobarPermisos((Player)sender)) return;
        Player jugador = (Player) sender;
        String name = args[1];
        if (config.get("Koths." + name) != null && config.get("Koths." + name + ".p1") != null && config.get("Koths." + name + ".p2") != null) {
            config.set("Koths." + name + ".enabled", true);
            plugin.saveConfig();
            utils.sendMessage(jugador, messages.getConfigMessage(name, "Enabled", plugin, jugador.getName(), null));
        } else {
            utils.sendMessage(jugador, messages.getConfigMessage(name, "NoExistsEnabled", plugin, jugador.getName(), null));
        }
    }
}
