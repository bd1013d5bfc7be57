// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.ui;

import java.awt.image.BufferedImage;

public final class NavigationButton
{
	private final String tooltip;
	private final PluginPanel panel;

	private NavigationButton(String tooltip, PluginPanel panel)
	{
		this.tooltip = tooltip;
		this.panel = panel;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public PluginPanel getPanel()
	{
		return panel;
	}

	public static final class Builder
	{
		private String tooltip;
		private PluginPanel panel;

		public Builder tooltip(String tooltip)
		{
			this.tooltip = tooltip;
			return this;
		}

		/** The stand-in has no side bar to show the icon in. */
		public Builder icon(BufferedImage icon)
		{
			return this;
		}

		public Builder panel(PluginPanel panel)
		{
			this.panel = panel;
			return this;
		}

		public NavigationButton build()
		{
			return new NavigationButton(tooltip, panel);
		}
	}
}
