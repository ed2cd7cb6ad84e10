// Stands in for the push server the game's PushNotification.C2DMAndroidUtils talks to: it hands out
// access tokens for credentials (/token), registers a user with a token (/credential), stores a
// push for a registered user (/push) and deletes one (/delete). Plain Java
// (com.sun.net.httpserver); every reply is computed from the request and the in-memory store
// below. res/values/settings_push.xml (push_server_url) points here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushStandIn
{
	/** The port settings_push.xml names. */
	public static final int PORT = 18710;

	private final HttpServer server;
	// The store: account passwords by user, the user of each token handed out, the users
	// registered for pushes, and the pushes by id.
	private final Map<String, String> accounts = new ConcurrentHashMap<>();
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	private final Map<String, String> registered = new ConcurrentHashMap<>();
	private final Map<String, Map<String, String>> pushes = new ConcurrentHashMap<>();
	private final AtomicInteger nextPush = new AtomicInteger(1);

	private PushStandIn(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/token", this::token);
		server.createContext("/credential", this::credential);
		server.createContext("/push", this::push);
		server.createContext("/delete", this::delete);
		server.start();
	}

	public static PushStandIn start(int port) throws IOException
	{
		return new PushStandIn(port);
	}

	public void stop()
	{
		server.stop(0);
	}

	/** An online account; credentials of type "android" make their own account on first use. */
	public void addAccount(String user, String password)
	{
		accounts.put(user, password);
	}

	/** The token the user registered with, or null. */
	public String registeredToken(String user)
	{
		return registered.get(user);
	}

	/** The stored push's fields (user, label, body, delay, extra, sender), or null. */
	public Map<String, String> push(String id)
	{
		return pushes.get(id);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException
	{
		return Exchange.params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	}

	private static boolean empty(String text)
	{
		return (text == null) || text.isEmpty();
	}

	/** A new token when the password matches the account; type "android" opens a new account. */
	private void token(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = form(exchange);
		String user = params.get("user");
		String password = params.get("pass");
		if (empty(user) || empty(password))
		{
			Exchange.reply(exchange, 400, "missing credentials");
			return;
		}
		if ("android".equals(params.get("type")))
			accounts.putIfAbsent(user, password);
		if (!password.equals(accounts.get(user)))
		{
			Exchange.reply(exchange, 403, "bad credentials");
			return;
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, user);
		Exchange.reply(exchange, 200, token);
	}

	/** Registers the user when the token was handed out to that user. */
	private void credential(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = form(exchange);
		String user = params.get("user");
		String token = params.get("token");
		if (empty(user) || empty(token) || !user.equals(tokens.get(token)))
		{
			Exchange.reply(exchange, 403, "bad token");
			return;
		}
		registered.put(user, token);
		Exchange.reply(exchange, 200, "0");
	}

	/** Stores a push from a token's user to a registered user and answers its id. */
	private void push(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = form(exchange);
		String sender = tokens.get(String.valueOf(params.get("token")));
		if (sender == null)
		{
			Exchange.reply(exchange, 403, "bad token");
			return;
		}
		if (!registered.containsKey(String.valueOf(params.get("user"))))
		{
			Exchange.reply(exchange, 404, "unknown user");
			return;
		}
		params.remove("token");
		params.put("sender", sender);
		String id = "p" + nextPush.getAndIncrement();
		pushes.put(id, params);
		Exchange.reply(exchange, 200, id);
	}

	private void delete(HttpExchange exchange) throws IOException
	{
		String id = form(exchange).get("id");
		if ((id == null) || (pushes.remove(id) == null))
		{
			Exchange.reply(exchange, 404, "unknown push");
			return;
		}
		Exchange.reply(exchange, 200, "0");
	}

}
