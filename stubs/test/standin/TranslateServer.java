/*
 * Stand-in for the online translate service, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers the nested-array reply GSearchActivity reads, translating word by word
 * with its own short word list. The app reaches it through the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=PORT). Run by itself: java TranslateServer.java PORT
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslateServer {

	/** Each row: part of speech, then the English terms and the Swedish terms, the first of each the translation. */
	static final String[][][] WORDS = {
		{{"noun"}, {"dog", "hound"}, {"hund", "valp"}},
		{{"noun"}, {"house", "home"}, {"hus", "hem"}},
		{{"adjective"}, {"big", "large"}, {"stor", "väldig"}},
		{{"adjective"}, {"good", "fine"}, {"bra", "god"}},
		{{"verb"}, {"run", "race"}, {"springa", "löpa"}},
	};

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			// Only sl chooses the direction here and tl is ignored, so any source other than sv is
			// read as English; the real service translates into the language tl names.
			byte[] body = reply(query.get("q"), "sv".equals(query.get("sl")) ? 2 : 1)
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	/** from is the index of the source side in a WORDS row: 1 English, 2 Swedish. */
	static String reply(String text, int from) {
		List<String> translation = new ArrayList<>(), entries = new ArrayList<>(), related = new ArrayList<>();
		for (String word : text.trim().split("\\s+")) {
			String translated = word;
			for (String[][] row : WORDS) {
				if (row[from][0].equalsIgnoreCase(word)) {
					String[] terms = row[3 - from];
					translated = terms[0];
					entries.add("[" + quote(row[0][0]) + ",[" + String.join(",", quoteAll(terms)) + "]]");
					for (String term : quoteAll(terms)) related.add("[" + term + "]");
				}
			}
			translation.add(translated);
		}
		return "[[[" + quote(String.join(" ", translation)) + "," + quote(text) + ",\"\",\"\"]],["
				+ String.join(",", entries) + "],null,null,null,[[null,null,[" + String.join(",", related) + "]]]]";
	}

	static List<String> quoteAll(String[] words) {
		List<String> quoted = new ArrayList<>();
		for (String word : words) quoted.add(quote(word));
		return quoted;
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("Translate stand-in on 127.0.0.1:" + args[0]);
	}
}
