/*
 * A mutable rectangle holding a left and top corner with a width and height. It can be built empty
 * with all fields 0, from four values, or as a copy of another Rect.
 */
package RENTENO;

import calrarel.CalraRel;

/**
 * Class for representing a 2d rectangle.
 */

final class Rect {
	public int left;
	public int top;
	public int width;
	public int height;

	static {
		CalraRel.classLoaded("RENTENO.bp");
	}

	Rect()
	{
		left = 0;
		top = 0;
		width = 0;
		height = 0;
	}

	Rect(int left, int top, int width, int height)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * Copies each field, so later changes to either Rect do not affect the other.
	 */
	Rect(Rect copyFrom)
	{
		this.left = copyFrom.left;
		this.top = copyFrom.top;
		this.width = copyFrom.width;
		this.height = copyFrom.height;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("RENTENO.bp");
	
	}

	public static void staticSuperCleaningRoutine() {
	
	}
}
