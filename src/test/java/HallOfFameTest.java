/*
 * Drives the hall-of-fame page, menu item 4, against servers the test controls: standIn, whose JAD
 * sets Midlet.scoreServer, and a bare ServerSocket that answers late. On that page LEFT_SOFT
 * starts the request and RIGHT_SOFT goes back to the menu. Both tests share one running game, so
 * each must end at the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HallOfFameTest {
    private static StandIn standIn;

    @BeforeClass
    public static void startAtTheMenu() throws Exception {
        standIn = new StandIn();
        GameDriver.start(standIn.jad());
        GameDriver.press(GameDriver.FIRE);
    }

    @AfterClass
    public static void stopTheStandIn() {
        standIn.stop();
    }

    @Test
    public void okFetchesTheTableAndALaterVisitStartsAfresh() throws Exception {
        fetch();
        // With nothing submitted, the first row shows the name "empty" and the score "--".
        assertEquals("empty", MenuPage.playerNames[0]);
        assertEquals("--", MenuPage.playerScores[0]);
        GameDriver.press(GameDriver.RIGHT_SOFT);
        assertEquals(MenuPage.MENU_PAGE, MenuPage.page);

        standIn.submit("ann", 40);
        standIn.submit("bob", 70);
        fetch();
        // bob's 70 ranks above ann's 40 although it was submitted later, and the third row is
        // still empty.
        assertEquals("bob", MenuPage.playerNames[0]);
        assertEquals("70", MenuPage.playerScores[0]);
        assertEquals("ann", MenuPage.playerNames[1]);
        assertEquals("empty", MenuPage.playerNames[2]);
        GameDriver.press(GameDriver.RIGHT_SOFT);
    }

    @Test
    public void backWhileTheRequestIsUnderWayDropsTheLateAnswer() throws Exception {
        // Port 0 picks a free port. The request is accepted but left unanswered until after
        // RIGHT_SOFT, so it is still under way when the page is left.
        try (ServerSocket slowServer = new ServerSocket(0)) {
            String server = Midlet.scoreServer;
            Midlet.scoreServer = "http://localhost:" + slowServer.getLocalPort() + "/scores";
            GameDriver.open(4);
            GameDriver.press(GameDriver.LEFT_SOFT);
            try (Socket request = slowServer.accept()) {
                GameDriver.press(GameDriver.RIGHT_SOFT);
                assertEquals(MenuPage.MENU_PAGE, MenuPage.page);
                OutputStream out = request.getOutputStream();
                // A complete reply whose 10-byte body matches Content-Length, sent only after the
                // page was left, so the test expects the worker to drop it.
                out.write("HTTP/1.0 200 OK\r\nContent-Length: 10\r\n\r\nlate~~1~~\n".getBytes());
                out.flush();
                // Gives the worker time to read the reply before the flags are checked.
                GameDriver.sleep(300);
            } finally {
                // Restored in finally so that later tests never use the address of this closed
                // socket.
                Midlet.scoreServer = server;
            }
            assertFalse(MenuPage.scoresReady);
            assertFalse(MenuPage.requestStarted);
        }
    }

    private static void fetch() {
        GameDriver.open(4);
        assertEquals(MenuPage.HALL_OF_FAME_PAGE, MenuPage.page);
        GameDriver.press(GameDriver.LEFT_SOFT);
        GameDriver.waitUntil("the table", () -> MenuPage.scoresReady, 5000);
    }
}
