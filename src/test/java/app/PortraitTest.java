package app;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 15: on a 176x220 handset (the host's default device) every canvas shows the notice. */
public class PortraitTest extends HostTest
{
	@BeforeClass
	public static void startMidlet() throws Exception
	{
		// This device is 176x220, so both sides differ from 240x320 and the notice shows.
		start("org/microemu/device/default/device.xml");
		// Waits on the welcome screen, since on this device it never opens the menu by itself.
		waitFor(() -> current() instanceof WelcomeScreen);
	}

	interface Painter
	{
		void paint(Graphics g);
	}

	/** The notice is white text on black: every pixel grey, some of them bright. */
	private static void assertNotice(Canvas canvas, Painter painter)
	{
		Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
		painter.paint(image.getGraphics());
		boolean text = false;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
			{
				int c = rgb(image, x, y);
				int r = c >> 16, g = (c >> 8) & 0xff, b = c & 0xff;
				// A red, green or blue channel that differs from the others means something other
				// than the notice was drawn.
				assertTrue(canvas + " draws colour at " + x + "," + y, r == g && g == b);
				text |= r > 128;
			}
		assertTrue(canvas + " draws no text", text);
	}

	@Test
	public void everyCanvasShowsTheLandscapeNotice() throws Exception
	{
		WelcomeScreen welcome = (WelcomeScreen) current();
		assertNotice(welcome, welcome::paint);
		// A key leaves the welcome screen for the menu.
		ui(() -> welcome.keyPressed(-5));
		waitFor(() -> current() == midlet.menu);
		assertNotice(midlet.menu, midlet.menu::paint);
		// Painted without being shown, so the notice does not depend on the screen being current.
		assertNotice(midlet.gameState, midlet.gameState::paint);
		HelpCanvas help = (HelpCanvas) get(midlet.menu, "helpScreen");
		assertNotice(help, help::paint);
		assertNotice(midlet.menu.scoreScreen, midlet.menu.scoreScreen::paint);
		SplashCanvas splash = (SplashCanvas) get(midlet.gameState, "nextLevelScreen");
		assertNotice(splash, splash::paint);
	}
}
