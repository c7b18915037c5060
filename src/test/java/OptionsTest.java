/*
 * Each step presses a key through Phone.press and waits for M to draw a marker again, so the key
 * was taken before the next step runs. The save and leave cases end the MIDlet and start it again
 * on a file record store to see which settings outlived it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Options, save, leave and test mode, driven by the phone's keys: the right soft key pressed while
 * the time is spoken opens the options screen.
 */
public class OptionsTest {
    /**
     * Drawn on each redraw of the options screen; CLOCK marks a redraw of the clock.
     */
    private static final String OPTIONS = "ОПЦИИ@40,10";
    private static final String CLOCK = "меню@102,164";

    private static void openOptions(final String... args) throws Exception {
        Phone.start(args);
        Phone.press(-4, OPTIONS);
    }

    @Test(timeout = 120000)
    public void arrowsChangeTheShiftAndTheTimeoutNeverBelowZero() throws Exception {
        openOptions();
        assertEquals("+4", Phone.last("@90,40"));
        // Two presses up and one down move the default shift 4 + 2 - 1 = 5.
        Phone.press(-59, OPTIONS);
        Phone.press(-59, OPTIONS);
        Phone.press(-60, OPTIONS);
        assertEquals("+5", Phone.last("@90,40"));
        // Three presses down from the default timeout of 10 leave it at 0.
        for (int i = 0; i < 3; i++) {
            Phone.press(-61, OPTIONS);
        }
        assertEquals("0", Phone.last("@105,60"));
        // One press up from 0 gives 10, so this key steps the timeout by 10.
        Phone.press(-62, OPTIONS);
        assertEquals("10", Phone.last("@105,60"));
        Phone.key(-12);
        Phone.awaitEnd();
    }

    @Test(timeout = 120000)
    public void saveKeepsTheShiftAndTheTimeoutForTheNextStart() throws Exception {
        // A shift of -2 at 01:20 takes the hour below 0, which wraps to 23.
        Phone.at(1, 20);
        openOptions("--rms", "file");
        // Six presses down take the shift from +4 to -2, and -62 then raises the timeout from 10
        // to 20 before -4 saves.
        for (int i = 0; i < 6; i++) {
            Phone.press(-60, OPTIONS);
        }
        Phone.press(-62, OPTIONS);
        Phone.key(-4);
        Phone.awaitEnd();
        Phone.start("--rms", "file");
        assertEquals("23:20", Phone.clock());
        assertEquals(20, Phone.get("timeout"));
        Phone.awaitEnd();
    }

    @Test(timeout = 120000)
    public void redKeyLeavesTheOptionsWithoutSaving() throws Exception {
        openOptions("--rms", "file");
        // Read before the change, since a second start without saving must load this same value.
        final Object shift = Phone.get("hour_shift");
        Phone.press(-59, OPTIONS);
        Phone.key(-12);
        Phone.awaitEnd();
        assertTrue(Phone.closing());
        Phone.start("--rms", "file");
        assertEquals(shift, Phone.get("hour_shift"));
        Phone.awaitEnd();
    }

    @Test(timeout = 120000)
    public void testModeMovesAndSpeaksTheShownTime() throws Exception {
        Phone.at(10, 20);
        openOptions();
        // Test mode shows 10:20 with the default +4 shift, so 14:20; -59 then adds a minute and
        // -62 an hour.
        Phone.press(-1, CLOCK);
        assertEquals("тестовый режим ", Phone.last("@5,60"));
        assertEquals("14:20", Phone.clock());
        // As a person would, let the key wait spin for a while before the first key.
        Thread.sleep(1000);
        Phone.press(-59, CLOCK);
        assertEquals("14:21", Phone.clock());
        Phone.press(-62, CLOCK);
        assertEquals("15:21", Phone.clock());
        final int before = Phone.clips.size();
        Phone.press(-26, CLOCK);
        Phone.await("the speech", () -> Phone.clips.size() == before + 7);
        assertEquals(Arrays.asList("/99.wav", "/15.wav", "/65.wav", "/20.wav", "/91.wav", "/72.wav", "/71.wav"),
                Phone.clips.subList(before, before + 7));
        // Back to options, back to the clock, then the red key ends the MIDlet.
        Phone.press(-4, OPTIONS);
        Phone.press(-12, CLOCK);
        Phone.key(-12);
        Phone.awaitEnd();
        assertTrue(Phone.closing());
    }
}
