// Stands in for the platform server the SDK (com.nd.commplatform) talks to. It reads the body that
// RequestEncoder writes (flag byte, command code in two bytes, the session as two length bytes and
// its UTF-8 text, then the parameters as the UTF-8 text of a JSON object) and answers the way
// JsonResponse reads it (the result code in four bytes, then the UTF-8 JSON object of reply
// fields). Every answer is computed from the
// request and the in-memory store below: accounts, sessions, friends, messages, icons, phone codes,
// ranks and orders. Parameter and reply names the SDK hides are copied from its callers as the
// opaque names they are. The pay side answers unpaid; only test code may mark an order paid.
// Plain Java (com.sun.net.httpserver); res/values/settings_sdk.xml (nd_server_url) points here, and
// the last part of the address is the command code.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformStandIn
{
	/** The port settings_sdk.xml names. */
	public static final int PORT = 18730;

	/** Result codes: success, and a session the server does not know. */
	static final int OK = 0;
	static final int SESSION_INVALID = 2;
	/** No such account, wrong password, bad code, no such item, missing parameter. */
	static final int NO_ACCOUNT = 1001;
	static final int WRONG_PASSWORD = 1002;
	static final int BAD_CODE = 5001;
	static final int NOT_FOUND = 4001;
	static final int BAD_PARAMETER = 3;
	/** Unknown command code. */
	static final int UNKNOWN_COMMAND = 9;

	/** The reply fields the callers read under hidden names. */
	static final String KEY_USER = "AA9691";
	static final String KEY_ACCOUNT = "AA8C9A8DB19E929A";
	static final String KEY_SESSION = "AC9A8C8C969091B69B";
	/** More names the login callers read and send hidden. */
	static final String KEY_RESULT = "AD9A8C8A938BBC909B9A";
	static final String KEY_PASSWORD = "AF9E8C8C88908D9B";
	static final String KEY_ACCOUNT_PASSWORD = "AF5435817EC7C352";
	static final String KEY_NICK = "B1969C94B19E929A";
	static final String KEY_SIGN = "BE8A8B90B390989691AC969891";
	static final String KEY_WANTS_SIGN = "B68CAF8D9AAD9A98968C8B9A8D";
	static final String KEY_AUTO = "BE8A8B90B390989691";
	static final String KEY_CHECK_SUM = "BC979A9C94AC8A92";
	/** Login result codes: no such account or wrong password, and a sign that signs no one in. */
	static final int LOGIN_FAILED = 1002;
	public static final int SIGN_INVALID = 2002;
	/** An order the server does not know. */
	static final int NO_ORDER = 19032;
	/** The order status of a paid order, as the callers read it. */
	static final int ORDER_PAID = 3;
	/** The check sum a caller takes for "no icon". */
	static final String NO_ICON = "ffffffffffffffffffffffffffffffff";

	private final HttpServer server;
	/** Where this server answers; the pages it names lie under it. */
	private final String address;

	static final class Account
	{
		String uin;
		String type;
		String name;
		String password;
		String nickName;
		/** The sign a login gave for signing in later without the password; null until one did. */
		String sign;
		/** The details the user saved (command 8) by their parameter names: sex, birth, area, name. */
		final Map<String, String> profile = new LinkedHashMap<>();
	}

	static final class Message
	{
		String id;
		String from;
		String to;
		String content;
		int type;
		String sendTime;
		boolean tiny;
	}

	static final class Order
	{
		String serial;
		String uin;
		int fee;
		boolean paid;
		/** What the order is for, when the game's order names it. */
		String goodsId;
		String goodsName;
		int goodsCount;
		String description;
	}

	/** An account of another platform bound to a user. */
	static final class Binding
	{
		String type;
		String name;
		String token;
	}

	/** The newest version of an app, as its maker published it. */
	static final class AppVersion
	{
		String name;
		String version;
		String url;
		String size;
		String log;
		boolean must;
	}

	// The store.
	private final Map<String, Account> accounts = new ConcurrentHashMap<>();
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final Map<String, Map<String, String>> friends = new ConcurrentHashMap<>();
	private final List<Message> messages = new ArrayList<>();
	private final Map<String, byte[]> icons = new ConcurrentHashMap<>();
	private final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
	private final Map<String, Order> orders = new ConcurrentHashMap<>();
	private final Map<String, Integer> products = new ConcurrentHashMap<>();
	private final Map<String, String> productNames = new ConcurrentHashMap<>();
	/** uin/product id -> how many of what the user bought they used (608). */
	private final Map<String, Integer> used = new ConcurrentHashMap<>();
	private final Map<String, List<Binding>> bindings = new ConcurrentHashMap<>();
	private final Map<String, String> phones = new ConcurrentHashMap<>();
	/** Phones whose texted code a check (60) found right, until a password reset (62) of their account uses it. */
	private final Set<String> checkedPhones = ConcurrentHashMap.newKeySet();
	private final Map<String, AppVersion> appVersions = new ConcurrentHashMap<>();
	/** The other platforms one may sign in with, in the order they were added. */
	private final List<JSONObject> platforms = new ArrayList<>();
	/** Promoted apps, in the order they were added, and the files the pages under /files/ serve. */
	private final List<JSONObject> promotions = new ArrayList<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/** What users wrote in the feedback form, in the order it came. */
	private final List<String> feedback = new ArrayList<>();
	/** The app's merchant and service phone, as test code sets them. */
	private String merchant = "";
	private String servicePhone = "";
	private final Map<String, Boolean> readMessages = new ConcurrentHashMap<>();
	/** The activity feed, oldest first: MsgId, the user it concerns (FriendUin), Type, Content, SendTime. */
	private final List<JSONObject> activities = new ArrayList<>();
	/** Leaderboard id -> uin -> best score; uin -> achievement id -> what unlocking it said. */
	private final Map<String, Map<String, Integer>> scores = new ConcurrentHashMap<>();
	private final Map<String, Map<String, JSONObject>> achievements = new ConcurrentHashMap<>();
	/** uin -> the friend permission settings a user chose. */
	private final Map<String, JSONObject> permissions = new ConcurrentHashMap<>();
	/** The codes a platform's sign-in page gave, each to its platform type and the user signed in there. */
	private final Map<String, String[]> oauthCodes = new ConcurrentHashMap<>();
	/** The apps each user plays: app id to app name. */
	private final Map<String, Map<Integer, String>> apps = new ConcurrentHashMap<>();
	/** The messages apps sent to users, oldest first: To, MsgId, Sender, AppId, CheckSum, Content, SendTime. */
	private final List<JSONObject> systemMessages = new ArrayList<>();
	/** The modules each app switched on or off: app id to module id to on. */
	private final Map<String, Map<Integer, Boolean>> modules = new ConcurrentHashMap<>();
	private final AtomicInteger nextOrder = new AtomicInteger(1);
	private final AtomicInteger nextUin = new AtomicInteger(10001);
	private final AtomicInteger nextMessage = new AtomicInteger(1);
	private final AtomicInteger nextCode = new AtomicInteger(100000);
	private final AtomicInteger clock = new AtomicInteger();

	/** One request as the server sees it. */
	static final class Call
	{
		int flag;
		int command;
		String session;
		JSONObject params;
		/** The uin the session belongs to, null when there is none. */
		String uin;

		String param(String name)
		{
			return params.has(name) && !params.isNull(name) ? String.valueOf(params.opt(name)) : null;
		}

		int intParam(String name, int otherwise)
		{
			try
			{
				return Integer.parseInt(param(name));
			}
			catch (RuntimeException e)
			{
				return otherwise;
			}
		}
	}

	/** One answer: the result code and the reply fields. */
	static final class Reply
	{
		final int code;
		final JSONObject fields;

		Reply(int code, JSONObject fields)
		{
			this.code = code;
			this.fields = fields;
		}
	}

	interface Command
	{
		Reply answer(Call call) throws JSONException;
	}

	private final Map<Integer, Command> commands = new HashMap<>();
	/** Commands answered without a signed-in session. */
	private final Map<Integer, Boolean> open = new HashMap<>();
	/** How many requests of each command arrived. */
	private final Map<Integer, Integer> received = new ConcurrentHashMap<>();

	private PlatformStandIn(int port) throws IOException
	{
		open(90, this::startSession);
		open(37, this::accountLogin);
		open(52, this::icon);
		open(57, this::sendPhoneCode);
		open(60, this::checkPhoneCode);
		open(62, this::changePassword);
		signedIn(311, this::addWithNote);
		signedIn(314, this::remark);
		signedIn(402, call -> messagePage(call, false));
		signedIn(404, this::messageContent);
		signedIn(413, call -> messagePage(call, true));
		signedIn(412, this::messageUsers);
		signedIn(332, this::strangers);
		signedIn(333, this::searchUsers);
		open(15, this::appVersion);
		open(1001, this::promotionList);
		open(1005, this::promotedSoftware);
		open(462, this::takeFeedback);
		open(1002, this::openPromotedApp);
		open(31, this::oauthLogin);
		open(32, this::thirdPlatformConfig);
		open(56, this::sendPhoneCode);
		open(61, this::register);
		open(1, this::registerAccount);
		open(7, this::suggestAccount);
		open(461, this::serviceInfo);
		open(98, this::passwordLogin);
		open(2, this::signLogin);
		open(3, this::accountPasswordLogin);
		open(36, this::userPasswordLogin);
		open(91, this::userPasswordLogin);
		signedIn(44, this::uploadContacts);
		signedIn(108, this::orderState);
		signedIn(106, this::payForAnother);
		signedIn(4, this::changeNickName);
		signedIn(5, this::changeOwnPassword);
		signedIn(8, this::updateUserInfo);
		signedIn(11, this::userInfo);
		signedIn(12, this::uploadPortrait);
		open(18, this::userInfoByName);
		signedIn(55, this::phoneBindState);
		signedIn(59, this::bindPhoneWithCode);
		signedIn(0x26D, this::currencyBalance);
		signedIn(622, this::payWithBalance);
		signedIn(604, this::orderProduct);
		signedIn(607, this::productOwnership);
		signedIn(0x260, this::productOwnership);
		open(21, this::typedAccountLogin);
		signedIn(0x35, this::moduleSwitches);
		open(39, this::thirdPlatforms);
		open(41, this::thirdAccountLogin);
		signedIn(421, this::systemMessagePage);
		signedIn(10, this::friendPermission);
		signedIn(501, this::uploadScores);
		signedIn(502, this::leaderBoards);
		signedIn(503, this::leaderBoardPage);
		signedIn(510, this::unlockAchievements);
		signedIn(511, this::achievementPage);
		signedIn(35, this::bindThirdId);
		signedIn(38, this::boundAccounts);
		signedIn(42, this::bindThirdPlatform);
		signedIn(43, this::bindThirdAccount);
		signedIn(58, this::bindPhone);
		signedIn(101, this::checkPayPassword);
		signedIn(103, this::balance);
		signedIn(208, this::fee);
		signedIn(209, this::rechargeRecords);
		signedIn(305, this::addFriend);
		signedIn(312, this::addFriends);
		signedIn(307, this::deleteFriend);
		signedIn(405, this::messageCounts);
		signedIn(411, this::sendMessage);
		signedIn(432, this::shareToAccount);
		signedIn(19, this::shareInfo);
		signedIn(331, this::friendApps);
		signedIn(306, this::friendList);
		signedIn(408, this::activityPage);
		signedIn(20, this::userInfoList);

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		address = "http://127.0.0.1:" + port + "/";
		server.createContext("/", this::handle);
		server.createContext("/pay/", this::payPage);
		server.createContext("/oauth/", this::oauthPage);
		server.createContext("/Update.ashx", this::updatePage);
		server.createContext("/files/", this::filePage);
		server.start();
	}

	private void open(int command, Command answer)
	{
		commands.put(command, answer);
		open.put(command, true);
	}

	private void signedIn(int command, Command answer)
	{
		commands.put(command, answer);
	}

	public static PlatformStandIn start(int port) throws IOException
	{
		return new PlatformStandIn(port);
	}

	public void stop()
	{
		server.stop(0);
	}

	// ---- the store, for the host and for tests

	/** An account of the given type; returns its uin. */
	public String addAccount(String type, String name, String password, String nickName)
	{
		Account account = new Account();
		account.uin = String.valueOf(nextUin.getAndIncrement());
		account.type = type;
		account.name = name;
		account.password = password;
		account.nickName = nickName;
		accounts.put(account.uin, account);
		return account.uin;
	}

	/** Records that a user plays an app. */
	public void addApp(String uin, int appId, String name)
	{
		apps.computeIfAbsent(uin, k -> new LinkedHashMap<>()).put(appId, name);
	}

	/** Switches a module of an app on or off. */
	public void setModule(int appId, int moduleId, boolean on)
	{
		modules.computeIfAbsent(String.valueOf(appId), k -> new LinkedHashMap<>()).put(moduleId, on);
	}

	/** Sets who may add a user as a friend: 0 anyone, 1 those the user lets, 2 no one. */
	public void setAddPermission(String uin, int canAdd) throws JSONException
	{
		permissionsOf(uin).put("CanAdd", String.valueOf(canAdd));
	}

	/** Makes two accounts friends of each other. */
	public void addFriends(String uin, String friendUin)
	{
		friendsOf(uin).put(friendUin, "");
		friendsOf(friendUin).put(uin, "");
	}

	/** A message from one user to another; returns its id. */
	public synchronized String addMessage(String from, String to, String content, int type, boolean tiny)
	{
		Message message = new Message();
		message.id = String.valueOf(nextMessage.getAndIncrement());
		message.from = from;
		message.to = to;
		message.content = content;
		message.type = type;
		message.sendTime = String.format("2012-01-01 00:%02d:00", clock.getAndIncrement() % 60);
		message.tiny = tiny;
		messages.add(message);
		return message.id;
	}

	/** A message an app sends to a user; it is unread until a page of them is read. */
	public synchronized String addSystemMessage(String to, int appId, String sender, String content)
	{
		String id = String.valueOf(nextMessage.getAndIncrement());
		try
		{
			systemMessages.add(new JSONObject().put("To", to).put("MsgId", id).put("Sender", sender).put("AppId", appId)
					.put("CheckSum", NO_ICON).put("Content", content)
					.put("SendTime", String.format("2012-01-01 00:%02d:00", clock.getAndIncrement() % 60)));
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		return id;
	}

	/** The picture of an icon id. */
	public void putIcon(String id, byte[] png)
	{
		icons.put(id, png);
	}

	/** The picture an icon id has, null when it has none. */
	public byte[] iconOf(String id)
	{
		return icons.get(id);
	}

	/** The code the server texted to a phone, as the phone's owner reads it. */
	public String phoneCode(String phoneNo)
	{
		return phoneCodes.get(phoneNo);
	}

	/** An account of another platform bound to a user. */
	public void bind(String uin, String type, String name)
	{
		Binding binding = new Binding();
		binding.type = type;
		binding.name = name;
		binding.token = "";
		bindings.computeIfAbsent(uin, k -> new ArrayList<>()).add(binding);
	}

	/** The newest version of an app. */
	public void publishVersion(String appIdentifier, String name, String version, String url, String size, String log, boolean must)
	{
		AppVersion v = new AppVersion();
		v.name = name;
		v.version = version;
		v.url = url;
		v.size = size;
		v.log = log;
		v.must = must;
		appVersions.put(appIdentifier, v);
	}

	/** A promoted app: its id, name, icon check sum, package and where its package downloads from. */
	public synchronized void addPromotion(int appId, String name, String checkSum, String packageName, String downloadUrl)
	{
		try
		{
			promotions.add(new JSONObject().put("AppId", appId).put("AppName", name).put("CheckSum", checkSum)
					.put("SoftIdentify", packageName).put("DownloadUrl", downloadUrl).put("AwardCount", 0)
					.put("Note", "").put("Ext", ""));
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Another platform one may sign in with: its type, name and icon check sum; clientLogin 1 signs in by name and password. */
	public synchronized void addPlatform(String type, String name, String checkSum, int clientLogin)
	{
		try
		{
			platforms.add(new JSONObject().put("PlatformType", type).put("PlatformName", name).put("CheckSum", checkSum)
					.put("ClientLogin", clientLogin));
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Sets the app's merchant and service phone that command 461 answers (and the pay page links). */
	public synchronized void setServiceInfo(String merchant, String servicePhone)
	{
		this.merchant = merchant;
		this.servicePhone = servicePhone;
	}

	/** The feedback texts sent so far. */
	public synchronized List<String> feedback()
	{
		return new ArrayList<>(feedback);
	}

	/** A file served under /files/name; returns its address. */
	public String putFile(String name, byte[] data)
	{
		files.put(name, data);
		return address + "files/" + name;
	}

	/** How many requests of a command arrived. */
	public int received(int command)
	{
		return received.getOrDefault(command, 0);
	}

	/** The serials of a user's orders. */
	public List<String> ordersOf(String uin)
	{
		List<String> serials = new ArrayList<>();
		for (Order order : orders.values())
		{
			if (order.uin.equals(uin))
			{
				serials.add(order.serial);
			}
		}
		return serials;
	}

	/** Sets one of a user's details, by its parameter name in command 8. */
	public void putProfile(String uin, String key, String value)
	{
		accounts.get(uin).profile.put(key, value);
	}

	/** Binds a phone to a user's account, as the phone pages do. */
	public void putPhone(String uin, String phone)
	{
		phones.put(uin, phone);
	}

	/** The details a user saved, by the parameter names of command 8. */
	public Map<String, String> profileOf(String uin)
	{
		return new LinkedHashMap<>(accounts.get(uin).profile);
	}

	/** Ends every session, as the server does when they time out. */
	public void endSessions()
	{
		sessions.clear();
	}

	/** An order of a user under the game's serial, for a product, unpaid; returns the serial. */
	public String addOrder(String serial, String uin, String goodsId, String goodsName, int count, int fee)
	{
		Order order = new Order();
		order.serial = serial;
		order.uin = uin;
		order.fee = fee;
		order.goodsId = goodsId;
		order.goodsName = goodsName;
		order.goodsCount = count;
		orders.put(serial, order);
		return serial;
	}

	/**
	 * An activity of a user in the feed: its type and its text, in which tags such as
	 * "<U1|uin>name</U>" name users; returns its id.
	 */
	public synchronized String addActivity(String uin, int type, String content)
	{
		String id = String.valueOf(nextMessage.getAndIncrement());
		try
		{
			activities.add(new JSONObject().put("MsgId", id).put("FriendUin", uin).put("Type", type)
					.put("Content", content)
					.put("SendTime", String.format("2012-01-01 00:%02d:00", clock.getAndIncrement() % 60)));
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		return id;
	}

	/** Test code only: the order with this serial is paid. */
	public void setPaid(String serial)
	{
		Order order = orders.get(serial);
		if (order != null)
		{
			order.paid = true;
		}
	}

	// ---- the wire

	private void handle(HttpExchange exchange) throws IOException
	{
		if (!"POST".equals(exchange.getRequestMethod()))
		{
			// the raw-data addresses: this server keeps no files
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		Reply reply;
		try
		{
			reply = answer(readAll(exchange.getRequestBody()));
		}
		catch (JSONException | RuntimeException e)
		{
			reply = new Reply(BAD_PARAMETER, new JSONObject());
		}
		byte[] text = reply.fields.toString().getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(reply.code >>> 24);
		out.write(reply.code >>> 16);
		out.write(reply.code >>> 8);
		out.write(reply.code);
		out.write(text);
		byte[] body = out.toByteArray();
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			os.write(body);
		}
	}

	/**
	 * The page a pay address opens: it tells whether the order is paid and links the calls the
	 * SDK's pay page (PageWebViewClient) handles: with a service phone set, an SMS to it that names
	 * the order (once sent, back to this page) and a call to it; the recharge and purchase records;
	 * back. Nothing here pays.
	 */
	private void payPage(HttpExchange exchange) throws IOException
	{
		Order order = orders.get(exchange.getRequestURI().getPath().substring("/pay/".length()));
		String text = order == null ? "no such order" : "order " + order.serial + ": " + (order.paid ? "paid" : "not paid");
		String link = "<p><a href=\"ndcommplatform://";
		if (order != null && !servicePhone.isEmpty())
		{
			String phone = URLEncoder.encode(servicePhone, StandardCharsets.UTF_8);
			text += link + "SmsSend?SPNo=" + phone + "&amp;Text=" + URLEncoder.encode("PAY " + order.serial, StandardCharsets.UTF_8)
					+ "&amp;ReturnUrl=" + URLEncoder.encode(address + "pay/" + order.serial + "?SmsSent=1", StandardCharsets.UTF_8)
					+ "\">Pay by SMS</a></p>" + link + "CallPhone?PhoneNo=" + phone + "\">Call</a></p>";
		}
		if (order != null)
		{
			text += link + "QueryCreditRecord\">Recharges</a></p>" + link + "QueryConsumeRecord\">Purchases</a></p>"
					+ link + "BackToClient\">Back</a></p>";
		}
		page(exchange, order == null ? 404 : 200, text);
	}

	/**
	 * The SDK's own update address: the newest data for the platform version asked about. This
	 * server keeps no newer data, so the version asked about comes back with none.
	 */
	private void updatePage(HttpExchange exchange) throws IOException
	{
		String query = exchange.getRequestURI().getQuery();
		String version = "";
		for (String part : query == null ? new String[0] : query.split("&"))
		{
			if (part.startsWith("PlatformVersion="))
			{
				version = part.substring("PlatformVersion=".length());
			}
		}
		byte[] body;
		try
		{
			body = new JSONObject().put("Ver", version).put("Data", "").toString().getBytes(StandardCharsets.UTF_8);
		}
		catch (JSONException e)
		{
			throw new IOException(e);
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			os.write(body);
		}
	}

	/** The files putFile stored; an unknown name is not found. */
	private void filePage(HttpExchange exchange) throws IOException
	{
		byte[] body = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
		if (body == null)
		{
			page(exchange, 404, "no such file");
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			os.write(body);
		}
	}

	/**
	 * The sign-in service of another platform, under /oauth/type/: "login" is its form (a user name,
	 * allow or deny); "authorize" answers the form by sending the browser to the callback address
	 * "done", with a new one-time code for that user or, when denied, error=access_denied. Any other
	 * step names the platform and step.
	 */
	private void oauthPage(HttpExchange exchange) throws IOException
	{
		String[] path = exchange.getRequestURI().getPath().substring("/oauth/".length()).split("/");
		String type = path[0];
		String step = path.length > 1 ? path[1] : "";
		if (step.equals("login"))
		{
			page(exchange, 200, "<form action=\"authorize\">platform " + type + ": <input name=\"user\">"
					+ "<button name=\"answer\" value=\"allow\">allow</button><button name=\"answer\" value=\"deny\">deny</button></form>");
			return;
		}
		if (!step.equals("authorize"))
		{
			page(exchange, 200, "sign-in page " + type + "/" + step);
			return;
		}
		Map<String, String> form = Exchange.params(exchange.getRequestURI().getRawQuery());
		String user = form.get("user");
		String back = address + "oauth/" + type + "/done?";
		if ("allow".equals(form.get("answer")) && user != null && !user.isEmpty())
		{
			String code = UUID.randomUUID().toString().replace("-", "");
			oauthCodes.put(code, new String[] { type, user });
			back += "code=" + code;
		}
		else
		{
			back += "error=access_denied";
		}
		exchange.getResponseHeaders().set("Location", back);
		exchange.sendResponseHeaders(302, -1);
		exchange.close();
	}

	private static void page(HttpExchange exchange, int status, String text) throws IOException
	{
		byte[] body = ("<html><body>" + text + "</body></html>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			os.write(body);
		}
	}

	private Reply answer(byte[] body) throws JSONException
	{
		Call call = new Call();
		call.flag = body[0];
		call.command = ((body[1] & 0xFF) << 8) | (body[2] & 0xFF);
		int length = ((body[3] & 0xFF) << 8) | (body[4] & 0xFF);
		call.session = new String(body, 5, length, StandardCharsets.UTF_8);
		try
		{
			call.params = new JSONObject(new String(body, 5 + length, body.length - 5 - length, StandardCharsets.UTF_8));
		}
		catch (JSONException e)
		{
			// a body that is no JSON object carries no parameters
			call.params = new JSONObject();
		}
		call.uin = sessions.get(call.session);
		received.merge(call.command, 1, Integer::sum);
		Command command = commands.get(call.command);
		if (command == null)
		{
			return new Reply(UNKNOWN_COMMAND, new JSONObject());
		}
		if (!open.containsKey(call.command) && (call.uin == null || call.uin.isEmpty()))
		{
			return new Reply(SESSION_INVALID, new JSONObject());
		}
		return command.answer(call);
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static Reply ok(JSONObject fields)
	{
		return new Reply(OK, fields);
	}

	private static Reply fail(int code)
	{
		return new Reply(code, new JSONObject());
	}

	private Map<String, String> friendsOf(String uin)
	{
		return friends.computeIfAbsent(uin, k -> new LinkedHashMap<>());
	}

	private Account findAccount(String type, String name)
	{
		for (Account account : accounts.values())
		{
			if (account.name.equals(name) && (type == null || type.equals(account.type)))
			{
				return account;
			}
		}
		return null;
	}

	// ---- the commands

	/** 90: signs in to the account of a user key with a new session; the client keeps the token. */
	private Reply startSession(Call call) throws JSONException
	{
		Account account = accounts.get(String.valueOf(call.param(KEY_USER)));
		if (account == null)
		{
			return fail(NO_ACCOUNT);
		}
		String token = UUID.randomUUID().toString();
		sessions.put(token, account.uin);
		return ok(new JSONObject().put(KEY_SESSION, token).put(KEY_USER, account.uin).put(KEY_ACCOUNT, account.name));
	}

	/** 37: signs the session in to the account of that type and name (checking the password when one is sent). */
	private Reply accountLogin(Call call)
	{
		Account account = findAccount(call.param("AccountType"), call.param("AccountName"));
		if (account == null)
		{
			return fail(NO_ACCOUNT);
		}
		String password = call.param("AccountPass");
		if (password != null && !password.equals(account.password))
		{
			return fail(WRONG_PASSWORD);
		}
		if (call.uin == null)
		{
			return fail(SESSION_INVALID);
		}
		sessions.put(call.session, account.uin);
		return ok(new JSONObject());
	}

	/** 52: the picture of an icon id in Base64 with its check sum, or the no-icon check sum. */
	private Reply icon(Call call) throws JSONException
	{
		byte[] png = icons.get(String.valueOf(call.param("Id")));
		if (png == null)
		{
			return ok(new JSONObject().put("CheckSum", NO_ICON).put("IconData", ""));
		}
		String sum = md5(png);
		JSONObject fields = new JSONObject().put("CheckSum", sum);
		// a client that already holds this picture gets no data
		fields.put("IconData", sum.equals(call.param("CheckSum")) ? "" : java.util.Base64.getEncoder().encodeToString(png));
		return ok(fields);
	}

	/** 12: the signed-in user's new portrait, in Base64; it becomes the icon of their uin. */
	private Reply uploadPortrait(Call call) throws JSONException
	{
		String photo = call.param("PhotoData");
		if (photo == null || photo.isEmpty())
		{
			return fail(BAD_PARAMETER);
		}
		byte[] png = java.util.Base64.getDecoder().decode(photo);
		icons.put(call.uin, png);
		return ok(new JSONObject().put("CheckSum", md5(png)));
	}

	/** 57: texts a new code to the phone. */
	private Reply sendPhoneCode(Call call)
	{
		String phone = call.param("PhoneNo");
		if (phone == null || phone.isEmpty())
		{
			return fail(BAD_PARAMETER);
		}
		phoneCodes.put(phone, String.valueOf(nextCode.getAndIncrement()));
		return ok(new JSONObject());
	}

	/** 60: whether the code is the one texted to the phone. */
	private Reply checkPhoneCode(Call call)
	{
		String phone = String.valueOf(call.param("PhoneNo"));
		String code = phoneCodes.get(phone);
		if (code == null || !code.equals(call.param("VerifyCode")))
		{
			return fail(BAD_CODE);
		}
		checkedPhones.add(phone);
		return ok(new JSONObject());
	}

	/**
	 * 62: a new password for the account of UserName: the signed-in user's own, or, signed out, an account whose
	 * phone's texted code was checked (60) since its last reset.
	 */
	private Reply changePassword(Call call) throws JSONException
	{
		Account account = findAccount(null, call.param("UserName"));
		String phone = account == null ? null : phones.get(account.uin);
		String password = call.param("NewPassword");
		if (account == null || !account.uin.equals(call.uin) && (phone == null || !checkedPhones.contains(phone)))
		{
			return ok(new JSONObject().put("ResultCode", String.valueOf(NO_ACCOUNT)).put("Result", ""));
		}
		if (password == null || password.isEmpty())
		{
			return ok(new JSONObject().put("ResultCode", String.valueOf(BAD_PARAMETER)).put("Result", ""));
		}
		account.password = password;
		if (!account.uin.equals(call.uin))
		{
			checkedPhones.remove(phone);
		}
		return ok(new JSONObject().put("ResultCode", "0").put("Result", account.name));
	}

	/** 311: asks each listed user (comma-joined uins) to be a friend, with a note. */
	private Reply addWithNote(Call call)
	{
		String list = call.param("UinList");
		if (list == null)
		{
			return fail(BAD_PARAMETER);
		}
		String note = call.param("Note");
		for (String uin : list.split(","))
		{
			if (accounts.containsKey(uin.trim()))
			{
				friendsOf(call.uin).put(uin.trim(), note == null ? "" : note);
			}
		}
		return ok(new JSONObject());
	}

	/** 314: the note the signed-in user keeps for a friend. */
	private Reply remark(Call call) throws JSONException
	{
		String remark = friendsOf(call.uin).get(String.valueOf(call.param("FriendUin")));
		return remark == null ? fail(NOT_FOUND) : ok(new JSONObject().put("Remark", remark));
	}

	/**
	 * 402 and 413: one page of the messages between the signed-in user and a friend, newest first;
	 * 413 (a chat's records) lists the short messages with the others.
	 */
	private synchronized Reply messagePage(Call call, boolean tiny) throws JSONException
	{
		String friend = call.param("FriendUin");
		int page = Math.max(1, call.intParam("PageNo", 1));
		int size = Math.max(1, call.intParam("PageSize", 10));
		List<Message> between = new ArrayList<>();
		for (int i = messages.size() - 1; i >= 0; i--)
		{
			Message m = messages.get(i);
			if ((tiny || !m.tiny) && ((m.from.equals(call.uin) && m.to.equals(friend))
					|| (m.from.equals(friend) && m.to.equals(call.uin))))
			{
				between.add(m);
			}
		}
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(between.size(), page * size); i++)
		{
			Message m = between.get(i);
			if (m.to.equals(call.uin))
			{
				readMessages.put(m.id, true);
			}
			JSONObject item = new JSONObject().put("MsgId", m.id).put("Content", m.content).put("SendTime", m.sendTime);
			if (tiny)
			{
				item.put("Uin", m.from);
			}
			else
			{
				item.put("Type", m.type);
			}
			list.put(item);
		}
		return ok(new JSONObject().put("MsgList", list).put("TotalCount", String.valueOf(between.size())));
	}

	/** 421: one page of the messages apps sent the signed-in user, newest first; State 1 once read. */
	private synchronized Reply systemMessagePage(Call call) throws JSONException
	{
		int page = Math.max(1, call.intParam("PageNo", 1));
		int size = Math.max(1, call.intParam("PageSize", 10));
		List<JSONObject> mine = new ArrayList<>();
		for (int i = systemMessages.size() - 1; i >= 0; i--)
		{
			if (systemMessages.get(i).getString("To").equals(call.uin))
			{
				mine.add(systemMessages.get(i));
			}
		}
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++)
		{
			JSONObject item = new JSONObject(mine.get(i).toString());
			item.remove("To");
			list.put(item.put("State", readMessages.containsKey(item.getString("MsgId")) ? "1" : "0"));
			readMessages.put(item.getString("MsgId"), true);
		}
		return ok(new JSONObject().put("MsgList", list).put("TotalCount", String.valueOf(mine.size())));
	}

	/**
	 * 412: one page of the users the signed-in user has messages with, newest first, each with the
	 * last message and how many of theirs are unread.
	 */
	private synchronized Reply messageUsers(Call call) throws JSONException
	{
		int page = Math.max(1, call.intParam("PageNo", 1));
		int size = Math.max(1, call.intParam("PageSize", 10));
		Map<String, Message> last = new LinkedHashMap<>();
		Map<String, Integer> unread = new HashMap<>();
		for (int i = messages.size() - 1; i >= 0; i--)
		{
			Message m = messages.get(i);
			String other = m.from.equals(call.uin) ? m.to : m.to.equals(call.uin) ? m.from : null;
			if (other == null)
			{
				continue;
			}
			last.putIfAbsent(other, m);
			if (m.to.equals(call.uin) && !readMessages.containsKey(m.id))
			{
				unread.merge(other, 1, Integer::sum);
			}
		}
		List<String> users = new ArrayList<>(last.keySet());
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(users.size(), page * size); i++)
		{
			String other = users.get(i);
			Message m = last.get(other);
			Account account = accounts.get(other);
			int count = unread.getOrDefault(other, 0);
			list.put(new JSONObject().put("MsgId", m.id).put("Uin", other)
					.put("NickName", account == null ? other : account.nickName).put("CheckSum", NO_ICON)
					.put("Content", m.content).put("SendTime", m.sendTime)
					.put("NewCount", String.valueOf(count)).put("State", count > 0 ? "0" : "1"));
		}
		return ok(new JSONObject().put("MsgList", list).put("TotalCount", String.valueOf(users.size())));
	}

	/**
	 * 332: one page of the users who are neither the signed-in user nor a friend of theirs, as
	 * records "uin,name,sex,province,city,age,nick" joined by ';'. The store keeps no sex, area or
	 * age, so those are sent as not given.
	 */
	private Reply strangers(Call call) throws JSONException
	{
		int page = Math.max(1, call.intParam("PageNo", 1));
		int size = Math.max(1, call.intParam("PageSize", 10));
		List<Account> others = new ArrayList<>();
		for (Account account : accounts.values())
		{
			if (!account.uin.equals(call.uin) && !friendsOf(call.uin).containsKey(account.uin))
			{
				others.add(account);
			}
		}
		others.sort((a, b) -> a.uin.compareTo(b.uin));
		StringBuilder list = new StringBuilder();
		for (int i = (page - 1) * size; i < Math.min(others.size(), page * size); i++)
		{
			Account account = others.get(i);
			list.append(list.length() > 0 ? ";" : "").append(account.uin).append(',').append(account.name)
					.append(",0,,,0,").append(account.nickName);
		}
		return ok(new JSONObject().put("UserList", list.toString()).put("TotalCount", String.valueOf(others.size())));
	}

	/**
	 * 333: one page of the other users a keyword finds, as 332 writes them: SearchType 1 takes the
	 * keyword as a uin, 2 as a part of the account or nick name (case ignored); or, without a
	 * keyword, the users an advanced search's condition finds.
	 */
	private Reply searchUsers(Call call) throws JSONException
	{
		String keyword = call.param("KeyWord");
		// An advanced search sends a condition instead of a keyword: the sex, age and area a user
		// saved (command 8) must meet what it sets
		boolean advanced = call.param("MinAge") != null;
		if (!advanced && (keyword == null || keyword.trim().isEmpty()))
		{
			return fail(BAD_PARAMETER);
		}
		String key = advanced ? "" : keyword.trim().toLowerCase();
		boolean byUin = call.intParam("SearchType", 2) == 1;
		int page = Math.max(1, call.intParam("PageNo", 1));
		int size = Math.max(1, call.intParam("PageSize", 10));
		List<Account> found = new ArrayList<>();
		for (Account account : accounts.values())
		{
			boolean match = advanced ? meets(account.profile, call) : byUin ? account.uin.equals(key)
					: account.name.toLowerCase().contains(key) || (account.nickName != null && account.nickName.toLowerCase().contains(key));
			if (match && !account.uin.equals(call.uin))
			{
				found.add(account);
			}
		}
		found.sort((a, b) -> a.uin.compareTo(b.uin));
		StringBuilder list = new StringBuilder();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++)
		{
			Account account = found.get(i);
			list.append(list.length() > 0 ? ";" : "").append(account.uin).append(',').append(account.name)
					.append(",0,,,0,").append(account.nickName);
		}
		return ok(new JSONObject().put("UserList", list.toString()).put("TotalCount", String.valueOf(found.size())));
	}

	private static boolean isEmpty(String value)
	{
		return value == null || value.trim().isEmpty();
	}

	/** Whether the details a user saved meet an advanced search's sex, age and area; what it leaves unset meets anything. */
	private static boolean meets(Map<String, String> profile, Call call)
	{
		int sex = call.intParam("Sex", 0);
		int minAge = call.intParam("MinAge", -1);
		int maxAge = call.intParam("MaxAge", -1);
		int age = java.time.Year.now().getValue() - Integer.parseInt(profile.getOrDefault("BornYear", "0"));
		return (sex == 0 || String.valueOf(sex).equals(profile.get("Sex")))
				&& (minAge < 0 || profile.containsKey("BornYear") && age >= minAge)
				&& (maxAge < 0 || profile.containsKey("BornYear") && age <= maxAge)
				&& (isEmpty(call.param("ProvinceCode")) || call.param("ProvinceCode").equals(profile.get("Province")))
				&& (isEmpty(call.param("CityCode")) || call.param("CityCode").equals(profile.get("City")));
	}

	/** 404: the text of a message the signed-in user sent or received. */
	private synchronized Reply messageContent(Call call) throws JSONException
	{
		String id = call.param("MsgId");
		for (Message m : messages)
		{
			if (m.id.equals(id) && (m.from.equals(call.uin) || m.to.equals(call.uin)))
			{
				if (m.to.equals(call.uin))
				{
					readMessages.put(m.id, true);
				}
				return ok(new JSONObject().put("Content", m.content));
			}
		}
		return fail(NOT_FOUND);
	}

	/** 15: the newest version of the asking app when it is newer than the one asking, else its own version. */
	private Reply appVersion(Call call) throws JSONException
	{
		String current = call.param("AppVersion");
		AppVersion v = appVersions.get(String.valueOf(call.param("AppIdentifier")));
		JSONObject fields = new JSONObject();
		if (v == null || !newer(v.version, current))
		{
			return ok(fields.put("AppVersion", current == null ? "" : current).put("MustUpdate", "0").put("UpdateUrl", ""));
		}
		// 1: the update must be taken; 2: the user may take it
		return ok(fields.put("AppName", v.name).put("AppVersion", v.version).put("UpdateUrl", v.url)
				.put("MustUpdate", v.must ? "1" : "2").put("SoftSize", v.size).put("UpdateLog", v.log).put("Notify", ""));
	}

	/** Keeps a feedback text; one without content is refused. */
	private synchronized Reply takeFeedback(Call call)
	{
		String content = call.param("Content");
		if (content == null || content.isEmpty())
		{
			return fail(BAD_PARAMETER);
		}
		feedback.add(content);
		return ok(new JSONObject());
	}

	/** The promoted apps, at most MaxDisplay of them when it is above 0. */
	private synchronized Reply promotionList(Call call) throws JSONException
	{
		int max = number(call.param("MaxDisplay") == null ? "0" : call.param("MaxDisplay"));
		JSONArray list = new JSONArray();
		for (JSONObject promotion : promotions)
		{
			if (max > 0 && list.length() >= max)
			{
				break;
			}
			list.put(promotion);
		}
		return ok(new JSONObject().put("AppList", list));
	}

	/** 1002: the user opens a promoted app; the app must be one promoted. */
	private synchronized Reply openPromotedApp(Call call) throws JSONException
	{
		for (JSONObject promotion : promotions)
		{
			if (String.valueOf(promotion.getInt("AppId")).equals(call.param("TargetAppId")))
			{
				return ok(new JSONObject());
			}
		}
		return fail(NOT_FOUND);
	}

	/** Where the package of a promoted app downloads from. */
	private synchronized Reply promotedSoftware(Call call) throws JSONException
	{
		for (JSONObject promotion : promotions)
		{
			if (String.valueOf(promotion.getInt("AppId")).equals(call.param("AppId")))
			{
				return ok(new JSONObject().put("AppVersion", "1.0").put("DownloadUrl", promotion.getString("DownloadUrl"))
						.put("SoftSize", "0").put("SoftIdentify", promotion.getString("SoftIdentify")));
			}
		}
		return fail(NOT_FOUND);
	}

	/** Whether version a is after version b, comparing the dot-separated numbers in turn. */
	static boolean newer(String a, String b)
	{
		if (b == null || b.isEmpty())
		{
			return true;
		}
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++)
		{
			int u = i < x.length ? number(x[i]) : 0;
			int v = i < y.length ? number(y[i]) : 0;
			if (u != v)
			{
				return u > v;
			}
		}
		return false;
	}

	private static int number(String text)
	{
		try
		{
			return Integer.parseInt(text.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** A new session of an account; the client keeps its token. */
	private String newSession(Account account)
	{
		String token = UUID.randomUUID().toString();
		sessions.put(token, account.uin);
		return token;
	}

	/** 3: signs in with account name and password into a new session; asked for it, gives a sign for later. */
	private Reply accountPasswordLogin(Call call) throws JSONException
	{
		Account account = findAccount(null, String.valueOf(call.param(KEY_ACCOUNT)));
		if (account == null || !account.password.equals(call.param(KEY_ACCOUNT_PASSWORD)))
		{
			return ok(new JSONObject().put(KEY_RESULT, String.valueOf(LOGIN_FAILED)));
		}
		if ("1".equals(call.param(KEY_WANTS_SIGN)))
		{
			account.sign = UUID.randomUUID().toString();
		}
		return ok(new JSONObject().put(KEY_RESULT, "0").put(KEY_USER, account.uin).put(KEY_ACCOUNT, account.name)
				.put(KEY_NICK, account.nickName).put(KEY_SIGN, account.sign == null ? "" : account.sign)
				.put(KEY_SESSION, newSession(account)).put(KEY_CHECK_SUM, NO_ICON));
	}

	/** 2: signs in with an account name and the sign an earlier login gave, into a new session. */
	private Reply signLogin(Call call) throws JSONException
	{
		Account account = findAccount(null, String.valueOf(call.param(KEY_ACCOUNT)));
		String sign = call.param(KEY_PASSWORD);
		if (account == null || account.sign == null || !account.sign.equals(sign))
		{
			return ok(new JSONObject().put(KEY_RESULT, String.valueOf(SIGN_INVALID)));
		}
		return ok(new JSONObject().put(KEY_RESULT, "0").put(KEY_USER, account.uin).put(KEY_ACCOUNT, account.name)
				.put(KEY_NICK, account.nickName).put(KEY_SIGN, account.sign).put(KEY_SESSION, newSession(account))
				.put(KEY_CHECK_SUM, NO_ICON));
	}

	/**
	 * 36 and 91: checks a user name and password; the outcome is in ResultCode. A login gives a new
	 * sign for signing in later and signs the session sent in, when there is one.
	 */
	private Reply userPasswordLogin(Call call) throws JSONException
	{
		Account account = findAccount(null, String.valueOf(call.param("UserName")));
		if (account == null || !account.password.equals(call.param("Password")))
		{
			return ok(new JSONObject().put("ResultCode", String.valueOf(LOGIN_FAILED)));
		}
		account.sign = UUID.randomUUID().toString();
		if (call.uin != null)
		{
			sessions.put(call.session, account.uin);
		}
		return ok(new JSONObject().put("ResultCode", "0").put("Uin", account.uin).put("UserName", account.name)
				.put("NickName", account.nickName).put("AutoLoginSign", account.sign).put("CheckSum", NO_ICON)
				.put("HasSetPassword", account.password.isEmpty() ? "0" : "1"));
	}

	/** 44: takes the contacts the signed-in user's phone sent and answers when it took them. */
	private Reply uploadContacts(Call call) throws JSONException
	{
		if (call.params.optJSONArray("ContactList") == null)
		{
			return fail(BAD_PARAMETER);
		}
		return ok(new JSONObject().put("LastUploadContactTime", String.format("2012-01-01 00:%02d:00", clock.getAndIncrement() % 60)));
	}

	/** 108: the state of one of the signed-in user's orders, by the game's serial. */
	private Reply orderState(Call call) throws JSONException
	{
		Order order = orders.get(String.valueOf(call.param("CooOrderSerial")));
		if (order == null || !order.uin.equals(call.uin))
		{
			return fail(NO_ORDER);
		}
		return ok(new JSONObject().put("OrderStatus", String.valueOf(order.paid ? ORDER_PAID : 0))
				.put("GoodsId", order.goodsId).put("GoodsInfo", order.goodsName)
				.put("GoodsCount", String.valueOf(order.goodsCount)).put("PayDescription", order.description));
	}

	/**
	 * 106: the signed-in user asks friends to pay for goods: each RequestInfo entry (the game's
	 * serial and the friend's uin) becomes an unpaid order of that friend, under a serial of its
	 * own; an entry whose uin is no friend of the user is not ordered.
	 */
	private Reply payForAnother(Call call) throws JSONException
	{
		JSONArray requests = call.params.optJSONArray("RequestInfo");
		if (requests == null || call.param("GoodsId") == null)
		{
			return fail(BAD_PARAMETER);
		}
		double price = Double.parseDouble(String.valueOf(call.param("GoodsPrice")).replace(',', '.'));
		int count = call.intParam("GoodsCount", 1);
		Map<String, String> mine = friendsOf(call.uin);
		JSONArray results = new JSONArray();
		for (int i = 0; i < requests.length(); i++)
		{
			JSONObject request = requests.getJSONObject(i);
			String friend = request.optString("RequestUin");
			String serial = "";
			if (mine.containsKey(friend))
			{
				serial = "A" + (orders.size() + 1) + "-" + friend;
				addOrder(serial, friend, call.param("GoodsId"), call.param("GoodsName"), count, (int) Math.round(price * count * 100));
				orders.get(serial).description = call.param("RequestText");
			}
			results.put(new JSONObject().put("CooOrderSerial", request.optString("CooOrderSerial")).put("RequestUin", friend)
					.put("OrderSerial", serial).put("Succeed", serial.isEmpty() ? "0" : "1"));
		}
		return ok(new JSONObject().put("RequestResultInfo", results));
	}

	/** 4: a new nick name for the signed-in user. */
	private Reply changeNickName(Call call)
	{
		String nick = call.param("NickName");
		if (nick == null || nick.isEmpty())
		{
			return fail(BAD_PARAMETER);
		}
		accounts.get(call.uin).nickName = nick;
		return ok(new JSONObject());
	}

	/** 5: a new password for the signed-in user, given the old one. */
	private Reply changeOwnPassword(Call call)
	{
		Account account = accounts.get(call.uin);
		String password = call.param("NewPassword");
		if (!account.password.equals(call.param("OldPassword")))
		{
			return fail(WRONG_PASSWORD);
		}
		if (password == null || password.isEmpty())
		{
			return fail(BAD_PARAMETER);
		}
		account.password = password;
		return ok(new JSONObject());
	}

	/** 8: the signed-in user's own details; a field the request leaves out stays as it was. */
	private Reply updateUserInfo(Call call)
	{
		Account account = accounts.get(call.uin);
		String nick = call.param("NickName");
		if (nick != null && !nick.isEmpty())
		{
			account.nickName = nick;
		}
		for (String key : PROFILE_KEYS)
		{
			String value = call.param(key);
			if (value != null)
			{
				account.profile.put(key, value);
			}
		}
		return ok(new JSONObject());
	}

	/** The details command 8 saves and command 11 gives back, besides the nick name. */
	private static final String[] PROFILE_KEYS = { "BornYear", "BornMonth", "BornDay", "Sex", "Province", "City",
			"TrueName" };

	private static JSONObject userFields(Account account) throws JSONException
	{
		JSONObject fields = new JSONObject().put("Uin", account.uin).put("UserName", account.name).put("NickName", account.nickName)
				.put("CheckSum", NO_ICON).put("Sex", "0").put("Point", "0").put("Emotion", "");
		for (Map.Entry<String, String> e : account.profile.entrySet())
		{
			fields.put(e.getKey(), e.getValue());
		}
		return fields;
	}

	/** 11: a user's details by uin. */
	private Reply userInfo(Call call) throws JSONException
	{
		Account account = accounts.get(String.valueOf(call.param("Uin")));
		return account == null ? fail(NO_ACCOUNT) : ok(userFields(account));
	}

	/** 20: the details of the users a comma-separated UinList names; unknown uins are left out. */
	private Reply userInfoList(Call call) throws JSONException
	{
		String uins = call.param("UinList");
		if (uins == null)
		{
			return fail(BAD_PARAMETER);
		}
		JSONArray list = new JSONArray();
		for (String uin : uins.split(","))
		{
			Account account = accounts.get(uin);
			if (account != null)
			{
				list.put(userFields(account));
			}
		}
		return ok(new JSONObject().put("UserList", list));
	}

	/** 18: a user's details by account name. */
	private Reply userInfoByName(Call call) throws JSONException
	{
		Account account = findAccount(null, String.valueOf(call.param("UserName")));
		return account == null ? fail(NO_ACCOUNT) : ok(userFields(account));
	}

	/** 55: whether the signed-in user still has to bind a phone, and the phone bound. */
	private Reply phoneBindState(Call call) throws JSONException
	{
		String phone = phones.get(call.uin);
		return ok(new JSONObject().put("NeedBind", phone == null ? "1" : "0").put("HasActivity", "0")
				.put("PhoneNo", phone == null ? "" : phone));
	}

	/** 59: binds the phone the texted code went to; the outcome is in ResultCode. No rewards are given. */
	private Reply bindPhoneWithCode(Call call) throws JSONException
	{
		String phone = call.param("PhoneNo");
		String code = phone == null ? null : phoneCodes.get(phone);
		if (code == null || !code.equals(call.param("VerifyCode")))
		{
			return ok(new JSONObject().put("ResultCode", String.valueOf(BAD_CODE)).put("HasReward", "0"));
		}
		phones.put(call.uin, phone);
		phoneCodes.remove(phone);
		return ok(new JSONObject().put("ResultCode", "0").put("HasReward", "0").put("Result", ""));
	}

	/** What the signed-in user's paid orders brought in, in cents. */
	private int paidCents(String uin)
	{
		int cents = 0;
		for (Order order : orders.values())
		{
			if (order.uin.equals(uin) && order.paid)
			{
				cents += order.fee;
			}
		}
		return cents;
	}

	private static String money(int cents)
	{
		return String.format("%d.%02d", cents / 100, cents % 100);
	}

	/** 621: the signed-in user's balance in the platform's coin (1 coin a unit). */
	private Reply currencyBalance(Call call) throws JSONException
	{
		boolean hasPassword = !accounts.get(call.uin).password.isEmpty();
		return ok(new JSONObject().put("Balance", money(paidCents(call.uin))).put("Money", "0").put("Name", "coin")
				.put("Unit", "").put("Ratio", "1").put("HasPassword", hasPassword ? "1" : "0")
				.put("NeedCheckPayPassword", needsPayPassword(call.uin)));
	}

	/**
	 * 622 and 604: paying with the balance. Only products that test code put on sale can be bought,
	 * and only while the balance covers price times count; the purchase is a paid order, under the
	 * game's serial when it sends one, whose fee comes off the balance.
	 */
	private Reply payWithBalance(Call call) throws JSONException
	{
		String productId = call.param("ProductId");
		if (productId == null)
		{
			return fail(BAD_PARAMETER);
		}
		Integer price = products.get(productId);
		int count = call.intParam("ProductCount", 1);
		int balance = paidCents(call.uin);
		if ((price == null) || (price * count > balance))
		{
			return ok(new JSONObject().put("CanBuy", "0").put("ErrCode", String.valueOf(NOT_FOUND))
					.put("ErrDesc", price == null ? "no such product" : "balance too low").put("Balance", money(balance))
					.put("OrderSerial", ""));
		}
		Order order = new Order();
		order.serial = call.param("CooOrderSerial") != null ? call.param("CooOrderSerial") : "P" + (orders.size() + 1) + "-" + call.uin;
		order.uin = call.uin;
		order.fee = -price * count;
		order.paid = true;
		order.goodsId = productId;
		order.goodsName = productNames.get(productId);
		order.goodsCount = count;
		order.description = call.param("PayDescription");
		orders.put(order.serial, order);
		return ok(new JSONObject().put("CanBuy", "1").put("Balance", money(paidCents(call.uin)))
				.put("OrderSerial", order.serial));
	}

	/** Test code only: a product on sale under this name at this price in cents. */
	public void addProduct(String productId, String name, int priceCents)
	{
		products.put(productId, priceCents);
		productNames.put(productId, name);
	}

	private Reply orderProduct(Call call) throws JSONException
	{
		return payWithBalance(call);
	}

	/**
	 * 607 and 608: whether the signed-in user owns a product, from their paid orders of it, and
	 * how many of them are left; 608 uses UseCnt of them.
	 */
	private synchronized Reply productOwnership(Call call) throws JSONException
	{
		String productId = call.param("ProductId");
		if (productId == null)
		{
			return fail(BAD_PARAMETER);
		}
		int bought = 0;
		for (Order order : orders.values())
		{
			if (order.paid && order.uin.equals(call.uin) && productId.equals(order.goodsId))
			{
				bought += order.goodsCount;
			}
		}
		String key = call.uin + "/" + productId;
		int left = bought - used.getOrDefault(key, 0);
		int use = call.command == 0x260 ? call.intParam("UseCnt", 1) : 0;
		if (left <= 0 || use > left)
		{
			return ok(new JSONObject().put("CanUse", "0").put("ErrCode", "0")
					.put("ErrDesc", bought > 0 ? "used up" : products.containsKey(productId) ? "not bought" : "no such product")
					.put("FeeType", "0").put("RemainCnt", String.valueOf(Math.max(left, 0))));
		}
		used.put(key, bought - left + use);
		return ok(new JSONObject().put("CanUse", "1").put("FeeType", "0").put("RemainCnt", String.valueOf(left - use)));
	}

	/** 21: signs the session in to an account of a type with its password; the outcome is in ResultCode. */
	private Reply typedAccountLogin(Call call) throws JSONException
	{
		Account account = findAccount(call.param("AccountType"), String.valueOf(call.param("AccountName")));
		if (account == null || !account.password.equals(call.param("AccountPass")))
		{
			return ok(new JSONObject().put("ResultCode", String.valueOf(LOGIN_FAILED)));
		}
		if (call.uin != null)
		{
			sessions.put(call.session, account.uin);
		}
		return ok(new JSONObject().put("ResultCode", "0").put("Uin", account.uin).put("UserName", account.name)
				.put("NickName", account.nickName).put("CheckSum", NO_ICON).put("HasBind91", "1")
				.put("HasSetPassword", account.password.isEmpty() ? "0" : "1").put("PhoneNum", phones.getOrDefault(account.uin, "")));
	}

	/** The friend permissions a user chose; at first anyone may add them. */
	private JSONObject permissionsOf(String uin)
	{
		return permissions.computeIfAbsent(uin,
				k -> new JSONObject(Map.of("CanAdd", "0", "CanPassword", "0", "CanPayPassword", "0")));
	}

	/** 10: sets the signed-in user's friend permissions to the ones sent and answers the ones kept. */
	/** 53: the modules the app switched, each with 1 for on and 0 for off. */
	private Reply moduleSwitches(Call call) throws JSONException
	{
		JSONArray list = new JSONArray();
		for (Map.Entry<Integer, Boolean> module : modules.getOrDefault(call.param("AppId"), Map.of()).entrySet())
		{
			list.put(new JSONObject().put("ModuleId", module.getKey()).put("IsEnable", module.getValue() ? 1 : 0));
		}
		return ok(new JSONObject().put("ModuleList", list));
	}

	private Reply friendPermission(Call call) throws JSONException
	{
		JSONObject kept = permissionsOf(call.uin);
		for (String key : new String[] { "CanAdd", "CanPassword", "CanPayPassword" })
		{
			if (call.param(key) != null && !call.param(key).isEmpty())
			{
				kept.put(key, call.param(key));
			}
		}
		return ok(new JSONObject(kept.toString()));
	}

	/** 501: keeps each board's score of the signed-in user when it is the user's best. */
	private Reply uploadScores(Call call) throws JSONException
	{
		JSONArray list = call.params.optJSONArray("LeaderBoardList");
		if (list == null)
		{
			return fail(BAD_PARAMETER);
		}
		for (int i = 0; i < list.length(); i++)
		{
			JSONObject item = list.getJSONObject(i);
			scores.computeIfAbsent(item.getString("LeaderBoardId"), k -> new ConcurrentHashMap<>())
					.merge(call.uin, item.optInt("CurrentScore"), Math::max);
		}
		return ok(new JSONObject());
	}

	/** 19: the text a share starts with: for a leaderboard (type 2), its name and the user's best score on it. */
	private Reply shareInfo(Call call) throws JSONException
	{
		Map<String, Integer> board = scores.get(String.valueOf(call.param("InfoId")));
		if (!"2".equals(call.param("InfoType")) || board == null)
		{
			return fail(NOT_FOUND);
		}
		Integer best = board.get(call.uin);
		return ok(new JSONObject().put("AppInfo", call.param("InfoId") + ": " + (best == null ? "-" : best)).put("AppUrl", "")
				.put("DateTime", ""));
	}

	/** 502: the leaderboards scores were sent to. */
	private Reply leaderBoards(Call call) throws JSONException
	{
		JSONArray list = new JSONArray();
		for (String board : scores.keySet())
		{
			list.put(new JSONObject().put("LeaderBoardId", board).put("LeaderBoardName", board).put("Description", "")
					.put("CheckSum", NO_ICON));
		}
		return ok(new JSONObject().put("LeaderBoardList", list).put("TotalCount", String.valueOf(list.length())));
	}

	/** 503: one page of a leaderboard, best score first, with the signed-in user's own place. */
	private Reply leaderBoardPage(Call call) throws JSONException
	{
		Map<String, Integer> board = scores.getOrDefault(String.valueOf(call.param("LeaderBoardId")), new HashMap<>());
		List<Map.Entry<String, Integer>> ranked = new ArrayList<>(board.entrySet());
		ranked.sort((a, b) -> b.getValue() - a.getValue());
		int page = Math.max(1, call.intParam("PageNo", 1));
		int size = Math.max(1, call.intParam("PageSize", 10));
		JSONArray list = new JSONArray();
		JSONObject mine = null;
		for (int i = 0; i < ranked.size(); i++)
		{
			Account account = accounts.get(ranked.get(i).getKey());
			JSONObject item = new JSONObject().put("Uin", account.uin).put("NickName", account.nickName).put("CheckSum", NO_ICON)
					.put("Score", String.valueOf(ranked.get(i).getValue())).put("UserRank", String.valueOf(i + 1))
					.put("UpdateTime", "").put("DisplayText", "");
			if (i >= (page - 1) * size && i < page * size)
			{
				list.put(item);
			}
			if (account.uin.equals(call.uin))
			{
				mine = item;
			}
		}
		JSONObject fields = new JSONObject().put("UserLeaderBoardList", list).put("TotalCount", String.valueOf(ranked.size()));
		if (mine != null)
		{
			fields.put("MyLeaderBoard", mine.toString());
		}
		return ok(fields);
	}

	/**
	 * 306: one page of the friends of the user whose uin UserName holds (the signed-in user when it is
	 * empty), as "uin,name,nickname,remark,nickname,relation;" entries.
	 */
	private Reply friendList(Call call) throws JSONException
	{
		String whose = call.param("UserName") == null || call.param("UserName").isEmpty() ? call.uin : call.param("UserName");
		List<Map.Entry<String, String>> mine = new ArrayList<>(friendsOf(whose).entrySet());
		int page = Math.max(1, call.intParam("PageNo", 1));
		int size = Math.max(1, call.intParam("PageSize", 10));
		StringBuilder list = new StringBuilder();
		for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++)
		{
			Account friend = accounts.get(mine.get(i).getKey());
			String nick = friend == null ? "" : friend.nickName;
			list.append(mine.get(i).getKey()).append(',').append(friend == null ? "" : friend.name).append(',').append(nick)
					.append(',').append(mine.get(i).getValue()).append(',').append(nick).append(",1;");
		}
		return ok(new JSONObject().put("FriendList", list.toString()).put("TotalCount", String.valueOf(mine.size())));
	}

	/** 331: one page of the apps a friend (the signed-in user when none is named) plays. */
	private Reply friendApps(Call call) throws JSONException
	{
		String uin = call.param("FriendUin") == null || call.param("FriendUin").isEmpty() ? call.uin : call.param("FriendUin");
		List<Map.Entry<Integer, String>> played = new ArrayList<>(apps.getOrDefault(uin, new HashMap<>()).entrySet());
		int page = Math.max(1, call.intParam("PageNo", 1));
		int size = Math.max(1, call.intParam("PageSize", 10));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(played.size(), page * size); i++)
		{
			list.put(new JSONObject().put("Id", String.valueOf(played.get(i).getKey())).put("Name", played.get(i).getValue())
					.put("CheckSum", NO_ICON).put("Desc", "").put("Grade", "0").put("Opinion", "null"));
		}
		return ok(new JSONObject().put("AppList", list).put("TotalCount", String.valueOf(played.size())));
	}

	/** 510: keeps the achievements the signed-in user unlocked. */
	private Reply unlockAchievements(Call call) throws JSONException
	{
		JSONArray list = call.params.optJSONArray("AchievementList");
		if (list == null)
		{
			return fail(BAD_PARAMETER);
		}
		for (int i = 0; i < list.length(); i++)
		{
			JSONObject item = list.getJSONObject(i);
			achievements.computeIfAbsent(call.uin, k -> new ConcurrentHashMap<>()).put(item.getString("AchievementId"), item);
		}
		return ok(new JSONObject());
	}

	/** 511: one page of the achievements a user (the signed-in one when none is named) unlocked. */
	private Reply achievementPage(Call call) throws JSONException
	{
		String uin = call.param("Uin") == null || call.param("Uin").isEmpty() ? call.uin : call.param("Uin");
		List<JSONObject> unlocked = new ArrayList<>(achievements.getOrDefault(uin, new HashMap<>()).values());
		int page = Math.max(1, call.intParam("PageNo", 1));
		int size = Math.max(1, call.intParam("PageSize", 10));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(unlocked.size(), page * size); i++)
		{
			JSONObject item = unlocked.get(i);
			list.put(new JSONObject().put("AchievementId", item.getString("AchievementId"))
					.put("AchievementName", item.getString("AchievementId")).put("Description", "").put("IsUnlock", 1)
					.put("CurrentValue", item.optString("CurrentValue", "")).put("CompletValue", item.optString("CurrentValue", ""))
					.put("DisplayText", item.optString("DisplayText", "")).put("UpdateTime", "").put("CheckSum", NO_ICON));
		}
		return ok(new JSONObject().put("AchievementList", list).put("TotalCount", String.valueOf(unlocked.size())));
	}

	/** 31: signs the session in to a user's bound account of another platform; HasVerify tells whether the account has a password here. */
	private Reply oauthLogin(Call call) throws JSONException
	{
		String type = call.param("AccountType");
		String name = call.param("AccountName");
		for (Map.Entry<String, List<Binding>> entry : bindings.entrySet())
		{
			for (Binding binding : entry.getValue())
			{
				if (binding.type.equals(type) && binding.name.equals(name))
				{
					if (call.uin != null)
					{
						sessions.put(call.session, entry.getKey());
					}
					String password = accounts.get(entry.getKey()).password;
					return ok(new JSONObject().put("HasVerify", password == null || password.isEmpty() ? 0 : 1));
				}
			}
		}
		return fail(NO_ACCOUNT);
	}

	/**
	 * 41: signs in, with a new session, the account bound to the user a platform's sign-in page
	 * gave a code for (OAuthParams holds the code as its page sent it back); a code works once.
	 */
	private Reply thirdAccountLogin(Call call) throws JSONException
	{
		String type = call.param("ThirdPlatformType");
		String[] grant = oauthCodes.remove(String.valueOf(Exchange.params(call.param("OAuthParams")).get("code")));
		if (grant == null || !grant[0].equals(type))
		{
			return fail(BAD_CODE);
		}
		for (Map.Entry<String, List<Binding>> entry : bindings.entrySet())
		{
			for (Binding binding : entry.getValue())
			{
				if (binding.type.equals(type) && binding.name.equals(grant[1]))
				{
					Account account = accounts.get(entry.getKey());
					String token = UUID.randomUUID().toString();
					sessions.put(token, account.uin);
					return ok(new JSONObject().put("ResultCode", "0").put("SessionId", token).put("Uin", account.uin)
							.put("UserName", account.name).put("NickName", account.nickName).put("ThirdPlatformId", grant[1])
							.put("CheckSum", NO_ICON).put("HasSetPassword", account.password.isEmpty() ? "0" : "1").put("IsOwner", "0"));
				}
			}
		}
		return fail(NO_ACCOUNT);
	}

	/** 32: the pages of a platform's sign-in, on this server. */
	private Reply thirdPlatformConfig(Call call) throws JSONException
	{
		String type = call.param("ThirdplatformType");
		if (type == null)
		{
			return fail(BAD_PARAMETER);
		}
		return ok(new JSONObject().put("loginUrl", address + "oauth/" + type + "/login")
				.put("CallBackUrl", address + "oauth/" + type + "/done").put("BackupUrl", address + "oauth/" + type + "/backup"));
	}

	/** 39: the other platforms one may sign in with; asked before anyone signs in, so no session is needed. */
	private synchronized Reply thirdPlatforms(Call call) throws JSONException
	{
		return ok(new JSONObject().put("ThirdPlatformList", new JSONArray(platforms)));
	}

	/** 61: a new account under the user name, for the phone the texted code was sent to. */
	private Reply register(Call call)
	{
		String phone = call.param("PhoneNo");
		String name = call.param("UserName");
		String code = phone == null ? null : phoneCodes.get(phone);
		if (code == null || !code.equals(call.param("VerifyCode")))
		{
			return fail(BAD_CODE);
		}
		if (name == null || name.isEmpty() || findAccount(null, name) != null)
		{
			return fail(BAD_PARAMETER);
		}
		String uin = addAccount("1", name, "", name);
		phones.put(uin, phone);
		phoneCodes.remove(phone);
		return ok(new JSONObject());
	}

	/** 1: a new account under a free user name, with its password and nick name. */
	private Reply registerAccount(Call call)
	{
		String name = call.param("UserName");
		String password = call.param("Password");
		if (name == null || name.isEmpty() || password == null || password.isEmpty() || findAccount(null, name) != null)
		{
			return fail(BAD_PARAMETER);
		}
		String nickName = call.param("NickName");
		addAccount("1", name, password, nickName == null || nickName.isEmpty() ? name : nickName);
		return ok(new JSONObject());
	}

	/** 461: the app's merchant and service phone. */
	private synchronized Reply serviceInfo(Call call) throws JSONException
	{
		return ok(new JSONObject().put("Merchant", merchant).put("ServicePhone", servicePhone));
	}

	/** 7: a user name no account has yet, to suggest to a player who registers. */
	private Reply suggestAccount(Call call) throws JSONException
	{
		int n = 1;
		while (findAccount(null, "player" + n) != null)
		{
			n++;
		}
		return ok(new JSONObject().put("UserName", "player" + n));
	}

	/** 98: checks a user name and password and signs the session in; the outcome is in ErrorCode. */
	private Reply passwordLogin(Call call) throws JSONException
	{
		Account account = findAccount(null, String.valueOf(call.param("UserName")));
		if (account == null)
		{
			return ok(new JSONObject().put("ErrorCode", NO_ACCOUNT));
		}
		if (!account.password.equals(call.param("Password")))
		{
			return ok(new JSONObject().put("ErrorCode", WRONG_PASSWORD));
		}
		if (call.uin != null)
		{
			sessions.put(call.session, account.uin);
		}
		return ok(new JSONObject().put("ErrorCode", OK));
	}

	/** 35: binds an account of another platform (its type and id) to the signed-in user. */
	private Reply bindThirdId(Call call)
	{
		String type = call.param("AccountType");
		String id = call.param("ThirdId");
		if (type == null || id == null)
		{
			return fail(BAD_PARAMETER);
		}
		bind(call.uin, type, id);
		return ok(new JSONObject());
	}

	/** 38: the accounts of other platforms bound to the signed-in user. */
	private Reply boundAccounts(Call call) throws JSONException
	{
		JSONArray list = new JSONArray();
		for (Binding binding : bindings.getOrDefault(call.uin, new ArrayList<>()))
		{
			list.put(new JSONObject().put("AccountType", Integer.parseInt(binding.type)).put("AccountName", binding.name)
					.put("HasAccessToken", binding.token.isEmpty() ? 0 : 1));
		}
		return ok(new JSONObject().put("AccountList", list));
	}

	/**
	 * 42: binds to the signed-in user the user a platform's sign-in page gave a code for, with the
	 * sign-in parameters; a code works once.
	 */
	private Reply bindThirdPlatform(Call call) throws JSONException
	{
		String type = call.param("ThirdPlatformType");
		String[] grant = oauthCodes.remove(String.valueOf(Exchange.params(call.param("OAuthParams")).get("code")));
		if (grant == null || !grant[0].equals(type))
		{
			return fail(BAD_CODE);
		}
		bind(call.uin, type, grant[1]);
		// the sign-in parameters the grant came with are kept, as 43 keeps them
		bindThirdAccount(call);
		return ok(new JSONObject().put("ThirdPlatformId", grant[1]));
	}

	/** 43: keeps the sign-in parameters a platform gave for the signed-in user's account there. */
	private Reply bindThirdAccount(Call call)
	{
		String type = call.param("ThirdPlatformType");
		for (Binding binding : bindings.getOrDefault(call.uin, new ArrayList<>()))
		{
			if (binding.type.equals(type))
			{
				binding.token = String.valueOf(call.param("OAuthParams"));
				return ok(new JSONObject());
			}
		}
		return fail(NOT_FOUND);
	}

	/** 58: the phone of the signed-in user's account. */
	private Reply bindPhone(Call call)
	{
		Account account = accounts.get(call.uin);
		String phone = call.param("PhoneNo");
		if (phone == null || phone.isEmpty() || !account.name.equals(call.param("UserName")))
		{
			return fail(BAD_PARAMETER);
		}
		phones.put(call.uin, phone);
		return ok(new JSONObject());
	}

	/** 101: checks the password given at pay time against the signed-in user's account password. */
	private Reply checkPayPassword(Call call) throws JSONException
	{
		if (!accounts.get(call.uin).password.equals(call.param("PayPassword")))
		{
			return fail(WRONG_PASSWORD);
		}
		return ok(new JSONObject().put("NeedCheckPayPassword", needsPayPassword(call.uin)));
	}

	/** "1" when the user chose (command 10, CanPayPassword) that paying asks for the password. */
	private String needsPayPassword(String uin)
	{
		JSONObject kept = permissions.get(uin);
		return kept != null && "1".equals(kept.optString("CanPayPassword")) ? "1" : "0";
	}

	/** 103: the signed-in user's balance: what the paid orders brought in. */
	private Reply balance(Call call) throws JSONException
	{
		int cents = 0;
		for (Order order : orders.values())
		{
			if (order.uin.equals(call.uin) && order.paid)
			{
				cents += order.fee;
			}
		}
		boolean hasPassword = !accounts.get(call.uin).password.isEmpty();
		return ok(new JSONObject().put("Balance", String.format("%d.%02d", cents / 100, cents % 100))
				.put("HasPassword", hasPassword ? "1" : "0").put("NeedCheckPayPassword", needsPayPassword(call.uin)));
	}

	/** 208: a new order over the fee (in cents) and the page that pays it; the order stays unpaid. */
	private Reply fee(Call call) throws JSONException
	{
		int fee = call.intParam("Fee", -1);
		if (fee <= 0)
		{
			return fail(BAD_PARAMETER);
		}
		Order order = new Order();
		order.serial = String.valueOf(nextOrder.getAndIncrement());
		order.uin = call.uin;
		order.fee = fee;
		orders.put(order.serial, order);
		return ok(new JSONObject().put("PayUrl", address + "pay/" + order.serial));
	}

	/** 209: a page of the signed-in user's recharges (the orders 208 made): id, time, 1 paid or 0, coins. */
	private Reply rechargeRecords(Call call) throws JSONException
	{
		int page = Math.max(1, call.intParam("PageNo", 1));
		int size = Math.max(1, call.intParam("PageSize", 10));
		List<String> rows = new ArrayList<>();
		for (Order order : orders.values())
		{
			if (order.uin.equals(call.uin) && order.goodsId == null)
			{
				rows.add(order.serial + ",," + (order.paid ? "1" : "0") + "," + money(order.fee));
			}
		}
		List<String> shown = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
		return ok(new JSONObject().put("TotalCount", String.valueOf(rows.size())).put("Data", String.join(";", shown)));
	}

	/**
	 * 305: makes a known user a friend; RequestResult is 1 when they became one, 0 for an unknown
	 * user, 2 when they take no friends (CanAdd 2) and 3 when they check each request (CanAdd 1).
	 */
	private Reply addFriend(Call call) throws JSONException
	{
		String friend = call.param("FriendUin");
		if (friend == null || !accounts.containsKey(friend) || friend.equals(call.uin))
		{
			return ok(new JSONObject().put("RequestResult", "0"));
		}
		String canAdd = permissionsOf(friend).optString("CanAdd");
		if (canAdd.equals("1") || canAdd.equals("2"))
		{
			return ok(new JSONObject().put("RequestResult", canAdd.equals("1") ? "3" : "2"));
		}
		String note = call.param("Note");
		friendsOf(call.uin).put(friend, note == null ? "" : note);
		friendsOf(friend).putIfAbsent(call.uin, "");
		return ok(new JSONObject().put("RequestResult", "1"));
	}

	/** 307: the signed-in user and a friend are friends no more; a user who is no friend is not found. */
	private Reply deleteFriend(Call call) throws JSONException
	{
		String friend = call.param("FriendUin");
		if (friend == null || friendsOf(call.uin).remove(friend) == null)
		{
			return fail(NOT_FOUND);
		}
		friendsOf(friend).remove(call.uin);
		return ok(new JSONObject());
	}

	/** 312: makes the listed known users friends and answers the ones that became friends. */
	private Reply addFriends(Call call) throws JSONException
	{
		String list = call.param("UinList");
		if (list == null)
		{
			return fail(BAD_PARAMETER);
		}
		StringBuilder added = new StringBuilder();
		for (String uin : list.split(","))
		{
			uin = uin.trim();
			if (accounts.containsKey(uin) && !uin.equals(call.uin))
			{
				friendsOf(call.uin).put(uin, String.valueOf(call.param("Note")));
				friendsOf(uin).putIfAbsent(call.uin, "");
				added.append(added.length() > 0 ? "," : "").append(uin);
			}
		}
		return ok(new JSONObject().put("UinList", added.toString()));
	}

	/** 405: how many messages to the signed-in user are still unread; there are no system messages. */
	private synchronized Reply messageCounts(Call call) throws JSONException
	{
		int unread = 0;
		for (Message m : messages)
		{
			if (m.to.equals(call.uin) && !readMessages.containsKey(m.id))
			{
				unread++;
			}
		}
		int unreadSystem = 0;
		for (JSONObject m : systemMessages)
		{
			if (m.getString("To").equals(call.uin) && !readMessages.containsKey(m.getString("MsgId")))
			{
				unreadSystem++;
			}
		}
		return ok(new JSONObject().put("NewMsgCount", String.valueOf(unread)).put("NewSysMsgCount", String.valueOf(unreadSystem)));
	}

	/** 411: a message from the signed-in user to a friend. */
	private Reply sendMessage(Call call) throws JSONException
	{
		String friend = call.param("FriendUin");
		String content = call.param("Content");
		if (friend == null || !friendsOf(call.uin).containsKey(friend) || content == null)
		{
			return fail(NOT_FOUND);
		}
		return ok(new JSONObject().put("MsgId", addMessage(call.uin, friend, content, 0, false)));
	}

	/**
	 * 408: one page of the activities of the signed-in user and their friends, newest first, each
	 * with the nick name of the user it concerns; with FriendUin, those of that user alone.
	 */
	private synchronized Reply activityPage(Call call) throws JSONException
	{
		int page = Math.max(1, call.intParam("PageNo", 1));
		int size = Math.max(1, call.intParam("PageSize", 10));
		List<JSONObject> seen = new ArrayList<>();
		for (int i = activities.size() - 1; i >= 0; i--)
		{
			String uin = activities.get(i).getString("FriendUin");
			String only = call.param("FriendUin");
			if (only != null ? uin.equals(only) : uin.equals(call.uin) || friendsOf(call.uin).containsKey(uin))
			{
				seen.add(activities.get(i));
			}
		}
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(seen.size(), page * size); i++)
		{
			JSONObject item = new JSONObject(seen.get(i).toString());
			Account account = accounts.get(item.getString("FriendUin"));
			list.put(item.put("NickName", account == null ? "" : account.nickName));
		}
		return ok(new JSONObject().put("MsgList", list).put("TotalCount", String.valueOf(seen.size())));
	}

	/** 432: shares content through one of the signed-in user's bound accounts. */
	private Reply shareToAccount(Call call)
	{
		for (Binding binding : bindings.getOrDefault(call.uin, new ArrayList<>()))
		{
			if (binding.type.equals(call.param("AccountType")) && binding.name.equals(call.param("AccountId")))
			{
				return call.param("Content") == null ? fail(BAD_PARAMETER) : ok(new JSONObject());
			}
		}
		return fail(NOT_FOUND);
	}

	private static String md5(byte[] data)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data))
			{
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
