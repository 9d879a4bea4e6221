// Stand-in for the online-reading part of the app's backend server: a book's chapters one at a time
// (info, text, count) from books.json, the readers' comments on a chapter (from reader.json, and the
// ones posted, kept in memory), the chapter buying options, and buying chapters or a whole book
// against the balance AccountApi keeps. A free chapter is open to everyone; a paid one only to a
// logged-in user who bought it (or the book); a user's balance starts at nothing.
package readerserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReaderApi {

	public static void register(ReaderServer s) {
		s.handle("chapter/info", p -> info(s, p));
		s.handle("chapter/text", p -> text(s, p));
		s.handle("chapter/count", p -> one("count", chapters(s, need(p, "bookId")).size()));
		s.handle("chapter/comments", p -> comments(s, p));
		s.handle("chapter/comment/send", p -> sendComment(s, p));
		s.handle("chapter/buyoptions", p -> one("list", s.list("buyOptions")));
		s.handle("chapter/buy", p -> buy(s, p));
	}

	// --- chapters ---

	static List<Object> chapters(ReaderServer s, String bookId) {
		Object list = s.book(bookId).get("chapters");
		return list == null ? new ArrayList<>() : (List<Object>) list;
	}

	/** The chapter at the 0-based index of the "index" parameter. */
	static Map<String, Object> chapter(ReaderServer s, String bookId, Map<String, String> p) {
		List<Object> all = chapters(s, bookId);
		int index = ReaderServer.intParam(p, "index", -1);
		if (index < 0 || index >= all.size()) {
			throw new ReaderServer.Fail("没有这一章");
		}
		return ReaderServer.map(all.get(index));
	}

	static long price(Map<String, Object> chapter) {
		Object price = chapter.get("price");
		return price instanceof Number ? ((Number) price).longValue() : 0L;
	}

	static Object info(ReaderServer s, Map<String, String> p) {
		String bookId = need(p, "bookId");
		Map<String, Object> chapter = chapter(s, bookId, p);
		int index = ReaderServer.intParam(p, "index", 0);
		String userId = userIdOf(s, p.get("token"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("bookId", bookId);
		m.put("chapterId", chapter.get("id"));
		m.put("sourceChapterId", chapter.get("id"));
		m.put("index", String.valueOf(index));
		m.put("name", chapter.get("name"));
		m.put("price", price(chapter));
		m.put("payState", open(s, userId, bookId, chapter) ? 1 : 0);
		m.put("chapterCount", chapters(s, bookId).size());
		String token = p.getOrDefault("token", "");
		m.put("contentUrl", "chapter/text?bookId=" + bookId + "&index=" + index
				+ (token.isEmpty() ? "" : "&token=" + token));
		return m;
	}

	/** The chapter's text (title line first); a chapter the user may not read yet gives only a notice. */
	static Object text(ReaderServer s, Map<String, String> p) {
		String bookId = need(p, "bookId");
		Map<String, Object> chapter = chapter(s, bookId, p);
		String body = open(s, userIdOf(s, p.get("token")), bookId, chapter)
				? String.valueOf(chapter.get("text"))
				: "本章为收费章节，购买后即可阅读。";
		return (chapter.get("name") + "\n" + body).getBytes(StandardCharsets.UTF_8);
	}

	static boolean open(ReaderServer s, String userId, String bookId, Map<String, Object> chapter) {
		if (price(chapter) <= 0) {
			return true;
		}
		if (userId == null) {
			return false;
		}
		for (Object o : s.list("chapterPurchases")) {
			Map<String, Object> bought = ReaderServer.map(o);
			if (userId.equals(bought.get("userId")) && bookId.equals(bought.get("bookId"))
					&& (bought.get("chapterId") == null || bought.get("chapterId").equals(chapter.get("id")))) {
				return true;
			}
		}
		return false;
	}

	/** The id of the logged-in user the token belongs to, null for none. */
	static synchronized String userIdOf(ReaderServer s, String token) {
		if (token == null || token.isEmpty()) {
			return null;
		}
		for (Object u : s.list("users")) {
			Map<String, Object> user = ReaderServer.map(u);
			if (token.equals(user.get("token"))) {
				return String.valueOf(user.get("userId"));
			}
		}
		return null;
	}

	// --- comments ---

	static Object comments(ReaderServer s, Map<String, String> p) {
		String bookId = need(p, "bookId");
		String chapterId = p.getOrDefault("chapterId", "");
		List<Object> found = new ArrayList<>();
		List<Object> all = s.list("chapterComments");
		synchronized (all) {
			for (int i = all.size() - 1; i >= 0; i--) {
				Map<String, Object> c = ReaderServer.map(all.get(i));
				if (bookId.equals(c.get("bookId")) && chapterId.equals(c.get("chapterId"))) {
					found.add(c);
				}
			}
		}
		return ReaderServer.page(found, p, 20);
	}

	static Object sendComment(ReaderServer s, Map<String, String> p) {
		String content = p.getOrDefault("content", "").trim();
		if (content.isEmpty()) {
			throw new ReaderServer.Fail("内容不能为空");
		}
		String bookId = need(p, "bookId");
		String chapterId = need(p, "chapterId");
		s.book(bookId);
		String userId = p.getOrDefault("userId", "");
		String userName = "游客";
		if (!userId.isEmpty()) {
			Object nick = AccountApi.user(s, userId).get("nickName");
			userName = nick != null ? String.valueOf(nick) : userId;
		}
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("bookId", bookId);
		c.put("chapterId", chapterId);
		c.put("pos", p.getOrDefault("pos", ""));
		c.put("replyTo", p.getOrDefault("replyTo", ""));
		c.put("userId", userId);
		c.put("userName", userName);
		c.put("content", content);
		c.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		List<Object> all = s.list("chapterComments");
		synchronized (all) {
			all.add(c);
		}
		return one("msg", "发送成功");
	}

	// --- buying ---

	/**
	 * Buys, for the token's user, the whole book (scope "book", at the book's price) or count chapters
	 * from the index on (the ones not open yet, their prices summed, with the buying option's discount
	 * for a run of chapters, cut to whole coins). A short balance answers ok false; nothing is charged.
	 */
	static synchronized Object buy(ReaderServer s, Map<String, String> p) {
		String userId = userIdOf(s, p.get("token"));
		if (userId == null) {
			throw new ReaderServer.Fail("请先登录");
		}
		String bookId = need(p, "bookId");
		Map<String, Object> book = s.book(bookId);
		List<Object> all = chapters(s, bookId);
		List<Map<String, Object>> buying = new ArrayList<>();
		long cost;
		if ("book".equals(p.get("scope"))) {
			Object price = book.get("price");
			cost = price instanceof Number ? ((Number) price).longValue() : 0L;
		} else {
			int from = ReaderServer.intParam(p, "index", -1);
			int count = Math.max(1, ReaderServer.intParam(p, "count", 1));
			if (from < 0 || from >= all.size()) {
				throw new ReaderServer.Fail("没有这一章");
			}
			long sum = 0;
			for (int i = from; i < Math.min(all.size(), from + count); i++) {
				Map<String, Object> chapter = ReaderServer.map(all.get(i));
				if (!open(s, userId, bookId, chapter)) {
					buying.add(chapter);
					sum += price(chapter);
				}
			}
			cost = count > 1 ? (long) Math.floor(sum * discount(s, count)) : sum;
		}
		Map<String, Object> m = new LinkedHashMap<>();
		long balance = AccountApi.balance(s, userId);
		if (balance < cost) {
			m.put("ok", false);
			m.put("balance", String.valueOf(balance));
			m.put("msg", "余额不足，请充值");
			return m;
		}
		balance = AccountApi.addBalance(s, userId, -cost);
		if ("book".equals(p.get("scope"))) {
			record(s, userId, bookId, null);
		} else {
			for (Map<String, Object> chapter : buying) {
				record(s, userId, bookId, String.valueOf(chapter.get("id")));
			}
		}
		m.put("ok", true);
		m.put("cost", cost);
		m.put("balance", String.valueOf(balance));
		return m;
	}

	static double discount(ReaderServer s, int count) {
		for (Object o : s.list("buyOptions")) {
			Map<String, Object> option = ReaderServer.map(o);
			int start = ((Number) option.get("startChapter")).intValue();
			int end = ((Number) option.get("endChapter")).intValue();
			if (count >= start && count <= end) {
				return ((Number) option.get("discount")).doubleValue();
			}
		}
		return 1.0;
	}

	static void record(ReaderServer s, String userId, String bookId, String chapterId) {
		Map<String, Object> bought = new LinkedHashMap<>();
		bought.put("userId", userId);
		bought.put("bookId", bookId);
		bought.put("chapterId", chapterId);
		s.list("chapterPurchases").add(bought);
	}

	// --- small helpers ---

	static String need(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.isEmpty()) {
			throw new ReaderServer.Fail("缺少参数 " + key);
		}
		return v;
	}

	static Map<String, Object> one(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, value);
		return m;
	}
}
