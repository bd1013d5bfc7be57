// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.plugins;

public abstract class Plugin
{
	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
