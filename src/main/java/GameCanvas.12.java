import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends FullCanvas implements Runnable
{
 public int state = 0;
    private int holdTicks = 0;
    private boolean arrowButtonsShown = false;
    private boolean menuEnabled = true;
    private int menuSelection = 0;
    private int frameCounter = 0;
    static int sceneIndex;
    public static byte bonusTimer;
    public static int forLevel;
    static int baseLevel = defaultLevel;
    static int cameraX = 0;
    private static byte clickMode;
    private static byte itemStateByte;
    static byte dialogMode;
    public static int screenWidth, screenHeight;
    public Font font;
    public byte currentScreen = 0;
    int flags = 0;
    public static byte diffChoice;
    private boolean awaitingRelease = false;
    private boolean inputEnabled = false;
    boolean active = true;
    private static byte animFrame4 = 0;
    private static boolean paused;

    // Clears the pressed bits of the on-screen button the pointer was released over.
    protected final void pointerReleased(int x, int y)
    {
        // Releases are ignored until input is enabled, so bits set before then stay set until a
        // later release clears them.
        if(!inputEnabled)
            return;
        // Each screen clears only the bits its own press handling sets. Hit tests below treat
        // uiRegions[n] as {left, top, right, bottom} with strict comparisons, so a release exactly
        // on an edge pixel misses.
        switch(currentScreen)
        {
        case -1:
            if(isInRegion6(x, y))
                flags &= ~0x40000;
            if(isInRegion5(x, y))
                flags &= ~0x20000;
            if(x > Resources.uiRegions[43][0] && x < Resources.uiRegions[43][2] && y > Resources.uiRegions[43][1] && y < Resources.uiRegions[43][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(x > Resources.uiRegions[44][0] && x < Resources.uiRegions[44][2] && y > Resources.uiRegions[44][1] && y < Resources.uiRegions[44][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(x > Resources.uiRegions[45][0] && x < Resources.uiRegions[45][2] && y > Resources.uiRegions[45][1] && y < Resources.uiRegions[45][3])
                flags &= ~0x20000;
            break;

        case 2:
            return;

        case 3:
            flags &= ~0x8000;
            return;

        case 4:
            // On screen 4 releases do nothing until holdTicks reaches 40, so an early release
            // leaves 0x800 or 0x2000 set.
            if(holdTicks < 40)
                return;
            if(x > Resources.uiRegions[2][0] && x < Resources.uiRegions[2][2] && y > Resources.uiRegions[2][1] && y < Resources.uiRegions[2][3])
            {
                flags &= ~0x800;
                return;
            }
            if(x > Resources.uiRegions[3][0] && x < Resources.uiRegions[3][2] && y > Resources.uiRegions[3][1] && y < Resources.uiRegions[3][3])
            {
                flags &= ~0x2000;
                return;
            }
            break;

        case 5:
            handleTouchMove(x, y);
            return;

        case 7:
            return;

        case 8:
            if(isInRegion6(x, y))
                flags &= ~0x40000;
            if(isInRegion5(x, y))
                flags &= ~0x20000;
            // The menu selection changes on release, not on press: regions 7, 8 and 9 give 0, 1
            // and 2.
            if(menuEnabled)
            {
                if(x > Resources.uiRegions[7][0] && x < Resources.uiRegions[7][2] && y > Resources.uiRegions[7][1] && y < Resources.uiRegions[7][3])
                {
                    menuSelection = 0;
                    flags &= ~0x20000;
                } else
                if(x > Resources.uiRegions[8][0] && x < Resources.uiRegions[8][2] && y > Resources.uiRegions[8][1] && y < Resources.uiRegions[8][3])
                {
                    menuSelection = 1;
                    flags &= ~0x20000;
                } else
                if(x > Resources.uiRegions[9][0] && x < Resources.uiRegions[9][2] && y > Resources.uiRegions[9][1] && y < Resources.uiRegions[9][3])
                {
                    menuSelection = 2;
                    flags &= ~0x20000;
                }
            }
            // Arrow bits are cleared only while the arrow buttons are shown. If they are hidden
            // between press and release, the bits stay set.
            if(arrowButtonsShown)
            {
                if(x > Resources.uiRegions[38][0] && x < Resources.uiRegions[38][2] && y > Resources.uiRegions[38][1] && y < Resources.uiRegions[38][3])
                {
                    flags &= ~0x800;
                    return;
                }
                if(x > Resources.uiRegions[39][0] && x < Resources.uiRegions[39][2] && y > Resources.uiRegions[39][1] && y < Resources.uiRegions[39][3])
                {
                    flags &= ~0x2000;
                    return;
                }
            }
            break;

        case 9:
            if(isInRegion6(x, y))
                flags &= ~0x40000;
            if(isInRegion5(x, y))
                flags &= ~0x20000;
            if(x > Resources.uiRegions[49][0] && x < Resources.uiRegions[49][2] && y > Resources.uiRegions[49][1] && y < Resources.uiRegions[49][3])
                flags &= ~0x1000;
            if(x > Resources.uiRegions[50][0] && x < Resources.uiRegions[50][2] && y > Resources.uiRegions[50][1] && y < Resources.uiRegions[50][3])
            {
                flags &= ~0x400;
                return;
            }
            break;

        case 10:
            if(isInRegion6(x, y))
                flags &= ~0x40000;
            if(isInRegion5(x, y))
            {
                flags &= ~0x20000;
                return;
            }
            break;

        case 11:
            // Any release outside region 26 clears 0x8000 here, not just one over a button.
            if(x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            flags &= ~0x8000;
            return;

        case 12:
            if(x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            // awaitingRelease is consumed by the first release outside region 26, even one that
            // misses region 40. In that case 0x4000 is left set.
            if(awaitingRelease)
            {
                if(x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3])
                    flags &= ~0x4000;
                awaitingRelease = false;
                return;
            }
            break;

        case 13:
            if(x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(awaitingRelease)
            {
                if(x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3])
                    flags &= ~0x4000;
                awaitingRelease = false;
                return;
            }
            break;

        case 14:
            if(x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(awaitingRelease)
            {
                if(x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3])
                    flags &= ~0x4000;
                awaitingRelease = false;
                return;
            }
            break;

        case 15:
            if(x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(awaitingRelease)
            {
                if(x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3])
                    flags &= ~0x4000;
                awaitingRelease = false;
                return;
            }
            break;

        case 16:
            if(x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3])
            {
                flags &= ~0x20000;
                return;
            }
            if(awaitingRelease)
            {
                if(x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3])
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
        String text = Resources.getString(300);
        int x = (screenWidth - font.stringWidth(text)) / 2;
        g.drawString(Resources.getString(300), x, 7, 20);
    }

    private void drawBottomBar(Graphics g)
    {
        // animFrame4 is static and counts 1..6 before it resets to 0. Values 1-3 show the left
        // half of the image and 4-6 the right half, so each half lasts three frames.
        animFrame4++;
        // Drawing this bar is what arms awaitingRelease. The choice hit tests in handleTouch only
        // run after the bar has been drawn at least once.
        awaitingRelease = true;
        int x = 0;
        int y = 230;
        g.setColor(0);
        g.drawLine(0, 229, screenWidth, 229);
        fillQuad(x, y, screenWidth, Resources.atlasImage.getHeight(), -10955267);
        g.setColor(0);
        g.drawLine(x, y + Resources.atlasImage.getHeight(), screenWidth, y + Resources.atlasImage.getHeight());
        if(animFrame4 <= 3)
            Resources.drawClipped(0, 0, Resources.numberImages[8].getWidth() / 2, Resources.numberImages[8].getHeight(), 111, 292, g, Resources.numberImages[8]);
        else
            Resources.drawClipped(Resources.numberImages[8].getWidth() / 2, 0, Resources.numberImages[8].getWidth() / 2, Resources.numberImages[8].getHeight(), 111, 292, g, Resources.numberImages[8]);
        if(animFrame4 > 5)
            animFrame4 = 0;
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
		g.drawString(Resources.getString(196), backStrX, backStrY, 17);
		g.drawString(Resources.getString(197), continueStrX, continueStrY, 17);
        // confirmChoice 0 and 1 each redraw their button in the highlight colours over the plain
        // one. Any other value leaves both plain and draws no cursor.
        if(GameData.confirmChoice == 0)
        {
			int selW = 37;
			int selH = 23;
            g.setColor(16121718);
            g.fillRect(65, 265, selW, selH);
            g.setColor(3979230);
            g.fillRect(66, 266, selW - 2, selH - 2);
            g.setColor(3670124);
            g.drawString(Resources.getString(196), backStrX, backStrY, 17);
            drawCursor(Resources.chooseImage, 45, 268, 20, g);
            return;
        }
        if(GameData.confirmChoice == 1)
        {
			int selW = 37;
			int selH = 23;
            g.setColor(16121718);
            g.fillRect(continueX, continueY, selW, selH);
            g.setColor(3979230);
            g.fillRect(continueX + 1, continueY + 1, selW - 2, selH - 2);
            g.setColor(3670124);
            g.drawString(Resources.getString(197), continueStrX, continueStrY, 17);
            drawCursor(Resources.chooseImage, 118, 268, 20, g);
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
        // battleChoice 0 and 1 highlight the first two buttons. Every other value, not just 2,
        // highlights the third.
        if(GameData.battleChoice == 0)
        {
			int selW = 38;
			int selH = 23;
            g.setColor(16121718);
            g.fillRect(miningX, miningY, selW, selH);
            g.setColor(3979230);
            g.fillRect(miningX + 1, miningY + 1, selW - 2, selH - 2);
            g.setColor(3670124);
            g.drawString("\u6355\u6349", miningTextX, miningTextY, 17);
            drawCursor(Resources.chooseImage, 28, 268, 20, g);
            return;
        }
        if(GameData.battleChoice == 1)
        {
			int selW = 38;
			int selH = 23;
            g.setColor(16121718);
            g.fillRect(attackX, attackY, selW, selH);
            g.setColor(3979230);
            g.fillRect(attackX + 1, attackY + 1, selW - 2, selH - 2);
            g.setColor(3670124);
            g.drawString("\u653b\u51fb", attackTextX, attackTextY, 17);
            drawCursor(Resources.chooseImage, 91, 268, 20, g);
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
            drawCursor(Resources.chooseImage, 153, 268, 20, g);
        }
    }

    // Dispatches a pointer press according to the current dialog mode.
     private void handleTouch(int x, int y)
    {
        int minX = Resources.uiRegions[26][0];
        int minY = Resources.uiRegions[26][1];
        int maxX = Resources.uiRegions[26][2];
        int maxY = Resources.uiRegions[26][3];
        // A press inside region 26 is dropped unless dialogMode is 2. In mode 2 it activates the
        // selection only when state is 6. Otherwise it falls through to the mode-2 case and
        // reaches handleTouchPress.
        if(x > minX && x < maxX && y > minY && y < maxY)
        {
            if(dialogMode != 2)
                return;
            if(state == 6 && dialogMode == 2)
            {
                flags |= 0x20000;
                activateSelection();
                return;
            }
        }
        switch(dialogMode)
        {
        case 0:
			// The plain 0x40000 press at the end is reached only when all of these are false. That
			// needs no bonus timer, a stage outside this list, baseLevel and cameraX both at most
			// half of screenHeight, and a press strictly inside region 1. Every other press goes
			// to the stage-specific handling below.
			if (bonusTimer > 0 || GameData.stage == 5 || GameData.stage == 8 ||
				GameData.stage == 6 || GameData.stage == 15 ||
				GameData.stage == 16 && GameData.sceneId == 91 ||
				GameData.stage == 16 && GameData.sceneId == 92 ||
				GameData.stage == 7 || GameData.stage == 14 ||
				GameData.stage == 12 || baseLevel > screenHeight / 2 ||
				cameraX > screenHeight / 2 || x <= Resources.uiRegions[1][0] ||
				x >= Resources.uiRegions[1][2] || y <= Resources.uiRegions[1][1] ||
				y >= Resources.uiRegions[1][3]) {

				// At stage 12, script steps 72 and 75 need a press outside region 26 to set
				// 0x8000. A press inside does nothing here.
				if (GameData.stage == 12 && GameData.scriptStep == 72) {
					if (x <= Resources.uiRegions[26][0] ||
						x >= Resources.uiRegions[26][2] ||
						y <= Resources.uiRegions[26][1] ||
						y >= Resources.uiRegions[26][3]) {
						flags |= 0x8000;
					}
				} else if (GameData.stage == 12 && GameData.scriptStep == 75) {
					if (x <= Resources.uiRegions[26][0] || x >= Resources.uiRegions[26][2] || y <= Resources.uiRegions[26][1] || y >= Resources.uiRegions[26][3]) {
						flags |= 0x8000;
					}
				} else if (GameData.stage == 5 && GameData.questFlag == -13) {
					flags |= 0x4000;
				} else if (GameData.stage == 14 && GameData.dialogueStep == 83) {
					flags |= 0x4000;
				} else if (GameData.stage == 17 && GameData.eventStep == 32) {
					// Region 36 selects branch 0 and region 37 selects branch 1. A press outside
					// both sets nothing. Stage 17 is not in the list above, so this runs only when
					// another clause of that condition holds.
					if ((x <= Resources.uiRegions[36][0]) || (x >= Resources.uiRegions[36][2]) || (y <= Resources.uiRegions[36][1]) || (y >= Resources.uiRegions[36][3])) {
						if ((x > Resources.uiRegions[37][0]) && (x < Resources.uiRegions[37][2]) && (y > Resources.uiRegions[37][1]) && (y < Resources.uiRegions[37][3])) {
							GameData.branchChoice = 1;
							flags |= 0x4000;
						}
					} else {
						GameData.branchChoice = 0;
						flags |= 0x4000;
					}
				}
				// This is a separate if, not part of the chain above, so stage 1 presses also run
				// the awaitingRelease checks below.
				if(GameData.stage == 1) {
					paused = false;
					chaseTarget(x, y);
				}
				// Which choice field a press writes depends on forLevel. Levels 24, 71 and 17 use
				// the two regions 27/28. Level 70 uses three regions, 29-31, for the three action
				// buttons. Any other level only accepts region 40. Each hit sets 0x4000.
				if(awaitingRelease)
				{
					if(forLevel == 24)
                    {
                        if(x > Resources.uiRegions[27][0] && x < Resources.uiRegions[27][2] && y > Resources.uiRegions[27][1] && y < Resources.uiRegions[27][3])
                        {
                            GameData.questionChoice = 0;
                            flags |= 0x4000;
                            return;
                        }
                        if(x > Resources.uiRegions[28][0] && x < Resources.uiRegions[28][2] && y > Resources.uiRegions[28][1] && y < Resources.uiRegions[28][3])
                        {
                            GameData.questionChoice = 1;
                            flags |= 0x4000;
                            return;
                        }
                    } else
					if(forLevel == 71)
					{
						if(x > Resources.uiRegions[27][0] && x < Resources.uiRegions[27][2] && y > Resources.uiRegions[27][1] && y < Resources.uiRegions[27][3])
						{
							GameData.requestChoice = 0;
							flags |= 0x4000;
							return;
						}
						if(x > Resources.uiRegions[28][0] && x < Resources.uiRegions[28][2] && y > Resources.uiRegions[28][1] && y < Resources.uiRegions[28][3])
						{
							GameData.requestChoice = 1;
							flags |= 0x4000;
							return;
						}
					} else
					if(forLevel == 17)
					{
						if(x > Resources.uiRegions[27][0] && x < Resources.uiRegions[27][2] && y > Resources.uiRegions[27][1] && y < Resources.uiRegions[27][3])
						{
							GameData.confirmChoice = 0;
							flags |= 0x4000;
							return;
						}
						if(x > Resources.uiRegions[28][0] && x < Resources.uiRegions[28][2] && y > Resources.uiRegions[28][1] && y < Resources.uiRegions[28][3])
						{
							GameData.confirmChoice = 1;
							flags |= 0x4000;
							return;
						}
					} else
					if(forLevel == 70)
					{
						if(x > Resources.uiRegions[29][0] && x < Resources.uiRegions[29][2] && y > Resources.uiRegions[29][1] && y < Resources.uiRegions[29][3])
						{
							GameData.battleChoice = 0;
							flags |= 0x4000;
							return;
						}
						if(x > Resources.uiRegions[30][0] && x < Resources.uiRegions[30][2] && y > Resources.uiRegions[30][1] && y < Resources.uiRegions[30][3])
						{
							GameData.battleChoice = 1;
							flags |= 0x4000;
							return;
						}
						if(x > Resources.uiRegions[31][0] && x < Resources.uiRegions[31][2] && y > Resources.uiRegions[31][1] && y < Resources.uiRegions[31][3])
						{
                            flags |= 0x4000;
							GameData.battleChoice = 2;
							return;
						}
					} else
					if(x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3])
					{
						flags |= 0x4000;
						return;
                    }
                }
                break;
			}
			// A plain press inside region 1 under none of the conditions above sets 0x40000. The
			// pointerReleased cases that call isInRegion6 clear that bit.
			flags |= 0x40000;
			return;

        case 1:
			if(x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3]) {
				flags |= 0x4000;
				return;
            }
			break;

        case 2:
			handleTouchPress(x, y);
			return;

        case 3:
			// When clickMode is 1, only regions 27 and 28 count, setting itemStateByte to 0 or 1.
			// With any other clickMode, any press sets 0x4000. Nothing happens until
			// awaitingRelease is armed.
			if(awaitingRelease)
			{
				if(clickMode == 1)
				{
					if(x > Resources.uiRegions[27][0] && x < Resources.uiRegions[27][2] && y > Resources.uiRegions[27][1] && y < Resources.uiRegions[27][3])
					{
						itemStateByte = 0;
						flags |= 0x4000;
						return;
					}
					if(x > Resources.uiRegions[28][0] && x < Resources.uiRegions[28][2] && y > Resources.uiRegions[28][1] && y < Resources.uiRegions[28][3])
					{
						itemStateByte = 1;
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
			if(x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3])
				return;
			flags |= 0x4000;
			break;

        case 5:
			if(x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3]) {
				flags |= 0x4000;
				return;
            }
			break;

        case 6:
			if(x > Resources.uiRegions[40][0] && x < Resources.uiRegions[40][2] && y > Resources.uiRegions[40][1] && y < Resources.uiRegions[40][3]) {
				flags |= 0x4000;
				return;
            }
			break;

        case 7:
			if(x > Resources.uiRegions[26][0] && x < Resources.uiRegions[26][2] && y > Resources.uiRegions[26][1] && y < Resources.uiRegions[26][3])
				return;
			flags |= 0x8000;
        }
    }

 }
