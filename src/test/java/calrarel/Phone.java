package calrarel;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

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
