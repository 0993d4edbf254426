/*
 * Timer task that repaints the welcome screen each time it runs.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
	private WelcomeScreen canvas;

	public RepaintTask(WelcomeScreen c)
	{
		canvas = c;
	}

	public final void run()
	{
		canvas.repaint();
	}
}
