package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdLoader;

/**
 * Pause menu drawn over the game, with four buttons: resume, sound toggle, vibration toggle and
 * return to main menu. Selection is tracked by a y coordinate (selectedY) rather than by an
 * index; paint turns it back into selectedIndex.
 */
public final class MenuScreen {
	private int screenWidth;
	private int screenHeight;
	private int itemSpacing;
	private int selectedIndex = 0;
	public static int selectedY;
	private static int firstItemOffset;
	private static int lastItemOffset;
	private GameState host;

	public static boolean soundOn = true;
	public static boolean vibrationOn = true;

	Image[] buttonImages;

	private int buttonWidth;
	private int buttonHeight;
	private int buttonX;
	private int buttonY;

	private int pointerX;
	private int pointerY;

	public MenuScreen(GameState host) {
		this.host = host;
		screenWidth = host.screenWidth;
		screenHeight = host.screenHeight;

		buttonImages = new Image[4];

		buttonImages[0] = ImageBank.resumeImage;

		// the toggle buttons show the action they will take, not the current state
		if (!soundOn) {
			buttonImages[1] = ImageBank.soundOnImage;
		} else {
			buttonImages[1] = ImageBank.soundOffImage;
		}
		if (!vibrationOn) {
			buttonImages[2] = ImageBank.vibrationOnImage;
		} else {
			buttonImages[2] = ImageBank.vibrationOffImage;
		}
		buttonImages[3] = ImageBank.menuImage;

		buttonWidth = ImageBank.menuButtonUn.getWidth();
		buttonHeight = ImageBank.menuButtonUn.getHeight();
		itemSpacing = 15;

		// Top of the first button, centring the whole stack. With a screen height of 320, a button
		// height of 40 and spacing of 15: 160 - (4 * 55 / 2) = 50.
		firstItemOffset = screenHeight / 2 - (buttonImages.length
				* (buttonHeight + itemSpacing) / 2);
		// One full step past the last button, so the last button's top is lastItemOffset -
		// buttonHeight - itemSpacing; with the numbers above that is 270 - 55 = 215.
		lastItemOffset = firstItemOffset + (4 * buttonHeight) + (4 * itemSpacing);
		selectedY = 0;
	}

	public final void paint(Graphics gr) {
		gr.setColor(0x000000);
		gr.fillRect(0, 0, screenWidth, screenHeight);
		// selectedIndex is rebuilt on every paint. If selectedY matches no button top, it stays
		// -1 and nothing is highlighted.
		selectedIndex = -1;
		buttonX = screenWidth / 2 - (buttonWidth / 2);
		buttonY = screenHeight / 2 - (buttonImages.length
				* (buttonHeight + itemSpacing) / 2);

		gr.drawImage(ImageBank.bgImage, screenWidth / 2, screenHeight / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		for (int k = 0; k < buttonImages.length; k++) {
			// Exact equality is needed. selectedY only ever moves in steps of buttonHeight +
			// itemSpacing from firstItemOffset, which equals the starting buttonY here.
			if (selectedY == buttonY) {
				selectedIndex = k;
				selectedY = buttonY;
				gr.drawImage(ImageBank.menuButtonSe, buttonX, selectedY,
						Graphics.TOP | Graphics.LEFT);
			} else {
				gr.drawImage(ImageBank.menuButtonUn, buttonX, buttonY,
						Graphics.TOP | Graphics.LEFT);
			}

			gr.drawImage(buttonImages[k], buttonX + (buttonWidth / 2)
					- (buttonImages[k].getWidth() / 2), buttonY
					+ (buttonHeight / 2) - (buttonImages[k].getHeight() / 2),
					Graphics.TOP | Graphics.LEFT);
			buttonY += buttonHeight + itemSpacing;
		}

		// The two ad banners are kept to 30 pixels high. The top one sits 15 pixels down and the
		// bottom one ends 30 pixels above the screen bottom; the pointer hit boxes below use the
		// same numbers plus a 5 pixel margin.
		if (AdLoader.isEnabled()) {
			AdLoader.setLayout(screenWidth, screenHeight, 15, screenHeight - 30);
			if (AdLoader.getTopHeight() > 30) {
				AdLoader.setTopSize(AdLoader.getTopWidth(), 30);
			}

			AdLoader.paintTop(gr);

			if (AdLoader.getBottomHeight() > 30) {
				AdLoader.setBottomSize(AdLoader.getBottomWidth(), 30);
			}
			AdLoader.paintBottom(gr);
		}

	}

	protected final void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;

		if (AdLoader.isEnabled()) {
			if (pointerX > 0 && pointerX < screenWidth
					&& pointerY > 15
					&& pointerY < (15 + AdLoader.getTopHeight() + 5)) {
				if (AdLoader.isEnabled()) {
					AdLoader.setTopSelected(true);
				}
				return;
			}

			if (pointerX > 0 && pointerX < screenWidth
					&& pointerY < (screenHeight - 30)
					&& pointerY > (screenHeight - 30 - AdLoader.getBottomHeight() - 5)) {
				if (AdLoader.isEnabled()) {
					AdLoader.setBottomSelected(true);
				}
				return;
			} else {
				AdLoader.setTopSelected(false);
				AdLoader.setBottomSelected(false);
			}
		}
	}

	/**
	 * A release over an ad opens it and clears the selection, so handleSelection then acts on no
	 * button; any other release acts on the selectedIndex the last paint left.
	 */
	protected final void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;

		if (AdLoader.isEnabled()) {
			if (pointerX > 0 && pointerX < screenWidth
					&& pointerY > 15
					&& pointerY < (15 + AdLoader.getTopHeight() + 5)) {
				if (AdLoader.isEnabled()) {
					AdLoader.openTop();
				}
				selectedIndex = -1;
				AdLoader.setTopSelected(false);
				AdLoader.setBottomSelected(false);
			}
		}

		if (AdLoader.isEnabled()) {
			if (pointerX > 0 && pointerX < screenWidth
					&& pointerY < (screenHeight - 30)
					&& pointerY > (screenHeight - 30 - AdLoader.getBottomHeight() - 5)) {
				if (AdLoader.isEnabled()) {
					AdLoader.openBottom();
				}
				selectedIndex = -1;
				AdLoader.setTopSelected(false);
				AdLoader.setBottomSelected(false);
			}
		}

		System.out.println("inside pointer r");

		handleSelection();
		// Parks the pointer off screen so a stale position cannot match an ad area.
		pointerX = -10;
		pointerY = -10;
	}

	/**
	 * Negative codes are the usual handset soft and navigation keys: -1 up, -2 down, -5 fire, -6
	 * left soft. With ads on, moving up or down walks through the top ad, the buttons and the
	 * bottom ad. Ad focus is marked by selectedIndex -1 for the top ad and -2 for the bottom ad,
	 * with selectedY 0.
	 */
	protected final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -1:
		case Canvas.KEY_NUM2: {
			if (AdLoader.isEnabled()) {
				if (selectedY <= 0 && AdLoader.isTopAvailable() && !AdLoader.isTopSelected() && !AdLoader.isBottomSelected()) {
					AdLoader.setTopSelected(true);
					AdLoader.setBottomSelected(false);
					selectedIndex = -1;
					break;
				} else {
					if (AdLoader.isBottomSelected()) {
						selectedY = lastItemOffset - buttonHeight - itemSpacing;
						AdLoader.setBottomSelected(false);
						break;
					} else if (AdLoader.isTopSelected()) {
						AdLoader.setBottomSelected(true);
						AdLoader.setTopSelected(false);
						selectedIndex = -2;
						break;
					}

					if (selectedY <= firstItemOffset) {
						selectedY = 0;
						AdLoader.setTopSelected(true);
						selectedIndex = -1;
						break;
					}
					selectedY = selectedY - buttonHeight - itemSpacing;
					break;
				}

			} else {

				// Nothing highlighted: the first key press only lands on the first button instead
				// of moving.
				if (selectedIndex < 0) {
					selectedY = firstItemOffset;
					break;
				}
				if (selectedY <= firstItemOffset) {
					// Moving up from the first button wraps round to the last button.
					selectedY = lastItemOffset - buttonHeight - itemSpacing;
					break;
				}
				selectedY = selectedY - buttonHeight - itemSpacing;
			}
		}
			break;
		case -2:
		case Canvas.KEY_NUM8: {
			if (AdLoader.isEnabled()) {
				if (selectedY <= 0 && AdLoader.isTopAvailable() && !AdLoader.isTopSelected() && !AdLoader.isBottomSelected()) {
					AdLoader.setTopSelected(true);
					AdLoader.setBottomSelected(false);
					selectedIndex = -1;
					break;
				}
				if (AdLoader.isTopSelected()) {
					selectedY = firstItemOffset;
					AdLoader.setTopSelected(false);
					break;
				} else if (AdLoader.isBottomSelected()) {
					AdLoader.setBottomSelected(false);
					AdLoader.setTopSelected(true);
					selectedIndex = -1;
					break;
				}

				// buttonY still holds the value left by the last paint, one step past the final
				// button, so this test depends on paint having run at least once.
				if (selectedY >= lastItemOffset - buttonHeight - itemSpacing
						&& buttonY <= lastItemOffset) {
					selectedY = 0;
					AdLoader.setBottomSelected(true);
					selectedIndex = -2;
					break;
				}

				selectedY = selectedY + buttonHeight + itemSpacing;
			} else {
				if (selectedIndex < 0) {
					selectedY = firstItemOffset;
					break;
				}
				if (selectedY >= lastItemOffset - buttonHeight - itemSpacing) {
					selectedY = firstItemOffset;
					break;
				}
				selectedY = selectedY + buttonHeight + itemSpacing;
			}
		}
			break;

		case -5:
		case Canvas.KEY_NUM5:
			if (AdLoader.isBottomSelected()) {
				AdLoader.openBottom();
				selectedIndex = -1;
				AdLoader.setTopSelected(false);
				AdLoader.setBottomSelected(false);
				return;
			}

			if (AdLoader.isTopSelected()) {
				AdLoader.openTop();
				selectedIndex = -1;
				AdLoader.setTopSelected(false);
				AdLoader.setBottomSelected(false);
				return;
			}
			handleSelection();
			break;

		case -6:
			if (AdLoader.isBottomSelected()) {
				AdLoader.openBottom();
				selectedIndex = -1;
				AdLoader.setTopSelected(false);
				AdLoader.setBottomSelected(false);
				return;
			}
			if (AdLoader.isTopSelected()) {
				AdLoader.openTop();
				selectedIndex = -1;
				AdLoader.setTopSelected(false);
				AdLoader.setBottomSelected(false);
			}
			break;

		}
	}

	/**
	 * Acts on the index set by the last paint. Toggles update this menu's button and the main
	 * menu's option image together, so both keep showing the action a press will take.
	 */
	private void handleSelection() {

		if (selectedIndex == 1) {
			if (!soundOn) {
				soundOn = true;
				buttonImages[1] = ImageBank.soundOffImage;
				host.midlet.menu.optionImages[0] = ImageBank.soundOffImage;

			} else if (soundOn) {
				buttonImages[1] = ImageBank.soundOnImage;
				host.midlet.menu.optionImages[0] = ImageBank.soundOnImage;
				soundOn = false;
			}
		} else if (selectedIndex == 2) {
			if (!vibrationOn) {
				buttonImages[2] = ImageBank.vibrationOffImage;
				host.midlet.menu.optionImages[1] = ImageBank.vibrationOffImage;
				vibrationOn = true;
			} else if (vibrationOn) {
				buttonImages[2] = ImageBank.vibrationOnImage;
				host.midlet.menu.optionImages[1] = ImageBank.vibrationOnImage;
				vibrationOn = false;
			}
		} else if (selectedIndex == 0) {
			// Resuming restarts the frame and tick counters. The game canvas is still the current
			// screen: setting it again would hide it, and hiding pauses the game.
			host.state = host.statePlaying;
			host.frameCounter = 0;
			host.tickCount = 0;
			AdLoader.setTopSelected(true);
			selectedIndex = -1;
		} else if (selectedIndex == 3) {
			// The saved game is replaced by the host's level, score, lives and time left, and
			// Continue is enabled for it.
			host.midlet.settings.clearScores();
			host.midlet.settings.saveProgress(host.level, host.score, host.lives, host.timeLeft);
			host.midlet.menu.topFocus = 0;
			host.midlet.menu.state = 0;
			host.midlet.menu.continueDisabled = false;
			host.midlet.menu.showScreen(host.midlet.menu);

			selectedIndex = -1;
		}
		selectedIndex = -1;
		pointerX = -10;
		pointerY = -10;
	}
}
