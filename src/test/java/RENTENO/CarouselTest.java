package RENTENO;

import static org.junit.Assert.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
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

    // Writes a sprite as AnimatedSprite and Animation read it: id, frame count, no root part,
    // the key size flag, data, part offsets, frame masks (frames 0 to 4 shown) and track offsets.
    private static void sprite(DataOutputStream out, String id, int mirror, int[] data, int[] parts, int[] tracks) throws Exception {
        out.writeUTF(id);
        out.writeShort(4);
        out.writeByte(-1);
        out.writeByte(mirror);
        out.writeInt(data.length);
        for (int b : data) {
            out.writeByte(b);
        }
        out.writeInt(parts.length);
        for (int p : parts) {
            out.writeShort(p);
        }
        out.writeInt(parts.length);
        for (int p : parts) {
            out.writeByte(0xF8);
        }
        out.writeInt(tracks.length);
        for (int t : tracks) {
            out.writeShort(t);
        }
    }

    private static boolean painted(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] != 0xFFFFFFFF;
    }

    @Test
    public void borrowedAndNestedParts() throws Exception {
        Keypad.open();
        File dir = new File(CarouselTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "parts.anm3")))) {
            out.writeInt(0);
            out.writeUTF("/sprites");
            out.writeUTF("");
            out.writeByte(2);
            // "base", 4-byte keys: sprite 249, x from 0 at frame 0 to 40 at frame 4, y 0.
            sprite(out, "base", 1, new int[] {1, 0, 249, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 4, 0, 40, 1, 0, 0, 0, 0},
                new int[] {0}, new int[] {7, 16});
            // "user", 2-byte keys: part 0 sprite 249 at 0; part 1 borrows part 0 of "base"; part 2
            // draws "base" of file 1 (this one, loaded after /karusel.anm3) 30 down, after 2 frames.
            sprite(out, "user", 0, new int[] {1, 0, 249, 0, 0, 0, 0, 1, 0, 0, 5, 0, 249, 0, 0, 0, 0,
                3, 0, 1, 0, 0, 0, 2, 0, 4, 'b', 'a', 's', 'e', 1, 0, 30}, new int[] {0, 10, 17}, new int[] {7, 7, 15, 16, 7, 30});
        }
        AnimatedSprite.load("/parts.anm3");
        Animation.load("/karusel.anm3");
        Animation.load("/parts.anm3");
        AnimatedSprite user = AnimatedSprite.getSprite("/parts.anm3", "user");
        Animation twin = Animation.findAnimation("/parts.anm3", "user");

        for (int time = 0; time <= 100; time += 100) {
            Image sprite = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
            Image anim = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
            AnimatedSprite.draw(sprite.getGraphics(), user, 10, 10, time, 0, true, false);
            Animation.draw(anim.getGraphics(), twin, 10, 10, time, 0, true, false);
            for (Image image : new Image[] {sprite, anim}) {
                // At frame 2 the borrowed part follows the track of "base", half way to 40.
                assertEquals(time == 100, painted(image, 31, 11));
                // The nested "base" is hidden during its delay, then starts at its frame 0.
                assertEquals(time == 100, painted(image, 11, 41));
            }
        }
    }
}
