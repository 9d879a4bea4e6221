/*
 * post starts a background thread for each call. That thread runs postSync and sends the outcome
 * back through a main-looper handler, so listeners always run on the UI thread. postSync writes
 * the form body built by encode, then checks the HTTP status and then the answer's code field. It
 * turns every failure into an IOException, whose message becomes the listener's error.
 */
package com.telsario.reader.android.net;

import android.os.Handler;
import android.os.Looper;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The transport every request of the app goes through: a form POST to the app's server, whose base
 * URL is the string resource server_url, answered with {"code":0,"msg":"","data":...}.
 */
public class ServerApi {

	/** Called on the main thread: data is the answer's "data" object, or null with an error message. */
	public interface Listener {
		void onResult(JSONObject data, String error);
	}

	/**
	 * Bound to the main looper when the class loads, so posting to it works from any thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The base URL is the string resource server_url, unless the system property reader.server.url names another. */
	public static String url(String path) {
		// The property is read on every call, so setting it redirects later requests without a
		// restart.
		String base = System.getProperty("reader.server.url");
		return (base != null ? base : ReaderApplication.getInstance().getString(R.string.server_url)) + path;
	}

	public static void post(final String path, final Map<String, String> params, final Listener listener) {
		// A new thread is started for every request, with no pool and no way to cancel it.
		new Thread() {
			@Override
			public void run() {
				JSONObject data = null;
				String error = null;
				try {
					data = postSync(path, params);
				} catch (IOException e) {
					error = e.getMessage() != null ? e.getMessage() : "网络错误";
				}
				final JSONObject result = data;
				final String message = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A null listener makes the request fire-and-forget.
						if (listener != null) {
							listener.onResult(result, message);
						}
					}
				});
			}
		}.start();
	}

	/** Posts on the calling thread; returns the answer's data (null when it has none). */
	public static JSONObject postSync(String path, Map<String, String> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url(path)).openConnection();
		// Connecting waits up to 10 s and each read up to 20 s; a timeout surfaces as an
		// IOException message.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(encode(params).getBytes("UTF-8"));
		out.close();
		// Any status other than 200 fails, with the status number in the message.
		if (conn.getResponseCode() != 200) {
			throw new IOException("服务器错误 " + conn.getResponseCode());
		}
		String body = read(conn.getInputStream());
		try {
			JSONObject answer = new JSONObject(body);
			// A missing code counts as -1, so only an explicit 0 succeeds; the server's msg
			// becomes the error text.
			if (answer.optInt("code", -1) != 0) {
				throw new IOException(answer.optString("msg", "服务器错误"));
			}
			// Returns null when data is absent or is not an object; post then gives the listener
			// null data with a null error.
			return answer.optJSONObject("data");
		} catch (JSONException e) {
			throw new IOException("数据错误");
		}
	}

	static String encode(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Pairs are joined with & and each key and value is URL-encoded as UTF-8, so {id:
				// "a b"} gives id=a+b; the order follows the map's iteration order.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		// Reads to end of stream in 4 KB chunks and decodes the whole body as UTF-8 only at the
		// end, so multibyte characters split across chunks stay intact.
		while ((len = in.read(buf)) != -1) {
			bytes.write(buf, 0, len);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
