/*
 * Base for every /koth subcommand: a subclass passes its name, minimum argument count, console
 * flag and usage text to this constructor, and its Execute override calls the three comprobar
 * checks in turn, stopping at the first one that returns true.
 */
package darz.iKoth.commands;

import darz.iKoth.iKoth;
import darz.utils.messages;
import darz.utils.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public abstract class KothCommand {
    private String perm;
    private String name;
    /**
     * Counts args[0], the subcommand itself, so "enable <koth>" needs 2.
     */
    private int ArgsNeeded;
    private Boolean ConsoleCommand;
    private String usage;

    protected KothCommand(String name,int args,Boolean cm,String uso){
        this.usage = "/koth "+name+" "+uso;
        this.name = name;
        this.ArgsNeeded = args;
        this.ConsoleCommand = cm;
        // The permission node comes from the name, e.g. "enable" gives "ikoth.enable"; operators
        // pass the check without it.
        this.perm = "ikoth."+name;
    }

    public String getName() {
        return name;
    }

    public void Execute(iKoth plugin , CommandSender sender, String[] args, FileConfiguration config){

    }

    public Boolean comprobarArgs(String[] args,iKoth plugin,CommandSender sender){
        if (args.length < ArgsNeeded) {
            utils.sendSenderMessage(sender,messages.getConfigMessage(null, "BadUse",plugin, sender.getName(),this.usage));
            return true;
        }
        return false;
    }

    public Boolean comprobarPermisos(Player jugador){
        if (!jugador.isOp() && !jugador.hasPermission(perm)) {
            utils.sendMessage(jugador, "&cno permissions");
            return true;
        }
        return false;
    }

    /**
     * Players pass; the console passes only when the console flag is set; any other sender, such
     * as a command block, is refused.
     */
    public Boolean comprobarJugador(CommandSender s){
        if (s instanceof Player) return false;
        if (ConsoleCommand && s instanceof ConsoleCommandSender) return false;
        s.sendMessage("This command not are allowed in console.");
        return true;
    }

    public String getUsage() {
        return usage;
    }
}
