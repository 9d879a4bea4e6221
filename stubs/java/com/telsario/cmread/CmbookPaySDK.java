// Stand-in for the China Mobile read SDK (com.telsario.cmread.CmbookPaySDK, "和阅读" read and pay): the
// service cannot be had here. Books, chapter lists (pages of 20, sort from 1) and chapter texts come from
// the local data file cmread_books.json beside this class. Ordering is billing and answers unpaid: the
// first "freeChapters" chapters of a book open, every other chapter stays unpaid unless a test's own call
// to payForTest marks it paid. Answers reach the listeners on the main thread, as the SDK's do.
package com.telsario.cmread;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmbookPaySDK {

	/** Why a pay step failed. */
	public enum Fail {
		/** No SIM operator could be read, so no key login is possible. */
		LOGIN_OTYPE_UNKOWN,
		/** The book or chapter is not in the catalogue. */
		CONTENT_NOT_FOUND
	}

	public interface CmbookDetailListener {
		void onSuccess(int statusCode, JSONObject json);

		void onFailure(int statusCode, JSONObject json);
	}

	public interface CmbookChapterListener {
		void onSuccess(int statusCode, JSONObject json);

		void onFailure(int statusCode, JSONObject json);
	}

	/** Exactly one of these is called for each pay step. */
	public interface CmbookListener {
		void onCharge(JSONObject json);

		void onFail(Fail fail, String msg);

		void onLogin(JSONObject json, boolean isKeyLogin);

		void onOrder(JSONObject json);

		void onPayed(JSONObject json);

		void onSent(int resultCode, JSONObject json);
	}

	public interface CmbookPayListener {
		void onPay(boolean success, JSONObject json);
	}

	static final String DATA_FILE = "cmread_books.json";
	static final String DATA_PATH = "stubs/java/com/telsario/cmread/" + DATA_FILE;

	private static CmbookPaySDK instance;
	/** Chapters paid by a test: "contentId/cid", or "contentId/" for a whole book. */
	private static final Set<String> paid = new HashSet<String>();

	private final Map<String, JSONObject> books = new LinkedHashMap<String, JSONObject>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private CmbookPaySDK() {
		try {
			JSONArray array = new JSONObject(readData()).getJSONArray("books");
			for (int i = 0; i < array.length(); i++) {
				JSONObject book = array.getJSONObject(i);
				books.put(book.getString("contentId"), book);
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + DATA_FILE + ": " + e.getMessage(), e);
		}
	}

	public static synchronized CmbookPaySDK getInstance(Context context) {
		if (instance == null) {
			instance = new CmbookPaySDK();
		}
		return instance;
	}

	/** Test hook: marks a chapter (or, with a null cid, the whole book) as paid. Only tests call it. */
	public static synchronized void payForTest(String contentId, String cid) {
		paid.add(contentId + "/" + (cid == null ? "" : cid));
	}

	/** Test hook: forgets every payment. Only tests call it. */
	public static synchronized void resetForTest() {
		paid.clear();
	}

	public void getCmbookDetail(final String contentId, final CmbookDetailListener listener) {
		final JSONObject book = books.get(contentId);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (book == null) {
					listener.onFailure(404, error("内容不存在：" + contentId));
				} else {
					listener.onSuccess(0, detail(book));
				}
			}
		});
	}

	/** Page is 1-based; each page holds 20 chapters, entry i of page p has sort (p-1)*20+i+1. */
	public void getCmBookChapter(final String contentId, final long page, final CmbookChapterListener listener) {
		final JSONObject book = books.get(contentId);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (book == null || page < 1) {
					listener.onFailure(404, error("章节不存在：" + contentId + " 第" + page + "页"));
					return;
				}
				try {
					JSONArray chapters = book.getJSONArray("chapters");
					JSONArray list = new JSONArray();
					int first = (int) ((page - 1) * 20);
					for (int i = first; i < chapters.length() && i < first + 20; i++) {
						list.put(chapterEntry(chapters.getJSONObject(i), i + 1, false));
					}
					JSONObject answer = new JSONObject();
					answer.put("contentId", contentId);
					answer.put("page", page);
					answer.put("totalSize", chapters.length());
					answer.put("chapters", list);
					listener.onSuccess(0, answer);
				} catch (JSONException e) {
					listener.onFailure(500, error(e.getMessage()));
				}
			}
		});
	}

	/** Free or paid chapters come back with their text in onPayed; unpaid ones ask for an order in onOrder. */
	public void pay(Activity activity, final String contentId, final String cid, final CmbookListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject book = books.get(contentId);
				int index = indexOf(book, cid);
				if (index < 0) {
					listener.onFail(Fail.CONTENT_NOT_FOUND, "章节不存在：" + contentId + "/" + cid);
					return;
				}
				try {
					JSONObject chapter = book.getJSONArray("chapters").getJSONObject(index);
					if (isOpen(book, index)) {
						listener.onPayed(chapterEntry(chapter, index + 1, true));
					} else {
						listener.onOrder(orderOf(book, chapter, index + 1));
					}
				} catch (JSONException e) {
					listener.onFail(Fail.CONTENT_NOT_FOUND, e.getMessage());
				}
			}
		});
	}

	/** Carries out an order made by onOrder. Billing is not to be had: unpaid unless a test paid it. */
	public void order(final JSONObject orderJson, final CmbookPayListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String contentId = orderJson.optString("contentId");
				JSONObject book = books.get(contentId);
				int index = indexOf(book, orderJson.optString("cid"));
				try {
					if (index >= 0 && isOpen(book, index)) {
						listener.onPay(true, chapterEntry(book.getJSONArray("chapters").getJSONObject(index), index + 1, true));
					} else {
						JSONObject answer = new JSONObject(orderJson.toString());
						answer.put("msg", "订购失败：未付费");
						listener.onPay(false, answer);
					}
				} catch (JSONException e) {
					listener.onPay(false, error(e.getMessage()));
				}
			}
		});
	}

	/** Key login through the SIM: without an operator it fails, otherwise the login SMS counts as sent. */
	public void onKeyLogin(Activity activity, final CmbookListener listener, final String operator) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (operator == null || operator.length() == 0) {
					listener.onFail(Fail.LOGIN_OTYPE_UNKOWN, "无法获取sim卡信息");
				} else {
					JSONObject json = new JSONObject();
					try {
						json.put("operator", operator);
					} catch (JSONException e) {
						// cannot happen for a String value
					}
					listener.onSent(-1, json);
				}
			}
		});
	}

	/** The SIM operator code, or null without a SIM. */
	public String getOperator(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager == null ? null : manager.getSimOperator();
		return operator == null || operator.length() == 0 ? null : operator;
	}

	private static synchronized boolean isPaid(String contentId, String cid) {
		return paid.contains(contentId + "/") || paid.contains(contentId + "/" + cid);
	}

	private boolean isOpen(JSONObject book, int index) throws JSONException {
		String cid = book.getJSONArray("chapters").getJSONObject(index).getString("cid");
		return index < book.optInt("freeChapters") || isPaid(book.getString("contentId"), cid);
	}

	private static int indexOf(JSONObject book, String cid) {
		if (book == null || cid == null) {
			return -1;
		}
		JSONArray chapters = book.optJSONArray("chapters");
		for (int i = 0; chapters != null && i < chapters.length(); i++) {
			if (cid.equals(chapters.optJSONObject(i).optString("cid"))) {
				return i;
			}
		}
		return -1;
	}

	private static JSONObject detail(JSONObject book) {
		JSONObject info = new JSONObject();
		try {
			JSONArray chapters = book.getJSONArray("chapters");
			for (String key : new String[] { "contentId", "showName", "author", "desc", "longDesc", "brief",
					"bigCoverLogo", "status", "chargeDesc", "chargeMode", "clickValue" }) {
				info.put(key, book.optString(key));
			}
			info.put("chapterSize", chapters.length());
			info.put("lastChapterName", chapters.length() == 0 ? ""
					: chapters.getJSONObject(chapters.length() - 1).optString("name"));
		} catch (JSONException e) {
			return error(e.getMessage());
		}
		return info;
	}

	private static JSONObject chapterEntry(JSONObject chapter, int sort, boolean withText) throws JSONException {
		JSONObject entry = new JSONObject();
		entry.put("cid", chapter.getString("cid"));
		entry.put("chapterName", chapter.optString("name"));
		entry.put("chapterSort", sort);
		if (withText) {
			entry.put("content", chapter.optString("text"));
		}
		return entry;
	}

	private static JSONObject orderOf(JSONObject book, JSONObject chapter, int sort) throws JSONException {
		JSONObject order = new JSONObject();
		order.put("contentId", book.getString("contentId"));
		order.put("showName", book.optString("showName"));
		order.put("cid", chapter.getString("cid"));
		order.put("chapterName", chapter.optString("name"));
		order.put("chapterSort", sort);
		order.put("chargeMode", book.optString("chargeMode"));
		order.put("chargeDesc", book.optString("chargeDesc"));
		order.put("price", book.optInt("price"));
		return order;
	}

	private static JSONObject error(String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("msg", msg);
		} catch (JSONException e) {
			// cannot happen for a String value
		}
		return json;
	}

	/** The data file from the class path, or from the stubs folder when run from the project root. */
	private static String readData() throws IOException {
		InputStream in = CmbookPaySDK.class.getResourceAsStream(DATA_FILE);
		if (in == null) {
			in = new FileInputStream(new File(DATA_PATH));
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
