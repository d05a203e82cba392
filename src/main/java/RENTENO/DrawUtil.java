package RENTENO;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text in the phone's system fonts, frames of sprite sheets, easing, and the reading of the
 * program's resources. A sheet is a PNG image, name + ".png", with a frame table, name + ".frm":
 * an int count, then x, y, width and height as shorts for each frame id.
 */
public final class DrawUtil
{
    private static final javax.microedition.lcdui.Font[] fonts = {
        javax.microedition.lcdui.Font.getFont(0, 0, 8),
        javax.microedition.lcdui.Font.getFont(0, 0, 0),
        javax.microedition.lcdui.Font.getFont(0, 1, 0)
    };
    public static final int[] fontHeights = {fonts[0].getHeight(), fonts[1].getHeight(), fonts[2].getHeight()};
    private static Hashtable sheets = new Hashtable();
    
    public static int stringWidth(final String s, final int font) {
        return fonts[font].stringWidth(s);
    }
    
    public static void drawString(final Graphics g, final int x, final int y, final String s, final int font) {
        g.setFont(fonts[font]);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * Breaks text at spaces and line feeds into lines no wider than width; a word wider than the
     * line stands on a line of its own.
     */
    public static String[] wrapText(final String text, final int font, final int width, final Vector lines) {
        String line = "";
        int start = 0;
        while (start <= text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                ++end;
            }
            final String word = text.substring(start, end);
            final String joined = (line.length() == 0) ? word : line + " " + word;
            if (line.length() > 0 && stringWidth(joined, font) > width) {
                lines.addElement(line);
                line = word;
            }
            else {
                line = joined;
            }
            if (end < text.length() && text.charAt(end) == '\n') {
                lines.addElement(line);
                line = "";
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        final String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
    
    /**
     * Draws the lines one under another from (x, y), clipped to height pixels, in color.
     */
    public static void drawLines(final Graphics g, final String[] lines, final int x, final int y, final int height, final int font, final int color) {
        g.setClip(x, y, MainCanvas.screenWidth - x, height);
        g.setColor(color);
        for (int i = 0; i < lines.length; ++i) {
            drawString(g, x, y + i * fontHeights[font], lines[i], font);
        }
    }
    
    public static void drawSprite(final Graphics g, final SpriteSheet sheet, final int id, final int x, final int y) {
        final Area area = sheet.areas[id];
        g.drawRegion(sheet.image, area.x, area.y, area.width, area.height, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }
    
    public static void drawSpriteClipped(final Graphics g, final SpriteSheet sheet, final int id, final int x, final int y, final int clipX, final int clipY, final int clipWidth, final int clipHeight) {
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        drawSprite(g, sheet, id, x, y);
    }
    
    /**
     * A box width pixels wide from the main sheet: the left frame, the middle frame repeated, the
     * right frame.
     */
    public static void drawBox(final Graphics g, final int x, final int y, final int width, final int left, final int middle, final int right) {
        final SpriteSheet sheet = MainCanvas.sprites;
        final int end = x + width - sheet.areas[right].width;
        for (int i = x + sheet.areas[left].width; i < end; i += sheet.areas[middle].width) {
            drawSprite(g, sheet, middle, i, y);
        }
        drawSprite(g, sheet, left, x, y);
        drawSprite(g, sheet, right, end, y);
    }
    
    public static void drawFrame(final Graphics g, final int x, final int y, final int width, final int left, final int middle, final int right, final int clipX, final int clipY, final int clipWidth, final int clipHeight) {
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        drawBox(g, x, y, width, left, middle, right);
    }
    
    /**
     * Goes from from to to over duration: it speeds up during the first edge percent of the time,
     * runs evenly, and slows down during the last edge percent. Example: ease(0, 1000, 400, 200,
     * 20) gives 500.
     */
    public static int ease(final long from, final long to, final long duration, long elapsed, final long edge) {
        if (elapsed < 0) {
            elapsed = 0;
        }
        if (elapsed > duration) {
            elapsed = duration;
        }
        final long ramp = duration * edge / 100;
        final long span = 2 * (duration - ramp);
        long part;
        if (elapsed < ramp) {
            part = 1000 * elapsed * elapsed / (ramp * span);
        }
        else if (elapsed > duration - ramp) {
            part = 1000 - 1000 * (duration - elapsed) * (duration - elapsed) / (ramp * span);
        }
        else {
            part = 1000 * (2 * elapsed - ramp) / span;
        }
        return (int)(from + (to - from) * part / 1000);
    }
    
    /**
     * Returns null when there is no such resource.
     */
    public static DataInputStream openStream(final String name) {
        final InputStream in = DrawUtil.class.getResourceAsStream(name);
        return (in == null) ? null : new DataInputStream(in);
    }
    
    public static int readLength(final DataInputStream dis) throws IOException {
        return dis.readInt();
    }
    
    public static String readString(final DataInputStream dis) throws IOException {
        return dis.readUTF();
    }
    
    public static short readShort(final DataInputStream dis) throws IOException {
        return dis.readShort();
    }
    
    /**
     * The big-endian signed short at data[offset] and data[offset + 1].
     */
    public static short readShortAt(final byte[] data, final int offset) {
        return (short)((data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF));
    }
    
    public static int toUnsigned(final byte b) {
        return b & 0xFF;
    }
    
    public static SpriteSheet findSheet(final String name, final String keyColor) {
        return (SpriteSheet)sheets.get(name);
    }
    
    /**
     * Reads the sheet and keeps it under its name; null when it cannot be read.
     */
    public static SpriteSheet loadSheet(final String name) {
        final DataInputStream dis = openStream(name + ".frm");
        try {
            final Area[] areas = new Area[readLength(dis)];
            for (int i = 0; i < areas.length; ++i) {
                areas[i] = new Area(readShort(dis), readShort(dis), readShort(dis), readShort(dis));
            }
            dis.close();
            final SpriteSheet sheet = new SpriteSheet(Image.createImage(name + ".png"), areas, name, "");
            sheets.put(name, sheet);
            return sheet;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * A loaded sheet stays in the table for good, since nothing releases one, so a user that
     * retains it needs nothing more kept.
     */
    public static void retainSheet(final String name, final String keyColor) {
    }
}
