package app;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Plain HTTP GET for the score server. Any failure to connect or read gives "Nodata", the reply
 * ScoreCanvas treats as a connection error.
 */
final class HttpClient
{
	public final String fetch(String url)
	{
		HttpConnection connection = null;
		InputStream is = null;
		try
		{
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.GET);
			is = connection.openInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Reads 256-byte chunks until the stream ends (-1), so a reply of any length is
			// collected.
			byte[] buffer = new byte[256];
			int n;
			while ((n = is.read(buffer)) != -1)
				bos.write(buffer, 0, n);
			// The whole body is decoded at once, so a UTF-8 character split across two chunks
			// stays intact.
			return new String(bos.toByteArray(), "UTF-8");
		}
		catch (Exception e)
		{
			System.out.println("Exception in fetching " + url + " " + e);
			return "Nodata";
		}
		finally
		{
			// Close failures are swallowed, so they cannot replace the value already being
			// returned.
			try
			{
				if (is != null)
					is.close();
				if (connection != null)
					connection.close();
			}
			catch (Exception e) {}
		}
	}
}
