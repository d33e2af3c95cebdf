/*
 * Checks the formatting helpers in utils and messages: times, progress bars and percentages, zone
 * coordinates, a hidden holder name, and config messages filled from arguments or the koth, or
 * disabled.
 */
package darz.iKoth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import darz.iKoth.koth.Koth;
import darz.utils.messages;
import darz.utils.utils;

import org.junit.jupiter.api.Test;

class UtilsRulesTest extends Host {
	@Test
	void timesAreFormatted() {
		// getTiempo turns seconds into mm:ss: 65 s is 01:05.
		assertEquals("01:05", utils.getTiempo(65));
		assertEquals("10:00", utils.getTiempo(600));
		// convertMS prints weeks:days:hours:minutes:seconds: 694861000 ms is 1 week, 1 day, 1 h, 1
		// min and 1 s.
		assertEquals("1:01:01:01:01", utils.convertMS(694861000L));
	}

	@Test
	void progressGrowsAsTheTimeRunsOut() {
		// Arguments read as total, left, length, fill and empty: 4 of 4 left is all empty, 2 of 4
		// half filled.
		assertEquals("----", utils.CreateProgressBar(4, 4, 4, "#", "-"));
		assertEquals("##--", utils.CreateProgressBar(4, 2, 4, "#", "-"));
		// getPorcentage(4, 3) is the share gone, 1 of 4; the reverse is the share left, 3 of 4.
		assertEquals("25.00%", utils.getPorcentage(4, 3));
		assertEquals("75.00%", utils.getPorcentageReverse(4, 3));
	}

	@Test
	void coordinatesAreTheMiddleOfTheZoneOnItsFloor() throws Exception {
		hill();
		config().set("Koths.hill.p2", "-11/70/21");
		run("koth start hill 30");
		// Corners 0 60 0 and -11 70 21: x -5.5 and z 10.5 come out as -6 and 10, rounded down,
		// with y the lower 60.
		assertEquals("-6, 60, 10", utils.getCords(plugin.getKoths().get(0)));
	}

	@Test
	void holderIsHiddenUntilDisplayAt() throws Exception {
		hill();
		config().set("General.HidePlayerCamping", true);
		run("koth start hill 12", "move Steve 5 65 5", "wait 0.1");
		Koth koth = plugin.getKoths().get(0);
		String hidden = "&8[&6iKoth&8]&r &e??? &7is capturing &ehill&7: &e00:12 &7left.";
		assertEquals(hidden, messages.getKothMessage(koth, "Camping", plugin));
		config().set("General.DisplayAt", 10);
		assertEquals(hidden, messages.getKothMessage(koth, "Camping", plugin));
		// At 9 left, under DisplayAt 10, the name shows; the text prints 00:10.
		koth.setTimeRestante(9);
		assertEquals("&8[&6iKoth&8]&r &eSteve &7is capturing &ehill&7: &e00:10 &7left.", messages.getKothMessage(koth, "Camping", plugin));
	}

	@Test
	void configMessagesFillArgsOrTheKoth() throws Exception {
		assertEquals("&8[&6iKoth&8]&r &aCapture time set to &e5 &aseconds.", messages.getConfigMessage("hill", "SetTime", plugin, "Steve", "5"));
		// With a non-null argument %koth% stays unfilled; with null it takes the koth name.
		assertEquals("&8[&6iKoth&8]&r &cKoth &e%koth% &calready exists.", messages.getConfigMessage("hill", "AlreadyKoth", plugin, "Steve", "x"));
		assertEquals("&8[&6iKoth&8]&r &cKoth &ehill &calready exists.", messages.getConfigMessage("hill", "AlreadyKoth", plugin, "Steve", null));
		config().set("Messages.Config.Removed.enabled", false);
		// A disabled message gives null, and the remove command then prints nothing.
		assertNull(messages.getConfigMessage("hill", "Removed", plugin, "Steve", null));
		hill();
		assertEquals("", run("as Steve koth remove hill"));
	}
}
