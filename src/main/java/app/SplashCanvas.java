package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas extends Canvas
{
	private GameState game;
	private int frame = 0;
	private Font font;
	private Timer timer;
	private int pressX,pressY;
	
	public SplashCanvas(GameState g)
	{	
		game = g;
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_LARGE);
		timer = new Timer();
		setFullScreenMode(true);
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

			return;
		}
		else 
		{
			g.setColor(0,0,0);
			g.fillRect(0, 0, getWidth(), getHeight());

			g.drawImage(ImageBank.splashImage, this.getWidth()/2, this.getHeight()/2 , Graphics.VCENTER | Graphics.HCENTER);

			g.setColor(0);
			g.setFont(font);

			// The prompt is drawn on even frames; at 500ms per tick it blinks once a second.
			if(frame % 2 == 0)
			{
				g.drawString("Press 5 or Ok to continue ", this.getWidth()/2, this.getHeight()/2, Graphics.BASELINE | Graphics.HCENTER);
			}
		}
	}

	//**** Funtion to handle presses on canvas as pointers ****
	public final void pointerPressed(int x,int y)
	{
		pressX=x;
		pressY=y;
	}

	public final void pointerReleased(int x,int y)
	{
		// Only a press point strictly inside the canvas counts, not the release point.
		if((pressX > 0 && pressX < this.getWidth()) && (pressY > 0 && pressY < this.getHeight()))	
		{
			// Tap and key both move to the next level with the same sequence: full clock, raise
			// level, level digits, start the level, show.
			game.timeLeft = 61;
			game.level++;
			game.updateLevelDigits();
			game.resetGame();
			game.midlet.menu.showScreen(game);
		}
	}

	//**** Function to handke key presses ****
	public final void keyPressed(int keyCode)
	{
		switch (keyCode)
		{
			case -5:
			case KEY_NUM5:
			{
				game.timeLeft = 61;
				game.level++;
				game.updateLevelDigits();
				game.resetGame();
				game.midlet.menu.showScreen(game);
			}
		}
	}

	//**** Function to save and handle frames in animation ****
	public final void tick()
	{
		frame++;
		repaint();
	}

	//**** Function to start timer ****
	protected final void showNotify() 
	{
		// The timer is recreated here because hideNotify cancels it and a cancelled Timer cannot
		// be reused.
		if (timer == null)
		{
			timer = new Timer();
		}
		// The first tick comes after 10ms, then every 500ms.
		timer.schedule(new AnimationTask(this), 10, 500);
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
