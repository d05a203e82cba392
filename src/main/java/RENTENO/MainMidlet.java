/*
 * Application entry point: the constructor records itself for getInstance and starts the
 * MainCanvas, so the canvas runs before startApp makes it the current display. destroyApp shuts
 * the canvas down before notifying destruction.
 */
package RENTENO;

import javax.microedition.midlet.MIDletStateChangeException;

import calrarel.FakeDisplay;
import calrarel.FakeMIDlet;
import calrarel.CalraRel;

public class MainMidlet extends FakeMIDlet implements ImageIds
{
    private MainCanvas mainCanvas;
    private static MainMidlet midlet;
    
    public MainMidlet() {
        MainMidlet.midlet = this;
        this.mainCanvas = new MainCanvas();
        this.mainCanvas.start();
    }
    
    @Override
    protected void startApp() throws MIDletStateChangeException {
        FakeDisplay.getDisplay(this).setCurrent(this.mainCanvas);
    }
    
    @Override
    protected void pauseApp() {
    }
    
    @Override
    protected synchronized void destroyApp(final boolean unconditional) throws MIDletStateChangeException {
        // Shuts the canvas down, then requests garbage collection and waits 200 ms before
        // reporting destruction; an interrupted sleep is printed and ignored.
        this.mainCanvas.shutdown();
        System.gc();
        try {
            Thread.sleep(200L);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.notifyDestroyed();
    }
    
    public static MainMidlet getInstance() {
        return MainMidlet.midlet;
    }
    
    static {
        CalraRel.classLoaded("RENTENO.bu");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.bu");
    }
    
    public static void staticSuperCleaningRoutine() {
        // Clears the static instance, so getInstance returns null until a new MainMidlet is
        // constructed.
        MainMidlet.midlet = null;
    }
}
