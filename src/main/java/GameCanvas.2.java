import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that draws the menus, help pages, sound settings and game scenes. Many fields
 * are static, so their values are shared by every instance and persist across mode changes.
 */
final class GameCanvas extends FullCanvas implements Runnable {

    private int helpScrollOffset = 0;
    private Image backgroundImage = null;
    private static byte lineHeight = 14;
    Image helpPage1Image, helpPage2Image, helpPage3Image, helpPage4Image;
    private boolean busy = false;
    private boolean endMode = false;
    private boolean hasBonus = false;
    private boolean menuEnabled = true;
    private int combo = 0;
    boolean canExit;
    private volatile Thread gameThread;
    public static DirectGraphics directGraphics2;
    static byte difficulty;
    public static boolean confirmed;
    private static byte effectFrame;
    private byte blinkPhase;
    private static boolean soundOn;
    public static byte loadStep;
    private static boolean paused;
    public static byte diffChoice;
    private byte menuIndex = 0;
    static byte nextState;
    private boolean ended = false; 
    static boolean dirty2;
    public static byte bonusTimer;
    public static int bonusLevel;
    int frameCounter3;
    boolean active = true;
    static int soundLevel = 3;
    static int baseKey = 48;
    private GameData player;
    private boolean awaitingInput = false;
    boolean bonusOpen = false;
    private static int busyTicks = 0;
    private Image backImage3 = null;
    static int cameraX = 0;
    static int baseLevel = GameCanvas.defaultLevel;
    private int menuTimer = -111;
    public static int screenHeight;
    private boolean menuOpen = false;
    private Image bufferImage = null;
    public GameMidlet dialog = null;
    Image cloudImage;
    private static int animCounter;
    public static int screenWidth;
    public Font font;
    static boolean blinkActive;
    int speedFactor = 1;
    /**
     * Acts on the item chosen in menuIndex, 0 to 6. Values outside that range do nothing.
     */
    private void updateState2() {
        switch (menuIndex) {
            case 0:
                returnToMenu();
                bonusOpen = false;
                break;
            case 1:
                if (ended) {
                    enterMode(nextState);
                    confirmed = false;
                    resetState();
                }
                clearInput();
                break;
            case 2:
                // The "record" store is loaded only if it exists. If loading throws IOException,
                // gameThread is set to null.
                if (GameResources.hasRecordStore("record")) {
                    enterMode((byte) -1);
                    try {
                        loadResources();
                    } catch (IOException e) {
                        gameThread = null;
                    }
                }
                clearInput();
                break;
            case 3:
                enterMode((byte) 9);
                if (GameResources.hasRecordStore("sound")) {
                    // The "sound" record holds one int written by updateSoundSettings, so this
                    // readInt must match that writeInt.
                    byte[] soundBytes = GameResources.accessRecord(true, null, "sound");
                    ByteArrayInputStream bytesIn = new ByteArrayInputStream(soundBytes);
                    DataInputStream dataIn = new DataInputStream(bytesIn);
                    try {
                        soundLevel = dataIn.readInt();
                        // baseKey follows the sound level at 16 per step. The default level 3
                        // gives 48, which matches baseKey's initial value.
                        baseKey = soundLevel * 16;

                        // Level 0 turns active off. Every other level turns it on.
                        if (soundLevel == 0) {
                            active = false;
                        } else {
                            active = true;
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
                enterMode((byte) 8);
                clearInput();
                break;
            case 5:
                enterMode((byte) 10);
                break;
            case 6:
                // The thread is stopped before the MIDlet exits.
                stopThread();
                dialog.exitMIDlet();
                break;
            default:
                break;
        }
    }
    /**
     * Main help menu with three entries. It returns at once while a help page is open, because the
     * pages clear menuEnabled.
     */
    private final void drawMainMenu(Graphics graphics) {
        if (!menuEnabled) {
            return;
        }

        // Back key 18 resets the cursor to the first entry and leaves for mode 4. This check runs
        // before drawing, so the menu still paints this frame.
        if (isActionPressed((byte) 18)) {
            combo = 0;
            enterMode((byte) 4);
            clearInput();
        }

        drawBackground(graphics);

        graphics.drawImage(GameResources.dialog2Image, screenWidth - 14, screenHeight - 15, 20);
        graphics.drawImage(GameResources.dialogImage, 0, screenHeight - 14, 20);
        // The image is loaded once and kept. Nothing here clears it.
        if (backgroundImage == null) {
            backgroundImage = GameResources.loadImage("/helpJian.png");
        }

        // Handle menu navigation
        if (isActionPressed((byte) 11)) {
            combo--;
            clearInput();
        } else if (isActionPressed((byte) 13)) {
            combo++;
            clearInput();
        }

        // The cursor is clamped to 0..2 and does not wrap, so up on the first entry stays there.
        if (combo > 2) {
            combo = 2;
        }
        if (combo < 0) {
            combo = 0;
        }

        // Handle selection
        if (isActionPressed((byte) 5) || isActionPressed((byte) 17) || isActionPressed((byte) 14)) {
            clearInput();
            switch (combo) {
                case 0:
                    busy = true;
                    helpScrollOffset = 0; // reset scroll when opening new section
                    // Returns here, so the menu is not painted in the frame the first page opens.
                    return;
                case 1:
                    endMode = true;
                    helpScrollOffset = 0;
                    break;
                case 2:
                    hasBonus = true;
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
        switch (combo) {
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
     * Shown while busy is set. It keeps menuEnabled false so the main menu stays hidden.
     */
    private void drawHelpPage1(Graphics graphics) {
        if (busy) {
            menuEnabled = false; 
            drawBackground(graphics);

            graphics.drawImage(GameResources.dialog2Image, screenWidth - 14, screenHeight - 15, 20);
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
                busy = false;
                clearInput();
            }
        }
    }
    
    private void drawHelpPage2(Graphics graphics) {
        if (endMode) {
            menuEnabled = false; 
            drawBackground(graphics);

            graphics.drawImage(GameResources.dialog2Image, screenWidth - 14,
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
                endMode = false;
                clearInput();
            }
        }
    }

    /**
     * Scrollable help page, shown while hasBonus is set.
     */
    private void drawHelpPage3(Graphics graphics) {
        if (hasBonus) {
            menuEnabled = false;
            drawBackground(graphics);

            graphics.drawImage(GameResources.dialog2Image, screenWidth - 14,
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
            boolean isBottomNear = true;
            boolean isTopNear = true;

            if (isActionPressed((byte) 11)) {
                if (helpScrollOffset > 0) {
                    helpScrollOffset--;
                }
                isTopNear = false;
                clearInput();
            }

            if (isActionPressed((byte) 13)) {
                // The offset stays in 0..helpPages3. Each step moves the image 21 px, so at 7 it
                // is drawn at 50 - 147 = -97.
                if (helpScrollOffset < helpPages3) {
                    helpScrollOffset++;
                }
                isBottomNear = false;
                clearInput();
            }
            if (helpScrollOffset > 0 && isTopNear) {
                graphics.drawImage(GameResources.arrowSmallImage, screenWidth / 2, screenHeight - 20, 17);
            }
            if (helpScrollOffset < helpPages3 && isBottomNear) {
                // 16384 is DirectGraphics.FLIP_VERTICAL, so the same arrow image points down here.
                directGraphics2.drawImage(GameResources.arrowSmallImage, screenWidth / 2, screenHeight - 10, 17, 16384);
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
                hasBonus = false;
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
    private static final int helpPages3 = 7;

    /**
     * Unlike pages 1 to 3, this page is not gated by a flag. Back returns to mode 4.
     */
    private final void drawHelpPage4(Graphics graphics) {
        drawBackground(graphics);

        graphics.drawImage(GameResources.dialog2Image, screenWidth - 14, screenHeight - 15, 20);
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
            
            enterMode((byte) 4);
            clearInput();
            return;
        }

    }
    /**
     * Handles input for the sound screen. The level ranges over 0..6.
     */
    private final void updateSoundSettings() {
        if (isActionPressed((byte) 18)) {

            enterMode((byte) 4);
            clearInput();
        }
        // Confirming applies the level, stores it as one int in the "sound" record and returns to
        // mode 4. Back leaves without saving.
        if (isActionPressed((byte) 14) || isActionPressed((byte) 17)) {
            baseKey = soundLevel * 16;

            if (soundLevel == 0) {
                active = false;
            } else {
                active = true;
            }
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(bytesOut);
            try {
                // The byte layout must stay a single int, because updateState2 reads it back with
                // readInt.
                dataOut.writeInt(soundLevel);
            } catch (IOException e) {
                System.out.println("not save");
            }

            GameResources.accessRecord(false, bytesOut.toByteArray(), "sound");
            enterMode((byte) 4);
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

        int x3 = 0;
        int x4 = 0;
        int x5 = 0;
        int x6 = 0;
        int x7 = 0;
        int x8 = 0;
        int x9 = 0;
        int x10 = 0;
        int x11 = 0;
        int x12 = 0;
        int x13 = 0;
        int x14 = 0;
        int x15 = 0;
        int x16 = 0;
        int x17 = 0;
        int x18 = 0;
        int x19 = 0;
        int x20 = 0;
        int x21 = 0;
        int x22 = 0;
        int x23 = 0;
        int x24 = 0;
        int x25 = 0;
        int x26 = 0;
        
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
        
        // Both end icons and the bar slots are cut from aaImage by source x offset.
        GameResources.drawClipped(32, 0, 18, 17, x1 + 131, y1 + 68, graphics, GameResources.aaImage);
        GameResources.drawClipped(0, 0, 18, 17, x1 + 21, y1 + 68, graphics, GameResources.aaImage);
       
        // All 6 empty slots are drawn first, then filled slots for the current level are drawn
        // over them, 13 px apart.
        for (int level3 = 0; level3 < 6; level3++) {
            GameResources.drawClipped(25, 0, 7, 17, x1 + 48 + level3 * 13, y1 + 69, graphics, GameResources.aaImage);
        }
        for (int x2 = 0; x2 < soundLevel; x2++) {
            GameResources.drawClipped(18, 0, 7, 17, x1 + 48 + x2 * 13, y1 + 69, graphics, GameResources.aaImage);
        }

        graphics.drawImage(GameResources.dialog2Image, screenWidth - 14, screenHeight - 15, 20);

        graphics.drawImage(GameResources.dialogImage, 0, screenHeight - 14, 20);
    }
    /**
     * Draws the scene for the current value of difficulty. drawOverlay runs afterwards for every
     * value except 2.
     */
    private final void paintScene(Graphics graphics) {
        switch (difficulty) {
            case 0:
                updateView();
                renderScene(graphics);
                // The HUD is hidden in scene 12, except for sub values 79 and 71.
                if (GameData.scene != 12 || GameData.scene == 12 && GameData.sub == 79 || GameData.scene == 12 && GameData.sub == 71) {
                    drawHud2(graphics);
                }
                if (blinkActive) {
                    drawBackgroundStripes(graphics);
                }
                // The stone and view icons and the flash are drawn only when none of these scene,
                // energy, level or camera conditions hold.
                if (bonusTimer > 0 || GameData.scene == 5 || GameData.scene == 15 || GameData.scene == 8 || GameData.scene == 6 || GameData.scene == 16 && GameData.stage == 91 || GameData.scene == 16 && GameData.stage == 92 || GameData.energy >= 180 || GameData.scene == 7 || GameData.scene == 14 || GameData.scene == 12 || baseLevel > 104 || cameraX > screenHeight / 2 || blinkActive) {
                    break;
                }
                graphics.drawImage(GameResources.stoneImage, 208, 294, 20);
                graphics.drawImage(GameResources.viewImage, 208 + 4, 294 + 2, 20);
                drawFlash(graphics, Effect.kind, Effect.param);
                break;
            case 1:
                player.update();
                renderScene(graphics);
                // bonusLevel chooses which dialogue id is shown over the scene.
                if (bonusLevel == 1) {
                    drawDialogue(graphics, 0);
                } else if (bonusLevel == 2) {
                    drawDialogue(graphics, 3);
                } else if (bonusLevel == 3) {
                    drawDialogue(graphics, 75);
                } else if (bonusLevel == 31) {
                    drawDialogue(graphics, 22);

                } else if (bonusLevel == 61) {
                    // Points thresholds are tested from highest to lowest, so the first match
                    // wins.
                    if (GameData.points >= 2000) {
                        drawDialogue(graphics, 23);
                    } else if (GameData.points >= 1500) {
                        drawDialogue(graphics, 87);
                    } else if (GameData.points >= 1500 && GameData.count >= 110) {
                        drawDialogue(graphics, 88);
                    } else if (GameData.score >= 1800) {
                        drawDialogue(graphics, 89);
                    } else {
                        drawDialogue(graphics, 90);
                    }
                } else if (bonusLevel == 121) {
                    drawDialogue(graphics, 102);
                }

                drawHud2(graphics);
                if (blinkActive) {
                    drawBackgroundStripes(graphics);
                }
                break;
            case 2:
                // The panel draws below are called every frame in this order. Later ones paint
                // over earlier ones.
                updateScene();
                renderScene(graphics);
                drawHud2(graphics);
                drawPanel(graphics);
                drawShopPanel(graphics);
                paintChoice(graphics);
                drawItemMenu(graphics);
                drawItemListPanel(graphics);
                paintItemList(graphics);
                paintDialog(graphics);
                paintQuantity(graphics);
                drawSaveList(graphics);
                drawStats(graphics);
                drawExtras(graphics);
                break;
            case 3:
                player.update();
                renderScene(graphics);
                drawPlayer(graphics);
                drawHud2(graphics);
                if (blinkActive) {
                    drawBackgroundStripes(graphics);
                }
                break;
            case 4:
                drawTransition(graphics);
                break;
            case 5:
                player.update();
                renderScene(graphics);
                if (GameData.stage == 92 && GameData.stage == 92) {
                    if (GameData.sawIntro) {
                        drawDialogue(graphics, 30);
                    } else {
                        drawDialogue(graphics, 31);
                    }
                }
                drawHud2(graphics);
                break;
            case 6:
                // The player frame is forced to 15 before rendering.
                player.frame = 15;
                renderScene(graphics);
                drawHud2(graphics);
                drawDialogue(graphics, 62);
                if (blinkActive) {
                    drawBackgroundStripes(graphics);
                }
                break;
            case 7:
                drawMenuScreen(graphics);
                break;
        }

        if (difficulty != 2) {

            drawOverlay(graphics);
        }
    }
}
