import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameCanvas extends FullCanvas implements Runnable {
	static boolean dirty2;
	boolean canExit;
	public static DirectGraphics directGraphics2;
	public static int screenWidth;
	public static int screenHeight;
	public Font font;
	boolean active = true;


	private int innerBase = 0;


	private int hitCount = 0;


	public int quantity = 0;


	private boolean dirty = false;


	private int cursorPhase = 0;


	private boolean itemsVisible = false;


	private int baseC = 0;


	private int cursorY = 0;


	private byte[] itemIds;

	{
		// Sized once at construction from the current skillStates length. It is large enough to
		// hold every index that could match.
		itemIds = new byte[GameData.skillStates.length];
	}

	private boolean awaitingInput = false;


	/**
	 * Stays at -2 until paintChoice first runs with awaitingInput set. After that it is only 0 or
	 * 1.
	 */
	private int choiceResult = -2;


	private int choiceIndex = 0;


	private boolean dialogVisible = false;


	private Image backImage3 = null;


	private int sliderX = 0;


	private int offsetY = 0;


	private boolean initPending = true;


	private int deaths = 0;


	private boolean holding = false;


	private int[] lives;

	{
		// The holding view reads three consecutive entries starting at baseE.
		lives = new int[4];
	}

	private int equipSlot = 0;


	private int baseE = 0;


	private int gold = 0;



	private void paintItemList(Graphics g) {
		if (itemsVisible) {
			directGraphics2.drawImage(GameResources.wupinImage, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
			directGraphics2.drawImage(GameResources.wupinImage, screenWidth / 2, 0, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);
			g.drawImage(GameResources.learnSkillImage, 85, 29, Graphics.TOP | Graphics.LEFT);
			drawOutlinedText(g, GameResources.giveSkillLabels[0], 119, 27, Graphics.TOP | Graphics.LEFT,
					0x815E48, 0xFBCD50);
			g.drawImage(GameResources.backImage, screenWidth - 14, screenHeight - 15, Graphics.TOP | Graphics.LEFT);
			// Collect the indices of all entries whose first state value is zero
			int count = 0;
			for (int i = 0; i < GameData.skillStates.length; ++i) {
				if (GameData.skillStates[i][0] == 0) {
					itemIds[count] = (byte) i;
					++count;
				}
			}
			// These shift the scroll arrows by one pixel in the frame a press happens, giving a
			// short nudge.
			int upShift = 0;
			int downShift = 0;
			if (isActionPressed((byte) 11)) {
				--cursorY;
				upShift = -1;
				clearInput();
			} else if (isActionPressed((byte) 13)) {
				++cursorY;
				downShift = 1;
				clearInput();
			}
			// With no matching entries, this sets cursorY to -1, and the next check brings it back
			// to 0. The count > 0 guard below then keeps itemIds[cursorY] from being read.
			if (cursorY >= count) {
				cursorY = count - 1;
			}
			if (cursorY < 0) {
				cursorY = 0;
			}
			// The window start moves one step per frame toward the cursor. Since the cursor also
			// moves at most one step per frame, cursorY - baseC stays within 0..2 in normal use.
			if (baseC > cursorY) {
				--baseC;
			} else if (baseC + 2 < cursorY) {
				++baseC;
			}
			// Keeps the three-row window inside the list: with count 5, baseC can be at most 2,
			// showing rows 2..4. With fewer than three entries this goes negative, and the next
			// check resets it to 0.
			if (baseC + 2 >= count - 1) {
				baseC = count - 2 - 1;
			}
			if (baseC < 0) {
				baseC = 0;
			}
			int textColor;
			if (count == 1) {
				if (GameData.skillStates[itemIds[baseC]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[itemIds[baseC]], 90, 90, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
			} else if (count == 2) {
				if (GameData.skillStates[itemIds[baseC]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[itemIds[baseC]], 90, 90, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
				if (GameData.skillStates[itemIds[baseC + 1]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[itemIds[baseC + 1]], 90, 129, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
				if (cursorY > 0) {
					g.drawImage(GameResources.arrowSmallImage, 184, 84 + upShift, Graphics.TOP | Graphics.LEFT);
				}
				if (cursorY < count - 1) {
					directGraphics2.drawImage(GameResources.arrowSmallImage, 184, 182 + downShift, Graphics.TOP | Graphics.LEFT,
							DirectGraphics.FLIP_VERTICAL);
				}
			} else if (count >= 3) {
				if (GameData.skillStates[itemIds[baseC]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[itemIds[baseC]], 90, 90, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
				if (GameData.skillStates[itemIds[baseC + 1]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[itemIds[baseC + 1]], 90, 129, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
				if (GameData.skillStates[itemIds[baseC + 2]][1] == 0) {
					textColor = 6910044;
				} else {
					textColor = 3815994;
				}
				drawOutlinedText(g, GameResources.skillLabels[itemIds[baseC + 2]], 90, 169, Graphics.TOP | Graphics.LEFT,
						0xFF807B, textColor);
				if (cursorY > 0) {
					g.drawImage(GameResources.arrowSmallImage, 184, 84 + upShift, Graphics.TOP | Graphics.LEFT);
				}
				if (cursorY < count - 1) {
					directGraphics2.drawImage(GameResources.arrowSmallImage, 184, 182 + downShift, Graphics.TOP | Graphics.LEFT,
							DirectGraphics.FLIP_VERTICAL);
				}
			}
			// The highlight and confirm icon appear only for entries whose second state value is
			// nonzero. Offsets outside 1 and 2 fall to the top row.
			if (count > 0) {
				switch (cursorY - baseC) {
				default:
					drawCursor(GameResources.chooseImage, 69, 90, Graphics.TOP | Graphics.LEFT, g);
					if (GameData.skillStates[itemIds[baseC]][1] != 0) {
						drawOutlinedText(g, GameResources.skillLabels[itemIds[baseC]], 90, 90, Graphics.TOP | Graphics.LEFT,
								0xFF807B, 0xFFFD3F);
						g.drawImage(GameResources.confirmImage, 0, screenHeight - 14, Graphics.TOP | Graphics.LEFT);
					}
					break;
				case 1:
					drawCursor(GameResources.chooseImage, 69, 129, Graphics.TOP | Graphics.LEFT, g);
					if (GameData.skillStates[itemIds[baseC + 1]][1] != 0) {
						drawOutlinedText(g, GameResources.skillLabels[itemIds[baseC + 1]], 90, 129, Graphics.TOP | Graphics.LEFT,
								0xFF807B, 0xFFFD3F);
						g.drawImage(GameResources.confirmImage, 0, screenHeight - 14, Graphics.TOP | Graphics.LEFT);
					}
					break;
				case 2:
					drawCursor(GameResources.chooseImage, 69, 169, Graphics.TOP | Graphics.LEFT, g);
					if (GameData.skillStates[itemIds[baseC + 2]][1] != 0) {
						drawOutlinedText(g, GameResources.skillLabels[itemIds[baseC + 2]], 90, 169, Graphics.TOP | Graphics.LEFT,
								0xFF807B, 0xFFFD3F);
						g.drawImage(GameResources.confirmImage, 0, screenHeight - 14, Graphics.TOP | Graphics.LEFT);
					}
				}
				drawItemInfo(GameResources.getString(174 + itemIds[cursorY]), g);
			}
		}
	}

	private void paintChoice(Graphics g) {
		if (awaitingInput) {
			directGraphics2.drawImage(GameResources.wupinImage, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
			directGraphics2.drawImage(GameResources.wupinImage, screenWidth / 2, 0, Graphics.TOP | Graphics.LEFT,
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
			drawOutlinedText(g, GameResources.giveSkillLabels[1], 90, 90, Graphics.TOP | Graphics.LEFT,
					0xFF807B, 0x3A3A3A);
			drawOutlinedText(g, GameResources.giveSkillLabels[0], 90, 129, Graphics.TOP | Graphics.LEFT,
					0xFF807B, 0x3A3A3A);
			// choiceResult is the giveSkillLabels index shown on the selected row: row 0 shows
			// label 1, and row 1 shows label 0.
			if (choiceIndex == 1) {
				choiceResult = 0;
			} else {
				choiceResult = 1;
			}
			switch (choiceIndex) {
			default:
				drawCursor(GameResources.chooseImage, 69, 90, Graphics.TOP | Graphics.LEFT, g);
				drawOutlinedText(g, GameResources.giveSkillLabels[1], 90, 90, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 0xFFFD3F);
				drawHintText(GameResources.getString(301), g);
				break;
			case 1:
				drawCursor(GameResources.chooseImage, 69, 129, Graphics.TOP | Graphics.LEFT, g);
				drawOutlinedText(g, GameResources.giveSkillLabels[0], 90, 129, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 0xFFFD3F);
				drawHintText(GameResources.getString(302), g);
			}
			if (shouldDrawPanel()) {
				drawPanel(g, 90, 124, 79, 14, 9);
			}
		}
	}

	private void paintQuantity(Graphics g) {
		int maxIndex;
		if (dirty) {
			directGraphics2.drawImage(GameResources.wupinImage, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
			directGraphics2.drawImage(GameResources.wupinImage, screenWidth / 2, 0, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);
			if (holding) {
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
			// maxIndex is one less than the count at hitCount. When holding, it is capped by
			// stamina: stamina 10 gives a cap of 10 / 2 - 1 = 4, so at most 5 items.
			maxIndex = GameData.itemCounts[itemIndexAt(hitCount)][0] - 1;
			if (holding && GameData.stamina / 2 - 1 < GameData.itemCounts[itemIndexAt(hitCount)][0] - 1) {
				maxIndex = GameData.stamina / 2 - 1;
			}
			// gold takes the slider's top index each frame.
			gold = maxIndex;
			int savedColor = 0;
			int stepFraction;
			int stepPixels;
			// The 75-pixel slider is split into maxIndex steps; the fraction (in hundredths) is carried over
			if (maxIndex == 0) {
				stepFraction = 0;
				stepPixels = 75;
			} else {
				// Worked example: with maxIndex 7, stepPixels is 75 / 7 = 10 and stepFraction is
				// 7500 / 7 - 1000 = 71, so offsetY builds up hundredths and every time it passes
				// 100 one step moves 11 pixels instead of 10, keeping the total near 75. The zero
				// case above avoids dividing by zero and makes one press cover the whole track.
				stepPixels = 75 / maxIndex;
				stepFraction = 7500 / maxIndex - stepPixels * 100;
			}
			// Runs on the first frame only. It starts at quantity 1 with the slider at the left
			// end (x 77) and seeds the carry with one step's fraction.
			if (initPending) {
				offsetY = stepFraction;
				quantity = 1;
				sliderX = 77;
				initPending = false;
			}
			if (isActionPressed((byte) 10)) {
				offsetY -= stepFraction;
				if (offsetY < 0) {
					offsetY += 100;
					sliderX = sliderX - stepPixels - 1;
				} else {
					sliderX -= stepPixels;
				}
				--quantity;
			} else if (isActionPressed((byte) 12)) {
				offsetY += stepFraction;
				if (offsetY >= 100) {
					offsetY -= 100;
					sliderX = sliderX + stepPixels + 1;
				} else {
					sliderX += stepPixels;
				}
				++quantity;
			}
			// This snap uses quantity before the clamp at the end of the method, so a press past
			// either end (quantity 0 or max + 1) still parks the slider exactly at 77 or 152.
			if (holding) {
				if (quantity <= 1 && maxIndex != 0) {
					sliderX = 77;
					offsetY = 0;
				} else if (quantity >= maxIndex + 1 && maxIndex != 0) {
					sliderX = 152;
					offsetY = 0;
				}
			} else if (quantity <= 1 && maxIndex != 0) {
				sliderX = 77;
				offsetY = 0;
			} else if (quantity >= GameData.itemCounts[itemIndexAt(hitCount)][0] && maxIndex != 0) {
				sliderX = 152;
				offsetY = 0;
			}
			if (maxIndex == 0) {
				if (isActionPressed((byte) 10)) {
					sliderX = 77;
				} else if (isActionPressed((byte) 12)) {
					sliderX = 152;
				}
			}
			// The item list is held to indices 0..13, and innerBase follows it as a three-row
			// window.
			if (hitCount < 0) {
				hitCount = 0;
			} else if (hitCount > 13) {
				hitCount = 13;
			}
			if (innerBase > hitCount) {
				--innerBase;
			} else if (innerBase + 2 < hitCount) {
				++innerBase;
			}
			if (!holding) {
				drawValue(140, 91, GameData.itemCounts[itemIndexAt(innerBase)][0], g);
				drawValue(140, 129, GameData.itemCounts[itemIndexAt(innerBase + 1)][0], g);
				drawValue(140, 169, GameData.itemCounts[itemIndexAt(innerBase + 2)][0], g);
				drawIconAt(GameResources.pageImage, 74, 90, itemIndexAt(innerBase), g);
				drawIconAt(GameResources.pageImage, 74, 128, itemIndexAt(innerBase + 1), g);
				drawIconAt(GameResources.pageImage, 74, 166, itemIndexAt(innerBase + 2), g);
			} else {
				// lives has four entries, so baseE + 2 must stay below 4, meaning baseE can only
				// be 0 or 1 here.
				drawValue(140, 91, GameData.itemCounts[itemIndexAt(lives[baseE])][0], g);
				drawValue(140, 129, GameData.itemCounts[itemIndexAt(lives[baseE + 1])][0], g);
				drawValue(140, 169, GameData.itemCounts[itemIndexAt(lives[baseE + 2])][0], g);
				drawIconAt(GameResources.pageImage, 74, 90, itemIndexAt(lives[baseE]), g);
				drawIconAt(GameResources.pageImage, 74, 128, itemIndexAt(lives[baseE + 1]), g);
				drawIconAt(GameResources.pageImage, 74, 166, itemIndexAt(lives[baseE + 2]), g);
			}
			if (!holding) {
				switch (hitCount - innerBase) {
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
				switch (equipSlot - baseE) {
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
					if (!GameData.itemFlags[itemIndexAt(lives[equipSlot])]) {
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
			directGraphics2.drawImage(GameResources.gongfengImage, 153, 256, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.ROTATE_180);
			g.drawImage(GameResources.gongjianImage, sliderX, 251, Graphics.HCENTER | Graphics.VCENTER);
			g.drawString("1", 63, 255, Graphics.TOP | Graphics.LEFT);
			// The upper label shows the item's count, or the stamina-capped maximum when holding.
			Integer maxLabel = new Integer(GameData.itemCounts[itemIndexAt(hitCount)][0]);
			if (holding) {
				maxLabel = new Integer(maxIndex + 1);
			}
			g.drawString(maxLabel.toString(), 164, 255, Graphics.TOP | Graphics.LEFT);
			// Clamp after the slider logic: quantity stays in 1..count for the item at hitCount,
			// and also in 1..maxIndex + 1 when holding.
			if (quantity <= 1) {
				quantity = 1;
			} else if (quantity >= GameData.itemCounts[itemIndexAt(hitCount)][0]) {
				quantity = GameData.itemCounts[itemIndexAt(hitCount)][0];
			}
			if (holding && quantity >= maxIndex + 1) {
				quantity = maxIndex + 1;
			}
			g.setColor(405686);
			String prompt = new StringBuffer().append("\u9700\u8981\u8f93\u5165\u7684\u4e2a\u6570: ").append(quantity).toString();
			g.drawString(prompt, (screenWidth - font.stringWidth(prompt)) / 2, 220, Graphics.TOP | Graphics.LEFT);
		}
	}

	private void paintDialog(Graphics g) {
		if (dialogVisible) {
			directGraphics2.drawImage(GameResources.wupinImage, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
			directGraphics2.drawImage(GameResources.wupinImage, 88, 0, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);
			g.drawImage(GameResources.tutengImage, 45, 14, Graphics.TOP | Graphics.LEFT);
			drawValue(100, 18, GameData.totemCount, g);
			g.drawImage(GameResources.confirmImage, 0, screenHeight - 11, Graphics.TOP | Graphics.LEFT);
			g.drawImage(GameResources.backImage, screenWidth - 11, screenHeight - 11, Graphics.TOP | Graphics.LEFT);
			directGraphics2.drawImage(GameResources.arrowSmallImage, 26, 19, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.ROTATE_90);
			if (isActionPressed((byte) 11)) {
				--deaths;
				clearInput();
			} else if (isActionPressed((byte) 13)) {
				++deaths;
				clearInput();
			}
			// deaths is used here as the selected row, kept at 0 or 1.
			if (deaths < 0) {
				deaths = 0;
			} else if (deaths > 1) {
				deaths = 1;
			}
			// An entry with its blessing flag set is drawn grey and highlighted when selected. An
			// unset one uses the other colour and is never highlighted.
			if (GameData.blessingFlags[0]) {
				drawOutlinedText(g, GameResources.godBlessingNames[0], 60, 55, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 0x3A3A3A);
			} else {
				drawOutlinedText(g, GameResources.godBlessingNames[0], 60, 55, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 6910044);
			}
			if (GameData.blessingFlags[1]) {
				drawOutlinedText(g, GameResources.godBlessingNames[1], 60, 83, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 0x3A3A3A);
			} else {
				drawOutlinedText(g, GameResources.godBlessingNames[1], 60, 83, Graphics.TOP | Graphics.LEFT,
						0xFF807B, 6910044);
			}
			switch (deaths) {
			case 0:
				drawCursor(GameResources.chooseImage, 31, 54, Graphics.TOP | Graphics.LEFT, g);
				if (GameData.blessingFlags[0]) {
					drawOutlinedText(g, GameResources.godBlessingNames[0], 60, 55, Graphics.TOP | Graphics.LEFT,
							0xFF807B, 0xFFFD3F);
				}
				drawHintText(GameResources.getString(74), g);
				return;
			case 1:
				drawCursor(GameResources.chooseImage, 31, 79, Graphics.TOP | Graphics.LEFT, g);
				if (GameData.blessingFlags[1]) {
					drawOutlinedText(g, GameResources.godBlessingNames[1], 60, 83, Graphics.TOP | Graphics.LEFT,
							0xFF807B, 0xFFFD3F);
				}
				drawHintText(GameResources.getString(75), g);
				return;
			// Acts as a fallback that repeats the row 0 case.
			default:
				drawCursor(GameResources.chooseImage, 31, 54, Graphics.TOP | Graphics.LEFT, g);
				if (GameData.blessingFlags[0]) {
					drawOutlinedText(g, GameResources.godBlessingNames[0], 60, 55, Graphics.TOP | Graphics.LEFT,
							0xFF807B, 0xFFFD3F);
				}
				drawHintText(GameResources.getString(74), g);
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
}
