import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The clips that M.skazat opens for chosen values, as read from its rules: a word clip opened
 * first gives way to a later one, unstarted.
 */
public class SpeechTest {
    @Test(timeout = 180000)
    public void skazatPicksTheClipsForHoursAndMinutes() throws Exception {
        Phone.start();
        // In options M waits for a key and opens no clip of its own.
        Phone.press(-4, "ОПЦИИ@40,10");
        // One-digit values read position 1 as no digit, which counts as 0.
        check("0", "chas", "/00.wav", "/65.wav");
        check("1", "chas", "/81.wav", "/65.wav", "/61.wav");
        check("7", "chas", "/07.wav", "/65.wav");
        check("21", "chas", "/20.wav", "/81.wav", "/61.wav");
        check("22", "chas", "/20.wav", "/82.wav", "/62.wav");
        check("0", "min", "/97.wav");
        check("1", "min", "/91.wav", "/72.wav", "/71.wav");
        check("5", "min", "/05.wav", "/72.wav", "/75.wav");
        check("11", "min", "/11.wav", "/72.wav", "/75.wav");
        check("15", "min", "/15.wav", "/72.wav", "/75.wav");
        // 37 gives /30 and /07, then the same word clips that 5 takes.
        check("37", "min", "/30.wav", "/07.wav", "/72.wav", "/75.wav");
    }

    private static void check(final String value, final String word, final String... expected) throws Exception {
        // The list is cleared first, so only this call's clips count.
        Phone.clips.clear();
        // skazat is invoked with a null receiver on the test thread, so it must stay public and
        // static with two String parameters.
        Phone.m.getMethod("skazat", String.class, String.class).invoke(null, value, word);
        // The clips are copied before the comparison, since other threads can still add to the
        // list.
        assertEquals(value + " " + word, Arrays.asList(expected), new ArrayList<String>(Phone.clips));
    }
}
