/*
 * Starts the game, moves from the intro to the main menu, and checks that menu selection wraps at
 * both ends of seven items.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void introThenMenuWrapsThroughItsSevenItems() {
        GameDriver.start(null);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitUntil("the main menu", () -> MenuPage.page == MenuPage.MENU_PAGE, 2000);
        assertEquals(0, MenuPage.selected);
        GameDriver.press(GameDriver.UP);
        // UP from item 0 wraps to item 6. Two DOWNs then go 6, 0, 1.
        assertEquals(6, MenuPage.selected);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.DOWN);
        assertEquals(1, MenuPage.selected);
    }
}
