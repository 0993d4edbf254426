package app;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MyMidlet in MicroEmulator's headless host on the 240x320 device, as the host
 * starts it, and waits for the main menu. Surefire gives each test class a JVM of its own, so each
 * class starts one MIDlet with a fresh in-memory record store.
 */
abstract class HostTest
{
	static final String LARGE = "org/microemu/device/large/device.xml";

	static MyMidlet midlet;

	@BeforeClass
	public static void startMidlet() throws Exception
	{
		start(LARGE);
		waitFor(() -> midlet.display.getCurrent() == midlet.menu);
	}

	static void start(String device)
	{
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--device", device,
				"app.MyMidlet" });
		midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call())
		{
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static Image screen()
	{
		return Image.createImage(240, 320);
	}

	static int rgb(Image image, int x, int y)
	{
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0] & 0xffffff;
	}

	static Object get(Object owner, String name) throws Exception
	{
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void set(Object owner, String name, Object value) throws Exception
	{
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	static int state(String name) throws Exception
	{
		return (Integer) get(midlet.gameState, name);
	}

	/** From the main menu, as a player: down to New Game (Continue is skipped while disabled), select. */
	static GameState newGame() throws Exception
	{
		midlet.menu.keyPressed(-2);
		midlet.menu.paint(screen().getGraphics());
		midlet.menu.keyPressed(-5);
		waitFor(() -> midlet.display.getCurrent() == midlet.gameState);
		return midlet.gameState;
	}

	/**
	 * Hides the game, as another screen would, which stops its timer and pauses it; then takes it
	 * out of pause so that frame() drives it tick by tick.
	 */
	static GameState holdGame() throws Exception
	{
		GameState game = midlet.gameState;
		midlet.display.setCurrent(new Form("held"));
		waitFor(() -> get(game, "timer") == null);
		game.state = game.statePlaying;
		return game;
	}

	/** One timer tick and one paint, as the running game does. */
	static void frame(GameState game)
	{
		game.tick();
		game.paint(screen().getGraphics());
	}

	/** Plays until a left finger that can be hit is up; returns its hole. */
	static int leftFingerUp(GameState game) throws Exception
	{
		while (!((Sprite) get(game, "leftSprite")).isVisible() || (Integer) get(game, "leftFrame") < 2)
			frame(game);
		return (Integer) get(game, "leftCardIndex");
	}

	/** Swings at the left finger's hole with that hole's digit key. */
	static void hitLeftFinger(GameState game) throws Exception
	{
		game.keyPressed(49 + leftFingerUp(game));
		swingHome(game);
	}

	/** Plays the hammer's swing down and back up. */
	static void swingHome(GameState game) throws Exception
	{
		game.tick();
		frame(game);
		while ((Boolean) get(game, "dragEnded"))
			game.tick();
	}

	/** A new game, held as holdGame() leaves it; the first call starts it from the menu. */
	static GameState heldNewGame() throws Exception
	{
		if (midlet.display.getCurrent() != midlet.gameState)
			newGame();
		GameState game = holdGame();
		game.restartGame();
		return game;
	}
}
