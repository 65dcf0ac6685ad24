/*
 * Sets level 2 and frameCounter 95, waits until waitingSpawn clears, turns the player to
 * itemPosition and fires. It then expects a score of 50 and one reward picked by elementType.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BonusTest {
    @Test
    public void fromLevelTwoABonusItemIsCollectedByShootingIt() {
        GameScreen game = GameDriver.newGame(GameDriver.start(null));
        game.level = 2;
        game.frameCounter = 95;
        GameDriver.waitUntil("a bonus item", () -> !game.waitingSpawn, 6000);
        while (game.playerFrame != game.itemPosition)
            GameDriver.press(GameDriver.RIGHT);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitUntil("the item collected", () -> game.itemCollected, 2000);
        assertEquals(50, game.score);
        // elementType 0 expects the power-up, 1 side bullets, and any other value one grenade
        // added to stockpile.
        if (game.elementType == 0)
            assertTrue("the power-up", game.powerUp);
        else if (game.elementType == 1)
            assertTrue("side bullets", game.sideBullets);
        else
            assertEquals("a stocked grenade", 1, game.stockpile.size());
    }
}
