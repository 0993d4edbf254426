/*
 * Stores the sound and vibration on/off flags in a record store named by storeName, one pair of
 * booleans per record. The constructor opens the store with create set, so the store exists from
 * then on, and closes it again. loadRecords refills the three parallel arrays from every record in
 * enumeration order. deleteRecord removes the record whose id equals its argument. recordIds is
 * static, so all instances share the ids from the latest load.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class GameRecordStore
{
	RecordStore store;
	String storeName = "Bubble Shooting";
	public static int[] recordIds;
	public boolean[] soundFlags;
	public boolean[] vibrationFlags;

	public GameRecordStore()
	{
		try
		{
			store = RecordStore.openRecordStore(storeName, true);
			store.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Exception in Open RecordStore.");
		}
	}

	//**** Load record from persistent storage ****
	public final void loadRecords()
	{
		try
		{
			store = RecordStore.openRecordStore(storeName, true);
			RecordEnumeration re = store.enumerateRecords(null, null, true);
			// The arrays are sized from the record count, so there is one slot per record; with no
			// records all three arrays are empty rather than null.
			int n = countRecords();
			soundFlags = null;
			recordIds = null;
			vibrationFlags = null;
			recordIds = new int[n];
			soundFlags = new boolean[n];
			vibrationFlags=new boolean[n];

			int counter = 0;
			while (re.hasNextElement())
			{
				int recId = re.nextRecordId();
				byte[] recData = store.getRecord(recId);
				ByteArrayInputStream bais = new ByteArrayInputStream(recData);
				DataInputStream dis = new DataInputStream(bais);
				recordIds[counter] = recId;
				// Each record must hold the sound flag followed by the vibration flag, which is
				// the order MyMidlet.destroyApp writes them in.
				soundFlags[counter] = dis.readBoolean();
				vibrationFlags[counter] = dis.readBoolean();
				counter++;
			}

			store.closeRecordStore();
		}
		catch(Exception e2)
		{
			System.out.println("Exception in reading record into RMS."+e2);
		}
	}

	//**** Delete record(bfore saving) from persistent storage ****
	public final void deleteRecord(int recordIndex)
	{
		try
		{
			store = RecordStore.openRecordStore(storeName,true);
			RecordEnumeration re = store.enumerateRecords(null, null, true);
			if (re.numRecords() > 0)
			{
				while (re.hasNextElement())
				{
					int recId = re.nextRecordId();
					// The argument is compared with record ids, not array indexes; an id that
					// matches no record deletes nothing.
					if (recordIndex == recId)
						store.deleteRecord(recId);
				}
			}
			store.closeRecordStore();
		}
		catch(Exception e1)
		{
			System.out.println("Exception in deleting record into RMS.");
		}
	}

	private int countRecords()
	{
		int count = 0;
		try
		{
			store = RecordStore.openRecordStore(storeName, true);
			count = store.getNumRecords();
		}
		catch (Exception e1) {}
		return count;
	}
}
