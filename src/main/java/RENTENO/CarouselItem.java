package RENTENO;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

/**
 * One item of the carousel: its kind (0 primary, 1 secondary), its picture and the message text it
 * sends. Only the pictures near the current item are loaded; the others paint as a blank.
 */
public final class CarouselItem
{
    public static final int cellWidth = 22;
    public static final int cellHeight = 16;
    private static Image blank;
    public int x;
    public int y;
    public int width;
    public int height;
    public byte kind;
    public Image image;
    public final String picture;
    public final String text;
    
    public CarouselItem(final byte kind, final String picture, final String text) {
        this.kind = kind;
        this.picture = picture;
        this.text = text;
        this.width = cellWidth;
        this.height = cellHeight;
        this.releaseImage();
    }
    
    public final void loadImage() {
        try {
            this.image = Image.createImage(this.picture);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void releaseImage() {
        if (CarouselItem.blank == null) {
            CarouselItem.blank = Image.createRGBImage(new int[1], 1, 1, true);
        }
        this.image = CarouselItem.blank;
    }
    
    static {
        CalraRel.classLoaded("RENTENO.p");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.p");
    }
    
    public static void staticSuperCleaningRoutine() {
        blank = null;
    }
}
