// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.api;

public interface MenuEntry
{
	Player getPlayer();
}
