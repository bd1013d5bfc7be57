// Stand-in for the RuneLite client: only the members this project calls.
package net.runelite.client.ui;

import javax.swing.JPanel;

public abstract class PluginPanel extends JPanel
{
}
