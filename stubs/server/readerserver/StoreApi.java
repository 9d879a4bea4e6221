// Stand-in for the store part of the app's backend server (hot words, search, keyword tips, free offers,
// guess-you-like lists, monthly packages), answering from stubs/server/data/store.json and books.json.
package readerserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StoreApi {

	public static void register(ReaderServer s) {
		addMoreBooks(s);
		addMonthlyBooks(s);
		s.handle("store/hotwords", p -> hotWords(s, p));
		s.handle("store/search", p -> search(s, p));
		s.handle("store/keywords", p -> keywordTips(s, p));
		s.handle("free/list", p -> freeOffer(s, ReaderServer.map(s.list("freeOffers").get(0))));
		s.handle("free/detail", p -> freeOffer(s, offer(s, p.getOrDefault("id", ""))));
		s.handle("store/guess", p -> guess(s, p));
		s.handle("store/monthly", p -> monthly(s, p));
	}

	/** store.json's moreBooks join the catalogue (enough books of one word to page a search). */
	static void addMoreBooks(ReaderServer s) {
		List<Object> books = s.list("books");
		for (Object more : s.list("moreBooks")) {
			String id = String.valueOf(ReaderServer.map(more).get("id"));
			boolean present = false;
			for (Object b : books) {
				present |= id.equals(String.valueOf(ReaderServer.map(b).get("id")));
			}
			if (!present) {
				books.add(more);
			}
		}
	}

	/** Each package's books join home.json's monthlyBooks (the package detail lists them), unless there already. */
	static void addMonthlyBooks(ReaderServer s) {
		Map<String, Object> monthlyBooks = ReaderServer.map(s.data.get("monthlyBooks"));
		for (Object o : s.list("monthlyPackages")) {
			Map<String, Object> pack = ReaderServer.map(o);
			monthlyBooks.putIfAbsent(String.valueOf(pack.get("id")), pack.get("books"));
		}
		s.data.put("monthlyBooks", monthlyBooks);
	}

	/** The batch-th group of size words; the batches go round. */
	static Object hotWords(ReaderServer s, Map<String, String> p) {
		List<Object> words = s.list("hotWords");
		int size = Math.max(1, ReaderServer.intParam(p, "size", 20));
		int batches = Math.max(1, (words.size() + size - 1) / size);
		int batch = (Math.max(1, ReaderServer.intParam(p, "batch", 1)) - 1) % batches + 1;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("batch", batch);
		m.put("list", new ArrayList<>(words.subList(Math.min(words.size(), (batch - 1) * size),
				Math.min(words.size(), batch * size))));
		return m;
	}

	/** The books whose title or author holds the keyword (every book for an empty keyword). */
	static List<Object> matching(ReaderServer s, String keyword) {
		String kw = keyword.trim().toLowerCase();
		List<Object> rows = new ArrayList<>();
		for (Object b : s.list("books")) {
			Map<String, Object> book = ReaderServer.map(b);
			if (String.valueOf(book.get("title")).toLowerCase().contains(kw)
					|| String.valueOf(book.get("author")).toLowerCase().contains(kw)) {
				rows.add(row(book));
			}
		}
		return rows;
	}

	static Object search(ReaderServer s, Map<String, String> p) {
		return pageOf(matching(s, p.getOrDefault("keyword", "")), p, 20);
	}

	/** The first five matches of the word typed so far. */
	static Object keywordTips(ReaderServer s, Map<String, String> p) {
		String kw = p.getOrDefault("keyword", "");
		if (kw.trim().isEmpty()) {
			throw new ReaderServer.Fail("请输入关键字");
		}
		List<Object> rows = matching(s, kw);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("list", new ArrayList<>(rows.subList(0, Math.min(5, rows.size()))));
		m.put("page", 1);
		m.put("pageCount", 1);
		return m;
	}

	static Map<String, Object> offer(ReaderServer s, String id) {
		for (Object o : s.list("freeOffers")) {
			if (id.equals(String.valueOf(ReaderServer.map(o).get("id")))) {
				return ReaderServer.map(o);
			}
		}
		throw new ReaderServer.Fail("没有这个活动");
	}

	static Object freeOffer(ReaderServer s, Map<String, Object> offer) {
		List<Object> rows = new ArrayList<>();
		for (Object id : (List<?>) offer.get("books")) {
			rows.add(row(s.book(String.valueOf(id))));
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", offer.get("id"));
		m.put("title", offer.get("title"));
		m.put("time", offer.get("time"));
		m.put("list", rows);
		return m;
	}

	/**
	 * Guess-you-like: the books of the categories of the guess code (store.json guessCategories); the
	 * default code (and any code without categories) gives every book, the most read first.
	 */
	static Object guess(ReaderServer s, Map<String, String> p) {
		Object cats = ReaderServer.map(s.data.get("guessCategories")).get(p.getOrDefault("code", ""));
		List<Map<String, Object>> books = new ArrayList<>();
		for (Object b : s.list("books")) {
			Map<String, Object> book = ReaderServer.map(b);
			if (cats == null || ((List<?>) cats).contains(String.valueOf(book.get("categoryId")))) {
				books.add(book);
			}
		}
		if (cats == null) {
			books.sort((a, b) -> Long.compare(clicks(b), clicks(a)));
		}
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> book : books) {
			rows.add(row(book));
		}
		return pageOf(rows, p, 10);
	}

	static Object monthly(ReaderServer s, Map<String, String> p) {
		List<Object> rows = new ArrayList<>();
		for (Object o : s.list("monthlyPackages")) {
			Map<String, Object> pack = ReaderServer.map(o);
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("id", pack.get("id"));
			r.put("name", pack.get("name"));
			r.put("description", pack.get("description"));
			r.put("price", pack.get("price"));
			r.put("coverUrl", pack.get("cover"));
			rows.add(r);
		}
		return ReaderServer.page(rows, p, 10);
	}

	/** A page with its page count: {"list","total","page","pageCount"}. */
	static Map<String, Object> pageOf(List<Object> rows, Map<String, String> p, int defaultSize) {
		Map<String, Object> m = ReaderServer.page(rows, p, defaultSize);
		int size = Math.max(1, ReaderServer.intParam(p, "size", defaultSize));
		m.put("pageCount", (rows.size() + size - 1) / size);
		return m;
	}

	static long clicks(Map<String, Object> book) {
		Object c = book.get("clicks");
		return c instanceof Number ? ((Number) c).longValue() : 0;
	}

	/** A book as a list row (the fields of the app's BookInfo). */
	static Map<String, Object> row(Map<String, Object> book) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("bookId", book.get("id"));
		r.put("title", book.get("title"));
		r.put("bookName", book.get("title"));
		r.put("author", book.get("author"));
		r.put("status", book.get("status"));
		r.put("wordCount", book.get("wordCount"));
		r.put("updateTime", book.getOrDefault("updateTime", ""));
		List<?> chapters = (List<?>) book.get("chapters");
		r.put("lastChapter", chapters == null || chapters.isEmpty() ? ""
				: ReaderServer.map(chapters.get(chapters.size() - 1)).get("name"));
		r.put("category", book.get("category"));
		r.put("typeName", book.get("category"));
		r.put("coverUrl", book.get("cover"));
		r.put("info", book.get("description"));
		r.put("source", "");
		r.put("contentId", "");
		return r;
	}
}
