/*
 * Runnable that passes one score, with its mode and player name, to ScoreCanvas.postScore for the
 * canvas given when it was built.
 */
package app;

final class GlobalSubmitTask implements Runnable
{
	private ScoreCanvas canvas;
	private final String mode;
	private final String name;
	private final int score;

	GlobalSubmitTask(ScoreCanvas canvas, String mode, String name, int score)
	{
		this.canvas = canvas;
		this.mode = mode;
		this.name = name;
		this.score = score;
	}

	public final void run()
	{
		ScoreCanvas.postScore(canvas, mode, name, score);
	}
}
