package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import scores.ScoreServer;

/**
 * Submitting scores and the high-score tables, with the score server stand-in on this machine.
 * The game's URL stays as written: the JVM's HTTP proxy setting points at the stand-in.
 */
public class ScoresTest extends HostTest
{
	private static ScoreServer server;
	private static int port;

	@BeforeClass
	public static void startScoreServer() throws Exception
	{
		port = freePort();
		server = new ScoreServer();
		server.start(port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@AfterClass
	public static void stopScoreServer()
	{
		server.stop();
	}

	/**
	 * Port 0 lets the OS pick an unused port. The socket is closed so the server can bind that
	 * port, or so that nothing listens on it.
	 */
	private static int freePort() throws Exception
	{
		ServerSocket socket = new ServerSocket(0);
		int free = socket.getLocalPort();
		socket.close();
		return free;
	}

	private static ScoreCanvas scores()
	{
		return midlet.menu.scoreScreen;
	}

	private static void scoreKeys(int... keys) throws Exception
	{
		ui(() -> {
			for (int key : keys)
			{
				scores().keyPressed(key);
				// Each key is followed by a paint, so every press acts on the screen as drawn
				// after the one before.
				scores().paint(screen().getGraphics());
			}
		});
	}

	/** The alert's text; an alert with a timeout is left to time out, as a player waits. */
	private static String alertText() throws Exception
	{
		waitFor(() -> current() instanceof Alert);
		Alert alert = (Alert) current();
		if (alert.getTimeout() != Alert.FOREVER)
			waitFor(() -> current() != alert);
		return alert.getString();
	}

	/** Game over with the score, then Submit: the submit screen opens with the name box empty. */
	private static void submitScreen(int score) throws Exception
	{
		GameState game = heldNewGame();
		game.score = score;
		// No lives left, so the next frame ends the game. Then down (-2) and select (-5) choose
		// Submit.
		game.lives = 0;
		frame(game);
		game.keyPressed(-2);
		game.keyPressed(-5);
		waitFor(() -> current() == scores());
		assertEquals(0, scores().screenState);
	}

	/** Down to the name box, select, type the name, Save. */
	private static Displayable enterName(String name) throws Exception
	{
		scoreKeys(-2, -5);
		waitFor(() -> current() instanceof Form);
		scores().nameField.setString(name);
		Form form = (Form) current();
		// Save is fired directly on the form, with the command held in the field saveCommand.
		ui(() -> scores().commandAction((Command) get(scores(), "saveCommand"), form));
		return current();
	}

	/** Options > the high-score item: the local table. */
	private static void openTable() throws Exception
	{
		mainMenu();
		menuItem(2);
		menuKeys(-2, -2, -2, -5);
		waitFor(() -> current() == scores());
		assertEquals(1, scores().screenState);
	}

	private static String[] shown(String field) throws Exception
	{
		return (String[]) get(scores(), field);
	}

	@Test
	public void localAndBothSubmitsFillTheLocalTableHighestFirst() throws Exception
	{
		submitScreen(300);
		assertEquals(scores(), enterName("Ann"));
		assertEquals("Ann", scores().playerName);
		// Down from the top: the name box, Local, Global, Both.
		scoreKeys(-2, -2, -5);
		assertEquals("Submitted successfully", alertText());

		submitScreen(450);
		enterName("Bob");
		// Four downs land on Both, past the name box, Local and Global.
		scoreKeys(-2, -2, -2, -2, -5);
		assertEquals("Submitted successfully", alertText());

		openTable();
		assertHighestFirst();
		List<String> local = Arrays.asList(shown("names"));
		assertTrue(local.indexOf("Bob") >= 0);
		assertTrue(local.indexOf("Bob") < local.indexOf("Ann"));
		// Global lists what the Both submit sent to the server, but not the Local one.
		scoreKeys(54);
		// The global table is fetched in the background. Its rows are only complete once loading
		// is false.
		waitFor(() -> !(Boolean) get(scores(), "loading"));
		assertHighestFirst();
		List<String> global = Arrays.asList(shown("names"));
		assertTrue(global.contains("Bob"));
		assertFalse(global.contains("Ann"));
	}

	private static void assertHighestFirst() throws Exception
	{
		String[] shown = shown("scores");
		// Starts at 1, so an empty or one-row table passes.
		for (int i = 1; i < shown.length; i++)
			assertTrue(Integer.parseInt(shown[i - 1]) >= Integer.parseInt(shown[i]));
	}

	@Test
	public void globalSubmitReachesTheServerAndTheGlobalTabListsIt() throws Exception
	{
		submitScreen(700);
		enterName("Cy");
		scoreKeys(-2, -2, -2, -5);
		assertEquals("Submitted successfully", alertText());

		openTable();
		// A tap on the Global tab fetches the server's top ten; left goes back to the local table.
		ui(() -> {
			// The paint between press and release lets the tap complete as on a device.
			scores().pointerPressed(200, 55);
			scores().paint(screen().getGraphics());
			scores().pointerReleased(200, 55);
		});
		waitFor(() -> !(Boolean) get(scores(), "loading"));
		// The server keeps scores for the whole class, so 700 must stay above every other test's
		// global submit (Bob's 450).
		assertEquals("Cy", shown("names")[0]);
		assertEquals("700", shown("scores")[0]);
		// Left (-3) goes back to the local table. Its row count must match the stored table.
		scoreKeys(-3);
		ScoreStore local = new ScoreStore();
		local.load();
		assertEquals(local.names.length, shown("names").length);

		// Back by the right soft key, then by a tap on the back button.
		ui(() -> {
			// -7 is the right soft key.
			scores().keyPressed(-7);
			scores().keyReleased(-7);
		});
		waitFor(() -> current() == midlet.menu);
		openTable();
		ui(() -> {
			// The back button is at the bottom right of the 240 × 320 screen.
			scores().pointerPressed(230, 310);
			scores().paint(screen().getGraphics());
			scores().pointerReleased(230, 310);
		});
		waitFor(() -> current() == midlet.menu);
	}

	@Test
	public void missingNamesAndAFailedConnectionAreReported() throws Exception
	{
		submitScreen(200);
		scoreKeys(-2, -5);
		waitFor(() -> current() instanceof Form);
		// A name of blanks only counts as missing.
		scores().nameField.setString("  ");
		Displayable form = current();
		ui(() -> scores().commandAction((Command) get(scores(), "saveCommand"), form));
		assertEquals("Please Enter Name", alertText());

		midlet.menu.showScreen(scores());
		waitFor(() -> current() == scores());
		// Submitting with no saved name gives a second alert, with different capitals.
		scoreKeys(-2, -2, -5);
		assertEquals("Please enter name", alertText());

		waitFor(() -> current() == scores());
		enterName("Dee");
		// A fresh port that nothing listens on, so every connection fails until the finally block
		// restores the port.
		System.setProperty("http.proxyPort", String.valueOf(freePort()));
		try
		{
			scoreKeys(-2, -2, -2, -5);
			assertEquals("Connection Error", alertText());
			// A tap on a blank spot, then one on Global, sends again: neither the name box passed
			// on the way down nor the first release leaves the name form armed.
			waitFor(() -> current() == scores());
			ui(() -> {
				for (int y : new int[] { 245, 187 })
				{
					scores().pointerPressed(120, y);
					scores().paint(screen().getGraphics());
					scores().pointerReleased(120, y);
				}
			});
			assertEquals("Connection Error", alertText());
			openTable();
			scoreKeys(54);
			assertEquals("Connection Error", alertText());
		}
		finally
		{
			System.setProperty("http.proxyPort", String.valueOf(port));
		}

		// Cancel on the name form leaves for the menu.
		submitScreen(100);
		scoreKeys(-2, -5);
		waitFor(() -> current() instanceof Form);
		Displayable nameForm = current();
		ui(() -> scores().commandAction((Command) get(scores(), "cancelCommand"), nameForm));
		waitFor(() -> current() == midlet.menu);
	}

	@Test
	public void resetScoreAsksThenEmptiesTheLocalTable() throws Exception
	{
		submitScreen(150);
		enterName("Eve");
		scoreKeys(-2, -2, -5);
		alertText();
		submitScreen(900);
		enterName("Finn");
		scoreKeys(-2, -2, -5);
		alertText();
		mainMenu();
		menuItem(2);
		// Reset Score, the fourth item: the confirmation comes up; No returns to the options.
		menuKeys(-2, -2, -2, -2, -5);
		assertEquals("Do you want to reset the score?", alertText());
		Displayable ask = current();
		ui(() -> midlet.menu.commandAction((Command) get(midlet.menu, "noCommand"), ask));
		waitFor(() -> current() == midlet.menu);
		// No returns to the options submenu, not the top menu.
		assertEquals(midlet.menu.subMenuMode, midlet.menu.state);

		menuKeys(-2, -2, -2, -2, -5);
		assertEquals("Do you want to reset the score?", alertText());
		ui(() -> midlet.menu.commandAction((Command) get(midlet.menu, "yesCommand"), ask));
		assertEquals("Score Resets Successfully", alertText());
		ScoreStore store = new ScoreStore();
		store.load();
		// Yes empties the stored table as well as the shown one.
		assertEquals(0, store.names.length);
		openTable();
		assertEquals(0, shown("names").length);
	}
}
