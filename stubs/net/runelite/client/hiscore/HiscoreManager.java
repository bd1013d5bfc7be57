// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.hiscore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

public class HiscoreManager
{
	private final Path folder;

	public HiscoreManager(Path folder)
	{
		this.folder = folder;
	}

	/** Null when the player is not listed on that endpoint. */
	public HiscoreResult lookup(String username, HiscoreEndpoint endpoint) throws IOException
	{
		// Reads a CSV file under the folder, where RuneLite's manager queries the online hiscores.
		Path file = folder.resolve(endpoint.name()).resolve(username + ".csv");
		if (!Files.exists(file))
		{
			return null;
		}
		Map<HiscoreSkill, Skill> skills = new EnumMap<>(HiscoreSkill.class);
		for (String line : Files.readAllLines(file))
		{
			if (line.trim().isEmpty())
			{
				continue;
			}
			try
			{
				String[] fields = line.split(",");
				long experience = fields.length > 2 ? Long.parseLong(fields[2].trim()) : -1;
				skills.put(HiscoreSkill.valueOf(fields[0].trim()), new Skill(Integer.parseInt(fields[1].trim()), experience));
			}
			catch (RuntimeException e)
			{
				throw new IOException("Malformed hiscore line in " + file + ": " + line, e);
			}
		}
		return new HiscoreResult(skills);
	}
}
