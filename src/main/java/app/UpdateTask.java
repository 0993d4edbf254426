/*
 * Timer task that advances the game state one step per run.
 */
package app;

import java.util.TimerTask;

final class UpdateTask extends TimerTask
{
	private GameState game;

	public UpdateTask(GameState g)
	{
		game = g;
	}

	public final void run()
	{
		game.tick();
	}
}
