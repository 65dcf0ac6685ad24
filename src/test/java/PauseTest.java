/*
 * Drives the in-game menu through three paths: resume, leave to the main menu and continue, and
 * start a new game. `game.page` and `Midlet.state` are checked after each step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PauseTest {
    @Test
    public void resumeMainMenuThatContinuesAndNewGame() {
        Midlet midlet = GameDriver.start(null);
        GameScreen game = GameDriver.newGame(midlet);
        // The right soft key moves the game from page 3 to page 4, and FIRE brings it back.
        GameDriver.press(GameDriver.RIGHT_SOFT);
        assertEquals(4, game.page);
        GameDriver.press(GameDriver.FIRE);
        assertEquals("resumed", 3, game.page);

        // Two DOWNs and FIRE leave the game (state 0). FIRE on the main menu's first item then
        // continues at page 3.
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(0, Midlet.state);
        assertFalse("the first item continues", GameScreen.gameActive);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(1, Midlet.state);
        assertEquals("continued", 3, game.page);

        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        // A new game reaches page 2 only after a delay, so the test waits up to five seconds.
        GameDriver.waitUntil("a new game's story page", () -> game.page == 2, 5000);
    }
}
