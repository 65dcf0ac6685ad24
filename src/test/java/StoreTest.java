/*
 * Checks how Store ranks and inserts scores into its five-row table, which stays sorted highest
 * first.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class StoreTest {
    @BeforeClass
    public static void startTheHost() {
        GameDriver.start(null);
    }

    @Test
    public void aScoreTakesTheFirstRowItBeatsAndTheLastRowDrops() {
        Store store = new Store();
        assertEquals("a score that beats none", -1, store.findRank(0));
        // Once 30, 50, 40, 10 and 20 fill the rows, 60 takes row 0 and 10 drops off the end.
        int[] scores = {30, 50, 40, 10, 20, 60};
        for (int i = 0; i < scores.length; i++)
            store.saveScore(store.findRank(scores[i]), scores[i], "p" + scores[i]);
        assertArrayEquals(new int[]{60, 50, 40, 30, 20}, store.scores);
        assertArrayEquals(new String[]{"p60", "p50", "p40", "p30", "p20"}, store.names);
        // 20 only ties the last row, so it gets -1. 21 beats it and gets row 4.
        assertEquals(-1, store.findRank(20));
        assertEquals(4, store.findRank(21));
    }
}
