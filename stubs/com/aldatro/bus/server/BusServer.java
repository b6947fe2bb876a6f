package com.aldatro.bus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: a small HTTP server on this machine whose users, albums and
 * dynamics come from a JSON data file. It answers a tag's dynamics newest or most liked first, a
 * user's albums and profile, and stores an uploaded avatar, serving it back at the URL it answers.
 * Every answer is {"code": "200" or "404", "data": ...}.
 */
public class BusServer implements HttpHandler {

	private final JsonObject data;
	private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	private final HttpServer server;

	/** Starts serving the data file on the port, or on a free one when the port is 0. */
	public BusServer(File dataFile, int port) throws IOException {
		data = JsonParser.parseReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8")).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public String address() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
		}
		byte[] answer = avatars.get(path);
		if (answer == null) {
			JsonElement result = null;
			if ("/dynamics".equals(path)) {
				result = dynamics(query.get("tag"), "hot".equals(query.get("order")) ? "likes" : "time");
			} else if ("/albums".equals(path)) {
				result = select("albums", "user_id", query.get("user_id"));
			} else if ("/user".equals(path)) {
				result = user(query.get("user_id"));
			} else if ("/avatar".equals(path)) {
				result = storeAvatar(query.get("user_id"), exchange.getRequestBody());
			}
			JsonObject json = new JsonObject();
			json.addProperty("code", result == null ? "404" : "200");
			json.add("data", result);
			answer = json.toString().getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private JsonArray select(String kind, String field, String value) {
		JsonArray found = new JsonArray();
		for (JsonElement item : data.getAsJsonArray(kind)) {
			if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
				found.add(item);
			}
		}
		return found;
	}

	private JsonObject user(String userId) {
		JsonArray found = select("users", "user_id", userId);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	/** The tag's dynamics, the greatest value of the key ("time" or "likes") first. */
	private JsonArray dynamics(String tag, final String key) {
		List<JsonElement> list = new ArrayList<JsonElement>();
		for (JsonElement item : select("dynamics", "tag", tag)) {
			list.add(item);
		}
		Collections.sort(list, new Comparator<JsonElement>() {
			@Override
			public int compare(JsonElement a, JsonElement b) {
				JsonPrimitive x = a.getAsJsonObject().getAsJsonPrimitive(key);
				JsonPrimitive y = b.getAsJsonObject().getAsJsonPrimitive(key);
				return x.isNumber() ? Double.compare(y.getAsDouble(), x.getAsDouble())
						: y.getAsString().compareTo(x.getAsString());
			}
		});
		JsonArray sorted = new JsonArray();
		for (JsonElement item : list) {
			sorted.add(item);
		}
		return sorted;
	}

	private JsonObject storeAvatar(String userId, InputStream body) throws IOException {
		JsonObject user = user(userId);
		if (user == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = body.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		String path = "/avatar/" + userId + "-" + (avatars.size() + 1) + ".jpg";
		avatars.put(path, bytes.toByteArray());
		user.addProperty("avatar", address() + path);
		return user;
	}
}
