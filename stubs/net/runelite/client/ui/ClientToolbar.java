// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.ui;

import java.util.LinkedHashSet;
import java.util.Set;
import javax.inject.Singleton;

@Singleton
public class ClientToolbar
{
	private final Set<NavigationButton> navigationButtons = new LinkedHashSet<>();

	/**
	 * Only stored here; nothing is displayed.
	 */
	public void addNavigation(NavigationButton button)
	{
		navigationButtons.add(button);
	}

	public void removeNavigation(NavigationButton button)
	{
		navigationButtons.remove(button);
	}

	public Set<NavigationButton> getNavigationButtons()
	{
		return navigationButtons;
	}
}
