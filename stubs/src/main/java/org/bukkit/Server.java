/*
 * Stand-in of the server, not a Minecraft server: one world named "world", the players who have joined, the
 * plug-ins, the scheduler and the commands. Every message is printed with whom it went to, colour codes stripped.
 */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PrintStream out;
	private final File folder;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Thread mainThread = Thread.currentThread();

	/** A server printing to out, with its plugins/ folder in folder. */
	public Server(PrintStream out, File folder) {
		this.out = out;
		this.folder = folder;
	}

	public File getPluginsFolder() {
		return new File(folder, "plugins");
	}

	public String getVersion() {
		return "stand-in (MC: 1.16.5)";
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** True on the thread that made the server, which runs the ticks. */
	public boolean isPrimaryThread() {
		return Thread.currentThread() == mainThread;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	public void broadcastMessage(String message) {
		print("all", message);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		for (Plugin plugin : pluginManager.getPlugins()) {
			Command command = plugin instanceof JavaPlugin ? ((JavaPlugin) plugin).getCommand(words[0]) : null;
			if (command != null) {
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command: " + commandLine);
		return false;
	}

	/** A player joins at 0 64 0 of the world. */
	public Player join(String name, boolean op) {
		Player player = new Player(name, op, new Location(world, 0, 64, 0));
		players.put(name.toLowerCase(), player);
		return player;
	}

	public void quit(Player player) {
		players.remove(player.getName().toLowerCase());
	}

	public synchronized void print(String to, String message) {
		out.println("[" + to + "] " + ChatColor.stripColor(message));
	}
}
