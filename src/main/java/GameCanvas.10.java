import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runs the game's screens: event dialogs, map drawing, exits, the spawn grid, credits and HUD.
 * Most state is static and shared between screens.
 */
final class GameCanvas extends FullCanvas implements Runnable {
	public int quantity = 0;
    private boolean itemsVisible = false;
    private Image frameBuffer = null;
    private byte choice = 0;
    private int frameCount2 = 0;
    private int coins = 0;
    private int keys = 0;
    private boolean exiting = false;
    public static DirectGraphics directGraphics2;
    public static int canvasWidth;
    public static int canvasHeight;
    int targetX = 0;
    public Font smallFont;
    int hintTimer = 0;
    private int[] cellCols = new int[6];
    private int[] cellRows = new int[6];
    private static byte screenType;
    private static byte choiceIndex;
    private static boolean hardMode;
    static boolean dirty2;
    static byte charIndex;
    public int npcIndex;
    private byte blinkPhase;
    private static byte blinkTimer;
    static boolean redrawNeeded;
    private static boolean menuActive;
    static boolean confirmOpen;
    static boolean cancelled;
    static boolean dialogOpen;
    static byte selectedOption;
    static byte facing;
    public static int viewWidth = 0;
    public static int viewHeight = 0;
    public static int cameraX = 0;
    public static int cameraY = 0;
    int speedFactor = 1;
    private GameData player;
    private static int[] decorAnimIds = new int[GameResources.decorFrames.length];
    public static boolean canvasReady = true;
    public static int sceneIndex;
    boolean rewardPending;
    public static int goldTotal;
    public static byte soundId;
    private static byte frameCounter;
    private static boolean soundOn;
    boolean choiceMade = false;
    Random random = new Random();
    static byte nextState;
    private Image backImage = null;
    private byte menuIndex = 0;
    private static boolean overlayShown;
    public static byte mapId;
    static int savedSub;
    static int savedCameraY;
    static byte savedDevice;
    static int idleTicks = 0;
    int bossHp;
    int bossPhase;
    Overlay[] enemies;
    Player2[] monsters;
    public Actor actor = null;
    public byte currentScreen = 0;
    boolean active = true;

    private void updateState3() {
        // Npc 10 takes two presses. The first opens screen 6, and the second adds 10 to the score
        // and closes the event.
        if(npcIndex == 10) {
            switch(screenType) {
            case 0: // '\0'
                if(isActionPressed((byte) 14))
                    screenType = 6;
                break;

            case 6: // '\006'
                if(isActionPressed((byte) 14)) {
                    GameData.score += 10;
                    facing = 0;
                    GameData.eventFinished = true;
                    selectedOption = 0;
                    dialogOpen = false;
                    confirmOpen = false;
                    cancelled = false;
                }
                break;
            }
        } else
        if(npcIndex >= 7 && npcIndex <= 9)
            switch(screenType) {
            case 0: // '\0'
                if(isActionPressed((byte) 14)) {
                    GameData.eventFinished = true;
                        if(player.bonusActive) {
                            GameData.mode = 16;
                            GameData.textId = 93;
                        }
                    // Energy is only taken when it is above 10, so it stays at 1 or more here.
                    if(npcIndex == 9 && GameData.energy > 10)
                        GameData.energy -= 10;
                    facing = 0;
                    selectedOption = 0;
                    dialogOpen = false;
                    confirmOpen = false;
                    cancelled = false;
                }
                break;
            }
        else
        switch(screenType) {
        case 0: // '\0'
            if(isActionPressed((byte) 14))
                screenType = 1;
            break;

        // Keys 10 and 12 move between choices 0 and 1 and stop at the ends. Key 14 confirms.
        case 1: // '\001'
            if(isActionPressed((byte) 10)) {
                if(choiceIndex != 0)
                    choiceIndex--;
            } else
            if(isActionPressed((byte) 12)) {
                if(choiceIndex != 1)
                    choiceIndex++;
            } else
            if(isActionPressed((byte) 14))
                if(choiceIndex == 0)
                    screenType = 2;
                else
                if(choiceIndex == 1) {
                    // Choice 1 clears menuActive, which lets spawnEvent start another event.
                    screenType = 3;
                    menuActive = false;
                }
            break;

        case 2: // '\002'
            if(isActionPressed((byte) 14)) {
                if(player.bonusActive) {
                    GameData.mode = 16;
                    GameData.textId = 93;
                }
                GameData.eventFinished = true;
                facing = 0;
            }
            break;

        case 3: // '\003'
            if(isActionPressed((byte) 14)) {
                // The player pays half the fourth npcTable column, rounded down; for example, 15
                // takes 7. Money is held at 0 or more.
                GameData.money -= GameResources.npcTable[npcIndex][3] / 2;
                if(GameData.money <= 0)
                    GameData.money = 0;
                screenType = 5;
            }
            break;

        case 4: // '\004'
            if(isActionPressed((byte) 14)) {
                if(player.bonusActive) {
                    GameData.mode = 16;
                    GameData.textId = 93;
                }
                GameData.eventFinished = true;
                facing = 0;
                hardMode = false;
            }
            break;

        case 5: // '\005'
            if(isActionPressed((byte) 14)) {
                if(player.bonusActive) {
                    GameData.mode = 16;
                    GameData.textId = 93;
                }
                GameData.eventFinished = true;
                facing = 0;
            }
            break;
        }
        // Input is cleared on every call, so one press advances only one step.
        clearInput();
    }

    private void advanceCounter() {
        if(cancelled) {
            facing = 0;
            // Cancelling here also shows text 94 and ends the event.
            GameData.textId = 94;
            selectedOption = 0;
            dialogOpen = false;
            confirmOpen = false;
            cancelled = false;
            GameData.eventActive = false;
        } else
        if(isActionPressed((byte) 14)) {
            // One press advances selectedOption by 1, plus 1 for each open flag it closes. With
            // both dialogOpen and confirmOpen set, it moves by 3.
            selectedOption++;
            if(dialogOpen) {
                selectedOption++;
                dialogOpen = false;
            }
            if(confirmOpen) {
                selectedOption++;
                confirmOpen = false;
            }
        }
        clearInput();
    }

    private void handleSelect() {
        if(cancelled) {
            // On cancel, useItem runs only while an event is active and goldTotal is at least 5.
            // Otherwise facing resets.
            if(menuActive && goldTotal >= 5)
                useItem();
            else {
                if(player.bonusActive) {
                    GameData.mode = 16;
                    GameData.textId = 93;
                }
                facing = 0;
            }
            selectedOption = 0;
            dialogOpen = false;
            confirmOpen = false;
            cancelled = false;
        } else
        if(isActionPressed((byte) 14)) {
            selectedOption++;
            if(dialogOpen) {
                selectedOption++;
                dialogOpen = false;
            }
            if(confirmOpen) {
                selectedOption++;
                confirmOpen = false;
            }
        }
        clearInput();
    }

    private void tickIdle() {
        if(cancelled) {
            selectedOption = 0;
            dialogOpen = false;
            confirmOpen = false;
            cancelled = false;
        } else
        if(isActionPressed((byte) 14)) {
            selectedOption++;
            if(dialogOpen) {
                selectedOption++;
                dialogOpen = false;
            }
            if(confirmOpen) {
                selectedOption++;
                confirmOpen = false;
            }
        }
        clearInput();
    }

    private void drawMapObjects(Graphics graphics) {
        paintMap(graphics);
        for(int i = 0; i < GameResources.decorPositions.length; i++)
                 graphics.drawImage(GameResources.images[29], GameResources.decorPositions[i][1] - cameraX, GameResources.decorPositions[i][0] - cameraY, 20);

        // Markers 0..3 draw normally. The rest draw mirrored through DirectGraphics, where 8192 is
        // FLIP_HORIZONTAL.
        for(int i = 0; i < GameResources.markerTiles.length; i++)
                 if(i <= 3)
                    graphics.drawImage(GameResources.images[27], GameResources.markerTiles[i][1] * 16 - cameraX, GameResources.markerTiles[i][0] * 16 - cameraY, 20);
                else {
                    graphics.setClip(0, 0, canvasWidth, canvasHeight);
                    directGraphics2.drawImage(GameResources.images[27], GameResources.markerTiles[i][1] * 16 - cameraX, GameResources.markerTiles[i][0] * 16 - cameraY, 20, 8192);
                }

        // Only the last six tree entries are drawn here, so the table must hold at least six.
        for(int k = GameResources.treeData.length - 6; k < GameResources.treeData.length; k++) 
                 drawTree(graphics, GameResources.treeData[k][2], GameResources.treeData[k][0], GameResources.treeData[k][1]);

        // Type 1 objects draw 17 pixels above their tile, and type 2 objects draw one pixel right
        // and 4 up. Other types are not drawn here.
        for(int l = 0; l < GameResources.objectTiles.length; l++)
            if(GameResources.objectTiles[l][2] == 6)
                graphics.drawImage(GameResources.images[17], GameResources.objectTiles[l][1] * 16 - cameraX, GameResources.objectTiles[l][0] * 16 - cameraY, 20);
            else
            if(GameResources.objectTiles[l][2] == 1)
                graphics.drawImage(GameResources.images[25], GameResources.objectTiles[l][1] * 16 - cameraX, (GameResources.objectTiles[l][0] * 16 - cameraY) - 17, 20);
            else
            if(GameResources.objectTiles[l][2] == 2)
                graphics.drawImage(GameResources.images[26], (GameResources.objectTiles[l][1] * 16 - cameraX) + 1, (GameResources.objectTiles[l][0] * 16 - cameraY) - 4, 20);

    }

    private void checkExit() {
        // Three exits are checked in order. Each sends goldTotal 1 to scene 91 with a fade;
        // otherwise each applies its own time limit: 26 for this one and 40 for the other two.
        if(GameData.rowOffset <= -12 && (GameData.tileRow == 9 || GameData.tileRow == 10 || GameData.tileRow == 11)) {
            if(goldTotal == 1) {
                GameData.rowOffset += 4;
                player.transitionSteps = 5;
                sceneIndex = 91;
                soundId = 11;
                GameData.mode = 18;
                GameData.fadeTimer = 100;
                return;
            }
            charIndex = 1;
            if(GameData.progress[4][0] == 1) {
                if(GameData.time <= 26) {
                    GameData.rowOffset += 4;
                    player.transitionSteps = 5;
                    sceneIndex = 15;
                    soundId = 11;
                    GameData.mode = 10;
                    GameData.dialogId = 51;
                } else {
                    forLevel();
                }
            } else {
                GameData.rowOffset += 4;
                player.transitionSteps = 5;
                GameData.mode = 22;
            }
        } else
        if(GameData.tileRow == 0 && (GameData.tileColumn == 10 || GameData.tileColumn == 12 || GameData.tileColumn == 11 || GameData.tileColumn == 13 || GameData.tileColumn == 14)) {
            if(goldTotal == 1) {
                GameData.columnOffset = -24;
                player.transitionSteps = 10;
                sceneIndex = 91;
                soundId = 11;
                GameData.mode = 18;
                GameData.fadeTimer = 100;
            } else {
                charIndex = 2;
                if(GameData.time <= 40) {
                    GameData.columnOffset = -24;
                    player.transitionSteps = 10;
                    sceneIndex = 15;
                    soundId = 11;
                    GameData.mode = 10;
                    GameData.dialogId = 51;
                } else {
                    enterArea();
                }
            }
            // Path state is reset after this exit whichever branch ran, but not after the other
            // two.
            for(int i = 0; i < PathState.values.length; i++) {
                PathState.values[i] = 0;
                PathState.timers[i] = 0;
            }
        } else
        if(GameData.tileRow == 0 && GameData.columnOffset <= -12 && (GameData.tileColumn == 20 || GameData.tileColumn == 21 || GameData.tileColumn == 22)) {
            if(goldTotal == 1) {
                GameData.columnOffset += 4;
                player.transitionSteps = 10;
                sceneIndex = 91;
                soundId = 11;
                GameData.mode = 18;
                GameData.fadeTimer = 100;
            } else {
                charIndex = 3;
                if(GameData.time <= 40) {
                    GameData.columnOffset += 4;
                    player.transitionSteps = 10;
                    sceneIndex = 15;
                    soundId = 11;
                    GameData.mode = 10;
                    GameData.dialogId = 51;
                } else {
                    enterAltArea();
                }
            }
        }
    }

    // Picks a random cell outside columns 8..12 that is not already in the grid, retrying on clashes.
    private void randomizeCell() {
        // For a non-negative draw, bossHp is 2..19 and bossPhase is 2..17. updateSlots stores both
        // as bytes in Player2.grid.
        bossHp = GameResources.randomInt() % 18 + 2;
        bossPhase = GameResources.randomInt() % 16 + 2;
        for(int i = 0; i < Player2.grid.length; i++) {
            if(8 <= bossHp && bossHp <= 12)
                randomizeCell();
            if(bossHp == Player2.grid[i][0] && bossPhase == Player2.grid[i][1])
                randomizeCell();
        }
    }

    private void randomizeCells() {
        for(int i = 0; i < cellCols.length; i++) {
            // For non-negative draws, columns are 3..18 and rows are 3..16. A column in 8..12, a
            // match with a used grid cell or a duplicate pair restarts the draw of all six.
            cellCols[i] = GameResources.randomInt() % 16 + 3;
            cellRows[i] = GameResources.randomInt() % 14 + 3;
        }

        for(int j = 0; j < cellCols.length; j++)
            if(8 <= cellCols[j] && cellCols[j] <= 12)
                randomizeCells();

        for(int k = 0; k < cellCols.length; k++) {
            for(int l = 0; l < Player2.grid.length; l++)
                if(Player2.grid[l][0] != 0 && cellCols[k] == Player2.grid[l][0] && cellRows[k] == Player2.grid[l][1])
                    randomizeCells();

        }

        for(int i1 = 0; i1 < cellCols.length; i1++) {
            for(int j1 = 0; j1 < cellCols.length; j1++)
                if(i1 != j1 && cellCols[i1] == cellCols[j1] && cellRows[i1] == cellRows[j1])
                    randomizeCells();

        }

    }

    private void updateSlots() {
        byte byte0 = 0;
        // Last call's state 3 slots are demoted first, so slots raised to 3 below keep that state
        // until the next call.
        for(int i = 0; i < monsters.length; i++)
            if(monsters[i].state == 3)
                monsters[i].setState((byte) 4);

        for(int j = 0; j < monsters.length; j++)
            if(monsters[j].state == 0) {
                monsters[j].setState((byte) 3);
                byte0++;
            } else 
            if(monsters[j].state == 2) {
                monsters[j].facing++;
                if(monsters[j].facing == 7) {
                    byte0++;
                    monsters[j].facing = 0;
                    monsters[j].setState((byte) 3);
                    // A state 2 slot that finishes also lifts the first state 4 slot back to 3.
                    // That slot may be one demoted at the top of this same call.
                    for(int k = 0; k < monsters.length; k++)
                        if(monsters[k].state == 4) {
                            monsters[k].setState((byte) 3);
                            byte0++;
                            break;
                        }
                }
            }
        // Integer halving buckets how many slots moved to state 3 this call. 0-1 resets all
        // counters, 2-3 advances counter 0, 4-5 advances counters 0 and 1, and 6-7 advances all
        // three. A count of 8 or more matches no branch and leaves the counters as they are.
        if(byte0 / 2 == 1) {
            Player2.counters[0]++;
            Player2.counters[1] = 0;
            Player2.counters[2] = 0;
        } else
        if(byte0 / 2 == 2) {
            Player2.counters[0]++;
            Player2.counters[1]++;
            Player2.counters[2] = 0;
        } else
        if(byte0 / 2 == 3) {
            Player2.counters[0]++;
            Player2.counters[1]++;
            Player2.counters[2]++;
        } else
        if(byte0 / 2 == 0) {
            Player2.counters[0] = 0;
            Player2.counters[1] = 0;
            Player2.counters[2] = 0;
        }
        // A counter that reaches 7 places one new cell in the first grid row whose column is 0,
        // that is, an empty row. The counter resets even when every row is taken and nothing is
        // placed.
        for(int l = 0; l < Player2.counters.length; l++)
            if(Player2.counters[l] == 7) {
                for(int i1 = 0; i1 < Player2.grid.length; i1++)
                    if(Player2.grid[i1][0] == 0) {
                        randomizeCell();
                        Player2.grid[i1][0] = (byte) bossHp;
                        Player2.grid[i1][1] = (byte) bossPhase;
                        break;
                    }

                Player2.counters[l] = 0;
            }

    }

    // Fills a rectangle through DirectGraphics using an ARGB colour.
    private void fillQuad(int i, int j, int k, int l, int i1) {
        int ai[] = {
            i, i + k, i + k, i
        };
        int ai1[] = {
            j, j, j + l, j + l
        };
        directGraphics2.fillPolygon(ai, 0, ai1, 0, 4, i1);
    }

    private void markFlags() {
        GameData.unlocked[0] = true;
        // unlocked[1] is set when goldTotal is a multiple of 30, including 0.
        if(goldTotal % 30 == 0)
            GameData.unlocked[1] = true;
    }

    private void spawnEvent() {
        if(goldTotal > 5 && goldTotal != 31 && goldTotal != 61 && goldTotal != 90 && goldTotal != 121) {

            int i = 0;

            // The spawn chance per call is 1 in 6 up to 20 gold and 1 in 3 above that. Totals of 5
            // or less, and 31, 61, 90 and 121, never spawn.
            if(goldTotal <= 20)
                i = 6;
            else
            if(goldTotal > 20 && goldTotal <= 30)
                i = 3;
            else
            if(goldTotal > 30 && goldTotal <= 60)
                i = 3;
            else
            if(goldTotal > 60)
                i = 3;
            // menuActive, set here, blocks another spawn; updateState3 clears it when choice 1 is
            // taken.
            if(GameResources.randomInt() % i == 0 && !menuActive) {
                menuActive = true;
                GameData.eventFinished = false;
                // This random pick stands whenever the band branches below set nothing, as they do
                // above 60 gold.
                npcIndex = GameResources.randomInt() % 11;
                int j = GameResources.randomInt();
                if(goldTotal <= 20) {
                    if(j % 5 < 3)
                        npcIndex = 10;
                    else
                    if(j % 5 == 3)
                        npcIndex = 7;
                    else
                    if(j % 5 == 4) {
                        npcIndex = 9;
                        if(GameData.energy <= 10)
                            npcIndex = 10;
                    }
                } else
                if(goldTotal > 20 && goldTotal <= 30) {
                    // Between 21 and 30 gold, one draw in three gives npc 7 and the rest give npc
                    // 3.
                    if(j % 3 == 0)
                        npcIndex = 7;
                    else
                        npcIndex = 3;
                } else
                if(goldTotal > 30 && goldTotal <= 40) {
                    if(j % 5 == 0) {
                        npcIndex = 9;
                        if(GameData.energy <= 10)
                            npcIndex = 10;
                    } else
                    if(j == 1)
                        npcIndex = 10;
                    else
                    if(j == 2)
                        npcIndex = 2;
                    else
                    if(j == 3)
                        npcIndex = 4;
                    else
                    if(j == 4)
                        npcIndex = 3;
                } else
                if(goldTotal > 40 && goldTotal <= 60) {
                    if(j % 5 == 0)
                        npcIndex = 7;
                    else
                    if(j % 5 == 1)
                        npcIndex = 10;
                    else
                    if(j % 5 == 2)
                        npcIndex = 6;
                    else
                    if(j % 5 == 3)
                        npcIndex = 4;
                    else
                    if(j % 5 == 4)
                        npcIndex = 4;
                }
                if(npcIndex == 10) {
                    if(player.bonusActive) {
                        // With bonusActive this turns 10 into 9, since 10 - (10 % 10 + 1) = 9. It
                        // returns before the energy test below, so npc 9 can be chosen here with
                        // energy at or under 10; updateState3 only takes energy when it is above
                        // 10.
                        npcIndex -= npcIndex % 10 + 1;
                        return;
                    }
                } else
                if(npcIndex == 9) {
                    if(GameData.energy > 10)
                        return;
                    npcIndex = 10;
                    return;
                } else
                if(npcIndex == 8) {
                    // Npc 8 rolls back only one enemy. The first of indices 0..5 at stage 6 or
                    // more goes to 0; otherwise the first later one at stage 25 or more goes to
                    // 20.
                    for(int k = 0; k < enemies.length; k++) {
                        if(k <= 5) {
                            if(enemies[k].stage >= 6) {
                                enemies[k].stage = 0;
                                return;
                            }
                            continue;
                        }
                        if(enemies[k].stage >= 25) {
                            enemies[k].stage = 20;
                            return;
                        }
                    }
                    return;
                }
                // Npc 7 raises the enemy parameters to the hard set before the event starts.
                if(npcIndex == 7)
                    setHardParams();
            }
        }
    }

    private void shuffleTiles() {
        int i = 0;
        int j = 0;
        // Both indices come from the same table and must differ. The table needs at least two
        // entries, or the redraw never stops.
        i = GameResources.randomInt() % GameResources.candidatePositions.length;
        j = GameResources.randomInt() % GameResources.candidatePositions.length;
        if(i != j) {
            GameResources.tilePositions[GameResources.shuffledIndices[0]][0] = GameResources.candidatePositions[i][0];
            GameResources.tilePositions[GameResources.shuffledIndices[0]][1] = GameResources.candidatePositions[i][1];
            GameResources.tilePositions[GameResources.shuffledIndices[1]][0] = GameResources.candidatePositions[j][0];
            GameResources.tilePositions[GameResources.shuffledIndices[1]][1] = GameResources.candidatePositions[j][1];
        } else {
            shuffleTiles();
        }
    }

    private void drawHud(Graphics graphics) {
        if(sceneIndex == 54) {
            graphics.setColor(0x48076d);
            // One- and two-digit counts start 8 pixels apart so the last digit stays in place.
            // Values of 100 or more draw nothing.
            if(quantity <= 9) {
                graphics.drawString(new StringBuffer().append("").append(quantity).toString(), 97, 243, 20);
                return;
            }
            if(quantity >= 10 && quantity <= 99)
                graphics.drawString(new StringBuffer().append("").append(quantity).toString(), 89, 243, 20);
            return;
        }
        if(sceneIndex == 55) {
            graphics.setColor(0x48076d);
            if(quantity <= 9) {
                graphics.drawString(new StringBuffer().append("").append(quantity).toString(), 111, 243, 20);
                return;
            }
            if(quantity >= 10 && quantity <= 99)
                graphics.drawString(new StringBuffer().append("").append(quantity).toString(), 103, 243, 20);
            return;
        }
        if(sceneIndex == 56 || sceneIndex == 57) {
            graphics.setColor(0x48076d);
            if(quantity <= 9) {
                graphics.drawString(new StringBuffer().append("").append(quantity).toString(), 111, 243, 20);
                return;
            }
            if(quantity >= 10 && quantity <= 99)
                graphics.drawString(new StringBuffer().append("").append(quantity).toString(), 103, 243, 20);
            return;
        }
        if(sceneIndex == 59) {
            this.player.drawStatus(graphics);
            return;
        }
        if(sceneIndex == 60) {
            if(GameData.resultType == 0) {
                graphics.setColor(0);
                String s3 = new StringBuffer().append(GameResources.getString(187)).append(GameData.firstResult).toString();
                // The string is centred; for example, on a 176-wide canvas a 60-pixel string
                // starts at x 58.
                graphics.drawString(s3, (canvasWidth - smallFont.stringWidth(s3)) / 2, 243, 20);
            } else {
                graphics.setColor(0);
                String s = new StringBuffer().append(GameResources.getString(188)).append(GameData.secondResult).toString();
                graphics.drawString(s, (canvasWidth - smallFont.stringWidth(s)) / 2, 243, 20);
            }
            return;
        }
        if(sceneIndex == 17) {
            drawSideButtons(graphics);
            return;
        }
        if(sceneIndex == 24) {
            drawDialogue(graphics, GameData.dialogue);
            return;
        }
        if(sceneIndex == 70) {
            drawActionButtons(graphics);
            return;
        }
        if(sceneIndex == 71)
            drawDialogue(graphics, GameData.altDialogue);
    }

    private void drawMenuScreen(Graphics graphics) {
        int i = 0;
        int j = smallFont.getHeight();
        int k = 0;
        renderScene(graphics);
        graphics.setColor(0);
        graphics.fillRect(0, 0, canvasWidth, 31);
        graphics.setColor(0xc48411);
        graphics.drawLine(0, 31, canvasWidth, 31);
        graphics.setColor(0xc48411);
        graphics.drawLine(0, 197, canvasWidth, 197);
        graphics.setColor(0);
        graphics.fillRect(0, 198, canvasWidth, canvasHeight - 198);
        drawTitle(graphics);
        // The clip keeps the label in the band from 211 down while it is drawn.
        graphics.setClip(0, 211, canvasWidth, canvasHeight - 211);
        drawLabel(33, 211, canvasWidth, canvasHeight, 310 - hintTimer, 11, GameResources.getString(targetX), graphics);
    }

    private void drawCredits(Graphics graphics) {
        // The camera pans between 1 and viewWidth - canvasWidth - 1, turning at each end.
        if(cameraX >= viewWidth - canvasWidth - 1)
            choiceMade = false;
        else
        if(cameraX <= 1)
            choiceMade = true;
        if(choiceMade)
            cameraX++;
        else
            cameraX--;
        int i = 0;
        int j = smallFont.getHeight();
        int k = 0;
        // Here keys counts frames and scrolls the credit text up one pixel per frame.
        keys++;
        // After key 15 the frame is still drawn, while the idle timeout below returns at once.
        if(isActionPressed((byte) 15)) {
            redrawNeeded = true;
            enterMode((byte) 5);
        }
        idleTicks++;
        if(idleTicks >= 600) {
            redrawNeeded = true;
            enterMode((byte) 5);
            return;
        }
        renderScene(graphics);
        graphics.setColor(0);
        graphics.fillRect(0, 0, canvasWidth, 26);
        graphics.setColor(0xc48411);
        graphics.drawLine(0, 26, canvasWidth, 26);
        graphics.setColor(0xc48411);
        graphics.drawLine(0, 192, canvasWidth, 192);
        graphics.setColor(0);
        graphics.fillRect(0, 193, canvasWidth, canvasHeight - 193);
        drawTitle(graphics);
        graphics.setClip(0, 206, canvasWidth, canvasHeight - 206);
        String s = formatLabel(GameResources.getString(366).substring(2), 165);
        for(int l = 0; l < countLines(s); l++) {
            // The colour depends on distance from the bottom. Lines within one font height of it
            // use the darkest shade, the next band uses the middle one, and the rest use the
            // lightest.
            if((canvasHeight - 1 * keys) + j * l > canvasHeight - j)
                graphics.setColor(0xd0a528);
            else
            if((canvasHeight - 1 * keys) + j * l <= canvasHeight - j && (canvasHeight - 1 * keys) + j * l > canvasHeight - j * 2)
                graphics.setColor(0xf2ce68);
            else
                graphics.setColor(0xfff7b8);
            // Lines are centred as if they were ten of this glyph wide, not by their own width.
            int i1 = (canvasWidth - smallFont.stringWidth("\u662f") * 10) / 2;
            graphics.drawString(lineOf(s, l), i1, (canvasHeight - 1 * keys) + j * l, 0);
        }

        graphics.setClip(0, 0, canvasWidth, canvasHeight);
    }

    private void updateBlink() {
        if(redrawNeeded) {
            blinkTimer++;
            // Input is dropped while blinkTimer is 1..14, except when goldTotal is 91. At 16 the
            // blink ends and a new phase is drawn.
            if(blinkTimer < 15 && goldTotal != 91)
                clearInput();
            if(blinkTimer == 16) {
                blinkTimer = 0;
                blinkPhase = (byte)(GameResources.randomInt() % 2);
                redrawNeeded = false;
            }
        }
    }

    private void renderFrame(Graphics graphics) {
        if(isActionPressed((byte) 17)) {
            // Key 17 stores the current screen in nextState before switching to mode 4 and
            // stopping the music.
            nextState = currentScreen;
            menuIndex = 1;
            enterMode((byte) 4);
            stopMusic();
        }
        if(cancelled) {
            if(overlayShown) {
                Overlay.setVisible(false);
                overlayShown = false;
            }
            cameraX = savedSub;
            cameraY = savedCameraY;
            mapId = savedDevice;
            // The data file depends on the restored mapId. For map 0 it also depends on whether
            // the overlay is still visible after the hide above.
            if(mapId == 1)
                fileExists("/3.dat");
            else
            if(mapId == 2)
                fileExists("/2.dat");
            else
            if(mapId == 0)
                if(Overlay.isVisible())
                    fileExists("/4.dat");
                else
                    fileExists("/1.dat");
            canvasReady = true;
            redrawNeeded = true;
            enterMode((byte) 5);
        }
        updateBlink();
        // tickIdle clears cancelled, so the restore above has to run first. updateBlink runs
        // before it and may already have cleared input, so presses during a blink do not advance
        // selectedOption.
        tickIdle();
        if(redrawNeeded)
            drawBackgroundStripes(graphics);
        updateHud();
        drawOverlays(graphics);
    }

    private void drawStarfield(Graphics graphics) {
        graphics.setClip(0, 0, canvasWidth, canvasHeight);
        // nextInt can be negative, but the remainder is 0 on about one frame in 30 either way. The
        // absolute value of a remainder stays below the width and height, so each streak starts on
        // screen.
        if(random.nextInt() % 30 == 0) {
            graphics.setColor(0xffffff);
            graphics.fillRect(0, 0, canvasWidth, canvasHeight);
        }
        graphics.setColor(0xcccccc);
        for(int i = 0; i < 30; i++) {
            int j = random.nextInt();
            // One draw sets both coordinates. Each streak is 2*speedFactor wide and 5 pixels tall.
            graphics.drawLine(Math.abs(j % canvasWidth), Math.abs(j % canvasHeight), Math.abs(j % canvasWidth) + 2 * speedFactor, Math.abs(j % canvasHeight) + 5);
        }

    }

    private void setEasyParams() {
        GameResources.enemyLimit = 5;
        GameResources.enemyAttack = 9;
        GameResources.enemyMaxHp = 15;
        GameResources.enemyHp = 15;
        GameResources.enemyDefense = 4;
        GameResources.enemySpeed = 3;
        GameResources.bossAttack = 5;
        GameResources.bossDefense = 8;
        GameResources.trapDamage = 2;
        GameResources.trapCount = 4;
    }

    private void setHardParams() {
        // This sets the same fields as setEasyParams, each higher, so switching between them
        // leaves nothing of the other set.
        GameResources.enemyLimit = 6;
        GameResources.enemyAttack = 12;
        GameResources.enemyMaxHp = 20;
        GameResources.enemyHp = 20;
        GameResources.enemyDefense = 5;
        GameResources.enemySpeed = 4;
        GameResources.bossAttack = 7;
        GameResources.bossDefense = 10;
        GameResources.trapDamage = 3;
        GameResources.trapCount = 6;
    }

    // Draws the text outlined in the first colour, then the text itself in the second colour.
    public static final void drawOutlinedText(Graphics graphics, String s, int i, int j, int k, int l, int i1) {
        graphics.setColor(l);
        // Two-pixel offsets on the axes and one-pixel offsets on the diagonals give an outline
        // about two pixels thick. The main colour is drawn last so it sits on top.
        graphics.drawString(s, i - 2, j, k);
        graphics.drawString(s, i + 2, j, k);
        graphics.drawString(s, i, j - 2, k);
        graphics.drawString(s, i, j + 2, k);
        graphics.drawString(s, i - 1, j - 1, k);
        graphics.drawString(s, i - 1, j + 1, k);
        graphics.drawString(s, i + 1, j - 1, k);
        graphics.drawString(s, i + 1, j + 1, k);
        graphics.setColor(i1);
        graphics.drawString(s, i, j, k);
    }

}
