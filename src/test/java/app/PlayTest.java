/*
 * Plays the game on the host: starting from the menu, hitting fingers by digit key and by tap, and
 * the HUD drawn from digit images. It also covers combo bonuses, smiling fingers with their
 * penalty and vibration, the life lost to an unhit finger, and the sound files. Most tests take a
 * held game, step it with frame() and read private fields by reflection.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

public class PlayTest extends HostTest
{
	@Test
	public void newGameIsPlayedByDigitKeyAndByTouch() throws Exception
	{
		GameState game = midlet.gameState;
		// New Game, checked before the host paints the game.
		ui(() -> {
			midlet.menu.keyPressed(-2);
			midlet.menu.paint(screen().getGraphics());
			midlet.menu.keyPressed(-5);
			// Level, lives and score are already set as soon as New Game is selected.
			assertEquals(1, game.level);
			assertEquals(3, game.lives);
			assertEquals(0, game.score);
		});
		waitFor(() -> current() == game);
		// The host's timer runs the clock.
		waitFor(() -> game.timeLeft < 61);

		heldNewGame();
		hitLeftFinger(game);
		// One plain finger hit scores 50.
		assertEquals(50, game.score);

		// A tap in the middle of the next finger's hole swings the hammer there; no smiling
		// fingers on that side this round.
		((Vector) get(game, "oddValues")).removeAllElements();
		int hole = leftFingerUp(game);
		// Holes lie 3 to a row, with column hole % 3 and row hole / 3, spaced 60 px across from x
		// 20 and 70 px down from y 150; the +25 and +10 aim inside the hole, so hole 4 is tapped
		// at (105, 230).
		game.pointerPressed(20 + 60 * (hole % 3) + 25, 150 + 70 * (hole / 3) + 10);
		// The release point does not matter here, since the press alone aims the swing.
		game.pointerReleased(0, 0);
		swingHome(game);
		// A second hit brings the total to 100.
		assertEquals(100, game.score);
	}

	@Test
	public void hudShowsTimeLivesScoreAndLevel() throws Exception
	{
		GameState game = heldNewGame();
		game.score = 350;
		Image image = screen();
		game.paint(image.getGraphics());
		// The first paint takes the clock from 61 to 60.
		assertEquals(rgb(ImageBank.timeDigitImages[6], 0, 0), rgb(image, 25, 30));
		assertEquals(rgb(ImageBank.timeDigitImages[0], 0, 0), rgb(image, 37, 30));
		assertEquals(rgb(ImageBank.timeDigitImages[3], 0, 0), rgb(image, 55, 60));
		assertEquals(rgb(ImageBank.lifeIcon, 0, 0), rgb(image, 25, 60));
		assertEquals(rgb(ImageBank.timeDigitImages[1], 0, 0), rgb(image, 155, 60));

		// A key's repaint before the next tick moves neither the clock nor the finger.
		Object finger = get(game, "leftFrame");
		game.keyPressed(-1);
		game.paint(screen().getGraphics());
		assertEquals(60, game.timeLeft);
		assertEquals(finger, get(game, "leftFrame"));
	}

	@Test
	public void fifthAndTenthHitsInARowAddTheComboBonus() throws Exception
	{
		GameState game = heldNewGame();
		set(game, "hitStreak", 4);
		// A streak of 4 makes this the fifth hit in a row, worth 50 plus a 100 bonus.
		hitLeftFinger(game);
		assertEquals(50 + 100, game.score);
		assertFalse((Boolean) get(game, "bonusDone"));

		game = heldNewGame();
		set(game, "hitStreak", 9);
		// The tenth hit in a row brings a 200 bonus instead.
		hitLeftFinger(game);
		assertEquals(50 + 200, game.score);
		// The combo image rises to the top, then the streak starts over.
		for (int i = 0; i < 60 && !(Boolean) get(game, "bonusDone"); i++)
			game.paint(screen().getGraphics());
		assertEquals(0, get(game, "hitStreak"));
	}

	/** A held new game whose first left finger is a smiling one: its step is a special step. */
	private static GameState smilingFirst() throws Exception
	{
		GameState game = heldNewGame();
		Vector odd = (Vector) get(game, "oddValues");
		odd.removeAllElements();
		odd.addElement("1");
		return game;
	}

	@Test
	public void smilingFingerCostsTwoHundredFlooredAtZeroAndVibratesWhenOn() throws Exception
	{
		final List<Integer> vibrations = new ArrayList<Integer>();
		final Device device = DeviceFactory.getDevice();
		// The device is wrapped in a proxy that records each vibrate duration and passes every
		// call on to the real device.
		DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
				new Class[] { Device.class }, (proxy, method, args) -> {
					if (method.getName().equals("vibrate"))
						vibrations.add((Integer) args[0]);
					return method.invoke(device, args);
				}));
		try
		{
			GameState game = smilingFirst();
			game.score = 150;
			set(game, "hitStreak", 3);
			hitLeftFinger(game);
			// leftSprite being the special sprite shows that the finger hit was the smiling one.
			assertSame(get(game, "leftSpecialSprite"), get(game, "leftSprite"));
			// 150 minus 200 would be -50, so the score stops at 0, and the streak of 3 is lost.
			assertEquals(0, game.score);
			assertEquals(0, get(game, "hitStreak"));
			// A single vibration of 500 was asked for.
			assertEquals(Arrays.asList(500), vibrations);

			MenuScreen.vibrationOn = false;
			game = smilingFirst();
			game.score = 500;
			hitLeftFinger(game);
			// With vibration off the penalty still applies, taking 500 to 300, but no new
			// vibration is recorded.
			assertEquals(300, game.score);
			assertEquals(1, vibrations.size());
		}
		finally
		{
			// Both are restored so that later tests start with vibration on and the real device.
			MenuScreen.vibrationOn = true;
			DeviceFactory.setDevice(device);
		}
	}

	@Test
	public void evilFingerThatSinksUnhitCostsALife() throws Exception
	{
		GameState game = heldNewGame();
		set(game, "hitStreak", 3);
		set(game, "leftHit", false);
		// The finger is left to sink; up to 500 frames are played until a life goes, and the
		// streak of 3 is reset with it.
		for (int i = 0; i < 500 && game.lives == 3; i++)
			frame(game);
		assertEquals(2, game.lives);
		assertEquals(0, get(game, "hitStreak"));
	}

	@Test
	public void soundCuesShipWithTheSuite()
	{
		// Absolute paths, so each file is looked up from the root of the class path.
		String[] cues = { "/sounds/mukka.wav", "/sounds/Wrong Hit.wav", "/sounds/gamweover.wav",
				"/sounds/Level_Complete.mp3" };
		for (int i = 0; i < cues.length; i++)
			assertNotNull(cues[i], SoundPlayer.class.getResourceAsStream(cues[i]));
	}
}
