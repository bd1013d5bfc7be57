/*
 * Tests PlayerEquipmentFeature as the injector builds it over a temporary data folder. It covers
 * which worn items are listed and what they cost, the endpoint a lookup settles on, the report for
 * hiscores, loading and no result, and the deltas of a selected range.
 */
package com.example.essentialsplus.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.example.essentialsplus.EssentialsPlusExample;

import net.runelite.api.PlayerComposition;
import net.runelite.api.kit.KitType;
import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.hiscore.HiscoreSkill;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerEquipmentFeatureTest
{
	/**
	 * The helper splits this at ';' into one hiscore line per skill.
	 */
	private static final String COMBAT_SKILLS = "ATTACK,60,273742;STRENGTH,70,737627;DEFENCE,60,273742;"
		+ "HITPOINTS,65,449428;PRAYER,43,50339;RANGED,50,101333;MAGIC,55,166636";

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	private Path data;
	private PlayerEquipmentFeature feature;

	@Before
	public void setUp() throws IOException
	{
		data = folder.getRoot().toPath();
		// The whip is worth 1,500,000 on the exchange and 72,000 at high alchemy; the platebody is
		// 0 and 39,000.
		Files.write(data.resolve("items.csv"), List.of("4151,Abyssal whip,1500000,72000", "1127,Rune platebody,0,39000"));
		feature = EssentialsPlusExample.injector(data).getInstance(PlayerEquipmentFeature.class);
	}

	@Test
	public void captureListsTheVisibleItemsWithPricesAndIcons() throws IOException
	{
		int[] equipmentIds = new int[KitType.values().length];
		// Id 9999 is not in items.csv and is left out, and the ARMS value lacks the offset, so it
		// is body kit rather than an item; only two entries remain.
		equipmentIds[KitType.HEAD.getIndex()] = 9999 + PlayerComposition.ITEM_OFFSET;
		equipmentIds[KitType.WEAPON.getIndex()] = 4151 + PlayerComposition.ITEM_OFFSET;
		equipmentIds[KitType.TORSO.getIndex()] = 1127 + PlayerComposition.ITEM_OFFSET;
		equipmentIds[KitType.ARMS.getIndex()] = 1127;
		// The <col=ffffff> tag is removed from the name.
		PlayerEquipmentFeature.Snapshot snapshot = feature.capture(
			new EssentialsPlusExample.VisiblePlayer("<col=ffffff>Frog", 90, 15, 30, equipmentIds));

		assertEquals("Frog", snapshot.name);
		assertEquals(2, snapshot.equipment.size());
		assertEquals("Weapon", snapshot.equipment.get(0).slot);
		assertEquals("Body", snapshot.equipment.get(1).slot);
		// 1,500,000 + 0 for the exchange, and 72,000 + 39,000 = 111,000 at high alchemy.
		assertEquals(1500000, snapshot.geTotal);
		assertEquals(111000, snapshot.haTotal);
		String html = feature.render(snapshot, hiscores("NORMAL", "Frog", COMBAT_SKILLS), false, false, 1, null, null);
		// An exchange price of 0 is shown as a dash.
		assertTrue(html.contains("<td>Rune platebody</td><td>—</td><td>39,000 gp</td>"));
		assertTrue(html.contains("<th>Combat level</th><td>90"));
		// Ratio 15 of scale 30 over hitpoints level 65 is 32.5, shown as ~33.
		assertTrue(html.contains("~33 / 65 HP"));
		Matcher image = Pattern.compile("<img src=\"([^\"]*)\"").matcher(html);
		int images = 0;
		// Each image in the report must have a key in snapshot.images, or the panel could not
		// resolve it.
		for (; image.find(); images++)
		{
			assertTrue(image.group(1), snapshot.images.containsKey(image.group(1)));
		}
		assertEquals(26, images);
	}

	@Test
	public void lookupTakesTheFirstEndpointWithSkills() throws IOException
	{
		// The NORMAL file holds one blank line, which the manager skips, leaving a result with no
		// skills.
		hiscores("NORMAL", "Frog", "");
		hiscores("PURE", "Frog", "ATTACK,1,0");
		hiscores("LEVEL_3_SKILLER", "Frog", "ATTACK,2,83");
		// Level 1 is PURE's entry: the empty NORMAL result is passed over, and PURE comes before
		// LEVEL_3_SKILLER.
		assertEquals(1, feature.lookupHiscores("Frog").getSkill(HiscoreSkill.ATTACK).getLevel());
		// A name with no file on any endpoint gives null.
		assertNull(feature.lookupHiscores("Toad"));
	}

	@Test
	public void renderReportsHiscoresOrWhyThereAreNone() throws IOException
	{
		PlayerEquipmentFeature.Snapshot target = feature.captureHiscoreTarget("Frog");
		String html = feature.render(target, hiscores("NORMAL", "Frog",
			"OVERALL,2000,99999999;ZULRAH,5;VORKATH,12;ABYSSAL_SIRE,12;" + COMBAT_SKILLS), false, false, 1, null, null);
		// A name-only target has no combat level of its own, so 78 comes from the hiscore levels.
		assertTrue(html.contains("<th>Combat level</th><td>78"));
		// With an OVERALL line, the totals come from it.
		assertTrue(html.contains("<th>Total level</th><td>2,000"));
		assertTrue(html.contains("<th>Total XP</th><td>99,999,999"));
		assertTrue(html.contains("<th>Current health</th><td>Unavailable"));
		assertTrue(html.indexOf("Abyssal Sire") < html.indexOf("Vorkath") && html.indexOf("Vorkath") < html.indexOf("Zulrah"));

		html = feature.render(target, hiscores("NORMAL", "Frog", COMBAT_SKILLS), false, false, 1, null, null);
		// Without OVERALL, the levels are summed: 60+70+60+65+43+50+55 = 403.
		assertTrue(html.contains("<th>Total level</th><td>403"));
		// The experience of those seven lines is summed the same way to 2,052,847.
		assertTrue(html.contains("<th>Total XP</th><td>2,052,847"));
		assertTrue(html.contains("No boss kills listed"));
		// Null hiscores read as loading or as not found, depending on the loading flag.
		assertTrue(feature.render(target, null, true, false, 0, null, null).contains("Loading public hiscores…"));
		assertTrue(feature.render(target, null, false, false, 0, null, null).contains("No public hiscores found."));
	}

	@Test
	public void renderShowsTheChangesOfTheSelectedRange() throws IOException
	{
		PlayerHiscoreHistory history = new PlayerHiscoreHistory();
		PlayerEquipmentFeature.Snapshot target = feature.captureHiscoreTarget("Frog");
		HiscoreResult before = hiscores("NORMAL", "Frog", COMBAT_SKILLS);
		history.record("Frog", before, 1000);
		// With one fetch recorded there is no baseline, and the report says a second fetch is
		// needed.
		assertTrue(feature.render(target, before, false, false, 1000, history.compare("Frog",
			PlayerHiscoreHistory.Range.LAST_VISIT), null).contains("Last visit (needs a second fetch"));
		// Attack goes from level 60 to 70, so its experience rises by 737,627 - 273,742 = 463,885.
		HiscoreResult after = hiscores("NORMAL", "Frog", COMBAT_SKILLS.replace("ATTACK,60,273742", "ATTACK,70,737627"));
		history.record("Frog", after, 3000);
		// The fetches are 2,000 ms apart, well within seven days, so WEEK takes the first one as
		// its baseline.
		String html = feature.render(target, after, false, false, 3000, history.compare("Frog",
			PlayerHiscoreHistory.Range.WEEK), null);
		assertTrue(html.contains("Past week since"));
		// Combat level moves from 78 to 82.
		assertTrue(html.contains("<th>Combat level</th><td>82 <font color=\"#55D16C\">(+4)</font>"));
		assertTrue(html.contains("XP 737,627</font> <font color=\"#55D16C\">(+463,885)</font>"));
	}

	/** Writes the player's hiscore file on that endpoint, lines split at ';', and looks the player up. */
	private HiscoreResult hiscores(String endpoint, String name, String lines) throws IOException
	{
		// Files go to hiscores/<endpoint>/<name>.csv, and the lookup that follows may settle on
		// any endpoint already written.
		Path file = Files.createDirectories(data.resolve("hiscores").resolve(endpoint)).resolve(name + ".csv");
		Files.write(file, Arrays.asList(lines.split(";")));
		return feature.lookupHiscores(name);
	}
}
