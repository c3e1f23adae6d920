import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Full-screen canvas that runs its own frame loop. currentScreen picks what each paint draws and
 * updates, so most game state moves forward only when a frame is painted.
 */
final class GameCanvas extends FullCanvas implements Runnable
{
    public static final byte MODE_LOGO = 3;

    public static final byte MODE_MENU = 4;

    public static final byte MODE_PLAY = 5;

    public static final byte MODE_HELP = 8;

    public static final byte MODE_OPTION = 9;

    public static final byte MODE_STORY_FISHING = 12;

    public static final byte MODE_STORY_LOGGING = 13;

    public static final byte MODE_STORY_DINOSAURS = 14;

    public static final byte MODE_STORY_BEEKEEPING = 15;

    public static final byte MODE_STORY_FARMING = 16;

    public static final byte MODE_ABOUT = 10;

    public static final byte MODE_PROLOGUE = 11;

    /**
     * Negative so it sorts below MODE_PROLOGUE; abortToMenu therefore never leaves this screen.
     */
    public static final byte MODE_SAVE = -1;

    public int state = 0;
    public int pendingAction = -1;
    private static int toolbarFirstIcon = 0;
    private static boolean toolbarShown = false;
    public static int actionKind = 0;
    private boolean itemPanelOpen = false;
    private int itemListTop = 0;
    private int itemIndex = 0;
    public int quantity = 0;
    private boolean quantityPanelOpen = false;
    private static int busyTicks = 0;
    private int cursorPhase = 0;
    private boolean skillPanelOpen = false;
    private int skillListTop = 0;
    private int listIndex = 0;
    /**
     * Parallel to GameData.gatherSkills; the constructor sets every entry to -1.
     */
    private byte optionMap[] = new byte[GameData.gatherSkills.length];

    private boolean teachPanelOpen = false;
    private int teachListTop = 0;
    private int teachIndex = 0;
    private byte teachSkillIds[] = new byte[GameData.skills.length];

    private int menuTicks = 0;
    private Image frameImage = null;
    private boolean godPanelOpen = false;
    private int choiceResult = -2;
    private int choiceIndex = 0;
    private boolean offerMode = false;
    private boolean blessingPanelOpen = false;
    private int bobFrame = 0;
    private Image coverImage = null;
    private Image bannerImage = null;
    private Image iconImage = null;
    private int toolbarX = 0;
    private boolean toolbarSliding = false;
    private Image arrowImage = null;
    private Image arrowIntroImage = null;
    private int sliderX = 0;
    private int sliderFraction = 0;
    private boolean initPending = true;
    private int animStep = 0;
    private int blessingIndex = 0;
    private boolean roastMode = false;
    private static byte lineHeight = 14;
    private boolean helpPage1Open = false;
    private boolean helpPage2Open = false;
    private boolean helpPage3Open = false;
    private boolean menuEnabled = true;
    private int helpMenuIndex = 0;
    /**标志所选存档已有数据*/
    private boolean overwriteConfirmOpen = false;
    private int helpScrollOffset = 0;
    private Image backgroundImage = null;
    private boolean statsShown = false;
    private byte choice = 0;
    private int slotOrder[] = new int[GameData.items.length];
    private int slotIndices[] = new int[4];
    private int roastIndex = 0;
    private int roastListTop = 0;
    private int staminaBlinkTimer = 0;
    private int hpBlinkTimer = 0;
    private int starTick = 0;
    private int starX = 0;
    private int starY = 0;
    private int starFrame = 0;
    private int prologueScroll = 0;
    private int sliderMaxIndex = 0;
    private boolean saveDoneShown = false;
    private byte endTimer;
    static byte saveDoneFrames;
    int endingTextId = 0;
    int endingTextScroll = 0;
    boolean scrollReverse = false;
    static byte activeCount;
    static byte nextState;
    static int savedScrollX;
    static int savedScrollY;
    static byte savedLevelIndex;
    static int idleTicks = 0;
    static boolean gameOverRedraw;
    boolean loadingSavedGame = false;
    int eventTick;
    static boolean fireLit;
    static byte fireFrame;
    int eggRow;
    int eggCol;
    private int spawnRows[] = new int[6];
    private int spawnCols[] = new int[6];
    public static byte messageShown;
    public static int messageId;
    private static short dialogHeight = 90;
    private static short lineSpacing = 14;
    private static short charsPerLine = 10;
    static int sleepCurtainStart = 80;
    /**
     * Static initializers run in textual order, so this reads sleepCurtainStart as 80 only because
     * sleepCurtainStart is declared above it.
     */
    static int sleepCurtainHeight = GameCanvas.sleepCurtainStart;
    static int faintCurtainHeight = 0;
    boolean exitCostPending;
    static byte exitTarget;
    private static byte eventStep;
    private static byte questChoice;
    private static boolean questCompleted;
    public int eventId;
    static byte dialogueIndex;
    static boolean dialogueHasNext;
    static boolean dialogueHasThirdLine;
    static boolean dialogueEnded;
    private static short leftPortraitPose;
    private static short rightPortraitFrame;
    private static boolean eventPending;
    private byte blinkPhase;
    private static byte blinkTimer;
    static boolean redrawNeeded;
    boolean newDayPending;
    Overlay villageObjects[];
    static boolean bonusFlag;
    static int ranchDrawOrder[] = new int[7];
    static int huntingGroundDrawOrder[] = new int[7];
    public static int dayNumber;
    static byte playState;
    public static byte mapData[][];
    static Graphics screenGraphics;
    public static DirectGraphics screenDirectGraphics;
    public static int mapWidth = 0;
    public static int mapHeight = 0;
    public static int cellWidth = 16;
    public static int cellHeight = 16;
    public static int scrollX = 0;
    public static int scrollY = 0;
    public static int sliderLeft;
    public static int sliderMid;
    public static int sliderRight;
    public static int markerX;
    public static boolean markerMovingRight;
    private GameData player;
    Image tileSheetTopImage;
    Image cloudImage;
    Image tileSheet;
    Graphics tileSheetGraphics;
    DirectGraphics tileSheetDirectGraphics;
    private static int flowerFrame;
    private static int flickerFrame;
    private static int effectFrame;
    /**
     * Sized from the GameResources tables when the class loads, so those tables must already be built
     * before GameCanvas is first touched.
     */
    private static int shimmerTileIds[] = new int[GameResources.villageShimmerCells.length];

    private static int flickerTileIds[] = new int[GameResources.villageFlickerCells.length];

    private static int decorAnimIds[] = new int[GameResources.villageBlinkCells.length];

    private static boolean blinkOn;
    private static boolean shimmerOn;
    private Image backBuffers[] = new Image[2];
    private int bufferIndex = 0;
    private Graphics buffers[] = new Graphics[2];
    public static boolean fullRedraw = true;
    private int bufferWidth = 0;
    private int bufferHeight = 0;
    private int mapRowCount;
    private int mapColCount;
    static int colEnd;
    static int rowEnd;
    static int colStart;
    static int rowStart;
    public static byte levelIndex;
    Player2 npcs[];
    Enemy monsters[];
    static boolean npcCountShown;
    public GameMidlet midlet = null;
    public static int screenWidth;
    public static int screenHeight;
    public Font font;
    public byte currentScreen = 0;
    long frameTime;
    private volatile Thread gameThread;
    int flags = 0;
    int keyPressedMask = 0;
    private long cooldowns[] = new long[1];
    private Image logoPicture = null;
    private byte logoIndex = 0;
    private Image backImage = null;
    private byte menuIndex = 0;
    private boolean canContinue = false;
    private static boolean assetsLoaded;
    private static boolean dialogOpen;
    private static byte mode;
    /**有待处理的寻路请求*/
    private static boolean pathPending;
    public static byte mapCol;
    public static byte mapRow;
    public static byte tappedRow;
    public static byte tappedCol;
    private boolean awaitingRelease = false;
    public static boolean musicSuspended;
    private static byte frameCounter;
    Player midiPlayer;
    static int soundLevel = 3;
    static int musicVolume = 48;
    private boolean inputEnabled = false;
    Image helpPage1Image;
    Image helpPage2Image;
    Image helpPage3Image;
    Image helpPage4Image;
    boolean soundEnabled = true;
    private int lastColStart = -111;
    private int lastRowStart = -111;
    private int lastRowEnd = -111;
    Random random = new Random();
    int speedFactor = 1;
    private static byte bottomBarFrame = 0;
    //绘制动画
    private static byte animFrame;
    private static byte flashTick;
    private static boolean flashShown;
    private static int flashRow;
    private static int flashCol;
    private int saveSlots[][] = new int[3][2];
    /**是否显示存档列表*/
    private boolean saveListShown = false;
    /**读取存档界面中选中的存档*/
    private byte highlight = 0;
    /**选择存档界面中选中的存档*/
    private byte loadSlot = 0;

    public GameCanvas(GameMidlet midlet)
    {
        this.midlet = midlet;
        // Screen size is fixed at 240x320 and not queried from the device; every hard-coded layout
        // position below assumes it.
        screenWidth = 240;
        screenHeight = 320;
        playState = 0;
        setFullScreenMode(true);
        font = Font.getFont(0, 0, 8);
        lineSpacing = 18;
        lineHeight = 18;
        newDayPending = true;
        for (int i = 0; i < optionMap.length; i++)
            optionMap[i] = -1;
        // Must run before backImage and frameImage are read from GameResources, or both stay null.
        GameResources.loadPack9Images();
        if (backImage == null)
            backImage = GameResources.menuBgImage;
        if (frameImage == null)
            frameImage = GameResources.menuFaceImage;
        if (GameResources.recordStoreExists("sound"))
        {
            byte data[] = GameResources.accessRecord(true, null, "sound");
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bis);
            try
            {
                soundLevel = dis.readInt();
                // Derived from the stored level, e.g. level 3 gives 48, which matches the field
                // defaults when no record exists.
                musicVolume = soundLevel * 16;
                if (soundLevel == 0)
                    soundEnabled = false;
                else
                    soundEnabled = true;
            }
            catch (IOException e)
            {
                // A failed read keeps the earlier values, so soundEnabled stays true and soundLevel
                // stays at its default.
                System.out.println("not load");
            }
        }
        else
            soundEnabled = true;
        // One extra cell on each axis lets a partly scrolled row or column fit. For 240x320 with
        // 16-pixel cells this gives 256x336.
        bufferWidth = (screenWidth / cellWidth + 1) * cellWidth;
        bufferHeight = (screenHeight / cellHeight + 1) * cellHeight;
        for (int i = 0; i < 2; i++)
            backBuffers[i] = Image.createImage(bufferWidth, bufferHeight);
        for (int i = 0; i < 2; i++)
            buffers[i] = backBuffers[i].getGraphics();
        // Set last, after the buffers exist, because paint may run as soon as the canvas is shown.
        enterMode(MODE_LOGO);
    }

    public final synchronized void startThread()
    {
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Nulling the reference is the only stop signal. run sees it at its next loop check, so the
     * loop can finish one more frame and wait first.
     */
    public final synchronized void stopThread()
    {
        gameThread = null;
    }

    public final void run()
    {
        Thread currentThread = Thread.currentThread();
        // Compared by identity so a thread left over from an earlier startThread exits once a new
        // one replaces it.
        while (currentThread == gameThread)
            try
            {
                long startTime = System.currentTimeMillis();
                // A hidden canvas is not repainted, so game state stays frozen while another
                // displayable is shown.
                if (this.isShown())
                {
                    repaint();
                    serviceRepaints();
                }
                frameTime = System.currentTimeMillis() - startTime;
                // Frames are paced to at least 80 ms, about 12.5 per second. A slow frame skips
                // the wait and only yields.
                if (frameTime < 80L)
                    synchronized (this)
                    {
                        // wait needs this object's monitor. An interrupt lands in the catch below
                        // and the loop just continues.
                        wait(80L - frameTime);
                    }
                else
                    Thread.yield();
            }
            catch (Exception ex)
            {
            }
    }

    public final void paint(Graphics g)
    {
        g.setFont(Font.getFont(0, 0, 8));
        try {
            // The DirectGraphics wrapper is rebuilt only when the platform passes a different
            // Graphics object.
            if (GameCanvas.screenGraphics != g) {
                GameCanvas.screenGraphics = g;
                screenDirectGraphics = DirectUtils.getDirectGraphics(g);
            }
            g.setColor(0x00000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            switch (currentScreen)
            {
            // Input for this screen is handled inside paint, so it is read only once per frame.
            case MODE_SAVE:
                handleSaveInput();
                drawSaveMenu(g);
                break;
            case 2:
                drawLoadingScreen(g);
                break;
            case MODE_LOGO:
                paintLogo(g);
                break;
            case MODE_MENU:
                // Runs on every menu frame, so music stays stopped for as long as the menu is
                // shown.
                stopMusic();
                drawMenu(g);
                break;
            case MODE_PLAY:
                updateState();
                paintScene(g);
                playMusic();
                break;
            case 7:
                break;
            case MODE_HELP:
                drawHelpMenu(g);
                drawHelpPage1(g);
                drawHelpPage2(g);
                drawHelpPage3(g);
                break;
            case MODE_OPTION:
                drawSoundSettings(g);
                break;
            case MODE_ABOUT:
                drawAboutPage(g);
                break;
            case MODE_PROLOGUE:
                drawPrologue(g);
                handleBack();
                drawMainMenuImage(g);
                playMusic();
                break;
            case MODE_STORY_FISHING:
                playMusic();
                renderScene(g);
                drawDialogue(g, 82);
                renderFrame(g);
                break;
            case MODE_STORY_LOGGING:
                playMusic();
                renderScene(g);
                drawDialogue(g, 83);
                renderFrame(g);
                break;
            case MODE_STORY_DINOSAURS:
                playMusic();
                renderScene(g);
                drawDialogue(g, 86);
                renderFrame(g);
                break;
            case MODE_STORY_BEEKEEPING:
                playMusic();
                renderScene(g);
                drawDialogue(g, 85);
                renderFrame(g);
                break;
            case MODE_STORY_FARMING:
                playMusic();
                // The farming story screen forces the overlay visible and the dialog open on every
                // frame, not once.
                Overlay.setVisible(true);
                dialogOpen = true;
                renderScene(g);
                drawDialogue(g, 84);
                renderFrame(g);
                break;
            default:
                g.setColor(0x00FFFFFF);
                g.drawString(
                        GameResources.getString(18),
                        screenWidth / 2,
                        screenHeight / 2, 17);
            }
            g.setColor(255);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Fresh presses last one frame. Held keys still report through flags.
            keyPressedMask = 0;
        }
    }

    // Keys set bits in flags: digits 0-9 are bits 0-9, game actions
    // left/up/right/down/fire are bits 10-14, * and # bits 15-16, soft keys bits 17-18.
    protected final void keyPressed(int keyCode)
    {
        // While any direction is held, new key presses are dropped completely. These calls also
        // use up any fresh direction press.
        if (isActionPressed((byte) 11) || isActionPressed((byte) 13) ||
            isActionPressed((byte) 10) || isActionPressed((byte) 12))
            return;
        switch (keyCode)
        {
        // -6 and -7 are the soft keys, mapped to bits 17 and 18.
        case -7:
            flags |= 0x00040000;
            break;
        case -6:
            flags |= 0x00020000;
            break;
        // 35 is '#' on bit 16; 42 is '*' on bit 15.
        case 35:
            flags |= 0x00010000;
            break;
        case 42:
            flags |= 0x00008000;
            break;
        case 48:
            flags |= 0x00000001;
            break;
        case 49:
            flags |= 0x00000002;
            break;
        case 50:
            flags |= 0x00000004;
            break;
        case 51:
            flags |= 0x00000008;
            break;
        case 52:
            flags |= 0x00000010;
            break;
        case 53:
            flags |= 0x00000020;
            break;
        case 54:
            flags |= 0x00000040;
            break;
        case 55:
            flags |= 0x00000080;
            break;
        case 56:
            flags |= 0x00000100;
            break;
        case 57:
            flags |= 0x00000200;
            break;
        }
        switch (getGameAction(keyCode))
        {
        case 1:
            flags |= 0x00000800;
            break;
        case 2:
            flags |= 0x00000400;
            break;
        case 5:
            flags |= 0x00001000;
            break;
        case 6:
            flags |= 0x00002000;
            break;
        case 8:
            flags |= 0x00004000;
            break;
        }
        // Copies every key currently held, not only the new one, so held keys also count as fresh
        // presses again.
        keyPressedMask = flags;
        switch (currentScreen)
        {
        case MODE_MENU:
            handleMenuKey();
            break;
        case MODE_PLAY:
            // In play mode the key is acted on immediately, without waiting for the next frame.
            checkAbortKey();
            return;
        }
    }

    protected final void keyReleased(int keyCode)
    {
        switch (keyCode)
        {
        case -7:
            flags &= ~0x00040000;
            break;
        case -6:
            flags &= ~0x00020000;
            break;
        case 35:
            flags &= ~0x00010000;
            break;
        case 42:
            flags &= ~0x00008000;
            break;
        case 48:
            flags &= ~0x00000001;
            break;
        case 49:
            flags &= ~0x00000002;
            break;
        case 50:
            flags &= ~0x00000004;
            break;
        case 51:
            flags &= ~0x00000008;
            break;
        case 52:
            flags &= ~0x00000010;
            break;
        case 53:
            flags &= ~0x00000020;
            break;
        case 54:
            flags &= ~0x00000040;
            break;
        case 55:
            flags &= ~0x00000080;
            break;
        case 56:
            flags &= ~0x00000100;
            break;
        case 57:
            flags &= ~0x00000200;
            break;
        }
        switch (getGameAction(keyCode))
        {
        case 1:
            flags &= ~0x00000800;
            break;
        case 2:
            flags &= ~0x00000400;
            break;
        case 5:
            flags &= ~0x00001000;
            break;
        case 6:
            flags &= ~0x00002000;
            break;
        case 8:
            flags &= ~0x00004000;
            // Releasing fire clears awaitingRelease.
            awaitingRelease = false;
            break;
        }
    }

    // A fresh press is consumed once; a held key keeps reporting true.
    public final boolean isActionPressed(byte bit)
    {
        // A fresh-press bit is cleared on read, so a second check in the same frame falls through
        // to the held state.
        if ((keyPressedMask >>> bit & 1) == 1) {
            keyPressedMask &= ~(1 << bit);
            return true;
        }
        if ((flags >>> bit & 1) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Also clears held state, so a key that is still down does not register until it is pressed
     * again.
     */
    public final void clearInput()
    {
        keyPressedMask = 0;
        flags = 0;
        clearPending();
    }

    public final void abortToMenu()
    {
        musicSuspended = true;
        // Only play, the prologue and the story screens (11 to 16) are suspended. nextState keeps
        // the screen to return to, and menu entry 1 is preselected.
        if (currentScreen == MODE_PLAY || currentScreen >= MODE_PROLOGUE)
        {
            menuIndex = 1;
            nextState = currentScreen;
            enterMode(MODE_MENU);
        }
        stopMusic();
        clearInput();
    }

    public final void enterMode(byte screen)
    {
        this.currentScreen = screen;
        // canContinue is set here and never cleared in this class. It enables menu entry 1 in
        // drawMenu.
        if (this.currentScreen == MODE_PLAY || this.currentScreen == MODE_PROLOGUE)
            canContinue = true;
    }

    public final void openLoadingScreen()
    {
        enterMode((byte) 2);
    }

    private final void startNewGame()
    {
        openLoadingScreen();
    }

    // Starts the next day; on day 91 the ending is picked from the hero's stats.
    private void advanceDay()
    {
        mode = (byte) (GameResources.nextRandomInt() % 2);
        sleepCurtainHeight = sleepCurtainStart;
        faintCurtainHeight = 0;
        // On about half of the days both slot entries are emptied to -1 instead of filled.
        if (GameResources.nextRandomInt() % 2 == 0)
            shuffleTiles();
        else
        {
            GameResources.villageObjectCells[GameResources.pickupRows[0]][0] = -1;
            GameResources.villageObjectCells[GameResources.pickupRows[0]][1] = -1;
            GameResources.villageObjectCells[GameResources.pickupRows[1]][0] = -1;
            GameResources.villageObjectCells[GameResources.pickupRows[1]][1] = -1;
        }
        // eventId is not advanced here; it is reset to 0 only once it has reached 7.
        if (eventId >= 7)
        {
            setEasyParams();
            eventId = 0;
            eventPending = false;
        }
        updateSlots();
        fireLit = false;
        if (dayNumber != 91)
            markFlags();
        for (int i = 0; i < monsters.length; i++)
        {
            monsters[i].removed = false;
            monsters[i].state = 1;
        }
        if (GameData.gatherSkills[2][0] == 1)
            Overlay.hivePresent = true;
        for (int i = 0; i < villageObjects.length; i++)
            villageObjects[i].active = true;
        // Overlays from index 6 onward count a use for each day they were used, then are re-armed.
        for (int i = 6; i < villageObjects.length; i++)
        {
            if (villageObjects[i].triggered)
                villageObjects[i].stage++;
            villageObjects[i].triggered = false;
            villageObjects[i].active = true;
        }
        if (GameData.skills[3][0] == 1)
        {
            Overlay.setVisible(true);
            loadMap("/4.dat");
            for (int i = 0; i < villageObjects.length - 5; i++)
            {
                if (villageObjects[i].triggered)
                    villageObjects[i].stage++;
                villageObjects[i].triggered = false;
                villageObjects[i].active = true;
            }
        }
        // Advancing from day 91 jumps to 120, so after the increment below the next day is 121.
        if (dayNumber == 91)
        {
            dayNumber = 120;
            if (GameData.skills[3][0] == 1)
            {
                Overlay.visible = true;
                loadMap("/4.dat");
            }
            else
                loadMap("/1.dat");
            levelIndex = 0;
            mapWidth = 528;
            mapHeight = 416;
        }
        dayNumber++;
        if (dayNumber == 1)
            GameData.cameraReady = true;
        else
            GameData.cameraReady = false;
        // No stamina regen on the ending day.
        if (dayNumber != 91)
            GameData.stamina += GameResources.dailyStaminaGain;
        if (GameData.stamina > GameData.maxStamina)
            GameData.stamina = GameData.maxStamina;
        // This only ever clears exhaustion. An exhausted hero below 100 stamina stays exhausted
        // and gets the notice again.
        if (GameData.stamina >= 100 && player.exhausted)
            player.exhausted = false;
        else if (GameData.stamina < 100 && player.exhausted)
        {
            player.exhausted = true;
            GameData.cameraReady = true;
        }
        fullRedraw = true;
        scrollX = 136;
        scrollY = 53;
        player.setPosition(236, 192, 2);
        if (dayNumber == 91)
        {
            // Checked in order and the first match wins. For example, reputation 430 with maxHp 150
            // but maxStamina 120 misses the first ending and gets 287. mapHeight keeps its
            // previous value in every branch.
            if (GameData.reputation >= 428 && GameData.maxHp >= 130 && GameData.maxStamina >= 130)
            {
                Overlay.visible = false;
                loadMap("/1.dat");
                scrollY = 156;
                scrollX = 0;
                levelIndex = 0;
                mapWidth = 528;
                endingTextId = 285;
            }
            else if (GameData.reputation >= 333 && GameData.maxHp >= 140)
            {
                loadMap("/3.dat");
                scrollY = 16;
                scrollX = 0;
                levelIndex = 1;
                mapWidth = 528;
                endingTextId = 287;
            }
            else if (GameData.reputation >= 220 && GameData.maxStamina >= 140)
            {
                loadMap("/2.dat");
                scrollY = 105;
                scrollX = 0;
                levelIndex = 2;
                mapWidth = 336;
                endingTextId = 286;
            }
            else if (GameData.faith >= 8000)
            {
                Overlay.visible = false;
                loadMap("/1.dat");
                scrollY = 208;
                scrollX = 0;
                levelIndex = 0;
                mapWidth = 528;
                endingTextId = 288;
            }
            else
            {
                Overlay.visible = false;
                loadMap("/1.dat");
                scrollY = 0;
                scrollX = 0;
                levelIndex = 0;
                mapWidth = 528;
                endingTextId = 289;
            }
            // playState is 7 on the ending day and 1 on day 1. An exhausted hero gets 1 on days
            // 2, 3, 31, 61 and 121, and otherwise 0 or the village event. Everyone else gets 6.
            playState = 7;
        }
        else if (dayNumber == 1)
            playState = 1;
        else if (player.exhausted)
        {
            spawnEvent();
            if (dayNumber != 2 && dayNumber != 3 && dayNumber != 31 &&
                dayNumber != 61 && dayNumber != 121)
            {
                // The village event can fire only from day 5 onward.
                if (eventPending && dayNumber >= 5)
                    openEventDialog();
                else
                {
                    if (player.exhausted)
                    {
                        GameData.mode = 16;
                        GameData.faintState = 93;
                    }
                    playState = 0;
                }
            }
            else
                playState = 1;
        }
        else
        {
            spawnEvent();
            playState = 6;
        }
        new PathFinder(0, 0);
    }

    private final boolean loadSavedGame()
    {
        loadState();
        return true;
    }

    private final void paintLogo(Graphics g)
    {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // A key press on either logo skips straight to the menu. Otherwise logos 0 and 1 are shown
        // in turn, then the menu.
        if (cooldownElapsed(3000, (byte) 0)
        || keyPressedMask != 0 || flags != 0)
        { if (logoIndex < 2 && keyPressedMask == 0 &&
            flags == 0)
        {
            logoPicture = GameResources.loadImage(
                    new StringBuffer().append("/logo_").
                        append(logoIndex).append(".png").toString());
            startCooldown((byte) 0);
            logoIndex++;
        }
        else
        {
            logoPicture = null;
            logoIndex = 0;
            enterMode(MODE_MENU);
        }
        // Clears input so the key that skipped the logo does not also act on the menu.
        clearInput(); }

        if (logoPicture != null)
            g.drawImage(logoPicture, screenWidth >> 1, screenHeight >> 1,
                3);
    }

    // Menu intro: the face animates frame by frame before the menu items appear.
    private final void drawMenu(Graphics g)
    {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (backImage != null)
            g.drawImage(backImage, screenWidth >> 1, screenHeight >> 1,
                3);
        // menuTicks rises once per frame and drives the face animation. Each 69x38 frame comes
        // from frameImage rows 0, 38, 76 and 114 and is drawn at (114,99).
        if (menuTicks >= 0 && menuTicks < 2)
        {
            GameResources.drawImageRegion(
                0, 0,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        if (menuTicks == 2)
        {
            // The pack-5 images load once, on the third intro frame. The later frames draw images
            // that are assigned here.
            if (!assetsLoaded)
            {
                assetsLoaded = true;
                GameResources.loadPack5Images();
            }
            if (backgroundImage == null)
                backgroundImage = GameResources.helpJianImage;
            if (coverImage == null)
                coverImage = GameResources.coverImage;
            if (bannerImage == null)
                bannerImage = GameResources.cover1Image;
            if (iconImage == null)
                iconImage = GameResources.cover2Image;
            if (arrowImage == null)
                arrowImage = GameResources.fengjian1Image;
            if (arrowIntroImage == null)
                arrowIntroImage = GameResources.fengjian2Image;
            GameResources.drawImageRegion(
                0, 38,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        if (menuTicks > 2 && menuTicks <= 4)
        {
            GameResources.drawImageRegion(
                0, 76,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        if (menuTicks == 5)
        {
            GameResources.drawImageRegion(
                0, 38,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        if (menuTicks > 5 && menuTicks <= 7)
        {
            GameResources.drawImageRegion(
                0, 0,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        if (menuTicks > 7 && menuTicks < 9)
        {
            GameResources.drawImageRegion(
                0, 38,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        if (menuTicks >= 9 && menuTicks < 11)
        {
            GameResources.drawImageRegion(
                0, 76,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        if (menuTicks == 11)
        {
            GameResources.drawImageRegion(
                0, 38,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        if (menuTicks >= 12 && menuTicks < 14)
        {
            GameResources.drawImageRegion(
                0, 0,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        if (menuTicks == 14)
        {
            GameResources.drawImageRegion(
                0, 0,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        if (menuTicks > 14 && menuTicks < 20)
        {
            GameResources.drawImageRegion(
                0, 114,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        // From tick 20 the count steps by 2, so this band and the next last two frames each.
        if (menuTicks >= 20 && menuTicks < 24)
        {
            g.drawImage(bannerImage, 148, 171, 20);
            GameResources.drawImageRegion(
                0, 114,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks += 2;
            return;
        }
        if (menuTicks >= 24 && menuTicks < 28)
        {
            g.drawImage(iconImage, 147, 171, 20);
            GameResources.drawImageRegion(
                0, 114,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks += 2;
            return;
        }
        if (menuTicks == 28)
        {
            g.drawImage(coverImage, 148, 171, 20);
            GameResources.drawImageRegion(
                0, 114,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            menuTicks++;
            return;
        }
        if (menuTicks > 28 && menuTicks < 32)
        {
            g.drawImage(coverImage, 148, 171, 20);
            GameResources.drawImageRegion(
                0, 114,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            g.setColor(212, 212, 212);
            g.drawString(
                GameResources.getString(GameResources.mainMenuStringIds[menuIndex]),
                87 + 35 + 33 + 33,
                149 + 17 + 16,
                17);
            g.drawImage(arrowIntroImage, 181, 82 + 82,
                20);
            // The same arrow image rotated 180 degrees is drawn as the down arrow, 39 pixels below
            // the up arrow.
            screenDirectGraphics.drawImage(arrowIntroImage,
                181,
                82 + 82 + 39,
                20, DirectGraphics.ROTATE_180);
            menuTicks++;
            return;
        }
        // The full menu is drawn from tick 32 on. Counting frames (20 + 2 + 2 + 1 + 3 + 8), keys
        // are accepted after 36 frames, about 2.9 s at the 80 ms pace.
        g.drawImage(coverImage, 148, 82 + 89,
            20);
        GameResources.drawImageRegion(
            0, 114,
            69, 38,
            87 + 27, 82 + 17,
            g,
            frameImage);
        // "Continue" without a running game and "Load" without a saved record are greyed out
        if (!canContinue && menuIndex == 1 ||
            !GameResources.recordStoreExists("record") && menuIndex == 2)
        {
            g.setColor(6579300);
            g.drawString(
                GameResources.getString(GameResources.mainMenuStringIds[menuIndex]),
                87 + 35 + 33 + 33,
                149 + 17 + 16,
                17);
        }
        else
            drawOutlinedText(
                g,
                GameResources.getString(GameResources.mainMenuStringIds[menuIndex]),
                87 + 35 + 33 + 33,
                149 + 17 + 16,
                17,
                0xE15500,
                0xFFF600);

        g.drawImage(arrowImage,
            181,
            82 + 82,
            20);
        screenDirectGraphics.drawImage(arrowImage,
            181,
            82 + 82 + 39, 20, DirectGraphics.ROTATE_180);
        // clearInput also drops the held state, so an arrow lights for only one frame per press.
        if (isActionPressed((byte) 11))
        {
            screenGraphics.drawImage(GameResources.wujianImage,
                181, 82 + 82,
                20);
            clearInput();
        }
        if (isActionPressed((byte) 13))
        {
            screenDirectGraphics.drawImage(GameResources.wujianImage,
                181,
                82 + 82 + 39, 20, DirectGraphics.ROTATE_180);
            clearInput();
        }
        menuTicks++;
    }

    private void handleMenuKey()
    {
        // Keys pressed during the intro animation are thrown away, not queued.
        if (menuTicks < 40)
        {
            clearInput();
            return;
        }
        // Fire or the left soft key confirms. Setting menuTicks to 90 keeps the menu fully drawn
        // and still accepting keys.
        if (isActionPressed((byte) 14) ||
            isActionPressed((byte) 17))
        {
            menuTicks = 90;
        	selectMenuItem();
            return;
        }
        if (isActionPressed((byte) 11))
        {
            menuIndex--;
            if (menuIndex < 0)
            {
                // menuIndex is a byte, so the menu can hold at most 127 entries. Moving up from
                // the first entry wraps to the last, and moving down from the last wraps to 0.
                menuIndex = (byte) (GameResources.mainMenuStringIds.length - 1);
                return;
            }
        }
        else if (isActionPressed((byte) 13))
        {
            menuIndex++;
            if (menuIndex == GameResources.mainMenuStringIds.length)
                menuIndex = 0;
        }
    }
    /**
     * Acts on the item chosen in menuIndex, 0 to 6. Values outside that range do nothing.
     */
    private void selectMenuItem() {
        switch (menuIndex) {
            case 0:
                startNewGame();
                loadingSavedGame = false;
                break;
            case 1:
                if (canContinue) {
                    enterMode(nextState);
                    musicSuspended = false;
                    clearState();
                }
                clearInput();
                break;
            case 2:
                // The "record" store is loaded only if it exists. If loading throws IOException,
                // gameThread is set to null.
                if (GameResources.recordStoreExists("record")) {
                    enterMode(MODE_SAVE);
                    try {
                        loadSaveSlots();
                    } catch (IOException e) {
                        gameThread = null;
                    }
                }
                clearInput();
                break;
            case 3:
                enterMode(MODE_OPTION);
                if (GameResources.recordStoreExists("sound")) {
                    // The "sound" record holds one int written by updateSoundSettings, so this
                    // readInt must match that writeInt.
                    byte[] soundBytes = GameResources.accessRecord(true, null, "sound");
                    ByteArrayInputStream bytesIn = new ByteArrayInputStream(soundBytes);
                    DataInputStream dataIn = new DataInputStream(bytesIn);
                    try {
                        soundLevel = dataIn.readInt();
                        // musicVolume follows the sound level at 16 per step. The default level 3
                        // gives 48, which matches musicVolume's initial value.
                        musicVolume = soundLevel * 16;

                        // Level 0 turns soundEnabled off. Every other level turns it on.
                        if (soundLevel == 0) {
                            soundEnabled = false;
                        } else {
                            soundEnabled = true;
                        }

                    } catch (IOException e) {
                        System.out.println("not load");
                    }
                } else {
                    soundLevel = 3;
                }
                clearInput();
                break;
            case 4:
                enterMode(MODE_HELP);
                clearInput();
                break;
            case 5:
                enterMode(MODE_ABOUT);
                break;
            case 6:
                // The thread is stopped before the MIDlet exits.
                stopThread();
                midlet.exitMIDlet();
                break;
            default:
                break;
        }
    }
    /**
     * Main help menu with three entries. It returns at once while a help page is open, because the
     * pages clear menuEnabled.
     */
    private final void drawHelpMenu(Graphics graphics) {
        if (!menuEnabled) {
            return;
        }

        // Back key 18 resets the cursor to the first entry and leaves for mode 4. This check runs
        // before drawing, so the menu still paints this frame.
        if (isActionPressed((byte) 18)) {
            helpMenuIndex = 0;
            enterMode(MODE_MENU);
            clearInput();
        }

        drawBackground(graphics);

        graphics.drawImage(GameResources.fanhui2Image, screenWidth - 14, screenHeight - 15, 20);
        graphics.drawImage(GameResources.queding2Image, 0, screenHeight - 14, 20);
        // The image is loaded once and kept. Nothing here clears it.
        if (backgroundImage == null) {
            backgroundImage = GameResources.loadImage("/helpJian.png");
        }

        // Handle menu navigation
        if (isActionPressed((byte) 11)) {
            helpMenuIndex--;
            clearInput();
        } else if (isActionPressed((byte) 13)) {
            helpMenuIndex++;
            clearInput();
        }

        // The cursor is clamped to 0..2 and does not wrap, so up on the first entry stays there.
        if (helpMenuIndex > 2) {
            helpMenuIndex = 2;
        }
        if (helpMenuIndex < 0) {
            helpMenuIndex = 0;
        }

        // Handle selection
        if (isActionPressed((byte) 5) || isActionPressed((byte) 17) || isActionPressed((byte) 14)) {
            clearInput();
            switch (helpMenuIndex) {
                case 0:
                    helpPage1Open = true;
                    helpScrollOffset = 0; // reset scroll when opening new section
                    // Returns here, so the menu is not painted in the frame the first page opens.
                    return;
                case 1:
                    helpPage2Open = true;
                    helpScrollOffset = 0;
                    break;
                case 2:
                    helpPage3Open = true;
                    helpScrollOffset = 0;
                    break;
            }
        }

        graphics.setColor(0xBEE5E8);
        // Each button has a double outline, the second one 1 px inside the first. The three
        // buttons are 38 px apart vertically, centred on the screen.
        graphics.drawRect(screenWidth / 2 - 42, screenHeight / 2 - 15 - 2, 84, 16 * 2 + 2);
        graphics.drawRect(screenWidth / 2 - 42 + 1, screenHeight / 2 - 15 - 2 + 1, 84 - 2, 16 * 2 + 2 - 2);
        graphics.drawRect(screenWidth / 2 - 42, screenHeight / 2 - 15 - 2 - 38, 84, 16 * 2 + 2);
        graphics.drawRect(screenWidth / 2 - 42 + 1, screenHeight / 2 - 15 - 2 - 38 + 1, 84 - 2, 16 * 2 + 2 - 2);
        graphics.drawRect(screenWidth / 2 - 42, screenHeight / 2 - 15 - 2 + 38, 84, 16 * 2 + 2);
        graphics.drawRect(screenWidth / 2 - 42 + 1, screenHeight / 2 - 15 - 2 + 38 + 1, 84 - 2, 16 * 2 + 2 - 2);

        // 绘制按钮背景

        graphics.setColor(0x136A93);
        graphics.fillRect(screenWidth / 2 - 31 - 7, screenHeight / 2 - 11, 77, 23);
        graphics.fillRect(screenWidth / 2 - 31 - 7, screenHeight / 2 - 49, 77, 23);
        graphics.fillRect(screenWidth / 2 - 31 - 7, screenHeight / 2 + 27, 77, 23);

        graphics.setColor(0x458EFF);
        graphics.fillRect(screenWidth / 2 - 30 - 7, screenHeight / 2 - 10, 75, 21);
        graphics.fillRect(screenWidth / 2 - 30 - 7, screenHeight / 2 - 48, 75, 21);
        graphics.fillRect(screenWidth / 2 - 30 - 7, screenHeight / 2 + 28, 75, 21);
        // 绘制按钮文字
        graphics.setColor(0xffffff);
        // Anchor 17 is TOP|HCENTER, so labels are centred on screenWidth / 2.
        graphics.drawString(GameResources.getString(376), screenWidth / 2, screenHeight / 2 - 12 - 34, 17);
        graphics.drawString(GameResources.getString(377), screenWidth / 2, screenHeight / 2 - 8, 17);
        graphics.drawString(GameResources.getString(378), screenWidth / 2, screenHeight / 2 + 16 + 14, 17);

        // 绘制光标和选中状态
        switch (helpMenuIndex) {
            case 0:
                drawCursor(GameResources.chooseImage, screenWidth / 2 - 49 - 15, screenHeight / 2 - 12 - 34, 20, graphics);
                graphics.setColor(0xffffff);
                graphics.fillRect(screenWidth / 2 - 31 - 7, screenHeight / 2 - 49, 77, 23);
                
                graphics.setColor(0x59CAFF);
                graphics.fillRect(screenWidth / 2 - 30 - 7, screenHeight / 2 - 48, 75, 21);
                graphics.setColor(0x38006C);
                graphics.drawString(GameResources.getString(376), screenWidth / 2, screenHeight / 2 - 12 - 34, 17);
                break;
            case 1:
                drawCursor(GameResources.chooseImage, screenWidth / 2 - 49 - 15, screenHeight / 2 - 8, 20, graphics);
                graphics.setColor(0xffffff);
                graphics.fillRect(screenWidth / 2 - 31 - 7, screenHeight / 2 - 11, 77, 23);
   
                graphics.setColor(0x59CAFF);
                graphics.fillRect(screenWidth / 2 - 30 - 7, screenHeight / 2 - 10, 75, 21);
       
                graphics.setColor(0x38006C);
                graphics.drawString(GameResources.getString(377), screenWidth / 2, screenHeight / 2 - 8, 17);
                break;
            case 2:
                drawCursor(GameResources.chooseImage, screenWidth / 2 - 49 - 15, screenHeight / 2 + 16 + 14, 20, graphics);
                graphics.setColor(0xffffff);
                graphics.fillRect(screenWidth / 2 - 31 - 7, screenHeight / 2 + 27, 77, 23);
                graphics.setColor(0x59CAFF);
                graphics.fillRect(screenWidth / 2 - 30 - 7, screenHeight / 2 + 28, 75, 21);
                graphics.setColor(0x38006C);
                graphics.drawString(GameResources.getString(378), screenWidth / 2, screenHeight / 2 + 16 + 14, 17);
                break;
        }
    }
  
    /**
     * Shown while helpPage1Open is set. It keeps menuEnabled false so the help menu stays hidden.
     */
    private void drawHelpPage1(Graphics graphics) {
        if (helpPage1Open) {
            menuEnabled = false; 
            drawBackground(graphics);

            graphics.drawImage(GameResources.fanhui2Image, screenWidth - 14, screenHeight - 15, 20);
            graphics.setColor(0xBEE5E8);
            graphics.fillRect(10, 40, 3, 250);
            graphics.fillRect(screenWidth - 13, 40, 3, 250);
            // The frame is open at the top centre, where the title tab joins the border.
            graphics.fillRect(10, 287, screenWidth - 20, 3);
            graphics.fillRect(10, 40, screenWidth / 2 - 40 - 10, 3);
            graphics.fillRect(screenWidth / 2 - 40 - 3, 17, 3, 23);
            graphics.fillRect(screenWidth / 2 - 40 - 3, 17, 40 * 2 + 3, 3);
            graphics.fillRect(screenWidth / 2 + 40, 17, 3, 23);
            graphics.fillRect(screenWidth / 2 + 40, 40, screenWidth / 2 - 12 - 40 + 2, 3);
            drawOutlinedText(graphics, GameResources.getString(376), screenWidth / 2, 24, 17, 0x4656BB, 0xFFFFFF);
            // The page image is loaded lazily from help.pkg. A null result is tolerated, and the
            // page then shows only its frame.
            if (helpPage1Image == null) {
                helpPage1Image = GameResources.loadPkgImage("help.pkg", "1.png"); 
            }
            if (helpPage1Image != null) {
                graphics.drawImage(helpPage1Image, 22, 50, 0);
            }
            if (isActionPressed((byte) 18)) {
                // The image is dropped on exit, so it is reloaded the next time the page opens.
                helpPage1Image = null; 
                menuEnabled = true;
                helpPage1Open = false;
                clearInput();
            }
        }
    }
    
    private void drawHelpPage2(Graphics graphics) {
        if (helpPage2Open) {
            menuEnabled = false; 
            drawBackground(graphics);

            graphics.drawImage(GameResources.fanhui2Image, screenWidth - 14,
                    screenHeight - 15, 20);
            graphics.setColor(0xBEE5E8);
            graphics.fillRect(10, 40, 3, 250);
            graphics.fillRect(screenWidth - 13, 40, 3, 250);
            graphics.fillRect(10, 287, screenWidth - 20, 3);
            graphics.fillRect(10, 40, screenWidth / 2 - 40 - 10, 3);
            graphics.fillRect(screenWidth / 2 - 40 - 3, 17, 3, 23);
            graphics.fillRect(screenWidth / 2 - 40 - 3, 17, 40 * 2 + 3, 3);
            graphics.fillRect(screenWidth / 2 + 40, 17, 3, 23);
            graphics.fillRect(screenWidth / 2 + 40, 40, screenWidth / 2 - 12 - 40 + 2, 3);
            drawOutlinedText(graphics, GameResources.getString(377), screenWidth / 2, 24, 17, 0x4656BB, 0xFFFFFF);
            if (helpPage2Image == null) {
                helpPage2Image = GameResources.loadPkgImage("help.pkg", "2.png"); 
            }
            if (helpPage2Image != null) {
                graphics.drawImage(helpPage2Image, 22, 49, 0);
            }
            if (isActionPressed((byte) 18)) {
                helpPage2Image = null; 
                menuEnabled = true;
                helpPage2Open = false;
                clearInput();
            }
        }
    }

    /**
     * Scrollable help page, shown while helpPage3Open is set.
     */
    private void drawHelpPage3(Graphics graphics) {
        if (helpPage3Open) {
            menuEnabled = false;
            drawBackground(graphics);

            graphics.drawImage(GameResources.fanhui2Image, screenWidth - 14,
                    screenHeight - 15, 20);

            graphics.setColor(0xBEE5E8);
            graphics.fillRect(10, 40, 3, 250);
            graphics.fillRect(screenWidth - 13, 40, 3, 250);
            graphics.fillRect(10, 287, screenWidth - 20, 3);
            graphics.fillRect(10, 40, screenWidth / 2 - 40 - 10, 3);
            graphics.fillRect(screenWidth / 2 - 40 - 3, 17, 3, 23);
            graphics.fillRect(screenWidth / 2 - 40 - 3, 17, 40 * 2 + 3, 3);
            graphics.fillRect(screenWidth / 2 + 40, 17, 3, 23);
            graphics.fillRect(screenWidth / 2 + 40, 40, screenWidth / 2 - 12 - 40 + 2, 3);
            drawOutlinedText(graphics, GameResources.getString(378), screenWidth / 2, 24, 17, 0x4656BB, 0xFFFFFF);

            // An arrow is hidden in the frame its own direction key was pressed, which gives brief
            // visual feedback.
            boolean showDownArrow = true;
            boolean showUpArrow = true;

            if (isActionPressed((byte) 11)) {
                if (helpScrollOffset > 0) {
                    helpScrollOffset--;
                }
                showUpArrow = false;
                clearInput();
            }

            if (isActionPressed((byte) 13)) {
                // The offset stays in 0..HELP_PAGE3_MAX_SCROLL. Each step moves the image 21 px,
                // so at 7 it is drawn at 50 - 147 = -97.
                if (helpScrollOffset < HELP_PAGE3_MAX_SCROLL) {
                    helpScrollOffset++;
                }
                showDownArrow = false;
                clearInput();
            }
            if (helpScrollOffset > 0 && showUpArrow) {
                graphics.drawImage(GameResources.arrowSmallImage, screenWidth / 2, screenHeight - 20, 17);
            }
            if (helpScrollOffset < HELP_PAGE3_MAX_SCROLL && showDownArrow) {
                // Flipped vertically, the same arrow image points down here.
                screenDirectGraphics.drawImage(GameResources.arrowSmallImage, screenWidth / 2, screenHeight - 10, 17, DirectGraphics.FLIP_VERTICAL);
            }
            // The clip keeps the scrolled image inside the frame. It must be reset afterwards, or
            // later drawing is cut off.
            graphics.setClip(13, 49, 214, 232);
            if (helpPage3Image == null) {
                helpPage3Image = GameResources.loadPkgImage("help.pkg", "3.png");
            }
            if (helpPage3Image != null) {
                graphics.drawImage(helpPage3Image, 20, 50 - helpScrollOffset * 21, 0);
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            if (isActionPressed((byte) 18)) {
                helpPage3Image = null; 
                menuEnabled = true;
                helpPage3Open = false;
                clearInput();
            }
        }
    }
    /**
     * Two-tone quadrant background. The top-left and bottom-right use the first colour, the other
     * two quadrants the second.
     */
    private void drawBackground(Graphics graphics) {
        graphics.setColor(0x249D8B);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(0x278B9D);
        graphics.fillRect(0, screenHeight / 2, screenWidth / 2, screenHeight / 2);
        graphics.fillRect(screenWidth / 2, 0, screenWidth / 2, screenHeight / 2);
    }

    /**
     * Wraps text into lines of charsPerLine characters, lineHeight px apart, starting at baseY.
     */
    private void drawLabel(int x, int y, int width, int height, int baseY, int charsPerLine, String text, Graphics graphics) {
        // The clip is widened 10 px to the left of x.
        graphics.setClip(x - 10, y, width + 10, height);
        int linesCount;
        // Rounds up. For example, 10 characters at 4 per line give 3 lines.
        linesCount = text.length() / charsPerLine;
        if (text.length() % charsPerLine != 0) {
            linesCount++;
        }

        for (int i = 0; i < linesCount; i++) {
            if (text.length() < (i + 1) * charsPerLine) {
                // The block is centred using the width of one CJK glyph times charsPerLine. The
                // short last line starts at the same x, so it is left-aligned with the others.
                int textX = (screenWidth - font.stringWidth("是") * charsPerLine) / 2;

                graphics.drawString(text.substring(i * charsPerLine, text.length()), textX, baseY + lineHeight * i, 20);
                break;
            } else {
                int textX = (screenWidth - font.stringWidth("是") * charsPerLine) / 2;
                graphics.drawString(text.substring(i * charsPerLine, (i + 1) * charsPerLine), textX, baseY + lineHeight * i, 20);
            }
        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }
    private static final int HELP_PAGE3_MAX_SCROLL = 7;

    /**
     * Unlike pages 1 to 3, this page is not gated by a flag. Back returns to mode 4.
     */
    private final void drawAboutPage(Graphics graphics) {
        drawBackground(graphics);

        graphics.drawImage(GameResources.fanhui2Image, screenWidth - 14, screenHeight - 15, 20);
        graphics.setColor(0xBEE5E8);
        graphics.fillRect(10, 40, 3, 250);
        graphics.fillRect(screenWidth - 13, 40, 3, 250);
        graphics.fillRect(10, 287, screenWidth - 20, 3);
        graphics.fillRect(10, 40, screenWidth / 2 - 40 - 10, 3);
        graphics.fillRect(screenWidth / 2 - 40 - 3, 17, 3, 23);
        graphics.fillRect(screenWidth / 2 - 40 - 3, 17, 40 * 2 + 3, 3);
        graphics.fillRect(screenWidth / 2 + 40, 17, 3, 23);
        graphics.fillRect(screenWidth / 2 + 40, 40, screenWidth / 2 - 12 - 40 + 2, 3);
        drawOutlinedText(graphics, GameResources.getString(379), screenWidth / 2, 24, 17, 0x4656BB, 0xFFFFFF);
        if (helpPage4Image == null) {
            helpPage4Image = GameResources.loadPkgImage("help.pkg", "4.png"); 
        }
        if (helpPage4Image != null) {
            graphics.drawImage(helpPage4Image, 41, 56, 0);
        }
        if (isActionPressed((byte) 18)) {
            helpPage4Image = null; 
            
            enterMode(MODE_MENU);
            clearInput();
            return;
        }

    }
    /**
     * Handles input for the sound screen. The level ranges over 0..6.
     */
    private final void updateSoundSettings() {
        if (isActionPressed((byte) 18)) {

            enterMode(MODE_MENU);
            clearInput();
        }
        // Confirming applies the level, stores it as one int in the "sound" record and returns to
        // mode 4. Back leaves without saving.
        if (isActionPressed((byte) 14) || isActionPressed((byte) 17)) {
            musicVolume = soundLevel * 16;

            if (soundLevel == 0) {
                soundEnabled = false;
            } else {
                soundEnabled = true;
            }
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(bytesOut);
            try {
                // The byte layout must stay a single int, because selectMenuItem reads it back with
                // readInt.
                dataOut.writeInt(soundLevel);
            } catch (IOException e) {
                System.out.println("not save");
            }

            GameResources.accessRecord(false, bytesOut.toByteArray(), "sound");
            enterMode(MODE_MENU);
            clearInput();
        }
        if (isActionPressed((byte) 10)) {
            if (soundLevel > 0) {
                soundLevel--;
            } else {
                soundLevel = 0;
            }
            clearInput();

        }
        if (isActionPressed((byte) 12)) {
            if (soundLevel < 6) {
                soundLevel++;
            } else {
                soundLevel = 6;
            }
            clearInput();

        }
    }
    /**
     * Input is handled before drawing, so the bar shows this frame's change.
     */
    private final void drawSoundSettings(Graphics graphics) {
        updateSoundSettings();

        int x0 = 38;
        int y0 = 83;

        int x1 = 37;
        int y1 = 83;

        drawBackground(graphics);

        graphics.setColor(0x93C5CE);
        graphics.fillRect(x0, y0, 168, 2);
        graphics.fillRect(x0, y0 + 118, 168, 2);
        graphics.fillRect(x1, y1 + 1, 2, 118);
        graphics.fillRect(x1 + 168, y1 + 1, 2, 118);
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(x1 + 36, y1 + 20, 94, 24);
        graphics.setColor(0x59CAFF);
        graphics.fillRect(x1 + 37, y1 + 21, 92, 22);
        graphics.setColor(0);
        graphics.drawString(GameResources.getString(373), screenWidth / 2, y1 + 23, 17);

        graphics.setColor(0x136A93);
        graphics.fillRect(x1 + 12, y1 + 59, 146, 37);
        graphics.setColor(0x458EFF);
        graphics.fillRect(x1 + 13, y1 + 60, 144, 35);
        
        // Both end icons and the bar slots are cut from volumeBarImage by source x offset.
        GameResources.drawImageRegion(32, 0, 18, 17, x1 + 131, y1 + 68, graphics, GameResources.volumeBarImage);
        GameResources.drawImageRegion(0, 0, 18, 17, x1 + 21, y1 + 68, graphics, GameResources.volumeBarImage);
       
        // All 6 empty slots are drawn first, then filled slots for the current level are drawn
        // over them, 13 px apart.
        for (int slot = 0; slot < 6; slot++) {
            GameResources.drawImageRegion(25, 0, 7, 17, x1 + 48 + slot * 13, y1 + 69, graphics, GameResources.volumeBarImage);
        }
        for (int level = 0; level < soundLevel; level++) {
            GameResources.drawImageRegion(18, 0, 7, 17, x1 + 48 + level * 13, y1 + 69, graphics, GameResources.volumeBarImage);
        }

        graphics.drawImage(GameResources.fanhui2Image, screenWidth - 14, screenHeight - 15, 20);

        graphics.drawImage(GameResources.queding2Image, 0, screenHeight - 14, 20);
    }
    /**
     * Draws the scene for the current value of playState. drawMainMenuImage runs afterwards for every
     * value except 2.
     */
    private final void paintScene(Graphics graphics) {
        switch (playState) {
            case 0:
                advanceFrame();
                renderScene(graphics);
                // The HUD is hidden in GameData.mode 12, except for selectState 79 and 71.
                if (GameData.mode != 12 || GameData.mode == 12 && GameData.selectState == 79 || GameData.mode == 12 && GameData.selectState == 71) {
                    drawStatusBar(graphics);
                }
                if (redrawNeeded) {
                    drawBackgroundStripes(graphics);
                }
                // The stone and view icons and the flash are drawn only when none of these mode,
                // experience, sleepCurtainHeight or faintCurtainHeight conditions hold.
                if (messageShown > 0 || GameData.mode == 5 || GameData.mode == 15 || GameData.mode == 8 || GameData.mode == 6 || GameData.mode == 16 && GameData.faintState == 91 || GameData.mode == 16 && GameData.faintState == 92 || GameData.experience >= 180 || GameData.mode == 7 || GameData.mode == 14 || GameData.mode == 12 || sleepCurtainHeight > 104 || faintCurtainHeight > screenHeight / 2 || redrawNeeded) {
                    break;
                }
                graphics.drawImage(GameResources.stoneImage, 208, 294, 20);
                graphics.drawImage(GameResources.viewImage, 208 + 4, 294 + 2, 20);
                drawFlash(graphics, PathFinder.lastRow, PathFinder.lastCol);
                break;
            case 1:
                player.update();
                renderScene(graphics);
                // dayNumber chooses which dialogue id is shown over the scene.
                if (dayNumber == 1) {
                    drawDialogue(graphics, 0);
                } else if (dayNumber == 2) {
                    drawDialogue(graphics, 3);
                } else if (dayNumber == 3) {
                    drawDialogue(graphics, 75);
                } else if (dayNumber == 31) {
                    drawDialogue(graphics, 22);

                } else if (dayNumber == 61) {
                    // Reputation thresholds are tested from highest to lowest, so the first match
                    // wins; at 1500 the one that also asks for max stamina comes first.
                    if (GameData.reputation >= 2000) {
                        drawDialogue(graphics, 23);
                    } else if (GameData.reputation >= 1500 && GameData.maxStamina >= 110) {
                        drawDialogue(graphics, 88);
                    } else if (GameData.reputation >= 1500) {
                        drawDialogue(graphics, 87);
                    } else if (GameData.faith >= 1800) {
                        drawDialogue(graphics, 89);
                    } else {
                        drawDialogue(graphics, 90);
                    }
                } else if (dayNumber == 121) {
                    drawDialogue(graphics, 102);
                }

                drawStatusBar(graphics);
                if (redrawNeeded) {
                    drawBackgroundStripes(graphics);
                }
                break;
            case 2:
                // The panel draws below are called every frame in this order. Later ones paint
                // over earlier ones.
                updateUnlocks();
                renderScene(graphics);
                drawStatusBar(graphics);
                paintToolbar(graphics);
                drawMenuBar(graphics);
                paintChoice(graphics);
                drawItemMenu(graphics);
                drawSkillList(graphics);
                paintTeachSkillList(graphics);
                paintDialog(graphics);
                paintQuantity(graphics);
                drawSaveList(graphics);
                drawChoicePanel(graphics);
                drawEndScreen(graphics);
                break;
            case 3:
                player.update();
                renderScene(graphics);
                drawPrompt(graphics);
                drawStatusBar(graphics);
                if (redrawNeeded) {
                    drawBackgroundStripes(graphics);
                }
                break;
            case 4:
                drawGameOver(graphics);
                break;
            case 5:
                player.update();
                renderScene(graphics);
                if (GameData.faintState == 92 && GameData.faintState == 92) {
                    if (GameData.cameraReady) {
                        drawDialogue(graphics, 30);
                    } else {
                        drawDialogue(graphics, 31);
                    }
                }
                drawStatusBar(graphics);
                break;
            case 6:
                // The player frame is forced to 15 before rendering.
                player.frame = 15;
                renderScene(graphics);
                drawStatusBar(graphics);
                drawDialogue(graphics, 62);
                if (redrawNeeded) {
                    drawBackgroundStripes(graphics);
                }
                break;
            case 7:
                drawEnding(graphics);
                break;
        }

        if (playState != 2) {

            drawMainMenuImage(graphics);
        }
    }


    private void updateState() {
        idleTicks = 4;
        updateBlink();
        if (newDayPending) {
            GameData.workedToday = false;
            newDayPending = false;
            advanceDay();
        }
        // playState selects which screen the update runs. Case 0 is normal play; the other cases
        // hand off to their own handlers.
        switch (playState) {
            case 0:
                // Menu actions are accepted only while none of the listed modes, effects or timers is
                // running and both sleepCurtainHeight and faintCurtainHeight are <= screenHeight / 2.
                if (messageShown <= 0 && GameData.mode != 5 && GameData.mode != 8 && GameData.mode != 6 && GameData.mode != 15 && (GameData.mode != 16 || GameData.faintState != 91) && (GameData.mode != 16 || GameData.faintState != 92) && GameData.experience < 180 && GameData.mode != 20 && (!GameData.lowStaminaWarningPending || GameData.stamina > 20 || GameData.stamina <= 0) && GameData.mode != 21 && (!GameData.lowHpWarningPending || GameData.hp > 20) && (GameData.stamina > 0 || GameData.mode == 16 || player.exhausted) && GameData.mode != 7 && GameData.mode != 14
                        && GameData.mode != 12 && sleepCurtainHeight <= screenHeight / 2 && faintCurtainHeight <= screenHeight / 2) {
                    if (isActionPressed((byte) 18)) {
                        playState = 2;
                        toolbarSliding = true;
                        // Input is cleared after an action is taken so the same press is not
                        // handled again in a later update.
                        clearInput();
                    }
                    // Action 18 is not part of this chain, so it can fire in the same update as
                    // one of the actions below.
                    if (isActionPressed((byte) 7)) {
                        state = 1;
                        actionKind = 0;
                        playState = 2;
                        clearInput();
                    } else if (isActionPressed((byte) 3) && GameData.mode != 16) {
                        state = 1;
                        actionKind = 1;
                        playState = 2;
                        clearInput();
                    } else if (isActionPressed((byte) 1) && levelIndex == 0) {
                        state = 1;
                        actionKind = 4;
                        playState = 2;
                        clearInput();
                    } else if (isActionPressed((byte) 16) && levelIndex == 0) {
                        state = 1;
                        actionKind = 3;
                        playState = 2;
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
                        checkHuntingGroundExit();

                        checkHuntingGroundExitEast();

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
                                // Monsters stay still while messageShown is non-zero.
                                if (messageShown == 0) {

                                    monsters[i].update();
                                }
                            }
                        }
                        break;
                    case 2:
                        checkRegionExit();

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
                        rebuildRanchDrawOrder();
                        sortRanchDrawOrder(0, ranchDrawOrder.length - 1);
                        break;
                }
                break;
            case 1:
                handleSelect();
                break;
            case 2:
                updateMenu();
                break;
            case 3:
                updateEventDialogue();
                break;
            case 5:
                updateFaintDialogue();
                break;
            case 6:
                if (isActionPressed((byte) 14)) {
                    if (dayNumber == 2 || dayNumber == 3 || dayNumber == 31 || dayNumber == 61 || dayNumber == 121) {
                        playState = 1;
                    } else if (eventPending && dayNumber >= 5) {
                        openEventDialog();
                    } else {
                        if (player.exhausted) {
                            GameData.mode = 16;
                            GameData.faintState = 93;
                        }
                        playState = 0;
                    }
                    clearInput();
                }
                break;
            case 7:
                scrollBackdrop();
                break;
        }
        // Forces a garbage collection every 10 updates.
        frameCounter++;
        if (frameCounter >= 10) {
            System.gc();
            frameCounter = 0;
        }
    }

    private final void checkAbortKey() {
        if (isActionPressed((byte) 17) && playState != 2) {
            abortToMenu();
        }
    }

    private final boolean cooldownElapsed(int delay, byte slot) {
        // Returns false until delay milliseconds have passed since startCooldown stamped the slot.
        // On success the stamp is cleared, so the next check passes at once. Only slot 0 exists.
        if (cooldowns[slot] + delay > System.currentTimeMillis()) {
            return false;
        }
        cooldowns[slot] = 0L;
        return true;
    }

    private final void startCooldown(byte slot) {
        cooldowns[slot] = System.currentTimeMillis();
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
                if (isBreakChar(c) || end == text.length() - 1 || c > 127) {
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

    private final boolean isBreakChar(char c) {
        // True for space and the printable ASCII punctuation ranges, which are the break points
        // used by formatLabel.
        if (c >= 32 && c <= 47 || c >= 58 && c <= 64 || c >= 91 && c <= 96 || c >= 123 && c <= 126) {
            return true;
        }
        return false;
    }

    private void drawDecorations(Graphics graphics) {
        for (int i = 0; i < GameResources.decorationCells.length; i++) {
            // decorationCells entries are [row, col] in tiles, converted to pixels at 16 per tile.
            graphics.drawImage(GameResources.pkgImages[17], GameResources.decorationCells[i][1] * 16 - scrollX, GameResources.decorationCells[i][0] * 16 - scrollY, Graphics.TOP | Graphics.LEFT);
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
            graphics.drawImage(GameResources.treeImages[kind], tileCol * 16 - offsetX - scrollX, tileRow * 16 - offsetY - scrollY, Graphics.TOP | Graphics.LEFT);
        } catch (Exception exception) {
        }
    }

    public final boolean loadMap(String path) {
        try {
            InputStream resourceAsStream = "".getClass().getResourceAsStream(path);
            DataInputStream stream = new DataInputStream(resourceAsStream);
            // The file holds the row count, then the column count, as ints, followed by rows ×
            // cols bytes in row order.
            mapRowCount = stream.readInt();
            mapColCount = stream.readInt();
            mapData = new byte[mapRowCount][mapColCount];

            for (int row = 0; row < mapRowCount; row++) {
                for (int col = 0; col < mapColCount; col++) {
                    mapData[row][col] = stream.readByte();
                }
            }
            stream.close();
        } catch (Exception exception) {
            System.out.println("error in load map");
        }

        return true;
    }

    private void drawTileClipped(Graphics graphics, int x, int y, int w, int h, int tile) {
        int tilesPerRow = tileSheet.getWidth() / cellWidth;
        int srcX = 0;
        int srcY = 0;
        // Finds the tile on the sheet, which is read row by row. With a sheet 128 pixels wide and
        // 16-pixel cells there are 8 tiles per row, so tile 19 sits at srcX 48, srcY 32.
        srcX = cellWidth * (tile % tilesPerRow);
        srcY = cellHeight * (tile / tilesPerRow);
        if (x > bufferWidth) {
            x = bufferWidth;
        }

        if (y > bufferHeight) {
            y = bufferHeight;
        }

        if (x + cellWidth > bufferWidth) {
            w = bufferWidth - x;
        }

        if (y + cellHeight > bufferHeight) {
            h = bufferHeight - y;
        }

        // The whole sheet is drawn shifted so that only the chosen tile falls inside the clip. The
        // clip is then reset to the full buffer so later draws are not cut.
        graphics.setClip(x, y, w, h);
        graphics.drawImage(tileSheet, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(0, 0, bufferWidth, bufferHeight);
    }

    public final void paintMap(Graphics graphics) {
        // The first visible column and row. The end column and row are exclusive, carry one extra
        // tile for a partly visible edge, and are capped at the map size.
        colStart = scrollX / cellWidth;
        rowStart = scrollY / cellHeight;
        colEnd = (scrollX + screenWidth) / cellWidth + 1;
        if (colEnd > mapColCount) {
            colEnd = mapColCount;
        }
        rowEnd = (scrollY + screenHeight) / cellHeight + 1;
        if (rowEnd > mapRowCount) {
            rowEnd = mapRowCount;
        }
        if (lastRowEnd == -111) {
            lastRowEnd = rowEnd;
        }
        if (lastColStart == -111) {
            lastColStart = colStart;
        }
        if (lastRowStart == -111) {
            lastRowStart = rowStart;
        }
        // A full redraw paints both buffers so that either one can be the source for the next
        // scroll step.
        if (fullRedraw) {
            lastRowEnd = rowEnd;
            lastColStart = colStart;
            lastRowStart = rowStart;

            fullRedraw = false;
            for (int col = colStart; col < colEnd; col++) {
                for (int row = rowStart; row < rowEnd; row++) {
                    int tile = 0;
                    // Map bytes above zero are tile numbers as they are, while zero and negative
                    // bytes map to 128 - value, so 0 gives 128 and -3 gives 131. The call below
                    // passes tile - 1 as a zero-based sheet index.
                    if (mapData[row][col] > 0) {
                        tile = mapData[row][col];
                    } else if (mapData[row][col] <= 0) {
                        tile = 128 - mapData[row][col];
                    }
                    drawTileClipped(buffers[0], (col - colStart) * cellWidth, (row - rowStart) * cellHeight, cellWidth, cellHeight, tile - 1);
                    drawTileClipped(buffers[1], (col - colStart) * cellWidth, (row - rowStart) * cellHeight, cellWidth, cellHeight, tile - 1);
                }
            }

        } else {

            if (colStart != lastColStart) {
                int shift = Math.abs(colStart - lastColStart);

                // Scrolling swaps buffers and copies the previous picture shifted by whole tiles.
                // Only the newly exposed columns are then painted.
                bufferIndex = bufferIndex == 0 ? 1 : 0;

                if (colStart > lastColStart) {
                    buffers[bufferIndex].drawImage(backBuffers[1 - bufferIndex], -cellWidth * shift, 0, Graphics.TOP | Graphics.LEFT);
                    for (int col = colEnd - shift; col < colEnd; col++) {
                        // Uses the previous row range because the vertical shift has not been
                        // applied yet. It is handled in the next block, which swaps again and
                        // copies the result of this one.
                        for (int row = lastRowStart; row < lastRowEnd; row++) {
                            int tile = 0;
                            if (mapData[row][col] > 0) {
                                tile = mapData[row][col];
                            } else if (mapData[row][col] <= 0) {
                                tile = 128 - mapData[row][col];
                            }
                            drawTileClipped(buffers[bufferIndex], (col - colStart) * cellWidth, (row - lastRowStart) * cellHeight, cellWidth, cellHeight, tile - 1);
                        }
                    }
                } else if (colStart < lastColStart) {
                    buffers[bufferIndex].drawImage(backBuffers[1 - bufferIndex], cellWidth * shift, 0, Graphics.TOP | Graphics.LEFT);
                    for (int col = colStart; col < colStart + shift; col++) {
                        for (int row = lastRowStart; row < lastRowEnd; row++) {
                            int tile = 0;
                            if (mapData[row][col] > 0) {
                                tile = mapData[row][col];
                            } else if (mapData[row][col] <= 0) {
                                tile = 128 - mapData[row][col];
                            }
                            drawTileClipped(buffers[bufferIndex], (col - colStart) * cellWidth, (row - lastRowStart) * cellHeight, cellWidth, cellHeight, tile - 1);
                        }
                    }
                }
                lastColStart = colStart;

            }

            if (rowStart != lastRowStart) {
                int shift = Math.abs(rowStart - lastRowStart);
                bufferIndex = bufferIndex == 0 ? 1 : 0;

                if (rowStart > lastRowStart) {
                    buffers[bufferIndex].drawImage(backBuffers[1 - bufferIndex], 0, -cellHeight * shift, Graphics.TOP | Graphics.LEFT);
                    for (int row = rowEnd - shift; row < rowEnd; row++) {
                        for (int col = colStart; col < colEnd; col++) {
                            int tile = 0;
                            if (mapData[row][col] > 0) {
                                tile = mapData[row][col];
                            } else if (mapData[row][col] <= 0) {
                                tile = 128 - mapData[row][col];
                            }
                            drawTileClipped(buffers[bufferIndex], (col - colStart) * cellWidth, (row - rowStart) * cellHeight, cellWidth, cellHeight, tile - 1);
                        }
                    }
                } else if (rowStart < lastRowStart) {
                    buffers[bufferIndex].drawImage(backBuffers[1 - bufferIndex], 0, cellHeight * shift, Graphics.TOP | Graphics.LEFT);
                    for (int row = rowStart; row < rowStart + shift; row++) {
                        for (int col = colStart; col < colEnd; col++) {
                            int tile = 0;
                            if (mapData[row][col] > 0) {
                                tile = mapData[row][col];
                            } else if (mapData[row][col] <= 0) {
                                tile = 128 - mapData[row][col];
                            }
                            drawTileClipped(buffers[bufferIndex], (col - colStart) * cellWidth, (row - rowStart) * cellHeight, cellWidth, cellHeight, tile - 1);
                        }
                    }
                }
                lastRowStart = rowStart;

                lastRowEnd = rowEnd;
            }
        }

        // The buffer's origin is tile (lastColStart, lastRowStart), so the leftover pixels give
        // smooth scrolling. With scrollX 40 and 16-pixel cells the buffer starts at tile 2 and is
        // drawn at x = 32 - 40 = -8.
        graphics.drawImage(backBuffers[bufferIndex], lastColStart * cellWidth - scrollX, lastRowStart * cellHeight - scrollY, Graphics.TOP | Graphics.LEFT);

    }

    private void drawBackground() {
        tileSheetGraphics.drawImage(tileSheetTopImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        tileSheetGraphics.drawImage(cloudImage, 0, 272, Graphics.TOP | Graphics.LEFT);
        drawFooter();

    }

    private void drawFooter() {
        // A mirrored copy of the cloud strip, drawn 32 pixels to the right of the normal one.
        tileSheetDirectGraphics.drawImage(cloudImage, 32, 272, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
    }

    public static final boolean isWalkable(int row, int col) {

        // Only stored values 1..32 and 69..84 can be walked on. Even those cells are blocked when
        // a level object stands on them. row and col must lie inside mapData.
        if ((mapData[row][col] - 1 <= 31 && mapData[row][col] - 1 >= 0) || (mapData[row][col] - 1 >= 68 && mapData[row][col] - 1 <= 83)) {
            if (levelIndex == 1) {
                for (int i = 0; i < GameResources.huntingGroundObjectCells.length; i++) {
                    if (row == GameResources.huntingGroundObjectCells[i][0] && col == GameResources.huntingGroundObjectCells[i][1]) {
                        return false;
                    }
                }
            } else if (levelIndex == 0) {

                for (int i = 0; i < GameResources.villageObjectCells.length; i++) {
                    if (Overlay.isVisible()) {
                        if (row == GameResources.villageObjectCells[i][0] && col == GameResources.villageObjectCells[i][1]) {
                            return false;
                        }

                    } else {
                        // With the overlay hidden, only the first 36 entries of villageObjectCells
                        // block movement.
                        if (i > 35) {
                            return true;
                        } else {
                            if (row == GameResources.villageObjectCells[i][0] && col == GameResources.villageObjectCells[i][1]) {
                                return false;
                            }
                        }
                    }
                }
            } else if (levelIndex == 2) {
                try {
                    for (int i = 0; i < Player2.eggCells.length; i++) {
                        // Entries whose row is 0 are skipped as empty slots. Any exception while
                        // scanning leaves the cell walkable.
                        if (Player2.eggCells[i][0] != 0) {
                            if (row == Player2.eggCells[i][0] && col == Player2.eggCells[i][1]) {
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
        flickerFrame++;
        effectFrame++;
        if (flowerFrame == 4) {
            flowerFrame = 0;
            shimmerOn = !shimmerOn;
        }
        if (flickerFrame == 6) {
            flickerFrame = 0;
        }
        if (effectFrame == 8) {
            effectFrame = 0;
            blinkOn = !blinkOn;
        }
        if (levelIndex == 0) {
            for (int i = 0; i < GameResources.villageBlinkCells.length; i++) {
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
                    if (GameResources.villageBlinkCells[i][2] == 0) {
                        if (blinkOn) {
                            decorAnimIds[i] = 8;
                        } else {
                            decorAnimIds[i] = 9;
                        }
                    }
                    if (GameResources.villageBlinkCells[i][2] == 1) {
                        if (blinkOn) {
                            decorAnimIds[i] = 12;
                        } else {
                            decorAnimIds[i] = 13;
                        }
                    }
                    if (GameResources.villageBlinkCells[i][2] == 2) {
                        if (blinkOn) {
                            decorAnimIds[i] = 14;
                        } else {
                            decorAnimIds[i] = 15;
                        }
                    }
                }
                // The bounds are inclusive here, one past the exclusive tile range, so objects on
                // the partly visible edge tile are still drawn.
                if (GameResources.villageBlinkCells[i][1] >= colStart && GameResources.villageBlinkCells[i][1] <= colEnd && GameResources.villageBlinkCells[i][0] >= rowStart && GameResources.villageBlinkCells[i][0] <= rowEnd) {
                    drawTileClipped(graphics, GameResources.villageBlinkCells[i][1] * 16 - scrollX, GameResources.villageBlinkCells[i][0] * 16 - scrollY, 16, 16, decorAnimIds[i]);
                }
            }
            for (int i = 0; i < GameResources.villageShimmerCells.length; i++) {
                if (flowerFrame == 0) {
                    if (GameResources.villageShimmerCells[i][2] == 0) {
                        if (shimmerOn) {
                            shimmerTileIds[i] = 46;
                        } else {
                            shimmerTileIds[i] = 47;
                        }
                    }
                    if (GameResources.villageShimmerCells[i][2] == 1) {
                        if (shimmerOn) {
                            shimmerTileIds[i] = 48;
                        } else {
                            shimmerTileIds[i] = 47;
                        }
                    }
                    if (GameResources.villageShimmerCells[i][2] == 2) {
                        if (shimmerOn) {
                            shimmerTileIds[i] = 70;
                        } else {
                            shimmerTileIds[i] = 82;
                        }
                    }
                    if (GameResources.villageShimmerCells[i][2] == 3) {
                        if (shimmerOn) {
                            shimmerTileIds[i] = 69;
                        } else {
                            shimmerTileIds[i] = 81;
                        }
                    }
                    if (GameResources.villageShimmerCells[i][2] == 4) {
                        if (shimmerOn) {
                            shimmerTileIds[i] = 102;
                        } else {
                            shimmerTileIds[i] = 110;
                        }
                    }
                    if (GameResources.villageShimmerCells[i][2] == 5) {
                        if (shimmerOn) {
                            shimmerTileIds[i] = 106;
                        } else {
                            shimmerTileIds[i] = 107;
                        }
                    }
                    if (GameResources.villageShimmerCells[i][2] == 6) {
                        if (shimmerOn) {
                            shimmerTileIds[i] = 111;
                        } else {
                            shimmerTileIds[i] = 99;
                        }
                    }
                    if (GameResources.villageShimmerCells[i][2] == 7) {
                        if (shimmerOn) {
                            shimmerTileIds[i] = 108;
                        } else {
                            shimmerTileIds[i] = 96;
                        }
                    }
                    if (GameResources.villageShimmerCells[i][2] == 8) {
                        if (shimmerOn) {
                            shimmerTileIds[i] = 104;
                        } else {
                            shimmerTileIds[i] = 105;
                        }
                    }
                }
                if (GameResources.villageShimmerCells[i][1] >= colStart && GameResources.villageShimmerCells[i][1] <= colEnd && GameResources.villageShimmerCells[i][0] >= rowStart && GameResources.villageShimmerCells[i][0] <= rowEnd && idleTicks > 3) {
                    drawTileClipped(graphics, GameResources.villageShimmerCells[i][1] * 16 - scrollX, GameResources.villageShimmerCells[i][0] * 16 - scrollY, 16, 16, shimmerTileIds[i]);
                }
            }
            for (int i = 0; i < GameResources.villageFlickerCells.length; i++) {
                if (flickerFrame == 0) {
                    if (GameResources.nextRandomInt() % 10 == 0) {
                        flickerTileIds[i] = 40;
                    } else if (GameResources.nextRandomInt() % 10 == 1) {
                        flickerTileIds[i] = 43;
                    } else if (GameResources.nextRandomInt() % 10 == 3) {
                        flickerTileIds[i] = 44;
                    } else if (GameResources.nextRandomInt() % 10 == 3) {
                        flickerTileIds[i] = 45;
                    } else if (GameResources.nextRandomInt() % 10 >= 2) {
                        flickerTileIds[i] = 42;
                    }
                }
                if (GameResources.villageFlickerCells[i][1] >= colStart && GameResources.villageFlickerCells[i][1] <= colEnd && GameResources.villageFlickerCells[i][0] >= rowStart && GameResources.villageFlickerCells[i][0] <= rowEnd && idleTicks > 3 && idleTicks > 3) {
                    // Until a frame has been chosen, the slot holds 0 and the tile is not drawn.
                    if (flickerTileIds[i] == 40 || flickerTileIds[i] == 42 || flickerTileIds[i] == 43 || flickerTileIds[i] == 44 || flickerTileIds[i] == 45) {
                        drawTileClipped(graphics, GameResources.villageFlickerCells[i][1] * 16 - scrollX, GameResources.villageFlickerCells[i][0] * 16 - scrollY, 16, 16, flickerTileIds[i]);
                    }
                }
            }
        } else if (levelIndex == 2) {
            for (int i = 0; i < GameResources.ranchBlinkCells.length; i++) {
                if (effectFrame == 0) {
                    if (GameResources.ranchBlinkCells[i][2] == 0) {
                        if (blinkOn) {
                            decorAnimIds[i] = 8;
                        } else {
                            decorAnimIds[i] = 9;
                        }
                    }
                    if (GameResources.ranchBlinkCells[i][2] == 1) {
                        if (blinkOn) {
                            decorAnimIds[i] = 12;
                        } else {
                            decorAnimIds[i] = 13;
                        }
                    }
                    if (GameResources.ranchBlinkCells[i][2] == 2) {
                        if (blinkOn) {
                            decorAnimIds[i] = 14;
                        } else {
                            decorAnimIds[i] = 15;
                        }
                    }
                }
                if (GameResources.ranchBlinkCells[i][1] >= colStart && GameResources.ranchBlinkCells[i][1] <= colEnd && GameResources.ranchBlinkCells[i][0] >= rowStart && GameResources.ranchBlinkCells[i][0] <= rowEnd) {
                    drawTileClipped(graphics, GameResources.ranchBlinkCells[i][1] * 16 - scrollX, GameResources.ranchBlinkCells[i][0] * 16 - scrollY, 16, 16, decorAnimIds[i]);
                }
            }
        }

    }

    private void drawSlider(final Graphics graphics) {
        final int left = (screenWidth - 156) / 2;
        final int top = screenHeight - 44;
        if (GameData.mode == 5 && GameData.fishingStep == -13) {
            // markerMovingRight holds the marker's direction. It moves 16 px per frame and turns at
            // left + 5 and at the right edge minus 12; with screenWidth 176, left is 10 and it turns
            // at 15 and 154.
            if (markerMovingRight) {
                markerX += 16;
                if (markerX >= screenWidth - (screenWidth - 156) / 2 - 12) {
                    markerMovingRight = false;
                }
            }
            else {
                markerX -= 16;
                if (markerX <= left + 5) {
                    markerMovingRight = true;
                }
            }
            // Anchor 20 is TOP | LEFT, used for every image on this bar.
            graphics.drawImage(GameResources.pkgImages[21], left, top, 20);
            graphics.drawImage(GameResources.pkgImages[23], sliderLeft, top, 20);
            graphics.drawImage(GameResources.pkgImages[24], sliderMid, top, 20);
            graphics.drawImage(GameResources.pkgImages[24], sliderRight, top, 20);
            graphics.drawImage(GameResources.pkgImages[22], markerX, top + 2, 20);
            // The pointer image is rotated 270 degrees and drawn 14 px above the bar, 3 px left of
            // the marker.
            GameCanvas.screenDirectGraphics.drawImage(GameResources.chooseImage, markerX - 3, top - 14, 20, 270);
        }
        // The tap is judged even on frames where the bar is not drawn. Hit or miss, the marker
        // goes back to the left end and the tap is cleared, so one tap is judged once.
        if (GameData.sliderPressed) {
            // A hit counts if either the marker's left edge or the point 5 px to its right falls
            // inside the zone: 6 px wide for sliderLeft, 12 px for sliderMid and sliderRight.
            if ((markerX >= sliderLeft && markerX <= sliderLeft + 6) || (markerX + 5 >= sliderLeft && markerX + 5 <= sliderLeft + 6)) {
                GameData.slots[0] = 8;
                GameData.experience += 2;
                // Column 0 of the item's GameData.items row is its count.
                ++GameData.items[GameData.slots[0]][0];
                GameData.mode = 7;
            }
            else if ((markerX >= sliderMid && markerX <= sliderMid + 12) || (markerX + 5 >= sliderMid && markerX + 5 <= sliderMid + 12)) {
                GameData.slots[0] = 9;
                GameData.experience += 2;
                ++GameData.items[GameData.slots[0]][0];
                GameData.mode = 7;
            }
            else if ((markerX >= sliderRight && markerX <= sliderRight + 12) || (markerX + 5 >= sliderRight && markerX + 5 <= sliderRight + 12)) {
                GameData.slots[0] = 9;
                GameData.experience += 2;
                ++GameData.items[GameData.slots[0]][0];
                GameData.mode = 7;
            }
            markerX = (screenWidth - 156) / 2;
            GameData.sliderPressed = false;
        }
    }

    private void drawCaptureSlider(final Graphics graphics) {
        final int left = (screenWidth - 156) / 2;
        final int top = screenHeight - 44;
        if (GameData.mode == 14 && GameData.encounterState == 83) {
            if (markerMovingRight) {
                markerX += 16;
                if (markerX >= screenWidth - (screenWidth - 156) / 2 - 12) {
                    markerMovingRight = false;
                }
            }
            else {
                markerX -= 16;
                if (markerX <= left + 5) {
                    markerMovingRight = true;
                }
            }
            graphics.drawImage(GameResources.pkgImages[37], left, top, 20);
            graphics.drawImage(GameResources.pkgImages[24], sliderMid, top, 20);
            graphics.drawImage(GameResources.pkgImages[24], sliderRight, top, 20);
            graphics.drawImage(GameResources.pkgImages[22], markerX, top + 2, 20);
            GameCanvas.screenDirectGraphics.drawImage(GameResources.chooseImage, markerX - 3, top - 14, 20, 270);
        }
        if (GameData.sliderPressed) {
            // A hit on either zone leads to event 85, a miss to 86.
            if ((markerX >= sliderMid && markerX <= sliderMid + 12) || (markerX + 5 >= sliderMid && markerX + 5 <= sliderMid + 12)) {
                GameData.encounterState = 85;
            }
            else if ((markerX >= sliderRight && markerX <= sliderRight + 12) || (markerX + 5 >= sliderRight && markerX + 5 <= sliderRight + 12)) {
                GameData.encounterState = 85;
            }
            else {
                GameData.encounterState = 86;
            }
            markerX = (screenWidth - 156) / 2;
            GameData.sliderPressed = false;
        }
    }

    private void drawFruitTrees(final Graphics graphics) {
        for (int i = 0; i < this.villageObjects.length; ++i) {
            if (i >= 6 && i <= 10) {
                // Only village objects 6 to 10 are drawn here; treeIndex maps them to rows 0 to 4
                // of the position tables.
                final int treeIndex = i - 6;
                // Stage picks the figure: below 4 small, 4 to 9 medium, 10 to 19 large, 20 and up
                // the top icon.
                if (this.villageObjects[i].stage < 4) {
                    this.villageObjects[i].drawSmallFigure(graphics, GameResources.smallFigurePositions[treeIndex][0], GameResources.smallFigurePositions[treeIndex][1]);
                }
                else if (this.villageObjects[i].stage >= 4 && this.villageObjects[i].stage < 10) {
                    this.villageObjects[i].drawMediumFigure(graphics, GameResources.mediumFigurePositions[treeIndex][0], GameResources.mediumFigurePositions[treeIndex][1]);
                }
                else if (this.villageObjects[i].stage >= 10 && this.villageObjects[i].stage < 20) {
                    this.villageObjects[i].drawLargeFigure(graphics, GameResources.largeFigurePositions[treeIndex][0], GameResources.largeFigurePositions[treeIndex][1]);
                }
                else if (this.villageObjects[i].stage >= 20) {
                    // Each object at stage 20 or more rewrites its own three villageObjectCells rows
                    // (object 6 gets rows 18 to 20, object 10 gets rows 30 to 32) on every frame.
                    if (i == 6) {
                        GameResources.villageObjectCells[18][0] = 4;
                        GameResources.villageObjectCells[18][1] = 3;
                        GameResources.villageObjectCells[19][0] = 4;
                        GameResources.villageObjectCells[19][1] = 4;
                        GameResources.villageObjectCells[20][0] = 5;
                        GameResources.villageObjectCells[20][1] = 4;
                    }
                    if (i == 7) {
                        GameResources.villageObjectCells[21][0] = 4;
                        GameResources.villageObjectCells[21][1] = 7;
                        GameResources.villageObjectCells[22][0] = 4;
                        GameResources.villageObjectCells[22][1] = 8;
                        GameResources.villageObjectCells[23][0] = 5;
                        GameResources.villageObjectCells[23][1] = 8;
                    }
                    if (i == 8) {
                        GameResources.villageObjectCells[24][0] = 4;
                        GameResources.villageObjectCells[24][1] = 16;
                        GameResources.villageObjectCells[25][0] = 4;
                        GameResources.villageObjectCells[25][1] = 17;
                        GameResources.villageObjectCells[26][0] = 5;
                        GameResources.villageObjectCells[26][1] = 17;
                    }
                    if (i == 9) {
                        GameResources.villageObjectCells[27][0] = 4;
                        GameResources.villageObjectCells[27][1] = 24;
                        GameResources.villageObjectCells[28][0] = 4;
                        GameResources.villageObjectCells[28][1] = 25;
                        GameResources.villageObjectCells[29][0] = 5;
                        GameResources.villageObjectCells[29][1] = 25;
                    }
                    if (i == 10) {
                        GameResources.villageObjectCells[30][0] = 4;
                        GameResources.villageObjectCells[30][1] = 28;
                        GameResources.villageObjectCells[31][0] = 4;
                        GameResources.villageObjectCells[31][1] = 29;
                        GameResources.villageObjectCells[32][0] = 5;
                        GameResources.villageObjectCells[32][1] = 29;
                    }
                    this.villageObjects[i].drawTopIcon(graphics, GameResources.topIconPositions[treeIndex][0], GameResources.topIconPositions[treeIndex][1]);
                }
                // From stage 25 the top icon is drawn a second time and the side icon is added.
                if (this.villageObjects[i].stage >= 25) {
                    this.villageObjects[i].drawTopIcon(graphics, GameResources.topIconPositions[treeIndex][0], GameResources.topIconPositions[treeIndex][1]);
                    this.villageObjects[i].drawSideIcon(graphics, GameResources.sideIconPositions[treeIndex][0], GameResources.sideIconPositions[treeIndex][1]);
                }
            }
        }
    }

    private void rebuildRanchDrawOrder() {
        for (int i = 0; i < this.npcs.length; ++i) {
            // Slot 6 belongs to the player, so more than six npcs would be overwritten or overflow
            // the seven-slot array.
            GameCanvas.ranchDrawOrder[i] = this.npcs[i].pixelY + 37;
        }
        GameCanvas.ranchDrawOrder[6] = GameData.playerY + 45;
    }

    private void rebuildHuntingGroundDrawOrder() {
        // Monster slots fill indices from 0 and tree slots from 3, with the player in slot 6, so
        // at most three monsters and three trees fit. A monster of another kind keeps last frame's
        // key.
        for (int i = 0; i < this.monsters.length; ++i) {
            // The depth offsets here (+46, +28, +48, +45) must stay equal to the sums the level 1
            // draw loop recomputes, or the matching objects are never drawn.
            if (this.monsters[i].kind == 1) {
                GameCanvas.huntingGroundDrawOrder[i] = this.monsters[i].posY + 46;
            }
            else if (this.monsters[i].kind == 0) {
                GameCanvas.huntingGroundDrawOrder[i] = this.monsters[i].posY + 28;
            }
        }
        for (int i = 0; i < GameResources.huntingGroundTreePositions.length; ++i) {
            GameCanvas.huntingGroundDrawOrder[i + 3] = GameResources.huntingGroundTreePositions[i][0] + 48;
        }
        GameCanvas.huntingGroundDrawOrder[6] = GameData.playerY + 45;
    }

    // Quicksort of the depth keys, so that objects are drawn back to front.
    private void sortHuntingGroundDrawOrder(final int low, final int high) {
        if (low < high) {
            int left = low;
            int i = high + 1;
            final int pivot = GameCanvas.huntingGroundDrawOrder[low];
            while (true) {
                do {
                    ++left;
                } while (GameCanvas.huntingGroundDrawOrder[left] < pivot && left < high);
                do {
                    --i;
                } while (GameCanvas.huntingGroundDrawOrder[i] > pivot && i > low);
                // The scans have crossed; a key equal to the pivot stops both scans, so runs of
                // equal keys are split between the two halves.
                if (left >= i) {
                    break;
                }
                this.swapHuntingGroundDrawOrder(left, i);
            }
            // Moves the pivot into its final slot before sorting each side.
            this.swapHuntingGroundDrawOrder(low, i);
            this.sortHuntingGroundDrawOrder(low, i - 1);
            this.sortHuntingGroundDrawOrder(i + 1, high);
        }
    }

    /**
     * Same partition scheme as sortHuntingGroundDrawOrder, applied to ranchDrawOrder.
     */
    private void sortRanchDrawOrder(final int low, final int high) {
        if (low < high) {
            int left = low;
            int i = high + 1;
            final int pivot = GameCanvas.ranchDrawOrder[low];
            while (true) {
                do {
                    ++left;
                } while (GameCanvas.ranchDrawOrder[left] < pivot && left < high);
                do {
                    --i;
                } while (GameCanvas.ranchDrawOrder[i] > pivot && i > low);
                if (left >= i) {
                    break;
                }
                this.swapRanchDrawOrder(left, i);
            }
            this.swapRanchDrawOrder(low, i);
            this.sortRanchDrawOrder(low, i - 1);
            this.sortRanchDrawOrder(i + 1, high);
        }
    }

    private void swapRanchDrawOrder(final int first, final int second) {
        final int saved = GameCanvas.ranchDrawOrder[first];
        GameCanvas.ranchDrawOrder[first] = GameCanvas.ranchDrawOrder[second];
        GameCanvas.ranchDrawOrder[second] = saved;
    }

    private void swapHuntingGroundDrawOrder(final int first, final int second) {
        final int saved = GameCanvas.huntingGroundDrawOrder[first];
        GameCanvas.huntingGroundDrawOrder[first] = GameCanvas.huntingGroundDrawOrder[second];
        GameCanvas.huntingGroundDrawOrder[second] = saved;
    }

    private void openEventDialog() {
        if (GameCanvas.eventStep == 2) {
            GameCanvas.eventPending = false;
            GameData.eventClosed = false;
            GameCanvas.playState = 3;
            GameCanvas.eventStep = 4;
            // With enough stock, itemData[eventId][2] units of item itemData[eventId][1] are
            // traded for itemData[eventId][3] reputation. Otherwise itemData[eventId][4] reputation
            // is taken instead.
            if (GameData.items[GameResources.itemData[this.eventId][1]][0] >= GameResources.itemData[this.eventId][2]) {
                GameCanvas.questCompleted = true;
                GameData.items[GameResources.itemData[this.eventId][1]][0] -= GameResources.itemData[this.eventId][2];
                GameData.reputation += GameResources.itemData[this.eventId][3];
                return;
            }
            GameCanvas.questCompleted = false;
            GameData.reputation -= GameResources.itemData[this.eventId][4];
            // Reputation is floored at zero: 3 less a charge of 5 gives -2, stored as 0.
            if (GameData.reputation <= 0) {
                GameData.reputation = 0;
            }
        }
        else {
            // Any eventStep other than 2 just resets the quest choice.
            GameCanvas.questChoice = 0;
            GameCanvas.playState = 3;
            GameCanvas.eventStep = 0;
        }
    }

    private void drawBackgroundStripes(final Graphics graphics) {
        int i = 0;
        graphics.setColor(0);
        switch (this.blinkPhase) {
            case 0: {
                // Bands are 16 px cells: phase 0 draws rows, phase 1 columns. Each bar is 16 -
                // blinkTimer thick and shifted by half that amount to stay centred; blinkTimer 4
                // gives a 12 px bar at offset 2. Other phases draw nothing.
                for (i = 0; i < GameCanvas.screenHeight / 16; ++i) {
                    graphics.fillRect(0, i * 16 + GameCanvas.blinkTimer / 2, GameCanvas.screenWidth, 16 - GameCanvas.blinkTimer);
                }
                break;
            }
            case 1: {
                for (i = 0; i < GameCanvas.screenWidth / 16; ++i) {
                    graphics.fillRect(i * 16 + GameCanvas.blinkTimer / 2, 0, 16 - GameCanvas.blinkTimer, GameCanvas.screenHeight);
                }
                break;
            }
        }
    }

    public final void drawDialogue(final Graphics graphics, final int dialogueId) {
        // The mask keeps messageId within 0..32767; for example 40000 becomes 7232.
        GameCanvas.messageId &= 32767;
        // An index past the last row ends the dialogue and draws nothing this frame.
        if (GameCanvas.dialogueIndex > GameResources.dialogues[dialogueId].length - 1) {
            GameCanvas.dialogueEnded = true;
            return;
        }
        // Column 0 of a row selects the speaker side (0 left portrait, 1 right panel), column 2
        // its frame, and column 1 the string id.
        if (GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex][0] == 0) {
            GameCanvas.leftPortraitPose = GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex][2];
            this.drawLeftPortrait(graphics);
        }
        else if (GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex][0] == 1) {
            GameCanvas.rightPortraitFrame = GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex][2];
            this.drawRightPanel(graphics);
        }
        this.drawBottomBar(graphics);
        graphics.setColor(4720493);
        // Centres a block twelve wide glyphs across; with screenWidth 176 and a 12 px glyph, x =
        // (176 - 144) / 2 = 16.
        final int textX = (GameCanvas.screenWidth - this.font.stringWidth("\u662f") * 12) / 2;
        graphics.drawString(GameResources.getString(GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex][1]), textX, 240, 20);
        // The next one or two rows join the same page only if they share this row's side and
        // frame. The flags are set here but not cleared.
        if (GameCanvas.dialogueIndex < GameResources.dialogues[dialogueId].length - 1 && GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex][0] == GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex + 1][0] && GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex][2] == GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex + 1][2]) {
            GameCanvas.dialogueHasNext = true;
            graphics.drawString(GameResources.getString(GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex + 1][1]), textX, 257, 20);
        }
        if (GameCanvas.dialogueIndex < GameResources.dialogues[dialogueId].length - 2 && GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex][0] == GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex + 2][0] && GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex][2] == GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex + 2][2]) {
            GameCanvas.dialogueHasThirdLine = true;
            graphics.drawString(GameResources.getString(GameResources.dialogues[dialogueId][GameCanvas.dialogueIndex + 2][1]), textX, 274, 20);
        }
        GameCanvas.messageId &= 32767;
    }

    private void drawLeftPortrait(final Graphics graphics) {
        switch (GameCanvas.leftPortraitPose) {
            case 0: {
                // The 62 px portrait is built from two 31 px clips, with the right half drawn
                // horizontally flipped.
                graphics.setClip(28, 185, 31, 50);
                // Drawing at x = -3 puts image columns 31..61 into the left clip at 28..58.
                graphics.drawImage(GameResources.pkgImages[14], -3, 185, 20);
                graphics.setClip(59, 185, 31, 50);
                GameCanvas.screenDirectGraphics.drawImage(GameResources.pkgImages[14], 59, 185, 20, DirectGraphics.FLIP_HORIZONTAL);
                break;
            }
            case 1: {
                graphics.setClip(28, 185, 31, 50);
                graphics.drawImage(GameResources.pkgImages[14], 28, 185, 20);
                graphics.setClip(59, 185, 31, 50);
                GameCanvas.screenDirectGraphics.drawImage(GameResources.pkgImages[14], 28, 185, 20, DirectGraphics.FLIP_HORIZONTAL);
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
        graphics.drawImage(GameResources.pkgImages[15], 145, 183, 20);
        graphics.setClip(155, 199, 32, 28);
        // The strip holds 28 px frames stacked vertically; rightPortraitFrame 2 draws at y 143, so
        // rows 56..83 show in the clip.
        graphics.drawImage(GameResources.pkgImages[16], 155, 199 - 28 * GameCanvas.rightPortraitFrame, 20);
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    private void renderScene(final Graphics graphics) {
        switch (GameCanvas.levelIndex) {
            case 0: {
                this.paintMap(graphics);
                for (int i = 0; i < this.villageObjects.length; ++i) {
                    if (i >= 6 && i <= 10) {
                        final int treeIndex = i - 6;
                        if (this.villageObjects[i].stage < 4) {
                            GameResources.drawImageRegion(0, 16, 18, 14, GameResources.smallFigurePositions[treeIndex][0] - GameCanvas.scrollX, GameResources.smallFigurePositions[treeIndex][1] - GameCanvas.scrollY + 16, graphics, GameResources.pack8Images[7]);
                        }
                        else if (this.villageObjects[i].stage >= 4 && this.villageObjects[i].stage < 4) {
                            GameResources.drawImageRegion(0, 16, 18, 14, GameResources.smallFigurePositions[treeIndex][0] - GameCanvas.scrollX, GameResources.smallFigurePositions[treeIndex][1] - GameCanvas.scrollY + 16, graphics, GameResources.pack8Images[7]);
                        }
                        else if (this.villageObjects[i].stage >= 4 && this.villageObjects[i].stage < 10) {
                            GameResources.drawImageRegion(0, 23, 22, 14, GameResources.mediumFigurePositions[treeIndex][0] - GameCanvas.scrollX, GameResources.mediumFigurePositions[treeIndex][1] - GameCanvas.scrollY + 23, graphics, GameResources.pack8Images[6]);
                        }
                        else if (this.villageObjects[i].stage >= 10 && this.villageObjects[i].stage < 20) {
                            GameResources.drawImageRegion(0, 44, 40, 11, GameResources.largeFigurePositions[treeIndex][0] - GameCanvas.scrollX, GameResources.largeFigurePositions[treeIndex][1] - GameCanvas.scrollY + 44, graphics, GameResources.pack8Images[5]);
                        }
                    }
                }
                this.drawEntities(graphics);
                Overlay.drawTiles(graphics);
                this.drawDecorations(graphics);
                this.drawMarkers(graphics, GameResources.pickupRows[0], GameResources.pickupRows[1]);
                for (int i = 0; i < this.villageObjects.length; ++i) {
                    if (i < 6) {
                        if (this.villageObjects[i].stage >= 3 && this.villageObjects[i].stage <= 6) {
                            this.villageObjects[i].drawPanel(graphics, GameResources.farmPlotPositions[i][0], GameResources.farmPlotPositions[i][1]);
                        }
                        if (this.villageObjects[i].stage >= 6) {
                            this.villageObjects[i].drawIcon(graphics, GameResources.farmPlotPositions[i][0], GameResources.farmPlotPositions[i][1]);
                        }
                    }
                }
                // The last six treeCells rows are left out. Rows whose column 0 is below
                // GameData.cellY are drawn before the player and fruit trees, the rest after.
                for (int i = 0; i < GameResources.treeCells.length - 6; ++i) {
                    if (GameResources.treeCells[i][0] < GameData.cellY) {
                        this.drawTree(graphics, GameResources.treeCells[i][2], GameResources.treeCells[i][0], GameResources.treeCells[i][1]);
                    }
                }
                // Above 5 the fruit trees go under the player; otherwise the player goes under them.
                if (GameData.cellY > 5) {
                    this.drawFruitTrees(graphics);
                    // At playerY 280 or more the hive is drawn under the player; otherwise
                    // it is drawn over the whole scene further down.
                    if (GameData.playerY >= 280) {
                        Overlay.drawHive(graphics);
                        this.player.render(graphics);
                    }
                    else {
                        this.player.render(graphics);
                    }
                }
                else {
                    this.player.render(graphics);
                    this.drawFruitTrees(graphics);
                }
                for (int i = 0; i < GameResources.treeCells.length - 6; ++i) {
                    if (GameResources.treeCells[i][0] >= GameData.cellY) {
                        this.drawTree(graphics, GameResources.treeCells[i][2], GameResources.treeCells[i][0], GameResources.treeCells[i][1]);
                    }
                }
                if (GameData.playerY < 280) {
                    Overlay.drawHive(graphics);
                }
                if (this.eventId == 7) {
                    this.drawStarfield(graphics);
                }
                this.drawSlider(graphics);
                if (GameData.selectState == 72 || GameData.selectState == 78) {
                    if (GameCanvas.fireLit) {
                        // fireFrame cycles 0, 1, 2 and selects a 31 px row of the fire
                        // strip.
                        GameCanvas.fireFrame++;
                        if (GameCanvas.fireFrame >= 3) {
                            GameCanvas.fireFrame = 0;
                        }
                        GameResources.drawImageRegion(0, GameCanvas.fireFrame * 31, 17, 31, 279 - GameCanvas.scrollX, 172 - GameCanvas.scrollY, graphics, GameResources.pkgImages[30]);
                    }
                    this.player.walkToExit();
                    if (this.player.exhausted) {
                        // After an exhausted night (75, 77) sleepCurtainHeight never grew, so each
                        // bar becomes half the screen high and the two bars meet.
                        GameCanvas.sleepCurtainHeight = GameCanvas.screenHeight / 2;
                    }
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.sleepCurtainHeight);
                    graphics.fillRect(0, GameCanvas.screenHeight - GameCanvas.sleepCurtainHeight, GameCanvas.screenWidth, GameCanvas.sleepCurtainHeight);
                    if (GameData.selectState == 72 && GameCanvas.messageShown <= 0) {
                        this.drawTitle(graphics);
                    }
                    break;
                }
                if (GameData.selectState == 75 || GameData.selectState == 77) {
                    graphics.setColor(0);
                    // In modes 75 and 77 the bar height is faintCurtainHeight, not sleepCurtainHeight.
                    graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.faintCurtainHeight);
                    graphics.fillRect(0, GameCanvas.screenHeight - GameCanvas.faintCurtainHeight, GameCanvas.screenWidth, GameCanvas.faintCurtainHeight);
                    if (GameCanvas.messageShown <= 0) {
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
                this.rebuildHuntingGroundDrawOrder();
                this.sortHuntingGroundDrawOrder(0, GameCanvas.huntingGroundDrawOrder.length - 1);
                for (int i = 0; i < GameCanvas.huntingGroundDrawOrder.length; ++i) {
                    // Keys hold depths only, not object identities, so each slot draws every
                    // object whose depth equals it; the second of two equal neighbours is skipped
                    // so those objects are not drawn twice.
                    if (i < GameCanvas.huntingGroundDrawOrder.length - 1 && GameCanvas.huntingGroundDrawOrder[i] == GameCanvas.huntingGroundDrawOrder[i + 1]) {
                        ++i;
                    }
                    if (GameData.playerY + 45 == GameCanvas.huntingGroundDrawOrder[i]) {
                        this.player.render(graphics);
                    }
                    for (int j = 0; j < this.monsters.length; ++j) {
                        if (this.monsters[j].kind == 1) {
                            if (this.monsters[j].posY + 46 == GameCanvas.huntingGroundDrawOrder[i]) {
                                this.monsters[j].render(graphics);
                            }
                        }
                        else if (this.monsters[j].kind == 0 && this.monsters[j].posY + 28 == GameCanvas.huntingGroundDrawOrder[i]) {
                            this.monsters[j].render(graphics);
                        }
                    }
                    for (int j = 0; j < GameResources.huntingGroundTreePositions.length; ++j) {
                        if (GameResources.huntingGroundTreePositions[j][0] + 48 == GameCanvas.huntingGroundDrawOrder[i]) {
                            graphics.drawImage(GameResources.treeImages[4], GameResources.huntingGroundTreePositions[j][1] - GameCanvas.scrollX, GameResources.huntingGroundTreePositions[j][0] - GameCanvas.scrollY, 20);
                        }
                    }
                }
                if (this.eventId == 7) {
                    this.drawStarfield(graphics);
                }
                this.drawCaptureSlider(graphics);
                break;
            }
            case 2: {
                this.paintMap(graphics);
                this.drawEntities(graphics);
                for (int i = 0; i < Player2.eggCells.length; ++i) {
                    // Markers with row 0 are skipped, and a marker is drawn only while its top
                    // edge (row * 16 - 2) is above the view's bottom edge.
                    if (Player2.eggCells[i][0] != 0 && Player2.eggCells[i][0] * 16 - 2 < GameCanvas.scrollY + GameCanvas.screenHeight) {
                        graphics.drawImage(GameResources.pkgImages[20], Player2.eggCells[i][1] * 16 - GameCanvas.scrollX + 5, Player2.eggCells[i][0] * 16 - GameCanvas.scrollY + 8, 20);
                        GameResources.drawImageRegion(0, 88, 22, 22, Player2.eggCells[i][1] * 16 - GameCanvas.scrollX - 2, Player2.eggCells[i][0] * 16 - GameCanvas.scrollY - 2, graphics, GameResources.pkgImages[19]);
                    }
                }
                for (int i = 0; i < GameCanvas.ranchDrawOrder.length; ++i) {
                    if (i < GameCanvas.ranchDrawOrder.length - 1 && GameCanvas.ranchDrawOrder[i] == GameCanvas.ranchDrawOrder[i + 1]) {
                        ++i;
                    }
                    if (GameData.playerY + 45 == GameCanvas.ranchDrawOrder[i]) {
                        this.player.render(graphics);
                    }
                    for (int j = 0; j < this.npcs.length; ++j) {
                        if (this.npcs[j].pixelY + 37 == GameCanvas.ranchDrawOrder[i]) {
                            this.npcs[j].draw(graphics);
                        }
                    }
                }
                // Counts npcs in states 0, 2 or 3 for the counter shown while npcCountShown is set.
                int count = 0;
                for (int i = 0; i < this.npcs.length; ++i) {
                    if (this.npcs[i].state == 0 || this.npcs[i].state == 2 || this.npcs[i].state == 3) {
                        ++count;
                    }
                }
                if (GameCanvas.npcCountShown) {
                    graphics.drawImage(GameResources.pkgImages[32], 36, 35, 20);
                    graphics.drawImage(GameResources.pkgImages[31], 58, 43, 20);
                    drawNumberImage(71, 40, count, graphics, GameResources.numBaiImage);
                }
                if (this.eventId == 7) {
                    this.drawStarfield(graphics);
                    break;
                }
                break;
            }
        }
        // The dialogue and its extras are drawn after the scene so they cover it.
        if (GameCanvas.messageShown > 0) {
            this.drawDialogue(graphics, GameCanvas.messageId);
            this.drawDialogueExtras(graphics);
            this.clearInput();
        }
    }
    static {
        decorAnimIds = new int[GameResources.villageBlinkCells.length];
    }

    private void drawLoadingScreen(Graphics graphics)
    {
        helpPage1Open = true;
    
        // Each frame loads one step of resources while the progress bar advances.
        switch(busyTicks)
        {
        case 0: // '\0'
            clearState();
            break;

        case 2: // '\002'
            GameResources.loadPack1Images();
            break;

        case 5: // '\005'
            GameResources.loadPack2Images();
            break;

        case 6: // '\006'
            GameResources.loadPack8Images();
            break;

        case 7: // '\007'
            GameResources.loadPack7Images();
            break;

        case 8: // '\b'
            GameResources.loadPack3Images();
            break;

        case 9: // '\t'
            GameResources.loadPackAImage();
            break;

        case 10: // '\n'
            GameResources.loadGameOverImages();
            break;

        case 11: // '\013'
            loadMap("/1.dat");
            mapWidth = 528;
            mapHeight = 416;
            scrollX = scrollY = 0;
            break;

        case 12: // '\f'
            markerMovingRight = true;
            // This centres a 156-pixel-wide area. For example, a 176-pixel canvas gives (176 -
            // 156) / 2 = 10.
            markerX = (screenWidth - 156) / 2;
            player = new GameData(this);
            monsters = new Enemy[3];
            npcs = new Player2[6];
            villageObjects = new Overlay[12];
            for(int n = 0; n < monsters.length; n++)
                monsters[n] = new Enemy();

            for(int n = 0; n < npcs.length; n++)
                npcs[n] = new Player2();

            for(int n = 0; n < villageObjects.length; n++)
                villageObjects[n] = new Overlay();

            break;

        // This step must come before case 14, which calls tileSheet.getGraphics(). The null
        // checks keep images from an earlier load instead of reloading them.
        case 13: // '\r'
            if(tileSheetTopImage == null)
                tileSheetTopImage = GameResources.loadPkgImage("4.pkg", "1.png");
            if(tileSheet == null)
                tileSheet = Image.createImage(64, 528);
            break;

        case 14: // '\016'
            if(cloudImage == null)
                cloudImage = GameResources.loadPkgImage("4.pkg", "12.png");
            tileSheetGraphics = tileSheet.getGraphics();
            break;

        // This needs tileSheetGraphics from case 14, so steps 13, 14 and 15 cannot be reordered.
        case 15: // '\017'
            tileSheetDirectGraphics = DirectUtils.getDirectGraphics(tileSheetGraphics);
            drawBackground();
            break;

        case 18: // '\022'
            levelIndex = 0;
            for(int n = 0; n < decorAnimIds.length; n++)
                decorAnimIds[n] = 8;

            redrawNeeded = true;
            break;

        case 19: // '\023'
            resetAll();
            break;

        case 26: // '\032'
            GameResources.loadSaveImages();
            break;

        // These steps, along with 1, 3, 4, 16, 17 and 20, load nothing. The bar and percentage
        // still advance on them.
        case 21: // '\025'
        case 22: // '\026'
        case 23: // '\027'
        case 24: // '\030'
        case 25: // '\031'
        default:
            break;
        }
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        // The clip reveals the bar 3 pixels per step. At busyTicks 0 it shows 6 pixels, and at 50
        // it shows 3 + 3*51 = 156 pixels, the full bar width.
        graphics.setClip(40, 284, 3 + 3 * (busyTicks + 1), 40);
        graphics.drawImage(GameResources.pkgImages[39], 45, 285, 20);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.drawImage(GameResources.pkgImages[40], 40, 284, 20);
        graphics.setColor(3185360);
        // The text shows busyTicks * 2, so it runs from 0% to 100% over steps 0..50.
        graphics.drawString((new StringBuffer()).append(busyTicks * 2).append("%").toString(), 173, 299, 20);
        int textX = (screenWidth - font.stringWidth("\u8BFB\u53D6\u4E2D. . .")) / 2;
        graphics.drawString("\u8BFB\u53D6\u4E2D", textX, 259, 20);
        int dotsX = textX + font.stringWidth("\u8BFB\u53D6\u4E2D");
        // The dots cycle with busyTicks % 4: one, two, three, then none when the remainder is 3.
        if(busyTicks % 4 == 0)
            graphics.drawString(".", dotsX, 259, 20);
        if(busyTicks % 4 == 1)
            graphics.drawString(". .", dotsX, 259, 20);
        if(busyTicks % 4 == 2)
            graphics.drawString(". . .", dotsX, 259, 20);
        // busyTicks is static and advances once per call, so the loader makes one step per frame.
        // It stops at 51, and the completion block below runs in that same call and resets it to
        // 0, so a later call starts loading again from case 0.
        if(busyTicks <= 50)
            busyTicks++;
        if(busyTicks == 51)
        {
            idleTicks = 0;
            helpPage1Open = false;
            newDayPending = true;
            // Every slot is reset to -1. Later frames overwrite only the entries they use, so
            // unused entries keep -1 or a stale value.
            for(int n = 0; n < optionMap.length; n++)
                optionMap[n] = -1;

            for(int n = 0; n < teachSkillIds.length; n++)
                teachSkillIds[n] = -1;

            fullRedraw = true;
            musicSuspended = false;
            playMusic();
            loadMap("/1.dat");
            scrollX = 0;
            scrollY = 190;
            levelIndex = 0;
            busyTicks = 0;
            dayNumber = 0;
            // When a saved game is loading, play resumes in mode 5 right away. Otherwise the canvas
            // goes to mode 11 with prologueScroll at 0.
            if(loadingSavedGame)
            {
                loadSavedGame();
                enterMode(MODE_PLAY);
                if(Overlay.isVisible())
                    loadMap("/4.dat");
                resetLevelState();
            } else
            {
                enterMode(MODE_PROLOGUE);
                prologueScroll = 0;
            }
        }
        new PathFinder(0);
        // This puts the toolbar 38 pixels from the right edge whatever the canvas width is.
        toolbarX = screenWidth - 38;
    }

    private void drawMenuBar(Graphics graphics)
    {
        drawStatusBar(graphics);
        // The HUD is still drawn before this check; the menu bar is not drawn until toolbarShown
        // is set.
        if(!toolbarShown)
            return;
        graphics.drawImage(GameResources.stone2Image, 34, 298, 20);
        graphics.drawImage(GameResources.stoneImage, 36, 294, 20);
        graphics.drawImage(GameResources.stone2Image, 68, 298, 20);
        graphics.drawImage(GameResources.stoneImage, 70, 294, 20);
        graphics.drawImage(GameResources.stone2Image, 102, 298, 20);
        graphics.drawImage(GameResources.stoneImage, 104, 294, 20);
        graphics.drawImage(GameResources.stone2Image, 136, 298, 20);
        graphics.drawImage(GameResources.stoneImage, 138, 294, 20);
        graphics.drawImage(GameResources.stone2Image, 170, 298, 20);
        graphics.drawImage(GameResources.stoneImage, 172, 294, 20);
        graphics.drawImage(GameResources.stone2Image, 204, 298, 20);
        graphics.drawImage(GameResources.stoneImage, 2, 294, 20);
        graphics.drawImage(GameResources.stoneImage, 206, 294, 20);
        graphics.drawImage(GameResources.fanhui2Image, 215, 297, 20);
        graphics.drawImage(GameResources.queding2Image, 10, 299, 20);
        
        if(isActionPressed((byte)10))
        {
            actionKind--;
            clearInput();
        }else
        if(isActionPressed((byte)12))
        {
            actionKind++;
            clearInput();
        }
        // The selection is clamped to the five menu icons, 0..4.
        if(actionKind < 0)
            actionKind = 0;
        if(actionKind >= 4)
            actionKind = 4;
        // toolbarFirstIcon is the first of three visible positions and follows actionKind so the
        // selection stays inside toolbarFirstIcon..toolbarFirstIcon+2. It is clamped to 0..2 so the
        // window never runs past icon 4.
        if(actionKind < toolbarFirstIcon)
            toolbarFirstIcon--;
        else
        if(toolbarFirstIcon + 2 < actionKind)
            toolbarFirstIcon++;
        if(toolbarFirstIcon < 0)
            toolbarFirstIcon = 0;
        else
        if(toolbarFirstIcon > 2)
            toolbarFirstIcon = 2;
        graphics.drawImage(GameResources.menuItemImages[0], 42, 298, 20);
        graphics.drawImage(GameResources.menuItemImages[1], 76, 297, 20);
        graphics.drawImage(GameResources.menuItemImages[2], 108, 297, 20);
        graphics.drawImage(GameResources.menuItemImages[3], 144, 298, 20);
        graphics.drawImage(GameResources.menuItemImages[4], 177, 297, 20);
        // The grey images are drawn over the normal icons. This only changes
        // their look; actionKind can still select them.
        if(GameData.mode == 16)
            graphics.drawImage(GameResources.daojuGrayImage, 76, 297, 20);
        else
        if(levelIndex != 0)
        {
            graphics.drawImage(GameResources.sleepGrayImage, 144, 298, 20);
            graphics.drawImage(GameResources.saveGrayImage, 177, 297, 20);
        }
        if(anyUnlocked())
            drawSparkles(graphics, 108, 297, 27, 20, 3);
        // Any value outside 1..4, in practice 0, puts the marker over the first icon at x 42.
        switch(actionKind)
        {
        case 1: // '\001'
            drawMenuLabel(graphics, GameResources.chooseImage, 76, screenHeight - 53);
            break;

        case 2: // '\002'
            drawMenuLabel(graphics, GameResources.chooseImage, 108, screenHeight - 53);
            break;

        case 3: // '\003'
            drawMenuLabel(graphics, GameResources.chooseImage, 144, screenHeight - 53);
            break;

        case 4: // '\004'
            drawMenuLabel(graphics, GameResources.chooseImage, 177, screenHeight - 53);
            break;

        default:
            drawMenuLabel(graphics, GameResources.chooseImage, 42, screenHeight - 53);
            break;
        }
        return;
    }

    private void drawItemMenu(Graphics graphics)
    {
        rebuildSlotOrder();
        // The normal list is drawn only while itemPanelOpen is set and neither quantityPanelOpen
        // nor roastMode is set. The roastMode branch below shows the four roasting slots instead.
        if (itemPanelOpen && !quantityPanelOpen && !roastMode) {
            screenDirectGraphics.drawImage(GameResources.wupinImage, 0, 0, 20, 0);
            // The same image mirrored fills the right half.
            screenDirectGraphics.drawImage(GameResources.wupinImage, screenWidth / 2, 0, 20,
                    DirectGraphics.FLIP_HORIZONTAL);
            if (offerMode) {
                graphics.drawImage(GameResources.oblationImage, 94, 24, 20);
                drawOutlinedText(graphics, "\u4F9B\u5949", 119, 27, 20, 8478280, 16502096);
            } else {
                graphics.drawImage(GameResources.menuItemImages[0], 88, 29, 20);
                drawOutlinedText(graphics, "\u7269\u54C1", 119, 27, 20, 8478280, 16502096);
            }

            graphics.drawImage(GameResources.backImage, screenWidth - 14,
                    screenHeight - 15, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 92, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 130, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 170, 20);
            int upOffset = 0;
            int downOffset = 0;
            // upOffset and downOffset nudge the matching arrow by one pixel only on the frame its
            // key was pressed, which gives a small bounce.
            if (isActionPressed((byte) 11)) {
                itemIndex--;
                upOffset = -1;
                clearInput();
            } else if (isActionPressed((byte) 13)) {
                itemIndex++;
                downOffset = 1;
                clearInput();
            }
            // itemIndex is the selected item and itemListTop is the first of three visible rows.
            // itemListTop moves one step at a time so the selection stays in rows 0..2.
            if (itemIndex < 0)
                itemIndex = 0;
            else if (itemIndex > 13)
                itemIndex = 13;
            if (itemListTop > itemIndex)
                itemListTop--;
            else if (itemListTop + 2 < itemIndex)
                itemListTop++;
            // This keeps itemListTop + 2 a valid index. For example, with 14 item counts
            // itemListTop is at most 11.
            if (itemListTop < 0)
                itemListTop = 0;
            else if (itemListTop + 2 > GameData.items.length - 1)
                itemListTop = GameData.items.length - 3;
            // In level 2, outside offer mode, only slot 4 is drawn on the normal page, and only
            // when canUseEggAtPen() is true. Every other row gets the grey page.
            if (levelIndex == 2 && !offerMode) {
                if (slotValue(itemListTop) == 4 && canUseEggAtPen()) {
                    drawNumber(140, 91, GameData.items[slotValue(itemListTop)][0],
                            graphics);
                    drawSlot(GameResources.itemIconsImage, 74, 90, slotValue(itemListTop),
                            graphics);
                } else {
                    drawNumber(140, 91, GameData.items[slotValue(itemListTop)][0],
                            graphics);
                    drawSlot(GameResources.grayImage, 74, 90, slotValue(itemListTop),
                            graphics);
                }
                if (slotValue(itemListTop + 1) == 4 && canUseEggAtPen()) {
                    drawNumber(140, 129, GameData.items[slotValue(itemListTop + 1)][0],
                            graphics);
                    drawSlot(GameResources.itemIconsImage, 74, 128,
                            slotValue(itemListTop + 1), graphics);
                } else {
                    drawNumber(140, 129, GameData.items[slotValue(itemListTop + 1)][0],
                            graphics);
                    drawSlot(GameResources.grayImage, 74, 128,
                            slotValue(itemListTop + 1), graphics);
                }
                if (slotValue(itemListTop + 2) == 4 && canUseEggAtPen()) {
                    drawNumber(140, 169, GameData.items[slotValue(itemListTop + 2)][0],
                            graphics);
                    drawSlot(GameResources.itemIconsImage, 74, 166,
                            slotValue(itemListTop + 2), graphics);
                } else {
                    drawNumber(140, 169, GameData.items[slotValue(itemListTop + 2)][0],
                            graphics);
                    drawSlot(GameResources.grayImage, 74, 166,
                            slotValue(itemListTop + 2), graphics);
                }
            } else {
                drawNumber(140, 91, GameData.items[slotValue(itemListTop)][0], graphics);
                drawNumber(140, 129, GameData.items[slotValue(itemListTop + 1)][0], graphics);
                drawNumber(140, 169, GameData.items[slotValue(itemListTop + 2)][0], graphics);
                drawSlot(GameResources.itemIconsImage, 74, 90, slotValue(itemListTop), graphics);
                drawSlot(GameResources.itemIconsImage, 74, 128, slotValue(itemListTop + 1), graphics);
                drawSlot(GameResources.itemIconsImage, 74, 166, slotValue(itemListTop + 2), graphics);
            }
            if (itemIndex > 0)
                graphics.drawImage(GameResources.arrowSmallImage, 184, 84 + upOffset, 20);
            if (itemIndex < GameData.items.length - 1)
                screenDirectGraphics.drawImage(GameResources.arrowSmallImage, 184, 182 + downOffset, 20, DirectGraphics.FLIP_VERTICAL);
            switch (itemIndex - itemListTop) {
                default:
                    drawCursor(GameResources.chooseImage, 52, 90, 20, graphics);
                    break;

                case 1:
                    drawCursor(GameResources.chooseImage, 52, 128, 20, graphics);
                    break;

                case 2:
                    drawCursor(GameResources.chooseImage, 52, 166, 20, graphics);
                    break;
            }
            // A hint is shown only for items marked known. Offer mode uses strings 306 and 307 for
            // slots 1 and 5, and 308 + slot for the rest. Otherwise the hint is 76 + slot, so slot
            // 3 gives string 79, or 311 in offer mode.
            if (GameData.seen[slotValue(itemIndex)]) {
                if (offerMode
                        && (slotValue(itemIndex) == 1 || slotValue(itemIndex) == 5)) {
                    if (slotValue(itemIndex) == 1)
                        drawWrappedText(GameResources.getString(306), graphics);
                    else if (slotValue(itemIndex) == 5)
                        drawWrappedText(GameResources.getString(307), graphics);
                } else if (offerMode)
                    drawWrappedText(GameResources.getString(308 + slotValue(itemIndex)), graphics);
                else
                    drawWrappedText(GameResources.getString(76 + slotValue(itemIndex)), graphics);
            }
            // The confirm icon appears only for an item with a nonzero count. In level 2 it appears
            // only for slot 4 when canUseEggAtPen() is true; elsewhere slots 1 and 5 never get it.
            if (levelIndex == 2 && !offerMode) {
                if (slotValue(itemIndex) == 4 && GameData.items[slotValue(itemIndex)][0] != 0 && canUseEggAtPen())
                    graphics.drawImage(GameResources.confirmImage, 0, screenHeight - 14, 20);
            } else if (GameData.items[slotValue(itemIndex)][0] != 0 && slotValue(itemIndex) != 1 && slotValue(itemIndex) != 5)
                graphics.drawImage(GameResources.confirmImage, 0, screenHeight - 14, 20);
        } else if (itemPanelOpen && roastMode) {
            fillPickedSlots();
            screenDirectGraphics.drawImage(GameResources.wupinImage, 0, 0, 20, 0);
            screenDirectGraphics.drawImage(GameResources.wupinImage, screenWidth / 2, 0, 20,
                    DirectGraphics.FLIP_HORIZONTAL);
            graphics.drawImage(GameResources.menuItemImages[0], 88, 29, 20);
            drawOutlinedText(graphics, "\u7269\u54C1", 119, 27, 20, 8478280, 16502096);
            graphics.drawImage(GameResources.backImage, screenWidth - 14,
                    screenHeight - 15, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 92, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 130, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 170, 20);
            if (isActionPressed((byte) 11)) {
                roastIndex--;
                clearInput();
            } else if (isActionPressed((byte) 13)) {
                roastIndex++;
                clearInput();
            }
            // roastIndex selects one of the four slotIndices entries, 0..3.
            if (roastIndex < 0)
                roastIndex = 0;
            else if (roastIndex > 3)
                roastIndex = 3;
            itemListTop = slotIndices[0];
            // The window start roastListTop changes only at the ends: 0 when the top entry is
            // selected and 1 at the bottom. In between it keeps its last value, so rows
            // roastListTop..roastListTop+2 always stay inside the four entries.
            if (roastIndex == 0) {
                itemListTop = slotIndices[0];
                roastListTop = 0;
            }
            if (roastIndex == 3) {
                itemListTop = slotIndices[1];
                roastListTop = 1;
            }
            if (roastListTop < 0)
                roastListTop = 0;
            else if (roastListTop > 1)
                roastListTop = 1;
            // itemIndex is set to the selected slot's item so the hint and confirm icon below
            // describe it.
            itemIndex = slotIndices[roastIndex];
            drawNumber(140, 91, GameData.items[slotValue(slotIndices[roastListTop])][0], graphics);
            drawNumber(140, 129, GameData.items[slotValue(slotIndices[roastListTop + 1])][0], graphics);
            drawNumber(140, 169, GameData.items[slotValue(slotIndices[roastListTop + 2])][0], graphics);
            drawSlot(GameResources.itemIconsImage, 74, 90, slotValue(slotIndices[roastListTop]), graphics);
            drawSlot(GameResources.itemIconsImage, 74, 128, slotValue(slotIndices[roastListTop + 1]), graphics);
            drawSlot(GameResources.itemIconsImage, 74, 166, slotValue(slotIndices[roastListTop + 2]), graphics);
            if (roastIndex > 0)
                graphics.drawImage(GameResources.arrowSmallImage, 190, 85, 20);
            if (roastIndex < 3)
                screenDirectGraphics.drawImage(GameResources.arrowSmallImage, 190, 182, 20, DirectGraphics.ROTATE_180);
            switch (roastIndex - roastListTop) {
                default:
                    drawCursor(GameResources.chooseImage, 52, 90, 20, graphics);
                    break;

                case 1:
                    drawCursor(GameResources.chooseImage, 52, 128, 20, graphics);
                    break;

                case 2:
                    drawCursor(GameResources.chooseImage, 52, 166, 20, graphics);
                    break;
            }
            if (GameData.seen[slotValue(itemIndex)])
                drawWrappedText(GameResources.getString(76 + slotValue(itemIndex)), graphics);
            if (GameData.items[slotValue(itemIndex)][0] != 0)
                graphics.drawImage(GameResources.confirmImage, 0, screenHeight - 14, 20);
        }
    }

    private void drawSkillList(Graphics graphics)
    {
        // Nothing is drawn unless skillPanelOpen is set.
        if(!skillPanelOpen)
            return;
        screenDirectGraphics.drawImage(GameResources.wupinImage, 0, 0, 20, 0);
        screenDirectGraphics.drawImage(GameResources.wupinImage, screenWidth / 2, 0, 20, DirectGraphics.FLIP_HORIZONTAL);
        graphics.drawImage(GameResources.menuItemImages[1], 87, 27, 20);
        drawOutlinedText(graphics, GameResources.menuLabels[1], 119, 27, 20, 8478280, 16502096);
        graphics.drawImage(GameResources.backImage, screenWidth - 14, screenHeight - 15, 20);
        
        int len = 0;
        
        // Collect the indices of the entries that are present.
        for(int i = 0; i < GameData.gatherSkills.length; i++)
            if(GameData.gatherSkills[i][0] != 0)
            {
                optionMap[len] = (byte)i;
                len++;
            }

        int upOffset = 0;
        int downOffset = 0;
        if(isActionPressed((byte)11))
        {
            listIndex--;
            upOffset = -1;
            clearInput();
        } else
        if(isActionPressed((byte)13))
        {
            listIndex++;
            downOffset = 1;
            clearInput();
        }
        // The upper clamp runs first, so an empty list gives -1, which the lower clamp then raises
        // to 0.
        if(listIndex >= len)
            listIndex = len - 1;
        if(listIndex < 0)
            listIndex = 0;
        if(skillListTop > listIndex)
            skillListTop--;
        else
        if(skillListTop + 2 < listIndex)
            skillListTop++;
        // This keeps three rows in range: with len 5, skillListTop is at most 2. With fewer than
        // three entries the result is negative and is clamped to 0 below.
        if(skillListTop + 2 > len - 1)
            skillListTop = (len - 1) - 2;
        if(skillListTop < 0)
            skillListTop = 0;
        // Scroll arrows are drawn only for two or more entries; a single entry has nowhere to
        // move.
        if(len == 1)
        {
            int color;
            // An entry whose second value is 0 is drawn in one colour, and a nonzero one in
            // another.
            if(GameData.gatherSkills[optionMap[skillListTop]][1] == 0)
                color = 6910044;
            else
                color = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[skillListTop]], 90, 90, 20, 16744571, color);
        } else
        if(len == 2)
        {
            int color;
            if(GameData.gatherSkills[optionMap[skillListTop]][1] == 0)
                color = 6910044;
            else
                color = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[skillListTop]], 90, 90, 20, 16744571, color);
            int color2;
            if(GameData.gatherSkills[optionMap[skillListTop + 1]][1] == 0)
                color2 = 6910044;
            else
                color2 = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[skillListTop + 1]], 90, 129, 20, 16744571, color2);
            if(listIndex > 0)
                graphics.drawImage(GameResources.arrowSmallImage, 184, 84 + upOffset, 20);
            if(listIndex < len - 1)
                screenDirectGraphics.drawImage(GameResources.arrowSmallImage, 184, 182 + downOffset, 20, DirectGraphics.FLIP_VERTICAL);
        } else
        if(len >= 3)
        {
            int color;
            if(GameData.gatherSkills[optionMap[skillListTop]][1] == 0)
                color = 6910044;
            else
                color = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[skillListTop]], 90, 90, 20, 16744571, color);
            int color2;
            if(GameData.gatherSkills[optionMap[skillListTop + 1]][1] == 0)
                color2 = 6910044;
            else
                color2 = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[skillListTop + 1]], 90, 129, 20, 16744571, color2);
            int color3;
            if(GameData.gatherSkills[optionMap[skillListTop + 2]][1] == 0)
                color3 = 6910044;
            else
                color3 = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[skillListTop + 2]], 90, 169, 20, 16744571, color3);
            if(listIndex > 0)
                graphics.drawImage(GameResources.arrowSmallImage, 184, 84 + upOffset, 20);
            if(listIndex < len - 1)
                screenDirectGraphics.drawImage(GameResources.arrowSmallImage, 184, 182 + downOffset, 20, DirectGraphics.FLIP_VERTICAL);
        }
        // The selected row is redrawn in the highlight colour, and the confirm icon shown, only
        // when its second value is nonzero. Otherwise it gets just the cursor.
        if(len > 0)
        {
            switch(listIndex - skillListTop)
            {
            default:
                drawCursor(GameResources.chooseImage, 69, 90, 20, graphics);
                if(GameData.gatherSkills[optionMap[skillListTop]][1] != 0)
                {
                    drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[skillListTop]], 90, 90, 20, 16744571, 16776511);
                    graphics.drawImage(GameResources.confirmImage, 0, screenHeight - 14, 20);
                }
                break;

            case 1: // '\001'
                drawCursor(GameResources.chooseImage, 69, 129, 20, graphics);
                if(GameData.gatherSkills[optionMap[skillListTop + 1]][1] != 0)
                {
                    drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[skillListTop + 1]], 90, 129, 20, 16744571, 16776511);
                    graphics.drawImage(GameResources.confirmImage, 0, screenHeight - 14, 20);
                }
                break;

            case 2: // '\002'
                drawCursor(GameResources.chooseImage, 69, 169, 20, graphics);
                if(GameData.gatherSkills[optionMap[skillListTop + 2]][1] != 0)
                {
                    drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[skillListTop + 2]], 90, 169, 20, 16744571, 16776511);
                    graphics.drawImage(GameResources.confirmImage, 0, screenHeight - 14, 20);
                }
                break;
            }
            // The hint string index is 68 plus the entry's position in the full table, not its
            // position in the packed list.
            drawWrappedText(GameResources.getString(68 + optionMap[listIndex]), graphics);
        }
    }

	{
		// Sized once at construction from the current skills length. It is large enough to
		// hold every index that could match.
		teachSkillIds = new byte[GameData.skills.length];
	}

	{
		// The roastMode view reads three consecutive entries starting at roastListTop.
		slotIndices = new int[4];
	}



	private void paintTeachSkillList(Graphics g) {
		if (teachPanelOpen) {
			screenDirectGraphics.drawImage(GameResources.wupinImage, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
			screenDirectGraphics.drawImage(GameResources.wupinImage, screenWidth / 2, 0, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);
			g.drawImage(GameResources.learnSkillImage, 85, 29, Graphics.TOP | Graphics.LEFT);
			drawOutlinedText(g, GameResources.godMenuNames[0], 119, 27, Graphics.TOP | Graphics.LEFT,
					0x815E48, 0xFBCD50);
			g.drawImage(GameResources.backImage, screenWidth - 14, screenHeight - 15, Graphics.TOP | Graphics.LEFT);
			// Collect the indices of all entries whose first state value is zero
			int count = 0;
			for (int i = 0; i < GameData.skills.length; ++i) {
				if (GameData.skills[i][0] == 0) {
					teachSkillIds[count] = (byte) i;
					++count;
				}
			}
			// These shift the scroll arrows by one pixel in the frame a press happens, giving a
			// short nudge.
			int upShift = 0;
			int downShift = 0;
			if (isActionPressed((byte) 11)) {
				--teachIndex;
				upShift = -1;
				clearInput();
			} else if (isActionPressed((byte) 13)) {
				++teachIndex;
				downShift = 1;
				clearInput();
			}
			// With no matching entries, this sets teachIndex to -1, and the next check brings it back
			// to 0. The count > 0 guard below then keeps teachSkillIds[teachIndex] from being read.
			if (teachIndex >= count) {
				teachIndex = count - 1;
			}
			if (teachIndex < 0) {
				teachIndex = 0;
			}
			// The window start moves one step per frame toward the cursor. Since the cursor also moves
			// at most one step per frame, teachIndex - teachListTop stays within 0..2 in normal use.
			if (teachListTop > teachIndex) {
				--teachListTop;
			} else if (teachListTop + 2 < teachIndex) {
				++teachListTop;
			}
			// Keeps the three-row window inside the list: with count 5, teachListTop can be at
			// most 2, showing rows 2..4. With fewer than three entries this goes negative, and the
			// next check resets it to 0.
			if (teachListTop + 2 >= count - 1) {
				teachListTop = count - 2 - 1;
			}
			if (teachListTop < 0) {
				teachListTop = 0;
			}
			int textColor;
			if (count == 1) {
				if (GameData.skills[teachSkillIds[teachListTop]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[teachSkillIds[teachListTop]], 90, 90, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
			} else if (count == 2) {
				if (GameData.skills[teachSkillIds[teachListTop]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[teachSkillIds[teachListTop]], 90, 90, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
				if (GameData.skills[teachSkillIds[teachListTop + 1]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[teachSkillIds[teachListTop + 1]], 90, 129, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
				if (teachIndex > 0) {
					g.drawImage(GameResources.arrowSmallImage, 184, 84 + upShift, Graphics.TOP | Graphics.LEFT);
				}
				if (teachIndex < count - 1) {
					screenDirectGraphics.drawImage(GameResources.arrowSmallImage, 184, 182 + downShift, Graphics.TOP | Graphics.LEFT,
							DirectGraphics.FLIP_VERTICAL);
				}
			} else if (count >= 3) {
				if (GameData.skills[teachSkillIds[teachListTop]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[teachSkillIds[teachListTop]], 90, 90, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
				if (GameData.skills[teachSkillIds[teachListTop + 1]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[teachSkillIds[teachListTop + 1]], 90, 129, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
				if (GameData.skills[teachSkillIds[teachListTop + 2]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[teachSkillIds[teachListTop + 2]], 90, 169, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
				if (teachIndex > 0) {
					g.drawImage(GameResources.arrowSmallImage, 184, 84 + upShift, Graphics.TOP | Graphics.LEFT);
				}
				if (teachIndex < count - 1) {
					screenDirectGraphics.drawImage(GameResources.arrowSmallImage, 184, 182 + downShift, Graphics.TOP | Graphics.LEFT,
							DirectGraphics.FLIP_VERTICAL);
				}
			}
			// The highlight and confirm icon appear only for entries whose second state value is
			// nonzero. Offsets outside 1 and 2 fall to the top row.
			if (count > 0) {
				switch (teachIndex - teachListTop) {
				default:
					drawCursor(GameResources.chooseImage, 69, 90, Graphics.TOP | Graphics.LEFT, g);
					if (GameData.skills[teachSkillIds[teachListTop]][1] != 0) {
						drawOutlinedText(g, GameResources.skillLabels[teachSkillIds[teachListTop]], 90, 90, Graphics.TOP | Graphics.LEFT,
								0xFF807B, 0xFFFD3F);
						g.drawImage(GameResources.confirmImage, 0, screenHeight - 14, Graphics.TOP | Graphics.LEFT);
					}
					break;
				case 1:
					drawCursor(GameResources.chooseImage, 69, 129, Graphics.TOP | Graphics.LEFT, g);
					if (GameData.skills[teachSkillIds[teachListTop + 1]][1] != 0) {
						drawOutlinedText(g, GameResources.skillLabels[teachSkillIds[teachListTop + 1]], 90, 129, Graphics.TOP | Graphics.LEFT,
								0xFF807B, 0xFFFD3F);
						g.drawImage(GameResources.confirmImage, 0, screenHeight - 14, Graphics.TOP | Graphics.LEFT);
					}
					break;
				case 2:
					drawCursor(GameResources.chooseImage, 69, 169, Graphics.TOP | Graphics.LEFT, g);
					if (GameData.skills[teachSkillIds[teachListTop + 2]][1] != 0) {
						drawOutlinedText(g, GameResources.skillLabels[teachSkillIds[teachListTop + 2]], 90, 169, Graphics.TOP | Graphics.LEFT,
								0xFF807B, 0xFFFD3F);
						g.drawImage(GameResources.confirmImage, 0, screenHeight - 14, Graphics.TOP | Graphics.LEFT);
					}
				}
				drawCenteredLines(GameResources.getString(174 + teachSkillIds[teachIndex]), g);
			}
		}
	}

	private void paintChoice(Graphics g) {
		if (godPanelOpen) {
			screenDirectGraphics.drawImage(GameResources.wupinImage, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
			screenDirectGraphics.drawImage(GameResources.wupinImage, screenWidth / 2, 0, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);
			drawOutlinedText(g, GameResources.menuLabels[2], 119, 27, Graphics.TOP | Graphics.LEFT,
					0x815E48, 0xFBCD50);
			g.drawImage(GameResources.tutengImage, 87, 29, Graphics.TOP | Graphics.LEFT);
			g.drawImage(GameResources.backImage, screenWidth - 14, screenHeight - 15, Graphics.TOP | Graphics.LEFT);
			g.drawImage(GameResources.confirmImage, 0, screenHeight - 14, Graphics.TOP | Graphics.LEFT);
			if (isActionPressed((byte) 11)) {
				--choiceIndex;
				clearInput();
			} else if (isActionPressed((byte) 13)) {
				++choiceIndex;
				clearInput();
			}
			if (choiceIndex < 0) {
				choiceIndex = 0;
			} else if (choiceIndex > 1) {
				choiceIndex = 1;
			}
			// Both rows are drawn plain first, and the selected one is then overdrawn in the
			// highlight colour.
			drawOutlinedText(g, GameResources.godMenuNames[1], 90, 90, Graphics.TOP | Graphics.LEFT,
					0xFF807B, 0x3A3A3A);
			drawOutlinedText(g, GameResources.godMenuNames[0], 90, 129, Graphics.TOP | Graphics.LEFT,
					0xFF807B, 0x3A3A3A);
			// choiceResult is the godMenuNames index shown on the selected row: row 0 shows
			// label 1, and row 1 shows label 0.
			if (choiceIndex == 1) {
				choiceResult = 0;
			} else {
				choiceResult = 1;
			}
			switch (choiceIndex) {
			default:
				drawCursor(GameResources.chooseImage, 69, 90, Graphics.TOP | Graphics.LEFT, g);
				drawOutlinedText(g, GameResources.godMenuNames[1], 90, 90, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 0xFFFD3F);
				drawWrappedText(GameResources.getString(301), g);
				break;
			case 1:
				drawCursor(GameResources.chooseImage, 69, 129, Graphics.TOP | Graphics.LEFT, g);
				drawOutlinedText(g, GameResources.godMenuNames[0], 90, 129, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 0xFFFD3F);
				drawWrappedText(GameResources.getString(302), g);
			}
			if (anyUnlocked()) {
				drawSparkles(g, 90, 124, 79, 14, 9);
			}
		}
	}

	private void paintQuantity(Graphics g) {
		int maxIndex;
		if (quantityPanelOpen) {
			screenDirectGraphics.drawImage(GameResources.wupinImage, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
			screenDirectGraphics.drawImage(GameResources.wupinImage, screenWidth / 2, 0, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);
			if (roastMode) {
				g.drawImage(GameResources.menuItemImages[0], 88, 29, Graphics.TOP | Graphics.LEFT);
				drawOutlinedText(g, "\u7269\u54c1", 119, 27, Graphics.TOP | Graphics.LEFT,
						0x815E48, 0xFBCD50);
				g.setColor(405686);
				String notice = "\u5f53\u524d\u4f53\u529b\u70e7\u70e4\u6700\u5927\u6570\u91cf";
				g.drawString(notice, (screenWidth - font.stringWidth(notice)) / 2, 272, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(GameResources.oblationImage, 94, 24, Graphics.TOP | Graphics.LEFT);
				drawOutlinedText(g, "\u4f9b\u5949", 119, 27, Graphics.TOP | Graphics.LEFT,
						0x815E48, 0xFBCD50);
			}
			g.drawImage(GameResources.backImage, screenWidth - 14, screenHeight - 15, Graphics.TOP | Graphics.LEFT);
			g.drawImage(GameResources.confirmImage, 0, screenHeight - 14, Graphics.TOP | Graphics.LEFT);
			g.drawImage(GameResources.tenXImage, 114, 92, Graphics.TOP | Graphics.LEFT);
			g.drawImage(GameResources.tenXImage, 114, 130, Graphics.TOP | Graphics.LEFT);
			g.drawImage(GameResources.tenXImage, 114, 170, Graphics.TOP | Graphics.LEFT);
			g.setColor(405686);
			// maxIndex is one less than the count at itemIndex. In roastMode it is capped by
			// stamina: stamina 10 gives a cap of 10 / 2 - 1 = 4, so at most 5 items.
			maxIndex = GameData.items[slotValue(itemIndex)][0] - 1;
			if (roastMode && GameData.stamina / 2 - 1 < GameData.items[slotValue(itemIndex)][0] - 1) {
				maxIndex = GameData.stamina / 2 - 1;
			}
			// sliderMaxIndex takes the slider's top index each frame.
			sliderMaxIndex = maxIndex;
			int savedColor = 0;
			int stepFraction;
			int stepPixels;
			// The 75-pixel slider is split into maxIndex steps; the fraction (in hundredths) is carried over
			if (maxIndex == 0) {
				stepFraction = 0;
				stepPixels = 75;
			} else {
				// Worked example: with maxIndex 7, stepPixels is 75 / 7 = 10 and stepFraction
				// is 7500 / 7 - 1000 = 71, so sliderFraction builds up hundredths and every time it
				// passes 100 one step moves 11 pixels instead of 10, keeping the total near 75. The
				// zero case above avoids dividing by zero and makes one press cover the whole track.
				stepPixels = 75 / maxIndex;
				stepFraction = 7500 / maxIndex - stepPixels * 100;
			}
			// Runs on the first frame only. It starts at quantity 1 with the slider at the left
			// end (x 77) and seeds the carry with one step's fraction.
			if (initPending) {
				sliderFraction = stepFraction;
				quantity = 1;
				sliderX = 77;
				initPending = false;
			}
			if (isActionPressed((byte) 10)) {
				sliderFraction -= stepFraction;
				if (sliderFraction < 0) {
					sliderFraction += 100;
					sliderX = sliderX - stepPixels - 1;
				} else {
					sliderX -= stepPixels;
				}
				--quantity;
			} else if (isActionPressed((byte) 12)) {
				sliderFraction += stepFraction;
				if (sliderFraction >= 100) {
					sliderFraction -= 100;
					sliderX = sliderX + stepPixels + 1;
				} else {
					sliderX += stepPixels;
				}
				++quantity;
			}
			// This snap uses quantity before the clamp at the end of the method, so a press past
			// either end (quantity 0 or max + 1) still parks the slider exactly at 77 or 152.
			if (roastMode) {
				if (quantity <= 1 && maxIndex != 0) {
					sliderX = 77;
					sliderFraction = 0;
				} else if (quantity >= maxIndex + 1 && maxIndex != 0) {
					sliderX = 152;
					sliderFraction = 0;
				}
			} else if (quantity <= 1 && maxIndex != 0) {
				sliderX = 77;
				sliderFraction = 0;
			} else if (quantity >= GameData.items[slotValue(itemIndex)][0] && maxIndex != 0) {
				sliderX = 152;
				sliderFraction = 0;
			}
			if (maxIndex == 0) {
				if (isActionPressed((byte) 10)) {
					sliderX = 77;
				} else if (isActionPressed((byte) 12)) {
					sliderX = 152;
				}
			}
			// The item list is held to indices 0..13, and itemListTop follows it as a three-row
			// window.
			if (itemIndex < 0) {
				itemIndex = 0;
			} else if (itemIndex > 13) {
				itemIndex = 13;
			}
			if (itemListTop > itemIndex) {
				--itemListTop;
			} else if (itemListTop + 2 < itemIndex) {
				++itemListTop;
			}
			if (!roastMode) {
				drawNumber(140, 91, GameData.items[slotValue(itemListTop)][0], g);
				drawNumber(140, 129, GameData.items[slotValue(itemListTop + 1)][0], g);
				drawNumber(140, 169, GameData.items[slotValue(itemListTop + 2)][0], g);
				drawSlot(GameResources.itemIconsImage, 74, 90, slotValue(itemListTop), g);
				drawSlot(GameResources.itemIconsImage, 74, 128, slotValue(itemListTop + 1), g);
				drawSlot(GameResources.itemIconsImage, 74, 166, slotValue(itemListTop + 2), g);
			} else {
				// slotIndices has four entries, so roastListTop + 2 must stay below 4, meaning
				// roastListTop can only be 0 or 1 here.
				drawNumber(140, 91, GameData.items[slotValue(slotIndices[roastListTop])][0], g);
				drawNumber(140, 129, GameData.items[slotValue(slotIndices[roastListTop + 1])][0], g);
				drawNumber(140, 169, GameData.items[slotValue(slotIndices[roastListTop + 2])][0], g);
				drawSlot(GameResources.itemIconsImage, 74, 90, slotValue(slotIndices[roastListTop]), g);
				drawSlot(GameResources.itemIconsImage, 74, 128, slotValue(slotIndices[roastListTop + 1]), g);
				drawSlot(GameResources.itemIconsImage, 74, 166, slotValue(slotIndices[roastListTop + 2]), g);
			}
			if (!roastMode) {
				switch (itemIndex - itemListTop) {
				default:
					drawCursor(GameResources.chooseImage, 52, 90, Graphics.TOP | Graphics.LEFT, g);
					break;
				case 1:
					drawCursor(GameResources.chooseImage, 52, 128, Graphics.TOP | Graphics.LEFT, g);
					break;
				case 2:
					drawCursor(GameResources.chooseImage, 52, 166, Graphics.TOP | Graphics.LEFT, g);
				}
			} else {
				switch (roastIndex - roastListTop) {
				default:
					drawCursor(GameResources.chooseImage, 52, 90, Graphics.TOP | Graphics.LEFT, g);
					break;
				case 1:
					drawCursor(GameResources.chooseImage, 52, 128, Graphics.TOP | Graphics.LEFT, g);
					break;
				case 2:
					drawCursor(GameResources.chooseImage, 52, 166, Graphics.TOP | Graphics.LEFT, g);
					// On this path drawCursor runs twice in one frame, which moves the shared
					// wobble phase two steps.
					if (!GameData.seen[slotValue(slotIndices[roastIndex])]) {
						drawCursor(GameResources.chooseImage, 52, 90, Graphics.TOP | Graphics.LEFT, g);
					}
				}
			}
			g.drawImage(GameResources.gongfengImage, 70, 255, Graphics.TOP | Graphics.LEFT);
			savedColor = g.getColor();
			g.setColor(255, 169, 142);
			// The track spans x 77..152, the same range the slider snaps to, with end caps drawn
			// on each side.
			g.fillRect(77, 257, 75, 4);
			g.setColor(6, 48, 182);
			g.drawLine(77, 256, 155, 256);
			g.drawLine(77, 261, 155, 261);
			g.setColor(savedColor);
			screenDirectGraphics.drawImage(GameResources.gongfengImage, 153, 256, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.ROTATE_180);
			g.drawImage(GameResources.gongjianImage, sliderX, 251, Graphics.HCENTER | Graphics.VCENTER);
			g.drawString("1", 63, 255, Graphics.TOP | Graphics.LEFT);
			// The upper label shows the item's count, or the stamina-capped maximum in roastMode.
			Integer maxLabel = new Integer(GameData.items[slotValue(itemIndex)][0]);
			if (roastMode) {
				maxLabel = new Integer(maxIndex + 1);
			}
			g.drawString(maxLabel.toString(), 164, 255, Graphics.TOP | Graphics.LEFT);
			// Clamp after the slider logic: quantity stays in 1..count for the item at itemIndex,
			// and also in 1..maxIndex + 1 in roastMode.
			if (quantity <= 1) {
				quantity = 1;
			} else if (quantity >= GameData.items[slotValue(itemIndex)][0]) {
				quantity = GameData.items[slotValue(itemIndex)][0];
			}
			if (roastMode && quantity >= maxIndex + 1) {
				quantity = maxIndex + 1;
			}
			g.setColor(405686);
			String prompt = new StringBuffer().append("\u9700\u8981\u8f93\u5165\u7684\u4e2a\u6570: ").append(quantity).toString();
			g.drawString(prompt, (screenWidth - font.stringWidth(prompt)) / 2, 220, Graphics.TOP | Graphics.LEFT);
		}
	}

	private void paintDialog(Graphics g) {
		if (blessingPanelOpen) {
			screenDirectGraphics.drawImage(GameResources.wupinImage, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
			screenDirectGraphics.drawImage(GameResources.wupinImage, 88, 0, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);
			g.drawImage(GameResources.tutengImage, 45, 14, Graphics.TOP | Graphics.LEFT);
			drawNumber(100, 18, GameData.faith, g);
			g.drawImage(GameResources.confirmImage, 0, screenHeight - 11, Graphics.TOP | Graphics.LEFT);
			g.drawImage(GameResources.backImage, screenWidth - 11, screenHeight - 11, Graphics.TOP | Graphics.LEFT);
			screenDirectGraphics.drawImage(GameResources.arrowSmallImage, 26, 19, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.ROTATE_90);
			if (isActionPressed((byte) 11)) {
				--blessingIndex;
				clearInput();
			} else if (isActionPressed((byte) 13)) {
				++blessingIndex;
				clearInput();
			}
			// blessingIndex is the selected row, kept at 0 or 1.
			if (blessingIndex < 0) {
				blessingIndex = 0;
			} else if (blessingIndex > 1) {
				blessingIndex = 1;
			}
			// An entry with its blessing flag set is drawn grey and highlighted when selected. An
			// unset one uses the other colour and is never highlighted.
			if (GameData.blessingsUnlocked[0]) {
				drawOutlinedText(g, GameResources.godBlessingNames[0], 60, 55, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 0x3A3A3A);
			} else {
				drawOutlinedText(g, GameResources.godBlessingNames[0], 60, 55, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 6910044);
			}
			if (GameData.blessingsUnlocked[1]) {
				drawOutlinedText(g, GameResources.godBlessingNames[1], 60, 83, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 0x3A3A3A);
			} else {
				drawOutlinedText(g, GameResources.godBlessingNames[1], 60, 83, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 6910044);
			}
			switch (blessingIndex) {
			case 0:
				drawCursor(GameResources.chooseImage, 31, 54, Graphics.TOP | Graphics.LEFT, g);
				if (GameData.blessingsUnlocked[0]) {
					drawOutlinedText(g, GameResources.godBlessingNames[0], 60, 55, Graphics.TOP | Graphics.LEFT,
							0xFF807B, 0xFFFD3F);
				}
				drawWrappedText(GameResources.getString(74), g);
				return;
			case 1:
				drawCursor(GameResources.chooseImage, 31, 79, Graphics.TOP | Graphics.LEFT, g);
				if (GameData.blessingsUnlocked[1]) {
					drawOutlinedText(g, GameResources.godBlessingNames[1], 60, 83, Graphics.TOP | Graphics.LEFT,
							0xFF807B, 0xFFFD3F);
				}
				drawWrappedText(GameResources.getString(75), g);
				return;
			// Acts as a fallback that repeats the row 0 case.
			default:
				drawCursor(GameResources.chooseImage, 31, 54, Graphics.TOP | Graphics.LEFT, g);
				if (GameData.blessingsUnlocked[0]) {
					drawOutlinedText(g, GameResources.godBlessingNames[0], 60, 55, Graphics.TOP | Graphics.LEFT,
							0xFF807B, 0xFFFD3F);
				}
				drawWrappedText(GameResources.getString(74), g);
			}
		}
	}

	// Draws the cursor shifted left by an amount that cycles over four calls, so it wobbles
	public final void drawCursor(Image image, int x, int y, int anchor, Graphics g) {
		if (cursorPhase == 0) {
			x -= 2;
			g.drawImage(image, x, y, anchor);
			++cursorPhase;
		} else if (cursorPhase == 1) {
			x -= 2;
			g.drawImage(image, x, y, anchor);
			++cursorPhase;
		} else if (cursorPhase == 2) {
			--x;
			g.drawImage(image, x, y, anchor);
			++cursorPhase;
		} else {
			g.drawImage(image, x, y, anchor);
			cursorPhase = 0;
		}
	}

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
                    if (GameData.mode == 16) {
                        if (actionKind != 0 && actionKind != 3 && actionKind != 4 && actionKind != 2) {
                            return;
                        }
                        toolbarShown = false;
                        state = 1;
                    }
                    // Outside level 0, kinds 3 and 4 do not open. In mode 16 state is already 1 at
                    // this point, so this return leaves it at 1 without clearing input.
                    if (levelIndex != 0 && (actionKind == 3 || actionKind == 4)) {
                        return;
                    }
                    toolbarShown = false;
                    state = 1;
                    clearInput();
                }
                if (isActionPressed((byte) 18)) {
                    toolbarShown = false;
                    toolbarFirstIcon = 0;
                    actionKind = 0;
                    state = 0;
                    playState = 0;
                    // This parks the toolbar at its start position, so on the next slide the first
                    // button frame is drawn at x = screenWidth, just off the right edge.
                    toolbarX = screenWidth - 38;
                    clearInput();
                    return;
                }
                break;
            case 1:
                switch (actionKind) {
                    case 0:
                        itemPanelOpen = true;
                        if (isActionPressed((byte) 17) || isActionPressed((byte) 19) || isActionPressed((byte) 14)) {
                            pendingAction = slotValue(itemIndex);
                            // On level 2 only item 4 can be used, and only in area 12 at columns 8
                            // to 11, facing direction 1, with at least one held. Any other choice
                            // is dropped.
                            if (levelIndex == 2) {
                                if (pendingAction == 4) {
                                    if (GameData.cellY == 12 && GameData.cellX >= 8 && GameData.cellX <= 11 && GameData.dir == 1
                                            && GameData.items[4][0] > 0) {
                                        for (int i = 0; i < npcs.length; i++) {
                                            if (npcs[i].state == 0) {
                                                // A free kind 0 NPC takes action 2 and one item 4 is
                                                // spent. A busy one closes the menu with mode -3 and
                                                // spends nothing, and the loop then goes on to any
                                                // further kind 0 NPC.
                                                if (!allMembersDone()) {
                                                    npcs[i].setState((byte) 2);
                                                    itemPanelOpen = false;
                                                    toolbarFirstIcon = 0;
                                                    actionKind = 0;
                                                    state = 0;
                                                    itemIndex = 0;
                                                    itemListTop = 0;
                                                    toolbarX = screenWidth - 38;
                                                    playState = 0;
                                                    pendingAction = -1;
                                                    clearInput();
                                                    GameData.items[4][0]--;
                                                    return;
                                                }
                                                itemPanelOpen = false;
                                                toolbarFirstIcon = 0;
                                                actionKind = 0;
                                                state = 0;
                                                itemIndex = 0;
                                                itemListTop = 0;
                                                toolbarX = screenWidth - 38;
                                                playState = 0;
                                                GameData.mode = -3;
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
                            if (pendingAction != 1 && pendingAction != 5 && GameData.items[pendingAction][0] > 0) {
                                itemPanelOpen = false;
                                toolbarFirstIcon = 0;
                                actionKind = 0;
                                state = 0;
                                itemIndex = 0;
                                itemListTop = 0;
                                toolbarX = screenWidth - 38;
                                playState = 0;
                                // Inventory rows hold the count in column 0, the health gain in 1,
                                // the energy gain in 2 and the sale price in 3. Gains are added
                                // first and then clamped, so health 90 plus 30 with a maximum of
                                // 100 ends at 100.
                                GameData.hp += GameData.items[pendingAction][1];
                                GameData.stamina += GameData.items[pendingAction][2];
                                GameData.items[pendingAction][0]--;
                                if (GameData.hp > GameData.maxHp) {
                                    GameData.hp = GameData.maxHp;
                                }
                                if (GameData.stamina > GameData.maxStamina) {
                                    GameData.stamina = GameData.maxStamina;
                                }
                                pendingAction = -1;
                                clearInput();
                            } else {
                                pendingAction = -1;
                            }
                        }
                        // Back (18) sets toolbarShown, the same flag paintToolbar sets when its
                        // slide ends. Key 7 below clears it and also resets playState.
                        if (isActionPressed((byte) 18)) {
                            toolbarShown = true;
                            itemPanelOpen = false;
                            skillPanelOpen = false;
                            godPanelOpen = false;
                            state = 0;
                            itemIndex = 0;
                            itemListTop = 0;
                            pendingAction = -1;
                            toolbarX = screenWidth - 38;
                            clearInput();
                            break;
                        }
                        if (isActionPressed((byte) 7)) {
                            toolbarShown = false;
                            itemPanelOpen = false;
                            skillPanelOpen = false;
                            godPanelOpen = false;
                            state = 0;
                            itemIndex = 0;
                            itemListTop = 0;
                            pendingAction = -1;
                            toolbarX = screenWidth - 38;
                            playState = 0;
                            clearInput();
                        }
                        break;
                    case 1:
                        skillPanelOpen = true;
                        if (player.canGatherHoney()) {
                            GameData.gatherSkills[2][1] = 1;
                        } else {
                            GameData.gatherSkills[2][1] = 0;
                        }
                        if (player.canFish()) {
                            GameData.gatherSkills[0][1] = 1;
                        } else {
                            GameData.gatherSkills[0][1] = 0;
                        }
                        if (player.canChopWood()) {
                            GameData.gatherSkills[1][1] = 1;
                        } else {
                            GameData.gatherSkills[1][1] = 0;
                        }
                        // Column 1 of each ability row is its ready flag, recomputed on every
                        // update; column 0, set by crafting, marks it owned. Ability 3 is ready
                        // with at least 5 of item 1, the amount it spends.
                        if (GameData.items[1][0] >= 5) {
                            GameData.gatherSkills[3][1] = 1;
                        } else {
                            GameData.gatherSkills[3][1] = 0;
                        }
                        if ((isActionPressed((byte) 17) || isActionPressed((byte) 19) || isActionPressed((byte) 14))
                                && optionMap[listIndex] != -1 && GameData.gatherSkills[optionMap[listIndex]][1] != 0) {
                            // Ability 3 with eventId 7 only switches to mode 24 and costs nothing.
                            // Elsewhere it spends 5 of item 1 and opens the conversion list (state
                            // 4) with the list position at 6.
                            if (optionMap[listIndex] == 3) {
                                if (eventId == 7) {
                                    playState = 0;
                                    GameData.mode = 24;
                                    toolbarFirstIcon = 0;
                                    actionKind = 0;
                                    state = 0;
                                    listIndex = 0;
                                    skillListTop = 0;
                                } else {
                                    GameData.items[1][0] -= 5;
                                    playState = 0;
                                    GameData.mode = 15;
                                    itemPanelOpen = true;
                                    roastMode = true;
                                    itemIndex = 6;
                                    itemListTop = 6;
                                    state = 4;
                                }
                            } else {
                                // pendingAction carries its kind in its offset: 100 plus an
                                // ability, 200 plus a sold slot, 300 plus a craft, 400 plus a
                                // converted slot. Each handler subtracts its own offset, and -1
                                // means nothing is pending.
                                pendingAction = 100 + optionMap[listIndex];
                                toolbarFirstIcon = 0;
                                actionKind = 0;
                                state = 0;
                                listIndex = 0;
                                skillListTop = 0;
                                if (pendingAction == 100) {
                                    GameData.mode = 5;
                                    // Ability 0 uses action code -11 once while firstFishing is set
                                    // and clears it, so the next use gives -13.
                                    if (GameData.firstFishing) {
                                        GameData.fishingStep = -11;
                                        GameData.firstFishing = false;
                                        GameData.workedToday = true;
                                        player.placeFishingZones();
                                    } else {
                                        GameData.fishingStep = -13;
                                        GameData.workedToday = true;
                                        player.placeFishingZones();
                                    }
                                    pendingAction = -1;
                                } else if (pendingAction == 101) {
                                    GameData.mode = 8;
                                    pendingAction = -1;
                                } else if (pendingAction == 102) {
                                    pendingAction = -1;
                                    player.gatherHoney();
                                }
                                playState = 0;
                            }
                            toolbarX = screenWidth - 38;
                            skillPanelOpen = false;
                            clearInput();
                        }
                        if (isActionPressed((byte) 18)) {
                            toolbarShown = true;
                            itemPanelOpen = false;
                            skillPanelOpen = false;
                            godPanelOpen = false;
                            state = 0;
                            listIndex = 0;
                            skillListTop = 0;
                            pendingAction = -1;
                            toolbarX = screenWidth - 38;
                            clearInput();
                            break;
                        }
                        // Key 3 here plays the part key 7 plays in the item screen.
                        if (isActionPressed((byte) 3)) {
                            toolbarShown = false;
                            itemPanelOpen = false;
                            skillPanelOpen = false;
                            godPanelOpen = false;
                            state = 0;
                            listIndex = 0;
                            skillListTop = 0;
                            pendingAction = -1;
                            toolbarX = screenWidth - 38;
                            playState = 0;
                            clearInput();
                        }
                        break;
                    case 2:
                        godPanelOpen = true;
                        if (isActionPressed((byte) 17) || isActionPressed((byte) 19) || isActionPressed((byte) 14)) {
                            state = 2;
                            choiceResult = 0;
                            clearInput();
                        }
                        if (isActionPressed((byte) 18)) {
                            toolbarShown = true;
                            itemPanelOpen = false;
                            skillPanelOpen = false;
                            godPanelOpen = false;
                            state = 0;
                            choiceIndex = 0;
                            pendingAction = -1;
                            toolbarX = screenWidth - 38;
                            clearInput();
                        }
                        break;
                    case 3:
                        toolbarShown = false;
                        toolbarFirstIcon = 0;
                        actionKind = 0;
                        state = 0;
                        if (levelIndex == 0) {
                            if (GameData.workedToday) {
                                // One chance in eight of a random event
                                if (GameResources.nextRandomInt() % 8 == 0) {
                                    player.nightAttack = true;
                                } else {
                                    player.nightAttack = false;
                                }
                                // These days never get the random event.
                                if (dayNumber == 1 || dayNumber == 2 || dayNumber == 30 || dayNumber == 60 || dayNumber == 90
                                        || dayNumber == 120) {
                                    player.nightAttack = false;
                                }
                                playState = 0;
                                GameData.mode = 12;
                                // Message 75 is shown once finished, and 71 when craft 2 is built,
                                // at least 5 of item 1 are held and eventId is not 7.
                                // Otherwise it is 76; with no action taken yet it is 79.
                                if (player.exhausted) {
                                    GameData.selectState = 75;
                                } else if (GameData.skills[2][0] == 1 && GameData.items[1][0] >= 5 && eventId != 7) {
                                    GameData.selectState = 71;
                                } else {
                                    GameData.selectState = 76;
                                }
                            } else {
                                playState = 0;
                                GameData.mode = 12;
                                GameData.selectState = 79;
                            }
                        }
                        clearInput();
                        break;
                    case 4:
                        if (levelIndex == 0) {
                            // If loading throws, state stays 1 with kind 4, so the load is tried
                            // again on the next update.
                            try {
                                loadSaveSlots();
                                state = 9;
                                saveListShown = true;
                            } catch (IOException ex) {}
                            clearInput();
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 2:
                switch (choiceResult) {
                    case 0:
                        {
                            teachPanelOpen = true;
                            godPanelOpen = false;
                            itemPanelOpen = false;
                            offerMode = false;
                            blessingPanelOpen = false;
                            updateUnlocks();
                            // Crafting needs a confirm key, a filled list entry (-1 marks an empty
                            // one) and a nonzero availability flag in column 1.
                            if (!isActionPressed((byte) 17) && !isActionPressed((byte) 19) && !isActionPressed((byte) 14)
                                    || teachSkillIds[teachIndex] == -1 || GameData.skills[teachSkillIds[teachIndex]][1] == 0) {
                                break;
                            }
                            teachPanelOpen = false;
                            pendingAction = teachSkillIds[teachIndex] + 300;
                            // The craft is marked built in column 0 before its cost is taken.
                            GameData.skills[pendingAction - 300][0] = 1;
                            new StringBuffer().append("id").append(pendingAction - 300).toString();
                            // Crafts 5, 0 and 1 unlock abilities 2, 0 and 1, and craft 2 unlocks
                            // ability 3. All but craft 2 load a map, move to fixed scroll
                            // coordinates and enter a new mode.
                            if (pendingAction - 300 == 5) {
                                GameData.faith -= GameResources.honeyFaithCost;
                                GameData.items[1][0] -= GameResources.honeyWoodCost;
                                GameData.gatherSkills[2][0] = 1;
                                loadMap("/1.dat");
                                redrawNeeded = true;
                                fullRedraw = true;
                                // The current scroll position and level are stored before they are
                                // overwritten below, so this order must be kept in every branch.
                                GameCanvas.savedScrollX = scrollX;
                                savedScrollY = scrollY;
                                savedLevelIndex = levelIndex;
                                scrollX = 33;
                                scrollY = 96;
                                levelIndex = 0;
                                enterMode(MODE_STORY_BEEKEEPING);
                            } else if (pendingAction - 300 == 0) {
                                GameData.faith -= GameResources.fishingFaithCost;
                                GameData.items[5][0] -= GameResources.fishingBoneCost;
                                GameData.gatherSkills[0][0] = 1;
                                loadMap("/1.dat");
                                redrawNeeded = true;
                                fullRedraw = true;
                                GameCanvas.savedScrollX = scrollX;
                                savedScrollY = scrollY;
                                savedLevelIndex = levelIndex;
                                scrollX = 33;
                                scrollY = 96;
                                levelIndex = 0;
                                enterMode(MODE_STORY_FISHING);
                            } else if (pendingAction - 300 == 3) {
                                GameData.faith -= GameResources.farmFaithCost;
                                GameData.items[5][0] -= GameResources.farmBoneCost;
                                loadMap("/4.dat");
                                redrawNeeded = true;
                                fullRedraw = true;
                                GameCanvas.savedScrollX = scrollX;
                                savedScrollY = scrollY;
                                savedLevelIndex = levelIndex;
                                scrollX = 276;
                                scrollY = 1;
                                levelIndex = 0;
                                enterMode(MODE_STORY_FARMING);
                            } else if (pendingAction - 300 == 1) {
                                GameData.faith -= GameResources.woodFaithCost;
                                GameData.gatherSkills[1][0] = 1;
                                loadMap("/1.dat");
                                redrawNeeded = true;
                                fullRedraw = true;
                                GameCanvas.savedScrollX = scrollX;
                                savedScrollY = scrollY;
                                savedLevelIndex = levelIndex;
                                scrollX = 20;
                                scrollY = 5;
                                levelIndex = 0;
                                enterMode(MODE_STORY_LOGGING);
                            } else if (pendingAction - 300 == 4) {
                                GameData.faith -= GameResources.breedFaithCost;
                                GameData.items[10][0] -= GameResources.breedMeatCost;
                                GameData.items[5][0] -= GameResources.breedBoneCost;
                                loadMap("/2.dat");
                                redrawNeeded = true;
                                fullRedraw = true;
                                GameCanvas.savedScrollX = scrollX;
                                savedScrollY = scrollY;
                                savedLevelIndex = levelIndex;
                                scrollX = 38;
                                scrollY = 16;
                                levelIndex = 2;
                                enterMode(MODE_STORY_DINOSAURS);
                                player.breedingJustLearned = true;
                            } else if (pendingAction - 300 == 2) {
                                GameData.faith -= GameResources.fireFaithCost;
                                GameData.items[1][0] -= GameResources.fireWoodCost;
                                GameData.items[9][0] -= GameResources.fireFishCost;
                                GameData.gatherSkills[3][0] = 1;
                            }
                            choiceIndex = 0;
                            teachIndex = 0;
                            toolbarFirstIcon = 0;
                            actionKind = 0;
                            state = 0;
                            teachListTop = 0;
                            toolbarX = screenWidth - 38;
                            playState = 0;
                            pendingAction = -1;
                            clearInput();
                            break;
                        }
                    case 1:
                        itemPanelOpen = true;
                        offerMode = true;
                        godPanelOpen = false;
                        teachPanelOpen = false;
                        blessingPanelOpen = false;
                        // Items 1 and 5 and empty slots cannot be sold, matching the rule for
                        // using items.
                        if (!isActionPressed((byte) 17) && !isActionPressed((byte) 19) && !isActionPressed((byte) 14)
                                || GameData.items[slotValue(itemIndex)][0] <= 0
                                || slotValue(itemIndex) == 1 || slotValue(itemIndex) == 5) {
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
                    itemPanelOpen = false;
                    offerMode = false;
                    teachPanelOpen = false;
                    blessingPanelOpen = false;
                    itemIndex = 0;
                    itemListTop = 0;
                    teachIndex = 0;
                    teachListTop = 0;
                    godPanelOpen = true;
                    state = 1;
                    pendingAction = -1;
                    clearInput();
                    return;
                }
                break;
            case 3:
                quantityPanelOpen = true;
                if (isActionPressed((byte) 17) || isActionPressed((byte) 14) || isActionPressed((byte) 19)) {
                    // Sell the chosen quantity at the item's price
                    pendingAction = slotValue(itemIndex) + 200;
                    quantityPanelOpen = false;
                    itemPanelOpen = false;
                    offerMode = false;
                    // As a worked example, price 15 times quantity 3 adds 45 to faith and removes
                    // 3 items. quantity goes back to 1 after a sale but to 0 on back.
                    GameData.faith += GameData.items[pendingAction - 200][3] * quantity;
                    GameData.items[pendingAction - 200][0] -= quantity;
                    quantity = 1;
                    pendingAction = -1;
                    choiceResult = 0;
                    toolbarFirstIcon = 0;
                    actionKind = 0;
                    state = 0;
                    itemIndex = 0;
                    itemListTop = 0;
                    toolbarX = screenWidth - 38;
                    playState = 0;
                    sliderFraction = 0;
                    initPending = true;
                    clearInput();
                }
                if (isActionPressed((byte) 18)) {
                    quantityPanelOpen = false;
                    state = 2;
                    quantity = 0;
                    sliderFraction = 0;
                    initPending = true;
                    clearInput();
                    return;
                }
                break;
            case 4:
                itemPanelOpen = true;
                skillPanelOpen = false;
                roastMode = true;
                if ((isActionPressed((byte) 17) || isActionPressed((byte) 19) || isActionPressed((byte) 14))
                        && GameData.items[slotValue(itemIndex)][0] > 0) {
                    quantityPanelOpen = true;
                    state = 5;
                    clearInput();
                }
                if (isActionPressed((byte) 18)) {
                    // Backing out sets mode 1 and calls GameData.clearPath, then resets the whole
                    // menu.
                    GameData.mode = 1;
                    GameData.clearPath();
                    playState = 0;
                    roastIndex = 0;
                    roastListTop = 0;
                    choiceResult = 0;
                    toolbarFirstIcon = 0;
                    actionKind = 0;
                    state = 0;
                    listIndex = 0;
                    skillListTop = 0;
                    itemIndex = 0;
                    itemListTop = 0;
                    roastMode = false;
                    toolbarX = screenWidth - 38;
                    itemPanelOpen = false;
                    roastMode = false;
                    skillPanelOpen = false;
                    quantity = 0;
                    sliderFraction = 0;
                    initPending = true;
                    clearInput();
                    return;
                }
                break;
            case 5:
                quantityPanelOpen = true;
                itemPanelOpen = false;
                if (isActionPressed((byte) 17) || isActionPressed((byte) 19) || isActionPressed((byte) 14)) {
                    // Convert the chosen item into the item four slots further on, spending energy
                    pendingAction = slotValue(itemIndex) + 400;
                    // The energy cost is fireStaminaCost times quantity, so 2 per unit for 3 units
                    // takes 6. Slot 6 converts into slot 10, which is also stored as the most
                    // recent item.
                    GameData.stamina -= GameResources.fireStaminaCost * quantity;
                    GameData.workedToday = true;
                    quantityPanelOpen = false;
                    roastMode = false;
                    skillPanelOpen = false;
                    itemPanelOpen = false;
                    roastIndex = 0;
                    roastListTop = 0;
                    choiceResult = 0;
                    toolbarFirstIcon = 0;
                    actionKind = 0;
                    state = 0;
                    listIndex = 0;
                    skillListTop = 0;
                    itemIndex = 0;
                    itemListTop = 0;
                    roastMode = false;
                    toolbarX = screenWidth - 38;
                    playState = 0;
                    GameData.slots[0] = (byte) (pendingAction - 400 + 4);
                    GameData.items[(byte) (pendingAction - 400)][0] -= quantity;
                    GameData.items[(byte) (pendingAction - 400 + 4)][0] += quantity;
                    GameData.mode = 7;
                    sliderFraction = 0;
                    initPending = true;
                    clearInput();
                }
                if (isActionPressed((byte) 18)) {
                    quantityPanelOpen = false;
                    itemPanelOpen = true;
                    roastMode = true;
                    // Back returns to the conversion list with quantity cleared to 0.
                    state = 4;
                    quantity = 0;
                    sliderFraction = 0;
                    initPending = true;
                    clearInput();
                    return;
                }
                break;
            case 6:
                saveDoneShown = true;
                overwriteConfirmOpen = false;
                handleBack();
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
                saveDoneShown = false;
                saveListShown = false;
                highlight = 0;
                toolbarFirstIcon = 0;
                actionKind = 0;
                state = 0;
                toolbarX = screenWidth - 38;
                playState = 0;
                endTimer = 0;
                clearInput();
                return;
            case 7:
                overwriteConfirmOpen = true;
                toolbarShown = false;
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
                        toolbarFirstIcon = 0;
                        actionKind = 0;
                        state = 9;
                        toolbarX = screenWidth - 38;
                        toolbarShown = false;
                        overwriteConfirmOpen = false;
                        choice = 0;
                        clearInput();
                        return;
                    }
                    break;
                }
                // saveGame runs with playState 0, and playState is left at 2 afterward. State 6
                // then shows the timed screen.
                if (choice == 0) {
                    state = 6;
                    playState = 0;
                    saveGame();
                    playState = 2;
                } else {
                    toolbarFirstIcon = 0;
                    actionKind = 0;
                    state = 9;
                    toolbarShown = false;
                    overwriteConfirmOpen = false;
                }
                choice = 0;
                clearInput();
                return;
            case 9:
                if (!isActionPressed((byte) 14) && !isActionPressed((byte) 17)) {
                    if (isActionPressed((byte) 18)) {
                        saveListShown = false;
                        highlight = 0;
                        toolbarFirstIcon = 0;
                        actionKind = 0;
                        state = 0;
                        playState = 0;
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
            screenDirectGraphics.drawImage(GameResources.chooseImage, x, y + 1, 20, 270);
            bobFrame++;
        } else if (bobFrame == 1) {
            screenDirectGraphics.drawImage(GameResources.chooseImage, x, y + 2, 20, 270);
            bobFrame++;
        } else if (bobFrame == 2) {
            screenDirectGraphics.drawImage(GameResources.chooseImage, x, y + 1, 20, 270);
            bobFrame++;
        } else {
            screenDirectGraphics.drawImage(GameResources.chooseImage, x, y, 20, 270);
            bobFrame = 0;
        }
        // The label is picked by actionKind and drawn 17 pixels right of the cursor, so menuLabels
        // needs an entry for every kind.
        drawOutlinedText(graphics, GameResources.menuLabels[actionKind], x + 17, y, 20, 16777215, 3670124);
    }

    /** Draws the scene and, while it is sliding in, the bottom toolbar. */
    private void paintToolbar(Graphics graphics) {
        // The scene is drawn first so the toolbar lands on top of it.
        renderScene(graphics);
        if (toolbarSliding) {
            // The three buttons sit 51 pixels apart from toolbarX + 38, with icons in the
            // order 2, 1, 0. The frames at x 2 and 206 stay fixed.
            graphics.drawImage(GameResources.stoneImage, toolbarX + 38, 294, 20);
            graphics.drawImage(GameResources.menuItemImages[2], toolbarX + 44, screenHeight - 22, 20);
            graphics.drawImage(GameResources.stone2Image, toolbarX + 51, 298, 20);
            graphics.drawImage(GameResources.stoneImage, toolbarX + 89, 294, 20);
            graphics.drawImage(GameResources.menuItemImages[1], toolbarX + 95, screenHeight - 22, 20);
            graphics.drawImage(GameResources.stone2Image, toolbarX + 102, 298, 20);
            graphics.drawImage(GameResources.stoneImage, toolbarX + 140, 294, 20);
            graphics.drawImage(GameResources.menuItemImages[0], toolbarX + 146, screenHeight - 22, 20);
            graphics.drawImage(GameResources.stone2Image, toolbarX + 153, 298, 20);
            graphics.drawImage(GameResources.stoneImage, 2, 294, 20);
            graphics.drawImage(GameResources.stoneImage, 206, 294, 20);
            graphics.drawImage(GameResources.fanhui2Image, 215, 297, 20);
            graphics.drawImage(GameResources.queding2Image, 10, 299, 20);
            // The toolbar slides 38 pixels left per frame and is reset once it reaches 51 or less.
            // On a 240-pixel screen it is drawn at 202, 164, 126 and 88, then reset, and
            // toolbarShown is set.
            toolbarX -= 38;
            if (toolbarX <= 51) {
                toolbarX = screenWidth - 38;
                toolbarSliding = false;
                toolbarShown = true;
            }
        }
    }
    

    // Game-over animation: side curtains close in, then the figure slides to the centre.
    private void drawGameOver(Graphics graphics) {
      // When gameOverRedraw is set, the scene is redrawn first so the overlay below sits on an
      // up-to-date frame rather than stale pixels.
      if(gameOverRedraw) {
         this.renderScene(graphics);
      }

      // Any animStep outside 0..349, including a negative value after int wrap-around, falls
      // through to the final else frame.
      if(this.animStep >= 0 && this.animStep < 10) {
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         this.animStep += 5;
      } else if(this.animStep >= 10 && this.animStep < 20) {
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 20 && this.animStep < 30) {
         // From here the black side curtains widen each frame, in pixels from each edge: 8, 16,
         // 24, 32, 39, 44, 52, 59, 69, 74, 82. At 130 the screen is filled completely.
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 8, screenHeight);
         graphics.fillRect(screenWidth - 8, 0, 8, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 30 && this.animStep < 40) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 16, screenHeight);
         graphics.fillRect(screenWidth - 16, 0, 16, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 40 && this.animStep < 50) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 24, screenHeight);
         graphics.fillRect(screenWidth - 24, 0, 24, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 50 && this.animStep < 60) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 32, screenHeight);
         graphics.fillRect(screenWidth - 32, 0, 32, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 60 && this.animStep < 70) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 39, screenHeight);
         graphics.fillRect(screenWidth - 39, 0, 39, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 70 && this.animStep < 80) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 44, screenHeight);
         graphics.fillRect(screenWidth - 44, 0, 64, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 80 && this.animStep < 90) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 52, screenHeight);
         graphics.fillRect(screenWidth - 52, 0, 52, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 90 && this.animStep < 100) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 59, screenHeight);
         graphics.fillRect(screenWidth - 59, 0, 59, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 100 && this.animStep < 110) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 69, screenHeight);
         graphics.fillRect(screenWidth - 69, 0, 69, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 110 && this.animStep < 120) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 74, screenHeight);
         graphics.fillRect(screenWidth - 74, 0, 74, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 120 && this.animStep < 130) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 82, screenHeight);
         graphics.fillRect(screenWidth - 82, 0, 82, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 130 && this.animStep < 140) {
         graphics.setColor(0, 0, 0);
         // From here on each frame clears the whole screen, so nothing drawn earlier shows
         // through.
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 140 && this.animStep < 150) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         // overGuangImage first appears here and is redrawn in every later frame.
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 150 && this.animStep < 160) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 160 && this.animStep < 170) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 170 && this.animStep < 180) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 180 && this.animStep < 190) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 190 && this.animStep < 200) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 200 && this.animStep < 210) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 210 && this.animStep < 220) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 220 && this.animStep < 230) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 230 && this.animStep < 240) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 240 && this.animStep < 250) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         // The figure slides in from the left at x = -54, -36, -19, 0, 17, 34. It then jumps to
         // the centre.
         this.drawGameOverButton(graphics, -54, screenHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 250 && this.animStep < 260) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.drawGameOverButton(graphics, -36, screenHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 260 && this.animStep < 270) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.drawGameOverButton(graphics, -19, screenHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 270 && this.animStep < 280) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.drawGameOverButton(graphics, 0, screenHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 280 && this.animStep < 290) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.drawGameOverButton(graphics, 17, screenHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 290 && this.animStep < 300) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.drawGameOverButton(graphics, 34, screenHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 300 && this.animStep < 310) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         // The centred frames alternate x between screenWidth/2 - 40 and screenWidth/2 - 38,
         // giving a 2-pixel jitter. For a width of 240 that is x = 80 and 82.
         this.drawGameOverButton(graphics, screenWidth / 2 - 40, screenHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 310 && this.animStep < 320) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.drawGameOverButton(graphics, screenWidth / 2 - 38, screenHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 320 && this.animStep < 330) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.drawGameOverButton(graphics, screenWidth / 2 - 40, screenHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 330 && this.animStep < 340) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.drawGameOverButton(graphics, screenWidth / 2 - 38, screenHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 340 && this.animStep < 350) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.drawGameOverButton(graphics, screenWidth / 2 - 40, screenHeight / 2 - 16);
         this.animStep += 10;
      } else {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         graphics.drawImage(GameResources.overGuangImage, 74, 0, 20);
         graphics.drawImage(GameResources.gameOverImage, 99, 198, 20);
         graphics.drawImage(GameResources.gameOver2Image, 112, 202, 20);
         this.drawGameOverButton(graphics, screenWidth / 2 - 38, screenHeight / 2 - 16);
         this.animStep += 10;
         // Action 14 is checked only in this final frame, so a press during the earlier frames has
         // no effect.
         if(this.isActionPressed((byte)14)) {
            enterMode(MODE_MENU);
            // Resetting animStep, menuIndex and canContinue makes the next game-over start again
            // from the first frame.
            this.animStep = 0;
            this.menuIndex = 0;
            this.canContinue = false;
            musicSuspended = true;
            this.stopMusic();
            this.clearInput();
         }
      }

   }

   /**
    * The clamps below change the shared GameData fields themselves, so drawing the HUD also
    * corrects out-of-range values. Health and stamina are floored at 0 and capped at their maxima.
    * Faith is capped only from above, at 99999, which is five digits.
    */
   public final void drawStatusBar(Graphics graphics) {
      if(GameData.stamina <= 0) {
         GameData.stamina = 0;
      }

      if(GameData.hp <= 0) {
         GameData.hp = 0;
      }

      if(GameData.stamina >= GameData.maxStamina) {
         GameData.stamina = GameData.maxStamina;
      }

      if(GameData.hp >= GameData.maxHp) {
         GameData.hp = GameData.maxHp;
      }

      if(GameData.faith >= 99999) {
         GameData.faith = 99999;
      }

      int x = 0;

      // Only whole 24-pixel tiles are drawn. For a width of 240 they sit at x = 0, 24, ..., 216,
      // ten tiles in all.
      while(x <= screenWidth - 24) {
         graphics.drawImage(GameResources.uiGroundImage, x, 0, 20);
         x += 24;
      }

      // At 20 or below, the life icon and digits blink. hpBlinkTimer toggles between 0 and 1 on
      // each call, switching the icon source row between y=0 and y=60 and the digits between
      // numCaiImage and numBaiImage. Above 20 the timer is left untouched, so blinking resumes
      // from its last phase.
      if(GameData.hp > 20) {
         GameResources.drawImageRegion(0, 0, 21, 20, 6, 5, graphics, GameResources.tubiaoImage);
         drawNumberImage(38, 8, GameData.hp, graphics, GameResources.numCaiImage);
      } else if(hpBlinkTimer == 0) {
         GameResources.drawImageRegion(0, 0, 21, 20, 6, 5, graphics, GameResources.tubiaoImage);
         drawNumberImage(38, 8, GameData.hp, graphics, GameResources.numCaiImage);
         ++hpBlinkTimer;
      } else {
         GameResources.drawImageRegion(0, 60, 21, 20, 6, 5, graphics, GameResources.tubiaoImage);
         drawNumberImage(38, 8, GameData.hp, graphics, GameResources.numBaiImage);
         --hpBlinkTimer;
      }

      // Stamina blinks the same way using staminaBlinkTimer, switching the icon source row between
      // y=20 and y=80.
      if(GameData.stamina > 20) {
         GameResources.drawImageRegion(0, 20, 21, 20, 79, 4, graphics, GameResources.tubiaoImage);
         drawNumberImage(110, 8, GameData.stamina, graphics, GameResources.numCaiImage);
      } else if(staminaBlinkTimer == 0) {
         GameResources.drawImageRegion(0, 20, 21, 20, 79, 4, graphics, GameResources.tubiaoImage);
         drawNumberImage(110, 8, GameData.stamina, graphics, GameResources.numCaiImage);
         ++staminaBlinkTimer;
      } else {
         GameResources.drawImageRegion(0, 80, 21, 20, 79, 4, graphics, GameResources.tubiaoImage);
         drawNumberImage(110, 8, GameData.stamina, graphics, GameResources.numBaiImage);
         --staminaBlinkTimer;
      }

      // The faith icon, source row y=40, never blinks.
      GameResources.drawImageRegion(0, 40, 21, 20, 157, 4, graphics, GameResources.tubiaoImage);
      drawNumberImage(186, 8, GameData.faith, graphics, GameResources.numCaiImage);
      graphics.drawImage(GameResources.dateImage, 3, 30, 20);
      // Day within a 30-day cycle, shown as 1..30
      int day;
      // Java's % semantics apply: 45 gives 15, 60 gives 30 and 0 gives 30. A negative dayNumber
      // gives a negative day.
      if((day = dayNumber - 30 * (dayNumber / 30)) == 0) {
         day = 30;
      }

      // Single-digit days are drawn 3 pixels further right (x=12 instead of 9) so they sit within
      // the same box as two-digit days.
      if(day < 10) {
         drawNumberImage(12, 40, day, graphics, GameResources.numCaiImage);
      } else {
         drawNumberImage(9, 40, day, graphics, GameResources.numCaiImage);
      }

   }

   /**
    * The byte order and field types written here form the save format. A reader must consume
    * exactly the same sequence, so inserting, removing or reordering a field breaks existing
    * saves. No array length is written, so loading depends on every array here having the same
    * length as when it was saved.
    */
   private void saveGame() {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(byteStream);

      try {
         out.writeBoolean(Overlay.hivePresent);

         // Each village object takes 6 bytes: an int stage followed by two booleans.
         for(int i = 0; i < this.villageObjects.length; ++i) {
            out.writeInt(this.villageObjects[i].stage);
            out.writeBoolean(this.villageObjects[i].triggered);
            out.writeBoolean(this.villageObjects[i].active);
         }

         out.writeBoolean(Overlay.isVisible());
         out.writeBoolean(eventPending);
         out.writeByte(mode);

         // slotOrder is sized to GameData.items.length, so this writes one int per item
         // row.
         for(int i = 0; i < this.slotOrder.length; ++i) {
            out.writeInt(this.slotOrder[i]);
         }

         out.writeInt(scrollX);
         out.writeInt(scrollY);
         out.writeInt(colEnd);
         out.writeInt(rowEnd);
         out.writeInt(colStart);
         out.writeInt(rowStart);
         out.writeInt(dayNumber);
         out.writeByte(eventStep);
         out.writeInt(this.eventId);
         out.writeBoolean(bonusFlag);
         out.writeInt(dayNumber);
         out.writeByte(playState);
         out.writeBoolean(npcCountShown);
         // pickupRows[0] and pickupRows[1] select villageObjectCells rows, and two entries of each
         // are stored. writeByte keeps only the low 8 bits of its argument.
         out.writeByte(GameResources.villageObjectCells[GameResources.pickupRows[0]][0]);
         out.writeByte(GameResources.villageObjectCells[GameResources.pickupRows[0]][1]);
         out.writeByte(GameResources.villageObjectCells[GameResources.pickupRows[1]][0]);
         out.writeByte(GameResources.villageObjectCells[GameResources.pickupRows[1]][1]);
         out.writeBoolean(GameData.fishingHintPending);
         out.writeBoolean(GameData.honeyHintPending);
         out.writeBoolean(GameData.firstFishing);
         out.writeBoolean(GameData.firstEncounter);
         out.writeBoolean(GameData.firstRanchVisit);
         out.writeBoolean(GameData.firstHuntingGroundVisit);
         out.writeBoolean(GameData.lowHpWarningPending);
         out.writeBoolean(GameData.lowStaminaWarningPending);
         // writeByte stores only the low 8 bits of frame, and the same holds for every
         // writeByte field below.
         out.writeByte(this.player.frame);
         out.writeInt(GameData.playerX);
         out.writeInt(GameData.playerY);
         out.writeBoolean(GameData.woodFromGround);

         // The flag and name byte arrays are written raw, with no length prefix, so each one's
         // length must be known when reading.
         for(int i = 0; i < GameData.skills.length; ++i) {
            out.write(GameData.skills[i], 0, GameData.skills[i].length);
         }

         for(int i = 0; i < GameData.gatherSkills.length; ++i) {
            out.write(GameData.gatherSkills[i], 0, GameData.gatherSkills[i].length);
         }

         // Item entries are written row by row, one int each.
         for(int i = 0; i < GameData.items.length; ++i) {
            for(int k = 0; k < GameData.items[i].length; ++k) {
               out.writeInt(GameData.items[i][k]);
            }
         }

         for(int i = 0; i < GameData.blessingsUnlocked.length; ++i) {
            out.writeBoolean(GameData.blessingsUnlocked[i]);
         }

         out.writeBoolean(GameData.workedToday);
         out.writeBoolean(this.player.exhausted);
         out.writeByte(GameData.faintState);
         out.writeByte(GameData.cellX);
         out.writeByte(GameData.cellY);
         out.writeByte(GameData.prevX);
         out.writeByte(GameData.prevY);
         out.writeByte(GameData.dir);
         out.writeByte(GameData.mode);
         out.writeInt(GameData.maxHp);
         out.writeInt(GameData.maxStamina);
         out.writeInt(GameData.experience);
         out.writeByte(GameData.mode);
         out.writeInt(GameData.faith);
         out.writeInt(GameData.hp);
         out.writeInt(GameData.stamina);
         out.writeInt(GameData.reputation);

         for(int i = 0; i < GameData.seen.length; ++i) {
            out.writeBoolean(GameData.seen[i]);
         }

         out.writeBoolean(GameData.cameraReady);

         // Each monster takes 2 bytes: a state byte and a removed flag.
         for(int i = 0; i < this.monsters.length; ++i) {
            out.writeByte(this.monsters[i].state);
            out.writeBoolean(this.monsters[i].removed);
         }

         // Each NPC takes 21 bytes: three bytes, a boolean, tileY and tileX as ints, a direction
         // byte, then pixelX and pixelY as ints.
         for(int i = 0; i < this.npcs.length; ++i) {
            out.writeByte(this.npcs[i].state);
            out.writeByte(this.npcs[i].hatchDays);
            out.writeByte(this.npcs[i].frame);
            out.writeBoolean(this.npcs[i].moving);
            out.writeInt(this.npcs[i].tileY);
            out.writeInt(this.npcs[i].tileX);
            out.writeByte(this.npcs[i].direction);
            out.writeInt(this.npcs[i].pixelX);
            out.writeInt(this.npcs[i].pixelY);
         }

         for(int i = 0; i < Player2.counters.length; ++i) {
            out.writeByte(Player2.counters[i]);
         }

         // eggCells is written row by row, one byte per cell.
         for(int i = 0; i < Player2.eggCells.length; ++i) {
            for(int k = 0; k < Player2.eggCells[i].length; ++k) {
               out.writeByte(Player2.eggCells[i][k]);
            }
         }

         // The whole buffer is stored under the name "record". The slot comes from row highlight
         // of saveSlots, so highlight must be 0..2.
         GameResources.writeRecord("record", byteStream.toByteArray(), this.saveSlots[this.highlight][0]);
         out.flush();
         out.close();
         // writeSaves runs only after the record write returns without throwing.
         this.writeSaves();
      } catch (IOException ex) {
         ex.getMessage();
      }

   }
	    

	/**
	 * Save the current game state to a record.
	 * Serializes: flags, village object states, player stats, slot order,
	 * scroll position, level state, eventId, playState, etc.
	 * Afterwards calls writeSaves().
	 */
	
	
	private void saveState() {
		// The write order below is the record format. loadState reads the same types in the same
		// order, and no lengths are stored, so any added, removed or reordered field must change
		// both methods together.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(buffer);

		try {
			// Hive flag and village object states
			output.writeBoolean(Overlay.hivePresent);
			// No array lengths go into the record. villageObjects, slotOrder, skills, gatherSkills,
			// items, blessingsUnlocked, seen, monsters, npcs and the Player2 arrays must have the same
			// sizes at load time as at save time, or every later field is read from the wrong offset.
			for (int i = 0; i < this.villageObjects.length; ++i) {
				output.writeInt(this.villageObjects[i].stage);
				output.writeBoolean(this.villageObjects[i].triggered);
				output.writeBoolean(this.villageObjects[i].active);
			}

			// State flags
			output.writeBoolean(Overlay.isVisible());
			output.writeBoolean(eventPending);
			output.writeByte(mode);

			// Item slot states
			for (int i = 0; i < slotOrder.length; ++i) {
				output.writeInt(slotOrder[i]);
			}

			// Viewport and counters
			output.writeInt(scrollX);
			output.writeInt(scrollY);
			output.writeInt(colEnd);
			output.writeInt(rowEnd);
			output.writeInt(colStart);
			output.writeInt(rowStart);
			output.writeInt(dayNumber);

			// Play state and misc
			output.writeByte(eventStep);
			output.writeInt(eventId);
			output.writeBoolean(bonusFlag);
			// dayNumber is written a second time here. loadState reads an int at this point too
			// and keeps it, so removing this write shifts everything after it.
			output.writeInt(dayNumber);
			output.writeByte(playState);
			output.writeBoolean(npcCountShown);

			// Village object cell snapshot
			output.writeByte(GameResources.villageObjectCells[GameResources.pickupRows[0]][0]);
			output.writeByte(GameResources.villageObjectCells[GameResources.pickupRows[0]][1]);
			output.writeByte(GameResources.villageObjectCells[GameResources.pickupRows[1]][0]);
			output.writeByte(GameResources.villageObjectCells[GameResources.pickupRows[1]][1]);

			// Inventory flags
			output.writeBoolean(GameData.fishingHintPending);
			output.writeBoolean(GameData.honeyHintPending);
			output.writeBoolean(GameData.firstFishing);
			output.writeBoolean(GameData.firstEncounter);
			output.writeBoolean(GameData.firstRanchVisit);
			output.writeBoolean(GameData.firstHuntingGroundVisit);
			output.writeBoolean(GameData.lowHpWarningPending);
			output.writeBoolean(GameData.lowStaminaWarningPending);
			output.writeByte(player.frame);
			output.writeInt(GameData.playerX);
			output.writeInt(GameData.playerY);
			output.writeBoolean(GameData.woodFromGround);

			// Skill and gather skill flags
			for (int i = 0; i < GameData.skills.length; ++i) {
				output.write(GameData.skills[i], 0, GameData.skills[i].length);
			}
			for (int i = 0; i < GameData.gatherSkills.length; ++i) {
				output.write(GameData.gatherSkills[i], 0, GameData.gatherSkills[i].length);
			}

			// Count matrix
			for (int i = 0; i < GameData.items.length; ++i) {
				for (int k = 0; k < GameData.items[i].length; ++k) {
					output.writeInt(GameData.items[i][k]);
				}
			}

			// Event flags
			for (int i = 0; i < GameData.blessingsUnlocked.length; ++i) {
				output.writeBoolean(GameData.blessingsUnlocked[i]);
			}

			// World / quest state
			output.writeBoolean(GameData.workedToday);
			output.writeBoolean(player.exhausted);
			output.writeByte(GameData.faintState);
			output.writeByte(GameData.cellX);
			output.writeByte(GameData.cellY);
			output.writeByte(GameData.prevX);
			output.writeByte(GameData.prevY);
			output.writeByte(GameData.dir);
			output.writeByte(GameData.mode);
			output.writeInt(GameData.maxHp);
			output.writeInt(GameData.maxStamina);
			output.writeInt(GameData.experience);
			// loadState reads a byte here as well, so keep both writes to keep the layout aligned.
			output.writeByte(GameData.mode);  // written a second time
			output.writeInt(GameData.faith);
			output.writeInt(GameData.hp);
			output.writeInt(GameData.stamina);
			output.writeInt(GameData.reputation);

			// Character unlock flags
			for (int i = 0; i < GameData.seen.length; ++i) {
				output.writeBoolean(GameData.seen[i]);
			}
			output.writeBoolean(GameData.cameraReady);

			// Enemy states
			for (int i = 0; i < monsters.length; ++i) {
				output.writeByte(monsters[i].state);
				output.writeBoolean(monsters[i].removed);
			}

			// NPC character positions
			for (int i = 0; i < npcs.length; ++i) {
				output.writeByte(npcs[i].state);
				output.writeByte(npcs[i].hatchDays);
				output.writeByte(npcs[i].frame);
				output.writeBoolean(npcs[i].moving);
				output.writeInt(npcs[i].tileY);
				output.writeInt(npcs[i].tileX);
				output.writeByte(npcs[i].direction);
				output.writeInt(npcs[i].pixelX);
				output.writeInt(npcs[i].pixelY);
			}

			// Player2 counters and eggCells
			for (int i = 0; i < Player2.counters.length; ++i) {
				output.writeByte(Player2.counters[i]);
			}
			for (int i = 0; i < Player2.eggCells.length; ++i) {
				for (int k = 0; k < Player2.eggCells[i].length; ++k) {
					output.writeByte(Player2.eggCells[i][k]);
				}
			}

			// Flush to record storage
			GameResources.addRecord("record", buffer.toByteArray());
			output.flush();
			output.close();

			writeSaves();

		} catch (IOException e) {
			e.getMessage();
		}

	}

	/**
	 * Restore game state from the record saved with saveState().
	 * Inverse of saveState().
	 */
	private void loadState() {
		// The record index comes from saveSlots using loadSlot before loadSlot is reset to 0,
		// so only this call sees the earlier row; every later load uses row 0 unless loadSlot is
		// set again.
		byte[] stateData = GameResources.readRecord("record", saveSlots[loadSlot][0]);
		loadSlot = 0;
		// With no stored record nothing is restored, and newDayPending is left as it was.
		if (stateData != null) {
			newDayPending = false;
			ByteArrayInputStream input = new ByteArrayInputStream(stateData);
			DataInputStream dataIn = new DataInputStream(input);

			try {
				// Hive flag and village object states
				Overlay.hivePresent = dataIn.readBoolean();
				for (int i = 0; i < this.villageObjects.length; ++i) {
					this.villageObjects[i].stage = dataIn.readInt();
					this.villageObjects[i].triggered = dataIn.readBoolean();
					this.villageObjects[i].active = dataIn.readBoolean();
				}

				// State flags
				Overlay.setVisible(dataIn.readBoolean());
				eventPending = dataIn.readBoolean();
				mode = dataIn.readByte();

				// Item slot states
				for (int i = 0; i < slotOrder.length; ++i) {
					slotOrder[i] = dataIn.readInt();
				}

				// Viewport and counters
				scrollX = dataIn.readInt();
				scrollY = dataIn.readInt();
				colEnd = dataIn.readInt();
				rowEnd = dataIn.readInt();
				colStart = dataIn.readInt();
				rowStart = dataIn.readInt();
				dayNumber = dataIn.readInt();

				// Play state and misc
				eventStep = dataIn.readByte();
				eventId = dataIn.readInt();
				bonusFlag = dataIn.readBoolean();
				dayNumber = dataIn.readInt();
				playState = dataIn.readByte();
				npcCountShown = dataIn.readBoolean();

				// Village object cell snapshot
				GameResources.villageObjectCells[GameResources.pickupRows[0]][0] = dataIn.readByte();
				GameResources.villageObjectCells[GameResources.pickupRows[0]][1] = dataIn.readByte();
				GameResources.villageObjectCells[GameResources.pickupRows[1]][0] = dataIn.readByte();
				GameResources.villageObjectCells[GameResources.pickupRows[1]][1] = dataIn.readByte();

				// Inventory flags
				GameData.fishingHintPending = dataIn.readBoolean();
				GameData.honeyHintPending = dataIn.readBoolean();
				GameData.firstFishing = dataIn.readBoolean();
				GameData.firstEncounter = dataIn.readBoolean();
				GameData.firstRanchVisit = dataIn.readBoolean();
				GameData.firstHuntingGroundVisit = dataIn.readBoolean();
				GameData.lowHpWarningPending = dataIn.readBoolean();
				GameData.lowStaminaWarningPending = dataIn.readBoolean();
				player.frame = dataIn.readByte();
				GameData.playerX = dataIn.readInt();
				GameData.playerY = dataIn.readInt();
				GameData.woodFromGround = dataIn.readBoolean();

				// Skill and gather skill flags
				for (int i = 0; i < GameData.skills.length; ++i) {
					dataIn.read(GameData.skills[i], 0, GameData.skills[i].length);
				}
				for (int i = 0; i < GameData.gatherSkills.length; ++i) {
					dataIn.read(GameData.gatherSkills[i], 0, GameData.gatherSkills[i].length);
				}

				// Count matrix
				for (int i = 0; i < GameData.items.length; ++i) {
					for (int k = 0; k < GameData.items[i].length; ++k) {
						GameData.items[i][k] = dataIn.readInt();
					}
				}

				// Event flags
				for (int i = 0; i < GameData.blessingsUnlocked.length; ++i) {
					GameData.blessingsUnlocked[i] = dataIn.readBoolean();
				}

				// World / quest state
				GameData.workedToday = dataIn.readBoolean();
				player.exhausted = dataIn.readBoolean();
				GameData.faintState = dataIn.readByte();
				GameData.cellX = dataIn.readByte();
				GameData.cellY = dataIn.readByte();
				GameData.prevX = dataIn.readByte();
				GameData.prevY = dataIn.readByte();
				GameData.dir = dataIn.readByte();
				GameData.mode = dataIn.readByte();
				GameData.maxHp = dataIn.readInt();
				GameData.maxStamina = dataIn.readInt();
				GameData.experience = dataIn.readInt();
				GameData.mode = dataIn.readByte();
				GameData.faith = dataIn.readInt();
				GameData.hp = dataIn.readInt();
				GameData.stamina = dataIn.readInt();
				GameData.reputation = dataIn.readInt();

				// Character unlock flags
				for (int i = 0; i < GameData.seen.length; ++i) {
					GameData.seen[i] = dataIn.readBoolean();
				}
				GameData.cameraReady = dataIn.readBoolean();

				// Enemy states
				for (int i = 0; i < monsters.length; ++i) {
					monsters[i].state = dataIn.readByte();
					monsters[i].removed = dataIn.readBoolean();
				}

				// NPC character positions
				for (int i = 0; i < npcs.length; ++i) {
					// A restored NPC state goes through setState, while saveState reads the state
					// field directly.
					npcs[i].setState(dataIn.readByte());
					npcs[i].hatchDays = dataIn.readByte();
					npcs[i].frame = dataIn.readByte();
					npcs[i].moving = dataIn.readBoolean();
					npcs[i].tileY = dataIn.readInt();
					npcs[i].tileX = dataIn.readInt();
					npcs[i].direction = dataIn.readByte();
					npcs[i].pixelX = dataIn.readInt();
					npcs[i].pixelY = dataIn.readInt();
				}

				// Player2 counters and eggCells
				for (int i = 0; i < Player2.counters.length; ++i) {
					Player2.counters[i] = dataIn.readByte();
				}
				for (int i = 0; i < Player2.eggCells.length; ++i) {
					for (int k = 0; k < Player2.eggCells[i].length; ++k) {
						Player2.eggCells[i][k] = dataIn.readByte();
					}
				}

				dataIn.close();
				return;
			} catch (IOException e) {
				return;
			}

		}
	}

	/**
	 * Transition to the ranch map.
	 * Sets scroll/map dimensions, loads the map data, resets the level,
	 * places the player at the entrance, and initializes NPC positions.
	 */
	public final void enterRanch() {
		loadMap("/2.dat");
		levelIndex = (byte) 2;
		scrollX = 144;
		scrollY = 57;
		mapWidth = 336;
		mapHeight = 368;
		fullRedraw = true;
		this.resetLevel();
		player.setPosition(250, 140, 2);
		player.computeTile();

		GameResources.collisionMap = new byte[33][28];

		// Initialize NPC positions
		activeCount = (byte) 0;
		// randomizeCells fills spawnRows and spawnCols before the spawn loop reads them. Those
		// arrays hold 6 entries, so any NPC in state 3 must have an index below 6.
		this.randomizeCells();

		for (int i = 0; i < npcs.length; ++i) {
			if (npcs[i].state == 3) {
				++activeCount;
				npcs[i].setPosition(spawnRows[i], spawnCols[i], GameResources.nextRandomInt() % 4);
				// exitCostPending records that at least one NPC was spawned. checkRegionExit uses
				// it to charge stamina once and then clears it.
				exitCostPending = true;
			}
		}

		redrawNeeded = true;
		clearInput();
		new PathFinder(0, 0);
	}

	/**
	 * Loads the map /3.dat, resets the level, sets up the monsters
	 * for the current mode and places the player at the default entrance.
	 */
	public final void enterHuntingGround() {
		clearInput();
		loadMap("/3.dat");
		levelIndex = (byte) 1;
		scrollX = 91;
		scrollY = 208;
		mapWidth = 528;
		mapHeight = 416;
		fullRedraw = true;
		this.resetLevel();

		GameResources.collisionMap = new byte[33][28];

		redrawNeeded = true;

		// Initialize monsters based on game mode
		if (mode == 0) {
			// The loop runs to the length of nestData (eggData in the other branch) but indexes
			// monsters, so monsters needs at least that many entries. A monster in state 5 is
			// marked removed and is skipped from then on. Every monster still present is set up
			// again and put back to state 1.
			for (int i = 0; i < GameResources.nestData.length; ++i) {
				if (monsters[i].state == 5) {
					monsters[i].removed = true;
				}
				if (!monsters[i].removed) {
					monsters[i].setup(GameResources.nestData[i][2], GameResources.nestData[i][0], GameResources.nestData[i][1]);
					monsters[i].state = 1;
				}
			}
		} else {
			for (int i = 0; i < GameResources.eggData.length; ++i) {
				if (monsters[i].state == 5) {
					monsters[i].removed = true;
				}
				if (!monsters[i].removed) {
					monsters[i].setup(GameResources.eggData[i][2], GameResources.eggData[i][0], GameResources.eggData[i][1]);
					monsters[i].state = 1;
				}
			}
		}

		player.setPosition(178, 350, 1);
		new PathFinder(0, 0);
	}

	/**
	 * Same as enterHuntingGround() but with a different scroll position
	 * and player spawn location.
	 */
	public final void enterHuntingGroundEast() {
		clearInput();
		loadMap("/3.dat");
		levelIndex = (byte) 1;
		scrollX = 272;
		scrollY = 208;
		mapWidth = 528;
		mapHeight = 416;
		fullRedraw = true;
		GameResources.collisionMap = new byte[33][28];
		this.resetLevel();

		redrawNeeded = true;

		// Initialize monsters based on game mode
		if (mode == 0) {
			for (int i = 0; i < GameResources.nestData.length; ++i) {
				if (monsters[i].state == 5) {
					monsters[i].removed = true;
				}
				if (!monsters[i].removed) {
					monsters[i].setup(GameResources.nestData[i][2],
							GameResources.nestData[i][0], GameResources.nestData[i][1]);
					monsters[i].state = 1;
				}
			}
		} else {
			for (int i = 0; i < GameResources.eggData.length; ++i) {
				if (monsters[i].state == 5) {
					monsters[i].removed = true;
				}
				if (!monsters[i].removed) {
					monsters[i].setup(GameResources.eggData[i][2], GameResources.eggData[i][0],
							GameResources.eggData[i][1]);
					monsters[i].state = 1;
				}
			}
		}

		player.setPosition(320, 350, 1);
		new PathFinder(0, 0);
	}

	/**
	 * When the player is low enough on the map and the player stands in columns 10 to 13,
	 * loads the main map and sets the scroll position.
	 */
	private void checkHuntingGroundExit() {
		// This fires only in columns 10 to 13 once playerY reaches 360. The overlay's
		// visibility picks /4.dat over /1.dat.
		if (GameData.playerY >= 360 && (GameData.cellX == 10 || GameData.cellX == 12 || GameData.cellX == 11 || GameData.cellX == 13)) {
			clearInput();
			if (Overlay.isVisible()) {
				loadMap("/4.dat");
			} else {
				loadMap("/1.dat");
			}

			// Set up map viewport
			scrollX = 107;
			scrollY = 0;
			levelIndex = (byte) 0;
			mapWidth = 528;
			mapHeight = 416;
			fullRedraw = true;
			// A y of -16 places the player above the top edge of the newly loaded map.
			player.setPosition(180, -16, 2);
			GameResources.collisionMap = new byte[33][28];
			redrawNeeded = true;
			this.resetLevel();
			new PathFinder(0, 0);
		}
	}

	/**
	 * When the player is low enough on the map and the player stands in columns 19 to 25,
	 * loads the main map and sets the scroll position.
	 */
	private void checkHuntingGroundExitEast() {
		// Same as checkHuntingGroundExit, but for columns 19 to 25 and with a different scroll
		// position and spawn point.
		if (GameData.playerY >= 360 && GameData.cellX >= 19 && GameData.cellX <= 25) {
			clearInput();
			if (Overlay.isVisible()) {
				loadMap("/4.dat");
			} else {
				loadMap("/1.dat");
			}

			// Set up map viewport
			scrollX = 256;
			scrollY = 0;
			levelIndex = (byte) 0;
			mapWidth = 528;
			mapHeight = 416;
			fullRedraw = true;
			player.setPosition(324, -16, 2);
			GameResources.collisionMap = new byte[33][28];
			redrawNeeded = true;
			this.resetLevel();
			new PathFinder(0, 0);
		}
	}

	/**
	 * Check if the player has left the current region on the side
	 * matching the exit side. If so, load the main map and place
	 * the player at the corresponding entry point.
	 */
	private void checkRegionExit() {
		// Exit side: 4=left, 3=right, 1=top, 2=bottom
		if ((GameData.playerX <= 2 && GameData.dir == 4) || (GameData.playerX >= 292 && GameData.dir == 3) || (GameData.playerY <= -18 && GameData.dir == 1) || (GameData.playerY >= 300 && GameData.dir == 2)) {
			clearInput();
			if (Overlay.isVisible()) {
				loadMap("/4.dat");
			} else {
				loadMap("/1.dat");
			}
			// Set up return region viewport
			scrollX = 0;
			scrollY = 49;
			levelIndex = (byte) 0;
			mapWidth = 528;
			mapHeight = 416;
			fullRedraw = true;
			player.setPosition(0, 132, 3);

			// Deduct stamina for each active NPC
			if (exitCostPending) {
				// Stamina falls by dinosaurStaminaCost for each spawned NPC. With a
				// dinosaurStaminaCost of 5 and 3 active, stamina drops by 15.
				GameData.stamina -= GameResources.dinosaurStaminaCost * activeCount;
				GameData.workedToday = true;
			}

			// Cleared on every exit, so a later exit without a new enterRanch charges nothing.
			exitCostPending = false;
			GameResources.collisionMap = new byte[33][28];
			redrawNeeded = true;
			this.resetLevel();
			new PathFinder(0, 0);
		}
	}

	private void drawMarkers(Graphics graphics, int indexA, int indexB) {
		// Village object positions are tile coordinates: [1] is the column and [0] the row, each
		// 16 px. For a column of 5 with scrollX at 91, x is 80 - 91 + 3 = -8.
		graphics.drawImage(GameResources.pkgImages[20], GameResources.villageObjectCells[indexA][1] * 16 - scrollX + 3, GameResources.villageObjectCells[indexA][0] * 16 - scrollY + 5, 20);
		graphics.drawImage(GameResources.pkgImages[20], GameResources.villageObjectCells[indexB][1] * 16 - scrollX + 3, GameResources.villageObjectCells[indexB][0] * 16 - scrollY + 5, 20);
		// The 22 px frame is drawn 3 px up and left so it centres on the 16 px tile, since (22 -
		// 16) / 2 = 3.
		GameResources.drawImageRegion(0, 22, 22, 22, GameResources.villageObjectCells[indexA][1] * 16 - scrollX - 3, GameResources.villageObjectCells[indexA][0] * 16 - scrollY - 3, graphics, GameResources.pkgImages[19]);
		GameResources.drawImageRegion(0, 22, 22, 22, GameResources.villageObjectCells[indexB][1] * 16 - scrollX - 3, GameResources.villageObjectCells[indexB][0] * 16 - scrollY - 3, graphics, GameResources.pkgImages[19]);
	}

	/**
	 * Draws each decimal digit from a strip of 14x18 cells, where digit d starts at x = 14 * d. A
	 * value of 305 takes up 42 px. A minus sign matches no case, so it draws nothing but still
	 * advances x by 14.
	 */
	private void drawNumber(int x, int y, int value, Graphics graphics) {
		char[] digits = (new Integer(value)).toString().toCharArray();

		for (int index = 0; index < digits.length; ++index) {
			switch (digits[index]) {
				case '0':
					GameResources.drawImageRegion(0, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '1':
					GameResources.drawImageRegion(14, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '2':
					GameResources.drawImageRegion(28, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '3':
					GameResources.drawImageRegion(42, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '4':
					GameResources.drawImageRegion(56, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '5':
					GameResources.drawImageRegion(70, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '6':
					GameResources.drawImageRegion(84, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '7':
					GameResources.drawImageRegion(98, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '8':
					GameResources.drawImageRegion(112, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '9':
					GameResources.drawImageRegion(126, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
			}

			x += 14;
		}

	}

	/**
	 * The cells here are 9x13 while x advances by 10, which leaves a 1 px gap between digits. A
	 * minus sign is skipped but still takes up a 10 px step.
	 */
	private void drawNumberImage(int x, int y, int value, Graphics graphics, Image image) {
		char[] digits = (new Integer(value)).toString().toCharArray();

		for (int index = 0; index < digits.length; ++index) {
			switch (digits[index]) {
				case '0':
					GameResources.drawImageRegion(0, 0, 9, 13, x, y, graphics, image);
					break;
				case '1':
					GameResources.drawImageRegion(9, 0, 9, 13, x, y, graphics, image);
					break;
				case '2':
					GameResources.drawImageRegion(18, 0, 9, 13, x, y, graphics, image);
					break;
				case '3':
					GameResources.drawImageRegion(27, 0, 9, 13, x, y, graphics, image);
					break;
				case '4':
					GameResources.drawImageRegion(36, 0, 9, 13, x, y, graphics, image);
					break;
				case '5':
					GameResources.drawImageRegion(45, 0, 9, 13, x, y, graphics, image);
					break;
				case '6':
					GameResources.drawImageRegion(54, 0, 9, 13, x, y, graphics, image);
					break;
				case '7':
					GameResources.drawImageRegion(63, 0, 9, 13, x, y, graphics, image);
					break;
				case '8':
					GameResources.drawImageRegion(72, 0, 9, 13, x, y, graphics, image);
					break;
				case '9':
					GameResources.drawImageRegion(81, 0, 9, 13, x, y, graphics, image);
					break;
			}

			x += 10;
		}

	}

	/**
	 * In roastMode, every slot shows its icon whether or not it is unlocked. Otherwise a locked
	 * slot shows wenhaoImage 4 px higher. Slot n uses the 22 px row at y = 22 * n.
	 */
	private void drawSlot(Image image, int x, int y, int slot, Graphics graphics) {
		if (roastMode == false) {
			if (GameData.seen[slot]) {
				GameResources.drawImageRegion(0, 22 * slot, 22, 22, x, y, graphics, image);
				return;
			}

			graphics.drawImage(GameResources.wenhaoImage, x, y - 4, 20);
		} else {
			GameResources.drawImageRegion(0, 22 * slot, 22, 22, x, y, graphics, image);
		}

	}

	/**
	 * Draws at most 3 lines of charsPerLine (10) characters, so anything past 30 characters is not
	 * shown. A 25-character text draws 0-9, 10-19 and 20-24. When the length is exactly 10 or 20,
	 * one more empty line is drawn before returning. The clip is left set to the dialog area on
	 * return.
	 */
	private void drawWrappedText(String text, Graphics graphics) {
		graphics.setClip(0, screenHeight - dialogHeight, screenWidth, dialogHeight);
		graphics.setColor(4720493);

		for (int line = 0; line < 3; ++line) {
			if (text.length() < (line + 1) * charsPerLine) {
				// Centring uses ten times the width of one glyph, which assumes every character is
				// as wide as that glyph.
				graphics.drawString(text.substring(line * charsPerLine, text.length()), (screenWidth - font.stringWidth("是") * 10) / 2, screenHeight - dialogHeight + line * lineSpacing, 20);
				return;
			}

			graphics.drawString(text.substring(line * charsPerLine, (line + 1) * charsPerLine), (screenWidth - font.stringWidth("是") * 10) / 2, screenHeight - dialogHeight + line * lineSpacing, 20);
		}

	}

	private void advanceFrame() {
		++this.eventTick;
		// The counter runs from 0 to 101, a cycle of 102 calls.
		if (this.eventTick > 101) {
			this.eventTick = 0;
		}

	}

	private void drawPrompt(Graphics graphics) {
		switch (eventStep) {
			case 0:
				// Cases 0, 2, 3, 5 and 6 return at once. Only cases 1 and 4 reset the dialogue
				// flags, and they do it after drawing, on every paint.
				drawDialogue(graphics, GameResources.itemData[eventId][0]);
				return;
			case 1:
				drawBottomBar(graphics);
				graphics.setColor(3670124);
				graphics.drawString("是否接受任务？", 23, 243, 20);
				drawChoiceButtons(graphics, questChoice);
				dialogueIndex = 0;
				dialogueHasNext = false;
				dialogueHasThirdLine = false;
				dialogueEnded = false;
				break;
			case 2:
				drawDialogue(graphics, 4);
				return;
			case 3:
				drawDialogue(graphics, 5);
				return;
			case 4: {
				int line = 0;
				// The thresholds split itemData[eventId][3] into below 50, 50 to 80 inclusive, and
				// above 80. questCompleted picks lines 7, 78 and 79 in place of 8, 76 and 77.
				if (questCompleted) {
					if (GameResources.itemData[eventId][3] < 50) {
						line = 7;
					} else if (GameResources.itemData[eventId][3] >= 50 && GameResources.itemData[eventId][3] <= 80) {
						line = 78;
					} else if (GameResources.itemData[eventId][3] > 80) {
						line = 79;
					}
				} else if (GameResources.itemData[eventId][3] < 50) {
					line = 8;
				} else if (GameResources.itemData[eventId][3] >= 50 && GameResources.itemData[eventId][3] <= 80) {
					line = 76;
				} else if (GameResources.itemData[eventId][3] > 80) {
					line = 77;
				}

				drawDialogue(graphics, line);
				dialogueIndex = 0;
				dialogueHasNext = false;
				dialogueHasThirdLine = false;
				dialogueEnded = false;
				break;
			}
			case 5: {
				int line = 0;
				// Uses the same thresholds and lines as the not-completed branch of case 4,
				// whatever questCompleted is.
				if (GameResources.itemData[eventId][3] < 50) {
					line = 8;
				} else if (GameResources.itemData[eventId][3] >= 50 && GameResources.itemData[eventId][3] <= 80) {
					line = 76;
				} else if (GameResources.itemData[eventId][3] > 80) {
					line = 77;
				}

				drawDialogue(graphics, line);
				return;
			}
			case 6:
				drawDialogue(graphics, 81);
				return;
		}

	}

    private void updateEventDialogue() {
        // Event 10 takes two presses. The first opens screen 6, and the second adds 10 to
        // experience and closes the event.
        if(eventId == 10) {
            switch(eventStep) {
            case 0: // '\0'
                if(isActionPressed((byte) 14))
                    eventStep = 6;
                break;

            case 6: // '\006'
                if(isActionPressed((byte) 14)) {
                    GameData.experience += 10;
                    playState = 0;
                    GameData.eventClosed = true;
                    dialogueIndex = 0;
                    dialogueHasNext = false;
                    dialogueHasThirdLine = false;
                    dialogueEnded = false;
                }
                break;
            }
        } else
        if(eventId >= 7 && eventId <= 9)
            switch(eventStep) {
            case 0: // '\0'
                if(isActionPressed((byte) 14)) {
                    GameData.eventClosed = true;
                        if(player.exhausted) {
                            GameData.mode = 16;
                            GameData.faintState = 93;
                        }
                    // Energy is only taken when it is above 10, so it stays at 1 or more here.
                    if(eventId == 9 && GameData.hp > 10)
                        GameData.hp -= 10;
                    playState = 0;
                    dialogueIndex = 0;
                    dialogueHasNext = false;
                    dialogueHasThirdLine = false;
                    dialogueEnded = false;
                }
                break;
            }
        else
        switch(eventStep) {
        case 0: // '\0'
            if(isActionPressed((byte) 14))
                eventStep = 1;
            break;

        // Keys 10 and 12 move between choices 0 and 1 and stop at the ends. Key 14 confirms.
        case 1: // '\001'
            if(isActionPressed((byte) 10)) {
                if(questChoice != 0)
                    questChoice--;
            } else
            if(isActionPressed((byte) 12)) {
                if(questChoice != 1)
                    questChoice++;
            } else
            if(isActionPressed((byte) 14))
                if(questChoice == 0)
                    eventStep = 2;
                else
                if(questChoice == 1) {
                    // Choice 1 clears eventPending, which lets spawnEvent start another event.
                    eventStep = 3;
                    eventPending = false;
                }
            break;

        case 2: // '\002'
            if(isActionPressed((byte) 14)) {
                if(player.exhausted) {
                    GameData.mode = 16;
                    GameData.faintState = 93;
                }
                GameData.eventClosed = true;
                playState = 0;
            }
            break;

        case 3: // '\003'
            if(isActionPressed((byte) 14)) {
                // The player pays half the fourth itemData column, rounded down; for example, 15
                // takes 7. Reputation is held at 0 or more.
                GameData.reputation -= GameResources.itemData[eventId][3] / 2;
                if(GameData.reputation <= 0)
                    GameData.reputation = 0;
                eventStep = 5;
            }
            break;

        case 4: // '\004'
            if(isActionPressed((byte) 14)) {
                if(player.exhausted) {
                    GameData.mode = 16;
                    GameData.faintState = 93;
                }
                GameData.eventClosed = true;
                playState = 0;
                questCompleted = false;
            }
            break;

        case 5: // '\005'
            if(isActionPressed((byte) 14)) {
                if(player.exhausted) {
                    GameData.mode = 16;
                    GameData.faintState = 93;
                }
                GameData.eventClosed = true;
                playState = 0;
            }
            break;
        }
        // Input is cleared on every call, so one press advances only one step.
        clearInput();
    }

    private void updateFaintDialogue() {
        if(dialogueEnded) {
            playState = 0;
            // When the dialogue ends, this also shows text 94 and ends the event.
            GameData.faintState = 94;
            dialogueIndex = 0;
            dialogueHasNext = false;
            dialogueHasThirdLine = false;
            dialogueEnded = false;
            GameData.cameraReady = false;
        } else
        if(isActionPressed((byte) 14)) {
            // One press advances dialogueIndex by 1, plus 1 for each open flag it closes. With
            // both dialogueHasNext and dialogueHasThirdLine set, it moves by 3.
            dialogueIndex++;
            if(dialogueHasNext) {
                dialogueIndex++;
                dialogueHasNext = false;
            }
            if(dialogueHasThirdLine) {
                dialogueIndex++;
                dialogueHasThirdLine = false;
            }
        }
        clearInput();
    }

    private void handleSelect() {
        if(dialogueEnded) {
            // When the dialogue ends, openEventDialog runs only while an event is active and
            // dayNumber is at least 5. Otherwise playState resets.
            if(eventPending && dayNumber >= 5)
                openEventDialog();
            else {
                if(player.exhausted) {
                    GameData.mode = 16;
                    GameData.faintState = 93;
                }
                playState = 0;
            }
            dialogueIndex = 0;
            dialogueHasNext = false;
            dialogueHasThirdLine = false;
            dialogueEnded = false;
        } else
        if(isActionPressed((byte) 14)) {
            dialogueIndex++;
            if(dialogueHasNext) {
                dialogueIndex++;
                dialogueHasNext = false;
            }
            if(dialogueHasThirdLine) {
                dialogueIndex++;
                dialogueHasThirdLine = false;
            }
        }
        clearInput();
    }

    private void updateStoryDialogue() {
        if(dialogueEnded) {
            dialogueIndex = 0;
            dialogueHasNext = false;
            dialogueHasThirdLine = false;
            dialogueEnded = false;
        } else
        if(isActionPressed((byte) 14)) {
            dialogueIndex++;
            if(dialogueHasNext) {
                dialogueIndex++;
                dialogueHasNext = false;
            }
            if(dialogueHasThirdLine) {
                dialogueIndex++;
                dialogueHasThirdLine = false;
            }
        }
        clearInput();
    }

    private void drawMapObjects(Graphics graphics) {
        paintMap(graphics);
        for(int i = 0; i < GameResources.mapAreas.length; i++)
                 graphics.drawImage(GameResources.pkgImages[29], GameResources.mapAreas[i][1] - scrollX, GameResources.mapAreas[i][0] - scrollY, 20);

        // Markers 0..3 draw normally. The rest draw mirrored through DirectGraphics.
        for(int i = 0; i < GameResources.monsterSpawns.length; i++)
                 if(i <= 3)
                    graphics.drawImage(GameResources.pkgImages[27], GameResources.monsterSpawns[i][1] * 16 - scrollX, GameResources.monsterSpawns[i][0] * 16 - scrollY, 20);
                else {
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    screenDirectGraphics.drawImage(GameResources.pkgImages[27], GameResources.monsterSpawns[i][1] * 16 - scrollX, GameResources.monsterSpawns[i][0] * 16 - scrollY, 20, DirectGraphics.FLIP_HORIZONTAL);
                }

        // Only the last six tree entries are drawn here, so the table must hold at least six.
        for(int k = GameResources.treeCells.length - 6; k < GameResources.treeCells.length; k++) 
                 drawTree(graphics, GameResources.treeCells[k][2], GameResources.treeCells[k][0], GameResources.treeCells[k][1]);

        // Type 1 objects draw 17 pixels above their tile, and type 2 objects draw one pixel right
        // and 4 up. Other types are not drawn here.
        for(int l = 0; l < GameResources.huntingGroundObjectCells.length; l++)
            if(GameResources.huntingGroundObjectCells[l][2] == 6)
                graphics.drawImage(GameResources.pkgImages[17], GameResources.huntingGroundObjectCells[l][1] * 16 - scrollX, GameResources.huntingGroundObjectCells[l][0] * 16 - scrollY, 20);
            else
            if(GameResources.huntingGroundObjectCells[l][2] == 1)
                graphics.drawImage(GameResources.pkgImages[25], GameResources.huntingGroundObjectCells[l][1] * 16 - scrollX, (GameResources.huntingGroundObjectCells[l][0] * 16 - scrollY) - 17, 20);
            else
            if(GameResources.huntingGroundObjectCells[l][2] == 2)
                graphics.drawImage(GameResources.pkgImages[26], (GameResources.huntingGroundObjectCells[l][1] * 16 - scrollX) + 1, (GameResources.huntingGroundObjectCells[l][0] * 16 - scrollY) - 4, 20);

    }

    private void checkExit() {
        // Three exits are checked in order. Each sends dayNumber 1 to scene 91 with a fade;
        // otherwise each applies its own stamina limit: 26 for this one and 40 for the other two.
        if(GameData.playerX <= -12 && (GameData.cellY == 9 || GameData.cellY == 10 || GameData.cellY == 11)) {
            if(dayNumber == 1) {
                GameData.playerX += 4;
                player.frame = 5;
                messageId = 91;
                messageShown = 11;
                GameData.mode = 18;
                GameData.endState = 100;
                return;
            }
            exitTarget = 1;
            if(GameData.skills[4][0] == 1) {
                if(GameData.stamina <= 26) {
                    GameData.playerX += 4;
                    player.frame = 5;
                    messageId = 15;
                    messageShown = 11;
                    GameData.mode = 10;
                    GameData.optionState = 51;
                } else {
                    enterRanch();
                }
            } else {
                GameData.playerX += 4;
                player.frame = 5;
                GameData.mode = 22;
            }
        } else
        if(GameData.cellY == 0 && (GameData.cellX == 10 || GameData.cellX == 12 || GameData.cellX == 11 || GameData.cellX == 13 || GameData.cellX == 14)) {
            if(dayNumber == 1) {
                GameData.playerY = -24;
                player.frame = 10;
                messageId = 91;
                messageShown = 11;
                GameData.mode = 18;
                GameData.endState = 100;
            } else {
                exitTarget = 2;
                if(GameData.stamina <= 40) {
                    GameData.playerY = -24;
                    player.frame = 10;
                    messageId = 15;
                    messageShown = 11;
                    GameData.mode = 10;
                    GameData.optionState = 51;
                } else {
                    enterHuntingGround();
                }
            }
            // Path state is reset after this exit whichever branch ran, but not after the other
            // two.
            for(int i = 0; i < PathFinder.routeRows.length; i++) {
                PathFinder.routeRows[i] = 0;
                PathFinder.routeCols[i] = 0;
            }
        } else
        if(GameData.cellY == 0 && GameData.playerY <= -12 && (GameData.cellX == 20 || GameData.cellX == 21 || GameData.cellX == 22)) {
            if(dayNumber == 1) {
                GameData.playerY += 4;
                player.frame = 10;
                messageId = 91;
                messageShown = 11;
                GameData.mode = 18;
                GameData.endState = 100;
            } else {
                exitTarget = 3;
                if(GameData.stamina <= 40) {
                    GameData.playerY += 4;
                    player.frame = 10;
                    messageId = 15;
                    messageShown = 11;
                    GameData.mode = 10;
                    GameData.optionState = 51;
                } else {
                    enterHuntingGroundEast();
                }
            }
        }
    }

    // Picks a random cell outside rows 8..12 that is not already in eggCells, retrying on clashes.
    private void randomizeCell() {
        // For a non-negative draw, eggRow is 2..19 and eggCol is 2..17. updateSlots stores both
        // as bytes in Player2.eggCells.
        eggRow = GameResources.nextRandomInt() % 18 + 2;
        eggCol = GameResources.nextRandomInt() % 16 + 2;
        for(int i = 0; i < Player2.eggCells.length; i++) {
            if(8 <= eggRow && eggRow <= 12)
                randomizeCell();
            if(eggRow == Player2.eggCells[i][0] && eggCol == Player2.eggCells[i][1])
                randomizeCell();
        }
    }

    private void randomizeCells() {
        for(int i = 0; i < spawnRows.length; i++) {
            // For non-negative draws, rows are 3..18 and columns are 3..16. A row in 8..12, a
            // match with a used egg cell or a duplicate pair restarts the draw of all six.
            spawnRows[i] = GameResources.nextRandomInt() % 16 + 3;
            spawnCols[i] = GameResources.nextRandomInt() % 14 + 3;
        }

        for(int j = 0; j < spawnRows.length; j++)
            if(8 <= spawnRows[j] && spawnRows[j] <= 12)
                randomizeCells();

        for(int k = 0; k < spawnRows.length; k++) {
            for(int l = 0; l < Player2.eggCells.length; l++)
                if(Player2.eggCells[l][0] != 0 && spawnRows[k] == Player2.eggCells[l][0] && spawnCols[k] == Player2.eggCells[l][1])
                    randomizeCells();

        }

        for(int first = 0; first < spawnRows.length; first++) {
            for(int second = 0; second < spawnRows.length; second++)
                if(first != second && spawnRows[first] == spawnRows[second] && spawnCols[first] == spawnCols[second])
                    randomizeCells();

        }

    }

    private void updateSlots() {
        byte activatedCount = 0;
        // Last call's state 3 slots are demoted first, so slots raised to 3 below keep that state
        // until the next call.
        for(int i = 0; i < npcs.length; i++)
            if(npcs[i].state == 3)
                npcs[i].setState((byte) 4);

        for(int j = 0; j < npcs.length; j++)
            if(npcs[j].state == 0) {
                npcs[j].setState((byte) 3);
                activatedCount++;
            } else 
            if(npcs[j].state == 2) {
                npcs[j].hatchDays++;
                if(npcs[j].hatchDays == 7) {
                    activatedCount++;
                    npcs[j].hatchDays = 0;
                    npcs[j].setState((byte) 3);
                    // A state 2 slot that finishes also lifts the first state 4 slot back to 3.
                    // That slot may be one demoted at the top of this same call.
                    for(int k = 0; k < npcs.length; k++)
                        if(npcs[k].state == 4) {
                            npcs[k].setState((byte) 3);
                            activatedCount++;
                            break;
                        }
                }
            }
        // Integer halving buckets how many slots moved to state 3 this call. 0-1 resets all
        // counters, 2-3 advances counter 0, 4-5 advances counters 0 and 1, and 6-7 advances all
        // three. A count of 8 or more matches no branch and leaves the counters as they are.
        if(activatedCount / 2 == 1) {
            Player2.counters[0]++;
            Player2.counters[1] = 0;
            Player2.counters[2] = 0;
        } else
        if(activatedCount / 2 == 2) {
            Player2.counters[0]++;
            Player2.counters[1]++;
            Player2.counters[2] = 0;
        } else
        if(activatedCount / 2 == 3) {
            Player2.counters[0]++;
            Player2.counters[1]++;
            Player2.counters[2]++;
        } else
        if(activatedCount / 2 == 0) {
            Player2.counters[0] = 0;
            Player2.counters[1] = 0;
            Player2.counters[2] = 0;
        }
        // A counter that reaches 7 places one new cell in the first eggCells row whose column is 0,
        // that is, an empty row. The counter resets even when every row is taken and nothing is
        // placed.
        for(int l = 0; l < Player2.counters.length; l++)
            if(Player2.counters[l] == 7) {
                for(int row = 0; row < Player2.eggCells.length; row++)
                    if(Player2.eggCells[row][0] == 0) {
                        randomizeCell();
                        Player2.eggCells[row][0] = (byte) eggRow;
                        Player2.eggCells[row][1] = (byte) eggCol;
                        break;
                    }

                Player2.counters[l] = 0;
            }

    }

    // Fills a rectangle through DirectGraphics using an ARGB colour.
    private void fillQuad(int x, int y, int width, int height, int argbColor) {
        int xPoints[] = {
            x, x + width, x + width, x
        };
        int yPoints[] = {
            y, y, y + height, y + height
        };
        screenDirectGraphics.fillPolygon(xPoints, 0, yPoints, 0, 4, argbColor);
    }

    private void markFlags() {
        GameData.blessingsUnlocked[0] = true;
        // blessingsUnlocked[1] is set when dayNumber is a multiple of 30, including 0.
        if(dayNumber % 30 == 0)
            GameData.blessingsUnlocked[1] = true;
    }

    private void spawnEvent() {
        if(dayNumber > 5 && dayNumber != 31 && dayNumber != 61 && dayNumber != 90 && dayNumber != 121) {

            int chance = 0;

            // The spawn chance per call is 1 in 6 up to day 20 and 1 in 3 after that. Days of 5
            // or less, and 31, 61, 90 and 121, never spawn.
            if(dayNumber <= 20)
                chance = 6;
            else
            if(dayNumber > 20 && dayNumber <= 30)
                chance = 3;
            else
            if(dayNumber > 30 && dayNumber <= 60)
                chance = 3;
            else
            if(dayNumber > 60)
                chance = 3;
            // eventPending, set here, blocks another spawn; updateEventDialogue clears it when choice 1 is
            // taken.
            if(GameResources.nextRandomInt() % chance == 0 && !eventPending) {
                eventPending = true;
                GameData.eventClosed = false;
                // This random pick stands whenever the band branches below set nothing, as they do
                // after day 60.
                eventId = GameResources.nextRandomInt() % 11;
                int roll = GameResources.nextRandomInt();
                if(dayNumber <= 20) {
                    if(roll % 5 < 3)
                        eventId = 10;
                    else
                    if(roll % 5 == 3)
                        eventId = 7;
                    else
                    if(roll % 5 == 4) {
                        eventId = 9;
                        if(GameData.hp <= 10)
                            eventId = 10;
                    }
                } else
                if(dayNumber > 20 && dayNumber <= 30) {
                    // Between days 21 and 30, one draw in three gives event 7 and the rest give
                    // event 3.
                    if(roll % 3 == 0)
                        eventId = 7;
                    else
                        eventId = 3;
                } else
                if(dayNumber > 30 && dayNumber <= 40) {
                    if(roll % 5 == 0) {
                        eventId = 9;
                        if(GameData.hp <= 10)
                            eventId = 10;
                    } else
                    if(roll == 1)
                        eventId = 10;
                    else
                    if(roll == 2)
                        eventId = 2;
                    else
                    if(roll == 3)
                        eventId = 4;
                    else
                    if(roll == 4)
                        eventId = 3;
                } else
                if(dayNumber > 40 && dayNumber <= 60) {
                    if(roll % 5 == 0)
                        eventId = 7;
                    else
                    if(roll % 5 == 1)
                        eventId = 10;
                    else
                    if(roll % 5 == 2)
                        eventId = 6;
                    else
                    if(roll % 5 == 3)
                        eventId = 4;
                    else
                    if(roll % 5 == 4)
                        eventId = 4;
                }
                if(eventId == 10) {
                    if(player.exhausted) {
                        // With player.exhausted this turns 10 into 9, since 10 - (10 % 10 + 1) = 9.
                        // It returns before the energy test below, so event 9 can be chosen here
                        // with energy at or under 10; updateEventDialogue only takes energy when it
                        // is above 10.
                        eventId -= eventId % 10 + 1;
                        return;
                    }
                } else
                if(eventId == 9) {
                    if(GameData.hp > 10)
                        return;
                    eventId = 10;
                    return;
                } else
                if(eventId == 8) {
                    // Event 8 rolls back only one village object. The first of indices 0..5 at
                    // stage 6 or more goes to 0; otherwise the first later one at stage 25 or more
                    // goes to 20.
                    for(int k = 0; k < villageObjects.length; k++) {
                        if(k <= 5) {
                            if(villageObjects[k].stage >= 6) {
                                villageObjects[k].stage = 0;
                                return;
                            }
                            continue;
                        }
                        if(villageObjects[k].stage >= 25) {
                            villageObjects[k].stage = 20;
                            return;
                        }
                    }
                    return;
                }
                // Event 7 raises the enemy parameters to the hard set before the event starts.
                if(eventId == 7)
                    setHardParams();
            }
        }
    }

    private void shuffleTiles() {
        int i = 0;
        int j = 0;
        // Both indices come from the same table and must differ. The table needs at least two
        // entries, or the redraw never stops.
        i = GameResources.nextRandomInt() % GameResources.spawnPoints.length;
        j = GameResources.nextRandomInt() % GameResources.spawnPoints.length;
        if(i != j) {
            GameResources.villageObjectCells[GameResources.pickupRows[0]][0] = GameResources.spawnPoints[i][0];
            GameResources.villageObjectCells[GameResources.pickupRows[0]][1] = GameResources.spawnPoints[i][1];
            GameResources.villageObjectCells[GameResources.pickupRows[1]][0] = GameResources.spawnPoints[j][0];
            GameResources.villageObjectCells[GameResources.pickupRows[1]][1] = GameResources.spawnPoints[j][1];
        } else {
            shuffleTiles();
        }
    }

    private void drawDialogueExtras(Graphics graphics) {
        if(messageId == 54) {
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
        if(messageId == 55) {
            graphics.setColor(0x48076d);
            if(quantity <= 9) {
                graphics.drawString(new StringBuffer().append("").append(quantity).toString(), 111, 243, 20);
                return;
            }
            if(quantity >= 10 && quantity <= 99)
                graphics.drawString(new StringBuffer().append("").append(quantity).toString(), 103, 243, 20);
            return;
        }
        if(messageId == 56 || messageId == 57) {
            graphics.setColor(0x48076d);
            if(quantity <= 9) {
                graphics.drawString(new StringBuffer().append("").append(quantity).toString(), 111, 243, 20);
                return;
            }
            if(quantity >= 10 && quantity <= 99)
                graphics.drawString(new StringBuffer().append("").append(quantity).toString(), 103, 243, 20);
            return;
        }
        if(messageId == 59) {
            this.player.drawChoiceCursor(graphics);
            return;
        }
        if(messageId == 60) {
            if(GameData.levelUpChoice == 0) {
                graphics.setColor(0);
                String maxHpText = new StringBuffer().append(GameResources.getString(187)).append(GameData.maxHp).toString();
                // The string is centred; for example, on a 176-wide canvas a 60-pixel string
                // starts at x 58.
                graphics.drawString(maxHpText, (screenWidth - font.stringWidth(maxHpText)) / 2, 243, 20);
            } else {
                graphics.setColor(0);
                String maxStaminaText = new StringBuffer().append(GameResources.getString(188)).append(GameData.maxStamina).toString();
                graphics.drawString(maxStaminaText, (screenWidth - font.stringWidth(maxStaminaText)) / 2, 243, 20);
            }
            return;
        }
        if(messageId == 17) {
            drawSideButtons(graphics);
            return;
        }
        if(messageId == 24) {
            drawChoiceButtons(graphics, GameData.selectIndex);
            return;
        }
        if(messageId == 70) {
            drawActionButtons(graphics);
            return;
        }
        if(messageId == 71)
            drawChoiceButtons(graphics, GameData.optionSel);
    }

    private void drawEnding(Graphics graphics) {
        renderScene(graphics);
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, 31);
        graphics.setColor(0xc48411);
        graphics.drawLine(0, 31, screenWidth, 31);
        graphics.setColor(0xc48411);
        graphics.drawLine(0, 197, screenWidth, 197);
        graphics.setColor(0);
        graphics.fillRect(0, 198, screenWidth, screenHeight - 198);
        drawTitle(graphics);
        // The clip keeps the label in the band from 211 down while it is drawn.
        graphics.setClip(0, 211, screenWidth, screenHeight - 211);
        drawLabel(33, 211, screenWidth, screenHeight, 310 - endingTextScroll, 11, GameResources.getString(endingTextId), graphics);
    }

    private void drawPrologue(Graphics graphics) {
        // The camera pans between 1 and mapWidth - screenWidth - 1, turning at each end.
        if(scrollX >= mapWidth - screenWidth - 1)
            scrollReverse = false;
        else
        if(scrollX <= 1)
            scrollReverse = true;
        if(scrollReverse)
            scrollX++;
        else
            scrollX--;
        int fontHeight = font.getHeight();
        // Here prologueScroll counts frames and scrolls the prologue text up one pixel per frame.
        prologueScroll++;
        // After key 15 the frame is still drawn, while the idle timeout below returns at once.
        if(isActionPressed((byte) 15)) {
            redrawNeeded = true;
            enterMode(MODE_PLAY);
        }
        idleTicks++;
        if(idleTicks >= 600) {
            redrawNeeded = true;
            enterMode(MODE_PLAY);
            return;
        }
        renderScene(graphics);
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, 26);
        graphics.setColor(0xc48411);
        graphics.drawLine(0, 26, screenWidth, 26);
        graphics.setColor(0xc48411);
        graphics.drawLine(0, 192, screenWidth, 192);
        graphics.setColor(0);
        graphics.fillRect(0, 193, screenWidth, screenHeight - 193);
        drawTitle(graphics);
        graphics.setClip(0, 206, screenWidth, screenHeight - 206);
        String text = formatLabel(GameResources.getString(366).substring(2), 165);
        for(int line = 0; line < countLines(text); line++) {
            // The colour depends on distance from the bottom. Lines within one font height of it
            // use the darkest shade, the next band uses the middle one, and the rest use the
            // lightest.
            if((screenHeight - 1 * prologueScroll) + fontHeight * line > screenHeight - fontHeight)
                graphics.setColor(0xd0a528);
            else
            if((screenHeight - 1 * prologueScroll) + fontHeight * line <= screenHeight - fontHeight && (screenHeight - 1 * prologueScroll) + fontHeight * line > screenHeight - fontHeight * 2)
                graphics.setColor(0xf2ce68);
            else
                graphics.setColor(0xfff7b8);
            // Lines are centred as if they were ten of this glyph wide, not by their own width.
            int textX = (screenWidth - font.stringWidth("\u662f") * 10) / 2;
            graphics.drawString(lineOf(text, line), textX, (screenHeight - 1 * prologueScroll) + fontHeight * line, 0);
        }

        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    private void updateBlink() {
        if(redrawNeeded) {
            blinkTimer++;
            // Input is dropped while blinkTimer is 1..14, except when dayNumber is 91. At 16 the
            // blink ends and a new phase is drawn.
            if(blinkTimer < 15 && dayNumber != 91)
                clearInput();
            if(blinkTimer == 16) {
                blinkTimer = 0;
                blinkPhase = (byte)(GameResources.nextRandomInt() % 2);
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
            enterMode(MODE_MENU);
            stopMusic();
        }
        if(dialogueEnded) {
            if(dialogOpen) {
                Overlay.setVisible(false);
                dialogOpen = false;
            }
            scrollX = savedScrollX;
            scrollY = savedScrollY;
            levelIndex = savedLevelIndex;
            // The data file depends on the restored levelIndex. For map 0 it also depends on whether
            // the overlay is still visible after the hide above.
            if(levelIndex == 1)
                loadMap("/3.dat");
            else
            if(levelIndex == 2)
                loadMap("/2.dat");
            else
            if(levelIndex == 0)
                if(Overlay.isVisible())
                    loadMap("/4.dat");
                else
                    loadMap("/1.dat");
            fullRedraw = true;
            redrawNeeded = true;
            enterMode(MODE_PLAY);
        }
        updateBlink();
        // updateStoryDialogue clears dialogueEnded, so the restore above has to run first.
        // updateBlink runs before it and may already have cleared input, so presses during a
        // blink do not advance dialogueIndex.
        updateStoryDialogue();
        if(redrawNeeded)
            drawBackgroundStripes(graphics);
        handleBack();
        drawMainMenuImage(graphics);
    }

    private void drawStarfield(Graphics graphics) {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        // nextInt can be negative, but the remainder is 0 on about one frame in 30 either way. The
        // absolute value of a remainder stays below the width and height, so each streak starts on
        // screen.
        if(random.nextInt() % 30 == 0) {
            graphics.setColor(0xffffff);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
        }
        graphics.setColor(0xcccccc);
        for(int i = 0; i < 30; i++) {
            int roll = random.nextInt();
            // One draw sets both coordinates. Each streak is 2*speedFactor wide and 5 pixels tall.
            graphics.drawLine(Math.abs(roll % screenWidth), Math.abs(roll % screenHeight), Math.abs(roll % screenWidth) + 2 * speedFactor, Math.abs(roll % screenHeight) + 5);
        }

    }

    private void setEasyParams() {
        GameResources.tendStaminaCost = 5;
        GameResources.fishingStaminaCost = 9;
        GameResources.captureStaminaCost = 15;
        GameResources.encounterAttackStaminaCost = 15;
        GameResources.largeEnemyStaminaDamage = 4;
        GameResources.smallEnemyStaminaDamage = 3;
        GameResources.woodStaminaCost = 5;
        GameResources.honeyStaminaCost = 8;
        GameResources.fireStaminaCost = 2;
        GameResources.dinosaurStaminaCost = 4;
    }

    private void setHardParams() {
        // This sets the same fields as setEasyParams, each higher, so switching between them
        // leaves nothing of the other set.
        GameResources.tendStaminaCost = 6;
        GameResources.fishingStaminaCost = 12;
        GameResources.captureStaminaCost = 20;
        GameResources.encounterAttackStaminaCost = 20;
        GameResources.largeEnemyStaminaDamage = 5;
        GameResources.smallEnemyStaminaDamage = 4;
        GameResources.woodStaminaCost = 7;
        GameResources.honeyStaminaCost = 10;
        GameResources.fireStaminaCost = 3;
        GameResources.dinosaurStaminaCost = 6;
    }

    // Draws the text outlined in the first colour, then the text itself in the second colour.
    public static final void drawOutlinedText(Graphics graphics, String text, int x, int y, int anchor, int outlineColor, int textColor) {
        graphics.setColor(outlineColor);
        // Two-pixel offsets on the axes and one-pixel offsets on the diagonals give an outline
        // about two pixels thick. The main colour is drawn last so it sits on top.
        graphics.drawString(text, x - 2, y, anchor);
        graphics.drawString(text, x + 2, y, anchor);
        graphics.drawString(text, x, y - 2, anchor);
        graphics.drawString(text, x, y + 2, anchor);
        graphics.drawString(text, x - 1, y - 1, anchor);
        graphics.drawString(text, x - 1, y + 1, anchor);
        graphics.drawString(text, x + 1, y - 1, anchor);
        graphics.drawString(text, x + 1, y + 1, anchor);
        graphics.setColor(textColor);
        graphics.drawString(text, x, y, anchor);
    }


    private void resetAll() {
        bottomBarFrame = 0;
        endingTextScroll = 0; 
        
        setEasyParams();    
        eventPending = false; 
        dialogOpen = false; 
        eventId = 0; 
        dialogueIndex = 0;
        dialogueHasNext = false;
        dialogueHasThirdLine = false;
        dialogueEnded = false;
        messageShown = 0; 
        messageId = 0; 
        GameData.cameraReady = false; 
        animStep = 0;
        npcCountShown = false; 
        idleTicks = 0;
        gameOverRedraw = false; 
        eventTick = 0; 
        fireLit = false; 
        messageShown = 0;                                   
        messageId = 0;
        sleepCurtainHeight = sleepCurtainStart;
        faintCurtainHeight = 0; 
        exitCostPending = false; 
        eventStep = 0;    
        bonusFlag = false; 
        dayNumber = 0; 
        player.reset();
        for (int i = 0; i < npcs.length; i++)
            npcs[i].reset();
        
        for (int i = 0; i < monsters.length; i++)
            monsters[i].reset();
        for (int i = 0; i < villageObjects.length; i++)
            villageObjects[i].reset();
        
        // Rows 18 to 32 are the villageObjectCells rows owned by village objects 6 to 10, and both
        // columns go back to -1.
        for (int i = 18; i < 33; i++) {
            GameResources.villageObjectCells[i][0] = -1;
            GameResources.villageObjectCells[i][1] = -1;
        }
        
        // 100 marks every entry free, so rebuildSlotOrder fills the list from scratch.
        for (int i = 0; i < slotOrder.length; i++)
            slotOrder[i] = 100;
        
        saveDoneShown = false;
        toolbarFirstIcon = 0;
        actionKind = 0;
        state = 0;
        // screenWidth must already be set; this places the toolbar 38 px left of the right edge.
        toolbarX = screenWidth - 38; 
        endTimer = 0; 
    }

    private void drawChoiceButtons(Graphics graphics, byte selected) {
   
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
            // with highlight colors and the cursor. Any selected value other than 0 or 1 leaves
            // neither highlighted. Anchor 17 is TOP|HCENTER.
            if (selected == 0) { 
                graphics.setColor(16121718); 
                graphics.fillRect(65, 265, 35, 23); 
                graphics.setColor(3979230); 
                graphics.fillRect(66, 266, 33, 21); 
                graphics.setColor(3670124);
                graphics.drawString("是", 82, 267, 17);
                drawCursor(GameResources.chooseImage, 45, 268, 20, graphics);
            } else if (selected == 1) {
                graphics.setColor(16121718);
                graphics.fillRect(138, 265, 35, 23);
                graphics.setColor(3979230);
                graphics.fillRect(139, 266, 33, 21);
                graphics.setColor(3670124);
                graphics.drawString("否", 155, 267, 17);
                drawCursor(GameResources.chooseImage, 118, 268, 20, graphics);
            }
    }

    private void scrollBackdrop() {
        
        if (levelIndex == 2) {
            // Back-and-forth scroll of 3 px per tick. On level 2 it turns 16 px earlier at each
            // end. With mapWidth 480 and screenWidth 240, it turns back at 223 instead of 239 and
            // forward at 17 instead of 1. Because each step is 3 px, scrollX can pass a turn point
            // by up to 2.
            if (scrollX >= mapWidth - screenWidth - 1 - 16)
                scrollReverse = true;
            else if (scrollX <= 17)
                scrollReverse = false;
            } else if (scrollX >= mapWidth - screenWidth - 1)
                scrollReverse = true;
            else if (scrollX <= 1)
                scrollReverse = false;
        if (scrollReverse)
            scrollX -= 3;
        else
            scrollX += 3;
        endingTextScroll++;
        // endingTextScroll stops at 95 while the backdrop keeps scrolling.
        if (endingTextScroll > 95) {
            endingTextScroll = 95;
        }
        if (isActionPressed((byte) 15)) {
            animStep = 0;
            menuIndex = 0;
            canContinue = true;
            newDayPending = true;
            redrawNeeded = true;
        } 
    }

    private void drawChoicePanel(Graphics graphics) {
        if (overwriteConfirmOpen) {
            drawBottomBar(graphics); 
            drawChoiceButtons(graphics, choice); 
            // Draws the left half of pkgImages[14] through a 31 px clip. It then draws the same
            // image mirrored into the next clip, which
            // gives a symmetric frame. The clip is reset to the full canvas so later drawing is
            // not cut off.
            graphics.setClip(28, 184, 31, 50); 
            graphics.drawImage(GameResources.pkgImages[14], -3, 184, 20); 
            graphics.setClip(59, 184, 31, 50); 
            screenDirectGraphics.drawImage(GameResources.pkgImages[14], 59, 184, 20, DirectGraphics.FLIP_HORIZONTAL); 
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.setColor(4720493);
            graphics.drawString(GameResources.getString(380), 23, 243, 20);
        }
    }

    // Slot values of 100 and above mark entries that are not assigned.
    public final void rebuildSlotOrder() {
        int index = 0;

        // First pass: each assigned slot not already listed takes the first entry at or above 100.
        // Assigned slots keep their earlier positions, and new ones fill the earliest free
        // entries. Old unassigned markers count as free and are overwritten here.
        for (int slot = 0; slot < GameData.seen.length; slot++) {
            if (GameData.seen[slot]) {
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

        for (int slot = 0; slot < GameData.seen.length; slot++) {
            if (!GameData.seen[slot]) {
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
        // slotIndices entries keep their old values.
        for (int i = 0; i < slotIndices.length; i++) {
            for (int slot = start; slot < slotOrder.length; slot++) {
                if (slotValue(slot) >= 6 && slotValue(slot) <= 9) {
                    slotIndices[i] = slot;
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
        for (int i = 0; i < GameData.skills.length; i++) {
                if (GameData.skills[i][0] == 0 && GameData.skills[i][1] == 1) {
                    return true;
                }
        }
  
       return false;
    }

    private void drawSparkles(Graphics graphics, int x, int y, int width, int height, int count) {

        for (int i = 0; i < count; i++) {
            // A new position and frame are rolled only on an even starTick, and the counter
            // advances once per sparkle. So consecutive sparkles are drawn in pairs at the same
            // spot. width and height must be nonzero, or % throws ArithmeticException.
            if (starTick % 2 == 0) {
                starX = GameResources.nextRandomInt() % width + x;
                starY = GameResources.nextRandomInt() % height + y;
                // starFrame picks one of three 7 px wide frames in starImage, at x 0, 7 or 14.
                starFrame = GameResources.nextRandomInt() % 3;
            }
            switch (starFrame) {
                case 0:
                    GameResources.drawImageRegion(0, 0, 7, 15, starX, starY, graphics, GameResources.starImage);
                    break;
                case 1:
                    GameResources.drawImageRegion(7, 0, 7, 15, starX, starY, graphics, GameResources.starImage);
                    break;
                case 2:
                    GameResources.drawImageRegion(14, 0, 7, 15, starX, starY, graphics, GameResources.starImage);
                    break;
                default:
                    GameResources.drawImageRegion(0, 0, 7, 15, starX, starX, graphics, GameResources.starImage);
            }
            starTick++;
            // starTick runs from 0 to 100, and wrapping from 100 to 0 gives two even counts in
            // a row.
            if (starTick >= 101) {
                starTick = 0;
            }
        }
    }

    private void updateUnlocks() {
        // Column 1 of each skills row is recomputed on every call. It is set to 1 only while
        // all of that row's thresholds hold and goes back to 0 otherwise, so it follows current
        // values rather than latching.
        if (GameData.faith >= GameResources.honeyFaithCost && GameData.items[1][0] >= GameResources.honeyWoodCost)
            GameData.skills[5][1] = 1;
        else GameData.skills[5][1] = 0;
        if (GameData.faith >= GameResources.fishingFaithCost && GameData.items[5][0] >= GameResources.fishingBoneCost)
            GameData.skills[0][1] = 1;
        else GameData.skills[0][1] = 0;
        if (GameData.faith >= GameResources.farmFaithCost && GameData.maxHp >= GameResources.farmLifeCap && GameData.items[5][0] >= GameResources.farmBoneCost)
            GameData.skills[3][1] = 1;
        else GameData.skills[3][1] = 0;
        if (GameData.faith >= GameResources.woodFaithCost && GameData.maxStamina >= GameResources.woodStrengthCap)
            GameData.skills[1][1] = 1;
        else GameData.skills[1][1] = 0;
        if (GameData.faith >= GameResources.breedFaithCost && GameData.maxHp >= GameResources.breedLifeCap && GameData.maxStamina >= GameResources.breedStrengthCap && GameData.items[10][0] >= GameResources.breedMeatCost && GameData.items[5][0] >= GameResources.breedBoneCost)
            GameData.skills[4][1] = 1;
        else GameData.skills[4][1] = 0;
        if (GameData.faith >= GameResources.fireFaithCost && GameData.items[1][0] >= GameResources.fireWoodCost && GameData.items[9][0] >= GameResources.fireFishCost)
            GameData.skills[2][1] = 1;
        else GameData.skills[2][1] = 0;
    }

    private void drawEndScreen(Graphics graphics) {
        if (saveDoneShown) {
            drawBottomBar(graphics);
            // Same mirrored two-half frame as the choice panel.
            graphics.setClip(28, 184, 31, 50); 
            graphics.drawImage(GameResources.pkgImages[14], -3, 184, 20); 
            graphics.setClip(59, 184, 31, 50);  
            screenDirectGraphics.drawImage(GameResources.pkgImages[14], 59, 184, 20, DirectGraphics.FLIP_HORIZONTAL); 
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.setColor(4720493);
            graphics.drawString(GameResources.getString(394), 23, 243, 20);
            drawMainMenuImage(graphics);
            // Once endTimer reaches 5, saveDoneFrames advances on every call. endTimer is not
            // changed here.
            if (endTimer < 5)
                return;
            saveDoneFrames++;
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
       g.drawImage(GameResources.mainMenuImage, 2, screenHeight - 14, 20);
    }

    private void handleBack() {
        if (isActionPressed((byte) 17)) {
            // The current screen is saved to nextState before enterMode switches away.
            nextState = currentScreen;
            menuIndex = 1;
            enterMode(MODE_MENU);
            musicSuspended = true;
            stopMusic();
            clearInput();
         }
    }

    private void resetLevelState() {
       // The hard parameters apply only when eventId is 7.
       if (eventId != 7)
            setEasyParams();
       else
            setHardParams();
        dialogueIndex = 0;
        dialogueHasNext = false;
        dialogueHasThirdLine = false;
        dialogueEnded = false;
        messageShown = 0;
        messageId = 0;
        GameData.cameraReady = false;
        // Village objects from index 6 whose stage is below 20 clear their three villageObjectCells
        // rows. Object i owns rows 18 + 3 * (i - 6) through that plus 2, so object 8 clears rows
        // 24 to 26. Indices past 10 clear nothing.
        for (int i = 6; i < villageObjects.length; i++) {
            if (villageObjects[i].stage < 20) { 
                if (i == 6) {
                    GameResources.villageObjectCells[18][0] = -1;
                    GameResources.villageObjectCells[18][1] = -1;
                    GameResources.villageObjectCells[19][0] = -1;
                    GameResources.villageObjectCells[19][1] = -1;
                    GameResources.villageObjectCells[20][0] = -1;
                    GameResources.villageObjectCells[20][1] = -1;
                }
                if (i == 7) {
                    GameResources.villageObjectCells[21][0] = -1;
                    GameResources.villageObjectCells[21][1] = -1;
                    GameResources.villageObjectCells[22][0] = -1;
                    GameResources.villageObjectCells[22][1] = -1;
                    GameResources.villageObjectCells[23][0] = -1;
                    GameResources.villageObjectCells[23][1] = -1;
                }
                if (i == 8) {
                    GameResources.villageObjectCells[24][0] = -1;
                    GameResources.villageObjectCells[24][1] = -1;
                    GameResources.villageObjectCells[25][0] = -1;
                    GameResources.villageObjectCells[25][1] = -1;
                    GameResources.villageObjectCells[26][0] = -1;
                    GameResources.villageObjectCells[26][1] = -1;
                }
                if (i == 9) {
                    GameResources.villageObjectCells[27][0] = -1;
                    GameResources.villageObjectCells[27][1] = -1;
                    GameResources.villageObjectCells[28][0] = -1;
                    GameResources.villageObjectCells[28][1] = -1;
                    GameResources.villageObjectCells[29][0] = -1;
                    GameResources.villageObjectCells[29][1] = -1;
                }
                if (i == 10) {
                    GameResources.villageObjectCells[30][0] = -1;
                    GameResources.villageObjectCells[30][1] = -1;
                    GameResources.villageObjectCells[31][0] = -1;
                    GameResources.villageObjectCells[31][1] = -1;
                    GameResources.villageObjectCells[32][0] = -1;
                    GameResources.villageObjectCells[32][1] = -1;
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
        int startX = (screenWidth - font.stringWidth("是") * 10) / 2;
        for (int line = 0; line < 3; line++) {
            // 10 is '\n', and text after a third newline is dropped. With dialogHeight 90 and
            // lineHeight 14 on a 320 px tall canvas, the lines sit at y 230, 244 and 258, using
            // anchor 20 (TOP|LEFT).
            if ((sliceEnd = text.indexOf(10, sliceStart)) == -1) {
                graphics.drawString(text.substring(sliceStart, text.length()), startX,
            screenHeight - dialogHeight + line * lineSpacing, 20);
                break;
            }
            graphics.drawString(text.substring(sliceStart, sliceEnd), startX,
                    screenHeight - dialogHeight + line * lineSpacing, 20);
            sliceStart = sliceEnd + 1;
        }
    }
    
    private boolean canUseEggAtPen() {
        // Applies only at cellY 12, cellX 8 to 11, with dir 1 and a positive items[4][0]. In that
        // case it is true if any member is in state 0.
        if (GameData.cellY == 12 && GameData.cellX >= 8 && GameData.cellX <= 11 && GameData.dir == 1 && GameData.items[4][0] > 0) {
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
        toolbarFirstIcon = 0;
        toolbarShown = false;
        actionKind = 0;
        itemPanelOpen = false;
        itemListTop = 0;
        itemIndex = 0;
        quantity = 0;
        quantityPanelOpen = false;
        skillPanelOpen = false;
        skillListTop = 0;
        listIndex = 0;
        teachPanelOpen = false;
        teachListTop = 0;
        teachIndex = 0;
        godPanelOpen = false;
        choiceResult = -2;
        choiceIndex = 0;
        offerMode = false;
        blessingPanelOpen = false;
        bobFrame = 0;
        toolbarX = screenWidth - 38;
        toolbarSliding = false;
        sliderX = 0;
        sliderFraction = 0;
        initPending = true;
        animStep = 0;
        blessingIndex = 0;
        overwriteConfirmOpen = false;
        choice = 0;
        roastIndex = 0;
        roastListTop = 0;
        staminaBlinkTimer = 0;
        hpBlinkTimer = 0;
        starTick = 0;
        starX = 0;
        starY = 0;
        starFrame = 0;
        saveDoneShown = false;
        endTimer = 0;
        saveListShown = false;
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
     * use strict comparisons against touchRects rows read as left, top, right, bottom, so a tap
     * exactly on an edge misses.
     */
    protected final void pointerPressed(int x, int y) {
        inputEnabled = true;
        switch (currentScreen) {
            case MODE_SAVE:
                if (isInRightSoftKey(x, y))
                    flags |= 262144;
                if (isInLeftSoftKey(x, y))
                    flags |= 131072;
                // The else-if chain means only the first matching region counts. Each one records
                // its row in loadSlot and also sets 131072.
                if (x > GameResources.touchRects[43][0] && x < GameResources.touchRects[43][2] && y > GameResources.touchRects[43][1] && y < GameResources.touchRects[43][3]) {
                    loadSlot = 0;
                    flags |= 131072;
                } else if (x > GameResources.touchRects[44][0] && x < GameResources.touchRects[44][2] && y > GameResources.touchRects[44][1] && y < GameResources.touchRects[44][3]) { 
                    loadSlot = 1;
                    flags |= 131072;
                } else if (x > GameResources.touchRects[45][0] && x < GameResources.touchRects[45][2] && y > GameResources.touchRects[45][1] && y < GameResources.touchRects[45][3]) {
                    loadSlot = 2;
                    flags |= 131072;
                }
                break;

            case MODE_LOGO:
                flags |= 32768;
                break;

            case MODE_MENU:
                // On screen 4, taps are dropped entirely until menuTicks reaches 40. The early
                // return also skips updating keyPressedMask and the handleTap call below.
                if (menuTicks < 40)
                    return;
                if (x > GameResources.touchRects[2][0] && x < GameResources.touchRects[2][2] && y > GameResources.touchRects[2][1] && y < GameResources.touchRects[2][3])
                    flags |= 2048;
                else if (x > GameResources.touchRects[3][0] && x < GameResources.touchRects[3][2] && y > GameResources.touchRects[3][1] && y < GameResources.touchRects[3][3])
                    flags |= 8192;
                break;

            case MODE_PLAY:
                handleTouch(x, y);
                break;

            case MODE_HELP:
                if (isInRightSoftKey(x, y)) {
                    flags |= 262144;
                }
                if (isInLeftSoftKey(x, y)) {
                    flags |= 131072;
                }
                
                // The three menu regions respond only while menuEnabled is set, and the chosen one
                // is recorded in helpMenuIndex.
                if (menuEnabled) {
                    if (x > GameResources.touchRects[7][0] && x < GameResources.touchRects[7][2] && y > GameResources.touchRects[7][1] && y < GameResources.touchRects[7][3]) {
                        helpMenuIndex = 0;
                        flags |= 131072;
                    } else if (x > GameResources.touchRects[8][0] && x < GameResources.touchRects[8][2] && y > GameResources.touchRects[8][1] && y < GameResources.touchRects[8][3]) {
                        helpMenuIndex = 1;
                        flags |= 131072;
                    } else if (x > GameResources.touchRects[9][0] && x < GameResources.touchRects[9][2] && y > GameResources.touchRects[9][1] && y < GameResources.touchRects[9][3]) {
                        helpMenuIndex = 2;
                        flags |= 131072;
                    }
                } 
                // Regions 38 and 39 respond only while helpPage3Open is set.
                if (helpPage3Open) {
                    if (x > GameResources.touchRects[38][0] && x < GameResources.touchRects[38][2] && y > GameResources.touchRects[38][1] && y < GameResources.touchRects[38][3])
                        flags |= 2048;
                    else if (x > GameResources.touchRects[39][0] && x < GameResources.touchRects[39][2] && y > GameResources.touchRects[39][1] && y < GameResources.touchRects[39][3])
                        flags |= 8192;
                }
                break;
            
            case MODE_OPTION:
                if (isInRightSoftKey(x, y)) {
                    flags |= 262144;
                }
                if (isInLeftSoftKey(x, y)) {
                    flags |= 131072;
                }
         
                if (x > GameResources.touchRects[49][0] && x < GameResources.touchRects[49][2] && y > GameResources.touchRects[49][1] && y < GameResources.touchRects[49][3]) {
                    flags |= 4096;
                }
            
                if (x > GameResources.touchRects[50][0] && x < GameResources.touchRects[50][2] && y > GameResources.touchRects[50][1] && y < GameResources.touchRects[50][3]) {
                    flags |= 1024;
                }
                break;
            
            case MODE_ABOUT:
                if (isInRightSoftKey(x, y)) {
                    flags |= 262144;
                }
                if (isInLeftSoftKey(x, y)) {
                    flags |= 131072;
                }
                break;
            
            case MODE_PROLOGUE:
                if (x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3]) {
                    // This break leaves the switch, so a tap on the back region never reaches the
                    // region 40 test.
                    flags |= 131072;
                    handleBack();
                    break;
                }
                flags |= 32768;
                break;
                
            case MODE_STORY_FISHING:
                if (x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3]) {
                    flags |= 131072;
                    handleBack();
                    break;
                }
                // Region 40 counts only while awaitingRelease is set.
                if (awaitingRelease && x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3])
                    flags |= 16384;
                break;
            case MODE_STORY_LOGGING:
                    if (x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3]) {
                    flags |= 131072;
                    handleBack();
                    break;
                }
                if (awaitingRelease && x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3])
                    flags |= 16384;
                break;
            case MODE_STORY_DINOSAURS:
                if (x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3]) {
                    flags |= 131072;
                    handleBack();
                    break;
                }
                if (awaitingRelease && x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3])
                    flags |= 16384;
                break;
            case MODE_STORY_BEEKEEPING:
                if (x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3]) {
                    flags |= 131072;
                    handleBack();
                    break;
                }
                if (awaitingRelease && x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3])
                    flags |= 16384;
                break;
            case MODE_STORY_FARMING:
                if (x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3]) {
                    flags |= 131072;
                    handleBack();
                    break;
                }
                if (awaitingRelease && x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3])
                    flags |= 16384;
                break;
            default:
                break;
        }

        // keyPressedMask is copied only after every bit for this touch is set. Screens 4 and 5
        // then also get the raw coordinates.
        keyPressedMask = flags;
        switch (currentScreen) {
            case MODE_MENU:
                handleTap(x, y);
                break;
            case MODE_PLAY:
                checkMenuButtonTap(x, y);
                break;
        }
    }

    // Clears the pressed bits of the on-screen button the pointer was released over.
    protected final void pointerReleased(int x, int y)
    {
        // Releases are ignored until input is enabled, so bits set before then stay set until a
        // later release clears them.
        if(!inputEnabled)
            return;
        // Each screen clears only the bits its own press handling sets. Hit tests below treat
        // touchRects[n] as {left, top, right, bottom} with strict comparisons, so a release exactly
        // on an edge pixel misses.
        switch(currentScreen)
        {
        case MODE_SAVE:
            if(isInRightSoftKey(x, y))
                flags &= ~0x40000;
            if(isInLeftSoftKey(x, y))
                flags &= ~0x20000;
            if(x > GameResources.touchRects[43][0] && x < GameResources.touchRects[43][2] && y > GameResources.touchRects[43][1] && y < GameResources.touchRects[43][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(x > GameResources.touchRects[44][0] && x < GameResources.touchRects[44][2] && y > GameResources.touchRects[44][1] && y < GameResources.touchRects[44][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(x > GameResources.touchRects[45][0] && x < GameResources.touchRects[45][2] && y > GameResources.touchRects[45][1] && y < GameResources.touchRects[45][3])
                flags &= ~0x20000;
            break;

        case 2:
            return;

        case MODE_LOGO:
            flags &= ~0x8000;
            return;

        case MODE_MENU:
            // On screen 4 releases do nothing until menuTicks reaches 40, so an early release
            // leaves 0x800 or 0x2000 set.
            if(menuTicks < 40)
                return;
            if(x > GameResources.touchRects[2][0] && x < GameResources.touchRects[2][2] && y > GameResources.touchRects[2][1] && y < GameResources.touchRects[2][3])
            {
                flags &= ~0x800;
                return;
            }
            if(x > GameResources.touchRects[3][0] && x < GameResources.touchRects[3][2] && y > GameResources.touchRects[3][1] && y < GameResources.touchRects[3][3])
            {
                flags &= ~0x2000;
                return;
            }
            break;

        case MODE_PLAY:
            handlePlayRelease(x, y);
            return;

        case 7:
            return;

        case MODE_HELP:
            if(isInRightSoftKey(x, y))
                flags &= ~0x40000;
            if(isInLeftSoftKey(x, y))
                flags &= ~0x20000;
            // The menu selection changes on release, not on press: regions 7, 8 and 9 give 0, 1
            // and 2.
            if(menuEnabled)
            {
                if(x > GameResources.touchRects[7][0] && x < GameResources.touchRects[7][2] && y > GameResources.touchRects[7][1] && y < GameResources.touchRects[7][3])
                {
                    helpMenuIndex = 0;
                    flags &= ~0x20000;
                } else
                if(x > GameResources.touchRects[8][0] && x < GameResources.touchRects[8][2] && y > GameResources.touchRects[8][1] && y < GameResources.touchRects[8][3])
                {
                    helpMenuIndex = 1;
                    flags &= ~0x20000;
                } else
                if(x > GameResources.touchRects[9][0] && x < GameResources.touchRects[9][2] && y > GameResources.touchRects[9][1] && y < GameResources.touchRects[9][3])
                {
                    helpMenuIndex = 2;
                    flags &= ~0x20000;
                }
            }
            // Arrow bits are cleared only while the arrow buttons are shown. If they are hidden
            // between press and release, the bits stay set.
            if(helpPage3Open)
            {
                if(x > GameResources.touchRects[38][0] && x < GameResources.touchRects[38][2] && y > GameResources.touchRects[38][1] && y < GameResources.touchRects[38][3])
                {
                    flags &= ~0x800;
                    return;
                }
                if(x > GameResources.touchRects[39][0] && x < GameResources.touchRects[39][2] && y > GameResources.touchRects[39][1] && y < GameResources.touchRects[39][3])
                {
                    flags &= ~0x2000;
                    return;
                }
            }
            break;

        case MODE_OPTION:
            if(isInRightSoftKey(x, y))
                flags &= ~0x40000;
            if(isInLeftSoftKey(x, y))
                flags &= ~0x20000;
            if(x > GameResources.touchRects[49][0] && x < GameResources.touchRects[49][2] && y > GameResources.touchRects[49][1] && y < GameResources.touchRects[49][3])
                flags &= ~0x1000;
            if(x > GameResources.touchRects[50][0] && x < GameResources.touchRects[50][2] && y > GameResources.touchRects[50][1] && y < GameResources.touchRects[50][3])
            {
                flags &= ~0x400;
                return;
            }
            break;

        case MODE_ABOUT:
            if(isInRightSoftKey(x, y))
                flags &= ~0x40000;
            if(isInLeftSoftKey(x, y))
            {
                flags &= ~0x20000;
                return;
            }
            break;

        case MODE_PROLOGUE:
            // Any release outside region 26 clears 0x8000 here, not just one over a button.
            if(x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            flags &= ~0x8000;
            return;

        case MODE_STORY_FISHING:
            if(x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            // awaitingRelease is consumed by the first release outside region 26, even one that
            // misses region 40. In that case 0x4000 is left set.
            if(awaitingRelease)
            {
                if(x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3])
                    flags &= ~0x4000;
                awaitingRelease = false;
                return;
            }
            break;

        case MODE_STORY_LOGGING:
            if(x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(awaitingRelease)
            {
                if(x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3])
                    flags &= ~0x4000;
                awaitingRelease = false;
                return;
            }
            break;

        case MODE_STORY_DINOSAURS:
            if(x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(awaitingRelease)
            {
                if(x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3])
                    flags &= ~0x4000;
                awaitingRelease = false;
                return;
            }
            break;

        case MODE_STORY_BEEKEEPING:
            if(x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(awaitingRelease)
            {
                if(x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3])
                    flags &= ~0x4000;
                awaitingRelease = false;
                return;
            }
            break;

        case MODE_STORY_FARMING:
            if(x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(awaitingRelease)
            {
                if(x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3])
                    flags &= ~0x4000;
                awaitingRelease = false;
                return;
            }
            break;

        default:
            break;
        }
    }

	private void drawTitle(Graphics g)
    {
        // Anchor 20 is TOP|LEFT. x is computed from the string's width so the title is centred
        // horizontally.
        g.setColor(16775096);
        String text = GameResources.getString(300);
        int x = (screenWidth - font.stringWidth(text)) / 2;
        g.drawString(GameResources.getString(300), x, 7, 20);
    }

    private void drawBottomBar(Graphics g)
    {
        // bottomBarFrame is static and counts 1..6 before it resets to 0. Values 1-3 show the
        // left half of the image and 4-6 the right half, so each half lasts three frames.
        bottomBarFrame++;
        // Drawing this bar is what arms awaitingRelease. The choice hit tests in handleTouch only
        // run after the bar has been drawn at least once.
        awaitingRelease = true;
        int x = 0;
        int y = 230;
        g.setColor(0);
        g.drawLine(0, 229, screenWidth, 229);
        fillQuad(x, y, screenWidth, GameResources.packAImage.getHeight(), -10955267);
        g.setColor(0);
        g.drawLine(x, y + GameResources.packAImage.getHeight(), screenWidth, y + GameResources.packAImage.getHeight());
        if(bottomBarFrame <= 3)
            GameResources.drawImageRegion(0, 0, GameResources.pack8Images[8].getWidth() / 2, GameResources.pack8Images[8].getHeight(), 111, 292, g, GameResources.pack8Images[8]);
        else
            GameResources.drawImageRegion(GameResources.pack8Images[8].getWidth() / 2, 0, GameResources.pack8Images[8].getWidth() / 2, GameResources.pack8Images[8].getHeight(), 111, 292, g, GameResources.pack8Images[8]);
        if(bottomBarFrame > 5)
            bottomBarFrame = 0;
    }

    private void drawSideButtons(Graphics g)
    {
		int backX = 65;
		int backY = 265;
		int backW = 37;
		int backH = 23;
		int continueX = 138;
		int continueY = 265;
		int continueW = 37;
		int continueH = 23;
		int backStrX = 83;
		int backStrY = 267;
		int continueStrX = 156;
		int continueStrY = 267;

        g.setColor(1535111);
        g.fillRect(backX, backY, backW, backH);
        g.setColor(3973569);
        g.fillRect(backX + 1, backY + 1, backW - 2, backH - 2);

        g.setColor(1535111);
        g.fillRect(continueX, continueY, continueW, continueH);
        g.setColor(3973569);
        g.fillRect(continueX + 1, continueY + 1, continueW - 2, continueH - 2);

        g.setColor(0xffffff);
		g.drawString(GameResources.getString(196), backStrX, backStrY, 17);
		g.drawString(GameResources.getString(197), continueStrX, continueStrY, 17);
        // foodEventChoice 0 and 1 each redraw their button in the highlight colours over the
        // plain one. Any other value leaves both plain and draws no cursor.
        if(GameData.foodEventChoice == 0)
        {
			int selW = 37;
			int selH = 23;
            g.setColor(16121718);
            g.fillRect(backX, backY, selW, selH);
            g.setColor(3979230);
            g.fillRect(backX + 1, backY + 1, selW - 2, selH - 2);
            g.setColor(3670124);
            g.drawString(GameResources.getString(196), backStrX, backStrY, 17);
            drawCursor(GameResources.chooseImage, 45, 268, 20, g);
            return;
        }
        if(GameData.foodEventChoice == 1)
        {
			int selW = 37;
			int selH = 23;
            g.setColor(16121718);
            g.fillRect(continueX, continueY, selW, selH);
            g.setColor(3979230);
            g.fillRect(continueX + 1, continueY + 1, selW - 2, selH - 2);
            g.setColor(3670124);
            g.drawString(GameResources.getString(197), continueStrX, continueStrY, 17);
            drawCursor(GameResources.chooseImage, 118, 268, 20, g);
        }
    }

    private void drawActionButtons(Graphics g)
    {
        int miningX = 48;
        int miningY = 265;
        int miningW = 38;
        int miningH = 23;
        int attackX = 111;
        int attackY = 265;
        int attackW = 38;
        int attackH = 23;
        int releaseX = 173;
        int releaseY = 265;
        int releaseW = 38;
        int releaseH = 23;
        int miningTextX = 66;
        int miningTextY = 267;
        int attackTextX = 129;
        int attackTextY = 267;
        int releaseTextX = 191;
        int releaseTextY = 267;
        g.setColor(1535111);
        g.fillRect(miningX, miningY, miningW, miningH);
        g.setColor(3973569);
        g.fillRect(miningX + 1, miningY + 1, miningW - 2, miningH - 2);
        g.setColor(1535111);
        g.fillRect(attackX, attackY, attackW, attackH);
        g.setColor(3973569);
        g.fillRect(attackX + 1, attackY + 1, attackW - 2, attackH - 2);
        g.setColor(1535111);
        g.fillRect(releaseX, releaseY, releaseW, releaseH);
        g.setColor(3973569);
        g.fillRect(releaseX + 1, releaseY + 1, releaseW - 2, releaseH - 2);
        // Anchor 17 is TOP|HCENTER, so each label's x is the centre of its 38-pixel button (48 +
        // 18 = 66).
        g.setColor(255, 255, 255);
        g.drawString("\u6355\u6349", miningTextX, miningTextY, 17);
        g.drawString("\u653b\u51fb", attackTextX, attackTextY, 17);
        g.drawString("\u653e\u5f03", releaseTextX, releaseTextY, 17);
        // encounterChoice 0 and 1 highlight the first two buttons. Every other value, not just
        // 2, highlights the third.
        if(GameData.encounterChoice == 0)
        {
			int selW = 38;
			int selH = 23;
            g.setColor(16121718);
            g.fillRect(miningX, miningY, selW, selH);
            g.setColor(3979230);
            g.fillRect(miningX + 1, miningY + 1, selW - 2, selH - 2);
            g.setColor(3670124);
            g.drawString("\u6355\u6349", miningTextX, miningTextY, 17);
            drawCursor(GameResources.chooseImage, 28, 268, 20, g);
            return;
        }
        if(GameData.encounterChoice == 1)
        {
			int selW = 38;
			int selH = 23;
            g.setColor(16121718);
            g.fillRect(attackX, attackY, selW, selH);
            g.setColor(3979230);
            g.fillRect(attackX + 1, attackY + 1, selW - 2, selH - 2);
            g.setColor(3670124);
            g.drawString("\u653b\u51fb", attackTextX, attackTextY, 17);
            drawCursor(GameResources.chooseImage, 91, 268, 20, g);
        } else
        {
			int selW = 38;
			int selH = 23;
            g.setColor(16121718);
            g.fillRect(releaseX, releaseY, selW, selH);
            g.setColor(3979230);
            g.fillRect(releaseX + 1, releaseY + 1, selW - 2, selH - 2);
            g.setColor(3670124);
            g.drawString("\u653e\u5f03", releaseTextX, releaseTextY, 17);
            drawCursor(GameResources.chooseImage, 153, 268, 20, g);
        }
    }

    // Dispatches a pointer press according to the current dialog mode.
     private void handleTouch(int x, int y)
    {
        int minX = GameResources.touchRects[26][0];
        int minY = GameResources.touchRects[26][1];
        int maxX = GameResources.touchRects[26][2];
        int maxY = GameResources.touchRects[26][3];
        // A press inside region 26 is dropped unless playState is 2. In mode 2 it activates the
        // selection only when state is 6. Otherwise it falls through to the mode-2 case and
        // reaches handleTouchPress.
        if(x > minX && x < maxX && y > minY && y < maxY)
        {
            if(playState != 2)
                return;
            if(state == 6 && playState == 2)
            {
                flags |= 0x20000;
                handleBack();
                return;
            }
        }
        switch(playState)
        {
        case 0:
			// The plain 0x40000 press at the end is reached only when all of these are false. That
			// needs messageShown at 0, a stage outside this list, sleepCurtainHeight and
			// faintCurtainHeight both at most half of screenHeight, and a press strictly inside
			// region 1. Every other press goes to the stage-specific handling below.
			if (messageShown > 0 || GameData.mode == 5 || GameData.mode == 8 ||
				GameData.mode == 6 || GameData.mode == 15 ||
				GameData.mode == 16 && GameData.faintState == 91 ||
				GameData.mode == 16 && GameData.faintState == 92 ||
				GameData.mode == 7 || GameData.mode == 14 ||
				GameData.mode == 12 || sleepCurtainHeight > screenHeight / 2 ||
				faintCurtainHeight > screenHeight / 2 || x <= GameResources.touchRects[1][0] ||
				x >= GameResources.touchRects[1][2] || y <= GameResources.touchRects[1][1] ||
				y >= GameResources.touchRects[1][3]) {

				// At stage 12, script steps 72 and 75 need a press outside region 26 to set
				// 0x8000. A press inside does nothing here.
				if (GameData.mode == 12 && GameData.selectState == 72) {
					if (x <= GameResources.touchRects[26][0] ||
						x >= GameResources.touchRects[26][2] ||
						y <= GameResources.touchRects[26][1] ||
						y >= GameResources.touchRects[26][3]) {
						flags |= 0x8000;
					}
				} else if (GameData.mode == 12 && GameData.selectState == 75) {
					if (x <= GameResources.touchRects[26][0] || x >= GameResources.touchRects[26][2] || y <= GameResources.touchRects[26][1] || y >= GameResources.touchRects[26][3]) {
						flags |= 0x8000;
					}
				} else if (GameData.mode == 5 && GameData.fishingStep == -13) {
					flags |= 0x4000;
				} else if (GameData.mode == 14 && GameData.encounterState == 83) {
					flags |= 0x4000;
				} else if (GameData.mode == 17 && GameData.levelUpState == 32) {
					// Region 36 selects branch 0 and region 37 selects branch 1. A press outside
					// both sets nothing. Stage 17 is not in the list above, so this runs only when
					// another clause of that condition holds.
					if ((x <= GameResources.touchRects[36][0]) || (x >= GameResources.touchRects[36][2]) || (y <= GameResources.touchRects[36][1]) || (y >= GameResources.touchRects[36][3])) {
						if ((x > GameResources.touchRects[37][0]) && (x < GameResources.touchRects[37][2]) && (y > GameResources.touchRects[37][1]) && (y < GameResources.touchRects[37][3])) {
							GameData.levelUpChoice = 1;
							flags |= 0x4000;
						}
					} else {
						GameData.levelUpChoice = 0;
						flags |= 0x4000;
					}
				}
				// This is a separate if, not part of the chain above, so stage 1 presses also run
				// the awaitingRelease checks below.
				if(GameData.mode == 1) {
					flashShown = false;
					chaseTarget(x, y);
				}
				// Which choice field a press writes depends on messageId. Messages 24, 71 and 17 use
				// the two regions 27/28. Message 70 uses three regions, 29-31, for the three action
				// buttons. Any other message only accepts region 40. Each hit sets 0x4000.
				if(awaitingRelease)
				{
					if(messageId == 24)
                    {
                        if(x > GameResources.touchRects[27][0] && x < GameResources.touchRects[27][2] && y > GameResources.touchRects[27][1] && y < GameResources.touchRects[27][3])
                        {
                            GameData.selectIndex = 0;
                            flags |= 0x4000;
                            return;
                        }
                        if(x > GameResources.touchRects[28][0] && x < GameResources.touchRects[28][2] && y > GameResources.touchRects[28][1] && y < GameResources.touchRects[28][3])
                        {
                            GameData.selectIndex = 1;
                            flags |= 0x4000;
                            return;
                        }
                    } else
					if(messageId == 71)
					{
						if(x > GameResources.touchRects[27][0] && x < GameResources.touchRects[27][2] && y > GameResources.touchRects[27][1] && y < GameResources.touchRects[27][3])
						{
							GameData.optionSel = 0;
							flags |= 0x4000;
							return;
						}
						if(x > GameResources.touchRects[28][0] && x < GameResources.touchRects[28][2] && y > GameResources.touchRects[28][1] && y < GameResources.touchRects[28][3])
						{
							GameData.optionSel = 1;
							flags |= 0x4000;
							return;
						}
					} else
					if(messageId == 17)
					{
						if(x > GameResources.touchRects[27][0] && x < GameResources.touchRects[27][2] && y > GameResources.touchRects[27][1] && y < GameResources.touchRects[27][3])
						{
							GameData.foodEventChoice = 0;
							flags |= 0x4000;
							return;
						}
						if(x > GameResources.touchRects[28][0] && x < GameResources.touchRects[28][2] && y > GameResources.touchRects[28][1] && y < GameResources.touchRects[28][3])
						{
							GameData.foodEventChoice = 1;
							flags |= 0x4000;
							return;
						}
					} else
					if(messageId == 70)
					{
						if(x > GameResources.touchRects[29][0] && x < GameResources.touchRects[29][2] && y > GameResources.touchRects[29][1] && y < GameResources.touchRects[29][3])
						{
							GameData.encounterChoice = 0;
							flags |= 0x4000;
							return;
						}
						if(x > GameResources.touchRects[30][0] && x < GameResources.touchRects[30][2] && y > GameResources.touchRects[30][1] && y < GameResources.touchRects[30][3])
						{
							GameData.encounterChoice = 1;
							flags |= 0x4000;
							return;
						}
						if(x > GameResources.touchRects[31][0] && x < GameResources.touchRects[31][2] && y > GameResources.touchRects[31][1] && y < GameResources.touchRects[31][3])
						{
                            flags |= 0x4000;
							GameData.encounterChoice = 2;
							return;
						}
					} else
					if(x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3])
					{
						flags |= 0x4000;
						return;
                    }
                }
                break;
			}
			// A plain press inside region 1 under none of the conditions above sets 0x40000. The
			// pointerReleased cases that call isInRightSoftKey clear that bit.
			flags |= 0x40000;
			return;

        case 1:
			if(x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3]) {
				flags |= 0x4000;
				return;
            }
			break;

        case 2:
			handleTouchPress(x, y);
			return;

        case 3:
			// When eventStep is 1, only regions 27 and 28 count, setting questChoice to 0 or 1.
			// With any other eventStep, any press sets 0x4000. Nothing happens until
			// awaitingRelease is armed.
			if(awaitingRelease)
			{
				if(eventStep == 1)
				{
					if(x > GameResources.touchRects[27][0] && x < GameResources.touchRects[27][2] && y > GameResources.touchRects[27][1] && y < GameResources.touchRects[27][3])
					{
						questChoice = 0;
						flags |= 0x4000;
						return;
					}
					if(x > GameResources.touchRects[28][0] && x < GameResources.touchRects[28][2] && y > GameResources.touchRects[28][1] && y < GameResources.touchRects[28][3])
					{
						questChoice = 1;
						flags |= 0x4000;
						return;
					}
                }
				else {
					flags |= 0x4000;
					return;
                }
            }
			break;

        case 4:
			// In mode 4 a press inside region 26 is ignored and any other press sets 0x4000. Mode
			// 7 below works the same way but sets 0x8000.
			if(x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3])
				return;
			flags |= 0x4000;
			break;

        case 5:
			if(x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3]) {
				flags |= 0x4000;
				return;
            }
			break;

        case 6:
			if(x > GameResources.touchRects[40][0] && x < GameResources.touchRects[40][2] && y > GameResources.touchRects[40][1] && y < GameResources.touchRects[40][3]) {
				flags |= 0x4000;
				return;
            }
			break;

        case 7:
			if(x > GameResources.touchRects[26][0] && x < GameResources.touchRects[26][2] && y > GameResources.touchRects[26][1] && y < GameResources.touchRects[26][3])
				return;
			flags |= 0x8000;
        }
    }

	// Clears held input bits depending on the current dialog mode
	private void handlePlayRelease(int clickX, int clickY) {

		// Region bounds are indexed [0] left, [1] top, [2] right, [3] bottom, all exclusive, so a
		// point exactly on an edge counts as outside. A pointer over region 26 leaves every held
		// bit untouched in all modes except 2.
		if (clickX > GameResources.touchRects[26][0]
				&& clickX < GameResources.touchRects[26][2]
				&& clickY > GameResources.touchRects[26][1]
				&& clickY < GameResources.touchRects[26][3]
				&& playState != 2) {
			return;
		}

		switch (playState) {
		case 0:
			// The first branch runs when a message is shown, the map is one of those listed,
			// sleepCurtainHeight or faintCurtainHeight is above half the screen height (a height
			// of 208 gives a threshold of 104), or the pointer is outside region 1.
			if (messageShown > 0
					|| GameData.mode == 5
					|| GameData.mode == 8
					|| GameData.mode == 6
					|| GameData.mode == 15
					|| (GameData.mode == 16 && GameData.faintState == 91)
					|| (GameData.mode == 16 && GameData.faintState == 92)
					|| GameData.mode == 7
					|| GameData.mode == 14
					|| GameData.mode == 12
					|| sleepCurtainHeight > (screenHeight / 2) || faintCurtainHeight > (screenHeight / 2)
					|| !(clickX > GameResources.touchRects[1][0]
							&& clickX < GameResources.touchRects[1][2]
							&& clickY > GameResources.touchRects[1][1]
							&& clickY < GameResources.touchRects[1][3])) {
				if (GameData.mode == 12
						&& GameData.selectState == 72) {
					if (clickX <= GameResources.touchRects[26][0]
							|| clickX >= GameResources.touchRects[26][2]
							|| clickY <= GameResources.touchRects[26][1]
							|| clickY >= GameResources.touchRects[26][3]) {
						flags &= ~0x8000;
					}
				} else if (GameData.mode == 12
						&& GameData.selectState == 75) {
					if (clickX <= GameResources.touchRects[26][0]
							|| clickX >= GameResources.touchRects[26][2]
							|| clickY <= GameResources.touchRects[26][1]
							|| clickY >= GameResources.touchRects[26][3]) {
						flags &= ~0x8000;
					}
				} else if (GameData.mode == 5
						&& GameData.fishingStep == -13) {
					// Map 5 at fishing step -13 and map 14 at encounter state 83 clear 0x4000
					// wherever the pointer is.
					flags &= ~0x4000;
				} else if (GameData.mode == 14
						&& GameData.encounterState == 83) {
					flags &= ~0x4000;
				} else if(GameData.mode == 17
						&& GameData.levelUpState == 32) {
					// Map 17 at level-up state 32 clears 0x4000 only over region 36 or 37.
					if (clickX > GameResources.touchRects[36][0]
								&& clickX < GameResources.touchRects[36][2]
								&& clickY > GameResources.touchRects[36][1]
								&& clickY < GameResources.touchRects[36][3]) {
							flags &= ~0x4000;
					}
					else if (clickX > GameResources.touchRects[37][0]
							&& clickX < GameResources.touchRects[37][2]
							&& clickY > GameResources.touchRects[37][1]
							&& clickY < GameResources.touchRects[37][3]) {
						flags &= ~0x4000;
					}
				}

				// awaitingRelease is consumed whether or not a region matched, so these checks run
				// at most once per pending release.
				if (awaitingRelease) {
					// messageId 24, 71 and 17 use the two buttons in regions 27 and 28, 70 uses
					// three buttons in regions 29 to 31, and any other value uses region 40.
					if (messageId == 24) {
						if (clickX > GameResources.touchRects[27][0]
								&& clickX < GameResources.touchRects[27][2]
								&& clickY > GameResources.touchRects[27][1]
								&& clickY < GameResources.touchRects[27][3]) {
							flags &= ~0x4000;
						} else if (clickX > GameResources.touchRects[28][0]
								&& clickX < GameResources.touchRects[28][2]
								&& clickY > GameResources.touchRects[28][1]
								&& clickY < GameResources.touchRects[28][3]) {
							flags &= ~0x4000;
						}
					} else if (messageId == 71) {
						if (clickX > GameResources.touchRects[27][0]
								&& clickX < GameResources.touchRects[27][2]
								&& clickY > GameResources.touchRects[27][1]
								&& clickY < GameResources.touchRects[27][3]) {
							flags &= ~0x4000;
						} else if (clickX > GameResources.touchRects[28][0]
								&& clickX < GameResources.touchRects[28][2]
								&& clickY > GameResources.touchRects[28][1]
								&& clickY < GameResources.touchRects[28][3]) {
							flags &= ~0x4000;
						}
					} else if (messageId == 17) {
						if (clickX > GameResources.touchRects[27][0]
								&& clickX < GameResources.touchRects[27][2]
								&& clickY > GameResources.touchRects[27][1]
								&& clickY < GameResources.touchRects[27][3]) {
							flags &= ~0x4000;
						} else if (clickX > GameResources.touchRects[28][0]
								&& clickX < GameResources.touchRects[28][2]
								&& clickY > GameResources.touchRects[28][1]
								&& clickY < GameResources.touchRects[28][3]) {
							flags &= ~0x4000;
						}
					} else if (messageId == 70) {
						if (clickX > GameResources.touchRects[29][0]
								&& clickX < GameResources.touchRects[29][2]
								&& clickY > GameResources.touchRects[29][1]
								&& clickY < GameResources.touchRects[29][3]) {
							flags &= ~0x4000;
						} else if (clickX > GameResources.touchRects[30][0]
								&& clickX < GameResources.touchRects[30][2]
								&& clickY > GameResources.touchRects[30][1]
								&& clickY < GameResources.touchRects[30][3]) {
							flags &= ~0x4000;
						} else if (clickX > GameResources.touchRects[31][0]
								&& clickX < GameResources.touchRects[31][2]
								&& clickY > GameResources.touchRects[31][1]
								&& clickY < GameResources.touchRects[31][3]) {
							flags &= ~0x4000;
						}
					} else if (clickX > GameResources.touchRects[40][0]
							&& clickX < GameResources.touchRects[40][2]
							&& clickY > GameResources.touchRects[40][1]
							&& clickY < GameResources.touchRects[40][3]) {
						flags &= ~0x4000;
					}
					awaitingRelease = false;
				}
			} else {
				// Reached only with no message shown, an unlisted map, sleepCurtainHeight and
				// faintCurtainHeight at most half the screen height, and the pointer inside region 1.
				flags &= ~0x40000;
			}
			break;
		case 1:
			if (clickX > GameResources.touchRects[40][0]
					&& clickX < GameResources.touchRects[40][2]
					&& clickY > GameResources.touchRects[40][1]
					&& clickY < GameResources.touchRects[40][3]) {
				flags &= ~0x4000;
			}
			break;
		case 2:
			// Mode 2 clears bits per state through handleTouchRelease instead of per dialog.
			handleTouchRelease(clickX, clickY);
			break;
		case 3:
			if (awaitingRelease) {
				// Only eventStep 1 limits the clear to regions 27 and 28; any other value clears
				// 0x4000 wherever the pointer is.
				if (eventStep == 1) {
					if (clickX > GameResources.touchRects[27][0]
							&& clickX < GameResources.touchRects[27][2]
							&& clickY > GameResources.touchRects[27][1]
							&& clickY < GameResources.touchRects[27][3]) {
						flags &= ~0x4000;
					} else if (clickX > GameResources.touchRects[28][0]
							&& clickX < GameResources.touchRects[28][2]
							&& clickY > GameResources.touchRects[28][1]
							&& clickY < GameResources.touchRects[28][3]) {
						flags &= ~0x4000;
					}
				} else {
					flags &= ~0x4000;
				}
				awaitingRelease = false;
			}
			break;
		case 4:
			if (clickX > GameResources.touchRects[26][0]
					&& clickX < GameResources.touchRects[26][2]
					&& clickY > GameResources.touchRects[26][1]
					&& clickY < GameResources.touchRects[26][3]) {
				return;
			}
			// Only reached outside region 26, because the check at the top of the method has
			// already returned for points inside it.
			flags &= ~0x4000;
			break;
		case 5:
			if (clickX > GameResources.touchRects[40][0]
					&& clickX < GameResources.touchRects[40][2]
					&& clickY > GameResources.touchRects[40][1]
					&& clickY < GameResources.touchRects[40][3]) {
				flags &= ~0x4000;
			}
			break;
		case 6:
			if (clickX > GameResources.touchRects[40][0]
					&& clickX < GameResources.touchRects[40][2]
					&& clickY > GameResources.touchRects[40][1]
					&& clickY < GameResources.touchRects[40][3]) {
				flags &= ~0x4000;
			}
			break;
		case 7:
			if (clickX > GameResources.touchRects[26][0]
					&& clickX < GameResources.touchRects[26][2]
					&& clickY > GameResources.touchRects[26][1]
					&& clickY < GameResources.touchRects[26][3]) {
				return;
			}
			// Only reached outside region 26, for the same reason as mode 4; this mode clears
			// 0x8000 rather than 0x4000.
			flags &= ~0x8000;
			break;
		default:
			break;
		}
	}

	/**
	 * Sets an input bit for every control under the pointer. The checks are independent ifs, so
	 * overlapping regions set several bits, and the last match decides any index field.
	 */
	private void handleTouchPress(int clickX, int clickY) {
		// Determine action based on current screen state
		switch (state) {
		case 0:
			if (clickX > GameResources.touchRects[16][0]
					&& clickX < GameResources.touchRects[16][2]
					&& clickY > GameResources.touchRects[16][1]
					&& clickY < GameResources.touchRects[16][3]) {
				flags = flags | 0x1000;
			}

			if (clickX > GameResources.touchRects[15][0]
					&& clickX < GameResources.touchRects[15][2]
					&& clickY > GameResources.touchRects[15][1]
					&& clickY < GameResources.touchRects[15][3]) {
				flags = flags | 0x400;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags |= 0x40000;
			}

			if (clickX > GameResources.touchRects[12][0]
					&& clickX < GameResources.touchRects[12][2]
					&& clickY > GameResources.touchRects[12][1]
					&& clickY < GameResources.touchRects[12][3]) {
				// If regions 12, 13, 14, 41 and 42 overlap, the last match wins, because each one
				// overwrites actionKind.
				actionKind = 0;
				flags = flags | 0x20000;
			}
			if (clickX > GameResources.touchRects[13][0]
					&& clickX < GameResources.touchRects[13][2]
					&& clickY > GameResources.touchRects[13][1]
					&& clickY < GameResources.touchRects[13][3]) {
				actionKind = 1;
				flags = flags | 0x20000;
			}
			if (clickX > GameResources.touchRects[14][0]
					&& clickX < GameResources.touchRects[14][2]
					&& clickY > GameResources.touchRects[14][1]
					&& clickY < GameResources.touchRects[14][3]) {
				actionKind = 2;
				flags = flags | 0x20000;
			}
			if (clickX > GameResources.touchRects[41][0]
					&& clickX < GameResources.touchRects[41][2]
					&& clickY > GameResources.touchRects[41][1]
					&& clickY < GameResources.touchRects[41][3]) {
				actionKind = 3;
				flags = flags | 0x20000;
			}
			if (clickX > GameResources.touchRects[42][0]
					&& clickX < GameResources.touchRects[42][2]
					&& clickY > GameResources.touchRects[42][1]
					&& clickY < GameResources.touchRects[42][3]) {
				actionKind = 4;
				flags = flags | 0x20000;
			}

			break;
		case 1:
			// actionKind chosen in state 0 decides which list's controls are live in this state.
			switch (actionKind) {
			case 0:
				if (clickX > GameResources.touchRects[17][0]
						&& clickX < GameResources.touchRects[17][2]
						&& clickY > GameResources.touchRects[17][1]
						&& clickY < GameResources.touchRects[17][3]) {
					flags = flags | 0x800;
				}

				if (clickX > GameResources.touchRects[18][0]
						&& clickX < GameResources.touchRects[18][2]
						&& clickY > GameResources.touchRects[18][1]
						&& clickY < GameResources.touchRects[18][3]) {
					flags = flags | 0x2000;
				}

				if (isInRegion19(clickX, clickY)) {
					// Each of the three rows is an offset from the first visible entry; with
					// itemListTop 4, a tap on region 21 selects 6.
					itemIndex = itemListTop;
					flags = flags | 0x20000;
				}

				if (isInRegion20(clickX, clickY)) {
					itemIndex = itemListTop + 1;
					flags = flags | 0x20000;
				}

				if (isInRegion21(clickX, clickY)) {
					itemIndex = itemListTop + 2;
					flags = flags | 0x20000;
				}
				break;
			case 1:
				if (clickX > GameResources.touchRects[17][0]
						&& clickX < GameResources.touchRects[17][2]
						&& clickY > GameResources.touchRects[17][1]
						&& clickY < GameResources.touchRects[17][3]) {
					flags = flags | 0x800;
				}

				if (clickX > GameResources.touchRects[18][0]
						&& clickX < GameResources.touchRects[18][2]
						&& clickY > GameResources.touchRects[18][1]
						&& clickY < GameResources.touchRects[18][3]) {
					flags = flags | 0x2000;
				}

				if (isInRegion22(clickX, clickY)) {
					// Same row-to-index mapping as the first list, offset from skillListTop.
					listIndex = skillListTop;
					flags = flags | 0x20000;
				}

				if (isInRegion23(clickX, clickY)) {
					listIndex = skillListTop + 1;
					flags = flags | 0x20000;
				}

				if (isInRegion24(clickX, clickY)) {
					listIndex = skillListTop + 2;
					flags = flags | 0x20000;
				}
				break;
			case 2:
				if (isInRegion22(clickX, clickY)) {
					choiceIndex = 0;
					flags = flags | 0x20000;
				}

				if (isInRegion23(clickX, clickY)) {
					choiceIndex = 1;
					flags = flags | 0x20000;
				}

				break;
			default:
				break;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags |= 0x40000;
			}

			break;

		case 2:
			// choiceResult starts at -2, which matches no case, so until it is set only regions 5
			// and 6 respond in this state.
			switch (choiceResult) {
			case 0:
				if (clickX > GameResources.touchRects[17][0]
						&& clickX < GameResources.touchRects[17][2]
						&& clickY > GameResources.touchRects[17][1]
						&& clickY < GameResources.touchRects[17][3]) {
					flags = flags | 0x800;
				}

				if (clickX > GameResources.touchRects[18][0]
						&& clickX < GameResources.touchRects[18][2]
						&& clickY > GameResources.touchRects[18][1]
						&& clickY < GameResources.touchRects[18][3]) {
					flags = flags | 0x2000;
				}

				if (isInRegion22(clickX, clickY)) {
					// Same row-to-index mapping, offset from teachListTop.
					teachIndex = teachListTop;
					flags = flags | 0x20000;
				}

				if (isInRegion23(clickX, clickY)) {
					teachIndex = teachListTop + 1;
					flags = flags | 0x20000;
				}

				if (isInRegion24(clickX, clickY)) {
					teachIndex = teachListTop + 2;
					flags = flags | 0x20000;
				}
				break;

			case 1:
				if (clickX > GameResources.touchRects[17][0]
						&& clickX < GameResources.touchRects[17][2]
						&& clickY > GameResources.touchRects[17][1]
						&& clickY < GameResources.touchRects[17][3]) {
					flags = flags | 0x800;
				}

				if (clickX > GameResources.touchRects[18][0]
						&& clickX < GameResources.touchRects[18][2]
						&& clickY > GameResources.touchRects[18][1]
						&& clickY < GameResources.touchRects[18][3]) {
					flags = flags | 0x2000;
				}

				if (isInRegion19(clickX, clickY)) {
					itemIndex = itemListTop;
					flags = flags | 0x20000;
				}

				if (isInRegion20(clickX, clickY)) {
					itemIndex = itemListTop + 1;
					flags = flags | 0x20000;
				}

				if (isInRegion21(clickX, clickY)) {
					itemIndex = itemListTop + 2;
					flags = flags | 0x20000;
				}

				break;
			default:
				break;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags |= 0x40000;
			}

			break;

		case 3:

			if (clickX > GameResources.touchRects[25][0]
					&& clickX < GameResources.touchRects[25][2]
					&& clickY > GameResources.touchRects[25][1]
					&& clickY < GameResources.touchRects[25][3]) {
				// Maps the tap offset inside region 25 to a count starting at 1. Integer division
				// truncates, so with sliderMaxIndex 10 an offset of 30 gives 300 / 75 = 4, plus 1 is
				// 5. sliderMaxIndex 0 always gives 1, and because the left edge is exclusive the
				// smallest offset is 1.
				quantity = ((clickX - GameResources.touchRects[25][0]) * sliderMaxIndex)
						/ 75 + 1;
				sliderX = clickX;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags |= 0x40000;
			}
			break;

		case 4:

			if (clickX > GameResources.touchRects[17][0]
					&& clickX < GameResources.touchRects[17][2]
					&& clickY > GameResources.touchRects[17][1]
					&& clickY < GameResources.touchRects[17][3]) {
				flags = flags | 0x800;
			}

			if (clickX > GameResources.touchRects[18][0]
					&& clickX < GameResources.touchRects[18][2]
					&& clickY > GameResources.touchRects[18][1]
					&& clickY < GameResources.touchRects[18][3]) {
				flags = flags | 0x2000;
			}

			if (isInRegion19(clickX, clickY)) {
				// Same row-to-index mapping, offset from roastListTop.
				roastIndex = roastListTop;
				flags = flags | 0x20000;
			}

			if (isInRegion20(clickX, clickY)) {
				roastIndex = roastListTop + 1;
				flags = flags | 0x20000;
			}

			if (isInRegion21(clickX, clickY)) {
				roastIndex = roastListTop + 2;
				flags = flags | 0x20000;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags |= 0x40000;
			}

			break;

		case 5:

			if (clickX > GameResources.touchRects[25][0]
					&& clickX < GameResources.touchRects[25][2]
					&& clickY > GameResources.touchRects[25][1]
					&& clickY < GameResources.touchRects[25][3]) {
				// Same slider mapping as state 3; change both together if the scale or the base of
				// 1 changes.
				quantity = ((clickX - GameResources.touchRects[25][0]) * sliderMaxIndex)
						/ 75 + 1;
				sliderX = clickX;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags |= 0x40000;
			}
			break;

		case 6:
			// Only region 40 is live in this state, and it sets 0x4000 rather than a list bit.
			if (clickX > GameResources.touchRects[40][0]
					&& clickX < GameResources.touchRects[40][2]
					&& clickY > GameResources.touchRects[40][1]
					&& clickY < GameResources.touchRects[40][3]) {
				flags |= 0x4000;
			}

			break;

		case 7:
			if (clickX > GameResources.touchRects[27][0]
					&& clickX < GameResources.touchRects[27][2]
					&& clickY > GameResources.touchRects[27][1]
					&& clickY < GameResources.touchRects[27][3]) {
				// Regions 27 and 28 are exclusive. Region 28 sets 0x40000, the same bit that
				// region 6 sets.
				choice = 0;
				flags |= 0x4000;
			} else if (clickX > GameResources.touchRects[28][0]
					&& clickX < GameResources.touchRects[28][2]
					&& clickY > GameResources.touchRects[28][1]
					&& clickY < GameResources.touchRects[28][3]) {
				flags |= 0x40000;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags |= 0x40000;
			}

			break;

		// Regions 5 and 6 are tested before the caption buttons, so they still fire together with
		// one. Among 46, 47 and 48 the first match wins, because each one leaves the switch.
		case 9:

			if (isInLeftSoftKey(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags |= 0x40000;
			}

			// Each caption button records its index in highlight before setting the shared select
			// bit.
			if (clickX > GameResources.touchRects[46][0]
					&& clickX < GameResources.touchRects[46][2]
					&& clickY > GameResources.touchRects[46][1]
					&& clickY < GameResources.touchRects[46][3]) {
				highlight = 0;
				flags = flags | 0x20000;
				break;
			}

			if (clickX > GameResources.touchRects[47][0]
					&& clickX < GameResources.touchRects[47][2]
					&& clickY > GameResources.touchRects[47][1]
					&& clickY < GameResources.touchRects[47][3]) {
				highlight = 1;
				flags = flags | 0x20000;
				break;
			}

			if (clickX > GameResources.touchRects[48][0]
					&& clickX < GameResources.touchRects[48][2]
					&& clickY > GameResources.touchRects[48][1]
					&& clickY < GameResources.touchRects[48][3]) {
				highlight = 2;
				flags = flags | 0x20000;
				break;
			}

			break;
		default:
			break;
		}

	}

	// Clears the input bits of the control under the released pointer
	private void handleTouchRelease(int clickX, int clickY) {
		// A bit set on press is cleared here only if the pointer is released over the same
		// control. Releasing elsewhere leaves it set until a later release clears it.
		switch (state) {
		case 0:
			
			if (clickX > GameResources.touchRects[16][0]
					&& clickX < GameResources.touchRects[16][2]
					&& clickY > GameResources.touchRects[16][1]
					&& clickY < GameResources.touchRects[16][3]) {
				flags = flags & ~0x1000;
			}

			if (clickX > GameResources.touchRects[15][0]
					&& clickX < GameResources.touchRects[15][2]
					&& clickY > GameResources.touchRects[15][1]
					&& clickY < GameResources.touchRects[15][3]) {
				flags = flags & ~0x400;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags &= ~0x40000;
			}

			if (clickX > GameResources.touchRects[12][0]
					&& clickX < GameResources.touchRects[12][2]
					&& clickY > GameResources.touchRects[12][1]
					&& clickY < GameResources.touchRects[12][3]) {
				flags &= ~0x20000;
			}
			if (clickX > GameResources.touchRects[13][0]
					&& clickX < GameResources.touchRects[13][2]
					&& clickY > GameResources.touchRects[13][1]
					&& clickY < GameResources.touchRects[13][3]) {
				flags &= ~0x20000;
			}
			if (clickX > GameResources.touchRects[14][0]
					&& clickX < GameResources.touchRects[14][2]
					&& clickY > GameResources.touchRects[14][1]
					&& clickY < GameResources.touchRects[14][3]) {
				flags &= ~0x20000;
			}
			if (clickX > GameResources.touchRects[41][0]
					&& clickX < GameResources.touchRects[41][2]
					&& clickY > GameResources.touchRects[41][1]
					&& clickY < GameResources.touchRects[41][3]) {
				flags &= ~0x20000;
			}
			if (clickX > GameResources.touchRects[42][0]
					&& clickX < GameResources.touchRects[42][2]
					&& clickY > GameResources.touchRects[42][1]
					&& clickY < GameResources.touchRects[42][3]) {
				flags &= ~0x20000;
			}
			break;

		case 1:
			switch (actionKind) {
			case 0:
				if (clickX > GameResources.touchRects[17][0]
						&& clickX < GameResources.touchRects[17][2]
						&& clickY > GameResources.touchRects[17][1]
						&& clickY < GameResources.touchRects[17][3]) {
					flags = flags & ~0x800;
				}

				if (clickX > GameResources.touchRects[18][0]
						&& clickX < GameResources.touchRects[18][2]
						&& clickY > GameResources.touchRects[18][1]
						&& clickY < GameResources.touchRects[18][3]) {
					flags = flags & ~0x2000;
				}

				if (isInRegion19(clickX, clickY)) {
					flags &= ~0x20000;
				}

				if (isInRegion20(clickX, clickY)) {
					flags &= ~0x20000;
				}

				if (isInRegion21(clickX, clickY)) {
					flags &= ~0x20000;
				}
				break;

			case 1:
				if (clickX > GameResources.touchRects[17][0]
						&& clickX < GameResources.touchRects[17][2]
						&& clickY > GameResources.touchRects[17][1]
						&& clickY < GameResources.touchRects[17][3]) {
					flags = flags & ~0x800;
				}

				if (clickX > GameResources.touchRects[18][0]
						&& clickX < GameResources.touchRects[18][2]
						&& clickY > GameResources.touchRects[18][1]
						&& clickY < GameResources.touchRects[18][3]) {
					flags = flags & ~0x2000;
				}

				if (isInRegion22(clickX, clickY)) {
					flags &= ~0x20000;
				}

				if (isInRegion23(clickX, clickY)) {
					flags &= ~0x20000;
				}

				if (isInRegion24(clickX, clickY)) {
					flags &= ~0x20000;
				}
				break;

			case 2:

				if (isInRegion22(clickX, clickY)) {
					flags &= ~0x20000;
				}

				if (isInRegion23(clickX, clickY)) {
					choiceIndex = 1;

					flags &= ~0x20000;
				}

				break;
			default:
				break;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags &= ~0x40000;
			}

			break;

		case 2:
			switch (choiceResult) {
			case 0:
				if (clickX > GameResources.touchRects[17][0]
						&& clickX < GameResources.touchRects[17][2]
						&& clickY > GameResources.touchRects[17][1]
						&& clickY < GameResources.touchRects[17][3]) {
					flags = flags & ~0x800;
				}

				if (clickX > GameResources.touchRects[18][0]
						&& clickX < GameResources.touchRects[18][2]
						&& clickY > GameResources.touchRects[18][1]
						&& clickY < GameResources.touchRects[18][3]) {
					flags = flags & ~0x2000;
				}

				if (isInRegion22(clickX, clickY)) {
					flags &= ~0x20000;
				}

				if (isInRegion23(clickX, clickY)) {
					flags &= ~0x20000;
				}

				if (isInRegion24(clickX, clickY)) {
					flags &= ~0x20000;
				}
				break;

			case 1:

				if (clickX > GameResources.touchRects[17][0]
						&& clickX < GameResources.touchRects[17][2]
						&& clickY > GameResources.touchRects[17][1]
						&& clickY < GameResources.touchRects[17][3]) {
					flags = flags & ~0x800;
				}

				if (clickX > GameResources.touchRects[18][0]
						&& clickX < GameResources.touchRects[18][2]
						&& clickY > GameResources.touchRects[18][1]
						&& clickY < GameResources.touchRects[18][3]) {
					flags = flags & ~0x2000;
				}

				if (isInRegion19(clickX, clickY)) {
					flags &= ~0x20000;
				}

				if (isInRegion20(clickX, clickY)) {
					flags &= ~0x20000;
				}

				if (isInRegion21(clickX, clickY)) {
					flags &= ~0x20000;
				}
				break;
			default:
				break;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags &= ~0x40000;
			}

			break;

		case 3:
			if (isInLeftSoftKey(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags &= ~0x40000;
			}
			break;

		case 4:

			if (clickX > GameResources.touchRects[17][0]
					&& clickX < GameResources.touchRects[17][2]
					&& clickY > GameResources.touchRects[17][1]
					&& clickY < GameResources.touchRects[17][3]) {
				flags = flags & ~0x800;
			}

			if (clickX > GameResources.touchRects[18][0]
					&& clickX < GameResources.touchRects[18][2]
					&& clickY > GameResources.touchRects[18][1]
					&& clickY < GameResources.touchRects[18][3]) {
				flags = flags & ~0x2000;
			}

			if (isInRegion19(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRegion20(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRegion21(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags &= ~0x40000;
			}

			break;

		case 5:
			if (isInLeftSoftKey(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags &= ~0x40000;
			}
			break;

		case 6:
			if (clickX > GameResources.touchRects[40][0]
					&& clickX < GameResources.touchRects[40][2]
					&& clickY > GameResources.touchRects[40][1]
					&& clickY < GameResources.touchRects[40][3]) {
				flags &= ~0x4000;
			}
			break;

		case 7:
			if (clickX > GameResources.touchRects[27][0]
					&& clickX < GameResources.touchRects[27][2]
					&& clickY > GameResources.touchRects[27][1]
					&& clickY < GameResources.touchRects[27][3]) {
				flags &= ~0x4000;
			} else if (clickX > GameResources.touchRects[28][0]
					&& clickX < GameResources.touchRects[28][2]
					&& clickY > GameResources.touchRects[28][1]
					&& clickY < GameResources.touchRects[28][3]) {
				flags &= ~0x40000;
			}

			if (isInLeftSoftKey(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags &= ~0x40000;
			}

			break;
		case 9:
			if (isInLeftSoftKey(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRightSoftKey(clickX, clickY)) {
				flags &= ~0x40000;
			}

			if (clickX > GameResources.touchRects[46][0]
					&& clickX < GameResources.touchRects[46][2]
					&& clickY > GameResources.touchRects[46][1]
					&& clickY < GameResources.touchRects[46][3]) {
				flags &= ~0x20000;
				break;
			}

			if (clickX > GameResources.touchRects[47][0]
					&& clickX < GameResources.touchRects[47][2]
					&& clickY > GameResources.touchRects[47][1]
					&& clickY < GameResources.touchRects[47][3]) {
				flags &= ~0x20000;
				break;
			}

			if (clickX > GameResources.touchRects[48][0]
					&& clickX < GameResources.touchRects[48][2]
					&& clickY > GameResources.touchRects[48][1]
					&& clickY < GameResources.touchRects[48][3]) {
				flags &= ~0x20000;
				break;
			}

			break;
		default:
			break;
		}
	}
 
	private void handleTap(int px, int py)
	{
		// Taps are ignored until menuTicks reaches 40, and input is cleared so they are not
		// replayed.
		if (this.menuTicks < 40) {
            this.clearInput();
        } else {
				if(px > GameResources.touchRects[4][0]
						&& px < GameResources.touchRects[4][2] && py > GameResources.touchRects[4][1] && py < GameResources.touchRects[4][3]) {
					this.menuTicks = 90;
	                this.selectMenuItem();
	            } else if (px > GameResources.touchRects[2][0] && px < GameResources.touchRects[2][2] && py > GameResources.touchRects[2][1] && py < GameResources.touchRects[2][3]) {
	        		// The two arrow regions step through mainMenuStringIds and wrap at both ends.
	        		this.menuIndex--;
	                if (this.menuIndex < 0) {
	                    this.menuIndex = (byte) (GameResources.mainMenuStringIds.length - 1);
	                }
	            } else if (px > GameResources.touchRects[3][0] && px < GameResources.touchRects[3][2] && py > GameResources.touchRects[3][1] && py < GameResources.touchRects[3][3]) {
	        		this.menuIndex++;
	                if (this.menuIndex == GameResources.mainMenuStringIds.length) {
	                    this.menuIndex = 0;
	                }
	            }
			
		}
	}
	/**
	 * Hit regions are stored as left, top, right, bottom. The test is strict, so a point on an
	 * edge is outside.
	 */
	private boolean isInLeftSoftKey(int px, int py){
		if (px > GameResources.touchRects[5][0] && px < GameResources.touchRects[5][2] && py > GameResources.touchRects[5][1] && py < GameResources.touchRects[5][3]){
			return true;
		}
		return false;
	}
	private boolean isInRightSoftKey(int px, int py){
		if (px > GameResources.touchRects[6][0] && px < GameResources.touchRects[6][2] && py > GameResources.touchRects[6][1] && py < GameResources.touchRects[6][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion19(int px, int py){
		if (px > GameResources.touchRects[19][0] && px < GameResources.touchRects[19][2] && py > GameResources.touchRects[19][1] && py < GameResources.touchRects[19][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion20(int px, int py){
		if (px > GameResources.touchRects[20][0] && px < GameResources.touchRects[20][2] && py > GameResources.touchRects[20][1] && py < GameResources.touchRects[20][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion21(int px, int py){
		if (px > GameResources.touchRects[21][0] && px < GameResources.touchRects[21][2] && py > GameResources.touchRects[21][1] && py < GameResources.touchRects[21][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion22(int px, int py){
		if (px > GameResources.touchRects[22][0] && px < GameResources.touchRects[22][2] && py > GameResources.touchRects[22][1] && py < GameResources.touchRects[22][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion23(int px, int py){
		if (px > GameResources.touchRects[23][0] && px < GameResources.touchRects[23][2] && py > GameResources.touchRects[23][1] && py < GameResources.touchRects[23][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion24(int px, int py){
		if (px > GameResources.touchRects[24][0] && px < GameResources.touchRects[24][2] && py > GameResources.touchRects[24][1] && py < GameResources.touchRects[24][3]){
			return true;
		}
		return false;
	}

	
	/**
	 * Runs a pending request once, because the flag is cleared first. The hero's 0-based position
	 * is turned into 1-based cells for PathFinder, alongside the target.
	 */
	public final void applyPending() {
        if(pathPending) {
        	clearPending();
        	PathFinder.startRow = GameData.cellY + 1;
        	PathFinder.startCol = GameData.cellX + 1;
        	PathFinder.lastRow = mapRow;
        	PathFinder.lastCol = mapCol;
        	new PathFinder();
        }
    }
    /**
    * 清除待处理的寻路请求
    */
    private void clearPending() {
        pathPending = false;
    }

    private void resetLevel() {
        new PathFinder(0);
        GameData.clearPath();
    }
    private void drawFlash(Graphics graphics, int row, int col) {
        Image image = GameResources.loadImage("/12bs.pkg");
        // 1-based cell to screen pixel: column 5 with scrollX 32 gives 4*16 - 32 = 32.
        int x = (col - 1) * 16 - scrollX;
        int y = (row - 1) * 16 - scrollY;
        // flashShown means the flash marker is on. It is drawn while PathFinder still has a
        // nonzero routeRows or routeCols entry in slot 0, and for at least the first 4 ticks
        // either way. After that it switches off.
        if(flashShown) {
        	flashTick++;
        	if(!(PathFinder.routeRows[0] == 0 && PathFinder.routeCols[0] == 0) || flashTick <= 4) {
            	GameResources.drawImageRegion(0, 11, 14, 14, (flashCol - 1) * 16
            			- scrollX + 1, (flashRow - 1) * 16
            			- scrollY + 1, graphics, image);
            }else {
            	flashShown = false;
            	flashTick = 0;
            }
        	// When the hero shares a row or column with the marker, dir is set from the
        	// marker's side: 3 for a larger column, 4 for a smaller one, 2 for a larger row, 1 for
        	// a smaller one.
        	if(GameData.cellY == flashRow - 1)
        	{
        		if(flashCol - 1 > GameData.cellX)
        		{
        			GameData.dir = 3;
        		}
        		else if(flashCol - 1 < GameData.cellX)
        		{
        			GameData.dir = 4;
        		}
        	}
        	else if(GameData.cellX == flashCol - 1)
        	{
        		if(flashRow - 1 > GameData.cellY)
        		{
        			GameData.dir = 2;
        		}
        		else if(flashRow - 1 < GameData.cellY)
        		{
        			GameData.dir = 1;
        		}
        	}
        	
        }
        else
        {
        	// With no route active there is nothing to animate.
        	if(PathFinder.routeRows[0] == 0 && PathFinder.routeCols[0] == 0)
        	{
                return;
            }
	        animFrame++;
	        // 96 is a multiple of 6, so the wrap keeps the sprite cycle in step.
	        if(animFrame >= 96) {
	            animFrame = 0;
	        }
	            
            // Each sprite holds for 2 of every 6 frames and shrinks while staying centred in the
            // 11 px area: 11 px at offset 0, 7 px at +2, 3 px at +4 (2 + 7 + 2 = 11).
            if(animFrame % 6 == 0 || animFrame % 6 == 1) {
	            GameResources.drawImageRegion(0, 0, 11, 11, x, y, graphics, image);
	        }else if(animFrame % 6 == 2 || animFrame % 6 == 3) {
	            GameResources.drawImageRegion(11, 0, 7, 7, x + 2, y + 2, graphics, image);
	        }else if(animFrame % 6 == 4 || animFrame % 6 == 5) {
	            GameResources.drawImageRegion(13, 8, 3, 3, x + 4, y + 4, graphics, image);
	        }
        }
    }
    
    private void chaseTarget(int px, int py) {
    	pathPending = true;
    	// Screen tap to 1-based map cell, (scroll + pixel) / 16 + 1: scrollY 32 and py 40 give row
    	// 72/16 + 1 = 5. GameData.cellY and cellX are compared against this value minus 1.
    	mapRow = (byte) ((scrollY + py )/16 + 1);//鼠标点行数 鼠标点行号
    	mapCol = ((byte) ((scrollX + px )/16 + 1)); //鼠标节点列
    	// tappedRow and tappedCol keep the tapped cell, while mapRow and mapCol may be moved to
    	// a neighbour below.
    	tappedRow = (byte) ((scrollY + py )/16 + 1); 
    	tappedCol = (byte) ((scrollX + px )/16 + 1);
    	// Clearing the PathFinder step count and route here drops any route still in progress
    	// before the new target is set.
    	PathFinder.count = 0;
        GameData.moved =  false;
    	for (int k = 0;k<PathFinder.routeRows.length;k++){
    		PathFinder.routeRows[k] = 0;
    		PathFinder.routeCols[k] = 0;
    	}
    	// A tapped cell holding 1 puts the flash marker on the tapped cell and shifts the target
    	// to a neighbour that does not hold 1. Any other cell stays pending unchanged.
    	if(PathFinder.grid[mapRow][mapCol] == 1) {
    		flashShown = true;
			flashRow = tappedRow;
			flashCol = tappedCol;
		
		// A blocked cell right next to the hero cancels the request instead.
		if((mapRow - 1 == GameData.cellY + 1&& mapCol - 1 == GameData.cellX )||(mapRow - 1 == GameData.cellY -1&& mapCol - 1 == GameData.cellX) || (mapCol - 1 == GameData.cellX + 1&& mapRow - 1 == GameData.cellY ) || (mapCol - 1 == GameData.cellX -1 && mapRow - 1 == GameData.cellY))
    	{
			pathPending = false;
    		return;
    	}
    	else if(mapRow - 1 == GameData.cellY && mapCol -1 < GameData.cellX)
    	{
	    	// Each branch tries the four neighbours in an order picked from where the hero lies
	    	// relative to the cell. The first free one wins and the method returns at once. Row
	    	// indices stay within 0..27 and column indices within 0..34.
	    	if(mapCol + 1 <= 34 && PathFinder.grid[mapRow][mapCol+1] != 1)
			{
				mapCol = (byte) (mapCol + 1);
				return;
			}else if(mapRow + 1 <= 27 && PathFinder.grid[mapRow + 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}else if(mapRow - 1 >= 0&& PathFinder.grid[mapRow - 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(mapCol - 1 >= 0&& PathFinder.grid[mapRow][mapCol - 1] != 1)
			{
				mapCol = (byte) (mapCol - 1);
				return;
			}
	    	
    	}
    	else if(mapRow - 1 == GameData.cellY && mapCol -1 > GameData.cellX)
    	{
	    	if(mapCol - 1 >= 0 && PathFinder.grid[mapRow][mapCol - 1] != 1)
			{
				mapCol = (byte) (mapCol - 1);
				return;
			}else if(mapRow + 1 <= 27 && PathFinder.grid[mapRow + 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}else if(mapRow - 1 >= 0 && PathFinder.grid[mapRow - 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(mapCol + 1 <= 34 && PathFinder.grid[mapRow][mapCol+1] != 1)
			{
				mapCol = (byte) (mapCol + 1);
				return;
			}
	    	
    	}
    	else if(mapRow - 1 > GameData.cellY && mapCol - 1 == GameData.cellX)
    	{
	    	if(mapRow -1 >= 0 && PathFinder.grid[mapRow - 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(mapCol - 1 >= 0 && PathFinder.grid[mapRow][mapCol - 1] != 1)
			{
				mapCol = (byte) (mapCol - 1);
				return;
			}else if(mapCol + 1 <= 34&& PathFinder.grid[mapRow][mapCol + 1] != 1)
			{
				mapCol = (byte) (mapCol + 1);
				return;
			}else if(mapRow + 1 <= 27&& PathFinder.grid[mapRow + 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}
    	}else if(mapRow - 1 < GameData.cellY && mapCol - 1 == GameData.cellX)
    	{
	    	if(mapRow + 1 <= 27 && PathFinder.grid[mapRow + 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}else if(mapCol - 1 >= 0 && PathFinder.grid[mapRow][mapCol - 1] != 1)
			{
				mapCol = (byte) (mapCol - 1);
				return;
			}else if(mapCol + 1 <= 34 && PathFinder.grid[mapRow][mapCol + 1] != 1)
			{
				mapCol = (byte) (mapCol + 1);
				return;
			}else if(mapRow - 1 >= 0 && PathFinder.grid[mapRow - 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}
    	}else if(mapRow - 1 > GameData.cellY && mapCol - 1 > GameData.cellX)
    	{
	    	if(mapRow -1>= 0 && PathFinder.grid[mapRow - 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(mapCol - 1 >= 0 && PathFinder.grid[mapRow][mapCol-1] != 1)
			{
				mapCol = (byte) (mapCol - 1);
				return;
			}else if(mapCol + 1 <= 34 && PathFinder.grid[mapRow][mapCol + 1] != 1)
			{
				mapCol =(byte) (mapCol + 1);
				return;
			}else if(mapRow + 1 <= 27  && PathFinder.grid[mapRow + 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}
    	}else if(mapRow - 1 < GameData.cellY && mapCol - 1 < GameData.cellX)
    	{
	    	if(mapRow + 1<= 27 && PathFinder.grid[mapRow + 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}else if(mapCol + 1 <= 34 && PathFinder.grid[mapRow][mapCol + 1] != 1)
			{
				mapCol = (byte) (mapCol + 1);
				return;
			}else if(mapCol - 1 >= 0 && PathFinder.grid[mapRow][mapCol - 1] != 1)
			{
				mapCol = (byte) (mapCol - 1);
				return;
			}else if(mapRow -1 >= 0 && PathFinder.grid[mapRow - 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}
    	}else if(mapRow - 1 > GameData.cellY && mapCol - 1 < GameData.cellX)
    	{
	    	if(mapRow -1 >= 0 && PathFinder.grid[mapRow-1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(mapCol + 1 <= 34 && PathFinder.grid[mapRow][mapCol+1] != 1)
			{
				mapCol = (byte) (mapCol + 1);
				return;
			}else if(mapRow + 1<= 27 && PathFinder.grid[mapRow + 1][mapCol] != 1)
			{
				mapRow =  (byte) (mapRow + 1);
				return;
			}else if(mapCol - 1 >= 0 && PathFinder.grid[mapRow][mapCol - 1] != 1)
			{
				mapCol = (byte) (mapCol - 1);
				return;
			}
    	}else if(mapRow - 1 < GameData.cellY && mapCol - 1 > GameData.cellX)
    	{
	    	if(mapRow + 1 <= 27 && PathFinder.grid[mapRow + 1][mapCol] != 1)
			{
				mapRow = (byte)(mapRow + 1);
				return;
			}else if(mapCol - 1 >= 0 && PathFinder.grid[mapRow][mapCol - 1] != 1)
			{
				mapCol =(byte) (mapCol - 1);
				return;
			}else if(mapRow - 1>= 0 && PathFinder.grid[mapRow - 1][mapCol] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(mapCol + 1 <= 34 && PathFinder.grid[mapRow][mapCol + 1] != 1)
			{
				mapCol =(byte) (mapCol + 1);
				return;
			}
    	}
    	// This is reached only for a blocked cell with no free neighbour, and the request is
    	// dropped.
    	pathPending = false;}
    }
    
    private void checkMenuButtonTap(int px, int py) {
            if (px > GameResources.touchRects[26][0]
                            && px < GameResources.touchRects[26][2] && py > GameResources.touchRects[26][1] && py < GameResources.touchRects[26][3]) {
                            if(playState != 2) {
                            		flags |= 1 << 17;
                            	checkAbortKey();
                            }
                        
            }
    }
    

    public final void playMusic() {
        try {
            // No music while soundEnabled is false or once musicSuspended is set.
            if (!this.soundEnabled || this.musicSuspended) {
                return;
            }
            
            // The first call only creates the player and releases it again. Playback starts on a
            // later call through the realize and prefetch branch, and a prefetched player is just
            // restarted.
            if(this.midiPlayer == null) {
                this.midiPlayer = Manager.createPlayer("".getClass().getResourceAsStream("/d.mid"), "audio/midi");
                this.midiPlayer.stop();
                this.midiPlayer.deallocate();
            } else if(this.midiPlayer.getState() == Player.PREFETCHED) {
                this.midiPlayer.start();
            } else {
                this.midiPlayer.realize();
                this.midiPlayer.prefetch();
                VolumeControl volume = (VolumeControl)this.midiPlayer.getControl("VolumeControl");
                // musicVolume 48 is used as the VolumeControl level, which runs from 0 to 100.
                volume.setLevel(musicVolume);
                this.midiPlayer.start();
            }

        } catch(Exception e) {
            // Any failure leaves the music off without reporting it.
            return;
        }
    }
    
    

	
    public final void stopMusic() {
        try {
            if(this.midiPlayer != null) {
                this.midiPlayer.stop();
                this.midiPlayer.deallocate();
                // The player is closed and nulled, so the next playMusic builds a new one through
                // the first branch.
                this.midiPlayer.close();
                this.midiPlayer = null;
            }
        } catch(Exception e) {
        }

    }
    
    /**存档*/
    private void createSave(int slot) {
		/**判断创建存档 即为点击几号序列的存档*/
			if(saveSlots[slot][0] == 0)
			{
				// An empty slot has record ID 0, which RMS never assigns because IDs start at 1.
				// It takes the next ID of the "record" store as its own. saveState runs with
				// playState 0, which is then set to 2. An occupied slot goes to state 7 with
				// overwriteConfirmOpen set instead.
				try {
					RecordStore recordStore = RecordStore.openRecordStore("record",true);
					saveSlots[slot][0] = recordStore.getNextRecordID();
					recordStore.closeRecordStore();
					state = 6;
					saveDoneShown = true;
			        playState = 0;
			        saveState();
			        playState = 2;
				} catch (RecordStoreFullException e) {
					e.printStackTrace();
				} catch (RecordStoreNotFoundException e) {
					e.printStackTrace();
				} catch (RecordStoreException e) {
					e.printStackTrace();
				}
			}
			else
			{
				state = 7;
				overwriteConfirmOpen = true;
			}
		}
    private void loadSaveSlots() throws IOException {
    	
        // listRecordStores returns null when no store exists at all, hence the null check.
        String[] storeNames = RecordStore.listRecordStores();
        int index;
        if(storeNames != null) {
            for(index = 0; index < storeNames.length; ++index) {
                if("saveAssistant".equals(storeNames[index])) {
                    // Record 1 holds three pairs of ints, record ID then day count (24 bytes), in
                    // the order writeSaves writes them.
                    byte[] data = GameResources.readRecord("saveAssistant", 1);
                    DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
                    for(int slot = 0; slot < saveSlots.length; ++slot) {
                       saveSlots[slot][0] = input.readInt();
                       saveSlots[slot][1] = input.readInt();
                    }
                    return;
                }
            }
        }

        /**如果不存在就初始化*/
        for(index = 0; index < saveSlots.length; ++index) {
            saveSlots[index][0] = 0;
            saveSlots[index][1] = 0;
        }
    }
    
    
    /**在读取存档界面显示存档一二三 */
    private void drawSaveList(Graphics graphics) {
    	// The list is drawn only while saveListShown is true.
    	if(!saveListShown)
    	{
    		return;
    	}
    	graphics.drawImage(GameResources.savePieceImage, 21, 90, 20);
    	graphics.setColor(0x2E0B46);
    	graphics.drawString("存档1", 45, 118, 20);
    	graphics.drawString("存档2", 45, 148, 20);
    	graphics.drawString("存档3", 45, 178, 20);
    	// Rows are 30 px apart from y 117. An empty slot shows "空", any other shows year and day
    	// from its day count.
    	for (int i = 0; i< saveSlots.length;i++)
    	{
    		if(saveSlots[i][0] == 0)
    		{
    			graphics.drawString("空", 132,117+ i * 30, 20);
    		}
    		else 
    		{
    			graphics.drawString("第"+yearOf(saveSlots[i][1])+"年第"+dayOfYear(saveSlots[i][1])+"天", 97,117+ i * 30, 20);
    		}
    		
    	}
    	// The highlighted row redraws its label on top of saveChoiceImage so the text stays
    	// visible.
    	switch (highlight) {
		case 0:
			graphics.drawImage(GameResources.saveChoiceImage, 44, 117, 20);
			graphics.drawString("存档1", 45, 118, 20);
			drawCursor(GameResources.chooseImage, 17, 119, 20, graphics);
			break;
		case 1:
			graphics.drawImage(GameResources.saveChoiceImage, 44, 147, 20);
			graphics.drawString("存档2", 45, 148, 20);
			drawCursor(GameResources.chooseImage, 17, 149, 20, graphics);
			break;
		case 2:
			graphics.drawImage(GameResources.saveChoiceImage, 44, 177, 20);
			graphics.drawString("存档3", 45, 178, 20);
			drawCursor(GameResources.chooseImage, 17, 179, 20, graphics);
			break;
    
		default:
			break;
		}
    	// Soft-key icons are hidden in state 6.
    	if(state != 6)
    	{
    		graphics.drawImage(GameResources.backImage, screenWidth - 14, screenHeight - 15, 20);
    		graphics.drawImage(GameResources.confirmImage, 0, screenHeight - 14, 20);
    	}
    	
    }
    private void writeSaves() throws IOException {
    	/**保存数据信息*/
        saveSlots[highlight][1] = dayNumber;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream dataStream = new DataOutputStream(byteStream);
        // The layout must match what loadSaveSlots reads: slots 0 to 2, each as record ID then day
        // count, in 4-byte big-endian ints.
        for(int k = 0; k < saveSlots.length; ++k) {
            dataStream.writeInt(saveSlots[k][0]);
            dataStream.writeInt(saveSlots[k][1]);
        }
        GameResources.accessRecord(false, byteStream.toByteArray(), "saveAssistant");
      dataStream.close();
    }
   /**选择存档界面*/
    private void drawSaveMenu(Graphics graphics) {
    	drawBackground(graphics);
    	graphics.setColor(0x40B0CD);
		graphics.fillRect(35, 75, 168, 36);
		graphics.fillRect(35, 120, 168, 36);
		graphics.fillRect(35, 165, 168, 36);
		graphics.setColor(0x93C5CE);
		graphics.fillRect(36, 76, 166, 34);
		graphics.fillRect(36, 121, 166, 34);
		graphics.fillRect(36, 166, 166, 34);
		//左侧
		graphics.setColor(0xffffff);
		graphics.fillRect(42, 82, 50, 22);
		graphics.fillRect(42, 127, 50, 22);
		graphics.fillRect(42, 172, 50, 22);
    	graphics.setColor(0x59CAFF);
		graphics.fillRect(43, 83, 48, 20);
		graphics.fillRect(43, 128, 48, 20);
		graphics.fillRect(43, 173, 48, 20);
		graphics.setColor(0x2E0B46);
		graphics.drawString("存档1", 45, 84, 20);
		graphics.drawString("存档2", 45, 129, 20);
		graphics.drawString("存档3", 45, 174, 20);
		graphics.setColor(0x2E0B46);
		// Rows here are 45 px apart, matching the panels at y 75, 120 and 165.
		for(int i = 0;i<saveSlots.length;i++)
		{
			if(saveSlots[i][0]==0)
			{
				graphics.drawString("空",139,84+i*45,20);
			}
			else
			{
				graphics.drawString("第"+yearOf(saveSlots[i][1])+"年第"+dayOfYear(saveSlots[i][1])+"天",100,84+i*45,20);
			}
		}
		//高亮选中的存档
		switch (loadSlot) {
		case 0:
			graphics.setColor(0x136A93);
			graphics.fillRect(42, 82, 50, 22);//外边
			graphics.setColor(0x458EFF);
    		
			graphics.fillRect(43, 83, 48, 20);
			graphics.setColor(0x2E0B46);
			graphics.drawString("存档1", 45, 84, 20);
			drawCursor(GameResources.chooseImage, 17, 87, 20, graphics);
			break;
		case 1:
			graphics.setColor(0x136A93);
			graphics.fillRect(42, 127, 50, 22);//外边
			graphics.setColor(0x458EFF);
    		
			graphics.fillRect(43, 128, 48, 20);
			graphics.setColor(0x2E0B46);
			graphics.drawString("存档2", 45, 129, 20);
			drawCursor(GameResources.chooseImage, 17, 132, 20, graphics);
			break;
		case 2:
			graphics.setColor(0x136A93);
			graphics.fillRect(42, 172, 50, 22);//外边
			graphics.setColor(0x458EFF);
    		
			graphics.fillRect(43, 173, 48, 20);
			graphics.setColor(0x2E0B46);
			graphics.drawString("存档3", 45, 174, 20);
			drawCursor(GameResources.chooseImage, 17, 177, 20, graphics);
			break;

		default:
			break;
		}
		// The load key shows only for a non-empty slot, the same rule handleSaveInput applies.
		if(saveSlots[loadSlot][0] != 0)
		{
			graphics.drawImage(GameResources.queding2Image, 0 , screenHeight - 14, 20);
		}
		graphics.drawImage(GameResources.fanhui2Image, screenWidth - 14, screenHeight - 15, 20);
    }

    private void handleSaveInput() {
        // Action 17 or 14 opens the selected slot only if it holds a save. Action 18 returns to
        // mode 4 and resets the selection to the first slot.
        if (!this.isActionPressed((byte) 17) && !this.isActionPressed((byte) 14)) {
            if (isActionPressed((byte) 18)) {
                enterMode(MODE_MENU);
                loadSlot = 0;
                clearInput();
            }
        } else {
        	if(saveSlots[loadSlot][0] != 0)
        	{
        		loadingSavedGame = true;
        		openLoadingScreen();
        	}
        	clearInput();
        }

        if (this.isActionPressed((byte) 11)) {
            loadSlot--;
            clearInput();
        }else if(this.isActionPressed((byte) 13)){
        	loadSlot++;
        	clearInput();
        }

        // The selection is clamped to 0..2, unlike menuIndex, which wraps.
        if (loadSlot < 0) {
        	loadSlot = 0;
        }else if(loadSlot > 2) {
        	loadSlot = 2;
        }
    }

    //依据成天数算年数和第几天
	private int yearOf(int dayCount)
	{
		// Days count in 30-day blocks: up to 91, day 30 is year 1 and day 31 is year 2. Above 91
		// the +1 is left out, so 120 gives 3.
		if(dayCount <= 91)
		{
			return (dayCount - 1)/30 + 1;
		}
		else
		{
			return (dayCount - 1)/30;
		}
	}
	private int dayOfYear(int dayCount)
	{
		// Day within a 30-day block, with a remainder of 0 shown as 30: 30 gives 30, 31 gives 1,
		// 45 gives 15.
		if(dayCount - 30*(dayCount/30) == 0)
		{
			return 30;
		}
		else
		{
			return dayCount - 30*(dayCount/30);
		}
	}

    
    public final void hideNotify() {
        this.abortToMenu();
    }
}
