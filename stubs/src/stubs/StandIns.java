package stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * Stand-ins for the servers that the app reaches and that can't be had here. They listen on this
 * machine; stubs/hosts (the JVM's -Djdk.net.hosts.file) points the app's host names at it, and the
 * build's trust store holds the certificate of the key that -Djavax.net.ssl.keyStore names.
 * - data.example:443 (HTTPS): dataFile, stubs/new_regions.json unless a test sets another, at
 *   /download/new_regions.json.
 * - maps.googleapis.com:80 (HTTP): /maps/api/directions/json, one route whose distance is the
 *   great-circle distance from origin to destination and whose duration is that at a fixed speed.
 * - smtp.gmail.com:465 (SMTPS): GreenMail, with the account that the app logs in as.
 */
public final class StandIns {
	static final double EARTH_RADIUS_KM = 6371.0;
	static final double SPEED_KM_PER_HOUR = 40.0;

	public static GreenMail mail;
	public static String dataFile = "stubs/new_regions.json";
	static HttpsServer data;
	static HttpServer directions;

	private StandIns() {
	}

	public static synchronized void start() throws Exception {
		if (mail != null) {
			return;
		}
		data = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		data.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		data.createContext("/download/new_regions.json", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, 200, Files.readAllBytes(Paths.get(dataFile)));
			}
		});
		data.start();

		directions = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		directions.createContext("/maps/api/directions/json", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String body = route(query(exchange.getRequestURI().getRawQuery()));
				send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
			}
		});
		directions.start();

		mail = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
		mail.setUser("outgoing@app.example", "outgoing@app.example", "YOUR_PASSWORD");
		mail.start();
	}

	public static synchronized void stop() {
		if (mail != null) {
			data.stop(0);
			directions.stop(0);
			mail.stop();
			mail = null;
		}
	}

	static Map<String, String> query(String rawQuery) {
		Map<String, String> parameters = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					parameters.put(pair.substring(0, equals),
							java.net.URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return parameters;
	}

	/**
	 * The directions answer: one route of one leg, or status INVALID_REQUEST with no route when
	 * origin or destination is missing or is not "lat,lng".
	 */
	static String route(Map<String, String> parameters) {
		double[] origin = point(parameters.get("origin"));
		double[] destination = point(parameters.get("destination"));
		if (origin == null || destination == null) {
			return "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
		}
		double lat1 = Math.toRadians(origin[0]), lat2 = Math.toRadians(destination[0]);
		double dLat = lat2 - lat1, dLng = Math.toRadians(destination[1] - origin[1]);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		double km = 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
		long seconds = Math.round(km / SPEED_KM_PER_HOUR * 3600);
		long minutes = Math.max(1, Math.round(seconds / 60.0));
		return String.format(Locale.US, "{\"status\":\"OK\",\"routes\":[{\"legs\":[{"
				+ "\"distance\":{\"text\":\"%.1f km\",\"value\":%d},"
				+ "\"duration\":{\"text\":\"%d min%s\",\"value\":%d}}]}]}",
				km, Math.round(km * 1000), minutes, minutes == 1 ? "" : "s", seconds);
	}

	static double[] point(String text) {
		if (text == null) {
			return null;
		}
		String[] parts = text.split(",");
		try {
			return parts.length == 2 ? new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
