import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.util.MIDletResourceLoader;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

/**
 * The phone as the tests see it: starts FW on MicroEmulator's Headless with the device profile in
 * stubs/, presses its keys, and records the clips that the MIDlet opens and what M draws.
 */
public class Phone {
    /**
     * Clips in the order they were opened, from MicroEmulator's resource trace.
     */
    public static final List<String> clips = Collections.synchronizedList(new ArrayList<String>());
    /**
     * What M drew after its splash: "c5@88,16" for the image held in M.c5, "меню@102,164" for text.
     */
    public static final List<String> drawn = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Whether the red splash text was in M's buffer when the settings started to load.
     */
    public static volatile boolean splash;
    /**
     * M as the host loaded it for the MIDlet that runs now.
     */
    public static volatile Class<?> m;

    static {
        try {
            // A fresh home for each test JVM, so a store kept with "--rms file" starts empty.
            System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Without these traces no events reach the appender, so clips stays empty and watch never
        // runs.
        MIDletResourceLoader.traceResourceLoading = true;
        MIDletClassLoader.traceClassLoading = true;
        Logger.addAppender(new LoggerAppender() {
            public void append(final LoggingEvent event) {
                if (event.getMessage().equals("Loading MIDlet resource")) {
                    clips.add((String) event.getData());
                } else if (event.getMessage().equals("Load MIDlet class") && "RS".equals(event.getData())) {
                    watch();
                }
            }
        });
    }

    /**
     * R() loads RS on its own thread right after the splash and before the clock: from then on M
     * draws through a Graphics that records each image and text with its place.
     */
    private static void watch() {
        try {
            // M's statics are those of the class in the MIDlet's own loader, so M is loaded from
            // there.
            m = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("M");
            final Image buffer = (Image) m.getField("I").get(null);
            final int[] rgb = new int[buffer.getWidth() * buffer.getHeight()];
            buffer.getRGB(rgb, 0, buffer.getWidth(), 0, 0, buffer.getWidth(), buffer.getHeight());
            // This looks for opaque pure red in ARGB, checked before the recorder replaces M.G.
            splash = Arrays.stream(rgb).anyMatch(p -> p == 0xFFFF0000);
            // From here on, drawing through M.G draws nothing, so M.I keeps its last pixels and
            // the tests see only drawn.
            m.getField("G").set(null, new Graphics() {
                // Colours, fonts and round rectangles are dropped; only images and text are
                // recorded.
                public void setColor(final int rgb) {
                }

                public void setFont(final Font font) {
                }

                public void fillRoundRect(final int x, final int y, final int w, final int h, final int aw, final int ah) {
                }

                public void drawImage(final Image image, final int x, final int y, final int anchor) {
                    // The anchor is dropped, so one image drawn at two anchors records the same.
                    drawn.add(imageName(image) + "@" + x + "," + y);
                }

                public void drawString(final String text, final int x, final int y, final int anchor) {
                    drawn.add(text + "@" + x + "," + y);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String imageName(final Image image) {
        try {
            // Images are matched by identity. If two fields hold the same image, the first one in
            // getFields order wins, and that order is not fixed.
            for (java.lang.reflect.Field f : m.getFields()) {
                if (f.get(null) == image) {
                    return f.getName();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return "?";
    }

    /**
     * Starts FW as the phone does; with "--rms", "file" the record store outlives the MIDlet.
     */
    public static void start(final String... args) throws Exception {
        // These are cleared so that they hold only this run, but m stays the last run's M until RS
        // loads again.
        clips.clear();
        drawn.clear();
        splash = false;
        // --quiet keeps the host's log off the console; the recording above still gets it.
        final List<String> all = new ArrayList<String>(Arrays.asList("--quiet"));
        all.addAll(Arrays.asList(args));
        // midlet.args must be set. It is split on single spaces, so no argument may contain one.
        all.addAll(Arrays.asList(System.getProperty("midlet.args").split(" ")));
        Headless.main(all.toArray(new String[0]));
        // By the time /99.wav opens, RS has loaded, so get() and the recorder work from here.
        await("the first clip", () -> clips.contains("/99.wav"));
    }

    /**
     * Moves the zone that M's calendar reads so that the wall clock says hour:minute now, with at
     * least ten seconds to the turn of the minute.
     */
    public static void at(final int hour, final int minute) throws InterruptedException {
        // When more than 50 s of the minute have passed, this waits for the next minute; only the
        // offset drops seconds, so the real seconds still run.
        while (System.currentTimeMillis() % 60000 > 50000) {
            Thread.sleep(1000);
        }
        final long day = 86400000L;
        // For 21:05 at 08:30 UTC the offset is (1265 - 510) min = 12 h 35 min. Adding day before %
        // keeps a past target positive, and below a day the value fits in an int.
        final long now = System.currentTimeMillis() % day / 60000 * 60000;
        TimeZone.setDefault(new SimpleTimeZone((int) (((hour * 60 + minute) * 60000L - now + day) % day), "phone"));
    }

    /**
     * This reads a public static of the current run's M; before the first RS load m is null and
     * this throws.
     */
    public static Object get(final String field) throws Exception {
        return m.getField(field).get(null);
    }

    public static void key(final int code) {
        // Only a press is sent; no release follows.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
    }

    /**
     * Presses a key and waits until M has drawn the marker once more, so that it took the key.
     */
    public static void press(final int code, final String marker) {
        // The count is taken before the key, so earlier drawings don't count; a marker not drawn
        // again times out after 60 s.
        final int before = Collections.frequency(drawn, marker);
        key(code);
        await(marker, () -> Collections.frequency(drawn, marker) > before);
    }

    public static void await(final String what, final BooleanSupplier done) {
        final long end = System.currentTimeMillis() + 60000;
        // This polls every 20 ms, and on timeout the error names what was awaited.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the MIDlet has ended and the host's launcher has taken its place.
     */
    public static void awaitEnd() {
        // The check goes by name, because FW here is the class from the MIDlet's loader and the
        // host puts its launcher in its place.
        await("the end", () -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("FW"));
    }

    /**
     * The last text drawn at that place, such as "+5" for "@90,40".
     */
    public static String last(final String place) {
        // The synchronized list locks on itself, so adding threads wait while it is walked.
        synchronized (drawn) {
            for (int i = drawn.size() - 1; i >= 0; i--) {
                // The place includes "@", so "@5,60" does not match "@105,60".
                if (drawn.get(i).endsWith(place)) {
                    return drawn.get(i).substring(0, drawn.get(i).length() - place.length());
                }
            }
        }
        return null;
    }

    /**
     * The last clock that M drew, read back from the images in its five slots, such as "01:05";
     * "?" marks a slot drawn wrong.
     */
    public static String clock() {
        final String[] slots = {"@18,16", "@38,16", "@58,16", "@68,16", "@88,16"};
        synchronized (drawn) {
            // The clock is the two entries before the last "ct" colon image and the two after it,
            // so M must draw them in that order.
            final int colon = drawn.lastIndexOf("ct@58,16");
            final StringBuilder b = new StringBuilder();
            for (int k = 0; k < 5; k++) {
                final int i = colon - 2 + k;
                final String e = i < 0 || colon < 0 || i >= drawn.size() ? "" : drawn.get(i);
                // "c0@18,16" gives "0". When no clock was drawn, colon is -1 and the result is
                // "?????".
                b.append(!e.endsWith(slots[k]) ? "?" : e.startsWith("ct") ? ":" : e.substring(1, 2));
            }
            return b.toString();
        }
    }

    /**
     * Whether the last thing M drew is its closing screen: three lines at x 5, y 80, 100 and 120.
     */
    public static boolean closing() {
        synchronized (drawn) {
            final int n = drawn.size();
            return n >= 3 && drawn.get(n - 3).endsWith("@5,80") && drawn.get(n - 2).endsWith("@5,100")
                    && drawn.get(n - 1).endsWith("@5,120");
        }
    }
}
