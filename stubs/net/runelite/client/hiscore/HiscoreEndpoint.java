// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.hiscore;

public enum HiscoreEndpoint
{
	NORMAL, IRONMAN, HARDCORE_IRONMAN, ULTIMATE_IRONMAN, DEADMAN, SEASONAL, TOURNAMENT, FRESH_START_WORLD, PURE,
	LEVEL_3_SKILLER
}
