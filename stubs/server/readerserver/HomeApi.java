// Stand-in server part for the home area: init data (guide and loading images), hot news, the book
// city's banners and lists, the ranking, category, topic and monthly package book lists, and the
// small images and pages those name. Data: stubs/server/data/home.json, books.json and the monthly
// packages of store.json.
package readerserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {

	public static void register(ReaderServer s) {
		s.handle("init", p -> ReaderServer.map(s.data.get("init")));
		s.handle("hotnews", p -> ReaderServer.map(s.data.get("hotNews")));
		s.handle("home/banners", p -> {
			List<Object> list = new ArrayList<>();
			for (Object b : s.list("banners")) {
				if (String.valueOf(ReaderServer.map(b).get("channel")).equals(p.getOrDefault("channel", ""))) {
					list.add(b);
				}
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("list", list);
			return m;
		});
		s.handle("home/bookcity", p -> {
			Map<String, Object> m = new LinkedHashMap<>();
			List<Object> top = byClicks(s);
			m.put("recommend", rows(s, top.subList(0, Math.min(3, top.size()))));
			for (String channel : new String[] { "boy", "girl", "publish" }) {
				List<Object> list = new ArrayList<>();
				for (Object b : s.list("books")) {
					if (channel.equals(ReaderServer.map(b).get("channel"))) {
						list.add(b);
					}
				}
				m.put(channel, rows(s, list));
			}
			return m;
		});
		s.handle("home/rank", p -> ReaderServer.page(rows(s, byClicks(s)), p, 20));
		s.handle("home/category", p -> ReaderServer.page(rows(s, books(s, entry(s, "categories", p.get("id"), "没有这个分类").get("books"))), p, 20));
		s.handle("home/topics", p -> {
			List<Object> topics = new ArrayList<>();
			for (Object t : s.list("topics")) {
				Map<String, Object> topic = new LinkedHashMap<>(ReaderServer.map(t));
				topic.remove("books");
				topics.add(topic);
			}
			return ReaderServer.page(topics, p, 20);
		});
		s.handle("home/topic", p -> ReaderServer.page(rows(s, books(s, entry(s, "topics", p.get("id"), "没有这个专题").get("books"))), p, 20));
		s.handle("home/monthly", p -> ReaderServer.page(rows(s, books(s, entry(s, "monthlyPackages", p.get("id"), "没有这个包月包").get("books"))), p, 20));
		s.handle("home/image", p -> image(p.getOrDefault("name", "")));
		s.handle("home/page", p -> ("<html><body><h1>" + p.getOrDefault("name", "") + "</h1></body></html>")
				.getBytes(StandardCharsets.UTF_8));
	}

	/** The entry of the list under key whose id is id, or a Fail with the message. */
	static Map<String, Object> entry(ReaderServer s, String key, String id, String message) {
		for (Object e : s.list(key)) {
			if (String.valueOf(ReaderServer.map(e).get("id")).equals(id)) {
				return ReaderServer.map(e);
			}
		}
		throw new ReaderServer.Fail(message);
	}

	/** The books of books.json named by a list of ids, in its order; unknown ids are skipped. */
	static List<Object> books(ReaderServer s, Object ids) {
		List<Object> list = new ArrayList<>();
		for (Object id : (List<?>) ids) {
			try {
				list.add(s.book(String.valueOf(id)));
			} catch (ReaderServer.Fail e) {
				// the list names a book the shop no longer has
			}
		}
		return list;
	}

	static List<Object> byClicks(ReaderServer s) {
		List<Object> list = new ArrayList<>(s.list("books"));
		list.sort(Comparator.comparingLong((Object b) -> ((Number) ReaderServer.map(b).get("clicks")).longValue()).reversed());
		return list;
	}

	/** Books as the app's list rows (BookInfo's fields). */
	static List<Object> rows(ReaderServer s, List<Object> books) {
		List<Object> rows = new ArrayList<>();
		for (Object o : books) {
			Map<String, Object> b = ReaderServer.map(o);
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("bookId", b.get("id"));
			row.put("title", b.get("title"));
			row.put("author", b.get("author"));
			row.put("status", b.get("status"));
			row.put("wordCount", String.valueOf(b.get("wordCount")));
			row.put("category", b.get("category"));
			row.put("typeName", b.get("category"));
			row.put("coverUrl", b.get("cover"));
			row.put("info", b.get("description"));
			List<?> chapters = (List<?>) b.get("chapters");
			row.put("lastChapter", chapters == null || chapters.isEmpty() ? ""
					: ReaderServer.map(chapters.get(chapters.size() - 1)).get("name"));
			row.put("source", "");
			rows.add(row);
		}
		return rows;
	}

	/** A small PNG whose colour follows the name, standing in for an ad or guide picture. */
	static byte[] image(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
		g.fillRect(0, 0, 64, 32);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
