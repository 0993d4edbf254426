/*
 * Draws and drives a game's main menu: a top list and an options list of image buttons, plus
 * optional ad banners above and below that AdLoader manages. Focus is kept as a y position, not an
 * index: key handlers move scrollY (the focused row) and scrollTarget (the first row), and paint
 * turns them back into topFocus or optionFocus by finding the row whose y equals scrollY.
 * activateTopItem and activateOptionItem act on those indices, so they depend on a paint having
 * run since the last move. The state field selects the top list, the options list or the
 * reset-score alert, and commandAction handles that alert's answers. While ads are enabled,
 * showNotify starts a Timer whose AdRefreshTask counts ticks, flags an ad refresh and repaints
 * about once a second.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import unnamed.AdLoader;

public final class MainCanvas extends Canvas implements CommandListener {

	// Variable declarations and initializations
	private int gap = 5;
	/**
	 * Set by paint: after a list is drawn it holds the y just below the last row, which the
	 * down-key handler compares with scrollLimit to tell whether the last row is already on
	 * screen.
	 */
	private int itemY;
	private int itemX;
	/**
	 * Index of the options row whose y matched scrollY in the last paint, or -1 when no row
	 * matched.
	 */
	private int optionFocus;
	/**
	 * Same as optionFocus for the top list; paint resets it to -1 before drawing.
	 */
	int topFocus = 0;
	/**
	 * 0 draws the top list, subMenuMode (4) the options list, alertMode (3) shows the reset-score
	 * alert; any other value draws only the background and banners.
	 */
	int state;
	int subState;
	int subMenuMode;
	private int alertMode;
	MyMidlet midlet;

	private int screenWidth;
	private int screenHeight;
	/**
	 * Y of the first row of the list; lowering it by one row step shifts the whole list up once
	 * focus has reached scrollLimit.
	 */
	private int scrollTarget;
	/**
	 * Y of the first row when the list is not shifted, and the highest y the focus takes.
	 */
	private int baseY;
	/**
	 * Lowest y the focus takes; moving down past it shifts the list instead of the focus.
	 */
	private int scrollLimit;
	/**
	 * Y of the focused row. Paint focuses only a row drawn at exactly this y, so it must stay on
	 * the grid scrollTarget + n * (itemHeight + gap); the handlers set it to 0 to clear row focus.
	 */
	private int scrollY;
	/**
	 * Number of row steps the list is shifted up when the up key wraps from the top banner to the
	 * last row.
	 */
	private int wrapSteps;

	private HelpCanvas helpScreen;
	public Font font;
	private Alert resetConfirmAlert, resetDoneAlert;
	private Command yesCommand, noCommand, okCommand;
	private Image[] topImages;
	Image[] optionImages;
	private int itemWidth;
	private int itemHeight;
	ScoreCanvas scoreScreen;
	private ScoreStore scoreStore;
	/**
	 * Changed by two per drag event and clamped per state.
	 */
	private int dragOffset;

	private boolean hasExtraTopItem;
	private boolean hasExtraOptionItem;
	private int pointerX;
	private int pointerY;
	private int dragY;
	public boolean continueDisabled;
	/**
	 * Set by commandAction after scores are deleted so that the next paint shows resetDoneAlert.
	 */
	private boolean pendingResetAlert;
	private Timer timer;
	/**
	 * Raised by AdRefreshTask on every timer tick and set back to 0 once it reaches
	 * AdLoader.refreshInterval().
	 */
	int tickCount = 0;

	/**
	 * Constructor of class MainCanvas
	 * 
	 * @param midlet
	 *            the owning MIDlet
	 */
	public MainCanvas(MyMidlet midlet) {
		super();

		this.setFullScreenMode(true);
		this.midlet = midlet;
		screenWidth = getWidth();
		screenHeight = getHeight();
		state = 0;

		subState = 0;
		alertMode = 3;
		subMenuMode = 4;

		scoreStore = new ScoreStore();
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL);

		// Every row takes the size of the unselected button image; the selected button is drawn at
		// the same place.
		itemWidth = ImageBank.menuButtonUn.getWidth();
		itemHeight = ImageBank.menuButtonUn.getHeight();

		wrapSteps = 0;
		scrollTarget = 30;
		baseY = scrollTarget;
		scrollY = 0;
		// Provisional value; buildMenuImages replaces it, and it must run before the first paint
		// because topImages and optionImages stay null until then.
		scrollLimit = baseY + 5 * itemHeight + 5 * gap;
		helpScreen = new HelpCanvas(this);

		yesCommand = new Command("Yes", Command.OK, 0);
		okCommand = new Command("Ok", Command.OK, 0);
		noCommand = new Command("No", Command.CANCEL, 1);

		resetConfirmAlert = new Alert("Note",
				"Do you want to reset the score?", null, AlertType.INFO);
		resetConfirmAlert.addCommand(yesCommand);
		resetConfirmAlert.addCommand(noCommand);
		resetConfirmAlert.setCommandListener(this);

		resetDoneAlert = new Alert("", "Score Resets Successfully", null,
				AlertType.INFO);
		resetDoneAlert.addCommand(okCommand);
		resetDoneAlert.setCommandListener(this);

		AdLoader.isEnabled();
		gap = 5;

		// Runs before the savedLevel test below, which decides whether the first top item is
		// active.
		this.midlet.settings.load();

		// continueDisabled is true when no game is saved (saved level 0); while it holds, the first
		// top item is drawn with an overlay and does nothing when activated.
		if (HighScoreStore.savedLevel == 0)
			continueDisabled = true;
		else
			continueDisabled = false;

		scoreScreen = new ScoreCanvas(midlet, this);
		dragOffset = 0;
	}

	/**
	 * Builds the top and options menu image lists depending on the extra items
	 * offered by the ad loader.
	 */
	public final void buildMenuImages() {
		// The submenu has seven entries when the ad loader offers an extra bottom item and six
		// otherwise; activateOptionItem indexes the same positions, so both lists must stay in
		// step with it.
		if (AdLoader.hasBottomExtra()) {
			hasExtraOptionItem = true;
			optionImages = new Image[7];

			// Each toggle button shows the state a press switches to, e.g. soundOnImage while
			// sound is off; activateOptionItem keeps this pairing when it toggles.
			if (!MenuScreen.soundOn)
				optionImages[0] = ImageBank.soundOnImage;
			else
				optionImages[0] = ImageBank.soundOffImage;

			if (!MenuScreen.vibrationOn)
				optionImages[1] = ImageBank.vibrationOnImage;
			else
				optionImages[1] = ImageBank.vibrationOffImage;

			optionImages[2] = ImageBank.highScoreImage;

			optionImages[3] = ImageBank.resetScoreImage;

			optionImages[4] = ImageBank.aboutImage;

			optionImages[5] = ImageBank.removeAdsImage;

			optionImages[6] = ImageBank.backImage;

		} else {
			hasExtraOptionItem = false;
			optionImages = new Image[6];

			if (!MenuScreen.soundOn)
				optionImages[0] = ImageBank.soundOnImage;
			else
				optionImages[0] = ImageBank.soundOffImage;

			if (!MenuScreen.vibrationOn)
				optionImages[1] = ImageBank.vibrationOnImage;
			else
				optionImages[1] = ImageBank.vibrationOffImage;

			optionImages[2] = ImageBank.highScoreImage;

			optionImages[3] = ImageBank.resetScoreImage;

			optionImages[4] = ImageBank.aboutImage;

			optionImages[5] = ImageBank.backImage;

		}
		if (AdLoader.hasTopExtra()) {
			hasExtraTopItem = true;
			topImages = new Image[6];

			topImages[0] = ImageBank.continueImage;

			topImages[1] = ImageBank.newGameImage;

			topImages[2] = ImageBank.optionsImage;

			topImages[3] = ImageBank.freeAppsImage;

			topImages[4] = ImageBank.helpImage;

			topImages[5] = ImageBank.exitImage;

			// With six items only five rows fit, so the lowest focus row is the fifth; e.g.
			// itemHeight 40 and gap 5 give 30 + 4 * 45 = 210, and the sixth item is reached by
			// shifting the list one step.
			scrollLimit = baseY + (topImages.length - 2) * itemHeight
					+ (topImages.length - 2) * gap;
		} else {
			hasExtraTopItem = false;
			topImages = new Image[5];

			topImages[0] = ImageBank.continueImage;

			topImages[1] = ImageBank.newGameImage;

			topImages[2] = ImageBank.optionsImage;

			topImages[3] = ImageBank.helpImage;

			topImages[4] = ImageBank.exitImage;

			// Five items give the same limit as six (four row steps below baseY), so scrollLimit
			// is always baseY + 4 * (itemHeight + gap) after this method.
			scrollLimit = baseY + (topImages.length - 1) * itemHeight
					+ (topImages.length - 1) * gap;
		}
	}

	/**
	 * Draws different menu item on screen.
	 * 
	 * @param g
	 */
	protected final void paint(Graphics g) {

		// When the width is not 240 and the height is not 320, only the orientation message is
		// drawn and neither menu nor banners are painted.
		if ((this.getWidth() != 240) && (this.getHeight() != 320)) {
			g.setFont(ImageBank.titleFont);
			g.setColor(0x00000000);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255, 255, 255);
			g.drawString("This application does not", (getWidth()) / 2,
					(getHeight()) / 2 - ImageBank.titleFont.getHeight(),
					Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(" support Landscape mode.", (getWidth()) / 2,
					(getHeight()) / 2, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString("Please shift your device", (getWidth()) / 2,
					(getHeight()) / 2 + ImageBank.titleFont.getHeight(),
					Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(" to Portrait mode.", (getWidth()) / 2,
					(getHeight()) / 2 + 2 * ImageBank.titleFont.getHeight(),
					Graphics.BASELINE | Graphics.HCENTER);
			return;
		}

		// The reset-done alert is made current from here, one paint after commandAction sets the
		// flag, and this paint draws nothing else.
		if (pendingResetAlert) {
			midlet.display.setCurrent(resetDoneAlert);
			pendingResetAlert = false;
			return;
		}

		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(font);
		// Both focus indices start at -1 so that only a row drawn at scrollY sets one.
		topFocus = -1;
		optionFocus = -1;

		g.drawImage(ImageBank.splashImage, screenWidth / 2, screenHeight / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		// Rows are clipped to the band from y 30 to 30 pixels above the bottom, so rows shifted
		// above baseY or past the last visible slot are cut off.
		g.setClip(0, 30, screenWidth, screenHeight - 60);

		itemX = (screenWidth / 2) - (itemWidth / 2);
		itemY = scrollTarget;

		if (state == 0) {
			for (int i = 0; i < topImages.length; i++) {
				// Rows lie at scrollTarget + i * (itemHeight + gap); e.g. scrollTarget 30, step 45
				// and scrollY 120 focus row 2.
				if (scrollY == itemY) {
					topFocus = i;
					// The first item is drawn unselected even when focused while continueDisabled
					// holds.
					if (topFocus == 0 && continueDisabled)
						g.drawImage(ImageBank.menuButtonUn, itemX, scrollY,
								Graphics.LEFT | Graphics.TOP);
					else
						g.drawImage(ImageBank.menuButtonSe, itemX, scrollY,
								Graphics.LEFT | Graphics.TOP);
					scrollY = itemY;
				} else {
					g.drawImage(ImageBank.menuButtonUn, itemX, itemY,
							Graphics.LEFT | Graphics.TOP);
				}
				g.drawImage(topImages[i], itemX + itemWidth / 2
						- topImages[i].getWidth() / 2, itemY + itemHeight / 2
						- topImages[i].getHeight() / 2, Graphics.LEFT
						| Graphics.TOP);
				// The overlay marks the first item inactive whether or not it has focus.
				if (i == 0 && continueDisabled)
					g.drawImage(ImageBank.buttonImage, itemX, itemY,
							Graphics.LEFT | Graphics.TOP);
				// After the loop itemY is scrollTarget + length * (itemHeight + gap), one step
				// below the last row.
				itemY += itemHeight + gap;
			}
		} else if (state == subMenuMode) {
			itemX = (screenWidth / 2) - (itemWidth / 2);
			for (int i = 0; i < optionImages.length; i++) {
				if (scrollY == itemY) {
					optionFocus = i;

					g.drawImage(ImageBank.menuButtonSe, itemX, scrollY,
							Graphics.LEFT | Graphics.TOP);
					scrollY = itemY;
				} else {
					g.drawImage(ImageBank.menuButtonUn, itemX, itemY,
							Graphics.LEFT | Graphics.TOP);
				}
				g.drawImage(optionImages[i], itemX + itemWidth / 2
						- optionImages[i].getWidth() / 2, itemY + itemHeight
						/ 2 - optionImages[i].getHeight() / 2, Graphics.LEFT
						| Graphics.TOP);
				itemY += itemHeight + gap;
			}
		}
		else if (state == alertMode) {
			// Made current on every paint while state stays alertMode; commandAction moves state
			// off it when a command is chosen.
			midlet.display.setCurrent(resetConfirmAlert);
		}
		if (AdLoader.isEnabled())
			AdLoader.layout(screenWidth, screenHeight, 0, screenHeight - 2);

		// Banners taller than 25 pixels are passed to the slide calls with 25 on each paint.
		if (AdLoader.topHeight() > 25)
			AdLoader.slideTop(AdLoader.topTarget(), 25);

		if (AdLoader.bottomHeight() > 25)
			AdLoader.slideBottom(AdLoader.bottomTarget(), 25);

		// The full-screen clip is restored so banners can draw outside the menu band.
		g.setClip(0, 0, screenWidth, screenHeight);
		AdLoader.drawTop(g);
		AdLoader.drawBottom(g);
	}

	/**
	 * Records the pointer position and marks the ad banner under it as
	 * pressed.
	 * 
	 * @param x
	 *            x-axis value of pointer
	 * @param y
	 *            y-axis value of pointer
	 */
	protected final void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
		if (AdLoader.isEnabled()) {
			// Top banner zone is 0 < y < topHeight + 5; bottom zone is screenHeight - bottomHeight
			// - 5 < y < screenHeight, e.g. 266 to 319 for height 320 and a 50-pixel banner.
			if (pointerX > 0 && (pointerX < this.getWidth())
					&& (pointerY > 0 && pointerY < AdLoader.topHeight() + 5)) {
				if (AdLoader.isEnabled())
					AdLoader.setTopPressed(true);
			} else if ((pointerX > 0 && pointerX < this.getWidth())
					&& (pointerY < this.screenHeight)
					&& (pointerY > this.screenHeight
							- AdLoader.bottomHeight() - 5)) {
				if (AdLoader.isEnabled())
					AdLoader.setBottomPressed(true);
			} else {
				// A press outside both zones clears both banner highlights.
				AdLoader.setTopPressed(false);
				AdLoader.setBottomPressed(false);
			}
		}
		repaint();
	}

	/**
	 * Updates the value of dragOffset value..
	 * 
	 * @param x
	 *            x-axis value of pointer.
	 * @param y
	 *            y-axis value of pointer.
	 */
	protected final void pointerDragged(int x, int y) {
		dragY = y;
		// Each drag event moves the offset by two whatever the distance dragged; it compares with
		// the y stored by the last press or release.
		if (pointerY > dragY)
			dragOffset = dragOffset - 2;
		else if (pointerY < dragY) {
			dragOffset = dragOffset + 2;
		}

		if (state == 0) {

			// Top list keeps the offset between -40 and 10; the options list allows down to -80.
			if (dragOffset >= 10) {
				dragOffset = 10;
			} else if (dragOffset <= -40) {
				dragOffset = -40;
			}
		} else if (state == subMenuMode) {
			if (dragOffset >= 10) {
				dragOffset = 10;
			} else if (dragOffset <= -80) {
				dragOffset = -80;
			}
		}
		dragY = -10;
	}

	/**
	 * Checks the current state of pointer.
	 * 
	 * @param x
	 *            x-axis value of pointer.
	 * @param y
	 *            Y-axis value of pointer.
	 */
	protected final void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		if (AdLoader.isEnabled()) {
			if (pointerX > 0 && (pointerX < this.getWidth())
					&& (pointerY > 0 && pointerY < AdLoader.topHeight() + 5)) {
				if (AdLoader.isEnabled())
					AdLoader.activateTop();
				AdLoader.setTopPressed(false);
				AdLoader.setBottomPressed(false);

			} else {
				if ((pointerX > 0 && pointerX < this.getWidth())
						&& (pointerY < this.screenHeight)
						&& (pointerY > this.screenHeight
								- AdLoader.bottomHeight() - 5)) {
					AdLoader.activateBottom();
				}
				AdLoader.setTopPressed(false);
				AdLoader.setBottomPressed(false);
			}
		}
		// The menu item acted on is the one focused by the last paint, not the one under the
		// pointer, and it runs even after a banner was activated.
		if (state == 0) {
			activateTopItem();
		} else if (state == subMenuMode) {
			activateOptionItem();
		}
		repaint();
		// Stored coordinates are moved off-screen after the release.
		pointerX = -100;
		pointerY = -100;
	}

	/**
	 * Updates the scroll y position value of current pressed key for MainCanvas
	 * class. Checks the state of keys pressed.
	 * 
	 * @param keyCode
	 *            value of pressed key
	 */
	protected final void keyPressed(int keyCode) {
		// -1 and digit 2 move up, -2 and digit 8 move down, -5 and digit 5 select, digit 1 and -6
		// act only on a banner.
		switch (keyCode) {
		case -1:
		case KEY_NUM2:
			if (state == 0) {

				System.out.println("UP KEY===========");
				if (!AdLoader.isEnabled()) {
					// While continueDisabled holds, moving up from the second item wraps to the
					// bottom, skipping the inactive first item.
					if (topFocus <= 1 && continueDisabled
							&& scrollY <= baseY + (itemHeight + gap)
							&& scrollTarget <= baseY) {
						// Wrap to the end: focus goes to scrollLimit and the list is shifted so that
						// the last item stands there, one step up when there are six items.
						scrollY = scrollLimit;
						scrollTarget = scrollLimit - (topImages.length - 1) * (itemHeight + gap);

					} else if ((scrollY <= baseY) && (scrollTarget == baseY)) {
						// Focus on the first row of an unshifted list wraps to the last item.
						scrollY = scrollLimit;
						scrollTarget = scrollLimit - (topImages.length - 1) * (itemHeight + gap);

					} else if (scrollY <= baseY) {
						// Focus is at the top edge of a shifted list, so the list moves down one
						// row step and focus stays on baseY.
						scrollTarget = scrollTarget + itemHeight + gap;

					} else
						scrollY = scrollY - itemHeight - gap;

				} else {
					// With ads on, wrapSteps is how many steps the list is shifted when wrapping
					// from the top banner to the last item.
					if (hasExtraTopItem)
						wrapSteps = 1;
					else
						wrapSteps = 0;
					if (AdLoader.isBottomMode()) {
						// Wraps from the bottom banner to the last row; with six items wrapSteps 1
						// gives scrollTarget baseY - step, placing item 5 at baseY + 4 steps,
						// which is scrollLimit.
						scrollY = scrollLimit;
						scrollTarget = baseY - wrapSteps * itemHeight
								- wrapSteps * gap;
						AdLoader.setBottomPressed(false);

					} else if (AdLoader.isTopMode()) {

						// Up from the top banner highlights the bottom banner.
						AdLoader.setBottomPressed(true);
						AdLoader.setTopPressed(false);

					} else

					if (scrollY <= baseY && scrollTarget >= baseY) {
						// Up from the first row of an unshifted list leaves the rows and
						// highlights the top banner; scrollY 0 clears row focus.
						scrollY = 0;
						AdLoader.setTopPressed(true);

					}
					else if (topFocus == 1 && scrollY <= baseY + itemHeight + gap
							&& continueDisabled) {
						if (scrollTarget < baseY)
							scrollTarget = scrollTarget + itemHeight + gap;
						// Up from the second row when the first is inactive goes straight to the
						// top banner, first undoing any shift.
						scrollY = 0;
						AdLoader.setTopPressed(true);
						topFocus = -1;
					}
					else if (scrollY <= baseY) {
						scrollTarget = scrollTarget + itemHeight + gap;

					} else
						scrollY = scrollY - itemHeight - gap;
				}
			} else if (state == subMenuMode) {
				if (!AdLoader.isEnabled()) {
					System.out.println(scrollY + "  " + baseY + "    "
							+ scrollTarget);
					if ((optionFocus < 0)) {
						// With no focused option, up focuses the first row.
						scrollY = baseY;
					} else if ((scrollY <= baseY) && (scrollTarget >= baseY)) {
						scrollY = scrollLimit;
						// Wraps to the bottom: focus goes to scrollLimit with the list shifted one
						// row step up.
						scrollTarget = baseY - itemHeight - gap;
					} else if (scrollY <= baseY) {
						scrollTarget = scrollTarget + itemHeight + gap;
					} else
						scrollY = scrollY - itemHeight - gap;
				} else {
					// Seven options need two steps of shift to bring item 6 to scrollLimit (baseY
					// + 4 steps), six options need one.
					if (hasExtraOptionItem)
						wrapSteps = 2;
					else
						wrapSteps = 1;
					System.out.println(wrapSteps + "****************");
					if (AdLoader.isBottomMode()) {
						scrollY = scrollLimit;
						scrollTarget = baseY - wrapSteps * itemHeight
								- wrapSteps * gap;
						AdLoader.setBottomPressed(false);

					} else if (AdLoader.isTopMode()) {

						AdLoader.setBottomPressed(true);
						AdLoader.setTopPressed(false);

					} else if (scrollY <= baseY && scrollTarget >= baseY) {
						scrollY = 0;
						AdLoader.setTopPressed(true);
					} else if (scrollY <= baseY) {
						scrollTarget = scrollTarget + itemHeight + gap;
					} else
						scrollY = scrollY - itemHeight - gap;
				}
			}
			break;

		case -2:
		case KEY_NUM8:
			if (state == 0) {
				if (!AdLoader.isEnabled()) {
					// With no focused item, the first press focuses the first active entry: the
					// second one while continueDisabled holds.
					if ((topFocus < 0)) {
						if (!continueDisabled)
							scrollY = baseY;
						else
							scrollY = baseY + itemHeight + gap;
					} else

					if ((scrollY >= scrollLimit)
							&& (itemY <= scrollLimit + itemHeight + gap)) {
						// Focus is on the lowest slot and itemY, one step below the last row, is
						// within one step of scrollLimit, so the last item is showing and down
						// wraps to the top; e.g. scrollLimit 210, step 45 and itemY 255 wrap.
						scrollTarget = baseY;
						if (!continueDisabled)
							scrollY = baseY;
						else
							scrollY = baseY + itemHeight + gap;
					} else if (scrollY >= scrollLimit) {
						// Last item not yet visible: the list shifts up one step and focus stays
						// at scrollLimit.
						scrollTarget = scrollTarget - itemHeight - gap;
					} else
						scrollY = scrollY + itemHeight + gap;
				} else {

					if (AdLoader.isTopMode()) {
						// Down from the top banner returns focus to the first row of an unshifted
						// list.
						scrollY = baseY;
						scrollTarget = baseY;

						AdLoader.setTopPressed(false);
						// the first item is disabled, so focus the next one
						if (continueDisabled)
							scrollY = scrollY + itemHeight + gap;
					} else if (AdLoader.isBottomMode()) {

						AdLoader.setBottomPressed(false);
						// Down from the bottom banner cycles to the top banner.
						AdLoader.setTopPressed(true);

					} else

					if ((scrollY >= scrollLimit)
							&& (itemY <= scrollLimit + itemHeight + gap)) {
						// Down from the last visible item leaves the rows and highlights the
						// bottom banner.
						scrollY = 0;

						AdLoader.setBottomPressed(true);
					}

					else if (scrollY >= scrollLimit) {
						scrollTarget = scrollTarget - itemHeight - gap;
					} else
						scrollY = scrollY + itemHeight + gap;
				}
			}

			else if (state == subMenuMode) {

				System.out.println("DOWN KEY===========");

				if (!AdLoader.isEnabled()) {
					if ((optionFocus < 0)) {
						// With no focused option, down focuses the first row.
						scrollY = baseY;
					}

					else if ((scrollY >= scrollLimit)
							&& (itemY <= scrollLimit + itemHeight + gap)) {
						scrollTarget = baseY;
						scrollY = baseY;
					} else if (scrollY >= scrollLimit) {
						scrollTarget = scrollTarget - itemHeight - gap;

					} else
						scrollY = scrollY + itemHeight + gap;
				} else {

					if (AdLoader.isTopMode()) {
						// Down from the top banner returns focus to the first options row.
						scrollY = baseY;
						scrollTarget = baseY;

						AdLoader.setTopPressed(false);
					} else if (AdLoader.isBottomMode()) {

						AdLoader.setBottomPressed(false);
						AdLoader.setTopPressed(true);

					} else

					if ((scrollY >= scrollLimit)
							&& (itemY <= scrollLimit + itemHeight + gap)) {
						scrollY = 0;

						AdLoader.setBottomPressed(true);
					}

					else if (scrollY >= scrollLimit) {
						scrollTarget = scrollTarget - itemHeight - gap;
					} else
						scrollY = scrollY + itemHeight + gap;
				}
			}
			break;

		case -5:

		case KEY_NUM5:
			// With ads on, select activates a highlighted banner; otherwise it activates the
			// focused row.
			if (AdLoader.isEnabled()) {
				if (AdLoader.isTopMode()) {
					if (AdLoader.isTopPressed()) {
						System.out.println("--------TOP HIT----");
						AdLoader.activateTop();

						AdLoader.setTopPressed(false);
						AdLoader.setBottomPressed(false);
					}

				} else if (AdLoader.isBottomMode()) {
					if (AdLoader.isBottomPressed()) {
						System.out.println("----------BOTTOM HIT---");
						AdLoader.activateBottom();

						AdLoader.setTopPressed(false);
						AdLoader.setBottomPressed(false);
					}
				} else {
					AdLoader.setBottomPressed(false);
					if (state == 0) {
						// After acting on the top list, row focus is cleared and the top banner is
						// highlighted; activateTopItem may already have switched state to the
						// options list.
						activateTopItem();
						scrollY = 0;
						scrollTarget = baseY;
						AdLoader.setTopPressed(true);
					} else if (state == subMenuMode) {
						activateOptionItem();
						// The options list is shifted back to baseY but scrollY is left unchanged
						// here.
						scrollTarget = baseY;
					}
				}
			} else {
				AdLoader.setBottomPressed(false);
				if (state == 0) {
					System.out.println("hello");
					// Select without ads also clears row focus and resets the shift after acting.
					activateTopItem();
					scrollY = 0;

					scrollTarget = baseY;
					AdLoader.setTopPressed(true);
					topFocus = -1;
				} else if (state == subMenuMode) {
					activateOptionItem();
					scrollTarget = baseY;
				}
			}
			break;

		// Digit 1 and soft key -6 act only on a highlighted banner and do nothing else.
		case KEY_NUM1:
		case -6:
			if (AdLoader.isTopMode()) {
				if (AdLoader.isTopPressed()) {
					System.out.println("--------TOP HIT----");
					AdLoader.activateTop();

					AdLoader.setTopPressed(false);
					AdLoader.setBottomPressed(false);
					topFocus = -1;
				}

			} else if (AdLoader.isBottomMode()) {
				if (AdLoader.isBottomPressed()) {
					System.out.println("----------BOTTOM HIT---");
					AdLoader.activateBottom();

					AdLoader.setTopPressed(false);
					AdLoader.setBottomPressed(false);
					topFocus = -1;
				}
			}
			break;
		}
		repaint();
	}

	/**
	 * Acts on topFocus; with the extra item the indices are continue, new game, options, free
	 * apps, help, exit, and without it free apps is left out so help and exit move to 3 and 4.
	 */
	private void activateTopItem() {
		if (hasExtraTopItem) {
			if (topFocus == 0) {
				// This item does nothing while continueDisabled holds.
				if (!continueDisabled) {
					// Level is set to startLevel before the saved values are loaded and copied
					// over it.
					midlet.gameState.level = midlet.gameState.startLevel;
					// The saved game is reloaded before its level, score, lives and time left are
					// copied into the game state.
					midlet.settings.load();
					midlet.gameState.score = HighScoreStore.savedScore;
					midlet.gameState.level = HighScoreStore.savedLevel;
					midlet.gameState.lives = HighScoreStore.savedLives;
					midlet.gameState.timeLeft = HighScoreStore.savedTimeLeft;

					// The restored game goes through resetGame, while new game below uses
					// restartGame.
					midlet.gameState.resetGame();
					if (AdLoader.isEnabled())
						AdLoader.show(midlet.gameState);
					else
						showScreen(midlet.gameState);
				}

			} else if (topFocus == 1) {
				midlet.gameState.level = midlet.gameState.startLevel;
				midlet.gameState.restartGame();
				if (AdLoader.isEnabled())
					AdLoader.show(midlet.gameState);
				else
					showScreen(midlet.gameState);

			} else if (topFocus == 2) {
				dragOffset = 0;
				// Switching to the options list resets the drag offset; scrollY is left as it is.
				state = subMenuMode;
			} else if (topFocus == 3) {
				AdLoader.openFreeApps();
			} else if (topFocus == 4) {
				ScrollText.scrollOffset = 0;
				ScrollText.scrollPixels = 0;
				if (AdLoader.isEnabled())
					AdLoader.show(helpScreen);
				else
					showScreen(helpScreen);
			}

			else if (topFocus == 5) {
				if (AdLoader.isEnabled()) {
					// With ads on, AdLoader.nextScreen() is handed to AdLoader.setNextScreen;
					// without ads it is made current directly.
					AdLoader.setNextScreen(AdLoader.nextScreen());
				} else
					midlet.display.setCurrent(AdLoader.nextScreen());
			}
		} else if (!hasExtraTopItem) {
			if (topFocus == 0) {

				if (!continueDisabled) {
					midlet.gameState.level = midlet.gameState.startLevel;
					midlet.settings.load();
					midlet.gameState.score = HighScoreStore.savedScore;
					midlet.gameState.level = HighScoreStore.savedLevel;
					midlet.gameState.lives = HighScoreStore.savedLives;
					midlet.gameState.timeLeft = HighScoreStore.savedTimeLeft;
					midlet.gameState.resetGame();
					if (AdLoader.isEnabled())
						AdLoader.show(midlet.gameState);
					else
						showScreen(midlet.gameState);
				}
			} else if (topFocus == 1) {
				midlet.gameState.level = midlet.gameState.startLevel;
				midlet.gameState.restartGame();
				if (AdLoader.isEnabled())
					AdLoader.show(midlet.gameState);
				else
					showScreen(midlet.gameState);
			} else if (topFocus == 2) {
				dragOffset = 0;
				state = subMenuMode;
			}

			else if (topFocus == 3) {
				ScrollText.scrollOffset = 0;
				ScrollText.scrollPixels = 0;
				if (AdLoader.isEnabled())
					AdLoader.show(helpScreen);
				else
					showScreen(helpScreen);
			} else if (topFocus == 4) {
				if (AdLoader.isEnabled()) {
					AdLoader.setNextScreen(AdLoader.nextScreen());
				} else
					midlet.display.setCurrent(AdLoader.nextScreen());
			}
		}
	}

	/**
	 * Acts on optionFocus; with the extra item index 5 is the ads-removal entry and back moves to
	 * 6, otherwise back is 5.
	 */
	private void activateOptionItem() {
		if (hasExtraOptionItem) {

			if (optionFocus == 0) {
				if (!MenuScreen.soundOn) {
					// The option image and the matching game-menu button image (index 1 for sound,
					// 2 for vibration) are switched together with the flag.
					optionImages[0] = ImageBank.soundOffImage;
					midlet.gameState.menu.buttonImages[1] = ImageBank.soundOffImage;
					MenuScreen.soundOn = true;

				} else if (MenuScreen.soundOn) {
					midlet.gameState.menu.buttonImages[1] = ImageBank.soundOnImage;
					optionImages[0] = ImageBank.soundOnImage;
					MenuScreen.soundOn = false;
				}
			} else if (optionFocus == 1) {
				if (!MenuScreen.vibrationOn) {
					optionImages[1] = ImageBank.vibrationOffImage;
					midlet.gameState.menu.buttonImages[2] = ImageBank.vibrationOffImage;
					MenuScreen.vibrationOn = true;
				} else if (MenuScreen.vibrationOn) {
					optionImages[1] = ImageBank.vibrationOnImage;
					midlet.gameState.menu.buttonImages[2] = ImageBank.vibrationOnImage;
					MenuScreen.vibrationOn = false;
				}
			} else if (optionFocus == 2) {

				// Scores are loaded from the store before the score screen reads them and is shown
				// in screen state 1.
				scoreStore.load();
				scoreScreen.loadScores();

				scoreScreen.screenState = 1;
				showScreen(scoreScreen);
				topFocus = -1;
				scrollY = 0;
			}

			else if (optionFocus == 3) {
				// The next paint shows resetConfirmAlert because state is now alertMode.
				state = alertMode;

			} else if (optionFocus == 4) {
				AdLoader.openAbout();

			} else if (optionFocus == 5) {
				// After AdLoader.reset the focus goes back to the top banner with no row focused.
				AdLoader.reset();
				AdLoader.setTopPressed(true);
				AdLoader.setBottomPressed(false);
				topFocus = -1;

				scrollY = 0;

			} else if (optionFocus == 6) {
				dragOffset = 0;
				state = 0;
				// Back returns to the top list with the top banner highlighted.
				midlet.display.setCurrent(this);
				AdLoader.setTopPressed(true);
				scrollY = 0;
			}
		} else {

			if (optionFocus == 0) {
				if (!MenuScreen.soundOn) {
					optionImages[0] = ImageBank.soundOffImage;
					midlet.gameState.menu.buttonImages[1] = ImageBank.soundOffImage;
					MenuScreen.soundOn = true;
				} else if (MenuScreen.soundOn) {
					midlet.gameState.menu.buttonImages[1] = ImageBank.soundOnImage;
					optionImages[0] = ImageBank.soundOnImage;
					MenuScreen.soundOn = false;
				}
			} else if (optionFocus == 1) {
				if (!MenuScreen.vibrationOn) {
					optionImages[1] = ImageBank.vibrationOffImage;
					midlet.gameState.menu.buttonImages[2] = ImageBank.vibrationOffImage;
					MenuScreen.vibrationOn = true;
				} else if (MenuScreen.vibrationOn) {
					optionImages[1] = ImageBank.vibrationOnImage;
					midlet.gameState.menu.buttonImages[2] = ImageBank.vibrationOnImage;
					MenuScreen.vibrationOn = false;
				}
			}
			else if (optionFocus == 2) {
				scoreStore.load();
				scoreScreen.loadScores();

				scoreScreen.screenState = 1;
				showScreen(scoreScreen);
				topFocus = -1;
				scrollY = 0;

			} else if (optionFocus == 3) {
				state = alertMode;

			} else if (optionFocus == 4) {
				AdLoader.openAbout();

			} else if (optionFocus == 5) {
				dragOffset = 0;
				state = 0;
				midlet.display.setCurrent(this);
				AdLoader.setTopPressed(true);
				scrollY = 0;
			}

		}
	}

	/**
	 * Shows the given screen.
	 */
	public final void showScreen(Displayable screen) {
		midlet.display.setCurrent(screen);
	}

	/**
	 * Handles the commands of the reset-score alerts; "Yes" deletes all
	 * stored scores.
	 */
	public final void commandAction(Command c, Displayable s) {
		// Yes deletes every record of the named score store; the alert flow then continues through
		// the deferred done alert.
		if (c == yesCommand) {
			try {
				scoreStore.storeName = "Score_DB_Easy_#&&22";
				RecordStore recordStore = RecordStore.openRecordStore(
						scoreStore.storeName, true);
				RecordEnumeration enumeration = recordStore.enumerateRecords(
						null, null, true);
				if (enumeration.numRecords() > 0) {
					// Enumeration is kept updated, so numRecords drops after each delete; reset
					// moves back to the start so nextRecordId returns a remaining record each
					// time.
					while (enumeration.numRecords() > 0) {
						enumeration.reset();
						recordStore.deleteRecord(enumeration.nextRecordId());
					}
				}
				System.out.println("re.numRecords()" + enumeration.numRecords());
				System.out.println("recordStore" + recordStore.getNumRecords());
				recordStore.closeRecordStore();
			} catch (Exception e) {
				System.out.println("Problen in writeInBuyAppOptionDB=" + e);
			}
			// Leaves state 0 current; the next paint shows the done alert.
			pendingResetAlert = true;
			state = 0;
			midlet.display.setCurrent(this);
		} else if (c == noCommand) {
			// No returns to the options list.
			state = subMenuMode;
			dragOffset = 0;
			midlet.display.setCurrent(this);
		}
		// Ok on the done alert returns to the top list.
		if (c == okCommand) {
			state = 0;
			midlet.display.setCurrent(this);
		}
	}

	/**
	 * Refresh timer start.
	 */
	public final void startTimer() {
		// Only one timer runs; a second call while one exists does nothing.
		if (timer == null) {
			timer = new Timer();
			// First tick after 1 ms, then one every 1000 ms, so tickCount counts roughly seconds.
			timer.schedule(new AdRefreshTask(this), 1, 1000);
		}
	}

	/**
	 * Refresh timer stop.
	 */
	public final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Starts the ad refresh timer and resets the menu focus.
	 */
	protected final void showNotify() {
		// The timer runs only while the canvas is shown and ads are on; the menu reopens with no
		// row focused, the list unshifted and, with ads, the top banner highlighted.
		if (AdLoader.isEnabled()) {
			startTimer();
			AdLoader.setTopPressed(true);
		}
		topFocus = -1;
		scrollY = 0;
		dragOffset = 0;
	}

	/**
	 * Stops the ad refresh timer.
	 */
	protected final void hideNotify() {
		// Stops the timer started in showNotify so no ticks or repaints run while hidden.
		if (AdLoader.isEnabled())
			stopTimer();
	}
}
