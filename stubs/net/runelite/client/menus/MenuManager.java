// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.menus;

import java.util.LinkedHashSet;
import java.util.Set;
import javax.inject.Singleton;

@Singleton
public class MenuManager
{
	private final Set<String> playerMenuItems = new LinkedHashSet<>();

	/**
	 * Only records text; no menu appears.
	 */
	public void addPlayerMenuItem(String menuText)
	{
		playerMenuItems.add(menuText);
	}

	public void removePlayerMenuItem(String menuText)
	{
		playerMenuItems.remove(menuText);
	}

	public Set<String> getPlayerMenuItems()
	{
		return playerMenuItems;
	}
}
