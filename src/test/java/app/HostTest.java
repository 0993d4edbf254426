package app;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Image;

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
}
