/*
 * Leaves a game with level 3, turns sound off, then confirms quit and checks that both settings
 * were stored. It restarts the MIDlet in the emulator to see that the saved sound flag is applied
 * at start-up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class QuitTest {
    @Test
    public void okSavesLevelAndSoundForTheNextStartTheRightSoftKeyReturns() {
        Midlet midlet = GameDriver.start(null);
        GameScreen game = GameDriver.newGame(midlet);
        // The level is set directly so the stored value can be checked as 3.
        game.level = 3;
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        // Item 2 of the main menu, DOWN and FIRE leave the sound off, as the assertFalse below
        // requires.
        GameDriver.open(2);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.RIGHT_SOFT);

        GameDriver.open(6);
        assertEquals(MenuPage.QUIT_PAGE, MenuPage.page);
        // The right soft key backs out of the quit page. The left soft key confirms, and the exit
        // is seen when the current MIDlet changes.
        GameDriver.press(GameDriver.RIGHT_SOFT);
        assertEquals(MenuPage.MENU_PAGE, MenuPage.page);
        GameDriver.open(6);
        GameDriver.press(GameDriver.LEFT_SOFT);
        GameDriver.waitUntil("the exit", () -> MIDletBridge.getCurrentMIDlet() != midlet, 2000);

        Store saved = new Store();
        saved.load();
        assertEquals(3, saved.level);
        assertFalse(saved.soundOn);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        GameDriver.waitUntil("the saved sound flag", () -> MenuPage.page == MenuPage.INTRO_PAGE && !Midlet.sound.enabled, 10000);
    }
}
