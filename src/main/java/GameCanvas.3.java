import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.io.DataInputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameCanvas extends FullCanvas implements Runnable {
    public int state = 0;
    public static int actionKind = 0;
    private boolean actionQueued = false;
    private Image bufferImage = null;
    private Image backImage3 = null;
    private int animStep = 0;
    private boolean holding = false;
    private byte choice = 0;
    private int frameCount2 = 0;
    private int coins = 0;
    static int frameCount;
    static int idleTicks = 0;
    static boolean dirty2;
    public static byte bonusTimer;
    static int baseLevel = GameCanvas.defaultLevel;
    static int cameraX = 0;
    boolean canExit;
    private static boolean isWaiting;
    private byte blinkPhase;
    boolean exitRequested;
    static int[] drawOrderB = new int[7];
    public static int bonusLevel;
    static byte difficulty;
    public static byte[][] mapData;
    public static int cellWidth = 16;
    public static int cellHeight = 16;
    public static int scrollX = 0;
    public static int scrollY = 0;
    private GameData player;
    Image backImage2;
    Image cloudImage;
    Image bufferImage2;
    Graphics bufferGraphics;
    DirectGraphics directGraphics;
    private static int flowerFrame;
    private static int animFrame3;
    private static int effectFrame;
    private static int[] stepCounts = new int[GameResources.skillTable.length];
    private static int[] frameCounts = new int[GameResources.itemSlots.length];
    private static int[] decorAnimIds = new int[GameResources.creatureTable.length];
    private static boolean blinkOn;
    private static boolean shimmerOn;
    private Image[] backBuffers = new Image[2];
    private int bufferIndex = 0;
    private Graphics[] buffers = new Graphics[2];
    public static boolean fullRedraw = true;
    private int bufferWidth = 0;
    private int anchor = 0;
    private int buttonY;
    private int buttonX;
    static int stageTime;
    static int shots2;
    static int hits;
    static int deaths2;
    public static byte levelIndex;
    Player2[] npcs;
    Enemy[] monsters;
    public static int screenWidth;
    public static int screenHeight;
    private long[] cooldowns = new long[1];
    private Image backImage = null;
    private static byte frameCounter;
    boolean active = true;
    // -111 marks a map position that has not been set yet
    private int lastColStart = -111;
    private int lastKeyB = -111;
    private int animationDelay = -111;
    private static boolean statusFlag;


    private void updateState() {
        idleTicks = 4;
        updateBlink();
        if (exitRequested) {
            GameData.exitFlag = false;
            exitRequested = false;
            resetGame();
        }
        // difficulty selects which screen the update runs. Case 0 is normal play; the other cases
        // hand off to their own handlers.
        switch (difficulty) {
            case 0:
                // Menu actions are accepted only while none of the listed modes, effects or timers
                // is running and both baseLevel and cameraX are within half the screen height.
                if (bonusTimer <= 0 && GameData.mode != 5 && GameData.mode != 8 && GameData.mode != 6 && GameData.mode != 15 && (GameData.mode != 16 || GameData.subMode != 91) && (GameData.mode != 16 || GameData.subMode != 92) && GameData.timer < 180 && GameData.mode != 20 && (!GameData.effectOn || GameData.effectTicks > 20 || GameData.effectTicks <= 0) && GameData.mode != 21 && (!GameData.altEffectOn || GameData.altEffectTicks > 20) && (GameData.effectTicks > 0 || GameData.mode == 16 || player.ready) && GameData.mode != 7 && GameData.mode != 14
                        && GameData.mode != 12 && baseLevel <= screenHeight / 2 && cameraX <= screenHeight / 2) {
                    if (isActionPressed((byte) 18)) {
                        difficulty = 2;
                        actionQueued = true;
                        // Input is cleared after an action is taken so the same press is not
                        // handled again in a later update.
                        clearInput();
                    }
                    // Action 18 is not part of this chain, so it can fire in the same update as
                    // one of the actions below.
                    if (isActionPressed((byte) 7)) {
                        state = 1;
                        actionKind = 0;
                        difficulty = 2;
                        clearInput();
                    } else if (isActionPressed((byte) 3) && GameData.mode != 16) {
                        state = 1;
                        actionKind = 1;
                        difficulty = 2;
                        clearInput();
                    } else if (isActionPressed((byte) 1) && levelIndex == 0) {
                        state = 1;
                        actionKind = 4;
                        difficulty = 2;
                        clearInput();
                    } else if (isActionPressed((byte) 16) && levelIndex == 0) {
                        state = 1;
                        actionKind = 3;
                        difficulty = 2;
                        clearInput();
                    }
                }
                applyPending();
                switch (levelIndex) {
                    case 0:
                        player.update();
                        checkExit();
                        break;
                    case 1:
                        updateWorldOne();

                        updateWorldOneNpcs();

                        player.update();

                        for (int i = 0; i < monsters.length; i++) {
                            if (monsters[i].isBlocked()) {
                                // A blocked kind-0 monster is alerted only while engaged. Other
                                // blocked kinds are always alerted, and an unblocked monster never
                                // is.
                                if (monsters[i].kind == 0) {
                                    if (!monsters[i].engaged) {
                                        monsters[i].alerted = false;
                                    } else {
                                        monsters[i].alerted = true;
                                    }
                                } else {
                                    monsters[i].alerted = true;
                                }
                            } else {
                                monsters[i].alerted = false;
                            }
                        }
                        if (GameData.mode != 14) {
                            for (int i = 0; i < monsters.length; i++) {
                                // Monsters stay still while bonusTimer is non-zero.
                                if (bonusTimer == 0) {

                                    monsters[i].update();
                                }
                            }
                        }
                        break;
                    case 2:
                        updateWorldTwo();

                        player.update();

                        // an npc is blocked when another npc stands on the next tile in its direction
                        for (int i = 0; i < npcs.length; i++) {
                            for (int j = 0; j < npcs.length; j++) {
                                if (i != j) {
                                    if (npcs[i].direction == 1) {
                                        if (npcs[i].tileX == npcs[j].tileX && npcs[i].tileY - 1 == npcs[j].tileY
                                                && npcs[j].state != 4) {
                                            npcs[i].blocked = true;
                                            break;
                                        } else {
                                            npcs[i].blocked = false;
                                        }
                                    } else if (npcs[i].direction == 2) {
                                        if (npcs[i].tileX == npcs[j].tileX && npcs[i].tileY + 1 == npcs[j].tileY
                                                && npcs[j].state != 4) {
                                            npcs[i].blocked = true;
                                            break;
                                        } else {
                                            npcs[i].blocked = false;
                                        }
                                    } else if (npcs[i].direction == 4) {
                                        if (npcs[i].tileX - 1 == npcs[j].tileX && npcs[i].tileY == npcs[j].tileY
                                                && npcs[j].state != 4) {
                                            npcs[i].blocked = true;
                                            break;
                                        } else {
                                            npcs[i].blocked = false;
                                        }
                                    } else if (npcs[i].direction == 3) {
                                        if (npcs[i].tileX + 1 == npcs[j].tileX && npcs[i].tileY == npcs[j].tileY
                                                && npcs[j].state != 4) {
                                            npcs[i].blocked = true;
                                            break;
                                        } else {
                                            npcs[i].blocked = false;
                                        }
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < npcs.length; i++) {
                            npcs[i].update();
                        }
                        // The draw order is rebuilt after all npcs have moved, then sorted over
                        // the whole array.
                        rebuildDrawOrderB();
                        sortDrawOrderB(0, drawOrderB.length - 1);
                        break;
                }
                break;
            case 1:
                handleSelect();
                break;
            case 2:
                updateState4();
                break;
            case 3:
                updateState3();
                break;
            case 5:
                advanceCounter();
                break;
            case 6:
                if (isActionPressed((byte) 14)) {
                    if (bonusLevel == 2 || bonusLevel == 3 || bonusLevel == 31 || bonusLevel == 61 || bonusLevel == 121) {
                        difficulty = 1;
                    } else if (isWaiting && bonusLevel >= 5) {
                        useItem();
                    } else {
                        if (player.ready) {
                            GameData.mode = 16;
                            GameData.subMode = 93;
                        }
                        difficulty = 0;
                    }
                    clearInput();
                }
                break;
            case 7:
                updateIntro();
                break;
        }
        // Forces a garbage collection every 10 updates.
        frameCounter++;
        if (frameCounter >= 10) {
            System.gc();
            frameCounter = 0;
        }
    }

    private final void tryPendingAction() {
        if (isActionPressed((byte) 17) && difficulty != 2) {
            performAction();
        }
    }

    private final boolean canAfford(int cost, byte slot) {
        // Returns false until cost milliseconds have passed since setMode stamped the slot. On
        // success the stamp is cleared, so the next check passes at once. Only slot 0 exists.
        if (cooldowns[slot] + cost > System.currentTimeMillis()) {
            return false;
        }
        cooldowns[slot] = 0L;
        return true;
    }

    private final void setMode(byte mode) {
        cooldowns[mode] = System.currentTimeMillis();
    }

    // wraps the text into lines that fit the given width
    private final String formatLabel(String text, int width) {
        StringBuffer result = new StringBuffer();
        int lineEnd;
        // Each line starts right after the last character kept by the previous line, so the text
        // is consumed in order with nothing skipped or repeated.
        for (int lineStart = 0; lineStart < text.length(); lineStart = lineEnd, lineStart++) {
            StringBuffer line = new StringBuffer();
            lineEnd = lineStart;
            for (int end = lineStart; end < text.length(); end++) {
                char c;
                if ((c = text.charAt(end)) == '\n') {
                    line.append(' ');
                    lineEnd = end;
                    break;
                }

                line.append(c);
                // A line may only end at a space or punctuation mark, at any character above 127,
                // or at the end of the text. Between such points the line keeps growing until the
                // width check fails.
                if (isFunctionKey(c) || end == text.length() - 1 || c > 127) {
                    int narrowCount = 0;
                    for (int k = 0; k < line.length(); k++) {
                        if (line.charAt(k) < 255) {
                            narrowCount++;
                        }
                    }

                    // Two characters below 255 count as one wide glyph, and the limit is (width -
                    // 10) / 17 + 1 glyphs. For width 180 the limit is 11, so 14 ASCII characters
                    // weigh 14 - 7 = 7 and still fit.
                    if (line.length() - (narrowCount >> 1) > (width - 10) / 17 + 1) {
                        // If even the first break point overflows, the line is cut there anyway so
                        // that every line holds at least one character.
                        if (lineEnd == lineStart) {
                            lineEnd = end;
                        }
                        break;
                    }
                    lineEnd = end;
                }
            }
            // Drops everything typed after the last accepted break point. Those characters start
            // the next line, and a newline in the text survives here as a trailing space.
            line.setLength(lineEnd - lineStart + 1);
            line.append('\n');
            result.append(line.toString());
        }
        return result.toString();
    }

    /**
     * Returns line lineNo, counted from 0, without its '\n'. Null text or a line past the end
     * gives an empty string.
     */
    public static final String lineOf(String text, int lineNo) {
        StringBuffer result = new StringBuffer();
        if (text != null) {
            try {
                StringBuffer chars = new StringBuffer(text);
                int counter = 0;
                for (int k = 0; k < chars.length(); k++) {
                    char c;
                    if ((c = chars.charAt(k)) == '\n') {
                        counter++;
                    } else {
                        if (lineNo == counter) {
                            result.append(c);
                        }
                        if (lineNo == counter - 1) {
                            break;
                        }
                    }
                }

            } catch (Exception e) {
            }
        }
        return result.toString();
    }

    private final int countLines(String text) {
        StringBuffer chars = new StringBuffer(text);
        int lines = 0;
        for (int k = 0; k < chars.length(); k++) {
            // Counts '\n' characters only, so text from formatLabel, where every line ends in
            // '\n', gives its true line count. A final line without '\n' is not counted.
            if (chars.charAt(k) == '\n') {
                lines++;
            }
        }
        return lines;
    }

    private final boolean isFunctionKey(char c) {
        // True for space and the printable ASCII punctuation ranges, which are the break points
        // used by formatLabel.
        if (c >= 32 && c <= 47 || c >= 58 && c <= 64 || c >= 91 && c <= 96 || c >= 123 && c <= 126) {
            return true;
        }
        return false;
    }

    private void drawDecorations(Graphics graphics) {
        for (int i = 0; i < GameResources.startPoints.length; i++) {
            // startPoints entries are [row, col] in tiles, converted to pixels at 16 per tile.
            graphics.drawImage(GameResources.pkgImages[17], GameResources.startPoints[i][1] * 16 - scrollX, GameResources.startPoints[i][0] * 16 - scrollY, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void drawTree(Graphics graphics, int kind, int tileRow, int tileCol) {
        try {
            int offsetX = 0;
            int offsetY = 0;
            // Each kind has its own offset so the image lines up with its tile. Kinds 0 and 4
            // share one offset, and kinds 1 and 3 share another. Any other kind is drawn without
            // offset.
            if (kind == 0) {
                offsetX = 16;
                offsetY = 32;
            } else if (kind == 1) {
                offsetX = 10;
                offsetY = 41;
            } else if (kind == 2) {
                offsetX = 0;
                offsetY = 4;
            } else if (kind == 3) {
                offsetX = 10;
                offsetY = 41;
            } else if (kind == 4) {
                offsetX = 16;
                offsetY = 32;
            }
            graphics.drawImage(GameResources.extraImages[kind], tileCol * 16 - offsetX - scrollX, tileRow * 16 - offsetY - scrollY, Graphics.TOP | Graphics.LEFT);
        } catch (Exception exception) {
            String s2 = "err in draw tree::" + exception;
        }
    }

    public final boolean fileExists(String path) {
        try {
            InputStream resourceAsStream = "".getClass().getResourceAsStream(path);
            DataInputStream stream = new DataInputStream(resourceAsStream);
            // The file holds the row count, then the column count, as ints, followed by rows ×
            // cols bytes in row order.
            buttonY = stream.readInt();
            buttonX = stream.readInt();
            mapData = new byte[buttonY][buttonX];

            for (int row = 0; row < buttonY; row++) {
                for (int col = 0; col < buttonX; col++) {
                    mapData[row][col] = stream.readByte();
                }
            }
        } catch (Exception exception) {
            System.out.println("error in load map");
        }

        return true;
    }

    private void drawTileClipped(Graphics graphics, int x, int y, int w, int h, int tile) {
        int tilesPerRow = bufferImage2.getWidth() / cellWidth;
        int srcX = 0;
        int srcY = 0;
        // Finds the tile on the sheet, which is read row by row. With a sheet 128 pixels wide and
        // 16-pixel cells there are 8 tiles per row, so tile 19 sits at srcX 48, srcY 32.
        srcX = cellWidth * (tile % tilesPerRow);
        srcY = cellHeight * (tile / tilesPerRow);
        if (x > bufferWidth) {
            x = bufferWidth;
        }

        if (y > anchor) {
            y = anchor;
        }

        if (x + cellWidth > bufferWidth) {
            w = bufferWidth - x;
        }

        if (y + cellHeight > anchor) {
            h = anchor - y;
        }

        // The whole sheet is drawn shifted so that only the chosen tile falls inside the clip. The
        // clip is then reset to the full buffer so later draws are not cut.
        graphics.setClip(x, y, w, h);
        graphics.drawImage(bufferImage2, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(0, 0, bufferWidth, anchor);
    }

    public final void paintMap(Graphics graphics) {
        // The first visible column and row. The end column and row are exclusive, carry one extra
        // tile for a partly visible edge, and are capped at the map size.
        hits = scrollX / cellWidth;
        deaths2 = scrollY / cellHeight;
        stageTime = (scrollX + screenWidth) / cellWidth + 1;
        if (stageTime > buttonX) {
            stageTime = buttonX;
        }
        shots2 = (scrollY + screenHeight) / cellHeight + 1;
        if (shots2 > buttonY) {
            shots2 = buttonY;
        }
        if (animationDelay == -111) {
            animationDelay = shots2;
        }
        if (lastColStart == -111) {
            lastColStart = hits;
        }
        if (lastKeyB == -111) {
            lastKeyB = deaths2;
        }
        // A full redraw paints both buffers so that either one can be the source for the next
        // scroll step.
        if (fullRedraw) {
            animationDelay = shots2;
            lastColStart = hits;
            lastKeyB = deaths2;

            fullRedraw = false;
            for (int col = hits; col < stageTime; col++) {
                for (int row = deaths2; row < shots2; row++) {
                    int tile = 0;
                    // Map bytes above zero are tile numbers as they are, while zero and negative
                    // bytes map to 128 - value, so 0 gives 128 and -3 gives 131. The call below
                    // passes tile - 1 as a zero-based sheet index.
                    if (mapData[row][col] > 0) {
                        tile = mapData[row][col];
                    } else if (mapData[row][col] <= 0) {
                        tile = 128 - mapData[row][col];
                    }
                    drawTileClipped(buffers[0], (col - hits) * cellWidth, (row - deaths2) * cellHeight, cellWidth, cellHeight, tile - 1);
                    drawTileClipped(buffers[1], (col - hits) * cellWidth, (row - deaths2) * cellHeight, cellWidth, cellHeight, tile - 1);
                }
            }

        } else {

            if (hits != lastColStart) {
                int shift = Math.abs(hits - lastColStart);

                // Scrolling swaps buffers and copies the previous picture shifted by whole tiles.
                // Only the newly exposed columns are then painted.
                bufferIndex = bufferIndex == 0 ? 1 : 0;

                if (hits > lastColStart) {
                    buffers[bufferIndex].drawImage(backBuffers[1 - bufferIndex], -cellWidth * shift, 0, Graphics.TOP | Graphics.LEFT);
                    for (int col = stageTime - shift; col < stageTime; col++) {
                        // Uses the previous row range because the vertical shift has not been
                        // applied yet. It is handled in the next block, which swaps again and
                        // copies the result of this one.
                        for (int row = lastKeyB; row < animationDelay; row++) {
                            int tile = 0;
                            if (mapData[row][col] > 0) {
                                tile = mapData[row][col];
                            } else if (mapData[row][col] <= 0) {
                                tile = 128 - mapData[row][col];
                            }
                            drawTileClipped(buffers[bufferIndex], (col - hits) * cellWidth, (row - lastKeyB) * cellHeight, cellWidth, cellHeight, tile - 1);
                        }
                    }
                } else if (hits < lastColStart) {
                    buffers[bufferIndex].drawImage(backBuffers[1 - bufferIndex], cellWidth * shift, 0, Graphics.TOP | Graphics.LEFT);
                    for (int col = hits; col < hits + shift; col++) {
                        for (int row = lastKeyB; row < animationDelay; row++) {
                            int tile = 0;
                            if (mapData[row][col] > 0) {
                                tile = mapData[row][col];
                            } else if (mapData[row][col] <= 0) {
                                tile = 128 - mapData[row][col];
                            }
                            drawTileClipped(buffers[bufferIndex], (col - hits) * cellWidth, (row - lastKeyB) * cellHeight, cellWidth, cellHeight, tile - 1);
                        }
                    }
                }
                lastColStart = hits;

            }

            if (deaths2 != lastKeyB) {
                int dir = Math.abs(deaths2 - lastKeyB);
                bufferIndex = bufferIndex == 0 ? 1 : 0;

                if (deaths2 > lastKeyB) {
                    buffers[bufferIndex].drawImage(backBuffers[1 - bufferIndex], 0, -cellHeight * dir, Graphics.TOP | Graphics.LEFT);
                    for (int row = shots2 - dir; row < shots2; row++) {
                        for (int col = hits; col < stageTime; col++) {
                            int tile = 0;
                            if (mapData[row][col] > 0) {
                                tile = mapData[row][col];
                            } else if (mapData[row][col] <= 0) {
                                tile = 128 - mapData[row][col];
                            }
                            drawTileClipped(buffers[bufferIndex], (col - hits) * cellWidth, (row - deaths2) * cellHeight, cellWidth, cellHeight, tile - 1);
                        }
                    }
                } else if (deaths2 < lastKeyB) {
                    buffers[bufferIndex].drawImage(backBuffers[1 - bufferIndex], 0, cellHeight * dir, Graphics.TOP | Graphics.LEFT);
                    for (int row = deaths2; row < deaths2 + dir; row++) {
                        for (int col = hits; col < stageTime; col++) {
                            int tile = 0;
                            if (mapData[row][col] > 0) {
                                tile = mapData[row][col];
                            } else if (mapData[row][col] <= 0) {
                                tile = 128 - mapData[row][col];
                            }
                            drawTileClipped(buffers[bufferIndex], (col - hits) * cellWidth, (row - deaths2) * cellHeight, cellWidth, cellHeight, tile - 1);
                        }
                    }
                }
                lastKeyB = deaths2;

                animationDelay = shots2;
            }
        }

        // The buffer's origin is tile (lastColStart, lastKeyB), so the leftover pixels give smooth
        // scrolling. With scrollX 40 and 16-pixel cells the buffer starts at tile 2 and is drawn
        // at x = 32 - 40 = -8.
        graphics.drawImage(backBuffers[bufferIndex], lastColStart * cellWidth - scrollX, lastKeyB * cellHeight - scrollY, Graphics.TOP | Graphics.LEFT);

    }

    private void drawBackground() {
        bufferGraphics.drawImage(backImage2, 0, 0, Graphics.TOP | Graphics.LEFT);
        bufferGraphics.drawImage(cloudImage, 0, 272, Graphics.TOP | Graphics.LEFT);
        drawFooter();

    }

    private void drawFooter() {
        // A mirrored copy of the cloud strip, drawn 32 pixels to the right of the normal one.
        directGraphics.drawImage(cloudImage, 32, 272, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
    }

    public static final boolean isWalkable(int row, int col) {

        // Only stored values 1..32 and 69..84 can be walked on. Even those cells are blocked when
        // a level object stands on them. row and col must lie inside mapData.
        if ((mapData[row][col] - 1 <= 31 && mapData[row][col] - 1 >= 0) || (mapData[row][col] - 1 >= 68 && mapData[row][col] - 1 <= 83)) {
            if (levelIndex == 1) {
                for (int i = 0; i < GameResources.eventTable.length; i++) {
                    if (row == GameResources.eventTable[i][0] && col == GameResources.eventTable[i][1]) {
                        return false;
                    }
                }
            } else if (levelIndex == 0) {

                for (int i = 0; i < GameResources.questTable.length; i++) {
                    if (Overlay.isVisible()) {
                        if (row == GameResources.questTable[i][0] && col == GameResources.questTable[i][1]) {
                            return false;
                        }

                    } else {
                        // With the overlay hidden, only the first 36 entries of questTable block
                        // movement.
                        if (i > 35) {
                            return true;
                        } else {
                            if (row == GameResources.questTable[i][0] && col == GameResources.questTable[i][1]) {
                                return false;
                            }
                        }
                    }
                }
            } else if (levelIndex == 2) {
                try {
                    for (int i = 0; i < Player2.grid.length; i++) {
                        // Entries whose row is 0 are skipped as empty slots. Any exception while
                        // scanning leaves the cell walkable.
                        if (Player2.grid[i][0] != 0) {
                            if (row == Player2.grid[i][0] && col == Player2.grid[i][1]) {
                                return false;
                            }
                        }
                    }
                    return true;
                } catch (Exception er) {
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    private void drawEntities(Graphics graphics) {
        flowerFrame++;
        animFrame3++;
        effectFrame++;
        if (flowerFrame == 4) {
            flowerFrame = 0;
            shimmerOn = !shimmerOn;
        }
        if (animFrame3 == 6) {
            animFrame3 = 0;
        }
        if (effectFrame == 8) {
            effectFrame = 0;
            blinkOn = !blinkOn;
        }
        if (levelIndex == 0) {
            for (int i = 0; i < GameResources.creatureTable.length; i++) {
                // With the overlay visible, entries 12..22 are skipped. With it hidden, only
                // entries 0..26 are drawn.
                if (Overlay.isVisible()) {
                    if (i == 12) {
                        i = 23;
                    }

                } else {
                    if (i > 26) {
                        break;
                    }
                }
                // Frames are chosen only on the tick when the counter wraps to 0 and are kept in
                // the arrays between ticks. Blinking objects therefore change every 8 paints and
                // shimmering ones every 4.
                if (effectFrame == 0) {
                    if (GameResources.creatureTable[i][2] == 0) {
                        if (blinkOn) {
                            decorAnimIds[i] = 8;
                        } else {
                            decorAnimIds[i] = 9;
                        }
                    }
                    if (GameResources.creatureTable[i][2] == 1) {
                        if (blinkOn) {
                            decorAnimIds[i] = 12;
                        } else {
                            decorAnimIds[i] = 13;
                        }
                    }
                    if (GameResources.creatureTable[i][2] == 2) {
                        if (blinkOn) {
                            decorAnimIds[i] = 14;
                        } else {
                            decorAnimIds[i] = 15;
                        }
                    }
                }
                // The bounds are inclusive here, one past the exclusive tile range, so objects on
                // the partly visible edge tile are still drawn.
                if (GameResources.creatureTable[i][1] >= hits && GameResources.creatureTable[i][1] <= stageTime && GameResources.creatureTable[i][0] >= deaths2 && GameResources.creatureTable[i][0] <= shots2) {
                    drawTileClipped(graphics, GameResources.creatureTable[i][1] * 16 - scrollX, GameResources.creatureTable[i][0] * 16 - scrollY, 16, 16, decorAnimIds[i]);
                }
            }
            for (int i = 0; i < GameResources.skillTable.length; i++) {
                if (flowerFrame == 0) {
                    if (GameResources.skillTable[i][2] == 0) {
                        if (shimmerOn) {
                            stepCounts[i] = 46;
                        } else {
                            stepCounts[i] = 47;
                        }
                    }
                    if (GameResources.skillTable[i][2] == 1) {
                        if (shimmerOn) {
                            stepCounts[i] = 48;
                        } else {
                            stepCounts[i] = 47;
                        }
                    }
                    if (GameResources.skillTable[i][2] == 2) {
                        if (shimmerOn) {
                            stepCounts[i] = 70;
                        } else {
                            stepCounts[i] = 82;
                        }
                    }
                    if (GameResources.skillTable[i][2] == 3) {
                        if (shimmerOn) {
                            stepCounts[i] = 69;
                        } else {
                            stepCounts[i] = 81;
                        }
                    }
                    if (GameResources.skillTable[i][2] == 4) {
                        if (shimmerOn) {
                            stepCounts[i] = 102;
                        } else {
                            stepCounts[i] = 110;
                        }
                    }
                    if (GameResources.skillTable[i][2] == 5) {
                        if (shimmerOn) {
                            stepCounts[i] = 106;
                        } else {
                            stepCounts[i] = 107;
                        }
                    }
                    if (GameResources.skillTable[i][2] == 6) {
                        if (shimmerOn) {
                            stepCounts[i] = 111;
                        } else {
                            stepCounts[i] = 99;
                        }
                    }
                    if (GameResources.skillTable[i][2] == 7) {
                        if (shimmerOn) {
                            stepCounts[i] = 108;
                        } else {
                            stepCounts[i] = 96;
                        }
                    }
                    if (GameResources.skillTable[i][2] == 8) {
                        if (shimmerOn) {
                            stepCounts[i] = 104;
                        } else {
                            stepCounts[i] = 105;
                        }
                    }
                }
                if (GameResources.skillTable[i][1] >= hits && GameResources.skillTable[i][1] <= stageTime && GameResources.skillTable[i][0] >= deaths2 && GameResources.skillTable[i][0] <= shots2 && idleTicks > 3) {
                    drawTileClipped(graphics, GameResources.skillTable[i][1] * 16 - scrollX, GameResources.skillTable[i][0] * 16 - scrollY, 16, 16, stepCounts[i]);
                }
            }
            for (int i = 0; i < GameResources.itemSlots.length; i++) {
                if (animFrame3 == 0) {
                    if (GameResources.nextRandomInt() % 10 == 0) {
                        frameCounts[i] = 40;
                    } else if (GameResources.nextRandomInt() % 10 == 1) {
                        frameCounts[i] = 43;
                    } else if (GameResources.nextRandomInt() % 10 == 3) {
                        frameCounts[i] = 44;
                    } else if (GameResources.nextRandomInt() % 10 == 3) {
                        frameCounts[i] = 45;
                    } else if (GameResources.nextRandomInt() % 10 >= 2) {
                        frameCounts[i] = 42;
                    }
                }
                if (GameResources.itemSlots[i][1] >= hits && GameResources.itemSlots[i][1] <= stageTime && GameResources.itemSlots[i][0] >= deaths2 && GameResources.itemSlots[i][0] <= shots2 && idleTicks > 3 && idleTicks > 3) {
                    // Until a frame has been chosen, the slot holds 0 and the item is not drawn.
                    if (frameCounts[i] == 40 || frameCounts[i] == 42 || frameCounts[i] == 43 || frameCounts[i] == 44 || frameCounts[i] == 45) {
                        drawTileClipped(graphics, GameResources.itemSlots[i][1] * 16 - scrollX, GameResources.itemSlots[i][0] * 16 - scrollY, 16, 16, frameCounts[i]);
                    }
                }
            }
        } else if (levelIndex == 2) {
            for (int i = 0; i < GameResources.foodTable.length; i++) {
                if (effectFrame == 0) {
                    if (GameResources.foodTable[i][2] == 0) {
                        if (blinkOn) {
                            decorAnimIds[i] = 8;
                        } else {
                            decorAnimIds[i] = 9;
                        }
                    }
                    if (GameResources.foodTable[i][2] == 1) {
                        if (blinkOn) {
                            decorAnimIds[i] = 12;
                        } else {
                            decorAnimIds[i] = 13;
                        }
                    }
                    if (GameResources.foodTable[i][2] == 2) {
                        if (blinkOn) {
                            decorAnimIds[i] = 14;
                        } else {
                            decorAnimIds[i] = 15;
                        }
                    }
                }
                if (GameResources.foodTable[i][1] >= hits && GameResources.foodTable[i][1] <= stageTime && GameResources.foodTable[i][0] >= deaths2 && GameResources.foodTable[i][0] <= shots2) {
                    drawTileClipped(graphics, GameResources.foodTable[i][1] * 16 - scrollX, GameResources.foodTable[i][0] * 16 - scrollY, 16, 16, decorAnimIds[i]);
                }
            }
        }

    }

}
