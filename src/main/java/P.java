import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays M's speech clips. Each call answers -1 when it worked and 0 when it did not, since M tests
 * ~P.a(...) != 0 and destroys the MIDlet on anything but -1.
 */
public class P {
    /**
     * The player of the last clip made; a(int) and a() act on it, so a clip made later replaces
     * one that was never started.
     */
    public static Player p;

    /**
     * Makes a player for the resource with that MIME type.
     */
    public static int a(final String resource, final String type) {
        try {
            // When createPlayer throws, P.p keeps the earlier player.
            P.p = Manager.createPlayer(P.class.getResourceAsStream(resource), type);
            return -1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sets how often the clip plays.
     */
    public static int a(final int loops) {
        try {
            P.p.setLoopCount(loops);
            return -1;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int a() {
        try {
            // With no clip made yet P.p is null, and that NullPointerException also answers 0.
            P.p.start();
            return -1;
        } catch (Exception e) {
            return 0;
        }
    }
}
