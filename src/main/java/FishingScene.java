/*
 * Controls the player character of a tile-based scene. Each frame, update() reads keys through the
 * shared GameCanvas, runs a state machine kept in the static field state, moves and animates the
 * character against tile and sprite collisions, and then scrolls the camera. draw() renders the
 * pose that update() last left in animFrame, swingIndex and comboPhase. Almost every field is
 * static and shared with GameCanvas, Assets and PlayerController, so the constructor and reset()
 * reinitialise values that every instance sees. Several searches match the cell in front of or
 * diagonal to the character against rows of Assets.tileTable2; their results feed later states.
 * Message and menu states write an id into GameCanvas.coins2 with subState 11 and usually wait for
 * key 14 before returning to state 1.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Only the pose and animation data (the map sprite, the frame tables, animFrame and a few flags)
 * belong to each instance. Position, stats and every state code are static, so a second instance
 * would share and overwrite them.
 */
public class FishingScene {

    /**
     * Five pairs of byte counters. reset() zeroes every entry.
     */
    public static byte[][] hitCounts = {{0,0},{0,0},{0,0},{0,0},{0,0}};
    /**
     * Each row starts as {1,0}, but reset() writes 0 into every entry, so after a reset the values
     * differ from the initial ones.
     */
    static byte[][] baitCounts = {{1,0},{1,0},{1,0},{1,0}};

    public static boolean[] enabledFlags = {true, false};
    static boolean introShown = true;
    static boolean helpShown = true;
    /**
     * Chooses where stair use begins. While true, the first use runs through messages at phases
     * -11 and -12 and then clears this flag. Later uses start at phase -13 until reset() sets the
     * flag again.
     */
    static boolean wavePending = true;
    static boolean startPending = true;
    /**
     * Frame counter for tickTimer. It counts from 0 up to 60, and on the following call it resets
     * and one health point is removed.
     */
    static byte frameTimer;
    /**
     * Input lock for result step 31. Keys are cleared while it counts from 0 to 10. Step 33 sets
     * it back to 0 for the next result screen.
     */
    static byte waitTimer;

    /**
     * Counts the first four frames of state 20, clearing keys on each, so a key that is already
     * held cannot dismiss the warning at once. Only reset() sets it back to 0.
     */
    static byte flashCount = 0;
    /**
     * Does the same four-frame key lock for state 21. Only reset() clears it.
     */
    static byte shakeCount = 0;
    /**
     * One-shot gate: the first update() with GameCanvas.dirX 2 enters state 23 at step 36 and
     * clears this flag. reset() re-arms it.
     */
    static boolean caseAvailable = true;
    /**
     * One-shot gate for the tutorial: the first update() with dirX 1 enters state 19 at step 110.
     * reset() re-arms it.
     */
    static boolean zoneOneIntro = true;
    /**
     * Allows the low-health warning (state 20) once per reset, and only while lowHealthAlert is
     * also true.
     */
    static boolean lowHpWarning = true;
    static boolean lowTimeWarning = true;
    /**
     * Set when tryAttackAt removes a row. draw() uses it to choose the message id shown for combo
     * slot value 1. updateCombo clears it when the sequence ends.
     */
    static boolean hasLure;
    /**
     * Set on a repeated stair use, on an exit taken with PlayerController.hintVisible, and by menu
     * choices 0 and 1 of updateChoice. None of these methods clears it.
     */
    static boolean pendingSwap;
    /**
     * When true, handleBonus shows message 25 and takes 10 health on key 14 before resuming.
     * Otherwise it resumes at once.
     */
    boolean hasPotion;
    /**
     * Holds 0 or 1, copied from the mode of the sprite hooked in tryCollideHit. draw() uses it to
     * pick the message id for combo slot value 6.
     */
    byte hookType;

    /**
     * Set on every frame of state 16 and cleared by reset(). While it is true, checkOutOfSupply
     * cannot fire again and setPosition keeps the current state. draw() also forces frame 11 while
     * it is true and actionCode is 1 or 3.
     */
    boolean inFight;
    /**
     * Frame counter for state 15. It is reset to 0 once it passes 10.
     */
    byte blinkCount;
    /**
     * Outcome picked at random in dialog step 62. It is used both as the message id and as the
     * effect selector in step 63.
     */
    byte rewardChoice = 0;

    /**
     * Sub-step of state 5 (stairs), with values -11, -12 and -13.
     */
    static byte phase;
    /**
     * Sub-step of the state 19 tutorial: 110 to 113, then 0 when the tutorial closes.
     */
    static byte tutorialStep;
    static byte warnStep;
    static byte sceneStep;

    /**
     * Result written by updateChoice: 83, 84 or 82 for menu index 0, 1 or 2.
     */
    static byte choiceResult;
    /**
     * Sub-step of state 16. 91 runs playEntrance, 92 raises actionCode 5, 93 shows message 29, and
     * 94 has no handler here.
     */
    static byte overlayState;
    /**
     * Sub-step of state 12, handled by updateComa. The values used are 71 to 80.
     */
    static byte comaState;
    static byte thanksState;
    static byte fireState;
    static byte resultState;
    /**
     * Cursor for updateChoice, kept between 0 and 2 by keys 10 and 12.
     */
    static byte menuIndex;
    static byte dialogState;
    /**
     * Cursor of result step 32, kept between 0 and 1 by keys 11 and 13. drawCursor reads it.
     */
    static byte optionIndex;
    static byte confirmIndex;
    static byte yesNoIndex;
    static byte remandIndex;

    /**
     * While this flag and GameCanvas.hintShown are both set, draw() adds image 18 over the
     * character. State 9 clears it when it returns to walking.
     */
    static boolean isAttacking;

    /**
     * One-shot latch: findAttackTarget's success sets it. tryAttack clears it and calls
     * attackEnemy only once.
     */
    static boolean pendingAttack;
    /**
     * True after a swing's hit frame found a target. Every swing frame other than index 2 and
     * index 4 sets it back to false.
     */
    boolean hasHitEnemy;

    /**
     * While true, update() skips the whole state machine, tile refresh and camera scroll and runs
     * playCutscene instead. playCutscene clears it when its cycle ends.
     */
    static boolean inCutscene;
    static GameCanvas canvas;

    /**
     * World pixel position of the character's top-left corner. The hitbox, tile probes, HUD
     * rectangle and camera target are all offsets from it.
     */
    static int posX;
    static int posY;

    /**
     * Cell used by the interaction searches, isOnStairs and isBlockedTile. It is refreshed after
     * the state switch, so it reflects this frame's movement.
     */
    static byte tileCol;
    static byte tileRow;
    /**
     * Same cell formula, but written before the state switch, so it holds the cell where the
     * character began the frame. With dirX 2, map.moveCell receives both cells.
     */
    static byte feetCol;
    static byte feetRow;

    /**
     * Direction code set by move(). 1 for key 11 (posY decreases), 2 for key 13 (posY increases),
     * 3 for key 12 (posX increases, drawn flipped), 4 for key 10 (posX decreases).
     */
    static byte facing;
    /**
     * Main mode read by update(). 1 is free walking; most modal states end by setting it back to
     * 1.
     */
    public static byte state;
    /**
     * Pose drawn next. Ordinary values go straight to map.draw. 91, 92, 93 and 99 select special
     * layouts in draw().
     */
    byte animFrame;

    public static final byte maxPoints = 4;

    static int maxHealth;
    static int maxSupply;
    /**
     * Once it reaches 180 in state 1, state 17 opens. Leaving result step 33 subtracts 180, so any
     * excess carries over: 195 becomes 15.
     */
    static int shiftTime;
    /**
     * The constructor sets it to 20000; reset() sets it to 0.
     */
    static int bonusPoints;
    /**
     * Lowered by tickTimer and by some dialog, coma and menu outcomes; none of these clamp it to
     * maxHealth. When it reaches 0 outside states 11 and 12, update() forces state 1 and
     * actionCode 4.
     */
    static int health;
    /**
     * checkOutOfSupply opens state 16 once this drops to 0 or below. The warning state 21 covers
     * values 1 to 20.
     */
    static int supply;
    static int elapsed;
    public static boolean flipped;
    /**
     * One sprite serves for drawing the character frames, for tile conversions (toTileX, toTileY,
     * toHalfTile, toTileIndex) and for rectangle overlap tests.
     */
    Sprite map = new Sprite(45, 45, 1, 2);

    /**
     * Eight-entry walk cycle shared by move, setIdleFrames and walkToExit. walkOffset shortens the
     * usable length, and offset 7 leaves only entry 0.
     */
    private static byte[] walkFrames = new byte[8];
    private static byte walkOffset;
    /**
     * Position in the walk cycle. Each caller advances it and wraps it at 8 minus walkOffset.
     */
    private byte walkIndex;

    /**
     * Only entries 0 to 4 are filled and read, by playEntrance.
     */
    private byte[] entranceFrames = new byte[30];
    private byte entranceIndex;
    /**
     * Four-frame cycle for playCutscene. All four entries are set to the same pose for the current
     * facing.
     */
    private byte[] cutsceneFrames = new byte[4];
    private byte cutsceneIndex;
    /**
     * Five-frame swing cycle filled by playSwing. draw() also reads swingIndex to add the effect
     * band on index 2.
     */
    private byte[] swingFrames = new byte[5];
    private byte swingIndex;

    static boolean needsSetup = true;
    /**
     * Up to three queued item codes, where -1 means empty. Each value is also a row of itemTable
     * and selects a 15-pixel band of pkg7Image21. updateCombo shows and clears the slots from slot
     * 2 down to slot 0.
     */
    static byte[] comboSlots = {-1, -1, -1};
    /**
     * 0 when no combo is showing. 30, 15 or 10 tells draw() to show slot 2, slot 1 or slot 0.
     */
    static byte comboPhase;
    /**
     * Fourteen rows of four ints. Column 0 is a counter that rises when an item is collected and
     * that reset() zeroes; this class never writes columns 1 to 3.
     */
    static int[][] itemTable = {{0,25,0,155},{0,0,0,0},{0,20,0,100},{0,10,0,60},{0,50,20,500},{0,0,0,0},{0,20,-10,85},{0,30,0,200},{0,30,-5,150},{0,20,-5,100},{0,25,5,185},{0,30,10,250},{0,30,15,250},{0,20,5,190}};
    /**
     * Sticky per-row flag. update() sets it once the row's counter is non-zero; only reset()
     * replaces the array.
     */
    static boolean[] seenItems = new boolean[14];

    public static boolean levelLoaded;
    public static boolean bonusActive;
    public static boolean hasDonated;

    public static int hudX;
    public static int hudY;
    public static int hudWidth;
    public static int hudHeight;

    /**
     * Collision rectangle placed by updateHitbox at posX + 12, posY + 32, 16 wide and 11 tall. For
     * posX 100 and posY 50 it covers x 112 to 128 and y 82 to 93.
     */
    public static int hitX;
    public static int hitY;
    public static int hitWidth = 16;
    public static int hitHeight = 11;
    public static int hitOffsetX = 12;
    public static int hitOffsetY = 32;

    public static boolean visible;
    public static final byte maxSwing = 7;

    /**
     * Input lock for updateCombo. A new combo may set it to 0; keys are then cleared while it
     * counts 0 to 6, a seven-frame lock. The starting value 20 means there is no lock until it is
     * first set to 0.
     */
    private static byte comboWait = 20;
    static boolean lowHealthAlert = true;


    private boolean leftBlocked;
    private boolean rightBlocked;
    private boolean upBlocked;
    private boolean downBlocked;

    /**
     * Row index into Assets.tileTable2, chosen by findAttackTarget and read by attackEnemy.
     * reset() restores it to 44.
     */
    static int attackTarget = 44;
    /**
     * Row index into Assets.tileTable2, chosen by findTouchableEnemy and read by triggerEnemy.
     * reset() restores it to 44.
     */
    static int touchTarget = 44;

    boolean paused = false;

    /**
     * Seeds the shared static stats and stores the canvas every method uses. reset() later
     * rewrites most of these values and sets bonusPoints to 0 rather than 20000.
     */
    public FishingScene(GameCanvas gameCanvas) {
        state = 1;
        canvas = gameCanvas;
        health = 100;
        supply = 100;
        posX = 0;
        posY = 0;
        maxHealth = 100;
        maxSupply = 100;
        bonusPoints = 20000;
    }

    /**
     * Restores the shared state for a fresh run. Tile indices come first, from the current posX
     * and posY. Then come the one-shot flags, the stats, the item counters, the combo slots and
     * every sub-step code.
     */
    public void reset() {
        updateTileIndices();
        comboPhase = 0;
        introShown = true;
        helpShown = true;
        wavePending = true;
        startPending = true;
        inCutscene = false;
        attackTarget = 44;
        touchTarget = 44;
        isAttacking = false;
        flashCount = 0;
        shakeCount = 0;
        caseAvailable = true;
        lowHpWarning = true;
        lowTimeWarning = true;
        zoneOneIntro = true;
        needsSetup = true;
        levelLoaded = false;
        bonusActive = false;
        hasDonated = false;
        // A new array clears every seen flag. Only column 0 of itemTable is zeroed; the other
        // columns keep their values.
        seenItems = new boolean[14];
        for (int index = 0; index < itemTable.length; index++) {
            itemTable[index][0] = 0;
        }
        maxHealth = 100;
        maxSupply = 100;
        shiftTime = 0;
        bonusPoints = 0;
        health = 100;
        supply = 100;
        elapsed = 0;
        inFight = false;

        boolean[] flags = {true, false};
        // Every bait entry becomes 0, including the 1s the table starts with.
        for (int row = 0; row < baitCounts.length; row++) {
            for (int col = 0; col < baitCounts[row].length; col++) {
                baitCounts[row][col] = 0;
            }
        }
        for (int row = 0; row < hitCounts.length; row++) {
            for (int col = 0; col < hitCounts[row].length; col++) {
                hitCounts[row][col] = 0;
            }
        }
        for (int index = 0; index < comboSlots.length; index++) {
            comboSlots[index] = -1;
        }
        tutorialStep = 0;
        warnStep = 0;
        sceneStep = 0;
        choiceResult = 0;
        overlayState = 0;
        comaState = 0;
        thanksState = 0;
        fireState = 0;
        resultState = 0;
        phase = 0;
    }

    /**
     * Places the character at world pixel (x, y) with a facing code. Outside a fight it also
     * returns to state 1; during a fight the current state is kept.
     */
    public void setPosition(int x, int y, int dir) {
        posX = x;
        posY = y;
        facing = (byte)dir;
        if (!inFight) {
            state = 1;
        }
    }

    /**
     * Renders the character in screen space, where world position minus GameCanvas.cameraX and
     * cameraY gives screen position. animFrame selects the layout. The character is drawn only
     * while canvas.getState() is below 12. Anchor 20, like 16 | 4, is Graphics.TOP |
     * Graphics.LEFT.
     */
    public void draw(Graphics graphics) {
        if (canvas.getState() < 12) {
            // actionCode 4 or 7 returns before drawForeground too, so nothing from this method is
            // drawn in that frame.
            if (GameCanvas.actionCode == 4) {
                return;
            } else if (GameCanvas.actionCode == 7) {
                return;
            }
            // During a fight, actionCode 1 or 3 replaces whatever pose update() chose with frame
            // 11.
            if ((inFight && GameCanvas.actionCode == 1) || (inFight && GameCanvas.actionCode == 3)) {
                animFrame = 11;
            }

            // Frame 99 is the sideways swing pose from playSwing (facings 3 and 4). It is built
            // from separate images instead of map.draw.
            if (animFrame == 99) {
                if (flipped) {
                    // Image 20 goes down first in every layout and is shifted 3 px toward the
                    // facing side here. On swingIndex 2, the hit frame, a 15 x 6 band of image 35
                    // is drawn ahead of the character.
                    graphics.drawImage(Assets.gameImages[20], posX - GameCanvas.cameraX + 16 + 3, posY - GameCanvas.cameraY + 32, 20);
                    if (swingIndex == 2) {
                        Assets.drawRegion(16, 13, 15, 6, posX - GameCanvas.cameraX + 20 + 6 + 16, posY - GameCanvas.cameraY + 2 + 18, graphics, Assets.gameImages[35]);
                    }
                    // The flipped case draws image 10 through renderer.drawTransformed at x + 20.
                    // The unflipped branch draws it plainly at x - 17.
                    GameCanvas.renderer.drawTransformed(Assets.gameImages[10], posX - GameCanvas.cameraX + 20, posY - GameCanvas.cameraY + 2, 16 | 4, 1);
                } else {
                    graphics.drawImage(Assets.gameImages[20], posX - GameCanvas.cameraX + 16 - 3, posY - GameCanvas.cameraY + 32, 20);
                    if (swingIndex == 2) {
                        Assets.drawRegion(0, 13, 15, 6, (posX - GameCanvas.cameraX) - 17 + 5, posY - GameCanvas.cameraY + 2 + 18, graphics, Assets.gameImages[35]);
                    }
                    graphics.drawImage(Assets.gameImages[10], (posX - GameCanvas.cameraX) - 17, posY - GameCanvas.cameraY + 2, 20);
                }
            } else if (animFrame == 91) {
                graphics.drawImage(Assets.gameImages[20], posX - GameCanvas.cameraX + 16, posY - GameCanvas.cameraY + 32, 20);
                map.draw(graphics, posX - GameCanvas.cameraX, posY - GameCanvas.cameraY, 6, flipped);
                graphics.drawImage(Assets.pkg13Image2, posX - GameCanvas.cameraX + 2, posY - GameCanvas.cameraY + 14, 20);
            } else if (animFrame == 92) {
                graphics.drawImage(Assets.gameImages[20], posX - GameCanvas.cameraX + 16, posY - GameCanvas.cameraY + 32, 20);
                map.draw(graphics, posX - GameCanvas.cameraX, posY - GameCanvas.cameraY, 0, flipped);
                graphics.drawImage(Assets.pkg13Image2, posX - GameCanvas.cameraX + 2, posY - GameCanvas.cameraY + 14, 20);
            } else if (animFrame == 93) {
                // For frame 93 only the overlay's x depends on the flip: +3 when flipped, +27
                // otherwise.
                if (flipped) {
                    graphics.drawImage(Assets.gameImages[20], posX - GameCanvas.cameraX + 16, posY - GameCanvas.cameraY + 32, 20);
                    map.draw(graphics, posX - GameCanvas.cameraX, posY - GameCanvas.cameraY, 3, flipped);
                    graphics.drawImage(Assets.pkg13Image2, posX - GameCanvas.cameraX + 3, posY - GameCanvas.cameraY + 6, 20);
                } else {
                    graphics.drawImage(Assets.gameImages[20], posX - GameCanvas.cameraX + 16, posY - GameCanvas.cameraY + 32, 20);
                    map.draw(graphics, posX - GameCanvas.cameraX, posY - GameCanvas.cameraY, 3, flipped);
                    graphics.drawImage(Assets.pkg13Image2, posX - GameCanvas.cameraX + 27, posY - GameCanvas.cameraY + 6, 20);
                }
            } else {
                // Frames 13 and 12 are the up and down swing poses. On swingIndex 2 their band of
                // image 35 is drawn before the body, so the body covers part of it.
                if (animFrame == 13 && swingIndex == 2) {
                    Assets.drawRegion(0, 19, 31, 8, posX - GameCanvas.cameraX + 4, posY - GameCanvas.cameraY + 17, graphics, Assets.gameImages[35]);
                }
                if (animFrame == 12 && swingIndex == 2) {
                    Assets.drawRegion(0, 0, 31, 13, posX - GameCanvas.cameraX + 6, posY - GameCanvas.cameraY + 31, graphics, Assets.gameImages[35]);
                }
                // Default layout from bottom to top: image 20, map frame animFrame, then the combo
                // icon and image 18 when they apply.
                graphics.drawImage(Assets.gameImages[20], posX - GameCanvas.cameraX + 16, posY - GameCanvas.cameraY + 32, 20);
                map.draw(graphics, posX - GameCanvas.cameraX, posY - GameCanvas.cameraY, animFrame, flipped);
                // While a combo shows, the icon for the slot named by comboPhase is cut from
                // pkg7Image21 as a 20 x 15 region at y = slot value * 15, placed 9 px above the
                // character. Slot value 5, for example, reads from y 75. This drawing code also
                // sets GameCanvas.coins2 to the message id for the slot shown.
                if (comboPhase > 0) {
                    if (comboPhase == 30) {
                        // The icon sits at x + 6 when facing 3 and at x + 10 for any other facing.
                        if (facing == 3) {
                            Assets.drawRegion(0, comboSlots[2] * 15, 20, 15, posX - GameCanvas.cameraX + 6, posY - GameCanvas.cameraY - 9, graphics, Assets.pkg7Image21);
                        } else {
                            Assets.drawRegion(0, comboSlots[2] * 15, 20, 15, posX - GameCanvas.cameraX + 10, posY - GameCanvas.cameraY - 9, graphics, Assets.pkg7Image21);
                        }
                        if (comboSlots[2] == 3) {
                            GameCanvas.coins2 = 46;
                        }
                    } else if (comboPhase == 15) {
                        if (facing == 3) {
                            Assets.drawRegion(0, comboSlots[1] * 15, 20, 15, posX - GameCanvas.cameraX + 6, posY - GameCanvas.cameraY - 9, graphics, Assets.pkg7Image21);
                        } else {
                            Assets.drawRegion(0, comboSlots[1] * 15, 20, 15, posX - GameCanvas.cameraX + 10, posY - GameCanvas.cameraY - 9, graphics, Assets.pkg7Image21);
                        }
                        // Slot value 6 takes one of two ids according to hookType. Any other
                        // hookType leaves coins2 unchanged.
                        if (comboSlots[1] == 6) {
                            if (hookType == 0) {
                                GameCanvas.coins2 = 49;
                            } else if (hookType == 1) {
                                GameCanvas.coins2 = 50;
                            }
                        }
                    } else if (comboPhase == 10) {
                        // Slot 0 maps each value to its own id. Value 1 splits on hasLure, and a
                        // value without a branch, such as 6, leaves coins2 as it was.
                        if (comboSlots[0] == 0) {
                            GameCanvas.coins2 = 43;
                        }
                        if (comboSlots[0] == 1) {
                            if (hasLure) {
                                GameCanvas.coins2 = 28;
                            } else {
                                GameCanvas.coins2 = 44;
                            }
                        } else if (comboSlots[0] == 2) {
                            GameCanvas.coins2 = 45;
                        } else if (comboSlots[0] == 3) {
                            GameCanvas.coins2 = 46;
                        } else if (comboSlots[0] == 4) {
                            GameCanvas.coins2 = 47;
                        } else if (comboSlots[0] == 5) {
                            GameCanvas.coins2 = 48;
                        } else if (comboSlots[0] == 7) {
                            GameCanvas.coins2 = 51;
                        } else if (comboSlots[0] == 8) {
                            GameCanvas.coins2 = 52;
                        } else if (comboSlots[0] == 9) {
                            GameCanvas.coins2 = 53;
                        } else if (comboSlots[0] == 10) {
                            GameCanvas.coins2 = 54;
                        } else if (comboSlots[0] == 11) {
                            GameCanvas.coins2 = 55;
                        } else if (comboSlots[0] == 12) {
                            GameCanvas.coins2 = 56;
                        } else if (comboSlots[0] == 13) {
                            GameCanvas.coins2 = 57;
                        }
                        if (facing == 3) {
                            Assets.drawRegion(0, comboSlots[0] * 15, 20, 15, posX - GameCanvas.cameraX + 6, posY - GameCanvas.cameraY - 9, graphics, Assets.pkg7Image21);
                        } else {
                            Assets.drawRegion(0, comboSlots[0] * 15, 20, 15, posX - GameCanvas.cameraX + 10, posY - GameCanvas.cameraY - 9, graphics, Assets.pkg7Image21);
                        }
                    }
                }
                // Image 18 is drawn over the character; facing 4 uses the transformed call
                // anchored at x + 32.
                if (isAttacking && GameCanvas.hintShown) {
                    if (facing == 4) {
                        GameCanvas.renderer.drawTransformed(Assets.gameImages[18], posX - GameCanvas.cameraX + 32, posY - GameCanvas.cameraY, 16 | 4, 1);
                    } else {
                        graphics.drawImage(Assets.gameImages[18], posX - GameCanvas.cameraX, posY - GameCanvas.cameraY, 20);
                    }
                }
            }
            // Runs after the character layers, but only inside the getState() < 12 branch.
            draw_unused(graphics);
        }
        // Runs even when getState() is 12 or more and the character layers were skipped.
        drawForeground(graphics);
    }

    /**
     * Places a 14 x 5 rectangle at posX + 14, posY + 40. update() calls this only when dirX is 2,
     * so in other modes the fields keep their last values.
     */
    private void updateHud() {
        hudX = (posX + 12) + 2;
        hudY = (posY + 45) - 5;
        hudWidth = 14;
        hudHeight = 5;
    }

    /**
     * Runs one frame in a fixed order. First the seen flags and one-shot intros, then the health
     * timer and death check, then flip, HUD and the pre-move cell, then either the state switch or
     * a cutscene, and finally the hitbox. Early returns in state 1 skip the tile refresh, camera
     * scroll and hitbox update for that frame.
     */
    public void update() {
        // Any row whose counter is non-zero is marked seen. This loop never clears a flag.
        for (int index = 0; index < itemTable.length; index++) {
            if (itemTable[index][0] != 0) {
                seenItems[index] = true;
            }
        }

        // Each intro opens at most once per reset. dirX 1 enters the tutorial at step 110; dirX 2
        // enters state 23 at step 36.
        if (zoneOneIntro && GameCanvas.dirX == 1) {
            state = 19;
            tutorialStep = 110;
            zoneOneIntro = false;
        }
        if (caseAvailable && GameCanvas.dirX == 2) {
            state = 23;
            sceneStep = 36;
            caseAvailable = false;
        }

        // tickTimer only drains health in state 1, so it sees the state as it was before this
        // frame's switch.
        tickTimer();

        // States 11 and 12 are exempt so that their own steps can deal with low health, as coma
        // step 77 does. Elsewhere health is clamped to 0 and actionCode 4 is raised.
        if (health <= 0 && state != 12 && state != 11) {
            GameCanvas.needsRedraw = true;
            health = 0;
            state = 1;
            GameCanvas.subState = 0;
            GameCanvas.actionCode = 4;
        }
        // Facing from the previous frame sets the flip before anything is drawn or moved this
        // frame.
        updateFlip();
        if (GameCanvas.dirX == 2) {
            updateHud();
        }
        // Records the cell before any movement, so feetCol and feetRow hold where the character
        // began the frame.
        updateTiles();
        // During a cutscene the state machine, tile refresh and camera all pause; only the
        // cutscene frames and the hitbox advance.
        if (!inCutscene) {
            // An exception in any state handler is logged and swallowed. The frame still ends with
            // updateHitbox.
            try {
                switch (state) {
                    default:
                        break;

                    case 1:
                        // End of the shift comes before every other check in state 1. The return
                        // leaves the rest of update(), including updateHitbox, unrun for this
                        // frame.
                        if (shiftTime >= 180) {
                            state = 17;
                            resultState = 31;
                            return;
                        }
                        // When supply has run out, checkOutOfSupply has already moved the scene
                        // into state 16. The GameCanvas hint and confirm flags are then cleared.
                        if (checkOutOfSupply()) {
                            GameCanvas.hint = 0;
                            GameCanvas.bannerShown = false;
                            GameCanvas.extraPressB = false;
                            GameCanvas.confirmed2 = false;
                            return;
                        }
                        // The two warnings fire once per reset, in order. Health at or below 20
                        // (with lowHealthAlert) opens state 20; supply from 1 to 20 opens state
                        // 21. Supply 0 is never warned about, because checkOutOfSupply handles it
                        // first.
                        if (lowHpWarning && health <= 20 && lowHealthAlert) {
                            state = 20;
                            warnStep = 34;
                            lowHpWarning = false;
                            return;
                        }
                        if (supply > 0 && lowTimeWarning && supply <= 20) {
                            state = 21;
                            lowTimeWarning = false;
                            return;
                        }
                        // A held direction key takes priority. Actions, stairs and commands are
                        // read only when none of the four direction keys is reported.
                        if (!isMoveKeyDown()) {
                            // What key 14 does depends on the dirX mode. With dirX 0 it first
                            // tries the two tileTable2 rows named by Assets.keyCodes, then looks
                            // for an attack target. With dirX 1 it tries to hook a defeated
                            // sprite, and otherwise starts a swing in state 2.
                            if (canvas.isKeyConsumed((byte) 14)) {
                                canvas.clearKeys();
                                if (GameCanvas.dirX == 0) {
                                    // A successful tryAttackAt queues item code 1 in slot 0 and
                                    // raises that row's counter. State 7 then shows the item.
                                    if (tryAttackAt(Assets.keyCodes[0], Assets.keyCodes[1])) {
                                        hasLure = true;
                                        state = 7;
                                        comboSlots[0] = 1;
                                        itemTable[comboSlots[0]][0]++;
                                    } else if (findAttackTarget()) {
                                        pendingAttack = true;
                                        state = 6;
                                    }
                                } else if (GameCanvas.dirX == 1) {
                                    // A hooked sprite has already filled the combo slots inside
                                    // tryCollideHit, so state 7 only has to show them.
                                    if (tryCollideHit()) {
                                        state = 7;
                                    } else {
                                        state = 2;
                                    }
                                }
                            } else {
                                state = 1;
                            }
                            // Key 9 calls onTick and leaves the switch, skipping the command
                            // handling and idle frame for this frame.
                            if (canvas.isKeyConsumed((byte) 9)) {
                                onTick();
                                break;
                            }
                            // getSelectedIndex carries a command: 100 uses stairs, 101 enters
                            // state 8, 102 looks for an exit. Each command is consumed by setting
                            // the index to -1, even when it has no effect.
                            if (canvas.getSelectedIndex() == 100) {
                                // The stairs act only when isOnStairs agrees. The first use per
                                // reset starts at phase -11 with two messages; later uses start at
                                // -13 and set pendingSwap. Both reroll the bar positions.
                                if (isOnStairs()) {
                                    state = 5;
                                    if (wavePending) {
                                        phase = -11;
                                        wavePending = false;
                                        resetRandomTimers();
                                    } else {
                                        phase = -13;
                                        pendingSwap = true;
                                        resetRandomTimers();
                                    }
                                }
                                canvas.setSelectedIndex(-1);
                            } else if (canvas.getSelectedIndex() == 101) {
                                state = 8;
                                canvas.setSelectedIndex(-1);
                            } else if (canvas.getSelectedIndex() == 102) {
                                canvas.setSelectedIndex(-1);
                                checkExit();
                            } else {
                                // With no command, the character settles on the idle frame for its
                                // facing.
                                setIdleFrames();
                            }
                        } else {
                            move();
                        }
                        break;

                    case 2:
                        // swingIndex drives the timing: the hit test runs on index 2 and walking
                        // resumes on index 4. Because the index wraps at 5, the first swing starts
                        // at index 1 and lasts four frames, while later swings start at 0 and last
                        // five.
                        playSwing();
                        if (swingIndex == 2) {
                            if (hitEnemies()) {
                                hasHitEnemy = true;
                            }
                        } else if (swingIndex == 4) {
                            state = 1;
                        } else {
                            hasHitEnemy = false;
                        }
                        break;

                    case 5:
                        // Stairs sequence. Phases -11 and -12 show one message each and advance on
                        // key 14. Phase -13 waits for key 14, then subtracts Assets.skillSlotCount
                        // from supply and returns to walking.
                        switch (phase) {
                            default:
                                Assets.log("err in MAM_STATE_HALIEUTICS");
                                break;

                            case -11:
                                GameCanvas.coins2 = 105;
                                GameCanvas.subState = 11;
                                // Each key press only moves the phase along, since the keys are
                                // cleared after every frame of this state.
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    canvas.clearKeys();
                                    phase = -12;
                                }
                                break;

                            case -12:
                                GameCanvas.coins2 = 106;
                                GameCanvas.subState = 11;
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    canvas.clearKeys();
                                    GameCanvas.coins2 = 0;
                                    GameCanvas.subState = 0;
                                    phase = -13;
                                }
                                break;

                            case -13:
                                // Sets hasDonated and charges supply without clamping, so supply
                                // can go below 0. checkOutOfSupply then reacts on a later frame.
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    hasDonated = true;
                                    state = 1;
                                    supply -= Assets.skillSlotCount;
                                }
                                break;
                        }
                        canvas.clearKeys();
                        break;

                    case 6:
                        // tryAttack calls attackEnemy on the first frame after the latch was set.
                        // Later frames in this state do nothing.
                        tryAttack();
                        break;

                    case 7:
                        // updateCombo decides when state 7 ends. The extra clearKeys makes each
                        // press count once.
                        updateCombo();
                        canvas.clearKeys();
                        break;

                    case 8:
                        // triggerEnemy uses touchTarget, which only findTouchableEnemy changes.
                        triggerEnemy();
                        break;

                    case 9:
                        // Key 14 clears subState. Once subState is 0 or below, by whatever route,
                        // walking resumes and isAttacking is dropped.
                        if (canvas.isKeyConsumed((byte) 14)) {
                            GameCanvas.subState = 0;
                            GameCanvas.coins2 = 0;
                        }
                        if (GameCanvas.subState <= 0) {
                            state = 1;
                            isAttacking = false;
                        }
                        canvas.clearKeys();
                        break;

                    case 10:
                        updateThanks();
                        break;

                    case 11:
                        updateDialog();
                        break;

                    case 12:
                        updateComa();
                        break;

                    case 13:
                        Assets.log("in die");
                        GameCanvas.actionCode = 4;
                        break;

                    case 14:
                        paused = false;
                        break;

                    case 15:
                        // Counts frames with pose 14 on both branches. After the eleventh frame,
                        // actionCode 2 is raised and the counter restarts.
                        blinkCount++;
                        if (blinkCount % 2 == 0) {
                            animFrame = 14;
                        } else {
                            animFrame = 14;
                        }
                        if (blinkCount > 10) {
                            blinkCount = 0;
                            GameCanvas.actionCode = 2;
                        }
                        break;

                    case 16:
                        updateOverlay();
                        break;

                    case 17:
                        updateResult();
                        break;

                    case 18:
                        updateFire();
                        break;

                    case 19:
                        // Tutorial: four messages, 92 to 95, each advanced by key 14. The last one
                        // clears the message and returns to walking.
                        animFrame = 6;
                        switch (tutorialStep) {
                            case 110:
                                GameCanvas.coins2 = 92;
                                GameCanvas.subState = 11;
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    tutorialStep = 111;
                                    canvas.clearKeys();
                                }
                                break;

                            case 111:
                                GameCanvas.coins2 = 93;
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    tutorialStep = 112;
                                    canvas.clearKeys();
                                }
                                break;

                            case 112:
                                GameCanvas.coins2 = 94;
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    tutorialStep = 113;
                                    canvas.clearKeys();
                                }
                                break;

                            case 113:
                                GameCanvas.coins2 = 95;
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    GameCanvas.subState = 0;
                                    GameCanvas.coins2 = 0;
                                    tutorialStep = 0;
                                    state = 1;
                                    canvas.clearKeys();
                                }
                                break;
                        }
                        break;

                    case 20:
                        // The key lock uses flashCount; after the first state 20 since reset, the
                        // lock no longer applies.
                        if (flashCount < 4) {
                            flashCount++;
                            canvas.clearKeys();
                        }
                        switch (warnStep) {
                            case 34:
                                GameCanvas.coins2 = 97;
                                GameCanvas.subState = 11;
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    warnStep = 35;
                                    canvas.clearKeys();
                                }
                                break;

                            case 35:
                                GameCanvas.coins2 = 98;
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    GameCanvas.subState = 0;
                                    GameCanvas.coins2 = 0;
                                    state = 1;
                                    canvas.clearKeys();
                                }
                                break;
                        }
                        break;

                    case 21:
                        // The same lock, counted by shakeCount, applies to the low-supply message.
                        if (shakeCount < 4) {
                            shakeCount++;
                            canvas.clearKeys();
                        }
                        GameCanvas.coins2 = 96;
                        GameCanvas.subState = 11;
                        if (canvas.isKeyConsumed((byte) 14)) {
                            GameCanvas.subState = 0;
                            GameCanvas.coins2 = 0;
                            state = 1;
                            canvas.clearKeys();
                        }
                        break;

                    // State 22 shows message 99 until key 14, then returns to walking.
                    case 22:
                        GameCanvas.coins2 = 99;
                        GameCanvas.subState = 11;
                        if (canvas.isKeyConsumed((byte) 14)) {
                            GameCanvas.subState = 0;
                            GameCanvas.coins2 = 0;
                            state = 1;
                            canvas.clearKeys();
                        }
                        break;

                    case 23:
                        // State 23 holds map frame 0 while steps 36 and 37 advance on key 14. Step
                        // -38 closes the message.
                        animFrame = 0;
                        switch (sceneStep) {
                            case 36:
                                GameCanvas.coins2 = 100;
                                GameCanvas.subState = 11;
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    sceneStep = 37;
                                    canvas.clearKeys();
                                }
                                break;

                            case 37:
                                GameCanvas.coins2 = 101;
                                GameCanvas.subState = 11;
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    sceneStep = -38;
                                    canvas.clearKeys();
                                }
                                break;

                            case -38:
                                GameCanvas.coins2 = 111;
                                GameCanvas.subState = 11;
                                if (canvas.isKeyConsumed((byte) 14)) {
                                    GameCanvas.subState = 0;
                                    GameCanvas.coins2 = 0;
                                    state = 1;
                                    canvas.clearKeys();
                                }
                                break;
                        }
                        break;

                    // States 24, -1 and -2 share one form: write the id, keep subState 11, and on
                    // key 14 clear both and return to state 1.
                    case 24:
                        GameCanvas.coins2 = 73;
                        GameCanvas.subState = 11;
                        if (canvas.isKeyConsumed((byte) 14)) {
                            canvas.clearKeys();
                            state = 1;
                            GameCanvas.coins2 = 0;
                            GameCanvas.subState = 0;
                        }
                        break;

                    case -1:
                        GameCanvas.coins2 = 103;
                        GameCanvas.subState = 11;
                        if (canvas.isKeyConsumed((byte) 14)) {
                            canvas.clearKeys();
                            state = 1;
                            GameCanvas.coins2 = 0;
                            GameCanvas.subState = 0;
                        }
                        break;

                    case -2:
                        GameCanvas.coins2 = 104;
                        GameCanvas.subState = 11;
                        if (canvas.isKeyConsumed((byte) 14)) {
                            canvas.clearKeys();
                            state = 1;
                            GameCanvas.coins2 = 0;
                            GameCanvas.subState = 0;
                        }
                        break;

                    // State -3 follows the same single-message form with id 110.
                    case -3:
                        GameCanvas.coins2 = 110;
                        GameCanvas.subState = 11;
                        if (canvas.isKeyConsumed((byte) 14)) {
                            GameCanvas.subState = 0;
                            GameCanvas.coins2 = 0;
                            state = 1;
                            canvas.clearKeys();
                        }
                        break;
                }
                // Cell refresh after the move. dirX 2 also hands map.moveCell the old and new
                // cells; dirX 0 refreshes only while posX is not negative.
                if (GameCanvas.dirX == 2) {
                    updateTileIndices();
                    map.moveCell(tileRow, tileCol, feetRow, feetCol);
                } else if (GameCanvas.dirX == 1) {
                    updateTileIndices();
                } else {
                    if (posX >= 0) {
                        updateTileIndices();
                    }
                }
                // The camera follows the position after this frame's movement.
                scrollCamera();
            } catch (Exception exception) {
                Assets.log("err:" + exception);
            }
        } else {
            playCutscene();
        }
        // Runs after cutscene frames too, so next frame's collision tests use the latest position.
        updateHitbox();
    }

    /**
     * True when any of the direction keys 10, 11, 12 or 13 is reported.
     */
    private boolean isMoveKeyDown() {
        if (!canvas.isKeyConsumed((byte) 10) && !canvas.isKeyConsumed((byte) 12)
                && !canvas.isKeyConsumed((byte) 13) && !canvas.isKeyConsumed((byte) 11)) {
            return false;
        }
        return true;
    }

    /**
     * Takes one step for the first direction key found, checked in the order 12, 10, 11, 13. It
     * sets facing and flip, loads the walk cycle, and moves 4 px only when blockedByWall returns
     * true. It then advances the walk frame, may open a random dialog, and in dirX 1 backs off 4
     * px after touching a sprite.
     */
    private void move() {
        if (canvas.isKeyConsumed((byte) 12)) {
            flipped = true;
            facing = 3;
            walkFrames[0] = 4;
            walkFrames[1] = 4;
            walkFrames[2] = 3;
            walkFrames[3] = 3;
            walkFrames[4] = 5;
            walkFrames[5] = 5;
            walkFrames[6] = 3;
            walkFrames[7] = 3;
            walkOffset = 0;
            // blockedByWall can first slide the character 1 px sideways near a corner, so a step
            // may combine that slide with these 4 px.
            if (blockedByWall()) {
                posX += 4;
            }
        } else if (canvas.isKeyConsumed((byte) 10)) {
            flipped = false;
            facing = 4;
            walkFrames[0] = 4;
            walkFrames[1] = 4;
            walkFrames[2] = 3;
            walkFrames[3] = 3;
            walkFrames[4] = 5;
            walkFrames[5] = 5;
            walkFrames[6] = 3;
            walkFrames[7] = 3;
            walkOffset = 0;
            if (blockedByWall()) {
                posX -= 4;
            }
        } else if (canvas.isKeyConsumed((byte) 11)) {
            flipped = false;
            facing = 1;
            walkFrames[0] = 7;
            walkFrames[1] = 7;
            walkFrames[2] = 8;
            walkFrames[3] = 8;
            walkFrames[4] = 9;
            walkFrames[5] = 9;
            walkFrames[6] = 8;
            walkFrames[7] = 8;
            walkOffset = 0;
            if (blockedByWall()) {
                posY -= 4;
            }
        } else if (canvas.isKeyConsumed((byte) 13)) {
            flipped = false;
            facing = 2;
            walkFrames[0] = 2;
            walkFrames[1] = 2;
            walkFrames[2] = 0;
            walkFrames[3] = 0;
            walkFrames[4] = 1;
            walkFrames[5] = 1;
            walkFrames[6] = 0;
            walkFrames[7] = 0;
            walkOffset = 0;
            if (blockedByWall()) {
                posY += 4;
            }
        }
        // With walkOffset 0 the index cycles through 0 to 7. For a horizontal walk that gives
        // frames 4, 4, 3, 3, 5, 5, 3, 3.
        walkIndex++;
        if (walkIndex >= walkFrames.length - walkOffset) {
            walkIndex = 0;
        }
        animFrame = walkFrames[walkIndex];
        // In dirX 0, on screen 100, with health at or below a third of maxHealth (33 when the
        // maximum is 100), each step has a 1 in 50 chance of opening dialog 61.
        if (GameCanvas.dirX == 0 && canvas.screenId == 100
                && health <= maxHealth / 3 && Assets.nextRandom() % 50 == 0) {
            state = 11;
            dialogState = 61;
        }
        // The hitbox is moved to this step's position before the sprite test. The back-off then
        // moves 4 px against the facing.
        if (GameCanvas.dirX == 1) {
            updateHitbox();
            if (collidesWithItem()) {
                // step back out of the sprite that was walked into
                switch (facing) {
                    default:
                        Assets.log("ree in collide with enemy");
                        break;

                    case 1:
                        posY += 4;
                        break;

                    case 2:
                        posY -= 4;
                        break;

                    case 3:
                        posX -= 4;
                        break;

                    case 4:
                        posX += 4;
                        break;
                }
            }
        }
    }

    /**
     * Uses the same formula as updateTileIndices, with offsets 40 and 42 through the map
     * conversions, but writes feetCol and feetRow. update() calls it before the state switch.
     */
    private void updateTiles() {
        feetCol = map.toHalfTile(posX, 40);
        feetRow = map.toTileIndex(posY, 42);
    }

    /**
     * Writes the cell read by findAttackTarget, tryAttackAt, findTouchableEnemy, hasExitNearby,
     * isOnStairs and isBlockedTile.
     */
    private void updateTileIndices() {
        tileCol = map.toHalfTile(posX, 40);
        tileRow = map.toTileIndex(posY, 42);
    }

    /**
     * Sets up a one-frame cycle. walkOffset 7 leaves a usable length of 8 - 7 = 1, so walkIndex
     * goes to 1, wraps to 0, and animFrame is always walkFrames[0]: 6 facing up, 0 facing down, 3
     * sideways. An unknown facing keeps the previous cycle.
     */
    private void setIdleFrames() {
        switch (facing) {
            default:
                break;

            case 1:
                walkFrames[0] = 6;
                walkOffset = 7;
                break;

            case 2:
                walkFrames[0] = 0;
                walkOffset = 7;
                break;

            case 3:
                walkFrames[0] = 3;
                walkOffset = 7;
                break;

            case 4:
                walkFrames[0] = 3;
                walkOffset = 7;
                break;
        }
        walkIndex++;
        if (walkIndex >= walkFrames.length - walkOffset) {
            walkIndex = 0;
        }
        animFrame = walkFrames[walkIndex];
    }

    /**
     * Builds a five-frame swing for the facing (rest, three held poses, rest) and advances one
     * frame per call. Sideways facings use pose 99, which draw() renders from separate images.
     */
    private void playSwing() {
        switch (facing) {
            default:
                break;

            case 1:
                swingFrames[0] = 6;
                swingFrames[1] = 13;
                swingFrames[2] = 13;
                swingFrames[3] = 13;
                swingFrames[4] = 6;
                break;

            case 2:
                swingFrames[0] = 0;
                swingFrames[1] = 12;
                swingFrames[2] = 12;
                swingFrames[3] = 12;
                swingFrames[4] = 0;
                break;

            case 3:
                swingFrames[0] = 3;
                swingFrames[1] = 99;
                swingFrames[2] = 99;
                swingFrames[3] = 99;
                swingFrames[4] = 3;
                break;

            case 4:
                swingFrames[0] = 3;
                swingFrames[1] = 99;
                swingFrames[2] = 99;
                swingFrames[3] = 99;
                swingFrames[4] = 3;
                break;
        }
        // The wrap at 5 sends the index from 4 back to 0, so every swing after the first also
        // shows the resting frame at index 0.
        swingIndex++;
        if (swingIndex >= swingFrames.length) {
            swingIndex = 0;
        }
        animFrame = swingFrames[swingIndex];
    }

    /**
     * Tests every sprite in canvas.sprites against two probe points 7 px beyond the hitbox edge on
     * the facing side. Mode 1 sprites use their B size, others their A size, and the sprite must
     * also lie wholly past that edge. Each hit sets the sprite's shooting flag, but true is
     * returned only when the hit sprite is the last entry of the array.
     */
    private boolean hitEnemies() {
        for (int index = 0; index < canvas.sprites.length; index++) {
            switch (facing) {
                default:
                    break;

                case 1:
                    // Facing 1 probes both top corners moved 7 px up. With hitX 112 and hitY 82
                    // the points are (112, 75) and (128, 75), and the sprite's bottom must be
                    // above hitY.
                    if (canvas.sprites[index].mode == 1) {
                        if ((overlapsRect(hitX, hitY - 7, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB)
                                && canvas.sprites[index].sensorY + canvas.sprites[index].heightB < hitY)
                                || (overlapsRect(hitX + hitWidth, hitY - 7, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB)
                                && canvas.sprites[index].sensorY + canvas.sprites[index].heightB < hitY)) {
                            canvas.sprites[index].shooting = true;
                            if (index == canvas.sprites.length - 1) {
                                return true;
                            }
                        }
                    } else if ((overlapsRect(hitX, hitY - 7, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) &&
                            canvas.sprites[index].sensorY + canvas.sprites[index].heightA < hitY) || (overlapsRect(hitX + hitWidth, hitY - 7, canvas.sprites[index].sensorX,
                            canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) && canvas.sprites[index].sensorY + canvas.sprites[index].heightA < hitY)) {
                        canvas.sprites[index].shooting = true;
                        if (index == canvas.sprites.length - 1) {
                            return true;
                        }
                    }
                    break;

                // Facing 2 probes both bottom corners at hitY + 18 and needs the sprite's top
                // below hitY + hitHeight.
                case 2:
                    if (canvas.sprites[index].mode == 1) {
                        if ((overlapsRect(hitX, hitY + 7 + hitHeight, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB)
                                && canvas.sprites[index].sensorY > hitY + hitHeight) || (overlapsRect(hitX + hitWidth, hitY + 7 + hitHeight, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY,
                                canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB) && canvas.sprites[index].sensorY > hitY + hitHeight)) {
                            canvas.sprites[index].shooting = true;
                            if (index == canvas.sprites.length - 1) {
                                return true;
                            }
                        }
                    } else if ((overlapsRect(hitX, hitY + 7 + hitHeight, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthA,
                            canvas.sprites[index].heightA) && canvas.sprites[index].sensorY > hitY + hitHeight) || (overlapsRect(hitX + hitWidth, hitY + 7 + hitHeight,
                            canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) &&
                                canvas.sprites[index].sensorY > hitY + hitHeight)) {
                        canvas.sprites[index].shooting = true;
                        if (index == canvas.sprites.length - 1) {
                            return true;
                        }
                    }
                    break;

                // Facing 3 probes at hitX + 23, at the box's top and bottom y, and needs the
                // sprite to start right of hitX + hitWidth.
                case 3:
                    if (canvas.sprites[index].mode == 1) {
                        if ((overlapsRect(hitX + 7 + hitWidth, hitY, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB)
                                && hitX + hitWidth < canvas.sprites[index].sensorX) || (overlapsRect(hitX + 7 + hitWidth, hitY + hitHeight, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY,
                                canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB) && hitX + hitWidth < canvas.sprites[index].sensorX)) {
                            canvas.sprites[index].shooting = true;
                            if (index == canvas.sprites.length - 1) {
                                return true;
                            }
                        }
                    } else if ((overlapsRect(hitX + 7 + hitWidth, hitY, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) &&
                            hitX + hitWidth < canvas.sprites[index].sensorX) || (overlapsRect(hitX + 7 + hitWidth, hitY + hitHeight, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY,
                            canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) && hitX + hitWidth < canvas.sprites[index].sensorX)) {
                        canvas.sprites[index].shooting = true;
                        if (index == canvas.sprites.length - 1) {
                            return true;
                        }
                    }
                    break;

                // Facing 4 probes 7 px left of hitX, at top and bottom y, and needs the sprite's
                // right edge left of hitX.
                case 4:
                    if (canvas.sprites[index].mode == 1) {
                        if ((overlapsRect(hitX - 7, hitY, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB)
                                && canvas.sprites[index].sensorX + canvas.sprites[index].bodyWidthB < hitX) || (overlapsRect(hitX - 7, hitY + hitHeight, canvas.sprites[index].sensorX,
                                canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB) && canvas.sprites[index].sensorX + canvas.sprites[index].bodyWidthB < hitX)) {
                            canvas.sprites[index].shooting = true;
                            if (index == canvas.sprites.length - 1) {
                                return true;
                            }
                        }
                    } else if ((overlapsRect(hitX - 7, hitY, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) &&
                            canvas.sprites[index].sensorX + canvas.sprites[index].bodyWidthA < hitX) || (overlapsRect(hitX - 7, hitY + hitHeight, canvas.sprites[index].sensorX,
                            canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) && canvas.sprites[index].sensorX + canvas.sprites[index].bodyWidthA < hitX)) {
                        canvas.sprites[index].shooting = true;
                        if (index == canvas.sprites.length - 1) {
                            return true;
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Checks two probe points on the character's leading side with GameCanvas.isBlocked. Facings 1
     * and 2 use x offsets 12 and 27 at y offset 31 or 47; facings 4 and 3 use y offsets 35 and 42
     * at x offset 10 or 29. It returns true when both probes report true. When only one does near
     * a 16-pixel grid line, it slides toward that probe and returns true, so every caller may move
     * the character.
     */
    private boolean blockedByWall() {
        if (GameCanvas.dirX == 1) {
        }
        if (facing == 1) {
            if (GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 12)) && GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 27))) {
                return true;
            }
            if (!GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 12)) && GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 27))) {
                // Right-probe case: for example posX 16 gives (16 + 12) % 16 = 12, so posX becomes
                // 17. posX 20 gives 0, falls through and returns false. The slide is undone if it
                // runs into a sprite.
                if ((posX + 12) % 16 >= 12) {
                    posX++;
                    updateHitbox();
                    if (collidesWithItem()) {
                        posX--;
                    }
                    return true;
                }
            } else if (GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 12)) && !GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 27)) &&
                    (posX + 12) % 16 <= 4) {
                posX--;
                updateHitbox();
                if (collidesWithItem()) {
                    posX++;
                }
                return true;
            }
        } else if (facing == 2) {
            if (GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 12)) && GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 27))) {
                return true;
            }
            if (!GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 12)) && GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 27))) {
                if ((posX + 12) % 16 >= 12) {
                    posX++;
                    updateHitbox();
                    if (collidesWithItem()) {
                        posX--;
                    }
                    return true;
                }
            } else if (GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 12)) && !GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 27)) &&
                    (posX + 12) % 16 <= 4) {
                posX--;
                updateHitbox();
                if (collidesWithItem()) {
                    posX++;
                }
                return true;
            }
        } else if (facing == 4) {
            // Horizontal facings probe one column, at x offset 10 for facing 4 and 29 for facing
            // 3, at two heights.
            if (GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 10)) && GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 10))) {
                return true;
            }
            // Lower-probe case: for example posY 9 gives (9 + 35) % 16 = 12, so posY moves down 3
            // px. The upper-probe case needs (posY + 42) % 16 to be at most 4, for example posY 6
            // giving 0, and moves up 3 px.
            if (!GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 10)) && GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 10))) {
                if ((posY + 35) % 16 >= 12) {
                    posY += 3;
                    updateHitbox();
                    if (collidesWithItem()) {
                        posY -= 3;
                    }
                    return true;
                }
            } else if (GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 10)) && !GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 10)) &&
                    (posY + 42) % 16 <= 4) {
                posY -= 3;
                updateHitbox();
                if (collidesWithItem()) {
                    posY += 3;
                }
                return true;
            }
        } else if (facing == 3) {
            if (GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 29)) && GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 29))) {
                return true;
            }
            if (!GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 29)) && GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 29))) {
                if ((posY + 35) % 16 >= 12) {
                    posY += 3;
                    updateHitbox();
                    if (collidesWithItem()) {
                        posY -= 3;
                    }
                    return true;
                }
            } else if (GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 29)) && !GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 29)) &&
                    (posY + 42) % 16 <= 4) {
                posY -= 3;
                updateHitbox();
                if (collidesWithItem()) {
                    posY += 3;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only in dirX 0. Reads the tile code in bits 8 to 15 of the GameCanvas.tileMap cell beside
     * the character. Facing 2 accepts codes 20 to 22 below, facing 4 accepts 20 to the left,
     * facing 3 accepts 20 or 22 to the right, and facing 1 never matches.
     */
    public boolean isOnStairs() {
        if (GameCanvas.dirX == 0) {
            if (facing == 2) {
                if (((GameCanvas.tileMap[tileRow + 1][tileCol] >>> 8) & 255) == 22 || ((GameCanvas.tileMap[tileRow + 1][tileCol] >>> 8) & 255) == 21 ||
                        ((GameCanvas.tileMap[tileRow + 1][tileCol] >>> 8) & 255) == 20) {
                    // Facing down also needs the feet past the middle of the 16 px cell. posY 14
                    // gives 56 % 16 = 8, which passes; posY 6 gives 0, which fails.
                    if ((posY + 42) % 16 >= 8) {
                        return true;
                    }
                }
            } else if (facing == 4) {
                if (((GameCanvas.tileMap[tileRow][tileCol - 1] >>> 8) & 255) == 20) {
                    return true;
                }
            } else if (facing == 3 && facing == 3) {
                if (((GameCanvas.tileMap[tileRow][tileCol + 1] >>> 8) & 255) == 20 || ((GameCanvas.tileMap[tileRow][tileCol + 1] >>> 8) & 255) == 22) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the character at screen offset ((screenWidth - 40) >> 1, (screenHeight - 42) >> 1);
     * the subtraction binds before the shift. Both the >= and <= tests run, so the camera is
     * recentred on every axis each frame and then clamped. dirX 2 keeps a 16 px border inside the
     * map; other modes clamp between 0 and the map size minus the screen size.
     */
    private void scrollCamera() {
        if (GameCanvas.dirX == 2) {
            if (posX - GameCanvas.cameraX >= GameCanvas.screenWidth - 40 >> 1) {
                GameCanvas.cameraX = posX - (GameCanvas.screenWidth - 40 >> 1);
                // For example, screenWidth 176 gives an offset of 68. posX 500 with mapWidth 528
                // gives cameraX 432, which this clamp lowers to 336 (528 - 176 - 16).
                if (GameCanvas.cameraX > GameCanvas.mapWidth - GameCanvas.screenWidth - 16) {
                    GameCanvas.cameraX = GameCanvas.mapWidth - GameCanvas.screenWidth - 16;
                }
            }
            if (posX - GameCanvas.cameraX <= GameCanvas.screenWidth - 40 >> 1) {
                GameCanvas.cameraX = posX - (GameCanvas.screenWidth - 40 >> 1);
                if (GameCanvas.cameraX < 16) {
                    GameCanvas.cameraX = 16;
                }
            }
            if (posY - GameCanvas.cameraY <= GameCanvas.screenHeight - 42 >> 1) {
                GameCanvas.cameraY = posY - (GameCanvas.screenHeight - 42 >> 1);
                if (GameCanvas.cameraY < 16) {
                    GameCanvas.cameraY = 16;
                }
            }
            if (posY - GameCanvas.cameraY >= GameCanvas.screenHeight - 42 >> 1) {
                GameCanvas.cameraY = posY - (GameCanvas.screenHeight - 42 >> 1);
                if (GameCanvas.cameraY > GameCanvas.mapHeight - GameCanvas.screenHeight - 16) {
                    GameCanvas.cameraY = GameCanvas.mapHeight - GameCanvas.screenHeight - 16;
                }
            }
        } else {
            // In other modes the upper bound has no border. The same posX 500 clamps to 352.
            if (posX - GameCanvas.cameraX >= GameCanvas.screenWidth - 40 >> 1) {
                GameCanvas.cameraX = posX - (GameCanvas.screenWidth - 40 >> 1);
                if (GameCanvas.cameraX > GameCanvas.mapWidth - GameCanvas.screenWidth) {
                    GameCanvas.cameraX = GameCanvas.mapWidth - GameCanvas.screenWidth;
                }
            }
            if (posY - GameCanvas.cameraY <= GameCanvas.screenHeight - 42 >> 1) {
                GameCanvas.cameraY = posY - (GameCanvas.screenHeight - 42 >> 1);
                if (GameCanvas.cameraY < 0) {
                    GameCanvas.cameraY = 0;
                }
            }
            if (posX - GameCanvas.cameraX <= GameCanvas.screenWidth - 40 >> 1) {
                GameCanvas.cameraX = posX - (GameCanvas.screenWidth - 40 >> 1);
                if (GameCanvas.cameraX < 0) {
                    GameCanvas.cameraX = 0;
                }
            }
            if (posY - GameCanvas.cameraY >= GameCanvas.screenHeight - 42 >> 1) {
                GameCanvas.cameraY = posY - (GameCanvas.screenHeight - 42 >> 1);
                if (GameCanvas.cameraY > GameCanvas.mapHeight - GameCanvas.screenHeight) {
                    GameCanvas.cameraY = GameCanvas.mapHeight - GameCanvas.screenHeight;
                }
            }
        }
    }

    /**
     * Plays four identical frames for the facing: 91 up, 92 down, 93 sideways. The cutscene ends
     * when cutsceneIndex reaches 3, clearing inCutscene and returning to walking.
     */
    private void playCutscene() {
        switch (facing) {
            default:
                break;

            case 1:
                cutsceneFrames[0] = 91;
                cutsceneFrames[1] = 91;
                cutsceneFrames[2] = 91;
                cutsceneFrames[3] = 91;
                break;

            case 2:
                cutsceneFrames[0] = 92;
                cutsceneFrames[1] = 92;
                cutsceneFrames[2] = 92;
                cutsceneFrames[3] = 92;
                break;

            case 3:
                cutsceneFrames[0] = 93;
                cutsceneFrames[1] = 93;
                cutsceneFrames[2] = 93;
                cutsceneFrames[3] = 93;
                break;

            case 4:
                cutsceneFrames[0] = 93;
                cutsceneFrames[1] = 93;
                cutsceneFrames[2] = 93;
                cutsceneFrames[3] = 93;
                break;
        }
        // Starting from index 0 the cutscene takes three frames. Starting from 3, as after a
        // previous cutscene, it wraps through 0 and takes four.
        cutsceneIndex++;
        if (cutsceneIndex >= cutsceneFrames.length) {
            cutsceneIndex = 0;
        }
        animFrame = cutsceneFrames[cutsceneIndex];
        // The end check comes after animFrame is set, so the last cutscene pose is still drawn
        // once.
        if (cutsceneIndex == 3) {
            inCutscene = false;
            state = 1;
        }
    }

    /**
     * Only facing 3 is drawn flipped. Facings 1, 2 and 4 clear the flag, and any other code leaves
     * it as it was.
     */
    private void updateFlip() {
        if (facing == 3) {
            flipped = true;
        } else if (facing == 4 || facing == 1 || facing == 2) {
            flipped = false;
        }
    }

    /**
     * Scans Assets.tileTable2 rows (row, column, code) for an attackable code next to the
     * character. Codes 100 to 105 count only while PlayerController.drawEnabled is set, codes 106
     * to 110 always count, and 111 never does. The cell straight ahead is tried first; if a row
     * does not match there and blockedByWall is false, the diagonal on the side whose probe is
     * free is tried. The first matching index goes into attackTarget.
     */
    private boolean findAttackTarget() {
        for (int index = 0; index < Assets.tileTable2.length; index++) {
            if (facing == 2) {
                if (Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                    if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                        attackTarget = index;
                        return true;
                    } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                        attackTarget = index;
                        return true;
                    }
                } else if (!blockedByWall()) {
                    // blockedByWall runs once for each row that does not match straight ahead, and
                    // each call can nudge posX or posY.
                    if (!GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 12))) {
                        if (Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                            if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                                attackTarget = index;
                                return true;
                            } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                                attackTarget = index;
                                return true;
                            }
                        }
                    } else if (!GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 27)) &&
                            Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                        if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                            attackTarget = index;
                            return true;
                        } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                            attackTarget = index;
                            return true;
                        }
                    }
                }
            } else if (facing == 1) {
                if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                    if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                        attackTarget = index;
                        return true;
                    } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                        attackTarget = index;
                        return true;
                    }
                } else if (!blockedByWall()) {
                    if (!GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 12))) {
                        if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                            if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                                attackTarget = index;
                                return true;
                            } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                                attackTarget = index;
                                return true;
                            }
                        }
                    } else if (!GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 27)) &&
                            Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                        if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                            attackTarget = index;
                            return true;
                        } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                            attackTarget = index;
                            return true;
                        }
                    }
                }
            } else if (facing == 4) {
                if (Assets.tileTable2[index][0] == tileRow && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                    if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                        attackTarget = index;
                        return true;
                    } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                        attackTarget = index;
                        return true;
                    }
                } else if (!blockedByWall()) {
                    if (!GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 10))) {
                        if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                            if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                                attackTarget = index;
                                return true;
                            } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                                attackTarget = index;
                                return true;
                            }
                        }
                    } else if (!GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 10)) &&
                            Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                        if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                            attackTarget = index;
                            return true;
                        } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                            attackTarget = index;
                            return true;
                        }
                    }
                }
            } else if (facing == 3) {
                if (Assets.tileTable2[index][0] == tileRow && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                    if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                        attackTarget = index;
                        return true;
                    } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                        attackTarget = index;
                        return true;
                    }
                } else if (!blockedByWall()) {
                    if (!GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 29))) {
                        if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                            if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                                attackTarget = index;
                                return true;
                            } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                                attackTarget = index;
                                return true;
                            }
                        }
                    } else if (!GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 29)) &&
                            Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] != 111) {
                        if (Assets.tileTable2[index][2] >= 100 && Assets.tileTable2[index][2] <= 105 && PlayerController.drawEnabled) {
                            attackTarget = index;
                            return true;
                        } else if (Assets.tileTable2[index][2] >= 106 && Assets.tileTable2[index][2] <= 110) {
                            attackTarget = index;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Indexes canvas.actors by the row's code minus 100. Code 107, for example, calls advance(7)
     * on actors[7].
     */
    private void attackEnemy() {
        canvas.actors[Assets.tileTable2[attackTarget][2] - 100].advance(Assets.tileTable2[attackTarget][2] - 100);
    }

    /**
     * Checks only the two tileTable2 rows whose indices are passed in, and only in dirX 0. It uses
     * the same straight-then-diagonal cell pattern as findAttackTarget. The first row found at
     * that cell has its coordinates overwritten, so it no longer sits there, and true is returned.
     */
    private boolean tryAttackAt(int target1, int target2) {
        if (GameCanvas.dirX == 0 && GameCanvas.dirX == 0) {
            if (facing == 1) {
                if (tileRow - 1 == Assets.tileTable2[target1][0] && tileCol == Assets.tileTable2[target1][1]) {
                    Assets.tileTable2[target1][0] = -1;
                    Assets.tileTable2[target1][1] = -1;
                    return true;
                } else if (tileRow - 1 == Assets.tileTable2[target2][0] && tileCol == Assets.tileTable2[target2][1]) {
                    Assets.tileTable2[target2][0] = -1;
                    Assets.tileTable2[target2][1] = -1;
                    return true;
                } else if (!blockedByWall()) {
                    if (!GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 12))) {
                        if (tileRow - 1 == Assets.tileTable2[target1][0] && tileCol - 1 == Assets.tileTable2[target1][1]) {
                            Assets.tileTable2[target1][0] = -1;
                            Assets.tileTable2[target1][1] = -1;
                            return true;
                        } else if (tileRow - 1 == Assets.tileTable2[target2][0] && tileCol - 1 == Assets.tileTable2[target2][1]) {
                            Assets.tileTable2[target2][0] = -1;
                            Assets.tileTable2[target2][1] = -1;
                            return true;
                        }
                    } else if (!GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 27))) {
                        if (tileRow - 1 == Assets.tileTable2[target1][0] && tileCol + 1 == Assets.tileTable2[target1][1]) {
                            Assets.tileTable2[target1][0] = -1;
                            Assets.tileTable2[target1][1] = -1;
                            return true;
                        } else if (tileRow - 1 == Assets.tileTable2[target2][0] && tileCol + 1 == Assets.tileTable2[target2][1]) {
                            Assets.tileTable2[target2][0] = -1;
                            Assets.tileTable2[target2][1] = -1;
                            return true;
                        }
                    }
                }
            } else if (facing == 2) {
                if (tileRow + 1 == Assets.tileTable2[target1][0] && tileCol == Assets.tileTable2[target1][1]) {
                    // A straight-ahead match for facings 2, 3 and 4 writes -10. Facing 1 and every
                    // diagonal match write -1.
                    Assets.tileTable2[target1][0] = -10;
                    Assets.tileTable2[target1][1] = -10;
                    return true;
                } else if (tileRow + 1 == Assets.tileTable2[target2][0] && tileCol == Assets.tileTable2[target2][1]) {
                    Assets.tileTable2[target2][0] = -10;
                    Assets.tileTable2[target2][1] = -10;
                    return true;
                } else if (!blockedByWall()) {
                    if (!GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 12))) {
                        if (tileRow + 1 == Assets.tileTable2[target1][0] && tileCol - 1 == Assets.tileTable2[target1][1]) {
                            Assets.tileTable2[target1][0] = -1;
                            Assets.tileTable2[target1][1] = -1;
                            return true;
                        } else if (tileRow + 1 == Assets.tileTable2[target2][0] && tileCol - 1 == Assets.tileTable2[target2][1]) {
                            Assets.tileTable2[target2][0] = -1;
                            Assets.tileTable2[target2][1] = -1;
                            return true;
                        }
                    } else if (!GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 27))) {
                        if (tileRow + 1 == Assets.tileTable2[target1][0] && tileCol + 1 == Assets.tileTable2[target1][1]) {
                            Assets.tileTable2[target1][0] = -1;
                            Assets.tileTable2[target1][1] = -1;
                            return true;
                        } else if (tileRow + 1 == Assets.tileTable2[target2][0] && tileCol + 1 == Assets.tileTable2[target2][1]) {
                            Assets.tileTable2[target2][0] = -1;
                            Assets.tileTable2[target2][1] = -1;
                            return true;
                        }
                    }
                }
            } else if (facing == 4) {
                if (tileRow == Assets.tileTable2[target1][0] && tileCol - 1 == Assets.tileTable2[target1][1]) {
                    Assets.tileTable2[target1][0] = -10;
                    Assets.tileTable2[target1][1] = -10;
                    return true;
                } else if (tileRow == Assets.tileTable2[target2][0] && tileCol - 1 == Assets.tileTable2[target2][1]) {
                    Assets.tileTable2[target2][0] = -10;
                    Assets.tileTable2[target2][1] = -10;
                    return true;
                } else if (!blockedByWall()) {
                    if (!GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 10))) {
                        if (tileRow - 1 == Assets.tileTable2[target1][0] && tileCol - 1 == Assets.tileTable2[target1][1]) {
                            Assets.tileTable2[target1][0] = -1;
                            Assets.tileTable2[target1][1] = -1;
                            return true;
                        } else if (tileRow - 1 == Assets.tileTable2[target2][0] && tileCol - 1 == Assets.tileTable2[target2][1]) {
                            Assets.tileTable2[target2][0] = -1;
                            Assets.tileTable2[target2][1] = -1;
                            return true;
                        }
                    } else if (!GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 10))) {
                        if (tileRow + 1 == Assets.tileTable2[target1][0] && tileCol - 1 == Assets.tileTable2[target1][1]) {
                            Assets.tileTable2[target1][0] = -1;
                            Assets.tileTable2[target1][1] = -1;
                            return true;
                        } else if (tileRow + 1 == Assets.tileTable2[target2][0] && tileCol - 1 == Assets.tileTable2[target2][1]) {
                            Assets.tileTable2[target2][0] = -1;
                            Assets.tileTable2[target2][1] = -1;
                            return true;
                        }
                    }
                }
            } else if (facing == 3) {
                if (tileRow == Assets.tileTable2[target1][0] && tileCol + 1 == Assets.tileTable2[target1][1]) {
                    Assets.tileTable2[target1][0] = -10;
                    Assets.tileTable2[target1][1] = -10;
                    return true;
                } else if (tileRow == Assets.tileTable2[target2][0] && tileCol + 1 == Assets.tileTable2[target2][1]) {
                    Assets.tileTable2[target2][0] = -10;
                    Assets.tileTable2[target2][1] = -10;
                    return true;
                } else if (!blockedByWall()) {
                    if (!GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 29))) {
                        if (tileRow - 1 == Assets.tileTable2[target1][0] && tileCol + 1 == Assets.tileTable2[target1][1]) {
                            Assets.tileTable2[target1][0] = -1;
                            Assets.tileTable2[target1][1] = -1;
                            return true;
                        } else if (tileRow - 1 == Assets.tileTable2[target2][0] && tileCol + 1 == Assets.tileTable2[target2][1]) {
                            Assets.tileTable2[target2][0] = -1;
                            Assets.tileTable2[target2][1] = -1;
                            return true;
                        }
                    } else if (!GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 29))) {
                        if (tileRow + 1 == Assets.tileTable2[target1][0] && tileCol + 1 == Assets.tileTable2[target1][1]) {
                            Assets.tileTable2[target1][0] = -1;
                            Assets.tileTable2[target1][1] = -1;
                            return true;
                        } else if (tileRow + 1 == Assets.tileTable2[target2][0] && tileCol + 1 == Assets.tileTable2[target2][1]) {
                            Assets.tileTable2[target2][0] = -1;
                            Assets.tileTable2[target2][1] = -1;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * In dirX 1, looks for a sprite past the hitbox on the facing side that has health at or below
     * 0 and is not dead, testing both its A and B sizes. A mode 0 sprite queues item codes 5, 6
     * and 3 and raises those three counters; a mode 1 sprite queues 5 and 6 only. spawnTimer is
     * zeroed and true returned, so update() enters state 7.
     */
    private boolean tryCollideHit() {
        if (GameCanvas.dirX == 1) {
            for (int index = 0; index < canvas.sprites.length; index++) {
                if (facing == 1) {
                    if ((overlapsRect(hitX, hitY - 7, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB) &&
                            canvas.sprites[index].sensorY + canvas.sprites[index].heightB <= hitY) || (overlapsRect(hitX, hitY - 7, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY,
                            canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) && canvas.sprites[index].sensorY + canvas.sprites[index].heightA <= hitY)) {
                        // The second probe point is tried only when the first does not overlap. A
                        // sprite at the first probe that is still alive ends the test for that
                        // sprite.
                        if (canvas.sprites[index].health <= 0 && !canvas.sprites[index].dead) {
                            if (canvas.sprites[index].mode == 0) {
                                hookType = 0;
                                comboSlots[2] = 3;
                                itemTable[3][0]++;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            } else if (canvas.sprites[index].mode == 1) {
                                hookType = 1;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            }
                            // Zeroing the spawn timer happens once per hook, together with the
                            // combo slots being filled.
                            canvas.sprites[index].spawnTimer = 0;
                            return true;
                        }
                    } else if ((overlapsRect(hitX + hitWidth, hitY - 7, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB)
                            && canvas.sprites[index].sensorY + canvas.sprites[index].heightB <= hitY) || (overlapsRect(hitX + hitWidth, hitY - 7, canvas.sprites[index].sensorX,
                            canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) && canvas.sprites[index].sensorY + canvas.sprites[index].heightA <= hitY)) {
                        if (canvas.sprites[index].health <= 0 && !canvas.sprites[index].dead) {
                            if (canvas.sprites[index].mode == 0) {
                                hookType = 0;
                                comboSlots[2] = 3;
                                itemTable[3][0]++;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            } else if (canvas.sprites[index].mode == 1) {
                                hookType = 1;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            }
                            canvas.sprites[index].spawnTimer = 0;
                            return true;
                        }
                    }
                } else if (facing == 2) {
                    if ((overlapsRect(hitX, hitY + 7 + hitHeight, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB)
                            && canvas.sprites[index].sensorY > hitY + hitHeight) || (overlapsRect(hitX, hitY + 7 + hitHeight, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY,
                            canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) && canvas.sprites[index].sensorY > hitY + hitHeight)) {
                        if (canvas.sprites[index].health <= 0 && !canvas.sprites[index].dead) {
                            if (canvas.sprites[index].mode == 0) {
                                hookType = 0;
                                comboSlots[2] = 3;
                                itemTable[3][0]++;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            } else if (canvas.sprites[index].mode == 1) {
                                hookType = 1;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            }
                            canvas.sprites[index].spawnTimer = 0;
                            return true;
                        }
                    } else if ((overlapsRect(hitX + hitWidth, hitY + 7 + hitHeight, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB,
                            canvas.sprites[index].heightB) && canvas.sprites[index].sensorY > hitY + hitHeight) || (overlapsRect(hitX + hitWidth, hitY + 7 + hitHeight,
                            canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) &&
                            canvas.sprites[index].sensorY > hitY + hitHeight)) {
                        if (canvas.sprites[index].health <= 0 && !canvas.sprites[index].dead) {
                            if (canvas.sprites[index].mode == 0) {
                                hookType = 0;
                                comboSlots[2] = 3;
                                itemTable[3][0]++;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            } else if (canvas.sprites[index].mode == 1) {
                                hookType = 1;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            }
                            canvas.sprites[index].spawnTimer = 0;
                            return true;
                        }
                    }
                } else if (facing == 4) {
                    if ((overlapsRect(hitX - 7, hitY, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB) &&
                            canvas.sprites[index].sensorX + canvas.sprites[index].bodyWidthB < hitX) || (overlapsRect(hitX - 7, hitY, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY,
                            canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) && canvas.sprites[index].sensorX + canvas.sprites[index].bodyWidthA < hitX)) {
                        if (canvas.sprites[index].health <= 0 && !canvas.sprites[index].dead) {
                            if (canvas.sprites[index].mode == 0) {
                                hookType = 0;
                                comboSlots[2] = 3;
                                itemTable[3][0]++;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            } else if (canvas.sprites[index].mode == 1) {
                                hookType = 1;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            }
                            canvas.sprites[index].spawnTimer = 0;
                            return true;
                        }
                    } else if ((overlapsRect(hitX - 7, hitY + hitHeight, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB)
                            && canvas.sprites[index].sensorX + canvas.sprites[index].bodyWidthB < hitX) || (overlapsRect(hitX - 7, hitY + hitHeight, canvas.sprites[index].sensorX,
                            canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) && canvas.sprites[index].sensorX + canvas.sprites[index].bodyWidthA < hitX)) {
                        if (canvas.sprites[index].health <= 0 && !canvas.sprites[index].dead) {
                            if (canvas.sprites[index].mode == 0) {
                                hookType = 0;
                                comboSlots[2] = 3;
                                itemTable[3][0]++;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            } else if (canvas.sprites[index].mode == 1) {
                                hookType = 1;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            }
                            canvas.sprites[index].spawnTimer = 0;
                            return true;
                        }
                    }
                } else if (facing == 3) {
                    // For facing 3 the lower probe joins the two size tests before the health test
                    // and has no past-the-edge condition.
                    if ((overlapsRect(hitX + 7 + hitWidth, hitY, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB) &&
                            hitX + hitWidth < canvas.sprites[index].sensorX) || (overlapsRect(hitX + 7 + hitWidth, hitY, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY,
                            canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA) && hitX + hitWidth < canvas.sprites[index].sensorX)) {
                        if (canvas.sprites[index].health <= 0 && !canvas.sprites[index].dead) {
                            if (canvas.sprites[index].mode == 0) {
                                hookType = 0;
                                comboSlots[2] = 3;
                                itemTable[3][0]++;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            } else if (canvas.sprites[index].mode == 1) {
                                hookType = 1;
                                itemTable[5][0]++;
                                itemTable[6][0]++;
                                comboSlots[0] = 5;
                                comboSlots[1] = 6;
                            }
                            canvas.sprites[index].spawnTimer = 0;
                            return true;
                        }
                    } else if ((overlapsRect(hitX + 7 + hitWidth, hitY + hitHeight, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB,
                            canvas.sprites[index].heightB) || overlapsRect(hitX + 7 + hitWidth, hitY + hitHeight, canvas.sprites[index].sensorX, canvas.sprites[index].sensorY,
                            canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA)) && canvas.sprites[index].health <= 0 && !canvas.sprites[index].dead) {
                        if (canvas.sprites[index].mode == 0) {
                            hookType = 0;
                            comboSlots[2] = 3;
                            itemTable[3][0]++;
                            itemTable[5][0]++;
                            itemTable[6][0]++;
                            comboSlots[0] = 5;
                            comboSlots[1] = 6;
                        } else if (canvas.sprites[index].mode == 1) {
                            hookType = 1;
                            itemTable[5][0]++;
                            itemTable[6][0]++;
                            comboSlots[0] = 5;
                            comboSlots[1] = 6;
                        }
                        canvas.sprites[index].spawnTimer = 0;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Called by draw() after the character layers, only while getState() is below 12.
     */
    public void draw_unused(Graphics graphics) {
        // empty
    }

    /**
     * Runs state 7 and shows the queued slots one at a time, from the highest filled slot down.
     * After a mode 0 hook (slots 5, 6, 3): phase 30 shows 3, then 15 shows 6, then 10 shows 5. The
     * third key 14 press sets canvas.rewardFlag, clears hasLure and returns to walking.
     */
    private void updateCombo() {
        animFrame = 10;
        // On entry the phase is chosen from the highest filled slot. Slot 2 always restarts the
        // comboWait lock; slot 1 restarts it only for value 6 and slot 0 only for value 3.
        if (comboPhase == 0) {
            if (comboSlots[2] != -1) {
                comboWait = 0;
                comboPhase = 30;
                GameCanvas.subState = 11;
            } else if (comboSlots[1] != -1) {
                if (comboSlots[1] == 6) {
                    comboWait = 0;
                }
                comboPhase = 15;
                GameCanvas.subState = 11;
            } else if (comboSlots[0] != -1) {
                if (comboSlots[0] == 3) {
                    comboWait = 0;
                }
                comboPhase = 10;
                GameCanvas.subState = 11;
            }
        }
        // Keys are cleared while comboWait counts from 0 to 6, a seven-frame lock. Values above 6
        // leave input live.
        if (comboWait <= 6) {
            comboWait++;
            canvas.clearKeys();
        }
        // Each press clears the slot being shown and moves the phase down. Clearing slot 0 ends
        // the sequence.
        if (canvas.isKeyConsumed((byte) 14)) {
            if (comboSlots[2] != -1) {
                comboPhase = 15;
                GameCanvas.subState = 11;
                comboSlots[2] = -1;
            } else if (comboSlots[1] != -1) {
                comboPhase = 10;
                GameCanvas.subState = 11;
                comboSlots[1] = -1;
            } else if (comboSlots[0] != -1) {
                comboPhase = 5;
                GameCanvas.subState = 11;
                comboSlots[0] = -1;
                comboPhase = 0;
                GameCanvas.subState = 0;
                canvas.rewardFlag = 1;
                hasLure = false;
                state = 1;
            }
            canvas.clearKeys();
        }
    }

    /**
     * Rerolls the two bar positions. For a non-negative random value barLeft lies between 9 and
     * 113. When barLeft + 58 exceeds 112 (barLeft above 54), barRight is rerolled to 9 to 28;
     * otherwise it is barLeft + 46.
     */
    public void resetRandomTimers() {
        GameCanvas.barLeft = (Assets.nextRandom() % 105) + 9;
        // For example, barLeft 30 gives 88, so barRight is 76. barLeft 60 gives 118, so barRight
        // is rerolled.
        if ((GameCanvas.barLeft + 40) + 12 + 6 > 112) {
            GameCanvas.barRight = (Assets.nextRandom() % 20) + 9;
        } else {
            GameCanvas.barRight = (GameCanvas.barLeft + 6) + 40;
        }
    }

    /**
     * In dirX 0, finds a tileTable2 row with a code above 105 next to the character, using the
     * same straight-then-diagonal pattern. The actor at code - 100 must have stage 20 or more. The
     * index is kept in touchTarget for triggerEnemy.
     */
    public boolean findTouchableEnemy() {
        if (GameCanvas.dirX == 0) {
            for (int index = 0; index < Assets.tileTable2.length; index++) {
                if (facing == 2) {
                    if (Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol && Assets.tileTable2[index][2] > 105) {
                        // A matching code 111 stops the whole search with false, even if a later
                        // row would qualify.
                        if (Assets.tileTable2[index][2] == 111) {
                            return false;
                        } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                            touchTarget = index;
                            return true;
                        }
                    } else if (!blockedByWall()) {
                        if (!GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 12))) {
                            if (Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] > 105) {
                                if (Assets.tileTable2[index][2] == 111) {
                                    return false;
                                } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                                    touchTarget = index;
                                    return true;
                                }
                            }
                        } else if (!GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 27)) &&
                                Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] > 105) {
                            if (Assets.tileTable2[index][2] == 111) {
                                return false;
                            } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                                touchTarget = index;
                                return true;
                            }
                        }
                    }
                }
                if (facing == 1) {
                    if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol && Assets.tileTable2[index][2] > 105) {
                        if (Assets.tileTable2[index][2] == 111) {
                            return false;
                        } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                            touchTarget = index;
                            return true;
                        }
                    } else if (!blockedByWall()) {
                        if (!GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 12))) {
                            if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] > 105) {
                                if (Assets.tileTable2[index][2] == 111) {
                                    return false;
                                } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                                    touchTarget = index;
                                    return true;
                                }
                            }
                        } else if (!GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 27)) &&
                                Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] > 105) {
                            if (Assets.tileTable2[index][2] == 111) {
                                return false;
                            } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                                touchTarget = index;
                                return true;
                            }
                        }
                    }
                }
                if (facing == 4) {
                    if (Assets.tileTable2[index][0] == tileRow && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] > 105) {
                        if (Assets.tileTable2[index][2] == 111) {
                            return false;
                        } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                            touchTarget = index;
                            return true;
                        }
                    } else if (!blockedByWall()) {
                        if (!GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 10))) {
                            if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] > 105) {
                                if (Assets.tileTable2[index][2] == 111) {
                                    return false;
                                } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                                    touchTarget = index;
                                    return true;
                                }
                            }
                        } else if (!GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 10)) &&
                                Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] > 105) {
                            if (Assets.tileTable2[index][2] == 111) {
                                return false;
                            } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                                touchTarget = index;
                                return true;
                            }
                        }
                    }
                }
                if (facing == 3) {
                    if (Assets.tileTable2[index][0] == tileRow && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] > 105) {
                        if (Assets.tileTable2[index][2] == 111) {
                            return false;
                        } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                            touchTarget = index;
                            return true;
                        }
                    } else if (!blockedByWall()) {
                        if (!GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 29))) {
                            if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] > 105) {
                                if (Assets.tileTable2[index][2] == 111) {
                                    return false;
                                } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                                    touchTarget = index;
                                    return true;
                                }
                            }
                        } else if (!GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 29)) &&
                                Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] > 105) {
                            if (Assets.tileTable2[index][2] == 111) {
                                return false;
                            } else if (canvas.actors[Assets.tileTable2[index][2] - 100].stage >= 20) {
                                touchTarget = index;
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Calls interact on actors[code - 100] for the row that findTouchableEnemy chose.
     */
    private void triggerEnemy() {
        canvas.actors[Assets.tileTable2[touchTarget][2] - 100].interact(Assets.tileTable2[touchTarget][2] - 100);
    }

    /**
     * Uses the same cell pattern as the other searches but looks only for code 111. blockedByWall
     * runs for every non-matching row and can nudge the position.
     */
    public boolean hasExitNearby() {
        if (GameCanvas.dirX == 0) {
            for (int index = 0; index < Assets.tileTable2.length; index++) {
                if (facing == 2) {
                    if (Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol && Assets.tileTable2[index][2] == 111) {
                        return true;
                    } else if (!blockedByWall()) {
                        if (!GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 12))) {
                            if (Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] == 111) {
                                return true;
                            }
                        } else if (!GameCanvas.isBlocked(map.toTileY(posY, 47), map.toTileX(posX, 27)) &&
                                Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] == 111) {
                            return true;
                        }
                    }
                }
                if (facing == 1) {
                    if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol && Assets.tileTable2[index][2] == 111) {
                        return true;
                    } else if (!blockedByWall()) {
                        if (!GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 12))) {
                            if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] == 111) {
                                return true;
                            }
                        } else if (!GameCanvas.isBlocked(map.toTileY(posY, 31), map.toTileX(posX, 27)) &&
                                Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] == 111) {
                            return true;
                        }
                    }
                }
                if (facing == 4) {
                    if (Assets.tileTable2[index][0] == tileRow && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] == 111) {
                        return true;
                    } else if (!blockedByWall()) {
                        if (!GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 10))) {
                            if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] == 111) {
                                return true;
                            }
                        } else if (!GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 10)) &&
                                Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol - 1 && Assets.tileTable2[index][2] == 111) {
                            return true;
                        }
                    }
                }
                if (facing == 3) {
                    if (Assets.tileTable2[index][0] == tileRow && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] == 111) {
                        return true;
                    } else if (!blockedByWall()) {
                        if (!GameCanvas.isBlocked(map.toTileY(posY, 35), map.toTileX(posX, 29))) {
                            if (Assets.tileTable2[index][0] == tileRow - 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] == 111) {
                                return true;
                            }
                        } else if (!GameCanvas.isBlocked(map.toTileY(posY, 42), map.toTileX(posX, 29)) &&
                                Assets.tileTable2[index][0] == tileRow + 1 && Assets.tileTable2[index][1] == tileCol + 1 && Assets.tileTable2[index][2] == 111) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Acts only when code 111 is adjacent. A visible PlayerController hint is consumed to queue
     * item code 2, charge Assets.lureCost supply and show the combo. Otherwise message 14 opens
     * state 9.
     */
    public void checkExit() {
        if (hasExitNearby()) {
            if (PlayerController.hintVisible) {
                PlayerController.hintVisible = false;
                comboSlots[0] = 2;
                itemTable[comboSlots[0]][0]++;
                supply -= Assets.lureCost;
                pendingSwap = true;
                state = 7;
            } else {
                // State 9 returns to walking once subState is cleared.
                GameCanvas.coins2 = 14;
                GameCanvas.subState = 11;
                state = 9;
            }
        }
    }

    /**
     * Clearing the latch first keeps attackEnemy to one call for each successful findAttackTarget.
     */
    private void tryAttack() {
        if (pendingAttack) {
            pendingAttack = false;
            attackEnemy();
        }
    }

    /**
     * Runs state 16 and sets inFight on every frame, which keeps checkOutOfSupply from firing
     * again.
     */
    private void updateOverlay() {
        inFight = true;
        switch (overlayState) {
            default:
                break;

            case 91:
                playEntrance();
                break;

            case 92:
                GameCanvas.actionCode = 5;
                break;

            case 93:
                GameCanvas.subState = 11;
                GameCanvas.coins2 = 29;
                if (canvas.isKeyConsumed((byte) 14)) {
                    overlayState = 94;
                    GameCanvas.subState = 0;
                    GameCanvas.coins2 = 0;
                }
                break;
        }
    }

    /**
     * Runs only while GameCanvas.gridReady is false. checkOutOfSupply sets that flag to true, so
     * the entrance waits until it is cleared.
     */
    private void playEntrance() {
        if (!GameCanvas.gridReady) {
            entranceIndex++;
            // The index climbs one per active frame, from 0 through 4 to 5. At 5 it is capped back
            // to 4 and the overlay moves to step 92. Every one of these frames uses pose 11.
            if (entranceIndex > 4) {
                entranceIndex = 4;
                overlayState = 92;
            }
            entranceFrames[0] = 11;
            entranceFrames[1] = 11;
            entranceFrames[2] = 11;
            entranceFrames[3] = 11;
            entranceFrames[4] = 11;
            animFrame = entranceFrames[entranceIndex];
        }
    }

    /**
     * Runs the state 11 dialog. Step 61 shows message 16, step 62 is a two-option choice, and step
     * 63 applies a random outcome.
     */
    private void updateDialog() {
        switch (dialogState) {
            default:
                break;

            case 61:
                GameCanvas.coins2 = 16;
                GameCanvas.subState = 11;
                if (canvas.isKeyConsumed((byte) 14)) {
                    dialogState = 62;
                }
                break;

            case 62:
                GameCanvas.coins2 = 17;
                GameCanvas.subState = 11;
                if (canvas.isKeyConsumed((byte) 10)) {
                    // Keys 10 and 12 move the cursor between 0 and 1. Key 14 on 0 draws an
                    // outcome; on 1 it returns to walking. The cursor is reset either way.
                    if (remandIndex != 0) {
                        remandIndex--;
                    }
                } else if (canvas.isKeyConsumed((byte) 12)) {
                    if (remandIndex != 1) {
                        remandIndex++;
                    }
                } else if (canvas.isKeyConsumed((byte) 14)) {
                    if (remandIndex == 0) {
                        dialogState = 63;
                        // A negative random value gives a negative remainder. That falls to the
                        // default branch, which logs and keeps the previous rewardChoice.
                        switch (Assets.nextRandom() % 4) {
                            default:
                                Assets.log("err in remand gain thing");
                                break;

                            case 0:
                                rewardChoice = 18;
                                break;

                            case 1:
                                rewardChoice = 19;
                                break;

                            case 2:
                                rewardChoice = 68;
                                break;

                            case 3:
                                rewardChoice = 69;
                                break;
                        }
                    } else {
                        state = 1;
                        GameCanvas.subState = 0;
                    }
                    remandIndex = 0;
                }
                break;

            // The outcome's id is also its effect: 18 subtracts 30 supply, 19 adds 30, 68 adds 20
            // health, 69 subtracts 20.
            case 63:
                GameCanvas.coins2 = rewardChoice;
                GameCanvas.subState = 11;
                if (canvas.isKeyConsumed((byte) 14)) {
                    // No outcome is clamped. For example, health 95 + 20 gives 115, above a
                    // maximum of 100, and supply can drop below 0.
                    if (rewardChoice == 18) {
                        supply -= 30;
                    } else if (rewardChoice == 19) {
                        supply += 30;
                    } else if (rewardChoice == 68) {
                        health += 20;
                    } else if (rewardChoice == 69) {
                        health -= 20;
                    }
                    state = 1;
                    GameCanvas.subState = 0;
                }
                break;
        }
    }

    /**
     * Three-option menu: keys 10 and 12 move between 0 and 2. Key 14 on option 1 costs
     * Assets.rewardCost supply and 20 health, and adds 3 and 2 to the counters of item rows 5 and
     * 6.
     */
    private void updateChoice() {
        if (canvas.isKeyConsumed((byte) 10)) {
            if (menuIndex != 0) {
                menuIndex--;
            }
        } else if (canvas.isKeyConsumed((byte) 12)) {
            if (menuIndex != 2) {
                menuIndex++;
            }
        }
        // Every selection clears the message, and choiceResult records which option was taken.
        if (canvas.isKeyConsumed((byte) 14)) {
            if (menuIndex == 0) {
                pendingSwap = true;
                choiceResult = 83;
            } else if (menuIndex == 1) {
                supply -= Assets.rewardCost;
                health -= 20;
                pendingSwap = true;
                itemTable[5][0] += 3;
                itemTable[6][0] += 2;
                choiceResult = 84;
            } else {
                choiceResult = 82;
            }
            GameCanvas.coins2 = 0;
            GameCanvas.subState = 0;
        }
    }

    /**
     * Runs state 12 through comaState. Step 71 asks a two-option question, and step 72 waits for
     * the character to reach the right edge. The other steps handle damage, death messages and
     * resuming. Keys are cleared after every frame, so each press is read once.
     */
    private void updateComa() {
        switch (comaState) {
            default:
                break;

            case 71:
                GameCanvas.coins2 = 24;
                GameCanvas.subState = 11;
                if (canvas.isKeyConsumed((byte) 10)) {
                    if (confirmIndex != 0) {
                        confirmIndex--;
                    }
                } else if (canvas.isKeyConsumed((byte) 12)) {
                    if (confirmIndex != 1) {
                        confirmIndex++;
                    }
                } else if (canvas.isKeyConsumed((byte) 14)) {
                    // Option 0 goes to step 80 when canvas.stage2 is 7, and otherwise sets
                    // choiceFlag. Option 1 clears choiceFlag. Every path into step 72 starts from
                    // resetPosition.
                    if (confirmIndex == 0) {
                        if (canvas.stage2 == 7) {
                            comaState = 80;
                        } else {
                            GameCanvas.choiceFlag = true;
                            comaState = 72;
                            resetPosition();
                        }
                    } else if (confirmIndex == 1) {
                        GameCanvas.choiceFlag = false;
                        comaState = 72;
                        resetPosition();
                    }
                    confirmIndex = 0;
                    GameCanvas.coins2 = 0;
                    GameCanvas.subState = 0;
                }
                break;

            case 72:
                // resetPosition puts posX at 160, so the character must have moved past 164 before
                // this step can proceed.
                if (posX <= 164) {
                    break;
                }
                // After that, either key 15 skips ahead or barHeight must already exceed half the
                // screen height, which walkToExit builds up in steps of 2.
                if ((!canvas.isKeyConsumed((byte) 15)) && GameCanvas.barHeight <= GameCanvas.screenHeight / 2) {
                    break;
                }
                // With choiceFlag set, the step takes 5 from item row 1's counter and resumes.
                // Otherwise handleBonus decides, and it may charge health.
                if (GameCanvas.choiceFlag) {
                    GameCanvas.barHeight = (GameCanvas.screenHeight / 2) + 1;
                    itemTable[1][0] -= 5;
                    GameCanvas.gridReady = true;
                    canvas.needsReset = true;
                    state = 1;
                    comaState = 0;
                } else {
                    GameCanvas.barHeight = (GameCanvas.screenHeight / 2) + 1;
                    handleBonus();
                }
                break;

            case 75:
                // cameraY2 grows 4 px per frame until it passes half the screen height, and key 15
                // jumps straight there. Then 15 health is taken. For example, screenHeight 208
                // gives a threshold of 104.
                GameCanvas.cameraY2 += 4;
                if (canvas.isKeyConsumed((byte) 15)) {
                    GameCanvas.cameraY2 = (GameCanvas.screenHeight / 2) + 1;
                }
                if (GameCanvas.cameraY2 > GameCanvas.screenHeight / 2) {
                    Assets.log("in coma cartoon hp--");
                    health -= 15;
                    comaState = 77;
                }
                break;

            case 76:
                resetPosition();
                comaState = 72;
                break;

            case 77:
                // Health above 0 resumes through handleBonus. Otherwise message 61 waits for key
                // 14 and raises actionCode 4.
                if (health > 0) {
                    handleBonus();
                } else {
                    GameCanvas.needsRedraw = false;
                    GameCanvas.subState = 11;
                    GameCanvas.coins2 = 61;
                    if (canvas.isKeyConsumed((byte) 14)) {
                        GameCanvas.actionCode = 4;
                        GameCanvas.subState = 0;
                        GameCanvas.coins2 = 0;
                        comaState = 0;
                    }
                }
                break;

            case 78:
                GameCanvas.needsRedraw = false;
                GameCanvas.subState = 11;
                GameCanvas.coins2 = 26;
                if (canvas.isKeyConsumed((byte) 14)) {
                    GameCanvas.actionCode = 4;
                    GameCanvas.subState = 0;
                    GameCanvas.coins2 = 0;
                    comaState = 0;
                }
                break;

            // Returns to walking without resetting comaState, so state 12 entered again starts at
            // step 79.
            case 79:
                GameCanvas.coins2 = 72;
                GameCanvas.subState = 11;
                if (canvas.isKeyConsumed((byte) 14)) {
                    GameCanvas.coins2 = 0;
                    GameCanvas.subState = 0;
                    state = 1;
                }
                break;

            // Clears choiceFlag and sends the character to the walk-out at step 72.
            case 80:
                GameCanvas.coins2 = 73;
                GameCanvas.subState = 11;
                if (canvas.isKeyConsumed((byte) 14)) {
                    resetPosition();
                    GameCanvas.choiceFlag = false;
                    comaState = 72;
                    confirmIndex = 0;
                    GameCanvas.coins2 = 0;
                    GameCanvas.subState = 0;
                }
                break;
        }
        canvas.clearKeys();
    }

    /**
     * Runs state 10. Step 51 waits for key 14. Step 52 is a yes/no choice where yes may start a
     * new or practice game, depending on GameCanvas.encounterType.
     */
    private void updateThanks() {
        switch (thanksState) {
            default:
                break;

            case 51:
                if (canvas.isKeyConsumed((byte) 14)) {
                    thanksState = 52;
                }
                break;

            case 52:
                GameCanvas.coins2 = 71;
                GameCanvas.subState = 11;
                if (canvas.isKeyConsumed((byte) 10)) {
                    if (yesNoIndex != 0) {
                        yesNoIndex--;
                    }
                } else if (canvas.isKeyConsumed((byte) 12)) {
                    if (yesNoIndex != 1) {
                        yesNoIndex++;
                    }
                } else if (canvas.isKeyConsumed((byte) 14)) {
                    if (yesNoIndex == 0) {
                        // encounterType 1 or any value other than 2 and 3 starts nothing. Both
                        // answers return to walking.
                        if (GameCanvas.encounterType != 1) {
                            if (GameCanvas.encounterType == 2) {
                                canvas.startNewGame();
                            } else if (GameCanvas.encounterType == 3) {
                                canvas.startPracticeGame();
                            }
                        }
                        state = 1;
                    } else if (yesNoIndex == 1) {
                        state = 1;
                    }
                    yesNoIndex = 0;
                    GameCanvas.coins2 = 0;
                    GameCanvas.subState = 0;
                }
                break;
        }
        canvas.clearKeys();
    }

    /**
     * Drains health only in state 1, with actionCode 0 and dirX not 2. The counter needs 60 calls
     * to reach 60 and one more to wrap, so one point is lost per 61 frames. Full health of 100
     * lasts 6100 such frames.
     */
    public void tickTimer() {
        if (GameCanvas.dirX != 2 && GameCanvas.actionCode == 0 && state == 1) {
            // Health is clamped so it never goes below 0 here.
            if (frameTimer < 60) {
                frameTimer++;
            } else {
                frameTimer = 0;
                health--;
                if (health <= 0) {
                    health = 0;
                }
            }
        }
    }

    /**
     * Drives the character rightward to x 236. While posX is below 236 it plays the facing 3 walk
     * and steps 4 px when blockedByWall returns true. At 236 or beyond it holds frame 3, pins posX
     * to 236 and grows GameCanvas.barHeight by 2 until it passes half the screen height, which
     * coma step 72 waits for.
     */
    public void walkToExit() {
        flipped = true;
        if (posX < 236) {
            facing = 3;
            walkFrames[0] = 3;
            walkFrames[1] = 3;
            walkFrames[2] = 4;
            walkFrames[3] = 4;
            walkFrames[4] = 3;
            walkFrames[5] = 3;
            walkFrames[6] = 5;
            walkFrames[7] = 5;
            walkOffset = 0;
            if (blockedByWall()) {
                posX += 4;
            }
        } else {
            // Every walk entry is 3, so the pose stays still whatever walkOffset holds.
            for (int index = 0; index < walkFrames.length; index++) {
                walkFrames[index] = 3;
            }
            if (GameCanvas.barHeight <= GameCanvas.screenHeight / 2) {
                GameCanvas.barHeight += 2;
            }
            posX = 236;
        }
        walkIndex++;
        if (walkIndex >= walkFrames.length - walkOffset) {
            walkIndex = 0;
        }
        animFrame = walkFrames[walkIndex];
    }

    /**
     * Fires once when supply is at or below 0, as long as state 16 and a fight are not already
     * running. It loads the map chosen by PlayerController.drawEnabled, switches to dirX 0 with
     * fixed map and camera values, and places the character at (236, 208). The true result makes
     * state 1 clear the hint flags and return.
     */
    private boolean checkOutOfSupply() {
        if (supply > 0 || state == 16 || inFight) {
            return false;
        }
        state = 16;
        overlayState = 91;
        if (PlayerController.drawEnabled) {
            canvas.loadMap("/4.dat");
        } else {
            canvas.loadMap("/1.dat");
        }
        GameCanvas.dirX = 0;
        GameCanvas.mapWidth = 528;
        GameCanvas.mapHeight = 416;
        GameCanvas.cameraX = 192;
        GameCanvas.cameraY = 165;
        GameCanvas.firstRun = true;
        // A fresh grid of 33 columns by 28 rows replaces any previous one; isBlockedTile indexes
        // it column first.
        Assets.blockedTiles = new byte[33][28];
        GameCanvas.gridReady = true;
        posX = 236;
        posY = 208;
        entranceIndex = 0;
        animFrame = 11;
        return true;
    }

    /**
     * Marks result option 0 or 1 at y 85 or y 98 (x 10, TOP | LEFT).
     */
    public void drawCursor(Graphics graphics) {
        if (optionIndex == 0) {
            canvas.drawImageAt(Assets.cursorImage, 10, 85, 20, graphics);
        } else {
            canvas.drawImageAt(Assets.cursorImage, 10, 98, 20, graphics);
        }
    }

    /**
     * Ends a coma step. Without a potion it resumes at once. With one, key 14 takes 10 health; if
     * health is still above 0 it resumes, otherwise it moves to step 78.
     */
    private void handleBonus() {
        if (hasPotion) {
            GameCanvas.subState = 11;
            GameCanvas.coins2 = 25;
            if (canvas.isKeyConsumed((byte) 14)) {
                health -= 10;
                if (health > 0) {
                    GameCanvas.gridReady = true;
                    canvas.needsReset = true;
                    state = 1;
                    comaState = 0;
                    GameCanvas.subState = 0;
                    GameCanvas.coins2 = 0;
                } else {
                    comaState = 78;
                }
            }
        } else {
            GameCanvas.gridReady = true;
            canvas.needsReset = true;
            state = 1;
            comaState = 0;
            GameCanvas.subState = 0;
            GameCanvas.coins2 = 0;
        }
    }

    /**
     * Runs state 17. Step 31 shows message 58 behind an 11-frame key lock. Step 32 lets the player
     * raise maxHealth or maxSupply by 10, and either choice refills both stats. Step 33 waits for
     * key 14 and returns to walking.
     */
    private void updateResult() {
        switch (resultState) {
            default:
                break;

            case 31:
                GameCanvas.coins2 = 58;
                GameCanvas.subState = 11;
                // waitTimer counts from 0 to 10 while clearing keys, so the first readable press
                // comes on the twelfth frame.
                if (waitTimer <= 10) {
                    waitTimer++;
                    canvas.clearKeys();
                } else if (canvas.isKeyConsumed((byte) 14)) {
                    resultState = 32;
                }
                break;

            case 32:
                GameCanvas.coins2 = 59;
                GameCanvas.subState = 11;
                if (canvas.isKeyConsumed((byte) 11)) {
                    if (optionIndex != 0) {
                        optionIndex--;
                    }
                } else if (canvas.isKeyConsumed((byte) 13)) {
                    if (optionIndex != 1) {
                        optionIndex++;
                    }
                } else if (canvas.isKeyConsumed((byte) 14)) {
                    // Both options refill health and supply to their maximums, so the choice
                    // changes only which maximum grows.
                    if (optionIndex == 0) {
                        maxHealth += 10;
                        health = maxHealth;
                        supply = maxSupply;
                    } else {
                        maxSupply += 10;
                        health = maxHealth;
                        supply = maxSupply;
                    }
                    resultState = 33;
                }
                break;

            case 33:
                GameCanvas.coins2 = 60;
                GameCanvas.subState = 11;
                animFrame = 10;
                if (canvas.isKeyConsumed((byte) 14)) {
                    GameCanvas.subState = 0;
                    GameCanvas.coins2 = 0;
                    resultState = 0;
                    optionIndex = 0;
                    state = 1;
                    waitTimer = 0;
                    // Only 180 is subtracted, so leftover shift time carries into the next shift.
                    shiftTime -= 180;
                }
                break;
        }
        canvas.clearKeys();
    }

    /**
     * Looks up the neighbouring cell of Assets.blockedTiles in the facing direction, indexed
     * column first. Any non-zero byte counts as blocked.
     */
    private boolean isBlockedTile() {
        if (facing == 1) {
            if (Assets.blockedTiles[tileCol][tileRow - 1] != 0) {
                return true;
            }
        } else if (facing == 2) {
            if (Assets.blockedTiles[tileCol][tileRow + 1] != 0) {
                return true;
            }
        } else if (facing == 4) {
            if (Assets.blockedTiles[tileCol - 1][tileRow] != 0) {
                return true;
            }
        } else if (facing == 3) {
            if (Assets.blockedTiles[tileCol + 1][tileRow] != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs state 18. Step 100 returns to walking on key 14. Step 101 moves to 102 on key 14. Step
     * 102 only writes a log line on key 14 and stays where it is.
     */
    private void updateFire() {
        switch (fireState) {
            default:
                break;

            case 100:
                if (canvas.isKeyConsumed((byte) 14)) {
                    GameCanvas.coins2 = 0;
                    GameCanvas.subState = 0;
                    state = 1;
                }
                break;

            case 101:
                if (canvas.isKeyConsumed((byte) 14)) {
                    Assets.log("in tow fire");
                    fireState = 102;
                }
                break;

            case 102:
                if (canvas.isKeyConsumed((byte) 14)) {
                    Assets.log("in 33333333333333 fire");
                }
                break;
        }
        canvas.clearKeys();
    }

    /**
     * draw() calls it at the end of every frame that reaches the character layers or skips them
     * for getState() of 12 or more.
     */
    private void drawForeground(Graphics graphics) {
        // empty
    }

    /**
     * Puts the character at world (160, 208) facing 3, with the camera at (156, 165), and sets
     * GameCanvas.firstRun. Coma step 72 then waits for posX to pass 164.
     */
    private void resetPosition() {
        GameCanvas.cameraX = 156;
        GameCanvas.cameraY = 165;
        GameCanvas.firstRun = true;
        posX = 160;
        posY = 208;
        facing = 3;
    }

    /**
     * Callers that move the character and then test sprites call this first, so the hitbox matches
     * the new position.
     */
    private void updateHitbox() {
        hitX = posX + hitOffsetX;
        hitY = posY + hitOffsetY;
    }

    /**
     * Passes the current hitbox and the other rectangle to map.overlaps. hitX and hitY must
     * already be up to date.
     */
    private boolean hitboxOverlaps(int x, int y, int width, int height) {
        return map.overlaps(hitX, hitY, hitWidth, hitHeight, x, y, width, height);
    }

    /**
     * True if the hitbox overlaps any sprite in canvas.sprites; the first overlap stops the scan.
     */
    private boolean collidesWithItem() {
        for (int index = 0; index < canvas.sprites.length; index++) {
            // Mode 0 sprites use their A size and every other mode uses the B size, the reverse of
            // the mode 1 test in hitEnemies.
            if (canvas.sprites[index].mode == 0) {
                if (hitboxOverlaps(canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthA, canvas.sprites[index].heightA)) {
                    return true;
                }
            } else if (hitboxOverlaps(canvas.sprites[index].sensorX, canvas.sprites[index].sensorY, canvas.sprites[index].bodyWidthB, canvas.sprites[index].heightB)) {
                return true;
            }
        }
        return false;
    }

    // true when the point (x, y) lies inside the given rectangle
    private boolean overlapsRect(int x, int y, int otherX, int otherY, int otherWidth, int otherHeight) {
        // All four edges are inclusive. For a 5 x 5 rectangle at (10, 20), the points (10, 20) and
        // (15, 25) both count, but (16, 25) does not.
        if (x <= otherX + otherWidth && otherX <= x && y <= otherY + otherHeight && otherY <= y) {
            return true;
        }
        return false;
    }

    /**
     * State 1 calls this when key 9 is reported.
     */
    private void onTick() {
        // empty
    }

    /**
     * Paints two black strips: x 128 to 168 over a height of 200, and y 128 to 328 across a width
     * of 176. The clip is set to each strip before it is filled.
     */
    private void drawBlackBars(Graphics graphics) {
        graphics.setClip(128, 0, 40, 200);
        graphics.setColor(0);
        graphics.fillRect(128, 0, 40, 200);
        // The clip is left on this second strip on return, so later drawing on the same Graphics
        // stays inside it until the clip is reset.
        graphics.setClip(0, 128, 176, 200);
        graphics.setColor(0);
        graphics.fillRect(0, 128, 176, 200);
    }
}
