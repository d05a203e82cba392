/*
 * Plain rectangle given by its left and top corner plus width and height; callers set the public
 * fields directly, and the no-argument constructor leaves all four at 0.
 */
package RENTENO;

import calrarel.CalraRel;

//Simple rectangle
final class Rect3
{
	public int left;
	public int top;
	public int width;
	public int height;

	static {
		CalraRel.classLoaded("RENTENO.y");
	}

	Rect3()
	{
		left = 0;
		top = 0;
		width = 0;
		height = 0;
	}

	Rect3(int left, int top, int width, int height)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("RENTENO.y");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
