/*
 * Pairs an image with an array of Area rectangles that sprite indices such as 388 select; the
 * constructor keeps only the image and areas and ignores its name and description arguments.
 */
package RENTENO;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

final class SpriteSheet
{
    public Image image;
    public Area[] areas;
    
    private SpriteSheet() {
    }
    
    SpriteSheet(final Image image, final Area[] areas, final String name, final String description) {
        this.image = image;
        this.areas = areas;
    }
    
    static {
        CalraRel.classLoaded("RENTENO.h");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.h");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
