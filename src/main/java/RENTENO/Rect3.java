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

	/**
	 * The arguments are left, top, width and height, so left2 sets top.
	 */
	Rect3(int left, int left2, int width2, int height2)
	{
		this.left = left;
		this.top = left2;
		this.width = width2;
		this.height = height2;
	}
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("RENTENO.y");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
