import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bitmap font: glyph i is the rectangle xs[i], ys[i], widths[i], heights[i] of the font image,
 * for the character charCodes[i]. Text is encoded to glyph indices; a character with no glyph is
 * drawn as a space, and '^' forces a line break when the glyphs are wrapped.
 */
final class BitmapFont {
    static final byte SPACE = -1;
    static final byte BREAK = -2;
    private static final int SPACE_WIDTH = 4;
    private final Image image;
    private final int height;
    private final byte[] charCodes;
    private final byte[] widths;
    private final byte[] heights;
    private final int[] xs;
    private final int[] ys;
    private final int screenWidth;
    private final int screenHeight;
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;

    public BitmapFont(Image image, int height, byte[] charCodes, byte[] widths, byte[] heights, int[] xs, int[] ys, int screenWidth, int screenHeight) {
        this.image = image;
        this.height = height;
        this.charCodes = charCodes;
        this.widths = widths;
        this.heights = heights;
        this.xs = xs;
        this.ys = ys;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * The clip for drawing with a false boolean.
     */
    public final void setClip(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;
    }

    public final byte[] encode(String text) {
        byte[] glyphs = new byte[text.length()];
        for (int i = 0; i < glyphs.length; i++) {
            char c = text.charAt(i);
            glyphs[i] = c == '^' ? BREAK : SPACE;
            for (int j = 0; j < charCodes.length; j++)
                if (charCodes[j] == c) {
                    glyphs[i] = (byte) j;
                    break;
                }
        }
        return glyphs;
    }

    /**
     * Returns the end of each line: a line ends before the last space that keeps it within width,
     * before a '^', or inside a word wider than width.
     */
    public final int[] wrap(byte[] glyphs, int width) {
        int[] ends = new int[glyphs.length + 1];
        int lines = 0;
        int start = 0;
        int lastSpace = -1;
        int lineWidth = 0;
        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] == BREAK) {
                ends[lines++] = i;
                start = i + 1;
                lastSpace = -1;
                lineWidth = 0;
                continue;
            }
            if (glyphs[i] == SPACE)
                lastSpace = i;
            lineWidth += advance(glyphs[i]);
            if (lineWidth > width && i > start) {
                int end = lastSpace > start ? lastSpace : i;
                ends[lines++] = end;
                start = lineStart(glyphs, end);
                lastSpace = -1;
                lineWidth = width(glyphs, start, i + 1);
            }
        }
        ends[lines++] = glyphs.length;
        int[] result = new int[lines];
        System.arraycopy(ends, 0, result, 0, lines);
        return result;
    }

    /**
     * Draws the lines that wrap gave, lineHeight apart.
     */
    public final void drawText(Graphics g, byte[] glyphs, int[] ends, int x, int y, int unused, int lineHeight, int anchor, boolean fullScreen) {
        for (int line = 0; line < ends.length; line++)
            draw(g, glyphs, line == 0 ? 0 : lineStart(glyphs, ends[line - 1]), ends[line], x, y + line * lineHeight, anchor, fullScreen);
    }

    /**
     * fullScreen false draws inside the clip that setClip gave, true inside the whole screen.
     */
    public final void drawString(Graphics g, String text, int x, int y, int anchor, boolean fullScreen) {
        byte[] glyphs = encode(text);
        draw(g, glyphs, 0, glyphs.length, x, y, anchor, fullScreen);
    }

    private void draw(Graphics g, byte[] glyphs, int from, int to, int x, int y, int anchor, boolean fullScreen) {
        if (fullScreen)
            g.setClip(0, 0, screenWidth, screenHeight);
        else
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        if ((anchor & Graphics.HCENTER) != 0)
            x -= width(glyphs, from, to) / 2;
        else if ((anchor & Graphics.RIGHT) != 0)
            x -= width(glyphs, from, to);
        if ((anchor & Graphics.VCENTER) != 0)
            y -= height / 2;
        else if ((anchor & Graphics.BOTTOM) != 0)
            y -= height;
        for (int i = from; i < to; i++) {
            int glyph = glyphs[i];
            if (glyph >= 0)
                g.drawRegion(image, xs[glyph], ys[glyph], widths[glyph], heights[glyph], Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
            x += advance(glyphs[i]);
        }
    }

    /**
     * A line that follows a break at a space or '^' starts after it.
     */
    private static int lineStart(byte[] glyphs, int end) {
        return end < glyphs.length && glyphs[end] < 0 ? end + 1 : end;
    }

    private int advance(byte glyph) {
        return glyph < 0 ? SPACE_WIDTH : widths[glyph];
    }

    private int width(byte[] glyphs, int from, int to) {
        int width = 0;
        for (int i = from; i < to; i++)
            width += advance(glyphs[i]);
        return width;
    }
}
