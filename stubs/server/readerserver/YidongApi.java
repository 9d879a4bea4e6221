// Stand-in for the China Mobile part of the app's backend server: its record of the China Mobile books
// (app book id, category, cover for a China Mobile content id), and the reading and charge reports the
// China Mobile reader sends, kept in memory. Data: stubs/server/data/yidong.json.
package readerserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class YidongApi {

	public static void register(ReaderServer s) {
		s.handle("cmcc/book", p -> book(s, p));
		s.handle("cmcc/readrecord", p -> report(s, "cmccReadRecords", p, "read"));
		s.handle("cmcc/chargereport", p -> report(s, "cmccChargeReports", p, "book"));
		s.handle("cmcc/chaptercharge", p -> report(s, "cmccChargeReports", p, "chapter"));
	}

	/** The app's record of the book with this app novel id or China Mobile content id. */
	static Object book(ReaderServer s, Map<String, String> p) {
		String novelId = p.getOrDefault("novelId", "");
		String contentId = p.getOrDefault("contentId", "");
		for (Object o : s.list("cmccBooks")) {
			Map<String, Object> b = ReaderServer.map(o);
			if ((!novelId.isEmpty() && novelId.equals(b.get("id")))
					|| (!contentId.isEmpty() && contentId.equals(b.get("contentId")))) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("bookId", b.get("id"));
				m.put("contentId", b.get("contentId"));
				m.put("classId", b.get("categoryId"));
				m.put("cover", b.get("cover"));
				m.put("bookName", b.get("title"));
				return m;
			}
		}
		throw new ReaderServer.Fail("没有这本书");
	}

	/** Keeps a report of a China Mobile book; one without a content id is refused. */
	static Object report(ReaderServer s, String key, Map<String, String> p, String type) {
		if (p.getOrDefault("contentId", "").isEmpty()) {
			throw new ReaderServer.Fail("缺少书籍");
		}
		Map<String, Object> r = new LinkedHashMap<>(p);
		r.put("type", type);
		r.put("time", System.currentTimeMillis());
		synchronized (s) {
			s.list(key).add(r);
		}
		return null;
	}
}
