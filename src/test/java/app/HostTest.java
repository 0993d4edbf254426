package app;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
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
	/**
	 * Device descriptor on the classpath for the 240x320 screen the game lays out for.
	 */
	static final String LARGE = "org/microemu/device/large/device.xml";

	static MyMidlet midlet;

	interface Action
	{
		void run() throws Exception;
	}

	@BeforeClass
	public static void startMidlet() throws Exception
	{
		start(LARGE);
		// Waits past the welcome screen, which opens the menu on its 20th repaint.
		waitFor(() -> midlet.display.getCurrent() == midlet.menu);
	}

	static void start(String device)
	{
		// "memory" gives each JVM an empty record store; the system class loader lets tests see
		// the MIDlet's own static fields.
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--device", device,
				"app.MyMidlet" });
		midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// Polls every 20 ms for up to 10 seconds, then fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call())
		{
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Runs the action on the host's event thread, after the events already queued (show and hide
	 * notices, paints), as the host delivers keys and taps.
	 */
	static void ui(Action action) throws Exception
	{
		// The lambda cannot assign a local, so the failure comes back through this array.
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		midlet.display.callSerially(() -> {
			try
			{
				action.run();
			}
			catch (Throwable t)
			{
				failure[0] = t;
			}
			done.countDown();
		});
		assertTrue("event thread stuck", done.await(10, TimeUnit.SECONDS));
		// Errors, assertion failures among them, are rethrown as they are, keeping the original
		// message.
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw (Exception) failure[0];
	}

	/** The current screen once the host has shown it. */
	static Displayable current() throws Exception
	{
		// An empty event-thread call returns only after earlier queued events, a setCurrent among
		// them, have run.
		ui(() -> {});
		return midlet.display.getCurrent();
	}

	static Image screen()
	{
		// A fresh mutable image the size of the device screen to paint into.
		return Image.createImage(240, 320);
	}

	static int rgb(Image image, int x, int y)
	{
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		// Masks off alpha, so colours compare as 0xRRGGBB.
		return pixel[0] & 0xffffff;
	}

	static Object get(Object owner, String name) throws Exception
	{
		// getDeclaredField sees only the runtime class's own fields, not inherited ones.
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

	/** Main menu keys, each followed by the paint that moves the focus, as on the handset. */
	static void menuKeys(int... keys) throws Exception
	{
		ui(() -> {
			// Key codes used here: -1 up, -2 down, -5 select, -7 right soft key.
			for (int key : keys)
			{
				midlet.menu.keyPressed(key);
				midlet.menu.paint(screen().getGraphics());
			}
		});
	}

	/**
	 * The menu's focus field, read on the host's event thread: the host's own paints run there
	 * after the keys and rebuild the focus from -1.
	 */
	static int focus(String name) throws Exception
	{
		int[] value = new int[1];
		ui(() -> value[0] = (Integer) get(midlet.menu, name));
		return value[0];
	}

	/** Main menu: down until the top-list item at the index has the focus, then select. */
	static void menuItem(int index) throws Exception
	{
		// At most 10 steps, so an index never reached ends in a select on whatever has focus, not
		// an endless loop.
		for (int i = 0; i < 10 && focus("topFocus") != index; i++)
			menuKeys(-2);
		menuKeys(-5);
	}

	/** Shows the main menu's top list: from the options list, its last item, Back. */
	static void mainMenu() throws Exception
	{
		MainCanvas menu = midlet.menu;
		if (current() != menu)
			menu.showScreen(menu);
		waitFor(() -> current() == menu);
		// Option index 5 is Back, the last item of the options list.
		for (int i = 0; i < 10 && menu.state == menu.subMenuMode && focus("optionFocus") != 5; i++)
			menuKeys(-2);
		if (menu.state == menu.subMenuMode)
			menuKeys(-5);
	}

	/** From the main menu, as a player: down to New Game, select. */
	static GameState newGame() throws Exception
	{
		mainMenu();
		menuItem(1);
		waitFor(() -> current() == midlet.gameState);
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
		// The timer field turns null once the hide has taken effect on the host.
		waitFor(() -> get(game, "timer") == null);
		// Set directly; with no timer running, only frame() moves the game on.
		game.state = game.statePlaying;
		return game;
	}

	/**
	 * A new game, held as holdGame() leaves it; the first call starts it from the menu. A new game
	 * keeps the finger sprites and the hammer as the last game left them: here the fingers are
	 * shown and unhit again, and the hammer is raised as after a swing (before the first swing it
	 * rests at the top-left corner, its hit strip over the left hole of the middle row).
	 */
	static GameState heldNewGame() throws Exception
	{
		if (current() != midlet.gameState)
			newGame();
		GameState game = holdGame();
		game.restartGame();
		((Sprite) get(game, "leftPlainSprite")).setVisible(true);
		((Sprite) get(game, "leftSpecialSprite")).setVisible(true);
		set(game, "leftHit", false);
		((Sprite) get(game, "hammerSprite")).setPosition(0, -220);
		set(game, "swingEnded", false);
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
		return (Integer) get(game, "leftHoleIndex");
	}

	/** Swings at the left finger's hole with that hole's digit key. */
	static void hitLeftFinger(GameState game) throws Exception
	{
		// Digit keys 1 to 9 map to holes 0 to 8, left to right, top to bottom: hole 4 is KEY_NUM5.
		game.keyPressed(GameState.KEY_NUM1 + leftFingerUp(game));
		swingHome(game);
	}

	/** Plays the hammer's swing down and back up. */
	static void swingHome(GameState game) throws Exception
	{
		// The extra tick starts the swing; frames then run until swingEnded turns false.
		game.tick();
		frame(game);
		while ((Boolean) get(game, "swingEnded"))
			frame(game);
	}
}
