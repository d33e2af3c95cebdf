/* Stand-in of Bukkit's ChatColor: turning '&' codes into colour codes, and taking colour codes out. */
package org.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatColor {
	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "([0-9a-fk-orx])";

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		String alt = Pattern.quote(String.valueOf(altColorChar));
		return textToTranslate.replaceAll("(?i)" + alt + CODES, Matcher.quoteReplacement(String.valueOf(COLOR_CHAR)) + "$1");
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + CODES, "");
	}
}
