// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.util;

public final class Text
{
	private Text()
	{
	}

	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
