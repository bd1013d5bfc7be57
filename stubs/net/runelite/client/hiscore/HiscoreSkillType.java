// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.hiscore;

public enum HiscoreSkillType
{
	OVERALL, SKILL, ACTIVITY, BOSS
}
