import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One normal run: start, clock, speech, closing screen.
 */
public class ClockTest {
    /**
     * The app runs once here, and every test reads what that run left.
     */
    @BeforeClass
    public static void run() throws Exception {
        // 21:05 with the default +4 h shift wraps past 23 to a one-digit hour.
        Phone.at(21, 5);
        Phone.start();
        Phone.awaitEnd();
    }

    @Test
    public void startShowsTheSplashThenLoadsDefaultsAndArt() throws Exception {
        assertTrue(Phone.splash);
        assertEquals("4", Phone.get("hour_shift"));
        assertEquals(10, Phone.get("timeout"));
        assertEquals(20, ((Image) Phone.get("c0")).getWidth());
    }

    @Test
    public void clockShowsTheTimePlusTheShift() {
        // (21 + 4) mod 24 = 1, drawn as two digits.
        assertEquals("01:05", Phone.clock());
        assertEquals("меню", Phone.last("@102,164"));
    }

    /**
     * The clips are /99.wav, then skazat for hour "1" (/81, /65, /61) and for minute "5" (/05,
     * /72, /75), as SpeechTest checks them.
     */
    @Test
    public void speaksTheTimeThenShowsTheClosingScreenAndEnds() {
        // Every clip opened counts; of two word clips in a row, only the later one is started.
        assertEquals(Arrays.asList("/99.wav", "/81.wav", "/65.wav", "/61.wav", "/05.wav", "/72.wav", "/75.wav"),
                Phone.clips);
        assertTrue(Phone.closing());
    }
}
