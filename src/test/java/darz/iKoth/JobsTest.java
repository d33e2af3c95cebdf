/*
 * Walks each job of the plug-in end to end through console lines, checking the printed output, the
 * config in memory or re-read from disk, and the running koths and schedules the plug-in holds.
 * Most tests start from hill(); re-reading config.yml shows a change was saved, not only kept in
 * memory.
 */
package darz.iKoth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import darz.iKoth.koth.Koth;
import darz.utils.webhook;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import me.darz.iKoth.utils.NBTItem;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job in JOBS.md, driven through the stand-in console as a user would. */
class JobsTest extends Host {
	/**
	 * Today's day name in lower case, e.g. "monday", so a schedule made with it falls on today;
	 * substring(1) later drops the first letter so "onday" matches whatever its case.
	 */
	private static final String TODAY = LocalDate.now().getDayOfWeek().toString().toLowerCase();

	@Test
	void pluginStartWritesTheConfigAndRegistersCommandAndPlaceholders() throws Exception {
		// start() has already enabled the plug-in, so config.yml must exist on disk with the
		// default prefix.
		assertEquals("&8[&6iKoth&8]&r", YamlConfiguration.loadConfiguration(new File(folder, "plugins/iKoth/config.yml")).getString("Messages.Prefix"));
		// koth with no arguments prints the help to the console; with no schedule the next-name
		// placeholder gives none.
		assertHas(run("koth", "join Steve", "papi Steve next: %ikoth_next_name%"), "[console]  * /koth stop <koth>", "[papi] next: none");
	}

	@Test
	void helpListsEveryUsageToAPlayerWithThePermission() throws Exception {
		String out = run("join Steve op", "as Steve koth nothing");
		// Every help line sent to Steve starts with [Steve]; 16 are expected.
		assertEquals(16, out.lines().filter(line -> line.startsWith("[Steve]")).count());
		assertHas(out, "[Steve]  * /koth schedule", "[Steve]  * /koth settime <koth/id> <time> <reset>");
		assertHas(run("join Alex", "as Alex koth"), "[Alex] no permissions");
	}

	@Test
	void createWritesTheKothSection() throws Exception {
		assertHas(run("join Steve op", "as Steve koth create hill"), "Koth hill created");
		assertEquals("world", config().getString("Koths.hill.world"));
		assertFalse(config().getBoolean("Koths.hill.enabled"));
		assertTrue(config().getBoolean("Koths.hill.options.reset"));
		// create fills defaults: one diamond reward, the command list ["-1"] and an advertish time
		// of 30.
		assertEquals(List.of(Map.of("material", "DIAMOND")), config().getList("Koths.hill.rewards"));
		assertEquals(List.of("-1"), config().getList("Koths.hill.command"));
		assertEquals(30, config().getInt("Koths.hill.advertish-time"));
		assertFalse(config().getBoolean("Koths.hill.factions-rewards.RewardPerMember"));
		assertHas(run("as Steve koth create hill"), "Koth hill already exists.");
	}

	@Test
	void setPointsSavesTheClickedCornersInOrder() throws Exception {
		// Corners are clicked in reverse order; after exitinspector the click at 3 3 3 must set
		// nothing.
		String out = run("join Steve op", "as Steve koth create hill", "as Steve koth setpoints hill", "inv Steve",
				"click Steve left 10 70 10", "click Steve right 0 60 0", "as Steve koth exitinspector", "click Steve left 3 3 3");
		assertHas(out, "[inv Steve] 0: 1 x IRON_AXE \"Inspector Axe\"", "Corner 1 of hill set.", "Corner 2 of hill set.", "You left inspector mode");
		// The config keeps the click order: p1 is the first click.
		assertEquals("10/70/10", config().getString("Koths.hill.p1"));
		assertEquals("0/60/0", config().getString("Koths.hill.p2"));
		run("as Steve koth enable hill", "koth start hill 30");
		// The running koth has x 0 in P1 and y 70 in P2 though p1 was saved as 10/70/10, so it
		// does not keep the clicked order.
		assertEquals(0, plugin.getKoths().get(0).getP1().getX());
		assertEquals(70, plugin.getKoths().get(0).getP2().getY());
	}

	@Test
	void enableNeedsBothCorners() throws Exception {
		assertHas(run("join Steve op", "as Steve koth create hill", "as Steve koth enable hill"), "its zone is not set");
		assertFalse(config().getBoolean("Koths.hill.enabled"));
		hill();
		assertTrue(config().getBoolean("Koths.hill.enabled"));
	}

	@Test
	void rewardsInventoryIsSavedWhenClosed() throws Exception {
		hill();
		run("as Steve koth rewards hill");
		assertEquals("hill-Rewards", Bukkit.getPlayer("Steve").getOpenInventory().getTitle());
		// Closing the rewards inventory writes to disk; the diamond entry has no amount key, the
		// gold stack has amount 5.
		assertHas(run("put Steve 1 gold_ingot 5", "close Steve"), "Rewards saved.");
		assertEquals(List.of(Map.of("material", "DIAMOND"), Map.of("material", "GOLD_INGOT", "amount", 5)),
				YamlConfiguration.loadConfiguration(configFile()).getList("Koths.hill.rewards"));
		run("join Alex");
		// Alex, not an op and not in the editor, opens an inventory with the same title; closing
		// it must print and save nothing.
		Bukkit.getPlayer("Alex").openInventory(Bukkit.createInventory(null, 27, "hill-Rewards"));
		assertEquals("", run("close Alex"));
		assertEquals(2, config().getList("Koths.hill.rewards").size());
	}

	@Test
	void optionsSetsResetAndRefusesOthers() throws Exception {
		hill();
		assertHas(run("as Steve koth options hill reset false"), "Option updated!");
		assertFalse(config().getBoolean("Koths.hill.options.reset"));
		// Only reset is accepted as an option.
		assertHas(run("as Steve koth options hill drop true"), "Invalid Option");
	}

	@Test
	void removeDeletesTheSection() throws Exception {
		hill();
		assertHas(run("as Steve koth remove hill"), "Koth hill removed.");
		assertNull(YamlConfiguration.loadConfiguration(configFile()).get("Koths.hill"));
	}

	@Test
	void startAddsARunningKoth() throws Exception {
		hill();
		String out = run("koth start hill 30 5");
		// Time 30 and max 5 minutes; the broadcast shows 00:31 and the zone's middle at floor
		// height, 5, 60, 5.
		assertHas(out, "[all] [iKoth] Koth hill started at 5, 60, 5: hold it for 00:31!", "[console] [iKoth] You started koth hill.");
		Koth koth = plugin.getKoths().get(0);
		assertEquals(30, koth.getTime());
		// Max time is an absolute millisecond time about 5 * 60000 ms ahead; 5000 ms of slack
		// covers the run.
		assertTrue(Math.abs(koth.getMaxTime() - System.currentTimeMillis() - 5 * 60000) < 5000);
		config().set("Koths.hill.advertish-time", 0);
		// An advertish time of 0 still starts the koth.
		assertHas(run("koth stop hill", "koth start hill 30"), "[console] [iKoth] You started koth hill.");
	}

	@Test
	void captureGivesRewardsAndRunsCommands() throws Exception {
		hill();
		config().set("Koths.hill.advertish-time", 1);
		// %player% and %koth% are filled before the command is dispatched; the console has no say
		// command, so the filled line shows as unknown.
		config().set("Koths.hill.command", List.of("say %player% won %koth%"));
		run("as Steve koth rewards hill", "put Steve 1 gold_ingot 5", "close Steve");
		String out = run("koth start hill 2", "move Steve 5 65 5", "wait 1.1", "inv Steve");
		// Slot 0 holds the inspector axe, so the rewards land in slots 1 and 2.
		assertHas(out, "Steve is capturing hill (00:02).", "Steve is capturing hill: 00:01 left.", "Steve (faction Disabled) captured hill",
				"[all] TOP", "[all] Steve: 00:02 (winner)", "[console] Unknown command: say Steve won hill", "1: 1 x DIAMOND; 2: 5 x GOLD_INGOT;");
		assertTrue(plugin.getKoths().isEmpty());
	}

	@Test
	void holderLosesControlByTeleportDeathOrQuit() throws Exception {
		hill();
		run("join Alex", "move Alex 20 64 20", "koth start hill 30", "move Steve 5 65 5", "wait 0.1");
		// Teleporting out loses control without any wait.
		assertHas(run("tp Steve 50 64 50"), "Steve lost control of hill.");
		run("tp Alex 5 65 5", "wait 1");
		assertHas(run("kill Alex"), "Alex lost control of hill.");
		run("wait 1");
		Koth koth = plugin.getKoths().get(0);
		// After the death and a second's wait, Alex is expected as holder again.
		assertEquals("Alex", koth.getPlayerCamping());
		assertHas(run("quit Alex"), "Alex lost control of hill.");
		double left = koth.getTimeRestante();
		run("wait 1.1");
		// With Alex gone, nobody holds the zone and the time left must not move.
		assertEquals(left, koth.getTimeRestante());
	}

	@Test
	void stopEndsARunningKoth() throws Exception {
		hill();
		assertHas(run("koth stop hill"), "No koth is running.");
		run("koth start hill 30");
		assertHas(run("koth stop other"), "Koth other is not running.");
		assertHas(run("koth stop hill"), "[all] [iKoth] Koth hill was stopped.");
		assertTrue(plugin.getKoths().isEmpty());
	}

	@Test
	void setTimeChangesTheRunningKothById() throws Exception {
		hill();
		run("koth start hill 30");
		Koth koth = plugin.getKoths().get(0);
		// settime takes the running koth's id in place of its name.
		assertHas(run("as Steve koth settime " + koth.getId() + " 5"), "Capture time set to 5 seconds.");
		assertEquals(5, koth.getTime());
	}

	@Test
	void listShowsCreatedKothsWithTheirSettingsAndRunningOnes() throws Exception {
		hill();
		config().set("Koths.hill.factions-rewards.enabled", true);
		run("koth start hill 30");
		// Each created koth shows with its settings as hover text, each running one with its times
		// as doubles and its id.
		assertHas(run("as Steve koth list"), "[Steve] * hill {hover: * Enabled: true | * World: world | * Advertish-time: 30 | * Faction-Rewards: true | * P1: 0/60/0 | * P2: 10/70/10}",
				"[Steve] * hill (Time:30.0 | Time left: 30.0 | ID: " + plugin.getKoths().get(0).getId() + ")");
	}

	@Test
	void scheduleStartsTheKothOnItsDayAndSurvivesARestart() throws Exception {
		hill();
		// Arguments are koth, capture seconds, max time, day, hour and a type; the schedule is
		// stored as Schedule.1.
		assertHas(run("as Steve koth schedule create hill 20 5 " + TODAY + " 00:00 1"), "Schedule for hill created.");
		assertEquals("hill", config().getString("Schedule.1.koth"));
		// Today's 00:00 has passed, so the next run is a week away: 0 weeks, 6 days and some
		// hours, printed as 0:06:.
		assertHas(run("as Steve koth schedule info 1", "as Steve koth schedule next"), TODAY.substring(1) + ", 0:0", "Next koth hill in: 0:06:");
		// Running the timer by hand on its day starts the koth.
		plugin.getSchedules().get(0).run();
		assertEquals("hill", plugin.getKoths().get(0).getKothName());
		// start() builds a new console and plug-in over the same folder, so the schedule must be
		// read back from config.yml.
		start();
		assertEquals(1, plugin.getSchedules().size());
		assertHas(run("join Steve op", "as Steve koth schedule list"), "(1) hill In 0:0");
		assertHas(run("as Steve koth schedule remove 1"), "Schedule 1 removed.");
		assertTrue(plugin.getSchedules().isEmpty());
		assertNull(config().get("Schedule.1"));
		// Sunday gets id 1 and Monday id 2; removing 1 leaves id 2 working.
		run("as Steve koth schedule create hill 20 5 sunday 10:00 1", "as Steve koth schedule create hill 20 5 monday 10:00 1", "as Steve koth schedule remove 1");
		assertHas(run("as Steve koth schedule info 2"), "Next execution: 0:0");
		run("as Steve koth schedule create hill 20 5 tuesday 10:00 1");
		// The next id is 3, not the freed 1; days count from Sunday 1, so Monday is 2 and Tuesday
		// 3.
		assertEquals(2, config().getInt("Schedule.2.scheduleInfo.day"));
		assertEquals(3, config().getInt("Schedule.3.scheduleInfo.day"));
	}

	@Test
	void startItemStartsTheKothAndIsUsedUp() throws Exception {
		hill();
		assertHas(run("koth giveitem Nobody hill 2 -1"), "[console] Player not found");
		// Both items are expected in slot 1, after the axe in slot 0.
		assertHas(run("koth giveitem Steve hill 2 -1", "koth giveitem Steve hill 2 -1"), "You got a koth start item from CONSOLE.");
		ItemStack item = Bukkit.getPlayer("Steve").getInventory().getItem(1);
		// The item carries the koth name and MaxTime as tags, read back through NBTItem.
		assertEquals("hill", new NBTItem(item).getString("koth"));
		assertEquals(-1, new NBTItem(item).getInteger("MaxTime"));
		// A right click starts the koth and uses up one of the two items.
		assertHas(run("hold Steve 1", "click Steve right", "inv Steve"), "[all] [iKoth] Steve started koth hill at 5, 60, 5 (2s).", "[inv Steve] 0: 1 x IRON_AXE \"Inspector Axe\"; 1: 1 x NETHER_STAR \"Start koth hill\"; \n");
		assertEquals(2, plugin.getKoths().get(0).getTime());
	}

	@Test
	void reloadStopsKothsAndReadsTheConfigAgain() throws Exception {
		hill();
		run("koth start hill 30");
		// Changes the prefix on disk; reload must stop the running koth and read the file, so the
		// next message uses [Hill].
		Files.writeString(configFile().toPath(), Files.readString(configFile().toPath()).replace("&8[&6iKoth&8]&r", "[Hill]"));
		assertHas(run("koth reload", "koth stop hill"), "[all] [iKoth] Koth hill was stopped.", "Reload complete!", "[console] [Hill] No koth is running.");
	}

	@Test
	void placeholdersDescribeTheRunningKoth() throws Exception {
		hill();
		run("as Steve koth schedule create hill 20 5 " + TODAY + " 00:00 1", "koth start hill 4", "move Steve 5 65 5", "wait 1.1");
		// The progress bar placeholder takes length, fill and empty signs; ##-- is the bar for 2
		// of 4 seconds left. p2 is joined with commas, and next_name comes from today's schedule.
		assertHas(run("papi Steve %ikoth_name%|%ikoth_coords%|%ikoth_time%|%ikoth_progressbar_4_#_-%|%ikoth_p1_x%|%ikoth_p2%|%ikoth_player%|%ikoth_next_name%"),
				"[papi] hill|5, 60, 5|00:02|##--|0|10,70,10|Steve|hill");
	}

	@Test
	void factionMembersShareTheRewardsAndCommands() throws Exception {
		hill();
		config().set("General.DrasaLor.FactionsUIID", true);
		config().set("Koths.hill.factions-rewards.enabled", true);
		config().set("Koths.hill.factions-rewards.RewardPerMember", true);
		config().set("Koths.hill.factions-rewards.CommandPerMember", true);
		config().set("Koths.hill.command", List.of("say %player% of %faction%"));
		String out = run("join Alex", "move Alex 20 64 20", "faction Steve red", "faction Alex red", "koth start hill 1", "move Steve 5 65 5", "wait 0.1", "inv Alex");
		// Alex stood outside the zone yet gets a diamond and a filled command, as a member of
		// Steve's faction red.
		assertHas(out, "Steve (faction red) captured hill", "Unknown command: say Steve of red", "Unknown command: say Alex of red", "[inv Alex] 0: 1 x DIAMOND;");
	}

	@Test
	void webhookPostsTheKothJson(@TempDir File keys) throws Exception {
		File store = new File(keys, "hook.p12");
		// keytool makes a self-signed RSA key for localhost in a PKCS12 store; exit code 0 means
		// it was written.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "hook", "-keyalg", "RSA",
				"-dname", "CN=localhost", "-ext", "san=dns:localhost", "-keystore", store.getPath(), "-storepass", "changeit", "-storetype", "PKCS12").start();
		assertEquals(0, keytool.waitFor());
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(new FileInputStream(store), "changeit".toCharArray());
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, "changeit".toCharArray());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same store serves as trust store, so clients using this context accept the
		// self-signed certificate.
		trustManagers.init(keyStore);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		// Port 0 lets the system pick a free port, read back later for the webhook URL.
		HttpsServer receiver = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
		receiver.setHttpsConfigurator(new HttpsConfigurator(context));
		AtomicReference<String> body = new AtomicReference<>();
		receiver.createContext("/hook", exchange -> {
			// The handler keeps the posted body and answers 204 with length -1, meaning no
			// response body.
			body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		receiver.start();
		// Sets the default socket factory for every HttpsURLConnection in this JVM, so connections
		// to the receiver trust its certificate.
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		try {
			hill();
			config().set("General.DiscordWebHook.enabled", true);
			config().set("General.DiscordWebHook.url", "https://localhost:" + receiver.getAddress().getPort() + "/hook");
			run("koth start hill 30");
			// The posted body must match the JSON webhook.createJSON builds for the running koth;
			// similar ignores key order.
			JSONObject expected = webhook.createJSON(plugin.getKoths().get(0), plugin);
			assertTrue(expected.similar(new JSONObject(body.get())), body::get);
			assertEquals("Koth hill started at 5, 60, 5", expected.getString("content"));
		} finally {
			// Stops the receiver even when an assertion fails.
			receiver.stop(0);
		}
	}
}
