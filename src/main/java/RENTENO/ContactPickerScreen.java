/*
 * Text field with a list dropped under it for picking either the owner's entries or the phone's
 * contacts, filtered by what the user types. setMode builds the list and loads contacts into the
 * owner's arrays the first time mode 3 needs them; startLoading then opens the list. Each update
 * passes text changes to the list as a filter and checks whether the list has closed or produced a
 * selection; either one ends loading and raises a flag. Callers poll these flags through the
 * consume methods, which report each event once and then clear it.
 */
package RENTENO;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class ContactPickerScreen extends InputField
{
    private ListView listView;
    public byte mode;
    /**
     * True while the list is open, taking keys and filtering; it is cleared when the list closes
     * or yields a selection.
     */
    private boolean loading;
    private String[] contactNames;
    MainCanvas owner;
    Rect bounds;
    byte style;
    private boolean upPressed;
    private boolean downPressed;
    private boolean done;
    private boolean resultReady;
    private boolean hidden;
    private boolean shown;
    private int lastState;
    private String lastText;
    
    ContactPickerScreen(final MainCanvas owner, final String title, final Rect bounds, final byte style, final byte mode) {
        super(owner, title, (byte)1, (byte)1, bounds, "", style, false, true, false);
        this.contactNames = null;
        this.lastText = "";
        this.owner = owner;
        this.bounds = bounds;
        this.style = style;
        // With no entries, no list is built here; startLoading builds one in mode 2 later.
        if (owner.entries.length == 0) {
            this.loading = false;
        }
        else {
            this.setMode(mode);
        }
    }
    
    public final void setMode(final byte mode) {
        this.mode = mode;
        int length = 0;
        // Mode 2 has two more rows than entries when hasExtraEntries is set; modes other than 2
        // and 3 size the list for no rows.
        if (mode == 2) {
            length = this.owner.entries.length;
            if (this.owner.hasExtraEntries) {
                length += 2;
            }
        }
        else if (mode == 3) {
            // Contacts are loaded once and kept on the owner. A load that finds none leaves the
            // arrays empty, so the next mode-3 call loads again before falling back to mode 2.
            if (this.owner.contactNumbers == null || this.owner.contactNumbers.length == 0) {
                this.owner.showDialog(12);
                boolean simUnsupported = false;
                final Vector names = new Vector();
                final Vector numbers = new Vector();
                final byte result;
                // Results 0 and 1 raise the notice in dialog 13, but only once per owner, as
                // simUnsupportedShown records.
                if (((result = ContactLoader.loadContacts(names, numbers)) == 1 || result == 0) && !this.owner.simUnsupportedShown) {
                    simUnsupported = true;
                }
                // Both arrays take their size from the count of numbers.
                this.owner.contactNumbers = new String[numbers.size()];
                this.owner.contactNames = new String[numbers.size()];
                numbers.copyInto(this.owner.contactNumbers);
                names.copyInto(this.owner.contactNames);
                this.owner.closeDialog();
                if (simUnsupported) {
                    this.owner.dialogText = "\u0412\u0430\u0448 \u0442\u0435\u043b\u0435\u0444\u043e\u043d \u043d\u0435 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0435 \u043a\u043e\u043d\u0442\u0430\u043a\u0442\u043e\u0432 \u0438\u0437 SIM-\u043a\u0430\u0440\u0442\u044b. \u0412\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0435 \u043a\u043e\u043d\u0442\u0430\u043a\u0442\u043e\u0432 \u0442\u043e\u043b\u044c\u043a\u043e \u0438\u0437 \u043f\u0430\u043c\u044f\u0442\u0438 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430";
                    this.owner.showDialog(13);
                    this.owner.simUnsupportedShown = true;
                }
            }
            length = this.owner.contactNames.length;
            if (this.owner.contactNames.length == 0) {
                this.setMode((byte)2);
                return;
            }
        }
        // Each row is sprite 250's height, plus 4 in all, capped by the room between the field and
        // sprite 258 at the screen bottom. For example, 5 rows of 20 give 104, which is cut to 80
        // if only 80 fit.
        int listHeight = length * MainCanvas.sprites.areas[250].height + 4;
        final int maxHeight = MainCanvas.screenHeight - MainCanvas.sprites.areas[258].height - 2 - (this.bounds.top + this.bounds.height);
        if (listHeight > maxHeight) {
            listHeight = maxHeight;
        }
        // The list sits right under the field and is as wide as it; it replaces any earlier list.
        this.listView = new ListView(this.owner, null, null, new Rect(this.bounds.left, this.bounds.top + this.bounds.height, this.bounds.width, listHeight), "", mode, this.style);
    }
    
    public final boolean consumeUpPressed() {
        final boolean upPressed = this.upPressed;
        this.upPressed = false;
        return upPressed;
    }
    
    public final boolean consumeDownPressed() {
        final boolean downPressed = this.downPressed;
        this.downPressed = false;
        return downPressed;
    }
    
    public final boolean consumeResultReady() {
        final boolean resultReady = this.resultReady;
        this.resultReady = false;
        return resultReady;
    }
    
    public final boolean consumeDone() {
        final boolean done = this.done;
        this.done = false;
        return done;
    }
    
    public final boolean consumeHidden() {
        final boolean hidden = this.hidden;
        this.hidden = false;
        return hidden;
    }
    
    public final boolean consumeShown() {
        final boolean shown = this.shown;
        this.shown = false;
        return shown;
    }
    
    public final void startLoading() {
        // A mode-2 list is rebuilt on every call, while a mode-3 list that is already built is
        // kept.
        if (this.listView == null || this.mode == 2) {
            this.setMode((byte)2);
        }
        this.loading = true;
    }
    
    public final boolean isLoading() {
        return this.loading;
    }
    
    public final void update() {
        super.update();
        // upPressed latches when state becomes 0, and downPressed when state leaves 0; |= keeps a
        // latched flag until it is consumed.
        this.upPressed |= (this.state == 0 && this.lastState != 0);
        this.downPressed |= (this.state != 0 && this.lastState == 0);
        this.lastState = this.state;
        // Only changed text refilters, starting at the list's current position. lastText begins
        // empty, so the first text that is not empty always filters.
        if (this.loading && this.lastText != null && this.text != null && !this.lastText.equals(this.text)) {
            this.listView.setFilter(this.listView.position, this.text, null);
            this.lastText = this.text;
        }
        if (!this.loading) {
            return;
        }
        this.listView.update();
        // Closing without a choice ends loading and raises done; the nested update then only
        // refreshes the state edges, since loading is now false.
        if (this.listView.isClosed()) {
            this.loading = false;
            this.done = true;
            this.update();
            return;
        }
        if (this.listView.hasSelection()) {
            this.loading = false;
            this.contactNames = this.listView.getSelection();
            this.resultReady = true;
            this.update();
        }
    }
    
    public final String[] getContactNames() {
        return this.contactNames;
    }
    
    // Navigation keys go to the list; digit keys also reach the text field.
    protected final void keyPressed(final int key, final int action) {
        if (this.loading) {
            // Keys 2, 4, 5, 6 and 8 skip the list, and every other key goes to it. Only digits
            // then reach the field, so 0 goes to both, 5 goes only to the field, and a soft key
            // goes only to the list.
            if (key != Canvas.KEY_NUM5 && key != Canvas.KEY_NUM8 && key != Canvas.KEY_NUM6 && key != Canvas.KEY_NUM4 && key != Canvas.KEY_NUM2) {
                this.listView.keyPressed(key, action);
            }
            if (key < Canvas.KEY_NUM0 || key > Canvas.KEY_NUM9) {
                return;
            }
        }
        super.keyPressed(key, action);
    }
    
    protected final void keyReleased(final int key, final int action) {
        if (this.loading) {
            if (key != Canvas.KEY_NUM5 && key != Canvas.KEY_NUM8 && key != Canvas.KEY_NUM6 && key != Canvas.KEY_NUM4 && key != Canvas.KEY_NUM2) {
                this.listView.keyReleased();
            }
            if (key < Canvas.KEY_NUM0 || key > Canvas.KEY_NUM9) {
                return;
            }
        }
        super.keyReleased(key, action);
    }
    
    public final void paint(final Graphics graphics) {
        super.paint(graphics);
        // The list is drawn over the field only while it is open.
        if (this.loading) {
            this.listView.paint(graphics);
        }
    }
    
    public final void setFocus(final boolean focused) {
        super.setFocus(focused);
        // Focus changes raise shown or hidden for consumeShown and consumeHidden to report.
        if (focused) {
            this.shown = true;
        }
        else {
            this.hidden = true;
        }
    }
    
    static {
        CalraRel.classLoaded("RENTENO.bt");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.bt");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
