/*
 * Shows a two-state score screen. State 0 is a submit panel: the player enters a name and chooses
 * Local, Global or Both. State 1 is a table of up to ten name/score rows with Local and Global
 * tabs. Local scores are appended to an RMS record store and read back through ScoreStore. Global
 * submission and the global top list run on background threads, which call the static postScore
 * and loadTopScores to write back into this canvas and clear the loading flag. Pointer presses
 * only record a position, paint hit-tests it and sets flags, and pointerReleased then acts on
 * those flags.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import unnamed.AdLoader;

/**
 * Acts as its own CommandListener for the name-entry form, so Save and Cancel on that form arrive
 * in commandAction here.
 */
public final class ScoreCanvas extends Canvas implements CommandListener {
    private MyMidlet midlet;
    private MainCanvas menu;
    /**
     * 0 is the submit panel and 1 is the score table; the worker-thread callbacks postScore and
     * loadTopScores also write it.
     */
    public int screenState = 0;
    private String difficulty = "easy";
    private int screenWidth;
    private int screenHeight;
    /**
     * Outer inset in pixels for the submit panel; paint also uses it as the panel's corner radius
     * and as the text indent inside the name box.
     */
    private int margin = 20;
    /**
     * Gap added above the first table row.
     */
    private int spacing = 10;
    /**
     * A pointer position of -10,-10 lies outside every control, so a paint with these values
     * highlights nothing through hit-testing.
     */
    private int pointerX = -10;
    private int pointerY = -10;
    /**
     * Set by paint when the name box is highlighted and consumed by pointerReleased or the select
     * key, which then open the name form.
     */
    private boolean nameFormPending = false;
    /**
     * While true, pointerPressed, the body of pointerReleased and most selection keys are ignored;
     * it is cleared by postScore, by loadTopScores and by the catch paths there.
     */
    private boolean loading = false;
    private boolean buttonHeld = false;
    /**
     * globalSelected and localSelected mark which tab is drawn pressed; buttonActive marks a tab
     * choice that the next release or key press has not yet acted on.
     */
    private boolean globalSelected = false;
    private boolean buttonActive = false;
    private boolean localSelected = true;
    /**
     * Set by key -7 or by the pointer lying over the back image; the back action runs on release,
     * which also clears it.
     */
    private boolean softKeyHeld = false;
    private Font titleFont;
    private Font smallFont;
    /**
     * Advances once per paint while loading and wraps from 30 back to 0.
     */
    private int waitFrame = 0;
    /**
     * Focus on the submit panel: -1 is the name box, 0 to 2 are Local, Global and Both, and -2
     * (set by showNotify) means nothing is highlighted. With an ad shown, -2 and -3 also pass
     * through ad focus. Being static, it is shared by every instance and can be written by the
     * static openFocusedAd.
     */
    public static int selectedIndex = -2;
    /**
     * Parsed from AdLoader.getId() in showNotify and sent as the id in both score requests.
     */
    private int playerId;
    /**
     * Parallel arrays, where index i of names goes with index i of scores. Scores are kept as
     * decimal strings and parsed only by sortScores.
     */
    private String[] names = new String[0];
    private String[] scores = new String[0];
    public String playerName = "";
    private Image localIcon;
    private Image background;
    private Image globalIcon;
    private Form nameForm;
    public TextField nameField;
    private Command saveCommand;
    private Command cancelCommand;
    private ScoreStore scoreStore;
    private HttpClient httpClient;
    /**
     * Swap scratch for sortScores.
     */
    private String tempScore;
    private String tempName;

    public ScoreCanvas(MyMidlet midlet, MainCanvas menu) {
        // Full-screen mode is set before reading the size, so screenWidth and screenHeight cover
        // the whole display.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        this.midlet = midlet;
        this.menu = menu;
        scoreStore = new ScoreStore();

        // start on the score table
        screenState = 1;

        titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        nameForm = new Form("Please Enter");
        // The field accepts at most 12 characters of any kind.
        nameField = new TextField("Name*", "", 12, TextField.ANY);
        nameField.setString("");
        saveCommand = new Command("Save", Command.SCREEN, 4);
        cancelCommand = new Command("Cancel", Command.SCREEN, 3);
        nameForm.append(nameField);
        nameForm.addCommand(saveCommand);
        nameForm.addCommand(cancelCommand);
        nameForm.setCommandListener(this);
        // Loads local scores in the constructor so the table that the canvas starts on has data at
        // its first paint.
        loadScores();
        httpClient = new HttpClient();

        // A failed image load is only printed, and construction carries on.
        try {
            background = Image.createImage("/score/bg.png");
            localIcon = Image.createImage("/score/Local.png");
            globalIcon = Image.createImage("/score/Global.png");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected final void paint(Graphics g) {
        // The notice appears only when the width is not 240 and the height is not 320 at once. For
        // example, a 320x240 screen fails both tests, so the four-line rotate message is drawn and
        // nothing else.
        if (getWidth() != 240 && getHeight() != 320) {
            g.setFont(ImageBank.titleFont);
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setColor(255, 255, 255);
            g.drawString("This application does not", getWidth() / 2, (getHeight() / 2) - ImageBank.titleFont.getHeight(), Graphics.HCENTER | Graphics.BASELINE);
            g.drawString(" support Landscape mode.", getWidth() / 2, (getHeight() / 2), Graphics.HCENTER | Graphics.BASELINE);
            g.drawString("Please shift your device", getWidth() / 2, (getHeight() / 2) + ImageBank.titleFont.getHeight(), Graphics.HCENTER | Graphics.BASELINE);
            g.drawString(" to Portrait mode.", getWidth() / 2, (getHeight() / 2) + 2 * ImageBank.titleFont.getHeight(), Graphics.HCENTER | Graphics.BASELINE);
            return;
        }
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Anchored at the bottom-right corner, so the splash image fills upward and leftward from
        // the screen's corner.
        g.drawImage(ImageBank.splashImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        if (screenState == 0) {
            // Left edge of the 120-pixel-wide centred controls. On a 240-wide screen this is 60,
            // so each box spans x 60 to 180, and hit tests use strict bounds inside that range.
            int boxX = screenWidth / 2 - 60;
            g.setColor(0);
            // On 240x320 the black panel spans x 20 to 220 and y 40 to 260 (height 320 minus 5
            // times 20).
            g.fillRoundRect(margin, 2 * margin, screenWidth - 2 * margin, screenHeight - 5 * margin, margin, margin);
            int startY = 2 * margin;
            g.setColor(255, 0, 0);
            g.setFont(titleFont);
            startY += 20;
            g.drawString("Submit Score", screenWidth / 2, startY, Graphics.TOP | Graphics.HCENTER);
            startY += titleFont.getHeight() + 5;
            g.setFont(smallFont);
            g.setColor(0, 255, 0);
            g.drawString("Enter Name", screenWidth / 2, startY, Graphics.TOP | Graphics.HCENTER);
            startY += smallFont.getHeight() + 5;
            // Painting doubles as hit-testing. A press inside the name box, or keyboard focus at
            // -1, draws the box highlighted and sets nameFormPending, which pointerReleased acts
            // on by opening the name form; any other paint clears it.
            if (selectedIndex != -1 &&
                (pointerX <= boxX || pointerX >= boxX + 120 ||
                 pointerY <= startY || pointerY >= startY + 25)) {
                // Not highlighted, so no form is pending. The player's current name is drawn in
                // black on white.
                nameFormPending = false;
                g.setColor(255, 255, 255);
                g.fillRoundRect(screenWidth / 2 - 60, startY, 120, 25, 5, 5);
                g.setColor(0);
                g.drawString(playerName, boxX + margin, startY + 12 - smallFont.getHeight() / 2, 0);
            } else {
                // Both the pending form and the cleared buttonHeld are read by pointerReleased and
                // keyPressed after this paint.
                nameFormPending = true;
                buttonHeld = false;

                g.setColor(93, 93, 93);
                g.fillRoundRect(screenWidth / 2 - 60, startY, 120, 25, 5, 5);
                g.setColor(255, 255, 255);
                g.drawString(playerName, boxX + margin, startY + 12 - smallFont.getHeight() / 2, 0);
            }
            // The option boxes start 40 pixels below the name box's top. Each is 25 high and
            // spaced 30 apart, leaving 5-pixel gaps, so on a 240x320 screen with startY 150 the
            // options occupy 190-215, 220-245 and 250-275.
            startY += 30;
            g.setColor(0, 255, 0);
            startY += 10;
            String[] options = new String[] { "Local", "Global", "Both" };
            for (int i = 0; i < options.length; i++) {
                // A box is highlighted if the keyboard focus is on it or the pointer lies strictly
                // inside it. The else branch stores i in selectedIndex, so a pointer hit becomes
                // the selection that pointerReleased acts on.
                if (selectedIndex != i && (pointerX <= boxX || pointerX >= boxX + 120 ||
                                           pointerY <= startY + i * 30 ||
                                           pointerY >= startY + i * 30 + 25)) {
                    g.setColor(255, 255, 255);
                    g.fillRoundRect(screenWidth / 2 - 60, startY + i * 30, 120, 25, 5, 5);
                    g.setColor(0);
                    g.drawString(options[i], screenWidth / 2,
                                 startY + i * 30 + 12 - smallFont.getHeight() / 2,
                                 Graphics.TOP | Graphics.HCENTER);
                } else {
                    selectedIndex = i;
                    g.setColor(93, 93, 93);
                    g.fillRoundRect(screenWidth / 2 - 60, startY + i * 30, 120, 25, 5, 5);
                    g.setColor(255, 255, 255);
                    g.drawString(options[i], screenWidth / 2,
                                 startY + i * 30 + 12 - smallFont.getHeight() / 2,
                                 Graphics.TOP | Graphics.HCENTER);
                }
            }
            // Also sets softKeyHeld when the pointer is over the back image.
            drawBackButton(g, "Back");

        } else if (screenState == 1) {
            // Tab row top at y 40. The band is 200 pixels wide and centred, so on a 240-wide
            // screen it starts at x 20. Names are indented 10 pixels into it, and scores end 10
            // pixels before its right edge.
            int rowY = spacing * 4;
            int bandX = (screenWidth / 2) - 100;
            g.drawImage(background, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(255, 255, 255);
            g.setFont(smallFont);
            // A press in the left tab switches the selection to Local and arms buttonActive. The
            // choice persists across later paints, because only the other tab's hit test or the
            // handlers change it.
            if (pointerX > bandX &&
                pointerX < bandX + ImageBank.gameOverUnImage.getWidth() &&
                pointerY > rowY &&
                pointerY < rowY + ImageBank.gameOverUnImage.getHeight()) {
                localSelected = true;
                buttonActive = true;
                globalSelected = false;
            }
            if (localSelected) {
                g.drawImage(ImageBank.gameOverSeImage, bandX, rowY, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(ImageBank.gameOverUnImage, bandX, rowY, Graphics.TOP | Graphics.LEFT);
            }

            // Centres the icon over the left tab image.
            g.drawImage(localIcon,
                        bandX - localIcon.getWidth() / 2 + ImageBank.gameOverUnImage.getWidth() / 2,
                        rowY - localIcon.getHeight() / 2 + ImageBank.gameOverUnImage.getHeight() / 2,
                        0);

            // The Global tab is right-aligned at centre plus 100, so its hit box runs from that
            // edge leftward by the tab image width.
            if (pointerX > (screenWidth / 2) + 100 - ImageBank.gameOverUnImage.getWidth() &&
                pointerX < (screenWidth / 2) + 100 &&
                pointerY > rowY &&
                pointerY < rowY + ImageBank.gameOverUnImage.getHeight()) {
                globalSelected = true;
                buttonActive = true;
                localSelected = false;
            }
            if (globalSelected) {
                g.drawImage(ImageBank.gameOverSeImage, (screenWidth / 2) + 100, rowY, Graphics.RIGHT | Graphics.TOP);
            } else {
                g.drawImage(ImageBank.gameOverUnImage, (screenWidth / 2) + 100, rowY, Graphics.RIGHT | Graphics.TOP);
            }

            g.drawImage(globalIcon,
                        (screenWidth / 2) + 100 - globalIcon.getWidth() / 2 + 2,
                        rowY - globalIcon.getHeight() / 2 + ImageBank.gameOverUnImage.getHeight() / 2,
                        Graphics.RIGHT | Graphics.TOP);

            // The table rows start below the icon row.
            rowY += globalIcon.getHeight() + 10;
            g.setFont(smallFont);
            g.setColor(255, 255, 255);
            g.setFont(smallFont);
            if (names.length > 0) {
                // At most ten rows are drawn, even when the list holds more. Row i sits at rowY +
                // spacing + i times the small font height.
                int endIndex = names.length;
                if (endIndex > 10)
                    endIndex = 10;
                for (int i = 0; i < endIndex; i++) {
                    String name = names[i];
                    // Draw name on the left
                    g.setColor(0);
                    g.drawString((i + 1) + "." + name,
                                 bandX + 10,
                                 rowY + i * smallFont.getHeight() + spacing,
                                 0);
                    // Draw score on the right
                    g.setColor(0);
                    g.drawString(scores[i] + "",
                                 bandX + 200 - 10,
                                 rowY + i * smallFont.getHeight() + spacing,
                                 Graphics.RIGHT | Graphics.TOP);
                }
            } else {
                g.setColor(0);
                // Shown whenever the current list is empty, whether it came from the record store
                // or from a global response with no pairs.
                g.drawString("No Data", getWidth() / 2, getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
            }

            drawBackButton(g, "Back");
        }

        // Ads are laid out and drawn after the screen content, so they sit on top. Each banner
        // taller than 30 pixels is clamped to 30 before drawing.
        if (AdLoader.isShown()) {
            AdLoader.layout(getWidth(), getHeight(), 10, getHeight());

            if (AdLoader.topHeight() > 30) {
                AdLoader.clampTop(AdLoader.topX(), 30);
            }

            if (AdLoader.bottomHeight() > 30) {
                AdLoader.clampBottom(AdLoader.bottomX(), 30);
            }

            AdLoader.drawTop(g);

            AdLoader.drawBottom(g);
        }
        // The wait text is drawn last, over the ads, for every paint while a network call is
        // running.
        if (loading) {
            g.setColor(0);
            g.drawString("Please wait...", getWidth() / 2, getHeight() - 60, Graphics.TOP | Graphics.HCENTER);
            waitFrame++;
            if (waitFrame == 30) {
                waitFrame = 0;
            }
        }
    }

    /**
     * Draws nothing for an empty label. Once softKeyHeld is true, the pressed image stays until a
     * release handler clears the flag, even if the pointer has moved away.
     */
    private void drawBackButton(Graphics g, String lbl) {
        if (lbl.length() > 0) {
            // The hit box is the back image's own size, placed at the right edge with its bottom
            // at screenHeight minus Layout.bottomOffset.
            if (softKeyHeld || (pointerX < screenWidth && pointerX > (screenWidth - ImageBank.backSeImage.getWidth()) &&
                                pointerY > (screenHeight - ImageBank.backSeImage.getHeight() - Layout.bottomOffset) &&
                                pointerY < (screenHeight - Layout.bottomOffset))) {
                softKeyHeld = true;
                g.drawImage(ImageBank.backSeImage,
                            screenWidth - ImageBank.backSeImage.getWidth(),
                            screenHeight - Layout.bottomOffset,
                            Graphics.BOTTOM | Graphics.LEFT);
            } else {
                g.drawImage(ImageBank.backUnImage,
                            screenWidth - ImageBank.backSeImage.getWidth(),
                            screenHeight - Layout.bottomOffset,
                            Graphics.BOTTOM | Graphics.LEFT);
            }
        }
    }

    /**
     * Appends one record holding the UTF name followed by the int score. Every call adds a new
     * record, so repeated saves of the same name and score are all kept. Any failure is only
     * printed, and loadScores still runs so the table reflects what the store now holds.
     */
    private void saveScore(String playerName, int score) {
        try {
            RecordStore recordStore;
            // The store name is also written into scoreStore.storeName before opening; the true
            // flag creates the store if it is absent.
            scoreStore.storeName = "Score_DB_Easy" + "_#&&22";
            recordStore = RecordStore.openRecordStore(scoreStore.storeName, true);
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            DataOutputStream os = new DataOutputStream(bs);
            os.writeUTF(playerName);
            os.writeInt(score);
            byte[] data = bs.toByteArray();
            recordStore.addRecord(data, 0, data.length);
            os.flush();
            bs.reset();
            bs.close();
            os.close();
            recordStore.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Problen in writeInBuyAppOptionDB=" + e);
        }
        loadScores();
    }

    /**
     * Replaces both arrays with copies of what ScoreStore.load produced, converting each int score
     * to a string, so any global list shown before is discarded. The length comes from the names
     * array, and the order is whatever ScoreStore gives, since no sort runs here.
     */
    public final void loadScores() {
        scoreStore.load();
        names = new String[scoreStore.names.length];
        scores = new String[scoreStore.names.length];
        for (int i = 0; i < scoreStore.names.length; i++) {
            names[i] = scoreStore.names[i];
            scores[i] = scoreStore.scores[i] + "";
        }
    }

    /**
     * Presses are ignored while loading. Otherwise the position is stored for paint to hit-test.
     * In state 1 a press in the top band (y 31 up to the top ad height plus 39) focuses the top
     * ad, and a press in the bottom band focuses the bottom ad.
     */
    protected final void pointerPressed(int x, int y) {
        if (!loading) {
            if (screenState == 0) {
                pointerX = x;
                pointerY = y;
            } else if (screenState == 1) {
                pointerX = x;
                pointerY = y;
                if (AdLoader.isShown()) {
                    if (x > 0 && x < getWidth() && y > 30 && y < AdLoader.topHeight() + 40) {
                        AdLoader.setTopFocused(true);
                        AdLoader.setBottomFocused(false);
                    } else if (x > 0 && x < getWidth() && y > getHeight() - AdLoader.bottomHeight() - 5 && y < getHeight()) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(true);
                    }
                }
            }
            repaint();
        }
    }

    /**
     * The ad check runs even while loading. A release inside the top band opens the top ad, a
     * release inside the bottom band opens the bottom one, and in either case both focus flags are
     * cleared.
     */
    protected final void pointerReleased(int x, int y) {
        if (AdLoader.isShown()) {
            if (x > 0 && x < getWidth() && y > 30 && y < AdLoader.topHeight() + 40) {
                if (AdLoader.isShown()) {
                    AdLoader.activateTop();
                }
                AdLoader.setTopFocused(false);
                AdLoader.setBottomFocused(false);
            } else {
                if (x > 0 && x < getWidth() && y > getHeight() - AdLoader.bottomHeight() - 5 && y < getHeight()) {
                    AdLoader.activateBottom();
                }
                AdLoader.setTopFocused(false);
                AdLoader.setBottomFocused(false);
            }
        }

        if (!loading) {
            if (screenState == 0) {
                // A pending name form takes priority over any option that paint may also have
                // selected.
                if (nameFormPending) {
                    midlet.setScreen(nameForm);
                    nameFormPending = false;
                } else if (selectedIndex == 0) {
                    if (playerName.length() > 0) {
                        saveScore(playerName, ImageBank.scoreToSubmit);
                        screenState = 1;
                        midlet.menu.topFocus = 0;
                        showNoteOn("Submitted successfully", menu);
                    } else {
                        showNote("Please enter name");
                    }
                } else if (selectedIndex == 1) {
                    if (playerName.length() > 0) {
                        // loading is set before the thread starts, so input is blocked until
                        // postScore clears it.
                        loading = true;
                        submitScoreAsync("Global", playerName, ImageBank.scoreToSubmit);
                    } else {
                        showNote("please enter name");
                    }
                } else if (selectedIndex == 2) {
                    if (playerName.length() > 0) {
                        // Both saves locally first. postScore's failure message for any mode other
                        // than Global therefore says that the local score was kept.
                        saveScore(playerName, ImageBank.scoreToSubmit);
                        loading = true;
                        submitScoreAsync("Both", playerName, ImageBank.scoreToSubmit);
                    } else {
                        showNote("Please enter name");
                        System.out.println("222222222222222222");
                    }
                }
                // softKeyHeld here comes from paint's back-button hit test. The tabs are reset to
                // Local and local scores reloaded before returning to the menu.
                if (softKeyHeld) {
                    globalSelected = false;
                    localSelected = true;
                    buttonActive = false;
                    softKeyHeld = false;
                    loadScores();
                    midlet.menu.topFocus = 0;
                    midlet.menu.showScreen(menu);
                }
                // The pointer is moved off-screen and the selection cleared (-2, as showNotify
                // leaves it, since -1 is the name box), so the next paint shows no highlighted
                // control.
                pointerX = -10;
                pointerY = -10;
                selectedIndex = -2;
            } else if (screenState == 1) {
                // In state 1 a release acts on a tab that paint armed. Local reloads the record
                // store at once, and Global starts a background fetch with loading raised.
                if (localSelected && buttonActive) {
                    globalSelected = false;
                    buttonActive = false;
                    loadScores();
                } else if (globalSelected && buttonActive) {
                    localSelected = false;
                    buttonActive = false;
                    loading = true;
                    fetchTopScores(difficulty);
                } else if (softKeyHeld) {
                    globalSelected = false;
                    localSelected = true;
                    buttonActive = false;
                    softKeyHeld = false;
                    loadScores();
                    midlet.menu.showScreen(menu);
                }
                // Only the pointer is reset here; selectedIndex is left unchanged in state 1.
                pointerX = -10;
                pointerY = -10;
            }
            repaint();
        }
    }

    /**
     * Runs GlobalSubmitTask on a new thread with the mode passed through. postScore tests mode
     * with ==, which matches the callers' literal Global because equal string literals are the
     * same interned object.
     */
    private void submitScoreAsync(final String mode, final String name,
                                  final int score) {
        try {
            Thread thread = new Thread(new GlobalSubmitTask(this, mode, name, score));
            thread.start();
        } catch (Exception e) {
            System.out.println("Exception Found in submit score. " + e);
        }
    }

    /**
     * The caller has already set loading, and the handlers keep ignoring input until that flag is
     * cleared; every path through loadTopScores clears it.
     */
    private void fetchTopScores(final String difficulty) {
        try {
            Thread thread = new Thread(new StoreRunnable(this, difficulty));
            thread.start();
        } catch (Exception e) {
            System.out.println("Exception Found in submit score. " + e);
        }
    }

    // Sorts scores in descending order, moving the names along with them
    private void sortScores() {
        // Exchange sort on parsed values, moving the name with each score. For scores {5, 9, 7}:
        // at i=0, 5<9 swaps to {9, 5, 7} and 9<7 does not; at i=1, 5<7 swaps to {9, 7, 5}. A
        // non-numeric score makes parseInt throw.
        for (int i = 0; i < scores.length; i++) {
            for (int j = i + 1; j < scores.length; j++) {
                if (Integer.parseInt(scores[i]) < Integer.parseInt(scores[j])) {
                    tempScore = scores[j];
                    tempName = names[j];
                    scores[j] = scores[i];
                    names[j] = names[i];
                    scores[i] = tempScore;
                    names[i] = tempName;
                }
            }
        }
    }

    /**
     * Only repaints. The stored pointer position is not updated, so highlights stay where the
     * press landed.
     */
    protected final void pointerDragged(int x, int y) {
        repaint();
    }

    /**
     * Codes -2 and 8 move the focus down, -1 and 2 move it up, -5 and 5 select, -6 opens a focused
     * ad, and -7 arms the back action that keyReleased performs. In state 1, -3 and 4 pick the
     * Local tab and -4 and 6 pick the Global tab.
     */
    protected final void keyPressed(int keyCode) {
        if (screenState == 0) {
            if (keyCode == -2 || keyCode == KEY_NUM8) {
                System.out.println("doen keu vbalus is***********" + selectedIndex);
                // With no ad shown, the focus cycles -1, 0, 1, 2 and then wraps to -1. With ads it
                // runs name box, options, then at 3 the bottom ad (stored as -3), then -2 focuses
                // the top ad, and the next step to -1 clears ad focus. If the bottom ad cannot
                // take focus, the index climbs past 4 and wraps to -1.
                selectedIndex++;
                System.out.println("======1111======" + selectedIndex);
                if (AdLoader.isShown()) {
                    if (selectedIndex == -1) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                    } else if (selectedIndex == 3 &&
                               AdLoader.canFocusBottom() &&
                               !AdLoader.isBottomFocused() &&
                               !AdLoader.isTopFocused()) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(true);
                        selectedIndex = -3;
                    } else if (selectedIndex == -2 &&
                               AdLoader.canFocusTop() &&
                               !AdLoader.isTopFocused()) {
                        AdLoader.setTopFocused(true);
                        AdLoader.setBottomFocused(false);
                    } else if (selectedIndex > 4) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = -1;
                    }
                } else if (selectedIndex > 2) {
                    selectedIndex = -1;
                }

                System.out.println("======222======" + selectedIndex);

            } else if (keyCode == -1 || keyCode == KEY_NUM2) {
                // Going up from the name box reaches the top ad at -2. Then -3 focuses the bottom
                // ad and stores 3, so the next step up lands on option 2. Without ads, anything
                // below -1 wraps to 2.
                selectedIndex--;
                if (AdLoader.isShown()) {
                    if (selectedIndex >= -1) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                    }
                    if (selectedIndex == -2 &&
                        AdLoader.canFocusTop() &&
                        !AdLoader.isTopFocused()) {
                        AdLoader.setTopFocused(true);
                        AdLoader.setBottomFocused(false);
                    } else if (selectedIndex == -3 &&
                               AdLoader.canFocusBottom() &&
                               !AdLoader.isBottomFocused()) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(true);
                        selectedIndex = 3;
                    } else if (selectedIndex > 3) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                        selectedIndex = 3;
                    }
                } else if (selectedIndex < -1) {
                    selectedIndex = 2;
                }

            } else if (keyCode == -5 || keyCode == KEY_NUM5) {
                // A focused ad is opened first and its focus cleared, and then the current
                // selection is acted on as a pointer release would be.
                if (AdLoader.isShown()) {
                    if (AdLoader.isTopFocused()) {
                        AdLoader.activateTop();
                    } else if (AdLoader.isBottomFocused()) {
                        AdLoader.activateBottom();
                    }
                    AdLoader.setTopFocused(false);
                    AdLoader.setBottomFocused(false);
                }

                if (!loading && screenState == 0) {
                    // Requires both flags. nameFormPending is only set when paint has drawn the
                    // name box highlighted, which happens once the index reaches -1.
                    if (nameFormPending && selectedIndex == -1) {
                        midlet.setScreen(nameForm);
                        nameFormPending = false;
                    } else if (selectedIndex == 0) {
                        if (playerName.length() > 0) {
                            saveScore(playerName, ImageBank.scoreToSubmit);
                            screenState = 1;
                            midlet.menu.topFocus = 0;
                            showNoteOn("Submitted successfully", menu);
                        } else {
                            showNote("Please enter name");
                        }
                    } else if (selectedIndex == 1) {
                        if (playerName.length() > 0) {
                            loading = true;
                            submitScoreAsync("Global", playerName, ImageBank.scoreToSubmit);
                        } else {
                            showNote("please enter name");
                        }
                    } else if (selectedIndex == 2) {
                        if (playerName.length() > 0) {
                            saveScore(playerName, ImageBank.scoreToSubmit);
                            loading = true;
                            submitScoreAsync("Both", playerName, ImageBank.scoreToSubmit);
                        } else {
                            showNote("Please enter name");
                        }
                    }
                }
            } else if (keyCode == -6) {
                openFocusedAd();
            }

        } else if (screenState == 1) {
            // On the table, up and down only move focus between the two ads. If neither move
            // applies, both focus flags are cleared.
            if (keyCode == -2 || keyCode == KEY_NUM8) {
                if (AdLoader.isShown()) {
                    if (AdLoader.isTopFocused() && AdLoader.canFocusBottom() && !AdLoader.isBottomFocused()) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(true);
                    } else if (AdLoader.isBottomFocused() && AdLoader.canFocusTop() && !AdLoader.isTopFocused()) {
                        AdLoader.setTopFocused(true);
                        AdLoader.setBottomFocused(false);
                    } else {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                    }
                }
            } else if (keyCode == -1 || keyCode == KEY_NUM2) {
                if (AdLoader.isShown()) {
                    if (AdLoader.isTopFocused() && AdLoader.canFocusBottom() && !AdLoader.isBottomFocused()) {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(true);
                    } else if (AdLoader.isBottomFocused() && AdLoader.canFocusTop() && !AdLoader.isTopFocused()) {
                        AdLoader.setTopFocused(true);
                        AdLoader.setBottomFocused(false);
                    } else {
                        AdLoader.setTopFocused(false);
                        AdLoader.setBottomFocused(false);
                    }
                }
            }

            // The flags just set make the Local condition true, so the key reloads local scores at
            // once rather than waiting for a release.
            if (keyCode == -3 || keyCode == KEY_NUM4) {
                if (!loading) {
                    selectedIndex = 0;
                    globalSelected = false;
                    buttonActive = true;
                    localSelected = true;

                    if (screenState == 1) {
                        if (localSelected && buttonActive && selectedIndex == 0) {
                            globalSelected = false;
                            buttonActive = false;
                            System.out.println("inside local data********");
                            loadScores();
                        } else if (globalSelected && buttonActive && selectedIndex == 1) {
                            localSelected = false;
                            buttonActive = false;
                            loading = true;
                            System.out.println("inside global data********");
                            fetchTopScores(difficulty);
                        }
                    }
                }
            } else if (keyCode == -4 || keyCode == KEY_NUM6) {
                // Selecting Global raises loading and starts the background fetch at once.
                if (!loading) {
                    selectedIndex = 1;
                    localSelected = false;
                    buttonActive = true;
                    globalSelected = true;
                    loading = false;

                    if (screenState == 1) {
                        if (localSelected && buttonActive && selectedIndex == 0) {
                            globalSelected = false;
                            buttonActive = false;
                            loadScores();
                        } else if (globalSelected && buttonActive && selectedIndex == 1) {
                            localSelected = false;
                            buttonActive = false;
                            loading = true;
                            fetchTopScores(difficulty);
                        }
                    }
                }
            } else if ((keyCode == -6) || (keyCode == -5) || (keyCode == KEY_NUM5)) {
                openFocusedAd();
            }
        }

        // In either state key -7 shows the back button pressed until keyReleased performs the
        // return to the menu.
        if (keyCode == -7) {
            softKeyHeld = true;
        }

        repaint();
    }

    /**
     * Only the back code -7 is handled on release. In state 0 it also restores the focus that
     * showNotify sets, selectedIndex -2 with the top ad focused, before switching to the menu.
     */
    protected final void keyReleased(int keyCode) {
        if (keyCode == -7) {
            if (screenState == 0) {
                if (softKeyHeld) {
                    globalSelected = false;
                    localSelected = true;
                    buttonActive = false;
                    softKeyHeld = false;
                    loadScores();
                    midlet.menu.topFocus = 0;
                    midlet.menu.showScreen(menu);
                    selectedIndex = -2;
                    AdLoader.setTopFocused(true);
                }
            } else if (screenState == 1) {
                if (softKeyHeld) {
                    globalSelected = false;
                    localSelected = true;
                    buttonActive = false;
                    softKeyHeld = false;
                    loadScores();
                    midlet.menu.showScreen(menu);
                }
            }
        }
    }

    /**
     * Opens whichever ad holds focus and then clears focus. After an ad opens, selectedIndex
     * becomes -1, so the name box is the focus if the submit panel is showing.
     */
    private static void openFocusedAd() {
        if (AdLoader.isShown()) {
            if (AdLoader.isTopFocused()) {
                AdLoader.activateTop();
                AdLoader.setTopFocused(false);
                AdLoader.setBottomFocused(false);
                selectedIndex = -1;
                return;
            } else if (AdLoader.isBottomFocused()) {
                AdLoader.activateBottom();
                AdLoader.setTopFocused(false);
                AdLoader.setBottomFocused(false);
                selectedIndex = -1;
                return;
            }
            AdLoader.setTopFocused(false);
            AdLoader.setBottomFocused(false);
        }
    }

    /**
     * Save trims the entered name and accepts it only when it is 1 to 19 characters long. On
     * acceptance the tabs are reset, local scores reloaded, and the canvas shown in submit state
     * 0. An empty name shows an alert and returns to the form.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            playerName = nameField.getString();
            playerName = playerName.trim();
            if (playerName.length() > 0 &&
                playerName.length() < 20) {
                midlet.display.setCurrent(ScoreCanvas.this);
                globalSelected = false;
                localSelected = true;
                buttonActive = false;
                loadScores();
                screenState = 0;
                midlet.display.setCurrent(ScoreCanvas.this);
            } else {
                Alert alert = new Alert("Note", "Please Enter Name", null, AlertType.INFO);
                midlet.display.setCurrent(alert, nameForm);
            }
        } else if (c == cancelCommand) {
            globalSelected = false;
            localSelected = true;
            buttonActive = false;
            loadScores();
            screenState = 1;
            midlet.menu.topFocus = 0;
            midlet.menu.showScreen(menu);
        }
    }

    /**
     * The 1500 ms alert returns to this canvas when it times out.
     */
    private void showNote(String message) {
        Alert alert = new Alert("Note", message, null, AlertType.INFO);
        alert.setTimeout(1500);
        midlet.display.setCurrent(alert, this);
    }

    /**
     * Same as showNote, but the alert returns to d instead of this canvas.
     */
    private void showNoteOn(String message, Displayable d) {
        Alert alert = new Alert("Note", message, null, AlertType.INFO);
        alert.setTimeout(1500);
        midlet.display.setCurrent(alert, d);
    }

    /**
     * Runs each time the canvas becomes visible. It resets focus to -2 with the top ad focused,
     * and starts the menu timer only when an ad is shown. AdLoader.getId must return a decimal
     * integer string, or parseInt throws.
     */
    protected final void showNotify() {
        AdLoader.setTopFocused(true);
        selectedIndex = -2;

        if (AdLoader.isShown()) {
            menu.startTimer();
        }
        playerId = Integer.parseInt(AdLoader.getId());
    }

    /**
     * Stops the menu timer each time the canvas is hidden, whether or not showNotify started it.
     */
    protected final void hideNotify() {
        menu.stopTimer();
    }

    /**
     * Sends the id, the encoded canvas.playerName and the score in one request. A response of
     * Nodata or -1 counts as failure and returns the canvas to the submit panel; any other
     * response counts as success. loading is cleared last, so input stays blocked until the
     * outcome has been applied.
     */
    static void postScore(ScoreCanvas canvas, String mode, String name,
                          int score) {
        String url =
            "http://scores.example/java/score.aspx?id=" +
            canvas.playerId + "&name=" +
            encodeQueryValue(canvas.playerName) + "&score=" +
            score;

        String response = canvas.httpClient.fetch(url);
        System.out.println("Response== " + response);
        if (response.equals("Nodata") || response.equals("-1")) {
            canvas.screenState = 0;
            // Only the Global mode reports a plain connection error on this canvas. Other modes
            // reset menu.state to 0 and explain on the menu that only the local score was kept.
            if (mode == "Global") {
                canvas.showNote("Connection Error");
            } else {
                canvas.menu.state = 0;
                canvas.showNoteOn("Your Local Score has been submitted but we were unable to submit your Global Score due to low connectivity. Please try again later!", canvas.menu);
            }
        } else {
            canvas.screenState = 1;
            canvas.midlet.menu.topFocus = 0;
            canvas.showNoteOn("Submitted successfully", canvas.menu);
        }

        canvas.loading = false;
    }

    /**
     * Percent-encodes the UTF-8 bytes, keeping only A-Z, a-z, 0-9 and - _ . ~ as they are. For
     * example, a space becomes %20, and é (bytes C3 A9) becomes %C3%A9. If UTF-8 is unavailable,
     * the platform's default encoding is used instead.
     */
    private static String encodeQueryValue(String value) {
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        String hex = "0123456789ABCDEF";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff makes the byte 0 to 255. The signed byte -61 becomes 195, so b >>
            // 4 is 12 and b & 0x0f is 3, which gives C and 3.
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '~') {
                sb.append((char) b);
            } else {
                sb.append('%');
                sb.append(hex.charAt(b >> 4));
                sb.append(hex.charAt(b & 0x0f));
            }
        }
        return sb.toString();
    }

    /**
     * Requests the top ten entries for this player's id. On a Nodata or -1 response, or any
     * exception, it shows Connection Error, returns the tabs to Local and clears loading.
     */
    static void loadTopScores(ScoreCanvas canvas, String targetMode) {
        String url =
            "http://scores.example/java/score.aspx?id="
            + canvas.playerId + "&top=10";

        try {
            String response = canvas.httpClient.fetch(url);

            System.out.println(response);
            if (response.equalsIgnoreCase("Nodata")
                    || response.equals("-1")) {
                canvas.showNote("Connection Error");
                canvas.localSelected = true;
                canvas.globalSelected = false;
                canvas.buttonActive = false;
                canvas.loading = false;
                return;
            }

            // Splits the response on '#'. The final piece is added after the loop, so a response
            // with no trailing '#' still yields its last field.
            char[] respChar = response.toCharArray();
            StringBuffer strBuf = new StringBuffer("");

            Vector v = new Vector();

            // Entries are separated by '#', alternating name and score
            for (int i = 0; i < respChar.length; i++) {
                if (respChar[i] == '#') {
                    v.addElement(strBuf.toString());
                    System.out.println(strBuf.toString());
                    strBuf.delete(0, strBuf.length());
                } else {
                    strBuf.append(respChar[i]);
                }
            }
            v.addElement(strBuf.toString());
            for (int k = 0; k < v.size(); k++) {
                System.out.println(v.elementAt(k));
            }
            // Fields pair up as name then score. With Ann#50#Bob#70 the result is names {Ann, Bob}
            // and scores {50, 70}, which sortScores turns into {Bob, Ann} and {70, 50}. An odd
            // field count drops the last field, and an empty response gives one empty field and so
            // an empty table.
            canvas.names = new String[v.size() / 2];
            canvas.scores = new String[v.size() / 2];
            for (int i = 0; i < v.size() / 2; i++) {
                canvas.names[i] = v.elementAt(i * 2).toString();
                canvas.scores[i] = v.elementAt(i * 2 + 1).toString();
            }
            canvas.sortScores();
            canvas.loading = false;
            // When the table is already showing, a repaint is enough. Otherwise the canvas
            // switches to the table and the success alert is shown on the menu.
            if (canvas.screenState == 1) {
                canvas.repaint();
                return;
            }
            canvas.screenState = 1;

            canvas.midlet.menu.topFocus = 0;

            canvas.showNoteOn("Submitted successfully", canvas.menu);

        } catch (Exception e) {
            canvas.showNote("Connection Error");
            canvas.localSelected = true;
            canvas.globalSelected = false;
            canvas.buttonActive = false;
            canvas.loading = false;
            return;
        }
    }
}
