/*
 * Runnable that loads the top scores for one difficulty into a score canvas through
 * ScoreCanvas.loadTopScores, while holding its own lock.
 */
package app;

final class StoreRunnable implements Runnable
{
	private ScoreCanvas canvas;
	private final String difficulty;

	StoreRunnable(ScoreCanvas canvas,String difficulty)
	{
		this.canvas = canvas;
		this.difficulty = difficulty;
	}

	public final void run()
	{
		synchronized (this)
		{
			ScoreCanvas.loadTopScores(canvas,difficulty);
		}
	}
}
