/*
 * A base screen element that fills its bounds with one color and turns key presses into an action
 * held in a field. Each tick calls update, which handles the action only after a delay measured
 * from the key event. The first handling waits for delay 0, the next for initialDelay, and later
 * ones for repeatDelay. Subclasses override update to act on the handled actions.
 */
package RENTENO;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public class Control implements Paintable {
	protected static final int ACTION_IDLE = 0;
	protected static final int ACTION_UP = 1;
	protected static final int ACTION_DOWN = 2;
	protected static final int ACTION_LEFT = 4;
	protected static final int ACTION_RIGHT = 8;
	protected static final int ACTION_HASH = 18;
	protected static final int ACTION_CONFIRM = 32;
	protected static final int ACTION_SOFT_RIGHT = 33;
	protected static final int ACTION_SOFT_LEFT = 34;

	/**
	 * action holds one ACTION_ constant. delay is the gap, from lastEventTime, that must pass
	 * before update handles it.
	 */
	public int color, delay, initialDelay, repeatDelay, action, lastEventTime;
	public byte fontIndex;
	public Rect bounds;	

	static {
		CalraRel.classLoaded("RENTENO.bm");
	}

	/**
	 * The bounds are copied field by field, so later changes to rect do not move this control.
	 */
	public Control(Control control, Rect rect, byte fontIndex, int color) {
		this.delay = 0;
		initialDelay = 700;
		repeatDelay = 150;
		this.color = color;
		bounds = new Rect(rect);
		this.fontIndex = fontIndex;
	}

	public void tick()
	{
		update();
	}

	public void paint(Graphics g)
	{
		int cachedColor = g.getColor();
		g.setColor(this.color);
		g.fillRect(bounds.left, bounds.top, bounds.width, bounds.height);
		g.setColor(cachedColor);
	}

	protected void onKey(int keyCode, int gameAction)
	{	
		delay = 0;
		lastEventTime = MainCanvas.currentTime;

		// The two negative key codes and the pound key are checked before game actions, so they
		// take precedence. A key matching none of these leaves the previous action in place.
		if (keyCode == -7)
			action = ACTION_SOFT_RIGHT;
		else if (keyCode == -6)
			action = ACTION_SOFT_LEFT;
		else if (keyCode == Canvas.KEY_POUND)
			action = ACTION_HASH;
		else if (gameAction == Canvas.UP)
			action = ACTION_UP;
		else if (gameAction == Canvas.DOWN)
			action = ACTION_DOWN;
		else if (gameAction == Canvas.LEFT)
			action = ACTION_LEFT;
		else if (gameAction == Canvas.RIGHT)
			action = ACTION_RIGHT;
		else if (gameAction == Canvas.FIRE)
			action = ACTION_CONFIRM;
	}

	protected final void clearAction()
	{
		action = ACTION_IDLE;
	}

	protected void update()
	{
		if (this.action == ACTION_IDLE)
			return;

		// Trace with lastEventTime 1000: the first tick after 1000 is handled and sets delay 700.
		// A tick after 1700 then sets 150. Because lastEventTime is not moved here, every later
		// tick passes this check.
		if ( MainCanvas.currentTime - lastEventTime <= delay )
			return;
		delay = (delay == 0) ? initialDelay : repeatDelay;

		// Direction and hash actions stay set and repeat until cleared. Confirm and soft key actions
		// are handled once.
		if (this.action == ACTION_UP)
			return;
		if (this.action == ACTION_DOWN)
			return;
		if (this.action == ACTION_CONFIRM)
		{
			this.action = ACTION_IDLE;
			return;
		}

		if (this.action == ACTION_LEFT)
			return;
		if (this.action == ACTION_RIGHT)
			return;
		if (this.action == ACTION_SOFT_LEFT)
		{
			this.action = ACTION_IDLE;
			return;
		}
		if (this.action == ACTION_SOFT_RIGHT)
		{
			this.action = ACTION_IDLE;
			return;
		}
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("RENTENO.bm");
	
	}

	public static void staticSuperCleaningRoutine() {
	
	}
}
