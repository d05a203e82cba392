package calrarel;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts CalraRel once per test run in MicroEmulator's headless mode, as the README does, and
 * reads and drives the phone's one display.
 */
public final class Phone {
    private static boolean started;

    public static synchronized CalraRel start() throws Exception {
        if (!started) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "calrarel.CalraRel"});
            started = true;
        }
        waitFor(() -> CalraRel.calraRel != null && current() != null);
        return CalraRel.calraRel;
    }

    public static Displayable current() {
        return Display.getDisplay(CalraRel.calraRel).getCurrent();
    }

    /** Selects the hosted MIDlet in CalraRel's list, as the phone's select key does. */
    public static void select() {
        CalraRel.calraRel.commandAction(List.SELECT_COMMAND, current());
    }

    /** Presses and releases a key of the phone: the display hands both to the screen in front. */
    public static void press(int key) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess(CalraRel.calraRel).getDisplayAccess();
        display.keyPressed(key);
        Thread.sleep(120);
        display.keyReleased(key);
        Thread.sleep(80);
    }

    public static void press(int key, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    /** Waits until the display has run every event put before this call. */
    public static void settle() throws InterruptedException {
        AtomicBoolean ran = new AtomicBoolean();
        Display.getDisplay(CalraRel.calraRel).callSerially(() -> ran.set(true));
        waitFor(ran::get);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
