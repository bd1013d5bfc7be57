/*
 * Runs the whole plugin on a temporary data folder. It writes item and hiscore files, builds the
 * injector, starts the plugin, inspects Frog through a menu click, looks names up through the
 * panel's text field, and shuts down. Each step waits for the background lookup and its Swing
 * update before reading the report.
 */
package com.example.essentialsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.google.inject.Injector;

import net.runelite.api.MenuAction;
import net.runelite.api.PlayerComposition;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.kit.KitType;
import net.runelite.client.menus.MenuManager;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.PluginPanel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EssentialsPlusPluginTest
{
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void inspectAndLookUpShowThePlayerInThePanel() throws Exception
	{
		Path data = folder.getRoot().toPath();
		// One item: id 4151, the whip that the clicked player wears.
		Files.write(data.resolve("items.csv"), List.of("4151,Abyssal whip,1500000,72000"));
		// Frog is listed only on the IRONMAN endpoint.
		Path frog = Files.createDirectories(data.resolve("hiscores/IRONMAN")).resolve("Frog.csv");
		Files.write(frog, List.of("ATTACK,60,273742", "VORKATH,12"));
		// "x" cannot be parsed as a level, so looking up Toad fails with an IOException.
		Files.write(Files.createDirectories(data.resolve("hiscores/NORMAL")).resolve("Toad.csv"), List.of("ATTACK,x"));
		Injector injector = EssentialsPlusExample.injector(data);
		EssentialsPlusPlugin plugin = injector.getInstance(EssentialsPlusPlugin.class);
		MenuManager menuManager = injector.getInstance(MenuManager.class);
		ClientToolbar clientToolbar = injector.getInstance(ClientToolbar.class);

		plugin.startUp();
		assertEquals(Set.of("Inspect"), menuManager.getPlayerMenuItems());
		PluginPanel panel = clientToolbar.getNavigationButtons().iterator().next().getPanel();
		int[] equipmentIds = new int[KitType.values().length];
		equipmentIds[KitType.WEAPON.getIndex()] = 4151 + PlayerComposition.ITEM_OFFSET;
		// Health ratio and scale of -1 mean no health bar is showing.
		plugin.onMenuOptionClicked(new MenuOptionClicked("Inspect", MenuAction.RUNELITE_PLAYER,
			() -> new EssentialsPlusExample.VisiblePlayer("Frog", 70, -1, -1, equipmentIds)));
		String inspected = shown(injector, panel);
		// The item name comes from items.csv and the boss from the VORKATH line.
		assertTrue(inspected, inspected.contains("Abyssal whip") && inspected.contains("Vorkath"));

		// The second fetch differs from the first, and with LAST_VISIT selected, VORKATH going
		// from 12 to 15 shows as (+3).
		Files.write(frog, List.of("ATTACK,61,301000", "VORKATH,15"));
		String typed = lookUp(injector, panel, "Frog");
		assertTrue(typed, typed.contains("gear is only available") && typed.contains("(+3)"));
		// A malformed file shows as a failed load, not as a player who is not found.
		assertTrue(lookUp(injector, panel, "Toad").contains("Could not load public hiscores."));

		plugin.shutDown();
		// shutDown removes both the menu entry and the button that startUp added.
		assertTrue(menuManager.getPlayerMenuItems().isEmpty() && clientToolbar.getNavigationButtons().isEmpty());
	}

	private static String lookUp(Injector injector, PluginPanel panel, String name) throws Exception
	{
		// Finds the name field by the panel's layout: the controls sit at NORTH, and the field is
		// added first.
		Container controls = (Container) ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.NORTH);
		JTextField field = (JTextField) controls.getComponent(0);
		SwingUtilities.invokeAndWait(() ->
		{
			field.setText(name);
			// postActionEvent fires the field's listener just as Enter would.
			field.postActionEvent();
		});
		return shown(injector, panel);
	}

	/** The panel's text once the lookup in the background and the render after it are done. */
	private static String shown(Injector injector, PluginPanel panel) throws Exception
	{
		// An empty task on the single executor thread finishes only after the lookups queued
		// before it.
		injector.getInstance(ScheduledExecutorService.class).submit(() -> { }).get();
		// Runs after the Swing update that the finished lookup queued.
		SwingUtilities.invokeAndWait(() -> { });
		JScrollPane report = (JScrollPane) ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		return ((JEditorPane) report.getViewport().getView()).getText();
	}
}
