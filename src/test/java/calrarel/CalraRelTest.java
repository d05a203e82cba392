/*
 * Tests run CalraRel in headless MicroEmulator through Phone and check three things: the hosted
 * MIDlet can be chosen from the host's list, left with a soft key, and chosen again; FakeDisplay
 * queues and reports a background MIDlet's screens, then replays them on activation; and the
 * minimize command is attached according to CalraRel.currOptions. Both tests share the one started
 * host and the static options, so the second test restores them in its finally block.
 */
package calrarel;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;

import RENTENO.AnimatedSprite;
import RENTENO.MainCanvas;
import RENTENO.MainMidlet;

public class CalraRelTest {

    /**
     * A FakeMIDlet with empty lifecycle methods, so it has its own FakeDisplay and activating it
     * changes only which screens are shown.
     */
    static class Probe extends FakeMIDlet {
        protected void startApp() {
        }

        protected void pauseApp() {
        }

        protected void destroyApp(boolean unconditional) {
        }
    }

    @Test
    public void startSelectLeaveAndSelectAgain() throws Exception {
        CalraRel host = Phone.start();
        // Destroys a MainMidlet left running by an earlier test, so the host can fall back to its
        // list before this test begins.
        if (MainMidlet.getInstance() != null) {
            ((FakeMIDlet) MainMidlet.getInstance()).destroyApp(true);
        }
        Phone.waitFor(() -> Phone.current() instanceof List);
        assertNull(host.currentMIDlet());

        Phone.select();
        Phone.waitFor(() -> Phone.current() instanceof MainCanvas);
        assertEquals(MainMidlet.class, host.currentMIDlet());

        // The right soft key on the carousel leaves, back to the list.
        Phone.press(-7);
        Phone.waitFor(() -> Phone.current() instanceof List);
        assertNull(host.currentMIDlet());
        // Leaving clears the MIDlet's static instance and the canvas sprites, so the second select
        // must build them again, which the carousel sprite lookup below confirms.
        assertNull(MainMidlet.getInstance());
        assertNull(MainCanvas.sprites);

        Phone.select();
        Phone.waitFor(() -> Phone.current() instanceof MainCanvas);
        assertNotNull(MainMidlet.getInstance());
        assertNotNull(AnimatedSprite.getSprite("/karusel.anm3", "karusel_drive"));
    }

    @Test
    public void fakeDisplayRules() throws Exception {
        CalraRel host = Phone.start();
        Probe probe = new Probe();
        FakeDisplay display = FakeDisplay.getDisplay(probe);
        Form form = new Form("form");
        List list = new List("list", List.IMPLICIT);
        Alert alert = new Alert("alert");
        alert.setTimeout(Alert.FOREVER);
        try {
            host.showList();
            Phone.waitFor(() -> Phone.current() instanceof List);
            Displayable hostList = Phone.current();

            // In the background, calls are queued; getCurrent reports the last, its alert first.
            display.setCurrent(form);
            display.setCurrent(alert, list);
            assertSame(alert, display.getCurrent());
            // settle waits until every queued display event has run, so the next check proves the
            // background calls never reached the phone's screen.
            Phone.settle();
            assertSame(hostList, Phone.current());

            // flashBacklight never brings a background MIDlet to front, even with autoActivate.
            CalraRel.currOptions.autoActivate = true;
            assertFalse(display.flashBacklight(100));
            assertNull(host.currentMIDlet());
            // Turned off again so that later activations happen only through the explicit
            // activateMIDlet calls.
            CalraRel.currOptions.autoActivate = false;

            // Brought to front, its queue is replayed, one call at a time here. Mode 1 gives the
            // minimize command to the first eligible screen only.
            FakeDisplay.clearDisplay(probe);
            display.setCurrent(form);
            host.activateMIDlet(probe);
            Phone.waitFor(() -> Phone.current() == form);
            assertTrue(commands(form).contains(FakeDisplay.cmdMINIMIZE));
            host.showList();
            Phone.waitFor(() -> Phone.current() == hostList);
            display.setCurrent(alert, list);
            host.activateMIDlet(probe);
            Phone.waitFor(() -> Phone.current() == alert);
            assertFalse(commands(list).contains(FakeDisplay.cmdMINIMIZE));

            // Mode 2 gives it to every eligible screen; an excluded type loses it.
            CalraRel.currOptions.minimizeMode = 2;
            display.setCurrent(list);
            assertTrue(commands(list).contains(FakeDisplay.cmdMINIMIZE));
            // With slot 0 cleared, the next Form loses the command, so in these options that slot
            // covers Form screens.
            CalraRel.currOptions.minimizeScreenTypes[0] = false;
            display.setCurrent(form);
            assertFalse(commands(form).contains(FakeDisplay.cmdMINIMIZE));
        } finally {
            CalraRel.currOptions.autoActivate = false;
            CalraRel.currOptions.minimizeScreenTypes[0] = true;
            CalraRel.currOptions.minimizeMode = 1;
            FakeDisplay.clearDisplay(probe);
            host.showList();
            Phone.settle();
        }
    }

    /**
     * Reads a screen's commands through its non-public getCommands method, because the tests must
     * see which commands FakeDisplay attached; it throws if that method is absent.
     */
    private static Vector commands(Displayable displayable) throws Exception {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        return (Vector) getCommands.invoke(displayable);
    }
}
