/*
 * Takes a player out of inspector mode for whichever koth the plugin's inspector map, keyed by
 * player name, holds for them, then tells them which koth it was.
 */
package darz.iKoth.commands.admin;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.iKoth.koth.Inspector;
import darz.utils.messages;
import darz.utils.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandExitInspector extends KothCommand {
    public CommandExitInspector(){
        super("exitinspector",0,false,"");
    }

    @Override
    public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config) {
        if (comprobarJugador(sender)) return;
        // Zero arguments are required, so this check never fails here.
        if (comprobarArgs(args,plugin,sender)) return;
        if (comprobarPermisos((Player)sender)) return;
        Player jugador = (Player) sender;
        // A player with no entry in the map gets no reply at all.
        if (plugin.inspector.containsKey(jugador.getName())) {
            Inspector kothname = plugin.inspector.get(jugador.getName());
            kothname.dejarInspector();
            utils.sendMessage(jugador, messages.getConfigMessage(kothname.kothName(), "ExitInspectorMode", plugin, jugador.getName(), null));
        }
    }
}
