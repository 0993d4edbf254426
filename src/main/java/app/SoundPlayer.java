/*
 * Creates four media players from bundled sound resources at construction and starts one of them
 * for a one-character cue. playCue maps 'J', 'W', 'G' and 'L' to a player, and any other character
 * does nothing. An exception while creating a player skips the players after it. playCue ignores
 * any exception, including one from a player that was never created.
 */
package app;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundPlayer 
{
	private InputStream mukkaStream;
	private InputStream wrongHitStream;
	private InputStream gameOverStream;
	private InputStream levelCompleteStream;

	private Player mukkaPlayer;
	private Player wrongHitPlayer;
	private Player gameOverPlayer;
	private Player levelCompletePlayer;

	//**** Constructor to assign audio files ****
	public SoundPlayer(MyMidlet m)
	{
		try 
		{
			if (mukkaPlayer != null) 
			{
				mukkaPlayer.deallocate();
				mukkaPlayer = null;
			}
			mukkaStream = null;
			mukkaStream = getClass().getResourceAsStream("/sounds/mukka.wav");
			// Each player is given the content type of its file: WAV for three sounds and MPEG for
			// the level sound.
			mukkaPlayer = Manager.createPlayer(mukkaStream, "audio/x-wav");
			// A loop count of 1 plays the sound once for each start call.
			mukkaPlayer.setLoopCount(1);

			if (wrongHitPlayer != null) 
			{
				wrongHitPlayer.deallocate();
				wrongHitPlayer = null;
			}
			wrongHitStream = null;
			wrongHitStream = getClass().getResourceAsStream("/sounds/Wrong Hit.wav");
			wrongHitPlayer = Manager.createPlayer(wrongHitStream, "audio/x-wav");
			wrongHitPlayer.setLoopCount(1);

			gameOverStream = null;
			gameOverStream = getClass().getResourceAsStream("/sounds/gamweover.wav");
			gameOverPlayer = Manager.createPlayer(gameOverStream, "audio/x-wav");
			gameOverPlayer.setLoopCount(1);

			if (levelCompletePlayer != null)
			{
				levelCompletePlayer.deallocate();
				levelCompletePlayer = null;
			}
			levelCompleteStream = null;
			levelCompleteStream = getClass().getResourceAsStream("/sounds/Level_Complete.mp3");
			levelCompletePlayer = Manager.createPlayer(levelCompleteStream, "audio/mpeg");
			levelCompletePlayer.setLoopCount(1);
		}
		catch (Exception e) 
		{
			System.out.println("--Exception in initilizing Sound Players--");
		}

		// These messages print whether or not the players were created.
		System.out.println("----after init---");
		System.out.println("--sound load successful");
	}

	//**** Playing the sound for the given cue ****

	public final void playCue(char c)
	{
		try 
		{
			switch (c)
			{
				case 'J':
				{
					mukkaPlayer.start();
					break;
				}
				case 'W':
				{
					wrongHitPlayer.start();
					break;
				}
				case 'G':
				{
					gameOverPlayer.start();
					break;
				}
				case 'L':
				{
					levelCompletePlayer.start();
					break;
				}
			}

		}
		catch (Exception e) { }
	}
}
