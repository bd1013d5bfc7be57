/*
 * Builds an HTML profile of a player from two sources: the equipment visible on a nearby player's
 * model, or only a name for a hiscores search, plus public hiscore data. capture or
 * captureHiscoreTarget produces a Snapshot, lookupHiscores fetches a HiscoreResult, and render
 * combines both with an optional PlayerHiscoreHistory comparison into one HTML string. Every img
 * src the renderer writes is a key string built by itemIcon, skillIcon or bossIcon. capture and
 * captureHiscoreTarget put item and skill images into the snapshot's images map under the same
 * item and skill keys. Whatever displays the HTML can then resolve those keys through that map.
 */
package com.example.essentialsplus.player;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Experience;
import net.runelite.api.ItemComposition;
import net.runelite.api.Player;
import net.runelite.api.PlayerComposition;
import net.runelite.api.Skill;
import net.runelite.api.kit.KitType;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.SkillIconManager;
import net.runelite.client.hiscore.HiscoreEndpoint;
import net.runelite.client.hiscore.HiscoreManager;
import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.hiscore.HiscoreSkill;
import net.runelite.client.hiscore.HiscoreSkillType;
import net.runelite.client.util.Text;

@Singleton
public class PlayerEquipmentFeature
{
	/**
	 * Order matters: lookupHiscores stops at the first endpoint that returns skills, so earlier
	 * entries take priority over later ones.
	 */
	private static final HiscoreEndpoint[] HISCORE_ENDPOINTS = {
		HiscoreEndpoint.NORMAL,
		HiscoreEndpoint.IRONMAN,
		HiscoreEndpoint.HARDCORE_IRONMAN,
		HiscoreEndpoint.ULTIMATE_IRONMAN,
		HiscoreEndpoint.DEADMAN,
		HiscoreEndpoint.SEASONAL,
		HiscoreEndpoint.TOURNAMENT,
		HiscoreEndpoint.FRESH_START_WORLD,
		HiscoreEndpoint.PURE,
		HiscoreEndpoint.LEVEL_3_SKILLER
	};
	/**
	 * Drives the skills grid, the summed totals and the skill icons. Its order is column-major in
	 * the grid: with 24 entries, column 0 shows ATTACK to CONSTRUCTION, column 1 HITPOINTS to
	 * HUNTER, and column 2 MINING to SAILING.
	 */
	private static final HiscoreSkill[] SKILLS = {
		HiscoreSkill.ATTACK, HiscoreSkill.STRENGTH, HiscoreSkill.DEFENCE, HiscoreSkill.RANGED, HiscoreSkill.PRAYER,
		HiscoreSkill.MAGIC, HiscoreSkill.RUNECRAFT, HiscoreSkill.CONSTRUCTION, HiscoreSkill.HITPOINTS,
		HiscoreSkill.AGILITY, HiscoreSkill.HERBLORE, HiscoreSkill.THIEVING, HiscoreSkill.CRAFTING,
		HiscoreSkill.FLETCHING, HiscoreSkill.SLAYER, HiscoreSkill.HUNTER, HiscoreSkill.MINING,
		HiscoreSkill.SMITHING, HiscoreSkill.FISHING, HiscoreSkill.COOKING, HiscoreSkill.FIREMAKING,
		HiscoreSkill.WOODCUTTING, HiscoreSkill.FARMING, HiscoreSkill.SAILING
	};
	/**
	 * Indexed by KitType.getIndex(); slotName falls back to the enum name for any index outside
	 * this array.
	 */
	private static final String[] SLOT_NAMES = {
		"Head", "Cape", "Amulet", "Weapon", "Body", "Shield", "Arms", "Legs", "Hair", "Hands", "Boots", "Jaw"
	};
	/**
	 * Formats fetch and baseline times in the JVM's default time zone, using ROOT locale digits.
	 */
	private static final java.time.format.DateTimeFormatter FETCHED_AT =
		java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss", java.util.Locale.ROOT)
			.withZone(java.time.ZoneId.systemDefault());

	private final ItemManager itemManager;
	private final HiscoreManager hiscoreManager;
	private final SkillIconManager skillIconManager;

	// Placeholder host used only as image keys; the images themselves are supplied in the snapshot map.
	private static final String LOCAL_IMAGE_BASE = "https://essentials-plus.invalid/images/";

	@Inject
	public PlayerEquipmentFeature(ItemManager itemManager, HiscoreManager hiscoreManager,
		SkillIconManager skillIconManager)
	{
		this.itemManager = itemManager;
		this.hiscoreManager = hiscoreManager;
		this.skillIconManager = skillIconManager;
	}

	/**
	 * Reads the player's appearance equipment IDs and keeps only entries that decode to a real
	 * item with a non-blank name. For each one it records canonical GE and high-alchemy prices,
	 * both clamped to at least 0, and adds the item image to the snapshot's image map under its
	 * icon key. Combat level and the health bar come from the live player.
	 */
	public Snapshot capture(Player player)
	{
		String name = cleanName(player.getName());
		List<EquipmentItem> equipment = new ArrayList<>();
		Map<String, BufferedImage> images = skillImages();
		PlayerComposition composition = player.getPlayerComposition();
		int[] appearance = composition == null ? null : composition.getEquipmentIds();
		if (appearance != null)
		{
			for (KitType slot : KitType.values())
			{
				int index = slot.getIndex();
				// Guards against KitType indexes that the appearance array is too short to hold.
				if (index < 0 || index >= appearance.length)
				{
					continue;
				}
				int encodedId = appearance[index];
				// Appearance values below ITEM_OFFSET are body kit parts rather than worn items,
				// so they are skipped. Values at or above it are item IDs shifted up by the
				// offset.
				if (encodedId < PlayerComposition.ITEM_OFFSET)
				{
					continue;
				}
				int itemId = encodedId - PlayerComposition.ITEM_OFFSET;
				ItemComposition item = itemManager.getItemComposition(itemId);
				if (item == null || item.getName() == null || item.getName().trim().isEmpty())
				{
					continue;
				}
				// Prices are looked up on the canonical ID so that item variants resolve to a
				// single priced item. The icon still uses the worn itemId.
				int priceId = itemManager.canonicalize(itemId);
				ItemComposition pricedItem = itemManager.getItemComposition(priceId);
				long ge = Math.max(0, itemManager.getItemPrice(priceId));
				long ha = pricedItem == null ? 0 : Math.max(0, pricedItem.getHaPrice());
				String icon = itemIcon(itemId);
				// The key is derived from itemId, so two slots showing the same item share one map
				// entry.
				images.put(icon, itemManager.getImage(itemId));
				equipment.add(new EquipmentItem(slotName(slot), item.getName(), ge, ha, icon));
			}
		}
		return new Snapshot(name, player.getCombatLevel(), player.getHealthRatio(), player.getHealthScale(),
			equipment, images, false);
	}

	/**
	 * The zero combat level makes render compute combat from hiscores instead. The -1 health
	 * values make liveHealth report "Unavailable", and the true flag selects the search-only
	 * equipment message.
	 */
	public Snapshot captureHiscoreTarget(String playerName)
	{
		// Public hiscores carry no equipment or live combat data, so only the skill icons are prepared.
		return new Snapshot(cleanName(playerName), 0, -1, -1, Collections.emptyList(), skillImages(), true);
	}

	/**
	 * Returns a fresh ConcurrentHashMap keyed by skillIcon strings. Skills whose icon comes back
	 * null are left out, so their img key has no image behind it.
	 */
	private Map<String, BufferedImage> skillImages()
	{
		Map<String, BufferedImage> images = new ConcurrentHashMap<>();
		for (HiscoreSkill skill : SKILLS)
		{
			// Maps each hiscore skill to the client Skill enum by constant name.
			BufferedImage image = skillIconManager.getSkillImage(Skill.valueOf(skill.name()), true);
			if (image != null)
			{
				images.put(skillIcon(skill), image);
			}
		}
		return images;
	}

	/**
	 * Strips client markup tags and whitespace. For example "<img=2>Name " becomes "Name", and a
	 * null or blank result becomes "Unknown player".
	 */
	private static String cleanName(String name)
	{
		String cleaned = name == null ? "" : Text.removeTags(name).trim();
		return cleaned.isEmpty() ? "Unknown player" : cleaned;
	}

	/**
	 * Tries each hiscore endpoint in turn and returns the first result with skill data.
	 * A null result means none of the endpoints returned any skills for the player.
	 */
	public HiscoreResult lookupHiscores(String playerName) throws IOException
	{
		// Makes up to ten sequential lookups. An IOException from any of them propagates at once
		// and skips the remaining endpoints.
		for (HiscoreEndpoint endpoint : HISCORE_ENDPOINTS)
		{
			HiscoreResult result = hiscoreManager.lookup(playerName, endpoint);
			if (result != null && !result.getSkills().isEmpty())
			{
				return result;
			}
		}
		return null;
	}

	/**
	 * Builds the page in a fixed order: equipment, the player summary table, a status line, and
	 * then the skills grid and boss kills only when hiscores are present. loading takes priority
	 * over failed, and failed only changes the text shown when hiscores is null. Each delta comes
	 * from the comparison and is omitted when the comparison is null or the delta is null or zero.
	 */
	public String render(Snapshot snapshot, HiscoreResult hiscores, boolean loading, boolean failed,
		long fetchedAtMillis, PlayerHiscoreHistory.Comparison comparison, PlayerHiscoreHistory.Range range)
	{
		StringBuilder html = new StringBuilder(7000);
		appendEquipment(html, snapshot);

		// A live combat level from capture wins. Otherwise, for example with all relevant skills
		// at 99, combatLevelFrom gives 126.
		int combatLevel = snapshot.combatLevel > 0 ? snapshot.combatLevel : combatLevelFrom(hiscores);
		html.append("<h2>Player</h2><table>")
			.append("<tr><th>Combat level</th><td>")
			.append(combatLevel > 0 ? combatLevel : "—")
			.append(deltaMarkup(combatLevelDelta(hiscores, comparison)))
			.append("</td></tr>");
		net.runelite.client.hiscore.Skill hitpoints = hiscores == null ? null :
			hiscores.getSkill(HiscoreSkill.HITPOINTS);
		int hpLevel = hitpoints == null ? 0 : hitpoints.getLevel();
		html.append("<tr><th>Hitpoints level</th><td>")
			.append(hpLevel > 0 ? hpLevel : "—")
			.append(deltaMarkup(comparison == null ? null : comparison.levelDelta(HiscoreSkill.HITPOINTS)))
			.append("</td></tr>");
		// Current hitpoints are estimated from the visible health bar and the hiscore hitpoints level.
		String liveHealth = liveHealth(snapshot, hpLevel);
		html.append("<tr><th>Current health</th><td>").append(escape(liveHealth)).append("</td></tr>");
		// Totals are first summed from the SKILLS entries, ignoring negative values for unranked
		// skills. A usable Overall entry then overrides them: its XP if it is 0 or more, its level
		// if it is above 0.
		long xp = 0;
		int totalLevel = 0;
		if (hiscores != null)
		{
			for (HiscoreSkill skill : SKILLS)
			{
				net.runelite.client.hiscore.Skill value = hiscores.getSkill(skill);
				if (value != null)
				{
					if (value.getExperience() > 0)
					{
						xp += value.getExperience();
					}
					if (value.getLevel() > 0)
					{
						totalLevel += value.getLevel();
					}
				}
			}
			// Prefer the Overall entry over the summed values when it is present.
			net.runelite.client.hiscore.Skill overall = hiscores.getSkill(HiscoreSkill.OVERALL);
			if (overall != null)
			{
				if (overall.getExperience() >= 0)
				{
					xp = overall.getExperience();
				}
				if (overall.getLevel() > 0)
				{
					totalLevel = overall.getLevel();
				}
			}
		}
		html.append("<tr><th>Last fetched</th><td>")
			.append(fetchedAtMillis <= 0 ? (loading ? "Loading…" : "—")
				: FETCHED_AT.format(java.time.Instant.ofEpochMilli(fetchedAtMillis)))
			.append("</td></tr>")
			.append("<tr><th>Changes</th><td>")
			.append(escape(comparisonLabel(comparison, range)))
			.append("</td></tr>")
			.append("<tr><th>Total level</th><td>")
			.append(hiscores == null ? "—" : number(totalLevel))
			.append(deltaMarkup(comparison == null ? null : comparison.levelDelta(HiscoreSkill.OVERALL)))
			.append("</td></tr>")
			.append("<tr><th>Total XP</th><td>")
			.append(hiscores == null ? "—" : number(xp))
			.append(deltaMarkup(comparison == null ? null : comparison.experienceDelta(HiscoreSkill.OVERALL)))
			.append("</td></tr></table>");
		if (loading)
		{
			html.append("<p>Loading public hiscores…</p>");
		}
		else if (hiscores == null)
		{
			html.append("<p>").append(failed ? "Could not load public hiscores." : "No public hiscores found.").append("</p>");
		}
		else
		{
			html.append("<p>Skill levels and XP come from public hiscores and may be out of date.</p>")
				.append("<h2>Skills</h2><table cellpadding=\"4\" cellspacing=\"3\">");
			// Ceiling division spreads the skills over three columns. 24 skills give (24 + 2) / 3
			// = 8 rows, and index = column * 8 + row. Cells past the end of the list are padded
			// with empty cells so every row keeps three columns.
			int rowsPerColumn = (SKILLS.length + 2) / 3;
			for (int row = 0; row < rowsPerColumn; row++)
			{
				html.append("<tr>");
				for (int column = 0; column < 3; column++)
				{
					int skillIndex = column * rowsPerColumn + row;
					if (skillIndex >= SKILLS.length)
					{
						html.append("<td></td>");
						continue;
					}
					HiscoreSkill skill = SKILLS[skillIndex];
					appendSkillCell(html, hiscores, comparison, skill);
				}
				html.append("</tr>");
			}
			html.append("</table>");
			appendBossKills(html, hiscores, comparison);
		}
		return html.toString();
	}

	/**
	 * Renders one nested cell per skill: the icon spans three rows beside the level, the XP and a
	 * progress bar. A missing or negative level or XP shows as a dash.
	 */
	private static void appendSkillCell(StringBuilder html, HiscoreResult hiscores,
		PlayerHiscoreHistory.Comparison comparison, HiscoreSkill skill)
	{
		net.runelite.client.hiscore.Skill value = hiscores.getSkill(skill);
		html.append("<td><table cellpadding=\"0\" cellspacing=\"0\"><tr><td rowspan=\"3\" valign=\"top\">")
			.append("<img src=\"").append(skillIcon(skill)).append("\" width=\"20\" height=\"20\"></td>")
			.append("<td>&nbsp;&nbsp;<b>").append(escape(skill.getName())).append("</b> ")
			.append(value != null && value.getLevel() >= 0 ? number(value.getLevel()) : "—")
			.append(deltaMarkup(comparison == null ? null : comparison.levelDelta(skill))).append("</td></tr>")
			.append("<tr><td>&nbsp;&nbsp;<font color=\"#C8BEAA\">XP ")
			.append(value != null && value.getExperience() >= 0 ? number(value.getExperience()) : "—")
			.append("</font>")
			.append(deltaMarkup(comparison == null ? null : comparison.experienceDelta(skill))).append("</td></tr>")
			.append("<tr><td>&nbsp;&nbsp;");
		appendSkillProgressBar(html, value);
		html.append("</td></tr></table></td>");
	}

	/**
	 * Computes the fraction of the way from the current level's XP threshold to the next one,
	 * using the virtual-level table. For example, progress 0.25 fills 17 of 68 pixels and leaves
	 * 51 empty. XP above Integer.MAX_VALUE is capped, and virtual max level or higher draws a full
	 * bar.
	 */
	private static void appendSkillProgressBar(StringBuilder html, net.runelite.client.hiscore.Skill value)
	{
		final int width = 68;
		double progress = 0;
		if (value != null && value.getExperience() >= 0)
		{
			int xp = (int) Math.min(Integer.MAX_VALUE, value.getExperience());
			int level = Experience.getLevelForXp(xp);
			if (level >= Experience.MAX_VIRT_LEVEL)
			{
				progress = 1;
			}
			else
			{
				int currentLevelXp = Experience.getXpForLevel(level);
				int nextLevelXp = Experience.getXpForLevel(level + 1);
				// Guards against a zero or negative span before dividing. The result is also
				// clamped to 0..1.
				if (nextLevelXp > currentLevelXp)
				{
					progress = Math.max(0, Math.min(1,
						(double) (xp - currentLevelXp) / (nextLevelXp - currentLevelXp)));
				}
			}
		}
		int filledWidth = (int) Math.round(width * progress);
		int emptyWidth = width - filledWidth;
		html.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr>");
		// Zero-width cells are not written, so a 0% or 100% bar is drawn as a single cell.
		if (filledWidth > 0)
		{
			html.append("<td width=\"").append(filledWidth).append("\" height=\"3\" bgcolor=\"#718C62\"></td>");
		}
		if (emptyWidth > 0)
		{
			html.append("<td width=\"").append(emptyWidth).append("\" height=\"3\" bgcolor=\"#514A3D\"></td>");
		}
		html.append("</tr></table>");
	}

	private static void appendEquipment(StringBuilder html, Snapshot snapshot)
	{
		html.append("<h2>Visible equipment</h2>");
		// An empty list can mean either a hiscores-only search or a nearby player with nothing
		// visible; publicSearchOnly chooses which explanation is shown.
		if (snapshot.equipment.isEmpty())
		{
			html.append(snapshot.publicSearchOnly
				? "<p>Public hiscores don't include equipment; gear is only available for players visible nearby.</p>"
				: "<p>No equipment is visible in this player's model.</p>");
		}
		else
		{
			html.append("<table><tr><th>Slot</th><th colspan=\"2\">Item</th><th>GE</th><th>HA</th></tr>");
			for (EquipmentItem item : snapshot.equipment)
			{
				html.append("<tr><td>").append(escape(item.slot)).append("</td><td><img src=\"").append(item.icon)
					.append("\" width=\"24\" height=\"24\"></td><td>").append(escape(item.name))
					.append("</td><td>").append(price(item.gePrice)).append("</td><td>")
					.append(price(item.haPrice)).append("</td></tr>");
			}
			// The totals were summed when the Snapshot was built. price shows a dash when a total
			// is 0.
			html.append("<tr><th colspan=\"3\">Known total</th><th>").append(price(snapshot.geTotal))
				.append("</th><th>").append(price(snapshot.haTotal)).append("</th></tr></table>");
		}
		html.append("<p>Only visible items can be identified; rings and ammunition are not shown on the player model.</p>");
	}

	/**
	 * Returns 0 if hiscores is null or any of the seven combat skills is missing or unranked,
	 * because combatLevel rejects values of 0 or less.
	 */
	private static int combatLevelFrom(HiscoreResult hiscores)
	{
		if (hiscores == null)
		{
			return 0;
		}
		int attack = level(hiscores, HiscoreSkill.ATTACK);
		int strength = level(hiscores, HiscoreSkill.STRENGTH);
		int defence = level(hiscores, HiscoreSkill.DEFENCE);
		int hitpoints = level(hiscores, HiscoreSkill.HITPOINTS);
		int prayer = level(hiscores, HiscoreSkill.PRAYER);
		int ranged = level(hiscores, HiscoreSkill.RANGED);
		int magic = level(hiscores, HiscoreSkill.MAGIC);
		return combatLevel(attack, strength, defence, hitpoints, prayer, ranged, magic);
	}

	private static int combatLevel(int attack, int strength, int defence, int hitpoints, int prayer,
		int ranged, int magic)
	{
		if (attack <= 0 || strength <= 0 || defence <= 0 || hitpoints <= 0 || prayer <= 0
			|| ranged <= 0 || magic <= 0)
		{
			return 0;
		}
		// OSRS combat level formula.
		double base = 0.25 * (defence + hitpoints + Math.floor(prayer / 2.0));
		double melee = 0.325 * (attack + strength);
		double rangedCombat = 0.325 * Math.floor(ranged * 1.5);
		double magicCombat = 0.325 * Math.floor(magic * 1.5);
		return (int) Math.floor(base + Math.max(melee, Math.max(rangedCombat, magicCombat)));
	}

	private static int level(HiscoreResult hiscores, HiscoreSkill skill)
	{
		net.runelite.client.hiscore.Skill value = hiscores.getSkill(skill);
		// Unranked skills, which have a negative level, count as 0.
		return value != null && value.getLevel() >= 0 ? value.getLevel() : 0;
	}

	/**
	 * Rebuilds the baseline combat level by subtracting each skill's recorded level delta from its
	 * current level. If any of the seven skills has no delta, its baseline becomes 0, combatLevel
	 * returns 0, and no delta is shown.
	 */
	private static Long combatLevelDelta(HiscoreResult hiscores, PlayerHiscoreHistory.Comparison comparison)
	{
		if (hiscores == null || comparison == null || !comparison.hasBaseline())
		{
			return null;
		}
		int attack = baselineLevel(hiscores, comparison, HiscoreSkill.ATTACK);
		int strength = baselineLevel(hiscores, comparison, HiscoreSkill.STRENGTH);
		int defence = baselineLevel(hiscores, comparison, HiscoreSkill.DEFENCE);
		int hitpoints = baselineLevel(hiscores, comparison, HiscoreSkill.HITPOINTS);
		int prayer = baselineLevel(hiscores, comparison, HiscoreSkill.PRAYER);
		int ranged = baselineLevel(hiscores, comparison, HiscoreSkill.RANGED);
		int magic = baselineLevel(hiscores, comparison, HiscoreSkill.MAGIC);
		int baseline = combatLevel(attack, strength, defence, hitpoints, prayer, ranged, magic);
		int current = combatLevelFrom(hiscores);
		return baseline == 0 || current == 0 ? null : (long) current - baseline;
	}

	private static int baselineLevel(HiscoreResult hiscores, PlayerHiscoreHistory.Comparison comparison,
		HiscoreSkill skill)
	{
		Long delta = comparison.levelDelta(skill);
		// For example, attack 70 now with a delta of +2 gives a baseline of 68.
		return delta == null ? 0 : level(hiscores, skill) - delta.intValue();
	}

	private static void appendBossKills(StringBuilder html, HiscoreResult hiscores,
		PlayerHiscoreHistory.Comparison comparison)
	{
		List<BossKill> kills = bossKills(hiscores);
		html.append("<h2>Boss kills</h2>");
		if (kills.isEmpty())
		{
			html.append("<p>No boss kills listed in public hiscores.</p>");
			return;
		}
		html.append("<table><tr><th colspan=\"2\">Boss</th><th>Kills</th></tr>");
		for (BossKill kill : kills)
		{
			html.append("<tr><td><img src=\"").append(bossIcon(kill.skill))
				.append("\" width=\"20\" height=\"20\"></td><td>").append(escape(kill.skill.getName())).append("</td>")
				.append("<td>").append(number(kill.kills))
				.append(deltaMarkup(comparison == null ? null : comparison.levelDelta(kill.skill)))
				.append("</td></tr>");
		}
		html.append("</table>");
	}

	/**
	 * The comparison's own range takes priority over the range argument, and if both are null the
	 * label defaults to LAST_VISIT. Without a baseline, the suffix explains why no changes can be
	 * shown yet.
	 */
	private static String comparisonLabel(PlayerHiscoreHistory.Comparison comparison,
		PlayerHiscoreHistory.Range range)
	{
		PlayerHiscoreHistory.Range selected = comparison == null ? range : comparison.range;
		String label = selected == null ? PlayerHiscoreHistory.Range.LAST_VISIT.label : selected.label;
		if (comparison != null && comparison.hasBaseline())
		{
			String since = label + " since "
				+ FETCHED_AT.format(java.time.Instant.ofEpochMilli(comparison.fromTime));
			return hasChanges(comparison) ? since : since + " (no change recorded)";
		}
		return label + (selected == PlayerHiscoreHistory.Range.LAST_VISIT
			? " (needs a second fetch; tracking will collect it)" : " (no snapshot in this range)");
	}

	/**
	 * True as soon as any level or experience delta is non-null and non-zero.
	 */
	private static boolean hasChanges(PlayerHiscoreHistory.Comparison comparison)
	{
		for (Long delta : comparison.levelDeltas.values())
		{
			if (delta != null && delta != 0)
			{
				return true;
			}
		}
		for (Long delta : comparison.experienceDeltas.values())
		{
			if (delta != null && delta != 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Zero and null produce no markup. Gains render green with a plus sign, for example "
	 * (+1,234)". Losses render red, and their minus sign comes from the number formatter.
	 */
	private static String deltaMarkup(Long delta)
	{
		if (delta == null || delta == 0)
		{
			return "";
		}
		String color = delta > 0 ? "#55D16C" : "#FF7070";
		return " <font color=\"" + color + "\">(" + (delta > 0 ? "+" : "") + number(delta) + ")</font>";
	}

	/** Lists achieved boss hiscore entries from the public profile, ordered by kill count. */
	public List<BossKill> getBossKills(HiscoreResult hiscores)
	{
		return bossKills(hiscores);
	}

	/**
	 * Scans every BOSS-type hiscore entry and keeps those with a positive count. The list is
	 * sorted by kills, highest first, with ties ordered by name ignoring case.
	 */
	private static List<BossKill> bossKills(HiscoreResult hiscores)
	{
		if (hiscores == null)
		{
			return Collections.emptyList();
		}
		List<BossKill> kills = new ArrayList<>();
		for (HiscoreSkill skill : HiscoreSkill.values())
		{
			if (skill.getType() == HiscoreSkillType.BOSS)
			{
				net.runelite.client.hiscore.Skill value = hiscores.getSkill(skill);
				if (value != null && value.getLevel() > 0)
				{
					kills.add(new BossKill(skill, value.getLevel()));
				}
			}
		}
		kills.sort(Comparator.comparingInt((BossKill kill) -> kill.kills)
			.reversed()
			.thenComparing(kill -> kill.skill.getName(), String.CASE_INSENSITIVE_ORDER));
		return kills;
	}

	/**
	 * Unlike item and skill icons, boss icons are never added to a snapshot's image map here.
	 */
	public static String bossIcon(HiscoreSkill skill)
	{
		return LOCAL_IMAGE_BASE + "boss/" + skill.name().toLowerCase(java.util.Locale.ROOT) + ".png";
	}

	private static String itemIcon(int itemId)
	{
		return LOCAL_IMAGE_BASE + "item/" + itemId + ".png";
	}

	private static String skillIcon(HiscoreSkill skill)
	{
		return LOCAL_IMAGE_BASE + "skill/" + skill.name().toLowerCase(java.util.Locale.ROOT) + ".png";
	}

	/**
	 * Scales the health bar's ratio over scale to the hitpoints level and rounds the result. For
	 * example, 15 / 30 with 99 HP gives 49.5, which rounds to ~50 / 99, and the estimate is
	 * clamped to 0..level. Without a hiscore level, the raw ratio is shown instead.
	 */
	private static String liveHealth(Snapshot snapshot, int hitpointsLevel)
	{
		if (snapshot.healthRatio < 0 || snapshot.healthScale <= 0)
		{
			// No health bar is currently visible for this player.
			return "Unavailable";
		}
		if (hitpointsLevel <= 0)
		{
			return number(snapshot.healthRatio) + " / " + number(snapshot.healthScale) + " health-bar ratio";
		}
		long estimate = Math.round((double) hitpointsLevel * snapshot.healthRatio / snapshot.healthScale);
		estimate = Math.max(0, Math.min(hitpointsLevel, estimate));
		return "~" + number(estimate) + " / " + number(hitpointsLevel) + " HP (health-bar estimate)";
	}

	private static String slotName(KitType slot)
	{
		int index = slot.getIndex();
		return index >= 0 && index < SLOT_NAMES.length ? SLOT_NAMES[index] : slot.name();
	}

	private static String price(long value)
	{
		// Zero or negative prices show as a dash rather than "0 gp".
		return value <= 0 ? "—" : number(value) + " gp";
	}

	/**
	 * Always uses US grouping, for example 13034431 becomes "13,034,431", whatever the system
	 * locale is.
	 */
	private static String number(long value)
	{
		return java.text.NumberFormat.getIntegerInstance(java.util.Locale.US).format(value);
	}

	private static String escape(String value)
	{
		// The ampersand is replaced first so that the entities added by the later replacements are
		// not escaped a second time.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
			.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Holds the equipment as an unmodifiable copy, while the images map is kept as the same
	 * instance that was passed in.
	 */
	public static final class Snapshot
	{
		public final String name;
		public final int combatLevel;
		public final int healthRatio;
		public final int healthScale;
		public final List<EquipmentItem> equipment;
		public final long geTotal;
		public final long haTotal;
		public final Map<String, BufferedImage> images;
		public final boolean publicSearchOnly;

		private Snapshot(String name, int combatLevel, int healthRatio, int healthScale, List<EquipmentItem> equipment,
			Map<String, BufferedImage> images, boolean publicSearchOnly)
		{
			this.name = name;
			this.combatLevel = combatLevel;
			this.healthRatio = healthRatio;
			this.healthScale = healthScale;
			this.equipment = Collections.unmodifiableList(new ArrayList<>(equipment));
			// Both totals are fixed at construction from the clamped, non-negative item prices.
			this.geTotal = equipment.stream().mapToLong(item -> item.gePrice).sum();
			this.haTotal = equipment.stream().mapToLong(item -> item.haPrice).sum();
			this.images = images;
			this.publicSearchOnly = publicSearchOnly;
		}
	}

	public static final class EquipmentItem
	{
		public final String slot;
		public final String name;
		public final long gePrice;
		public final long haPrice;
		public final String icon;

		private EquipmentItem(String slot, String name, long gePrice, long haPrice, String icon)
		{
			this.slot = slot;
			this.name = name;
			this.gePrice = gePrice;
			this.haPrice = haPrice;
			this.icon = icon;
		}
	}

	/**
	 * kills holds the hiscore entry's level field, which for boss entries is the kill count.
	 */
	public static final class BossKill
	{
		public final HiscoreSkill skill;
		public final int kills;

		private BossKill(HiscoreSkill skill, int kills)
		{
			this.skill = skill;
			this.kills = kills;
		}
	}
}
