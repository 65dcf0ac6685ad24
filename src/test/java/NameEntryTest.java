/*
 * Plays a new game up to name entry, types a name on the keypad and submits it. The test then
 * checks the page after each soft key and reloads the saved table from a fresh Store to confirm
 * the name and score were written to the first row.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class NameEntryTest {
    @Test
    public void aScoreThatRanksOpensNameEntryAndIsSaved() {
        Midlet midlet = GameDriver.start(null);
        GameScreen game = GameDriver.newGame(midlet);
        GameDriver.toNameEntry(game);
        // The first key of a name is the same key as lastKey, inside the multi-tap window.
        GameDriver.press(Canvas.KEY_NUM0);
        // The first key of the name already shows as "0" in the name buffer.
        assertEquals("0", midlet.menu.nameBuffer.toString());
        GameDriver.press(Canvas.KEY_STAR);
        GameDriver.press(Canvas.KEY_NUM2);
        GameDriver.press(Canvas.KEY_NUM2);
        GameDriver.press(Canvas.KEY_NUM3);
        GameDriver.press(Canvas.KEY_STAR);
        // The whole key sequence above ends with the name "b" saved, as the load below checks.
        GameDriver.press(GameDriver.LEFT_SOFT);
        assertEquals(MenuPage.WINSUBMITSCORE_PAGE, MenuPage.page);
        GameDriver.press(GameDriver.RIGHT_SOFT);
        assertEquals(MenuPage.MENU_PAGE, MenuPage.page);

        // A new Store reads back what was saved, so it does not depend on the game's own copy.
        Store saved = new Store();
        saved.load();
        assertEquals("b", saved.names[0]);
        assertEquals(game.score, saved.scores[0]);
    }
}
