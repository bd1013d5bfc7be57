// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.hiscore;

import java.util.Map;

public class HiscoreResult
{
	private final Map<HiscoreSkill, Skill> skills;

	public HiscoreResult(Map<HiscoreSkill, Skill> skills)
	{
		this.skills = skills;
	}

	public Map<HiscoreSkill, Skill> getSkills()
	{
		return skills;
	}

	public Skill getSkill(HiscoreSkill skill)
	{
		return skills.get(skill);
	}
}
