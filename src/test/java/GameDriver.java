import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in the headless host, with the game's classes on the system class path so that
 * a test reads the same statics the game writes, and presses its keys as a player does.
 */
final class GameDriver {
    static final int FIRE = -5;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    private GameDriver() {
    }

    /**
     * Starts the game with the given JAD, or none, and waits for the intro page.
     */
    static Midlet start(String jad) {
        if (jad == null)
            Headless.main(new String[]{"--appclassloader", "system", "Midlet"});
        else
            Headless.main(new String[]{"--appclassloader", "system", "Midlet", "--propertiesjad", jad});
        waitUntil("the intro page", () -> MenuPage.page == MenuPage.INTRO_PAGE, 10000);
        return (Midlet) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * From the intro page: the menu's first item, its loading and story pages, then play.
     */
    static GameScreen newGame(Midlet midlet) {
        press(FIRE);
        waitUntil("the main menu", () -> MenuPage.page == MenuPage.MENU_PAGE, 2000);
        press(FIRE);
        waitUntil("the story page", () -> midlet.game != null && midlet.game.page == 2, 5000);
        press(FIRE);
        waitUntil("play", () -> midlet.game.page == 3, 2000);
        return midlet.game;
    }

    /**
     * Aims at the first zombie and shoots until it dies.
     */
    static void killAZombie(GameScreen game) {
        int kills = game.kills;
        while (game.playerFrame != game.zombies[0].type)
            press(RIGHT);
        waitUntil("a kill", () -> {
            press(Canvas.KEY_NUM5);
            return game.kills > kills;
        }, 6000);
    }

    /**
     * Plays a game that scores, lets a zombie reach the player and goes through the game-over
     * pages to name entry.
     */
    static void toNameEntry(GameScreen game) {
        killAZombie(game);
        waitUntil("the game-over text", () -> game.page == 7, 30000);
        press(FIRE);
        press(FIRE);
        waitUntil("name entry", () -> Midlet.state == 0 && MenuPage.page == MenuPage.LOSSSCORE_PAGE, 2000);
    }

    /**
     * From the main menu, selects item and opens it.
     */
    static void open(int item) {
        while (MenuPage.selected != item)
            press(DOWN);
        press(FIRE);
    }

    static void press(int keyCode) {
        hold(keyCode, 0);
    }

    static void hold(int keyCode, long millis) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(keyCode);
        sleep(millis);
        display.keyReleased(keyCode);
        sleep(150);
    }

    /**
     * Paints the menu into a screen-sized image and returns its pixels.
     */
    static int[] paintMenu(Midlet midlet) {
        Image screen = Image.createImage(240, 320);
        midlet.menu.paint(screen.getGraphics());
        int[] pixels = new int[240 * 320];
        screen.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        return pixels;
    }

    static void waitUntil(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
    }
}
