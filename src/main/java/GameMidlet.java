import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// Root MIDlet that owns the game canvas instance.
public final class GameMidlet extends MIDlet {
    /**
     * Set in startApp, so it stays null until the MIDlet is first started.
     */
    public Display display      = null;
    private GameCanvas gameScreen = null;

    /** Creates the canvas on start and hands it to the display. */
    protected final void startApp() {
        display = Display.getDisplay(this);
        try {
            // The canvas is built only once and reused on later starts, so its state survives a
            // pause.
            if (gameScreen == null) {
                gameScreen = new GameCanvas(this);
            }
            // The thread is started on every start because pauseApp stops it.
            gameScreen.startThread();
            display.setCurrent(gameScreen);
        } catch (Exception ex) {
            // A canvas that cannot be built is no transient failure: the platform destroys the
            // MIDlet and reports the error.
            throw new RuntimeException(ex.toString());
        }
    }

    /** Pauses the canvas and stops its thread. */
    protected final void pauseApp() {
        gameScreen.abortToMenu();
        gameScreen.stopThread();
    }

    /** Stops the canvas thread too, as the platform may destroy the MIDlet without pausing it. */
    protected final void destroyApp(boolean unconditional) {
        if (gameScreen != null) {
            gameScreen.stopThread();
        }
        exitMIDlet();
    }

    public final void exitMIDlet() {
        notifyDestroyed();
    }
}
