/*
 * Keeps every recorded fetch in memory, per lower-cased player name, in the order recorded.
 * compare treats the last fetch as the latest and picks a baseline among the earlier ones by
 * range, then builds per-skill level and experience deltas. Both methods are synchronized because
 * the background lookup records and the Swing thread compares. Nothing is ever removed.
 */
package com.example.essentialsplus.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.hiscore.HiscoreSkill;
import net.runelite.client.hiscore.Skill;

/** Every public hiscore fetch of each player, kept in memory to show what changed. */
@Singleton
public class PlayerHiscoreHistory
{
	private final Map<String, List<Fetch>> fetches = new HashMap<>();

	public synchronized void record(String playerName, HiscoreResult result, long fetchedAtMillis)
	{
		// Locale.ROOT keeps names that differ only in case in one list, whatever the default
		// locale is.
		fetches.computeIfAbsent(playerName.toLowerCase(Locale.ROOT), name -> new ArrayList<>())
			.add(new Fetch(result, fetchedAtMillis));
	}

	/**
	 * Compares the player's latest fetch with a baseline: the fetch before it for the last visit, else the oldest
	 * earlier fetch within the range's days before it.
	 */
	public synchronized Comparison compare(String playerName, Range range)
	{
		List<Fetch> list = fetches.getOrDefault(playerName.toLowerCase(Locale.ROOT), Collections.emptyList());
		// A single fetch, or none, gives a comparison with no baseline and no deltas.
		if (list.size() < 2)
		{
			return new Comparison(range, null, null);
		}
		Fetch latest = list.get(list.size() - 1);
		List<Fetch> earlier = list.subList(0, list.size() - 1);
		if (range == Range.LAST_VISIT)
		{
			return new Comparison(range, latest, earlier.get(earlier.size() - 1));
		}
		// The first match in recording order is the oldest one in range. For fetches at days 1, 3,
		// 6 and 9, WEEK skips day 1 (8 days back) and takes day 3 (6 days back).
		for (Fetch fetch : earlier)
		{
			if (latest.time - fetch.time <= TimeUnit.DAYS.toMillis(range.days))
			{
				return new Comparison(range, latest, fetch);
			}
		}
		return new Comparison(range, latest, null);
	}

	public enum Range
	{
		/**
		 * The day count 0 is never used, because compare handles LAST_VISIT before looking at
		 * days.
		 */
		LAST_VISIT("Last visit", 0),
		DAY("Past day", 1),
		WEEK("Past week", 7),
		MONTH("Past month", 30);

		public final String label;
		private final int days;

		Range(String label, int days)
		{
			this.label = label;
			this.days = days;
		}

		@Override
		public String toString()
		{
			// The range box shows this label.
			return label;
		}
	}

	public static final class Comparison
	{
		public final Range range;
		/**
		 * Zero when there is no baseline.
		 */
		public final long fromTime;
		public final Map<HiscoreSkill, Long> levelDeltas = new EnumMap<>(HiscoreSkill.class);
		public final Map<HiscoreSkill, Long> experienceDeltas = new EnumMap<>(HiscoreSkill.class);
		private final boolean baseline;

		private Comparison(Range range, Fetch latest, Fetch baseline)
		{
			this.range = range;
			this.baseline = baseline != null;
			this.fromTime = baseline == null ? 0 : baseline.time;
			if (baseline == null)
			{
				return;
			}
			// A skill missing from either fetch gets no delta, and a negative level or experience
			// drops only that delta.
			for (HiscoreSkill skill : HiscoreSkill.values())
			{
				Skill now = latest.result.getSkill(skill);
				Skill then = baseline.result.getSkill(skill);
				if (now == null || then == null)
				{
					continue;
				}
				if (now.getLevel() >= 0 && then.getLevel() >= 0)
				{
					// The cast to long comes before the subtraction.
					levelDeltas.put(skill, (long) now.getLevel() - then.getLevel());
				}
				if (now.getExperience() >= 0 && then.getExperience() >= 0)
				{
					experienceDeltas.put(skill, now.getExperience() - then.getExperience());
				}
			}
		}

		public boolean hasBaseline()
		{
			return baseline;
		}

		/**
		 * Null when the skill has no level delta.
		 */
		public Long levelDelta(HiscoreSkill skill)
		{
			return levelDeltas.get(skill);
		}

		public Long experienceDelta(HiscoreSkill skill)
		{
			return experienceDeltas.get(skill);
		}
	}

	private static final class Fetch
	{
		private final HiscoreResult result;
		private final long time;

		private Fetch(HiscoreResult result, long time)
		{
			this.result = result;
			this.time = time;
		}
	}
}
