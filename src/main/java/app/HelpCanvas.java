/*
 * Full-screen help page that shows wrapped, scrollable instructions through ScrollText, a back
 * button and, when AdLoader reports an ad available, a banner. Pointer events store the touch
 * position, and paint tests that position to highlight the back button and set overBack. A release
 * while overBack is set, or a release in a second button area, returns to the MainCanvas. The up
 * and down keys scroll the text until it reaches an end, then move focus to or from the ad.
 * topOffset is static, showNotify sets it, and ScrollText reads it when it lays out and draws.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdLoader;

public final class HelpCanvas extends Canvas
{
	//**** Help text to be displayed ****

	private String helpText = " >     * How to play:  >    >     " +
			"1.To hit an evil finger, you need to press the button corresponding to the hole. Eg: Press 1 if n evil finger appears in the top left corner hole. Press 9 if an evil finger appears in the bottom right corner hole. >    >     " +
			"2. Don't tap the smiling finger, it will reduce your score by 200 points. >    >     " +
			"3. If you miss three evil fngers your game will be over. >    >     " +
			"* Options: >    >     " +
			"1. You can turn the sound/vibration ON or OFF from the options menu in the main screen. >    >     " +
			"2. You can also reset your score from the options button. >    >    " +
			"* Score: >    >     " +
			"You Can see your score Locally and Globally . The score will be displayed on your score board. >     ";

	private ScrollText scrollText;
	private MainCanvas menu;

	//**** Variables to hold dimensions and coordinates ****

	private int width,height;
	public static int topOffset = 0;

	private boolean overBack; 
	private int pointerX,pointerY;

	public HelpCanvas(MainCanvas m)
	{
		setFullScreenMode(true);

		menu = m;
		// ScrollText reads topOffset in its constructor, so its content height uses the value the
		// last showNotify left, which is 0 before the first one.
		scrollText = new ScrollText(helpText, this.getWidth(), this.getHeight());

		//**** Assigning width and height ****

		width = this.getWidth();
		height = this.getHeight();
	}

	//**** Fucntion to paint perticular graphics onscreen ****
	public final void paint(Graphics g)
	{
		// With && the notice appears only when both sides differ from 240 by 320; for example, a
		// 320 by 240 screen gets the notice, but a 240 by 300 screen draws the help page.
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
			g.setFont(menu.font);
			g.setColor(0,0,0);
			g.fillRect(0, 0, getWidth(), getHeight());

			scrollText.drawText(g);

			//**** Conditions to switch between images ****
			// The back button is armed only while the pointer is over it.
			overBack = false;
			// The hit box matches the back image's size and sits at the right edge, with its
			// bottom 20 pixels plus topOffset above the bottom of the screen, which is exactly
			// where the image is drawn.
			if((pointerX > width - ImageBank.backUnImage.getWidth() && pointerX < width) && (pointerY > height - ImageBank.backUnImage.getHeight() - 20 - topOffset && pointerY < height - 20 - topOffset) )
			{
				overBack = true;
				g.drawImage(ImageBank.backSeImage, width - ImageBank.backUnImage.getWidth(), height - ImageBank.backUnImage.getHeight() - 20 - topOffset, Graphics.TOP | Graphics.LEFT);
			}
			else
				g.drawImage(ImageBank.backUnImage, width - ImageBank.backUnImage.getWidth(), height - ImageBank.backUnImage.getHeight() - 20 - topOffset, Graphics.TOP | Graphics.LEFT);

			//  drawing ad banner
			if(AdLoader.isAvailable())
			{
				// The banner is configured for the full screen on every paint; whenever the banner
				// height or y exceeds 30, the position or offset y is set to 30.
				AdLoader.configure(width, height, 0, height-2);
				if(AdLoader.getBannerHeight() > 30)
					AdLoader.setPosition(AdLoader.getX(), 30);
				if(AdLoader.getY() > 30)
					AdLoader.setOffset(AdLoader.getOffsetX(), 30);
				g.setClip(0,0, width, height);
				AdLoader.drawBanner(g);
				AdLoader.paintAd(g);
			}
		}
	}

	//**** Handling pointer dragged ****
	public final void pointerDragged(int x,int y)
	{
		pointerX=x;
		pointerY=y;
		scrollText.drag(pointerX, pointerY);
		repaint();
	}

	//**** Handling pointer released ****

	public final void pointerReleased(int x,int y)
	{
		pointerX=x;
		pointerY=y;
		// overBack is set during paint, so a release returns to the menu only if a paint ran while
		// the pointer was over the button.
		if(overBack)
		{
			overBack = false;
			menu.state = 0;
			menu.showScreen(menu);
		}
		// A release anywhere in the top strip, as tall as the banner, hides the ad and clears its
		// active and visible states.
		if((pointerX > 0 && pointerX < this.getWidth()) && (pointerY > 0 && pointerY < AdLoader.getBannerHeight()))					
		{
			if(AdLoader.isAvailable())
				AdLoader.hide();
			AdLoader.setActive(false);
			AdLoader.setVisible(false);
		}

		// This second hit box lies one back-image width to the left of the back button and 70
		// pixels plus topOffset up from the bottom; a release here also resets the menu's top
		// focus.
		if ((pointerX > (width - (ImageBank.backUnImage.getWidth()<<1)) &&
				pointerX < width - ImageBank.backUnImage.getWidth()) &&
				(pointerY > (height - ImageBank.backUnImage.getHeight() - 70 - topOffset) &&
						pointerY < height - 70 - topOffset)) 
		{
			menu.state = 0;
			menu.topFocus = -1;
			menu.midlet.display.setCurrent(menu);	
		}
		// Moving the stored pointer to -10 keeps later paints from treating the old touch as being
		// inside the back button.
		pointerX = pointerY = -10;
	}

	//**** Handling pointer pressed *****
	public final void pointerPressed(int x, int y) 
	{
		pointerX=x;
		pointerY=y;
		if(AdLoader.isAvailable())
		{
			// A press inside the top banner strip activates the ad, and any other press
			// deactivates it; the press y is then kept as the reference point for drags.
			if( (pointerX > 0 && pointerX < this.getWidth())  && (pointerY > 0 && pointerY < AdLoader.getBannerHeight()))
			{
				if(AdLoader.isAvailable())
					AdLoader.setActive(true);
			}
			else
				AdLoader.setActive(false);
		}

		scrollText.setDragY(pointerX, pointerY);
		repaint();
	}

	//**** Fucntion to handle different keys ****
	public final void keyPressed(int keyCode)
	{
		// The -7 key moves the stored pointer one pixel inside the back button's hit box, so the
		// next paint highlights the button and sets overBack; keyReleased then returns to the
		// menu.
		if(keyCode == -7)
		{
			pointerX = width - ImageBank.backUnImage.getWidth() + 1;
			pointerY = height - ImageBank.backUnImage.getHeight() - 20 - topOffset + 1;
			AdLoader.setActive(false);
			AdLoader.setVisible(false);
		}

		switch (keyCode)
		{
			case KEY_NUM2:
			case -1:
			{
				// scrollPixels is static in ScrollText. Above 0 the text scrolls up; at 0 the key
				// moves focus to the ad when AdLoader allows it.
				if(scrollText.scrollPixels > 0)
				{
					scrollText.onKey(keyCode);
					AdLoader.setActive(false);
					AdLoader.setVisible(false);
				}
				else
				{
					if(AdLoader.canFocusDown())
					{
						if(AdLoader.isFocused())
						{
							if(!AdLoader.isBannerFocused())
							{
								AdLoader.setVisible(true);
								AdLoader.setActive(false);
							}
						}
						else
						{
							AdLoader.setActive(true);
							AdLoader.setVisible(false);
						}
					}
				}
				break;
			}

			case KEY_NUM8:
			case -2:  
			{
				// The text scrolls down until scrollPixels reaches contentHeight minus viewHeight,
				// the largest value scroll allows; past that point the keys move ad focus.
				if(scrollText.scrollPixels < scrollText.contentHeight - scrollText.viewHeight)
				{
					scrollText.onKey(keyCode);
					AdLoader.setActive(false);
					AdLoader.setVisible(false);
				}
				else
				{
					if(AdLoader.canFocusUp())
					{
						if(!AdLoader.isBannerFocused())
						{
							AdLoader.setActive(false);
							AdLoader.setVisible(true);
						}
						else
						{
							if(!AdLoader.isFocused())
							{
								AdLoader.setActive(true);
								AdLoader.setVisible(false);
							}
						}
					}
				}
				break;
			}
			// Select keys open the ad when the banner has focus, or hide it when the ad has focus.
			case -5:
			case -6:	
			case KEY_NUM5:
			{
				if(AdLoader.isBannerFocused())
					AdLoader.show();
				else if(AdLoader.isFocused())
					AdLoader.hide();

				AdLoader.setVisible(false);
			}

		}
		repaint();
	}

	public final void keyReleased(int key)
	{
		// Releasing -7 shows the menu directly without changing its state and resets the stored
		// pointer to 0.
		if(key == -7)
		{
			menu.midlet.display.setCurrent(menu);
			pointerX=0;
			pointerY=0;
		}
	}

	/**
	 * When an ad is available, the menu timer runs while this page is shown and the content starts
	 * 22 pixels lower; hideNotify stops that timer.
	 */
	protected final void showNotify() 
	{
		if(AdLoader.isAvailable())
		{
			menu.startTimer();
			topOffset = 22;
			AdLoader.setActive(true);
		}
		else
			topOffset = 0;
	}

	protected final void hideNotify()
	{
		if(AdLoader.isAvailable())
		{
			menu.stopTimer();
		}
	}
}
