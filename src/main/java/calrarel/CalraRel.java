package calrarel;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It lists the MIDlets it hosts on the real Display and runs the one
 * selected in front; the others' screen changes wait in their FakeDisplay.
 */
public class CalraRel extends MIDlet implements CommandListener {
    public static CalraRel calraRel = null;
    public static Options currOptions = new Options();
    private static final String[] MIDLET_NAMES = {"RENTENO"};
    private static final String[] MIDLET_CLASSES = {"RENTENO.MainMidlet"};
    private static Vector loadedClasses = new Vector();
    private final Command cmdExit = new Command("\u0412\u044b\u0445\u043e\u0434", Command.EXIT, 1);
    private List list;
    private FakeMIDlet midlet = null;
    private FakeMIDlet active = null;

    /**
     * With autoActivate false a background MIDlet's screens are queued until it is brought to
     * front. minimizeMode and minimizeScreenTypes (Form, List, TextBox) are read by FakeDisplay.
     */
    public static class Options {
        public boolean autoActivate = false;
        public boolean[] minimizeScreenTypes = {true, true, true};
        public int minimizeMode = 1;
    }

    protected void startApp() {
        if (calraRel != null) {
            return;
        }
        calraRel = this;
        FakeDisplay.setRealDisplay(Display.getDisplay(this));
        list = new List("CalraRel", List.IMPLICIT, MIDLET_NAMES, null);
        list.addCommand(cmdExit);
        list.setCommandListener(this);
        showList();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static void classLoaded(String name) {
        if (!loadedClasses.contains(name)) {
            loadedClasses.addElement(name);
        }
    }

    public Class currentMIDlet() {
        return active == null ? null : active.getClass();
    }

    public void activateMIDlet(FakeMIDlet fakeMIDlet) {
        active = fakeMIDlet;
        FakeDisplay.getDisplay(fakeMIDlet).flushPending();
    }

    public void showList() {
        active = null;
        Display.getDisplay(this).setCurrent(list);
    }

    /**
     * Called by FakeMIDlet.notifyDestroyed: the MIDlet's queue and the static state of every class
     * it loaded are cleared, so the next start begins anew.
     */
    void midletDestroyed(FakeMIDlet fakeMIDlet) {
        FakeDisplay.clearDisplay(fakeMIDlet);
        for (int i = 0; i < loadedClasses.size(); i++) {
            ClassManager.cleanClass((String) loadedClasses.elementAt(i));
        }
        midlet = null;
        showList();
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == cmdExit) {
            notifyDestroyed();
        } else if (command == List.SELECT_COMMAND) {
            try {
                if (midlet == null) {
                    for (int i = 0; i < loadedClasses.size(); i++) {
                        ClassManager.reinitClass((String) loadedClasses.elementAt(i));
                    }
                    midlet = (FakeMIDlet) Class.forName(MIDLET_CLASSES[list.getSelectedIndex()]).newInstance();
                    midlet.startApp();
                }
                activateMIDlet(midlet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
