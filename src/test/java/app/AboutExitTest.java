package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Alert;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** About and Exit go through the ad SDK stand-in; Exit comes last, as it ends the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AboutExitTest extends HostTest
{
	@Test
	public void aboutShowsAnAlertNamingTheSuite() throws Exception
	{
		// Index 2 of the top list opens the options list.
		menuItem(2);
		// Options: the fifth item is About.
		menuKeys(-2, -2, -2, -2, -2, -5);
		waitFor(() -> current() instanceof Alert);
		assertEquals(midlet.getAppProperty("MIDlet-Name") + " " + midlet.getAppProperty("MIDlet-Version"),
				((Alert) current()).getString());
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		midlet.menu.showScreen(midlet.menu);
		waitFor(() -> current() == midlet.menu);
		// Options' last item, Back, then the main menu's last item, Exit.
		menuKeys(-2, -2, -2, -2, -2, -2, -5);
		// Checked before Exit, so the wait for null below shows that Exit ended the MIDlet.
		assertNotNull(MIDletBridge.getMIDletContext(midlet));
		// Index 4 is Exit, the last item of the top list.
		menuItem(4);
		waitFor(() -> MIDletBridge.getMIDletContext(midlet) == null);
	}
}
