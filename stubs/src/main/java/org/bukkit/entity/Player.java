/*
 * Stand-in of Bukkit's Player: a name, an op flag (an op has every permission, anyone else none), a place, a
 * 36-slot inventory and the inventory open on screen. What is sent to a player is printed under the name.
 */
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private InventoryView openInventory;

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print(name, message);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory inventory) {
		openInventory = new InventoryView(this, inventory);
		return openInventory;
	}

	public InventoryView getOpenInventory() {
		return openInventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	/** Chat components: their text is printed, then the hover text of each. */
	public class Spigot {
		@SuppressWarnings("deprecation")
		public void sendMessage(BaseComponent... components) {
			StringBuilder text = new StringBuilder(BaseComponent.toPlainText(components));
			for (BaseComponent component : components) {
				if (component.getHoverEvent() != null) {
					text.append(" {hover: ").append(BaseComponent.toPlainText(component.getHoverEvent().getValue()).replace("\n", " | ")).append("}");
				}
			}
			Player.this.sendMessage(text.toString());
		}
	}
}
