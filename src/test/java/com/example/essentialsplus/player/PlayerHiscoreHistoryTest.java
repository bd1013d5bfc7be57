/*
 * Checks that names differing only in case share one history, that each range picks the expected
 * baseline, and that a -1 experience leaves no experience delta.
 */
package com.example.essentialsplus.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.hiscore.HiscoreSkill;
import net.runelite.client.hiscore.Skill;
import org.junit.Test;

public class PlayerHiscoreHistoryTest
{
	private static final long DAY = TimeUnit.DAYS.toMillis(1);

	@Test
	public void baselineIsThePreviousFetchOrTheOldestInTheRange()
	{
		PlayerHiscoreHistory history = new PlayerHiscoreHistory();
		// Four fetches three days apart, recorded under three spellings of one name.
		history.record("Frog", attack(50, 101333), DAY);
		history.record("frog", attack(52, 123660), 3 * DAY);
		history.record("FROG", attack(55, -1), 6 * DAY);
		history.record("Frog", attack(60, 273742), 9 * DAY);

		PlayerHiscoreHistory.Comparison lastVisit = history.compare("Frog", PlayerHiscoreHistory.Range.LAST_VISIT);
		// LAST_VISIT compares with day 6: the level rises 60 - 55 = 5, but that fetch's experience
		// of -1 gives no experience delta.
		assertEquals(6 * DAY, lastVisit.fromTime);
		assertEquals(Long.valueOf(5), lastVisit.levelDelta(HiscoreSkill.ATTACK));
		assertNull(lastVisit.experienceDelta(HiscoreSkill.ATTACK));
		PlayerHiscoreHistory.Comparison week = history.compare("Frog", PlayerHiscoreHistory.Range.WEEK);
		// WEEK skips day 1, 8 days back, and takes day 3: 273,742 - 123,660 = 150,082.
		assertEquals(3 * DAY, week.fromTime);
		assertEquals(Long.valueOf(150082), week.experienceDelta(HiscoreSkill.ATTACK));
		PlayerHiscoreHistory.Comparison day = history.compare("Frog", PlayerHiscoreHistory.Range.DAY);
		// The nearest earlier fetch is 3 days back, outside DAY, so no deltas are built.
		assertFalse(day.hasBaseline());
		assertTrue(day.levelDeltas.isEmpty());
	}

	private static HiscoreResult attack(int level, long experience)
	{
		return new HiscoreResult(Map.of(HiscoreSkill.ATTACK, new Skill(level, experience)));
	}
}
