// Stands in for the usage tracking server of the game's installer.utils: it keeps each ping
// (/ping, sent by Tracking/PingTask) and answers each query (/query, sent by GLUtils.XPlayer) with
// an error code, 0 when the query names an app, a type and a device, 1 otherwise. Plain Java
// (com.sun.net.httpserver); replies are computed from the request and the in-memory store below.
// res/values/settings_push.xml (tracking_server_url) points here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TrackingStandIn
{
	/** The port settings_push.xml names. */
	public static final int PORT = 18711;

	private final HttpServer server;
	// The store: the pings and the queries received, each as its parameters, oldest first.
	private final List<Map<String, String>> pings = new ArrayList<>();
	private final List<Map<String, String>> queries = new ArrayList<>();

	private TrackingStandIn(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/ping", this::ping);
		server.createContext("/query", this::query);
		server.start();
	}

	public static TrackingStandIn start(int port) throws IOException
	{
		return new TrackingStandIn(port);
	}

	public void stop()
	{
		server.stop(0);
	}

	public List<Map<String, String>> pings()
	{
		synchronized (pings)
		{
			return new ArrayList<>(pings);
		}
	}

	public List<Map<String, String>> queries()
	{
		synchronized (queries)
		{
			return new ArrayList<>(queries);
		}
	}

	private static boolean empty(String text)
	{
		return (text == null) || text.isEmpty();
	}

	private void ping(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = Exchange.params(exchange.getRequestURI().getRawQuery());
		synchronized (pings)
		{
			pings.add(params);
		}
		Exchange.reply(exchange, empty(params.get("d")) ? 400 : 200, "");
	}

	private void query(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = Exchange.params(exchange.getRequestURI().getRawQuery());
		synchronized (queries)
		{
			queries.add(params);
		}
		boolean complete = !empty(params.get("app")) && !empty(params.get("type")) && !empty(params.get("d"));
		Exchange.reply(exchange, 200, complete ? "0" : "1");
	}

}
