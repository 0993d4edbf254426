/*
 * Holds every image and font the game screens share, as static fields loaded from bundled
 * resources. The constructor allocates the two image arrays and loads the game-over button pair.
 * loadGameImages then fills the in-game images and loadMenuImages the menu images. Because the
 * fields are static, every screen reads the same images once loaded. MenuScreen, for example,
 * reads menuButtonUn's size and the resume, sound, vibration and menu images when it is built.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class ImageBank {
	
	public static Image bgImage;
	public static Image enemyImage;
	public static Image caterpillarSprite;
	public static Image hammerImage;
	public static Image scoreImage;
	public static Image levelImage;
	public static Image blackImage;
	public static Image gameOverBgImage;
	public static Image levelCompleteImage;
	public static Image gameOverUnImage;
	public static Image gameOverSeImage;
	public static Image menuImage;
	public static Image nextImage;
	public static Image lifeIcon;
	public static Image buttonImage;
	public static Image combo100Image;
	public static Image combo200Image;
	
	public static Image gameOverImage;
	public static Image replayImage;
	public static Image submitImage;
	public static Image seImage;
	public static Image unImage;
	public static Image resumeImage;

	
	public static Image menuButtonSe;
	public static Image menuButtonUn;

	public static Image[] holeImages;
		

	public static Image[] timeDigitImages;
	
	
		

	/**
	 * titleFont and bodyFont are built from the same face, style and size, so text drawn with
	 * either looks alike.
	 */
	public static final Font titleFont = Font.getFont(
			Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

	public static final Font bodyFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_BOLD, Font.SIZE_SMALL);

	/**
	 * Shared score value, starting at 0 and readable or writable from any screen.
	 */
	public static int scoreToSubmit = 0;
	
	
	//mainMenu
	public static Image splashImage;
	public static Image continueImage;
	public static Image newGameImage;
	public static Image aboutImage;
	public static Image freeAppsImage;
	public static Image removeAdsImage;
	public static Image helpImage;
	public static Image exitImage;
	public static Image optionsImage;
	public static Image backSeImage;
	public static Image backUnImage;
	
	public static Image soundOnImage;
	public static Image soundOffImage;
	public static Image vibrationOffImage;
	public static Image vibrationOnImage;
	public static Image logoImage;
	public static Image highScoreImage;
	public static Image resetScoreImage;
	public static Image backImage;

	/**
	 * Must run before loadGameImages, because holeImages and timeDigitImages are allocated only
	 * here. Otherwise the first array store throws, the catch swallows it, and every later field
	 * in that method stays unset.
	 */
	ImageBank() {
		holeImages = new Image[10];
		timeDigitImages = new Image[10];	
		// If either load fails, the exception is only printed, and the game-over fields keep
		// whatever they held before.
		try {	
			gameOverUnImage = Image.createImage("/gameScreen/game_over_un.png");
			gameOverSeImage = Image.createImage("/gameScreen/game_over_se.png");
		} catch (Exception e) {
			System.out.println("in constructor");
		}
	}

	public static void loadGameImages() {
		// All loads share one try. The first failure skips every load after it, so earlier fields
		// hold images and later ones keep their previous values.
		try {

			bgImage = Image.createImage("/gameScreen/bg.jpg");
			combo100Image = Image.createImage("/gameScreen/Combo-+-100.png");
			combo200Image = Image.createImage("/gameScreen/Combo-+-200.png");
			scoreImage = Image.createImage("/gameScreen/Score.png");
			// Each index from 0 to 8 gets its own Image, all created from the same hole file.
			for(int i=0;i<9;i++){
				holeImages[i] = Image.createImage("/gameScreen/hole.png");
			}	
			hammerImage = Image.createImage("/gameScreen/hammer.png");
			enemyImage = Image.createImage("/gameScreen/enemy-caterpillar.png");
			Image.createImage("/gameScreen/1.png");
			Image.createImage("/gameScreen/2.png");
			
			caterpillarSprite = Image.createImage("/gameScreen/caterpiller-sprite.png");
			gameOverBgImage = Image.createImage("/gameScreen/game-over_bg.png");
			levelCompleteImage = Image.createImage("/gameScreen/Level-Complete.png");
			// These two are loaded again here, replacing the Images the constructor set.
			gameOverUnImage = Image.createImage("/gameScreen/game_over_un.png");
			gameOverSeImage = Image.createImage("/gameScreen/game_over_se.png");
			menuImage = Image.createImage("/menu/Menu.png");
			nextImage = Image.createImage("/menu/Next.png");
			lifeIcon = Image.createImage("/gameScreen/life-icon.png");
			gameOverImage = Image.createImage("/gameScreen/Game-Over.png");
			replayImage = Image.createImage("/gameScreen/Replay.png");
			submitImage = Image.createImage("/gameScreen/Submit.png");
			levelImage = Image.createImage("/gameScreen/Level.png");
			unImage = Image.createImage("/gameScreen/un.png");
			seImage = Image.createImage("/gameScreen/se.png");

			resumeImage = Image.createImage("/gameScreen/Resume.png");
			
			
			// The digit index names the file: for example, i = 7 loads "/timeDigit/7.png", so
			// timeDigitImages[d] draws digit d.
			for(int i=0;i<10;i++)
			{
				timeDigitImages[i] = Image.createImage("/timeDigit/"+i+".png");
			}			
			
			
		} catch (Exception e) {
			System.out.println("Exception in game screen Image loading"+e);
		}
	}

	public static void loadMenuImages() {
		// As in loadGameImages, one failed load skips the rest. This must run before a MenuScreen
		// is created, since that constructor reads menuButtonUn's width and height.
		try {
			continueImage = Image.createImage("/menu/Continue.png");
			newGameImage = Image.createImage("/menu/New-Game.png");
			optionsImage = Image.createImage("/menu/Options.png");
			freeAppsImage = Image.createImage("/menu/Free-Apps.png");
			helpImage = Image.createImage("/menu/Help.png");
			aboutImage = Image.createImage("/menu/About.png");
			exitImage = Image.createImage("/menu/Exit.png");
			soundOnImage = Image.createImage("/menu/Sound-On.png");
			soundOffImage = Image.createImage("/menu/Sound-Off.png");
			vibrationOffImage = Image.createImage("/menu/Vibration-Off.png");
			vibrationOnImage = Image.createImage("/menu/Vibration-On.png");
			removeAdsImage = Image.createImage("/menu/Remove-Ads.png");
			logoImage = Image.createImage("/menu/Logo.png");
			highScoreImage = Image.createImage("/menu/High-Score.png");
			resetScoreImage = Image.createImage("/menu/Reset-Score.png");
			splashImage = Image.createImage("/menu/splash.jpg");
			backImage= Image.createImage("/menu/Back.png");
			backSeImage = Image.createImage("/menu/back_se.png");
			backUnImage = Image.createImage("/menu/back_un.png");
			
			menuButtonUn = Image.createImage("/menu/menu-button_un.png");
			menuButtonSe = Image.createImage("/menu/menu-button_se.png");
			buttonImage = Image.createImage("/menu/button.png");
			blackImage = Image.createImage("/menu/Black.png");
		} catch (Exception e) {
			System.out.println("Exception in main menu Image Loading**************");
			}
	}
	
	

}
