/*
 * Shows a row of characters in a box and cycles a cursor through them. Each call to advance moves
 * the cursor and restarts a 700 ms timer. poll then returns the character under the cursor once
 * that time has passed, or at once when the text has only one character, and -1 until then.
 * takeChar clears pending, and paint outlines the cursor's character.
 */
package RENTENO;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class CharSelector implements Paintable
{
	private static final byte ALIGN_LEFT = 0;
	private static final byte ALIGN_RIGHT = 1;

	public String text;
	public boolean pending;

	private Rect bounds;
	private int cursorTime;
	private byte fontIndex;
	private int cursorIndex;

	static
	{
		CalraRel.classLoaded("RENTENO.bj");
	}

	CharSelector()
	{
	}

	CharSelector(String text, byte fontIndex, int yPos, byte alignment)
	{
		this.fontIndex = fontIndex;
		this.text = text;
		bounds = new Rect();
		// Example: a text width of 30 with 3 characters gives 30 + 12 + 4 = 46.
		bounds.width = (DrawUtil.stringWidth(text, this.fontIndex) + (text.length()*4) )+4;
		bounds.height = DrawUtil.fontHeights[this.fontIndex]+8;
		bounds.top = yPos;

		// ALIGN_LEFT sits 4 px from the left edge and ALIGN_RIGHT 4 px from the right. Any other
		// value centers the box; with a screen width of 176 and a box width of 46, left is 130>>1
		// = 65.
		if (alignment == ALIGN_LEFT)
			bounds.left = 4;
		else if (alignment == ALIGN_RIGHT)
			bounds.left = (MainCanvas.screenWidth-bounds.width)-4;
		else
			bounds.left = (MainCanvas.screenWidth-bounds.width)>>1;

		pending = true;
		cursorTime = MainCanvas.currentTime;
	}

	/**
	 * Restarting cursorTime here means every cursor move delays the automatic pick in poll. Moving
	 * past the last character wraps to index 0.
	 */
	public final void advance()
	{
		cursorTime = MainCanvas.currentTime;
		cursorIndex++;
		if (cursorIndex >= text.length())
			cursorIndex = 0;
	}

	public final int poll()
	{
		int ret = -1;
		int timeDifference = MainCanvas.currentTime-cursorTime;
		// A single-character text has nothing to cycle through, so it is taken on the first poll.
		if (timeDifference > 700 || text.length() == 1)
			ret = takeChar();
			
		return ret;
	}

	/**
	 * Assumes a non-empty text, because substring(cursorIndex, cursorIndex+1) needs at least one
	 * character.
	 */
	public final int takeChar()
	{
		pending = false;
		return text.substring(cursorIndex, cursorIndex+1).toCharArray()[0];
	}

	public final void paint(Graphics g)
	{
		int cachedColor = g.getColor();
		int curOfs = 0;
		int strWidth = 0;

		
		DrawUtil.drawBox(g, bounds.left, bounds.top, bounds.width, 249, 250, 251);

		// Centers the font vertically within the height of sprite area 250.
		int strY = bounds.top + ((MainCanvas.sprites.areas[250].height - DrawUtil.fontHeights[fontIndex])>>1);
		

		for (int i=0; i < text.length(); i++)
		{
			String s = text.substring(i, i+1);
			
			int strX = bounds.left + 4 + curOfs;
			strWidth = DrawUtil.stringWidth(s, fontIndex);
			// Each character advances by its width plus 4, the same spacing the constructor adds
			// per character to the box width.
			curOfs += strWidth+4;
			DrawUtil.drawString(g, strX, strY, s, fontIndex);
			
			if (i == cursorIndex)
				g.drawRect(strX-2, strY-2, strWidth+4-1, DrawUtil.fontHeights[fontIndex]+4);
			
		}

		// Restores the caller's color, because drawRect used whatever color was current.
		g.setColor(cachedColor);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("RENTENO.bj");
	
	}

	public static void staticSuperCleaningRoutine() {
	
	}
}
