import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The saved level, sound flag and records table, kept in one record of a MIDP record store so that
 * they last from one run to the next. The table holds five rows, highest score first.
 */
final class Store {
    private static final String NAME = "store";
    int level = 1;
    boolean soundOn = true;
    String[] names = {"---", "---", "---", "---", "---"};
    int[] scores = new int[5];

    public final void load() {
        try {
            RecordStore records = RecordStore.openRecordStore(NAME, true);
            if (records.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.getRecord(1)));
                level = in.readInt();
                soundOn = in.readBoolean();
                for (int i = 0; i < names.length; i++) {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
            records.closeRecordStore();
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("Exception loading the store ").append(ex).toString());
        }
    }

    public final void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(level);
            out.writeBoolean(soundOn);
            for (int i = 0; i < names.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore records = RecordStore.openRecordStore(NAME, true);
            if (records.getNumRecords() > 0)
                records.setRecord(1, data, 0, data.length);
            else
                records.addRecord(data, 0, data.length);
            records.closeRecordStore();
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("Exception saving the store ").append(ex).toString());
        }
    }

    /**
     * The row that the score takes, or -1 when it beats none.
     */
    public final int findRank(int score) {
        for (int i = 0; i < scores.length; i++)
            if (score > scores[i])
                return i;
        return -1;
    }

    /**
     * Moves the rows from rank down by one, dropping the last, and saves the store.
     */
    public final void saveScore(int rank, int score, String name) {
        for (int i = scores.length - 1; i > rank; i--) {
            names[i] = names[i - 1];
            scores[i] = scores[i - 1];
        }
        names[rank] = name;
        scores[rank] = score;
        save();
    }
}
