import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

public class SubmitTest {
    private StandIn standIn;

    @After
    public void stopTheStandIn() {
        standIn.stop();
    }

    @Test
    public void aRankedScoreIsSentAndShowsInOrderInTheHallOfFame() throws Exception {
        standIn = new StandIn();
        // The scores 1 and 100000 sit below and above any score the game can reach here, so its
        // row must be second.
        standIn.submit("ann", 1);
        standIn.submit("zed", 100000);
        GameScreen game = GameDriver.newGame(GameDriver.start(standIn.jad()));
        GameDriver.toNameEntry(game);
        GameDriver.press(Canvas.KEY_NUM6);
        // Two left soft keys submit the name "m" and return to the main menu.
        GameDriver.press(GameDriver.LEFT_SOFT);
        GameDriver.press(GameDriver.LEFT_SOFT);
        assertEquals(MenuPage.MENU_PAGE, MenuPage.page);

        GameDriver.open(4);
        GameDriver.press(GameDriver.LEFT_SOFT);
        // The table arrives over HTTP, so the test waits for scoresReady rather than reading at
        // once.
        GameDriver.waitUntil("the table", () -> MenuPage.scoresReady, 5000);
        assertEquals("zed", MenuPage.playerNames[0]);
        assertEquals("m", MenuPage.playerNames[1]);
        assertEquals(String.valueOf(game.score), MenuPage.playerScores[1]);
        assertEquals("ann", MenuPage.playerNames[2]);
    }
}
