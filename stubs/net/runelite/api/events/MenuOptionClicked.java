// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.api.events;

import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;

public class MenuOptionClicked
{
	private final String menuOption;
	private final MenuAction menuAction;
	private final MenuEntry menuEntry;

	/**
	 * Option and action are stored apart from the entry; RuneLite's event reads both from it.
	 */
	public MenuOptionClicked(String menuOption, MenuAction menuAction, MenuEntry menuEntry)
	{
		this.menuOption = menuOption;
		this.menuAction = menuAction;
		this.menuEntry = menuEntry;
	}

	public String getMenuOption()
	{
		return menuOption;
	}

	public MenuAction getMenuAction()
	{
		return menuAction;
	}

	public MenuEntry getMenuEntry()
	{
		return menuEntry;
	}
}
