/*
 * Shows a string as a boxed row of characters, one of them marked by a cursor, and picks a
 * character once the cursor rests. advance moves the cursor, wrapping to the first character, and
 * restarts the idle timer. pollCharacter returns -1 until more than 700 ms pass without a move, or
 * returns at once for a one-character string. It then calls takeCharacter, which returns the
 * marked character and clears ready.
 */
package RENTENO;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class TextCaret
{
	private byte fontId;
	private int cursorIndex;
	private int lastMoveTime;
	public String s;
	public boolean ready;
	private Rect3 bounds;

	static {
		CalraRel.classLoaded("RENTENO.w");
	}

	TextCaret()
	{
	}

	TextCaret(String s, byte fontId, int y, byte alignment)
	{
		this.fontId = fontId;
		this.s = s;

		bounds = new Rect3();
		// Each character adds 4 px beyond its glyph width, plus 4 px overall.
		bounds.width = DrawUtil.stringWidth(s, this.fontId) + s.length() * 4 + 4;
		bounds.height = DrawUtil.fontHeights[this.fontId] + 8;

		bounds.top = y;

		// 0: left, 1: right, otherwise centered
		if (alignment == 0)
			bounds.left = 4;
		else if (alignment == 1)
			bounds.left = MainCanvas.screenWidth - bounds.width - 4;
		else
			bounds.left = (MainCanvas.screenWidth - bounds.width) >> 1;

		ready = true;
		lastMoveTime = MainCanvas.currentTime;
	}

	public final void advance()
	{
		lastMoveTime = MainCanvas.currentTime;

		if (++cursorIndex >= s.length())
			cursorIndex = 0;
	}

	public final int pollCharacter()
	{
		if (MainCanvas.currentTime - lastMoveTime <= 700 && s.length() != 1)
			return -1;
		else
			return takeCharacter();
	}

	public final int takeCharacter()
	{
		ready = false;
		return s.substring(cursorIndex, cursorIndex + 1).toCharArray()[0];
	}

	public final void paint(Graphics g)
	{
		int color = g.getColor();
		DrawUtil.drawBox(g, bounds.left, bounds.top, bounds.width, 249, 250, 251);

		int xOffs = 0;
		String c;

		// Text is centred vertically in the height of sprite area 250, not in bounds.height.
		int y = bounds.top + ((MainCanvas.sprites.areas[250].height - DrawUtil.fontHeights[fontId]) >> 1);

		for (int i = 0; i < s.length(); i++)
		{
			c = s.substring(i, i + 1);

			int x = bounds.left + 4 + xOffs;
			int w = DrawUtil.stringWidth(c, fontId);
			xOffs += w + 4;

			DrawUtil.drawString(g, x, y, c, fontId);

			if (i == cursorIndex)
				g.drawRect(x - 2, y - 2, w + 4 - 1, DrawUtil.fontHeights[fontId] + 4);
		}

		g.setColor(color);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("RENTENO.w");
	}

	public static void staticSuperCleaningRoutine() {

	}

}
