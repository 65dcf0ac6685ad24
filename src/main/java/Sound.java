import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The game's sounds, played through the MIDP media API at volume 0..100. Where a sound cannot be
 * played, as on a machine without an audio line, the error is printed and the game goes on.
 */
final class Sound {
    boolean enabled = true;
    int volume = 100;
    private final String[] files;
    private final String[] mimeTypes;
    private final Player[] players;

    public Sound(String[] files, String[] mimeTypes) {
        this.files = files;
        this.mimeTypes = mimeTypes;
        players = new Player[files.length];
    }

    public final void play(int i) {
        play(i, 1);
    }

    /**
     * Plays sound i loops times, -1 for ever, while sound is enabled.
     */
    public final void play(int i, int loops) {
        if (!enabled)
            return;
        try {
            if (players[i] != null)
                players[i].close();
            players[i] = Manager.createPlayer(getClass().getResourceAsStream(files[i]), mimeTypes[i]);
            players[i].realize();
            players[i].setLoopCount(loops);
            update();
            players[i].start();
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("Exception playing ").append(files[i]).append(" ").append(ex).toString());
        }
    }

    /**
     * Applies the volume to every sound.
     */
    public final void update() {
        for (int i = 0; i < players.length; i++) {
            if (players[i] == null)
                continue;
            VolumeControl control = (VolumeControl) players[i].getControl("VolumeControl");
            if (control != null)
                control.setLevel(volume);
        }
    }

    public final void stop() {
        for (int i = 0; i < players.length; i++) {
            try {
                if (players[i] != null)
                    players[i].stop();
            } catch (Exception ex) {
                System.out.println(new StringBuffer().append("Exception stopping ").append(files[i]).append(" ").append(ex).toString());
            }
        }
    }
}
