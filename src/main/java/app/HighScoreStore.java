package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Keeps the saved game as one record of four ints, read into savedLevel, savedScore, savedLives
 * and savedTimeLeft. All four are 0 while no game is saved.
 */
public final class HighScoreStore
{
	RecordStore store;
	String storeName = "Saved Game";

	public static int savedLevel;
	public static int savedScore;
	public static int savedLives;
	public static int savedTimeLeft;
	// Cleared by GameState on the game-over screen.
	public static int tick;
	public static int offset;

	//**** Load the saved game from persistent storage ****
	public final void load()
	{
		// Reset first, so a missing record or a failed read leaves zeros, which means no saved
		// game.
		savedLevel = 0;
		savedScore = 0;
		savedLives = 0;
		savedTimeLeft = 0;
		try
		{
			// true creates the store on first use, so a first run finds no record instead of
			// failing.
			store = RecordStore.openRecordStore(storeName, true);
			RecordEnumeration re = store.enumerateRecords(null, null, false);
			// Only the first enumerated record is read, as four big-endian ints in the order
			// saveProgress writes them.
			if (re.hasNextElement())
			{
				// A record shorter than 16 bytes throws EOFException; the fields already read keep
				// their values.
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(re.nextRecord()));
				savedLevel = dis.readInt();
				savedScore = dis.readInt();
				savedLives = dis.readInt();
				savedTimeLeft = dis.readInt();
				dis.close();
			}
			store.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Exception in reading saved game from RMS."+e);
		}
	}

	//**** Remove the saved game ****
	public final void clearScores()
	{
		try
		{
			store = RecordStore.openRecordStore(storeName, true);
			RecordEnumeration re = store.enumerateRecords(null, null, false);
			// Deletes every record, so a later load finds none and reports all zeros.
			while (re.hasNextElement())
				store.deleteRecord(re.nextRecordId());
			store.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Exception in deleting saved game from RMS.");
		}
	}

	//**** Save the game to persistent storage ****
	public final void saveProgress(int level, int score, int lives, int timeLeft)
	{
		try
		{
			store = RecordStore.openRecordStore(storeName, true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			// The order must match load: level, score, lives, timeLeft, 4 bytes each, 16 in all.
			dos.writeInt(level);
			dos.writeInt(score);
			dos.writeInt(lives);
			dos.writeInt(timeLeft);
			dos.flush();
			byte[] data = bos.toByteArray();
			// Each call adds a new record; it does not replace an earlier one.
			store.addRecord(data, 0, data.length);
			dos.close();
			store.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Exception in saving game into RMS.");
		}
	}
}
