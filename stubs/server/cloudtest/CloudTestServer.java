/*
 * Stand-in for the cloud test server that StatusUtils calls, on the JDK alone. It listens on
 * 127.0.0.1 and holds a pool of serving numbers: getServingNumber.do lends a free one under a new
 * executeID (an empty number when none is free), stopServingNumber.do takes back the number of
 * that executeID, and getCtpHTTPUrl.do answers with the URL of its own service for the type asked.
 * Start it by hand with: java stubs/server/cloudtest/CloudTestServer.java [port] [number ...]
 */
package cloudtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class CloudTestServer {
	private final HttpServer server;
	private final Deque<String> free = new ArrayDeque<>();
	private final Map<String, String> lent = new HashMap<>();
	private int lastExecuteID;

	public CloudTestServer(int port, String... numbers) throws IOException {
		free.addAll(Arrays.asList(numbers));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/ctp/cloudtest/getServingNumber.do", ex -> reply(ex, reserve()));
		server.createContext("/ctp/cloudtest/stopServingNumber.do",
				ex -> reply(ex, release(query(ex).get("executeID"))));
		server.createContext("/ctp/ipauto/getCtpHTTPUrl.do", ex -> reply(ex, "{\"url\": \"http://127.0.0.1:" + port
				+ "/ctp/cloudtest/getServingNumber.do?type="
				+ URLEncoder.encode(String.valueOf(query(ex).get("type")), StandardCharsets.UTF_8) + "\"}"));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized String reserve() {
		String executeID = String.valueOf(++lastExecuteID);
		String number = free.isEmpty() ? "" : free.poll();
		if (!number.isEmpty()) {
			lent.put(executeID, number);
		}
		return answer(number, executeID);
	}

	private synchronized String release(String executeID) {
		String number = lent.remove(executeID);
		if (number != null) {
			free.push(number);
		}
		return answer(number == null ? "" : number, executeID);
	}

	private static String answer(String number, String executeID) {
		return "{\"number\": \"" + number + "\", \"executeID\": \"" + String.valueOf(executeID).replace("\\", "\\\\")
				.replace("\"", "\\\"") + "\"}";
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> values = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		new CloudTestServer(args.length > 0 ? Integer.parseInt(args[0]) : 80,
				args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : new String[0]);
		System.out.println("Cloud test server listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "80"));
	}
}
