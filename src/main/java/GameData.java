/*
 * Holds the player's position, stats, item counts and scripted-event state, mostly in static
 * fields, and advances them one game tick at a time. update() is the entry point. It marks seen
 * items, opens first-visit intros, drains hp through tickClock and handles hp reaching 0, then
 * dispatches on mode. In mode 1 the player walks by keys or along the PathFinder route and uses
 * the action key; every other mode runs a message, menu or animation that usually hands back to
 * mode 1 through clearPath. After the mode step it recomputes the tile, flags a tile change for
 * the route, scrolls the camera and moves the hitbox, and render draws the player, effects, queued
 * item icons and the level-1 health bar from those same fields. canMove is the shared step test
 * behind walking and the adjacent-object searches, and reset() restores new-game values.
 */
import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Graphics;

public final class GameData {
    /**
     * Six rows of two bytes; reset() zeroes every entry, and the level-1 encounter roll in
     * updateMovement reads row 4.
     */
    public static byte[][] skills = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
    static byte[][] gatherSkills = {{1, 0}, {1, 0}, {1, 0}, {1, 0}};
    public static boolean[] blessingsUnlocked = {true, false};
    /**
     * Both are set true again by reset(). Each is cleared when its hint opens, fishingHintPending
     * with mode -1 and honeyHintPending with mode -2, so each hint shows at most once per reset.
     */
    static boolean fishingHintPending = true;
    static boolean honeyHintPending = true;
    /**
     * The first fishing start after a reset enters step -11, which shows two messages before the
     * slider step -13. Later starts go straight to -13 and also set workedToday.
     */
    static boolean firstFishing = true;
    /**
     * The first encounter after a reset begins at state 87 and walks through three messages before
     * the choice; later encounters begin directly at the choice in state 81.
     */
    static boolean firstEncounter = true;
    /**
     * Counter used by tickClock. It keeps its value while tickClock's checks fail, and reset()
     * does not clear it.
     */
    static byte tickCounter;
    /**
     * Values 1 to 9 make render draw the flash over the player. updateLevelUp state 33 counts it
     * up to 10, and leaving the level-up sets it back to 0.
     */
    static byte flashFrame;
    /**
     * Counts the input-clearing ticks at the start of level-up state 31; zeroed when the level-up
     * closes, so the next level-up clears input again.
     */
    static byte introTicks;
    static byte lowHpWarningTicks = 0;
    static byte lowStaminaWarningTicks = 0;
    /**
     * Each is cleared when its intro opens, firstRanchVisit with mode 23 on level 2 and
     * firstHuntingGroundVisit with mode 19 on level 1; reset() sets both true again.
     */
    static boolean firstRanchVisit = true;
    static boolean firstHuntingGroundVisit = true;
    static boolean lowHpWarningPending = true;
    static boolean lowStaminaWarningPending = true;
    /**
     * Set when a level-0 pickup row is claimed. It switches the message shown with slot kind 1
     * from 44 to 28, and showGainedItems clears it when the last slot is dismissed.
     */
    static boolean woodFromGround;
    /**
     * Set by the fishing starts after the first, by a successful gatherHoney and by encounter
     * choices 0 and 1.
     */
    static boolean workedToday;
    /**
     * Read by finishDay: while true, ending the day waits for a confirm, shows messageId 25 and
     * costs 10 hp.
     */
    boolean nightAttack;
    /**
     * Kind of the last monster looted, 0 or 1. render uses it to choose the message shown with
     * slot kind 6.
     */
    byte lastMonsterKind;
    /**
     * Set on every tick of mode 16 and cleared by reset(). While true, render forces frame 17 in
     * playState 1 or 3, setPosition keeps the current mode and route, and checkFaint cannot fire
     * again.
     */
    boolean exhausted;
    /**
     * Tick counter for mode 15; it is zeroed when the mode sets playState 2.
     */
    byte fireTicks;
    /**
     * The food-event outcome drawn when choice 0 is confirmed; the same value is shown as the
     * messageId in state 63.
     */
    byte pendingId = 0;
    /**
     * Step of mode 5: -11 and -12 show messages and -13 waits for the slider press. reset() sets
     * 0, which no step matches.
     */
    static byte fishingStep;
    /**
     * Steps 110 to 113 of the mode-19 intro; set to 0 when the intro ends.
     */
    static byte huntingGroundIntroStep;
    /**
     * Steps 34 and 35 of mode 20.
     */
    static byte lowHpWarningStep;
    /**
     * Steps 36 and 37 of mode 23.
     */
    static byte ranchIntroStep;
    /**
     * State of mode 14, run by updateEncounter, with values 81 to 89.
     */
    static byte encounterState;
    /**
     * State of mode 16: 91 fades, 92 sets playState 5, and 93 shows a message and moves to 94.
     */
    static byte faintState;
    /**
     * State of mode 12, run by updateDialog, with values 71, 72 and 75 to 80.
     */
    static byte selectState;
    /**
     * State of mode 10: 51 waits for the action key and 52 is the two-way choice.
     */
    static byte optionState;
    /**
     * State of mode 18, with values 100 to 102.
     */
    static byte endState;
    /**
     * State of mode 17, with values 31 to 33.
     */
    static byte levelUpState;
    /**
     * Cursor of the encounter choice, 0 to 2. States 82, 84, 85 and 86 set it back to 0 when they
     * return to walking.
     */
    static byte encounterChoice;
    /**
     * State of mode 11, with values 61 to 63.
     */
    static byte foodEventState;
    /**
     * Level-up cursor, 0 or 1. drawChoiceCursor places the marker from it, and leaving the
     * level-up zeroes it.
     */
    static byte levelUpChoice;
    /**
     * Cursor of dialog state 71, 0 or 1; zeroed after each confirm there and in state 80.
     */
    static byte selectIndex;
    /**
     * Cursor of option state 52, 0 or 1; zeroed after a confirm.
     */
    static byte optionSel;
    /**
     * Cursor of food-event state 62, 0 or 1; zeroed after a confirm.
     */
    static byte foodEventChoice;
    /**
     * While set together with GameCanvas.bonusFlag, render draws pkgImages[18] over the player.
     * Leaving mode 9 clears it.
     */
    static boolean tending;
    /**
     * Set with mode 6 when findAdjacentTarget finds an object. processPendingTrigger clears it
     * before calling triggerTarget, so the object is triggered once even if mode 6 lasts more than
     * one tick.
     */
    static boolean triggerFlag;
    /**
     * While set, update plays the hurt pose instead of the mode step; animateHurt clears it on its
     * last frame and returns to mode 1.
     */
    static boolean frozen;
    /**
     * Player position in map pixels. The screen position is playerX - GameCanvas.scrollX, and the
     * hitbox, tile probes, herd box and health bar are all offsets from this corner.
     */
    static int playerX;
    static int playerY;
    /**
     * Tile column and row of the player after computeTile. mapData is read as [cellY][cellX],
     * collisionMap as [cellX][cellY], and PathFinder.grid as [cellY + 1][cellX + 1].
     */
    static byte cellX;
    static byte cellY;
    /**
     * Tile recorded by saveTile before the mode step moves the player; markMoved compares it with
     * cellX and cellY.
     */
    static byte prevX;
    static byte prevY;
    /**
     * Facing: 1 up, 2 down, 3 right and 4 left, as set by moveUp, moveDown, moveRight and
     * moveLeft. Every direction switch in this class uses these values.
     */
    static byte dir;
    /**
     * Selects the branch of update(). Mode 1 is free walking; the others are scripted steps, menus
     * and messages, which normally return to 1 and call clearPath.
     */
    public static byte mode;
    /**
     * Sprite frame drawn by render. 99 is the sideways attack pose, drawn from pkgImages[10]
     * instead of through sprite.
     */
    byte frame;
    /**
     * Raised by 10 when the level-up choice 0 is taken, and hp is then refilled to it.
     * drawHealthBar divides by maxHp / 20.
     */
    static int maxHp;
    static int maxStamina;
    /**
     * Reaching 180 while in mode 1 opens the level-up, and leaving the level-up takes 180 away.
     */
    static int experience;
    static int faith;
    /**
     * hp is lowered by tickClock, food events, encounters, the faint curtain and finishDay. At 0
     * or below outside modes 11 and 12, update sets playState 4.
     */
    static int hp;
    /**
     * When stamina reaches 0 in mode 1, checkFaint starts the faint sequence; at 1 to 20 it opens
     * the one-off warning.
     */
    static int stamina;
    static int reputation;
    /**
     * Set from dir by updateFacing and directly by the move methods and walkToExit; only dir 3
     * makes it true. render flips the sideways images with it.
     */
    public static boolean facingRight;
    /**
     * Draws the animation frames and converts pixel positions plus an offset to tiles for
     * computeTile, saveTile and the foot probes in canMove.
     */
    Sprite sprite = new Sprite(45, 45, 1, 2);
    /**
     * Canvas passed to the constructor. It is static, so every GameData shares the last one set.
     */
    static GameCanvas game;
    /**
     * Walk cycle: walkIdx steps through the first walkFrames.length - walkCount entries. The move
     * methods fill all eight and set walkCount 0, while setAnimFrames sets walkCount 7 so that
     * only entry 0, the idle pose, plays.
     */
    private static byte[] walkFrames = new byte[8];
    private static byte walkCount;
    private byte walkIdx;
    private byte[] fadeFrames = new byte[30];
    /**
     * Set to 0 by checkFaint and pinned at 7 when the fade ends.
     */
    private byte fadeIdx;
    private byte[] hurtFrames = new byte[4];
    private byte hurtIdx;
    /**
     * On attackIdx 4 hits are checked, on 5 render draws the slash effects, and on 6 the attack
     * ends.
     */
    private byte[] attackFrames = new byte[7];
    private byte attackIdx;
    static boolean cameraReady = true;
    /**
     * Queue of icon kinds shown by showGainedItems and render. -1 means empty, and slots[2] is
     * shown first.
     */
    static byte[] slots = {-1, -1, -1};
    /**
     * Selects which queued slot render draws: 30 for slots[2], 15 for slots[1], 10 for slots[0],
     * and 0 for none. Only these values draw an icon.
     */
    static byte slotTimer;
    /**
     * Fourteen rows of four ints. Column 0 is the count. A slot kind is also its items row and its
     * icon row, so slot kind 4 counts in items[4][0] and is cut from y 88 of pkgImages[19].
     * reset() zeroes column 0 only.
     */
    static int[][] items = {{0, 25, 0, 155}, {0, 0, 0, 0}, {0, 20, 0, 100}, {0, 15, 0, 60}, {0, 50, 20, 500},
            {0, 0, 0, 0}, {0, 25, -10, 85}, {0, 30, 0, 200}, {0, 30, -5, 150}, {0, 20, -5, 100}, {0, 25, 5, 185},
            {0, 30, 10, 250}, {0, 30, 15, 250}, {0, 20, 5, 190}};
    /**
     * seen[i] becomes true once items[i][0] is nonzero and stays true until reset() replaces the
     * array.
     */
    static boolean[] seen = new boolean[14];
    /**
     * Set by a press in fishing step -13 or encounter state 83, each of which also takes stamina;
     * reset() clears it.
     */
    public static boolean sliderPressed;
    /**
     * Box under the player's feet, laid out by layoutHerdBox and updated only while levelIndex is
     * 2.
     */
    public static int herdX;
    public static int herdY;
    public static int herdW;
    public static int herdH;
    /**
     * Player hitbox, 18×11 at offset 12, 32 from playerX and playerY. updateHitbox moves it, and
     * the collision, hit and loot tests all read it.
     */
    public static int hitX;
    public static int hitY;
    public static int hitW = 18;
    public static int hitH = 11;
    public static int offX = 12;
    public static int offY = 32;
    /**
     * Starts above 6, so showGainedItems clears no input until a slot sets it to 0.
     */
    private static byte inputClearTicks = 20;
    /**
     * The low-hp warning in mode 1 can open only while this is true.
     */
    static boolean eventClosed = true;
    /**
     * Row of GameResources.villageObjectCells picked by findAdjacentTarget (targetIdx) and
     * canChopWood (chopTargetIdx). Both hold 44 at start and after reset().
     */
    static int targetIdx = 44;
    static int chopTargetIdx = 44;
    /**
     * Every tick of mode 14 clears it.
     */
    boolean breedingJustLearned = false;
    /**
     * Set by markMoved when the tile changed. updateMovement consumes it to advance the route, and
     * clearPath clears it.
     */
    public static boolean moved;
    /**
     * Ticks spent walking past the last route step; clearPath zeroes it.
     */
    private static byte pathEndTicks;
    /**
     * Set by canMove in level 2 when an occupied tile refuses the step and the push test does not
     * drop the path. While set, updateMovement skips its sideways alignment nudge.
     */
    private boolean blocked;

    /**
     * faith starts at 20000 here, but reset() sets it to 0.
     */
    public GameData(GameCanvas canvas) {
        // Every field written here is static, so each new GameData resets them for the whole
        // class. hp and stamina start full at 100.
        mode = 1;
        clearPath();
        game = canvas;
        hp = 100;
        stamina = 100;
        playerX = 0;
        playerY = 0;
        maxHp = 100;
        maxStamina = 100;
        faith = 20000;
    }

    /**
     * Restores a new-game state. computeTile runs first, using the current position.
     * woodFromGround, eventClosed, flashFrame, introTicks and the animation indices are not
     * touched here.
     */
    public final void reset() {
        computeTile();
        fishingHintPending = true;
        honeyHintPending = true;
        firstFishing = true;
        firstEncounter = true;
        frozen = false;
        slotTimer = 0;
        targetIdx = 44;
        chopTargetIdx = 44;
        tending = false;
        lowHpWarningTicks = 0;
        lowStaminaWarningTicks = 0;
        firstRanchVisit = true;
        lowHpWarningPending = true;
        lowStaminaWarningPending = true;
        firstHuntingGroundVisit = true;
        cameraReady = true;
        sliderPressed = false;
        // A fresh array is all false. update refills it from items on the next tick, but the
        // counts are zeroed just below, so nothing is marked again until something is gained.
        seen = new boolean[14];

        int i;
        // Only the counts in column 0 are cleared; columns 1 to 3 keep their values.
        for (i = 0; i < items.length; ++i) {
            items[i][0] = 0;
        }

        // Stats go back to 100 hp and 100 stamina with no experience, faith or reputation.
        // exhausted is cleared so that checkFaint can fire again.
        maxHp = 100;
        maxStamina = 100;
        experience = 0;
        faith = 0;
        hp = 100;
        stamina = 100;
        reputation = 0;
        exhausted = false;

        // gatherSkills is declared with 1s in column 0, but after reset() every entry reads 0.
        for (i = 0; i < gatherSkills.length; ++i) {
            for (int k = 0; k < gatherSkills[i].length; ++k) {
                gatherSkills[i][k] = 0;
            }
        }

        for (i = 0; i < skills.length; ++i) {
            for (int k = 0; k < skills[i].length; ++k) {
                skills[i][k] = 0;
            }
        }

        // Emptying the slots stops render and showGainedItems from showing any queued icon.
        for (i = 0; i < slots.length; ++i) {
            slots[i] = -1;
        }

        // None of the state machines has a case for 0, so these stay idle until their entry code
        // sets a starting state. Cursors such as selectIndex, levelUpChoice and encounterChoice
        // are left as they are.
        huntingGroundIntroStep = 0;
        lowHpWarningStep = 0;
        ranchIntroStep = 0;
        encounterState = 0;
        faintState = 0;
        selectState = 0;
        optionState = 0;
        endState = 0;
        levelUpState = 0;
        fishingStep = 0;
    }

    /**
     * While exhausted is set, the mode and the path are kept, so moving the player does not break
     * out of the faint sequence.
     */
    public final void setPosition(int x, int y, int direction) {
        playerX = x;
        playerY = y;
        dir = (byte) direction;
        if (!exhausted) {
            mode = 1;
            clearPath();
        }

    }

    /**
     * All drawing uses screen coordinates playerX - scrollX and playerY - scrollY. Anchor 20 is
     * Graphics.TOP | Graphics.LEFT, so every image is placed by its top-left corner.
     */
    public final void render(Graphics graphics) {
        // The player is drawn only while game.currentScreen is below 12, and playState 4 or 7
        // hides it. drawHealthBar at the end runs in every case.
        if (game.currentScreen < 12) {
            if (GameCanvas.playState == 4) {
                return;
            }

            if (GameCanvas.playState == 7) {
                return;
            }

            // An exhausted player is drawn in frame 17 in playState 1 or 3, whatever frame update
            // last set.
            if (exhausted && GameCanvas.playState == 1) {
                frame = 17;
            }

            if (exhausted && GameCanvas.playState == 3) {
                frame = 17;
            }

            // Frame 99 is drawn from pkgImages[10] beside the body. Facing right, it goes at x +
            // 20, flipped through DirectGraphics; facing left, it goes unflipped at x - 17.
            if (frame == 99) {
                if (facingRight) {
                    // pkgImages[20] goes under the body in every pose. It sits at x + 16 normally,
                    // and for frame 99 it moves 3 px toward the facing side, to x + 19 or x + 13.
                    graphics.drawImage(GameResources.pkgImages[20], playerX - GameCanvas.scrollX + 16 + 3, playerY - GameCanvas.scrollY + 32, 20);
                    // On attackIdx 5 the sideways slash is a 15×6 piece of pkgImages[35], cut from
                    // x 16 when facing right and from x 0 when facing left.
                    if (attackIdx == 5) {
                        GameResources.drawImageRegion(16, 13, 15, 6, playerX - GameCanvas.scrollX + 20 + 6 + 16, playerY - GameCanvas.scrollY + 2 + 18, graphics, GameResources.pkgImages[35]);
                    }

                    GameCanvas.screenDirectGraphics.drawImage(GameResources.pkgImages[10], playerX - GameCanvas.scrollX + 20, playerY - GameCanvas.scrollY + 2, 20, DirectGraphics.FLIP_HORIZONTAL);
                } else {
                    graphics.drawImage(GameResources.pkgImages[20], playerX - GameCanvas.scrollX + 16 - 3, playerY - GameCanvas.scrollY + 32, 20);
                    if (attackIdx == 5) {
                        GameResources.drawImageRegion(0, 13, 15, 6, playerX - GameCanvas.scrollX - 17 + 5, playerY - GameCanvas.scrollY + 2 + 18, graphics, GameResources.pkgImages[35]);
                    }

                    graphics.drawImage(GameResources.pkgImages[10], playerX - GameCanvas.scrollX - 17, playerY - GameCanvas.scrollY + 2, 20);
                }
            } else {
                // At attackIdx 5, up (frame 24) and down (frame 21) attacks draw their own pieces
                // of pkgImages[35]: 31×8 from y 19 at y + 17 for up, and 31×13 from y 0 at y + 31
                // for down.
                if (frame == 24 && attackIdx == 5) {
                    GameResources.drawImageRegion(0, 19, 31, 8, playerX - GameCanvas.scrollX + 4, playerY - GameCanvas.scrollY + 17, graphics, GameResources.pkgImages[35]);
                }

                if (frame == 21 && attackIdx == 5) {
                    GameResources.drawImageRegion(0, 0, 31, 13, playerX - GameCanvas.scrollX + 6, playerY - GameCanvas.scrollY + 31, graphics, GameResources.pkgImages[35]);
                }

                // The ground image is drawn before the sprite, so the sprite covers it.
                graphics.drawImage(GameResources.pkgImages[20], playerX - GameCanvas.scrollX + 16, playerY - GameCanvas.scrollY + 32, 20);
                sprite.draw(graphics, playerX - GameCanvas.scrollX, playerY - GameCanvas.scrollY, frame, facingRight);
                if (slotTimer > 0) {
                    if (slotTimer == 30) {
                        // slotTimer selects which queued slot icon is drawn. Icons are 24×22 cells
                        // stacked in pkgImages[19], so kind 4 is cut from y 88. Showing a slot
                        // also sets GameCanvas.messageId according to its kind.
                        GameResources.drawImageRegion(0, slots[2] * 22, 24, 22, playerX - GameCanvas.scrollX + 8, playerY - GameCanvas.scrollY - 9, graphics, GameResources.pkgImages[19]);
                        if (slots[2] == 3) {
                            GameCanvas.messageId = 46;
                        }
                    } else if (slotTimer == 15) {
                        // When facing right, the icon moves 5 px right, to x + 13 instead of x +
                        // 8.
                        if (dir == 3) {
                            GameResources.drawImageRegion(0, slots[1] * 22, 24, 22, playerX - GameCanvas.scrollX + 13, playerY - GameCanvas.scrollY - 9, graphics, GameResources.pkgImages[19]);
                        } else {
                            GameResources.drawImageRegion(0, slots[1] * 22, 24, 22, playerX - GameCanvas.scrollX + 8, playerY - GameCanvas.scrollY - 9, graphics, GameResources.pkgImages[19]);
                        }

                        if (slots[1] == 6) {
                            // For kind 6 the messageId depends on lastMonsterKind, which
                            // lootMonster sets: 0 after a kind-0 monster and 1 after a kind-1
                            // monster.
                            if (lastMonsterKind == 0) {
                                GameCanvas.messageId = 49;
                            } else if (lastMonsterKind == 1) {
                                GameCanvas.messageId = 50;
                            }
                        }
                    } else if (slotTimer == 10) {
                        // Slot kinds map to messageIds by adding 43 for kinds 0 to 5 and 44 for
                        // kinds 7 to 13, so kind 9 gives 53. Kind 1 from the ground uses 28
                        // instead, and kind 6 is handled with slots[1] above.
                        if (slots[0] == 0) {
                            GameCanvas.messageId = 43;
                        }

                        if (slots[0] == 1) {
                            if (woodFromGround) {
                                GameCanvas.messageId = 28;
                            } else {
                                GameCanvas.messageId = 44;
                            }
                        } else if (slots[0] == 2) {
                            GameCanvas.messageId = 45;
                        } else if (slots[0] == 3) {
                            GameCanvas.messageId = 46;
                        } else if (slots[0] == 4) {
                            GameCanvas.messageId = 47;
                        } else if (slots[0] == 5) {
                            GameCanvas.messageId = 48;
                        } else if (slots[0] == 7) {
                            GameCanvas.messageId = 51;
                        } else if (slots[0] == 8) {
                            GameCanvas.messageId = 52;
                        } else if (slots[0] == 9) {
                            GameCanvas.messageId = 53;
                        } else if (slots[0] == 10) {
                            GameCanvas.messageId = 54;
                        } else if (slots[0] == 11) {
                            GameCanvas.messageId = 55;
                        } else if (slots[0] == 12) {
                            GameCanvas.messageId = 56;
                        } else if (slots[0] == 13) {
                            GameCanvas.messageId = 57;
                        }

                        if (dir == 3) {
                            GameResources.drawImageRegion(0, slots[0] * 22, 24, 22, playerX - GameCanvas.scrollX + 13, playerY - GameCanvas.scrollY - 9, graphics, GameResources.pkgImages[19]);
                        } else {
                            GameResources.drawImageRegion(0, slots[0] * 22, 24, 22, playerX - GameCanvas.scrollX + 8, playerY - GameCanvas.scrollY - 9, graphics, GameResources.pkgImages[19]);
                        }
                    }
                }

                // With dir 4 the overlay is flipped and drawn at x + 32; otherwise it is drawn
                // unflipped at x.
                if (tending && GameCanvas.bonusFlag) {
                    if (dir == 4) {
                        GameCanvas.screenDirectGraphics.drawImage(GameResources.pkgImages[18], playerX - GameCanvas.scrollX + 32, playerY - GameCanvas.scrollY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    } else {
                        graphics.drawImage(GameResources.pkgImages[18], playerX - GameCanvas.scrollX, playerY - GameCanvas.scrollY, 20);
                    }
                }
            }

            // Flash frames 1 to 9 read row flashFrame / 2 * 29 of pack8Images[9], so each 34×29
            // cell shows for two frames: 4 and 5 both read y 58, and 9 reads y 116.
            if (flashFrame < 10 && 0 < flashFrame) {
                if (facingRight) {
                    GameResources.drawImageRegion(0, flashFrame / 2 * 29, 34, 29, playerX - GameCanvas.scrollX + 3 + 4, playerY - GameCanvas.scrollY + 14, graphics, GameResources.pack8Images[9]);
                } else {
                    GameResources.drawImageRegion(0, flashFrame / 2 * 29, 34, 29, playerX - GameCanvas.scrollX + 2, playerY - GameCanvas.scrollY + 14, graphics, GameResources.pack8Images[9]);
                }
            }
        }

        drawHealthBar(graphics);
    }

    /**
     * The herd box sits 14 px right and 40 px down from the player's corner. Example: playerX 100
     * and playerY 50 give a 14×5 box at 114, 90.
     */
    private void layoutHerdBox() {
        herdX = playerX + 12 + 2;
        herdY = playerY + 45 - 5;
        herdW = 14;
        herdH = 5;
    }

    public final void update() {
        // This runs first on every tick, even while frozen, so seen follows items before any mode
        // acts.
        for (int i = 0; i < items.length; ++i) {
            if (items[i][0] != 0) {
                seen[i] = true;
            }
        }

        // These intros take over whatever mode was running. Each fires once per reset(), on the
        // first tick on which levelIndex reads 1 or 2.
        if (firstHuntingGroundVisit && GameCanvas.levelIndex == 1) {
            mode = 19;
            huntingGroundIntroStep = 110;
            firstHuntingGroundVisit = false;
        }

        if (firstRanchVisit && GameCanvas.levelIndex == 2) {
            mode = 23;
            ranchIntroStep = 36;
            firstRanchVisit = false;
        }

        tickClock();
        // This check runs after tickClock, so an hp point drained this tick is caught at once.
        // Modes 11 and 12 are left out because they change hp themselves, and state 77 of
        // updateDialog shows its own end message. playState 4 is also one of the values that
        // makes render skip the player sprite.
        if (hp <= 0 && mode != 12 && mode != 11) {
            GameCanvas.gameOverRedraw = true;
            hp = 0;
            mode = 1;
            clearPath();
            GameCanvas.messageShown = 0;
            GameCanvas.playState = 4;
        }

        // Facing is refreshed from dir as it stood before this tick's mode step. A turn made
        // during the step reaches facingRight on the next tick unless a move method sets it
        // directly.
        updateFacing();
        if (GameCanvas.levelIndex == 2) {
            layoutHerdBox();
        }

        // saveTile records the tile before the mode step can move the player; markMoved later
        // compares against it.
        saveTile();
        if (!frozen) {
            // An exception from the mode step, the tile update or the camera skips what remains of
            // this block for the tick; updateHitbox below still runs.
            try {
                switch (mode) {
                    // Modes -1 to -3 set their messageId on every tick until the action key is
                    // pressed, then return to walking.
                    case -3:
                        GameCanvas.messageId = 110;
                        GameCanvas.messageShown = 11;
                        if (game.isActionPressed((byte) 14)) {
                            GameCanvas.messageShown = 0;
                            GameCanvas.messageId = 0;
                            mode = 1;
                            clearPath();
                            game.clearInput();
                        }
                        break;
                    case -2:
                        GameCanvas.messageId = 104;
                        GameCanvas.messageShown = 11;
                        if (game.isActionPressed((byte) 14)) {
                            game.clearInput();
                            mode = 1;
                            clearPath();
                            GameCanvas.messageId = 0;
                            GameCanvas.messageShown = 0;
                        }
                        break;
                    case -1:
                        GameCanvas.messageId = 103;
                        GameCanvas.messageShown = 11;
                        if (game.isActionPressed((byte) 14)) {
                            game.clearInput();
                            mode = 1;
                            clearPath();
                            GameCanvas.messageId = 0;
                            GameCanvas.messageShown = 0;
                        }
                        break;
                    case 1:
                        // The checks in case 1 run in a fixed order: the 180 experience limit, then
                        // running out of stamina, then the one-off warnings, then the scripted
                        // level-0 events. Each return ends update() for the tick, which skips the
                        // tile, camera and hitbox updates.
                        if (experience >= 180) {
                            mode = 17;
                            levelUpState = 31;
                            return;
                        }

                        // At this point checkFaint has already switched to mode 16 and moved
                        // the player. The dialogue fields are cleared before the fade starts.
                        if (checkFaint()) {
                            GameCanvas.dialogueIndex = 0;
                            GameCanvas.dialogueHasNext = false;
                            GameCanvas.dialogueHasThirdLine = false;
                            GameCanvas.dialogueEnded = false;
                            return;
                        }

                        // lowHpWarningPending and lowStaminaWarningPending start true and are
                        // cleared when their warning is shown. Each warning therefore appears once
                        // until reset() sets the flag again. lowStaminaWarningPending needs stamina
                        // between 1 and 20.
                        if (lowHpWarningPending && hp <= 20 && eventClosed) {
                            mode = 20;
                            lowHpWarningStep = 34;
                            lowHpWarningPending = false;
                            return;
                        }

                        if (stamina > 0 && lowStaminaWarningPending && stamina <= 20) {
                            mode = 21;
                            lowStaminaWarningPending = false;
                            return;
                        }

                        // The fishing hint needs day 3 or later, playerY of 200 or more and a
                        // fishable tile ahead. The honey hint needs day 2 or later, a hive ahead
                        // and playerY of 100 or more. canGatherHoney runs before the playerY test,
                        // so its canMove call happens on every such tick while the hint is
                        // pending.
                        if (fishingHintPending && GameCanvas.levelIndex == 0 && GameCanvas.dayNumber >= 3 && playerY >= 200 && canFish()) {
                            mode = -1;
                            fishingHintPending = false;
                            return;
                        }

                        if (honeyHintPending && GameCanvas.levelIndex == 0 && GameCanvas.dayNumber >= 2 && canGatherHoney() && playerY >= 100) {
                            mode = -2;
                            honeyHintPending = false;
                            return;
                        }

                        // A pressed direction key or a queued route makes this a walking tick, and
                        // the action key is not read on it.
                        if (isBusy()) {
                            updateMovement();
                            break;
                        }

                        // Without the action key, the path is cleared on every idle tick. With it,
                        // each level does its own interaction. Level 0 first tries the two pickup
                        // rows, then an adjacent village object. Level 1 tries lootMonster and
                        // otherwise starts the attack in mode 2. Level 2 collects adjacent eggs.
                        if (!game.isActionPressed((byte) 14)) {
                            mode = 1;
                            clearPath();
                        } else {
                            game.clearInput();
                            if (GameCanvas.levelIndex == 0) {
                                // Claiming one of the two pickup rows queues slot kind 1, counts
                                // it in items[1][0] and shows it in mode 7; woodFromGround selects
                                // that kind's message.
                                if (claimEntry(GameResources.pickupRows[0], GameResources.pickupRows[1])) {
                                    woodFromGround = true;
                                    mode = 7;
                                    slots[0] = 1;
                                    items[slots[0]][0]++;
                                } else if (findAdjacentTarget()) {
                                    triggerFlag = true;
                                    mode = 6;
                                }
                            } else if (GameCanvas.levelIndex == 1) {
                                // A failed loot still starts an attack, even with no monster in
                                // reach.
                                if (lootMonster()) {
                                    mode = 7;
                                } else {
                                    mode = 2;
                                }
                            } else if (GameCanvas.levelIndex == 2) {
                                collectEggs();
                            }
                        }

                        // While key 0 is pressed the tick ends here, so pendingAction waits for a
                        // later tick.
                        if (game.isActionPressed((byte) 0)) {
                            break;
                        }

                        // Commands 100, 101 and 102 are each consumed by setting pendingAction to
                        // -1, including when canFish fails for 100. Any other value
                        // only refreshes the idle pose.
                        if (game.pendingAction == 100) {
                            if (canFish()) {
                                mode = 5;
                                if (firstFishing) {
                                    fishingStep = -11;
                                    firstFishing = false;
                                    placeFishingZones();
                                } else {
                                    fishingStep = -13;
                                    workedToday = true;
                                    placeFishingZones();
                                }
                            }

                            game.pendingAction = -1;
                        } else if (game.pendingAction == 101) {
                            // Command 101 starts mode 8, and chopWood then acts on the row held in
                            // chopTargetIdx on each tick of that mode.
                            mode = 8;
                            game.pendingAction = -1;
                        } else if (game.pendingAction == 102) {
                            game.pendingAction = -1;
                            // pendingAction is cleared before gatherHoney runs, so a gather that
                            // finds no hive still consumes the command.
                            gatherHoney();
                        } else {
                            // Any other pendingAction is left in place, and the idle pose for dir
                            // is shown.
                            setAnimFrames();
                        }
                        break;
                    case 2:
                        // animateAttack advances attackIdx before it is tested, so the hit test
                        // runs on the tick that reaches 4, and mode 1 returns on the tick that
                        // reaches 6.
                        animateAttack();
                        if (attackIdx == 4) {
                            if (checkHits()) {
                                // the hit result is not used here
                            }
                        } else if (attackIdx == 6) {
                            mode = 1;
                            clearPath();
                        }
                        break;
                    case 5:
                        // A three-step chain in which each action press moves one step. Step -13
                        // takes GameResources.fishingStaminaCost from stamina and sets
                        // sliderPressed.
                        switch (fishingStep) {
                            case -13:
                                if (game.isActionPressed((byte) 14)) {
                                    sliderPressed = true;
                                    mode = 1;
                                    clearPath();
                                    stamina -= GameResources.fishingStaminaCost;
                                }
                                break;
                            case -12:
                                GameCanvas.messageId = 106;
                                GameCanvas.messageShown = 11;
                                if (game.isActionPressed((byte) 14)) {
                                    game.clearInput();
                                    GameCanvas.messageId = 0;
                                    GameCanvas.messageShown = 0;
                                    fishingStep = -13;
                                }
                                break;
                            case -11:
                                GameCanvas.messageId = 105;
                                GameCanvas.messageShown = 11;
                                if (game.isActionPressed((byte) 14)) {
                                    game.clearInput();
                                    fishingStep = -12;
                                }
                                break;
                            default:
                                break;
                        }

                        // Input is cleared after the step has read it, so each press counts on one
                        // tick only.
                        game.clearInput();
                        break;
                    case 6:
                        processPendingTrigger();
                        break;
                    case 7:
                        showGainedItems();
                        game.clearInput();
                        break;
                    case 8:
                        chopWood();
                        break;
                    // Mode 9 ends once GameCanvas.messageShown is 0 or below, and the action key
                    // zeroes it at once. tending is cleared on leaving, which stops the overlay
                    // drawn in render.
                    case 9:
                        if (game.isActionPressed((byte) 14)) {
                            GameCanvas.messageShown = 0;
                            GameCanvas.messageId = 0;
                        }

                        if (GameCanvas.messageShown <= 0) {
                            mode = 1;
                            clearPath();
                            tending = false;
                        }

                        game.clearInput();
                        break;
                    case 10:
                        updateOption();
                        break;
                    case 11:
                        updateFoodEvent();
                        break;
                    case 12:
                        updateDialog();
                        break;
                    case 13:
                        // Mode 13 sets playState 4 on every tick it lasts, which also hides the
                        // player in render.
                        GameCanvas.playState = 4;
                        break;
                    case 14:
                        breedingJustLearned = false;
                        // breedingJustLearned is cleared before the encounter step, so the 1-in-3
                        // odds apply only to rolls made before mode 14 first runs.
                        updateEncounter();
                        break;
                    case 15:
                        // fireTicks alternates frames 28 and 29 on each tick. After 11 ticks it is
                        // reset and GameCanvas.playState becomes 2.
                        ++fireTicks;
                        if (fireTicks % 2 == 0) {
                            frame = 28;
                        } else {
                            frame = 29;
                        }

                        if (fireTicks > 10) {
                            fireTicks = 0;
                            GameCanvas.playState = 2;
                        }
                        break;
                    case 16:
                        updateFaint();
                        break;
                    case 17:
                        updateLevelUp();
                        break;
                    case 18:
                        updateEnding();
                        break;
                    case 19:
                        frame = 10;
                        // frame 10 is held while messages 92 to 95 play. Only step 110 sets
                        // messageShown, and the later steps keep that value.
                        switch (huntingGroundIntroStep) {
                            case 110:
                                GameCanvas.messageId = 92;
                                GameCanvas.messageShown = 11;
                                if (game.isActionPressed((byte) 14)) {
                                    huntingGroundIntroStep = 111;
                                    game.clearInput();
                                }
                                break;
                            case 111:
                                GameCanvas.messageId = 93;
                                if (game.isActionPressed((byte) 14)) {
                                    huntingGroundIntroStep = 112;
                                    game.clearInput();
                                }
                                break;
                            case 112:
                                GameCanvas.messageId = 94;
                                if (game.isActionPressed((byte) 14)) {
                                    huntingGroundIntroStep = 113;
                                    game.clearInput();
                                }
                                break;
                            case 113:
                                GameCanvas.messageId = 95;
                                if (game.isActionPressed((byte) 14)) {
                                    GameCanvas.messageShown = 0;
                                    GameCanvas.messageId = 0;
                                    huntingGroundIntroStep = 0;
                                    mode = 1;
                                    clearPath();
                                    game.clearInput();
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 20:
                        // lowHpWarningTicks is counted up to 4 and reset only by reset(). Input is
                        // therefore cleared on the first four ticks of the first mode-20 visit
                        // after a reset. lowHpWarningPending lets mode 20 open once per reset() in
                        // any case.
                        if (lowHpWarningTicks < 4) {
                            ++lowHpWarningTicks;
                            game.clearInput();
                        }

                        switch (lowHpWarningStep) {
                            case 34:
                                GameCanvas.messageId = 97;
                                GameCanvas.messageShown = 11;
                                if (game.isActionPressed((byte) 14)) {
                                    lowHpWarningStep = 35;
                                    game.clearInput();
                                }
                                break;
                            case 35:
                                GameCanvas.messageId = 98;
                                if (game.isActionPressed((byte) 14)) {
                                    GameCanvas.messageShown = 0;
                                    GameCanvas.messageId = 0;
                                    mode = 1;
                                    clearPath();
                                    game.clearInput();
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 21:
                        // Same pattern as lowHpWarningTicks. lowStaminaWarningTicks is paired with
                        // lowStaminaWarningPending, which opens mode 21 once per reset().
                        if (lowStaminaWarningTicks < 4) {
                            ++lowStaminaWarningTicks;
                            game.clearInput();
                        }

                        GameCanvas.messageId = 96;
                        GameCanvas.messageShown = 11;
                        if (game.isActionPressed((byte) 14)) {
                            GameCanvas.messageShown = 0;
                            GameCanvas.messageId = 0;
                            mode = 1;
                            clearPath();
                            game.clearInput();
                        }
                        break;
                    case 22:
                        GameCanvas.messageId = 99;
                        GameCanvas.messageShown = 11;
                        if (game.isActionPressed((byte) 14)) {
                            GameCanvas.messageShown = 0;
                            GameCanvas.messageId = 0;
                            mode = 1;
                            clearPath();
                            game.clearInput();
                        }
                        break;
                    case 23:
                        frame = 0;
                        // Two messages, 100 and 101, with frame 0 held throughout.
                        switch (ranchIntroStep) {
                            case 36:
                                GameCanvas.messageId = 100;
                                GameCanvas.messageShown = 11;
                                if (game.isActionPressed((byte) 14)) {
                                    ranchIntroStep = 37;
                                    game.clearInput();
                                }
                                break;
                            case 37:
                                GameCanvas.messageId = 101;
                                GameCanvas.messageShown = 11;
                                if (game.isActionPressed((byte) 14)) {
                                    GameCanvas.messageShown = 0;
                                    GameCanvas.messageId = 0;
                                    mode = 1;
                                    clearPath();
                                    game.clearInput();
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 24:
                        GameCanvas.messageId = 73;
                        GameCanvas.messageShown = 11;
                        if (game.isActionPressed((byte) 14)) {
                            game.clearInput();
                            mode = 1;
                            clearPath();
                            GameCanvas.messageId = 0;
                            GameCanvas.messageShown = 0;
                        }
                        break;
                    default:
                        break;
                }

                // Level 2 also hands the new and the previous tile to sprite.relocate, each as row
                // then column.
                if (GameCanvas.levelIndex == 2) {
                    computeTile();
                    sprite.relocate(cellY, cellX, prevY, prevX);
                } else if (GameCanvas.levelIndex == 1 || GameCanvas.levelIndex == 0) {
                    computeTile();
                }

                // Sets moved when the tile changed this tick. updateMovement consumes it on the
                // next tick and advances PathFinder.count to the next path step.
                markMoved();
                // The camera follows the position reached this tick.
                scrollCamera();
            } catch (Exception e) {
                (new StringBuffer()).append("err:").append(e).toString();
            }
        } else {
            // While frozen, the hurt pose plays instead of any mode step. animateHurt clears
            // frozen when it finishes.
            animateHurt();
        }

        // The hitbox is rebuilt on every tick, frozen or not, so hitX and hitY match the final
        // position.
        updateHitbox();
    }

    /**
     * Keys 10, 11, 12 and 13 are left, up, right and down, as updateMovement maps them. A pressed
     * key drops any route, so direct input wins; without one, a nonzero first route entry makes
     * the player busy.
     */
    private boolean isBusy() {
        if (!game.isActionPressed((byte) 10) && !game.isActionPressed((byte) 12) && !game.isActionPressed((byte) 13) && !game.isActionPressed((byte) 11)) {
            return PathFinder.routeRows[0] != 0 || PathFinder.routeCols[0] != 0;
        } else {
            clearPath();
            return true;
        }
    }

    /**
     * Follows either direct key input or a queued path. PathFinder.routeRows holds path rows and
     * PathFinder.routeCols holds path columns. A nonzero entry 0 means a path exists, and entry
     * count + 1 is the step to head for next.
     */
    private void updateMovement() {
        // markMoved set moved at the end of an earlier tick when the tile changed, so the route
        // index moves on once per tile entered.
        if (moved) {
            ++PathFinder.count;
            moved = false;
        }

        // With no route, the first pressed key wins, in the order right, left, up, down.
        if (PathFinder.routeRows[0] == 0 && PathFinder.routeCols[0] == 0) {
            if (game.isActionPressed((byte) 12)) {
                moveRight();
            } else if (game.isActionPressed((byte) 10)) {
                moveLeft();
            } else if (game.isActionPressed((byte) 11)) {
                moveUp();
            } else if (game.isActionPressed((byte) 13)) {
                moveDown();
            }
        } else if (PathFinder.routeRows[PathFinder.count + 1] != 0 || PathFinder.routeCols[PathFinder.count + 1] != 0) {
            if (PathFinder.routeRows[PathFinder.count + 1] < cellY) {
                dir = 1;
                // When the step is refused, the player is nudged 4 px along the other axis, except
                // when blocked is set in level 2. Example: playerX 98 gives (98 + 20) % 16 = 6,
                // below 8, so playerX becomes 102. canMove runs once more inside the move method
                // below.
                if (!canMove() && (!blocked || GameCanvas.levelIndex != 2)) {
                    if ((playerX + 20) % 16 < 8) {
                        playerX += 4;
                    } else if ((playerX + 20) % 16 >= 8) {
                        playerX -= 4;
                    }
                }
            } else if (PathFinder.routeRows[PathFinder.count + 1] > cellY) {
                dir = 2;
                if (!canMove() && (!blocked || GameCanvas.levelIndex != 2)) {
                    if ((playerX + 20) % 16 < 8) {
                        playerX += 4;
                    } else if ((playerX + 20) % 16 >= 8) {
                        playerX -= 4;
                    }
                }
            } else if (PathFinder.routeCols[PathFinder.count + 1] > cellX) {
                dir = 3;
                if (!canMove() && (!blocked || GameCanvas.levelIndex != 2)) {
                    if ((playerY + 42) % 16 < 8) {
                        playerY += 4;
                    } else if ((playerY + 42) % 16 >= 8) {
                        playerY -= 4;
                    }
                }
            } else if (PathFinder.routeCols[PathFinder.count + 1] < cellX) {
                dir = 4;
                if (!canMove() && (!blocked || GameCanvas.levelIndex != 2)) {
                    if ((playerY + 42) % 16 < 8) {
                        playerY += 4;
                    } else if ((playerY + 42) % 16 >= 8) {
                        playerY -= 4;
                    }
                }
            }

            // One 4-px move in the chosen direction; the move method tests canMove again before
            // moving.
            switch (dir) {
                case 1:
                    moveUp();
                    break;
                case 2:
                    moveDown();
                    break;
                case 3:
                    moveRight();
                    break;
                case 4:
                    moveLeft();
                    break;
                default:
                    break;
            }
        } else {
            ++pathEndTicks;
            switch (dir) {
                case 1:
                    moveUp();
                    break;
                case 2:
                    moveDown();
                    break;
                case 3:
                    moveRight();
                    break;
                case 4:
                    moveLeft();
                    break;
                default:
                    break;
            }

            if (pathEndTicks >= 2) {
                clearPath();
                setAnimFrames();
            }
        }

        // With walkCount 0 the cycle covers all eight entries, so each pose in moveRight's 6, 6,
        // 7, 7, 8, 8, 9, 9 lasts two ticks. With walkCount 7 only entry 0 plays.
        ++walkIdx;
        if (walkIdx >= walkFrames.length - walkCount) {
            walkIdx = 0;
        }

        frame = walkFrames[walkIdx];
        // This level-0 event can fire once hp is at or below maxHp / 3 (33 for maxHp
        // 100), on a frame where game.eventTick is 100, with a 1-in-50 roll.
        if (GameCanvas.levelIndex == 0 && game.eventTick == 100 && hp <= maxHp / 3 && GameResources.nextRandomInt() % 50 == 0) {
            mode = 11;
            foodEventState = 61;
        }

        // Level-1 encounter odds grow with the number of npcs in state 4. Six gives 1 in 3 with
        // breedingJustLearned set and 1 in 4 without. Five gives 1 in 5, four gives 1 in 100, and
        // fewer gives 1 in 100000000. The roll also needs skills[4][0] equal to 1 and
        // game.allMembersDone() false.
        if (GameCanvas.levelIndex == 1 && game.eventTick == 100) {
            byte absentCount = 0;
            int chance;

            // npcs in state 4 are counted here; in level 2, canMove also lets the player walk into
            // the tile of an npc in state 4.
            for (int i = 0; i < game.npcs.length; ++i) {
                if (game.npcs[i].state == 4) {
                    ++absentCount;
                }
            }

            if (absentCount == 6) {
                if (breedingJustLearned) {
                    chance = 3;
                } else {
                    chance = 4;
                }
            } else if (absentCount == 5) {
                chance = 5;
            } else if (absentCount == 4) {
                chance = 100;
            } else {
                chance = 100000000;
            }

            if (GameResources.nextRandomInt() % chance == 0 && skills[4][0] == 1 && !game.allMembersDone()) {
                game.clearInput();
                mode = 14;
                if (firstEncounter) {
                    firstEncounter = false;
                    encounterState = 87;
                } else {
                    encounterState = 81;
                }
            }
        }

        // Walking into a monster in level 1 backs the player out by the 4 px just moved, opposite to
        // dir, and drops the path.
        if (GameCanvas.levelIndex == 1) {
            updateHitbox();
            if (collidesWithMonsters()) {
                switch (dir) {
                    case 1:
                        playerY += 4;
                        break;
                    case 2:
                        playerY -= 4;
                        break;
                    case 3:
                        playerX -= 4;
                        break;
                    case 4:
                        playerX += 4;
                        break;
                    default:
                        break;
                }

                clearPath();
            }
        }

    }

    /**
     * Same conversion as computeTile, written to prevX and prevY, so the two pairs differ only if
     * the position changed in between.
     */
    private void saveTile() {
        prevX = sprite.toTileCenterX(playerX, 40);
        prevY = sprite.toTileIndex(playerY, 42);
    }

    public final void computeTile() {
        cellX = sprite.toTileCenterX(playerX, 40);
        cellY = sprite.toTileIndex(playerY, 42);
    }

    /**
     * Sets only walkFrames[0] and walkCount 7, so the cycle length is 8 - 7 = 1 and frame becomes
     * the idle pose: 10 up, 0 down, 5 sideways. A dir outside 1 to 4 leaves the frames and
     * walkCount as they were.
     */
    private void setAnimFrames() {
        switch (dir) {
            case 1:
                walkFrames[0] = 10;
                walkCount = 7;
                break;
            case 2:
                walkFrames[0] = 0;
                walkCount = 7;
                break;
            case 3:
                walkFrames[0] = 5;
                walkCount = 7;
                break;
            case 4:
                walkFrames[0] = 5;
                walkCount = 7;
                break;
            default:
                break;
        }

        ++walkIdx;
        if (walkIdx >= walkFrames.length - walkCount) {
            walkIdx = 0;
        }

        frame = walkFrames[walkIdx];
    }

    /**
     * attackIdx is advanced before use and wraps from 7 to 0. Mode 2 ends on index 6, so the first
     * attack after construction plays indices 1 to 6 and later ones play 0 to 6, one tick longer.
     * Sideways attacks end on frame 99, which render draws separately.
     */
    private void animateAttack() {
        switch (dir) {
            case 1:
                attackFrames[0] = 10;
                attackFrames[1] = 10;
                attackFrames[2] = 23;
                attackFrames[3] = 23;
                attackFrames[4] = 23;
                attackFrames[5] = 24;
                attackFrames[6] = 24;
                break;
            case 2:
                attackFrames[0] = 0;
                attackFrames[1] = 0;
                attackFrames[2] = 20;
                attackFrames[3] = 20;
                attackFrames[4] = 20;
                attackFrames[5] = 21;
                attackFrames[6] = 21;
                break;
            case 3:
                attackFrames[0] = 5;
                attackFrames[1] = 5;
                attackFrames[2] = 22;
                attackFrames[3] = 22;
                attackFrames[4] = 22;
                attackFrames[5] = 99;
                attackFrames[6] = 99;
                break;
            case 4:
                attackFrames[0] = 5;
                attackFrames[1] = 5;
                attackFrames[2] = 22;
                attackFrames[3] = 22;
                attackFrames[4] = 22;
                attackFrames[5] = 99;
                attackFrames[6] = 99;
                break;
            default:
                break;
        }

        ++attackIdx;
        if (attackIdx >= attackFrames.length) {
            attackIdx = 0;
        }

        frame = attackFrames[attackIdx];
    }

    /**
     * Probes two points 7 px past the hitbox edge in the facing direction. Kind-1 monsters are
     * tested against their large size. Every monster reached is marked attacking, and the result is
     * true only when the last entry of game.monsters was marked.
     */
    private boolean checkHits() {
        for (int i = 0; i < game.monsters.length; ++i) {
            switch (dir) {
                case 1:
                    if (game.monsters[i].kind == 1) {
                        // For an up swing, the probes sit 7 px above the hitbox top, at its left
                        // and right corners. Each also needs the monster wholly above that edge:
                        // its bottom, hitY + largeHeight or hitY + height, must be above the
                        // player's hitY.
                        if (isPointInRect(hitX, hitY - 7, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitY + game.monsters[i].largeHeight < hitY || isPointInRect(hitX + hitW, hitY - 7, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitY + game.monsters[i].largeHeight < hitY) {
                            game.monsters[i].attacking = true;
                            if (i == game.monsters.length - 1) {
                                return true;
                            }
                        }
                    } else if (isPointInRect(hitX, hitY - 7, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitY + game.monsters[i].height < hitY || isPointInRect(hitX + hitW, hitY - 7, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitY + game.monsters[i].height < hitY) {
                        game.monsters[i].attacking = true;
                        if (i == game.monsters.length - 1) {
                            return true;
                        }
                    }
                    break;
                case 2:
                    if (game.monsters[i].kind == 1) {
                        // A down swing probes y hitY + hitH + 7 and needs the monster's top below
                        // the hitbox bottom. Example: hitY 82 and hitH 11 probe y 100.
                        if (isPointInRect(hitX, hitY + 7 + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitY > hitY + hitH || isPointInRect(hitX + hitW, hitY + 7 + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitY > hitY + hitH) {
                            game.monsters[i].attacking = true;
                            if (i == game.monsters.length - 1) {
                                return true;
                            }
                        }
                    } else if (isPointInRect(hitX, hitY + 7 + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitY > hitY + hitH || isPointInRect(hitX + hitW, hitY + 7 + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitY > hitY + hitH) {
                        game.monsters[i].attacking = true;
                        if (i == game.monsters.length - 1) {
                            return true;
                        }
                    }
                    break;
                case 3:
                    if (game.monsters[i].kind == 1) {
                        // A right swing probes x hitX + hitW + 7 at the top and bottom edges, so
                        // hitX 112 probes x 137, and the monster must start right of hitX + hitW.
                        if (isPointInRect(hitX + 7 + hitW, hitY, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && hitX + hitW < game.monsters[i].hitX || isPointInRect(hitX + 7 + hitW, hitY + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && hitX + hitW < game.monsters[i].hitX) {
                            game.monsters[i].attacking = true;
                            if (i == game.monsters.length - 1) {
                                return true;
                            }
                        }
                    } else if (isPointInRect(hitX + 7 + hitW, hitY, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && hitX + hitW < game.monsters[i].hitX || isPointInRect(hitX + 7 + hitW, hitY + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && hitX + hitW < game.monsters[i].hitX) {
                        game.monsters[i].attacking = true;
                        if (i == game.monsters.length - 1) {
                            return true;
                        }
                    }
                    break;
                case 4:
                    if (game.monsters[i].kind == 1) {
                        // A left swing probes x hitX - 7 at the top and bottom edges, and the
                        // monster's right edge must lie left of hitX.
                        if (isPointInRect(hitX - 7, hitY, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitX + game.monsters[i].largeWidth < hitX || isPointInRect(hitX - 7, hitY + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitX + game.monsters[i].largeWidth < hitX) {
                            game.monsters[i].attacking = true;
                            if (i == game.monsters.length - 1) {
                                return true;
                            }
                        }
                    } else if (isPointInRect(hitX - 7, hitY, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitX + game.monsters[i].width < hitX || isPointInRect(hitX - 7, hitY + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitX + game.monsters[i].width < hitX) {
                        game.monsters[i].attacking = true;
                        if (i == game.monsters.length - 1) {
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Decides whether a 4-px step in dir is allowed, and may move the player while doing so. It
     * can nudge playerX or playerY by 1 or 3 px to slide round a corner, and in level 2 it can
     * clear the path. Callers that only test the answer, such as findAdjacentTarget, claimEntry,
     * canChopWood and canGatherHoney, get these side effects too, once per call.
     */
    private boolean canMove() {
        if (GameCanvas.levelIndex == 2) {
            // In level 2, a nonzero collisionMap cell ahead always refuses the step. If the
            // matching isPushBlocked method returns true, the path is also dropped. Otherwise
            // blocked is set so that updateMovement skips its alignment nudge.
            if (isTileOccupied()) {
                switch (dir) {
                    case 1:
                        if (isPushBlockedUp()) {
                            clearPath();
                            return false;
                        }
                        break;
                    case 2:
                        if (isPushBlockedDown()) {
                            clearPath();
                            return false;
                        }
                        break;
                    case 3:
                        if (isPushBlockedRight()) {
                            clearPath();
                            return false;
                        }
                        break;
                    case 4:
                        if (isPushBlockedLeft()) {
                            clearPath();
                            return false;
                        }
                        break;
                    default:
                        break;
                }

                blocked = true;
                return false;
            }

            // npcs are tested only after the collision map. An npc in the adjacent tile refuses
            // the step unless its state is 4.
            blocked = false;
            for (int i = 0; i < game.npcs.length; ++i) {
                switch (dir) {
                    case 1:
                        if (cellX == game.npcs[i].tileX && cellY - 1 == game.npcs[i].tileY && game.npcs[i].state != 4) {
                            return false;
                        }
                        break;
                    case 2:
                        if (cellX == game.npcs[i].tileX && cellY + 1 == game.npcs[i].tileY && game.npcs[i].state != 4) {
                            return false;
                        }
                        break;
                    case 3:
                        if (cellX + 1 == game.npcs[i].tileX && cellY == game.npcs[i].tileY && game.npcs[i].state != 4) {
                            return false;
                        }
                        break;
                    case 4:
                        if (cellX - 1 == game.npcs[i].tileX && cellY == game.npcs[i].tileY && game.npcs[i].state != 4) {
                            return false;
                        }
                        break;
                    default:
                        break;
                }
            }

            // Moving up from row 12 into row 11 between columns 8 and 11 is refused while (playerY
            // + 42) % 16 is 8 or less. Example: playerY 102 gives 144 % 16 = 0, so the step is
            // refused.
            if (dir == 1 && cellX >= 8 && cellX <= 11 && cellY - 1 == 11 && (playerY + 42) % 16 <= 8) {
                return false;
            }
        }

        // The tile probes sit at the feet corners. Up probes row playerY + 31 at columns playerX +
        // 12 and playerX + 27, and down uses playerY + 47. When GameCanvas.isWalkable is true at both
        // probes, the step is allowed.
        if (dir == 1) {
            if (GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 12)) && GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 27))) {
                return true;
            }

            // When only one probe passes and the player is within 4 px of the tile edge, the
            // player slides 1 px toward the passing side and the step is allowed. Example: playerX
            // 16 gives (16 + 12) % 16 = 12, so playerX becomes 17. A monster hit undoes the slide,
            // but the step is still allowed.
            if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 12)) && GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 27))) {
                if ((playerX + 12) % 16 >= 12) {
                    ++playerX;
                    updateHitbox();
                    if (collidesWithMonsters()) {
                        --playerX;
                    }

                    return true;
                }
            } else if (GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 12)) && !GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 27)) && (playerX + 12) % 16 <= 4) {
                --playerX;
                updateHitbox();
                if (collidesWithMonsters()) {
                    ++playerX;
                }

                return true;
            }
        } else if (dir == 2) {
            if (GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 12)) && GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 27))) {
                return true;
            }

            if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 12)) && GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 27))) {
                if ((playerX + 12) % 16 >= 12) {
                    ++playerX;
                    updateHitbox();
                    if (collidesWithMonsters()) {
                        --playerX;
                    }

                    return true;
                }
            } else if (GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 12)) && !GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 27)) && (playerX + 12) % 16 <= 4) {
                --playerX;
                updateHitbox();
                if (collidesWithMonsters()) {
                    ++playerX;
                }

                return true;
            }
        } else if (dir == 4) {
            if (GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 10)) && GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 10))) {
                return true;
            }

            if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 10)) && GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 10))) {
                if ((playerY + 35) % 16 >= 12) {
                    playerY += 3;
                    updateHitbox();
                    if (collidesWithMonsters()) {
                        playerY -= 3;
                    }

                    return true;
                }
            } else if (GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 10)) && !GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 10)) && (playerY + 42) % 16 <= 4) {
                playerY -= 3;
                updateHitbox();
                if (collidesWithMonsters()) {
                    playerY += 3;
                }

                return true;
            }
        } else if (dir == 3) {
            if (GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 31)) && GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 31))) {
                return true;
            }

            if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 31)) && GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 31))) {
                if ((playerY + 35) % 16 >= 12) {
                    playerY += 3;
                    updateHitbox();
                    if (collidesWithMonsters()) {
                        playerY -= 3;
                    }

                    return true;
                }
            } else if (GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 31)) && !GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 31)) && (playerY + 42) % 16 <= 4) {
                playerY -= 3;
                updateHitbox();
                if (collidesWithMonsters()) {
                    playerY += 3;
                }

                return true;
            }
        }

        // Every other case refuses the step, including a dir outside 1 to 4.
        return false;
    }

    /**
     * Works in level 0 only. Rows 0 and 25 and columns 0 and 32 are refused before any
     * neighbouring tile is read. Facing down needs one of the listed tile ids below and (playerY +
     * 42) % 16 of 8 or more; facing left or right needs one of two ids beside. Facing up never
     * qualifies.
     */
    public final boolean canFish() {
        if (GameCanvas.levelIndex != 0) {
            return false;
        } else if (cellY != 0 && cellX != 0 && cellX != 32 && cellY != 25) {
            if (dir == 2) {
                if ((GameCanvas.mapData[cellY + 1][cellX] == 47 || GameCanvas.mapData[cellY + 1][cellX] == 105 || GameCanvas.mapData[cellY + 1][cellX] == 111 || GameCanvas.mapData[cellY + 1][cellX] == 100 || GameCanvas.mapData[cellY + 1][cellX] == 97 || GameCanvas.mapData[cellY + 1][cellX] == 108 || GameCanvas.mapData[cellY + 1][cellX] == 105 || GameCanvas.mapData[cellY + 1][cellX] == 109) && (playerY + 42) % 16 >= 8) {
                    return true;
                }
            } else if (dir == 4) {
                if (GameCanvas.mapData[cellY][cellX - 1] == 97 || GameCanvas.mapData[cellY][cellX - 1] == 109) {
                    return true;
                }
            } else if (dir == 3 && (GameCanvas.mapData[cellY][cellX + 1] == 111 || GameCanvas.mapData[cellY][cellX + 1] == 100)) {
                return true;
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Keeps the player's 40×42 box centred. Here `-` binds tighter than `>>`. Example: screenWidth
     * 240 gives (240 - 40) >> 1 = 100, so playerX 400 puts scrollX at 300. Level 2 then keeps a
     * 16-px margin at each map edge, and other levels clamp to 0 and to the map size.
     * mapHeight is the vertical limit, paired with mapWidth.
     */
    private void scrollCamera() {
        if (GameCanvas.levelIndex == 2) {
            // At the exact centre both the >= test and the <= test pass; the second recomputes the
            // same scroll and then applies the other clamp.
            if (playerX - GameCanvas.scrollX >= GameCanvas.screenWidth - 40 >> 1) {
                GameCanvas.scrollX = playerX - (GameCanvas.screenWidth - 40 >> 1);
                // Example: mapWidth 528 and screenWidth 240 cap scrollX at 528 - 240 - 16 = 272
                // here.
                if (GameCanvas.scrollX > GameCanvas.mapWidth - GameCanvas.screenWidth - 16) {
                    GameCanvas.scrollX = GameCanvas.mapWidth - GameCanvas.screenWidth - 16;
                }
            }

            if (playerX - GameCanvas.scrollX <= GameCanvas.screenWidth - 40 >> 1) {
                GameCanvas.scrollX = playerX - (GameCanvas.screenWidth - 40 >> 1);
                if (GameCanvas.scrollX < 16) {
                    GameCanvas.scrollX = 16;
                }
            }

            // Vertically the offset is (screenHeight - 42) >> 1, so screenHeight 320 keeps the
            // player 139 px below the top of the view.
            if (playerY - GameCanvas.scrollY <= GameCanvas.screenHeight - 42 >> 1) {
                GameCanvas.scrollY = playerY - (GameCanvas.screenHeight - 42 >> 1);
                if (GameCanvas.scrollY < 16) {
                    GameCanvas.scrollY = 16;
                }
            }

            if (playerY - GameCanvas.scrollY >= GameCanvas.screenHeight - 42 >> 1) {
                GameCanvas.scrollY = playerY - (GameCanvas.screenHeight - 42 >> 1);
                if (GameCanvas.scrollY > GameCanvas.mapHeight - GameCanvas.screenHeight - 16) {
                    GameCanvas.scrollY = GameCanvas.mapHeight - GameCanvas.screenHeight - 16;
                    return;
                }
            }
        } else {
            if (playerX - GameCanvas.scrollX >= GameCanvas.screenWidth - 40 >> 1) {
                GameCanvas.scrollX = playerX - (GameCanvas.screenWidth - 40 >> 1);
                // Outside level 2 there is no margin, so mapWidth 528 and screenWidth 240 stop
                // scrollX at 288.
                if (GameCanvas.scrollX > GameCanvas.mapWidth - GameCanvas.screenWidth) {
                    GameCanvas.scrollX = GameCanvas.mapWidth - GameCanvas.screenWidth;
                }
            }

            if (playerY - GameCanvas.scrollY <= GameCanvas.screenHeight - 42 >> 1) {
                GameCanvas.scrollY = playerY - (GameCanvas.screenHeight - 42 >> 1);
                if (GameCanvas.scrollY < 0) {
                    GameCanvas.scrollY = 0;
                }
            }

            if (playerX - GameCanvas.scrollX <= GameCanvas.screenWidth - 40 >> 1) {
                GameCanvas.scrollX = playerX - (GameCanvas.screenWidth - 40 >> 1);
                if (GameCanvas.scrollX < 0) {
                    GameCanvas.scrollX = 0;
                }
            }

            if (playerY - GameCanvas.scrollY >= GameCanvas.screenHeight - 42 >> 1) {
                GameCanvas.scrollY = playerY - (GameCanvas.screenHeight - 42 >> 1);
                if (GameCanvas.scrollY > GameCanvas.mapHeight - GameCanvas.screenHeight) {
                    GameCanvas.scrollY = GameCanvas.mapHeight - GameCanvas.screenHeight;
                }
            }
        }

    }

    /**
     * hurtIdx advances before use, and frozen ends when it reaches 3, leaving it at 3. The first
     * hurt after construction shows 3 ticks and later ones 4, because 3 wraps through 0. All four
     * entries for a direction hold the same pose.
     */
    private void animateHurt() {
        switch (dir) {
            case 1:
                hurtFrames[0] = 27;
                hurtFrames[1] = 27;
                hurtFrames[2] = 27;
                hurtFrames[3] = 27;
                break;
            case 2:
                hurtFrames[0] = 25;
                hurtFrames[1] = 25;
                hurtFrames[2] = 25;
                hurtFrames[3] = 25;
                break;
            case 3:
                hurtFrames[0] = 26;
                hurtFrames[1] = 26;
                hurtFrames[2] = 26;
                hurtFrames[3] = 26;
                break;
            case 4:
                hurtFrames[0] = 26;
                hurtFrames[1] = 26;
                hurtFrames[2] = 26;
                hurtFrames[3] = 26;
                break;
            default:
                break;
        }

        ++hurtIdx;
        if (hurtIdx >= hurtFrames.length) {
            hurtIdx = 0;
        }

        frame = hurtFrames[hurtIdx];
        if (hurtIdx == 3) {
            frozen = false;
            mode = 1;
            clearPath();
        }
    }

    /**
     * A dir outside 1 to 4 leaves facingRight as it was.
     */
    private void updateFacing() {
        if (dir == 3) {
            facingRight = true;
        } else if (dir == 4 || dir == 1 || dir == 2) {
            facingRight = false;
        }

    }

    /**
     * villageObjectCells rows are [row, column, id], and this looks at the cell the player faces.
     * Ids 100 to 105 count only while Overlay.visible is set, ids 106 to 110 always count, and 111
     * and ids below 100 never match. If the straight-ahead cell does not match and canMove refuses
     * the step, the diagonal on the side whose foot probe is free is tried. The first matching row
     * wins and its index goes to targetIdx.
     */
    private boolean findAdjacentTarget() {
        for (int i = 0; i < GameResources.villageObjectCells.length; ++i) {
            if (dir == 2) {
                if (GameResources.villageObjectCells[i][0] != cellY + 1 || GameResources.villageObjectCells[i][1] != cellX || GameResources.villageObjectCells[i][2] < 100 || GameResources.villageObjectCells[i][2] == 111) {
                    // canMove runs here for each row that is not straight ahead, so its corner
                    // slides can happen more than once in one search.
                    if (!canMove()) {
                        // When facing down, a blocked left probe (column + 12) tries the cell
                        // down-left; otherwise a blocked right probe (column + 27) tries
                        // down-right.
                        if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 12))) {
                            if (GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] != 111) {
                                if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                                    targetIdx = i;
                                    return true;
                                }

                                if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                                    targetIdx = i;
                                    return true;
                                }
                            }
                        } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 27)) && GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] != 111) {
                            if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                                targetIdx = i;
                                return true;
                            }

                            if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                                targetIdx = i;
                                return true;
                            }
                        }
                    }
                } else {
                    if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                        targetIdx = i;
                        return true;
                    }

                    if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                        targetIdx = i;
                        return true;
                    }
                }
            } else if (dir == 1) {
                if (GameResources.villageObjectCells[i][0] != cellY - 1 || GameResources.villageObjectCells[i][1] != cellX || GameResources.villageObjectCells[i][2] < 100 || GameResources.villageObjectCells[i][2] == 111) {
                    if (!canMove()) {
                        if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 12))) {
                            if (GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] != 111) {
                                if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                                    targetIdx = i;
                                    return true;
                                }

                                if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                                    targetIdx = i;
                                    return true;
                                }
                            }
                        } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 27)) && GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] != 111) {
                            if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                                targetIdx = i;
                                return true;
                            }

                            if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                                targetIdx = i;
                                return true;
                            }
                        }
                    }
                } else {
                    if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                        targetIdx = i;
                        return true;
                    }

                    if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                        targetIdx = i;
                        return true;
                    }
                }
            } else if (dir == 4) {
                if (GameResources.villageObjectCells[i][0] != cellY || GameResources.villageObjectCells[i][1] != cellX - 1 || GameResources.villageObjectCells[i][2] < 100 || GameResources.villageObjectCells[i][2] == 111) {
                    if (!canMove()) {
                        if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 10))) {
                            // When facing sideways, the blocked probe chooses the diagonal: a
                            // blocked upper probe (row + 35) tries row cellY - 1, otherwise a
                            // blocked lower probe (row + 42) tries row cellY + 1.
                            if (GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] != 111) {
                                if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                                    targetIdx = i;
                                    return true;
                                }

                                if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                                    targetIdx = i;
                                    return true;
                                }
                            }
                        } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 10)) && GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] != 111) {
                            if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                                targetIdx = i;
                                return true;
                            }

                            if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                                targetIdx = i;
                                return true;
                            }
                        }
                    }
                } else {
                    if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                        targetIdx = i;
                        return true;
                    }

                    if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                        targetIdx = i;
                        return true;
                    }
                }
            } else if (dir == 3) {
                if (GameResources.villageObjectCells[i][0] != cellY || GameResources.villageObjectCells[i][1] != cellX + 1 || GameResources.villageObjectCells[i][2] < 100 || GameResources.villageObjectCells[i][2] == 111) {
                    if (!canMove()) {
                        if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 31))) {
                            if (GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] != 111) {
                                if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                                    targetIdx = i;
                                    return true;
                                }

                                if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                                    targetIdx = i;
                                    return true;
                                }
                            }
                        } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 31)) && GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] != 111) {
                            if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                                targetIdx = i;
                                return true;
                            }

                            if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                                targetIdx = i;
                                return true;
                            }
                        }
                    }
                } else {
                    if (GameResources.villageObjectCells[i][2] >= 100 && GameResources.villageObjectCells[i][2] <= 105 && Overlay.visible) {
                        targetIdx = i;
                        return true;
                    }

                    if (GameResources.villageObjectCells[i][2] >= 106 && GameResources.villageObjectCells[i][2] <= 110) {
                        targetIdx = i;
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The id minus 100 indexes game.villageObjects, so ids 100 to 110 map to entries 0 to 10.
     * targetIdx starts at 44 and is set by findAdjacentTarget.
     */
    private void triggerTarget() {
        game.villageObjects[GameResources.villageObjectCells[targetIdx][2] - 100].onTrigger(GameResources.villageObjectCells[targetIdx][2] - 100);
    }

    /**
     * Checks only the two given villageObjectCells rows, straight ahead first and then the
     * diagonals when canMove refuses the step. A match sets that row's position to -1, -1, which
     * takes it off the map.
     */
    private boolean claimEntry(int first, int second) {
        if (GameCanvas.levelIndex == 0 && GameCanvas.levelIndex == 0) {
            if (dir == 1) {
                // At each position the first row is tested before the second, so when both match
                // only the first is claimed.
                if (cellY - 1 == GameResources.villageObjectCells[first][0] && cellX == GameResources.villageObjectCells[first][1]) {
                    GameResources.villageObjectCells[first][0] = -1;
                    GameResources.villageObjectCells[first][1] = -1;
                    return true;
                }

                if (cellY - 1 == GameResources.villageObjectCells[second][0] && cellX == GameResources.villageObjectCells[second][1]) {
                    GameResources.villageObjectCells[second][0] = -1;
                    GameResources.villageObjectCells[second][1] = -1;
                    return true;
                }

                // The diagonal is on the side whose foot probe is blocked, with the left probe
                // tested first.
                if (!canMove()) {
                    if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 12))) {
                        if (cellY - 1 == GameResources.villageObjectCells[first][0] && cellX - 1 == GameResources.villageObjectCells[first][1]) {
                            GameResources.villageObjectCells[first][0] = -1;
                            GameResources.villageObjectCells[first][1] = -1;
                            return true;
                        }

                        if (cellY - 1 == GameResources.villageObjectCells[second][0] && cellX - 1 == GameResources.villageObjectCells[second][1]) {
                            GameResources.villageObjectCells[second][0] = -1;
                            GameResources.villageObjectCells[second][1] = -1;
                            return true;
                        }
                    } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 27))) {
                        if (cellY - 1 == GameResources.villageObjectCells[first][0] && cellX + 1 == GameResources.villageObjectCells[first][1]) {
                            GameResources.villageObjectCells[first][0] = -1;
                            GameResources.villageObjectCells[first][1] = -1;
                            return true;
                        }

                        if (cellY - 1 == GameResources.villageObjectCells[second][0] && cellX + 1 == GameResources.villageObjectCells[second][1]) {
                            GameResources.villageObjectCells[second][0] = -1;
                            GameResources.villageObjectCells[second][1] = -1;
                            return true;
                        }
                    }
                }
            } else if (dir == 2) {
                if (cellY + 1 == GameResources.villageObjectCells[first][0] && cellX == GameResources.villageObjectCells[first][1]) {
                    GameResources.villageObjectCells[first][0] = -1;
                    GameResources.villageObjectCells[first][1] = -1;
                    return true;
                }

                if (cellY + 1 == GameResources.villageObjectCells[second][0] && cellX == GameResources.villageObjectCells[second][1]) {
                    GameResources.villageObjectCells[second][0] = -1;
                    GameResources.villageObjectCells[second][1] = -1;
                    return true;
                }

                if (!canMove()) {
                    if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 12))) {
                        if (cellY + 1 == GameResources.villageObjectCells[first][0] && cellX - 1 == GameResources.villageObjectCells[first][1]) {
                            GameResources.villageObjectCells[first][0] = -1;
                            GameResources.villageObjectCells[first][1] = -1;
                            return true;
                        }

                        if (cellY + 1 == GameResources.villageObjectCells[second][0] && cellX - 1 == GameResources.villageObjectCells[second][1]) {
                            GameResources.villageObjectCells[second][0] = -1;
                            GameResources.villageObjectCells[second][1] = -1;
                            return true;
                        }
                    } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 27))) {
                        if (cellY + 1 == GameResources.villageObjectCells[first][0] && cellX + 1 == GameResources.villageObjectCells[first][1]) {
                            GameResources.villageObjectCells[first][0] = -1;
                            GameResources.villageObjectCells[first][1] = -1;
                            return true;
                        }

                        if (cellY + 1 == GameResources.villageObjectCells[second][0] && cellX + 1 == GameResources.villageObjectCells[second][1]) {
                            GameResources.villageObjectCells[second][0] = -1;
                            GameResources.villageObjectCells[second][1] = -1;
                            return true;
                        }
                    }
                }
            } else if (dir == 4) {
                if (cellY == GameResources.villageObjectCells[first][0] && cellX - 1 == GameResources.villageObjectCells[first][1]) {
                    GameResources.villageObjectCells[first][0] = -1;
                    GameResources.villageObjectCells[first][1] = -1;
                    return true;
                }

                if (cellY == GameResources.villageObjectCells[second][0] && cellX - 1 == GameResources.villageObjectCells[second][1]) {
                    GameResources.villageObjectCells[second][0] = -1;
                    GameResources.villageObjectCells[second][1] = -1;
                    return true;
                }

                if (!canMove()) {
                    if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 10))) {
                        if (cellY - 1 == GameResources.villageObjectCells[first][0] && cellX - 1 == GameResources.villageObjectCells[first][1]) {
                            GameResources.villageObjectCells[first][0] = -1;
                            GameResources.villageObjectCells[first][1] = -1;
                            return true;
                        }

                        if (cellY - 1 == GameResources.villageObjectCells[second][0] && cellX - 1 == GameResources.villageObjectCells[second][1]) {
                            GameResources.villageObjectCells[second][0] = -1;
                            GameResources.villageObjectCells[second][1] = -1;
                            return true;
                        }
                    } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 10))) {
                        if (cellY + 1 == GameResources.villageObjectCells[first][0] && cellX - 1 == GameResources.villageObjectCells[first][1]) {
                            GameResources.villageObjectCells[first][0] = -1;
                            GameResources.villageObjectCells[first][1] = -1;
                            return true;
                        }

                        if (cellY + 1 == GameResources.villageObjectCells[second][0] && cellX - 1 == GameResources.villageObjectCells[second][1]) {
                            GameResources.villageObjectCells[second][0] = -1;
                            GameResources.villageObjectCells[second][1] = -1;
                            return true;
                        }
                    }
                }
            } else if (dir == 3) {
                if (cellY == GameResources.villageObjectCells[first][0] && cellX + 1 == GameResources.villageObjectCells[first][1]) {
                    GameResources.villageObjectCells[first][0] = -1;
                    GameResources.villageObjectCells[first][1] = -1;
                    return true;
                }

                if (cellY == GameResources.villageObjectCells[second][0] && cellX + 1 == GameResources.villageObjectCells[second][1]) {
                    GameResources.villageObjectCells[second][0] = -1;
                    GameResources.villageObjectCells[second][1] = -1;
                    return true;
                }

                if (!canMove()) {
                    if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 31))) {
                        if (cellY - 1 == GameResources.villageObjectCells[first][0] && cellX + 1 == GameResources.villageObjectCells[first][1]) {
                            GameResources.villageObjectCells[first][0] = -1;
                            GameResources.villageObjectCells[first][1] = -1;
                            return true;
                        }

                        if (cellY - 1 == GameResources.villageObjectCells[second][0] && cellX + 1 == GameResources.villageObjectCells[second][1]) {
                            GameResources.villageObjectCells[second][0] = -1;
                            GameResources.villageObjectCells[second][1] = -1;
                            return true;
                        }
                    } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 31))) {
                        if (cellY + 1 == GameResources.villageObjectCells[first][0] && cellX + 1 == GameResources.villageObjectCells[first][1]) {
                            GameResources.villageObjectCells[first][0] = -1;
                            GameResources.villageObjectCells[first][1] = -1;
                            return true;
                        }

                        if (cellY + 1 == GameResources.villageObjectCells[second][0] && cellX + 1 == GameResources.villageObjectCells[second][1]) {
                            GameResources.villageObjectCells[second][0] = -1;
                            GameResources.villageObjectCells[second][1] = -1;
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Player2.eggCells rows are [row, column]. A match enters mode 7, queues kind 4 in slots[0],
     * counts it in items[4] and zeroes the entry. The loop does not stop at a match, so every
     * matching entry is counted.
     */
    private void collectEggs() {
        int i;
        switch (dir) {
            case 1:
                for (i = 0; i < Player2.eggCells.length; ++i) {
                    // A row of 0 marks a taken egg, so zeroed entries are skipped, and a collected
                    // egg is zeroed to join them.
                    if (Player2.eggCells[i][0] != 0) {
                        if (cellX == Player2.eggCells[i][1] && cellY - 1 == Player2.eggCells[i][0]) {
                            mode = 7;
                            slots[0] = 4;
                            items[slots[0]][0]++;
                            Player2.eggCells[i][0] = 0;
                            Player2.eggCells[i][1] = 0;
                        } else if (!canMove()) {
                            if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 12))) {
                                if (cellX - 1 == Player2.eggCells[i][1] && cellY - 1 == Player2.eggCells[i][0]) {
                                    mode = 7;
                                    slots[0] = 4;
                                    items[slots[0]][0]++;
                                    Player2.eggCells[i][0] = 0;
                                    Player2.eggCells[i][1] = 0;
                                }
                            } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 27)) && cellX + 1 == Player2.eggCells[i][1] && cellY - 1 == Player2.eggCells[i][0]) {
                                mode = 7;
                                slots[0] = 4;
                                items[slots[0]][0]++;
                                Player2.eggCells[i][0] = 0;
                                Player2.eggCells[i][1] = 0;
                            }
                        }
                    }
                }
                break;
            case 2:
                for (i = 0; i < Player2.eggCells.length; ++i) {
                    if (Player2.eggCells[i][0] != 0) {
                        if (cellX == Player2.eggCells[i][1] && cellY + 1 == Player2.eggCells[i][0]) {
                            mode = 7;
                            slots[0] = 4;
                            items[slots[0]][0]++;
                            Player2.eggCells[i][0] = 0;
                            Player2.eggCells[i][1] = 0;
                        } else if (!canMove()) {
                            if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 12))) {
                                if (cellX - 1 == Player2.eggCells[i][1] && cellY + 1 == Player2.eggCells[i][0]) {
                                    mode = 7;
                                    slots[0] = 4;
                                    items[slots[0]][0]++;
                                    Player2.eggCells[i][0] = 0;
                                    Player2.eggCells[i][1] = 0;
                                }
                            } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 27)) && cellX + 1 == Player2.eggCells[i][1] && cellY + 1 == Player2.eggCells[i][0]) {
                                mode = 7;
                                slots[0] = 4;
                                items[slots[0]][0]++;
                                Player2.eggCells[i][0] = 0;
                                Player2.eggCells[i][1] = 0;
                            }
                        }
                    }
                }
                break;
            case 3:
                for (i = 0; i < Player2.eggCells.length; ++i) {
                    if (Player2.eggCells[i][0] != 0) {
                        if (cellX + 1 == Player2.eggCells[i][1] && cellY == Player2.eggCells[i][0]) {
                            mode = 7;
                            slots[0] = 4;
                            items[slots[0]][0]++;
                            Player2.eggCells[i][0] = 0;
                            Player2.eggCells[i][1] = 0;
                        } else if (!canMove()) {
                            if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 31))) {
                                if (cellX + 1 == Player2.eggCells[i][1] && cellY - 1 == Player2.eggCells[i][0]) {
                                    mode = 7;
                                    slots[0] = 4;
                                    items[slots[0]][0]++;
                                    Player2.eggCells[i][0] = 0;
                                    Player2.eggCells[i][1] = 0;
                                }
                            } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 31)) && cellX + 1 == Player2.eggCells[i][1] && cellY + 1 == Player2.eggCells[i][0]) {
                                mode = 7;
                                slots[0] = 4;
                                items[slots[0]][0]++;
                                Player2.eggCells[i][0] = 0;
                                Player2.eggCells[i][1] = 0;
                            }
                        }
                    }
                }
                break;
            case 4:
                for (i = 0; i < Player2.eggCells.length; ++i) {
                    if (Player2.eggCells[i][0] != 0) {
                        if (cellX - 1 == Player2.eggCells[i][1] && cellY == Player2.eggCells[i][0]) {
                            mode = 7;
                            slots[0] = 4;
                            items[slots[0]][0]++;
                            Player2.eggCells[i][0] = 0;
                            Player2.eggCells[i][1] = 0;
                        } else if (!canMove()) {
                            if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 10))) {
                                if (cellX - 1 == Player2.eggCells[i][1] && cellY - 1 == Player2.eggCells[i][0]) {
                                    mode = 7;
                                    slots[0] = 4;
                                    items[slots[0]][0]++;
                                    Player2.eggCells[i][0] = 0;
                                    Player2.eggCells[i][1] = 0;
                                }
                            } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 10)) && cellX - 1 == Player2.eggCells[i][1] && cellY + 1 == Player2.eggCells[i][0]) {
                                mode = 7;
                                slots[0] = 4;
                                items[slots[0]][0]++;
                                Player2.eggCells[i][0] = 0;
                                Player2.eggCells[i][1] = 0;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Probes a point 7 px past the hitbox edge in the facing direction, against both the normal
     * and the large size of each monster. Only monsters with health at or below 0 that are not
     * removed qualify, and the first one found is taken. Kind 0 queues slot kind 3 and adds 2 to
     * items[3]. Kind 1 queues kinds 5 and 6, adds 1 to items[5] and adds 3 to items[6]. The
     * monster's fadeTimer is set to 0.
     */
    private boolean lootMonster() {
        if (GameCanvas.levelIndex == 1) {
            for (int i = 0; i < game.monsters.length; ++i) {
                if (dir == 1) {
                    // Here either size matching is enough, whatever the monster's kind. The probe
                    // point also needs the monster wholly above the hitbox top.
                    if (isPointInRect(hitX, hitY - 7, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitY + game.monsters[i].largeHeight <= hitY || isPointInRect(hitX, hitY - 7, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitY + game.monsters[i].height <= hitY) {
                        if (game.monsters[i].health <= 0 && !game.monsters[i].removed) {
                            if (game.monsters[i].kind == 0) {
                                lastMonsterKind = 0;
                                slots[0] = 3;
                                items[3][0] += 2;
                            } else if (game.monsters[i].kind == 1) {
                                lastMonsterKind = 1;
                                items[5][0]++;
                                items[6][0] += 3;
                                slots[0] = 5;
                                slots[1] = 6;
                            }

                            game.monsters[i].fadeTimer = 0;
                            return true;
                        }
                    } else if ((isPointInRect(hitX + hitW, hitY - 7, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitY + game.monsters[i].largeHeight <= hitY || isPointInRect(hitX + hitW, hitY - 7, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitY + game.monsters[i].height <= hitY) && game.monsters[i].health <= 0 && !game.monsters[i].removed) {
                        if (game.monsters[i].kind == 0) {
                            lastMonsterKind = 0;
                            slots[0] = 3;
                            items[3][0] += 2;
                        } else if (game.monsters[i].kind == 1) {
                            lastMonsterKind = 1;
                            items[5][0]++;
                            items[6][0] += 3;
                            slots[0] = 5;
                            slots[1] = 6;
                        }

                        game.monsters[i].fadeTimer = 0;
                        return true;
                    }
                } else if (dir == 2) {
                    // Down probes y hitY + hitH + 7 and needs the monster's top below the hitbox
                    // bottom.
                    if (isPointInRect(hitX, hitY + 7 + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitY > hitY + hitH || isPointInRect(hitX, hitY + 7 + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitY > hitY + hitH) {
                        if (game.monsters[i].health <= 0 && !game.monsters[i].removed) {
                            if (game.monsters[i].kind == 0) {
                                lastMonsterKind = 0;
                                slots[0] = 3;
                                items[3][0] += 2;
                            } else if (game.monsters[i].kind == 1) {
                                lastMonsterKind = 1;
                                items[5][0]++;
                                items[6][0] += 3;
                                slots[0] = 5;
                                slots[1] = 6;
                            }

                            game.monsters[i].fadeTimer = 0;
                            return true;
                        }
                    } else if ((isPointInRect(hitX + hitW, hitY + 7 + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitY > hitY + hitH || isPointInRect(hitX + hitW, hitY + 7 + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitY > hitY + hitH) && game.monsters[i].health <= 0 && !game.monsters[i].removed) {
                        if (game.monsters[i].kind == 0) {
                            lastMonsterKind = 0;
                            slots[0] = 3;
                            items[3][0] += 2;
                        } else if (game.monsters[i].kind == 1) {
                            lastMonsterKind = 1;
                            items[5][0]++;
                            items[6][0] += 3;
                            slots[0] = 5;
                            slots[1] = 6;
                        }

                        game.monsters[i].fadeTimer = 0;
                        return true;
                    }
                } else if (dir == 4) {
                    // Left probes x hitX - 7 at the top edge first, then at the bottom edge, and
                    // needs the monster's right edge left of hitX.
                    if (isPointInRect(hitX - 7, hitY, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitX + game.monsters[i].largeWidth < hitX || isPointInRect(hitX - 7, hitY, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitX + game.monsters[i].width < hitX) {
                        if (game.monsters[i].health <= 0 && !game.monsters[i].removed) {
                            if (game.monsters[i].kind == 0) {
                                lastMonsterKind = 0;
                                slots[0] = 3;
                                items[3][0] += 2;
                            } else if (game.monsters[i].kind == 1) {
                                lastMonsterKind = 1;
                                items[5][0]++;
                                items[6][0] += 3;
                                slots[0] = 5;
                                slots[1] = 6;
                            }

                            game.monsters[i].fadeTimer = 0;
                            return true;
                        }
                    } else if ((isPointInRect(hitX - 7, hitY + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && game.monsters[i].hitX + game.monsters[i].largeWidth < hitX || isPointInRect(hitX - 7, hitY + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && game.monsters[i].hitX + game.monsters[i].width < hitX) && game.monsters[i].health <= 0 && !game.monsters[i].removed) {
                        if (game.monsters[i].kind == 0) {
                            lastMonsterKind = 0;
                            slots[0] = 3;
                            items[3][0] += 2;
                        } else if (game.monsters[i].kind == 1) {
                            lastMonsterKind = 1;
                            items[5][0]++;
                            items[6][0] += 3;
                            slots[0] = 5;
                            slots[1] = 6;
                        }

                        game.monsters[i].fadeTimer = 0;
                        return true;
                    }
                } else if (dir == 3) {
                    if (isPointInRect(hitX + 7 + hitW, hitY, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) && hitX + hitW < game.monsters[i].hitX || isPointInRect(hitX + 7 + hitW, hitY, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height) && hitX + hitW < game.monsters[i].hitX) {
                        if (game.monsters[i].health <= 0 && !game.monsters[i].removed) {
                            if (game.monsters[i].kind == 0) {
                                lastMonsterKind = 0;
                                slots[0] = 3;
                                items[3][0] += 2;
                            } else if (game.monsters[i].kind == 1) {
                                lastMonsterKind = 1;
                                items[5][0]++;
                                items[6][0] += 3;
                                slots[0] = 5;
                                slots[1] = 6;
                            }

                            game.monsters[i].fadeTimer = 0;
                            return true;
                        }
                    } else if ((isPointInRect(hitX + 7 + hitW, hitY + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight) || isPointInRect(hitX + 7 + hitW, hitY + hitH, game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height)) && game.monsters[i].health <= 0 && !game.monsters[i].removed) {
                        if (game.monsters[i].kind == 0) {
                            lastMonsterKind = 0;
                            slots[0] = 3;
                            items[3][0] += 2;
                        } else if (game.monsters[i].kind == 1) {
                            lastMonsterKind = 1;
                            items[5][0]++;
                            items[6][0] += 3;
                            slots[0] = 5;
                            slots[1] = 6;
                        }

                        game.monsters[i].fadeTimer = 0;
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Runs mode 7 and holds frame 15. When slotTimer is 0 it starts on the highest filled slot, 2
     * then 1 then 0, giving slotTimer 30, 15 or 10 for render. Each action press empties the shown
     * slot and points slotTimer at the next lower one. Example: a kind-1 monster fills slots[0]
     * with 5 and slots[1] with 6, so kind 6 shows first, and two presses end the sequence.
     */
    private void showGainedItems() {
        frame = 15;
        if (slotTimer == 0) {
            if (slots[2] != -1) {
                slotTimer = 30;
                GameCanvas.messageShown = 11;
            } else if (slots[1] != -1) {
                if (slots[1] == 6) {
                    // Setting inputClearTicks to 0 opens a 7-tick window (0 to 6) in which input is
                    // cleared. inputClearTicks starts at 20, so the window opens only when a slot
                    // of kind 6 or 3 sets it here.
                    inputClearTicks = 0;
                }

                slotTimer = 15;
                GameCanvas.messageShown = 11;
            } else if (slots[0] != -1) {
                if (slots[0] == 3) {
                    inputClearTicks = 0;
                }

                slotTimer = 10;
                GameCanvas.messageShown = 11;
            }
        }

        if (inputClearTicks <= 6) {
            ++inputClearTicks;
            game.clearInput();
        }

        if (game.isActionPressed((byte) 14)) {
            if (slots[2] != -1) {
                slotTimer = 15;
                GameCanvas.messageShown = 11;
                slots[2] = -1;
            } else if (slots[1] != -1) {
                slotTimer = 10;
                GameCanvas.messageShown = 11;
                slots[1] = -1;
            } else if (slots[0] != -1) {
                // Dismissing slot 0 leaves slotTimer and messageShown at 0, so render stops
                // drawing icons, and walking resumes with game.quantity set to 1.
                slotTimer = 5;
                GameCanvas.messageShown = 11;
                slots[0] = -1;
                slotTimer = 0;
                GameCanvas.messageShown = 0;
                game.quantity = 1;
                woodFromGround = false;
                mode = 1;
                clearPath();
            }

            game.clearInput();
        }

    }

    /**
     * Places three markers at random inside a 156-px strip centred on the screen. With screenWidth
     * 240, the margin is (240 - 156) / 2 = 42 and the strip ends at 198. sliderLeft is 42 + r %
     * 130. If sliderLeft + 58 passes 198, sliderMid is re-rolled as 42 + r % 20; otherwise it is
     * sliderLeft + 46. sliderRight follows sliderMid + 32 in the same way and is re-rolled when
     * sliderMid + 44 passes 198. Each r is a fresh nextRandomInt.
     */
    public final void placeFishingZones() {
        GameCanvas.sliderLeft = GameResources.nextRandomInt() % 130 + (GameCanvas.screenWidth - 156) / 2;
        if (GameCanvas.sliderLeft + 40 + 12 + 6 > GameCanvas.screenWidth - (GameCanvas.screenWidth - 156) / 2) {
            GameCanvas.sliderMid = GameResources.nextRandomInt() % 20 + (GameCanvas.screenWidth - 156) / 2;
        } else {
            GameCanvas.sliderMid = GameCanvas.sliderLeft + 6 + 40;
        }

        // Example: sliderLeft 100 gives sliderMid 146, and 146 + 44 = 190 does not pass 198, so
        // sliderRight is 178.
        if (GameCanvas.sliderMid + 12 + 20 + 12 > GameCanvas.screenWidth - (GameCanvas.screenWidth - 156) / 2) {
            GameCanvas.sliderRight = GameResources.nextRandomInt() % 20 + (GameCanvas.screenWidth - 156) / 2;
        } else {
            GameCanvas.sliderRight = GameCanvas.sliderMid + 12 + 20;
        }

    }

    /**
     * Same placement as placeFishingZones. It is called from updateEncounterChoice.
     */
    private void placeCaptureZones() {
        GameCanvas.sliderLeft = GameResources.nextRandomInt() % 130 + (GameCanvas.screenWidth - 156) / 2;
        if (GameCanvas.sliderLeft + 40 + 12 + 6 > GameCanvas.screenWidth - (GameCanvas.screenWidth - 156) / 2) {
            GameCanvas.sliderMid = GameResources.nextRandomInt() % 20 + (GameCanvas.screenWidth - 156) / 2;
        } else {
            GameCanvas.sliderMid = GameCanvas.sliderLeft + 6 + 40;
        }

        if (GameCanvas.sliderMid + 12 + 20 + 12 > GameCanvas.screenWidth - (GameCanvas.screenWidth - 156) / 2) {
            GameCanvas.sliderRight = GameResources.nextRandomInt() % 20 + (GameCanvas.screenWidth - 156) / 2;
        } else {
            GameCanvas.sliderRight = GameCanvas.sliderMid + 12 + 20;
        }

    }

    /**
     * Works in level 0 only. It follows the same cell rules as findAdjacentTarget, but matches ids
     * above 105 whose village object has a stage of 20 or more, and stores the row in chopTargetIdx
     * for chopWood. Finding id 111 in a checked cell ends the whole search with false, even if a
     * later row would match.
     */
    public final boolean canChopWood() {
        if (GameCanvas.levelIndex == 0) {
            // Here canMove runs once before the loop, so its side effects happen once per call.
            boolean refused = !canMove();
            for (int i = 0; i < GameResources.villageObjectCells.length; ++i) {
                if (dir == 2) {
                    if (GameResources.villageObjectCells[i][0] != cellY + 1 || GameResources.villageObjectCells[i][1] != cellX || GameResources.villageObjectCells[i][2] <= 105) {
                        if (refused) {
                            if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 12))) {
                                if (GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] > 105) {
                                    if (GameResources.villageObjectCells[i][2] == 111) {
                                        return false;
                                    }

                                    // The object is found by id minus 100, so id 106 reads
                                    // game.villageObjects[6].
                                    if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                                        chopTargetIdx = i;
                                        return true;
                                    }
                                }
                            } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 27)) && GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] > 105) {
                                if (GameResources.villageObjectCells[i][2] == 111) {
                                    return false;
                                }

                                if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                                    chopTargetIdx = i;
                                    return true;
                                }
                            }
                        }
                    } else {
                        if (GameResources.villageObjectCells[i][2] == 111) {
                            return false;
                        }

                        if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                            chopTargetIdx = i;
                            return true;
                        }
                    }
                }

                if (dir == 1) {
                    if (GameResources.villageObjectCells[i][0] != cellY - 1 || GameResources.villageObjectCells[i][1] != cellX || GameResources.villageObjectCells[i][2] <= 105) {
                        if (refused) {
                            if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 12))) {
                                if (GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] > 105) {
                                    if (GameResources.villageObjectCells[i][2] == 111) {
                                        return false;
                                    }

                                    if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                                        chopTargetIdx = i;
                                        return true;
                                    }
                                }
                            } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 27)) && GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] > 105) {
                                if (GameResources.villageObjectCells[i][2] == 111) {
                                    return false;
                                }

                                if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                                    chopTargetIdx = i;
                                    return true;
                                }
                            }
                        }
                    } else {
                        if (GameResources.villageObjectCells[i][2] == 111) {
                            return false;
                        }

                        if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                            chopTargetIdx = i;
                            return true;
                        }
                    }
                }

                if (dir == 4) {
                    if (GameResources.villageObjectCells[i][0] != cellY || GameResources.villageObjectCells[i][1] != cellX - 1 || GameResources.villageObjectCells[i][2] <= 105) {
                        if (refused) {
                            if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 10))) {
                                if (GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] > 105) {
                                    if (GameResources.villageObjectCells[i][2] == 111) {
                                        return false;
                                    }

                                    if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                                        chopTargetIdx = i;
                                        return true;
                                    }
                                }
                            } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 10)) && GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] > 105) {
                                if (GameResources.villageObjectCells[i][2] == 111) {
                                    return false;
                                }

                                if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                                    chopTargetIdx = i;
                                    return true;
                                }
                            }
                        }
                    } else {
                        if (GameResources.villageObjectCells[i][2] == 111) {
                            return false;
                        }

                        if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                            chopTargetIdx = i;
                            return true;
                        }
                    }
                }

                if (dir == 3) {
                    if (GameResources.villageObjectCells[i][0] == cellY && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] > 105) {
                        if (GameResources.villageObjectCells[i][2] == 111) {
                            return false;
                        }

                        if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                            chopTargetIdx = i;
                            return true;
                        }
                    } else if (refused) {
                        if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 31))) {
                            if (GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] > 105) {
                                if (GameResources.villageObjectCells[i][2] == 111) {
                                    return false;
                                }

                                if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                                    chopTargetIdx = i;
                                    return true;
                                }
                            }
                        } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 31)) && GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] > 105) {
                            if (GameResources.villageObjectCells[i][2] == 111) {
                                return false;
                            }

                            if (game.villageObjects[GameResources.villageObjectCells[i][2] - 100].stage >= 20) {
                                chopTargetIdx = i;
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
     * Uses the row that canChopWood stored in chopTargetIdx. Mode 8 calls this on every tick it
     * lasts.
     */
    private void chopWood() {
        game.villageObjects[GameResources.villageObjectCells[chopTargetIdx][2] - 100].onItem(GameResources.villageObjectCells[chopTargetIdx][2] - 100);
    }

    /**
     * Works in level 0 only. Returns true when a villageObjectCells row with id 111 is in the facing
     * cell, or in the diagonal tried when canMove refuses the step. canMove runs once per call.
     */
    public final boolean canGatherHoney() {
        if (GameCanvas.levelIndex == 0) {
            boolean refused = !canMove();
            for (int i = 0; i < GameResources.villageObjectCells.length; ++i) {
                if (dir == 2) {
                    if (GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX && GameResources.villageObjectCells[i][2] == 111) {
                        return true;
                    }

                    if (refused) {
                        if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 12))) {
                            if (GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] == 111) {
                                return true;
                            }
                        } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 47), sprite.toTileX(playerX, 27)) && GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] == 111) {
                            return true;
                        }
                    }
                } else if (dir == 1) {
                    if (GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX && GameResources.villageObjectCells[i][2] == 111) {
                        return true;
                    }

                    if (refused) {
                        if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 12))) {
                            if (GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] == 111) {
                                return true;
                            }
                        } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 31), sprite.toTileX(playerX, 27)) && GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] == 111) {
                            return true;
                        }
                    }
                } else if (dir == 4) {
                    if (GameResources.villageObjectCells[i][0] == cellY && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] == 111) {
                        return true;
                    }

                    if (refused) {
                        if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 10))) {
                            if (GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] == 111) {
                                return true;
                            }
                        } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 10)) && GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX - 1 && GameResources.villageObjectCells[i][2] == 111) {
                            return true;
                        }
                    }
                } else if (dir == 3) {
                    if (GameResources.villageObjectCells[i][0] == cellY && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] == 111) {
                        return true;
                    }

                    if (refused) {
                        if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 35), sprite.toTileX(playerX, 31))) {
                            if (GameResources.villageObjectCells[i][0] == cellY - 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] == 111) {
                                return true;
                            }
                        } else if (!GameCanvas.isWalkable(sprite.toTileY(playerY, 42), sprite.toTileX(playerX, 31)) && GameResources.villageObjectCells[i][0] == cellY + 1 && GameResources.villageObjectCells[i][1] == cellX + 1 && GameResources.villageObjectCells[i][2] == 111) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * When Overlay.hivePresent is set, it is cleared, slot kind 2 is queued,
     * GameResources.honeyStaminaCost is taken from stamina, and the slot sequence runs in mode 7.
     * Otherwise messageId 14 is shown in mode 9.
     */
    public final void gatherHoney() {
        // Without a hive cell adjacent nothing happens, and mode and messages stay as they were.
        if (canGatherHoney()) {
            if (Overlay.hivePresent) {
                Overlay.hivePresent = false;
                slots[0] = 2;
                items[slots[0]][0]++;
                // stamina can drop to 0 or below here; checkFaint acts once mode 1 runs again.
                stamina -= GameResources.honeyStaminaCost;
                workedToday = true;
                mode = 7;
                return;
            }

            GameCanvas.messageId = 14;
            GameCanvas.messageShown = 11;
            mode = 9;
        }
    }

    private void processPendingTrigger() {
        if (triggerFlag) {
            triggerFlag = false;
            triggerTarget();
        }
    }

    /**
     * exhausted is set on every tick of mode 16 and is cleared only by reset(). State 94 falls to
     * the default branch.
     */
    private void updateFaint() {
        exhausted = true;
        switch (faintState) {
            case 91:
                animateFade();
                return;
            case 92:
                GameCanvas.playState = 5;
                return;
            case 93:
                GameCanvas.messageShown = 11;
                GameCanvas.messageId = 29;
                if (game.isActionPressed((byte) 14)) {
                    faintState = 94;
                    GameCanvas.messageShown = 0;
                    GameCanvas.messageId = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Advances only while GameCanvas.redrawNeeded is false. fadeIdx is advanced before use, so
     * entries 1 to 7 play. On the eighth tick fadeIdx is pinned at 7 and faintState becomes 92,
     * which sets playState 5 on the next tick. Only entries 0 to 7 of the 30 in fadeFrames are
     * used.
     */
    private void animateFade() {
        if (!GameCanvas.redrawNeeded) {
            ++fadeIdx;
            if (fadeIdx > 7) {
                fadeIdx = 7;
                faintState = 92;
            }

            // Entries 1 to 7 give frames 16, 18, 17, 19, 17, 18 and 17, and the pinned entry 7
            // keeps frame 17.
            fadeFrames[0] = 16;
            fadeFrames[1] = 16;
            fadeFrames[2] = 18;
            fadeFrames[3] = 17;
            fadeFrames[4] = 19;
            fadeFrames[5] = 17;
            fadeFrames[6] = 18;
            fadeFrames[7] = 17;
            frame = fadeFrames[fadeIdx];
        }
    }

    /**
     * On the first visit (firstEncounter), encounterState runs 87, 88, 89, then 81. Later visits
     * start at 81. State 81 is the three-way choice read by updateEncounterChoice, and 82 returns
     * to mode 1 at once.
     */
    private void updateEncounter() {
        switch (encounterState) {
            case 81:
                GameCanvas.messageId = 70;
                GameCanvas.messageShown = 11;
                updateEncounterChoice();
                break;
            case 82:
                mode = 1;
                clearPath();
                encounterChoice = 0;
                break;
            case 83:
                // State 83 only takes stamina and sets sliderPressed on each press; it does not
                // change encounterState.
                if (game.isActionPressed((byte) 14)) {
                    stamina -= GameResources.captureStaminaCost;
                    sliderPressed = true;
                }
                break;
            case 84:
                GameCanvas.messageId = 67;
                GameCanvas.messageShown = 11;
                if (game.isActionPressed((byte) 14)) {
                    mode = 1;
                    clearPath();
                    GameCanvas.messageShown = 0;
                    encounterChoice = 0;
                }
                break;
            case 85:
                // Only the first npc in state 4 is set back to state 3, because the loop stops
                // there.
                GameCanvas.npcCountShown = true;
                GameCanvas.messageId = 27;
                GameCanvas.messageShown = 11;
                if (game.isActionPressed((byte) 14)) {
                    for (int i = 0; i < game.npcs.length; ++i) {
                        if (game.npcs[i].state == 4) {
                            game.npcs[i].setState((byte) 3);
                            break;
                        }
                    }

                    mode = 1;
                    clearPath();
                    GameCanvas.messageShown = 0;
                    encounterChoice = 0;
                }
                break;
            case 86:
                GameCanvas.messageId = 66;
                GameCanvas.messageShown = 11;
                if (game.isActionPressed((byte) 14)) {
                    mode = 1;
                    clearPath();
                    GameCanvas.messageShown = 0;
                    encounterChoice = 0;
                }
                break;
            case 87:
                GameCanvas.messageId = 107;
                GameCanvas.messageShown = 11;
                if (game.isActionPressed((byte) 14)) {
                    encounterState = 88;
                    game.clearInput();
                }
                break;
            case 88:
                GameCanvas.messageId = 108;
                GameCanvas.messageShown = 11;
                if (game.isActionPressed((byte) 14)) {
                    encounterState = 89;
                    game.clearInput();
                }
                break;
            case 89:
                GameCanvas.messageId = 109;
                GameCanvas.messageShown = 11;
                if (game.isActionPressed((byte) 14)) {
                    encounterState = 81;
                    game.clearInput();
                }
                break;
            default:
                break;
        }

        // Input is cleared after every state, so a press acts on one tick only.
        game.clearInput();
    }

    /**
     * State 61 waits for the action key. State 62 is a two-way choice (foodEventChoice 0 or 1), and
     * a left or right press ends the tick. State 63 applies the outcome drawn when it was entered.
     * Choosing foodEventChoice 1 returns straight to mode 1.
     */
    private void updateFoodEvent() {
        switch (foodEventState) {
            case 61:
                GameCanvas.messageId = 16;
                GameCanvas.messageShown = 11;
                if (game.isActionPressed((byte) 14)) {
                    foodEventState = 62;
                    return;
                }
                break;
            case 62:
                GameCanvas.messageId = 17;
                GameCanvas.messageShown = 11;
                // A left press at choice 0 or a right press at choice 1 leaves the switch without
                // reading the action key.
                if (game.isActionPressed((byte) 10)) {
                    if (foodEventChoice != 0) {
                        --foodEventChoice;
                        return;
                    }
                    break;
                }

                if (game.isActionPressed((byte) 12)) {
                    if (foodEventChoice != 1) {
                        ++foodEventChoice;
                        return;
                    }
                    break;
                }

                if (game.isActionPressed((byte) 14)) {
                    if (foodEventChoice == 0) {
                        foodEventState = 63;
                        // pick one of four random outcomes
                        switch (GameResources.nextRandomInt() % 4) {
                            case 0:
                                pendingId = 18;
                                break;
                            case 1:
                                pendingId = 19;
                                break;
                            case 2:
                                pendingId = 68;
                                break;
                            case 3:
                                pendingId = 69;
                                break;
                            default:
                                break;
                        }
                    } else {
                        mode = 1;
                        clearPath();
                        GameCanvas.messageShown = 0;
                    }

                    foodEventChoice = 0;
                    return;
                }
                break;
            case 63:
                // pendingId is both the messageId shown and the outcome. 18 costs 30 stamina and
                // halves hp (hp 15 becomes 7). 19 gives 30 stamina and doubles hp. 68 adds 20 hp
                // and 69 takes 20 away. hp is not clamped here, so it can pass maxHp or reach 0;
                // the hp check in update acts once mode is back to 1.
                GameCanvas.messageId = pendingId;
                GameCanvas.messageShown = 11;
                if (game.isActionPressed((byte) 14)) {
                    if (pendingId == 18) {
                        stamina -= 30;
                        hp /= 2;
                    } else if (pendingId == 19) {
                        stamina += 30;
                        hp *= 2;
                    } else if (pendingId == 68) {
                        hp += 20;
                    } else if (pendingId == 69) {
                        hp -= 20;
                    }

                    mode = 1;
                    clearPath();
                    GameCanvas.messageShown = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * encounterChoice runs from 0 to 2 with left and right. Confirming 0 lays out new markers and
     * moves to 83. Confirming 1 takes GameResources.encounterAttackStaminaCost from stamina and 20
     * from hp, adds 3 to items[5] and 2 to items[6], and moves to 84. Confirming 2 moves to 82,
     * which leaves the encounter.
     */
    private void updateEncounterChoice() {
        // Left and right are exclusive within one tick, and the action key can still confirm on
        // the same tick as a move.
        if (game.isActionPressed((byte) 10)) {
            if (encounterChoice != 0) {
                --encounterChoice;
            }
        } else if (game.isActionPressed((byte) 12) && encounterChoice != 2) {
            ++encounterChoice;
        }

        if (game.isActionPressed((byte) 14)) {
            if (encounterChoice == 0) {
                workedToday = true;
                placeCaptureZones();
                encounterState = 83;
            } else if (encounterChoice == 1) {
                // Example: hp 50 and choice 1 leave hp 30, with items[5] up by 3 and items[6] up
                // by 2.
                stamina -= GameResources.encounterAttackStaminaCost;
                hp -= 20;
                workedToday = true;
                items[5][0] += 3;
                items[6][0] += 2;
                encounterState = 84;
            } else {
                encounterState = 82;
            }

            GameCanvas.messageId = 0;
            GameCanvas.messageShown = 0;
        }

    }

    /**
     * State 71 is a choice. The first option goes to 80 when game.eventId is 7; otherwise it sets
     * fireLit and moves to 72. The second option moves to 72 with fireLit cleared. resetPosition
     * runs before 72, so the walk-out starts from x 160.
     */
    private void updateDialog() {
        switch (selectState) {
            case 71:
                GameCanvas.messageId = 24;
                GameCanvas.messageShown = 11;
                // Only one of left, right or confirm is handled per tick.
                if (game.isActionPressed((byte) 10)) {
                    if (selectIndex != 0) {
                        --selectIndex;
                    }
                } else if (game.isActionPressed((byte) 12)) {
                    if (selectIndex != 1) {
                        ++selectIndex;
                    }
                } else if (game.isActionPressed((byte) 14)) {
                    if (selectIndex == 0) {
                        if (game.eventId == 7) {
                            selectState = 80;
                        } else {
                            GameCanvas.fireLit = true;
                            selectState = 72;
                            resetPosition();
                        }
                    } else if (selectIndex == 1) {
                        GameCanvas.fireLit = false;
                        selectState = 72;
                        resetPosition();
                    }

                    selectIndex = 0;
                    GameCanvas.messageId = 0;
                    GameCanvas.messageShown = 0;
                }
                break;
            case 72:
                // State 72 waits until GameCanvas.sleepCurtainHeight passes half the screen height
                // (walkToExit raises it by 3 per call), or key 15 skips the wait. Setting
                // sleepCurtainHeight just above half keeps later ticks from waiting again. A lit
                // fire takes 5 from items[1][0]. Without one, it goes through finishDay, which may
                // wait for a confirm over several ticks.
                if (!game.isActionPressed((byte) 15) && GameCanvas.sleepCurtainHeight <= GameCanvas.screenHeight / 2) {
                    break;
                }

                if (GameCanvas.fireLit) {
                    GameCanvas.sleepCurtainHeight = GameCanvas.screenHeight / 2 + 1;
                    items[1][0] -= 5;
                    GameCanvas.redrawNeeded = true;
                    game.newDayPending = true;
                    mode = 1;
                    clearPath();
                    selectState = 0;
                } else {
                    GameCanvas.sleepCurtainHeight = GameCanvas.screenHeight / 2 + 1 + 5;
                    finishDay();
                }
                break;
            case 75:
                // State 75 raises faintCurtainHeight by 5 per tick, and key 15 jumps straight to
                // the end. Once faintCurtainHeight passes half the screen height, 15 hp is taken
                // and the state moves to 77.
                GameCanvas.faintCurtainHeight += 5;
                if (game.isActionPressed((byte) 15)) {
                    GameCanvas.faintCurtainHeight = GameCanvas.screenHeight / 2 + 1;
                }

                // Example: starting from 0 with screenHeight 320, faintCurtainHeight passes 160
                // after 33 ticks, since 32 ticks reach exactly 160.
                if (GameCanvas.faintCurtainHeight > GameCanvas.screenHeight / 2) {
                    hp -= 15;
                    selectState = 77;
                }
                break;
            // State 76 repositions the player and hands straight to 72 on the same tick.
            case 76:
                resetPosition();
                selectState = 72;
                break;
            case 77:
                // State 77 ends the day while hp stays above 0. At 0 or below it shows messageId
                // 61 and, on the action key, sets playState 4.
                if (hp > 0) {
                    finishDay();
                    break;
                }

                GameCanvas.gameOverRedraw = false;
                GameCanvas.messageShown = 11;
                GameCanvas.messageId = 61;
                if (game.isActionPressed((byte) 14)) {
                    GameCanvas.playState = 4;
                    GameCanvas.messageShown = 0;
                    GameCanvas.messageId = 0;
                    selectState = 0;
                }
                break;
            // State 78 is reached from finishDay when the night attack leaves hp at 0 or below.
            case 78:
                GameCanvas.gameOverRedraw = false;
                GameCanvas.messageShown = 11;
                GameCanvas.messageId = 26;
                if (game.isActionPressed((byte) 14)) {
                    GameCanvas.playState = 4;
                    GameCanvas.messageShown = 0;
                    GameCanvas.messageId = 0;
                    selectState = 0;
                }
                break;
            case 79:
                GameCanvas.messageId = 72;
                GameCanvas.messageShown = 11;
                if (game.isActionPressed((byte) 14)) {
                    GameCanvas.messageId = 0;
                    GameCanvas.messageShown = 0;
                    mode = 1;
                    clearPath();
                }
                break;
            // State 80 comes from choice 0 when eventId is 7. It shows messageId 73, then starts
            // the walk-out with the fire unlit.
            case 80:
                GameCanvas.messageId = 73;
                GameCanvas.messageShown = 11;
                if (game.isActionPressed((byte) 14)) {
                    resetPosition();
                    GameCanvas.fireLit = false;
                    selectState = 72;
                    selectIndex = 0;
                    GameCanvas.messageId = 0;
                    GameCanvas.messageShown = 0;
                }
                break;
            default:
                break;
        }

        // Input is cleared after every state, so each press is seen once.
        game.clearInput();
    }

    /**
     * State 51 waits for the action key, and state 52 is a two-way choice. Confirming 0 opens the
     * scene given by GameCanvas.exitTarget (1 to 3; other values open none). Both choices return
     * to mode 1.
     */
    private void updateOption() {
        switch (optionState) {
            case 51:
                // State 51 sets no message and only waits for the action key.
                if (game.isActionPressed((byte) 14)) {
                    optionState = 52;
                }
                break;
            case 52:
                GameCanvas.messageId = 71;
                GameCanvas.messageShown = 11;
                if (game.isActionPressed((byte) 10)) {
                    if (optionSel != 0) {
                        --optionSel;
                    }
                    break;
                }

                if (game.isActionPressed((byte) 12)) {
                    if (optionSel != 1) {
                        ++optionSel;
                    }
                    break;
                }

                if (game.isActionPressed((byte) 14)) {
                    if (optionSel == 0) {
                        if (GameCanvas.exitTarget == 1) {
                            game.enterRanch();
                        } else if (GameCanvas.exitTarget == 2) {
                            game.enterHuntingGround();
                        } else if (GameCanvas.exitTarget == 3) {
                            game.enterHuntingGroundEast();
                        }

                        // The scene is entered before mode returns to 1, and option 1 returns to
                        // walking without entering any scene.
                        mode = 1;
                        clearPath();
                    } else if (optionSel == 1) {
                        mode = 1;
                        clearPath();
                    }

                    optionSel = 0;
                    GameCanvas.messageId = 0;
                    GameCanvas.messageShown = 0;
                }
                break;
            default:
                break;
        }

        game.clearInput();
    }

    // Drains one hit point every 60 ticks while walking outside level 2
    public final void tickClock() {
        if (GameCanvas.levelIndex == 2) {
            return;
        }

        if (GameCanvas.playState == 0 && mode == 1) {
            // tickCounter counts from 0 up to 60 first, so hp drops on every 61st tick that passes
            // both checks. Only playState 0 in mode 1 counts, and the counter keeps its value
            // while either check fails.
            if (tickCounter < 60) {
                ++tickCounter;
                return;
            }

            // Example: over 610 ticks that pass both checks, hp falls by 10.
            tickCounter = 0;
            --hp;
            // hp is floored at 0 here, so update's game-over check sees exactly 0.
            if (hp <= 0) {
                hp = 0;
            }
        }
    }

    /**
     * Walks right 4 px per call, when canMove allows, until playerX reaches 236. It then stands on
     * pose 5 and raises GameCanvas.sleepCurtainHeight by 3 per call until it passes half the
     * screen height, which lets state 72 of updateDialog continue.
     */
    public final void walkToExit() {
        facingRight = true;
        // From resetPosition's x 160, reaching 236 takes (236 - 160) / 4 = 19 unblocked calls.
        if (playerX < 236) {
            dir = 3;
            walkFrames[0] = 6;
            walkFrames[1] = 6;
            walkFrames[2] = 7;
            walkFrames[3] = 7;
            walkFrames[4] = 8;
            walkFrames[5] = 8;
            walkFrames[6] = 9;
            walkFrames[7] = 9;
            // walkCount 0 lets all eight frames play, two ticks per pose.
            walkCount = 0;
            if (canMove()) {
                playerX += 4;
            }
        } else {
            for (int i = 0; i < walkFrames.length; ++i) {
                walkFrames[i] = 5;
            }

            if (GameCanvas.sleepCurtainHeight <= GameCanvas.screenHeight / 2) {
                GameCanvas.sleepCurtainHeight += 3;
            }

            playerX = 236;
        }

        ++walkIdx;
        if (walkIdx >= walkFrames.length - walkCount) {
            walkIdx = 0;
        }

        frame = walkFrames[walkIdx];
    }

    /**
     * Fires when stamina reaches 0 while not exhausted. It switches to mode 16, loads one of two
     * level files depending on Overlay.visible, and sets up level 0 with a 528×416 map and a fresh
     * 33×28 collisionMap. updateFaint then sets exhausted, which stops this from firing again and
     * makes setPosition keep the mode. playerX 236 matches the x at which walkToExit stops.
     */
    private boolean checkFaint() {
        if (stamina <= 0 && mode != 16 && !exhausted) {
            mode = 16;
            faintState = 91;
            if (Overlay.visible) {
                game.loadMap("/4.dat");
            } else {
                game.loadMap("/1.dat");
            }

            GameCanvas.levelIndex = 0;
            GameCanvas.mapWidth = 528;
            GameCanvas.mapHeight = 416;
            GameCanvas.scrollX = 136;
            GameCanvas.scrollY = 53;
            GameCanvas.fullRedraw = true;
            // The new collisionMap starts with every cell at 0.
            GameResources.collisionMap = new byte[33][28];
            GameCanvas.redrawNeeded = true;
            playerX = 236;
            playerY = 192;
            // fadeIdx 0 makes animateFade start from entry 1, and frame 16 is shown until then.
            // Example: running out of stamina on level 1 moves the player to 236, 192 on level 0
            // in the same tick.
            fadeIdx = 0;
            frame = 16;
            return true;
        }

        return false;
    }

    /**
     * Draws the cursor at one of two fixed rows, y 261 or 276. Any levelUpChoice other than 0 uses
     * the second row.
     */
    public final void drawChoiceCursor(Graphics graphics) {
        if (levelUpChoice == 0) {
            game.drawCursor(GameResources.chooseImage, 29, 261, 20, graphics);
            return;
        }

        game.drawCursor(GameResources.chooseImage, 29, 276, 20, graphics);
    }

    /**
     * With nightAttack set, the attack costs 10 hp when the action key confirms. If hp stays above
     * 0 the day ends as normal; otherwise selectState becomes 78. Without nightAttack the day ends
     * at once. States 72 and 77 call this on every tick until it finishes.
     */
    private void finishDay() {
        if (nightAttack) {
            GameCanvas.messageShown = 11;
            GameCanvas.messageId = 25;
            if (game.isActionPressed((byte) 14)) {
                // Example: hp 8 drops to -2 and leads to state 78, while hp 25 drops to 15 and the
                // new day starts.
                hp -= 10;
                if (hp > 0) {
                    GameCanvas.redrawNeeded = true;
                    game.newDayPending = true;
                    mode = 1;
                    clearPath();
                    selectState = 0;
                    GameCanvas.messageShown = 0;
                    GameCanvas.messageId = 0;
                    return;
                }

                selectState = 78;
                return;
            }
        } else {
            GameCanvas.redrawNeeded = true;
            game.newDayPending = true;
            mode = 1;
            clearPath();
            selectState = 0;
            GameCanvas.messageShown = 0;
            GameCanvas.messageId = 0;
        }
    }

    /**
     * Opens from mode 1 once experience reaches 180. State 31 clears input for its first 11 ticks
     * (introTicks 0 to 10). State 32 selects with up and down. Confirming raises maxHp or
     * maxStamina by 10 and refills both hp and stamina to their maxima. State 33 runs flashFrame up
     * to 10 for the flash drawn in render.
     */
    private void updateLevelUp() {
        switch (levelUpState) {
            case 31:
                GameCanvas.messageId = 58;
                GameCanvas.messageShown = 11;
                if (introTicks <= 10) {
                    ++introTicks;
                    game.clearInput();
                    break;
                }

                if (game.isActionPressed((byte) 14)) {
                    levelUpState = 32;
                }
                break;
            case 32:
                GameCanvas.messageId = 59;
                GameCanvas.messageShown = 11;
                // Up (key 11) and down (key 13) move the cursor, and only one of them or the
                // confirm is handled per tick.
                if (game.isActionPressed((byte) 11)) {
                    if (levelUpChoice != 0) {
                        --levelUpChoice;
                    }
                    break;
                }

                if (game.isActionPressed((byte) 13)) {
                    if (levelUpChoice != 1) {
                        ++levelUpChoice;
                    }
                    break;
                }

                if (game.isActionPressed((byte) 14)) {
                    if (levelUpChoice == 0) {
                        // Example: with maxHp 100, choice 0 gives maxHp 110 and hp 110; stamina is
                        // refilled to maxStamina either way.
                        maxHp += 10;
                        hp = maxHp;
                        stamina = maxStamina;
                    } else {
                        maxStamina += 10;
                        hp = maxHp;
                        stamina = maxStamina;
                    }

                    levelUpState = 33;
                }
                break;
            case 33:
                if (flashFrame < 10) {
                    ++flashFrame;
                    game.clearInput();
                }

                GameCanvas.messageId = 60;
                GameCanvas.messageShown = 11;
                frame = 15;
                if (game.isActionPressed((byte) 14)) {
                    GameCanvas.messageShown = 0;
                    GameCanvas.messageId = 0;
                    levelUpState = 0;
                    levelUpChoice = 0;
                    mode = 1;
                    clearPath();
                    flashFrame = 0;
                    introTicks = 0;
                    // Taking off 180 instead of zeroing keeps any excess, so experience 190 leaves
                    // 10 toward the next visit. flashFrame and introTicks are reset so the next
                    // visit replays both.
                    experience -= 180;
                }
                break;
            default:
                break;
        }

        game.clearInput();
    }

    /**
     * Returns true when the collisionMap cell next to the player in dir is nonzero. collisionMap is
     * indexed [column][row], unlike mapData, which is [row][column].
     */
    private boolean isTileOccupied() {
        if (dir == 1) {
            if (GameResources.collisionMap[cellX][cellY - 1] != 0) {
                return true;
            }
        } else if (dir == 2) {
            if (GameResources.collisionMap[cellX][cellY + 1] != 0) {
                return true;
            }
        } else if (dir == 4) {
            if (GameResources.collisionMap[cellX - 1][cellY] != 0) {
                return true;
            }
        } else if (dir == 3 && GameResources.collisionMap[cellX + 1][cellY] != 0) {
            return true;
        }

        return false;
    }

    /**
     * Mode 18: state 100 returns to walking on the action key, 101 moves to 102 on it, and 102
     * changes no state. Input is cleared after each tick.
     */
    private void updateEnding() {
        switch (endState) {
            case 100:
                if (game.isActionPressed((byte) 14)) {
                    GameCanvas.messageId = 0;
                    GameCanvas.messageShown = 0;
                    mode = 1;
                    clearPath();
                }
                break;
            case 101:
                if (game.isActionPressed((byte) 14)) {
                    endState = 102;
                }
                break;
            case 102:
                game.isActionPressed((byte) 14);
                break;
            default:
                break;
        }

        game.clearInput();
    }

    /**
     * Puts the player at x 160, y 192 facing right with the view at 156, 103, so the player is
     * drawn at screen x 4, y 89. fullRedraw is set along with the new scroll.
     */
    private void resetPosition() {
        GameCanvas.scrollX = 156;
        GameCanvas.scrollY = 103;
        GameCanvas.fullRedraw = true;
        playerX = 160;
        playerY = 192;
        dir = 3;
    }

    /**
     * Example: playerX 100 and playerY 50 give an 18×11 hitbox at 112, 82.
     */
    private void updateHitbox() {
        hitX = playerX + offX;
        hitY = playerY + offY;
    }

    /**
     * Tests the player hitbox against the given rectangle through sprite.intersects.
     */
    private boolean intersects(int x, int y, int width, int height) {
        return sprite.intersects(hitX, hitY, hitW, hitH, x, y, width, height);
    }

    /**
     * Kind-0 monsters use width and height, and every other kind uses the large size. The first
     * overlap returns true. The test uses hitX and hitY, so updateHitbox has to run after any
     * change of position.
     */
    private boolean collidesWithMonsters() {
        for (int i = 0; i < game.monsters.length; ++i) {
            if (game.monsters[i].kind == 0) {
                if (intersects(game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].width, game.monsters[i].height)) {
                    return true;
                }
            } else if (intersects(game.monsters[i].hitX, game.monsters[i].hitY, game.monsters[i].largeWidth, game.monsters[i].largeHeight)) {
                return true;
            }
        }

        return false;
    }

    // True when the point (x, y) lies inside the rectangle
    private boolean isPointInRect(int x, int y, int rectX, int rectY, int rectWidth, int rectHeight) {
        // Both edges are inclusive, so with rectX 10 and rectWidth 5, x values 10 and 15 both
        // pass.
        if (x <= rectX + rectWidth && rectX <= x && y <= rectY + rectHeight && rectY <= y) {
            return true;
        }

        return false;
    }

    /**
     * Sets the turn and the walk frames even when canMove refuses, so a blocked key still turns
     * the player. Each step is 4 px.
     */
    private void moveRight() {
        facingRight = true;
        dir = 3;
        walkFrames[0] = 6;
        walkFrames[1] = 6;
        walkFrames[2] = 7;
        walkFrames[3] = 7;
        walkFrames[4] = 8;
        walkFrames[5] = 8;
        walkFrames[6] = 9;
        walkFrames[7] = 9;
        walkCount = 0;
        if (canMove()) {
            playerX += 4;
        }

    }

    /**
     * Uses the same frames as moveRight; render mirrors them because facingRight is false.
     */
    private void moveLeft() {
        facingRight = false;
        dir = 4;
        walkFrames[0] = 6;
        walkFrames[1] = 6;
        walkFrames[2] = 7;
        walkFrames[3] = 7;
        walkFrames[4] = 8;
        walkFrames[5] = 8;
        walkFrames[6] = 9;
        walkFrames[7] = 9;
        walkCount = 0;
        if (canMove()) {
            playerX -= 4;
        }

    }

    /**
     * Frames 11 to 14, two ticks each.
     */
    private void moveUp() {
        facingRight = false;
        dir = 1;
        walkFrames[0] = 11;
        walkFrames[1] = 11;
        walkFrames[2] = 12;
        walkFrames[3] = 12;
        walkFrames[4] = 13;
        walkFrames[5] = 13;
        walkFrames[6] = 14;
        walkFrames[7] = 14;
        walkCount = 0;
        if (canMove()) {
            playerY -= 4;
        }

    }

    /**
     * Frames 1 to 4, two ticks each.
     */
    private void moveDown() {
        facingRight = false;
        dir = 2;
        walkFrames[0] = 1;
        walkFrames[1] = 1;
        walkFrames[2] = 2;
        walkFrames[3] = 2;
        walkFrames[4] = 3;
        walkFrames[5] = 3;
        walkFrames[6] = 4;
        walkFrames[7] = 4;
        walkCount = 0;
        if (canMove()) {
            playerY += 4;
        }

    }

    /**
     * Clears the path: count, moved, pathEndTicks and both path arrays. It touches only statics,
     * which is why the constructor can call it before game is set.
     */
    public static final void clearPath() {
        pathEndTicks = 0;
        PathFinder.count = 0;
        moved = false;

        for (int i = 0; i < PathFinder.routeRows.length; ++i) {
            PathFinder.routeRows[i] = 0;
            PathFinder.routeCols[i] = 0;
        }

    }

    /**
     * Used for upward steps. PathFinder.grid is read one row and one column past the tile, so tile
     * r, c is grid[r + 1][c + 1]. If tile cellY - 2 is marked 1, one npc at cellY - 1 is enough. If
     * tile cellY - 3 is marked, npcs are needed at both cellY - 2 and cellY - 1. Otherwise three
     * npcs are needed, from cellY - 3 to cellY - 1. True means that run of npcs is full.
     */
    private boolean isPushBlockedUp() {
        // Example: with cellY 10 and cellX 5, the first test reads grid[9][6], which is tile row
        // 8, column 5.
        if (PathFinder.grid[cellY - 2 + 1][cellX + 1] == 1) {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX && game.npcs[first].tileY == cellY - 1) {
                    return true;
                }
            }
        } else if (PathFinder.grid[cellY - 3 + 1][cellX + 1] == 1) {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX && game.npcs[first].tileY == cellY - 2) {
                    for (int second = 0; second < game.npcs.length; ++second) {
                        if (game.npcs[second].tileX == cellX && game.npcs[second].tileY == cellY - 1) {
                            return true;
                        }
                    }
                }
            }
        } else {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX && game.npcs[first].tileY == cellY - 3) {
                    for (int second = 0; second < game.npcs.length; ++second) {
                        if (game.npcs[second].tileX == cellX && game.npcs[second].tileY == cellY - 2) {
                            for (int third = 0; third < game.npcs.length; ++third) {
                                if (game.npcs[third].tileX == cellX && game.npcs[third].tileY == cellY - 1) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Downward counterpart of isPushBlockedUp. Tiles cellY + 2 and cellY + 3 decide how many npcs
     * below the player are needed.
     */
    private boolean isPushBlockedDown() {
        // Example: with cellY 10 and cellX 5, the first test reads grid[13][6], which is tile row
        // 12, column 5.
        if (PathFinder.grid[cellY + 2 + 1][cellX + 1] == 1) {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX && game.npcs[first].tileY == cellY + 1) {
                    return true;
                }
            }
        } else if (PathFinder.grid[cellY + 3 + 1][cellX + 1] == 1) {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX && game.npcs[first].tileY == cellY + 2) {
                    for (int second = 0; second < game.npcs.length; ++second) {
                        if (game.npcs[second].tileX == cellX && game.npcs[second].tileY == cellY + 1) {
                            return true;
                        }
                    }
                }
            }
        } else {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX && game.npcs[first].tileY == cellY + 3) {
                    for (int second = 0; second < game.npcs.length; ++second) {
                        if (game.npcs[second].tileX == cellX && game.npcs[second].tileY == cellY + 2) {
                            for (int third = 0; third < game.npcs.length; ++third) {
                                if (game.npcs[third].tileX == cellX && game.npcs[third].tileY == cellY + 1) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Looks along the player's row toward larger x: up to three npcs at cellX + 1 to cellX + 3,
     * depending on the grid cells read.
     */
    private boolean isPushBlockedRight() {
        // Here the grid row is cellY + 1 and the column moves: cellX 5 reads grid[cellY + 1][8]
        // first, which is tile column 7.
        if (PathFinder.grid[cellY + 1][cellX + 2 + 1] == 1) {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX + 1 && game.npcs[first].tileY == cellY) {
                    return true;
                }
            }
        } else if (PathFinder.grid[cellY + 1][cellX + 3 + 1] == 1) {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX + 2 && game.npcs[first].tileY == cellY) {
                    for (int second = 0; second < game.npcs.length; ++second) {
                        if (game.npcs[second].tileX == cellX + 1 && game.npcs[second].tileY == cellY) {
                            return true;
                        }
                    }
                }
            }
        } else {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX + 3 && game.npcs[first].tileY == cellY) {
                    for (int second = 0; second < game.npcs.length; ++second) {
                        if (game.npcs[second].tileX == cellX + 2 && game.npcs[second].tileY == cellY) {
                            for (int third = 0; third < game.npcs.length; ++third) {
                                if (game.npcs[third].tileX == cellX + 1 && game.npcs[third].tileY == cellY) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Looks along the player's row toward smaller x: npcs at cellX - 1 to cellX - 3, depending on
     * the grid cells read.
     */
    private boolean isPushBlockedLeft() {
        if (PathFinder.grid[cellY + 1][cellX - 2 + 1] == 1) {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX - 1 && game.npcs[first].tileY == cellY) {
                    return true;
                }
            }
        } else if (PathFinder.grid[cellY + 1][cellX - 3 + 1] == 1) {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX - 2 && game.npcs[first].tileY == cellY) {
                    for (int second = 0; second < game.npcs.length; ++second) {
                        if (game.npcs[second].tileX == cellX - 1 && game.npcs[second].tileY == cellY) {
                            return true;
                        }
                    }
                }
            }
        } else {
            for (int first = 0; first < game.npcs.length; ++first) {
                if (game.npcs[first].tileX == cellX - 3 && game.npcs[first].tileY == cellY) {
                    for (int second = 0; second < game.npcs.length; ++second) {
                        if (game.npcs[second].tileX == cellX - 2 && game.npcs[second].tileY == cellY) {
                            for (int third = 0; third < game.npcs.length; ++third) {
                                if (game.npcs[third].tileX == cellX - 1 && game.npcs[third].tileY == cellY) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Only sets moved. It is cleared by updateMovement or clearPath.
     */
    private void markMoved() {
        if (cellY != prevY || cellX != prevX) {
            moved = true;
        }

    }

    private void drawHealthBar(Graphics graphics) {
        // The bar shows only in level 1, and not while item icons (mode 7) or the level-up (mode
        // 17) are up.
        if (GameCanvas.levelIndex == 1 && mode != 7 && mode != 17) {
            int offsetX = 0;
            int offsetY = 0;
            // Draws a 20-pixel bar, where step is the hp worth one pixel. Example: maxHp 100
            // gives step 5, and hp 60 gives filled 12 and a red (0xFF0000) strip 8 px wide over
            // the right part. maxHp has to be 20 or more, because step 0 would make hp / step
            // throw ArithmeticException.
            int step = maxHp / 20;
            // Offsets are 9 px for up and down, 12 for left and 11 for right, all 7 px above the
            // player; a dir outside 1 to 4 uses 0, 0.
            if (dir != 2 && dir != 1) {
                if (dir == 4) {
                    offsetX = 12;
                    offsetY = -7;
                } else if (dir == 3) {
                    offsetX = 11;
                    offsetY = -7;
                }
            } else {
                offsetX = 9;
                offsetY = -7;
            }

            int filled = hp / step;
            int empty = 20 - filled;
            // The frame is a 22×6 piece of healthBarImage cut from x 27. The red strip starts 1 px
            // in, after the filled part, and is 4 px tall.
            GameResources.drawImageRegion(27, 0, 22, 6, playerX - GameCanvas.scrollX + offsetX, offsetY + playerY - GameCanvas.scrollY, graphics, GameResources.healthBarImage);
            graphics.setColor(16711680);
            graphics.fillRect(playerX - GameCanvas.scrollX + 1 + filled + offsetX, offsetY + playerY - GameCanvas.scrollY + 1, empty, 4);
        }

    }
}
