// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.api;

public final class Experience
{
	public static final int MAX_VIRT_LEVEL = 126;

	// XP[level] is the experience needed for that level.
	private static final int[] XP = new int[MAX_VIRT_LEVEL + 1];

	static
	{
		int points = 0;
		for (int level = 1; level < MAX_VIRT_LEVEL; level++)
		{
			points += (int) Math.floor(level + 300 * Math.pow(2, level / 7.0));
			XP[level + 1] = points / 4;
		}
	}

	private Experience()
	{
	}

	/**
	 * Level 0 gives 0 here; RuneLite throws.
	 */
	public static int getXpForLevel(int level)
	{
		return XP[level];
	}

	public static int getLevelForXp(int xp)
	{
		int level = 1;
		while (level < MAX_VIRT_LEVEL && XP[level + 1] <= xp)
		{
			level++;
		}
		return level;
	}
}
