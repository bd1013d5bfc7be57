// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.game;

import java.awt.image.BufferedImage;
import net.runelite.api.Skill;

public class SkillIconManager
{
	/** A blank placeholder image. */
	public BufferedImage getSkillImage(Skill skill, boolean small)
	{
		int size = small ? 17 : 25;
		return new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
	}
}
