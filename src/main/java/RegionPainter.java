/*
 * Draws a whole image through Graphics.drawRegion after turning a mirror flag and one rotation
 * flag into a single transform value; each instance holds the Graphics it draws on.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RegionPainter
{

    public static final int FLAG_MIRROR = 1;
    public static final int FLAG_ROTATE_90 = 2;
    public static final int FLAG_ROTATE_180 = 4;
    public static final int FLAG_ROTATE_270 = 8;
    private Graphics graphics;

    public RegionPainter(Graphics graphics)
    {
        this.graphics = graphics;
    }

    // Maps the flag combination to a MIDP 2.0 Sprite transform value.
    public void drawTransformed(Image image, int x, int y, int anchor, int flags)
    {
        int transform = 0;
        // Mirror alone is tested first, because masking it below with 14 leaves 0, which no case
        // matches.
        if (flags == FLAG_MIRROR)
        {
            transform = 2; // TRANS_MIRROR
        }
        else if ((flags & FLAG_MIRROR) != 0)
        {
            // Mask 14 keeps only the rotation bits. For example, flags 3 gives 3 & 14 = 2, so
            // transform 7; two rotations together, such as 2 | 4, match no case and leave
            // transform 0, drawing the image untransformed.
            switch (flags & 14)
            {
                case FLAG_ROTATE_90:
                    transform = 7; // TRANS_MIRROR_ROT90
                    break;
                case FLAG_ROTATE_180:
                    transform = 1; // TRANS_MIRROR_ROT180
                    break;
                case FLAG_ROTATE_270:
                    transform = 4; // TRANS_MIRROR_ROT270
            }
        }
        else
        {
            switch (flags)
            {
                case FLAG_ROTATE_90:
                    transform = 6; // TRANS_ROT270
                    break;
                case FLAG_ROTATE_180:
                    transform = 3; // TRANS_ROT180
                    break;
                case FLAG_ROTATE_270:
                    transform = 5; // TRANS_ROT90
            }
        }
        graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
    }

}
