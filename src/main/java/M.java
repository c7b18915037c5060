import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Extends Canvas so key events and paint calls come to this object, and implements Runnable so R
 * can run on a separate thread while key events keep arriving on the event thread.
 */
public class M extends Canvas implements Runnable {
    /**
     * The canvas that R repaints. After every screen it calls repaint and then serviceRepaints on
     * it, so it has to be assigned before run begins.
     */
    public static M T = null;
    /**
     * The image that paint copies to the screen at 0,0. R also uses its width and height to place
     * the soft-key labels and the arrow hints near the bottom edge.
     */
    public static Image I = null;
    /**
     * Every drawing in R and rischas goes through this Graphics. It is used on R's first drawing
     * step with no null check, so it must be set before run.
     */
    public static Graphics G = null;
    public static Random RNG;

    /**
     * Origin that rischas adds to every digit position. R sets it to 18, 16 after loading, so the
     * first hour digit's top-left corner lands at 18, 16.
     */
    public static int x_smesh;
    public static int y_smesh;

    /**
     * Digit images drawn by rischas: c1 for "1" through c9 for "9", and c0 for "0". R first gives
     * each a 1x1 blank image, then replaces it with the PNG resource for the same digit.
     */
    public static Image c1;
    public static Image c2;
    public static Image c3;
    public static Image c4;
    public static Image c5;
    public static Image c6;
    public static Image c7;
    public static Image c8;
    public static Image c9;
    public static Image c0;
    /**
     * Separator image that rischas draws for ":" in slot 2, between the hour and minute digits.
     */
    public static Image ct;
    /**
     * Arrow images drawn beside the step labels in test mode and on the options screen. l and r
     * flank the middle row of labels, d sits below it and u above it.
     */
    public static Image r;
    public static Image l;
    public static Image u;
    public static Image d;
    /**
     * Clock time in whole seconds since the epoch. It is taken once from
     * System.currentTimeMillis() / 1000, and afterwards it changes only by the test-mode steps of
     * 60 or 3600 seconds, so it does not advance by itself between passes.
     */
    public static int time;
    /**
     * "0" means a single announcement followed by exit, and "1" means test mode. Only the -1 key
     * code on the options screen sets it to "1", and nothing sets it back.
     */
    public static String mode;
    /**
     * Hour, minute and second as text. Each pass rebuilds hour and min twice: first zero-padded to
     * two characters for drawing, then with the leading zero removed for speaking.
     */
    public static String hour;
    public static String min;
    public static String sek;
    public static int x;
    /**
     * Key code being handled. It is still set when the next pass starts, which is how a test-mode
     * key steps the time or triggers an announcement one pass after it was pressed.
     */
    public static int knopka;
    /**
     * Extra pause in milliseconds that skazat adds after each clip. It comes from the last saved
     * record, changes in steps of 10 on the options screen, and is held at 0 or above.
     */
    public static int timeout;
    public static int cikl;
    public static int check_sek;

    public static int[] IC;
    /**
     * Scratch int. During an options pass it carries the shift being stepped, and it then receives
     * the results of the two RS.add calls.
     */
    public static int index;
    /**
     * Key code from the last press. Readers reset it to 0 so that each press is consumed only
     * once. Volatile, since the test-mode key wait spins on it while the event thread writes it.
     */
    public static volatile int KC;
    /**
     * Code of the key currently held down. keyPressed sets it and keyReleased zeroes it, unlike
     * KC, which only a reader clears.
     */
    public static int KP;

    /**
     * Signed whole hours added to the calendar hour, kept as text. It starts from the saved
     * record, or "4" when that read is empty, and the options screen rewrites it.
     */
    public static String hour_shift;
    /**
     * Raw strings read from the store at start, before the defaults "4" and "10" are put in for an
     * empty read.
     */
    public static String timecorrect;
    public static String timeout1;
    /**
     * Store handle, opened and closed around each load and each save in R.
     */
    public static RecordStore sv;
    public static String byte1;
    public static int lenthsound;

    public void paint(final Graphics g) {
        g.drawImage(M.I, 0, 0, 20);
    }

    /**
     * Entry point of the worker thread. All clock, sound and menu logic runs inside R, so key
     * events keep reaching keyPressed while R sleeps or waits.
     */
    public void run() {
        R();
    }

    /**
     * Stores the code in both KC and KP. A second press before R reads KC overwrites the first, so
     * only the latest unread press is seen.
     */
    public void keyPressed(final int keyCode) {
        M.KC = keyCode;
        M.KP = keyCode;
    }

    /**
     * Clears only KP. KC keeps the press until R reads it and sets it back to 0.
     */
    public void keyReleased(final int n) {
        M.KP = 0;
    }

    /**
     * Plays the spoken form of the number s, as an hour count when s2 is "chas"
     * or as a minute count when s2 is "min", followed by the matching word.
     */
    public static void skazat(String s, String s2) {
        // Each clip below uses the same three calls: P.a with the path and "audio/x-wav", then
        // P.a(1), then P.a(). A call counts as succeeding only when it returns -1, because ~r is
        // zero exactly when r == -1. Any other result calls FW.fw.destroyApp(true), then joins the
        // current thread and sleeps 1000 ms.
        try {
            // Values up to 20 have a clip of their own. The branches are separate ifs rather than
            // else-ifs, but they test s for different exact strings, so at most one of them
            // matches.
            if (S.parseInt(s) <= 20) {
                // Zero has a clip here only for hours. For minutes, "0" matches nothing in this
                // block, and the suffix step below plays "/97.wav" on its own.
                if (s.compareTo("0") == 0 & s2.compareTo("chas") == 0) {
                    if (~P.a("/00.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    // The wait after a clip is a base time for that clip plus timeout. For
                    // example, with the default timeout of 10, this waits 510 ms.
                    Thread.sleep(500 + M.timeout);
                }
                // For 1 and 2 the clip depends on s2: "chas" picks "/81.wav" or "/82.wav", and
                // "min" picks "/91.wav" or "/92.wav". Any other s2 plays nothing for 1 or 2.
                if (s.compareTo("1") == 0 & s2.compareTo("chas") == 0) {
                    if (~P.a("/81.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(500 + M.timeout);
                }
                if (s.compareTo("1") == 0 & s2.compareTo("min") == 0) {
                    if (~P.a("/91.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(500 + M.timeout);
                }
                // Both 2 clips wait 560 ms plus timeout, 60 ms more than the 1 clips. For example,
                // 2 hours with a timeout of 10 waits 570 ms.
                if (s.compareTo("2") == 0 & s2.compareTo("chas") == 0) {
                    if (~P.a("/82.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(560 + M.timeout);
                }
                if (s.compareTo("2") == 0 & s2.compareTo("min") == 0) {
                    if (~P.a("/92.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(560 + M.timeout);
                }
                // From 3 up, the clip no longer depends on s2, so hours and minutes share
                // "/03.wav" through "/20.wav" and the same waits.
                if (s.compareTo("3") == 0) {
                    if (~P.a("/03.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(500 + M.timeout);
                }
                if (s.compareTo("4") == 0) {
                    if (~P.a("/04.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    // Base waits differ per clip, from 450 ms for 5 up to 1700 ms for 12 and 16.
                    // The next clip therefore starts only after a pause set for the clip just
                    // played.
                    Thread.sleep(630 + M.timeout);
                }
                if (s.compareTo("5") == 0) {
                    if (~P.a("/05.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(450 + M.timeout);
                }
                if (s.compareTo("6") == 0) {
                    if (~P.a("/06.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(700 + M.timeout);
                }
                if (s.compareTo("7") == 0) {
                    if (~P.a("/07.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(500 + M.timeout);
                }
                if (s.compareTo("8") == 0) {
                    if (~P.a("/08.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(650 + M.timeout);
                }
                if (s.compareTo("9") == 0) {
                    if (~P.a("/09.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(700 + M.timeout);
                }
                if (s.compareTo("10") == 0) {
                    if (~P.a("/10.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(750 + M.timeout);
                }
                if (s.compareTo("11") == 0) {
                    if (~P.a("/11.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(950 + M.timeout);
                }
                if (s.compareTo("12") == 0) {
                    if (~P.a("/12.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    // 12 and 16 have the longest base wait in this branch, 1700 ms. With a timeout
                    // of 10 that comes to 1710 ms before the next clip.
                    Thread.sleep(1700 + M.timeout);
                }
                if (s.compareTo("13") == 0) {
                    if (~P.a("/13.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(950 + M.timeout);
                }
                if (s.compareTo("14") == 0) {
                    if (~P.a("/14.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(1200 + M.timeout);
                }
                if (s.compareTo("15") == 0) {
                    if (~P.a("/15.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(950 + M.timeout);
                }
                if (s.compareTo("16") == 0) {
                    if (~P.a("/16.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(1700 + M.timeout);
                }
                if (s.compareTo("17") == 0) {
                    if (~P.a("/17.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(1100 + M.timeout);
                }
                if (s.compareTo("18") == 0) {
                    if (~P.a("/18.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(1200 + M.timeout);
                }
                if (s.compareTo("19") == 0) {
                    if (~P.a("/19.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(1200 + M.timeout);
                }
                // 20 is the largest value this branch takes, since the test is <= 20. 21 and above
                // go to the tens-and-units path below.
                if (s.compareTo("20") == 0) {
                    if (~P.a("/20.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(850 + M.timeout);
                }
            } else {
                // For example, s = "37" gives '3', which plays the thirties clip, then '7', which
                // plays the units clip below.
                if (S.gc(s, 0) == '2') {
                    // The tens clips are "/20.wav", the same clip used for exactly 20, then
                    // "/30.wav", "/40.wav" and "/50.wav". A first character outside 2..5 plays no
                    // tens clip. Hours built by R stop at 23 and calendar minutes at 59.
                    if (~P.a("/20.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(850 + M.timeout);
                }
                if (S.gc(s, 0) == '3') {
                    if (~P.a("/30.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(850 + M.timeout);
                }
                if (S.gc(s, 0) == '4') {
                    if (~P.a("/40.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(650 + M.timeout);
                }
                if (S.gc(s, 0) == '5') {
                    if (~P.a("/50.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(850 + M.timeout);
                }
                // The second character picks the units clip. As with single values, 1 and 2
                // depend on s2. A units digit of '0' plays nothing here.
                if (S.gc(s, 1) == '1' & s2.compareTo("chas") == 0) {
                    // For example, 21 hours plays "/20.wav" and then "/81.wav", while 21 minutes
                    // plays "/20.wav" and then "/91.wav".
                    if (~P.a("/81.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(500 + M.timeout);
                }
                if (S.gc(s, 1) == '1' & s2.compareTo("min") == 0) {
                    if (~P.a("/91.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(500 + M.timeout);
                }
                if (S.gc(s, 1) == '2' & s2.compareTo("chas") == 0) {
                    if (~P.a("/82.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(560 + M.timeout);
                }
                if (S.gc(s, 1) == '2' & s2.compareTo("min") == 0) {
                    if (~P.a("/92.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(560 + M.timeout);
                }
                // Units 3..9 reuse the single-value clips and waits. For example, 47 plays
                // "/40.wav" and then "/07.wav", waiting 650 + timeout and then 500 + timeout ms.
                if (S.gc(s, 1) == '3') {
                    if (~P.a("/03.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(500 + M.timeout);
                }
                if (S.gc(s, 1) == '4') {
                    if (~P.a("/04.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(630 + M.timeout);
                }
                if (S.gc(s, 1) == '5') {
                    if (~P.a("/05.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(450 + M.timeout);
                }
                if (S.gc(s, 1) == '6') {
                    if (~P.a("/06.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(700 + M.timeout);
                }
                if (S.gc(s, 1) == '7') {
                    if (~P.a("/07.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(500 + M.timeout);
                }
                if (S.gc(s, 1) == '8') {
                    if (~P.a("/08.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(650 + M.timeout);
                }
                if (S.gc(s, 1) == '9') {
                    if (~P.a("/09.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(700 + M.timeout);
                }
            }
            // The minute suffix runs for every s whenever s2 is "min", after whichever count clips
            // played above.
            if (s2.compareTo("min") == 0) {
                // Zero minutes has a suffix clip of its own, "/97.wav", and nothing else in this
                // block plays for it.
                if (s.compareTo("0") == 0) {
                    if (~P.a("/97.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(700 + M.timeout);
                } else {
                    // Every nonzero minute count starts its suffix with "/72.wav". In this block
                    // P.a(1) follows each clip, but P.a() is called only once, after the optional
                    // clips below and just before the single wait.
                    if (~P.a("/72.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    // Adds "/71.wav" when the units digit is 1 or the value is exactly 1, except
                    // for 11. For example, 21 and 31 add it, while 11 skips it and is caught by
                    // the 11..14 check below.
                    if ((S.gc(s, 1) == '1' | s.compareTo("1") == 0) & s.compareTo("11") != 0) {
                        if (~P.a("/71.wav", "audio/x-wav") != 0) {
                            FW.fw.destroyApp(true);
                            Thread.currentThread().join();
                            Thread.sleep(1000);
                        }
                        if (~P.a(1) != 0) {
                            FW.fw.destroyApp(true);
                            Thread.currentThread().join();
                            Thread.sleep(1000);
                        }
                    }
                    // A units digit of 5..9 adds a clip here, 15..19 among them. The next two
                    // checks cover a units digit of 0, the values 5..9, and 11..14.
                    if (S.parseInt(String.valueOf((char) S.gc(s, 1))) >= 5 & S.parseInt(String.valueOf((char) S.gc(s, 1))) <= 9) {
                        if (~P.a("/75.wav", "audio/x-wav") != 0) {
                            FW.fw.destroyApp(true);
                            Thread.currentThread().join();
                            Thread.sleep(1000);
                        }
                        if (~P.a(1) != 0) {
                            FW.fw.destroyApp(true);
                            Thread.currentThread().join();
                            Thread.sleep(1000);
                        }
                    }
                    // & binds tighter than |, so this reads as a units digit of '0', or 5 <= s <=
                    // 9. For example, 30 passes because of its '0'.
                    if (S.gc(s, 1) == '0' | S.parseInt(s) >= 5 & S.parseInt(s) <= 9) {
                        if (~P.a("/75.wav", "audio/x-wav") != 0) {
                            FW.fw.destroyApp(true);
                            Thread.currentThread().join();
                            Thread.sleep(1000);
                        }
                        if (~P.a(1) != 0) {
                            FW.fw.destroyApp(true);
                            Thread.currentThread().join();
                            Thread.sleep(1000);
                        }
                    }
                    // For example, 15 matches only the units check above, 12 matches only this
                    // one, and 22 matches none of the three, so 22 keeps "/72.wav" alone.
                    if (S.parseInt(s) >= 11 & S.parseInt(s) <= 14) {
                        if (~P.a("/75.wav", "audio/x-wav") != 0) {
                            FW.fw.destroyApp(true);
                            Thread.currentThread().join();
                            Thread.sleep(1000);
                        }
                        if (~P.a(1) != 0) {
                            FW.fw.destroyApp(true);
                            Thread.currentThread().join();
                            Thread.sleep(1000);
                        }
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    // A single wait closes the minute suffix: 630 + timeout, which is 640 ms at
                    // the default of 10.
                    Thread.sleep(630 + M.timeout);
                }
            }
            // The hour suffix runs after the hour count and chooses from "/65.wav", "/61.wav" and
            // "/62.wav" according to the value.
            if (s2.compareTo("chas") == 0) {
                // Precedence groups this as a units digit of 0, or 5..20, or a units digit of
                // 5..9. For example, 10 matches on its 0 and 17 on the range. 19 matches two of
                // the terms, but this is one if, so the clip plays once.
                if (S.parseInt(String.valueOf((char) S.gc(s, 1))) == 0 |
                        S.parseInt(s) >= 5 & S.parseInt(s) <= 20 |
                        S.parseInt(String.valueOf((char) S.gc(s, 1))) >= 5 & S.parseInt(String.valueOf((char) S.gc(s, 1))) <= 9) {
                    if (~P.a("/65.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                }
                // 1 and 21 take "/61.wav". 21 fails the check above because its units digit is 1
                // and it is over 20.
                if (S.parseInt(s) == 1 | S.parseInt(s) == 21) {
                    if (~P.a("/61.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                }
                // 2..4 and 22..23 take "/62.wav". For example, 23 plays "/20.wav", then "/03.wav",
                // then this clip.
                if (S.parseInt(s) > 1 & S.parseInt(s) < 5 | S.parseInt(s) > 21 & S.parseInt(s) < 24) {
                    if (~P.a("/62.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                }
                // As in the minute suffix, one P.a() and one wait close the block, here 700 +
                // timeout.
                if (~P.a() != 0) {
                    FW.fw.destroyApp(true);
                    Thread.currentThread().join();
                    Thread.sleep(1000);
                }
                Thread.sleep(700 + M.timeout);
            }
        } catch (Throwable t) {
            // The checked exceptions of sleep and join go out through rethrow unchanged, so skazat
            // needs no throws clause.
            throw rethrow(t);
        }
    }

    /**
     * Draws one clock character in slot n of the HH:MM row. Slots 0..2 are 20 pixels apart, and
     * from slot 3 on 10 is subtracted so the minutes sit closer to the separator. For example,
     * slots 0..4 get x offsets 0, 20, 40, 50 and 70, which with x_smesh of 18 give 18, 38, 58, 68
     * and 88. y is added to y_smesh, and R always passes 0. Any string other than one digit or ":"
     * draws nothing.
     */
    public static void rischas(final String s, int n, final int y) {
        if (n > 2) {
            n = n * 20 - 10;
        } else {
            n *= 20;
        }
        if (s.compareTo(":") == 0) {
            M.G.drawImage(M.ct, M.x_smesh + n, M.y_smesh + y, 20);
        }
        if (s.compareTo("1") == 0) {
            M.G.drawImage(M.c1, M.x_smesh + n, M.y_smesh + y, 20);
        }
        if (s.compareTo("2") == 0) {
            M.G.drawImage(M.c2, M.x_smesh + n, M.y_smesh + y, 20);
        }
        if (s.compareTo("3") == 0) {
            M.G.drawImage(M.c3, M.x_smesh + n, M.y_smesh + y, 20);
        }
        if (s.compareTo("4") == 0) {
            M.G.drawImage(M.c4, M.x_smesh + n, M.y_smesh + y, 20);
        }
        if (s.compareTo("5") == 0) {
            M.G.drawImage(M.c5, M.x_smesh + n, M.y_smesh + y, 20);
        }
        if (s.compareTo("6") == 0) {
            M.G.drawImage(M.c6, M.x_smesh + n, M.y_smesh + y, 20);
        }
        if (s.compareTo("7") == 0) {
            M.G.drawImage(M.c7, M.x_smesh + n, M.y_smesh + y, 20);
        }
        if (s.compareTo("8") == 0) {
            M.G.drawImage(M.c8, M.x_smesh + n, M.y_smesh + y, 20);
        }
        if (s.compareTo("9") == 0) {
            M.G.drawImage(M.c9, M.x_smesh + n, M.y_smesh + y, 20);
        }
        if (s.compareTo("0") == 0) {
            M.G.drawImage(M.c0, M.x_smesh + n, M.y_smesh + y, 20);
        }
    }

    /**
     * Main loop of the program. It resets the shared state, shows the loading screen, and loads
     * the settings and images. It then repeats a pass of draw, announce, read a key and, if asked,
     * the options screen, until the loop condition ends it. Last it shows the closing screen and
     * calls FW.fw.destroyApp(true).
     */
    public static void R() {
        try {
            // Every field is reset here, so the rest of R starts from the same values. The images
            // hold 1x1 placeholders until the PNG resources are loaded further down.
            M.RNG = new Random();
            M.IC = new int[25];
            M.time = 0;
            M.x_smesh = 0;
            M.y_smesh = 0;
            M.knopka = 0;
            M.cikl = 0;
            M.check_sek = 0;
            M.timeout = 0;
            M.x = 0;
            M.lenthsound = 0;
            M.index = 0;
            M.hour = "";
            M.min = "";
            M.sek = "";
            M.hour_shift = "";
            M.byte1 = "";
            M.mode = "";
            M.timecorrect = "";
            M.timeout1 = "";
            M.c1 = Image.createImage(1, 1);
            M.c2 = Image.createImage(1, 1);
            M.c3 = Image.createImage(1, 1);
            M.c4 = Image.createImage(1, 1);
            M.c5 = Image.createImage(1, 1);
            M.c6 = Image.createImage(1, 1);
            M.c7 = Image.createImage(1, 1);
            M.c8 = Image.createImage(1, 1);
            M.c9 = Image.createImage(1, 1);
            M.c0 = Image.createImage(1, 1);
            M.ct = Image.createImage(1, 1);
            M.r = Image.createImage(1, 1);
            M.l = Image.createImage(1, 1);
            M.d = Image.createImage(1, 1);
            M.u = Image.createImage(1, 1);
            // Normal mode. The first pass announces the time, and the loop then ends unless a key
            // code of -4 has arrived by the time KC is read.
            M.mode = "0";
            M.G.setColor(255, 0, 0);
            M.G.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
            M.G.drawString("Загрузка.", 20, 30, 20);
            M.G.setFont(Font.getDefaultFont());
            M.G.setColor(0, 0, 234);
            M.G.drawString("HourlyEvent v.1.2", 5, 80, 20);
            M.G.drawString("Clock_Maker", 5, 100, 20);
            M.G.drawString("for Siemens-club", 5, 120, 20);
            // serviceRepaints waits for the pending repaint, so the loading text is on screen
            // before the store and image loading below begins.
            M.T.repaint();
            M.T.serviceRepaints();
            // The last two records hold the hour shift and the speech timeout
            M.sv = RS.open("save");
            M.timecorrect = RS.read(M.sv, RS.count(M.sv) - 1);
            M.timeout1 = RS.read(M.sv, RS.count(M.sv));
            // An empty read falls back to a shift of 4 hours and a timeout of 10 ms.
            if (M.timecorrect.compareTo("") == 0) {
                M.timecorrect = "4";
            }
            if (M.timeout1.compareTo("") == 0) {
                M.timeout1 = "10";
            }
            RS.close(M.sv);
            // hour_shift is the working copy that the options screen edits. timecorrect keeps the
            // value as loaded.
            M.hour_shift = M.timecorrect;
            M.timeout = S.parseInt(M.timeout1);
            // With these offsets the clock row starts 18 pixels from the left edge and 16 from the
            // top.
            M.x_smesh = 18;
            M.y_smesh = 16;
            M.c1 = Image.createImage("/1.PNG");
            M.c2 = Image.createImage("/2.PNG");
            M.c3 = Image.createImage("/3.PNG");
            M.c4 = Image.createImage("/4.PNG");
            M.c5 = Image.createImage("/5.PNG");
            M.c6 = Image.createImage("/6.PNG");
            M.c7 = Image.createImage("/7.PNG");
            M.c8 = Image.createImage("/8.PNG");
            M.c9 = Image.createImage("/9.PNG");
            M.c0 = Image.createImage("/0.PNG");
            M.ct = Image.createImage("/toch.PNG");
            M.r = Image.createImage("/r.png");
            M.l = Image.createImage("/l.png");
            M.d = Image.createImage("/down.png");
            M.u = Image.createImage("/up.png");
            // Taken once here. Each pass formats this stored value, not a fresh reading of the
            // system clock.
            M.time = (int) (System.currentTimeMillis() / 1000);
            do {
                // The steps use the key read at the end of the previous pass: -59 and -60 move by
                // a minute, and -62 and -61 by an hour. On the first pass knopka is 0, so nothing
                // moves.
                if (M.knopka == -59) {
                    M.time += 60;
                }
                if (M.knopka == -60) {
                    M.time -= 60;
                }
                if (M.knopka == -62) {
                    M.time += 3600;
                }
                if (M.knopka == -61) {
                    M.time -= 3600;
                }
                // A white fill over 132 x 176 clears the previous frame before the digits are
                // drawn again.
                M.G.setColor(255, 255, 255);
                M.G.fillRoundRect(0, 0, 132, 176, 0, 0);
                final Calendar instance = Calendar.getInstance();
                // The L suffix makes time * 1000L a long multiplication, so the milliseconds value
                // does not overflow int.
                instance.setTime(new Date(M.time * 1000L));
                // The stored shift is added to the hour of the day, and values above 23 wrap by
                // subtracting 24. For example, 22 + 4 = 26 becomes 2.
                M.hour = String.valueOf(instance.get(Calendar.HOUR_OF_DAY) + S.parseInt(M.hour_shift));
                // A negative shift can take it below 0, which wraps by adding 24 before the
                // padding. For example, 1 - 2 = -1 becomes 23.
                if (S.parseInt(M.hour) < 0) {
                    M.hour = String.valueOf(S.parseInt(M.hour) + 24);
                }
                // Padding comes before the >23 wrap, so a wrapped hour comes out unpadded and is
                // padded again further down.
                if (S.parseInt(M.hour) < 10) {
                    M.hour = "0" + String.valueOf(S.parseInt(M.hour));
                } else {
                    M.hour = String.valueOf(S.parseInt(M.hour));
                }
                if (S.parseInt(M.hour) > 23) {
                    M.hour = String.valueOf(S.parseInt(M.hour) - 24);
                }
                // Minutes and seconds are both zero-padded to two characters, because rischas
                // reads positions 0 and 1.
                if (instance.get(Calendar.MINUTE) < 10) {
                    M.min = "0" + String.valueOf(instance.get(Calendar.MINUTE));
                } else {
                    M.min = String.valueOf(instance.get(Calendar.MINUTE));
                }
                if (instance.get(Calendar.SECOND) < 10) {
                    M.sek = "0" + String.valueOf(instance.get(Calendar.SECOND));
                } else {
                    M.sek = String.valueOf(instance.get(Calendar.SECOND));
                }
                // After the wrap the hour can arrive as one digit, such as "0" from 24 - 24 or "2"
                // from 26 - 24. The two-digit drawing needs "00" and "02".
                if (M.hour.length() == 1) {
                    M.hour = "0" + M.hour;
                }
                // The padded hour goes to slots 0 and 1, the separator to slot 2 and the padded
                // minute to slots 3 and 4. Each call gets a single character turned back into a
                // String, which is what rischas compares.
                rischas(String.valueOf((char) S.gc(M.hour, 0)), 0, 0);
                rischas(String.valueOf((char) S.gc(M.hour, 1)), 1, 0);
                rischas(":", 2, 0);
                rischas(String.valueOf((char) S.gc(M.min, 0)), 3, 0);
                rischas(String.valueOf((char) S.gc(M.min, 1)), 4, 0);
                M.G.setColor(0, 0, 0);
                // Test mode adds a red label and the step hints. Their positions are worked out
                // from I's width and height: l sits 16 pixels left of centre and r 8 pixels right,
                // both 24 pixels above the bottom edge.
                if (M.mode.compareTo("1") == 0) {
                    M.G.setColor(255, 0, 0);
                    M.G.drawString("тестовый режим ", 5, 60, 20);
                    M.G.setColor(0, 0, 0);

                    M.G.drawImage(M.l, M.I.getWidth() / 2 - 16, M.I.getHeight() - 16 - 8, 20);
                    M.G.drawString("-1 час", M.I.getWidth() / 2 - 55, M.I.getHeight() - 20 - 8, 20);
                    M.G.drawImage(M.r, M.I.getWidth() / 2 + 8, M.I.getHeight() - 16 - 8, 20);
                    M.G.drawString("+1 час", M.I.getWidth() / 2 + 18, M.I.getHeight() - 20 - 8, 20);
                    M.G.drawImage(M.d, M.I.getWidth() / 2 - 4, M.I.getHeight() - 14, 20);
                    M.G.drawString("-1 мин", M.I.getWidth() / 2 - 16, M.I.getHeight() - 12, 20);
                    M.G.drawImage(M.u, M.I.getWidth() / 2 - 4, M.I.getHeight() - 18 - 16, 20);
                    M.G.drawString("+1 мин", M.I.getWidth() / 2 - 16, M.I.getHeight() - 18 - 28, 20);
                    M.G.drawString("ок", M.I.getWidth() / 2 - 7, M.I.getHeight() - 29, 20);
                }
                // Drawn in every mode, 30 pixels in from the right edge and 12 up from the bottom.
                M.G.drawString("меню", M.I.getWidth() - 30, M.I.getHeight() - 12, 20);
                M.T.repaint();
                M.T.serviceRepaints();
                // From here hour and min are reshaped for speaking. Leading zeros are removed, so
                // "02" becomes "2" and "00" becomes "0", because skazat compares exact strings
                // such as "2" and "0". Hours 10 to 23 stay as they are.
                if (S.parseInt(M.hour) > 0 & S.parseInt(M.hour) < 10) {
                    M.hour = String.valueOf(S.parseInt(M.hour));
                }
                if (M.hour.compareTo("00") == 0) {
                    M.hour = "0";
                }
                // Minutes are read again unpadded for the same reason. For example, 5 becomes "5",
                // not "05".
                M.min = String.valueOf(instance.get(Calendar.MINUTE));
                // Precedence reads this as mode "0", or mode "1" with knopka -26. knopka still
                // holds the key read in the previous pass, so in test mode a -26 press is
                // announced one pass later. "/99.wav" plays first, then a fixed 2700 ms pass
                // before the hour and minute are spoken.
                if (M.mode.compareTo("0") == 0 | M.mode.compareTo("1") == 0 & M.knopka == -26) {
                    if (~P.a("/99.wav", "audio/x-wav") != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a(1) != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    if (~P.a() != 0) {
                        FW.fw.destroyApp(true);
                        Thread.currentThread().join();
                        Thread.sleep(1000);
                    }
                    Thread.sleep(2700);
                    skazat(M.hour, "chas");
                    skazat(M.min, "min");
                }
                // Cleared after the checks above have used the previous key, and before the new
                // key is read.
                M.knopka = 0;
                // In normal mode the key is read once; in test mode wait for a key press
                while (true) {
                    // The wait has no sleep, so in test mode this loop runs without pause until
                    // the event thread stores a press in KC.
                    final int keyCode = M.KC;
                    // Cleared only when a key was taken, so a press stored meanwhile is not lost.
                    if (keyCode != 0) {
                        M.KC = 0;
                    }
                    M.knopka = keyCode;
                    if (M.knopka != 0 | M.mode.compareTo("0") == 0) {
                        break;
                    }
                }
                // -4 opens the options screen. knopka is cleared at once, so the same key cannot
                // also step the time or be read as an exit code.
                if (M.knopka == -4) {
                    M.knopka = 0;
                    M.G.setColor(255, 255, 255);
                    M.G.fillRoundRect(0, 0, 132, 176, 0, 0);
                    M.G.setColor(0, 0, 0);
                    // Options loop. Each pass applies the key from the previous pass, redraws the
                    // screen and waits for the next key. -59 and -60 step the shift by one hour,
                    // and -61 and -62 step the timeout by 10 ms.
                    do {
                        // The shift is reloaded from hour_shift on every pass. It is stored back
                        // only when a shift key changed it, so the timeout keys leave it alone.
                        M.index = S.parseInt(M.hour_shift);
                        if (M.knopka == -59) {
                            ++M.index;
                        }
                        if (M.knopka == -60) {
                            --M.index;
                        }
                        if (M.knopka == -61) {
                            M.timeout -= 10;
                        }
                        if (M.knopka == -62) {
                            M.timeout += 10;
                        }
                        // The timeout is held at 0, so repeated -61 presses starting from 10 stop
                        // at 0 and never go negative.
                        if (M.timeout < 0) {
                            M.timeout = 0;
                        }
                        if (M.knopka == -59 | M.knopka == -60) {
                            M.hour_shift = String.valueOf(M.index);
                        }
                        // index carried the shift only for this pass. It is reset here and later
                        // takes the results of the store calls.
                        M.index = 0;
                        M.G.setColor(255, 255, 255);
                        M.G.fillRoundRect(0, 0, 132, 176, 0, 0);
                        M.G.setColor(0, 0, 0);
                        M.G.drawString("часовой пояс      часа", 5, 40, 20);
                        M.G.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        M.G.drawString("ОПЦИИ", 40, 10, 20);
                        // A shift of zero or more gets an explicit "+", so 4 shows as +4 while -2
                        // shows as -2.
                        if (S.parseInt(M.hour_shift) >= 0) {
                            M.G.drawString("+" + M.hour_shift, 90, 40, 20);
                        } else {
                            M.G.drawString(M.hour_shift, 90, 40, 20);
                        }
                        M.G.setFont(Font.getDefaultFont());
                        M.G.drawString("тайм аут(мсек)", 5, 60, 20);
                        M.G.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        M.G.drawString(M.timeout + "", 105, 60, 20);
                        M.G.setFont(Font.getDefaultFont());
                        M.G.setColor(0, 0, 245);
                        M.G.drawString("сохр", M.I.getWidth() - 30, M.I.getHeight() - 12, 20);
                        M.G.drawString("тест", 2, M.I.getHeight() - 12, 20);
                        M.G.setColor(0, 0, 0);
                        M.G.drawImage(M.l, M.I.getWidth() / 2 - 16, M.I.getHeight() - 16 - 8, 20);
                        M.G.drawString("-10мсек", M.I.getWidth() / 2 - 60, M.I.getHeight() - 20 - 8, 20);
                        M.G.drawImage(M.r, M.I.getWidth() / 2 + 8, M.I.getHeight() - 16 - 8, 20);
                        M.G.drawString("+10мсек", M.I.getWidth() / 2 + 18, M.I.getHeight() - 20 - 8, 20);
                        M.G.drawImage(M.d, M.I.getWidth() / 2 - 4, M.I.getHeight() - 14, 20);
                        M.G.drawString("-1 час", M.I.getWidth() / 2 - 16, M.I.getHeight() - 12, 20);
                        M.G.drawImage(M.u, M.I.getWidth() / 2 - 4, M.I.getHeight() - 18 - 16, 20);
                        M.G.drawString("+1 час", M.I.getWidth() / 2 - 16, M.I.getHeight() - 18 - 28, 20);
                        // Key wait for the options screen. Each turn repaints and sleeps 10 ms
                        // until a nonzero key code is taken from KC.
                        M.knopka = 0;
                        do {
                            M.T.repaint();
                            M.T.serviceRepaints();
                            Thread.sleep(10);
                            final int keyCode2 = M.KC;
                            // Cleared only when a key was taken, as in the test-mode wait.
                            if (keyCode2 != 0) {
                                M.KC = 0;
                            }
                            M.knopka = keyCode2;
                        } while (M.knopka == 0);
                        // -4 saves. The shift is added before the timeout, in the same order the
                        // load expects: shift from the next-to-last record and timeout from the
                        // last. Both are stored as text.
                        if (M.knopka == -4) {
                            M.sv = RS.open("save");
                            M.index = RS.add(M.sv, M.hour_shift);
                            M.index = RS.add(M.sv, String.valueOf(M.timeout));
                            RS.close(M.sv);
                        }
                        // -1 switches to test mode and leaves the options loop. The outer loop
                        // then keeps running, because mode is no longer "0".
                        if (M.knopka == -1) {
                            M.mode = "1";
                        }
                    } while (M.knopka != -4 & M.knopka != -12 & M.knopka != -1);
                    // Clearing knopka means a -12 on the options screen only closes that screen,
                    // and the exit key does not step the time on the next pass either.
                    M.knopka = 0;
                }
            } while (M.knopka != -12 & M.mode.compareTo("0") != 0);
            // Closing screen: the title lines stay up for 3000 ms before FW.fw.destroyApp(true) is
            // called.
            M.G.setColor(255, 255, 255);
            M.G.fillRoundRect(0, 0, 132, 176, 0, 0);
            M.G.setColor(0, 0, 234);
            M.G.drawString("HourlyEvent v.1.2", 5, 80, 20);
            M.G.drawString("Clock_Maker", 5, 100, 20);
            M.G.drawString("for Siemens-club", 5, 120, 20);
            M.T.repaint();
            M.T.serviceRepaints();
            Thread.sleep(3000);
            FW.fw.destroyApp(true);
        } catch (Throwable t) {
            // Everything R throws, including the checked exceptions of sleep and join and of
            // Image.createImage for a missing resource, leaves run unchanged through rethrow.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable leaves as itself. The
        // RuntimeException return type only lets callers write throw rethrow(t), so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
