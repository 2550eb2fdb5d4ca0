/*
 * Stand-in for the app's remote web server (www.appserver.example, www.app-host.example and
 * www.update.example), which can't be had here. It answers the requests the app makes, on the
 * data in stubs/server-data.json, and also stands in for the SMS gateway: a code it sends is
 * printed and kept for lastCode. The app reaches it through the JVM's http.proxyHost and
 * http.proxyPort (useAsProxy), so no URL in the app changes.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers each request by the last segment of its lowercased path, from maps held only in memory
 * and seeded from server-data.json, so new users, changed passwords and SMS codes are lost when
 * the JVM ends. Any path under /uploads/ gets the same thumb.png and any path ending in .apk gets
 * the same Ry_heart.apk, whatever file was asked for. A request must carry an MD5 sign of its
 * listed fields, and an SMS code works once, as a match removes it. A wrong sign, an unknown user
 * or a wrong code gives a 400 result, an unknown page a 404, and a JSON error a 500 with the
 * exception text.
 */
public class AppServer {
	private static final Path DIR = Paths.get("stubs");

	private final HttpServer server;
	private final JSONObject data;
	private final Map<String, JSONObject> users = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int nextUid;

	public AppServer() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("server-data.json")),
				StandardCharsets.UTF_8));
		JSONArray list = data.getJSONArray("users");
		for (int i = 0; i < list.length(); i++) {
			JSONObject user = list.getJSONObject(i);
			users.put(user.getString("phone"), user);
			nextUid = Math.max(nextUid, user.getInt("uid"));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Routes every plain http request of this JVM to this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** The last SMS code sent to this phone, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().toLowerCase();
		try {
			if (path.startsWith("/uploads/")) {
				send(exchange, "image/png", Files.readAllBytes(DIR.resolve("thumb.png")));
			} else if (path.endsWith(".apk")) {
				send(exchange, "application/vnd.android.package-archive",
						Files.readAllBytes(DIR.resolve("Ry_heart.apk")));
			} else {
				Map<String, String> params = params(exchange);
				JSONObject answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
				if (answer == null) {
					send(exchange, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, "application/json; charset=utf-8",
							answer.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized JSONObject answer(String call, Map<String, String> p) throws JSONException {
		switch (call) {
		case "login": {
			JSONObject user = users.get(p.get("username"));
			if (!signed(p, p.get("username") + p.get("datetime") + p.get("password"))
					|| user == null || !user.getString("password").equals(p.get("password"))) {
				return new JSONObject().put("recode", "400").put("retdesc", "用户名或密码错误");
			}
			return new JSONObject().put("recode", "200").put("uid", user.getString("uid"))
					.put("mstatus", user.getString("mstatus")).put("realname", user.getString("realname"));
		}
		case "pcode": {
			if (!signed(p, p.get("datetime") + p.get("mobile") + "tx")) {
				return result("400", "签名错误");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(p.get("mobile"), code);
			System.out.println("SMS to " + p.get("mobile") + ": 您的验证码是" + code);
			return result("200", "发送成功");
		}
		case "reg": {
			String mobile = p.get("mobile");
			if (!signed(p, p.get("username") + p.get("datetime") + p.get("password"))) {
				return result("400", "签名错误");
			}
			if (users.containsKey(mobile)) {
				return result("400", "该手机号已注册");
			}
			if (!codeMatches(p)) {
				return result("400", "验证码错误");
			}
			users.put(mobile, new JSONObject().put("uid", String.valueOf(++nextUid)).put("phone", mobile)
					.put("password", p.get("password")).put("realname", "").put("mstatus", "0")
					.put("orgname", ""));
			return result("200", "注册成功");
		}
		case "repass": {
			JSONObject user = users.get(p.get("mobile"));
			if (!signed(p, p.get("mobile") + p.get("datetime") + p.get("password") + "tx")) {
				return result("400", "签名错误");
			}
			if (user == null || !codeMatches(p)) {
				return result("400", "验证码错误");
			}
			user.put("password", p.get("password"));
			return result("200", "修改成功");
		}
		case "newslist":
			return result("200", "").put("data", data.getJSONObject("news").optJSONArray(p.get("mid")));
		case "company": {
			JSONArray list = new JSONArray();
			for (JSONObject user : users.values()) {
				if (user.getString("uid").equals(p.get("uid"))) {
					list.put(new JSONObject().put("orgname", user.getString("orgname")));
				}
			}
			return result("200", "").put("data", list);
		}
		case "version":
			return result("200", "").put("data", data.getJSONObject("version").toString());
		default:
			return null;
		}
	}

	private boolean codeMatches(Map<String, String> p) {
		String code = codes.get(p.get("mobile"));
		if (code == null || !code.equals(p.get("code"))) {
			return false;
		}
		codes.remove(p.get("mobile"));
		return true;
	}

	private static JSONObject result(String retcode, String retdesc) throws JSONException {
		return new JSONObject().put("retcode", retcode).put("retdesc", retdesc);
	}

	private static boolean signed(Map<String, String> p, String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest)).equals(p.get("sign"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"),
						URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		send(exchange, 200, type, body);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
