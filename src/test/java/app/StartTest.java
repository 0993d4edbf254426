package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest extends HostTest
{
	@Test
	public void welcomeScreenLeadsToTheMainMenuWithContinueDisabled()
	{
		MainCanvas menu = midlet.menu;
		assertEquals(240, menu.getWidth());
		assertEquals(320, menu.getHeight());
		Image image = screen();
		menu.paint(image.getGraphics());

		// Items start at y 30, 45 px apart, their labels centred on x 120.
		assertEquals(rgb(ImageBank.newGameImage, 0, 0), rgb(image, 120, 95));
		assertEquals(rgb(ImageBank.exitImage, 0, 0), rgb(image, 120, 230));
		// No saved game: Continue is covered by the disabled overlay.
		assertTrue(menu.continueDisabled);
		assertNotEquals(rgb(ImageBank.continueImage, 0, 0), rgb(image, 120, 50));
	}

	@Test
	public void upFromTheFirstActiveItemWrapsToExit() throws Exception
	{
		// Continue is disabled: down lands on New Game, up wraps to Exit, down wraps back.
		menuKeys(-2, -1);
		// With Continue as 0, Exit is 4 and New Game is 1.
		assertEquals(4, focus("topFocus"));
		menuKeys(-2);
		assertEquals(1, focus("topFocus"));
	}
}
