/*
 * Keeps a stage counter and two flags that decide how step and action input changes the shared
 * fishing-scene state, and draws markers and sprites at world positions shifted by the camera.
 * advance and interact return nothing: they write static fields of FishingScene and GameCanvas
 * (state, supply, item counts, sub-state), and callers read the outcome there. reset clears the
 * flags, including available, which nothing in this class sets back to true. Markers, shadow and
 * badge are drawn only while the static drawEnabled switch, shared by all instances, is on.
 */
import javax.microedition.lcdui.Graphics;

public class PlayerController
{

    private int phase;
    private int stepCount;
    private byte spareLevel;
    static boolean hintVisible;
    int stage = 1;
    public static boolean drawEnabled;
    boolean moved;
    boolean available = true;
    /**
     * Each pair is {row, column} in 16-pixel tiles; {11, 21} lands at world (336, 176) before the
     * camera offset is subtracted.
     */
    private static final byte[][] tileOffsets =
    {
        {
            11, 21
        },
        {
            11, 25
        },
        {
            11, 29
        },
        {
            15, 21
        },
        {
            15, 25
        },
        {
            15, 29
        }
    };

    public void reset()
    {
        hintVisible = false;
        stage = 1;
        drawEnabled = false;
        moved = false;
        available = false;
    }

    /**
     * Under 6 steps the stage threshold is 6, from 6 to 10 it is 25, and above 10 nothing changes.
     * Below the threshold only the first call pays Assets.foodSlotCount from supply and sets
     * moved; later calls just show sub-state 11 with coins2 11. At or above it, one item is added
     * to row 7 or row 0 and stage drops to 0 or 20.
     */
    public void advance(int steps)
    {
        if (steps < 6)
        {
            if (stage < 6)
            {
                if (moved)
                {
                    GameCanvas.hintShown = false;
                    GameCanvas.coins2 = 11;
                    GameCanvas.subState = 11;
                    FishingScene.state = 9;
                }
                else
                {
                    FishingScene.supply -= Assets.foodSlotCount;
                    FishingScene.pendingSwap = true;
                    FishingScene.shiftTime++;
                    moved = true;
                    GameCanvas.hintShown = true;
                    FishingScene.isAttacking = true;
                    GameCanvas.coins2 = 1;
                    GameCanvas.subState = 11;
                    FishingScene.state = 9;
                }
            }
            else
            {
                // comboSlots[0] picks the itemTable row that the next line increments, so it must
                // be written first.
                FishingScene.comboSlots[0] = 7;
                FishingScene.itemTable[FishingScene.comboSlots[0]][0]++;
                stage = 0;
                GameCanvas.hintShown = true;
                FishingScene.state = 7;
            }
        }
        else if (steps >= 6 && steps <= 10)
        {
            if (stage < 25)
            {
                if (moved)
                {
                    GameCanvas.hintShown = false;
                    GameCanvas.coins2 = 11;
                    GameCanvas.subState = 11;
                    FishingScene.state = 9;
                }
                else
                {
                    FishingScene.supply -= Assets.foodSlotCount;
                    FishingScene.pendingSwap = true;
                    FishingScene.shiftTime++;
                    moved = true;
                    GameCanvas.hintShown = true;
                    GameCanvas.coins2 = 1;
                    GameCanvas.subState = 11;
                    FishingScene.state = 9;
                    FishingScene.isAttacking = true;
                }
            }
            else
            {
                FishingScene.comboSlots[0] = 0;
                FishingScene.itemTable[FishingScene.comboSlots[0]][0]++;
                // Stage 20 is under this branch's threshold of 25 again, yet still meets
                // interact's stage >= 20 test.
                stage = 20;
                GameCanvas.hintShown = true;
                FishingScene.state = 7;
            }
        }
    }

    public static void drawMarkers(Graphics graphics)
    {
        if (drawEnabled)
        {
            for (int i = 0; i < tileOffsets.length; i++)
            {
                // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the image's top-left corner sits
                // at the computed point.
                graphics.drawImage(Assets.gameImages[6], tileOffsets[i][1] * 16 - GameCanvas.cameraX, tileOffsets[i][0] * 16 - GameCanvas.cameraY, 20);
            }
        }
    }

    /**
     * Actions 5 and below are ignored. While available, actions 6 to 10 grant 3 of itemTable row 1
     * only once stage reaches 20 (otherwise state becomes 1), and action 11 grants it at any
     * stage. Every grant costs Assets.bundleCost and clears available, so it happens once until
     * available is set again.
     */
    public void interact(int action)
    {
        if (action > 5)
        {
            if (available && action < 11)
            {
                if (stage >= 20)
                {
                    FishingScene.comboSlots[0] = 1;
                    FishingScene.itemTable[FishingScene.comboSlots[0]][0] += 3;
                    FishingScene.supply -= Assets.bundleCost;
                    FishingScene.pendingSwap = true;
                    FishingScene.state = 7;
                    available = false;
                }
                else
                {
                    FishingScene.state = 1;
                }
            }
            else if (!available || action != 11)
            {
                GameCanvas.coins2 = 13;
                GameCanvas.subState = 11;
                FishingScene.state = 9;
            }
            else
            {
                FishingScene.comboSlots[0] = 1;
                FishingScene.itemTable[FishingScene.comboSlots[0]][0] += 3;
                FishingScene.supply -= Assets.bundleCost;
                FishingScene.pendingSwap = true;
                FishingScene.state = 7;
                available = false;
            }
        }
    }

    public void drawShadow(Graphics graphics, int worldX, int worldY)
    {
        if (drawEnabled)
        {
            graphics.drawImage(Assets.gameImages[5], worldX - GameCanvas.cameraX + 2, worldY - GameCanvas.cameraY - 7, 20);
        }
    }

    public void drawBadge(Graphics graphics, int worldX, int worldY)
    {
        if (drawEnabled)
        {
            // Offsets 2 + 4 and -7 + 13 put the badge at (6, 6) from worldX, worldY, 4 right and
            // 13 below the shadow's corner.
            Assets.drawClipped(0, 105, 20, 15, worldX - GameCanvas.cameraX + 2 + 4, worldY - GameCanvas.cameraY - 7 + 13, graphics, Assets.iconSheet);
        }
    }

    public void drawSpriteSmall(Graphics graphics, int worldX, int worldY)
    {
        Assets.drawClipped(0, 0, 18, 24, worldX - GameCanvas.cameraX, worldY - GameCanvas.cameraY, graphics, Assets.skillIconImages[7]);
    }

    public void drawSpriteMedium(Graphics graphics, int worldX, int worldY)
    {
        Assets.drawClipped(0, 0, 22, 23, worldX - GameCanvas.cameraX, worldY - GameCanvas.cameraY, graphics, Assets.skillIconImages[6]);
    }

    public void drawSpriteLarge(Graphics graphics, int worldX, int worldY)
    {
        Assets.drawClipped(0, 0, 40, 44, worldX - GameCanvas.cameraX, worldY - GameCanvas.cameraY, graphics, Assets.skillIconImages[5]);
    }

    public void drawPlate(Graphics graphics, int worldX, int worldY)
    {
        graphics.drawImage(Assets.gameImages[8], worldX - GameCanvas.cameraX, worldY - GameCanvas.cameraY, 20);
    }

    public void drawGlow(Graphics graphics, int worldX, int worldY)
    {
        graphics.drawImage(Assets.gameImages[9], worldX - GameCanvas.cameraX + 5, worldY - GameCanvas.cameraY, 20);
    }

    public static void drawHint(Graphics graphics)
    {
        if (hintVisible)
        {
            // Uses a fixed world point, 67 - 9 = 58 and 268 + 15 = 283, rather than a passed
            // position.
            Assets.drawClipped(0, 30, 20, 15, 67 - GameCanvas.cameraX - 9, 268 - GameCanvas.cameraY + 15, graphics, Assets.iconSheet);
        }
    }

    public static void setDrawEnabled(boolean enabled)
    {
        PlayerController.drawEnabled = enabled;
    }

    public static boolean isDrawEnabled()
    {
        return drawEnabled;
    }

}
