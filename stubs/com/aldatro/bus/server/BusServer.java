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
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, on this machine, over a JSON data file: a tag's dynamics newest or
 * most liked first, a user's albums or profile, and uploaded avatars, stored and served.
 */
public class BusServer implements HttpHandler {
	private final JsonObject data;
	private final Map<String, byte[]> avatars = new HashMap<>();
	private final HttpServer server;

	public BusServer(File dataFile) throws IOException {
		data = JsonParser.parseReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8")).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String address() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
			query.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		}
		byte[] answer = avatars.get(path);
		if (answer == null) {
			JsonElement result = null;
			if (path.equals("/dynamics")) {
				// Newest first, or most liked first for the order "hot".
				String key = "hot".equals(query.get("order")) ? "likes" : "time";
				JsonArray found = select("dynamics", "tag", query.get("tag"));
				found.asList().sort((a, b) -> {
					JsonPrimitive x = a.getAsJsonObject().getAsJsonPrimitive(key);
					JsonPrimitive y = b.getAsJsonObject().getAsJsonPrimitive(key);
					return x.isNumber() ? Double.compare(y.getAsDouble(), x.getAsDouble()) : y.getAsString().compareTo(x.getAsString());
				});
				result = found;
			} else if (path.equals("/albums")) {
				result = select("albums", "user_id", query.get("user_id"));
			} else if (path.equals("/user") || path.equals("/avatar")) {
				JsonArray users = select("users", "user_id", query.get("user_id"));
				result = users.size() == 0 ? null : users.get(0);
				if (result != null && path.equals("/avatar")) {
					storeAvatar(result.getAsJsonObject(), exchange);
				}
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

	private void storeAvatar(JsonObject user, HttpExchange exchange) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = exchange.getRequestBody().read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		String path = "/avatar/" + user.get("user_id").getAsString() + "-" + (avatars.size() + 1) + ".jpg";
		avatars.put(path, bytes.toByteArray());
		user.addProperty("avatar", address() + path);
	}
}
