import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts. It only sets up the canvas M and hands the whole app to M's
 * worker thread; M ends the app through FW.fw.
 */
public class FW extends MIDlet {
    /**
     * The running MIDlet, so that M can destroy it from its static code.
     */
    public static FW fw;

    public void startApp() {
        // Set before anything else, so that M can end the app through FW.fw once its thread runs.
        FW.fw = this;
        M.T = new M();
        // M draws everything into M.I through M.G and paint() copies it to the screen, so the
        // buffer takes the canvas's size.
        M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
        M.G = M.I.getGraphics();
        Display.getDisplay(this).setCurrent(M.T);
        // Started last, because the thread draws through M.G from the start and M.G must exist by
        // then.
        new Thread(M.T).start();
    }

    public void pauseApp() {
    }

    public void destroyApp(final boolean unconditional) {
        notifyDestroyed();
    }
}
