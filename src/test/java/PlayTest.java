/*
 * Turns the player's aim with both keypad digits and arrows, then kills a zombie. It checks the
 * score, the page and the zombie's later respawn.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {
    @Test
    public void aimWithFourSixAndArrowsThenShootAZombieInItsDirection() {
        GameScreen game = GameDriver.newGame(GameDriver.start(null));
        GameDriver.press(Canvas.KEY_NUM6);
        GameDriver.press(GameDriver.RIGHT);
        // Two turns give frame 2. The four turns below trace 1, 0 and then wrap to 7.
        assertEquals(2, game.playerFrame);
        GameDriver.press(Canvas.KEY_NUM4);
        GameDriver.press(GameDriver.LEFT);
        GameDriver.press(GameDriver.LEFT);
        assertEquals("the aim wraps from 0 to 7", 7, game.playerFrame);

        // The zombie is kept before the kill so the wait can watch that same object come back.
        Zombie target = game.zombies[0];
        GameDriver.killAZombie(game);
        // Each kill adds ten points.
        assertEquals(10 * game.kills, game.score);
        assertEquals(3, game.page);
        GameDriver.waitUntil("the zombie to come back at a spawn point", () -> !target.dead && !target.waitingRespawn, 3000);
    }
}
