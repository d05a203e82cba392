package calrarel;

import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Base class of a MIDlet hosted by CalraRel. It has the life cycle of a MIDlet, but it shares the
 * phone's one real Display through FakeDisplay, and notifyDestroyed hands it back to CalraRel.
 */
public abstract class FakeMIDlet {

    protected abstract void startApp() throws MIDletStateChangeException;

    protected abstract void pauseApp();

    protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

    public final void notifyDestroyed() {
        CalraRel.calraRel.midletDestroyed(this);
    }
}
