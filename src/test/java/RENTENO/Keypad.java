package RENTENO;

import javax.microedition.lcdui.List;

import calrarel.Phone;

/**
 * Opens a new MainMidlet from CalraRel's list and presses the phone's keys on its canvas.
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

    static void press(MainCanvas canvas, int key) throws InterruptedException {
        canvas.keyPressed(key);
        Thread.sleep(120);
        canvas.keyReleased(key);
        Thread.sleep(80);
    }

    static void press(MainCanvas canvas, int key, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            press(canvas, key);
        }
    }
}
