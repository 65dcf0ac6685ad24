/*
 * Zombie is one enemy in GameScreen's fixed pool. Its type 0..7 sets the spawn point, the path
 * toward the player and the only bullet heading that can hit it. Its variant picks the image set,
 * and variant 1 needs two hits. GameScreen calls the inherited draw and then paint each play
 * frame; paint animates, moves the zombie, checks every bullet slot and checks contact with the
 * player. A killed zombie plays its death strip, waits parked at 1000, and respawns in the same
 * slot with a new random type, so slots are reused rather than freed. Contact kills it during a
 * power-up and otherwise starts the blood wipe.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class Zombie extends com.mobile2win.j2me.animation.Sprite {
    /**
     * Approach direction 0..7: 0 comes from the bottom, 2 from the left, 4 from the top, 6 from
     * the right, and odd values diagonally between them.
     */
    byte type;
    /**
     * Counts diagonal steps; vertical movement happens only on every second one.
     */
    byte moveTick;
    byte deaths;
    /**
     * First index into zombieFrames; variant 1 takes two hits.
     */
    byte variant;
    /**
     * Own index in GameScreen.zombies, which the overlap test skips.
     */
    byte slot;
    /**
     * Hits taken by a variant 1 zombie; the second hit kills it.
     */
    byte hitCount;
    boolean dead;
    /**
     * Set when the death strip ends. The zombie stays parked until a frame count divisible by 10 +
     * 5 * level.
     */
    boolean waitingRespawn;
    /**
     * Latched when the zombie's box meets the player's; cleared on respawn.
     */
    boolean reachedTarget;
    int spawnX;
    int spawnY;
    private final GameScreen owner;

    /**
     * placeAtSpawn clears dead before reset reads it, so every new zombie starts alive with
     * walking images.
     */
    public Zombie(GameScreen owner, byte type, boolean dead, byte variant, byte hitCount, byte spare, byte slot) {
        this.owner = owner;
        this.type = type;
        this.dead = dead;
        this.variant = variant;
        this.hitCount = hitCount;
        this.slot = slot;
        placeAtSpawn();
        reset();
    }

    /**
     * Rebuilds the animation from dead: a looping strip from zombieFrames[variant][type] while
     * alive, or the non-looping death strip. Both strips hold four 19x35 frames side by side at x
     * 0, 19, 38 and 57. frameDelay is 3 for each frame alive and 2, 2, 1, 1 dead. frame returns to
     * 0, so a death always starts from its first image.
     */
    public final void reset() {
        try {
            if (!dead) {
                image = GameScreen.zombieFrames[variant][type];
                loop = true;
            } else {
                image = GameScreen.deadZombieFrames[2];
                loop = false;
            }
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("inside zombieKilled  ").append(ex).toString());
        }
        screenHeight = 320;
        screenWidth = 240;
        step = 1;
        frameX = new int[]{
                0, 19, 38, 57
        };
        frameY = new int[]{
                0, 0, 0, 0
        };
        frameHeight = new int[]{
                35, 35, 35, 35
        };
        frameWidth = new int[]{
                19, 19, 19, 19
        };
        if (!dead)
            frameDelay = new int[]{
                    3, 3, 3, 3
            };
        else
            frameDelay = new int[]{
                    2, 2, 1, 1
            };
        frame = 0;
        setFrameCount(4);
    }

    public final void paint(Graphics graphics) {
        super.animate();
        // Once the death animation has played, respawn as a new zombie
        if (dead && frame >= 3) {
            // The variant is rerolled only at levels 3 to 5, with the same odds GameScreen uses
            // for spawns; at levels 1 and 2 the old variant is kept. The type becomes a fresh
            // random direction 0..7.
            frame = 3;
            tick = 5;
            deaths++;
            if (owner.level == 3) {
                owner.random = new Random();
                variant = (byte) Math.abs(owner.random.nextInt() % 10);
                if (variant < 5)
                    variant = 0;
                else
                    variant = 1;
            } else if (owner.level == 4) {
                owner.random = new Random();
                variant = (byte) Math.abs(owner.random.nextInt() % 10);
                if (variant < 3)
                    variant = 0;
                else
                    variant = 1;
            } else if (owner.level == 5)
                variant = 1;
            owner.random = new Random();
            type = (byte) Math.abs(owner.random.nextInt() % 8);
            frame = 0;
            dead = false;
            waitingRespawn = true;
            posX = 1000;
            posY = 1000;
            reset();
            reachedTarget = false;
            deaths = 0;
        }
        // Respawn happens on a frame divisible by 10 + 5 * level, for example a multiple of 25 at
        // level 3. placeAtSpawn also sets the speed for the current level.
        if (waitingRespawn && owner.frameCounter % (10 + owner.level * 5) == 0) {
            placeAtSpawn();
            waitingRespawn = false;
        }
        // Living zombies step only on ticks divisible by frameDelay[0], which is 3. Diagonal types
        // move vertically on every second such step.
        if (tick % frameDelay[0] == 0 && !dead)
            switch (type) {
                case 0:
                    posY -= speedY;
                    break;

                case 1:
                    moveTick++;
                    if (moveTick % 2 == 0)
                        posY -= speedY;
                    posX += speedX;
                    break;

                case 2:
                    posX += speedX;
                    break;

                case 3:
                    moveTick++;
                    if (moveTick % 2 == 0)
                        posY += speedY;
                    posX += speedX;
                    break;

                case 4:
                    posY += speedY;
                    break;

                case 5:
                    moveTick++;
                    if (moveTick % 2 == 0)
                        posY += speedY;
                    posX -= speedX;
                    break;

                case 6:
                    posX -= speedX;
                    break;

                case 7:
                    moveTick++;
                    if (moveTick % 2 == 0)
                        posY -= speedY;
                    posX -= speedX;
                    break;
            }
        // Every bullet slot, side shots included, is tested, but only a shot whose heading equals
        // this type can hit. The on-screen bounds keep a zombie parked at 1000 from matching a
        // parked bullet.
        for (int i = 0; i < owner.bullets.length; i++) {
            for (int j = 0; j < 3; j++)
                if (!dead && owner.bullets[i][j] != null &&
                        posX > -30 && posX < 260 && posY > -30 && posY < 340 &&
                        owner.bullets[i][j].direction == type &&
                        owner.intersects(posX, posY, frameWidth[0],
                                GameScreen.zombieFrames[0][0].getHeight(),
                                owner.bullets[i][j].x, owner.bullets[i][j].y,
                                GameScreen.bulletFrames[0][1].getWidth(),
                                GameScreen.bulletFrames[0][1].getHeight())) {
                    // Variant 1 zombies take two hits
                    if (variant == 1) {
                        // Each hit uses up the bullet; the check below kills on the second one.
                        hitCount++;
                        owner.bullets[i][j].x = 1000;
                        owner.bullets[i][j].hit = true;
                    } else {
                        // Any other variant dies on the first hit, adding 10 score and one kill.
                        hitCount = 0;
                        dead = true;
                        owner.score += 10;
                        reset();
                        owner.bullets[i][j].hit = true;
                        owner.bullets[i][j].x = 1000;
                        owner.kills++;
                    }
                    // Also reached after the one-hit kill, where hitCount was just set to 0, so it
                    // adds nothing there.
                    if (hitCount == 2) {
                        dead = true;
                        owner.score += 10;
                        reset();
                        owner.bullets[i][j].hit = true;
                        owner.bullets[i][j].x = 1000;
                        owner.kills++;
                    }
                }
        }

        // Each type tests its own box against the player's, which starts at y 152, is 25 high and
        // is centred on x 120 with the width of userFrames[0]. Types 5 to 7 use a 5-pixel-wide
        // strip against a player box 5 pixels narrower and 20 high.
        if (type == 4) {
            if (!reachedTarget && owner.intersects(posX, posY, 19, 25, 120 - GameScreen.userFrames[0].getWidth() / 2, 152, GameScreen.userFrames[0].getWidth(), 25))
                reachedTarget = true;
        } else if (type == 5 || type == 6 || type == 7) {
            if (!reachedTarget && owner.intersects(posX + 4, posY, 5, 35, 120 - GameScreen.userFrames[0].getWidth() / 2, 152, GameScreen.userFrames[0].getWidth() - 5, 20))
                reachedTarget = true;
        } else if (type == 0) {
            if (!reachedTarget && owner.intersects(posX, posY + 7, 19, 10, 120 - GameScreen.userFrames[0].getWidth() / 2, 152, GameScreen.userFrames[0].getWidth(), 25))
                reachedTarget = true;
        } else if ((type == 1 || type == 2 || type == 3) && !reachedTarget && owner.intersects(posX, posY, 12, 35, 120 - GameScreen.userFrames[0].getWidth() / 2, 152, GameScreen.userFrames[0].getWidth(), 25))
            reachedTarget = true;
        if (reachedTarget) {
            // With a power-up running, the zombie dies on contact and counts as a kill, with no
            // score.
            if (owner.powerUp && !dead) {
                hitCount = 0;
                dead = true;
                reset();
                owner.kills++;
                return;
            }
            // Otherwise the first zombie to arrive loads the blood images, starts the wipe at
            // slideY 20 and sets bloodPending, which GameScreen turns into the end of the round. A
            // failed image load is logged, and the wipe is still flagged.
            if (!owner.powerUp && !owner.bloodPending && !dead) {
                System.out.println("inside blood = true");
                owner.bloodFrame = 0;
                owner.slideY = 20;
                try {
                    for (int i = 0; i < GameScreen.bloodFrames.length; i++)
                        GameScreen.bloodFrames[i] = Image.createImage(new StringBuffer().append("/user/b").append(i).append(".png").toString());

                } catch (Exception ex) {
                    System.out.println(new StringBuffer().append("Exception ").append(ex).toString());
                }
                owner.bloodPending = true;
            }
        }
    }

    /**
     * Puts the zombie at its type's spawn point at or just beyond the screen edge, alive and
     * unhurt. Speed is 2 up to level 3 and 3 after that.
     */
    public final void placeAtSpawn() {
        switch (type) {
            case 0:
                spawnX = 108;
                spawnY = 318;
                break;

            case 1:
                spawnX = -20;
                spawnY = 200;
                break;

            case 2:
                spawnX = -10;
                spawnY = 136;
                break;

            case 3:
                spawnX = -10;
                spawnY = 90;
                break;

            case 4:
                spawnX = 112;
                spawnY = -10;
                break;

            case 5:
                spawnX = 242;
                spawnY = 77;
                break;

            case 6:
                spawnX = 237;
                spawnY = 148;
                break;

            case 7:
                spawnX = 242;
                spawnY = 213;
                break;
        }
        if (owner.level <= 3) {
            speedX = 2;
            speedY = 2;
        } else {
            speedX = 3;
            speedY = 3;
        }
        posX = spawnX;
        posY = spawnY;
        dead = false;
        reachedTarget = false;
        hitCount = 0;
        // If that spot overlaps another zombie, the new one is pushed further out along its
        // approach; for example, type 2 moves from (-10,136) to (-35,136). Only one push is tried.
        if (overlapsOtherZombie())
            switch (type) {
                case 0:
                    posY += 25;
                    break;

                case 1:
                    posX -= 15;
                    break;

                case 2:
                    posX -= 25;
                    break;

                case 3:
                    posX -= 25;
                    posY -= 25;
                    break;

                case 4:
                    posY -= 35;
                    break;

                case 5:
                    posX += 25;
                    posY -= 25;
                    break;

                case 6:
                    posX += 25;
                    break;

                case 7:
                    posX += 25;
                    posY += 25;
                    break;
            }
    }

    /**
     * Compares 19x35 boxes against every filled slot below zombieCount except its own. Null slots
     * are skipped, and the loop stops at the first overlap.
     */
    public final boolean overlapsOtherZombie() {
        boolean overlaps = false;
        for (int i = 0; i < owner.zombieCount; i++)
            if (slot != i && owner.zombies[i] != null && owner.intersects(posX, posY, 19, 35, owner.zombies[i].posX, owner.zombies[i].posY, 19, 35)) {
                overlaps = true;
                break;
            }

        return overlaps;
    }
}
