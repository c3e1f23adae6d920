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

    public static final byte MODE_STORY_L1 = 12;

    public static final byte MODE_STORY_L2 = 13;

    public static final byte MODE_STORY_L3 = 14;

    public static final byte MODE_STORY_L4 = 15;

    public static final byte MODE_STORY_L5 = 16;

    public static final byte MODE_HELP_PAGE4 = 10;

    public static final byte MODE_CREDITS = 11;

    /**
     * Negative so it sorts below MODE_CREDITS; abortToMenu therefore never leaves this screen.
     */
    public static final byte MODE_SAVE = (byte) -1;

    public int menuCursor = 0;
    public int pendingAction = -1;
    private static int eventCounter = 0;
    private static boolean eventShown = false;
    public static int dayTick = 0;
    private boolean fadeActive = false;
    private int fadeStep = 0;
    private int popupTimer = 0;
    public int shopIndex = 0;
    private boolean shopOpen = false;
    private static int bonusCount = 0;
    private int listOffset = 0;
    private boolean listOpen = false;
    private int listIndex = 0;
    private int listCount = 0;
    /**
     * Parallel to Hero.progressFlags; the constructor sets every entry to -1.
     */
    private byte optionMap[] = new byte[Hero.progressFlags.length];
    private boolean confirmShown = false;
    private int confirmIndex = 0;
    private int upgradeIndex = 0;
    private byte upgradeMap[] = new byte[Hero.upgradeFlags.length];
    private int holdTicks = 0;
    private Image frameImage = null;
    private boolean saveDone = false;
    private int lastChoice = -2;
    private int choiceTimer = 0;
    private boolean choiceMade = false;
    private boolean resultShown = false;
    private int resultTimer = 0;
    private Image fontImage = null;
    private Image bannerImage = null;
    private Image iconImage = null;
    private int blinkTimer = 0;
    private boolean blinkOn = false;
    private Image bufferImage = null;
    private Image backImage3 = null;
    private int animFrame = 0;
    private int animTimer = 0;
    private boolean menuEnabled = true;
    private int textOffset = 0;
    private int textLength = 0;
    private boolean textDone = false;
    private static byte lineHeight = 14;
    private boolean moving = false;
    private boolean movingUp = false;
    private boolean movingDown = false;
    private boolean canMove = true;
    private int moveSteps = 0;
    private boolean talking = false;
    private int talkIndex = 0;
    private Image backgroundImage = null;
    private boolean statsShown = false;
    private byte statsPage = 0;
    private int statDeltas[] = new int[Hero.statValues.length];
    private int choiceValues[] = new int[4];
    private int targetX = 0;
    private int targetY = 0;
    private int cameraX = 0;
    private int cameraY = 0;
    private int walkX = 0;
    private int walkY = 0;
    private int stepX = 0;
    private int stepY = 0;
    private int pathIndex = 0;
    private int pathLength = 0;
    private boolean pathDone = false;
    private byte facing;
    static byte season;
    int endingTextId = 0;
    int endingStep = 0;
    boolean endingDone = false;
    static byte sceneType;
    static byte nextState;
    static int eventId;
    static int eventArg;
    static byte eventStage;
    static int eventTimer = 0;
    static boolean eventActive;
    boolean eventPending = false;
    int messageTimer;
    static boolean dayEventDone;
    static byte dayPart;
    int messageX;
    int messageY;
    private int slotX[] = new int[6];
    private int slotY[] = new int[6];
    public static byte areaId;
    public static int mapFrame;
    private static short panelWidth = 90;
    private static short lineSpacing = 14;
    private static short panelMargin = 10;
    static int dayDuration = 80;
    /**
     * Static initializers run in textual order, so this reads dayDuration as 80 only because
     * dayDuration is declared above it.
     */
    static int dayTimeLeft = GameCanvas.dayDuration;
    static int dayTimeElapsed = 0;
    boolean hintShown;
    static byte hintId;
    private static byte popupType;
    private static byte popupIndex;
    private static boolean popupOpen;
    public int weekDay;
    static byte weekIndex;
    static boolean soundQueued;
    static boolean vibrateQueued;
    static boolean needsSave;
    private static short shakeX;
    private static short shakeY;
    private static boolean weekEventReady;
    private byte tutorialStep;
    private static byte tutorialIndex;
    static boolean tutorialActive;
    boolean exitRequested;
    Overlay overlays[];
    static boolean mapLoaded;
    static int weekIncome[] = new int[7];
    static int weekExpense[] = new int[7];
    public static int dayNumber;
    static byte difficulty;
    public static byte mapData[][];
    static Graphics screenGraphics;
    public static DirectGraphics directGraphics;
    public static int mapWidth = 0;
    public static int mapHeight = 0;
    public static int cellWidth = 16;
    public static int cellHeight = 16;
    public static int viewX = 0;
    public static int viewY = 0;
    public static int scrollX;
    public static int scrollY;
    public static int scrollTargetX;
    public static int scrollTargetY;
    public static boolean scrolling;
    private Hero hero;
    Image tileImage;
    Image shadowImage;
    Image cursorImage;
    Graphics bufferGraphics;
    DirectGraphics bufferDirectGraphics;
    private static int tileCols;
    private static int tileRows;
    private static int tileCount;
    /**
     * Sized from the Resources tables when the class loads, so those tables must already be built
     * before GameCanvas is first touched.
     */
    private static int itemCounts[] = new int[Resources.itemTable.length];
    private static int skillLevels[] = new int[Resources.skillTable.length];
    private static int eventFlags[] = new int[Resources.eventTable.length];
    private static boolean itemsLoaded;
    private static boolean skillsLoaded;
    private Image backBuffers[] = new Image[2];
    private int bufferIndex = 0;
    private Graphics buffers[] = new Graphics[2];
    public static boolean fullRedraw = true;
    private int bufferWidth = 0;
    private int bufferHeight = 0;
    private int bufferOffsetX;
    private int bufferOffsetY;
    static int drawLeft;
    static int drawTop;
    static int drawRight;
    static int drawBottom;
    public static byte mapIndex;
    Entity entities[];
    Trigger triggers[];
    static boolean triggerActive;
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
    private boolean ended = false;
    private static boolean assetsLoaded;
    private static boolean dialogOpen;
    private static byte weatherType;
    boolean paused = false;
    private static boolean resumeRequested;
    public static byte menuPage;
    public static byte menuRow;
    public static byte menuColumn;
    public static byte menuMode;
    private boolean losegame = false;
    public static boolean dialogUp;
    private static byte dialogType;
    Player musicPlayer;
    static int soundLevel = 3;
    static int baseKey = 48;
    private boolean musicPlaying = false;
    Image weatherImage;
    Image nightImage;
    Image eventImage;
    Image endingImage;
    boolean active = true;
    private int pointerX = -111;
    private int pointerY = -111;
    private int pointerTarget = -111;
    Random random = new Random();
    int speed = 1;
    private static byte effectType = 0;
    private static byte effectFrame;
    private static byte effectStep;
    private static boolean effectOn;
    private static int effectX;
    private static int effectY;
    private int markers[][] = new int[3][2];
    private boolean markersShown = false;
    private byte markerIndex = 0;
    private byte markerCount = 0;

    public GameCanvas(GameMidlet midlet)
    {
        this.midlet = midlet;
        // Screen size is fixed at 240x320 and not queried from the device; every hard-coded layout
        // position below assumes it.
        screenWidth = 240;
        screenHeight = 320;
        difficulty = 0;
        setFullScreenMode(true);
        font = Font.getFont(0, 0, 8);
        lineSpacing = 18;
        lineHeight = 18;
        exitRequested = true;
        for (int i = 0; i < optionMap.length; i++)
            optionMap[i] = -1;
        // Must run before backImage and frameImage are read from Resources, or both stay null.
        Resources.loadPack9Images();
        if (backImage == null)
            backImage = Resources.menuBgImage;
        if (frameImage == null)
            frameImage = Resources.menuFaceImage;
        if (Resources.hasRecordStore("sound"))
        {
            byte data[] = Resources.accessRecord(true, null, "sound");
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bis);
            try
            {
                soundLevel = dis.readInt();
                // Derived from the stored level, e.g. level 3 gives 48, which matches the field
                // defaults when no record exists.
                baseKey = soundLevel * 16;
                if (soundLevel == 0)
                    active = false;
                else
                    active = true;
            }
            catch (IOException e)
            {
                // A failed read keeps the earlier values, so sound stays active and soundLevel
                // stays at its default.
                System.out.println("not load");
            }
        }
        else
            active = true;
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
                directGraphics = DirectUtils.getDirectGraphics(g);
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
                drawBackdrop(g);
                break;
            case MODE_PLAY:
                updateState();
                paintScene(g);
                playMusic();
                break;
            case 7:
                break;
            case MODE_HELP:
                drawMainMenu(g);
                drawHelpPage1(g);
                drawHelpPage2(g);
                drawHelpPage3(g);
                break;
            case MODE_OPTION:
                drawSoundSettings(g);
                break;
            case MODE_HELP_PAGE4:
                drawHelpPage4(g);
                break;
            case MODE_CREDITS:
                drawCredits(g);
                updateTimers();
                drawOverlay(g);
                playMusic();
                break;
            case MODE_STORY_L1:
                playMusic();
                renderScene(g);
                drawDialogue(g, 82);
                renderFrame(g);
                break;
            case MODE_STORY_L2:
                playMusic();
                renderScene(g);
                drawDialogue(g, 83);
                renderFrame(g);
                break;
            case MODE_STORY_L3:
                playMusic();
                renderScene(g);
                drawDialogue(g, 86);
                renderFrame(g);
                break;
            case MODE_STORY_L4:
                playMusic();
                renderScene(g);
                drawDialogue(g, 85);
                renderFrame(g);
                break;
            case MODE_STORY_L5:
                playMusic();
                // Story mode 5 forces the overlay visible and the dialog open on every frame, not
                // once.
                Overlay.setVisible(true);
                dialogOpen = true;
                renderScene(g);
                drawDialogue(g, 84);
                renderFrame(g);
                break;
            default:
                g.setColor(0x00FFFFFF);
                g.drawString(
                        Resources.getString(18),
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
            tryPendingAction();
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
            // Releasing fire is the only place shown that clears losegame.
            losegame = false;
            break;
        }
    }

    // A fresh press is consumed once; a held key keeps reporting true.
    public final boolean isActionPressed(byte num)
    {
        // A fresh-press bit is cleared on read, so a second check in the same frame falls through
        // to the held state.
        if ((keyPressedMask >>> num & 1) == 1) {
            keyPressedMask &= ~(1 << num);
            return true;
        }
        if ((flags >>> num & 1) == 1) {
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
        dialogUp = true;
        // Only play, credits and the story screens (11 to 16) are suspended. nextState keeps the
        // screen to return to, and menu entry 1 is preselected.
        if (currentScreen == MODE_PLAY || currentScreen >= MODE_CREDITS)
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
        // ended is set here and never cleared in this class. It enables menu entry 1 in
        // drawBackdrop.
        if (this.currentScreen == MODE_PLAY || this.currentScreen == MODE_CREDITS)
            ended = true;
    }

    public final void openMenu()
    {
        enterMode((byte) 2);
    }

    private final void returnToMenu()
    {
        openMenu();
    }

    // Starts the next day; on day 91 the ending is picked from the hero's stats.
    private void advanceDay()
    {
        weatherType = (byte) (Resources.nextRandom() % 2);
        dayTimeLeft = dayDuration;
        dayTimeElapsed = 0;
        // On about half of the days both slot entries are emptied to -1 instead of filled.
        if (Resources.nextRandom() % 2 == 0)
            placeSlotItems();
        else
        {
            Resources.slotData[Resources.slotIndexes[0]][0] = -1;
            Resources.slotData[Resources.slotIndexes[0]][1] = -1;
            Resources.slotData[Resources.slotIndexes[1]][0] = -1;
            Resources.slotData[Resources.slotIndexes[1]][1] = -1;
        }
        // weekDay is not advanced here; the week resets only once it has reached 7.
        if (weekDay >= 7)
        {
            resetWeek();
            weekDay = 0;
            weekEventReady = false;
        }
        refreshShops();
        dayEventDone = false;
        if (dayNumber != 91)
            updateEvents();
        for (int i = 0; i < triggers.length; i++)
        {
            triggers[i].fired = false;
            triggers[i].state = 1;
        }
        if (Hero.progressFlags[2][0] == 1)
            Overlay.unlocked = true;
        for (int i = 0; i < overlays.length; i++)
            overlays[i].ready = true;
        // Overlays from index 6 onward count a use for each day they were used, then are re-armed.
        for (int i = 6; i < overlays.length; i++)
        {
            if (overlays[i].used)
                overlays[i].useCount++;
            overlays[i].used = false;
            overlays[i].ready = true;
        }
        if (Hero.upgradeFlags[3][0] == 1)
        {
            Overlay.setVisible(true);
            loadMap("/4.dat");
            for (int i = 0; i < overlays.length - 5; i++)
            {
                if (overlays[i].used)
                    overlays[i].useCount++;
                overlays[i].used = false;
                overlays[i].ready = true;
            }
        }
        // Advancing from day 91 jumps to 120, so after the increment below the next day is 121.
        if (dayNumber == 91)
        {
            dayNumber = 120;
            if (Hero.upgradeFlags[3][0] == 1)
            {
                Overlay.useAltMap = true;
                loadMap("/4.dat");
            }
            else
                loadMap("/1.dat");
            mapIndex = 0;
            mapWidth = 528;
            mapHeight = 416;
        }
        dayNumber++;
        if (dayNumber == 1)
            Hero.showNotice = true;
        else
            Hero.showNotice = false;
        // No stamina regen on the ending day.
        if (dayNumber != 91)
            Hero.stamina += Resources.staminaRegen;
        if (Hero.stamina > Hero.maxStamina)
            Hero.stamina = Hero.maxStamina;
        // This only ever clears exhaustion. An exhausted hero below 100 stamina stays exhausted
        // and gets the notice again.
        if (Hero.stamina >= 100 && hero.exhausted)
            hero.exhausted = false;
        else if (Hero.stamina < 100 && hero.exhausted)
        {
            hero.exhausted = true;
            Hero.showNotice = true;
        }
        fullRedraw = true;
        viewX = 136;
        viewY = 53;
        hero.setPosition(236, 192, 2);
        if (dayNumber == 91)
        {
            // Checked in order and the first match wins. For example, fame 430 with intellect 150
            // but max stamina 120 misses the first ending and gets 287. mapHeight keeps its
            // previous value in every branch.
            if (Hero.fame >= 428 && Hero.intellect >= 130 && Hero.maxStamina >= 130)
            {
                Overlay.useAltMap = false;
                loadMap("/1.dat");
                viewY = 156;
                viewX = 0;
                mapIndex = 0;
                mapWidth = 528;
                endingTextId = 285;
            }
            else if (Hero.fame >= 333 && Hero.intellect >= 140)
            {
                loadMap("/3.dat");
                viewY = 16;
                viewX = 0;
                mapIndex = 1;
                mapWidth = 528;
                endingTextId = 287;
            }
            else if (Hero.fame >= 220 && Hero.maxStamina >= 140)
            {
                loadMap("/2.dat");
                viewY = 105;
                viewX = 0;
                mapIndex = 2;
                mapWidth = 336;
                endingTextId = 286;
            }
            else if (Hero.money >= 8000)
            {
                Overlay.useAltMap = false;
                loadMap("/1.dat");
                viewY = 208;
                viewX = 0;
                mapIndex = 0;
                mapWidth = 528;
                endingTextId = 288;
            }
            else
            {
                Overlay.useAltMap = false;
                loadMap("/1.dat");
                viewY = 0;
                viewX = 0;
                mapIndex = 0;
                mapWidth = 528;
                endingTextId = 289;
            }
            // difficulty is 7 on the ending day and 1 on day 1. An exhausted hero gets 1 on days
            // 2, 3, 31, 61 and 121, and otherwise 0 or the week event. Everyone else gets 6.
            difficulty = 7;
        }
        else if (dayNumber == 1)
            difficulty = 1;
        else if (hero.exhausted)
        {
            prepareDay();
            if (dayNumber != 2 && dayNumber != 3 && dayNumber != 31 &&
                dayNumber != 61 && dayNumber != 121)
            {
                // The week event can fire only from day 5 onward.
                if (weekEventReady && dayNumber >= 5)
                    triggerWeekEvent();
                else
                {
                    if (hero.exhausted)
                    {
                        Hero.messageType = 16;
                        Hero.messageId = 93;
                    }
                    difficulty = 0;
                }
            }
            else
                difficulty = 1;
        }
        else
        {
            prepareDay();
            difficulty = 6;
        }
        new Banner(0, 0);
    }

    private final boolean tickLogic()
    {
        updateInput();
        return true;
    }

    private final void paintLogo(Graphics g)
    {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // A key press on either logo skips straight to the menu. Otherwise logos 0 and 1 are shown
        // in turn, then the menu.
        if (canAfford(3000, (byte) 0)
        || keyPressedMask != 0 || flags != 0)
        { if (logoIndex < 2 && keyPressedMask == 0 &&
            flags == 0)
        {
            logoPicture = Resources.loadImage(
                    new StringBuffer().append("/logo_").
                        append(logoIndex).append(".png").toString());
            setMode((byte) 0);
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
    private final void drawBackdrop(Graphics g)
    {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (backImage != null)
            g.drawImage(backImage, screenWidth >> 1, screenHeight >> 1,
                3);
        // holdTicks rises once per frame and drives the face animation. Each 69x38 frame comes
        // from frameImage rows 0, 38, 76 and 114 and is drawn at (114,99).
        if (holdTicks >= 0 && holdTicks < 2)
        {
            Resources.drawClipped(
                0, 0,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        if (holdTicks == 2)
        {
            // The pack-5 images load once, on the third intro frame. The later frames draw images
            // that are assigned here.
            if (!assetsLoaded)
            {
                assetsLoaded = true;
                Resources.loadPack5Images();
            }
            if (backgroundImage == null)
                backgroundImage = Resources.dialog3Image;
            if (fontImage == null)
                fontImage = Resources.icon7Image;
            if (bannerImage == null)
                bannerImage = Resources.icon8Image;
            if (iconImage == null)
                iconImage = Resources.icon9Image;
            if (bufferImage == null)
                bufferImage = Resources.icon10Image;
            if (backImage3 == null)
                backImage3 = Resources.icon11Image;
            Resources.drawClipped(
                0, 38,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        if (holdTicks > 2 && holdTicks <= 4)
        {
            Resources.drawClipped(
                0, 76,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        if (holdTicks == 5)
        {
            Resources.drawClipped(
                0, 38,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        if (holdTicks > 5 && holdTicks <= 7)
        {
            Resources.drawClipped(
                0, 0,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        if (holdTicks > 7 && holdTicks < 9)
        {
            Resources.drawClipped(
                0, 38,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        if (holdTicks >= 9 && holdTicks < 11)
        {
            Resources.drawClipped(
                0, 76,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        if (holdTicks == 11)
        {
            Resources.drawClipped(
                0, 38,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        if (holdTicks >= 12 && holdTicks < 14)
        {
            Resources.drawClipped(
                0, 0,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        if (holdTicks == 14)
        {
            Resources.drawClipped(
                0, 0,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        if (holdTicks > 14 && holdTicks < 20)
        {
            Resources.drawClipped(
                0, 114,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        // From tick 20 the count steps by 2, so this band and the next last two frames each.
        if (holdTicks >= 20 && holdTicks < 24)
        {
            g.drawImage(bannerImage, 148, 171, 20);
            Resources.drawClipped(
                0, 114,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks += 2;
            return;
        }
        if (holdTicks >= 24 && holdTicks < 28)
        {
            g.drawImage(iconImage, 147, 171, 20);
            Resources.drawClipped(
                0, 114,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks += 2;
            return;
        }
        if (holdTicks == 28)
        {
            g.drawImage(fontImage, 148, 171, 20);
            Resources.drawClipped(
                0, 114,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            holdTicks++;
            return;
        }
        if (holdTicks > 28 && holdTicks < 32)
        {
            g.drawImage(fontImage, 148, 171, 20);
            Resources.drawClipped(
                0, 114,
                69, 38,
                87 + 27, 82 + 17,
                g,
                frameImage);
            g.setColor(212, 212, 212);
            g.drawString(
                Resources.getString(Resources.frameIndexes[menuIndex]),
                87 + 35 + 33 + 33,
                149 + 17 + 16,
                17);
            g.drawImage(backImage3, 181, 82 + 82,
                20);
            // The same arrow image rotated 180 degrees is drawn as the down arrow, 39 pixels below
            // the up arrow.
            directGraphics.drawImage(backImage3,
                181,
                82 + 82 + 39,
                20, 180);
            holdTicks++;
            return;
        }
        // The full menu is drawn from tick 32 on. Counting frames (20 + 2 + 2 + 1 + 3 + 8), keys
        // are accepted after 36 frames, about 2.9 s at the 80 ms pace.
        g.drawImage(fontImage, 148, 82 + 89,
            20);
        Resources.drawClipped(
            0, 114,
            69, 38,
            87 + 27, 82 + 17,
            g,
            frameImage);
        // "Continue" without a running game and "Load" without a saved record are greyed out
        if (!ended && menuIndex == 1 ||
            !Resources.hasRecordStore("record") && menuIndex == 2)
        {
            g.setColor(6579300);
            g.drawString(
                Resources.getString(Resources.frameIndexes[menuIndex]),
                87 + 35 + 33 + 33,
                149 + 17 + 16,
                17);
        }
        else
            drawOutlinedText(
                g,
                Resources.getString(Resources.frameIndexes[menuIndex]),
                87 + 35 + 33 + 33,
                149 + 17 + 16,
                17,
                0xE15500,
                0xFFF600);

        g.drawImage(bufferImage,
            181,
            82 + 82,
            20);
        directGraphics.drawImage(bufferImage,
            181,
            82 + 82 + 39, 20, 180);
        // clearInput also drops the held state, so an arrow lights for only one frame per press.
        if (isActionPressed((byte) 11))
        {
            screenGraphics.drawImage(Resources.wujianImage,
                181, 82 + 82,
                20);
            clearInput();
        }
        if (isActionPressed((byte) 13))
        {
            directGraphics.drawImage(Resources.wujianImage,
                181,
                82 + 82 + 39, 20, 180);
            clearInput();
        }
        holdTicks++;
    }

    private void handleMenuKey()
    {
        // Keys pressed during the intro animation are thrown away, not queued.
        if (holdTicks < 40)
        {
            clearInput();
            return;
        }
        // Fire or the left soft key confirms. Setting holdTicks to 90 keeps the menu fully drawn
        // and still accepting keys.
        if (isActionPressed((byte) 14) ||
            isActionPressed((byte) 17))
        {
            holdTicks = 90;
        	updateState2();
            return;
        }
        if (isActionPressed((byte) 11))
        {
            menuIndex--;
            if (menuIndex < 0)
            {
                // menuIndex is a byte, so the menu can hold at most 127 entries. Moving up from
                // the first entry wraps to the last, and moving down from the last wraps to 0.
                menuIndex = (byte) (Resources.frameIndexes.length - 1);
                return;
            }
        }
        else if (isActionPressed((byte) 13))
        {
            menuIndex++;
            if (menuIndex == Resources.frameIndexes.length)
                menuIndex = 0;
        }
    }
}
