// Stands in for the promotion page's and the online hub's web server: the promotion page
// IGPFreemiumActivity loads (/redir/freemium/, the promoted games with links of the kinds
// FreemiumWebViewClient handles), the hub page GLiveHTML.GLLiveActivity loads (/live3d/, a page
// that talks to the game through its GLIVE interface), the settings text GLiveHTML.OrientationTask
// reads (orientation flags, icon and header addresses), the welcome message IconLoadTask reads for
// a device, the images both fetch, and the platform SDK's web pages (/platform/: an app's centre,
// its forum and the help, from the addresses in res/values/settings_sdk.xml; the package files of the apps the centre offers). Plain Java (com.sun.net.httpserver); every reply is computed
// from the request and the in-memory store below. res/values/settings_web.xml points here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class WebStandIn
{
	/** The port settings_web.xml names. */
	public static final int PORT = 18460;

	private final HttpServer server;
	// The store: orientation flags (YES, NO, or null to leave the line out), the names of the
	// icon and header images, the images themselves and the known devices with their user names.
	private volatile String portrait;
	private volatile String landscape;
	private volatile String icon;
	private volatile String header;
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private final Map<String, String> users = new ConcurrentHashMap<>();
	// The promoted games, in order: name, package and video id of each
	private final List<String[]> promotions = new ArrayList<>();
	private final List<String> requests = new ArrayList<>();
	// The entries of the platform's forum and help pages, by page, oldest first
	private final Map<String, List<String>> entries = new ConcurrentHashMap<>();
	// The apps the app centre offers for download, by id: name, package, version and package file
	private final Map<String, Object[]> apps = new ConcurrentHashMap<>();

	private WebStandIn(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/scripts/settings.php", this::settings);
		server.createContext("/scripts/ckecklogin.php", this::welcome);
		server.createContext("/img/", this::image);
		server.createContext("/redir/freemium/", this::promotion);
		server.createContext("/live3d/", this::hub);
		server.createContext("/platform/", this::platform);
		server.start();
	}

	public static WebStandIn start(int port) throws IOException
	{
		return new WebStandIn(port);
	}

	public void stop()
	{
		server.stop(0);
	}

	public void setOrientation(String portrait, String landscape)
	{
		this.portrait = portrait;
		this.landscape = landscape;
	}

	/** Stores a solid-colour PNG under the name; the icon and header are named with setIcon/setHeader. */
	public void putImage(String name, int rgb)
	{
		images.put(name, solidPng(rgb));
	}

	public void setIcon(String name)
	{
		icon = name;
	}

	public void setHeader(String name)
	{
		header = name;
	}

	public void addUser(String identifier, String userName)
	{
		users.put(identifier, userName);
	}

	public void addPromotion(String name, String packageName, String video)
	{
		synchronized (promotions)
		{
			promotions.add(new String[] { name, packageName, video });
		}
	}

	/** Adds an entry to the platform page named page: "bbs" or "help". */
	public void addEntry(String page, String text)
	{
		entries.computeIfAbsent(page, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(text);
	}

	/** Offers an app for download on the app centre; its package file is served under /platform/apps/. */
	public void addApp(int appId, String name, String packageName, String version, byte[] apk)
	{
		apps.put(String.valueOf(appId), new Object[] { name, packageName, version, apk });
	}

	/** The paths and queries asked so far, oldest first. */
	public List<String> requests()
	{
		synchronized (requests)
		{
			return new ArrayList<>(requests);
		}
	}

	private String base(HttpExchange exchange)
	{
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null)
			host = "127.0.0.1:" + server.getAddress().getPort();
		return "http://" + host;
	}

	private void record(HttpExchange exchange)
	{
		synchronized (requests)
		{
			requests.add(exchange.getRequestURI().toString());
		}
	}

	/** Orientation block, then Icon and Header addresses on this server; a device id is required. */
	private void settings(HttpExchange exchange) throws IOException
	{
		record(exchange);
		if (!Exchange.params(exchange.getRequestURI().getRawQuery()).containsKey("udid"))
		{
			Exchange.reply(exchange, 400, "missing udid");
			return;
		}
		StringBuilder text = new StringBuilder("Orientation:\n");
		if (portrait != null)
			text.append("Portrait: ").append(portrait).append('\n');
		if (landscape != null)
			text.append("Landscape: ").append(landscape).append('\n');
		if (icon != null)
			text.append("Icon: ").append(base(exchange)).append("/img/").append(icon).append(".png\n");
		if (header != null)
			text.append("Header: ").append(base(exchange)).append("/img/").append(header).append(".png\n");
		Exchange.reply(exchange, 200, text.toString());
	}

	/** "message__Icon: address" for a known device, "0" for any other. */
	private void welcome(HttpExchange exchange) throws IOException
	{
		record(exchange);
		String userName = users.get(String.valueOf(Exchange.params(exchange.getRequestURI().getRawQuery()).get("identifier")));
		String text;
		if ((userName == null) || (icon == null))
			text = "0";
		else
			text = "Welcome back " + userName + "__Icon: " + base(exchange) + "/img/" + icon + ".png";
		Exchange.reply(exchange, 200, text);
	}

	// The address FreemiumWebViewClient takes as the signal to close the page; it is never fetched
	private static final String SIGNAL_BACK = "http://callback.example";

	/**
	 * The promotion page for the game and language asked: each promoted game (or the one the id
	 * names) with a link to play it, to get it from the market or the Amazon store, its video and
	 * its page here; then back.
	 */
	private void promotion(HttpExchange exchange) throws IOException
	{
		record(exchange);
		Map<String, String> params = Exchange.params(exchange.getRequestURI().getRawQuery());
		if (!params.containsKey("from"))
		{
			Exchange.reply(exchange, 400, "missing from");
			return;
		}
		String page = base(exchange) + "/redir/freemium/game.php?from=" + URLEncoder.encode(params.get("from"), StandardCharsets.UTF_8) + "&amp;lg=" + URLEncoder.encode(params.getOrDefault("lg", ""), StandardCharsets.UTF_8);
		StringBuilder html = new StringBuilder("<html><body><h1>Games for " + escape(params.get("from")) + " (" + escape(params.get("lg")) + ")</h1>\n");
		synchronized (promotions)
		{
			for (String[] game : promotions)
			{
				if (params.containsKey("id") && !params.get("id").equals(game[1]))
					continue;
				String name = escape(game[0]);
				String pkg = escape(game[1]);
				html.append("<p>").append(name)
					.append(" <a href=\"play:").append(pkg).append("\">Play</a>")
					.append(" <a href=\"market://details?id=").append(pkg).append("\">Market</a>")
					.append(" <a href=\"amzn://apps/android?p=").append(pkg).append("\">Amazon</a>")
					.append(" <a href=\"vnd.youtube:").append(escape(game[2])).append("\">Video</a>")
					.append(" <a href=\"").append(page).append("&amp;id=").append(URLEncoder.encode(game[1], StandardCharsets.UTF_8)).append("\">About</a></p>\n");
			}
		}
		html.append("<p><a href=\"").append(SIGNAL_BACK).append("/back\">Back to the game</a></p></body></html>");
		Exchange.reply(exchange, 200, html.toString().getBytes(StandardCharsets.UTF_8), "text/html");
	}

	/**
	 * The hub page for the device asked. It tells the game the hub's user (GLIVE.getUserId,
	 * getUserName: the name in the address, else the device's known user), asks for the keyboard
	 * for its name field (ShowKeyboard), shows the trophies in a popup (showPopupMessage), and has
	 * the functions the game calls back: UpdateKeyboardInput and jumpToGame.
	 */
	private void hub(HttpExchange exchange) throws IOException
	{
		record(exchange);
		Map<String, String> params = Exchange.params(exchange.getRequestURI().getRawQuery());
		String udid = params.get("udid");
		if ((udid == null) || udid.isEmpty())
		{
			Exchange.reply(exchange, 400, "missing udid");
			return;
		}
		String userName = params.get("username");
		if ((userName == null) || userName.isEmpty())
			userName = users.getOrDefault(udid, "");
		String trophies = params.getOrDefault("trophies", "");
		String html = "<html><head><script>\n"
			+ "function UpdateKeyboardInput(text, field) { document.getElementById(field).value = text; GLIVE.getUserName(text); }\n"
			+ "function jumpToGame(pkg) { location.href = 'market://details?id=' + pkg; }\n"
			+ "</script></head>\n"
			+ "<body onload=\"GLIVE.getUserId('" + script(udid) + "'); GLIVE.getUserName('" + script(userName) + "')\">\n"
			+ "<h1>Online Hub</h1>\n"
			+ "<p>Game " + escape(params.get("GGI")) + ", version " + escape(params.get("ver")) + "</p>\n"
			+ "<input id=\"username\" value=\"" + escape(userName) + "\" onfocus=\"GLIVE.ShowKeyboard(this.value, 'username', 'Name')\">\n"
			+ "<p><a href=\"#\" onclick=\"GLIVE.showPopupMessage('" + script(trophies.isEmpty() ? "No trophies yet" : "Trophies: " + trophies) + "', true)\">Trophies</a></p>\n"
			+ "</body></html>";
		Exchange.reply(exchange, 200, html.getBytes(StandardCharsets.UTF_8), "text/html");
	}

	/**
	 * A platform page: the app centre of the app asked (appID), with the links the SDK's page
	 * turns into its own pages (its leaderboards, achievements, players and forum, the
	 * invitation, the download of each app offered, back), or the entries of the forum or the
	 * help, or an offered app's package file.
	 */
	private void platform(HttpExchange exchange) throws IOException
	{
		record(exchange);
		String page = exchange.getRequestURI().getPath().substring("/platform/".length());
		String appId = escape(Exchange.params(exchange.getRequestURI().getRawQuery()).get("appID"));
		if (page.startsWith("apps/"))
		{
			Object[] app = apps.get(page.substring("apps/".length()).replace(".apk", ""));
			Exchange.reply(exchange, app == null ? 404 : 200, app == null ? new byte[0] : (byte[]) app[3], "application/vnd.android.package-archive");
			return;
		}
		StringBuilder html = new StringBuilder("<html><body><h1>" + escape(page) + "</h1>\n");
		if (page.equals("appcenter"))
		{
			for (String call : new String[] { "GoLeaderBoard", "GoAchievement", "GoWhoPlay", "GoBBS" })
				html.append("<p><a href=\"ndcommplatform://").append(call).append("?appID=").append(appId).append("\">").append(call).append("</a></p>\n");
			html.append("<p><a href=\"ndcommplatform://GoInviteFriend\">Invite friends</a></p>\n");
			for (Map.Entry<String, Object[]> app : apps.entrySet())
			{
				Object[] item = app.getValue();
				html.append("<p><a href=\"ndcommplatform://DownApp?name=").append(escape(URLEncoder.encode((String) item[0], StandardCharsets.UTF_8)))
					.append("&amp;url=").append(URLEncoder.encode(base(exchange) + "/platform/apps/" + app.getKey() + ".apk", StandardCharsets.UTF_8))
					.append("&amp;package=").append(escape((String) item[1])).append("&amp;appID=").append(app.getKey())
					.append("&amp;packagesize=").append(((byte[]) item[3]).length)
					.append("&amp;version=").append(escape(URLEncoder.encode((String) item[2], StandardCharsets.UTF_8)))
					.append("\">Download ").append(escape((String) item[0])).append("</a></p>\n");
			}
			html.append("<p><a href=\"ndcommplatform://BackToClient\">Back</a></p>\n");
		}
		for (String entry : entries.getOrDefault(page, new ArrayList<>()))
			html.append("<p>").append(escape(entry)).append("</p>\n");
		Exchange.reply(exchange, 200, html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html");
	}

	private static String escape(String text)
	{
		return (text == null) ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	// A text inside a quoted script argument within an HTML attribute
	private static String script(String text)
	{
		return escape(text.replace("\\", "\\\\").replace("'", "\\'"));
	}

	private void image(HttpExchange exchange) throws IOException
	{
		record(exchange);
		String name = exchange.getRequestURI().getPath().substring("/img/".length()).replace(".png", "");
		byte[] png = images.get(name);
		if (png == null)
			Exchange.reply(exchange, 404, new byte[0], "text/plain");
		else
			Exchange.reply(exchange, 200, png, "image/png");
	}

	// A 4x4 truecolour PNG of one colour
	private static byte[] solidPng(int rgb)
	{
		int size = 4;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++)
		{
			raw.write(0);
			for (int x = 0; x < size; x++)
			{
				raw.write((rgb >> 16) & 0xff);
				raw.write((rgb >> 8) & 0xff);
				raw.write(rgb & 0xff);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		byte[] buffer = new byte[1024];
		int length = deflater.deflate(buffer);
		deflater.end();
		byte[] idat = new byte[length];
		System.arraycopy(buffer, 0, idat, 0, length);
		byte[] ihdr = { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 };
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", ihdr);
		chunk(png, "IDAT", idat);
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data)
	{
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		writeInt(out, data.length);
		out.writeBytes(name);
		out.writeBytes(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value)
	{
		out.write(value >>> 24);
		out.write((value >>> 16) & 0xff);
		out.write((value >>> 8) & 0xff);
		out.write(value & 0xff);
	}
}
