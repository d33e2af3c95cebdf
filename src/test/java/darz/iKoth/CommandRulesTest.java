/*
 * Checks refusals of the koth command through console lines: usage text on missing or non-numeric
 * arguments, permission and console refusals, the reasons a start is refused, and the conditions
 * on clicking a start item. When refused, nothing is expected to start or be written.
 */
package darz.iKoth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandRulesTest extends Host {
	@Test
	void badUseOnAMissingOrNonNumericArgument() throws Exception {
		hill();
		assertHas(run("koth start hill"), "Use: /koth start <koth> <seconds> <maxTime>");
		// A non-numeric time gives the shorter usage text ending after <seconds>, unlike a missing
		// one.
		assertHas(run("koth start hill ten"), "[console] [iKoth] Use: /koth start <koth> <seconds>\n");
		assertTrue(plugin.getKoths().isEmpty());
		run("koth start hill 30");
		assertHas(run("as Steve koth settime hill soon"), "Use: /koth settime <time> <reset>");
		// The hour 18 has no colon, so schedule create answers with its usage.
		assertHas(run("as Steve koth schedule create hill 20 5 monday 18 1"), "Use: /koth schedule create <koth>");
		assertHas(run("koth giveitem Steve hill ten -1"), "Use: /koth giveitem <player>");
	}

	@Test
	void refusedPermissionOrConsole() throws Exception {
		assertHas(run("join Alex", "as Alex koth create hill"), "[Alex] no permissions");
		assertHas(run("as Alex koth schedule list"), "[Alex] no permissions");
		// create needs a player, so the console is refused and no Koths section appears.
		assertHas(run("koth create hill"), "[console] This command not are allowed in console.");
		assertNull(config().get("Koths"));
	}

	@Test
	void startRefusesWhatCannotRun() throws Exception {
		hill();
		assertHas(run("koth start nowhere 30"), "Koth nowhere does not exist");
		config().set("Koths.hill.enabled", false);
		assertHas(run("koth start hill 30"), "Koth hill is not enabled.");
		config().set("Koths.hill.enabled", true);
		config().set("Koths.hill.world", "nether");
		assertHas(run("koth start hill 30"), "The world of koth hill is not loaded.");
		config().set("Koths.hill.world", "world");
		run("koth start hill 30");
		assertHas(run("koth start hill 30"), "Koth hill is already running.");
		// With AlreadyStartedError off, the same koth can run twice at once.
		config().set("General.AlreadyStartedError", false);
		run("koth start hill 30");
		assertEquals(2, plugin.getKoths().size());
	}

	@Test
	void startItemNeedsThePermissionTheClickAndEnoughPlayers() throws Exception {
		hill();
		// Both get a start item in slot 1, as slot 0 holds the inspector axe from hill(); only
		// Steve is an op.
		run("join Alex", "koth giveitem Alex hill 2 -1", "koth giveitem Steve hill 2 -1", "hold Steve 1");
		assertHas(run("click Alex right"), "[Alex] no permissions");
		config().set("General.StartItem.left-click", false);
		// With left-click off, a left click must print and start nothing.
		assertEquals("", run("click Steve left"));
		config().set("General.StartItem.require-players", 3);
		// Two players are online and three required, so one more is asked for.
		assertHas(run("click Steve right"), "[Steve] [iKoth] 1 more players are needed to start it.");
		assertTrue(plugin.getKoths().isEmpty());
	}
}
