/*
 * Checks the schedule helpers directly and through console lines: input checks for day, hour and
 * type, day order, the first run time, re-arming from config, and when a timer starts a koth.
 * Expected times come from today(), so they follow the local date and locale of the run.
 */
package darz.iKoth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import darz.utils.ScheduleExecut;
import darz.utils.schedule;

import java.util.Calendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class ScheduleRulesTest extends Host {
	/** Today at hour:minute, shifted by weeks. */
	private static long today(int hour, int minute, int weeks) {
		// Takes now and sets the clock; today(0, 0, 1) is today's 00:00 plus one week.
		Calendar date = Calendar.getInstance();
		date.set(Calendar.HOUR_OF_DAY, hour);
		date.set(Calendar.MINUTE, minute);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
		date.add(Calendar.WEEK_OF_MONTH, weeks);
		return date.getTimeInMillis();
	}

	@Test
	void inputIsCheckedBeforeASchedule() {
		assertTrue(schedule.comprobeDay("SUNDAY"));
		assertFalse(schedule.comprobeDay("someday"));
		// Days count from Sunday 1, so Monday is 2; an unknown name gives 0, and 0 gives none.
		assertEquals(2, schedule.passToDate("Monday"));
		assertEquals(0, schedule.passToDate("someday"));
		assertEquals("Saturday", schedule.getStringDay(7));
		assertEquals("none", schedule.getStringDay(0));
		// Hours up to 24 pass, minutes only up to 59; both parts must be whole numbers around one
		// colon.
		assertTrue(schedule.comprobeHour("24:59"));
		assertFalse(schedule.comprobeHour("25:00"));
		assertFalse(schedule.comprobeHour("18:60"));
		assertFalse(schedule.comprobeHour("18"));
		assertFalse(schedule.comprobeHour("six:30"));
		assertFalse(schedule.comprobeHour(":"));
		assertFalse(schedule.comprobeHour("12.5:30"));
		// comprobeSchedule answers three ways: true for "2", false for NONE, null for an unknown
		// word.
		assertTrue(schedule.comprobeSchedule("2"));
		assertFalse(schedule.comprobeSchedule("NONE"));
		assertNull(schedule.comprobeSchedule("weekly"));
	}

	@Test
	void weeksStartOnMonday() {
		// compareDays(a, b) is true when a comes after b in a Monday-first week: Sunday 1 after
		// Saturday 7, not the reverse, not the same day.
		assertTrue(schedule.compareDays(1, 7));
		assertFalse(schedule.compareDays(7, 1));
		assertFalse(schedule.compareDays(2, 2));
	}

	@Test
	void firstRunIsTodayUnlessItsHourHasPassed() throws Exception {
		hill();
		// After the day come hour, minute, plugin, capture seconds, max time, koth and type;
		// today's 00:00 has passed, so the first run is a week on.
		schedule.EjecutarSchedule(schedule.getActualDay(), 0, 0, plugin, 20, -1, "hill", 1);
		assertEquals(today(0, 0, 1), plugin.getSchedules().get(0).getMilis());
		// Skips the rest when run after 23:59, as today's 23:59 would have passed too.
		assumeTrue(System.currentTimeMillis() < today(23, 59, 0));
		schedule.EjecutarSchedule(schedule.getActualDay(), 23, 59, plugin, 20, -1, "hill", 1);
		assertEquals(today(23, 59, 0), plugin.getSchedules().get(1).getMilis());
		// The second schedule is stored as Schedule.2.
		assertEquals(23, config().getInt("Schedule.2.scheduleInfo.hour"));
	}

	@Test
	void firstRunIsWithinTheComingWeekInASundayFirstLocale() throws Exception {
		hill();
		Locale locale = Locale.getDefault();
		// Locale.US makes Calendar weeks start on Sunday; each day's first run must still lie
		// ahead, within a week plus an hour. The locale is restored in finally.
		Locale.setDefault(Locale.US);
		try {
			for (int day = 1; day <= 7; day++) {
				schedule.EjecutarSchedule(day, 12, 0, plugin, 20, -1, "hill", 1);
				long wait = plugin.getSchedules().get(day - 1).getMilis() - System.currentTimeMillis();
				assertTrue(wait > 0 && wait <= 7 * 24 * 3600000L + 3600000L, schedule.getStringDay(day) + " in " + wait + " ms");
			}
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void reArmingShiftsByTheWeeksSinceTheLastRun() throws Exception {
		hill();
		schedule.EjecutarSchedule(schedule.getActualDay(), 0, 0, plugin, 20, -1, "hill", 2);
		long hour = 3600000;
		long week = 7 * 24 * hour;
		// Each pair is how long ago the last run was and how many weeks past today's 00:00 the
		// re-armed run lands, with type 2: an hour ago gives 1, 3 weeks and an hour gives 1, 9
		// weeks and an hour gives 2.
		long[][] cases = {{hour, 1}, {3 * week + hour, 1}, {9 * week + hour, 2}};
		for (long[] since : cases) {
			config().set("Schedule.1.milis", System.currentTimeMillis() - since[0]);
			// ReEjecutarSchedule reads Schedule.1 back and adds a new timer, so the last in the
			// list is checked.
			schedule.ReEjecutarSchedule("1", plugin);
			assertEquals(today(0, 0, (int) since[1]), plugin.getSchedules().get(plugin.getSchedules().size() - 1).getMilis());
		}
	}

	@Test
	void timerStartsNothingOnAnotherDayOrWhileTheKothRuns() throws Exception {
		hill();
		// getActualDay() % 7 + 1 is tomorrow, wrapping Saturday 7 to Sunday 1; run today, its
		// timer starts nothing and keeps its time.
		run("as Steve koth schedule create hill 20 5 " + schedule.getStringDay(schedule.getActualDay() % 7 + 1) + " 00:00 1");
		ScheduleExecut other = plugin.getSchedules().get(0);
		long milis = other.getMilis();
		other.run();
		assertTrue(plugin.getKoths().isEmpty());
		assertEquals(milis, other.getMilis());
		run("as Steve koth schedule create hill 20 5 " + schedule.getStringDay(schedule.getActualDay()) + " 00:00 1", "koth start hill 30");
		ScheduleExecut today = plugin.getSchedules().get(1);
		today.run();
		assertEquals(1, plugin.getKoths().size());
		// With the koth already running this timer starts nothing, yet its run moves on one more
		// week, to today's 00:00 plus 2 weeks.
		assertEquals(today(0, 0, 2), today.getMilis());
		config().set("General.ExecuteScheduleIfKothIsStarted", true);
		// ExecuteScheduleIfKothIsStarted lets it start a second copy.
		today.run();
		assertEquals(2, plugin.getKoths().size());
		Thread timer = new Thread(today);
		timer.start();
		timer.join();
		assertEquals(2, plugin.getKoths().size());
		run("wait 0.05");
		// Run on another thread, the start shows only after the console's wait, not when the
		// thread ends.
		assertEquals(3, plugin.getKoths().size());
	}
}
