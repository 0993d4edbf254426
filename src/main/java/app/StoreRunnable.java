package app;

final class StoreRunnable implements Runnable
{
	private ScoreCanvas logic;
	private final String saveName;

	StoreRunnable(ScoreCanvas logic,String saveName)
	{
		this.logic = logic;
		this.saveName = saveName;
	}

	public final void run()
	{
		// Locks only this instance, so separate runnables do not serialize with one another.
		synchronized (this)
		{
			ScoreCanvas.loadTopScores(logic,saveName);
		}
	}
}
