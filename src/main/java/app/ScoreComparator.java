/*
 * Orders score records by the int that follows a leading UTF name, placing lower scores first.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordComparator;

final class ScoreComparator implements RecordComparator 
{
	public final int compare(byte[] rec1, byte[] rec2)
	{
		// Extract score value from rec1
		int score1 = 0, score2 = 0;
		try
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(rec1);
			DataInputStream dis = new DataInputStream(bais);

			dis.readUTF(); // To skip the name
			score1 = dis.readInt();
			bais.close();
			dis.close();

			bais = new ByteArrayInputStream(rec2);
			dis = new DataInputStream(bais);

			dis.readUTF(); // To skip the name
			score2 = dis.readInt();

			bais.close();
			dis.close();
		} catch (Exception ex) 
		{ 
			ex.printStackTrace(); 
		} 	  

		// A read failure leaves any score not yet read at 0, so when rec1 fails both scores are 0
		// and the result is EQUIVALENT. For scores 50 and 80 the result is PRECEDES.
		if (score1 == score2) 
			return RecordComparator.EQUIVALENT;
		else if (score1 < score2)
			return RecordComparator.PRECEDES;
		else
			return RecordComparator.FOLLOWS;
	}
}
