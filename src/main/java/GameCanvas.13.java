import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that turns pointer input into bits in flags that stay set while a control is
 * held. state picks which controls are live, and difficulty picks how a move clears them.
 */
final class GameCanvas extends FullCanvas implements Runnable {

	public int state = 0;

	public static int actionKind = 0;

	private boolean loading = false;

	private int cursorXStart = 0;

	private int cursorX = 0;

	public int killCount = 0;

	private int baseB = 0;
	private int listIndex = 0;

	private int baseC = 0;
	private int cursorY = 0;

	/**
	 * -2 matches none of the choiceResult cases in the touch handlers.
	 */
	private int choiceResult = -2;
	private int choiceIndex = 0;

	private Image backImage3 = null;

	private int sliderX = 0;
	private byte choiceCmd = 0;
	private int equipNo = 0;
	private int equipBase = 0;
	private int gold = 0;

	static int cameraX;

	public static byte bonusTimer;

	public static int forLevel;

	static int level = GameCanvas.startLevel;
	static int counter = 0;

	private static byte clickMode;

	static byte difficulty;

	private int top = 0;

	public static int screenHeight;

	/**
	 * Held-input bits: 0x400, 0x800, 0x1000, 0x2000, 0x4000, 0x8000, 0x20000 and 0x40000. Several
	 * controls share 0x20000 and 0x40000.
	 */
	int flags = 0;

	public static byte lamp;

	/**
	 * handleTouchMove consumes this after one pass in modes 0 and 3.
	 */
	private boolean awaitingRelease = false;

	static int baseKey = '0';

	boolean active = true;

	private byte caption2 = 0;

	// Clears held input bits depending on the current dialog mode
	private void handleTouchMove(int clickX, int clickY) {

		// Region bounds are indexed [0] left, [1] top, [2] right, [3] bottom, all exclusive, so a
		// point exactly on an edge counts as outside. A pointer over region 26 leaves every held
		// bit untouched in all modes except 2.
		if (clickX > GameResources.uiRegions[26][0]
				&& clickX < GameResources.uiRegions[26][2]
				&& clickY > GameResources.uiRegions[26][1]
				&& clickY < GameResources.uiRegions[26][3]
				&& difficulty != 2) {
			return;
		}

		switch (difficulty) {
		case 0:
			// The first branch runs when a bonus timer is active, the map is one of those listed,
			// level or counter is above half the screen height (a height of 208 gives a threshold
			// of 104), or the pointer is outside region 1.
			if (bonusTimer > 0
					|| GameData.currentMap == 5
					|| GameData.currentMap == 8
					|| GameData.currentMap == 6
					|| GameData.currentMap == 15
					|| (GameData.currentMap == 16 && GameData.mapSection == 91)
					|| (GameData.currentMap == 16 && GameData.mapSection == 92)
					|| GameData.currentMap == 7
					|| GameData.currentMap == 14
					|| GameData.currentMap == 12
					|| level > (screenHeight / 2) || counter > (screenHeight / 2)
					|| !(clickX > GameResources.uiRegions[1][0]
							&& clickX < GameResources.uiRegions[1][2]
							&& clickY > GameResources.uiRegions[1][1]
							&& clickY < GameResources.uiRegions[1][3])) {
				if (GameData.currentMap == 12
						&& GameData.eventCode == 72) {
					if (clickX <= GameResources.uiRegions[26][0]
							|| clickX >= GameResources.uiRegions[26][2]
							|| clickY <= GameResources.uiRegions[26][1]
							|| clickY >= GameResources.uiRegions[26][3]) {
						flags &= ~0x8000;
					}
				} else if (GameData.currentMap == 12
						&& GameData.eventCode == 75) {
					if (clickX <= GameResources.uiRegions[26][0]
							|| clickX >= GameResources.uiRegions[26][2]
							|| clickY <= GameResources.uiRegions[26][1]
							|| clickY >= GameResources.uiRegions[26][3]) {
						flags &= ~0x8000;
					}
				} else if (GameData.currentMap == 5
						&& GameData.eventStep == -13) {
					// Map 5 at event step -13 and map 14 at scene 83 clear 0x4000 wherever the
					// pointer is.
					flags &= ~0x4000;
				} else if (GameData.currentMap == 14
						&& GameData.sceneCode == 83) {
					flags &= ~0x4000;
				} else if(GameData.currentMap == 17
						&& GameData.stageCode == 32) {
					// Map 17 at stage 32 clears 0x4000 only over region 36 or 37.
					if (clickX > GameResources.uiRegions[36][0]
								&& clickX < GameResources.uiRegions[36][2]
								&& clickY > GameResources.uiRegions[36][1]
								&& clickY < GameResources.uiRegions[36][3]) {
							flags &= ~0x4000;
					}
					else if (clickX > GameResources.uiRegions[37][0]
							&& clickX < GameResources.uiRegions[37][2]
							&& clickY > GameResources.uiRegions[37][1]
							&& clickY < GameResources.uiRegions[37][3]) {
						flags &= ~0x4000;
					}
				}

				// awaitingRelease is consumed whether or not a region matched, so these checks run
				// at most once per pending release.
				if (awaitingRelease) {
					// forLevel 24, 71 and 17 use the two buttons in regions 27 and 28, 70 uses
					// three buttons in regions 29 to 31, and any other value uses region 40.
					if (forLevel == 24) {
						if (clickX > GameResources.uiRegions[27][0]
								&& clickX < GameResources.uiRegions[27][2]
								&& clickY > GameResources.uiRegions[27][1]
								&& clickY < GameResources.uiRegions[27][3]) {
							flags &= ~0x4000;
						} else if (clickX > GameResources.uiRegions[28][0]
								&& clickX < GameResources.uiRegions[28][2]
								&& clickY > GameResources.uiRegions[28][1]
								&& clickY < GameResources.uiRegions[28][3]) {
							flags &= ~0x4000;
						}
					} else if (forLevel == 71) {
						if (clickX > GameResources.uiRegions[27][0]
								&& clickX < GameResources.uiRegions[27][2]
								&& clickY > GameResources.uiRegions[27][1]
								&& clickY < GameResources.uiRegions[27][3]) {
							flags &= ~0x4000;
						} else if (clickX > GameResources.uiRegions[28][0]
								&& clickX < GameResources.uiRegions[28][2]
								&& clickY > GameResources.uiRegions[28][1]
								&& clickY < GameResources.uiRegions[28][3]) {
							flags &= ~0x4000;
						}
					} else if (forLevel == 17) {
						if (clickX > GameResources.uiRegions[27][0]
								&& clickX < GameResources.uiRegions[27][2]
								&& clickY > GameResources.uiRegions[27][1]
								&& clickY < GameResources.uiRegions[27][3]) {
							flags &= ~0x4000;
						} else if (clickX > GameResources.uiRegions[28][0]
								&& clickX < GameResources.uiRegions[28][2]
								&& clickY > GameResources.uiRegions[28][1]
								&& clickY < GameResources.uiRegions[28][3]) {
							flags &= ~0x4000;
						}
					} else if (forLevel == 70) {
						if (clickX > GameResources.uiRegions[29][0]
								&& clickX < GameResources.uiRegions[29][2]
								&& clickY > GameResources.uiRegions[29][1]
								&& clickY < GameResources.uiRegions[29][3]) {
							flags &= ~0x4000;
						} else if (clickX > GameResources.uiRegions[30][0]
								&& clickX < GameResources.uiRegions[30][2]
								&& clickY > GameResources.uiRegions[30][1]
								&& clickY < GameResources.uiRegions[30][3]) {
							flags &= ~0x4000;
						} else if (clickX > GameResources.uiRegions[31][0]
								&& clickX < GameResources.uiRegions[31][2]
								&& clickY > GameResources.uiRegions[31][1]
								&& clickY < GameResources.uiRegions[31][3]) {
							flags &= ~0x4000;
						}
					} else if (clickX > GameResources.uiRegions[40][0]
							&& clickX < GameResources.uiRegions[40][2]
							&& clickY > GameResources.uiRegions[40][1]
							&& clickY < GameResources.uiRegions[40][3]) {
						flags &= ~0x4000;
					}
					awaitingRelease = false;
				}
			} else {
				// Reached only with no bonus timer, an unlisted map, level and counter at most
				// half the screen height, and the pointer inside region 1.
				flags &= ~0x40000;
			}
			break;
		case 1:
			if (clickX > GameResources.uiRegions[40][0]
					&& clickX < GameResources.uiRegions[40][2]
					&& clickY > GameResources.uiRegions[40][1]
					&& clickY < GameResources.uiRegions[40][3]) {
				flags &= ~0x4000;
			}
			break;
		case 2:
			// Mode 2 treats a move like a release, clearing bits per state instead of per dialog.
			handleTouchRelease(clickX, clickY);
			break;
		case 3:
			if (awaitingRelease) {
				// Only clickMode 1 limits the clear to regions 27 and 28; any other value clears
				// 0x4000 wherever the pointer is.
				if (clickMode == 1) {
					if (clickX > GameResources.uiRegions[27][0]
							&& clickX < GameResources.uiRegions[27][2]
							&& clickY > GameResources.uiRegions[27][1]
							&& clickY < GameResources.uiRegions[27][3]) {
						flags &= ~0x4000;
					} else if (clickX > GameResources.uiRegions[28][0]
							&& clickX < GameResources.uiRegions[28][2]
							&& clickY > GameResources.uiRegions[28][1]
							&& clickY < GameResources.uiRegions[28][3]) {
						flags &= ~0x4000;
					}
				} else {
					flags &= ~0x4000;
				}
				awaitingRelease = false;
			}
			break;
		case 4:
			if (clickX > GameResources.uiRegions[26][0]
					&& clickX < GameResources.uiRegions[26][2]
					&& clickY > GameResources.uiRegions[26][1]
					&& clickY < GameResources.uiRegions[26][3]) {
				return;
			}
			// Only reached outside region 26, because the check at the top of the method has
			// already returned for points inside it.
			flags &= ~0x4000;
			break;
		case 5:
			if (clickX > GameResources.uiRegions[40][0]
					&& clickX < GameResources.uiRegions[40][2]
					&& clickY > GameResources.uiRegions[40][1]
					&& clickY < GameResources.uiRegions[40][3]) {
				flags &= ~0x4000;
			}
			break;
		case 6:
			if (clickX > GameResources.uiRegions[40][0]
					&& clickX < GameResources.uiRegions[40][2]
					&& clickY > GameResources.uiRegions[40][1]
					&& clickY < GameResources.uiRegions[40][3]) {
				flags &= ~0x4000;
			}
			break;
		case 7:
			if (clickX > GameResources.uiRegions[26][0]
					&& clickX < GameResources.uiRegions[26][2]
					&& clickY > GameResources.uiRegions[26][1]
					&& clickY < GameResources.uiRegions[26][3]) {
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
			if (clickX > GameResources.uiRegions[16][0]
					&& clickX < GameResources.uiRegions[16][2]
					&& clickY > GameResources.uiRegions[16][1]
					&& clickY < GameResources.uiRegions[16][3]) {
				flags = flags | 0x1000;
			}

			if (clickX > GameResources.uiRegions[15][0]
					&& clickX < GameResources.uiRegions[15][2]
					&& clickY > GameResources.uiRegions[15][1]
					&& clickY < GameResources.uiRegions[15][3]) {
				flags = flags | 0x400;
			}

			if (isInRegion5(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags |= 0x40000;
			}

			if (clickX > GameResources.uiRegions[12][0]
					&& clickX < GameResources.uiRegions[12][2]
					&& clickY > GameResources.uiRegions[12][1]
					&& clickY < GameResources.uiRegions[12][3]) {
				// If regions 12, 13, 14, 41 and 42 overlap, the last match wins, because each one
				// overwrites actionKind.
				actionKind = 0;
				flags = flags | 0x20000;
			}
			if (clickX > GameResources.uiRegions[13][0]
					&& clickX < GameResources.uiRegions[13][2]
					&& clickY > GameResources.uiRegions[13][1]
					&& clickY < GameResources.uiRegions[13][3]) {
				actionKind = 1;
				flags = flags | 0x20000;
			}
			if (clickX > GameResources.uiRegions[14][0]
					&& clickX < GameResources.uiRegions[14][2]
					&& clickY > GameResources.uiRegions[14][1]
					&& clickY < GameResources.uiRegions[14][3]) {
				actionKind = 2;
				flags = flags | 0x20000;
			}
			if (clickX > GameResources.uiRegions[41][0]
					&& clickX < GameResources.uiRegions[41][2]
					&& clickY > GameResources.uiRegions[41][1]
					&& clickY < GameResources.uiRegions[41][3]) {
				actionKind = 3;
				flags = flags | 0x20000;
			}
			if (clickX > GameResources.uiRegions[42][0]
					&& clickX < GameResources.uiRegions[42][2]
					&& clickY > GameResources.uiRegions[42][1]
					&& clickY < GameResources.uiRegions[42][3]) {
				actionKind = 4;
				flags = flags | 0x20000;
			}

			break;
		case 1:
			// actionKind chosen in state 0 decides which list's controls are live in this state.
			switch (actionKind) {
			case 0:
				if (clickX > GameResources.uiRegions[17][0]
						&& clickX < GameResources.uiRegions[17][2]
						&& clickY > GameResources.uiRegions[17][1]
						&& clickY < GameResources.uiRegions[17][3]) {
					flags = flags | 0x800;
				}

				if (clickX > GameResources.uiRegions[18][0]
						&& clickX < GameResources.uiRegions[18][2]
						&& clickY > GameResources.uiRegions[18][1]
						&& clickY < GameResources.uiRegions[18][3]) {
					flags = flags | 0x2000;
				}

				if (isInRegion19(clickX, clickY)) {
					// Each of the three rows is an offset from the first visible entry; with
					// cursorXStart 4, a tap on region 21 selects 6.
					cursorX = cursorXStart;
					flags = flags | 0x20000;
				}

				if (isInRegion20(clickX, clickY)) {
					cursorX = cursorXStart + 1;
					flags = flags | 0x20000;
				}

				if (isInRegion21(clickX, clickY)) {
					cursorX = cursorXStart + 2;
					flags = flags | 0x20000;
				}
				break;
			case 1:
				if (clickX > GameResources.uiRegions[17][0]
						&& clickX < GameResources.uiRegions[17][2]
						&& clickY > GameResources.uiRegions[17][1]
						&& clickY < GameResources.uiRegions[17][3]) {
					flags = flags | 0x800;
				}

				if (clickX > GameResources.uiRegions[18][0]
						&& clickX < GameResources.uiRegions[18][2]
						&& clickY > GameResources.uiRegions[18][1]
						&& clickY < GameResources.uiRegions[18][3]) {
					flags = flags | 0x2000;
				}

				if (isInRegion22(clickX, clickY)) {
					// Same row-to-index mapping as the first list, offset from baseB.
					listIndex = baseB;
					flags = flags | 0x20000;
				}

				if (isInRegion23(clickX, clickY)) {
					listIndex = baseB + 1;
					flags = flags | 0x20000;
				}

				if (isInRegion24(clickX, clickY)) {
					listIndex = baseB + 2;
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

			if (isInRegion5(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags |= 0x40000;
			}

			break;

		case 2:
			// choiceResult starts at -2, which matches no case, so until it is set only regions 5
			// and 6 respond in this state.
			switch (choiceResult) {
			case 0:
				if (clickX > GameResources.uiRegions[17][0]
						&& clickX < GameResources.uiRegions[17][2]
						&& clickY > GameResources.uiRegions[17][1]
						&& clickY < GameResources.uiRegions[17][3]) {
					flags = flags | 0x800;
				}

				if (clickX > GameResources.uiRegions[18][0]
						&& clickX < GameResources.uiRegions[18][2]
						&& clickY > GameResources.uiRegions[18][1]
						&& clickY < GameResources.uiRegions[18][3]) {
					flags = flags | 0x2000;
				}

				if (isInRegion22(clickX, clickY)) {
					// Same row-to-index mapping, offset from baseC.
					cursorY = baseC;
					flags = flags | 0x20000;
				}

				if (isInRegion23(clickX, clickY)) {
					cursorY = baseC + 1;
					flags = flags | 0x20000;
				}

				if (isInRegion24(clickX, clickY)) {
					cursorY = baseC + 2;
					flags = flags | 0x20000;
				}
				break;

			case 1:
				if (clickX > GameResources.uiRegions[17][0]
						&& clickX < GameResources.uiRegions[17][2]
						&& clickY > GameResources.uiRegions[17][1]
						&& clickY < GameResources.uiRegions[17][3]) {
					flags = flags | 0x800;
				}

				if (clickX > GameResources.uiRegions[18][0]
						&& clickX < GameResources.uiRegions[18][2]
						&& clickY > GameResources.uiRegions[18][1]
						&& clickY < GameResources.uiRegions[18][3]) {
					flags = flags | 0x2000;
				}

				if (isInRegion19(clickX, clickY)) {
					cursorX = cursorXStart;
					flags = flags | 0x20000;
				}

				if (isInRegion20(clickX, clickY)) {
					cursorX = cursorXStart + 1;
					flags = flags | 0x20000;
				}

				if (isInRegion21(clickX, clickY)) {
					cursorX = cursorXStart + 2;
					flags = flags | 0x20000;
				}

				break;
			default:
				break;
			}

			if (isInRegion5(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags |= 0x40000;
			}

			break;

		case 3:

			if (clickX > GameResources.uiRegions[25][0]
					&& clickX < GameResources.uiRegions[25][2]
					&& clickY > GameResources.uiRegions[25][1]
					&& clickY < GameResources.uiRegions[25][3]) {
				// Maps the tap offset inside region 25 to a count starting at 1. Integer division
				// truncates, so with gold 10 an offset of 30 gives 300 / 75 = 4, plus 1 is 5. Gold
				// 0 always gives 1, and because the left edge is exclusive the smallest offset is
				// 1.
				killCount = ((clickX - GameResources.uiRegions[25][0]) * gold)
						/ 75 + 1;
				sliderX = clickX;
			}

			if (isInRegion5(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags |= 0x40000;
			}
			break;

		case 4:

			if (clickX > GameResources.uiRegions[17][0]
					&& clickX < GameResources.uiRegions[17][2]
					&& clickY > GameResources.uiRegions[17][1]
					&& clickY < GameResources.uiRegions[17][3]) {
				flags = flags | 0x800;
			}

			if (clickX > GameResources.uiRegions[18][0]
					&& clickX < GameResources.uiRegions[18][2]
					&& clickY > GameResources.uiRegions[18][1]
					&& clickY < GameResources.uiRegions[18][3]) {
				flags = flags | 0x2000;
			}

			if (isInRegion19(clickX, clickY)) {
				// Same row-to-index mapping, offset from equipBase.
				equipNo = equipBase;
				flags = flags | 0x20000;
			}

			if (isInRegion20(clickX, clickY)) {
				equipNo = equipBase + 1;
				flags = flags | 0x20000;
			}

			if (isInRegion21(clickX, clickY)) {
				equipNo = equipBase + 2;
				flags = flags | 0x20000;
			}

			if (isInRegion5(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags |= 0x40000;
			}

			break;

		case 5:

			if (clickX > GameResources.uiRegions[25][0]
					&& clickX < GameResources.uiRegions[25][2]
					&& clickY > GameResources.uiRegions[25][1]
					&& clickY < GameResources.uiRegions[25][3]) {
				// Same slider mapping as state 3; change both together if the scale or the base of
				// 1 changes.
				killCount = ((clickX - GameResources.uiRegions[25][0]) * gold)
						/ 75 + 1;
				sliderX = clickX;
			}

			if (isInRegion5(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags |= 0x40000;
			}
			break;

		case 6:
			// Only region 40 is live in this state, and it sets 0x4000 rather than a list bit.
			if (clickX > GameResources.uiRegions[40][0]
					&& clickX < GameResources.uiRegions[40][2]
					&& clickY > GameResources.uiRegions[40][1]
					&& clickY < GameResources.uiRegions[40][3]) {
				flags |= 0x4000;
			}

			break;

		case 7:
			if (clickX > GameResources.uiRegions[27][0]
					&& clickX < GameResources.uiRegions[27][2]
					&& clickY > GameResources.uiRegions[27][1]
					&& clickY < GameResources.uiRegions[27][3]) {
				// Regions 27 and 28 are exclusive. Region 28 sets 0x40000, the same bit that
				// region 6 sets.
				choiceCmd = 0;
				flags |= 0x4000;
			} else if (clickX > GameResources.uiRegions[28][0]
					&& clickX < GameResources.uiRegions[28][2]
					&& clickY > GameResources.uiRegions[28][1]
					&& clickY < GameResources.uiRegions[28][3]) {
				flags |= 0x40000;
			}

			if (isInRegion5(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags |= 0x40000;
			}

			break;

		// Regions 5 and 6 are tested before the caption buttons, so they still fire together with
		// one. Among 46, 47 and 48 the first match wins, because each one leaves the switch.
		case 9:

			if (isInRegion5(clickX, clickY)) {
				flags |= 0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags |= 0x40000;
			}

			// Each caption button records its index in caption2 before setting the shared select
			// bit.
			if (clickX > GameResources.uiRegions[46][0]
					&& clickX < GameResources.uiRegions[46][2]
					&& clickY > GameResources.uiRegions[46][1]
					&& clickY < GameResources.uiRegions[46][3]) {
				caption2 = 0;
				flags = flags | 0x20000;
				break;
			}

			if (clickX > GameResources.uiRegions[47][0]
					&& clickX < GameResources.uiRegions[47][2]
					&& clickY > GameResources.uiRegions[47][1]
					&& clickY < GameResources.uiRegions[47][3]) {
				caption2 = 1;
				flags = flags | 0x20000;
				break;
			}

			if (clickX > GameResources.uiRegions[48][0]
					&& clickX < GameResources.uiRegions[48][2]
					&& clickY > GameResources.uiRegions[48][1]
					&& clickY < GameResources.uiRegions[48][3]) {
				caption2 = 2;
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
		// control. Releasing elsewhere leaves it set until a later release or handleTouchMove
		// clears it.
		switch (state) {
		case 0:
			
			if (clickX > GameResources.uiRegions[16][0]
					&& clickX < GameResources.uiRegions[16][2]
					&& clickY > GameResources.uiRegions[16][1]
					&& clickY < GameResources.uiRegions[16][3]) {
				flags = flags & ~0x1000;
			}

			if (clickX > GameResources.uiRegions[15][0]
					&& clickX < GameResources.uiRegions[15][2]
					&& clickY > GameResources.uiRegions[15][1]
					&& clickY < GameResources.uiRegions[15][3]) {
				flags = flags & ~0x400;
			}

			if (isInRegion5(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags &= ~0x40000;
			}

			if (clickX > GameResources.uiRegions[12][0]
					&& clickX < GameResources.uiRegions[12][2]
					&& clickY > GameResources.uiRegions[12][1]
					&& clickY < GameResources.uiRegions[12][3]) {
				flags &= ~0x20000;
			}
			if (clickX > GameResources.uiRegions[13][0]
					&& clickX < GameResources.uiRegions[13][2]
					&& clickY > GameResources.uiRegions[13][1]
					&& clickY < GameResources.uiRegions[13][3]) {
				flags &= ~0x20000;
			}
			if (clickX > GameResources.uiRegions[14][0]
					&& clickX < GameResources.uiRegions[14][2]
					&& clickY > GameResources.uiRegions[14][1]
					&& clickY < GameResources.uiRegions[14][3]) {
				flags &= ~0x20000;
			}
			break;

		case 1:
			switch (actionKind) {
			case 0:
				if (clickX > GameResources.uiRegions[17][0]
						&& clickX < GameResources.uiRegions[17][2]
						&& clickY > GameResources.uiRegions[17][1]
						&& clickY < GameResources.uiRegions[17][3]) {
					flags = flags & ~0x800;
				}

				if (clickX > GameResources.uiRegions[18][0]
						&& clickX < GameResources.uiRegions[18][2]
						&& clickY > GameResources.uiRegions[18][1]
						&& clickY < GameResources.uiRegions[18][3]) {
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
				if (clickX > GameResources.uiRegions[17][0]
						&& clickX < GameResources.uiRegions[17][2]
						&& clickY > GameResources.uiRegions[17][1]
						&& clickY < GameResources.uiRegions[17][3]) {
					flags = flags & ~0x800;
				}

				if (clickX > GameResources.uiRegions[18][0]
						&& clickX < GameResources.uiRegions[18][2]
						&& clickY > GameResources.uiRegions[18][1]
						&& clickY < GameResources.uiRegions[18][3]) {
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

			if (isInRegion5(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags &= ~0x40000;
			}

			break;

		case 2:
			switch (choiceResult) {
			case 0:
				if (clickX > GameResources.uiRegions[17][0]
						&& clickX < GameResources.uiRegions[17][2]
						&& clickY > GameResources.uiRegions[17][1]
						&& clickY < GameResources.uiRegions[17][3]) {
					flags = flags & ~0x800;
				}

				if (clickX > GameResources.uiRegions[18][0]
						&& clickX < GameResources.uiRegions[18][2]
						&& clickY > GameResources.uiRegions[18][1]
						&& clickY < GameResources.uiRegions[18][3]) {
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

				if (clickX > GameResources.uiRegions[17][0]
						&& clickX < GameResources.uiRegions[17][2]
						&& clickY > GameResources.uiRegions[17][1]
						&& clickY < GameResources.uiRegions[17][3]) {
					flags = flags & ~0x800;
				}

				if (clickX > GameResources.uiRegions[18][0]
						&& clickX < GameResources.uiRegions[18][2]
						&& clickY > GameResources.uiRegions[18][1]
						&& clickY < GameResources.uiRegions[18][3]) {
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

			if (isInRegion5(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags &= ~0x40000;
			}

			break;

		case 3:
			if (isInRegion5(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags &= ~0x40000;
			}
			break;

		case 4:

			if (clickX > GameResources.uiRegions[17][0]
					&& clickX < GameResources.uiRegions[17][2]
					&& clickY > GameResources.uiRegions[17][1]
					&& clickY < GameResources.uiRegions[17][3]) {
				flags = flags & ~0x800;
			}

			if (clickX > GameResources.uiRegions[18][0]
					&& clickX < GameResources.uiRegions[18][2]
					&& clickY > GameResources.uiRegions[18][1]
					&& clickY < GameResources.uiRegions[18][3]) {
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

			if (isInRegion5(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags &= ~0x40000;
			}

			break;

		case 5:
			if (isInRegion5(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags &= ~0x40000;
			}
			break;

		case 6:
			if (clickX > GameResources.uiRegions[40][0]
					&& clickX < GameResources.uiRegions[40][2]
					&& clickY > GameResources.uiRegions[40][1]
					&& clickY < GameResources.uiRegions[40][3]) {
				flags &= ~0x4000;
			}
			break;

		case 7:
			if (clickX > GameResources.uiRegions[27][0]
					&& clickX < GameResources.uiRegions[27][2]
					&& clickY > GameResources.uiRegions[27][1]
					&& clickY < GameResources.uiRegions[27][3]) {
				flags &= ~0x4000;
			} else if (clickX > GameResources.uiRegions[28][0]
					&& clickX < GameResources.uiRegions[28][2]
					&& clickY > GameResources.uiRegions[28][1]
					&& clickY < GameResources.uiRegions[28][3]) {
				flags &= ~0x40000;
			}

			if (isInRegion5(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags &= ~0x40000;
			}

			break;
		case 9:
			if (isInRegion5(clickX, clickY)) {
				flags &= ~0x20000;
			}

			if (isInRegion6(clickX, clickY)) {
				flags &= ~0x40000;
			}

			if (clickX > GameResources.uiRegions[46][0]
					&& clickX < GameResources.uiRegions[46][2]
					&& clickY > GameResources.uiRegions[46][1]
					&& clickY < GameResources.uiRegions[46][3]) {
				flags &= ~0x20000;
				break;
			}

			if (clickX > GameResources.uiRegions[47][0]
					&& clickX < GameResources.uiRegions[47][2]
					&& clickY > GameResources.uiRegions[47][1]
					&& clickY < GameResources.uiRegions[47][3]) {
				flags &= ~0x20000;
				break;
			}

			if (clickX > GameResources.uiRegions[48][0]
					&& clickX < GameResources.uiRegions[48][2]
					&& clickY > GameResources.uiRegions[48][1]
					&& clickY < GameResources.uiRegions[48][3]) {
				flags &= ~0x20000;
				break;
			}

			break;
		default:
			break;
		}
	}

}
