import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Generic sprite: a strip of frames plus grid-based collision logic.
public final class Sprite {
    byte    width;
    byte    height;
    Image   image;
    boolean flipped;

    /** Loads a sprite of the given pixel size from the package image table. */
    public Sprite(int frameW, int frameH, int unused, int imageIdx) {
        this.height = (byte) frameH;
        this.width  = (byte) frameW;

        try {
            image = GameResources.pkgImages[imageIdx];
        } catch (Exception ex) {
            new StringBuffer().append("at class ForSprite err in creat ")
                .append(imageIdx).append(" image->> ").append(ex).toString();
        }
    }

    /** Draws one frame, optionally left-right mirrored, clipped to this sprite. */
    public final void draw(Graphics g, int drawX, int drawY, int frame, boolean isFlipped) {
        flipped = isFlipped;
        // Clip to one frame so only that cell of the vertical frame strip shows.
        g.setClip(drawX, drawY, width, height);

        if (flipped) {
            GameCanvas.screenDirectGraphics.drawImage(image, drawX, drawY - frame * height, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        } else {
            g.drawImage(image, drawX, drawY - frame * height, Graphics.TOP | Graphics.LEFT);
        }

        // Restore the full-screen clip so later drawing is not cut to this frame.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /** True unless one rectangle lies entirely to one side of the other. */
    final boolean intersects(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
        // An empty second rectangle, or a sprite with zero width or height, never intersects; the
        // first rectangle's size is not checked.
        if (bw > 0 && bh > 0 && width > 0 && height > 0) {
            int ax2 = ax + aw;
            int ay2 = ay + ah;
            int bx2 = bx + bw;
            int by2 = by + bh;

            // Strict comparisons mean rectangles whose edges just touch still count as
            // intersecting.
            if ((bx2 > bx && bx2 < ax) || (by2 > by && by2 < ay) ||
                (ax2 > ax && ax2 < bx) || (ay2 > ay && ay2 < by)) {
                return false;
            }
            return true;

        } else {
            return false;
        }
    }

    /** Converts a pixel side-coordinate to a tile column index. */
    public final byte toTileX(int px, int offset) {
        // Tiles are 16 px, e.g. px 40 with offset 5 gives 45/16 = 2; sums from -15 to -1 truncate
        // to 0.
        return (byte) ((px + offset) / 16);
    }

    /** Converts a pixel top-coordinate to a tile row index. */
    public final byte toTileY(int py, int offset) {
        return (byte) ((py + offset) / 16);
    }

    /** Same conversion as toTileX/toTileY, named for index use. */
    public final byte toTileIndex(int position, int offset) {
        return (byte) ((position + offset) / 16);
    }

    /** Tile column measured at the sprite's horizontal midpoint. */
    public final byte toTileCenterX(int px, int boxWidth) {
        // Half the width is added, e.g. px 32 with boxWidth 37 gives (32+18)/16 = 3.
        return (byte) ((px + (boxWidth >> 1)) / 16);
    }

    /**
     * Updates the collision map when the sprite changes tile cell. Callers pass the cell it stands
     * in now first and the cell it started the tick in second, as previousRow and previousCol.
     */
    public final void relocate(int row, int col, int previousRow, int previousCol) {
        // The map is written only when the cell actually changes.
        if (row != previousRow || col != previousCol) {
            // Clears the (previousRow, previousCol) cell first, then marks the (row, col) cell.
            unblock(previousCol, previousRow);
            block(col, row);
        }
    }

    /** Marks a tile as occupied in the collision map. */
    public final void block(int col, int row) {
        // The map is 33 columns by 26 rows and indexed [col][row]; out-of-range cells are ignored.
        if (col < 33 && row < 26 && col >= 0 && row >= 0)
            GameResources.collisionMap[col][row] = 1;
        else return;
    }

    /** Clears an occupied tile in the collision map. */
    public final void unblock(int col, int row) {
        if (col < 33 && row < 26 && col >= 0 && row >= 0)
            GameResources.collisionMap[col][row] = 0;
        else return;
    }
}
