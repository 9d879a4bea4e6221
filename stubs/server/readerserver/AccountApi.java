// Stand-in for the account part of the app's backend server (registration, password and SMS-code
// logins, the platform sign-in, cloud reading records, recharge orders and balances, preference tags,
// the game page, messages), answering from stubs/server/data/account.json and keeping users, codes,
// orders and balances in memory. Accounts start with no balance: only a test's own call adds to it,
// creditForTest, or acceptPayNoticesForTest, which lets the pay stand-in's hfb/notify credit a paid order.
package readerserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AccountApi {

	/** The SMS codes sent, by phone (a test reads them with smsCode). */
	static final Map<String, String> codes = new ConcurrentHashMap<>();
	/** The SMS recharge sessions handed out with a price list. */
	static final Map<String, String> sessions = new ConcurrentHashMap<>();
	static final AtomicLong nextId = new AtomicLong(20000);
	static final SecureRandom random = new SecureRandom();

	public static void register(ReaderServer s) {
		s.handle("account/smscode", p -> sendCode(p));
		s.handle("account/codestatus", p -> codeStatus(p));
		s.handle("account/register", p -> answer(registerUser(s, p)));
		s.handle("account/login", p -> answer(login(s, p)));
		s.handle("account/codelogin", p -> answer(codeLogin(s, need(p, "phone"), need(p, "code"))));
		s.handle("account/openlogin", p -> answer(openLogin(s, p)));
		s.handle("account/records", p -> records(s, p));
		s.handle("account/charges", p -> charges(s, p));
		s.handle("account/balance", p -> balanceAnswer(s, p));
		s.handle("account/tags", p -> s.data.get("tags"));
		s.handle("account/messages", p -> messages(s, p));
		s.handle("recharge/order", p -> order(s, p));
		s.handle("recharge/channelorder", p -> channelOrder(s, p));
		s.handle("recharge/operators", p -> operators(s, p));
		s.handle("recharge/prices", p -> prices(s, p));
		s.handle("recharge/query", p -> query(s, p));
		s.handle("recharge/paylog", p -> {
			s.list("payLogs").add(new LinkedHashMap<String, Object>(p));
			return null;
		});
		s.handle("hfb/notify", p -> notifyPaid(s, p));
		s.handle("game/url", p -> one("url", s.data.get("gameUrl")));
		s.handle("game/index.html", p -> page("游戏中心",
				"<p>小游戏：点一点星星。</p><button onclick=\"game.exit('1')\">退出游戏</button>"));
		s.handle("shopping/index.html", p -> page("一元购", "<p>一元购活动即将开始，敬请期待。</p>"));
	}

	// --- test hooks: only tests call these ---

	/** Test hook: the last SMS code sent to the phone, null when none is pending. */
	public static String smsCode(String phone) {
		return codes.get(phone);
	}

	/** Test hook: credits the user's balance. */
	public static void creditForTest(ReaderServer s, String userId, long amount) {
		addBalance(s, userId, amount);
	}

	// --- balances, shared with the areas that charge for content ---

	/** The user of the id, or a Fail when there is none (not logged in). */
	public static synchronized Map<String, Object> user(ReaderServer s, String userId) {
		for (Object u : s.list("users")) {
			if (String.valueOf(ReaderServer.map(u).get("userId")).equals(userId)) {
				return ReaderServer.map(u);
			}
		}
		throw new ReaderServer.Fail("请先登录");
	}

	public static synchronized long balance(ReaderServer s, String userId) {
		return ((Number) user(s, userId).getOrDefault("balance", 0L)).longValue();
	}

	/** Adds delta (negative to charge) to the balance; a charge beyond it fails with "余额不足". */
	public static synchronized long addBalance(ReaderServer s, String userId, long delta) {
		long balance = balance(s, userId) + delta;
		if (balance < 0) {
			throw new ReaderServer.Fail("余额不足");
		}
		user(s, userId).put("balance", balance);
		return balance;
	}

	// --- codes and logins ---

	static Object sendCode(Map<String, String> p) {
		String phone = need(p, "phone");
		if (!phone.matches("1\\d{10}")) {
			throw new ReaderServer.Fail("手机号格式不正确");
		}
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return one("sent", true);
	}

	static Object codeStatus(Map<String, String> p) {
		if (!codes.containsKey(need(p, "phone"))) {
			throw new ReaderServer.Fail("请先获取验证码");
		}
		return one("hint", "验证码将通过语音电话告知，请注意接听");
	}

	static void checkCode(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) {
			throw new ReaderServer.Fail("验证码错误");
		}
		codes.remove(phone);
	}

	static synchronized Map<String, Object> userByName(ReaderServer s, String userName) {
		for (Object u : s.list("users")) {
			if (String.valueOf(ReaderServer.map(u).get("userName")).equals(userName)) {
				return ReaderServer.map(u);
			}
		}
		return null;
	}

	static synchronized Map<String, Object> newUser(ReaderServer s, String phone, String passwordMd5) {
		Map<String, Object> user = new LinkedHashMap<>();
		String id = String.valueOf(nextId.incrementAndGet());
		user.put("userId", id);
		user.put("userName", phone);
		user.put("nickName", "书友" + id);
		user.put("passwordMd5", passwordMd5);
		user.put("balance", 0L);
		s.list("users").add(user);
		return user;
	}

	static Map<String, Object> registerUser(ReaderServer s, Map<String, String> p) {
		String phone = need(p, "phone");
		String password = need(p, "password");
		checkCode(phone, p.get("code"));
		synchronized (AccountApi.class) {
			if (userByName(s, phone) != null) {
				throw new ReaderServer.Fail("该手机号已注册");
			}
			return newUser(s, phone, password);
		}
	}

	/** The password login: token = md5("mbook" + md5(md5(pw) + r4)) + r4, r4 four random digits. */
	static Map<String, Object> login(ReaderServer s, Map<String, String> p) {
		Map<String, Object> user = userByName(s, need(p, "username"));
		String token = need(p, "token");
		if (user == null || token.length() != 36) {
			throw new ReaderServer.Fail("用户名或密码错误");
		}
		String r4 = token.substring(32);
		String expected = md5("mbook" + md5(user.get("passwordMd5") + r4)) + r4;
		if (!expected.equals(token)) {
			throw new ReaderServer.Fail("用户名或密码错误");
		}
		return user;
	}

	/** The SMS-code login; a phone that has no account yet gets one. */
	static Map<String, Object> codeLogin(ReaderServer s, String phone, String code) {
		checkCode(phone, code);
		synchronized (AccountApi.class) {
			Map<String, Object> user = userByName(s, phone);
			return user != null ? user : newUser(s, phone, "");
		}
	}

	/** The platform sign-in: the app's key pair, then the account with its SMS code or password md5. */
	static Map<String, Object> openLogin(ReaderServer s, Map<String, String> p) {
		String secret = String.valueOf(ReaderServer.map(s.data.get("apps")).get(p.getOrDefault("appKey", "")));
		if (!secret.equals(p.get("appSecret"))) {
			throw new ReaderServer.Fail("应用未授权");
		}
		String account = need(p, "account");
		if (p.containsKey("code")) {
			return codeLogin(s, account, p.get("code"));
		}
		Map<String, Object> user = userByName(s, account);
		if (user == null || !String.valueOf(user.get("passwordMd5")).equals(p.get("password"))) {
			throw new ReaderServer.Fail("用户名或密码错误");
		}
		return user;
	}

	/** A login's answer: the account with a new session token. */
	static Object answer(Map<String, Object> user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		user.put("token", token);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("userId", user.get("userId"));
		m.put("userName", user.get("userName"));
		m.put("nickName", user.get("nickName"));
		m.put("token", token);
		m.put("sessionKey", token);
		m.put("balance", String.valueOf(user.getOrDefault("balance", 0L)));
		return m;
	}

	// --- records, messages ---

	/** The user's cloud records changed after synctime (all for ""), oldest first, paged. */
	static Object records(ReaderServer s, Map<String, String> p) {
		String userName = need(p, "username");
		Map<String, Object> user = userByName(s, userName);
		if (user == null) {
			throw new ReaderServer.Fail("请先登录");
		}
		String since = p.getOrDefault("synctime", "");
		List<Map<String, Object>> mine = new ArrayList<>();
		for (Object r : s.list("cloudRecords")) {
			Map<String, Object> rec = ReaderServer.map(r);
			if (userName.equals(rec.get("userName")) && String.valueOf(rec.get("updateTime")).compareTo(since) > 0) {
				Map<String, Object> copy = new LinkedHashMap<>(rec);
				copy.put("userId", user.get("userId"));
				mine.add(copy);
			}
		}
		mine.sort((a, b) -> String.valueOf(a.get("updateTime")).compareTo(String.valueOf(b.get("updateTime"))));
		Map<String, Object> page = ReaderServer.page(mine, p, 100);
		int pageNo = ((Number) page.get("page")).intValue();
		int size = Math.max(1, ReaderServer.intParam(p, "size", 100));
		page.put("hasMore", pageNo * size < mine.size());
		page.put("syncTime", now());
		return page;
	}

	static Object messages(ReaderServer s, Map<String, String> p) {
		String userId = p.getOrDefault("userid", "");
		List<Object> mine = new ArrayList<>();
		for (Object m : s.list("messages")) {
			String to = String.valueOf(ReaderServer.map(m).get("userId"));
			if (to.isEmpty() || to.equals(userId)) {
				mine.add(0, m);
			}
		}
		return one("list", mine);
	}

	// --- recharge ---

	static Object balanceAnswer(ReaderServer s, Map<String, String> p) {
		Map<String, Object> user = user(s, p.getOrDefault("userid", ""));
		if (!String.valueOf(user.get("token")).equals(p.get("token"))) {
			throw new ReaderServer.Fail("请先登录");
		}
		return one("balance", String.valueOf(balance(s, String.valueOf(user.get("userId")))));
	}

	static Object charges(ReaderServer s, Map<String, String> p) {
		Map<String, Object> user = userByName(s, need(p, "username"));
		if (user == null) {
			throw new ReaderServer.Fail("请先登录");
		}
		List<Object> mine = new ArrayList<>();
		for (Object o : s.list("orders")) {
			if (user.get("userId").equals(ReaderServer.map(o).get("userId"))) {
				mine.add(0, o);
			}
		}
		return one("list", mine);
	}

	/** A new unpaid order; an SMS order also says which SMS pays it. */
	static Object order(ReaderServer s, Map<String, String> p) {
		Map<String, Object> user = user(s, p.getOrDefault("userid", ""));
		String payType = need(p, "paytype");
		long amount;
		try {
			amount = Long.parseLong(need(p, "amount"));
		} catch (NumberFormatException e) {
			throw new ReaderServer.Fail("金额错误");
		}
		if (amount <= 0) {
			throw new ReaderServer.Fail("金额错误");
		}
		if (payType.equals("sms") && !sessions.containsKey(p.getOrDefault("sessionid", ""))) {
			throw new ReaderServer.Fail("短信充值信息已失效");
		}
		return newOrder(s, String.valueOf(user.get("userId")), p.getOrDefault("name", "充值"), amount, payType,
				p.getOrDefault("productid", ""));
	}

	/** An order for the SMS amount at a position of the China Mobile channel's list, paid through Huafubao. */
	static Object channelOrder(ReaderServer s, Map<String, String> p) {
		Map<String, Object> user = user(s, p.getOrDefault("userid", ""));
		List<Object> prices = s.list("smsPrices");
		int pos = ReaderServer.intParam(p, "position", -1);
		if (pos < 0 || pos >= prices.size()) {
			throw new ReaderServer.Fail("没有这个金额");
		}
		Map<String, Object> price = ReaderServer.map(prices.get(pos));
		return newOrder(s, String.valueOf(user.get("userId")), String.valueOf(price.get("name")),
				Long.parseLong(String.valueOf(price.get("price"))) * 100, p.getOrDefault("paytype", "hfb"), "3246");
	}

	static synchronized Map<String, Object> newOrder(ReaderServer s, String userId, String name, long amount,
			String payType, String productId) {
		Map<String, Object> order = new LinkedHashMap<>();
		String id = "R" + nextId.incrementAndGet();
		order.put("orderId", id);
		order.put("userId", userId);
		order.put("name", name);
		order.put("amount", String.valueOf(amount));
		order.put("payType", payType);
		order.put("productId", productId);
		order.put("status", "0");
		order.put("time", now());
		s.list("orders").add(order);
		Map<String, Object> answer = new LinkedHashMap<>(order);
		answer.put("date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		if (payType.equals("sms")) {
			answer.put("smsTo", s.data.getOrDefault("smsGateway", "10658888"));
			answer.put("smsContent", "CZ" + id);
		}
		return answer;
	}

	static synchronized Map<String, Object> orderOf(ReaderServer s, String orderId) {
		for (Object o : s.list("orders")) {
			if (orderId.equals(ReaderServer.map(o).get("orderId"))) {
				return ReaderServer.map(o);
			}
		}
		throw new ReaderServer.Fail("订单不存在");
	}

	static Object operators(ReaderServer s, Map<String, String> p) {
		if (!"cmsms".equals(p.get("channel"))) {
			throw new ReaderServer.Fail("不支持的短信通道");
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("list", s.list("smsPrices"));
		m.put("sessionId", newSession("cmsms"));
		m.put("channelCode", "cmsms");
		return m;
	}

	static Object prices(ReaderServer s, Map<String, String> p) {
		Object list = ReaderServer.map(s.data.get("operatorPrices")).get(p.getOrDefault("operator", ""));
		if (list == null) {
			throw new ReaderServer.Fail("不支持的运营商");
		}
		Map<String, Object> m = ReaderServer.page((List<?>) list, p, 10);
		m.put("sessionId", newSession("op" + p.get("operator")));
		m.put("channelCode", "op" + p.get("operator"));
		return m;
	}

	static String newSession(String channel) {
		String id = UUID.randomUUID().toString();
		sessions.put(id, channel);
		return id;
	}

	static Object query(ReaderServer s, Map<String, String> p) {
		Map<String, Object> order = orderOf(s, need(p, "orderid"));
		if (!order.get("userId").equals(p.get("userid"))) {
			throw new ReaderServer.Fail("订单不存在");
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("orderId", order.get("orderId"));
		m.put("status", order.get("status"));
		m.put("balance", String.valueOf(balance(s, String.valueOf(order.get("userId")))));
		return m;
	}

	private static volatile boolean payNoticesForTest = false;

	/** Only a test turns on the pay notices; without it every notice is refused as unpaid. */
	public static void acceptPayNoticesForTest(boolean accept) {
		payNoticesForTest = accept;
	}

	/** The pay service says the order is paid: it is marked paid and its amount credited once. */
	static synchronized Object notifyPaid(ReaderServer s, Map<String, String> p) {
		if (!payNoticesForTest) {
			throw new ReaderServer.Fail("订单未支付");
		}
		Map<String, Object> order = orderOf(s, need(p, "orderid"));
		if (!"1".equals(order.get("status"))) {
			order.put("status", "1");
			addBalance(s, String.valueOf(order.get("userId")), Long.parseLong(String.valueOf(order.get("amount"))));
		}
		return one("status", "1");
	}

	// --- helpers ---

	static String need(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.trim().isEmpty()) {
			throw new ReaderServer.Fail("缺少参数 " + key);
		}
		return v.trim();
	}

	static Map<String, Object> one(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, value);
		return m;
	}

	static byte[] page(String title, String body) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
