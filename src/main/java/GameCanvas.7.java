import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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
    private int listTop = 0;
    private boolean confirming = false;
    private int abilityOffset = 0;
    private int listIndex = 0;
    private byte[] abilityIds = new byte[Player.abilities.length];
    private boolean menuOpen = false;
    private int craftOffset = 0;
    private int cursorIndex = 0;
    private byte[] craftIds = new byte[Player.crafts.length];
    private Image bufferImage = null;
    private boolean awaitingInput = false;
    private int button = -2;
    private int choiceIndex = 0;
    private boolean offerSelected = false;
    private boolean showMessage = false;
    private int bobFrame = 0;
    private int closeButtonX = 0;
    private boolean toolbarSliding = false;
    private Image overlayImage = null;
    private int offsetY = 0;
    private boolean initPending = true;
    private boolean holding = false;
    private boolean waiting = false;
    private boolean choiceLocked = false;
    private byte choice = 0;
    private int equipSlot = 0;
    private int dropOffset = 0;
    private int tickCount = 0;
    private boolean exiting = false;
    private byte endTimer;
    static byte savedMode;
    static byte prevMode;
    static int frameCount;
    static int savedSub;
    static byte savedDevice;
    static boolean suspended;
    boolean started;
    public int chapter;
    static boolean redrawNeeded;
    Enemy[] enemies;
    public static int bonusLevel;
    static byte difficulty;
    public static DirectGraphics directGraphics;
    public static int tickCounter = 0;
    public static int scrollX = 0;
    public static int scrollY = 0;
    public static int viewOffset;
    private Player player;
    private static int loadStep;
    private Graphics[] graphicsBuffers = new Graphics[2];
    public static boolean canvasReady = true;
    private int frameDelay = 0;
    public static byte levelIndex;
    Npc[] npcs;
    public Dialog dialog = null;
    public static int screenWidth;
    public static int screenHeight;
    long frameTime;
    private Image screenImage = null;
    private static boolean firstRun;
    static int lineHeight = 48;
    boolean active = true;
    private int lastKeyCode = -111;
    private boolean failed = false;
    private byte highlight = 0;

    /** Handles input for the in-game menu and its sub-screens. */
    private void updateMenu() {
        // This is the menu state machine. State 0 is the toolbar and 1 runs the screen picked by
        // actionKind. State 2 is crafting or selling, 3 confirms a sale, and 4 and 5 pick and
        // confirm a conversion. State 6 is the timed screen after saving, 7 asks yes or no, and 9
        // picks one of three slots. Keys 17, 19 and 14 confirm, and 18 backs out.
        switch (state) {
            case 0:
                if (isActionPressed((byte) 17) || isActionPressed((byte) 19) || isActionPressed((byte) 14)) {
                    // In mode 16 only kinds 0, 2, 3 and 4 open; control still falls through to the
                    // level check below.
                    if (Player.mode == 16) {
                        if (actionKind != 0 && actionKind != 3 && actionKind != 4 && actionKind != 2) {
                            return;
                        }
                        initialized = false;
                        state = 1;
                    }
                    // Outside level 0, kinds 3 and 4 do not open. In mode 16 state is already 1 at
                    // this point, so this return leaves it at 1 without clearing input.
                    if (levelIndex != 0 && (actionKind == 3 || actionKind == 4)) {
                        return;
                    }
                    initialized = false;
                    state = 1;
                    clearInput();
                }
                if (isActionPressed((byte) 18)) {
                    initialized = false;
                    counter = 0;
                    actionKind = 0;
                    state = 0;
                    difficulty = 0;
                    // This parks the toolbar at its start position, so on the next slide the first
                    // button frame is drawn at x = screenWidth, just off the right edge.
                    closeButtonX = screenWidth - 38;
                    clearInput();
                    return;
                }
                break;
            case 1:
                switch (actionKind) {
                    case 0:
                        loading = true;
                        if (isActionPressed((byte) 17) || isActionPressed((byte) 19) || isActionPressed((byte) 14)) {
                            pendingAction = slotAt(hitCount);
                            // On level 2 only item 4 can be used, and only in area 12 at columns 8
                            // to 11, facing direction 1, with at least one held. Any other choice
                            // is dropped.
                            if (levelIndex == 2) {
                                if (pendingAction == 4) {
                                    if (Player.areaId == 12 && Player.column >= 8 && Player.column <= 11 && Player.direction == 1
                                            && Player.inventory[4][0] > 0) {
                                        for (int i = 0; i < npcs.length; i++) {
                                            if (npcs[i].kind == 0) {
                                                // A free kind 0 NPC takes action 2 and one item 4 is
                                                // spent. A busy one closes the menu with mode -3 and
                                                // spends nothing, and the loop then goes on to any
                                                // further kind 0 NPC.
                                                if (!isNpcBusy()) {
                                                    npcs[i].setAction((byte) 2);
                                                    loading = false;
                                                    counter = 0;
                                                    actionKind = 0;
                                                    state = 0;
                                                    hitCount = 0;
                                                    innerBase = 0;
                                                    closeButtonX = screenWidth - 38;
                                                    difficulty = 0;
                                                    pendingAction = -1;
                                                    clearInput();
                                                    Player.inventory[4][0]--;
                                                    return;
                                                }
                                                loading = false;
                                                counter = 0;
                                                actionKind = 0;
                                                state = 0;
                                                hitCount = 0;
                                                innerBase = 0;
                                                closeButtonX = screenWidth - 38;
                                                difficulty = 0;
                                                Player.mode = -3;
                                                pendingAction = -1;
                                                clearInput();
                                            }
                                        }
                                    }
                                    return;
                                }
                                pendingAction = -1;
                                return;
                            }
                            // Items 1 and 5 cannot be consumed directly
                            if (pendingAction != 1 && pendingAction != 5 && Player.inventory[pendingAction][0] > 0) {
                                loading = false;
                                counter = 0;
                                actionKind = 0;
                                state = 0;
                                hitCount = 0;
                                innerBase = 0;
                                closeButtonX = screenWidth - 38;
                                difficulty = 0;
                                // Inventory rows hold the count in column 0, the health gain in 1,
                                // the energy gain in 2 and the sale price in 3. Gains are added
                                // first and then clamped, so health 90 plus 30 with a maximum of
                                // 100 ends at 100.
                                Player.health += Player.inventory[pendingAction][1];
                                Player.energy += Player.inventory[pendingAction][2];
                                Player.inventory[pendingAction][0]--;
                                if (Player.health > Player.maxHealth) {
                                    Player.health = Player.maxHealth;
                                }
                                if (Player.energy > Player.maxEnergy) {
                                    Player.energy = Player.maxEnergy;
                                }
                                pendingAction = -1;
                                clearInput();
                            } else {
                                pendingAction = -1;
                            }
                        }
                        // Back (18) sets initialized, the same flag paintToolbar sets when its
                        // slide ends. Key 7 below clears it and also resets difficulty.
                        if (isActionPressed((byte) 18)) {
                            initialized = true;
                            loading = false;
                            confirming = false;
                            awaitingInput = false;
                            state = 0;
                            hitCount = 0;
                            innerBase = 0;
                            pendingAction = -1;
                            closeButtonX = screenWidth - 38;
                            clearInput();
                            break;
                        }
                        if (isActionPressed((byte) 7)) {
                            initialized = false;
                            loading = false;
                            confirming = false;
                            awaitingInput = false;
                            state = 0;
                            hitCount = 0;
                            innerBase = 0;
                            pendingAction = -1;
                            closeButtonX = screenWidth - 38;
                            difficulty = 0;
                            clearInput();
                        }
                        break;
                    case 1:
                        confirming = true;
                        if (player.isThirdAbilityReady()) {
                            Player.abilities[2][1] = 1;
                        } else {
                            Player.abilities[2][1] = 0;
                        }
                        if (player.isFirstAbilityReady()) {
                            Player.abilities[0][1] = 1;
                        } else {
                            Player.abilities[0][1] = 0;
                        }
                        if (player.isSecondAbilityReady()) {
                            Player.abilities[1][1] = 1;
                        } else {
                            Player.abilities[1][1] = 0;
                        }
                        // Column 1 of each ability row is its ready flag, recomputed on every
                        // update; column 0, set by crafting, marks it owned. Ability 3 is ready
                        // with at least 5 of item 1, the amount it spends.
                        if (Player.inventory[1][0] >= 5) {
                            Player.abilities[3][1] = 1;
                        } else {
                            Player.abilities[3][1] = 0;
                        }
                        if ((isActionPressed((byte) 17) || isActionPressed((byte) 19) || isActionPressed((byte) 14))
                                && abilityIds[listIndex] != -1 && Player.abilities[abilityIds[listIndex]][1] != 0) {
                            // Ability 3 in chapter 7 only switches to mode 24 and costs nothing.
                            // Elsewhere it spends 5 of item 1 and opens the conversion list (state
                            // 4) with the list position at 6.
                            if (abilityIds[listIndex] == 3) {
                                if (chapter == 7) {
                                    difficulty = 0;
                                    Player.mode = 24;
                                    counter = 0;
                                    actionKind = 0;
                                    state = 0;
                                    listIndex = 0;
                                    abilityOffset = 0;
                                } else {
                                    Player.inventory[1][0] -= 5;
                                    difficulty = 0;
                                    Player.mode = 15;
                                    loading = true;
                                    holding = true;
                                    hitCount = 6;
                                    innerBase = 6;
                                    state = 4;
                                }
                            } else {
                                // pendingAction carries its kind in its offset: 100 plus an
                                // ability, 200 plus a sold slot, 300 plus a craft, 400 plus a
                                // converted slot. Each handler subtracts its own offset, and -1
                                // means nothing is pending.
                                pendingAction = 100 + abilityIds[listIndex];
                                counter = 0;
                                actionKind = 0;
                                state = 0;
                                listIndex = 0;
                                abilityOffset = 0;
                                if (pendingAction == 100) {
                                    Player.mode = 5;
                                    // Ability 0 uses action code -11 once while altAction is set
                                    // and clears it, so the next use gives -13.
                                    if (Player.altAction) {
                                        Player.actionCode = -11;
                                        Player.altAction = false;
                                        Player.hasActed = true;
                                        player.startAction();
                                    } else {
                                        Player.actionCode = -13;
                                        Player.hasActed = true;
                                        player.startAction();
                                    }
                                    pendingAction = -1;
                                } else if (pendingAction == 101) {
                                    Player.mode = 8;
                                    pendingAction = -1;
                                } else if (pendingAction == 102) {
                                    pendingAction = -1;
                                    player.performExtraAbility();
                                }
                                difficulty = 0;
                            }
                            closeButtonX = screenWidth - 38;
                            confirming = false;
                            clearInput();
                        }
                        if (isActionPressed((byte) 18)) {
                            initialized = true;
                            loading = false;
                            confirming = false;
                            awaitingInput = false;
                            state = 0;
                            listIndex = 0;
                            abilityOffset = 0;
                            pendingAction = -1;
                            closeButtonX = screenWidth - 38;
                            clearInput();
                            break;
                        }
                        // Key 3 here plays the part key 7 plays in the item screen.
                        if (isActionPressed((byte) 3)) {
                            initialized = false;
                            loading = false;
                            confirming = false;
                            awaitingInput = false;
                            state = 0;
                            listIndex = 0;
                            abilityOffset = 0;
                            pendingAction = -1;
                            closeButtonX = screenWidth - 38;
                            difficulty = 0;
                            clearInput();
                        }
                        break;
                    case 2:
                        awaitingInput = true;
                        if (isActionPressed((byte) 17) || isActionPressed((byte) 19) || isActionPressed((byte) 14)) {
                            state = 2;
                            button = 0;
                            clearInput();
                        }
                        if (isActionPressed((byte) 18)) {
                            initialized = true;
                            loading = false;
                            confirming = false;
                            awaitingInput = false;
                            state = 0;
                            choiceIndex = 0;
                            pendingAction = -1;
                            closeButtonX = screenWidth - 38;
                            clearInput();
                        }
                        break;
                    case 3:
                        initialized = false;
                        counter = 0;
                        actionKind = 0;
                        state = 0;
                        if (levelIndex == 0) {
                            if (Player.hasActed) {
                                // One chance in eight of a random event
                                if (Resources.nextRandom() % 8 == 0) {
                                    player.luckyEvent = true;
                                } else {
                                    player.luckyEvent = false;
                                }
                                // These bonus levels never get the random event.
                                if (bonusLevel == 1 || bonusLevel == 2 || bonusLevel == 30 || bonusLevel == 60 || bonusLevel == 90
                                        || bonusLevel == 120) {
                                    player.luckyEvent = false;
                                }
                                difficulty = 0;
                                Player.mode = 12;
                                // Message 75 is shown once finished, and 71 when craft 2 is built,
                                // at least 5 of item 1 are held and the chapter is not 7.
                                // Otherwise it is 76; with no action taken yet it is 79.
                                if (player.finished) {
                                    Player.messageId = 75;
                                } else if (Player.crafts[2][0] == 1 && Player.inventory[1][0] >= 5 && chapter != 7) {
                                    Player.messageId = 71;
                                } else {
                                    Player.messageId = 76;
                                }
                            } else {
                                difficulty = 0;
                                Player.mode = 12;
                                Player.messageId = 79;
                            }
                        }
                        clearInput();
                        break;
                    case 4:
                        if (levelIndex == 0) {
                            // If loading throws, state stays 1 with kind 4, so the load is tried
                            // again on the next update.
                            try {
                                loadResources();
                                state = 9;
                                failed = true;
                            } catch (IOException ex) {}
                            clearInput();
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 2:
                switch (button) {
                    case 0:
                        {
                            menuOpen = true;
                            awaitingInput = false;
                            loading = false;
                            offerSelected = false;
                            showMessage = false;
                            updateDialog();
                            // Crafting needs a confirm key, a filled list entry (-1 marks an empty
                            // one) and a nonzero availability flag in column 1.
                            if (!isActionPressed((byte) 17) && !isActionPressed((byte) 19) && !isActionPressed((byte) 14)
                                    || craftIds[cursorIndex] == -1 || Player.crafts[craftIds[cursorIndex]][1] == 0) {
                                break;
                            }
                            menuOpen = false;
                            pendingAction = craftIds[cursorIndex] + 300;
                            // The craft is marked built in column 0 before its cost is taken.
                            Player.crafts[pendingAction - 300][0] = 1;
                            new StringBuffer().append("id").append(pendingAction - 300).toString();
                            // Crafts 5, 0 and 1 unlock abilities 2, 0 and 1, and craft 2 unlocks
                            // ability 3. All but craft 2 load a map, move to fixed scroll
                            // coordinates and enter a new mode.
                            if (pendingAction - 300 == 5) {
                                Player.money -= Resources.priceCraft5;
                                Player.inventory[1][0] -= Resources.partsCraft5;
                                Player.abilities[2][0] = 1;
                                loadData("/1.dat");
                                redrawNeeded = true;
                                canvasReady = true;
                                // The current scroll position and level are stored before they are
                                // overwritten below, so this order must be kept in every branch.
                                GameCanvas.frameCount = scrollX;
                                savedSub = scrollY;
                                savedDevice = levelIndex;
                                scrollX = 33;
                                scrollY = 96;
                                levelIndex = 0;
                                enterMode((byte) 15);
                            } else if (pendingAction - 300 == 0) {
                                Player.money -= Resources.priceCraft0;
                                Player.inventory[5][0] -= Resources.partsCraft0;
                                Player.abilities[0][0] = 1;
                                loadData("/1.dat");
                                redrawNeeded = true;
                                canvasReady = true;
                                GameCanvas.frameCount = scrollX;
                                savedSub = scrollY;
                                savedDevice = levelIndex;
                                scrollX = 33;
                                scrollY = 96;
                                levelIndex = 0;
                                enterMode((byte) 12);
                            } else if (pendingAction - 300 == 3) {
                                Player.money -= Resources.priceCraft3;
                                Player.inventory[5][0] -= Resources.partsCraft3;
                                loadData("/4.dat");
                                redrawNeeded = true;
                                canvasReady = true;
                                GameCanvas.frameCount = scrollX;
                                savedSub = scrollY;
                                savedDevice = levelIndex;
                                scrollX = 276;
                                scrollY = 1;
                                levelIndex = 0;
                                enterMode((byte) 16);
                            } else if (pendingAction - 300 == 1) {
                                Player.money -= Resources.priceCraft1;
                                Player.abilities[1][0] = 1;
                                loadData("/1.dat");
                                redrawNeeded = true;
                                canvasReady = true;
                                GameCanvas.frameCount = scrollX;
                                savedSub = scrollY;
                                savedDevice = levelIndex;
                                scrollX = 20;
                                scrollY = 5;
                                levelIndex = 0;
                                enterMode((byte) 13);
                            } else if (pendingAction - 300 == 4) {
                                Player.money -= Resources.priceCraft4;
                                Player.inventory[10][0] -= Resources.partsCraft4;
                                Player.inventory[5][0] -= Resources.extraPartsCraft4;
                                loadData("/2.dat");
                                redrawNeeded = true;
                                canvasReady = true;
                                GameCanvas.frameCount = scrollX;
                                savedSub = scrollY;
                                savedDevice = levelIndex;
                                scrollX = 38;
                                scrollY = 16;
                                levelIndex = 2;
                                enterMode((byte) 14);
                                player.upgraded = true;
                            } else if (pendingAction - 300 == 2) {
                                Player.money -= Resources.priceCraft2;
                                Player.inventory[1][0] -= Resources.partsCraft2;
                                Player.inventory[9][0] -= Resources.extraPartsCraft2;
                                Player.abilities[3][0] = 1;
                            }
                            choiceIndex = 0;
                            cursorIndex = 0;
                            counter = 0;
                            actionKind = 0;
                            state = 0;
                            craftOffset = 0;
                            closeButtonX = screenWidth - 38;
                            difficulty = 0;
                            pendingAction = -1;
                            clearInput();
                            break;
                        }
                    case 1:
                        loading = true;
                        offerSelected = true;
                        awaitingInput = false;
                        menuOpen = false;
                        showMessage = false;
                        // Items 1 and 5 and empty slots cannot be sold, matching the rule for
                        // using items.
                        if (!isActionPressed((byte) 17) && !isActionPressed((byte) 19) && !isActionPressed((byte) 14)
                                || Player.inventory[slotAt(hitCount)][0] <= 0
                                || slotAt(hitCount) == 1 || slotAt(hitCount) == 5) {
                            break;
                        }
                        state = 3;
                        clearInput();
                        break;
                    default:
                        break;
                }
                // Back leaves actionKind as it is, so state 1 reopens the screen that led here.
                if (isActionPressed((byte) 18)) {
                    loading = false;
                    offerSelected = false;
                    menuOpen = false;
                    showMessage = false;
                    hitCount = 0;
                    innerBase = 0;
                    cursorIndex = 0;
                    craftOffset = 0;
                    awaitingInput = true;
                    state = 1;
                    pendingAction = -1;
                    clearInput();
                    return;
                }
                break;
            case 3:
                dirty = true;
                if (isActionPressed((byte) 17) || isActionPressed((byte) 14) || isActionPressed((byte) 19)) {
                    // Sell the chosen quantity at the item's price
                    pendingAction = slotAt(hitCount) + 200;
                    dirty = false;
                    loading = false;
                    offerSelected = false;
                    // As a worked example, price 15 times quantity 3 adds 45 to money and removes
                    // 3 items. quantity goes back to 1 after a sale but to 0 on back.
                    Player.money += Player.inventory[pendingAction - 200][3] * quantity;
                    Player.inventory[pendingAction - 200][0] -= quantity;
                    quantity = 1;
                    pendingAction = -1;
                    button = 0;
                    counter = 0;
                    actionKind = 0;
                    state = 0;
                    hitCount = 0;
                    innerBase = 0;
                    closeButtonX = screenWidth - 38;
                    difficulty = 0;
                    offsetY = 0;
                    initPending = true;
                    clearInput();
                }
                if (isActionPressed((byte) 18)) {
                    dirty = false;
                    state = 2;
                    quantity = 0;
                    offsetY = 0;
                    initPending = true;
                    clearInput();
                    return;
                }
                break;
            case 4:
                loading = true;
                confirming = false;
                holding = true;
                if ((isActionPressed((byte) 17) || isActionPressed((byte) 19) || isActionPressed((byte) 14))
                        && Player.inventory[slotAt(hitCount)][0] > 0) {
                    dirty = true;
                    state = 5;
                    clearInput();
                }
                if (isActionPressed((byte) 18)) {
                    // Backing out sets mode 1 and calls Player.restore, then resets the whole
                    // menu.
                    Player.mode = 1;
                    Player.restore();
                    difficulty = 0;
                    equipSlot = 0;
                    dropOffset = 0;
                    button = 0;
                    counter = 0;
                    actionKind = 0;
                    state = 0;
                    listIndex = 0;
                    abilityOffset = 0;
                    hitCount = 0;
                    innerBase = 0;
                    holding = false;
                    closeButtonX = screenWidth - 38;
                    loading = false;
                    holding = false;
                    confirming = false;
                    quantity = 0;
                    offsetY = 0;
                    initPending = true;
                    clearInput();
                    return;
                }
                break;
            case 5:
                dirty = true;
                loading = false;
                if (isActionPressed((byte) 17) || isActionPressed((byte) 19) || isActionPressed((byte) 14)) {
                    // Convert the chosen item into the item four slots further on, spending energy
                    pendingAction = slotAt(hitCount) + 400;
                    // The energy cost is energyPerUnit times quantity, so 2 per unit for 3 units
                    // takes 6. Slot 6 converts into slot 10, which is also stored as the most
                    // recent item.
                    Player.energy -= Resources.energyPerUnit * quantity;
                    Player.hasActed = true;
                    dirty = false;
                    holding = false;
                    confirming = false;
                    loading = false;
                    equipSlot = 0;
                    dropOffset = 0;
                    button = 0;
                    counter = 0;
                    actionKind = 0;
                    state = 0;
                    listIndex = 0;
                    abilityOffset = 0;
                    hitCount = 0;
                    innerBase = 0;
                    holding = false;
                    closeButtonX = screenWidth - 38;
                    difficulty = 0;
                    Player.recentItems[0] = (byte) (pendingAction - 400 + 4);
                    Player.inventory[(byte) (pendingAction - 400)][0] -= quantity;
                    Player.inventory[(byte) (pendingAction - 400 + 4)][0] += quantity;
                    Player.mode = 7;
                    offsetY = 0;
                    initPending = true;
                    clearInput();
                }
                if (isActionPressed((byte) 18)) {
                    dirty = false;
                    loading = true;
                    holding = true;
                    // Back returns to the conversion list with quantity cleared to 0.
                    state = 4;
                    quantity = 0;
                    offsetY = 0;
                    initPending = true;
                    clearInput();
                    return;
                }
                break;
            case 6:
                exiting = true;
                choiceLocked = false;
                tickEnd();
                // For the first five updates input is discarded, so presses made then cannot close
                // this screen. After that, key 14 or 5 closes it.
                if (endTimer < 5) {
                    endTimer++;
                    clearInput();
                    return;
                }
                if (!isActionPressed((byte) 14) && !isActionPressed((byte) 5)) {
                    break;
                }
                exiting = false;
                failed = false;
                highlight = 0;
                counter = 0;
                actionKind = 0;
                state = 0;
                closeButtonX = screenWidth - 38;
                difficulty = 0;
                endTimer = 0;
                clearInput();
                return;
            case 7:
                choiceLocked = true;
                initialized = false;
                if (isActionPressed((byte) 10)) {
                    // Keys 10 and 12 hold choice to 0 (save) or 1 (go to the slot screen).
                    choice--;
                    if (choice < 0) {
                        choice = 0;
                    }
                    clearInput();
                }
                if (isActionPressed((byte) 12)) {
                    choice++;
                    if (choice > 1) {
                        choice = 1;
                    }
                    clearInput();
                }
                if (!isActionPressed((byte) 14) && !isActionPressed((byte) 17)) {
                    if (isActionPressed((byte) 18)) {
                        counter = 0;
                        actionKind = 0;
                        state = 9;
                        closeButtonX = screenWidth - 38;
                        initialized = false;
                        choiceLocked = false;
                        choice = 0;
                        clearInput();
                        return;
                    }
                    break;
                }
                // saveGame runs with difficulty 0, and difficulty is left at 2 afterward. State 6
                // then shows the timed screen.
                if (choice == 0) {
                    state = 6;
                    difficulty = 0;
                    saveGame();
                    difficulty = 2;
                } else {
                    counter = 0;
                    actionKind = 0;
                    state = 9;
                    initialized = false;
                    choiceLocked = false;
                }
                choice = 0;
                clearInput();
                return;
            case 9:
                if (!isActionPressed((byte) 14) && !isActionPressed((byte) 17)) {
                    if (isActionPressed((byte) 18)) {
                        failed = false;
                        highlight = 0;
                        counter = 0;
                        actionKind = 0;
                        state = 0;
                        difficulty = 0;
                        clearInput();
                    }
                } else {
                    createSave(highlight);
                    clearInput();
                }
                // highlight moves with keys 11 and 13 and is clamped to 0..2 in the same update,
                // so createSave above only ever gets one of three values.
                if (isActionPressed((byte) 11)) {
                    highlight--;
                    clearInput();
                } else if (isActionPressed((byte) 13)) {
                    highlight++;
                    clearInput();
                }
                if (highlight <= 0) {
                    highlight = 0;
                    return;
                }
                if (highlight >= 2) {
                    highlight = 2;
                }
                break;
            default:
                break;
        }
    }

    /** Draws the cursor image with a small bobbing motion, followed by the current menu label. */
    private void drawMenuLabel(Graphics graphics, Image image, int x, int y) {
        // bobFrame cycles 0 to 3, lifting the cursor by 1, 2, 1 and 0 pixels, so the motion
        // repeats every four calls.
        if (bobFrame == 0) {
            // Anchor 20 is TOP | LEFT and 270 is the DirectGraphics quarter-turn rotation.
            directGraphics.drawImage(Resources.cursorImage, x, y + 1, 20, 270);
            bobFrame++;
        } else if (bobFrame == 1) {
            directGraphics.drawImage(Resources.cursorImage, x, y + 2, 20, 270);
            bobFrame++;
        } else if (bobFrame == 2) {
            directGraphics.drawImage(Resources.cursorImage, x, y + 1, 20, 270);
            bobFrame++;
        } else {
            directGraphics.drawImage(Resources.cursorImage, x, y, 20, 270);
            bobFrame = 0;
        }
        // The label is picked by actionKind and drawn 17 pixels right of the cursor, so menuLabels
        // needs an entry for every kind.
        drawOutlinedText(graphics, Resources.menuLabels[actionKind], x + 17, y, 20, 16777215, 3670124);
    }

    /** Draws the scene and, while it is sliding in, the bottom toolbar. */
    private void paintToolbar(Graphics graphics) {
        // The scene is drawn first so the toolbar lands on top of it.
        drawScene(graphics);
        if (toolbarSliding) {
            // The three buttons sit 51 pixels apart from closeButtonX + 38, with icons in the
            // order 2, 1, 0. The frames at x 2 and 206 stay fixed.
            graphics.drawImage(Resources.buttonFrame, closeButtonX + 38, 294, 20);
            graphics.drawImage(Resources.buttonIcons[2], closeButtonX + 44, screenHeight - 22, 20);
            graphics.drawImage(Resources.buttonShade, closeButtonX + 51, 298, 20);
            graphics.drawImage(Resources.buttonFrame, closeButtonX + 89, 294, 20);
            graphics.drawImage(Resources.buttonIcons[1], closeButtonX + 95, screenHeight - 22, 20);
            graphics.drawImage(Resources.buttonShade, closeButtonX + 102, 298, 20);
            graphics.drawImage(Resources.buttonFrame, closeButtonX + 140, 294, 20);
            graphics.drawImage(Resources.buttonIcons[0], closeButtonX + 146, screenHeight - 22, 20);
            graphics.drawImage(Resources.buttonShade, closeButtonX + 153, 298, 20);
            graphics.drawImage(Resources.buttonFrame, 2, 294, 20);
            graphics.drawImage(Resources.buttonFrame, 206, 294, 20);
            graphics.drawImage(Resources.backIcon, 215, 297, 20);
            graphics.drawImage(Resources.okIcon, 10, 299, 20);
            // The toolbar slides 38 pixels left per frame and is reset once it reaches 51 or less.
            // On a 240-pixel screen it is drawn at 202, 164, 126 and 88, then reset, and
            // initialized is set.
            closeButtonX -= 38;
            if (closeButtonX <= 51) {
                closeButtonX = screenWidth - 38;
                toolbarSliding = false;
                initialized = true;
            }
        }
    }
}
