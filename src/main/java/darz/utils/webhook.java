/*
 * Builds a Discord webhook payload for a koth from config text and posts it over HTTPS. createJSON
 * fills every text field from the config through replaceString, and sendWebHook sends the
 * resulting object to the URL at General.DiscordWebHook.url.
 */
package darz.utils;

import darz.iKoth.iKoth;
import darz.iKoth.koth.Koth;

import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class webhook {
	
	@SneakyThrows
	public static JSONObject createJSON(Koth koth,iKoth plugin)
	{
		JSONObject json = new JSONObject();
		JSONObject jsonEmbed = new JSONObject();
		JSONObject jsonFooter = new JSONObject();
		// content is always set. An embed with title, description and footer is added as the only
		// element of "embeds" when the embed is enabled.
		json.put("content",replaceString("General.DiscordWebHook.content", koth, plugin));
		if(plugin.getConfig().getBoolean("General.DiscordWebHook.embed.enabled")) {
			jsonEmbed.put("title",replaceString("General.DiscordWebHook.embed.title", koth, plugin));
			jsonEmbed.put("description",replaceString("General.DiscordWebHook.embed.description", koth, plugin));
			jsonFooter.put("text",replaceString("General.DiscordWebHook.embed.footer.text", koth, plugin));
			jsonEmbed.put("footer", jsonFooter);
			List<JSONObject> object = new ArrayList<JSONObject>();
			object.add(jsonEmbed);
			json.put("embeds",object);
		}
		return json;
	}
	public static void sendWebHook(JSONObject json,iKoth plugin) 
	{
		try {
			URL url = new URL(plugin.getConfig()
					.getString("General.DiscordWebHook.url"));
			// The cast needs an https URL. Any failure here, such as a failed cast or connection,
			// is caught and printed, not thrown.
			HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
			con.addRequestProperty("Content-Type", "application/json");
			con.addRequestProperty("User-Agent", "iKoth-plugin");
			con.setDoOutput(true);
			con.setRequestMethod("POST");
				
			OutputStream stream = con.getOutputStream();
			stream.write(json.toString().getBytes());
			stream.flush();
			stream.close();
			// Opening the input stream makes the request finish, and an error status makes it
			// throw into the catch.
			con.getInputStream().close();
			con.disconnect(); 
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	public static String replaceString(String key,Koth koth,iKoth plugin) {
		// Replaces %koth%, %time% and %maxtime%, and replaces %cords% with the centre from
		// utils.getCords.
		return plugin.getConfig().getString(key)
				.replace("%koth%", koth.getKothName())
				.replace("%time%", koth.getTime()+"")
				.replace("%maxtime%", koth.getMaxTime()+"")
				.replace("%cords%", utils.getCords(koth));
	}
}
