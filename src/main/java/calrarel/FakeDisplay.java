package calrarel;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

/**
 * Per-MIDlet view of the single real Display. While the owning MIDlet is not the current one in
 * CalraRel, screen changes are queued and later replayed by flushPending. setRealDisplay must be
 * called before any screen is shown, since every call forwards to the static realDisplay.
 */
public class FakeDisplay {
    /**
     * Maps a MIDlet's Class to its FakeDisplay. Two instances of the same class therefore share
     * one display, whose midlet stays the instance first passed to getDisplay.
     */
    private static Hashtable displays = new Hashtable();
    /**
     * The shared device Display. It is null until setRealDisplay, and every show and query method
     * dereferences it.
     */
    private static Display realDisplay = null;
    /**
     * Priority 1000 places it after commands with lower values.
     */
    public static final Command cmdMINIMIZE = new Command("\u041c\u0438\u043d\u0438\u043c\u0438\u0437\u0438\u0440\u043e\u0432\u0430\u0442\u044c", Command.SCREEN, 1000);
    private FakeMIDlet midlet = null;
    /**
     * While true, isActive reports false, so calls made on this display during replay are queued.
     * The replay loop rereads the size on each pass, so those queued calls are replayed too before
     * the queue is cleared.
     */
    private boolean flushing = false;
    private Vector pendingCalls = new Vector();
    /**
     * The last screen pushed to the real display by this object. getCurrent returns it when
     * nothing is queued, and flushPending re-shows it.
     */
    private Displayable current;
    /**
     * In minimize mode 1, this is the one screen allowed to carry cmdMINIMIZE. Null means no
     * screen has claimed it yet.
     */
    private Displayable previous;

    public FakeDisplay(FakeMIDlet fakeMIDlet) {
        current = null;
        previous = null;
        this.midlet = fakeMIDlet;
    }

    /**
     * Creates the display lazily on the first request for a MIDlet class and returns the cached
     * one afterwards. An argument that is a new instance of an already-seen class gets the
     * existing display.
     */
    public static FakeDisplay getDisplay(FakeMIDlet fakeMIDlet) {
        if (!displays.containsKey(fakeMIDlet.getClass())) {
            displays.put(fakeMIDlet.getClass(), new FakeDisplay(fakeMIDlet));
        }
        return (FakeDisplay) displays.get(fakeMIDlet.getClass());
    }

    /**
     * Reports whether this display's MIDlet is the current one. When switchIfInactive is true and
     * the autoActivate option is on, it first asks CalraRel to activate the MIDlet and then checks
     * again. During a flush it always answers false.
     */
    private boolean isActive(boolean switchIfInactive) {
        if (this.flushing) {
            return false;
        }
        if (CalraRel.calraRel.currentMIDlet() != this.midlet.getClass() && switchIfInactive && CalraRel.currOptions.autoActivate) {
            CalraRel.calraRel.activateMIDlet(this.midlet);
        }
        if (CalraRel.calraRel.currentMIDlet() == this.midlet.getClass()) {
            return true;
        }
        return false;
    }

    /**
     * First releases previous if its screen type has since been turned off in minimizeScreenTypes.
     * Indexes 0, 1 and 2 stand for Form, List and TextBox. Then, in mode 1, the first allowed
     * screen claims previous and later different screens lose the command. For example, show Form
     * A: A gets the command and previous becomes A. Show Form B: B has the command removed. Show A
     * again: A keeps it. Mode 2 adds the command to every allowed screen. Mode 0 removes it from
     * all of them.
     */
    private void updateMinimizeCommand(Displayable displayable) {
        if (this.previous instanceof Form && !CalraRel.currOptions.minimizeScreenTypes[0]) {
            this.previous = null;
        } else if ((this.previous instanceof List && !CalraRel.currOptions.minimizeScreenTypes[1]) || (this.previous instanceof TextBox && !CalraRel.currOptions.minimizeScreenTypes[2])) {
            this.previous = null;
        }
        // For a null screen, the command list is left untouched.
        if (displayable != null) {
            if (CalraRel.currOptions.minimizeMode != 0 && (displayable == this.previous || this.previous == null || CalraRel.currOptions.minimizeMode == 2) && ((displayable instanceof Form && CalraRel.currOptions.minimizeScreenTypes[0]) || ((displayable instanceof List && CalraRel.currOptions.minimizeScreenTypes[1]) || (displayable instanceof TextBox && CalraRel.currOptions.minimizeScreenTypes[2])))) {
                if (CalraRel.currOptions.minimizeMode == 1) {
                    this.previous = displayable;
                }
                displayable.addCommand(cmdMINIMIZE);
                return;
            }
            displayable.removeCommand(cmdMINIMIZE);
        }
    }

    private void showAlert(Alert alert, Displayable displayable) {
        this.current = displayable;
        updateMinimizeCommand(this.current);
        realDisplay.setCurrent(alert, displayable);
    }

    private void showDisplayable(Displayable displayable) {
        this.current = displayable;
        updateMinimizeCommand(this.current);
        realDisplay.setCurrent(displayable);
    }

    /**
     * Lets the real display pick the item's screen, and only after a 200 ms pause reads back which
     * screen is current. An interrupt just cuts the pause short.
     */
    private void showItem(Item item) {
        realDisplay.setCurrentItem(item);
        try {
            Thread.sleep(200);
        } catch (InterruptedException ex) {
        }
        this.current = realDisplay.getCurrent();
        updateMinimizeCommand(this.current);
    }

    /**
     * Queued calls of this kind use step 1 and keep both the alert and the screen that follows it.
     */
    public void setCurrent(Alert alert, Displayable displayable) {
        if (isActive(true)) {
            showAlert(alert, displayable);
            return;
        }
        PendingCall call = new PendingCall(this);
        try {
            call.alert = alert;
            call.displayable = displayable;
            call.item = null;
            call.step = 1;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        this.pendingCalls.addElement(call);
    }

    public void setCurrent(Displayable displayable) {
        if (isActive(true)) {
            // A null screen while active shows the CalraRel list instead. While inactive, a null
            // screen is dropped, not queued.
            if (displayable != null) {
                showDisplayable(displayable);
            } else {
                CalraRel.calraRel.showList();
            }
        } else if (displayable != null) {
            PendingCall call = new PendingCall(this);
            try {
                call.displayable = displayable;
                call.alert = null;
                call.item = null;
                call.step = 0;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            this.pendingCalls.addElement(call);
        }
    }

    /**
     * Queued calls of this kind use step 2. No screen is recorded, so the owning screen becomes
     * known only when the call is replayed.
     */
    public void setCurrentItem(Item item) {
        if (isActive(true)) {
            showItem(item);
            return;
        }
        PendingCall call = new PendingCall(this);
        try {
            call.item = item;
            call.displayable = null;
            call.alert = null;
            call.step = 2;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        this.pendingCalls.addElement(call);
    }

    /**
     * The newest queued call takes precedence over current. An alert is preferred over its screen,
     * and a queued item call returns null even when current is set. For example, queue
     * setCurrent(alert, form) and getCurrent returns the alert. Queue setCurrentItem(item) after
     * it and getCurrent returns null.
     */
    public Displayable getCurrent() {
        if (pendingCalls.size() > 0) {
            PendingCall pending = (PendingCall) pendingCalls.elementAt(pendingCalls.size() - 1);
            if (pending.alert != null) {
                return pending.alert;
            }
            if (pending.displayable != null) {
                return pending.displayable;
            }
            return null;
        } else if (current != null) {
            return current;
        } else {
            return null;
        }
    }

    /**
     * Replays the queue in the order the calls arrived and then empties it. With an empty queue,
     * it instead shows current again, so a reactivated MIDlet gets back its last screen.
     */
    public void flushPending() {
        if (pendingCalls.size() > 0) {
            flushing = true;
            for (int i = 0; i < pendingCalls.size(); i++) {
                ((PendingCall) pendingCalls.elementAt(i)).flush();
            }
            flushing = false;
            pendingCalls.removeAllElements();
        } else if (current != null) {
            showDisplayable(current);
        }
    }

    /**
     * Forwarded even while the MIDlet is inactive, so the runnable runs on the real display's
     * serial queue.
     */
    public void callSerially(Runnable runnable) {
        realDisplay.callSerially(runnable);
    }

    /**
     * Identity only, so each FakeDisplay equals just itself.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return false;
    }

    /**
     * Returns false without touching the backlight unless this MIDlet is already current. It never
     * triggers auto-activation.
     */
    public boolean flashBacklight(int i) {
        return isActive(false) && realDisplay.flashBacklight(i);
    }

    public int getBestImageHeight(int i) {
        return realDisplay.getBestImageHeight(i);
    }

    public int getBestImageWidth(int i) {
        return realDisplay.getBestImageWidth(i);
    }

    public int getBorderStyle(boolean b) {
        return realDisplay.getBorderStyle(b);
    }

    public int getColor(int color) {
        return realDisplay.getColor(color);
    }

    /**
     * Every instance reports the real display's hash, which still agrees with identity-based
     * equals.
     */
    public int hashCode() {
        return realDisplay.hashCode();
    }

    public boolean isColor() {
        return realDisplay.isColor();
    }

    public int numAlphaLevels() {
        return realDisplay.numAlphaLevels();
    }

    public int numColors() {
        return realDisplay.numColors();
    }

    public String toString() {
        return realDisplay.toString();
    }

    /**
     * Unlike flashBacklight, this is not gated on whether the MIDlet is active.
     */
    public boolean vibrate(int i) {
        return realDisplay.vibrate(i);
    }

    /**
     * Must run before any screen call, because all of them forward to this value.
     */
    public static void setRealDisplay(Display display) {
        realDisplay = display;
    }

    public FakeMIDlet getMidlet() {
        return midlet;
    }

    /**
     * Drops queued calls and forgets current but keeps the map entry and previous. A later
     * getDisplay for the same class returns this same, emptied object.
     */
    public static void clearDisplay(FakeMIDlet midlet) {
        if (displays.containsKey(midlet.getClass())) {
            FakeDisplay display = (FakeDisplay) displays.get(midlet.getClass());
            display.pendingCalls.removeAllElements();
            display.current = null;
        }
    }

    /**
     * Shows the screen directly, with no activity check. PendingCall.flush uses this path during
     * replay.
     */
    public static void forwardDisplayable(FakeDisplay display, Displayable d) {
        display.showDisplayable(d);
    }

    public static void forwardAlert(FakeDisplay display, Alert alert, Displayable d) {
        display.showAlert(alert, d);
    }

    public static void forwardItem(FakeDisplay display, Item item) {
        display.showItem(item);
    }

    // Display call queued while the MIDlet is in the background;
    // step 0 = displayable, 1 = alert with displayable, 2 = item.
    private static class PendingCall {
        Alert alert;
        Displayable displayable;
        Item item;
        int step = 0;
        final FakeDisplay display;

        PendingCall(FakeDisplay d) {
            this.display = d;
        }

        /**
         * Replays the stored call by its step. Any other step value is skipped without effect.
         */
        void flush() {
            switch (step) {
                case 0:
                    FakeDisplay.forwardDisplayable(display, displayable);
                    break;
                case 1:
                    FakeDisplay.forwardAlert(display, alert, displayable);
                    break;
                case 2:
                    FakeDisplay.forwardItem(display, item);
                    break;
                default:
                    break;
            }
        }
    }
}
