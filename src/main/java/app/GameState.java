/*
 * A full-screen GameCanvas that runs a nine-hole tapping game. Two sprites take turns rising and
 * sinking in random holes, and the player strikes one with a hammer by touch or number key. Hits,
 * misses, lives and a countdown clock decide when a level or the game ends. Nearly all game rules
 * run inside paint, which lays out the grid, steps both sprite animations, tests hammer
 * collisions, scores and switches state between playing, level end, game over and menu. tick, run
 * by the timer task scheduled in showNotify, advances tickCount and the hammer swing, then
 * repaints. Input handlers only record positions, selections and hover flags for the next paint
 * and tick.
 */
package app;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdLoader;

/**
 * Implements CommandListener for the zero-score alert, whose one command sends the display back to
 * this canvas.
 */
public final class GameState extends GameCanvas implements CommandListener {
    /**
     * Cancelled and set to null in hideNotify, since a cancelled java.util.Timer accepts no more
     * tasks; showNotify then makes a new one before scheduling.
     */
    private Timer timer;

    /**
     * Layout cursor reused during each paint: reset to the grid's top-left and advanced hole by
     * hole, so its value between paints is just where the last drawing left it.
     */
    private int gridX, gridY;
    private int holeWidth, holeHeight;
    /**
     * Left x of each grid column and top y of each row, written by the playing paint from holes
     * 0-2 and 0, 3, 6. Number keys aim the hammer at these and pointerPressed uses them as the
     * grid's bounds; before the first playing paint they are all 0.
     */
    private int[] columnX = new int[3];
    private int[] rowY = new int[3];
    private int margin;

    /**
     * Read once in the constructor; layout and hit tests use these, while the orientation check in
     * paint asks getWidth and getHeight afresh.
     */
    int screenWidth, screenHeight;

    /**
     * Two plain and two special sprites, one of each per side, all cut from seven-frame strips so
     * each keeps its own frame, position and visibility.
     */
    private Sprite leftPlainSprite, rightPlainSprite;
    private Sprite leftSpecialSprite, rightSpecialSprite;
    /**
     * Aliases pointing at the plain or special sprite of each side; paint reassigns them every
     * frame, and scoring tells the two kinds apart by comparing references with ==.
     */
    private Sprite rightSprite, leftSprite;
    private Sprite hammerSprite;

    /**
     * Size of one frame: a seventh of the enemy strip's width, and its full height. Used to centre
     * a sprite over its hole and to place it above the hole.
     */
    private int spriteWidth, spriteHeight;
    /**
     * Number of frames in the plain sprite's default sequence; animation frames run 0 to
     * frameCount - 1, and frame 0 is never drawn.
     */
    private int frameCount;
    /**
     * How many of the steps 2 to 10 get the special sprite each round; set by setDifficulty and
     * read by generateNumbers.
     */
    private int specialCount;

    /**
     * Advanced once per timer run in tick and zeroed by resetGame and restartGame; paint paces the
     * animation every animDelay ticks and the clock every 20 ticks from it.
     */
    int tickCount;
    // The tick whose clock and finger frames paint has already moved on; -1 when none has been.
    private int paintedTick = -1;
    int frameCounter;
    private Random random;
    /**
     * Top-left corner at which each side's sprite is drawn, recomputed every playing paint from
     * the grid cursor for that side's current hole.
     */
    private int leftHoleX, leftHoleY, rightHoleX, rightHoleY;
    /**
     * Step counters, one per appearance: the left side runs on odd numbers (1, 3, 5 ...) and the
     * right on even ones (2, 4 ...), each growing by 2. A side shows its special sprite when its
     * counter equals the next due entry of oddValues or evenValues.
     */
    private int leftStep;
    private int rightStep;

    /**
     * Selects which screen paint draws and which input path runs: 1 game over, 2 level end, 3
     * playing, 4 menu, through the four fields below.
     */
    public int state;
    private int stateGameOver = 1;
    private int stateLevelEnd = 2;
    public int statePlaying = 3;
    private int stateMenu = 4;

    /**
     * Ticks per animation frame, set by setDifficulty; paint divides by it, so it must never be 0.
     */
    private int animDelay;

    private int hammerHeight;
    private int hammerWidth;
    private int digitWidth;
    private int iconWidth;

    /**
     * x positions for the HUD score and level, recomputed in drawHud on every call.
     */
    private int hudX;
    private int hudRightX;
    private Image scoreDigit;
    private Image levelDigit;

    MyMidlet midlet;

    /**
     * Decimal digits as strings, least significant first, rebuilt by updateScoreDigits and
     * updateLevelDigits; drawHud reads them from the end.
     */
    private Vector scoreDigits;
    private Vector levelDigits;
    /**
     * Special steps split by parity, even ones for the right side and odd ones for the left, each
     * ascending; leftIndex and rightIndex point at the next one due and wrap to 0.
     */
    private Vector evenValues;
    private Vector oddValues;
    /**
     * All special steps of the current round, kept sorted ascending as strings while
     * generateNumbers adds to them.
     */
    private Vector randomValues;

    /**
     * Three at the start of a game; drops by one whenever a plain sprite sinks back without being
     * hit, and reaching 0 ends the game in paint. It also indexes timeDigitImages for the HUD.
     */
    public int lives;
    /**
     * Plain hits in a row; a special hit or a missed plain sprite sets it to 0. At 5 and at 10 it
     * adds a bonus, and once the 10 bonus has floated away it starts again from 0.
     */
    private int hitStreak;
    public int score;
    public int level;
    int startLevel = 1;
    /**
     * Left edge of the hammer: a column's x for number keys, or the touch x less half the hammer
     * width.
     */
    private int hammerX;

    /**
     * Hammer's bottom y during a swing, grown by tick towards swingTarget and then pulled back 100
     * per tick; 0 at rest.
     */
    private int swingDistance;
    /**
     * Seconds on the clock; paint counts it down and ends the level when it reaches 0.
     */
    public int timeLeft;
    private Alert zeroScoreAlert;
    private Command yesCommand;

    /**
     * How far the bottom-right menu button is lifted: 45 when ads are on, otherwise 0, set in
     * showNotify.
     */
    private int bottomOffset;
    MenuScreen menu;

    /**
     * Set once a combo image has risen to y 60 or less, so it is not drawn again; each new bonus
     * clears it.
     */
    private boolean bonusDone;
    /**
     * Lets the game-over cue play once per game; resetGame and restartGame set it again.
     */
    private boolean soundPending;
    /**
     * Whether the hammer is drawn. Set by a touch on the grid or a number key while playing; most
     * other input clears it.
     */
    private boolean swinging;
    /**
     * True while a combo image is floating, which stops the hole selection in paint from moving
     * the combo's starting point.
     */
    private boolean lifting;
    private SplashCanvas nextLevelScreen;
    /**
     * Meaning depends on state: while playing it is the hole 0 to 8 being struck; on the end
     * screens it is the highlighted button, with -1 standing for the focused top ad and -2 for the
     * bottom one. Neither negative value matches a hole in the grid loop.
     */
    private int selectedIndex = -2;
    private int hudLevelX;
    /**
     * Tens and ones of timeLeft as indices into timeDigitImages, refreshed only when the clock
     * counts down.
     */
    private int timerOnes;
    private int timerTens;
    /**
     * Current frame and direction of each side: frames climb to frameCount - 1 while not flipping,
     * then fall back to 0 while flipping.
     */
    private int leftFrame;
    private int leftIndex;
    private int rightIndex;
    private boolean leftFlipping;
    private int rightFrame;
    private boolean rightFlipping;
    /**
     * Layout cursors for the level-end and game-over screens, reset at the start of each of those
     * paints.
     */
    private int panelX;
    private int panelY;
    /**
     * Set by paint when a button is highlighted and read by pointerReleased to decide which button
     * a release triggers; each is cleared once acted on.
     */
    private boolean hoveredNext;
    private boolean hoveredLevelMenu;
    private int dialogX;
    private int dialogY;
    private boolean hoveredReplay;
    private boolean hoveredMenu;
    private boolean hoveredSubmit;
    /**
     * Top-left of the floating combo image, taken from the selected hole while no combo is
     * floating.
     */
    private int bonusX, bonusY;
    /**
     * Whether the current plain sprite of each side was struck; a plain sprite that sinks with its
     * flag false costs a life.
     */
    private boolean leftHit;
    private boolean rightHit;
    private int digitValue;
    private int scoreRest;
    private int levelDigitValue;
    private int levelRest;
    /**
     * Hole of each side's current sprite, 0 to 8, or -1 when that side has none. The pick methods
     * keep the two holes different.
     */
    private int leftHoleIndex;
    private int rightHoleIndex = -1;
    private String swapText;
    /**
     * Last touch position. Set to -100 after a release is handled so no button stays highlighted,
     * and to -10 when a swing ends; tick swings only while pointerY or keyTargetY is positive.
     */
    public int pointerX;
    public int pointerY;
    /**
     * Row top chosen by a number key; tick takes it over pointerY.
     */
    private int keyTargetY;
    /**
     * Marks that the hammer is heading back up; set by tick on reaching the target or by paint on
     * a hit, and cleared once the hammer is back at rest.
     */
    private boolean swingEnded;
    private int swingStep;
    /**
     * y the current swing heads for, kept between ticks; swingStep is half of it, so the hammer
     * reaches the target in about two ticks.
     */
    private int swingTarget;

    /**
     * Reads every image size it needs from ImageBank, so those images must be loaded first. It
     * ends with the game playing at level 1 and the menu screen built.
     */
    protected GameState(MyMidlet midlet) {
        // false keeps key events flowing to keyPressed and keyReleased instead of suppressing them
        // in favour of getKeyStates.
        super(false);
        setFullScreenMode(true);
        this.midlet = midlet;
        getGraphics();

        timer = new Timer();

        hammerSprite = new Sprite(ImageBank.hammerImage);
        hammerHeight = ImageBank.hammerImage.getHeight();
        hammerWidth = ImageBank.hammerImage.getWidth();
        // collidesWith is called with pixel level false, so only this rectangle counts: a band 20
        // pixels high starting 200 pixels down the hammer image, across its full width.
        this.hammerSprite.defineCollisionRectangle(0, 200,
                this.hammerWidth, 20);

        swinging = false;
        screenHeight = getHeight();
        screenWidth = getWidth();
        margin = 10;

        gridX = margin;
        gridY = screenHeight / 2 - margin;

        holeWidth = ImageBank.holeImages[0].getWidth();
        holeHeight = ImageBank.holeImages[0].getHeight();

        // Each sprite cuts its image into seven frames of equal width; separate Sprite objects
        // share the image but keep their own frame, position and visibility.
        rightSprite = new Sprite(ImageBank.enemyImage, ImageBank.enemyImage.getWidth() / 7, ImageBank.enemyImage.getHeight());
        leftSprite = new Sprite(ImageBank.enemyImage, ImageBank.enemyImage.getWidth() / 7, ImageBank.enemyImage.getHeight());
        leftPlainSprite = new Sprite(ImageBank.enemyImage, ImageBank.enemyImage.getWidth() / 7, ImageBank.enemyImage.getHeight());
        rightPlainSprite = new Sprite(ImageBank.enemyImage, ImageBank.enemyImage.getWidth() / 7, ImageBank.enemyImage.getHeight());

        leftSpecialSprite = new Sprite(ImageBank.caterpillarSprite, ImageBank.caterpillarSprite.getWidth() / 7, ImageBank.caterpillarSprite.getHeight());
        rightSpecialSprite = new Sprite(ImageBank.caterpillarSprite, ImageBank.caterpillarSprite.getWidth() / 7, ImageBank.caterpillarSprite.getHeight());

        frameCount = leftPlainSprite.getFrameSequenceLength();

        spriteWidth = ImageBank.enemyImage.getWidth() / 7;
        spriteHeight = ImageBank.enemyImage.getHeight();

        random = new Random();

        // rightHoleIndex is -1 here, so the first draw stands; resetGame below sets the hole and
        // leftStep again.
        pickLeftHole();
        leftStep++;

        level = 1;

        digitWidth = ImageBank.timeDigitImages[0].getWidth();
        iconWidth = ImageBank.scoreImage.getWidth();

        scoreDigits = new Vector();
        levelDigits = new Vector();
        randomValues = new Vector();
        evenValues = new Vector();
        oddValues = new Vector();

        // specialCount is still 0 here, so this leaves the lists empty; resetGame below draws the
        // real steps.
        generateNumbers();

        // drawHud sets hudX again before using it.
        hudX = screenWidth - 3 * iconWidth;
        timeLeft = 60;

        // resetGame also sets the playing state and draws the level's special steps, this time
        // with specialCount set by setDifficulty.
        state = statePlaying;
        lives = 3;

        resetGame();
        // Shown through AdLoader.showFullScreen between levels when ads are on.
        nextLevelScreen = new SplashCanvas(this);

        yesCommand = new Command("Yes", Command.OK, 0);
        // The alert closes by itself after 1000 ms; its Yes command reaches commandAction.
        zeroScoreAlert = new Alert("Note", "Zero score can't be submitted.", null, AlertType.INFO);
        zeroScoreAlert.setTimeout(1000);
        zeroScoreAlert.addCommand(yesCommand);
        zeroScoreAlert.setCommandListener(this);

        // restore the saved sound and vibration settings
        midlet.recordStore.loadRecords();
        // vibrationFlags is read at the same index, so both arrays have to be saved together.
        if (midlet.recordStore.soundFlags.length > 0) {
            MenuScreen.soundOn = midlet.recordStore.soundFlags[0];
            MenuScreen.vibrationOn = midlet.recordStore.vibrationFlags[0];
        }

        // Built last, after the saved sound and vibration flags are in place.
        menu = new MenuScreen(this);
    }

    /**
     * Draws the current screen and, while playing, also runs the game rules, so the number of
     * paints matters: animation and the clock move only on the first paint of each tick, while the
     * combo float moves on every paint.
     */
    public final void paint(Graphics graphics) {
        // The game's own screens are drawn when the width is 240 or the height is 320; when
        // neither holds, the screen is filled black with a four-line white message spaced one font
        // height apart around the middle.
        if ((getWidth() != 240) && (getHeight() != 320)) {
            graphics.setFont(ImageBank.titleFont);
            graphics.setColor(0x0);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            graphics.setColor(0xffffff);
            graphics.drawString("This application does not", getWidth() / 2, getHeight() / 2 - ImageBank.titleFont.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
            graphics.drawString(" support Landscape mode.", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
            graphics.drawString("Please shift your device", getWidth() / 2, getHeight() / 2 + ImageBank.titleFont.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
            graphics.drawString(" to Portrait mode.", getWidth() / 2, getHeight() / 2 + 2 * ImageBank.titleFont.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
            return;
        } else {
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            // The grid starts 2 * margin from the left and margin above the middle; on a
            // 320-pixel-high screen that is (20, 150).
            gridX = 2 * margin;
            gridY = (screenHeight / 2) - margin;

            graphics.drawImage(ImageBank.bgImage, screenWidth / 2, screenHeight / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
            if (state == statePlaying) {
                // Keys and taps repaint between timer ticks: only the first paint of a tick moves
                // the clock and the finger frames on.
                boolean newTick = tickCount != paintedTick;
                paintedTick = tickCount;
                int i;
                // One pass per hole, left to right and then down: it draws the hole, records its
                // position for whichever sprite is in it and applies the selection tests.
                for (i = 0; i < 9; ++i) {

                    // Holes are laid out in rows of three. With margin 10 the columns start at 20,
                    // 30 + holeWidth and 40 + 2 * holeWidth, and each row sits 3 * holeHeight +
                    // margin below the one before.
                    if (i % 3 == 0 && i != 0) {
                        gridX = 2 * margin;
                        gridY += (3 * holeHeight + margin);
                    }

                    // The sprite's top is placed spriteHeight - margin above the hole's top edge,
                    // so its bottom lies margin below that edge.
                    if (i == leftHoleIndex && leftHoleIndex >= 0) {
                        leftHoleX = this.gridX;
                        leftHoleY = this.gridY - this.spriteHeight + margin;
                    }

                    if (i == rightHoleIndex && rightHoleIndex >= 0) {
                        rightHoleX = this.gridX;
                        rightHoleY = this.gridY - this.spriteHeight + margin;
                    }
                    // A hole is picked either through selectedIndex from the keypad, or by a touch
                    // inside its column and within 2 * holeHeight above or below the hole's top
                    // edge. A picked hole stays picked until another one matches.
                    if (this.selectedIndex == i || this.pointerX > gridX && this.pointerX <= gridX + holeWidth && this.pointerY < gridY + 2 * holeHeight && this.pointerY >= gridY - 2 * holeHeight) {
                        this.selectedIndex = i;
                        if (lifting == false) {
                            bonusX = gridX;
                            bonusY = gridY - spriteHeight;
                        }
                    }
                    // Anchor 20 is Graphics.TOP | Graphics.LEFT, used for most images here.
                    graphics.drawImage(ImageBank.holeImages[i], gridX, gridY, 20);

                    if (i < 3) {
                        columnX[i] = gridX;
                    }
                    if (i == 0 || i == 3 || i == 6) {
                        int rowIndex = 0;
                        if (i == 3) {
                            rowIndex = 1;
                        } else if (i == 6) {
                            rowIndex = 2;
                        }
                        rowY[rowIndex] = gridY;
                    }
                    gridX += holeWidth + margin;
                }

                if (leftHoleIndex >= 0) {
                    // The sprite variant is chosen again on every frame from the step counter. The
                    // size check keeps elementAt from throwing when no odd steps were drawn; the
                    // finger is then a plain one.
                    if (oddValues.size() > 0 && leftStep == Integer.parseInt(oddValues.elementAt(leftIndex).toString())) {
                        leftSprite = leftSpecialSprite;
                    } else {
                        leftSprite = leftPlainSprite;
                    }
                    // Frame 0 is the hidden rest position and is not drawn; a new appearance
                    // becomes visible from frame 1.
                    if (leftFrame > 0) {
                        leftSprite.setFrame(leftFrame);
                        // The default reference pixel is the top-left corner, so this centres the
                        // frame horizontally over the hole.
                        leftSprite.setRefPixelPosition(leftHoleX + holeWidth / 2 - spriteWidth / 2, leftHoleY);
                        leftSprite.paint(graphics);
                    }
                    // Rising phase: one frame up every animDelay ticks. On passing the last frame
                    // the sprite turns to fall, and at that moment the right side is given a new
                    // hole and its next even step.
                    if (!leftFlipping) {
                        if (newTick && tickCount % animDelay == 0) {
                            leftFrame++;
                        }
                        if (leftFrame > frameCount - 1) {
                            leftFlipping = true;
                            leftFrame = frameCount - 1;
                            pickRightHole();
                            rightStep += 2;
                            rightSprite.setVisible(true);
                            if (rightSprite == rightPlainSprite) {
                                rightHit = false;
                            }
                        }
                    } else {
                        if (newTick && tickCount % animDelay == 0) {
                            leftFrame--;
                        }
                        // The fall ends at frame 0: the left side settles this appearance, moves
                        // to the next special step if this one was special, and starts again in a
                        // fresh hole with the next odd step.
                        if (leftFrame <= 0) {
                            leftFlipping = false;
                            // Only an unhit plain sprite costs a life; special sprites may sink
                            // untouched.
                            if (leftSprite == leftPlainSprite && !leftHit) {
                                lives--;
                                hitStreak = 0;
                            }

                            leftFrame = 0;
                            leftHoleIndex = -1;
                            // Example: with oddValues [3, 7] and leftIndex 0, step 3 shows the
                            // special sprite; when it sinks leftIndex moves to 1 so step 7 is
                            // next, and after step 7 it wraps back to 0.
                            if (oddValues.size() > 0) {
                                if (leftStep == Integer.parseInt(oddValues.elementAt(leftIndex).toString())) {
                                    leftIndex++;
                                    if (leftIndex >= oddValues.size())
                                        leftIndex = 0;
                                }
                            }
                            pickLeftHole();
                            // A hit hides the sprite with setVisible(false); it is shown again for
                            // the new appearance.
                            leftSprite.setVisible(true);
                            if (leftSprite == leftPlainSprite) {
                                leftHit = false;
                            }
                            leftStep += 2;
                        }
                    }
                }

                // The right side mirrors the left, except that its variant is chosen only while it
                // is drawn, and it gets a new hole only when the left sprite reaches the top, not
                // when its own fall ends.
                if (rightHoleIndex >= 0) {
                    if (rightFrame > 0) {
                        if (evenValues.size() > 0 && rightStep == Integer.parseInt(evenValues.elementAt(rightIndex).toString())) {
                            rightSprite = rightSpecialSprite;
                        } else {
                            rightSprite = rightPlainSprite;
                        }
                        rightSprite.setFrame(rightFrame);
                        rightSprite.setRefPixelPosition(rightHoleX + holeWidth / 2
                                - spriteWidth / 2, rightHoleY);
                        rightSprite.paint(graphics);
                    }

                    if (!rightFlipping) {
                        if (newTick && tickCount % animDelay == 0) {
                            rightFrame++;
                        }
                        if (rightFrame > frameCount - 1) {
                            rightFlipping = true;
                            rightFrame = frameCount - 1;
                        }
                    } else {
                        if (newTick && tickCount % animDelay == 0) {
                            rightFrame--;
                        }
                        if (rightFrame <= 0) {
                            if (rightSprite == rightPlainSprite && !rightHit) {
                                lives--;
                                System.out.println("inside the life of enemysprite2*******" + lives);

                                hitStreak = 0;
                            }
                            if (evenValues.size() > 0) {
                                if (rightStep == Integer.parseInt(evenValues.elementAt(rightIndex).toString())) {
                                    rightIndex++;
                                    if (rightIndex >= evenValues.size())
                                        rightIndex = 0;
                                }
                            }
                            // The round ends when the right side's fall ends on a step that is a
                            // multiple of 10 above 4, which is 10 given this reset: new special
                            // steps are drawn and both counters restart.
                            if (rightStep % 10 == 0 && rightStep > 4) {
                                generateNumbers();

                                leftStep = 1;
                                rightStep = 0;
                            }
                            rightFlipping = false;
                            rightFrame = 0;
                            rightHoleIndex = -1;
                        }
                    }
                }

                if (swinging) {
                    // The default reference pixel is the top-left corner, so this puts the
                    // hammer's bottom edge at swingDistance.
                    hammerSprite.setRefPixelPosition(hammerX, swingDistance - hammerHeight);
                    hammerSprite.paint(graphics);
                }

                // Collisions are tested only against the sprite in the selected hole. The right
                // side is tested first and the left only when the selection is not the right's
                // hole; the pick methods keep the two holes apart.
                if (this.selectedIndex == this.rightHoleIndex) {
                    if (this.hammerSprite.collidesWith(this.rightSprite, false)) {
                        if (MenuScreen.soundOn) {
                            this.midlet.soundPlayer.playCue('J');
                        }
                        swingEnded = true;
                        // Hiding the sprite stops further hits on it, since Sprite.collidesWith
                        // finds no collision with an invisible sprite, and stops it being drawn
                        // until its next appearance.
                        rightSprite.setVisible(false);

                        // Striking a special sprite costs 200 points, never going below 0, and
                        // breaks the streak.
                        if (rightSprite == rightSpecialSprite) {
                            if (MenuScreen.soundOn) {
                                this.midlet.soundPlayer.playCue('W');
                            }
                            if (MenuScreen.vibrationOn) {
                                this.midlet.display.vibrate(500);
                            }
                            this.score -= 200;
                            this.hitStreak = 0;
                            if (this.score < 0) {
                                this.score = 0;
                            }
                        } else {
                            // Example: the fifth plain hit in a row adds 50 and then 100, 150 in
                            // that paint; the tenth adds 50 and 200.
                            this.score += 50;

                            this.hitStreak++;

                            if (this.hitStreak == 5) {
                                this.score += 100;
                                this.bonusDone = false;
                            } else if (this.hitStreak == 10) {
                                this.score += 200;
                                this.bonusDone = false;
                            }

                            rightHit = true;
                        }

                        updateScoreDigits();
                    }
                } else if ((this.selectedIndex == this.leftHoleIndex) && this.hammerSprite.collidesWith(this.leftSprite, false)) {
                    // Same scoring as the right side, applied to the left sprite and its hit flag.
                    if (MenuScreen.soundOn) {
                        this.midlet.soundPlayer.playCue('J');
                    }
                    swingEnded = true;
                    leftSprite.setVisible(false);

                    if (leftSprite == leftSpecialSprite) {
                        if (MenuScreen.soundOn) {
                            this.midlet.soundPlayer.playCue('W');
                        }
                        if (MenuScreen.vibrationOn) {
                            this.midlet.display.vibrate(500);
                        }
                        this.score -= 200;
                        this.hitStreak = 0;
                        if (this.score < 0) {
                            this.score = 0;
                        }
                    } else {
                        this.score += 50;

                        this.hitStreak++;

                        if (this.hitStreak == 5) {
                            this.score += 100;
                            this.bonusDone = false;
                        } else if (this.hitStreak == 10) {
                            this.score += 200;
                            this.bonusDone = false;
                        }

                        leftHit = true;
                    }

                    updateScoreDigits();
                }

                // With one tick per 50 ms timer period, 20 ticks is about a second. restartGame
                // and the level end set timeLeft to 61 because tickCount 0 also passes this test.
                if (newTick && tickCount % 20 == 0) {
                    --timeLeft;

                    timerOnes = timeLeft % 10;
                    timerTens = timeLeft / 10;

                    if (timeLeft <= 0) {
                        state = stateLevelEnd;
                        // The next level, and a game saved from the level-end screen, start with a
                        // full clock.
                        timeLeft = 61;
                        AdLoader.setTopFocused(true);
                        selectedIndex = -1;

                        if (MenuScreen.soundOn) {
                            midlet.soundPlayer.playCue('L');
                        }
                    }
                }
                // The combo image rises 8 pixels per paint, not per tick, until its y is 60 or
                // less. Example: from bonusY 150 it is drawn at 150, 142 ... 62, twelve times, and
                // stops at 54.
                if (this.hitStreak == 5 && this.bonusY > 60 && !this.bonusDone) {
                    graphics.drawImage(ImageBank.combo100Image, this.bonusX, this.bonusY, 20);
                    this.bonusY -= 8;
                    this.lifting = true;
                    System.out.println("getY value is**************/" + bonusY);
                    if (this.bonusY <= 60) {
                        this.bonusDone = true;
                    }
                } else if (this.hitStreak == 10 && this.bonusY > 60 && !this.bonusDone) {
                    graphics.drawImage(ImageBank.combo200Image, this.bonusX, this.bonusY, 20);
                    this.bonusY -= 8;
                    this.lifting = true;
                    if (this.bonusY <= 60) {
                        this.bonusDone = true;
                        // Resetting after the 10 bonus lets the streak climb to 5 and 10 again;
                        // the 5 bonus leaves it running.
                        this.hitStreak = 0;
                    }
                } else {
                    this.lifting = false;
                }
                this.drawHud(graphics);
                // timeLeft is at most 61, so the tens index stays within 0 to 6.
                graphics.drawImage(ImageBank.timeDigitImages[this.timerTens], 20, this.screenHeight / 12, 20);
                graphics.drawImage(ImageBank.timeDigitImages[this.timerOnes], 20 + this.digitWidth, this.screenHeight / 12, 20);

                graphics.drawImage(ImageBank.lifeIcon, 20, this.screenHeight / 12 + 30, 20);
                // The lives digit is an index into the same digit images as the clock.
                graphics.drawImage(ImageBank.timeDigitImages[this.lives], 20 + ImageBank.lifeIcon.getWidth() + this.margin, this.screenHeight / 12 + 30, 20);
                // Checked after both sides have settled this frame; selectedIndex -1 pairs with
                // focusing the top ad.
                if (this.lives == 0) {
                    this.state = this.stateGameOver;
                    AdLoader.setTopFocused(true);
                    AdLoader.setBottomFocused(false);
                    selectedIndex = -1;
                    if (MenuScreen.soundOn && this.soundPending) {
                        this.midlet.soundPlayer.playCue('G');
                        this.soundPending = false;
                    }
                }
                // The menu button at the bottom right is highlighted while the last touch lies
                // inside it; pointerReleased tests the same rectangle to open the menu, and key -7
                // moves the pointer just inside it.
                if (this.pointerX > this.screenWidth - ImageBank.unImage.getWidth() - 10 && this.pointerX < this.screenWidth - 10 && this.pointerY > this.screenHeight - 20 - this.bottomOffset && this.pointerY < this.screenHeight - 20 + ImageBank.seImage.getHeight() - this.bottomOffset) {
                    graphics.drawImage(ImageBank.seImage, this.screenWidth - ImageBank.unImage.getWidth() - 10, this.screenHeight - 20 - this.bottomOffset, 20);
                } else {
                    graphics.drawImage(ImageBank.unImage, this.screenWidth - ImageBank.unImage.getWidth() - 10, this.screenHeight - 20 - this.bottomOffset, 20);
                }
            } else if (state == stateLevelEnd) {
                // Level-end panel: title, the score as text, then the menu and next buttons side
                // by side.
                graphics.drawImage(ImageBank.gameOverBgImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                this.panelX = this.margin;
                this.panelY = this.screenHeight / 2 - ImageBank.gameOverBgImage.getHeight() / 2 + 2 * this.margin;
                graphics.drawImage(ImageBank.levelCompleteImage, this.panelX, this.panelY, 20);

                this.panelY += ImageBank.levelCompleteImage.getHeight() + 2 * this.margin;
                graphics.drawImage(ImageBank.scoreImage, this.panelX + 40, this.panelY, 20);
                graphics.setColor(0);
                graphics.setFont(ImageBank.bodyFont);
                graphics.drawString(String.valueOf(this.score), this.panelX + this.iconWidth + 2 * this.margin + 50, this.panelY, 20);
                this.panelY += ImageBank.scoreImage.getHeight() + 2 * this.margin;
                this.panelX += this.margin;
                // A button is highlighted when the keypad selects it or the pointer is inside it.
                // The hovered flag set here, and cleared while the button is not highlighted, is
                // what pointerReleased acts on, so a touch relies on a paint between press and
                // release. Index 0 is the menu button and 1 the next-level button.
                if (this.selectedIndex != 0 && (this.pointerX <= this.panelX || this.pointerX >= this.panelX + ImageBank.gameOverUnImage.getWidth() || this.pointerY <= this.panelY || this.pointerY >= this.panelY + ImageBank.gameOverUnImage.getHeight())) {
                    this.hoveredLevelMenu = false;
                    graphics.drawImage(ImageBank.gameOverUnImage, this.panelX, this.panelY, 20);
                } else {
                    this.hoveredLevelMenu = true;
                    graphics.drawImage(ImageBank.gameOverSeImage, this.panelX, this.panelY, 20);
                }
                // The label is centred on its button from the two images' widths and set a little
                // below the button's top.
                graphics.drawImage(ImageBank.menuImage, this.panelX - ImageBank.menuImage.getWidth() / 2 + ImageBank.gameOverUnImage.getWidth() / 2, this.panelY + ImageBank.menuImage.getHeight() / 2 - 2, 20);
                this.panelX += ImageBank.gameOverUnImage.getWidth() + 2 * this.margin;
                if (this.selectedIndex != 1 && (this.pointerX <= this.panelX || this.pointerX >= this.panelX + ImageBank.gameOverUnImage.getWidth() || this.pointerY <= this.panelY || this.pointerY >= this.panelY + ImageBank.gameOverUnImage.getHeight())) {
                    this.hoveredNext = false;
                    graphics.drawImage(ImageBank.gameOverUnImage, this.panelX, this.panelY, 20);
                } else {
                    this.hoveredNext = true;
                    graphics.drawImage(ImageBank.gameOverSeImage, this.panelX, this.panelY, 20);
                }
                graphics.drawImage(ImageBank.nextImage, this.panelX - ImageBank.menuImage.getWidth() / 2 + ImageBank.gameOverUnImage.getWidth() / 2, this.panelY + ImageBank.menuImage.getHeight() / 2 - 2, 20);
            } else if (this.state == this.stateGameOver) {
                // Game-over panel: title, then the score with the submit button (index 0) to its
                // right, and a row below with replay (1) and menu (2).
                graphics.drawImage(ImageBank.gameOverBgImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                this.dialogX = 10;
                this.dialogY = this.screenHeight / 2 - ImageBank.gameOverBgImage.getHeight() / 2;
                graphics.drawImage(ImageBank.gameOverImage, this.screenWidth / 2 - ImageBank.gameOverImage.getWidth() / 2, this.dialogY + 10, 20);
                this.dialogY += ImageBank.gameOverImage.getHeight() + 2 * this.margin;
                this.dialogX += this.margin + 5;
                graphics.drawImage(ImageBank.scoreImage, this.dialogX, this.dialogY, 20);
                graphics.setColor(0);
                graphics.setFont(ImageBank.bodyFont);
                graphics.drawString(String.valueOf(this.score), this.dialogX + this.iconWidth + this.margin, this.dialogY, 20);
                // Example: with margin 10 the score sits at x 25 and submit at 35 plus the button
                // width; the next row starts at x 15 for replay, and menu lands directly below
                // submit.
                this.dialogX += ImageBank.gameOverUnImage.getWidth() + this.margin;
                if (this.selectedIndex != 0 && (this.pointerX <= this.dialogX || this.pointerX >= this.dialogX + ImageBank.gameOverUnImage.getWidth() || this.pointerY <= this.dialogY || this.pointerY >= this.dialogY + ImageBank.gameOverUnImage.getHeight())) {
                    this.hoveredSubmit = false;
                    graphics.drawImage(ImageBank.gameOverUnImage, this.dialogX, this.dialogY, 20);
                } else {
                    this.hoveredSubmit = true;
                    graphics.drawImage(ImageBank.gameOverSeImage, this.dialogX, this.dialogY, 20);
                }
                graphics.drawImage(ImageBank.submitImage, this.dialogX - ImageBank.submitImage.getWidth() / 2 + ImageBank.gameOverUnImage.getWidth() / 2, this.dialogY + ImageBank.submitImage.getHeight() / 2 - 2, 20);
                this.dialogY += ImageBank.scoreImage.getHeight() + 3 * this.margin;
                this.dialogX -= ImageBank.gameOverUnImage.getWidth() + 2 * this.margin;
                if (this.selectedIndex != 1 && (this.pointerX <= this.dialogX || this.pointerX >= this.dialogX + ImageBank.gameOverUnImage.getWidth() || this.pointerY <= this.dialogY || this.pointerY >= this.dialogY + ImageBank.gameOverUnImage.getHeight())) {
                    this.hoveredReplay = false;
                    graphics.drawImage(ImageBank.gameOverUnImage, this.dialogX, this.dialogY, 20);
                } else {
                    this.hoveredReplay = true;
                    graphics.drawImage(ImageBank.gameOverSeImage, this.dialogX, this.dialogY, 20);
                }
                graphics.drawImage(ImageBank.replayImage, this.dialogX - ImageBank.replayImage.getWidth() / 2 + ImageBank.gameOverUnImage.getWidth() / 2, this.dialogY + ImageBank.replayImage.getHeight() / 2 - 2, 20);
                this.dialogX += ImageBank.gameOverUnImage.getWidth() + 2 * this.margin;
                if (this.selectedIndex != 2 && (this.pointerX <= this.dialogX || this.pointerX >= this.dialogX + ImageBank.gameOverUnImage.getWidth() || this.pointerY <= this.dialogY || this.pointerY >= this.dialogY + ImageBank.gameOverUnImage.getHeight())) {
                    this.hoveredMenu = false;
                    graphics.drawImage(ImageBank.gameOverUnImage, this.dialogX, this.dialogY, 20);
                } else {
                    this.hoveredMenu = true;
                    graphics.drawImage(ImageBank.gameOverSeImage, this.dialogX, this.dialogY, 20);
                }
                graphics.drawImage(ImageBank.menuImage, this.dialogX - ImageBank.menuImage.getWidth() / 2 + ImageBank.gameOverUnImage.getWidth() / 2, this.dialogY + ImageBank.menuImage.getHeight() / 2 - 2, 20);
            } else if (this.state == this.stateMenu) {
                menu.paint(graphics);
            }
            // top and bottom ad banners
            if (AdLoader.isEnabled()) {
                if (state == statePlaying) {
                    AdLoader.setArea(screenWidth, screenHeight, 0,
                            screenHeight - 2);
                } else if ((state == stateLevelEnd) || (state == stateGameOver)) {
                    AdLoader.setArea(screenWidth, screenHeight, screenHeight / 5,
                            screenHeight - screenHeight / 5);
                }

                // Each banner is limited to 25 pixels high, keeping its width.
                if (AdLoader.getTopHeight() > 25) {
                    AdLoader.setTopSize(AdLoader.getTopWidth(), 25);
                }
                AdLoader.paintTop(graphics);
                if (AdLoader.getBottomHeight() > 25) {
                    AdLoader.setBottomSize(AdLoader.getBottomWidth(), 25);
                }
                AdLoader.paintBottom(graphics);
            }
        }
    }

    /**
     * Score and level sit in the top-right corner, the level 30 pixels below the score; their
     * digits start iconWidth + 3 * margin left of the right edge and run rightwards.
     */
    private void drawHud(Graphics graphics) {
        hudX = screenWidth - 2 * iconWidth;

        graphics.drawImage(ImageBank.scoreImage, hudX
                - (margin * 4), screenHeight / 12, 0);

        hudRightX = screenWidth - (iconWidth);

        // With score 0 a separate 0 is drawn at the first digit's spot; scoreDigits for 0 is a
        // single "0", so both land in the same place. After restartGame empties the list, this is
        // the only 0 shown.
        if (score == 0) {
            graphics.drawImage(ImageBank.timeDigitImages[0], hudRightX
                    - 3 * margin, this.screenHeight / 12, 20);
        }
        // The list is least significant first, so walking it backwards draws the leading digit
        // first. Example: 150 is stored as 0, 5, 1 and drawn 1, 5, 0 from left to right.
        for (int i = scoreDigits.size() - 1; i >= 0; i--) {
            // If a digit fails to parse, the previous digit's image stays in scoreDigit and is
            // drawn again.
            try {
                scoreDigit = ImageBank.timeDigitImages[Integer.parseInt((String) scoreDigits.elementAt(i))];
            } catch (Exception e) {
                e.printStackTrace();
            }

            graphics.drawImage(scoreDigit, hudRightX
                    - 3 * margin, this.screenHeight / 12, 20);
            hudRightX += this.digitWidth;
        }
        graphics.drawImage(ImageBank.levelImage, hudX
                - (margin * 4), this.screenHeight / 12 + 30, 20);
        // After restartGame empties levelDigits, this is what shows the 1.
        if (level == 1) {
            graphics.drawImage(ImageBank.timeDigitImages[1],
                    this.screenWidth - this.iconWidth - 3 * this.margin,
                    this.screenHeight / 12 + 30, 20);
        }
        hudLevelX = screenWidth - iconWidth;
        for (int i = levelDigits.size() - 1; i >= 0; i--) {
            try {
                levelDigit = ImageBank.timeDigitImages[Integer.parseInt((String) levelDigits.elementAt(i))];
            } catch (Exception e) {
                e.printStackTrace();
            }

            graphics.drawImage(levelDigit, hudLevelX
                    - 3 * margin, this.screenHeight / 12 + 30, 20);
            hudLevelX += digitWidth;
        }
    }

    /**
     * animDelay is ticks per animation frame, where lower is faster, and specialCount is the number
     * of special steps per round. paint divides by animDelay, so this must run before the first
     * paint; resetGame in the constructor does that. Levels above 8 keep level 8's values.
     */
    private void setDifficulty() {
        // Example: level 3 moves a sprite one frame every fourth tick and marks five steps
        // special; every level from 8 on moves a frame per tick.
        switch (level) {
            case 1:
                animDelay = 5;
                specialCount = 2;
                break;
            case 2:
                animDelay = 5;
                specialCount = 3;
                break;
            case 3:
                animDelay = 4;
                specialCount = 5;
                break;
            case 4:
                animDelay = 3;
                specialCount = 5;
                break;
            case 5:
                animDelay = 3;
                specialCount = 5;
                break;
            case 6:
                animDelay = 2;
                specialCount = 5;
                break;
            case 7:
                animDelay = 2;
                specialCount = 5;
                break;
            case 8:
                animDelay = 1;
                specialCount = 5;
                break;
            default:
                animDelay = 1;
                specialCount = 5;
                break;
        }
    }

    /**
     * Starts the current level over. Unlike restartGame it keeps score, lives, level and timeLeft;
     * the level end has already set timeLeft back to 61.
     */
    public final void resetGame() {
        // setDifficulty has to come before generateNumbers, which reads specialCount.
        setDifficulty();
        leftStep = 1;
        rightStep = 0;
        tickCount = 0;
        paintedTick = -1;
        randomValues.removeAllElements();
        evenValues.removeAllElements();
        oddValues.removeAllElements();
        hoveredLevelMenu = false;
        hoveredNext = false;
        leftFlipping = false;
        rightFlipping = false;
        leftHoleIndex = -1;
        rightHoleIndex = -1;
        leftIndex = 0;
        rightIndex = 0;
        leftHoleX = 0;
        leftHoleY = 0;
        rightHoleX = 0;
        rightHoleY = 0;
        leftFrame = 0;
        rightFrame = 0;
        // rightHoleIndex is already -1 here, so the first hole drawn is accepted.
        pickLeftHole();
        generateNumbers();
        hoveredNext = false;
        hoveredReplay = false;
        hoveredSubmit = false;
        hoveredLevelMenu = false;
        swinging = false;
        hoveredMenu = false;
        hitStreak = 0;
        state = statePlaying;
        swingDistance = 0;
        hammerX = 0;
        swingStep = 0;
        soundPending = true;
        // Digit lists are rebuilt so the HUD shows the current score and level at once.
        updateLevelDigits();

        updateScoreDigits();
        // A pointerY of 0 fails tick's positive test, so no swing carries over into the new level.
        pointerX = 0;
        pointerY = 0;
    }

    /**
     * Starts a new game from level 1 with 0 points, 3 lives and a full clock. It empties the digit
     * lists instead of rebuilding them, leaving drawHud's score-0 and level-1 cases to show the
     * values.
     */
    public final void restartGame() {
        score = 0;
        scoreDigits.removeAllElements();
        levelDigits.removeAllElements();
        level = 1;
        setDifficulty();
        leftStep = 1;
        rightStep = 0;
        tickCount = 0;
        paintedTick = -1;
        lives = 3;
        timeLeft = 61;
        randomValues.removeAllElements();
        evenValues.removeAllElements();
        oddValues.removeAllElements();
        hoveredLevelMenu = false;
        hoveredNext = false;
        leftFlipping = false;
        rightFlipping = false;
        leftHoleIndex = -1;
        rightHoleIndex = -1;
        leftIndex = 0;
        rightIndex = 0;
        leftHoleX = 0;
        leftHoleY = 0;
        rightHoleX = 0;
        rightHoleY = 0;
        leftFrame = 0;
        rightFrame = 0;
        pickLeftHole();
        generateNumbers();
        hoveredNext = false;
        hoveredReplay = false;
        hoveredSubmit = false;
        hoveredLevelMenu = false;
        hoveredMenu = false;
        hitStreak = 0;
        swingDistance = 0;
        hammerX = 0;
        swingStep = 0;
        pointerX = 0;
        pointerY = 0;
        soundPending = true;
        state = statePlaying;
        swinging = false;
    }

    /**
     * Example: 1250 becomes "0", "5", "2", "1". The loop peels off the ones digit while more than
     * one digit remains; the closing test then always holds and adds the leading digit, so 0 gives
     * a single "0".
     */
    private void updateScoreDigits() {
        scoreRest = score;
        scoreDigits.removeAllElements();
        while (scoreRest > 9) {

            digitValue = scoreRest % 10;
            scoreDigits.addElement(String.valueOf(digitValue));
            scoreRest = scoreRest / 10;
        }
        if (scoreRest <= 9) {
            scoreDigits.addElement(String.valueOf(scoreRest));
        }
    }

    /**
     * Same digit split as updateScoreDigits, applied to the level.
     */
    public final void updateLevelDigits() {
        levelRest = level;
        levelDigits.removeAllElements();
        while (levelRest > 9) {

            levelDigitValue = levelRest % 10;
            levelDigits.addElement(String.valueOf(levelDigitValue));
            levelRest = levelRest / 10;
        }
        if (levelRest <= 9) {
            levelDigits.addElement(String.valueOf(levelRest));
        }
    }

    /**
     * Draws again until the hole differs from the right-hand one. A value of -1 there means no
     * right hole, so the first draw stands.
     */
    private void pickLeftHole() {
        // Each recursive call draws a fresh hole, and the loop then checks the final value, so the
        // method returns only with a hole different from rightHoleIndex.
        leftHoleIndex = random.nextInt(9);
        while (rightHoleIndex == leftHoleIndex) {
            pickLeftHole();
        }
    }

    /**
     * Called only when the left sprite reaches the top, so leftHoleIndex is 0 to 8 and the new
     * right hole is one of the other eight.
     */
    private void pickRightHole() {
        rightHoleIndex = random.nextInt(9);
        while (rightHoleIndex == leftHoleIndex) {
            pickRightHole();
        }
    }

    // picks distinct steps 2..10 at which the special sprite appears; even ones go right, odd ones left
    private void generateNumbers() {
        randomValues.removeAllElements();
        evenValues.removeAllElements();
        oddValues.removeAllElements();

        // Example: from an empty list nextInt(9) gives 0 to 8, so the first step is 2 to 10.
        for (int count = 0; count < specialCount; ++count) {
            // With k values already chosen, 2 + nextInt(9 - k) gives a rank among the 9 - k free
            // numbers in 2..10. nextInt needs a positive bound, so specialCount must stay at 9 or
            // below; setDifficulty never sets it above 5.
            int numberLimit = 9 - randomValues.size();
            int randomValue = 2 + random.nextInt(numberLimit);
            int insertIndex = 0;
            // The list is sorted, so stepping past every chosen value not above the candidate
            // turns its rank into the actual number. Example: with 4 and 7 chosen, a draw of 2
            // gives candidate 4, which passes 4 to become 5 and stops before 7; 5 is indeed the
            // third free value among 2, 3, 5, 6, 8, 9, 10.
            while (insertIndex < randomValues.size() && randomValue >= Integer.parseInt((String) randomValues.elementAt(insertIndex))) {
                ++randomValue;
                ++insertIndex;
            }

            // The new value goes at the end; the pass below moves it into place so the list stays
            // ascending for the next draw.
            randomValues.addElement(String.valueOf(randomValue));

            for (int a = 0; a < randomValues.size(); ++a) {
                for (int b = a + 1; b < randomValues.size(); ++b) {
                    if (Integer.parseInt((String) randomValues.elementAt(b)) < Integer.parseInt((String) randomValues.elementAt(a))) {
                        swapText = (String) randomValues.elementAt(b);
                        randomValues.setElementAt(randomValues.elementAt(a), b);
                        randomValues.setElementAt(swapText, a);
                    }
                }
            }
        }
        // Parity decides the side: even steps are compared with rightStep and odd steps with
        // leftStep.
        for (int i = 0; i < randomValues.size(); ++i) {
            int currentEntry = Integer.parseInt((String) randomValues.elementAt(i));
            if (currentEntry % 2 == 0) {
                evenValues.addElement(randomValues.elementAt(i));
            } else {
                oddValues.addElement(randomValues.elementAt(i));
            }
        }
        System.out.println("Total random numbers are********/" + randomValues.size());
    }

    /**
     * Records the touch for paint and tick to act on; the swing itself is animated by tick.
     */
    protected final void pointerPressed(int pointerX, int pointerY) {
        this.pointerX = pointerX;
        this.pointerY = pointerY;
        // keyTargetY -10 lets the touch position, not an earlier keypad row, drive the next swing
        // in tick.
        keyTargetY = -10;
        swinging = false;

        // A touch starts a swing only inside the bounding box of the grid as recorded by the last
        // playing paint.
        if (state == statePlaying) {
            if (this.pointerX >= columnX[0]
                    && this.pointerX <= columnX[2] + holeWidth
                    && this.pointerY >= rowY[0]
                    && this.pointerY <= rowY[2] + holeHeight) {
                swinging = true;
            }
        }
        if (AdLoader.isEnabled()) {
            if (state == statePlaying) {
                // A touch on an ad band focuses that ad and cancels the swing; the ad itself opens
                // on release.
                if (this.pointerX > 0
                        && this.pointerX < getWidth()
                        && this.pointerY > 0
                        && this.pointerY < AdLoader.getTopHeight() + 5) {
                    if (AdLoader.isEnabled()) {
                        AdLoader.setTopFocused(true);
                    }
                    swinging = false;
                } else {
                    AdLoader.setTopFocused(false);
                }
                if (AdLoader.isEnabled()) {
                    if (this.pointerX > 0
                            && this.pointerX < getWidth()
                            && this.pointerY > getHeight() - AdLoader.getBottomHeight()
                            - 5 && this.pointerY < getHeight()) {
                        if (AdLoader.isEnabled()) {
                            AdLoader.setBottomFocused(true);
                        }
                        swinging = false;
                    } else {
                        AdLoader.setBottomFocused(false);
                    }
                }

            } else if ((state == stateGameOver) || (state == stateLevelEnd)) {
                System.out.println("=====hello====");
                if (this.pointerX > 0
                        && this.pointerX < screenWidth
                        && this.pointerY > screenHeight / 5
                        && this.pointerY < screenHeight / 5 + AdLoader.getTopHeight() + 10) {
                    AdLoader.setTopFocused(true);
                } else if (this.pointerX > 0
                        && this.pointerX < screenWidth
                        && this.pointerY < screenHeight - screenHeight / 5 && this.pointerY > screenHeight
                        - screenHeight / 5 - AdLoader.getBottomHeight() - 10) {
                    AdLoader.setBottomFocused(true);
                }
            }
        }

        // The second half of the test always holds, since state cannot equal both codes, so this
        // branch runs exactly in the menu state.
        if ((state == stateMenu) && (state != stateGameOver || state != stateLevelEnd)) {
            swinging = false;
            menu.pointerPressed(this.pointerX, this.pointerY);
        } else if ((swinging) && (swingDistance <= 0) && (state == statePlaying)) {
            hammerX = (this.pointerX - hammerWidth / 2);
        }
        this.repaint();
    }

    /**
     * Acts on the position stored by pointerPressed rather than on x and y, which only the menu
     * receives. Button choices come from the hovered flags set by the paint that followed the
     * press.
     */
    protected final void pointerReleased(int x, int y) {

        if (AdLoader.isEnabled()) {
            if (state == statePlaying) {
                if (this.pointerX > 0 && this.pointerX < this.getWidth() && this.pointerY > 0 && this.pointerY < AdLoader.getTopHeight() + 5) {
                    swinging = false;
                    AdLoader.openTopAd();
                    AdLoader.setTopFocused(false);
                    AdLoader.setBottomFocused(false);
                }
                if (AdLoader.isEnabled() && this.pointerX > 0 && this.pointerX < this.getWidth() && this.pointerY > this.getHeight() - AdLoader.getBottomHeight() - 5 && this.pointerY < this.getHeight()) {
                    swinging = false;
                    AdLoader.openBottomAd();
                    AdLoader.setTopFocused(false);
                    AdLoader.setBottomFocused(false);
                }
            } else if (state == stateGameOver || state == stateLevelEnd) {
                if (this.pointerX > 0 && this.pointerX < this.screenWidth && this.pointerY > this.screenHeight / 5 && this.pointerY < this.screenHeight / 5 + AdLoader.getTopHeight() + 10) {
                    swinging = false;
                    AdLoader.openTopAd();
                    AdLoader.setTopFocused(false);
                    AdLoader.setBottomFocused(false);

                } else if (this.pointerX > 0 && this.pointerX < this.screenWidth && this.pointerY < this.screenHeight - this.screenHeight / 5 && this.pointerY > this.screenHeight - this.screenHeight / 5 - AdLoader.getBottomHeight() - 10) {
                    swinging = false;
                    AdLoader.openBottomAd();
                    AdLoader.setTopFocused(false);
                    AdLoader.setBottomFocused(false);
                }
            }
        }
        // Next either hands nextLevelScreen to AdLoader.showFullScreen, leaving the level
        // unchanged here, or with ads off raises the level and restarts play at once. Menu raises
        // the level, saves progress with it and switches to the midlet's menu.
        if (state == stateLevelEnd) {
            swinging = false;
            if (hoveredNext) {
                if (AdLoader.isEnabled()) {
                    AdLoader.showFullScreen(nextLevelScreen);
                } else {
                    level++;
                    updateLevelDigits();
                    resetGame();
                    hoveredNext = false;
                }

            } else if (hoveredLevelMenu) {
                level++;
                state = statePlaying;
                midlet.settings.clearScores();
                midlet.settings.saveProgress(level, score, lives, timeLeft);
                midlet.menu.state = 0;
                midlet.menu.continueDisabled = false;
                midlet.menu.showScreen(midlet.menu);
                hoveredLevelMenu = false;
            }

            // Moving the pointer off-screen clears every button highlight on the next paint and
            // keeps the menu-button test below from firing.
            pointerX = -100;
            pointerY = -100;
        } else if (state == stateGameOver) {
            swinging = false;
            // Both HighScoreStore counters are reset before any game-over action runs.
            HighScoreStore.tick = 0;
            HighScoreStore.offset = 0;
            if (hoveredReplay) {
                restartGame();
                state = statePlaying;
                hoveredReplay = false;
            } else if (hoveredSubmit) {
                // Only a positive score goes on to the name-entry screen; zero shows the alert and
                // keeps the game-over screen. Either way menu.continueDisabled is set.
                if (score > 0) {
                    ImageBank.scoreToSubmit = score;
                    state = statePlaying;
                    midlet.menu.scoreScreen.playerName = "";
                    midlet.menu.scoreScreen.nameField.setString("");
                    midlet.settings.clearScores();
                    midlet.menu.scoreScreen.screenState = 0;
                    midlet.menu.showScreen(midlet.menu.scoreScreen);
                    AdLoader.setTopFocused(true);
                    AdLoader.setBottomFocused(false);
                    selectedIndex = -1;
                    ScoreCanvas.selectedIndex = -2;
                } else {
                    state = stateGameOver;
                    midlet.display.setCurrent(zeroScoreAlert);
                    selectedIndex = -1;
                }
                midlet.menu.continueDisabled = true;
                hoveredSubmit = false;
            } else if (hoveredMenu) {
                state = statePlaying;
                midlet.menu.state = 0;
                midlet.menu.showScreen(midlet.menu);
                midlet.settings.clearScores();
                midlet.menu.continueDisabled = true;
                hoveredMenu = false;
            }

            pointerX = -100;
            pointerY = -100;
        } else if (state == stateMenu) {
            menu.pointerReleased(x, y);
            pointerX = -100;
            pointerY = -100;
            swinging = false;
        }
        // Runs after the state branches, so a release inside the menu button while playing opens
        // the menu screen.
        if (this.pointerX > this.screenWidth - ImageBank.unImage.getWidth() - 10 && this.pointerX < this.screenWidth - 10 && this.pointerY > this.screenHeight - 20 - this.bottomOffset && this.pointerY < this.screenHeight - 20 + ImageBank.seImage.getHeight() - this.bottomOffset) {
            this.state = stateMenu;
            MenuScreen.selectedY = 0;
            swinging = false;
        }
    }

    /**
     * Keys first end any swing and push pointerY off-screen, so only a key-set target can start
     * the next one.
     */
    public final void keyPressed(int keyCode) {
        swinging = false;
        pointerY = -100;
        if (state == stateLevelEnd) {
            // On the end screens, 5 selects, 2 moves up and 8 moves down, alongside the codes -5,
            // -1 and -2. While playing, the same digit keys pick holes instead.
            if ((keyCode == -5) || (keyCode == KEY_NUM5)) {
                // Select acts on what has focus: the top ad when selectedIndex is -1 or the top is
                // focused, the bottom ad when it is -2 or the bottom is focused, otherwise button
                // 1 (next) or 0 (menu).
                if ((selectedIndex != -1) && (!AdLoader.isTopFocused())) {
                    if ((selectedIndex != -2) && (!AdLoader.isBottomFocused())) {
                        if (selectedIndex == 1) {
                            if (AdLoader.isEnabled()) {
                                AdLoader.showFullScreen(nextLevelScreen);
                                AdLoader.setTopFocused(true);
                                selectedIndex = -1;
                            } else {
                                level++;
                                updateLevelDigits();
                                resetGame();
                                hoveredNext = false;
                                AdLoader.setTopFocused(true);
                                selectedIndex = -1;
                            }

                        } else if (selectedIndex == 0) {
                            level++;
                            state = statePlaying;
                            midlet.settings.clearScores();
                            midlet.settings.saveProgress(level, score, lives, timeLeft);
                            midlet.menu.state = 0;
                            midlet.menu.continueDisabled = false;
                            midlet.menu.showScreen(midlet.menu);
                            hoveredLevelMenu = false;
                            AdLoader.setTopFocused(true);
                            selectedIndex = -1;
                        }
                        pointerX = -100;
                        pointerY = -100;
                    } else {
                        AdLoader.openBottomAd();
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                    }
                } else {
                    AdLoader.openTopAd();
                    AdLoader.setTopFocused(false);
                    AdLoader.setBottomFocused(false);
                }

            } else if (keyCode == -6) {
                // -6 only opens whichever ad has focus; with a button selected it does nothing.
                if ((selectedIndex != -1) && (!AdLoader.isTopFocused())) {
                    if ((selectedIndex == -2) || AdLoader.isBottomFocused()) {
                        AdLoader.openBottomAd();
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = -1;
                    }
                } else {
                    AdLoader.openTopAd();
                    AdLoader.setTopFocused(false);
                    AdLoader.setBottomFocused(false);
                    selectedIndex = -1;
                }
            } else if ((keyCode == -1) || (keyCode == KEY_NUM2)) {
                System.out.println("=======11====" + selectedIndex);
                // Without ads the selection just steps and is wrapped below. With ads focus moves
                // round a ring of top ad, button 0, button 1, bottom ad: up goes top to bottom,
                // bottom to 1, 1 to 0 and 0 to top, and down runs the other way. From an unfocused
                // negative value either key lands on the top ad.
                if (!AdLoader.isEnabled()) {
                    selectedIndex--;
                } else {
                    if ((selectedIndex < 0) && (!AdLoader.isTopFocused()) && (!AdLoader.isBottomFocused())) {
                        AdLoader.setTopFocused(true);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = -1;
                    } else if (AdLoader.isTopFocused()) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(true);
                        selectedIndex = -2;
                    } else if (AdLoader.isBottomFocused()) {
                        AdLoader.setBottomFocused(false);
                        AdLoader.setTopFocused(false);
                        selectedIndex = 1;
                    } else if (selectedIndex == 0) {
                        selectedIndex = -1;
                        AdLoader.setTopFocused(true);
                    } else
                        selectedIndex--;
                }
            } else if ((keyCode == -2) || (keyCode == KEY_NUM8)) {
                if (!AdLoader.isEnabled()) {
                    selectedIndex++;
                } else {
                    if ((selectedIndex < 0) && (!AdLoader.isTopFocused()) && (!AdLoader.isBottomFocused())) {
                        AdLoader.setTopFocused(true);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = -1;
                    } else if (AdLoader.isBottomFocused()) {
                        AdLoader.setTopFocused(true);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = -1;
                    } else if (AdLoader.isTopFocused()) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = 0;
                    } else if (selectedIndex == 1) {
                        selectedIndex = -2;
                        AdLoader.setBottomFocused(true);
                    } else {
                        selectedIndex++;
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                    }
                }
            }

            // Without ads the two buttons cycle, so moving up from 0 gives -1, which becomes 1.
            // With ads, values past either end map to the ad codes.
            if (!AdLoader.isEnabled()) {
                if (selectedIndex > 1) {
                    selectedIndex = 0;
                }
                if (selectedIndex < 0) {
                    selectedIndex = 1;
                }
            } else {
                if (selectedIndex > 1) {
                    selectedIndex = -2;
                }
                if (selectedIndex < -2) {
                    selectedIndex = -1;
                }
            }

        } else if (state == stateGameOver) {
            // Game over uses the same focus rules with three buttons: 0 submit, 1 replay, 2 menu.
            if ((keyCode == -5) || (keyCode == KEY_NUM5)) {
                if ((selectedIndex != -1) && (!AdLoader.isTopFocused())) {
                    if ((selectedIndex != -2) && (!AdLoader.isBottomFocused())) {
                        HighScoreStore.tick = 0;
                        HighScoreStore.offset = 0;
                        if (selectedIndex == 1) {
                            restartGame();
                            state = statePlaying;
                            hoveredReplay = false;
                            AdLoader.setTopFocused(true);
                            selectedIndex = -1;

                        } else if (selectedIndex == 0) {
                            if (score > 0) {
                                ImageBank.scoreToSubmit = score;
                                state = statePlaying;
                                midlet.menu.scoreScreen.playerName = "";
                                midlet.menu.scoreScreen.nameField.setString("");
                                midlet.settings.clearScores();
                                midlet.menu.scoreScreen.screenState = 0;
                                midlet.menu.showScreen(midlet.menu.scoreScreen);
                                AdLoader.setTopFocused(true);
                                AdLoader.setBottomFocused(false);
                                selectedIndex = -1;
                            } else {
                                state = stateGameOver;
                                midlet.display.setCurrent(zeroScoreAlert);
                                selectedIndex = -1;
                            }
                            midlet.menu.continueDisabled = true;
                            hoveredSubmit = false;
                        } else if (selectedIndex == 2) {
                            state = statePlaying;
                            midlet.menu.state = 0;
                            midlet.menu.showScreen(midlet.menu);
                            midlet.settings.clearScores();
                            midlet.menu.continueDisabled = true;
                            hoveredMenu = false;
                        }
                        selectedIndex = -1;
                        pointerX = -100;
                        pointerY = -100;
                    } else {
                        AdLoader.openBottomAd();
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                    }
                } else {
                    AdLoader.openTopAd();
                    AdLoader.setTopFocused(false);
                    AdLoader.setBottomFocused(false);
                }

            } else if (keyCode == -6) {
                if ((selectedIndex != -1) && (!AdLoader.isTopFocused())) {
                    if ((selectedIndex == -2) || AdLoader.isBottomFocused()) {
                        AdLoader.openBottomAd();
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = -1;
                    }
                } else {
                    AdLoader.openTopAd();
                    AdLoader.setTopFocused(false);
                    AdLoader.setBottomFocused(false);
                    selectedIndex = -1;
                }
            } else if ((keyCode == -1) || (keyCode == KEY_NUM2)) {
                System.out.println("=======11====" + selectedIndex);
                // Without ads the index cycles 0, 1, 2; up from 0 gives -1, which the clamp below
                // turns into 2.
                if (!AdLoader.isEnabled()) {
                    if (selectedIndex < 0) {
                        selectedIndex = 2;
                    } else {
                        selectedIndex--;
                    }
                } else {
                    if ((selectedIndex < 0) && (!AdLoader.isTopFocused()) && (!AdLoader.isBottomFocused())) {
                        AdLoader.setTopFocused(true);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = -1;
                    } else if (AdLoader.isTopFocused()) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(true);
                        selectedIndex = -2;
                    } else if (AdLoader.isBottomFocused()) {
                        AdLoader.setBottomFocused(false);
                        AdLoader.setTopFocused(false);
                        selectedIndex = 2;
                    } else if (selectedIndex == 0) {
                        selectedIndex = -1;
                        AdLoader.setTopFocused(true);
                    } else
                        selectedIndex--;
                }
            } else if ((keyCode == -2) || (keyCode == KEY_NUM8)) {
                if (!AdLoader.isEnabled()) {
                    if (selectedIndex > 2) {
                        selectedIndex = 0;
                    } else {
                        selectedIndex++;
                    }
                } else {
                    if ((selectedIndex < 0) && (!AdLoader.isTopFocused()) && (!AdLoader.isBottomFocused())) {
                        AdLoader.setTopFocused(true);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = -1;
                    } else if (AdLoader.isBottomFocused()) {
                        AdLoader.setTopFocused(true);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = -1;
                    } else if (AdLoader.isTopFocused()) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = 0;
                    } else if (selectedIndex == 2) {
                        selectedIndex = -2;
                        AdLoader.setBottomFocused(true);
                    } else {
                        selectedIndex++;
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                    }
                }
            }

            if (!AdLoader.isEnabled()) {
                if (selectedIndex > 2) {
                    selectedIndex = 0;
                }
                if (selectedIndex < 0) {
                    selectedIndex = 2;
                }
            } else {
                if (selectedIndex > 2) {
                    selectedIndex = -2;
                }
                if (selectedIndex < -2) {
                    selectedIndex = -1;
                }
            }

        } else if (state == stateMenu) {
            menu.keyPressed(keyCode);
        } else if (keyCode == -1) {
            // While playing, -1 and -2 only move focus between the two ads when AdLoader allows
            // it; they are tested before the number keys, so they never pick a hole.
            if (AdLoader.canFocusUp()) {
                if (!AdLoader.isTopFocused()) {
                    AdLoader.setTopFocused(true);
                    AdLoader.setBottomFocused(false);
                    selectedIndex = -1;

                } else if (!AdLoader.isBottomFocused()) {
                    AdLoader.setBottomFocused(true);
                    AdLoader.setTopFocused(false);
                    selectedIndex = -2;
                }
            }
        } else if (keyCode == -2) {
            if (AdLoader.canFocusDown()) {
                if (!AdLoader.isBottomFocused()) {
                    AdLoader.setTopFocused(false);
                    AdLoader.setBottomFocused(true);
                    selectedIndex = -1;

                } else if (!AdLoader.isTopFocused()) {
                    AdLoader.setTopFocused(true);
                    AdLoader.setBottomFocused(false);
                    selectedIndex = -2;
                }
            }
        } else if (keyCode == -7) {
            // Puts the pointer one pixel inside the menu button so paint highlights it;
            // keyReleased then opens the menu.
            this.pointerX = this.screenWidth - ImageBank.unImage.getWidth() - 10 + 1;
            this.pointerY = this.screenHeight - 20 - this.bottomOffset + 1;
            swinging = false;
            MenuScreen.selectedY = 0;
            AdLoader.setTopFocused(true);
            AdLoader.setBottomFocused(false);
        } else if ((keyCode == -5) || (keyCode == -6)) {
            // KEY_NUM5 is positive and is not caught here, so 5 still strikes hole 4 while
            // playing.
            if (AdLoader.isBottomFocused()) {
                AdLoader.openBottomAd();
                selectedIndex = -1;
                AdLoader.setBottomFocused(false);
            } else if (AdLoader.isTopFocused()) {
                AdLoader.openTopAd();
                selectedIndex = -1;
                AdLoader.setBottomFocused(false);
            }
        } else if (state == statePlaying) {
            // keyTargetY gives tick the row to swing to, which tick prefers over pointerY.
            swinging = true;
            // number keys 1-9 strike the matching hole of the 3x3 grid
            switch (keyCode) {
                // Each key aims at the left edge of its column and the top of its row, and selects
                // the matching hole for the collision test in paint.
                case KEY_NUM1: {
                    hammerX = columnX[0];
                    keyTargetY = rowY[0];
                    selectedIndex = 0;
                    break;
                }
                case KEY_NUM2: {
                    hammerX = columnX[1];
                    keyTargetY = rowY[0];
                    selectedIndex = 1;
                    break;
                }
                case KEY_NUM3: {
                    hammerX = columnX[2];
                    keyTargetY = rowY[0];
                    selectedIndex = 2;
                    break;
                }
                case KEY_NUM4: {
                    hammerX = columnX[0];
                    keyTargetY = rowY[1];
                    selectedIndex = 3;
                    break;
                }
                case KEY_NUM5: {
                    hammerX = columnX[1];
                    keyTargetY = rowY[1];
                    selectedIndex = 4;
                    break;
                }
                case KEY_NUM6: {
                    hammerX = columnX[2];
                    keyTargetY = rowY[1];
                    selectedIndex = 5;
                    break;
                }
                case KEY_NUM7: {
                    hammerX = columnX[0];
                    keyTargetY = rowY[2];
                    selectedIndex = 6;
                    break;
                }
                case KEY_NUM8: {
                    hammerX = columnX[1];
                    keyTargetY = rowY[2];
                    selectedIndex = 7;
                    break;
                }
                case KEY_NUM9: {
                    hammerX = columnX[2];
                    keyTargetY = rowY[2];
                    selectedIndex = 8;
                    break;
                }
                default:
                    break;
            }
        }
        this.repaint();
    }

    /**
     * Opens the menu on release of -7 except on the end screens, which have their own menu
     * buttons.
     */
    public final void keyReleased(int keyCode) {
        if ((keyCode == -7) && (state != stateGameOver) && (state != stateLevelEnd)) {
            state = stateMenu;
            MenuScreen.selectedY = 0;
            repaint();
        }
    }

    // moves the hammer down towards the target row and back up again
    public final void tick() {
        // paint's animation and clock pacing both count on this.
        ++tickCount;

        // A positive target is needed to swing; pointerPressed sets keyTargetY to -10 and
        // keyPressed sets pointerY to -100, so the latest input decides.
        if ((state == statePlaying) && ((pointerY > 0) || (keyTargetY > 0))) {
            // A keypad row in keyTargetY takes precedence over the touch position. Both are set to
            // -10 when the swing ends, which stops further swings until a new target arrives.
            if (keyTargetY > 0) {
                swingTarget = keyTargetY;
            } else if (pointerY > 0) {
                swingTarget = pointerY;
            }
            if (swingTarget > 0) {
                // Example with target 150: the distance goes to 75, then 150; the next tick finds
                // 151 >= 150, ends the swing and pulls back to 50; the tick after that reaches
                // -50, below 10, so everything returns to rest.
                swingStep = swingTarget / 2;
                if (((swingDistance + 1) < swingTarget) && (!swingEnded)) {
                    swingDistance += swingStep;
                } else if ((swingDistance + 1) >= swingTarget) {
                    swingEnded = true;
                }
                // paint also sets swingEnded on a hit, which starts the pull-back before the target
                // is reached.
                if (swingEnded == true) {
                    swingDistance -= 100;
                    if (swingDistance < 10) {
                        keyTargetY = -10;
                        swingDistance = 0;
                        pointerY = -10;
                        swingEnded = false;
                    }
                }
            }
        }
        this.repaint();
    }

    /**
     * Runs each time the canvas is shown: puts the selection on the top-ad value and restarts the
     * game timer.
     */
    protected final void showNotify() {
        selectedIndex = -1;
        if (AdLoader.isEnabled()) {
            // 45 pixels lifts the menu button above the bottom banner.
            bottomOffset = 45;
            AdLoader.setTopFocused(true);
        } else {
            bottomOffset = 0;
        }

        if (timer == null) {
            timer = new Timer();
        }

        // First run after 100 ms, then every 50 ms.
        timer.schedule(new UpdateTask(this), 100L, 50L);
        if (AdLoader.isEnabled()) {
            midlet.menu.startTimer();
        }
    }

    /**
     * Stops the timer so no ticks run while hidden, and turns a game in progress into the
     * in-canvas menu, which is what shows on return.
     */
    protected final void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (AdLoader.isEnabled()) {
            midlet.menu.stopTimer();
        }
        if (state == statePlaying) {
            state = stateMenu;
            MenuScreen.selectedY = 0;
        }
    }

    /**
     * lives is still 0 after the zero-score alert, so the next playing paint switches straight
     * back to the game-over screen.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == yesCommand) {
            state = statePlaying;
            midlet.display.setCurrent(this);
        }
    }

}
