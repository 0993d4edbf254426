package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * First screen shown. It loads the menu images, shows the logo for a short while (or until a key
 * or a tap), then builds the main menu's item lists and shows the menu.
 */
public final class WelcomeScreen extends Canvas
{
	private MyMidlet midlet;
	private Timer timer;
	private int frame = 0;

	public WelcomeScreen(MyMidlet m)
	{
		midlet = m;
		setFullScreenMode(true);
		// MainCanvas and MenuScreen read the menu images in their constructors.
		ImageBank.loadMenuImages();
	}

	//**** Function to paint onscreen graphics ****
	protected final void paint(Graphics g)
	{
		// The portrait-only message shows only when both dimensions differ from 240x320.
		if ((this.getWidth() != 240) && (this.getHeight() != 320)) 
		{
			g.setFont(ImageBank.titleFont);
			g.setColor(0,0,0);
			g.fillRect(0, 0, getWidth(), getHeight());

			g.setColor(255,255,255);
			g.drawString("This application does not", getWidth()/2, getHeight()/2 -ImageBank.titleFont.getHeight() , Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(" support Landscape mode.", getWidth()/2, getHeight()/2 , Graphics.BASELINE | Graphics.HCENTER);
			g.drawString("Please shift your device", getWidth()/2, getHeight()/2 +ImageBank.titleFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(" to Portrait mode.", getWidth()/2, getHeight()/2+2*ImageBank.titleFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);

			// Returns before frame is counted, so on such a screen only a key or a tap opens the
			// menu.
			return;
		}
		g.setColor(0,0,0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(ImageBank.logoImage, this.getWidth()/2, this.getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);

		// At one repaint per 100ms the logo stays about two seconds.
		frame++;
		// Tested with ==, so the menu opens once even if further repaints arrive before hideNotify
		// cancels the timer.
		if(frame == 20)
			openMenu();
	}

	/**
	 * The menu's item images are built before it is shown, from a key, a tap or the 20th logo
	 * paint.
	 */
	private void openMenu()
	{
		midlet.menu.buildMenuImages();
		midlet.menu.showScreen(midlet.menu);
	}

	public final void keyPressed(int keyCode)
	{
		openMenu();
	}

	public final void pointerReleased(int x,int y)
	{
		openMenu();
	}

	//**** Function to start timer ****
	protected final void showNotify() 
	{
		// hideNotify cancels the timer, and a cancelled Timer cannot be reused.
		if (timer == null)
		{
			timer = new Timer();
		}
		// First run after 10 ms, then every 100 ms; each showNotify schedules a new task.
		timer.schedule(new RepaintTask(this), 10, 100);
	}

	//**** Function to stop the timer ****
	protected final void hideNotify() 
	{
		if (timer != null) 
		{
			timer.cancel();
			timer=null;
		}
	}
}
