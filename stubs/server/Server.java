/*
 * Stand-in for the app's backend server, which can't be had here. It serves a data folder over
 * plain HTTP on this machine only: a folder's path answers the JSON list that the app's ApiResponse
 * maps, with one item per file in name order, and a file's path sends the file.
 *
 * Run: java stubs/server/Server.java [port] [folder]   (defaults 8080 and stubs/server/data)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Server {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, root);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("Serving " + root + " on http://localhost:" + port + "/");
    }

    private static void answer(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Path target = root.resolve(path).normalize();
        if (target.startsWith(root) && Files.isRegularFile(target)) {
            String type = URLConnection.guessContentTypeFromName(target.toString());
            send(exchange, type != null ? type : "application/octet-stream", Files.readAllBytes(target));
            return;
        }
        List<String> items = new ArrayList<>();
        File[] files = target.startsWith(root) ? target.toFile().listFiles(File::isFile) : null;
        if (files != null) {
            Arrays.sort(files);
            String host = exchange.getRequestHeaders().getFirst("Host");
            for (File file : files) {
                String name = file.getName();
                String itemPath = (path.isEmpty() ? "" : path + "/") + name;
                String videoId = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
                items.add("{\"id\":\"" + (items.size() + 1) + "\",\"path\":" + quote(itemPath)
                        + ",\"image\":" + quote("http://" + host + "/" + itemPath) + ",\"videoId\":" + quote(videoId) + "}");
            }
        }
        String json = items.isEmpty()
                ? "{\"responseCode\":\"404\",\"responseMessage\":" + quote("Nothing found at " + path + ".") + ",\"server_response\":[]}"
                : "{\"responseCode\":\"200\",\"responseMessage\":\"Success\",\"server_response\":[" + String.join(",", items) + "]}";
        send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
