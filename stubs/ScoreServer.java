// Stand-in for the game's online score server, which is not rebuilt here. It keeps the submitted
// name and score pairs in memory and answers the ten highest, highest first, as name~~score~~
// pairs, or null~~null while it holds none. A POST of name=...&score=... to /scores adds a pair;
// any request to /scores answers the table.
// Start: java stubs/ScoreServer.java [port]   (port 8765 by default; 0 takes a free one)

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ScoreServer {
    record Entry(String name, int score) {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        List<Entry> entries = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/scores", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder answer = new StringBuilder();
            synchronized (entries) {
                if (exchange.getRequestMethod().equals("POST")) {
                    String name = "";
                    int score = 0;
                    for (String pair : body.split("&")) {
                        String[] field = pair.split("=", 2);
                        String value = field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "";
                        if (field[0].equals("name"))
                            name = value;
                        else if (field[0].equals("score"))
                            score = Integer.parseInt(value.trim());
                    }
                    entries.add(new Entry(name, score));
                }
                entries.stream().sorted(Comparator.comparingInt(Entry::score).reversed()).limit(10)
                        .forEach(e -> answer.append(e.name()).append("~~").append(e.score()).append("~~"));
            }
            byte[] bytes = (answer.length() == 0 ? "null~~null" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Score server listening on port " + server.getAddress().getPort());
    }
}
