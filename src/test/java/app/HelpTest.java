/*
 * Opens the help screen through the main menu's fourth top-list item and checks how it scrolls by
 * digit keys, arrow keys and drags. It also checks that help always reopens at the top, and that
 * both the right soft key and a tap on the back button return to the menu.
 */
package app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpTest extends HostTest
{
	private static HelpCanvas openHelp() throws Exception
	{
		HelpCanvas help = (HelpCanvas) get(midlet.menu, "helpScreen");
		menuItem(3);
		waitFor(() -> current() == help);
		return help;
	}

	@Test
	public void helpScrollsByKeyAndDragAndOpensAtTheTop() throws Exception
	{
		HelpCanvas help = openHelp();
		assertEquals(0, ScrollText.scrollPixels);
		// Each pair is a key and the scroll offset expected after it: '8' (56) and down each add
		// 12, '2' (50) takes 12 off, and up stops at 0 instead of going negative.
		int[][] keys = { { 56, 12 }, { -2, 24 }, { 50, 12 }, { -1, 0 }, { -1, 0 } };
		for (int i = 0; i < keys.length; i++)
		{
			int key = keys[i][0];
			ui(() -> help.keyPressed(key));
			assertEquals(keys[i][1], ScrollText.scrollPixels);
		}
		ui(() -> {
			// Dragging the finger 80 px upward from 0 scrolls the text to 24.
			help.pointerPressed(120, 200);
			help.pointerDragged(120, 150);
			help.pointerDragged(120, 120);
		});
		assertEquals(24, ScrollText.scrollPixels);

		// Back by the right soft key; help opens at the top again.
		ui(() -> {
			help.keyPressed(-7);
			help.keyReleased(-7);
		});
		waitFor(() -> current() == midlet.menu);
		openHelp();
		assertEquals(0, ScrollText.scrollPixels);
	}

	@Test
	public void backButtonTapReturnsToTheMenu() throws Exception
	{
		HelpCanvas help = openHelp();
		// The back button sits at the bottom right, 20 px above the edge.
		ui(() -> {
			// Press, paint, release, in the order the host delivers them for a tap.
			help.pointerPressed(210, 285);
			help.paint(screen().getGraphics());
			help.pointerReleased(210, 285);
		});
		waitFor(() -> current() == midlet.menu);
	}
}
