// Stand-in for the book detail part of the app's backend server: a book's detail with the user's paid
// state, its chapter catalog, recommendations (books.json and the China Mobile books of yidong.json),
// book and chapter comments paged 20 at a time (product.json's, and the ones the readers post through
// ReaderApi), and the whole-book download: the record, the signed grant, and the book's files made from
// books.json (GBK text, chapter names one a line, chapter byte offsets joined by "/"). A book with paid
// chapters downloads only for a user who bought it (ReaderApi's purchases against AccountApi's balance).
package readerserver;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ProductApi {

	/** The salt the app signs download requests with (the placeholder its code holds). */
	static final String DOWNLOAD_SALT = "YOUR_DOWNLOAD_SALT";
	static final Charset GBK = Charset.forName("GBK");
	/** Download keys handed out by download/auth: key -> book id. */
	static final Map<String, String> grants = new ConcurrentHashMap<>();

	public static void register(ReaderServer s) {
		s.handle("book/detail", p -> detail(s, ReaderApi.need(p, "bookId"), ReaderApi.userIdOf(s, p.get("token"))));
		s.handle("book/catalog", p -> catalog(s, ReaderApi.need(p, "bookId"), ReaderApi.userIdOf(s, p.get("token"))));
		s.handle("book/recommend", p -> recommend(s, p));
		s.handle("comment/list", p -> comments(s, p));
		s.handle("download/book", p -> downloadRecord(s, ReaderApi.need(p, "bookId")));
		s.handle("download/auth", p -> grant(s, p));
		s.handle("download/file", p -> file(s, p));
	}

	static List<Object> chapters(Map<String, Object> book) {
		Object list = book.get("chapters");
		return list == null ? new ArrayList<>() : (List<Object>) list;
	}

	static long number(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : 0L;
	}

	/** Whether every chapter is open to the user: free, or bought (chapter by chapter or the whole book). */
	static boolean allOpen(ReaderServer s, String userId, Map<String, Object> book) {
		String bookId = String.valueOf(book.get("id"));
		for (Object c : chapters(book)) {
			if (!ReaderApi.open(s, userId, bookId, ReaderServer.map(c))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The detail page's and the reader's view of a book. payType: "1" a priced book, "2" paid chapters,
	 * "0" free; chapterPayFlag "1" once everything is open to the user, "0" while something is to pay.
	 */
	static Object detail(ReaderServer s, String bookId, String userId) {
		Map<String, Object> book = s.book(bookId);
		Map<String, Object> extra = ReaderServer.map(ReaderServer.map(s.data.get("bookDetails")).get(bookId));
		List<Object> chapters = chapters(book);
		long bookPrice = number(book.get("price"));
		long chapterPrice = 0;
		for (Object c : chapters) {
			chapterPrice = Math.max(chapterPrice, number(ReaderServer.map(c).get("price")));
		}
		String payType = bookPrice > 0 ? "1" : chapterPrice > 0 ? "2" : "0";
		Map<String, Object> first = chapters.isEmpty() ? new LinkedHashMap<>() : ReaderServer.map(chapters.get(0));
		Map<String, Object> last = chapters.isEmpty() ? new LinkedHashMap<>() : ReaderServer.map(chapters.get(chapters.size() - 1));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("bookId", bookId);
		m.put("bookName", book.get("title"));
		m.put("author", book.get("author"));
		m.put("description", book.get("description"));
		m.put("coverUrl", book.get("cover"));
		m.put("status", book.get("status"));
		m.put("categoryId", book.get("categoryId"));
		m.put("categoryName", book.get("category"));
		m.put("wordCount", book.get("wordCount"));
		m.put("readCount", String.valueOf(number(book.get("clicks"))));
		m.put("chapterCount", String.valueOf(chapters.size()));
		m.put("firstChapterId", first.get("id"));
		m.put("lastChapter", last.get("name"));
		m.put("lastChapterName", last.get("name"));
		m.put("lastChapterCode", last.get("id"));
		m.put("payType", payType);
		m.put("bookPrice", String.valueOf(bookPrice));
		m.put("chapterPrice", String.valueOf(chapterPrice));
		m.put("chapterPayFlag", allOpen(s, userId, book) ? "1" : "0");
		m.put("readType", "1".equals(payType) ? "1" : "2");
		m.put("sourceId", bookId);
		m.put("sourceChannel", book.get("channel"));
		m.put("shelfState", "1");
		m.put("orderNum", "0");
		m.put("tianyiFlag", 0);
		m.put("payChannel", 0);
		m.put("chargeType", 0);
		m.put("sourceName", "");
		m.put("tagType", "");
		m.put("tagText", "");
		m.put("activityId", "");
		m.put("freeFlag", "0");
		m.put("monthlyFlag", "0");
		m.putAll(extra);
		return m;
	}

	/** The book's chapters in order, with the 0-based index the reader opens them by. */
	static Object catalog(ReaderServer s, String bookId, String userId) {
		Map<String, Object> book = s.book(bookId);
		List<Object> list = new ArrayList<>();
		List<Object> chapters = chapters(book);
		for (int i = 0; i < chapters.size(); i++) {
			Map<String, Object> c = ReaderServer.map(chapters.get(i));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("bookId", bookId);
			m.put("chapterId", c.get("id"));
			m.put("sourceChapterId", c.get("id"));
			m.put("index", String.valueOf(i));
			m.put("name", c.get("name"));
			m.put("payState", ReaderApi.open(s, userId, bookId, c) ? 1 : 0);
			list.add(m);
		}
		return ReaderApi.one("list", list);
	}

	/**
	 * Recommendations for a category (0: any): the books of that category first, then the others, each
	 * part by clicks; the China Mobile books come as source "cmcc". Paged; the answer has the page count.
	 */
	static Object recommend(ReaderServer s, Map<String, String> p) {
		String categoryId = p.getOrDefault("categoryId", "0");
		List<Map<String, Object>> same = new ArrayList<>();
		List<Map<String, Object>> other = new ArrayList<>();
		for (Object o : s.list("books")) {
			Map<String, Object> b = ReaderServer.map(o);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("bookId", b.get("id"));
			m.put("bookName", b.get("title"));
			m.put("title", b.get("title"));
			m.put("author", b.get("author"));
			m.put("coverUrl", b.get("cover"));
			m.put("source", "");
			m.put("contentId", "");
			m.put("clicks", number(b.get("clicks")));
			(categoryId.equals(String.valueOf(b.get("categoryId"))) ? same : other).add(m);
		}
		for (Object o : s.list("cmccBooks")) {
			Map<String, Object> b = ReaderServer.map(o);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("bookId", b.get("id"));
			m.put("bookName", b.get("title"));
			m.put("title", b.get("title"));
			m.put("author", b.get("author"));
			m.put("coverUrl", b.get("cover"));
			m.put("source", "cmcc");
			m.put("contentId", b.get("contentId"));
			m.put("clicks", 0L);
			(categoryId.equals(String.valueOf(b.get("categoryId"))) ? same : other).add(m);
		}
		same.sort((a, b) -> Long.compare(number(b.get("clicks")), number(a.get("clicks"))));
		other.sort((a, b) -> Long.compare(number(b.get("clicks")), number(a.get("clicks"))));
		List<Map<String, Object>> all = new ArrayList<>(same);
		all.addAll(other);
		Map<String, Object> page = ReaderServer.page(all, p, 20);
		int size = Math.max(1, ReaderServer.intParam(p, "size", 20));
		page.put("pageCount", (all.size() + size - 1) / size);
		return page;
	}

	/**
	 * A page (20 by default) of a book's comments, newest first: the book's own (product.json) and the
	 * chapter comments readers posted; with a chapter id, only that chapter's.
	 */
	static Object comments(ReaderServer s, Map<String, String> p) {
		String bookId = ReaderApi.need(p, "novelid");
		String chapterId = p.getOrDefault("chapterid", "");
		List<Map<String, Object>> found = new ArrayList<>();
		List<Object> all = new ArrayList<>();
		if (chapterId.isEmpty()) {
			all.addAll(s.list("bookComments"));
		}
		List<Object> chapterComments = s.list("chapterComments");
		synchronized (chapterComments) {
			all.addAll(chapterComments);
		}
		for (Object o : all) {
			Map<String, Object> c = ReaderServer.map(o);
			if (bookId.equals(c.get("bookId")) && (chapterId.isEmpty() || chapterId.equals(c.get("chapterId")))) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("avatarUrl", c.getOrDefault("avatarUrl", ""));
				m.put("userName", c.getOrDefault("userName", ""));
				m.put("content", c.get("content"));
				m.put("detail", c.get("time"));
				found.add(m);
			}
		}
		found.sort((a, b) -> String.valueOf(b.get("detail")).compareTo(String.valueOf(a.get("detail"))));
		return ReaderServer.page(found, p, 20);
	}

	/** What the download list keeps of a book. */
	static Object downloadRecord(ReaderServer s, String bookId) {
		Map<String, Object> book = s.book(bookId);
		Map<String, Object> extra = ReaderServer.map(ReaderServer.map(s.data.get("bookDetails")).get(bookId));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("bookId", bookId);
		m.put("bookName", book.get("title"));
		m.put("author", book.get("author"));
		m.put("category", book.get("category"));
		m.put("coverUrl", book.get("cover"));
		m.put("description", book.get("description"));
		m.put("keywords", book.get("category"));
		m.put("source", extra.getOrDefault("sourceName", ""));
		m.put("updateTime", extra.getOrDefault("lastUpdate", ""));
		m.put("wordCount", book.get("wordCount"));
		return m;
	}

	/**
	 * Leave to download a whole book: the signature md5(categoryId + md5(bookId + salt)) must match, and
	 * every chapter must be open to the token's user. Answers the addresses of the three files.
	 */
	static Object grant(ReaderServer s, Map<String, String> p) {
		String bookId = ReaderApi.need(p, "bookId");
		String categoryId = p.getOrDefault("categoryId", "");
		if (!md5(categoryId + md5(bookId + DOWNLOAD_SALT)).equals(p.get("sign"))) {
			throw new ReaderServer.Fail("下载签名错误");
		}
		Map<String, Object> book = s.book(bookId);
		if (!allOpen(s, ReaderApi.userIdOf(s, p.get("token")), book)) {
			throw new ReaderServer.Fail("请先购买本书");
		}
		String key = UUID.randomUUID().toString().replace("-", "");
		grants.put(key, bookId);
		String base = "download/file?bookId=" + bookId + "&key=" + key + "&part=";
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("bookUrl", base + "book");
		m.put("namesUrl", base + "names");
		m.put("offsetsUrl", base + "offsets");
		return m;
	}

	/** One of a granted book's files, GBK: "book" the text, "names" the chapter names, "offsets" their starts. */
	static Object file(ReaderServer s, Map<String, String> p) {
		String bookId = ReaderApi.need(p, "bookId");
		if (!bookId.equals(grants.get(p.getOrDefault("key", "")))) {
			throw new ReaderServer.Fail("没有下载权限");
		}
		List<Object> chapters = chapters(s.book(bookId));
		StringBuilder text = new StringBuilder();
		StringBuilder names = new StringBuilder();
		StringBuilder offsets = new StringBuilder();
		int offset = 0;
		for (int i = 0; i < chapters.size(); i++) {
			Map<String, Object> c = ReaderServer.map(chapters.get(i));
			String chapter = c.get("name") + "\r\n" + c.get("text") + "\r\n";
			names.append(i > 0 ? "\r\n" : "").append(c.get("name"));
			offsets.append(i > 0 ? "/" : "").append(offset);
			text.append(chapter);
			offset += chapter.getBytes(GBK).length;
		}
		switch (p.getOrDefault("part", "")) {
		case "book":
			return text.toString().getBytes(GBK);
		case "names":
			return names.toString().getBytes(GBK);
		case "offsets":
			return offsets.toString().getBytes(GBK);
		default:
			throw new ReaderServer.Fail("没有这个文件");
		}
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
