/*
 * Timer task that advances the splash canvas one animation frame per run.
 */
package app;

import java.util.TimerTask;

final class AnimationTask extends TimerTask
{
	private SplashCanvas screen;
	
	public AnimationTask(SplashCanvas s)
	{
		screen = s;
	}

	public final void run()
	{
		screen.tick();
	}
}
