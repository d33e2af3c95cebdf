package darz.iKoth;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Starts the stand-in server in a new folder with the plug-in's built classes, and runs console lines on it. */
abstract class Host {
	@TempDir
	File folder;
	iKoth plugin;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Console console;

	@BeforeEach
	void start() throws Exception {
		console = new Console(new PrintStream(out, true), folder);
		plugin = (iKoth) console.load(new File(iKoth.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
	}

	/** Runs the lines and returns what they printed. */
	String run(String... lines) throws InterruptedException {
		out.reset();
		for (String line : lines) {
			console.run(line);
		}
		return out.toString();
	}

	/** Steve, an op, joins; the koth hill gets the zone 0 60 0 to 10 70 10 and is enabled; Steve stands outside it. */
	void hill() throws InterruptedException {
		run("join Steve op", "as Steve koth create hill", "as Steve koth setpoints hill", "click Steve left 0 60 0",
				"click Steve right 10 70 10", "as Steve koth exitinspector", "as Steve koth enable hill", "move Steve 20 64 20");
	}

	FileConfiguration config() {
		return plugin.getConfig();
	}

	File configFile() {
		return new File(plugin.getDataFolder(), "config.yml");
	}

	static void assertHas(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), () -> "no \"" + part + "\" in:\n" + out);
		}
	}
}
