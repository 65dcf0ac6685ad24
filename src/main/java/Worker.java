import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Talks to the score server at Midlet.scoreServer over HTTP. Mode 0 fetches the top-ten table and
 * hands it to MenuPage.parseScores; mode 1 posts MenuPage.enteredName and MenuPage.slot.
 */
final class Worker extends Thread {
    private static Worker current;
    private final int mode;
    private HttpConnection connection;
    private boolean cancelled;

    public Worker(int mode) {
        this.mode = mode;
        if (mode == 0)
            synchronized (Worker.class) {
                current = this;
            }
    }

    /**
     * Stops the fetch under way; an answer that comes after this is dropped.
     */
    public static final synchronized void cancel() {
        if (current == null)
            return;
        current.cancelled = true;
        try {
            if (current.connection != null)
                current.connection.close();
        } catch (IOException ex) {
        }
        current = null;
    }

    public void run() {
        try {
            if (mode == 0) {
                String table = request(null);
                synchronized (Worker.class) {
                    if (!cancelled)
                        MenuPage.parseScores(table);
                }
            } else
                request(new StringBuffer().append("name=").append(MenuPage.enteredName).append("&score=").append(MenuPage.slot).toString());
        } catch (Exception ex) {
            if (!cancelled)
                System.out.println(new StringBuffer().append("Exception in score request ").append(ex).toString());
        }
    }

    /**
     * A GET, or a form POST when body is given; returns the answer.
     */
    private String request(String body) throws IOException {
        HttpConnection c = (HttpConnection) Connector.open(Midlet.scoreServer);
        synchronized (Worker.class) {
            connection = c;
        }
        try {
            if (body != null) {
                c.setRequestMethod(HttpConnection.POST);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = c.openOutputStream();
                out.write(body.getBytes());
                out.close();
            }
            InputStream in = c.openInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read())
                answer.write(b);
            in.close();
            return new String(answer.toByteArray());
        } finally {
            c.close();
        }
    }
}
