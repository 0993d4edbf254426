package app;

import java.util.TimerTask;

/**
 * Timer task that just repaints the welcome screen.
 */
final class RepaintTask extends TimerTask
{
	private WelcomeScreen Canvas;

	public RepaintTask(WelcomeScreen c)
	{
		Canvas = c;
	}

	public final void run()
	{
		Canvas.repaint();
	}
}
