package RENTENO;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import calrarel.Phone;

public class CarouselTest {

    @Test
    public void turnsBothWaysAndWraps() throws Exception {
        MainCanvas canvas = Keypad.open();
        CarouselItem first = canvas.carousel.currentItem();
        assertSame(MainCanvas.ITEM_TEXTS[0], first.text);

        Phone.press(canvas.getKeyCode(Canvas.LEFT));
        Thread.sleep(500);
        assertSame(MainCanvas.ITEM_TEXTS[11], canvas.carousel.currentItem().text);

        Phone.press(canvas.getKeyCode(Canvas.RIGHT));
        Thread.sleep(500);
        Phone.press(canvas.getKeyCode(Canvas.RIGHT));
        Thread.sleep(500);
        assertSame(MainCanvas.ITEM_TEXTS[1], canvas.carousel.currentItem().text);

        // Items far from the current one have released their pictures and still paint.
        canvas.paint(Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics());
    }

    @Test
    public void drawingAndResourceRules() throws Exception {
        Keypad.open();
        assertNull(DrawUtil.loadSheet("/missing"));
        assertNull(AnimatedSprite.getSprite("/karusel.anm3", "karusel_other"));
        assertNull(AnimatedSprite.getSprite("/other.anm3", "karusel_drive"));

        assertEquals(0, DrawUtil.ease(0, 1000, 400, -50, 20));
        assertEquals(125, DrawUtil.ease(0, 1000, 400, 80, 20));
        assertEquals(500, DrawUtil.ease(0, 1000, 400, 200, 20));
        assertEquals(875, DrawUtil.ease(0, 1000, 400, 320, 20));
        assertEquals(1000, DrawUtil.ease(0, 1000, 400, 900, 20));
        assertEquals(250, DrawUtil.ease(0, 1000, 400, 100, 0));

        int width = DrawUtil.stringWidth("aaaa bbbb", 1);
        assertArrayEquals(new String[] {"aaaa bbbb"}, DrawUtil.wrapText("aaaa bbbb", 1, width, new Vector()));
        assertArrayEquals(new String[] {"aaaa", "bbbb"}, DrawUtil.wrapText("aaaa bbbb", 1, width - 1, new Vector()));
        assertArrayEquals(new String[] {"aaaaaaaaaaaa", "b"}, DrawUtil.wrapText("aaaaaaaaaaaa b", 1, 5, new Vector()));
        assertArrayEquals(new String[] {"a", "b"}, DrawUtil.wrapText("a\nb", 1, width, new Vector()));
    }
}
