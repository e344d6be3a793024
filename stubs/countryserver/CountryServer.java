package countryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the country lookup service (http://ip-api.com/json), which is not reachable here.
 * A small local HTTP server: GET /json answers the caller's country, looked up by the caller's IP
 * address in the table it is given (exact address, or the longest matching prefix such as
 * "10.0."), in the lookup service's JSON form: {"status":"success","country":...,"query":ip};
 * an address that is not in the table gets {"status":"fail",...}.
 * The app is pointed at it by the system property cleaner.country.url (see tasks.CountryFetcher).
 */
public class CountryServer {
    private final HttpServer server;
    private final Map<String, String> table;

    public CountryServer(int port, Map<String, String> table) throws IOException {
        this.table = table;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/json", this::answer);
        server.start();
    }

    /** The URL to give the app, e.g. http://127.0.0.1:PORT/json. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/json";
    }

    public void stop() {
        server.stop(0);
    }

    String lookup(String ip) {
        String best = null;
        int bestLength = -1;
        for (Map.Entry<String, String> e : table.entrySet()) {
            String key = e.getKey();
            boolean match = key.equals(ip) || (key.endsWith(".") && ip.startsWith(key));
            if (match && key.length() > bestLength) {
                best = e.getValue();
                bestLength = key.length();
            }
        }
        return best;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        String country = lookup(ip);
        String body = country != null
                ? "{\"status\":\"success\",\"country\":\"" + escape(country) + "\",\"query\":\"" + ip + "\"}"
                : "{\"status\":\"fail\",\"message\":\"unknown address\",\"query\":\"" + ip + "\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
