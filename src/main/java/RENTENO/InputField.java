package RENTENO;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A title over a text box. The keypad's digit keys type: with multi-tap each press of a key steps
 * through its letters and its digit in a CharSelector, and the character under the cursor is taken
 * once the key rests, or at once when another key comes. state is 1 while a character is being
 * chosen and 0 otherwise.
 */
public class InputField extends Control
{
    // Keys 0 to 9: space and 0, 1, then the Russian letters of each key and its digit.
    private static final String[] KEY_CHARS = {
        " 0", "1", "\u0430\u0431\u0432\u04332", "\u0434\u0435\u0436\u04373", "\u0438\u0439\u043a\u043b4",
        "\u043c\u043d\u043e\u043f5", "\u0440\u0441\u0442\u04436", "\u0444\u0445\u0446\u04477",
        "\u0448\u0449\u044a\u044b8", "\u044c\u044d\u044e\u044f9"
    };
    public int state;
    public String text;
    private String title;
    private byte titleFont;
    private byte textFont;
    private boolean focused;
    private boolean multiTap;
    private boolean masked;
    private CharSelector selector;
    private int selectorKey;
    
    public InputField(final MainCanvas owner, final String title, final byte titleFont, final byte textFont, final Rect bounds, final String text, final byte fontIndex, final boolean focused, final boolean multiTap, final boolean masked) {
        super(null, bounds, fontIndex, 0xFFFFFF);
        this.title = title;
        this.titleFont = titleFont;
        this.textFont = textFont;
        this.text = text;
        this.focused = focused;
        this.multiTap = multiTap;
        this.masked = masked;
    }
    
    /**
     * Takes the chosen character into the text once the CharSelector gives it.
     */
    public void update() {
        if (this.selector == null) {
            return;
        }
        final int c = this.selector.poll();
        if (c != -1) {
            this.text += (char)c;
            this.selector = null;
            this.state = 0;
        }
    }
    
    protected void keyPressed(final int key, final int action) {
        if (!this.focused) {
            return;
        }
        if (key < Canvas.KEY_NUM0 || key > Canvas.KEY_NUM9) {
            this.onKey(key, action);
            return;
        }
        if (this.selector != null && key == this.selectorKey) {
            this.selector.advance();
            return;
        }
        if (this.selector != null) {
            this.text += (char)this.selector.takeChar();
        }
        this.selectorKey = key;
        this.selector = new CharSelector(this.multiTap ? KEY_CHARS[key - Canvas.KEY_NUM0] : String.valueOf((char)key), this.textFont, this.bounds.top, (byte)2);
        this.state = 1;
    }
    
    protected void keyReleased(final int key, final int action) {
        this.clearAction();
    }
    
    public void paint(final Graphics g) {
        super.paint(g);
        g.setColor(0);
        DrawUtil.drawString(g, this.bounds.left + 2, this.bounds.top, this.title, this.titleFont);
        final int boxY = this.bounds.top + DrawUtil.fontHeights[this.titleFont];
        DrawUtil.drawBox(g, this.bounds.left, boxY, this.bounds.width, 249, 250, 251);
        String shown = this.text;
        if (this.masked) {
            shown = "";
            for (int i = 0; i < this.text.length(); ++i) {
                shown += "*";
            }
        }
        final int textY = boxY + ((MainCanvas.sprites.areas[250].height - DrawUtil.fontHeights[this.textFont]) >> 1);
        DrawUtil.drawString(g, this.bounds.left + 4, textY, shown, this.textFont);
        if (this.focused) {
            final int caretX = this.bounds.left + 5 + DrawUtil.stringWidth(shown, this.textFont);
            g.drawLine(caretX, textY, caretX, textY + DrawUtil.fontHeights[this.textFont]);
        }
        if (this.selector != null) {
            this.selector.paint(g);
        }
    }
    
    public void setFocus(final boolean focused) {
        this.focused = focused;
    }
}
