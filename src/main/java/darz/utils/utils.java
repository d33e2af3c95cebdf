/*
 * Static helpers for the plugin. They turn "#RRGGBB" and '&' codes into chat colours before
 * sending to a player, a sender or everyone, and they format durations and percentages. They also
 * work out a koth's centre and manage the shared list of running koths from getKoths. Removal
 * cancels each koth before taking it out of that list, and removeAllKoths announces each stop
 * through sendBroadcast. Reward items are stored in the config as maps under
 * "Koths.<name>.rewards" by Serialize and read back as ItemStacks by Deserialize.
 */
package darz.utils;

import com.cryptomorin.xseries.XItemStack;

import darz.iKoth.iKoth;
import darz.iKoth.koth.Koth;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class utils {
	
	public static void sendMessage(Player jugador,String string) 
	{
		if(string == null) {
			return;
		}
		// Each "#RRGGBB" becomes "&x" followed by "&" and each hex digit, e.g. "#ff0000" →
		// "&x&f&f&0&0&0&0", which translateAlternateColorCodes then turns into the hex colour
		// form. The matcher is rebuilt after every replacement because the string has changed, and
		// the loop ends once no '#' code is left. A null message sends nothing.
		Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");
		Matcher m = pattern.matcher(string);
		while(m.find())
		{
			String color = string.substring(m.start(), m.end());
			String replace = color.replace('#', 'x');
			char[] ch = replace.toCharArray();
			
			StringBuilder builder = new StringBuilder("");
			for(char mag : ch) 
			{
				builder.append("&"+mag);
			}
			
			string = string.replace(color, builder.toString());
			m = pattern.matcher(string);
		}
		jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', string));
	}
	public static void sendSenderMessage(CommandSender sender,String string) 
	{
		if(string == null) {
			return;
		}
		// Same hex-colour expansion as sendMessage, sent to any command sender.
		Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");
		Matcher m = pattern.matcher(string);
		while(m.find())
		{
			String color = string.substring(m.start(), m.end());
			String replace = color.replace('#', 'x');
			char[] ch = replace.toCharArray();
			
			StringBuilder builder = new StringBuilder("");
			for(char magie : ch) 
			{
				builder.append("&"+magie);
			}
			
			string = string.replace(color, builder.toString());
			m = pattern.matcher(string);
		}
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', string));
	}
	public static void sendBroadcast(String string) 
	{
		if(string == null) {
			return;
		}
		// Same hex-colour expansion, sent through Bukkit.broadcastMessage.
		Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");
		Matcher m = pattern.matcher(string);
		while(m.find())
		{
			String color = string.substring(m.start(), m.end());
			String replace = color.replace('#', 'x');
			char[] ch = replace.toCharArray();
			
			StringBuilder builder = new StringBuilder("");
			for(char magie : ch) 
			{
				builder.append("&"+magie);
			}
			
			string = string.replace(color, builder.toString());
			m = pattern.matcher(string);
		}
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', string));
	}
	/**
	 * Formats seconds as mm:ss and zero-pads each part below 10, e.g. 125 → "02:05". Minutes are
	 * not wrapped into hours, so 3600 → "60:00".
	 */
	public static String getTiempo(long time) {
		long minutos = 0;
		long segundos = 0;
		String segundosMsg = "";
		String minutosMsg = "";
		minutos = time/60;
		segundos = (time)-(minutos*60);

		if(segundos >= 0 && segundos <=9)
		{
			segundosMsg = "0"+segundos;
		} else {
			segundosMsg = segundos + "";
		}


		if(minutos >= 0 && minutos <=9)
		{
			minutosMsg = "0"+minutos;
		} else {
			minutosMsg = minutos + "";
		}
		return minutosMsg+":"+segundosMsg;
	}
	public static Koth removeKoth(String name,iKoth plugin) {
		ArrayList<Koth> aux = plugin.getKoths();
		
		if(aux.size() == 0) {
			return null;
		}
		// Cancels and removes the first koth with this name and returns it, or returns null when
		// none matches. Returning right after remove stops the for-each before it goes on over the
		// changed list.
		for (Koth x : aux) {
			if(x.getKothName().equals(name)) {
				x.cancelarKoth();
				aux.remove(x);
				return x;
			}
		}
		return null;
	}
	
	public static void removeAllKoths(iKoth plugin) {
		// Each koth is cancelled and announced, and the list is cleared only after the loop so the
		// iteration is not disturbed.
		for (Koth x : plugin.getKoths()) {
			x.cancelarKoth();
			sendBroadcast(messages.getKothMessage(x, "StoppedKoth", plugin));
		}
		plugin.getKoths().clear();
	}
	public static void removeKothTime(String name,iKoth plugin,String id) {
		ArrayList<Koth> aux = plugin.getKoths();
		// Matches on both name and id, so only that run of the koth is cancelled, and break ends
		// the loop right after the list changes.
		for (Koth x : aux) {
			if(x.getKothName().equals(name) && x.getId().equals(id)) {
				x.cancelarKoth();
				aux.remove(x);
				break;
			}
		}
	}
	public static String generateID() {
		// Hex text of the bit pattern of a random double in [0,1).
		return Long.toHexString(Double.doubleToLongBits(Math.random()));
	}
	public static String getCords(Koth koth) {
		// The x and z centre is P1 plus half the absolute span, and integer division truncates:
		// P1.x 10, P2.x 20 → 15; P1.x 0, P2.x 5 → 2. The y value is P1's.
		int x = koth.getP1().getX()+Math.abs((koth.getP1().getX()-koth.getP2().getX())/2);
		int y = koth.getP1().getY();
		int z = koth.getP1().getZ()+Math.abs((koth.getP1().getZ()-koth.getP2().getZ())/2);
		return x+", "+y+", "+z;
	}
	public static List<String> translateList(List<String> x,String name,String time,String maxtime) {
		List<String> lista = new ArrayList<>();
		// Fills the three placeholders in each line and translates '&' codes into a new list,
		// leaving the input list as it was.
		for (String line : x) {
			lista.add(ChatColor.translateAlternateColorCodes('&', line
					.replaceAll("%koth%", name)
					.replaceAll("%time%", time)
					.replaceAll("%maxtime%", maxtime)));
		}
		return lista;
	}
	public static String getX(Koth koth) {
		int x = koth.getP1().getX()+Math.abs((koth.getP1().getX()-koth.getP2().getX())/2);
		return x + "";
	}
	public static String getY(Koth koth) {
		int y = koth.getP1().getY();
		return y + "";
	}
	public static String getZ(Koth koth) {
		int z = koth.getP1().getZ()+Math.abs((koth.getP1().getZ()-koth.getP2().getZ())/2);
		return z + "";
	}
	public static String getUptime(long date) {
		// Whole seconds elapsed since the given epoch-millisecond time, formatted as mm:ss by
		// getTiempo.
		long dateNow = Calendar.getInstance().getTimeInMillis();
		return getTiempo((dateNow-date)/1000);
	}
	public static String convertMS(long millis) {
		long seconds = millis/1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long days = hours / 24;
		long weeks = days / 7;
		// Each unit is taken modulo the next larger one and padded to two digits, but weeks stay
		// unpadded: 90061000 ms → "0:01:01:01:01".
		String s = seconds % 60 + "";
		String m = minutes % 60 + "";
		String h = hours % 24 + "";
		String d = days % 7 + "";
		if (d.length() == 1) {
			d = "0" + d;
		}
		if (h.length() == 1) {
			h = "0" + h;
		}
		if (m.length() == 1) {
			m = "0" + m;
		}
		if (s.length() == 1) {
			s = "0" + s;
		}
		return (weeks + ":" + d + ":" + h + ":" + m + ":" + s);
	}
	public static void Serialize(String name,iKoth plugin,ItemStack[] inv) {
		ArrayList<Map<String, Object>> objects = new ArrayList<>();
		for (ItemStack x : inv) {
			// Null and AIR slots are skipped, so the stored list holds only real items and drops
			// slot positions. The config file is saved right away.
			if(x != null && !x.getType().equals(Material.AIR)) {
				Map<String, Object> obj = XItemStack.serialize(x);
				objects.add(obj);
			}
		}
		plugin.getConfig().set("Koths." + name + ".rewards", objects);
		plugin.saveConfig();
	}
	@SuppressWarnings("unchecked")
	public static ArrayList<ItemStack> Deserialize(String name,iKoth plugin) {
		// Expects the list of maps that Serialize wrote under the same name.
		ArrayList<Map<String, Object>> objects = (ArrayList<Map<String, Object>>) plugin.getConfig().get("Koths." + name + ".rewards");
		ArrayList<ItemStack> items = new ArrayList<>();
		for (Map<String, Object> x : objects) {
			ItemStack obj = XItemStack.deserialize(x);
			items.add(obj);
		}
		return items;
	}
	public static String CreateProgressBar(int time,int lefttime,int length,String completed,String incompleted) {
		// porc2 is the elapsed percentage and amout is the percentage per segment, so porc2/amout
		// truncated gives the number of completed segments. E.g. time 60, lefttime 15, length 10
		// gives porc2 = 75 and amout = 10, so 7 completed then 3 incompleted.
		double porc1 = lefttime*100;
		double porc2 = 100-porc1/time;
		double amout = 100.0/length;
		int filled = 0;
		String progressbar = "";
		for (int i = 0; i < length; i++) {
			if(filled < (int)(porc2/amout) && (int)(porc2/amout) != 0) {
				filled += 1;
				progressbar = progressbar + completed;
			} else {
				progressbar = progressbar + incompleted;
			}
		}
		return progressbar;
	}
	public static String getPorcentage(int time,int lefttime) {
		// Elapsed percentage with two decimals, e.g. time 60, lefttime 15 → "75.00%".
		// String.format uses the default locale for the decimal separator.
		double porc1 = lefttime*100;
		double porc2 = 100-porc1/time;
		return ChatColor.translateAlternateColorCodes('&', String.format("%.2f", porc2)+ "%");
	}
	public static String getPorcentageReverse(int time,int lefttime) {
		// Remaining share instead: time 60, lefttime 15 → "25.00%".
		double porc1 = lefttime*100;
		double porc2 = porc1/time;
		return ChatColor.translateAlternateColorCodes('&', String.format("%.2f", porc2)+ "%");
	}
	public static Boolean comprobeStartedKoth(String k,iKoth plugin,CommandSender jugador) {
		// A duplicate is reported only when General.AlreadyStartedError is true; otherwise the
		// result is false. A null sender skips the message but still gets true.
		if (plugin.getConfig().getBoolean("General.AlreadyStartedError")) {
			for (Koth x : plugin.getKoths()) {
				if(x.getKothName().equals(k)) {
					if(jugador != null) {
						sendSenderMessage(jugador, messages.getConfigMessage(k, "AlreadyStarted", plugin, jugador.getName(), null));
					}
					return true;
				}
			}
		}
		return false;
	}
	public static boolean comprobePermissions(Player jugador,String perm) {
		// Returns true when the player is denied, after telling them so, and operators always
		// pass. Callers stop on true.
		if(!jugador.isOp() && !jugador.hasPermission(perm)) {
			sendMessage(jugador, "&cno permissions");
			return true;
		}
		return false;
	}
}
