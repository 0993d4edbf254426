package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SettingsTest extends HostTest
{
	@Test
	public void soundAndVibrationAreStoredOnDestroyAndRestoredAtStart() throws Exception
	{
		// Options: sound off, vibration off.
		menuItem(2);
		// Down and select toggle sound, then down and select toggle vibration.
		menuKeys(-2, -5, -2, -5);
		assertFalse(MenuScreen.soundOn);
		assertFalse(MenuScreen.vibrationOn);

		// What the host calls when it closes the MIDlet.
		midlet.destroyApp(true);
		GameRecordStore store = new GameRecordStore();
		store.loadRecords();
		// One record holds both flags.
		assertEquals(1, store.soundFlags.length);
		assertFalse(store.soundFlags[0]);
		assertFalse(store.vibrationFlags[0]);

		// The next start begins with the defaults and restores the stored flags.
		MenuScreen.soundOn = true;
		MenuScreen.vibrationOn = true;
		midlet.startApp();
		assertFalse(MenuScreen.soundOn);
		assertFalse(MenuScreen.vibrationOn);
	}
}
