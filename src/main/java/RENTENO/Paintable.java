package RENTENO;

import javax.microedition.lcdui.Graphics;

/**
 * A part of the screen that draws itself.
 */
public interface Paintable
{
    void paint(Graphics g);
}
