/*
 * Checks capture rules through console lines: the time left when the holder leaves, with and
 * without reset, ending at the max time, the TOP list with a hidden winner, and rewards that do
 * not fit. Each test first calls hill(), so Steve, an op, stands outside the zone.
 */
package darz.iKoth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import darz.iKoth.koth.Koth;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CaptureRulesTest extends Host {
	@Test
	void leavingTheZoneResetsTheTimeOnlyWithReset() throws Exception {
		hill();
		run("koth start hill 30", "move Steve 5 65 5", "wait 1.1");
		Koth koth = plugin.getKoths().get(0);
		// Capture time 30 and 1.1 s inside: one whole second is expected off, leaving 29.
		assertEquals(29, koth.getTimeRestante());
		assertHas(run("move Steve 20 64 20", "wait 1"), "Steve lost control of hill.");
		// With reset at its default true, leaving for a second is expected to give 31, not keep
		// 29.
		assertEquals(31, koth.getTimeRestante());
		String again = run("move Steve 5 65 5", "wait 2");
		assertHas(again, "Steve is capturing hill: 00:30 left.");
		// Splitting gives one piece more than there are matches, so the capturing message must
		// appear exactly once in the two seconds.
		assertEquals(1, again.split("capturing hill:").length - 1, again);
		config().set("Koths.hill.options.reset", false);
		run("move Steve 20 64 20", "wait 1");
		assertEquals(29, koth.getTimeRestante());
	}

	@Test
	void maxTimeEndsTheKoth() throws Exception {
		hill();
		run("koth start hill 30 1");
		plugin.getKoths().get(0).setMaxTime(System.currentTimeMillis());
		String out = run("move Steve 5 65 5", "wait 1");
		assertTrue(out.endsWith("[all] hill time is up!\n"), out);
		assertTrue(plugin.getKoths().isEmpty());
	}

	@Test
	void topListRanksTheHoldersAndMayHideTheWinner() throws Exception {
		hill();
		config().set("General.TOP.hide-winner", true);
		// Alex holds one second, then Steve two and wins; TOP is ordered by time held, and
		// hide-winner shows the winner as ???.
		String out = run("join Alex", "move Alex 5 65 5", "koth start hill 2", "wait 1", "move Alex 20 64 20", "move Steve 5 65 5", "wait 2.1");
		assertHas(out, "Steve (faction Disabled) captured hill", "[all] ???: 00:02\n[all] Alex: 00:01\n");
	}

	@Test
	void rewardsThatDoNotFitAreDropped() throws Exception {
		hill();
		run("koth start hill 1");
		// 64 * 36 stones fill all 36 storage slots, so the diamond reward drops where Steve
		// stands.
		Bukkit.getPlayer("Steve").getInventory().addItem(new ItemStack(Material.STONE, 64 * 36));
		assertHas(run("move Steve 5 65 5", "wait 0.1"), "[world] drops 1 x DIAMOND at 5 65 5");
	}
}
