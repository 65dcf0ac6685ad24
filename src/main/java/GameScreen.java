/*
 * GameScreen runs the game as a page state machine. update reads the key bitmask once per tick and
 * switches pages; paint draws the current page and, on page 3, also advances play itself. Page 0
 * loads images one group per tick and then opens the intro on page 2. Page 3 is play and page 4
 * the in-game menu. A player death runs a blood wipe into the results on page 7, then the
 * game-over screen on page 10, then page 9, which returns to loading. Bullet and Zombie hold this
 * object and read and write its fields directly, so score, kills, timer, the item flags and the
 * bullet grid are shared state whose meaning depends on page 3's frame order.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameScreen {
    protected int bestScore;
    /**
     * Current screen 0..10; setPage ignores any other value.
     */
    protected int page;
    /**
     * Counts update ticks on page 0. The loading bar and each resource group are keyed to it.
     */
    protected int pageTick;
    protected int score;
    protected static boolean gameActive;
    /**
     * Labels for the three-entry menu on page 4, indexed by MenuPage.selected 0..2.
     */
    private static String[] menuItems = {"RESUME", "NOVAJ IGRA", "GLAVNOE MENF"};
    Midlet host;
    /**
     * Sixteen player frames: 0..7 face the eight headings, and playerFrame + 8 is the same heading
     * in the firing pose.
     */
    static Image[] userFrames = new Image[16];
    /**
     * Two images per heading: index 0 is the muzzle flash, index 1 the flying shot.
     */
    static Image[][] bulletFrames = new Image[8][2];
    /**
     * Indexed [variant][type]: two zombie kinds across eight approach directions.
     */
    static Image[][] zombieFrames = new Image[2][8];
    /**
     * Index 2 holds the death strip that Zombie.reset uses for every dead zombie.
     */
    static Image[] deadZombieFrames = new Image[4];
    static Image homeImage;
    static Image homeFrontImage;
    static Image treeImage;
    static Image backgroundImage;
    static Image panelImage;
    /**
     * Static item icons indexed by elementType 0..2; element0Frames, element1Frames and
     * element2Frames hold each kind's animated overlay.
     */
    static Image[] elementFrames = new Image[3];
    static Image[] element2Frames = new Image[4];
    static Image[] element1Frames = new Image[2];
    static Image[] element0Frames = new Image[3];
    /**
     * Blood wipe frames, loaded by Zombie when one reaches the player.
     */
    static Image[] bloodFrames = new Image[3];
    static Image loadingImage;
    static Image animFrame1;
    static Image animFrame2;
    static Image animFrame3;
    /**
     * Power-up ring frames: paint shows 0..2 in front of the player and 3..5 behind.
     */
    static Image[] ringFrames = new Image[6];
    static Image gameOverImage;
    static Image bulletIcon;
    static Image blinkImage1;
    static Image blinkImage2;
    /**
     * Number of filled zombie slots. Slots below it are non-null during play, and it stops at
     * level * 2, so it is at most 10 and fits the pool.
     */
    byte zombieCount;
    /**
     * Player heading 0..7, wrapped by the turn keys; the aimed bullet takes this heading.
     */
    byte playerFrame;
    /**
     * Next row of the bullet grid to overwrite. It cycles 0..5, so a seventh shot replaces the
     * first.
     */
    byte bulletIndex;
    /**
     * Level 1..5, raised by elapsed play time in paint. It sets the zombie cap, spawn timing,
     * zombie mix, item odds and, through Zombie, zombie speed.
     */
    byte level = 1;
    byte elementFrame;
    /**
     * Counts 16-frame steps toward the next level; reset to 0 at each level up.
     */
    byte elementTimer;
    /**
     * Frames since the banner opened; at 50 it starts closing.
     */
    byte messageY;
    /**
     * Banner top edge in pixels, sliding from 0 to 32 and back.
     */
    byte messageOffset;
    /**
     * Play-frame count that wraps at 500. Page 3, Bullet and Zombie time periodic events with a
     * modulus of it, so an interval that does not divide 500 gets one short gap at the wrap: with
     * 60, events fall at 480 and again at 0.
     */
    int frameCounter;
    int kills;
    int tick;
    boolean powerUp;
    /**
     * Set by the first shot; paint steps bullets only after it is set.
     */
    boolean firing;
    /**
     * Requests the firing pose for one paint; paint clears it after drawing playerFrame + 8.
     */
    boolean fireAnimating;
    boolean spawnPending;
    /**
     * Set by Zombie when one reaches the player without a power-up; paint then runs the blood wipe
     * that ends the round.
     */
    boolean bloodPending;
    boolean messageVisible;
    /**
     * Fixed pool of ten zombies; the level 5 cap of 2 * 5 fills it exactly.
     */
    Zombie[] zombies = new Zombie[10];
    /**
     * Six shots of three bullets each. Column 0 is the aimed bullet; columns 1 and 2 are the side
     * bullets added only while sideBullets is set.
     */
    Bullet[][] bullets = new Bullet[6][3];
    /**
     * Variant given to the next spawned zombie; variant 1 needs two hits.
     */
    byte zombieSpawnType;
    byte spawnDelay;
    byte bloodFrame;
    Random random;
    /**
     * Random direction 0..7 passed to Zombie as its type, which picks the spawn side and path.
     */
    byte spawnLane;
    /**
     * Eight positions, indexed by itemPosition 0..7, where the bonus item is drawn and hit-tested.
     */
    int[] itemX = {116, 26, 38, 38, 110, 180, 177, 171};
    /**
     * itemY pairs with itemX by the same itemPosition index.
     */
    int[] itemY = {252, 194, 151, 115, 71, 119, 160, 192};
    int[] laneTops = new int[4];
    boolean itemCollected;
    /**
     * True while no item is on screen. An item can appear only while this is set, and timeout or
     * collection sets it again.
     */
    boolean waitingSpawn;
    /**
     * Adds two side shots to every volley until timer counts 100 bullet-stepping frames.
     */
    boolean sideBullets;
    /**
     * Request from the kill-all key, carried out at the end of page 3's paint.
     */
    boolean killAllFlag;
    boolean pickupMessage;
    boolean killAllMessage;
    boolean[] laneBlocked = new boolean[4];
    byte itemPosition;
    /**
     * Kind of the current item: 0 gives a power-up, 1 side shots, 2 a kill-all charge.
     */
    byte elementType;
    byte ringIndex;
    /**
     * Shared counter: first the visible item's 60-frame lifetime, then the power-up countdown or
     * the side-shot frame count. An item spawns only while neither effect runs, and collecting it
     * hides it at once, so these uses never overlap.
     */
    int timer;
    /**
     * Vertical offset shared by the power-up drop-in, which starts at -150, and the blood wipe,
     * which Zombie starts at 20. The wipe does not advance while a power-up runs.
     */
    int slideY;
    /**
     * Stored kill-all charges as Byte objects, at most three; the kill-all key removes the newest.
     */
    Vector stockpile = new Vector();
    /**
     * Result texts chosen on page 7 by kill count.
     */
    public static final String[] gameOverTexts = {"The zombies made mincemeat out of you in no time at all! That's no way for a Special Forces soldier to go!", "You killed quite a few zombies, but there were too many of them for you to handle.", "Well done, soldier. You went down fighting and took quite a few with you! But Les Angeles belongs to the zombies now!", "You fought like a madman and gave those zombies hell! Thanks to your heroic stand, the military may be able to contain the situation after all!"};

    public GameScreen(Midlet host) {
        this.host = host;
        setPage(0);
    }

    /**
     * Prepares a new round: it clears bullets, zombies, effects and banners, returns level to 1
     * and places two zombies in random directions. It reads userFrames[0] and builds Zombies from
     * zombieFrames, so it may run only after those images have loaded; that is why page 0 calls it
     * at tick 28 or later.
     */
    public final void reset() {
        pageTick = 0;
        score = 0;
        for (int i = 0; i < 4; i++) {
            laneTops[i] = 143 + userFrames[0].getHeight() - 40 + i * 9;
        }
        laneBlocked[0] = true;
        laneBlocked[1] = true;
        laneBlocked[2] = true;
        laneBlocked[3] = true;
        waitingSpawn = true;
        powerUp = false;
        itemCollected = false;
        sideBullets = false;
        fireAnimating = false;
        firing = false;
        zombieCount = 0;
        playerFrame = 0;
        zombieSpawnType = 0;
        for (int i = 0; i < zombies.length; i++) {
            zombies[i] = null;
        }
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 3; j++) {
                bullets[i][j] = null;
            }
        }
        random = new Random();
        // Math.abs of a remainder in -7..7 gives 0..7.
        spawnLane = (byte) Math.abs(random.nextInt() % 8);
        random = null;
        // zombieCount doubles as the new zombie's slot index, which its overlap test skips.
        zombies[zombieCount] = new Zombie(this, spawnLane, false, zombieSpawnType, (byte) 0, (byte) 1, zombieCount);
        zombieCount++;
        random = new Random();
        spawnLane = (byte) Math.abs(random.nextInt() % 8);
        zombies[zombieCount] = new Zombie(this, spawnLane, false, zombieSpawnType, (byte) 0, (byte) 1, zombieCount);
        zombieCount++;
        messageOffset = 0;
        timer = 0;
        kills = 0;
        level = 1;
        stockpile.removeAllElements();
        slideY = -150;
        frameCounter = 0;
        bloodPending = false;
        messageY = 0;
        pickupMessage = false;
        killAllMessage = false;
    }

    /**
     * Runs once per tick. It reads the Midlet.keysPressed bitmask and changes page; in page 3 at
     * most one input action is taken per tick.
     */
    public final void update() {
        switch (page) {
            case 0:
                pageTick++;
                // On a replay the images are already in memory, so page 0 only waits out 28 ticks,
                // resets the round and reopens the intro page.
                if (Midlet.imagesLoaded) {
                    if (pageTick > 28) {
                        reset();
                        MenuPage.textData = Midlet.fonts[2].encode("CTPAZHQG BNPUC VPEBPATNa BCn HACEaEHNE MOCKBQ B LOMeN-UeNGg! BQ RBaRETECc YACTcm VODPALDEaEHNR baNTHQX BOGCK, KOTOPQE VQTAmTCR CDEPWNBATc CNTUAgNm. K COWAaEHNm, BCE BAZN VPNRTEaN VOFNeaN N LOMeN VOCRFAmTCR HA BAC! EDNCTBEHHQG BQXOD - DQWNTc, VPOPBATc KOacgO! -MQ BCE TAM eUDEM!-");
                        // Intro text is encoded and wrapped to 220 pixels with font 2, the same as
                        // in the first loading pass.
                        MenuPage.textOffsets = Midlet.fonts[2].wrap(MenuPage.textData, 220);
                        setPage(2);
                        System.out.println("  don't Load all images ");
                    }
                } else {
                    // Loads one group of resources per tick while the loading bar fills
                    try {
                        // Each listed tick loads one group, and ticks without a case only advance
                        // the bar. Tick 12 must come before 13, because encoding the intro text
                        // needs font 2. A failed load is logged and the count goes on, so later
                        // groups still load.
                        switch (pageTick) {
                            case 1:
                                for (int i = 0; i < userFrames.length; i++)
                                    userFrames[i] = Image.createImage(new StringBuffer().append("/user/user").append(i).append(".png").toString());
                                break;

                            case 2:
                                for (int i = 0; i < zombieFrames.length; i++) {
                                    for (int j = 0; j < 8; j++)
                                        zombieFrames[i][j] = Image.createImage(new StringBuffer().append("/zombie/zombie").append(i + 1).append(j).append(".png").toString());

                                }
                                break;

                            case 3:
                                deadZombieFrames[2] = Image.createImage("/zombie/dead2.png");
                                break;

                            case 5:
                                homeImage = Image.createImage("/bg/home.png");
                                homeFrontImage = Image.createImage("/bg/home1.png");
                                treeImage = Image.createImage("/bg/tree.png");
                                backgroundImage = Image.createImage("/bg/bg.png");
                                panelImage = Image.createImage("/bg/panal.png");
                                break;

                            case 6:
                                for (int i = 0; i < bulletFrames.length; i++) {
                                    for (int j = 0; j < 2; j++)
                                        bulletFrames[i][j] = Image.createImage(new StringBuffer().append("/bullets/bullet_").append(i).append(j).append(".png").toString());

                                }
                                break;

                            case 7:
                                animFrame1 = Image.createImage("/user/anim1.png");
                                animFrame2 = Image.createImage("/user/anim2.png");
                                animFrame3 = Image.createImage("/user/anim3.png");
                                for (int i = 0; i < ringFrames.length; i++)
                                    ringFrames[i] = Image.createImage(new StringBuffer().append("/user/ring").append(i).append(".png").toString());

                                break;

                            case 8:
                                random = new Random();
                                // Math.abs of a remainder in -29..29 gives 0..29, and values below
                                // 15 are raised, leaving 15..29.
                                spawnDelay = (byte) Math.abs(random.nextInt() % 30);
                                if (spawnDelay < 15)
                                    spawnDelay = 15;
                                break;

                            case 9:
                                for (int i = 0; i < elementFrames.length; i++)
                                    elementFrames[i] = Image.createImage(new StringBuffer().append("/elements/element").append(i).append(".png").toString());

                                break;

                            case 11:
                                System.out.println("inside 11");
                                int i;
                                for (i = 0; i < element2Frames.length; i++)
                                    element2Frames[i] = Image.createImage(new StringBuffer().append("/elements/element2").append(i).append(".png").toString());

                                for (i = 0; i < element1Frames.length; i++)
                                    element1Frames[i] = Image.createImage(new StringBuffer().append("/elements/element1").append(i).append(".png").toString());

                                for (i = 0; i < element0Frames.length; i++)
                                    if (element0Frames[i] == null)
                                        element0Frames[i] = Image.createImage(new StringBuffer().append("/elements/element0").append(i).append(".png").toString());

                                break;

                            case 12:
                                Midlet.loadFont(2, "/textypo.png", MenuPage.glyphHeight[0], (byte) 5, MenuPage.charCodes, MenuPage.glyphWidth, MenuPage.glyphHeight, MenuPage.glyphX, MenuPage.glyphY, (byte) 62, (byte) 1, 240, 320);
                                break;

                            case 13:

                                MenuPage.textData = Midlet.fonts[2].encode("CTPAZHQG BNPUC VPEBPATNa BCn HACEaEHNE MOCKBQ B LOMeN-UeNGg! BQ RBaRETECc YACTcm VODPALDEaEHNR baNTHQX BOGCK, KOTOPQE VQTAmTCR CDEPWNBATc CNTUAgNm. K COWAaEHNm, BCE BAZN VPNRTEaN VOFNeaN N LOMeN VOCRFAmTCR HA BAC! EDNCTBEHHQG BQXOD - DQWNTc, VPOPBATc KOacgO! -MQ BCE TAM eUDEM!-");
                                MenuPage.textOffsets = Midlet.fonts[2].wrap(MenuPage.textData, 220);
                                break;

                            case 15:
                                bulletIcon = Image.createImage("/bullet.png");
                                blinkImage1 = Image.createImage("/blink1.png");
                                blinkImage2 = Image.createImage("/blink2.png");
                                break;

                            case 28:
                                // Tick 28 finishes loading: it prepares the first round, sets the
                                // loaded flag so this switch never runs again, and opens the intro
                                // page.
                                reset();
                                gameActive = false;
                                Midlet.imagesLoaded = true;
                                MenuPage.textData = Midlet.fonts[2].encode("CTPAZHQG BNPUC VPEBPATNa BCn HACEaEHNE MOCKBQ B LOMeN-UeNGg! BQ RBaRETECc YACTcm VODPALDEaEHNR baNTHQX BOGCK, KOTOPQE VQTAmTCR CDEPWNBATc CNTUAgNm. K COWAaEHNm, BCE BAZN VPNRTEaN VOFNeaN N LOMeN VOCRFAmTCR HA BAC! EDNCTBEHHQG BQXOD - DQWNTc, VPOPBATc KOacgO! -MQ BCE TAM eUDEM!-");
                                MenuPage.textOffsets = Midlet.fonts[2].wrap(MenuPage.textData, 220);
                                setPage(2);
                                System.out.println("  Loading all images ");
                                break;
                        }
                    } catch (Exception ex) {
                        System.out.println(new StringBuffer().append("exception in  g_iloadingCounter ").append(pageTick).append(" error is ").append(ex).toString());
                    }
                }
                break;

            case 1:
                // 0x4020 is the confirm mask used on every page that waits for a key.
                if ((Midlet.keysPressed & 0x4020) != 0) {
                    setPage(2);
                    return;
                }
                break;

            case 2:
                if ((Midlet.keysPressed & 0x4020) != 0) {
                    setPage(3);
                    return;
                }
                break;

            case 3:
                // The menu key is tested first, so it wins over any other key held in the same
                // tick.
                if ((Midlet.keysPressed & 0x10000) != 0) {
                    gameActive = false;
                    setPage(4);
                    return;
                }
                if ((Midlet.keysPressed & 0x4020) != 0) {
                    Midlet.sound.play(1);
                    // The firing pose shows on the next paint, and setting firing starts bullet
                    // updates.
                    fireAnimating = true;
                    firing = true;
                    // The aimed shot goes in column 0 of the current row, replacing whatever that
                    // row held.
                    bullets[bulletIndex][0] = new Bullet(this, playerFrame, bulletIndex);
                    bullets[bulletIndex][0].placeAtStart();
                    // Side shots take the two neighbouring headings with wrap-around. For
                    // playerFrame 7, column 2 gets heading 0 and column 1 heading 6; for 0, column
                    // 1 gets heading 7.
                    if (sideBullets) {
                        if (playerFrame == 7)
                            bullets[bulletIndex][2] = new Bullet(this, (byte) (playerFrame - 7), bulletIndex);
                        else
                            bullets[bulletIndex][2] = new Bullet(this, (byte) (playerFrame + 1), bulletIndex);
                        if (playerFrame == 0)
                            bullets[bulletIndex][1] = new Bullet(this, (byte) (playerFrame + 7), bulletIndex);
                        else
                            bullets[bulletIndex][1] = new Bullet(this, (byte) (playerFrame - 1), bulletIndex);
                        bullets[bulletIndex][1].placeAtLaunch();
                        bullets[bulletIndex][2].placeAtTarget();
                    }
                    // Advances the ring of six rows; both the return after wrapping and the break
                    // end this tick's input.
                    bulletIndex++;
                    if (bulletIndex >= bullets.length) {
                        bulletIndex = 0;
                        return;
                    }
                    break;
                }
                if ((Midlet.keysPressed & 0x1000) != 0) {
                    fireAnimating = false;
                    // Turning wraps across the eight aim frames. userFrames.length - 9 is 7, the
                    // last heading whose firing frame playerFrame + 8 still fits the 16-image
                    // array.
                    if (playerFrame > 0) {
                        playerFrame--;
                        return;
                    } else {
                        playerFrame = (byte) (userFrames.length - 9);
                        return;
                    }
                }
                if ((Midlet.keysPressed & 0x2000) != 0) {
                    fireAnimating = false;
                    if (playerFrame < userFrames.length - 9) {
                        playerFrame++;
                        return;
                    } else {
                        playerFrame = 0;
                        return;
                    }
                }
                // These two masks turn the player the same way as the pair above.
                if ((Midlet.keysPressed & 0x10) != 0) {
                    fireAnimating = false;
                    if (playerFrame > 0) {
                        playerFrame--;
                        return;
                    } else {
                        playerFrame = (byte) (userFrames.length - 9);
                        return;
                    }
                }
                if ((Midlet.keysPressed & 0x40) != 0) {
                    fireAnimating = false;
                    if (playerFrame < userFrames.length - 9) {
                        playerFrame++;
                        return;
                    } else {
                        playerFrame = 0;
                        return;
                    }
                }
                // Builds the same volley as the branch above, with the sound played after the
                // aimed shot is placed.
                if ((Midlet.keysPressed & 0x20) != 0) {
                    fireAnimating = true;
                    firing = true;
                    bullets[bulletIndex][0] = new Bullet(this, playerFrame, bulletIndex);
                    bullets[bulletIndex][0].placeAtStart();
                    Midlet.sound.play(1);
                    if (sideBullets) {
                        if (playerFrame == 7)
                            bullets[bulletIndex][2] = new Bullet(this, (byte) (playerFrame - 7), bulletIndex);
                        else
                            bullets[bulletIndex][2] = new Bullet(this, (byte) (playerFrame + 1), bulletIndex);
                        if (playerFrame == 0)
                            bullets[bulletIndex][1] = new Bullet(this, (byte) (playerFrame + 7), bulletIndex);
                        else
                            bullets[bulletIndex][1] = new Bullet(this, (byte) (playerFrame - 1), bulletIndex);
                        bullets[bulletIndex][1].placeAtLaunch();
                        bullets[bulletIndex][2].placeAtTarget();
                    }
                    bulletIndex++;
                    if (bulletIndex >= bullets.length) {
                        bulletIndex = 0;
                        return;
                    }
                    break;
                }
                // Kill-all spends the newest charge. The zombies die at the end of the next page 3
                // paint, and the banner restarts from the top.
                if ((Midlet.keysPressed & 0x80) != 0 && stockpile.size() > 0) {
                    killAllFlag = true;
                    messageVisible = true;
                    killAllMessage = true;
                    messageOffset = 0;
                    messageY = 0;
                    Midlet.sound.play(2);
                    stockpile.removeElementAt(stockpile.size() - 1);
                    return;
                }
                break;

            case 4:
                // Up and down move the highlight through the three entries with wrap-around.
                if ((Midlet.keysPressed & 0x404) != 0) {
                    MenuPage.selected--;
                    if (MenuPage.selected < 0)
                        MenuPage.selected = 2;
                } else if ((Midlet.keysPressed & 0x900) != 0) {
                    MenuPage.selected++;
                    if (MenuPage.selected > 2)
                        MenuPage.selected = 0;
                }
                if ((Midlet.keysPressed & 0x4020) != 0) {
                    switch (MenuPage.selected) {

                        case 0:
                            setPage(3);
                            break;

                        // New game: go back to page 0, which, with images loaded, waits 28 ticks
                        // and then resets the round. MenuPage.level keeps the larger of itself and
                        // bestScore.
                        case 1:
                            MenuPage.selected = 0;
                            pageTick = 0;
                            gameActive = true;
                            if (bestScore >= MenuPage.level)
                                MenuPage.level = bestScore;
                            setPage(0);
                            break;

                        case 2:
                            MenuPage.selected = 0;
                            // Sets Midlet.state to 0 and goes to page 3.
                            Midlet.state = 0;
                            pageTick = 0;
                            setPage(3);
                            break;
                    }
                    return;
                }
                break;

            case 5:
                if ((Midlet.keysPressed & 0x4020) != 0) {
                    setPage(2);
                    return;
                }
                break;

            case 6:
                if ((Midlet.keysPressed & 0x4020) != 0) {
                    setPage(10);
                    return;
                }
                break;

            case 7:
                if ((Midlet.keysPressed & 0x4020) != 0) {
                    setPage(10);
                    return;
                }
                break;

            case 8:
                if ((Midlet.keysPressed & 0x4020) != 0) {
                    setPage(10);
                    return;
                }
                break;

            // Passes through in one tick: it sets Midlet.state to 0 and restarts the loading page,
            // where a replay waits out the bar before resetting.
            case 9:
                Midlet.state = 0;
                pageTick = 0;
                setPage(0);
                break;

            case 10:
                // The game-over image is dropped on every tick, and paint reloads it whenever it
                // finds null.
                gameOverImage = null;
                if ((Midlet.keysPressed & 0x4020) != 0) {
                    // Confirm hands the score to the menu, keeps the larger of bestScore and
                    // MenuPage.level in MenuPage.level, and passes through page 9.
                    host.menu.submitScore(score);
                    if (bestScore >= MenuPage.level)
                        MenuPage.level = bestScore;
                    gameActive = true;
                    setPage(9);
                    return;
                }
                break;
        }
    }

    public final void paint(Graphics g) {
        // Every page starts from a full white 240x320 clear.
        g.setClip(0, 0, 240, 320);
        g.setColor(0xffffff);
        g.fillRect(0, 0, 240, 320);
        switch (page) {
            case 0:
                g.setColor(255, 0, 0);
                // The red bar's top edge rises 4 pixels per tick: 222 at tick 0, 110 at tick 28.
                g.fillRect(0, 222 - pageTick * 4, 240, 320);
                // Loaded here on first need so the loading page can draw before update has loaded
                // anything. A failed load leaves only the bar and the text.
                if (loadingImage == null) {
                    try {
                        loadingImage = Image.createImage("/loading-screen.png");
                    } catch (Exception e) {
                        System.out.println("yede");
                    }
                }
                if (loadingImage != null)
                    g.drawImage(loadingImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawString("L O A D I N G", 120, 280, Graphics.BOTTOM | Graphics.HCENTER);
                break;

            case 1:
                g.setColor(0xb000b0);
                g.drawString("SELECTLEVEL_PAGE", 120, 160, Graphics.TOP | Graphics.HCENTER);
                break;

            case 2:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 240, 320);
                // Intro page: the two bars, the intro text wrapped during loading, and the key
                // prompt.
                g.drawImage(MenuPage.topBarImage, 0, -20, Graphics.TOP | Graphics.LEFT);
                g.drawImage(MenuPage.bottomBarImage, 0, 340, Graphics.LEFT | Graphics.BOTTOM);
                Midlet.fonts[2].drawText(g, MenuPage.textData, MenuPage.textOffsets, 120, 35, 0, 12, Graphics.TOP | Graphics.HCENTER, true);
                g.drawImage(MenuPage.pressJoystickImage, 120, 318, Graphics.BOTTOM | Graphics.HCENTER);
                break;

            case 3:
                // Page 3's paint is also the game step. Timers, spawns, zombie movement and
                // collisions, banners and the kill-all all advance here, in drawing order.
                tick++;
                frameCounter++;
                if (frameCounter >= 500)
                    frameCounter = 0;

                // elementTimer counts 16-frame steps. Level 1 lasts 35 steps (560 frames) and
                // levels 2 to 4 last 70 steps (1120 frames); level 5 is final.
                if (tick % 16 == 0)
                    elementTimer++;
                if (elementTimer > 0 && ((level == 1 && elementTimer % 35 == 0) || level > 1 && elementTimer % 70 == 0) && level < 5) {
                    level++;
                    elementTimer = 0;
                    // Level 3 opens the two-hit hint message, which is drawn while killAllMessage
                    // is false.
                    if (level == 3) {
                        messageVisible = true;
                        pickupMessage = false;
                        messageOffset = 0;
                        messageY = 0;
                    }
                }
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                // An item may appear from level 2 when none is shown and no item effect runs, on
                // frames divisible by 100 - 2 * level, for example every 96 frames at level 2.
                if (level >= 2 && !powerUp && !sideBullets && waitingSpawn && frameCounter % (100 - level * 2) == 0) {
                    waitingSpawn = false;
                    itemCollected = false;
                    random = new Random();
                    // Up to level 3 the three kinds are equally likely. From level 4 a 0..9 roll
                    // gives kind 0 for 0..2, kind 1 for 3..5 and kind 2 for 6..9, so 40% are
                    // kill-all charges.
                    if (level <= 3)
                        elementType = (byte) Math.abs(random.nextInt() % elementFrames.length);
                    else {
                        elementType = (byte) Math.abs(random.nextInt() % 10);
                        if (elementType <= 2)
                            elementType = 0;
                        else if (elementType <= 5)
                            elementType = 1;
                        else if (elementType <= 9)
                            elementType = 2;
                    }
                    // With three charges already stored, a kill-all item is rerolled to kind 0 or
                    // 1 with even odds, which keeps the stockpile at three or fewer.
                    if (elementType == 2 && stockpile.size() == 3) {
                        random = new Random();
                        elementType = (byte) Math.abs(random.nextInt() % 10);
                        if (elementType < 5)
                            elementType = 0;
                        else
                            elementType = 1;
                    }
                    random = new Random();
                    itemPosition = (byte) Math.abs(random.nextInt() % 8);
                    timer = 0;
                    elementFrame = 0;
                }
                // A shown item stays for 60 frames unless shot. Its overlay advances every second
                // frame and wraps at the frame count of its own kind.
                if (!itemCollected && !waitingSpawn && level >= 2) {
                    timer++;
                    if (timer >= 60) {
                        waitingSpawn = true;
                        timer = 0;
                    }
                    if (elementType == 0) {
                        if (frameCounter % 2 == 0)
                            elementFrame++;
                        if (elementFrame >= element0Frames.length)
                            elementFrame = 0;
                        g.drawImage(element0Frames[elementFrame], itemX[itemPosition] - 5, itemY[itemPosition] - 12, Graphics.TOP | Graphics.LEFT);
                    } else if (elementType == 1) {
                        if (frameCounter % 2 == 0)
                            elementFrame++;
                        if (elementFrame >= element1Frames.length)
                            elementFrame = 0;
                        g.drawImage(element1Frames[elementFrame], itemX[itemPosition] - 5, itemY[itemPosition] - 4, Graphics.TOP | Graphics.LEFT);
                    } else if (elementType == 2) {
                        if (frameCounter % 2 == 0)
                            elementFrame++;
                        if (elementFrame >= element2Frames.length)
                            elementFrame = 0;
                        g.drawImage(element2Frames[elementFrame], itemX[itemPosition] - 7, itemY[itemPosition] - 6, Graphics.TOP | Graphics.LEFT);
                    }
                    // The static icon sits at the item's slot, where Bullet tests a 9x16 box.
                    g.drawImage(elementFrames[elementType], itemX[itemPosition], itemY[itemPosition], Graphics.TOP | Graphics.LEFT);
                }
                // Zombies are added one at a time until there are two per level, on frames
                // divisible by 50 + 10 * level (60 at level 1). spawnPending is set and consumed
                // in the same frame.
                if (zombieCount < level * 2) {
                    if (frameCounter % (50 + level * 10) == 0 && !spawnPending)
                        spawnPending = true;
                    if (spawnPending) {
                        spawnPending = false;
                        random = new Random();
                        spawnLane = (byte) Math.abs(random.nextInt() % 8);
                        // Below level 3 every zombie is variant 0. Level 3 gives variant 1 on
                        // rolls 5..9 (50%), level 4 on rolls 3..9 (70%), and level 5 always gives
                        // variant 1.
                        if (level >= 3) {
                            if (level == 3) {
                                random = new Random();
                                zombieSpawnType = (byte) Math.abs(random.nextInt() % 10);
                                if (zombieSpawnType < 5)
                                    zombieSpawnType = 0;
                                else
                                    zombieSpawnType = 1;
                            } else if (level == 4) {
                                random = new Random();
                                zombieSpawnType = (byte) Math.abs(random.nextInt() % 10);
                                if (zombieSpawnType < 3)
                                    zombieSpawnType = 0;
                                else
                                    zombieSpawnType = 1;
                            } else if (level == 5)
                                zombieSpawnType = 1;
                        } else
                            zombieSpawnType = 0;
                        zombies[zombieCount] = new Zombie(this, spawnLane, false, zombieSpawnType, (byte) 0, (byte) 1, zombieCount);
                        zombieCount++;
                    }
                }
                // Zombies coming from the top are drawn behind the player
                if (zombieCount >= 1) {
                    // Types 3 to 5 all move downward in Zombie.paint. The other five types are
                    // drawn after the player. draw is inherited; Zombie.paint moves the zombie and
                    // tests it against bullets and the player.
                    for (int i = 0; i < zombieCount; i++)
                        if (zombies[i].type >= 3 && zombies[i].type <= 5) {
                            zombies[i].draw(g);
                            zombies[i].paint(g);
                        }

                }
                // The ring index climbs one step every 2 frames up to 11, then every 5 frames
                // through 11..13 and back to 11. Behind the player it shows ringFrames[(ringIndex
                // + 2) % 10], so 11..13 map to frames 3..5.
                if (powerUp) {
                    if (ringIndex < 11) {
                        if (frameCounter % 2 == 0)
                            ringIndex++;
                    } else if (frameCounter % 5 == 0)
                        ringIndex++;
                    if (ringIndex >= 11) {
                        if (ringIndex > 13)
                            ringIndex = 11;
                        g.drawImage(ringFrames[(ringIndex + 2) % 10], 120, 173, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                g.drawImage(userFrames[playerFrame], 120, 143, Graphics.TOP | Graphics.HCENTER);
                // The firing pose playerFrame + 8 lasts a single paint, because fireAnimating is
                // cleared as soon as it is drawn.
                if (!fireAnimating)
                    g.drawImage(userFrames[playerFrame], 120, 143, Graphics.TOP | Graphics.HCENTER);
                else {
                    fireAnimating = false;
                    g.drawImage(userFrames[playerFrame + 8], 120, 143, Graphics.TOP | Graphics.HCENTER);
                }
                // While the index is below 11, animFrame1 to animFrame3 descend from slideY in
                // short steps. After that, ringFrames[(ringIndex - 1) % 10] draws frames 0..2 in
                // front of the player.
                if (powerUp) {
                    if (ringIndex > 0 && ringIndex <= 5) {
                        g.drawImage(animFrame1, 120, slideY, Graphics.TOP | Graphics.HCENTER);
                        slideY += 20;
                    } else if (ringIndex <= 7) {
                        g.drawImage(animFrame1, 120, slideY, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(animFrame2, 120, slideY + 17, Graphics.TOP | Graphics.HCENTER);
                        slideY += 16;
                    } else if (ringIndex == 8) {
                        g.drawImage(animFrame2, 120, slideY, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(animFrame3, 120, slideY + 17, Graphics.TOP | Graphics.HCENTER);
                        slideY += 10;
                    } else if (ringIndex == 9) {
                        g.drawImage(animFrame2, 120, slideY, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(animFrame3, 120, slideY + 15, Graphics.TOP | Graphics.HCENTER);
                        slideY += 10;
                    } else if (ringIndex == 10)
                        g.drawImage(animFrame3, 120, slideY, Graphics.TOP | Graphics.HCENTER);
                    else if (ringIndex >= 11) {
                        if (ringIndex > 13)
                            ringIndex = 11;
                        g.drawImage(ringFrames[(ringIndex - 1) % 10], 120, 181, Graphics.TOP | Graphics.HCENTER);
                    }
                    // timer counts down once every 16 frames, so Bullet's 20 lasts about 320
                    // frames. Ending the power-up rewinds the ring and the drop-in height for the
                    // next one.
                    if (frameCounter % 16 == 0)
                        timer--;
                    if (timer <= 0) {
                        powerUp = false;
                        ringIndex = 0;
                        slideY = -150;
                        timer = 0;
                    }
                }
                if (zombieCount >= 1) {
                    for (int i = 0; i < zombieCount; i++)
                        if (zombies[i].type == 0 || zombies[i].type == 1 || zombies[i].type == 2 || zombies[i].type == 6 || zombies[i].type == 7) {
                            zombies[i].draw(g);
                            zombies[i].paint(g);
                        }

                }
                // The aimed column runs for every row; the side columns run only while sideBullets
                // is set.
                if (firing) {
                    for (int i = 0; i < bullets.length; i++)
                        if (bullets[i][0] != null)
                            bullets[i][0].update(g);

                    if (sideBullets) {
                        // Side shots last 100 frames counted in timer. On expiry both side columns
                        // are cleared in every row.
                        if (timer >= 100) {
                            timer = 0;
                            sideBullets = false;
                            for (int i = 0; i < bullets.length; i++) {
                                bullets[i][1] = null;
                                bullets[i][2] = null;
                            }

                        } else {
                            timer++;
                            for (int i = 0; i < bullets.length; i++) {
                                if (bullets[i][1] != null)
                                    bullets[i][1].update(g);
                                if (bullets[i][2] != null)
                                    bullets[i][2].update(g);
                            }

                        }
                    }
                }
                // Scenery is drawn after the zombies and bullets, so it covers any of them beneath
                // it.
                g.drawImage(treeImage, 221, 99, Graphics.TOP | Graphics.LEFT);
                g.drawImage(homeImage, 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
                g.drawImage(homeFrontImage, 0, 320, Graphics.LEFT | Graphics.BOTTOM);
                if (messageVisible) {
                    // The banner slides down 4 pixels a frame to 32, which takes 8 frames, and
                    // holds until messageY reaches 50. It then slides up 4 a frame and, at 0,
                    // clears every banner flag.
                    messageY++;
                    if (messageY >= 50) {
                        messageOffset -= 4;
                        if (messageOffset <= 0) {
                            messageY = 0;
                            messageOffset = 0;
                            messageVisible = false;
                            pickupMessage = false;
                            killAllMessage = false;
                        }
                    } else if (messageOffset < 32)
                        messageOffset += 4;
                    // The two-hit hint shows on any open banner at level 3 except the kill-all
                    // one.
                    if (level == 3 && !killAllMessage) {
                        g.setColor(0, 0, 0);
                        g.fillRect(0, messageOffset, 240, 40);
                        g.setColor(255, 0, 0);
                        g.drawRect(0, messageOffset - 1, 239, 41);
                        Midlet.fonts[2].drawString(g, "Some Zombies may need to", 120, messageOffset + 2, Graphics.TOP | Graphics.HCENTER, true);
                        Midlet.fonts[2].drawString(g, "be shot twice to kill 'em !", 120, messageOffset + 17, Graphics.TOP | Graphics.HCENTER, true);
                    }
                    if (pickupMessage) {
                        g.setColor(0, 0, 0);
                        g.fillRect(0, messageOffset, 240, 20);
                        g.setColor(255, 0, 0);
                        g.drawRect(0, messageOffset - 1, 239, 21);
                        Midlet.fonts[2].drawString(g, "KHOVKA 7 DaR ePOCKA FPAHATQ.", 120, messageOffset + 2, Graphics.TOP | Graphics.HCENTER, true);
                    }
                    if (killAllMessage) {
                        // The kill-all banner takes over from a pickup banner.
                        pickupMessage = false;
                        g.setColor(0, 0, 0);
                        g.fillRect(0, messageOffset, 240, 20);
                        g.setColor(255, 0, 0);
                        g.drawRect(0, messageOffset - 1, 239, 21);
                        Midlet.fonts[2].drawString(g, "LOMeN UHNYTOWEHQ!", 120, messageOffset + 2, Graphics.TOP | Graphics.HCENTER, true);
                    }
                }
                // Blood wipe after a zombie reaches the player. bloodFrame steps every second
                // frame up to its last image, and a red fill grows 15 pixels a frame from slideY
                // 20. Past 370, 24 frames later, the results page opens. Nothing advances while a
                // power-up or kill-all is pending.
                if (!powerUp && !killAllFlag && bloodPending) {
                    if (frameCounter % 2 == 0 && bloodFrame < bloodFrames.length - 1)
                        bloodFrame++;
                    if (bloodFrame < bloodFrames.length)
                        g.drawImage(bloodFrames[bloodFrame], 0, slideY, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xdf0000);
                    g.fillRect(0, 0, 240, slideY);
                    slideY += 15;
                    if (slideY >= 370) {
                        bloodFrame = 0;
                        bloodPending = false;
                        setPage(7);
                    }
                }
                g.drawImage(panelImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffb700);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.drawImage(MenuPage.selectorImage, 16, 8, Graphics.TOP | Graphics.LEFT);
                // Kill count beside the selector icon, then one bullet icon per stored charge, up
                // to three.
                Midlet.fonts[2].drawString(g, new StringBuffer().append("").append(kills).toString(), 46, 10, Graphics.TOP | Graphics.HCENTER, true);
                if (stockpile.size() >= 1)
                    g.drawImage(bulletIcon, 170, 8, Graphics.TOP | Graphics.LEFT);
                if (stockpile.size() >= 2)
                    g.drawImage(bulletIcon, 178, 8, Graphics.TOP | Graphics.LEFT);
                if (stockpile.size() >= 3)
                    g.drawImage(bulletIcon, 186, 8, Graphics.TOP | Graphics.LEFT);
                if (powerUp) {
                    g.drawImage(blinkImage2, 120, 3, Graphics.TOP | Graphics.HCENTER);
                    // During the last 10 countdown steps the indicator blinks on alternate frames.
                    if (timer <= 10 && tick % 2 == 0)
                        g.drawImage(blinkImage1, 120, 3, Graphics.TOP | Graphics.HCENTER);
                }
                // Kill-all runs after drawing. Each zombie in the pool is marked dead, counted as
                // a kill and switched to the death strip, and Zombie.paint respawns it when the
                // strip ends. No score is added.
                if (killAllFlag) {
                    for (int i = 0; i < zombies.length; i++)
                        if (zombies[i] != null) {
                            zombies[i].dead = true;
                            kills++;
                            zombies[i].hitCount = 0;
                            zombies[i].reset();
                            killAllFlag = false;
                        }

                }
                break;

            case 4:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 240, 320);
                g.drawImage(MenuPage.topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(MenuPage.bottomBarImage, 0, 320, Graphics.LEFT | Graphics.BOTTOM);
                MenuPage.drawMenu(g, menuItems);
                break;

            case 5:
                g.setColor(0xb000b0);
                g.drawString("LVELUP_PAGE", 240, 320, Graphics.TOP | Graphics.HCENTER);
                break;

            case 6:
                g.setColor(0xb000b0);
                g.drawString("GAMEOVER_PAGE", 240, 320, Graphics.TOP | Graphics.HCENTER);
                break;

            case 7:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 240, 320);
                g.drawImage(MenuPage.topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(MenuPage.bottomBarImage, 0, 320, Graphics.LEFT | Graphics.BOTTOM);
                // Result text by kills: 0..100 uses text 0, 101..200 text 1, 201..300 text 2, and
                // 301 or more text 3. It is re-encoded and rewrapped at 220 pixels on every paint.
                if (kills <= 100) {
                    MenuPage.textData = Midlet.fonts[2].encode(gameOverTexts[0]);
                    MenuPage.textOffsets = Midlet.fonts[2].wrap(MenuPage.textData, 220);
                } else if (kills <= 200) {
                    MenuPage.textData = Midlet.fonts[2].encode(gameOverTexts[1]);
                    MenuPage.textOffsets = Midlet.fonts[2].wrap(MenuPage.textData, 220);
                } else if (kills <= 300) {
                    MenuPage.textData = Midlet.fonts[2].encode(gameOverTexts[2]);
                    MenuPage.textOffsets = Midlet.fonts[2].wrap(MenuPage.textData, 220);
                } else if (kills >= 301) {
                    MenuPage.textData = Midlet.fonts[2].encode(gameOverTexts[3]);
                    MenuPage.textOffsets = Midlet.fonts[2].wrap(MenuPage.textData, 220);
                }
                Midlet.fonts[2].drawText(g, MenuPage.textData, MenuPage.textOffsets, 120, 60, 0, 10, Graphics.TOP | Graphics.HCENTER, true);
                Midlet.fonts[2].drawString(g, new StringBuffer().append("PEKOPD: ").append(score).toString(), 120, 170, Graphics.TOP | Graphics.HCENTER, true);
                Midlet.fonts[2].drawString(g, new StringBuffer().append("UeNTO: ").append(kills).toString(), 120, 190, Graphics.TOP | Graphics.HCENTER, true);
                g.drawImage(MenuPage.pressJoystickImage, 120, 278, Graphics.BOTTOM | Graphics.HCENTER);
                break;

            case 8:
                g.setColor(0xb000b0);
                g.drawString("UWIN_PAGE", 120, 160, Graphics.TOP | Graphics.HCENTER);
                break;

            case 10:
                try {
                    // Loaded on demand whenever update has dropped it; a failed load is ignored.
                    if (gameOverImage == null)
                        gameOverImage = Image.createImage("/menu/game-over.png");
                } catch (Exception e) {
                }
                g.drawImage(gameOverImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                if (frameCounter % 7 != 0)
                    g.drawImage(MenuPage.pressJoystickImage, 120, 317, Graphics.BOTTOM | Graphics.HCENTER);
                break;
        }
    }

    /**
     * Boxes are given as top-left corner and size, and edges that only touch count as overlap. For
     * example, (0,0,10,10) and (10,0,5,5) intersect because 0 + 10 >= 10.
     */
    public final boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 + w1 >= x2 && x1 <= x2 + w2 && y1 + h1 >= y2 && y1 <= y2 + h2;
    }

    /**
     * Accepts only 0..10; any other value leaves the current page unchanged.
     */
    public final void setPage(int page) {
        switch (page) {
            case 0:
                this.page = 0;
                break;

            case 1:
                this.page = 1;
                break;

            case 2:
                this.page = 2;
                break;

            case 3:
                this.page = 3;
                break;

            case 4:
                this.page = 4;
                break;

            case 5:
                this.page = 5;
                break;

            case 6:
                this.page = 6;
                break;

            case 7:
                this.page = 7;
                break;

            case 8:
                this.page = 8;
                break;

            case 9:
                this.page = 9;
                break;

            case 10:
                this.page = 10;
                break;
        }
    }
}
