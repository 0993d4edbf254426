/*
 * Builds the shared image bank, screens, sound player, record stores, ad loader and game state,
 * then shows the welcome screen either directly or through AdLoader. startApp copies the first
 * saved sound and vibration flags into MenuScreen. destroyApp deletes every loaded settings record
 * and writes the current flags back as one new record, so a completed save leaves a single
 * settings record.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.AdLoader;

public class MyMidlet extends MIDlet
{
	public Display display;

	private WelcomeScreen welcomeScreen;

	public MainCanvas menu;
	GameState gameState;
	private AdLoader adLoader;
	SoundPlayer soundPlayer;

	GameRecordStore recordStore;
	HighScoreStore settings;

	public MyMidlet()
	{
		new ImageBank();

		display=Display.getDisplay(this);
		ImageBank.loadGameImages();

		welcomeScreen = new WelcomeScreen(this);
		settings = new HighScoreStore();
		menu = new MainCanvas(this);
		soundPlayer = new SoundPlayer(this);
		recordStore = new GameRecordStore();

		adLoader = new AdLoader(this,menu);
		// The ad layout is set for a 240 by 320 screen, the size the canvases check for before
		// drawing their normal content.
		AdLoader.configure(240, 320, 2, 300);
		AdLoader.setSize(240, 320);

		gameState = new GameState(this);

		if(AdLoader.isAvailable())
			AdLoader.attach(welcomeScreen);
		else
			display.setCurrent(welcomeScreen);
	}

	protected void pauseApp() {}

	protected void startApp()
	{
		recordStore.loadRecords();
		// Only the first stored record is used; on an empty store the MenuScreen defaults stay
		// unchanged.
		if(recordStore.soundFlags.length > 0)
		{			
			MenuScreen.soundOn = recordStore.soundFlags[0];
			MenuScreen.vibrationOn = recordStore.vibrationFlags[0];
		}	
	}

	/**
	 * Sets the specified screen as the current display.
	 */
	public final void setScreen(Displayable d)
	{
		display.setCurrent(d);
	}

	
	//**** Destroying the midlet: the sound and vibration settings are saved here ****

	public void destroyApp( boolean unconditional )
	{
		// The flags are read before the store is touched. Each loaded record is then deleted by
		// id, and one record holding sound then vibration is added in the layout loadRecords
		// reads.
		boolean saveSoundFlag = MenuScreen.soundOn;
		boolean saveVibrationFlag = MenuScreen.vibrationOn;

		try
		{
			recordStore.loadRecords();
			for(int i = 0;i < recordStore.recordIds.length; i++)
				recordStore.deleteRecord(recordStore.recordIds[i]);

			recordStore.store = RecordStore.openRecordStore(recordStore.storeName,true);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeBoolean(saveSoundFlag);
			dos.writeBoolean(saveVibrationFlag);
			dos.flush();
			byte[] data = bos.toByteArray();
			recordStore.store.addRecord(data,0,data.length);
			bos.reset();
			bos.close();
			dos.close();
			recordStore.store.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Exception in saving record into RMS.");
		}
		// notifyDestroyed runs even when saving fails, because the catch only prints a message.
		notifyDestroyed();
	}
}
