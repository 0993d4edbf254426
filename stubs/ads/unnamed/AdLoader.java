/*
 * STAND-IN for the ad SDK, which can't be had here. It is what the SDK is when no ad can be
 * fetched: no banner, interstitial, Free Apps or Remove Ads; every query answers false or 0, and
 * setters, layout and painting do nothing. It keeps the SDK's screen hand-offs: show, attach,
 * showFullScreen and setNextScreen show the screen they are handed, nextScreen ends the MIDlet
 * (the menu's Exit), and openAbout shows the suite's name and version.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class AdLoader
{
	private static MIDlet midlet;

	public AdLoader(MIDlet m, Displayable home)
	{
		midlet = m;
	}

	//**** Screen hand-offs ****

	public static void show(Displayable d) { Display.getDisplay(midlet).setCurrent(d); }
	public static void attach(Displayable d) { show(d); }
	public static void showFullScreen(Displayable d) { show(d); }
	public static void setNextScreen(Displayable d) { show(d); }

	/** The exit: ends the MIDlet; the display is left as it is. */
	public static Displayable nextScreen()
	{
		midlet.notifyDestroyed();
		return null;
	}

	public static void openAbout()
	{
		Alert about = new Alert("About", midlet.getAppProperty("MIDlet-Name") + " "
				+ midlet.getAppProperty("MIDlet-Version"), null, AlertType.INFO);
		Display.getDisplay(midlet).setCurrent(about);
	}

	public static String getId() { return "0"; }
	public static int refreshInterval() { return 30; }

	//**** No ads: every state answers false ****

	public static boolean isEnabled() { return false; }
	public static boolean isAvailable() { return false; }
	public static boolean isShown() { return false; }
	public static boolean hasTopExtra() { return false; }
	public static boolean hasBottomExtra() { return false; }
	public static boolean canFocusUp() { return false; }
	public static boolean canFocusDown() { return false; }
	public static boolean canFocusTop() { return false; }
	public static boolean canFocusBottom() { return false; }
	public static boolean isTopAvailable() { return false; }
	public static boolean isTopFocused() { return false; }
	public static boolean isBottomFocused() { return false; }
	public static boolean isTopMode() { return false; }
	public static boolean isBottomMode() { return false; }
	public static boolean isTopPressed() { return false; }
	public static boolean isBottomPressed() { return false; }
	public static boolean isTopSelected() { return false; }
	public static boolean isBottomSelected() { return false; }
	public static boolean isFocused() { return false; }
	public static boolean isBannerFocused() { return false; }

	//**** No banner: sizes and positions are 0 ****

	public static int topHeight() { return 0; }
	public static int bottomHeight() { return 0; }
	public static int topTarget() { return 0; }
	public static int bottomTarget() { return 0; }
	public static int topX() { return 0; }
	public static int bottomX() { return 0; }
	public static int getTopHeight() { return 0; }
	public static int getBottomHeight() { return 0; }
	public static int getTopWidth() { return 0; }
	public static int getBottomWidth() { return 0; }
	public static int getBannerHeight() { return 0; }
	public static int getX() { return 0; }
	public static int getY() { return 0; }
	public static int getOffsetX() { return 0; }

	//**** Setters, layout, painting and ad actions do nothing ****

	public static void setTopFocused(boolean b) {}
	public static void setBottomFocused(boolean b) {}
	public static void setTopPressed(boolean b) {}
	public static void setBottomPressed(boolean b) {}
	public static void setTopSelected(boolean b) {}
	public static void setBottomSelected(boolean b) {}
	public static void setActive(boolean b) {}
	public static void setVisible(boolean b) {}
	public static void setRefresh(boolean b) {}
	public static void configure(int width, int height, int top, int bottom) {}
	public static void layout(int width, int height, int top, int bottom) {}
	public static void setLayout(int width, int height, int top, int bottom) {}
	public static void setArea(int width, int height, int top, int bottom) {}
	public static void setSize(int width, int height) {}
	public static void setTopSize(int width, int height) {}
	public static void setBottomSize(int width, int height) {}
	public static void slideTop(int x, int height) {}
	public static void slideBottom(int x, int height) {}
	public static void clampTop(int x, int height) {}
	public static void clampBottom(int x, int height) {}
	public static void setPosition(int x, int y) {}
	public static void setOffset(int x, int y) {}
	public static void paintTop(Graphics g) {}
	public static void paintBottom(Graphics g) {}
	public static void drawTop(Graphics g) {}
	public static void drawBottom(Graphics g) {}
	public static void drawBanner(Graphics g) {}
	public static void paintAd(Graphics g) {}
	public static void show() {}
	public static void hide() {}
	public static void reset() {}
	public static void activateTop() {}
	public static void activateBottom() {}
	public static void openTop() {}
	public static void openBottom() {}
	public static void openTopAd() {}
	public static void openBottomAd() {}
	public static void openFreeApps() {}
}
