import javax.microedition.lcdui.Graphics;

// Village object (farm plot or tree) and its trigger logic.
public final class Overlay {
    /**
     * Static, like visible, so every instance shares it and any reset clears it for all.
     */
    static boolean    hivePresent;       // true while the hive icon is drawn

    int     stage        = 1;
    public static boolean   visible;
    boolean triggered;
    boolean active       = true;
    /**
     * Drawn at (x*16, y*16) world pixels, e.g. {11, 21} gives (336, 176).
     */
    private static final byte[][] tileOffsets = { {11, 21}, {11, 25}, {11, 29}, {15, 21}, {15, 25}, {15, 29} };     // (y, x) in tiles

    /** Returns the overlay to its default state. */
    public final void reset() {
        hivePresent  = false;
        stage       = 1;
        visible     = false;
        triggered   = false;
        // Unlike its initial true, active stays false after reset, so onItem grants no reward
        // until it is set true again.
        active      = false;
    }

    /** Handles object {@code index}: takes the tending stamina cost once or advances the item count. */
    public final void onTrigger(int index) {
        // Objects 0-5 need stage 6 or more; otherwise the first hit deducts tendStaminaCost once and
        // later hits only show message 11, since only reset clears triggered.
        if (index < 6) {
            if (stage < 6) {
                if (triggered) {                    // Already triggered: no repeat cost
                    GameCanvas.bonusFlag = false;
                    GameCanvas.messageId = 11;
                    GameCanvas.messageShown = 11;
                    GameData.mode = 9;
                    return;
                }
                GameData.stamina -= GameResources.tendStaminaCost;       // Tending costs stamina
                GameData.workedToday = true;
                ++GameData.experience;
                triggered = true;
                GameCanvas.bonusFlag = true;
                GameData.tending = true;
                GameCanvas.messageId = 1;
                GameCanvas.messageShown = 11;
                GameData.mode = 9;
                return;
            }
            GameData.slots[0] = 7;
            ++GameData.items[GameData.slots[0]][0];
            // Stage 0 sends the next trigger of objects 0-5 back to the tending branch.
            stage = 0;
            GameCanvas.bonusFlag = true;
            GameData.mode = 7;
            return;


        }
        // Objects above 10 do nothing.
        if (index >= 6 && index <= 10) {
            if (stage < 25) {
                if (triggered) {                    // Already triggered: no repeat cost
                    GameCanvas.bonusFlag = false;
                    GameCanvas.messageId = 11;
                    GameCanvas.messageShown = 11;
                    GameData.mode = 9;
                    return;
                }
                GameData.stamina -= GameResources.tendStaminaCost;
                GameData.workedToday = true;
                ++GameData.experience;
                triggered = true;
                GameCanvas.bonusFlag = true;
                GameCanvas.messageId = 1;
                GameCanvas.messageShown = 11;
                GameData.mode = 9;
                GameData.tending = true;
                return;
            }
            GameData.slots[0] = 0;
            ++GameData.items[GameData.slots[0]][0];
            // Stage 20 is below 25, so objects 6-10 fall back to the tending branch, but stage 20
            // meets the onItem reward threshold.
            stage = 20;
            GameCanvas.bonusFlag = true;
            GameData.mode = 7;
        }
    }

    /** Draws image 6 at every tile offset while visible. */
    public static final void drawTiles(Graphics g) {
        if (visible) {
            for (int i = 0; i < tileOffsets.length; i++) {
                g.drawImage(GameResources.pkgImages[6], tileOffsets[i][1] * 16 - GameCanvas.scrollX, tileOffsets[i][0] * 16 - GameCanvas.scrollY, 20);
            }
        }
    }

    /** Item trigger: collects the reward if eligible, otherwise switches game state. */
    public final void onItem(int index) {
        // Objects 0-5 are ignored; 6-10 pay out only at stage 20 or more, 11 pays regardless, and
        // active is cleared so the reward is given once.
        if (index > 5) {
            if (active && index < 11) {
                if (stage >= 20) {
                    GameData.slots[0] = 1;
                    GameData.items[GameData.slots[0]][0] += 3;
                    GameData.stamina -= GameResources.woodStaminaCost;
                    GameData.workedToday = true;
                    GameData.mode = 7;
                    active = false;
                    return;
                }
                // Active but below stage 20, the round restarts.
                GameData.mode = 1;
                GameData.clearPath();
                return;
            } else if (active && index == 11) {
                GameData.slots[0] = 1;
                GameData.items[GameData.slots[0]][0] += 3;
                GameData.stamina -= GameResources.woodStaminaCost;
                GameData.workedToday = true;
                GameData.mode = 7;
                active = false;
                return;
            }
            // An inactive overlay or an index above 11 shows message 13.
            GameCanvas.messageId = 13;
            GameCanvas.messageShown = 11;
            GameData.mode = 9;
        }
    }

    /** Draws image 5 above the given position while visible. */
    public final void drawIcon(Graphics g, int worldX, int worldY) {
        if (visible) {
            g.drawImage(GameResources.pkgImages[5], worldX - GameCanvas.scrollX + 2, worldY - GameCanvas.scrollY - 7, 20);
        }
    }

    /** Draws a clipped part of image 19 above the given position while visible. */
    public final void drawPanel(Graphics g, int worldX, int worldY) {
        if (visible) {
            // Source (0,154) 24x22 of image 19, drawn 4 px right and 4 px down from the position.
            GameResources.drawImageRegion(0, 154, 24, 22, worldX - GameCanvas.scrollX + 2 + 2, worldY - GameCanvas.scrollY - 7 + 11, g, GameResources.pkgImages[19]);
        }
    }

    /** Draws the small figure (18x24). */
    public final void drawSmallFigure(Graphics g, int worldX, int worldY) {
        GameResources.drawImageRegion(0, 0, 18, 24, worldX - GameCanvas.scrollX, worldY - GameCanvas.scrollY, g, GameResources.pack8Images[7]);
    }

    /** Draws the medium figure (22x23). */
    public final void drawMediumFigure(Graphics g, int worldX, int worldY) {
        GameResources.drawImageRegion(0, 0, 22, 23, worldX - GameCanvas.scrollX, worldY - GameCanvas.scrollY, g, GameResources.pack8Images[6]);
    }

    /** Draws the large figure (40x44). */
    public final void drawLargeFigure(Graphics g, int worldX, int worldY) {
        GameResources.drawImageRegion(0, 0, 40, 44, worldX - GameCanvas.scrollX, worldY - GameCanvas.scrollY, g, GameResources.pack8Images[5]);
    }

    /** Draws image 8 at the given world position. */
    public final void drawTopIcon(Graphics g, int worldX, int worldY) {
        g.drawImage(GameResources.pkgImages[8], worldX - GameCanvas.scrollX, worldY - GameCanvas.scrollY, 20);
    }

    /** Draws image 9 at the given world position, shifted right by 5 pixels. */
    public final void drawSideIcon(Graphics g, int worldX, int worldY) {
        g.drawImage(GameResources.pkgImages[9], worldX - GameCanvas.scrollX + 5, worldY - GameCanvas.scrollY, 20);
    }

    /** Draws the hive icon when {@code hivePresent} is set. */
    public static final void drawHive(Graphics g) {
        if (hivePresent) {
            // Fixed world position (58, 283).
            GameResources.drawImageRegion(0, 44, 22, 22, 67 - GameCanvas.scrollX - 9, 268 - GameCanvas.scrollY + 15, g, GameResources.pkgImages[19]);
        }
    }

    /** Shows or hides the overlay images. */
    public static final void setVisible(boolean visible) {
        Overlay.visible = visible;
    }

    /** True when the overlay images are drawn. */
    public static final boolean isVisible() {
        return visible;
    }
}
