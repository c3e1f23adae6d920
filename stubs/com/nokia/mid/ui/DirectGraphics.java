// Stands in for the phone's Nokia UI classes (com.nokia.mid.ui), which no registry serves:
// flips and rotations are drawn through MIDP 2.0 Graphics.drawRegion transforms, polygons through
// fillTriangle.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics
{
    public static final int FLIP_HORIZONTAL = 8192;
    public static final int FLIP_VERTICAL = 16384;
    public static final int ROTATE_90 = 90;
    public static final int ROTATE_180 = 180;

    // Clockwise quarter turns 0..3, without and with a mirror first.
    private static final int[] TURNS = {
        Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270
    };
    private static final int[] MIRRORED_TURNS = {
        Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT90, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_MIRROR_ROT270
    };

    private Graphics g;

    DirectGraphics(Graphics g)
    {
        this.g = g;
    }

    // Nokia flips first and then rotates counter-clockwise by 90, 180 or 270 (the low bits).
    public void drawImage(Image img, int x, int y, int anchor, int manipulation)
    {
        boolean mirror = (manipulation & FLIP_HORIZONTAL) != 0;
        int turns = (4 - (manipulation & 0x1FFF) / 90) % 4;
        // A vertical flip is a mirror followed by a half turn.
        if ((manipulation & FLIP_VERTICAL) != 0)
        {
            mirror = !mirror;
            turns = (turns + 2) % 4;
        }
        g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
            mirror ? MIRRORED_TURNS[turns] : TURNS[turns], x, y, anchor);
    }

    // Fills in the RGB of argbColor as a fan of triangles from the first point (exact for the
    // convex polygons drawn here); the Graphics keeps its own colour.
    public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor)
    {
        int color = g.getColor();
        g.setColor(argbColor & 0xFFFFFF);
        for (int i = 2; i < nPoints; i++)
            g.fillTriangle(xPoints[xOffset], yPoints[yOffset],
                xPoints[xOffset + i - 1], yPoints[yOffset + i - 1],
                xPoints[xOffset + i], yPoints[yOffset + i]);
        g.setColor(color);
    }
}
