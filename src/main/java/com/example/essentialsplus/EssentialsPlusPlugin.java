/*
 * Adds an Inspect entry to the player menu and a side-panel button on startUp, and removes both on
 * shutDown. When that entry is clicked on a player, it turns the player into a snapshot and hands
 * it to the panel, which is the same instance the button shows.
 */
package com.example.essentialsplus;

import java.awt.image.BufferedImage;

import javax.inject.Inject;

import com.example.essentialsplus.player.PlayerEquipmentFeature;
import com.example.essentialsplus.player.PlayerEquipmentPanel;

import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.menus.MenuManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;

@PluginDescriptor(name = "Essentials Plus")
public class EssentialsPlusPlugin extends Plugin
{
	/**
	 * The same text is used to add the entry, remove it and recognise clicks on it.
	 */
	private static final String INSPECT = "Inspect";

	private final MenuManager menuManager;
	private final ClientToolbar clientToolbar;
	private final PlayerEquipmentFeature playerEquipmentFeature;
	private final PlayerEquipmentPanel panel;
	/**
	 * Built once in the constructor so the very object added in startUp is the one removed in
	 * shutDown.
	 */
	private final NavigationButton navigationButton;

	@Inject
	public EssentialsPlusPlugin(MenuManager menuManager, ClientToolbar clientToolbar,
		PlayerEquipmentFeature playerEquipmentFeature, PlayerEquipmentPanel panel)
	{
		this.menuManager = menuManager;
		this.clientToolbar = clientToolbar;
		this.playerEquipmentFeature = playerEquipmentFeature;
		this.panel = panel;
		// The panel's icon is a blank placeholder.
		this.navigationButton = NavigationButton.builder()
			.tooltip("Essentials Plus")
			.icon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
			.panel(panel)
			.build();
	}

	@Override
	protected void startUp()
	{
		menuManager.addPlayerMenuItem(INSPECT);
		clientToolbar.addNavigation(navigationButton);
	}

	@Override
	protected void shutDown()
	{
		menuManager.removePlayerMenuItem(INSPECT);
		clientToolbar.removeNavigation(navigationButton);
	}

	@Subscribe
	public void onMenuOptionClicked(MenuOptionClicked event)
	{
		// The player is read before the checks, so every click event must carry a menu entry.
		Player player = event.getMenuEntry().getPlayer();
		// Other actions, other options and entries without a player are all ignored.
		if (event.getMenuAction() == MenuAction.RUNELITE_PLAYER && INSPECT.equals(event.getMenuOption())
			&& player != null)
		{
			// capture runs on the event's thread; show moves the rest to the Swing thread and the
			// executor.
			panel.show(playerEquipmentFeature.capture(player));
		}
	}
}
