/* Stand-in of Bukkit's ConsoleCommandSender: what is sent to it is printed as the console's. */
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("console", message);
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}
}
