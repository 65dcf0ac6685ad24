/*
 * Lets a zombie reach the player without scoring, then checks that two FIRE presses from the
 * game-over text return to the main menu with item 0 selected. That item must start a new game
 * whose score is back at 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest {
    @Test
    public void aScoreThatDoesNotRankReturnsToTheMenuWhoseFirstItemStartsANewGame() {
        GameScreen game = GameDriver.newGame(GameDriver.start(null));
        GameDriver.waitUntil("a zombie to reach the player", () -> game.bloodPending, 30000);
        GameDriver.waitUntil("the game-over text", () -> game.page == 7, 5000);
        GameDriver.press(GameDriver.FIRE);
        // Checked right after the press: hold sleeps 150 ms after the release, which spans about
        // three of the tick thread's 50 ms ticks.
        assertEquals(10, game.page);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitUntil("the menu", () -> Midlet.state == 0, 2000);
        assertEquals(MenuPage.MENU_PAGE, MenuPage.page);
        assertEquals(0, MenuPage.selected);
        // gameActive still being set after game over is what makes item 0 play again.
        assertTrue("the first item plays again", GameScreen.gameActive);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitUntil("a new game's story page", () -> Midlet.state == 1 && game.page == 2, 5000);
        assertEquals(0, game.score);
    }
}
