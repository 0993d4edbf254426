package app;

import java.util.TimerTask;

import unnamed.AdLoader;

/**
 * Repaint the canvas and refresh the state of current canvas.
 */
final class AdRefreshTask extends TimerTask {
	private MainCanvas canvas;

	/**
	 * Constructor of class AdRefreshTask.
	 * 
	 * @param canvas
	 *            variable of type MainCanvas class.
	 */
	public AdRefreshTask(MainCanvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Checks the tickcount and the refreshInterval of ad and accordingly sets
	 * the refresh attribute of Ad.
	 */
	public final void run() {
		// Reads the field once, so the count, the reset and the repaint all use the same canvas.
		MainCanvas c = canvas;

		// One increment per timer run, so the refresh interval is measured in timer periods, not
		// milliseconds.
		c.tickCount++;
		// When the tick count reaches the ad refresh interval the refresh flag is set and
		// counting restarts.
		if (c.tickCount >= AdLoader.refreshInterval()) {
			AdLoader.setRefresh(true);
			c.tickCount = 0;
		}
		c.repaint();
		// Forces the repaint to complete on this timer thread before the next tick.
		c.serviceRepaints();
	}
}
