import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameCanvas extends FullCanvas
    implements Runnable
{
    
    boolean active = true;
    private byte highlight = 0;
    private boolean loading = false;
    private static int counter = 0;
    private int innerBase = 0;
    private int hitCount = 0;
    private boolean dirty = false;
    private static int busyTicks = 0;
    private boolean confirming = false;
    private int baseB = 0;
    private int listIndex = 0;
    private byte[] optionMap = new byte[GameData.gatherSkills.length];
    private byte[] itemIds = new byte[GameData.itemTable.length];
    private boolean awaitingInput = false;
    private boolean offerMode = false;
    private int closeButtonX = 0;
    private boolean holding = false;
    private boolean frozen = false;
    public static int actionKind = 0; 
    private int slotIndices[] = new int[4];
    private int equipSlot = 0;
    private int baseE = 0;
    private int keys = 0;
    
    boolean introDone = false;
    static int idleTicks = 0; 
    static boolean dirty2;
    boolean bonusOpen = false;
    public static int mapWidth = 0; 
    public static int frameCounter2 = 0; 
    public static int bonusLevel;  
    public static int scrollX = 0;   
    public static int scrollY = 0;   
    public static int sceneState; 
    public static int centerX;   
    public static boolean dataReady; 
    private GameData player;        
    int animFrame;         
    private static boolean initialized = false; 
    boolean canExit;       
    private static byte itemStateByte; 
    static boolean redrawNeeded;
    boolean exitRequested;     
    Overlay[] partyMembers;   
    Player2[] monsters;   
    Enemy[] npcs;    
    Image backImage2;             
    Image cloudImage;         
    Image bufferImage2;            
    Graphics bufferGraphics;     
    DirectGraphics directGraphics;     
    public static DirectGraphics directGraphics2;
    private static int effectFrame;     
    private static int[] decorAnimIds;
    static {
        decorAnimIds = new int[GameResources.creatureTable.length];
    }

    public static boolean fullRedraw = true; 
    public static byte levelIndex;  
    public static int canvasWidth;
    public static int canvasHeight;
    Font smallFont; 
    private static boolean soundOn;
    public static boolean confirmed;

    private void drawLoadingScreen(Graphics graphics)
    {
    	int i = 0;
    	int x = 0;
    	int y = 0;
    	int k = 0;
    	int z = 0;
    	int w = 0;
        
        frozen = true;
    
        // Each frame loads one step of resources while the progress bar advances.
        switch(busyTicks)
        {
        case 0: // '\0'
            beginIntro();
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
            GameResources.loadAtlasImage();
            break;

        case 10: // '\n'
            GameResources.loadGameOverImages();
            break;

        case 11: // '\013'
            fileExists("/1.dat");
            mapWidth = 528;
            frameCounter2 = 416;
            scrollX = scrollY = 0;
            break;

        case 12: // '\f'
            dataReady = true;
            // This centres a 156-pixel-wide area. For example, a 176-pixel canvas gives (176 -
            // 156) / 2 = 10.
            centerX = (canvasWidth - 156) / 2;
            player = new GameData(this);
            npcs = new Enemy[3];
            monsters = new Player2[6];
            partyMembers = new Overlay[12];
            for(int n = 0; n < npcs.length; n++)
                npcs[n] = new Enemy();

            for(int n = 0; n < monsters.length; n++)
                monsters[n] = new Player2();

            for(int n = 0; n < partyMembers.length; n++)
                partyMembers[n] = new Overlay();

            break;

        // This step must come before case 14, which calls bufferImage2.getGraphics(). The null
        // checks keep images from an earlier load instead of reloading them.
        case 13: // '\r'
            if(backImage2 == null)
                backImage2 = GameResources.loadPkgImage("4.pkg", "1.png");
            if(bufferImage2 == null)
                bufferImage2 = Image.createImage(64, 528);
            break;

        case 14: // '\016'
            if(cloudImage == null)
                cloudImage = GameResources.loadPkgImage("4.pkg", "12.png");
            bufferGraphics = bufferImage2.getGraphics();
            break;

        // This needs bufferGraphics from case 14, so steps 13, 14 and 15 cannot be reordered.
        case 15: // '\017'
            directGraphics = DirectUtils.getDirectGraphics(bufferGraphics);
            drawBackground();
            break;

        case 18: // '\022'
            levelIndex = 0;
            for(int k1 = 0; k1 < decorAnimIds.length; k1++)
                decorAnimIds[k1] = 8;

            redrawNeeded = true;
            break;

        case 19: // '\023'
            initSession();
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
        graphics.fillRect(0, 0, canvasWidth, canvasHeight);
        // The clip reveals the bar 3 pixels per step. At busyTicks 0 it shows 6 pixels, and at 50
        // it shows 3 + 3*51 = 156 pixels, the full bar width.
        graphics.setClip(40, 284, 3 + 3 * (busyTicks + 1), 40);
        graphics.drawImage(GameResources.pkgImages[39], 45, 285, 20);
        graphics.setClip(0, 0, canvasWidth, canvasHeight);
        graphics.drawImage(GameResources.pkgImages[40], 40, 284, 20);
        graphics.setColor(3185360);
        // The text shows busyTicks * 2, so it runs from 0% to 100% over steps 0..50.
        graphics.drawString((new StringBuffer()).append(busyTicks * 2).append("%").toString(), 173, 299, 20);
        int l1 = (canvasWidth - smallFont.stringWidth("\u8BFB\u53D6\u4E2D. . .")) / 2;
        graphics.drawString("\u8BFB\u53D6\u4E2D", l1, 259, 20);
        int i3 = l1 + smallFont.stringWidth("\u8BFB\u53D6\u4E2D");
        // The dots cycle with busyTicks % 4: one, two, three, then none when the remainder is 3.
        if(busyTicks % 4 == 0)
            graphics.drawString(".", i3, 259, 20);
        if(busyTicks % 4 == 1)
            graphics.drawString(". .", i3, 259, 20);
        if(busyTicks % 4 == 2)
            graphics.drawString(". . .", i3, 259, 20);
        // busyTicks is static and advances once per call, so the loader makes one step per frame.
        // It stops at 51, and the completion block below runs in that same call and resets it to
        // 0, so a later call starts loading again from case 0.
        if(busyTicks <= 50)
            busyTicks++;
        if(busyTicks == 51)
        {
            idleTicks = 0;
            frozen = false;
            exitRequested = true;
            // Every slot is reset to -1. Later frames overwrite only the entries they use, so
            // unused entries keep -1 or a stale value.
            for(int k2 = 0; k2 < optionMap.length; k2++)
                optionMap[k2] = -1;

            for(int l2 = 0; l2 < itemIds.length; l2++)
                itemIds[l2] = -1;

            fullRedraw = true;
            confirmed = false;
            playMusic();
            fileExists("/1.dat");
            scrollX = 0;
            scrollY = 190;
            levelIndex = 0;
            busyTicks = 0;
            bonusLevel = 0;
            // When the bonus is open, play resumes in mode 5 right away. Otherwise the canvas goes
            // to mode 11 with no keys held.
            if(bonusOpen)
            {
                tickLogic();
                enterMode((byte)5);
                if(Overlay.isVisible())
                    fileExists("/4.dat");
                startGame();
            } else
            {
                enterMode((byte)11);
                keys = 0;
            }
        }
        new Effect(0);
        Object obj = null;
        // This keeps the close button 38 pixels from the right edge whatever the canvas width is.
        closeButtonX = canvasWidth - 38;
    }

    private void drawShopPanel(Graphics graphics)
    {
        drawHud2(graphics);
        // The HUD is still drawn before this check; the menu bar is not drawn until initialization
        // is done.
        if(!initialized)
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
        graphics.drawImage(GameResources.dialog2Image, 215, 297, 20);
        graphics.drawImage(GameResources.dialogImage, 10, 299, 20);
        
        int l = 0;
        int j = 0;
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
        // counter is the first of three visible positions and follows actionKind so the selection
        // stays inside counter..counter+2. It is clamped to 0..2 so the window never runs past
        // icon 4.
        if(actionKind < counter)
            counter--;
        else
        if(counter + 2 < actionKind)
            counter++;
        if(counter < 0)
            counter = 0;
        else
        if(counter > 2)
            counter = 2;
        graphics.drawImage(GameResources.menuItemImages[0], 42, 298, 20);
        graphics.drawImage(GameResources.menuItemImages[1], 76, 297, 20);
        graphics.drawImage(GameResources.menuItemImages[2], 108, 297, 20);
        graphics.drawImage(GameResources.menuItemImages[3], 144, 298, 20);
        graphics.drawImage(GameResources.menuItemImages[4], 177, 297, 20);
        // The grey images are drawn over the normal icons. In the shown code this only changes
        // their look; actionKind can still select them.
        if(GameData.gameMode == 16)
            graphics.drawImage(GameResources.daojuGrayImage, 76, 297, 20);
        else
        if(levelIndex != 0)
        {
            graphics.drawImage(GameResources.sleepGrayImage, 144, 298, 20);
            graphics.drawImage(GameResources.saveGrayImage, 177, 297, 20);
        }
        if(isBlinking())
            drawSelectFrame(graphics, 108, 297, 27, 20, 3);
        // Any value outside 1..4, in practice 0, puts the marker over the first icon at x 42.
        switch(actionKind)
        {
        case 1: // '\001'
            drawFlashingIcon(graphics, GameResources.chooseImage, 76, canvasHeight - 53);
            break;

        case 2: // '\002'
            drawFlashingIcon(graphics, GameResources.chooseImage, 108, canvasHeight - 53);
            break;

        case 3: // '\003'
            drawFlashingIcon(graphics, GameResources.chooseImage, 144, canvasHeight - 53);
            break;

        case 4: // '\004'
            drawFlashingIcon(graphics, GameResources.chooseImage, 177, canvasHeight - 53);
            break;

        default:
            drawFlashingIcon(graphics, GameResources.chooseImage, 42, canvasHeight - 53);
            break;
        }
        return;
    }

    private void drawItemMenu(Graphics graphics)
    {
        refreshView();
        // The normal list is drawn only while loading is set and neither dirty nor holding is set.
        // The holding branch below shows the four equipped slots instead.
        if (loading && !dirty && !holding) {
            directGraphics2.drawImage(GameResources.wupinImage, 0, 0, 20, 0);
            // Transform 8192 is DirectGraphics.FLIP_HORIZONTAL, so the same image mirrored fills
            // the right half.
            directGraphics2.drawImage(GameResources.wupinImage, canvasWidth / 2, 0, 20,
                    8192);
            if (offerMode) {
                graphics.drawImage(GameResources.oblationImage, 94, 24, 20);
                drawOutlinedText(graphics, "\u4F9B\u5949", 119, 27, 20, 8478280, 16502096);
            } else {
                graphics.drawImage(GameResources.menuItemImages[0], 88, 29, 20);
                drawOutlinedText(graphics, "\u7269\u54C1", 119, 27, 20, 8478280, 16502096);
            }

            graphics.drawImage(GameResources.backImage, canvasWidth - 14,
                    canvasHeight - 15, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 92, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 130, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 170, 20);
            int l = 0;
            int j = 0;
            // l and j nudge the matching arrow by one pixel only on the frame its key was pressed,
            // which gives a small bounce.
            if (isActionPressed((byte) 11)) {
                hitCount--;
                l = -1;
                clearInput();
            } else if (isActionPressed((byte) 13)) {
                hitCount++;
                j = 1;
                clearInput();
            }
            // hitCount is the selected item and innerBase is the first of three visible rows.
            // innerBase moves one step at a time so the selection stays in rows 0..2.
            if (hitCount < 0)
                hitCount = 0;
            else if (hitCount > 13)
                hitCount = 13;
            if (innerBase > hitCount)
                innerBase--;
            else if (innerBase + 2 < hitCount)
                innerBase++;
            // This keeps innerBase + 2 a valid index. For example, with 14 item counts innerBase
            // is at most 11.
            if (innerBase < 0)
                innerBase = 0;
            else if (innerBase + 2 > GameData.itemCounts.length - 1)
                innerBase = GameData.itemCounts.length - 3;
            // In level 2, outside offer mode, only slot 4 is drawn on the normal page, and only
            // when hasCoinBonus() is true. Every other row gets the grey page.
            if (levelIndex == 2 && !offerMode) {
                if (mapSlot(innerBase) == 4 && hasCoinBonus()) {
                    drawItemSlot(140, 91, GameData.itemCounts[mapSlot(innerBase)][0],
                            graphics);
                    drawItemCell(GameResources.pageImage, 74, 90, mapSlot(innerBase),
                            graphics);
                } else {
                    drawItemSlot(140, 91, GameData.itemCounts[mapSlot(innerBase)][0],
                            graphics);
                    drawItemCell(GameResources.grayImage, 74, 90, mapSlot(innerBase),
                            graphics);
                }
                if (mapSlot(innerBase + 1) == 4 && hasCoinBonus()) {
                    drawItemSlot(140, 129, GameData.itemCounts[mapSlot(innerBase + 1)][0],
                            graphics);
                    drawItemCell(GameResources.pageImage, 74, 128,
                            mapSlot(innerBase + 1), graphics);
                } else {
                    drawItemSlot(140, 129, GameData.itemCounts[mapSlot(innerBase + 1)][0],
                            graphics);
                    drawItemCell(GameResources.grayImage, 74, 128,
                            mapSlot(innerBase + 1), graphics);
                }
                if (mapSlot(innerBase + 2) == 4 && hasCoinBonus()) {
                    drawItemSlot(140, 169, GameData.itemCounts[mapSlot(innerBase + 2)][0],
                            graphics);
                    drawItemCell(GameResources.pageImage, 74, 166,
                            mapSlot(innerBase + 2), graphics);
                } else {
                    drawItemSlot(140, 169, GameData.itemCounts[mapSlot(innerBase + 2)][0],
                            graphics);
                    drawItemCell(GameResources.grayImage, 74, 166,
                            mapSlot(innerBase + 2), graphics);
                }
            } else {
                drawItemSlot(140, 91, GameData.itemCounts[mapSlot(innerBase)][0], graphics);
                drawItemSlot(140, 129, GameData.itemCounts[mapSlot(innerBase + 1)][0], graphics);
                drawItemSlot(140, 169, GameData.itemCounts[mapSlot(innerBase + 2)][0], graphics);
                drawItemCell(GameResources.pageImage, 74, 90, mapSlot(innerBase), graphics);
                drawItemCell(GameResources.pageImage, 74, 128, mapSlot(innerBase + 1), graphics);
                drawItemCell(GameResources.pageImage, 74, 166, mapSlot(innerBase + 2), graphics);
            }
            if (hitCount > 0)
                graphics.drawImage(GameResources.arrowSmallImage, 184, 84 + l, 20);
            if (hitCount < GameData.itemCounts.length - 1)
                directGraphics2.drawImage(GameResources.arrowSmallImage, 184, 182 + j, 20, 16384);
            switch (hitCount - innerBase) {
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
            if (GameData.itemKnown[mapSlot(hitCount)]) {
                if (offerMode
                        && (mapSlot(hitCount) == 1 || mapSlot(hitCount) == 5)) {
                    if (mapSlot(hitCount) == 1)
                        drawHintText(GameResources.getString(306), graphics);
                    else if (mapSlot(hitCount) == 5)
                        drawHintText(GameResources.getString(307), graphics);
                } else if (offerMode)
                    drawHintText(GameResources.getString(308 + mapSlot(hitCount)), graphics);
                else
                    drawHintText(GameResources.getString(76 + mapSlot(hitCount)), graphics);
            }
            // The confirm icon appears only for an item with a nonzero count. In level 2 it
            // appears only for slot 4 with the coin bonus; elsewhere slots 1 and 5 never get it.
            if (levelIndex == 2 && !offerMode) {
                if (mapSlot(hitCount) == 4 && GameData.itemCounts[mapSlot(hitCount)][0] != 0 && hasCoinBonus())
                    graphics.drawImage(GameResources.confirmImage, 0, canvasHeight - 14, 20);
            } else if (GameData.itemCounts[mapSlot(hitCount)][0] != 0 && mapSlot(hitCount) != 1 && mapSlot(hitCount) != 5)
                graphics.drawImage(GameResources.confirmImage, 0, canvasHeight - 14, 20);
        } else if (loading && holding) {
            resetListState();
            directGraphics2.drawImage(GameResources.wupinImage, 0, 0, 20, 0);
            directGraphics2.drawImage(GameResources.wupinImage, canvasWidth / 2, 0, 20,
                    8192);
            graphics.drawImage(GameResources.menuItemImages[0], 88, 29, 20);
            drawOutlinedText(graphics, "\u7269\u54C1", 119, 27, 20, 8478280, 16502096);
            graphics.drawImage(GameResources.backImage, canvasWidth - 14,
                    canvasHeight - 15, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 92, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 130, 20);
            graphics.drawImage(GameResources.tenXImage, 114, 170, 20);
            if (isActionPressed((byte) 11)) {
                equipSlot--;
                clearInput();
            } else if (isActionPressed((byte) 13)) {
                equipSlot++;
                clearInput();
            }
            // equipSlot selects one of the four slotIndices entries, 0..3.
            if (equipSlot < 0)
                equipSlot = 0;
            else if (equipSlot > 3)
                equipSlot = 3;
            innerBase = slotIndices[0];
            // The window start baseE changes only at the ends: 0 when the top entry is selected
            // and 1 at the bottom. In between it keeps its last value, so rows baseE..baseE+2
            // always stay inside the four entries.
            if (equipSlot == 0) {
                innerBase = slotIndices[0];
                baseE = 0;
            }
            if (equipSlot == 3) {
                innerBase = slotIndices[1];
                baseE = 1;
            }
            if (baseE < 0)
                baseE = 0;
            else if (baseE > 1)
                baseE = 1;
            // hitCount is set to the selected slot's item so the hint and confirm icon below
            // describe it.
            hitCount = slotIndices[equipSlot];
            drawItemSlot(140, 91, GameData.itemCounts[mapSlot(slotIndices[baseE])][0], graphics);
            drawItemSlot(140, 129, GameData.itemCounts[mapSlot(slotIndices[baseE + 1])][0], graphics);
            drawItemSlot(140, 169, GameData.itemCounts[mapSlot(slotIndices[baseE + 2])][0], graphics);
            drawItemCell(GameResources.pageImage, 74, 90, mapSlot(slotIndices[baseE]), graphics);
            drawItemCell(GameResources.pageImage, 74, 128, mapSlot(slotIndices[baseE + 1]), graphics);
            drawItemCell(GameResources.pageImage, 74, 166, mapSlot(slotIndices[baseE + 2]), graphics);
            if (equipSlot > 0)
                graphics.drawImage(GameResources.arrowSmallImage, 190, 85, 20);
            if (equipSlot < 3)
                directGraphics2.drawImage(GameResources.arrowSmallImage, 190, 182, 20, 180);
            switch (equipSlot - baseE) {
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
            if (GameData.itemKnown[mapSlot(hitCount)])
                drawHintText(GameResources.getString(76 + mapSlot(hitCount)), graphics);
            if (GameData.itemCounts[mapSlot(hitCount)][0] != 0)
                graphics.drawImage(GameResources.confirmImage, 0, canvasHeight - 14, 20);
        }
    }

    private void drawItemListPanel(Graphics graphics)
    {
        // Nothing is drawn unless confirming is set.
        if(!confirming)
            return;
        directGraphics2.drawImage(GameResources.wupinImage, 0, 0, 20, 0);
        directGraphics2.drawImage(GameResources.wupinImage, canvasWidth / 2, 0, 20, 8192);
        graphics.drawImage(GameResources.menuItemImages[1], 87, 27, 20);
        drawOutlinedText(graphics, GameResources.menuLabels[1], 119, 27, 20, 8478280, 16502096);
        graphics.drawImage(GameResources.backImage, canvasWidth - 14, canvasHeight - 15, 20);
        
        int len = 0;
        
        // Collect the indices of the entries that are present.
        for(int l2 = 0; l2 < GameData.gatherSkills.length; l2++)
            if(GameData.gatherSkills[l2][0] != 0)
            {
                optionMap[len] = (byte)l2;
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
        if(baseB > listIndex)
            baseB--;
        else
        if(baseB + 2 < listIndex)
            baseB++;
        // This keeps three rows in range: with len 5, baseB is at most 2. With fewer than three
        // entries the result is negative and is clamped to 0 below.
        if(baseB + 2 > len - 1)
            baseB = (len - 1) - 2;
        if(baseB < 0)
            baseB = 0;
        // Scroll arrows are drawn only for two or more entries; a single entry has nowhere to
        // move.
        if(len == 1)
        {
            int color;
            // An entry whose second value is 0 is drawn in one colour, and a nonzero one in
            // another.
            if(GameData.gatherSkills[optionMap[baseB]][1] == 0)
                color = 6910044;
            else
                color = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[baseB]], 90, 90, 20, 16744571, color);
        } else
        if(len == 2)
        {
            int color;
            if(GameData.gatherSkills[optionMap[baseB]][1] == 0)
                color = 6910044;
            else
                color = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[baseB]], 90, 90, 20, 16744571, color);
            int color2;
            if(GameData.gatherSkills[optionMap[baseB + 1]][1] == 0)
                color2 = 6910044;
            else
                color2 = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[baseB + 1]], 90, 129, 20, 16744571, color2);
            if(listIndex > 0)
                graphics.drawImage(GameResources.arrowSmallImage, 184, 84 + upOffset, 20);
            if(listIndex < len - 1)
                directGraphics2.drawImage(GameResources.arrowSmallImage, 184, 182 + downOffset, 20, 16384);
        } else
        if(len >= 3)
        {
            int color;
            if(GameData.gatherSkills[optionMap[baseB]][1] == 0)
                color = 6910044;
            else
                color = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[baseB]], 90, 90, 20, 16744571, color);
            int color2;
            if(GameData.gatherSkills[optionMap[baseB + 1]][1] == 0)
                color2 = 6910044;
            else
                color2 = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[baseB + 1]], 90, 129, 20, 16744571, color2);
            int color3;
            if(GameData.gatherSkills[optionMap[baseB + 2]][1] == 0)
                color3 = 6910044;
            else
                color3 = 3815994;
            drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[baseB + 2]], 90, 169, 20, 16744571, color3);
            if(listIndex > 0)
                graphics.drawImage(GameResources.arrowSmallImage, 184, 84 + upOffset, 20);
            if(listIndex < len - 1)
                directGraphics2.drawImage(GameResources.arrowSmallImage, 184, 182 + downOffset, 20, 16384);
        }
        // The selected row is redrawn in the highlight colour, and the confirm icon shown, only
        // when its second value is nonzero. Otherwise it gets just the cursor.
        if(len > 0)
        {
            switch(listIndex - baseB)
            {
            default:
                drawCursor(GameResources.chooseImage, 69, 90, 20, graphics);
                if(GameData.gatherSkills[optionMap[baseB]][1] != 0)
                {
                    drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[baseB]], 90, 90, 20, 16744571, 16776511);
                    graphics.drawImage(GameResources.confirmImage, 0, canvasHeight - 14, 20);
                }
                break;

            case 1: // '\001'
                drawCursor(GameResources.chooseImage, 69, 129, 20, graphics);
                if(GameData.gatherSkills[optionMap[baseB + 1]][1] != 0)
                {
                    drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[baseB + 1]], 90, 129, 20, 16744571, 16776511);
                    graphics.drawImage(GameResources.confirmImage, 0, canvasHeight - 14, 20);
                }
                break;

            case 2: // '\002'
                drawCursor(GameResources.chooseImage, 69, 169, 20, graphics);
                if(GameData.gatherSkills[optionMap[baseB + 2]][1] != 0)
                {
                    drawOutlinedText(graphics, GameResources.gatherSkillLabels[optionMap[baseB + 2]], 90, 169, 20, 16744571, 16776511);
                    graphics.drawImage(GameResources.confirmImage, 0, canvasHeight - 14, 20);
                }
                break;
            }
            // The hint string index is 68 plus the entry's position in the full table, not its
            // position in the packed list.
            drawHintText(GameResources.getString(68 + optionMap[listIndex]), graphics);
        }
    }

}
