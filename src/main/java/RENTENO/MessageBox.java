/*
 * A Control that paints wrapped text lines over its fill color, with an optional image centered in
 * the space below the text. Its update reacts to confirm and to the two soft-key actions by
 * changing the screen's state. The soft keys also clear the content, after which paint draws
 * nothing.
 */
package RENTENO;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class MessageBox extends Control {
	Image image;
	String [] lines;
	byte margin;
	MainCanvas screen;
	private boolean dismissed;	

	static {
		CalraRel.classLoaded("RENTENO.bk");
	}

	public MessageBox(MainCanvas screen, Control parent, Rect bounds, byte fontIndex, int color, String text, Image image)
	{
		super(parent, bounds, fontIndex, color);
		this.margin = 2;

		// The wrap width leaves the margin on both sides of the text.
		lines = DrawUtil.wrapText(text, fontIndex, bounds.width-margin*2, new Vector());
		this.image = image;
		this.screen = screen;
	}

	private void clearContent()
	{
		lines = null;
		image = null;
		dismissed = true;
	}

	public final void paint(Graphics g)
	{
		if (dismissed)
			return;

		super.paint(g);
		
		// Example: a font height of 12 with 3 lines and a margin of 2 gives 38.
		int contentHeight = (DrawUtil.fontHeights[fontIndex]*lines.length)+margin;

		DrawUtil.drawLines(g, lines, bounds.left+margin, bounds.top, contentHeight, fontIndex, 0);

		// The clip stays set to the bounds after paint returns.
		g.setClip(bounds.left, bounds.top, bounds.width, bounds.height);
		
		if (image == null)
			return;
		
		// Centers the image in the space left below the text. With top 10, height 100,
		// contentHeight 38 and an image height of 20, this gives 48 + (42>>1) = 69. An image
		// taller than that space is pinned just under the text.
		int imageY = (bounds.top+contentHeight) + ((bounds.height-contentHeight-image.getHeight())>>1);
		if (imageY < bounds.top+contentHeight)
			imageY = bounds.top+contentHeight;
			
		// Centered on the screen width, not on the bounds.
		g.drawImage(image, MainCanvas.screenWidth>>1, imageY, Graphics.TOP | Graphics.HCENTER);
	}

	protected final void update()
	{
		if (this.action == ACTION_IDLE)
			return;

		// Unlike Control, this uses < rather than <=, so an action is handled when the gap exactly
		// equals delay.
		if ( MainCanvas.currentTime - lastEventTime < delay )
			return;
		delay = (delay == 0) ? initialDelay : repeatDelay;

		if (this.action == ACTION_UP)
			return;
		if (this.action == ACTION_DOWN)
			return;
		// Confirm changes state but keeps the content. The two soft keys clear the content before
		// changing state.
		if (this.action == ACTION_CONFIRM)
		{
			this.action = ACTION_IDLE;
			screen.setState((byte) 0);
			return;
		}

		if (this.action == ACTION_LEFT)
			return;
		if (this.action == ACTION_RIGHT)
			return;
		if (this.action == ACTION_SOFT_LEFT)
		{
			this.action = ACTION_IDLE;
			clearContent();
			screen.setState((byte) 0);
			return;
		}
		if (this.action == ACTION_SOFT_RIGHT)
		{
			this.action = ACTION_IDLE;
			clearContent();
			screen.setState((byte) 2);
		}
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("RENTENO.bk");
	
	}

	public static void staticSuperCleaningRoutine() {
	
	}
}
