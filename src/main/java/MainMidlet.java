import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Display is fetched on every start, and the one GameCanvas is reused, so resuming after pauseApp
 * only restarts its thread.
 */
public final class MainMidlet extends MIDlet
{
    public Display display = null;
    static final int INITIAL_FLAG = 1;
    private GameCanvas screen = null;

    protected void startApp()
    {
        this.display = Display.getDisplay(this);
        // An exception while building or starting the canvas is no transient failure: it is
        // thrown on, and the platform destroys the MIDlet and reports it.
        try
        {
            if (this.screen == null)
            {
                this.screen = new GameCanvas(this);
            }
            this.screen.startThread();
            this.display.setCurrent(screen);
      }
        catch (Exception exception)
        {
            throw new RuntimeException(exception.toString());
        }
    }

    protected void pauseApp()
    {
        // startApp restarts this thread when the MIDlet resumes.
        this.screen.stopThread();
    }

    protected void destroyApp(boolean unconditional)
    {
        // The platform may destroy the MIDlet without pausing it first.
        if (this.screen != null)
        {
            this.screen.stopThread();
        }
        this.exitMIDlet();
    }

    public void exitMIDlet()
    {
        notifyDestroyed();
    }
}
