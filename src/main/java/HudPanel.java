/*
 * Keeps the state of one on-screen panel, draws its images at world positions shifted by the
 * GameScreen camera, and turns input indices into changes to the shared GameState. The static
 * visible and showHint flags are shared by every instance and by the static draw methods, and
 * reset clears them. onChoice and onAction branch on the index and on counter, used and active.
 * Each branch either spends coins and bumps a GameState.counts entry or only picks screen modes,
 * and ends by writing GameState.nextState for the game loop to act on.
 */
import javax.microedition.lcdui.Graphics;

public class HudPanel {

    /**
     * Each pair is {row, column} in 16-pixel tiles; drawSlots uses column*16 for x and row*16 for
     * y, so {11, 21} lands at x=336-cameraX, y=176-cameraY.
     */
    public static byte[][] slots = {{11, 21}, {11, 25}, {11, 29}, {15, 21}, {15, 25}, {15, 29}};
    public int score;
    public int level;
    /**
     * Starts at 1; onAction compares it against 6 and 25 and resets it to 0 or 20, and onChoice
     * needs it at 20 or more to grant for inputs 6 to 10.
     */
    public int counter = 1;
    public byte phase;
    public static boolean showHint;
    public boolean active = true;
    public static boolean visible;
    public boolean used;

    public HudPanel() {
    }

    /**
     * Inputs up to 5 do nothing. Inputs 6 to 10 grant only while active and counter is at least
     * 20, otherwise they set nextState 1. Input 11 grants whenever active. Every other case,
     * including any input once active is false, falls to the last branch. A grant clears active,
     * so a repeated choice lands in that last branch.
     */
    public void onChoice(int input) {
        if (input > 5) {
            if (active && input < 11) {
                if (counter >= 20) {
                    GameState.rows[0] = 1;
                    // rows[0] is written first and then used as the row index, so this adds 3 to
                    // counts[1][0].
                    GameState.counts[GameState.rows[0]][0] += 3;
                    GameState.coins -= ResourceLoader.hintPrice;
                    GameState.redraw = true;
                    GameState.nextState = 7;
                    active = false;
                } else {
                    GameState.nextState = 1;
                }
            } else if (active && input == 11) {
                GameState.rows[0] = 1;
                GameState.counts[GameState.rows[0]][0] += 3;
                GameState.coins -= ResourceLoader.hintPrice;
                GameState.redraw = true;
                GameState.nextState = 7;
                active = false;
            } else {
                GameScreen.screenMode = 13;
                GameScreen.subState = 11;
                GameState.nextState = 9;
            }
        }

    }

    public static boolean isVisible() {
        return visible;
    }

    /**
     * active ends false here although its initializer is true, so after reset onChoice only takes
     * its last branch until active is set again.
     */
    public void reset() {
        showHint = false;
        counter = 1;
        visible = false;
        used = false;
        active = false;
    }

    public void drawHeart(Graphics g, int x, int y) {
        g.drawImage(ResourceLoader.images[9], x - GameScreen.cameraX + 5, y - GameScreen.cameraY, Graphics.TOP | Graphics.LEFT);
    }

    public void drawCoin(Graphics g, int x, int y) {
        g.drawImage(ResourceLoader.images[8], x - GameScreen.cameraX, y - GameScreen.cameraY, Graphics.TOP | Graphics.LEFT);
    }

    public static void drawHint(Graphics g) {
        if (showHint) {
            // Drawn at the fixed world point (58, 283) minus the camera, and only while showHint
            // is set.
            ResourceLoader.drawClippedImage(0, 44, 22, 22, 67 - GameScreen.cameraX - 9, 268 - GameScreen.cameraY + 15, g, ResourceLoader.images[19]);
        }
    }

    public void drawBadge(Graphics g, int x, int y) {
        if (visible) {
            g.drawImage(ResourceLoader.images[5], x - GameScreen.cameraX + 2, y - GameScreen.cameraY - 7, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void drawPanel(Graphics g, int x, int y) {
        if (visible) {
            ResourceLoader.drawClippedImage(0, 154, 24, 22, x - GameScreen.cameraX + 4, y - GameScreen.cameraY + 4, g, ResourceLoader.images[19]);
        }
    }

    public static void drawSlots(Graphics g) {

        if (visible) {
            for (int i = 0; i < slots.length; i++) {
                g.drawImage(ResourceLoader.images[6], slots[i][1] * 16 - GameScreen.cameraX, slots[i][0] * 16 - GameScreen.cameraY, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    public void drawBig(Graphics g, int x, int y) {
        ResourceLoader.drawClippedImage(0, 0, 40, 44, x - GameScreen.cameraX, y - GameScreen.cameraY, g, ResourceLoader.panelImages[5]);
    }

    public void drawSmall(Graphics g, int x, int y) {
        ResourceLoader.drawClippedImage(0, 0, 22, 23, x - GameScreen.cameraX, y - GameScreen.cameraY, g, ResourceLoader.panelImages[6]);
    }

    public void drawMedium(Graphics g, int x, int y) {
        ResourceLoader.drawClippedImage(0, 0, 18, 24, x - GameScreen.cameraX, y - GameScreen.cameraY, g, ResourceLoader.panelImages[7]);
    }

    public static void setVisible(boolean visible) {
        HudPanel.visible = visible;
    }

    /**
     * Ids below 6 use a threshold of 6, ids 6 to 10 a threshold of 25, and larger ids are ignored.
     * Below the threshold the first call charges slotPrice, counts a use, sets used and pauses
     * with screenMode 1. Later calls unpause with screenMode 11 instead. At or above the
     * threshold, a counts row is incremented and counter is lowered.
     */
    public void onAction(int entityId) {

        if (entityId < 6) {
            if (counter < 6) {
                if (used) {
                    GameScreen.paused = false;
                    GameScreen.screenMode = 11;
                    GameScreen.subState = 11;
                    GameState.nextState = 9;
                } else {
                    GameState.coins -= ResourceLoader.slotPrice;
                    GameState.redraw = true;
                    GameState.uses++;
                    used = true;
                    GameScreen.paused = true;
                    GameState.changed = true;
                    GameScreen.screenMode = 1;
                    GameScreen.subState = 11;
                    GameState.nextState = 9;
                }
            } else {
                GameState.rows[0] = 7;
                GameState.counts[GameState.rows[0]][0]++;
                // Dropping counter to 0 puts it below 6, so the next low-id action goes back to
                // the used check.
                counter = 0;
                GameScreen.paused = true;
                GameState.nextState = 7;
            }

        } else if (entityId >= 6 && entityId <= 10) {
            if (counter < 25) {
                if (used) {
                    GameScreen.paused = false;
                    GameScreen.screenMode = 11;
                    GameScreen.subState = 11;
                    GameState.nextState = 9;
                } else {
                    GameState.coins -= ResourceLoader.slotPrice;
                    GameState.redraw = true;
                    GameState.uses++;
                    used = true;
                    GameScreen.paused = true;
                    GameScreen.screenMode = 1;
                    GameScreen.subState = 11;
                    GameState.nextState = 9;
                    GameState.changed = true;
                }
            } else {
                GameState.rows[0] = 0;
                GameState.counts[GameState.rows[0]][0]++;
                // 20 is below 25, so the next action with id 6 to 10 takes the used check again,
                // yet it still meets onChoice's counter >= 20 test.
                counter = 20;
                GameScreen.paused = true;
                GameState.nextState = 7;
            }
        }
    }
}
