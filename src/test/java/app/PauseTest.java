/*
 * Pauses the game by the right soft key, by a tap on the menu button, or by hiding it, then drives
 * the pause menu through pauseKeys. The tests cover Resume, the main-menu item that saves the game
 * for Continue, and the sound and vibration toggles, which the pause menu and the main menu's
 * options share.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest extends HostTest
{
	/** Keys for the pause menu, each after the paint that places its highlight. */
	private static void pauseKeys(GameState game, int... keys) throws Exception
	{
		// Everything runs on the host's event thread, and the first paint places the highlight
		// before any key arrives, as on the handset.
		ui(() -> {
			game.paint(screen().getGraphics());
			for (int key : keys)
			{
				game.keyPressed(key);
				game.paint(screen().getGraphics());
			}
		});
	}

	@Test
	public void rightSoftKeyPausesAndResumeReturnsToPlay() throws Exception
	{
		GameState game = newGame();
		ui(() -> {
			game.keyPressed(-7);
			game.keyReleased(-7);
		});
		assertEquals(state("stateMenu"), game.state);
		// The first down lands on Resume.
		pauseKeys(game, -2, -5);
		// Resume is proven by the host's timer moving the clock down by at least two.
		int clock = game.timeLeft;
		waitFor(() -> game.timeLeft < clock - 1);
		assertEquals(game.statePlaying, game.state);
	}

	@Test
	public void tapOnTheMenuButtonOrHidingTheGamePauses() throws Exception
	{
		GameState game = newGame();
		ui(() -> {
			// The menu button sits near the bottom right corner of the 240x320 screen.
			game.pointerPressed(215, 310);
			game.pointerReleased(215, 310);
		});
		assertEquals(state("stateMenu"), game.state);

		pauseKeys(game, -2, -5);
		assertEquals(game.statePlaying, game.state);
		// Showing another screen pauses the running game without any key.
		midlet.menu.showScreen(midlet.menu);
		waitFor(() -> game.state == state("stateMenu"));
	}

	@Test
	public void pauseMenuMainMenuSavesTheGameForContinue() throws Exception
	{
		// Held, so the host's timer cannot move the clock set here before it is saved.
		GameState game = heldNewGame();
		game.level = 3;
		game.score = 500;
		game.lives = 2;
		game.timeLeft = 40;
		game.keyPressed(-7);
		game.keyReleased(-7);
		// Up from the first item wraps to the last, the main menu.
		pauseKeys(game, -1, -1, -5);
		waitFor(() -> current() == midlet.menu);
		assertFalse(midlet.menu.continueDisabled);
		midlet.settings.load();
		assertEquals(3, HighScoreStore.savedLevel);
		assertEquals(500, HighScoreStore.savedScore);
		assertEquals(2, HighScoreStore.savedLives);
		assertEquals(40, HighScoreStore.savedTimeLeft);

		// With a saved game, Continue is item 0 of the top list.
		menuItem(0);
		waitFor(() -> current() == game);
		assertEquals(3, game.level);
		assertEquals(500, game.score);
		assertEquals(2, game.lives);
	}

	@Test
	public void soundAndVibrationTogglesShowTheNextActionInBothLists() throws Exception
	{
		GameState game = heldNewGame();
		MainCanvas menu = midlet.menu;
		assertTrue(MenuScreen.soundOn);
		assertTrue(MenuScreen.vibrationOn);
		game.keyPressed(-7);
		game.keyReleased(-7);
		// The first down lands on Resume and the second on sound, which is selected; one more down
		// reaches vibration, which is selected too.
		pauseKeys(game, -2, -2, -5, -2, -5);
		assertFalse(MenuScreen.soundOn);
		assertFalse(MenuScreen.vibrationOn);
		// Each toggle's image shows the action it would take next, so with sound off both lists
		// show the sound-on image.
		assertSame(ImageBank.soundOnImage, game.menu.buttonImages[1]);
		assertSame(ImageBank.soundOnImage, menu.optionImages[0]);
		assertSame(ImageBank.vibrationOnImage, game.menu.buttonImages[2]);
		assertSame(ImageBank.vibrationOnImage, menu.optionImages[1]);

		menu.showScreen(menu);
		// In the main menu's options the first two items are sound and vibration, both switched
		// back on here.
		menuItem(2);
		assertEquals(menu.subMenuMode, menu.state);
		menuKeys(-2, -5, -2, -5);
		assertTrue(MenuScreen.soundOn);
		assertTrue(MenuScreen.vibrationOn);
		assertSame(ImageBank.soundOffImage, game.menu.buttonImages[1]);
		assertSame(ImageBank.soundOffImage, menu.optionImages[0]);
		assertSame(ImageBank.vibrationOffImage, game.menu.buttonImages[2]);
		assertSame(ImageBank.vibrationOffImage, menu.optionImages[1]);
		// Back, the last item, returns to the top list.
		menuKeys(-2, -2, -2, -2, -5);
		assertEquals(0, menu.state);
	}
}
