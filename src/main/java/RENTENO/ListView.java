package RENTENO;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

/**
 * Drop-down list of recipients. Mode 2 lists the owner's entries and, with hasExtraEntries, two
 * rows more: the phone's contacts and the number typed in the field. Mode 3 lists the phone's
 * contacts. Only rows that match the filter are shown. Up and down move position, fire or the
 * left soft key selects, the right soft key closes.
 */
public final class ListView extends Control
{
    private static final String CONTACTS_ROW = "\u041a\u043e\u043d\u0442\u0430\u043a\u0442\u044b \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430";
    private static final String NUMBER_ROW = "\u041d\u043e\u043c\u0435\u0440: ";
    public int position;
    private MainCanvas owner;
    private byte mode;
    private String filter;
    // Each row is {label, name, number}; the contacts row has no number.
    private Vector rows;
    private String[] selection;
    private boolean closed;
    
    static {
        CalraRel.classLoaded("RENTENO.bo");
    }
    
    /**
     * rows collects the shown rows; null gives a new Vector. fontIndex selects the font.
     */
    public ListView(final MainCanvas owner, final Control parent, final Vector rows, final Rect bounds, final String filter, final byte mode, final byte fontIndex) {
        super(parent, bounds, fontIndex, 0xFFFFFF);
        this.owner = owner;
        this.mode = mode;
        this.setFilter(0, filter, rows);
    }
    
    /**
     * Keeps the rows whose name or number holds the filter, ignoring case, and puts position back
     * inside them.
     */
    public final void setFilter(final int position, final String filter, final Vector rows) {
        this.filter = filter;
        this.rows = (rows == null) ? new Vector() : rows;
        this.rows.removeAllElements();
        if (this.mode == 2) {
            for (int i = 0; i < this.owner.entries.length; ++i) {
                this.addRow(this.owner.entries[i].name, this.owner.entries[i].name, this.owner.entries[i].phone);
            }
            if (this.owner.hasExtraEntries) {
                this.rows.addElement(new String[] { CONTACTS_ROW, null, null });
                this.rows.addElement(new String[] { NUMBER_ROW + filter, filter, filter });
            }
        }
        else {
            for (int i = 0; i < this.owner.contactNames.length; ++i) {
                this.addRow(this.owner.contactNames[i], this.owner.contactNames[i], this.owner.contactNumbers[i]);
            }
        }
        this.position = Math.max(0, Math.min(position, this.rows.size() - 1));
    }
    
    private void addRow(final String label, final String name, final String number) {
        if (name.toLowerCase().indexOf(this.filter.toLowerCase()) >= 0 || number.indexOf(this.filter) >= 0) {
            this.rows.addElement(new String[] { label, name, number });
        }
    }
    
    protected final void update() {
        if (this.action == ACTION_IDLE) {
            return;
        }
        if (MainCanvas.currentTime - this.lastEventTime < this.delay) {
            return;
        }
        this.delay = (this.delay == 0) ? this.initialDelay : this.repeatDelay;
        if (this.action == ACTION_UP && this.position > 0) {
            --this.position;
        }
        else if (this.action == ACTION_DOWN && this.position < this.rows.size() - 1) {
            ++this.position;
        }
        else if (this.action == ACTION_CONFIRM || this.action == ACTION_SOFT_LEFT) {
            this.action = ACTION_IDLE;
            this.select();
        }
        else if (this.action == ACTION_SOFT_RIGHT) {
            this.action = ACTION_IDLE;
            this.closed = true;
        }
    }
    
    // The contacts row switches the picker to the phone's contacts; the number row needs a number.
    private void select() {
        if (this.rows.size() == 0) {
            return;
        }
        final String[] row = (String[])this.rows.elementAt(this.position);
        if (row[2] == null) {
            this.owner.picker.setMode((byte)3);
        }
        else if (row[2].length() > 0) {
            this.selection = new String[] { row[1], row[2] };
        }
    }
    
    public final boolean isClosed() {
        return this.closed;
    }
    
    public final boolean hasSelection() {
        return this.selection != null;
    }
    
    /**
     * The selected recipient: its name and its number.
     */
    public final String[] getSelection() {
        return this.selection;
    }
    
    public final void keyPressed(final int key, final int action) {
        this.onKey(key, action);
    }
    
    public final void keyReleased() {
        this.clearAction();
    }
    
    public final void paint(final Graphics g) {
        g.setClip(this.bounds.left, this.bounds.top, this.bounds.width, this.bounds.height);
        super.paint(g);
        final int rowHeight = MainCanvas.sprites.areas[250].height;
        final int shown = Math.max(1, (this.bounds.height - 4) / rowHeight);
        final int top = Math.max(0, this.position - shown + 1);
        for (int i = top; i < this.rows.size() && i < top + shown; ++i) {
            final int y = this.bounds.top + 2 + (i - top) * rowHeight;
            if (i == this.position) {
                DrawUtil.drawBox(g, this.bounds.left, y, this.bounds.width, 249, 250, 251);
            }
            g.setColor(0);
            DrawUtil.drawString(g, this.bounds.left + 4, y + ((rowHeight - DrawUtil.fontHeights[this.fontIndex]) >> 1), ((String[])this.rows.elementAt(i))[0], this.fontIndex);
        }
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.bo");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
