/*
 * Runs the app's single screen. The constructor loads the sprite sheet, sizes Viewport to the
 * screen minus the soft-key bar and fills the carousel with its twelve items. The thread begun by
 * start() sets the shared static clock, ticks the front layer and repaints, every 50 ms. The
 * layers stack dialog over picker over carousel: ticks and keys go only to the topmost non-null
 * one, while paint draws every open layer from the bottom up, then the bar with the topmost
 * layer's labels. A picker result goes through send, which replaces the picker with a result
 * dialog.
 */
package RENTENO;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

import calrarel.CalraRel;

/**
 * The full-screen canvas of MainMidlet. Its thread ticks every 50 ms the part in front, the open
 * dialog, else the open picker, else the carousel, and repaints. Keys go to the part in front.
 */
public final class MainCanvas extends Canvas implements Runnable
{
    // The carousel's items: their kinds and the texts they send; item i shows /item<i>.png.
    private static final byte[] ITEM_KINDS = {0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1};
    /**
     * Read in step with ITEM_KINDS by index in the constructor, so both arrays need the same
     * length.
     */
    static final String[] ITEM_TEXTS = {
        "\u0421 \u0434\u043d\u0451\u043c \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f! \u0421\u0447\u0430\u0441\u0442\u044c\u044f, \u0437\u0434\u043e\u0440\u043e\u0432\u044c\u044f \u0438 \u0443\u0434\u0430\u0447\u0438!",
        "\u0421 \u041d\u043e\u0432\u044b\u043c \u0433\u043e\u0434\u043e\u043c! \u041f\u0443\u0441\u0442\u044c \u043e\u043d \u0431\u0443\u0434\u0435\u0442 \u043b\u0443\u0447\u0448\u0435 \u043f\u0440\u0435\u0436\u043d\u0435\u0433\u043e!",
        "\u041f\u043e\u0437\u0434\u0440\u0430\u0432\u043b\u044f\u044e \u0441 \u043f\u0440\u0430\u0437\u0434\u043d\u0438\u043a\u043e\u043c!",
        "\u0421\u043f\u0430\u0441\u0438\u0431\u043e \u0437\u0430 \u0432\u0441\u0451!",
        "\u0421\u043a\u0443\u0447\u0430\u044e \u043f\u043e \u0442\u0435\u0431\u0435.",
        "\u041f\u043e\u0437\u0432\u043e\u043d\u0438 \u043c\u043d\u0435, \u043a\u043e\u0433\u0434\u0430 \u0431\u0443\u0434\u0435\u0442 \u043c\u0438\u043d\u0443\u0442\u043a\u0430.",
        "\u0414\u043e\u0431\u0440\u043e\u0435 \u0443\u0442\u0440\u043e! \u0425\u043e\u0440\u043e\u0448\u0435\u0433\u043e \u0434\u043d\u044f!",
        "\u0421\u043f\u043e\u043a\u043e\u0439\u043d\u043e\u0439 \u043d\u043e\u0447\u0438!",
        "\u0423\u0434\u0430\u0447\u0438 \u043d\u0430 \u044d\u043a\u0437\u0430\u043c\u0435\u043d\u0435!",
        "\u0421 8 \u041c\u0430\u0440\u0442\u0430! \u0412\u0435\u0441\u043d\u044b \u0438 \u0443\u043b\u044b\u0431\u043e\u043a!",
        "\u0421 23 \u0424\u0435\u0432\u0440\u0430\u043b\u044f!",
        "\u0416\u0434\u0443 \u0432\u0441\u0442\u0440\u0435\u0447\u0438!"
    };
    private static final String WAIT_TEXT = "\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043a\u043e\u043d\u0442\u0430\u043a\u0442\u043e\u0432...";
    /**
     * send picks one of these two for dialog 13 from the SmsSender result.
     */
    static final String SENT_TEXT = "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e";
    static final String NOT_SENT_TEXT = "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043d\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e";
    private static final String TO_TEXT = "\u041a\u043e\u043c\u0443:";
    // Labels of the left and right soft keys over the carousel, the picker and a dialog.
    private static final String[] CAROUSEL_KEYS = {"\u0412\u044b\u0431\u043e\u0440", "\u0412\u044b\u0445\u043e\u0434"};
    private static final String[] PICKER_KEYS = {"\u0412\u044b\u0431\u043e\u0440", "\u041d\u0430\u0437\u0430\u0434"};
    private static final String[] DIALOG_KEYS = {"\u041e\u041a", "\u041d\u0430\u0437\u0430\u0434"};
    /**
     * Set once in the constructor and read by other classes; before that they are 0.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Both hold milliseconds since start(); ListView compares currentTime with a control's
     * lastEventTime to pace key repeat.
     */
    public static int currentTime;
    public static int time;
    /**
     * Area 258 is the soft-key bar drawn by paint, and area 250's height sets the box and row
     * height.
     */
    public static SpriteSheet sprites;
    /**
     * Starts as an empty array rather than null, so the loops in send and ListView need no check.
     */
    public ContactRecord[] entries = new ContactRecord[0];
    /**
     * When true, ListView in mode 2 adds the phone-contacts row and the typed-number row.
     */
    public boolean hasExtraEntries = true;
    /**
     * Parallel arrays read by the same index in ListView mode 3; nothing in this class assigns
     * them.
     */
    public String[] contactNames;
    public String[] contactNumbers;
    public boolean simUnsupportedShown;
    public String dialogText;
    /**
     * Null means the layer is closed; which fields are non-null decides what gets ticks, keys and
     * soft-key labels.
     */
    ContactPickerScreen picker;
    MessageBox dialog;
    CarouselScreen carousel;
    private boolean running;
    private long startTime;
    
    static {
        CalraRel.classLoaded("RENTENO.r");
    }
    
    public MainCanvas() {
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        sprites = DrawUtil.loadSheet("/sprites");
        Viewport.x = 0;
        Viewport.y = 0;
        Viewport.width = screenWidth;
        // For example, a 320-pixel screen with a 20-pixel bar gives the carousel 300 pixels.
        Viewport.height = screenHeight - sprites.areas[258].height;
        this.carousel = new CarouselScreen(this, null, new Rect(0, 0, Viewport.width, Viewport.height), (byte)0, 0xE8ECF0);
        for (int i = 0; i < ITEM_TEXTS.length; ++i) {
            // Item i loads /item0.png through /item11.png.
            this.carousel.addItem(new CarouselItem(ITEM_KINDS[i], "/item" + i + ".png", ITEM_TEXTS[i]));
        }
        // Runs after every item is added.
        this.carousel.initialize();
    }
    
    /**
     * sin of the angle in degrees, in thousandths.
     */
    public static int sin(final int degrees) {
        // Adding 0.5 before floor rounds half up: sin(30) gives 499.99…+0.5, floored to 500, and
        // sin(-90) gives -999.5, floored to -1000.
        return (int)Math.floor(Math.sin(Math.toRadians(degrees)) * 1000 + 0.5);
    }
    
    public final void start() {
        this.running = true;
        // Taken before the thread starts, so the first tick's time is near 0.
        this.startTime = System.currentTimeMillis();
        new Thread(this).start();
    }
    
    /**
     * Ends the thread after its current tick.
     */
    public final void shutdown() {
        this.running = false;
    }
    
    public final void run() {
        while (this.running) {
            // The int cast holds about 24.8 days of milliseconds before it wraps.
            currentTime = time = (int)(System.currentTimeMillis() - this.startTime);
            this.tick();
            // repaint only queues a paint; it runs later on the display thread.
            this.repaint();
            try {
                // The sleep follows the work, so each loop lasts 50 ms plus the tick's own time.
                Thread.sleep(50L);
            }
            catch (InterruptedException e) {
            }
        }
    }
    
    private void tick() {
        if (this.dialog != null) {
            this.dialog.tick();
        }
        else if (this.picker != null) {
            this.picker.update();
            // The result is checked first; when it is ready, send clears picker, so consumeDone is
            // not called on that tick.
            if (this.picker.consumeResultReady()) {
                this.send(this.picker.getContactNames());
            }
            else if (this.picker.consumeDone()) {
                this.picker = null;
            }
        }
        else {
            this.carousel.tick();
        }
    }
    
    /**
     * Sends the current item's text to the recipient, {name, number}, and says in a dialog whether
     * it went. The recipient heads the entries, once.
     */
    private void send(final String[] recipient) {
        // The message is the current carousel item's text, sent to the number at index 1.
        final boolean sent = new SmsSender(recipient[1], this.carousel.currentItem().text).send();
        final Vector kept = new Vector();
        kept.addElement(new ContactRecord(recipient[0], recipient[1], ""));
        // Any old entry with the same number is dropped: entries A:111 and B:222, then a send to
        // 222, give the new record for 222 followed by A:111.
        for (int i = 0; i < this.entries.length; ++i) {
            if (!this.entries[i].phone.equals(recipient[1])) {
                kept.addElement(this.entries[i]);
            }
        }
        final ContactRecord[] entries = new ContactRecord[kept.size()];
        kept.copyInto(entries);
        this.entries = entries;
        // Cleared before the dialog opens, so closing the dialog returns to the carousel.
        this.picker = null;
        this.dialogText = sent ? SENT_TEXT : NOT_SENT_TEXT;
        this.showDialog(13);
    }
    
    /**
     * Dialog 12 is the wait notice while contacts load, painted at once; 13 shows dialogText.
     */
    public final void showDialog(final int id) {
        // Centred in the middle half: a 240×320 screen gives Rect(8, 80, 224, 160). Any id but 12
        // shows dialogText.
        this.dialog = new MessageBox(this, null, new Rect(8, screenHeight / 4, screenWidth - 16, screenHeight / 2), (byte)1, 0xFFFFFF, (id == 12) ? WAIT_TEXT : this.dialogText, null);
        this.repaint();
        // serviceRepaints returns only after the pending paint is done, so the notice is on screen
        // before the caller goes on.
        this.serviceRepaints();
    }
    
    public final void closeDialog() {
        this.dialog = null;
    }
    
    /**
     * 0 closes the dialog, back to what is under it; 2 closes the picker too, back to the carousel.
     */
    public final void setState(final byte state) {
        // Any value closes the dialog; only 2 also drops the picker.
        this.dialog = null;
        if (state == 2) {
            this.picker = null;
        }
    }
    
    /**
     * 0 opens the picker for the current item with its list dropped down; 2 leaves the MIDlet.
     */
    public final void showScreen(final byte screen) {
        if (screen == 0) {
            // Height is one line of font 1 for the title plus one box, matching how InputField
            // lays out its title and box. Values other than 0 and 2 do nothing.
            this.picker = new ContactPickerScreen(this, TO_TEXT, new Rect(4, 4, screenWidth - 8, DrawUtil.fontHeights[1] + sprites.areas[250].height), (byte)0, (byte)2);
            this.picker.setFocus(true);
            this.picker.startLoading();
        }
        else if (screen == 2) {
            try {
                // destroyApp stops this canvas's thread, pauses and then calls notifyDestroyed.
                MainMidlet.getInstance().destroyApp(true);
            }
            catch (MIDletStateChangeException e) {
                e.printStackTrace();
            }
        }
    }
    
    protected final void paint(final Graphics g) {
        // Reset before each layer because a layer such as ListView sets its own clip.
        g.setClip(0, 0, screenWidth, screenHeight);
        this.carousel.paint(g);
        // Later assignments win, so the topmost open layer's labels are shown.
        String[] keys = CAROUSEL_KEYS;
        if (this.picker != null) {
            g.setClip(0, 0, screenWidth, screenHeight);
            this.picker.paint(g);
            keys = PICKER_KEYS;
        }
        if (this.dialog != null) {
            g.setClip(0, 0, screenWidth, screenHeight);
            this.dialog.paint(g);
            keys = DIALOG_KEYS;
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        final int barY = screenHeight - sprites.areas[258].height;
        DrawUtil.drawSprite(g, sprites, 258, 0, barY);
        g.setColor(0);
        // Centres the labels in the bar: a 20-pixel bar and a 14-pixel font give an offset of (20
        // - 14) >> 1 = 3.
        final int textY = barY + ((sprites.areas[258].height - DrawUtil.fontHeights[1]) >> 1);
        DrawUtil.drawString(g, 2, textY, keys[0], 1);
        // Right-aligned, 2 pixels from the right edge.
        DrawUtil.drawString(g, screenWidth - 2 - DrawUtil.stringWidth(keys[1], 1), textY, keys[1], 1);
    }
    
    // The game action of a key; 0 for a key the phone maps to none, such as a soft key.
    private int gameAction(final int keyCode) {
        try {
            return this.getGameAction(keyCode);
        }
        catch (IllegalArgumentException e) {
            return 0;
        }
    }
    
    protected final void keyPressed(final int keyCode) {
        final int action = this.gameAction(keyCode);
        if (this.dialog != null) {
            // The dialog and carousel get onKey; the picker gets its own keyPressed.
            this.dialog.onKey(keyCode, action);
        }
        else if (this.picker != null) {
            this.picker.keyPressed(keyCode, action);
        }
        else {
            this.carousel.onKey(keyCode, action);
        }
    }
    
    protected final void keyReleased(final int keyCode) {
        if (this.dialog != null) {
            this.dialog.clearAction();
        }
        else if (this.picker != null) {
            // Only the picker gets the released key and its action; the other layers just clear
            // their action.
            this.picker.keyReleased(keyCode, this.gameAction(keyCode));
        }
        else {
            this.carousel.clearAction();
        }
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.r");
    }
    
    public static void staticSuperCleaningRoutine() {
        // Resets only the statics; instance fields and any running thread are left as they are.
        screenWidth = 0;
        screenHeight = 0;
        currentTime = 0;
        time = 0;
        sprites = null;
    }
}
