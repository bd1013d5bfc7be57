/*
 * Holds a name field and a range box above an HTML report. show resets the state on the Swing
 * thread and queues a lookup on the executor. The lookup fetches hiscores, records them in the
 * shared history and adds boss images to the snapshot. Back on the Swing thread, it stores the
 * result only if that snapshot is still the one shown. render turns the state, plus the history
 * comparison for the selected range, into the report.
 */
package com.example.essentialsplus.player;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.ui.PluginPanel;

/** The side panel: a name to look up, the range of changes to show, and the report of the player shown. */
@Singleton
public class PlayerEquipmentPanel extends PluginPanel
{
	private final PlayerEquipmentFeature feature;
	private final PlayerHiscoreHistory history;
	private final ScheduledExecutorService executor;
	/**
	 * Lists every Range, with the first one, LAST_VISIT, selected at the start.
	 */
	private final JComboBox<PlayerHiscoreHistory.Range> range = new JComboBox<>(PlayerHiscoreHistory.Range.values());
	private final JEditorPane report = new JEditorPane("text/html", "");

	// The player shown and its lookup; read and written on the Swing thread only.
	private PlayerEquipmentFeature.Snapshot snapshot;
	/**
	 * Null while loading, after a failure, or when the player is not listed.
	 */
	private HiscoreResult hiscores;
	private boolean loading;
	private boolean failed;
	/**
	 * Zero whenever there is no result.
	 */
	private long fetchedAt;

	@Inject
	public PlayerEquipmentPanel(PlayerEquipmentFeature feature, PlayerHiscoreHistory history,
		ScheduledExecutorService executor)
	{
		this.feature = feature;
		this.history = history;
		this.executor = executor;
		JTextField name = new JTextField();
		// Enter in the field sends a name-only target down the same show path as a clicked player.
		name.addActionListener(event -> show(feature.captureHiscoreTarget(name.getText())));
		// Changing the range only re-renders from the history; nothing is fetched again.
		range.addActionListener(event -> render());
		JPanel controls = new JPanel(new GridLayout(2, 1));
		controls.add(name);
		controls.add(range);
		report.setEditable(false);
		setLayout(new BorderLayout());
		add(controls, BorderLayout.NORTH);
		add(new JScrollPane(report), BorderLayout.CENTER);
	}

	/** Shows the player at once as loading, then again once the public hiscores are looked up in the background. */
	public void show(PlayerEquipmentFeature.Snapshot shown)
	{
		// show may be called from any thread, so the reset happens on the Swing thread, which
		// alone owns these fields.
		SwingUtilities.invokeLater(() ->
		{
			snapshot = shown;
			hiscores = null;
			loading = true;
			failed = false;
			fetchedAt = 0;
			render();
		});
		// The reset is queued before the lookup starts, so the update the lookup queues later
		// always runs after it.
		executor.execute(() -> lookup(shown));
	}

	private void lookup(PlayerEquipmentFeature.Snapshot shown)
	{
		// The time is taken before the fetch, so the recorded time marks when the request began.
		long time = System.currentTimeMillis();
		HiscoreResult result = null;
		boolean lookupFailed = false;
		try
		{
			// A null result means the player is not listed; only an IOException counts as a
			// failure.
			result = feature.lookupHiscores(shown.name);
		}
		catch (IOException e)
		{
			lookupFailed = true;
		}
		if (result != null)
		{
			// Only successful results go into the history, under the snapshot's name.
			history.record(shown.name, result, time);
			for (PlayerEquipmentFeature.BossKill kill : feature.getBossKills(result))
			{
				// Boss art is a blank placeholder.
				shown.images.put(PlayerEquipmentFeature.bossIcon(kill.skill),
					new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB));
			}
		}
		// These copies are effectively final so the lambda below can capture them.
		HiscoreResult found = result;
		boolean notLoaded = lookupFailed;
		SwingUtilities.invokeLater(() ->
		{
			// A newer show has replaced this snapshot, so this result is dropped; it still stays
			// in the history.
			if (snapshot != shown)
			{
				return;
			}
			hiscores = found;
			failed = notLoaded;
			loading = false;
			fetchedAt = found == null ? 0 : time;
			render();
		});
	}

	private void render()
	{
		// Before the first show there is nothing to draw, so a range change does nothing.
		if (snapshot == null)
		{
			return;
		}
		PlayerHiscoreHistory.Range selected = (PlayerHiscoreHistory.Range) range.getSelectedItem();
		// The comparison is only built once hiscores are present, from the shown name and the
		// selected range.
		PlayerHiscoreHistory.Comparison comparison = hiscores == null ? null : history.compare(snapshot.name, selected);
		// The pane takes the images of <img src> from this document property.
		Hashtable<URL, Image> images = new Hashtable<>();
		// Every key must parse as a URL; otherwise rendering stops with an IllegalStateException.
		for (Map.Entry<String, BufferedImage> image : snapshot.images.entrySet())
		{
			try
			{
				images.put(new URL(image.getKey()), image.getValue());
			}
			catch (MalformedURLException e)
			{
				throw new IllegalStateException(e);
			}
		}
		// Set before setText so the images are in place when the new markup is read.
		report.getDocument().putProperty("imageCache", images);
		// Only & and < are escaped in the name; the rest of the markup comes from the feature as
		// it is.
		report.setText("<html><body><h1>" + snapshot.name.replace("&", "&amp;").replace("<", "&lt;") + "</h1>"
			+ feature.render(snapshot, hiscores, loading, failed, fetchedAt, comparison, selected) + "</body></html>");
		// Scrolls the report back to the top after each render.
		report.setCaretPosition(0);
	}
}
