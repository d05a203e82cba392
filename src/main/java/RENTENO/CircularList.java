/*
 * A Vector of CarouselItem objects with a current position in index. The move methods step index
 * around the ends, and the getters read items at offsets from it with wrapping. The getters assume
 * a non-empty list.
 */
package RENTENO;

import java.util.Vector;

import calrarel.CalraRel;

public final class CircularList extends Vector
{
	public int index;

	static
	{
		CalraRel.classLoaded("RENTENO.bn");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("RENTENO.bn");
	}

	public static void staticSuperCleaningRoutine() {
	}

	public final CarouselItem getCurrent()
	{
		return (CarouselItem) elementAt(index);
	}

	public final CarouselItem getAt(int i)
	{
		return (CarouselItem) elementAt(wrap(i, 0, size()-1));
	}

	public final int wrapIndex(int i)
	{
		return wrap(i, 0, size()-1);
	}

	public final CarouselItem getPrevious()
	{
		return (CarouselItem) elementAt(wrap((index - 1), 0, size() - 1));
	}
	
	public final CarouselItem getPreviousTwo()
	{
		return (CarouselItem) elementAt(wrap((index - 2), 0, size() - 1));
	}

	public final CarouselItem getNextTwo()
	{
		return (CarouselItem) elementAt(wrap((index + 2), 0, size() - 1));
	}

	public final CarouselItem getNext()
	{
		return (CarouselItem) elementAt(wrap((index + 1), 0, size() - 1));
	}

	public final void movePrevious()
	{
		if (index == 0)
			index = size()-1;
		else
			index--;
	}

	/**
	 * With a single item, index stays 0.
	 */
	public final void moveNext()
	{
		if (index == size()-1)
			index = 0;
		else
			index++;
	}

	/**
	 * Wraps only one lap beyond either end. For size 5 (0..4), i=6 gives 0+6-4-1 = 1 and i=-2
	 * gives 4-2+1 = 3. Values further out than one list length stay out of range.
	 */
	private static int wrap(int i, int leftNum, int rightNum)
	{
		if (i > rightNum)
			return (leftNum + i - rightNum) - 1;
		else if (i < leftNum)
			return (rightNum - (leftNum - i)) + 1;
		return i;
	}

}
