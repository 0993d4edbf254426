/*
 * Covers the end of a level and the game-over screen, using keys, taps and frames on a held game.
 * It checks the move to the next level, saving for Continue, clearing the saved game on game over,
 * Replay and Submit, how the selection wraps, and difficulty per level. Each test starts from
 * heldNewGame, so frame() alone moves time on.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class LevelTest extends HostTest
{
	/** A held game whose clock runs out on the next frame. */
	private static GameState lastSecond() throws Exception
	{
		GameState game = heldNewGame();
		game.score = 400;
		// With a second left on the clock and tickCount at 19, the next frame's tick takes that
		// second, so the game reaches the level end holding 400 points.
		game.timeLeft = 1;
		game.tickCount = 19;
		frame(game);
		return game;
	}

	@Test
	public void levelEndNextStartsAFasterLevelWithAFullClock() throws Exception
	{
		GameState game = lastSecond();
		assertEquals(state("stateLevelEnd"), game.state);

		// From no selection, the first down picks button 0 and the second picks button 1, which
		// starts the next level with the score carried over.
		game.keyPressed(-2);
		game.keyPressed(-2);
		game.keyPressed(-5);
		assertEquals(game.statePlaying, game.state);
		assertEquals(2, game.level);
		assertEquals(400, game.score);
		// randomValues holds one entry for each smiling finger in a round: 3 at level 2, as the
		// table in the last test shows.
		assertEquals(3, ((Vector) get(game, "randomValues")).size());
		// The first paint of a level takes the clock from its full 61 to 60.
		game.paint(screen().getGraphics());
		assertEquals(60, game.timeLeft);
		// Forty frames later the level is still in play, so the faster level did not end at once.
		for (int i = 0; i < 40; i++)
			frame(game);
		assertEquals(game.statePlaying, game.state);
	}

	@Test
	public void levelEndMenuSavesTheGameAndContinueResumesIt() throws Exception
	{
		GameState game = lastSecond();
		// Two lives, so Continue can be seen to restore them rather than a fresh 3.
		game.lives = 2;
		// A single down picks button 0, which goes to the menu and saves the game.
		game.keyPressed(-2);
		game.keyPressed(-5);
		waitFor(() -> current() == midlet.menu);
		assertFalse(midlet.menu.continueDisabled);
		midlet.settings.load();
		// The saved clock is the full 61 of a new level, not the 0 that the old level ended on.
		assertEquals(61, HighScoreStore.savedTimeLeft);

		// Continue is now the first item down: up from it wraps to Exit, down comes back to it.
		// It resumes the next level with a full clock.
		menuKeys(-2, -1);
		assertEquals(4, focus("topFocus"));
		menuKeys(-2, -5);
		waitFor(() -> current() == game);
		assertEquals(2, game.level);
		assertEquals(400, game.score);
		assertEquals(2, game.lives);
		// Only a lower bound, since the host's timer has been running the clock ever since the
		// game was shown again.
		assertTrue(game.timeLeft > 58);
		assertEquals(game.statePlaying, game.state);
	}

	@Test
	public void gameOverMenuReturnsToTheMenuWithTheSavedGameCleared() throws Exception
	{
		GameState game = heldNewGame();
		// A saved game and an enabled Continue are set up first, so that game over can be seen to
		// clear both.
		midlet.settings.saveProgress(4, 900, 1, 30);
		midlet.menu.continueDisabled = false;
		// With no lives left, the next frame moves to game over.
		game.lives = 0;
		frame(game);
		assertEquals(state("stateGameOver"), game.state);

		// Up from no selection lands on the last button, Menu.
		game.keyPressed(-1);
		game.keyPressed(-5);
		waitFor(() -> current() == midlet.menu);
		assertTrue(midlet.menu.continueDisabled);
		midlet.settings.load();
		// load() leaves all four saved fields at 0 when no record is stored.
		assertEquals(0, HighScoreStore.savedLevel);
		// With Continue disabled the first item down is New Game.
		menuKeys(-2);
		assertEquals(1, focus("topFocus"));
	}

	@Test
	public void gameOverReplayByTouchStartsANewGame() throws Exception
	{
		GameState game = heldNewGame();
		game.level = 3;
		game.score = 700;
		game.lives = 0;
		frame(game);
		// Replay is the left button of the second row.
		game.pointerPressed(55, 165);
		game.paint(screen().getGraphics());
		game.pointerReleased(55, 165);
		// Replay starts over at level 1 with 0 points and 3 lives, whatever the ended game had.
		assertEquals(game.statePlaying, game.state);
		assertEquals(1, game.level);
		assertEquals(0, game.score);
		assertEquals(3, game.lives);
	}

	@Test
	public void gameOverSubmitOpensTheSubmitScreenUnlessTheScoreIsZero() throws Exception
	{
		GameState game = heldNewGame();
		game.lives = 0;
		frame(game);
		// One down picks button 0, Submit; with 0 points it brings up an alert instead of the
		// submit screen.
		game.keyPressed(-2);
		game.keyPressed(-5);
		waitFor(() -> current() instanceof Alert);
		assertEquals("Zero score can't be submitted.", ((Alert) midlet.display.getCurrent()).getString());

		game = heldNewGame();
		game.score = 250;
		game.lives = 0;
		frame(game);
		game.keyPressed(-2);
		game.keyPressed(-5);
		waitFor(() -> current() == midlet.menu.scoreScreen);
		// Screen state 0 is the submit form, and the score to send is kept in
		// ImageBank.scoreToSubmit.
		assertEquals(0, midlet.menu.scoreScreen.screenState);
		assertEquals(250, ImageBank.scoreToSubmit);
	}

	@Test
	public void endScreenSelectionWrapsAround() throws Exception
	{
		GameState game = lastSecond();
		// The level end has two buttons, so from no selection down goes 0, then 1, then wraps to
		// 0.
		int[] levelEnd = { 0, 1, 0 };
		for (int i = 0; i < levelEnd.length; i++)
		{
			game.keyPressed(-2);
			assertEquals(levelEnd[i], get(game, "selectedIndex"));
		}
		// Up twice from 0 wraps to 1 and then returns to 0.
		game.keyPressed(-1);
		game.keyPressed(-1);
		assertEquals(0, get(game, "selectedIndex"));

		// Back to play, so that a frame with no lives reaches game over.
		game.state = game.statePlaying;
		game.lives = 0;
		frame(game);
		// Game over has three buttons: digit 8 moves down like the down key, and digit 2 moves up,
		// wrapping from 0 to 2.
		int[] gameOver = { 0, 1, 2, 0 };
		for (int i = 0; i < gameOver.length; i++)
		{
			game.keyPressed(GameState.KEY_NUM8);
			assertEquals(gameOver[i], get(game, "selectedIndex"));
		}
		game.keyPressed(GameState.KEY_NUM2);
		assertEquals(2, get(game, "selectedIndex"));
	}

	@Test
	public void higherLevelsAreFasterWithMoreSmilingFingers() throws Exception
	{
		GameState game = heldNewGame();
		// level, ticks per frame, smiling fingers per round; past level 8 nothing changes.
		int[][] levels = { { 1, 5, 2 }, { 2, 5, 3 }, { 3, 4, 5 }, { 4, 3, 5 }, { 6, 2, 5 }, { 8, 1, 5 }, { 12, 1, 5 } };
		for (int i = 0; i < levels.length; i++)
		{
			game.level = levels[i][0];
			// resetGame sets animDelay and the number of smiling fingers from the current level.
			game.resetGame();
			assertEquals(levels[i][1], get(game, "animDelay"));
			assertEquals(levels[i][2], ((Vector) get(game, "randomValues")).size());
		}
	}
}
