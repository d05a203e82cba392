package RENTENO;

import javax.microedition.lcdui.List;

import calrarel.Phone;

/**
 * Opens a new MainMidlet from CalraRel's list; its canvas takes the keys that Phone presses.
 */
final class Keypad {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    static MainCanvas open() throws Exception {
        Phone.start();
        if (MainMidlet.getInstance() != null) {
            MainMidlet.getInstance().destroyApp(true);
        }
        Phone.waitFor(() -> Phone.current() instanceof List);
        Phone.select();
        Phone.waitFor(() -> Phone.current() instanceof MainCanvas);
        return (MainCanvas) Phone.current();
    }
}
