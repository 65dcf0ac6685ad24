package com.mobile2win.j2me.animation;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated strip: frame i is the rectangle frameX[i], frameY[i], frameWidth[i], frameHeight[i]
 * of image, shown for frameDelay[i] ticks, drawn at posX, posY.
 */
public class Sprite {
    public Image image;
    public boolean loop;
    public int screenWidth;
    public int screenHeight;
    public int step;
    public int frame;
    public int tick;
    public int[] frameX;
    public int[] frameY;
    public int[] frameWidth;
    public int[] frameHeight;
    public int[] frameDelay;
    public int posX;
    public int posY;
    public int speedX;
    public int speedY;
    private int frameCount;

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * Counts a tick and steps the frame once it has shown for its delay. Past the last frame the
     * strip wraps to the first when loop is set and stays on the last otherwise.
     */
    public void animate() {
        tick++;
        if (tick % frameDelay[frame] != 0)
            return;
        if (frame + step < frameCount)
            frame += step;
        else if (loop)
            frame = 0;
    }

    /**
     * Draws the current frame at posX, posY while it lies on the screen.
     */
    public void draw(Graphics g) {
        if (posX < screenWidth && posY < screenHeight && posX + frameWidth[frame] > 0 && posY + frameHeight[frame] > 0)
            g.drawRegion(image, frameX[frame], frameY[frame], frameWidth[frame], frameHeight[frame], javax.microedition.lcdui.game.Sprite.TRANS_NONE, posX, posY, Graphics.TOP | Graphics.LEFT);
    }
}
