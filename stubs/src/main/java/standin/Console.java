/*
 * The stand-in server's console, not a Minecraft server: it starts the stand-in server in the working directory,
 * loads the plug-in jar as a server does, then runs the lines it reads, from a terminal or a piped file, on the
 * server's main thread between ticks (20 a second), until stop or the end of the input. A line is a host action
 * (see HELP) or else a console command.
 */
package standin;

import com.massivecraft.factions.FPlayers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Console {
	private static final String HELP = "join <player> [op] | as <player> <command> | move|tp <player> <x> <y> <z>"
			+ " | click <player> left|right [<x> <y> <z>] | hold <player> <slot> | put <player> <slot> <material> [<amount>]"
			+ " | close|inv|quit|kill <player> | faction <player> <tag> | papi <player> <text> | wait <seconds> | stop"
			+ " | a console command, such as koth start <koth> <seconds>";

	private final Server server;

	public Console(PrintStream out, File folder) {
		server = new Server(out, folder);
		Bukkit.setServer(server);
		// The stand-ins of PlaceholderAPI and of the Factions plug-in are there as plug-ins of those names.
		server.getPluginManager().addPlugin(() -> "PlaceholderAPI");
		server.getPluginManager().addPlugin(() -> "Factions");
	}

	/** Loads and enables the plug-in in a jar, or in a folder of classes. */
	public Plugin load(File file) throws Exception {
		PluginManager plugins = server.getPluginManager();
		Plugin plugin = plugins.loadPlugin(file);
		plugins.enablePlugin(plugin);
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(System.out, new File("."));
		console.load(new File(args[0]));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.currentTimeMillis();
		while (true) {
			// A tick runs only when no line arrives before it is due, so a steady run of lines
			// holds ticks back, unlike a server, whose ticks go on regardless.
			String line = lines.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (line == null) {
				console.server.getScheduler().tick();
				nextTick = System.currentTimeMillis() + 50;
				continue;
			}
			try {
				if (!console.run(line)) {
					break;
				}
			} catch (RuntimeException e) {
				console.server.print("console", "Could not run \"" + line + "\": " + e);
			}
		}
		System.exit(0);
	}

	/** Runs one line; false when it is stop. */
	public boolean run(String line) throws InterruptedException {
		String[] words = line.trim().split("\\s+");
		String rest = words.length > 2 ? line.trim().split("\\s+", 3)[2] : "";
		Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
		PluginManager events = server.getPluginManager();
		switch (words[0]) {
		case "stop":
			return false;
		case "":
		case "help":
			server.print("console", HELP);
			break;
		case "join":
			server.join(words[1], rest.equals("op"));
			break;
		case "as":
			server.dispatchCommand(player, rest.startsWith("/") ? rest.substring(1) : rest);
			break;
		case "move":
			player.teleport(at(player, words, 2));
			break;
		case "tp":
			events.callEvent(new PlayerTeleportEvent(player, at(player, words, 2)));
			player.teleport(at(player, words, 2));
			break;
		case "click":
			Block block = words.length > 5 ? new Block(at(player, words, 3)) : null;
			Action action = Action.valueOf(words[2].toUpperCase() + "_CLICK_" + (block == null ? "AIR" : "BLOCK"));
			ItemStack item = player.getInventory().getItem(player.getInventory().getHeldItemSlot());
			events.callEvent(new PlayerInteractEvent(player, action, item, block));
			break;
		case "hold":
			player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
			break;
		case "put":
			int amount = words.length > 4 ? Integer.parseInt(words[4]) : 1;
			// The item goes straight into the open top inventory with no click event, whereas a
			// player placing it on a server fires InventoryClickEvent.
			player.getOpenInventory().getTopInventory().setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3].toUpperCase()), amount));
			break;
		case "close":
			events.callEvent(new InventoryCloseEvent(player.getOpenInventory()));
			player.closeInventory();
			break;
		case "inv":
			StringBuilder contents = new StringBuilder();
			ItemStack[] items = player.getInventory().getContents();
			for (int slot = 0; slot < items.length; slot++) {
				if (items[slot] != null) {
					contents.append(slot).append(": ").append(items[slot]).append("; ");
				}
			}
			server.print("inv " + player.getName(), contents.toString());
			break;
		case "quit":
			events.callEvent(new PlayerQuitEvent(player));
			server.quit(player);
			break;
		case "kill":
			// Only the death event is fired here, whereas on a server the player dies and the
			// event follows.
			events.callEvent(new PlayerDeathEvent(player));
			break;
		case "faction":
			FPlayers.getInstance().setFaction(player.getName(), words[2]);
			break;
		case "papi":
			server.print("papi", PlaceholderAPI.setPlaceholders(player, rest));
			break;
		case "wait":
			for (long ticks = Math.round(Double.parseDouble(words[1]) * 20); ticks > 0; ticks--) {
				server.getScheduler().tick();
				Thread.sleep(50);
			}
			break;
		default:
			server.dispatchCommand(server.getConsoleSender(), line);
		}
		return true;
	}

	private static Location at(Player player, String[] words, int first) {
		return new Location(player.getWorld(), Double.parseDouble(words[first]), Double.parseDouble(words[first + 1]), Double.parseDouble(words[first + 2]));
	}
}
