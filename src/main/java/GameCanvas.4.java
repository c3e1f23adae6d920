import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen Nokia canvas that draws three scene layouts and two timing bars. Most of its state
 * is static and shared with GameData and GameResources.
 */
final class GameCanvas extends FullCanvas implements Runnable {
    private static boolean initialized = false;

    private Image backImage = null;

    boolean active = true;

    public GameMidlet dialog = null; // 引用主程序

    private boolean menuOpen = false;

    private byte highlight = 0;

    private byte choice = 0;

    static int frameCount;

    static boolean dirty2;

    static boolean cleared;

    static byte sparkleFrame;

    public static byte bonusTimer;

    public static int forLevel;

    static int baseLevel = GameCanvas.initialBaseLevel;

    public static int screenWidth;

    public static int screenHeight;

    static int cameraX = 0;

    private static byte clickMode;

    private static byte itemStateByte;

    private static boolean hardMode;

    public int npcIndex;

    static byte dialogueIndex;

    static boolean dialogueHasNext;

    static boolean dialogueHasNext2;

    static boolean dialogueEnded;

    private static short bestTime;

    private static short bestScore;

    private static boolean isWaiting;

    private byte blinkPhase;

    private static byte blinkTimer;

    public Font font;

    Overlay[] enemies;

    static int[] drawOrderB = new int[7];

    static int[] drawOrderA = new int[7];

    static byte difficulty;

    public static int scrollX = 0;

    public static int scrollY = 0;

    public static DirectGraphics directGraphics2;

    public static int sliderLeft;

    public static int sliderMid;

    public static int sceneState;

    public static int centerX;

    public static boolean dataReady;

    private GameData player;

    Image bufferImage2;

    public static byte levelIndex;

    Player2[] npcs;

    Enemy[] buttons;

    static boolean flashOn;

    private void drawSlider(final Graphics graphics) {
        final int left = (screenWidth - 156) / 2;
        final int top = screenHeight - 44;
        if (GameData.phase == 5 && GameData.lastKey == -13) {
            // dataReady holds the marker's direction. It moves 16 px per frame and turns at left +
            // 5 and at the right edge minus 12; with screenWidth 176, left is 10 and it turns at
            // 15 and 154.
            if (dataReady) {
                centerX += 16;
                if (centerX >= screenWidth - (screenWidth - 156) / 2 - 12) {
                    dataReady = false;
                }
            }
            else {
                centerX -= 16;
                if (centerX <= left + 5) {
                    dataReady = true;
                }
            }
            // Anchor 20 is TOP | LEFT, used for every image on this bar.
            graphics.drawImage(GameResources.pkgImages[21], left, top, 20);
            graphics.drawImage(GameResources.pkgImages[23], sliderLeft, top, 20);
            graphics.drawImage(GameResources.pkgImages[24], sliderMid, top, 20);
            graphics.drawImage(GameResources.pkgImages[24], sceneState, top, 20);
            graphics.drawImage(GameResources.pkgImages[22], centerX, top + 2, 20);
            // The pointer image is rotated 270 degrees and drawn 14 px above the bar, 3 px left of
            // the marker.
            GameCanvas.directGraphics2.drawImage(GameResources.chooseImage, centerX - 3, top - 14, 20, 270);
        }
        // The tap is judged even on frames where the bar is not drawn. Hit or miss, the marker
        // goes back to the left end and the tap is cleared, so one tap is judged once.
        if (GameData.tapped) {
            // A hit counts if either the marker's left edge or the point 5 px to its right falls
            // inside the zone: 6 px wide for sliderLeft, 12 px for sliderMid and sceneState.
            if ((centerX >= sliderLeft && centerX <= sliderLeft + 6) || (centerX + 5 >= sliderLeft && centerX + 5 <= sliderLeft + 6)) {
                GameData.itemIds[0] = 8;
                GameData.score += 2;
                final byte[] array = GameData.inventory[GameData.itemIds[0]];
                final int n = 0;
                // Inventory counts are bytes, so incrementing past 127 wraps to -128.
                ++array[n];
                GameData.phase = 7;
            }
            else if ((centerX >= sliderMid && centerX <= sliderMid + 12) || (centerX + 5 >= sliderMid && centerX + 5 <= sliderMid + 12)) {
                GameData.itemIds[0] = 9;
                GameData.score += 2;
                final byte[] array2 = GameData.inventory[GameData.itemIds[0]];
                final int n2 = 0;
                ++array2[n2];
                GameData.phase = 7;
            }
            else if ((centerX >= sceneState && centerX <= sceneState + 12) || (centerX + 5 >= sceneState && centerX + 5 <= sceneState + 12)) {
                GameData.itemIds[0] = 9;
                GameData.score += 2;
                final byte[] array3 = GameData.inventory[GameData.itemIds[0]];
                final int n3 = 0;
                ++array3[n3];
                GameData.phase = 7;
            }
            centerX = (screenWidth - 156) / 2;
            GameData.tapped = false;
        }
    }

    private void drawSliderSecond(final Graphics graphics) {
        final int left = (screenWidth - 156) / 2;
        final int top = screenHeight - 44;
        if (GameData.phase == 14 && GameData.eventId == 83) {
            if (dataReady) {
                centerX += 16;
                if (centerX >= screenWidth - (screenWidth - 156) / 2 - 12) {
                    dataReady = false;
                }
            }
            else {
                centerX -= 16;
                if (centerX <= left + 5) {
                    dataReady = true;
                }
            }
            graphics.drawImage(GameResources.pkgImages[37], left, top, 20);
            graphics.drawImage(GameResources.pkgImages[24], sliderMid, top, 20);
            graphics.drawImage(GameResources.pkgImages[24], sceneState, top, 20);
            graphics.drawImage(GameResources.pkgImages[22], centerX, top + 2, 20);
            GameCanvas.directGraphics2.drawImage(GameResources.chooseImage, centerX - 3, top - 14, 20, 270);
        }
        if (GameData.tapped) {
            // A hit on either zone leads to event 85, a miss to 86.
            if ((centerX >= sliderMid && centerX <= sliderMid + 12) || (centerX + 5 >= sliderMid && centerX + 5 <= sliderMid + 12)) {
                GameData.eventId = 85;
            }
            else if ((centerX >= sceneState && centerX <= sceneState + 12) || (centerX + 5 >= sceneState && centerX + 5 <= sceneState + 12)) {
                GameData.eventId = 85;
            }
            else {
                GameData.eventId = 86;
            }
            centerX = (screenWidth - 156) / 2;
            GameData.tapped = false;
        }
    }

    private void drawEnemies(final Graphics graphics) {
        for (int n = 0; n < this.enemies.length; ++n) {
            if (n >= 6 && n <= 10) {
                // Only enemies 6 to 10 are drawn here; n2 maps them to rows 0 to 4 of the position
                // tables.
                final int n2 = n - 6;
                // Stage picks the figure: below 4 small, 4 to 9 medium, 10 to 19 large, 20 and up
                // the top icon.
                if (this.enemies[n].stage < 4) {
                    this.enemies[n].drawSmallFigure(graphics, GameResources.hitBoxes[n2][0], GameResources.hitBoxes[n2][1]);
                }
                else if (this.enemies[n].stage >= 4 && this.enemies[n].stage < 10) {
                    this.enemies[n].drawMediumFigure(graphics, GameResources.clickAreas[n2][0], GameResources.clickAreas[n2][1]);
                }
                else if (this.enemies[n].stage >= 10 && this.enemies[n].stage < 20) {
                    this.enemies[n].drawLargeFigure(graphics, GameResources.cursorAreas[n2][0], GameResources.cursorAreas[n2][1]);
                }
                else if (this.enemies[n].stage >= 20) {
                    // Each enemy at stage 20 or more rewrites its own three questTable rows (enemy
                    // 6 gets rows 18 to 20, enemy 10 gets rows 30 to 32) on every frame.
                    if (n == 6) {
                        GameResources.questTable[18][0] = 4;
                        GameResources.questTable[18][1] = 3;
                        GameResources.questTable[19][0] = 4;
                        GameResources.questTable[19][1] = 4;
                        GameResources.questTable[20][0] = 5;
                        GameResources.questTable[20][1] = 4;
                    }
                    if (n == 7) {
                        GameResources.questTable[21][0] = 4;
                        GameResources.questTable[21][1] = 7;
                        GameResources.questTable[22][0] = 4;
                        GameResources.questTable[22][1] = 8;
                        GameResources.questTable[23][0] = 5;
                        GameResources.questTable[23][1] = 8;
                    }
                    if (n == 8) {
                        GameResources.questTable[24][0] = 4;
                        GameResources.questTable[24][1] = 16;
                        GameResources.questTable[25][0] = 4;
                        GameResources.questTable[25][1] = 17;
                        GameResources.questTable[26][0] = 5;
                        GameResources.questTable[26][1] = 17;
                    }
                    if (n == 9) {
                        GameResources.questTable[27][0] = 4;
                        GameResources.questTable[27][1] = 24;
                        GameResources.questTable[28][0] = 4;
                        GameResources.questTable[28][1] = 25;
                        GameResources.questTable[29][0] = 5;
                        GameResources.questTable[29][1] = 25;
                    }
                    if (n == 10) {
                        GameResources.questTable[30][0] = 4;
                        GameResources.questTable[30][1] = 28;
                        GameResources.questTable[31][0] = 4;
                        GameResources.questTable[31][1] = 29;
                        GameResources.questTable[32][0] = 5;
                        GameResources.questTable[32][1] = 29;
                    }
                    this.enemies[n].drawTopIcon(graphics, GameResources.iconRects[n2][0], GameResources.iconRects[n2][1]);
                }
                // From stage 25 the top icon is drawn a second time and the side icon is added.
                if (this.enemies[n].stage >= 25) {
                    this.enemies[n].drawTopIcon(graphics, GameResources.iconRects[n2][0], GameResources.iconRects[n2][1]);
                    this.enemies[n].drawSideIcon(graphics, GameResources.selectRects[n2][0], GameResources.selectRects[n2][1]);
                }
            }
        }
    }

    private void rebuildDrawOrderB() {
        for (int n = 0; n < this.npcs.length; ++n) {
            // Slot 6 belongs to the player, so more than six npcs would be overwritten or overflow
            // the seven-slot array.
            GameCanvas.drawOrderB[n] = this.npcs[n].pixelY + 37;
        }
        GameCanvas.drawOrderB[6] = GameData.playerY + 45;
    }

    private void rebuildDrawOrderA() {
        // Button slots fill indices from 0 and panel slots from 3, with the player in slot 6, so
        // at most three buttons and three panels fit. A button of another kind keeps last frame's
        // key.
        for (int n = 0; n < this.buttons.length; ++n) {
            // The depth offsets here (+46, +28, +48, +45) must stay equal to the sums the level 1
            // draw loop recomputes, or the matching objects are never drawn.
            if (this.buttons[n].kind == 1) {
                GameCanvas.drawOrderA[n] = this.buttons[n].posY + 46;
            }
            else if (this.buttons[n].kind == 0) {
                GameCanvas.drawOrderA[n] = this.buttons[n].posY + 28;
            }
        }
        for (int n2 = 0; n2 < GameResources.panelRects.length; ++n2) {
            GameCanvas.drawOrderA[n2 + 3] = GameResources.panelRects[n2][0] + 48;
        }
        GameCanvas.drawOrderA[6] = GameData.playerY + 45;
    }

    // Quicksort of the depth keys, so that objects are drawn back to front.
    private void sortDrawOrderA(final int n, final int n2) {
        if (n < n2) {
            int n3 = n;
            int i = n2 + 1;
            final int n4 = GameCanvas.drawOrderA[n];
            while (true) {
                do {
                    ++n3;
                } while (GameCanvas.drawOrderA[n3] < n4 && n3 < n2);
                do {
                    --i;
                } while (GameCanvas.drawOrderA[i] > n4 && i > n);
                // The scans have crossed; a key equal to the pivot stops both scans, so runs of
                // equal keys are split between the two halves.
                if (n3 >= i) {
                    break;
                }
                this.swapDrawOrderA(n3, i);
            }
            // Moves the pivot into its final slot before sorting each side.
            this.swapDrawOrderA(n, i);
            this.sortDrawOrderA(n, i - 1);
            this.sortDrawOrderA(i + 1, n2);
        }
    }

    /**
     * Same partition scheme as sortDrawOrderA, applied to drawOrderB.
     */
    private void sortDrawOrderB(final int n, final int n2) {
        if (n < n2) {
            int n3 = n;
            int i = n2 + 1;
            final int n4 = GameCanvas.drawOrderB[n];
            while (true) {
                do {
                    ++n3;
                } while (GameCanvas.drawOrderB[n3] < n4 && n3 < n2);
                do {
                    --i;
                } while (GameCanvas.drawOrderB[i] > n4 && i > n);
                if (n3 >= i) {
                    break;
                }
                this.swapDrawOrderB(n3, i);
            }
            this.swapDrawOrderB(n, i);
            this.sortDrawOrderB(n, i - 1);
            this.sortDrawOrderB(i + 1, n2);
        }
    }

    private void swapDrawOrderB(final int n, final int n2) {
        final int n3 = 0;
        final int n4 = GameCanvas.drawOrderB[n];
        GameCanvas.drawOrderB[n] = GameCanvas.drawOrderB[n2];
        GameCanvas.drawOrderB[n2] = n4;
    }

    private void swapDrawOrderA(final int n, final int n2) {
        final int n3 = 0;
        final int n4 = GameCanvas.drawOrderA[n];
        GameCanvas.drawOrderA[n] = GameCanvas.drawOrderA[n2];
        GameCanvas.drawOrderA[n2] = n4;
    }

    private void useItem() {
        if (GameCanvas.clickMode == 2) {
            GameCanvas.isWaiting = false;
            GameData.paused = false;
            GameCanvas.difficulty = 3;
            GameCanvas.clickMode = 4;
            // With enough stock, itemData[npcIndex][2] units of item itemData[npcIndex][1] are
            // traded for itemData[npcIndex][3] coins. Otherwise itemData[npcIndex][4] coins are
            // taken instead.
            if (GameData.inventory[GameResources.itemData[this.npcIndex][1]][0] >= GameResources.itemData[this.npcIndex][2]) {
                GameCanvas.hardMode = true;
                final byte[] array = GameData.inventory[GameResources.itemData[this.npcIndex][1]];
                final int n = 0;
                array[n] -= GameResources.itemData[this.npcIndex][2];
                GameData.coins += GameResources.itemData[this.npcIndex][3];
                return;
            }
            GameCanvas.hardMode = false;
            GameData.coins -= GameResources.itemData[this.npcIndex][4];
            // Coins are floored at zero: 3 coins less a charge of 5 gives -2, stored as 0.
            if (GameData.coins <= 0) {
                GameData.coins = 0;
            }
        }
        else {
            // Any clickMode other than 2 just resets the item state.
            GameCanvas.itemStateByte = 0;
            GameCanvas.difficulty = 3;
            GameCanvas.clickMode = 0;
        }
    }

    private void drawBackgroundStripes(final Graphics graphics) {
        int n = 0;
        graphics.setColor(0);
        switch (this.blinkPhase) {
            case 0: {
                // Bands are 16 px cells: phase 0 draws rows, phase 1 columns. Each bar is 16 -
                // blinkTimer thick and shifted by half that amount to stay centred; blinkTimer 4
                // gives a 12 px bar at offset 2. Other phases draw nothing.
                for (n = 0; n < GameCanvas.screenHeight / 16; ++n) {
                    graphics.fillRect(0, n * 16 + GameCanvas.blinkTimer / 2, GameCanvas.screenWidth, 16 - GameCanvas.blinkTimer);
                }
                break;
            }
            case 1: {
                for (n = 0; n < GameCanvas.screenWidth / 16; ++n) {
                    graphics.fillRect(n * 16 + GameCanvas.blinkTimer / 2, 0, 16 - GameCanvas.blinkTimer, GameCanvas.screenHeight);
                }
                break;
            }
        }
    }

    public final void drawDialogue(final Graphics graphics, final int n) {
        // The mask keeps forLevel within 0..32767; for example 40000 becomes 7232.
        GameCanvas.forLevel &= 32767;
        // An index past the last row ends the dialogue and draws nothing this frame.
        if (GameCanvas.dialogueIndex > GameResources.animFrames[n].length - 1) {
            GameCanvas.dialogueEnded = true;
            return;
        }
        // Column 0 of a row selects the speaker side (0 left portrait, 1 right panel), column 2
        // its frame, and column 1 the string id.
        if (GameResources.animFrames[n][GameCanvas.dialogueIndex][0] == 0) {
            GameCanvas.bestTime = GameResources.animFrames[n][GameCanvas.dialogueIndex][2];
            this.drawBackgroundLeft(graphics);
        }
        else if (GameResources.animFrames[n][GameCanvas.dialogueIndex][0] == 1) {
            GameCanvas.bestScore = GameResources.animFrames[n][GameCanvas.dialogueIndex][2];
            this.drawRightPanel(graphics);
        }
        this.drawBottomBar(graphics);
        graphics.setColor(4720493);
        // Centres a block twelve wide glyphs across; with screenWidth 176 and a 12 px glyph, x =
        // (176 - 144) / 2 = 16.
        final int n3 = (GameCanvas.screenWidth - this.font.stringWidth("\u662f") * 12) / 2;
        graphics.drawString(GameResources.getString(GameResources.animFrames[n][GameCanvas.dialogueIndex][1]), n3, 240, 20);
        // The next one or two rows join the same page only if they share this row's side and
        // frame. The flags are set here but not cleared.
        if (GameCanvas.dialogueIndex < GameResources.animFrames[n].length - 1 && GameResources.animFrames[n][GameCanvas.dialogueIndex][0] == GameResources.animFrames[n][GameCanvas.dialogueIndex + 1][0] && GameResources.animFrames[n][GameCanvas.dialogueIndex][2] == GameResources.animFrames[n][GameCanvas.dialogueIndex + 1][2]) {
            GameCanvas.dialogueHasNext = true;
            graphics.drawString(GameResources.getString(GameResources.animFrames[n][GameCanvas.dialogueIndex + 1][1]), n3, 257, 20);
        }
        if (GameCanvas.dialogueIndex < GameResources.animFrames[n].length - 2 && GameResources.animFrames[n][GameCanvas.dialogueIndex][0] == GameResources.animFrames[n][GameCanvas.dialogueIndex + 2][0] && GameResources.animFrames[n][GameCanvas.dialogueIndex][2] == GameResources.animFrames[n][GameCanvas.dialogueIndex + 2][2]) {
            GameCanvas.dialogueHasNext2 = true;
            graphics.drawString(GameResources.getString(GameResources.animFrames[n][GameCanvas.dialogueIndex + 2][1]), n3, 274, 20);
        }
        GameCanvas.forLevel &= 32767;
    }

    private void drawBackgroundLeft(final Graphics graphics) {
        int n = 0;
        int n2 = 0;
        switch (GameCanvas.bestTime) {
            case 0: {
                // The 62 px portrait is built from two 31 px clips, with the right half drawn
                // horizontally flipped (DirectGraphics flip flag 8192).
                graphics.setClip(28, 185, 31, 50);
                // Drawing at x = -3 puts image columns 31..61 into the left clip at 28..58.
                graphics.drawImage(GameResources.pkgImages[14], -3, 185, 20);
                graphics.setClip(59, 185, 31, 50);
                GameCanvas.directGraphics2.drawImage(GameResources.pkgImages[14], 59, 185, 20, 8192);
                break;
            }
            case 1: {
                graphics.setClip(28, 185, 31, 50);
                graphics.drawImage(GameResources.pkgImages[14], 28, 185, 20);
                graphics.setClip(59, 185, 31, 50);
                GameCanvas.directGraphics2.drawImage(GameResources.pkgImages[14], 28, 185, 20, 8192);
                break;
            }
            case 2: {
                graphics.setClip(28, 185, 62, 50);
                // Pose 2 draws unflipped and full width, from image rows 50..99.
                graphics.drawImage(GameResources.pkgImages[14], 28, 135, 20);
                break;
            }
        }
        // The clip is restored on every path, even for pose values that draw nothing, so later
        // drawing is not cut off.
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    private void drawRightPanel(final Graphics graphics) {
        final int n = 0;
        final int n2 = 0;
        final int n3 = 0;
        final int n4 = 0;
        graphics.drawImage(GameResources.pkgImages[15], 145, 183, 20);
        graphics.setClip(155, 199, 32, 28);
        // The strip holds 28 px frames stacked vertically; bestScore 2 draws at y 143, so rows
        // 56..83 show in the clip.
        graphics.drawImage(GameResources.pkgImages[16], 155, 199 - 28 * GameCanvas.bestScore, 20);
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    private void renderScene(final Graphics graphics) {
        switch (GameCanvas.levelIndex) {
            case 0: {
                this.paintMap(graphics);
                for (int n = 0; n < this.enemies.length; ++n) {
                    if (n >= 6 && n <= 10) {
                        final int n2 = n - 6;
                        if (this.enemies[n].stage < 4) {
                            GameResources.drawClipped(0, 16, 18, 14, GameResources.hitBoxes[n2][0] - GameCanvas.scrollX, GameResources.hitBoxes[n2][1] - GameCanvas.scrollY + 16, graphics, GameResources.numberImages[7]);
                        }
                        else if (this.enemies[n].stage >= 4 && this.enemies[n].stage < 4) {
                            GameResources.drawClipped(0, 16, 18, 14, GameResources.hitBoxes[n2][0] - GameCanvas.scrollX, GameResources.hitBoxes[n2][1] - GameCanvas.scrollY + 16, graphics, GameResources.numberImages[7]);
                        }
                        else if (this.enemies[n].stage >= 4 && this.enemies[n].stage < 10) {
                            GameResources.drawClipped(0, 23, 22, 14, GameResources.clickAreas[n2][0] - GameCanvas.scrollX, GameResources.clickAreas[n2][1] - GameCanvas.scrollY + 23, graphics, GameResources.numberImages[6]);
                        }
                        else if (this.enemies[n].stage >= 10 && this.enemies[n].stage < 20) {
                            GameResources.drawClipped(0, 44, 40, 11, GameResources.cursorAreas[n2][0] - GameCanvas.scrollX, GameResources.cursorAreas[n2][1] - GameCanvas.scrollY + 44, graphics, GameResources.numberImages[5]);
                        }
                    }
                }
                this.drawEntities(graphics);
                Overlay.drawTiles(graphics);
                this.drawDecorations(graphics);
                this.drawOverlayAt(graphics, GameResources.lockedIds[0], GameResources.lockedIds[1]);
                for (int n3 = 0; n3 < this.enemies.length; ++n3) {
                    if (n3 < 6) {
                        if (this.enemies[n3].stage >= 3 && this.enemies[n3].stage <= 6) {
                            this.enemies[n3].drawPanel(graphics, GameResources.buttonRects[n3][0], GameResources.buttonRects[n3][1]);
                        }
                        if (this.enemies[n3].stage >= 6) {
                            this.enemies[n3].drawIcon(graphics, GameResources.buttonRects[n3][0], GameResources.buttonRects[n3][1]);
                        }
                    }
                }
                // The last six itemDrops rows are left out. Rows whose column 0 is below
                // GameData.timeOfDay are drawn before the player and enemies, the rest after.
                for (int n4 = 0; n4 < GameResources.itemDrops.length - 6; ++n4) {
                    if (GameResources.itemDrops[n4][0] < GameData.timeOfDay) {
                        this.drawTree(graphics, GameResources.itemDrops[n4][2], GameResources.itemDrops[n4][0], GameResources.itemDrops[n4][1]);
                    }
                }
                // Above 5 the enemies go under the player; otherwise the player goes under them.
                if (GameData.timeOfDay > 5) {
                    this.drawEnemies(graphics);
                    // At playerY 280 or more the intro banner is drawn under the player; otherwise
                    // it is drawn over the whole scene further down.
                    if (GameData.playerY >= 280) {
                        Overlay.drawIntroBanner(graphics);
                        this.player.drawPlayer(graphics);
                    }
                    else {
                        this.player.drawPlayer(graphics);
                    }
                }
                else {
                    this.player.drawPlayer(graphics);
                    this.drawEnemies(graphics);
                }
                for (int n5 = 0; n5 < GameResources.itemDrops.length - 6; ++n5) {
                    if (GameResources.itemDrops[n5][0] >= GameData.timeOfDay) {
                        this.drawTree(graphics, GameResources.itemDrops[n5][2], GameResources.itemDrops[n5][0], GameResources.itemDrops[n5][1]);
                    }
                }
                if (GameData.playerY < 280) {
                    Overlay.drawIntroBanner(graphics);
                }
                if (this.npcIndex == 7) {
                    this.drawStarfield(graphics);
                }
                this.drawSlider(graphics);
                if (GameData.mode == 72 || GameData.mode == 78) {
                    if (GameCanvas.cleared) {
                        // sparkleFrame cycles 0, 1, 2 and selects a 31 px row of the sparkle
                        // strip.
                        GameCanvas.sparkleFrame++;
                        if (GameCanvas.sparkleFrame >= 3) {
                            GameCanvas.sparkleFrame = 0;
                        }
                        GameResources.drawClipped(0, GameCanvas.sparkleFrame * 31, 17, 31, 279 - GameCanvas.scrollX, 172 - GameCanvas.scrollY, graphics, GameResources.pkgImages[30]);
                    }
                    this.player.updateAnimation();
                    if (this.player.sceneEnd) {
                        // At scene end each bar becomes half the screen high, so the two bars
                        // meet; screenHeight 208 gives two 104 px bars.
                        GameCanvas.baseLevel = GameCanvas.screenHeight / 2;
                    }
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.baseLevel);
                    graphics.fillRect(0, GameCanvas.screenHeight - GameCanvas.baseLevel, GameCanvas.screenWidth, GameCanvas.baseLevel);
                    if (GameData.mode == 72 && GameCanvas.bonusTimer <= 0) {
                        this.drawTitle(graphics);
                    }
                    break;
                }
                if (GameData.mode == 75 || GameData.mode == 77) {
                    graphics.setColor(0);
                    // In modes 75 and 77 the bar height comes from cameraX rather than baseLevel.
                    graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.cameraX);
                    graphics.fillRect(0, GameCanvas.screenHeight - GameCanvas.cameraX, GameCanvas.screenWidth, GameCanvas.cameraX);
                    if (GameCanvas.bonusTimer <= 0) {
                        this.drawTitle(graphics);
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 1: {
                this.drawMapObjects(graphics);
                this.rebuildDrawOrderA();
                this.sortDrawOrderA(0, GameCanvas.drawOrderA.length - 1);
                for (int n6 = 0; n6 < GameCanvas.drawOrderA.length; ++n6) {
                    // Keys hold depths only, not object identities, so each slot draws every
                    // object whose depth equals it; the second of two equal neighbours is skipped
                    // so those objects are not drawn twice.
                    if (n6 < GameCanvas.drawOrderA.length - 1 && GameCanvas.drawOrderA[n6] == GameCanvas.drawOrderA[n6 + 1]) {
                        ++n6;
                    }
                    if (GameData.playerY + 45 == GameCanvas.drawOrderA[n6]) {
                        this.player.drawPlayer(graphics);
                    }
                    for (int n7 = 0; n7 < this.buttons.length; ++n7) {
                        if (this.buttons[n7].kind == 1) {
                            if (this.buttons[n7].posY + 46 == GameCanvas.drawOrderA[n6]) {
                                this.buttons[n7].render(graphics);
                            }
                        }
                        else if (this.buttons[n7].kind == 0 && this.buttons[n7].posY + 28 == GameCanvas.drawOrderA[n6]) {
                            this.buttons[n7].render(graphics);
                        }
                    }
                    for (int n8 = 0; n8 < GameResources.panelRects.length; ++n8) {
                        if (GameResources.panelRects[n8][0] + 48 == GameCanvas.drawOrderA[n6]) {
                            graphics.drawImage(GameResources.extraImages[4], GameResources.panelRects[n8][1] - GameCanvas.scrollX, GameResources.panelRects[n8][0] - GameCanvas.scrollY, 20);
                        }
                    }
                }
                if (this.npcIndex == 7) {
                    this.drawStarfield(graphics);
                }
                this.drawSliderSecond(graphics);
                break;
            }
            case 2: {
                this.paintMap(graphics);
                this.drawEntities(graphics);
                for (int n9 = 0; n9 < Player2.markers.length; ++n9) {
                    // Markers with row 0 are skipped, and a marker is drawn only while its top
                    // edge (row * 16 - 2) is above the view's bottom edge.
                    if (Player2.markers[n9][0] != 0 && Player2.markers[n9][0] * 16 - 2 < GameCanvas.scrollY + GameCanvas.screenHeight) {
                        graphics.drawImage(GameResources.pkgImages[20], Player2.markers[n9][1] * 16 - GameCanvas.scrollX + 5, Player2.markers[n9][0] * 16 - GameCanvas.scrollY + 8, 20);
                        GameResources.drawClipped(0, 88, 22, 22, Player2.markers[n9][1] * 16 - GameCanvas.scrollX - 2, Player2.markers[n9][0] * 16 - GameCanvas.scrollY - 2, graphics, GameResources.pkgImages[19]);
                    }
                }
                for (int n10 = 0; n10 < GameCanvas.drawOrderB.length; ++n10) {
                    if (n10 < GameCanvas.drawOrderB.length - 1 && GameCanvas.drawOrderB[n10] == GameCanvas.drawOrderB[n10 + 1]) {
                        ++n10;
                    }
                    if (GameData.playerY + 45 == GameCanvas.drawOrderB[n10]) {
                        this.player.drawPlayer(graphics);
                    }
                    for (int n13 = 0; n13 < this.npcs.length; ++n13) {
                        if (this.npcs[n13].pixelY + 37 == GameCanvas.drawOrderB[n10]) {
                            this.npcs[n13].draw(graphics);
                        }
                    }
                }
                // Counts npcs in states 0, 2 or 3 for the counter shown while flashOn is set.
                int n11 = 0;
                for (int n12 = 0; n12 < this.npcs.length; ++n12) {
                    if (this.npcs[n12].state == 0 || this.npcs[n12].state == 2 || this.npcs[n12].state == 3) {
                        ++n11;
                    }
                }
                if (GameCanvas.flashOn) {
                    graphics.drawImage(GameResources.pkgImages[32], 36, 35, 20);
                    graphics.drawImage(GameResources.pkgImages[31], 58, 43, 20);
                    drawCountImage(71, 40, n11, graphics, GameResources.numBaiImage);
                }
                if (this.npcIndex == 7) {
                    this.drawStarfield(graphics);
                    break;
                }
                break;
            }
        }
        // The dialogue and HUD are drawn after the scene so they cover it.
        if (GameCanvas.bonusTimer > 0) {
            this.drawDialogue(graphics, GameCanvas.forLevel);
            this.drawHud(graphics);
            this.clearInput();
        }
    }
}
