// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.game;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.runelite.api.ItemComposition;

public class ItemManager
{
	private final Map<Integer, Item> items = new HashMap<>();

	public ItemManager(Path itemsCsv) throws IOException
	{
		for (String line : Files.readAllLines(itemsCsv))
		{
			String[] fields = line.split(",");
			if (fields.length == 4)
			{
				items.put(Integer.parseInt(fields[0].trim()), new Item(fields[1].trim(),
					Integer.parseInt(fields[2].trim()), Integer.parseInt(fields[3].trim())));
			}
		}
	}

	/** Null for an unknown id. */
	public ItemComposition getItemComposition(int itemId)
	{
		return items.get(itemId);
	}

	/** The data has no noted or placeholder ids, so every id is its own base item. */
	public int canonicalize(int itemId)
	{
		return itemId;
	}

	public int getItemPrice(int itemId)
	{
		Item item = items.get(itemId);
		return item == null ? 0 : item.gePrice;
	}

	/** A blank placeholder image. */
	public BufferedImage getImage(int itemId)
	{
		return new BufferedImage(36, 32, BufferedImage.TYPE_INT_ARGB);
	}

	private static final class Item implements ItemComposition
	{
		private final String name;
		private final int gePrice;
		private final int haPrice;

		private Item(String name, int gePrice, int haPrice)
		{
			this.name = name;
			this.gePrice = gePrice;
			this.haPrice = haPrice;
		}

		@Override
		public String getName()
		{
			return name;
		}

		@Override
		public int getHaPrice()
		{
			return haPrice;
		}
	}
}
