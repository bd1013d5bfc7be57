// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.api;

public interface PlayerComposition
{
	/** An equipment id of at least this is an item id plus this offset; a smaller one is a body kit. */
	int ITEM_OFFSET = 2048;

	int[] getEquipmentIds();
}
