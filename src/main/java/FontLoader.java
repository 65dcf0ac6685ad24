import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a glyph table file: the number of glyphs, then one {x, y, width, height} row a glyph, each
 * value a big-endian short.
 */
final class FontLoader {
    public static final short[][] load(String path) throws IOException {
        InputStream stream = FontLoader.class.getResourceAsStream(path);
        if (stream == null)
            throw new IOException(new StringBuffer().append("no resource ").append(path).toString());
        DataInputStream in = new DataInputStream(stream);
        try {
            short[][] rows = new short[in.readShort()][4];
            for (int i = 0; i < rows.length; i++) {
                for (int j = 0; j < 4; j++)
                    rows[i][j] = in.readShort();
            }
            return rows;
        } finally {
            in.close();
        }
    }
}
