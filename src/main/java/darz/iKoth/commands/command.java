/*
 * Bukkit executor for /koth: it registers each subcommand object by name, looks up the first
 * argument and hands the whole argument array to that object's Execute together with the current
 * config. Anything that matches no subcommand falls through to a help listing, which players see
 * built from each registered usage and the console sees as a fixed four-line list.
 */
package darz.iKoth.commands;

import darz.iKoth.commands.admin.CommandEnable;
import darz.iKoth.commands.admin.CommandExitInspector;
import darz.iKoth.commands.admin.CommandGiveItem;
import darz.iKoth.commands.admin.CommandOptions;
import darz.iKoth.commands.admin.CommandReload;
import darz.iKoth.commands.admin.CommandRemove;
import darz.iKoth.commands.controller.CommandSetTime;
import darz.iKoth.commands.controller.CommandStart;
import darz.iKoth.commands.controller.CommandStop;
import darz.iKoth.commands.info.CommandList;
import darz.iKoth.commands.schedule.CommandSchedule;
import darz.iKoth.commands.setup.CommandCreate;
import darz.iKoth.commands.setup.CommandRewards;
import darz.iKoth.commands.setup.CommandSetPoints;
import darz.iKoth.iKoth;
import darz.utils.utils;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class command implements CommandExecutor {

    private iKoth plugin;

    /**
     * A TreeMap keeps keys sorted, so the help text lists subcommands alphabetically by name.
     */
    private Map<String,KothCommand> commands = new TreeMap<>();

    public command(final iKoth plugin) {
        this.plugin = plugin;
        KothCommand[] cmds = new KothCommand[]{
                new CommandCreate(),new CommandEnable(),new CommandRewards(),new CommandOptions(),new CommandRemove(),
                new CommandStart(),new CommandStop(),new CommandExitInspector(),new CommandList(),new CommandSchedule(),new CommandSetTime(),new CommandSetPoints(),
                new CommandGiveItem(),new CommandReload()};
        for(KothCommand cmd : cmds){
            // Keys come from getName; two commands sharing a name would leave only the later one.
            this.commands.put(cmd.getName(),cmd);
        }
    }

    public boolean onCommand(CommandSender sender, Command koth, String label, String[] args) {
        FileConfiguration config = this.plugin.getConfig();
        if (args.length>=1) {
            // The argument is lowercased before lookup, so "/koth ENABLE x" finds "enable", while
            // a name registered with capitals could never match.
            KothCommand encontrado = commands.get(args[0].toLowerCase());
            if (encontrado!=null){
                // args still holds the subcommand at index 0, which is why each command's argument
                // count includes it.
                encontrado.Execute(plugin,sender,args,config);
                return true;
            }
        }
        if (sender instanceof Player) {
            SendHelpMessage((Player) sender);
        } else {
            utils.sendSenderMessage(sender,"&3&m--------------------------------");
            utils.sendSenderMessage(sender," &9&l* &7/koth &8start <koth> <time> <MaxTime>");
            utils.sendSenderMessage(sender," &9&l* &7/koth &8stop <koth>");
            utils.sendSenderMessage(sender," &9&l* &7/koth &8reload");
            utils.sendSenderMessage(sender," &9&l* &7/koth &8giveitem <player> <koth> <time> <MaxTime>");
            utils.sendSenderMessage(sender,"&3&m--------------------------------");
        }
        // Returning false makes Bukkit also show the command's usage from plugin.yml after the
        // help.
        return false;
    }

    public boolean comprobePermissions(Player jugador, String perm) {
        if (!jugador.isOp() && !jugador.hasPermission(perm)) {
            utils.sendMessage(jugador, "&cno permissions");
            return true;
        }
        return false;
    }

    public void SendHelpMessage(Player jugador) {
        // Help needs ikoth.help or operator status; without it the player gets only the permission
        // message.
        if (comprobePermissions(jugador, "ikoth.help")) return;
        utils.sendMessage(jugador, "&3&m--------------------------------");
        for(Map.Entry<String,KothCommand> cmd : this.commands.entrySet()){
            utils.sendMessage(jugador," &9&l* &7"+cmd.getValue().getUsage());
        }
        utils.sendMessage(jugador, "&3&m--------------------------------");
    }
}
