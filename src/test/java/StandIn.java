import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The stand-in score server, started with the README's command on a free loopback port, and a JAD
 * that points the game at it.
 */
final class StandIn {
    private final Process process;
    final String url;

    StandIn() throws IOException {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "0")
                .redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
        url = "http://localhost:" + line.substring(line.lastIndexOf(' ') + 1) + "/scores";
    }

    String jad() throws IOException {
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        Files.write(jad.toPath(), ("Score-Server: " + url + "\n").getBytes(StandardCharsets.UTF_8));
        return jad.getPath();
    }

    /**
     * Sends a score as another player's phone would.
     */
    void submit(String name, int score) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("name=" + name + "&score=" + score).getBytes(StandardCharsets.UTF_8));
        }
        connection.getResponseCode();
    }

    void stop() {
        process.destroy();
    }
}
