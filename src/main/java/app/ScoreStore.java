/*
 * Loads name and score pairs from a fixed record store into parallel arrays, then sorts them by
 * score with the highest first. The constructor loads only when hasScores finds at least one
 * record; otherwise names, scores and ids stay null and storeName stays empty.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore
{
	String storeName = "";
	String[] names;
	int[] scores;
	private int[] ids;

	private int tmpScore;
	private String tmpName;

	public ScoreStore()
	{
		if(hasScores())
		{
			load();
		}
	}

	private static boolean hasScores()
	{
		try
		{
			int n;
			// Opening with create set also creates the store when it is missing.
			RecordStore rs = RecordStore.openRecordStore("Score_DB_Easy_#&&22",true);
			n = rs.getNumRecords();
			rs.closeRecordStore();
			if( n > 0 )
				return true;
		}
		catch(RecordStoreException e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
		return false;
	}

	protected final void load()
	{
		try
		{
			storeName = "Score_DB_Easy_#&&22";
			RecordStore rs = RecordStore.openRecordStore(storeName,true);

			RecordEnumeration re = rs.enumerateRecords(null, null, true );

			int nRecords = rs.getNumRecords();

			// The arrays are sized from the record count, giving one slot per record, and are
			// filled in enumeration order.
			ids = new int[nRecords];
			names = new String[nRecords];
			scores = new int[nRecords];

			ByteArrayInputStream bais = null;
			DataInputStream dis = null;
			int counter = 0;

			while ( re.hasNextElement() )
			{
				int recId = re.nextRecordId();
				byte[] recData = rs.getRecord(recId);
				bais = new ByteArrayInputStream(recData);
				dis = new DataInputStream(bais);
				ids[counter] = recId;

				// Each record holds a UTF name followed by an int score, the same layout
				// ScoreComparator reads.
				names[counter] = dis.readUTF();
				scores[counter] = dis.readInt();
				counter++;
				bais.reset();
				bais.close();
				dis.close();
			}	 	
			sortScores();
			rs.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Problen in Read Scheduled ... DB=" + e);
		}	
	}

	private void sortScores()
	{
		// Exchange sort: each pass moves the highest remaining score into slot i, so 30, 90, 60
		// becomes 90, 30, 60 and then 90, 60, 30. Only names and scores are swapped, so ids keep
		// their enumeration order and no longer line up with them.
		for (int i = 0; i < scores.length; i++) 
		{
			for (int j = (i+1); j < scores.length; j++) 
			{
				if (scores[i] < scores[j]) 
				{
					tmpScore=scores[j];
					tmpName=names[j];

					scores[j]=scores[i];
					names[j] = names[i];

					scores[i]=tmpScore;
					names[i] = tmpName;
				}
			}
		}
	}
}
