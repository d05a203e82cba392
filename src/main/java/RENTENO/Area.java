/*
 * Mutable rectangle with public x, y, width and height, all 0 from the no-argument constructor;
 * SpriteSheet keeps an array of them, and CarouselScreen reads their width and height to size and
 * place sprites.
 */
package RENTENO;

import calrarel.CalraRel;

final class Area
{
    public int x;
    public int y;
    public int width;
    public int height;
    
    Area() {
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
    }
    
    Area(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
    static {
        CalraRel.classLoaded("RENTENO.d");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.d");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
