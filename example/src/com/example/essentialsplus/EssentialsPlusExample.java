/*
 * Runs the plugin outside the game from one data folder. injector binds managers that read that
 * folder, plus one background thread. main starts the plugin, shows the panel of its first
 * navigation button in a frame, then fires one Inspect click for the player read from
 * player.properties. VisiblePlayer answers the Player calls from fixed values. injector is public
 * so tests can build the same object graph.
 */
package com.example.essentialsplus;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.google.inject.Guice;
import com.google.inject.Injector;

import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.PlayerComposition;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.kit.KitType;
import net.runelite.client.game.ItemManager;
import net.runelite.client.hiscore.HiscoreManager;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;

/**
 * Does RuneLite's part, with the stand-ins reading a data folder instead of the game: creates the plugin through
 * Guice, starts it, shows its side panel in a window and clicks "Inspect" once on the player of player.properties.
 */
public final class EssentialsPlusExample
{
	public static void main(String[] args) throws Exception
	{
		// With no argument, the folder is taken relative to the working directory.
		Path data = Paths.get(args.length > 0 ? args[0] : "example/data");
		Injector injector = injector(data);
		EssentialsPlusPlugin plugin = injector.getInstance(EssentialsPlusPlugin.class);
		plugin.startUp();
		// startUp must run first because it adds the button; with no button, next() throws
		// NoSuchElementException. This relies on the injector returning the same toolbar the
		// plugin was given.
		NavigationButton button = injector.getInstance(ClientToolbar.class).getNavigationButtons().iterator().next();
		// Waits until the frame is built on the Swing thread, so the panel is on screen before the
		// click.
		SwingUtilities.invokeAndWait(() ->
		{
			JFrame frame = new JFrame(button.getTooltip());
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(button.getPanel());
			frame.setSize(640, 900);
			frame.setVisible(true);
		});
		Player player = VisiblePlayer.load(data.resolve("player.properties"));
		// The menu entry is a lambda that only supplies the player. Its option and action match
		// what onMenuOptionClicked checks, so this player is shown.
		plugin.onMenuOptionClicked(new MenuOptionClicked("Inspect", MenuAction.RUNELITE_PLAYER, () -> player));
	}

	public static Injector injector(Path data) throws IOException
	{
		// items.csv is read here, so a missing file fails at once; the hiscore folder is only read
		// on each lookup.
		ItemManager itemManager = new ItemManager(data.resolve("items.csv"));
		HiscoreManager hiscoreManager = new HiscoreManager(data.resolve("hiscores"));
		return Guice.createInjector(binder ->
		{
			binder.bind(ItemManager.class).toInstance(itemManager);
			binder.bind(HiscoreManager.class).toInstance(hiscoreManager);
			// One thread runs all background lookups in the order they are queued, and the tests
			// rely on that to wait for them. The thread is not a daemon, so the JVM keeps running
			// after main returns.
			binder.bind(ScheduledExecutorService.class).toInstance(Executors.newSingleThreadScheduledExecutor());
		});
	}

	/** A player in view, as the game hands it to the plugin. */
	public static final class VisiblePlayer implements Player
	{
		private final String name;
		private final int combatLevel;
		private final int healthRatio;
		private final int healthScale;
		private final int[] equipmentIds;

		public VisiblePlayer(String name, int combatLevel, int healthRatio, int healthScale, int[] equipmentIds)
		{
			this.name = name;
			this.combatLevel = combatLevel;
			this.healthRatio = healthRatio;
			this.healthScale = healthScale;
			this.equipmentIds = equipmentIds;
		}

		/** Reads name, combatLevel, healthRatio, healthScale and the item worn in each KitType slot. */
		static VisiblePlayer load(Path file) throws IOException
		{
			Properties properties = new Properties();
			try (Reader reader = Files.newBufferedReader(file))
			{
				properties.load(reader);
			}
			// An empty slot shows body kit 0.
			int[] equipmentIds = new int[KitType.values().length];
			// A key such as WEAPON=4151 stores 4151 + ITEM_OFFSET, which is 6199, at index 3; a
			// slot with no key keeps 0.
			for (KitType slot : KitType.values())
			{
				String itemId = properties.getProperty(slot.name());
				if (itemId != null)
				{
					equipmentIds[slot.getIndex()] = Integer.parseInt(itemId.trim()) + PlayerComposition.ITEM_OFFSET;
				}
			}
			// A missing name gives null, while a missing number field fails with
			// NullPointerException at trim.
			return new VisiblePlayer(properties.getProperty("name"),
				Integer.parseInt(properties.getProperty("combatLevel").trim()),
				Integer.parseInt(properties.getProperty("healthRatio").trim()),
				Integer.parseInt(properties.getProperty("healthScale").trim()), equipmentIds);
		}

		@Override
		public String getName()
		{
			return name;
		}

		@Override
		public PlayerComposition getPlayerComposition()
		{
			// Each call returns a new composition over the same array, so later writes to that
			// array show through.
			return () -> equipmentIds;
		}

		@Override
		public int getCombatLevel()
		{
			return combatLevel;
		}

		@Override
		public int getHealthRatio()
		{
			return healthRatio;
		}

		@Override
		public int getHealthScale()
		{
			return healthScale;
		}
	}
}
