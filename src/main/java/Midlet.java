import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The start that the host calls. It creates the menu, the store and the sound, shows a full-screen
 * canvas that paints the menu (state 0) or the game (state 1), and runs the tick thread that
 * updates one of them, clears keysPressed and repaints.
 */
public final class Midlet extends MIDlet implements Runnable {
    static Store store;
    static Sound sound;
    static BitmapFont[] fonts = new BitmapFont[3];
    static boolean imagesLoaded;
    static boolean gameStarted;
    /**
     * One bit a key: digit n is 1 << n, UP 0x400, DOWN 0x800, LEFT 0x1000, RIGHT 0x2000, FIRE
     * 0x4000, left soft key 0x8000, right soft key 0x10000 and '*' 0x40000. keysPressed holds the
     * keys pressed since the last tick, keysHeld the keys that are down.
     */
    static int keysPressed;
    static int keysHeld;
    static int settingFocus;
    static int state;
    /**
     * The score server's address, the JAD attribute Score-Server.
     */
    static String scoreServer;
    MenuPage menu;
    GameScreen game;
    private Screen screen;
    private Thread ticker;

    protected void startApp() {
        if (menu == null) {
            scoreServer = getAppProperty("Score-Server");
            store = new Store();
            menu = new MenuPage(this);
            sound = new Sound(menu.soundFiles, menu.soundMimeTypes);
            screen = new Screen();
        }
        Display.getDisplay(this).setCurrent(screen);
        ticker = new Thread(this);
        ticker.start();
    }

    protected void pauseApp() {
        ticker = null;
    }

    protected void destroyApp(boolean unconditional) {
        ticker = null;
        sound.stop();
    }

    final void exit() {
        store.save();
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * The byte after height and the two bytes after ys are not used.
     */
    static final void loadFont(int slot, String imagePath, byte height, byte unused1, byte[] charCodes, byte[] widths, byte[] heights, int[] xs, int[] ys, byte unused2, byte unused3, int screenWidth, int screenHeight) {
        try {
            fonts[slot] = new BitmapFont(Image.createImage(imagePath), height, charCodes, widths, heights, xs, ys, screenWidth, screenHeight);
        } catch (IOException ex) {
            System.out.println(new StringBuffer().append("Exception loading font ").append(imagePath).append(" ").append(ex).toString());
        }
    }

    public void run() {
        Thread thread = Thread.currentThread();
        while (ticker == thread) {
            synchronized (this) {
                if (state == 0)
                    menu.update();
                else {
                    game.update();
                    gameStarted = true;
                }
                keysPressed = 0;
            }
            screen.repaint();
            screen.serviceRepaints();
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
            }
        }
    }

    private final class Screen extends Canvas {
        Screen() {
            setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
            if (state == 0)
                menu.paint(g);
            else
                game.paint(g);
        }

        protected void keyPressed(int keyCode) {
            int bit = bit(keyCode);
            synchronized (Midlet.this) {
                keysPressed |= bit;
                keysHeld |= bit;
            }
        }

        protected void keyReleased(int keyCode) {
            keysHeld &= ~bit(keyCode);
        }

        private int bit(int keyCode) {
            if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
                return 1 << (keyCode - KEY_NUM0);
            if (keyCode == KEY_STAR)
                return 0x40000;
            if (keyCode == -6)
                return 0x8000;
            if (keyCode == -7)
                return 0x10000;
            switch (getGameAction(keyCode)) {
                case UP:
                    return 0x400;
                case DOWN:
                    return 0x800;
                case LEFT:
                    return 0x1000;
                case RIGHT:
                    return 0x2000;
                case FIRE:
                    return 0x4000;
            }
            return 0;
        }
    }
}
