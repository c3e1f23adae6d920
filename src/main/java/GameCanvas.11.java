import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that keeps most game state in fields. Pointer input is turned into bit flags
 * per screen.
 */
final class GameCanvas extends FullCanvas implements Runnable {
    
    public int state = 0;
    public int pendingAction = -1;
    private static int counter = 0;

    private static boolean initialized = false;
    public static int actionKind = 0;
    private boolean loading = false;
    private int innerBase = 0;
    private int hitCount = 0;
    public int quantity = 0;
    private boolean dirty = false;
    private boolean confirming = false;
    private int baseB = 0;
    private int listIndex = 0;
    private boolean itemsVisible = false;
    private int baseC = 0;
    private int cursorY = 0;
    private int holdTicks = 0;
    
    private boolean awaitingInput = false;
    private int choiceResult = -2;
    private int choiceIndex = 0;
    
    private boolean offerMode = false;
    private boolean dialogVisible = false;
    private int animFrame2 = 0;
    private int closeButtonX = 0;
    private boolean actionQueued = false;
    private int sliderX = 0;
    private int offsetY = 0;
    private boolean initPending = true;
    private int animStep = 0;
    private int deaths = 0;
    private boolean hasBonus = false;
    private boolean menuEnabled = true;
    private int combo = 0;           
    private boolean choiceLocked = false; 
    private byte choice = 0;
    /**
     * Each entry is a slot number below 100 when that slot is assigned, or slot + 100 when it is
     * not. rebuildSlotOrder keeps the list in that form.
     */
    private int[] slotOrder = new int[GameData.stats.length]; 
    /**
     * Holds positions in slotOrder, filled by fillPickedSlots.
     */
    private int[] pickedSlots = new int[4];   
    private int equipSlot = 0;   
    private int baseE = 0;
 
    private int hpFlashTimer = 0;
    private int goldFlashTimer = 0;
    private int frameCount2 = 0;
    private int ammo = 0;       
    private int shots = 0; 
    private int coins = 0;
    
    private boolean exiting = false; 
    private byte endTimer;
    static byte difficulty2; 
    int hintTimer = 0;
    boolean scrollReverse = false;
    static byte nextState;
    static int auxValue;
    static int idleTicks = 0;
    static boolean dirty2;
    int animFrame;
    static boolean cleared;
    public static byte bonusTimer;
    public static int forLevel;
    private static short dialogHeight = 90;
    private static short lineHeight = 14;
    static int defaultLevel = 80;
    static int baseLevel = GameCanvas.defaultLevel;
    static int cameraX = 0;
    boolean rewardPending;
    private static byte clickMode;
    private static byte auxMode;
    public int npcIndex;
    static byte dialogueIndex;
    static boolean dialogueHasNext;
    static boolean dialogueHasNext2;
    static boolean dialogueEnded;
    private static boolean isWaiting;
    static boolean blinkActive;
    boolean exitRequested;
    Enemy[] enemies;
    static boolean bonusFlag;
    public static int bonusLevel;
    public static DirectGraphics directGraphics2;

    public static int mapWidth = 0;
    public static int scrollX = 0;
    private GameData player;
    DirectGraphics directGraphics;
    private static int[] entryValues = new int[Resources.entries.length];
    public static byte levelIndex; 
    
    Player2[] npcs; 
    Button[] buttons;
    static boolean flashOn;
   
    public GameMidlet dialog = null;

    public static int canvasWidth;  
    public static int canvasHeight;   
    public Font smallFont; 
    public byte currentScreen = 0; 

    int flags = 0;
    int keyPressedMask = 0;
    private byte menuIndex = 0;
    private boolean ended = false; 
    private static boolean dialogOpen; 
    private static boolean soundOn; 
    private boolean awaitingRelease = false; 
    public static boolean confirmed; 
    private boolean inputEnabled = false; 
    boolean active = true;
    private static byte animFrame4 = 0;
    private static boolean sharedFlag;
    private boolean failed = false;
    private byte highlight = 0;
    private byte outroState = 0;


    private void resetAll() {
        animFrame4 = 0;
        hintTimer = 0; 
        
        setEasyParams();    
        isWaiting = false; 
        dialogOpen = false; 
        npcIndex = 0; 
        dialogueIndex = 0;
        dialogueHasNext = false;
        dialogueHasNext2 = false;
        dialogueEnded = false;
        bonusTimer = 0; 
        forLevel = 0; 
        GameData.eventActive = false; 
        animStep = 0;
        flashOn = false; 
        idleTicks = 0;
        dirty2 = false; 
        animFrame = 0; 
        cleared = false; 
        bonusTimer = 0;                                   
        forLevel = 0;
        baseLevel = defaultLevel;
        cameraX = 0; 
        rewardPending = false; 
        clickMode = 0;    
        bonusFlag = false; 
        bonusLevel = 0; 
        player.reset();
        for (int i = 0; i < npcs.length; i++)
            npcs[i].reset();
        
        for (int i = 0; i < buttons.length; i++)
            buttons[i].reset();
        for (int i = 0; i < enemies.length; i++)
            enemies[i].reset();
        
        // Rows 18 to 32 are the quest rows owned by enemies 6 to 10, and both columns go back to
        // -1.
        for (int i = 18; i < 33; i++) {
            Resources.questTable[i][0] = -1;
            Resources.questTable[i][1] = -1;
        }
        
        // 100 marks every entry free, so rebuildSlotOrder fills the list from scratch.
        for (int i = 0; i < slotOrder.length; i++)
            slotOrder[i] = 100;
        
        exiting = false;
        counter = 0;
        actionKind = 0;
        state = 0;
        // canvasWidth must already be set; this places the button 38 px left of the right edge.
        closeButtonX = canvasWidth - 38; 
        endTimer = 0; 
    }

    private void drawChoiceButtons(Graphics graphics, byte b) {
            int spare1 = 0;
            int spare2 = 0;
            int spare3 = 0;
            int spare4 = 0;
            int spare5 = 0;
            int spare6 = 0;
            int spare7 = 0;
            int spare8 = 0;
            int spare9 = 0;
            int spare10 = 0;
            int spare11 = 0;
            int spare12 = 0;
            int spare13 = 0;
            int spare14 = 0;
            int spare15 = 0;
   
            graphics.setColor(1535111); 
            graphics.fillRect(65, 265, 35, 23); 
            graphics.setColor(3973569); 
            graphics.fillRect(66, 266, 33, 21); 
            graphics.setColor(1535111); 
            graphics.fillRect(138, 265, 35, 23); 
            graphics.setColor(3973569); 
            graphics.fillRect(139, 266, 33, 21); 
            graphics.setColor(255, 255, 255); 
            graphics.drawString("是", 82, 267, 17); 
            graphics.drawString("否", 155, 267, 17); 
            // Both buttons are first drawn unselected, then the selected one is redrawn on top
            // with highlight colors and the cursor. Any b other than 0 or 1 leaves neither
            // highlighted. Anchor 17 is TOP|HCENTER.
            if (b == 0) { 
                graphics.setColor(16121718); 
                graphics.fillRect(65, 265, 35, 23); 
                graphics.setColor(3979230); 
                graphics.fillRect(66, 266, 33, 21); 
                graphics.setColor(3670124);
                graphics.drawString("是", 82, 267, 17);
                drawCursor(Resources.chooseImage, 45, 268, 20, graphics);
            } else if (b == 1) {
                graphics.setColor(16121718);
                graphics.fillRect(138, 265, 35, 23);
                graphics.setColor(3979230);
                graphics.fillRect(139, 266, 33, 21);
                graphics.setColor(3670124);
                graphics.drawString("否", 155, 267, 17);
                drawCursor(Resources.chooseImage, 118, 268, 20, graphics);
            }
    }

    private void scrollBackdrop() {
        
        if (levelIndex == 2) {
            // Back-and-forth scroll of 3 px per tick. On level 2 it turns 16 px earlier at each
            // end. With mapWidth 480 and canvasWidth 240, it turns back at 223 instead of 239 and
            // forward at 17 instead of 1. Because each step is 3 px, scrollX can pass a turn point
            // by up to 2.
            if (scrollX >= mapWidth - canvasWidth - 1 - 16)
                scrollReverse = true;
            else if (scrollX <= 17)
                scrollReverse = false;
            } else if (scrollX >= mapWidth - canvasWidth - 1)
                scrollReverse = true;
            else if (scrollX <= 1)
                scrollReverse = false;
        if (scrollReverse)
            scrollX -= 3;
        else
            scrollX += 3;
        hintTimer++;
        // hintTimer stops at 95 while the backdrop keeps scrolling.
        if (hintTimer > 95) {
            hintTimer = 95;
        }
        if (isActionPressed((byte) 15)) {
            animStep = 0;
            menuIndex = 0;
            ended = true;
            exitRequested = true;
            blinkActive = true;
        } 
    }

    private void drawChoicePanel(Graphics graphics) {
            int spare1 = 0;
            int spare2 = 0;
        if (choiceLocked) {
            drawBottomBar(graphics); 
            drawChoiceButtons(graphics, choice); 
            // Draws the left half of pkgImages[14] through a 31 px clip. It then draws the same
            // image mirrored into the next clip (8192 is DirectGraphics.FLIP_HORIZONTAL), which
            // gives a symmetric frame. The clip is reset to the full canvas so later drawing is
            // not cut off.
            graphics.setClip(28, 184, 31, 50); 
            graphics.drawImage(Resources.pkgImages[14], -3, 184, 20); 
            graphics.setClip(59, 184, 31, 50); 
            directGraphics2.drawImage(Resources.pkgImages[14], 59, 184, 20, 8192); 
            graphics.setClip(0, 0, canvasWidth, canvasHeight);
            graphics.setColor(4720493);
            graphics.drawString(Resources.getString(380), 23, 243, 20);
        }
    }

    // Slot values of 100 and above mark entries that are not assigned.
    public final void rebuildSlotOrder() {
        int index = 0;

        // First pass: each assigned slot not already listed takes the first entry at or above 100.
        // Assigned slots keep their earlier positions, and new ones fill the earliest free
        // entries. Old unassigned markers count as free and are overwritten here.
        for (int slot = 0; slot < GameData.assignments.length; slot++) {
            if (GameData.assignments[slot]) {
                index = 0;

                while (index < slotOrder.length) {
                    if (slotOrder[index] < 100) {
                        if (slotOrder[index] != slot) {
                            ++index;
                            continue;
                        }

                        break;
                    }

                    slotOrder[index] = slot;
                    break;
                }
            }
        }

        // Second pass: each unassigned slot is stored as slot + 100 (slot 3 becomes 103) in the
        // first free entry after the previous one, so unassigned slots follow in ascending order.
        // Once no free entry remains, the rest of the unassigned slots are not written.
        int next = 0;

        for (int slot = 0; slot < GameData.assignments.length; slot++) {
            if (!GameData.assignments[slot]) {
                for (int free = next; free < slotOrder.length; free++) {
                    if (slotOrder[free] >= 100) {
                        slotOrder[free] = slot + 100;
                        next = free + 1;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes the unassigned marker, so both 7 and 107 give slot 7.
     */
    private int slotValue(int index) {
        return slotOrder[index] >= 100 ? slotOrder[index] - 100 : slotOrder[index];
    }
    
    private void fillPickedSlots() {
        int start = 0;

        // Stores positions in slotOrder, not slot numbers. These are the first four entries whose
        // slot is 6 to 9, assigned or not, in list order. If fewer than four match, the remaining
        // pickedSlots entries keep their old values.
        for (int i = 0; i < pickedSlots.length; i++) {
            for (int slot = start; slot < slotOrder.length; slot++) {
                if (slotValue(slot) >= 6 && slotValue(slot) <= 9) {
                    pickedSlots[i] = slot;
                    start = slot + 1;
                    break;
                }
            }
        }
    }

    /**
     * True when some row has column 0 equal to 0 and column 1 equal to 1.
     */
    private boolean anyUnlocked() {
        for (int i = 0; i < GameData.unlockTable.length; i++) {
                if (GameData.unlockTable[i][0] == 0 && GameData.unlockTable[i][1] == 1) {
                    return true;
                }
        }
  
       return false;
    }

    private void drawSparkles(Graphics graphics, int amount, int index, int amount3, int amount2, int amount4) {

        for (int i = 0; i < amount4; i++) {
            // A new position and frame are rolled only on an even frameCount2, and the counter
            // advances once per sparkle. So consecutive sparkles are drawn in pairs at the same
            // spot. amount3 and amount2 must be nonzero, or % throws ArithmeticException.
            if (frameCount2 % 2 == 0) {
                ammo = Resources.nextRandomInt() % amount3 + amount;
                shots = Resources.nextRandomInt() % amount2 + index;
                // coins picks one of three 7 px wide frames in starImage, at x 0, 7 or 14.
                coins = Resources.nextRandomInt() % 3;
            }
            switch (coins) {
                case 0:
                    Resources.drawClipped(0, 0, 7, 15, ammo, shots, graphics, Resources.starImage);
                    break;
                case 1:
                    Resources.drawClipped(7, 0, 7, 15, ammo, shots, graphics, Resources.starImage);
                    break;
                case 2:
                    Resources.drawClipped(14, 0, 7, 15, ammo, shots, graphics, Resources.starImage);
                    break;
                default:
                    Resources.drawClipped(0, 0, 7, 15, ammo, ammo, graphics, Resources.starImage);
            }
            frameCount2++;
            // frameCount2 runs from 0 to 100, and wrapping from 100 to 0 gives two even counts in
            // a row.
            if (frameCount2 >= 101) {
                frameCount2 = 0;
            }
        }
    }

    private void updateUnlocks() {
        // Column 1 of each unlockTable row is recomputed on every call. It is set to 1 only while
        // all of that row's thresholds hold and goes back to 0 otherwise, so it follows current
        // values rather than latching.
        if (GameData.score >= Resources.faithLimitA && GameData.stats[1][0] >= Resources.hungerRate)
            GameData.unlockTable[5][1] = 1;
        else GameData.unlockTable[5][1] = 0;
        if (GameData.score >= Resources.faithGoalC && GameData.stats[5][0] >= Resources.hungerLimit)
            GameData.unlockTable[0][1] = 1;
        else GameData.unlockTable[0][1] = 0;
        if (GameData.score >= Resources.faithGoal && GameData.gems >= Resources.lifeCap2 && GameData.stats[5][0] >= Resources.strengthCost)
            GameData.unlockTable[3][1] = 1;
        else GameData.unlockTable[3][1] = 0;
        if (GameData.score >= Resources.faithGoalD && GameData.level >= Resources.lifeCap3)
            GameData.unlockTable[1][1] = 1;
        else GameData.unlockTable[1][1] = 0;
        if (GameData.score >= Resources.faithLimitB && GameData.gems >= Resources.lifeMax && GameData.level >= Resources.strengthMax && GameData.stats[10][0] >= Resources.foodCost && GameData.stats[5][0] >= Resources.dayCount)
            GameData.unlockTable[4][1] = 1;
        else GameData.unlockTable[4][1] = 0;
        if (GameData.score >= Resources.faithGoalB && GameData.stats[1][0] >= Resources.rewardLife && GameData.stats[9][0] >= Resources.rewardStrength)
            GameData.unlockTable[2][1] = 1;
        else GameData.unlockTable[2][1] = 0;
    }

    private void drawEndScreen(Graphics graphics) {
            int spare1 = 0;
            int spare2 = 0;
        if (exiting) {
            drawBottomBar(graphics);
            // Same mirrored two-half frame as the choice panel.
            graphics.setClip(28, 184, 31, 50); 
            graphics.drawImage(Resources.pkgImages[14], -3, 184, 20); 
            graphics.setClip(59, 184, 31, 50);  
            directGraphics2.drawImage(Resources.pkgImages[14], 59, 184, 20, 8192); 
            graphics.setClip(0, 0, canvasWidth, canvasHeight);
            graphics.setColor(4720493);
            graphics.drawString(Resources.getString(394), 23, 243, 20);
            drawMainMenuImage(graphics);
            // Once endTimer reaches 5, difficulty2 advances on every call. endTimer is not changed
            // here.
            if (endTimer < 5)
                return;
            difficulty2++;
        }
    }

    private void drawGameOverButton(Graphics graphics, int x, int y) {
        // A 78x32 white box with a fill inset by 1 px, which leaves a 1 px border.
        graphics.setColor(16777215); 
    graphics.fillRect(x, y, 78, 32);
        graphics.setColor(5884671);
        graphics.fillRect(x + 1, y + 1, 76, 30);
        graphics.setColor(3177680);
        drawOutlinedText(graphics, "游戏结束", x + 4, y + 7, 20, 3177680, 16777215); 
    }

    private void drawMainMenuImage(Graphics g) {
       g.drawImage(Resources.mainMenuImage, 2, canvasHeight - 14, 20);
    }

    private void handleBack() {
        if (isActionPressed((byte) 17)) {
            // The current screen is saved to nextState before enterMode switches away.
            nextState = currentScreen;
            menuIndex = 1;
            enterMode((byte) 4);
            confirmed = true;
            stopMusic();
            clearInput();
         }
    }

    private void resetLevelState() {
       // The hard parameters apply only when npcIndex is 7.
       if (npcIndex != 7)
            setEasyParams();
       else
            setHardParams();
        dialogueIndex = 0;
        dialogueHasNext = false;
        dialogueHasNext2 = false;
        dialogueEnded = false;
        bonusTimer = 0;
        forLevel = 0;
        GameData.eventActive = false;
        // Enemies from index 6 whose stage is below 20 clear their three questTable rows. Enemy i
        // owns rows 18 + 3 * (i - 6) through that plus 2, so enemy 8 clears rows 24 to 26. Indices
        // past 10 clear nothing.
        for (int i = 6; i < enemies.length; i++) {
            if (enemies[i].stage < 20) { 
                if (i == 6) {
                    Resources.questTable[18][0] = -1;
                    Resources.questTable[18][1] = -1;
                    Resources.questTable[19][0] = -1;
                    Resources.questTable[19][1] = -1;
                    Resources.questTable[20][0] = -1;
                    Resources.questTable[20][1] = -1;
                }
                if (i == 7) {
                    Resources.questTable[21][0] = -1;
                    Resources.questTable[21][1] = -1;
                    Resources.questTable[22][0] = -1;
                    Resources.questTable[22][1] = -1;
                    Resources.questTable[23][0] = -1;
                    Resources.questTable[23][1] = -1;
                }
                if (i == 8) {
                    Resources.questTable[24][0] = -1;
                    Resources.questTable[24][1] = -1;
                    Resources.questTable[25][0] = -1;
                    Resources.questTable[25][1] = -1;
                    Resources.questTable[26][0] = -1;
                    Resources.questTable[26][1] = -1;
                }
                if (i == 9) {
                    Resources.questTable[27][0] = -1;
                    Resources.questTable[27][1] = -1;
                    Resources.questTable[28][0] = -1;
                    Resources.questTable[28][1] = -1;
                    Resources.questTable[29][0] = -1;
                    Resources.questTable[29][1] = -1;
                }
                if (i == 10) {
                    Resources.questTable[30][0] = -1;
                    Resources.questTable[30][1] = -1;
                    Resources.questTable[31][0] = -1;
                    Resources.questTable[31][1] = -1;
                    Resources.questTable[32][0] = -1;
                    Resources.questTable[32][1] = -1;
                }
            }
        }
    }

    // Draws up to three newline-separated lines of text.
    private void drawCenteredLines(String text, Graphics graphics) {
        graphics.setColor(4720493);
        int sliceStart = 0;
        int sliceEnd = 0;
        
        // The left edge centers a block ten "是" glyphs wide, whatever the actual line lengths.
        int startX = (canvasWidth - smallFont.stringWidth("是") * 10) / 2;
        for (int line = 0; line < 3; line++) {
            // 10 is '\n', and text after a third newline is dropped. With dialogHeight 90 and
            // lineHeight 14 on a 320 px tall canvas, the lines sit at y 230, 244 and 258, using
            // anchor 20 (TOP|LEFT).
            if ((sliceEnd = text.indexOf(10, sliceStart)) == -1) {
                graphics.drawString(text.substring(sliceStart, text.length()), startX,
            canvasHeight - dialogHeight + line * lineHeight, 20);
                break;
            }
            graphics.drawString(text.substring(sliceStart, sliceEnd), startX,
                    canvasHeight - dialogHeight + line * lineHeight, 20);
            sliceStart = sliceEnd + 1;
        }
    }
    
    private boolean hasFreeMonsterSlot() {
        // Applies only on map 12, sub 8 to 11, with subKind 1 and a positive stats[4][0]. In that
        // case it is true if any member is in state 0.
        if (GameData.mapNo == 12 && GameData.subNo >= 8 && GameData.subNo <= 11 && GameData.subKind == 1 && GameData.stats[4][0] > 0) {
            for (int i = 0; i < npcs.length; i++) {
                if (npcs[i].state == 0) {
                    return true;
                }
            }
        }

        return false;
    }
    
    private void clearState() {
        state = 0;
        pendingAction = -1;
        counter = 0;
        initialized = false;
        actionKind = 0;
        loading = false;
        innerBase = 0;
        hitCount = 0;
        quantity = 0;
        dirty = false;
        confirming = false;
        baseB = 0;
        listIndex = 0;
        itemsVisible = false;
        baseC = 0;
        cursorY = 0;
        awaitingInput = false;
        choiceResult = -2;
        choiceIndex = 0;
        offerMode = false;
        dialogVisible = false;
        animFrame2 = 0;
        closeButtonX = canvasWidth - 38;
        actionQueued = false;
        sliderX = 0;
        offsetY = 0;
        initPending = true;
        animStep = 0;
        deaths = 0;
        choiceLocked = false;
        choice = 0;
        equipSlot = 0;
        baseE = 0;
        hpFlashTimer = 0;
        goldFlashTimer = 0;
        frameCount2 = 0;
        ammo = 0;
        shots = 0;
        coins = 0;
        exiting = false;
        endTimer = 0;
        failed = false;
        highlight = 0;
    }
    
    /**
     * Weighted count: a member in state 0 or 3 counts one, a member in state 2 counts two, and any
     * other state counts nothing. The total must be exactly 6. Three members in state 2, or six in
     * state 0 or 3, both pass, and a total above 6 fails.
     */
    public final boolean allMembersDone() {   
        byte count = 0;
        int i = 0;

        for (i = 0; i < this.npcs.length; i++) {
            if (this.npcs[i].state == 0 || this.npcs[i].state == 3) {
                count++;
            } else if (this.npcs[i].state == 2) {
                count += 2;
            }
        }

        return count == 6;
    }

    protected final void pointerDragged(int x, int y) {
    }

    /**
     * Each touch is turned into bits OR-ed into flags, and nothing here clears them. Region tests
     * use strict comparisons against uiRegions rows read as left, top, right, bottom, so a tap
     * exactly on an edge misses.
     */
    protected final void pointerPressed(int x, int y) {
        inputEnabled = true;
        switch (currentScreen) {
            case -1:
                if (isInRegion6(x, y))
                    flags |= 262144;
                if (isInRegion5(x, y))
                    flags |= 131072;
                // The else-if chain means only the first matching region counts. Each one records
                // its row in outroState and also sets 131072.
                if (x > Resources.uiRegions[43][0] && x < Resources.uiRegions[43][2] && y > Resources.uiRegions[43][1] && y < Resources.uiRegions[43][3]) {
                    outroState = 0;
                    flags |= 131072;
                } else if (x > Resources.uiRegions[44][0] && x < Resources.uiRegions[44][2] && y > Resources.uiRegions[44][1] && y < Resources.uiRegions[44][3]) { 
                    outroState = 1;
                    flags |= 131072;
                } else if (x > Resources.uiRegions[45][0] && x < Resources.uiRegions[45][2] && y > Resources.uiRegions[45][1] && y < Resources.uiRegions[45][3]) {
                    outroState = 2;
                    flags |= 131072;
                }
                break;

            case 3:
                flags |= 32768;
                break;

            case 4:
                // On screen 4, taps are dropped entirely until holdTicks reaches 40. The early
                // return also skips updating keyPressedMask and the handleTap call below.
                if (holdTicks < 40)
                    return;
                if (x > Resources.uiRegions[2][0] && x < Resources.uiRegions[2][2] && y > Resources.uiRegions[2][1] && y < Resources.uiRegions[2][3])
                    flags |= 2048;
                else if (x > Resources.uiRegions[3][0] && x < Resources.uiRegions[3][2] && y > Resources.uiRegions[3][1] && y < Resources.uiRegions[3][3])
                    flags |= 8192;
                break;

            case 5:
                handleTouch(x, y);
                break;

            case 8:
                if (isInRegion6(x, y)) {
                    flags |= 262144;
                }
                if (isInRegion5(x, y)) {
                    flags |= 131072;
                }
                
                // The three menu regions respond only while menuEnabled is set, and the chosen one
                // is recorded in combo.
                if (menuEnabled) {
                    if (x > Resources.uiRegions[7][0] && x < Resources.uiRegions[7][2] && y > Resources.uiRegions[7][1] && y < Resources.uiRegions[7][3]) {
                        combo = 0;
                        flags |= 131072;
                    } else if (x > Resources.uiRegions[8][0] && x < Resources.uiRegions[8][2] && y > Resources.uiRegions[8][1] && y < Resources.uiRegions[8][3]) {
                        combo = 1;
                        flags |= 131072;
                    } else if (x > Resources.uiRegions[9][0] && x < Resources.uiRegions[9][2] && y > Resources.uiRegions[9][1] && y < Resources.uiRegions[9][3]) {
                        combo = 2;
                        flags |= 131072;
                    }
                } 
                // Regions 38 and 39 respond only while hasBonus is set.
                if (hasBonus) {
                    if (x > Resources.uiRegions[38][0] && x < Resources.uiRegions[38][2] && y > Resources.uiRegions[38][1] && y < Resources.uiRegions[38][3])
                        flags |= 2048;
                    else if (x > Resources.uiRegions[39][0] && x < Resources.uiRegions[39][2] && y > Resources.uiRegions[39][1] && y < Resources.uiRegions[39][3])
                        flags |= 8192;
                }
                break;
            
            case 9:
                if (isInRegion6(x, y)) {
                    flags |= 262144;
                }
                if (isInRegion5(x, y)) {
                    flags |= 131072;
                }
         
                if (x > Resources.uiRegions[49][0] && x < Resources.uiRegions[49][2] && y > Resources.uiRegions[49][1] && y < Resources.uiRegions[49][3]) {
                    flags |= 4096;
                }
            
                if (x > Resources.uiRegions[50][0] && x < Resources.uiRegions[50][2] && y > Resources.uiRegions[50][1] && y < Resources.uiRegions[50][3]) {
                    flags |= 1024;
                }
                break;
            
            case 10:
                if (isInRegion6(x, y)) {
                    flags |= 262144;
                }
                if (isInRegion5(x, y)) {
                    flags |= 131072;
                }
                break;
            
            case 11:
                if (x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3]) {
                    // This break leaves the switch, so a tap on the back region never reaches the
                    // region 40 test.
                    flags |= 131072;
                    handleBack();
                    break;
                }
                flags |= 32768;
                break;
                
            case 12:
                if (x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3]) {
                    flags |= 131072;
                    handleBack();
                    break;
                }
                // Region 40 counts only while awaitingRelease is set.
                if (awaitingRelease && x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3])
                    flags |= 16384;
                break;
            case 13:
                    if (x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3]) {
                    flags |= 131072;
                    handleBack();
                    break;
                }
                if (awaitingRelease && x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3])
                    flags |= 16384;
                break;
            case 14:
                if (x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3]) {
                    flags |= 131072;
                    handleBack();
                    break;
                }
                if (awaitingRelease && x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3])
                    flags |= 16384;
                break;
            case 15:
                if (x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3]) {
                    flags |= 131072;
                    handleBack();
                    break;
                }
                if (awaitingRelease && x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3])
                    flags |= 16384;
                break;
            case 16:
                if (x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3]) {
                    flags |= 131072;
                    handleBack();
                    break;
                }
                if (awaitingRelease && x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3])
                    flags |= 16384;
                break;
            default:
                break;
        }

        // keyPressedMask is copied only after every bit for this touch is set. Screens 4 and 5
        // then also get the raw coordinates.
        keyPressedMask = flags;
        switch (currentScreen) {
            case 4:
                handleTap(x, y);
                break;
            case 5:
                checkRegion26Tap(x, y);
                break;
        }
    }
}
