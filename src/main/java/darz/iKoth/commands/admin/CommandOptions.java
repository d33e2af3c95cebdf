/*
 * Sets a per-koth boolean option in the config and saves it; "reset" is the only option accepted,
 * stored under Koths.<koth>.options.reset.
 */
package darz.iKoth.commands.admin;

import darz.iKoth.commands.KothCommand;
import darz.iKoth.iKoth;
import darz.utils.messages;
import darz.utils.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandOptions extends KothCommand{
    public CommandOptions(){
        super("options",4,false,"<koth> <option> <true/false>");
    }

    @Override
    public void Execute(iKoth plugin, CommandSender sender, String[] args, FileConfiguration config) {
        if (comprobarJugador(sender)) return;
        // Four arguments are needed: the subcommand, koth, option and value.
        if (comprobarArgs(args,plugin,sender)) return;
        if (comprobarPermisos((Player)sender)) return;
        Player jugador = (Player)sender;
        String name = args[1];
        // The koth must exist before the option name is checked, so an unknown koth is reported
        // even when the option is also invalid.
        if (config.get("Koths." + name) != null) {
            String option = args[2];
            if (option.equals("reset")){
                // parseBoolean yields true only for "true" in any letter case, so "yes" or "1"
                // store false rather than being rejected.
                boolean reset = Boolean.parseBoolean(args[3]);
                config.set("Koths." + name + ".options.reset", reset);
                plugin.saveConfig();
                utils.sendMessage(jugador, "&aOption updated!");
            }else {
                utils.sendMessage(jugador, "&cInvalid Option,&7 Available: &r reset");
            }
        } else {
            utils.sendMessage(jugador, messages.getConfigMessage(name, "NoExists", plugin, jugador.getName(), null));
        }
    }
}
