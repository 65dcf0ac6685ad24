/*
 * Bullet is one shot fired from the player's position. The constructor and the three place methods
 * put it at a fixed start point for its heading 0..7. GameScreen calls update once per painted
 * frame while firing is set. update draws the shot, moves it 16 pixels a frame along its heading
 * and tests it against the bonus item; a hit applies that item's effect straight to GameScreen's
 * shared fields. Zombie reads x, y, direction and hit to detect kills, and writes hit and x when a
 * shot strikes it. A spent or off-screen shot is parked at 1000, where update no longer draws or
 * moves it.
 */
import javax.microedition.lcdui.Graphics;

final class Bullet {
    int x;
    int y;
    /**
     * Frames drawn since firing. The muzzle flash shows only while this is below 4, and it returns
     * to 0 when the shot leaves the screen.
     */
    int age;
    /**
     * Where the muzzle flash is drawn. Only placeAtStart sets it, and update moves it to 1000 once
     * age reaches 4.
     */
    int startX;
    int startY;
    /**
     * Heading 0..7 and also the first index into GameScreen.bulletFrames. 0 moves down, 2 left, 4
     * up and 6 right; odd values are the diagonals between them. Zombie counts a hit only when
     * this equals the zombie's type.
     */
    byte direction;
    /**
     * Always 0 after construction, so the flash draws image 0 of the heading's pair while the
     * flying shot uses image 1.
     */
    byte frame;
    /**
     * Set when the shot collects the item or strikes a zombie; update then neither draws nor moves
     * it.
     */
    boolean hit;
    private final GameScreen owner;

    public Bullet(GameScreen owner, byte direction, byte frame) {
        this.owner = owner;
        this.frame = 0;
        this.direction = direction;
        // Only the aimed shot, whose heading matches the player's frame, gets the start table and
        // a flash position; side shots take the launch table. GameScreen calls a place method
        // again after construction, so the position set here is replaced.
        if (direction == owner.playerFrame)
            placeAtStart();
        else
            placeAtLaunch();
    }

    public final void update(Graphics graphics) {
        if (!hit && x > -10 && x < 250 && y < 330 && y > -10) {
            graphics.drawImage(GameScreen.bulletFrames[direction][1], x, y, Graphics.TOP | Graphics.LEFT);
            // Muzzle flash for the first few frames
            if (age < 4 && owner.frameCounter % 2 == 0) {
                if (direction == owner.playerFrame)
                    graphics.drawImage(GameScreen.bulletFrames[direction][frame], startX, startY, Graphics.TOP | Graphics.LEFT);
            } else if (age >= 4) {
                startX = 1000;
                startY = 1000;
            }
            // Movement happens after drawing, so the item test below uses the position drawn on
            // the next frame. Example: heading 3 from the start point (98,145) moves to (82,137);
            // after 7 steps x is -14, and the next call parks it.
            age++;
            switch (direction) {
                case 0:
                    y += 16;
                    break;

                case 1:
                    y += 8;
                    x -= 16;
                    break;

                case 2:
                    x -= 16;
                    break;

                case 3:
                    y -= 8;
                    x -= 16;
                    break;

                case 4:
                    y -= 16;
                    break;

                case 5:
                    y -= 8;
                    x += 16;
                    break;

                case 6:
                    x += 16;
                    break;

                case 7:
                    y += 8;
                    x += 16;
                    break;
            }
            // A bullet hitting the bonus item collects it
            if (!owner.waitingSpawn && owner.intersects(owner.itemX[owner.itemPosition], owner.itemY[owner.itemPosition], 9, 16, x, y,
                    GameScreen.bulletFrames[0][1].getWidth(), GameScreen.bulletFrames[0][1].getHeight())) {
                // The item box is 9x16 at the current itemX/itemY slot, and the shot's box uses
                // the size of bulletFrames[0][1] for every heading. Collecting adds 50, sets
                // waitingSpawn so GameScreen hides the item until its next spawn, and parks the
                // shot.
                owner.score += 50;
                hit = true;
                owner.itemCollected = true;
                owner.waitingSpawn = true;
                x = 1000;
                y = 1000;
                // Type 0 starts a power-up lasting 20 countdown steps; GameScreen decrements timer
                // once every 16 frames. Type 1 enables side shots, whose frame count reuses timer
                // starting from 0.
                if (owner.elementType == 0) {
                    owner.timer = 20;
                    owner.powerUp = true;
                    return;
                }
                if (owner.elementType == 1) {
                    owner.timer = 0;
                    owner.sideBullets = true;
                    return;
                }
                if (owner.elementType == 2) {
                    // Type 2 stores a kill-all charge. GameScreen rerolls a type 2 item when three
                    // charges are held, so the stack never exceeds three. Only the first stored
                    // charge opens the pickup banner.
                    owner.stockpile.addElement(new Byte(owner.elementType));
                    if (owner.stockpile.size() == 1) {
                        owner.pickupMessage = true;
                        owner.messageVisible = true;
                        return;
                    }
                }
            }
        } else if (x <= -10 || x >= 250 || y >= 330 || y <= -10) {
            // An off-screen shot is reset and parked. A shot that has been hit but is still in
            // bounds keeps its position and simply stays idle.
            age = 0;
            x = 1000;
            y = 1000;
        }
    }

    /**
     * Fixed start point per heading, also copied into startX/startY so the flash stays put while
     * the shot flies on. A heading outside 0..7 leaves x and y unchanged.
     */
    public final void placeAtStart() {
        switch (direction) {
            case 0:
                x = 113;
                y = 173;
                break;

            case 1:
                x = 95;
                y = 164;
                break;

            case 2:
                x = 92;
                y = 153;
                break;

            case 3:
                x = 98;
                y = 145;
                break;

            case 4:
                x = 119;
                y = 127;
                break;

            case 5:
                x = 132;
                y = 143;
                break;

            case 6:
                x = 132;
                y = 155;
                break;

            case 7:
                x = 130;
                y = 165;
                break;
        }
        startX = x;
        startY = y;
    }

    /**
     * Second start table. The constructor uses it for side shots, and GameScreen uses it for the
     * side shot one heading lower (column 1). It does not set the flash position.
     */
    public final void placeAtLaunch() {
        switch (direction) {
            case 0:
                x = 108;
                y = 170;
                break;

            case 1:
                x = 95;
                y = 160;
                break;

            case 2:
                x = 100;
                y = 153;
                break;

            case 3:
                x = 102;
                y = 149;
                break;

            case 4:
                x = 123;
                y = 143;
                break;

            case 5:
                x = 132;
                y = 148;
                break;

            case 6:
                x = 132;
                y = 161;
                break;

            case 7:
                x = 120;
                y = 165;
                break;
        }
    }

    /**
     * Third start table, used by GameScreen only for the side shot one heading higher (column 2).
     * Like placeAtLaunch, it leaves startX and startY untouched.
     */
    public final void placeAtTarget() {
        switch (direction) {
            case 0:
                x = 120;
                y = 173;
                break;

            case 1:
                x = 107;
                y = 164;
                break;

            case 2:
                x = 92;
                y = 161;
                break;

            case 3:
                x = 98;
                y = 151;
                break;

            case 4:
                x = 110;
                y = 143;
                break;

            case 5:
                x = 124;
                y = 143;
                break;

            case 6:
                x = 130;
                y = 153;
                break;

            case 7:
                x = 128;
                y = 161;
                break;
        }
    }
}
