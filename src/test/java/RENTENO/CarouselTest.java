package RENTENO;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Test;

import calrarel.CalraRel;
import calrarel.Phone;

public class CarouselTest {

    @Test
    public void turnsBothWaysAndWraps() throws Exception {
        MainCanvas canvas = Keypad.open();
        CarouselItem first = canvas.carousel.currentItem();
        assertSame(MainCanvas.ITEM_TEXTS[0], first.text);

        Keypad.press(canvas, canvas.getKeyCode(Canvas.LEFT));
        Thread.sleep(500);
        assertSame(MainCanvas.ITEM_TEXTS[11], canvas.carousel.currentItem().text);

        Keypad.press(canvas, canvas.getKeyCode(Canvas.RIGHT));
        Thread.sleep(500);
        Keypad.press(canvas, canvas.getKeyCode(Canvas.RIGHT));
        Thread.sleep(500);
        assertSame(MainCanvas.ITEM_TEXTS[1], canvas.carousel.currentItem().text);

        // Items far from the current one have released their pictures and still paint.
        canvas.paint(Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics());
    }

    @Test
    public void rightSoftKeyLeaves() throws Exception {
        MainCanvas canvas = Keypad.open();
        Keypad.press(canvas, Keypad.RIGHT_SOFT);
        Phone.waitFor(() -> Phone.current() instanceof List);
        assertNull(CalraRel.calraRel.currentMIDlet());
        assertNull(MainMidlet.getInstance());
    }

    @Test
    public void drawingAndResourceRules() throws Exception {
        Keypad.open();
        SpriteSheet sheet = DrawUtil.findSheet("/sprites", "");
        assertSame(MainCanvas.sprites, sheet);
        assertEquals(176, sheet.areas[258].width);
        assertEquals(18, sheet.areas[250].height);
        assertNull(DrawUtil.loadSheet("/missing"));
        assertEquals(-2, DrawUtil.readShortAt(new byte[] {(byte) 0xFF, (byte) 0xFE}, 0));
        assertEquals(200, DrawUtil.toUnsigned((byte) 200));

        assertNotNull(AnimatedSprite.getSprite("/karusel.anm3", "karusel_statik"));
        assertNull(AnimatedSprite.getSprite("/karusel.anm3", "karusel_other"));
        assertNull(AnimatedSprite.getSprite("/other.anm3", "karusel_drive"));
        assertEquals(3, AnimatedSprite.getSprite("/karusel.anm3", "karusel_drive").frameCount);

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
