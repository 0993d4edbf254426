/*
 * STAND-IN for the game's score server (http://scores.example/java/score.aspx), which is not
 * rebuilt. A small HTTP server from the JDK, on this machine only, that keeps scores in memory.
 * The game reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so
 * the URL in the code stays as it is.
 *   GET /java/score.aspx?id=I&name=N&score=S  keeps (N, S) for I and answers "1"
 *   GET /java/score.aspx?id=I&top=K           answers "name#score#name#score...", highest
 *                                             first, at most K; empty when it holds none
 * Start: java stubs/server/scores/ScoreServer.java [port]   (default 8090)
 */
package scores;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ScoreServer
{
	private final Map<String, List<Object[]>> scores = new HashMap<String, List<Object[]>>();
	private HttpServer server;

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		new ScoreServer().start(port);
		System.out.println("Score server stand-in on 127.0.0.1:" + port);
	}

	public void start(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/java/score.aspx", this::handle);
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		String id = query.containsKey("id") ? query.get("id") : "";
		String reply;
		int status = 200;
		try
		{
			if (query.containsKey("top"))
				reply = top(id, Integer.parseInt(query.get("top")));
			else if (query.containsKey("name") && query.containsKey("score"))
				reply = keep(id, query.get("name"), Integer.parseInt(query.get("score")));
			else
			{
				status = 400;
				reply = "-1";
			}
		}
		catch (NumberFormatException e)
		{
			status = 400;
			reply = "-1";
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private synchronized String keep(String id, String name, int score)
	{
		List<Object[]> list = scores.get(id);
		if (list == null)
		{
			list = new ArrayList<Object[]>();
			scores.put(id, list);
		}
		list.add(new Object[] { name, score });
		return "1";
	}

	private synchronized String top(String id, int count)
	{
		List<Object[]> list = new ArrayList<Object[]>();
		if (scores.containsKey(id))
			list.addAll(scores.get(id));
		list.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size() && i < count; i++)
		{
			if (sb.length() > 0)
				sb.append('#');
			sb.append(list.get(i)[0]).append('#').append(list.get(i)[1]);
		}
		return sb.toString();
	}

	private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException
	{
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null)
			return query;
		for (String pair : rawQuery.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return query;
	}
}
