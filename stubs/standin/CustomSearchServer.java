/*
 * Stand-in for Google's Custom Search JSON API, which can't be had here: an HTTP server that answers
 * /customsearch/v1 from the names of the image files in a folder and serves them at /images/<file>.
 * Start: java -cp target/classes standin.CustomSearchServer PORT FOLDER
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CustomSearchServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/customsearch/v1", exchange -> search(exchange, folder));
        server.createContext("/images/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.start();
        return server;
    }

    private static String param(HttpExchange exchange, String name, String otherwise) {
        Matcher m = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
        return m.find() ? URLDecoder.decode(m.group(2), UTF_8) : otherwise;
    }

    /** Ten of the files whose names hold every word of q (case aside), by name, from the 1-based start. */
    private static void search(HttpExchange exchange, File folder) throws IOException {
        // Only q and start are read; key and cx, which the real Custom Search API requires, are
        // never checked here.
        String q = param(exchange, "q", "").trim().toLowerCase();
        if (q.isEmpty()) {
            send(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"Required parameter: q\"}}".getBytes(UTF_8));
            return;
        }
        List<String> words = List.of(q.split("\\s+"));
        List<String> names = new ArrayList<>();
        for (String name : folder.list()) {
            if (words.stream().allMatch(name.toLowerCase()::contains)) {
                names.add(name);
            }
        }
        names.sort(null);
        // Any start is served here, while the real API returns no results beyond the first
        // hundred.
        int start = Integer.parseInt(param(exchange, "start", "1"));
        List<String> items = new ArrayList<>();
        for (int i = start - 1; i < Math.min(names.size(), start + 9); i++) {
            items.add("{\"pagemap\":{\"cse_image\":[{\"src\":\"http://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/images/" + URLEncoder.encode(names.get(i), UTF_8).replace("+", "%20") + "\"}]}}");
        }
        String json = "{" + (items.isEmpty() ? "" : "\"items\":[" + String.join(",", items) + "],") + "\"queries\":{"
                + (start + 9 < names.size() ? "\"nextPage\":[{\"startIndex\":" + (start + 10) + "}]" : "") + "}}";
        send(exchange, 200, json.getBytes(UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

}
