/*
 * Opens menu items 1 to 5 in one running game and checks each page: wrapped help text within the
 * margins, volume and on/off settings, the saved records table and scrolling credits. After each
 * test RIGHT_SOFT must bring back the menu, so every test starts from it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuPagesTest {
    /**
     * Used as a mask so only the RGB bits are compared and the alpha byte is ignored.
     */
    private static final int WHITE = 0xffffff;
    private static Midlet midlet;

    @BeforeClass
    public static void startAtTheMenu() {
        midlet = GameDriver.start(null);
        GameDriver.press(GameDriver.FIRE);
    }

    @After
    public void backToTheMenu() {
        GameDriver.press(GameDriver.RIGHT_SOFT);
        assertEquals(MenuPage.MENU_PAGE, MenuPage.page);
    }

    @Test
    public void controlsTextIsWrappedWithinTheScreen() {
        GameDriver.open(1);
        assertEquals(MenuPage.HELP_PAGE, MenuPage.page);
        // More than five lines shows that each '^' break and any width wrap produced its own end.
        assertTrue("a line for each '^' at least", MenuPage.textOffsets.length > 5);
        int[] screen = GameDriver.paintMenu(midlet);
        // Lines start at y 55, 12 pixels apart, one per textOffsets entry. Columns 9 and 231 sit
        // just inside each edge of the 240-pixel screen and must stay black.
        for (int y = 55; y < 55 + 12 * MenuPage.textOffsets.length; y++) {
            assertEquals("left margin at y " + y, 0, screen[y * 240 + 9] & WHITE);
            assertEquals("right margin at y " + y, 0, screen[y * 240 + 231] & WHITE);
        }
    }

    @Test
    public void soundSettingsVolumeBarsAndOnOffBox() {
        GameDriver.open(2);
        assertEquals(MenuPage.SETTING_PAGE, MenuPage.page);
        // LEFT lowers the volume by 10, from 100 to 90, and percent follows it.
        GameDriver.press(GameDriver.LEFT);
        assertEquals(90, Midlet.sound.volume);
        assertEquals(90, MenuPage.percent);
        GameDriver.press(GameDriver.RIGHT);
        assertEquals(100, Midlet.sound.volume);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.LEFT);
        // After DOWN the on/off box has settingFocus, so LEFT leaves the volume at 100 while FIRE
        // toggles enabled.
        assertEquals("the on/off box has the focus", 100, Midlet.sound.volume);
        GameDriver.press(GameDriver.FIRE);
        assertFalse(Midlet.sound.enabled);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(Midlet.sound.enabled);
        GameDriver.press(GameDriver.UP);
        assertEquals(0, Midlet.settingFocus);
    }

    @Test
    public void recordsDrawTheSavedTable() {
        // saveScore also writes the store, so the page draws a real row 0. Rows are probed at x
        // 80, from y 84 and then every 20 pixels.
        Midlet.store.saveScore(0, 120, "abc");
        GameDriver.open(3);
        assertEquals(MenuPage.HIGHSCORE_PAGE, MenuPage.page);
        int[] screen = GameDriver.paintMenu(midlet);
        for (int row = 0; row < 5; row++)
            assertEquals("row " + row, WHITE, screen[(84 + row * 20) * 240 + 80] & WHITE);
    }

    @Test
    public void aboutScrollsWithUpAndDown() {
        GameDriver.open(5);
        assertEquals(MenuPage.CREDITS_PAGE, MenuPage.page);
        // A held key stays in keysHeld across ticks. 300 ms of DOWN must make scrollOffset
        // negative, and the longer UP hold must bring it back to exactly 0.
        GameDriver.hold(GameDriver.DOWN, 300);
        assertTrue(MenuPage.scrollOffset < 0);
        GameDriver.hold(GameDriver.UP, 1000);
        assertEquals(0, MenuPage.scrollOffset);
    }
}
