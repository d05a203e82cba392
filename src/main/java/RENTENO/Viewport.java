package RENTENO;

import calrarel.CalraRel;

/**
 * The area of the screen the carousel draws in: all of it above the bottom bar.
 */
public final class Viewport
{
    public static int x;
    public static int y;
    public static int width;
    public static int height;
    
    static {
        CalraRel.classLoaded("RENTENO.j");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.j");
    }
    
    public static void staticSuperCleaningRoutine() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }
}
