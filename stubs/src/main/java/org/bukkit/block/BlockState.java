/* Stand-in of Bukkit's BlockState: XSeries names the type; nothing here has one. */
package org.bukkit.block;

public interface BlockState {
}
