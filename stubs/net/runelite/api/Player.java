// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.api;

public interface Player
{
	String getName();

	PlayerComposition getPlayerComposition();

	int getCombatLevel();

	/** The health bar's fill, or -1 when no health bar shows. */
	int getHealthRatio();

	int getHealthScale();
}
