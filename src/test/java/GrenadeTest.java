/*
 * Presses key 7 twice, first with an empty stockpile, where kills and messageVisible must not
 * change, then with one grenade, which must be spent and count a kill for each zombie.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GrenadeTest {
    @Test
    public void keySevenSpendsAStockedGrenadeAndDoesNothingWithoutOne() {
        GameScreen game = GameDriver.newGame(GameDriver.start(null));
        GameDriver.press(Canvas.KEY_NUM7);
        assertEquals(0, game.kills);
        assertFalse(game.messageVisible);

        // Stocks a grenade directly, with no bonus item collected.
        game.stockpile.addElement(new Byte((byte) 2));
        GameDriver.press(Canvas.KEY_NUM7);
        assertEquals(0, game.stockpile.size());
        assertEquals("every zombie counts a kill", game.zombieCount, game.kills);
    }
}
