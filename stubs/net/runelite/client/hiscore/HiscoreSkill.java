// Stand-in for the RuneLite client: only the members this project calls.
// It holds a handful of the game's activities and bosses, not the whole list.
package net.runelite.client.hiscore;

import static net.runelite.client.hiscore.HiscoreSkillType.ACTIVITY;
import static net.runelite.client.hiscore.HiscoreSkillType.BOSS;
import static net.runelite.client.hiscore.HiscoreSkillType.SKILL;

/**
 * Each constant pairs the display name shown on the hiscores with the category it is grouped
 * under, and the two getters return both values exactly as given.
 */
public enum HiscoreSkill
{
	OVERALL("Overall", HiscoreSkillType.OVERALL),
	ATTACK("Attack", SKILL),
	DEFENCE("Defence", SKILL),
	STRENGTH("Strength", SKILL),
	HITPOINTS("Hitpoints", SKILL),
	RANGED("Ranged", SKILL),
	PRAYER("Prayer", SKILL),
	MAGIC("Magic", SKILL),
	COOKING("Cooking", SKILL),
	WOODCUTTING("Woodcutting", SKILL),
	FLETCHING("Fletching", SKILL),
	FISHING("Fishing", SKILL),
	FIREMAKING("Firemaking", SKILL),
	CRAFTING("Crafting", SKILL),
	SMITHING("Smithing", SKILL),
	MINING("Mining", SKILL),
	HERBLORE("Herblore", SKILL),
	AGILITY("Agility", SKILL),
	THIEVING("Thieving", SKILL),
	SLAYER("Slayer", SKILL),
	FARMING("Farming", SKILL),
	RUNECRAFT("Runecraft", SKILL),
	HUNTER("Hunter", SKILL),
	CONSTRUCTION("Construction", SKILL),
	SAILING("Sailing", SKILL),
	CLUE_SCROLL_ALL("Clue Scrolls (all)", ACTIVITY),
	ABYSSAL_SIRE("Abyssal Sire", BOSS),
	CHAMBERS_OF_XERIC("Chambers of Xeric", BOSS),
	GENERAL_GRAARDOR("General Graardor", BOSS),
	VORKATH("Vorkath", BOSS),
	ZULRAH("Zulrah", BOSS);

	private final String name;
	private final HiscoreSkillType type;

	HiscoreSkill(String name, HiscoreSkillType type)
	{
		this.name = name;
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public HiscoreSkillType getType()
	{
		return type;
	}
}
