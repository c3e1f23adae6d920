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
 * Full-screen canvas that draws the game and keeps most level and save state in static fields.
 */
final class GameCanvas extends FullCanvas implements Runnable {

	private 	  static boolean initialized = false;
	private 	  static int bonusSum = 0;
				  private boolean itemsVisible = false;
	private 	  Image backImage3 = null;
	private 	  boolean frozen = false;
	/**
	 * Sized by the number of rows in GameData.counts, and saved and loaded at that length.
	 */
	private 	  int[] slotOrder = new int[(GameData.counts.length)];
	static byte activeCount;
	static int frameCount;
	static boolean dirty2;
    int frameCounter3;
	private 	  int[] cellCols = new int[(6)];
	private 	  int[] cellRows = new int[(6)];
	public static int sharedValue;
				  private static short dialogHeight = 90;
				  private static short lineHeight = 14;
				  private static short charsPerLine = 10;
				  boolean canExit;
				  private static byte clickMode;
		          private static byte itemStateByte;
	              private static boolean hardMode;
 			public int chapter;
                           static byte dialogueIndex;
	                static boolean dialogueHasNext;
	                   static boolean dialogueHasNext2;
                                     static boolean dialogueEnded;
	                           private static boolean isWaiting;
                           static boolean redrawNeeded;
  	  				boolean exitRequested;
	                       Overlay[] enemies;
                  static boolean bonusFlag;
  			public static int bonusLevel;
                  static byte difficulty;
	                  public static int mapWidth = 0;
	                       public static int viewHeight = 0;
	                        public static int scrollX = 0;
	                        public static int scrollY = 0;
	                               private GameData player;
	                               Image bufferImage2;
	                               private Graphics[] buffers = new Graphics[]{
	                                                                                null, null
	                                                                                                };
	                                     public static boolean fullRedraw = true;
                                                    static int stageTime;
	                    static               int shots2;
	                    static int hits;
	                        static int deaths2;
	                           public static byte levelIndex;
	                Player2[] npcs;
	                           Enemy[] buttons;
	                static boolean flashOn;
	                       public static int screenWidth;
	                       public static int screenHeight;
	    						public Font font;
	                           private static byte mode;
	    public static byte loadStep;
	        boolean active = true;
	    
	    /**
	     * Rows selected by outroState; loadState reads column 0 of the selected row.
	     */
	    private int[][] pathPoints = new int[3][2];
	    private byte outroState = 0;
	    

	/**
	 * Save the current game state to a record.
	 * Serializes: flags, enemy states, player stats, slot order,
	 * scroll position, level state, chapter, difficulty, etc.
	 * Afterwards calls writeSaves().
	 */
	
	
	private void saveState() {
		// The write order below is the record format. loadState reads the same types in the same
		// order, and no lengths are stored, so any added, removed or reordered field must change
		// both methods together.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(buffer);

		try {
			// Banner flag and enemy states
			output.writeBoolean(Overlay.showBanner);
			// No array lengths go into the record. enemies, slotOrder, the block arrays, counts,
			// eventFlags, unlocked, buttons, npcs and the Player2 arrays must have the same sizes
			// at load time as at save time, or every later field is read from the wrong offset.
			for (int i = 0; i < this.enemies.length; ++i) {
				output.writeInt(this.enemies[i].stage);
				output.writeBoolean(this.enemies[i].triggered);
				output.writeBoolean(this.enemies[i].active);
			}

			// State flags
			output.writeBoolean(Overlay.isVisible());
			output.writeBoolean(isWaiting);
			output.writeByte(mode);

			// Item slot states
			for (int i = 0; i < slotOrder.length; ++i) {
				output.writeInt(slotOrder[i]);
			}

			// Viewport and counters
			output.writeInt(scrollX);
			output.writeInt(scrollY);
			output.writeInt(stageTime);
			output.writeInt(shots2);
			output.writeInt(hits);
			output.writeInt(deaths2);
			output.writeInt(bonusLevel);

			// Difficulty and misc
			output.writeByte(clickMode);
			output.writeInt(chapter);
			output.writeBoolean(bonusFlag);
			// bonusLevel is written a second time here. loadState reads an int at this point too
			// and keeps it, so removing this write shifts everything after it.
			output.writeInt(bonusLevel);
			output.writeByte(difficulty);
			output.writeBoolean(flashOn);

			// Quest table snapshot
			output.writeByte(GameResources.questTable[GameResources.lockedIds[0]][0]);
			output.writeByte(GameResources.questTable[GameResources.lockedIds[0]][1]);
			output.writeByte(GameResources.questTable[GameResources.lockedIds[1]][0]);
			output.writeByte(GameResources.questTable[GameResources.lockedIds[1]][1]);

			// Inventory flags
			output.writeBoolean(GameData.hasKeyItem);
			output.writeBoolean(GameData.hasMap);
			output.writeBoolean(GameData.hasBoat);
			output.writeBoolean(GameData.hasLamp);
			output.writeBoolean(GameData.hasRope);
			output.writeBoolean(GameData.hasCompass);
			output.writeBoolean(GameData.hasBook);
			output.writeBoolean(GameData.hasFlute);
			output.writeByte(player.subState);
			output.writeInt(GameData.posX);
			output.writeInt(GameData.posY);
			output.writeBoolean(GameData.wonFight);

			// Map tile data for all layers
			for (int i = 0; i < GameData.rawBlocksA.length; ++i) {
				output.write(GameData.rawBlocksA[i], 0, GameData.rawBlocksA[i].length);
			}
			for (int i = 0; i < GameData.rawBlocksB.length; ++i) {
				output.write(GameData.rawBlocksB[i], 0, GameData.rawBlocksB[i].length);
			}

			// Count matrix
			for (int i = 0; i < GameData.counts.length; ++i) {
				for (int k = 0; k < GameData.counts[i].length; ++k) {
					output.writeInt(GameData.counts[i][k]);
				}
			}

			// Event flags
			for (int i = 0; i < GameData.eventFlags.length; ++i) {
				output.writeBoolean(GameData.eventFlags[i]);
			}

			// World / quest state
			output.writeBoolean(GameData.needRefresh);
			output.writeBoolean(player.paused);
			output.writeByte(GameData.level);
			output.writeByte(GameData.questStage);
			output.writeByte(GameData.mood);
			output.writeByte(GameData.weather);
			output.writeByte(GameData.season);
			output.writeByte(GameData.exitSide);
			output.writeByte(GameData.energy);
			output.writeInt(GameData.coins);
			output.writeInt(GameData.health);
			output.writeInt(GameData.stamina);
			// loadState reads a byte here as well, so keep both writes to keep the layout aligned.
			output.writeByte(GameData.energy);  // written a second time
			output.writeInt(GameData.exp);
			output.writeInt(GameData.xp);
			output.writeInt(GameData.food);
			output.writeInt(GameData.water);

			// Character unlock flags
			for (int i = 0; i < GameData.unlocked.length; ++i) {
				output.writeBoolean(GameData.unlocked[i]);
			}
			output.writeBoolean(GameData.unlockedAll);

			// Button states
			for (int i = 0; i < buttons.length; ++i) {
				output.writeByte(buttons[i].state);
				output.writeBoolean(buttons[i].removed);
			}

			// NPC character positions
			for (int i = 0; i < npcs.length; ++i) {
				output.writeByte(npcs[i].state);
				output.writeByte(npcs[i].facing);
				output.writeByte(npcs[i].frame);
				output.writeBoolean(npcs[i].moving);
				output.writeInt(npcs[i].tileY);
				output.writeInt(npcs[i].tileX);
				output.writeByte(npcs[i].direction);
				output.writeInt(npcs[i].pixelX);
				output.writeInt(npcs[i].pixelY);
			}

			// Player2 counters and grid
			for (int i = 0; i < Player2.counters.length; ++i) {
				output.writeByte(Player2.counters[i]);
			}
			for (int i = 0; i < Player2.grid.length; ++i) {
				for (int k = 0; k < Player2.grid[i].length; ++k) {
					output.writeByte(Player2.grid[i][k]);
				}
			}

			// Flush to record storage
			GameResources.addRecord2("record", buffer.toByteArray());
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
		// The record index comes from pathPoints using outroState before outroState is reset to 0,
		// so only this call sees the earlier row; every later load uses row 0 unless outroState is
		// set again.
		byte[] stateData = GameResources.readRecord("record", pathPoints[outroState][0]);
		outroState = 0;
		// With no stored record nothing is restored, and exitRequested is left as it was.
		if (stateData != null) {
			exitRequested = false;
			ByteArrayInputStream input = new ByteArrayInputStream(stateData);
			DataInputStream dataIn = new DataInputStream(input);

			try {
				// Banner flag and enemy states
				Overlay.showBanner = dataIn.readBoolean();
				for (int i = 0; i < this.enemies.length; ++i) {
					this.enemies[i].stage = dataIn.readInt();
					this.enemies[i].triggered = dataIn.readBoolean();
					this.enemies[i].active = dataIn.readBoolean();
				}

				// State flags
				Overlay.setVisible(dataIn.readBoolean());
				isWaiting = dataIn.readBoolean();
				mode = dataIn.readByte();

				// Item slot states
				for (int i = 0; i < slotOrder.length; ++i) {
					slotOrder[i] = dataIn.readInt();
				}

				// Viewport and counters
				scrollX = dataIn.readInt();
				scrollY = dataIn.readInt();
				stageTime = dataIn.readInt();
				shots2 = dataIn.readInt();
				hits = dataIn.readInt();
				deaths2 = dataIn.readInt();
				bonusLevel = dataIn.readInt();

				// Difficulty and misc
				clickMode = dataIn.readByte();
				chapter = dataIn.readInt();
				bonusFlag = dataIn.readBoolean();
				bonusLevel = dataIn.readInt();
				difficulty = dataIn.readByte();
				flashOn = dataIn.readBoolean();

				// Quest table snapshot
				GameResources.questTable[GameResources.lockedIds[0]][0] = dataIn.readByte();
				GameResources.questTable[GameResources.lockedIds[0]][1] = dataIn.readByte();
				GameResources.questTable[GameResources.lockedIds[1]][0] = dataIn.readByte();
				GameResources.questTable[GameResources.lockedIds[1]][1] = dataIn.readByte();

				// Inventory flags
				GameData.hasKeyItem = dataIn.readBoolean();
				GameData.hasMap = dataIn.readBoolean();
				GameData.hasBoat = dataIn.readBoolean();
				GameData.hasLamp = dataIn.readBoolean();
				GameData.hasRope = dataIn.readBoolean();
				GameData.hasCompass = dataIn.readBoolean();
				GameData.hasBook = dataIn.readBoolean();
				GameData.hasFlute = dataIn.readBoolean();
				player.subState = dataIn.readByte();
				GameData.posX = dataIn.readInt();
				GameData.posY = dataIn.readInt();
				GameData.wonFight = dataIn.readBoolean();

				// Map tile data for all layers
				for (int i = 0; i < GameData.rawBlocksA.length; ++i) {
					dataIn.read(GameData.rawBlocksA[i], 0, GameData.rawBlocksA[i].length);
				}
				for (int i = 0; i < GameData.rawBlocksB.length; ++i) {
					dataIn.read(GameData.rawBlocksB[i], 0, GameData.rawBlocksB[i].length);
				}

				// Count matrix
				for (int i = 0; i < GameData.counts.length; ++i) {
					for (int k = 0; k < GameData.counts[i].length; ++k) {
						GameData.counts[i][k] = dataIn.readInt();
					}
				}

				// Event flags
				for (int i = 0; i < GameData.eventFlags.length; ++i) {
					GameData.eventFlags[i] = dataIn.readBoolean();
				}

				// World / quest state
				GameData.needRefresh = dataIn.readBoolean();
				player.paused = dataIn.readBoolean();
				GameData.level = dataIn.readByte();
				GameData.questStage = dataIn.readByte();
				GameData.mood = dataIn.readByte();
				GameData.weather = dataIn.readByte();
				GameData.season = dataIn.readByte();
				GameData.exitSide = dataIn.readByte();
				GameData.energy = dataIn.readByte();
				GameData.coins = dataIn.readInt();
				GameData.health = dataIn.readInt();
				GameData.stamina = dataIn.readInt();
				GameData.energy = dataIn.readByte();
				GameData.exp = dataIn.readInt();
				GameData.xp = dataIn.readInt();
				GameData.food = dataIn.readInt();
				GameData.water = dataIn.readInt();

				// Character unlock flags
				for (int i = 0; i < GameData.unlocked.length; ++i) {
					GameData.unlocked[i] = dataIn.readBoolean();
				}
				GameData.unlockedAll = dataIn.readBoolean();

				// Button states
				for (int i = 0; i < buttons.length; ++i) {
					buttons[i].state = dataIn.readByte();
					buttons[i].removed = dataIn.readBoolean();
				}

				// NPC character positions
				for (int i = 0; i < npcs.length; ++i) {
					// A restored NPC state goes through setState, while saveState reads the state
					// field directly.
					npcs[i].setState(dataIn.readByte());
					npcs[i].facing = dataIn.readByte();
					npcs[i].frame = dataIn.readByte();
					npcs[i].moving = dataIn.readBoolean();
					npcs[i].tileY = dataIn.readInt();
					npcs[i].tileX = dataIn.readInt();
					npcs[i].direction = dataIn.readByte();
					npcs[i].pixelX = dataIn.readInt();
					npcs[i].pixelY = dataIn.readInt();
				}

				// Player2 counters and grid
				for (int i = 0; i < Player2.counters.length; ++i) {
					Player2.counters[i] = dataIn.readByte();
				}
				for (int i = 0; i < Player2.grid.length; ++i) {
					for (int k = 0; k < Player2.grid[i].length; ++k) {
						Player2.grid[i][k] = dataIn.readByte();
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
	 * Transition to the second level map.
	 * Sets scroll/map dimensions, loads the map data, resets the level,
	 * places the player at the entrance, and initializes NPC positions.
	 */
	public final void enterLevel2() {
		fileExists("/2.dat");
		levelIndex = (byte) 2;
		scrollX = 144;
		scrollY = 57;
		mapWidth = 336;
		viewHeight = 368;
		fullRedraw = true;
		this.resetLevel();
		player.placePlayer(250, 140, 2);
		player.refresh();

		GameResources.tileMap = new byte[33][28];

		// Initialize NPC positions
		activeCount = (byte) 0;
		// randomizeCells fills cellCols and cellRows before the spawn loop reads them. Those
		// arrays hold 6 entries, so any NPC in state 3 must have an index below 6.
		this.randomizeCells();

		for (int i = 0; i < npcs.length; ++i) {
			if (npcs[i].state == 3) {
				++activeCount;
				npcs[i].spawn(cellCols[i], cellRows[i], GameResources.nextRandomInt() % 4);
				// canExit records that at least one NPC was spawned. checkRegionExit uses it to
				// charge food once and then clears it.
				canExit = true;
			}
		}

		redrawNeeded = true;
		clearInput();
		new Effect(0, 0);
		Object ignored = null;
	}

	/**
	 * Loads the map /3.dat, resets the level, sets up the buttons
	 * for the current mode and places the player at the default entrance.
	 */
	public final void enterCastle() {
		clearInput();
		fileExists("/3.dat");
		levelIndex = (byte) 1;
		scrollX = 91;
		scrollY = 208;
		mapWidth = 528;
		viewHeight = 416;
		fullRedraw = true;
		this.resetLevel();

		GameResources.tileMap = new byte[33][28];

		redrawNeeded = true;

		// Initialize buttons based on game mode
		if (mode == 0) {
			// The loop runs to the length of nestData (eggData in the other branch) but indexes
			// buttons, so buttons needs at least that many entries. A button in state 5 is marked
			// removed and is skipped from then on. Every button still present is set up again and
			// put back to state 1.
			for (int i = 0; i < GameResources.nestData.length; ++i) {
				if (buttons[i].state == 5) {
					buttons[i].removed = true;
				}
				if (!buttons[i].removed) {
					buttons[i].setup(GameResources.nestData[i][2], GameResources.nestData[i][0], GameResources.nestData[i][1]);
					buttons[i].state = 1;
				}
			}
		} else {
			for (int i = 0; i < GameResources.eggData.length; ++i) {
				if (buttons[i].state == 5) {
					buttons[i].removed = true;
				}
				if (!buttons[i].removed) {
					buttons[i].setup(GameResources.eggData[i][2], GameResources.eggData[i][0], GameResources.eggData[i][1]);
					buttons[i].state = 1;
				}
			}
		}

		player.placePlayer(178, 350, 1);
		new Effect(0, 0);
		Object ignored = null;
	}

	/**
	 * Same as enterCastle() but with a different scroll position
	 * and player spawn location.
	 */
	public final void enterCastleEast() {
		clearInput();
		fileExists("/3.dat");
		levelIndex = (byte) 1;
		scrollX = 272;
		scrollY = 208;
		mapWidth = 528;
		viewHeight = 416;
		fullRedraw = true;
		GameResources.tileMap = new byte[33][28];
		this.resetLevel();

		redrawNeeded = true;

		// Initialize buttons based on game mode
		if (mode == 0) {
			for (int i = 0; i < GameResources.nestData.length; ++i) {
				if (buttons[i].state == 5) {
					buttons[i].removed = true;
				}
				if (!buttons[i].removed) {
					buttons[i].setup(GameResources.nestData[i][2],
							GameResources.nestData[i][0], GameResources.nestData[i][1]);
					buttons[i].state = 1;
				}
			}
		} else {
			for (int i = 0; i < GameResources.eggData.length; ++i) {
				if (buttons[i].state == 5) {
					buttons[i].removed = true;
				}
				if (!buttons[i].removed) {
					buttons[i].setup(GameResources.eggData[i][2], GameResources.eggData[i][0],
							GameResources.eggData[i][1]);
					buttons[i].state = 1;
				}
			}
		}

		player.placePlayer(320, 350, 1);
		new Effect(0, 0);
		Object ignored = null;
	}

	/**
	 * When the player is low enough on the map and the quest stage is 10 to 13,
	 * loads the main map and sets the scroll position.
	 */
	private void checkEndingA() {
		// This fires only for quest stages 10 to 13 once posY reaches 360. The overlay's
		// visibility picks /4.dat over /1.dat.
		if (GameData.posY >= 360 && (GameData.questStage == 10 || GameData.questStage == 12 || GameData.questStage == 11 || GameData.questStage == 13)) {
			clearInput();
			if (Overlay.isVisible()) {
				fileExists("/4.dat");
			} else {
				fileExists("/1.dat");
			}

			// Set up map viewport
			scrollX = 107;
			scrollY = 0;
			levelIndex = (byte) 0;
			mapWidth = 528;
			viewHeight = 416;
			fullRedraw = true;
			// A y of -16 places the player above the top edge of the newly loaded map.
			player.placePlayer(180, -16, 2);
			GameResources.tileMap = new byte[33][28];
			redrawNeeded = true;
			this.resetLevel();
			new Effect(0, 0);
			Object ignored = null;
		}
	}

	/**
	 * When the player is low enough on the map and the quest stage is between 19 and 25,
	 * loads the main map and sets the scroll position.
	 */
	private void checkEndingB() {
		// Same as checkEndingA, but for quest stages 19 to 25 and with a different scroll position
		// and spawn point.
		if (GameData.posY >= 360 && GameData.questStage >= 19 && GameData.questStage <= 25) {
			clearInput();
			if (Overlay.isVisible()) {
				fileExists("/4.dat");
			} else {
				fileExists("/1.dat");
			}

			// Set up map viewport
			scrollX = 256;
			scrollY = 0;
			levelIndex = (byte) 0;
			mapWidth = 528;
			viewHeight = 416;
			fullRedraw = true;
			player.placePlayer(324, -16, 2);
			GameResources.tileMap = new byte[33][28];
			redrawNeeded = true;
			this.resetLevel();
			new Effect(0, 0);
			Object ignored = null;
		}
	}

	/**
	 * Check if the player has left the current region on the side
	 * matching the exit side. If so, load the main map and place
	 * the player at the corresponding entry point.
	 */
	private void checkRegionExit() {
		// Exit side: 4=left, 3=right, 1=top, 2=bottom
		if ((GameData.posX <= 2 && GameData.exitSide == 4) || (GameData.posX >= 292 && GameData.exitSide == 3) || (GameData.posY <= -18 && GameData.exitSide == 1) || (GameData.posY >= 300 && GameData.exitSide == 2)) {
			clearInput();
			if (Overlay.isVisible()) {
				fileExists("/4.dat");
			} else {
				fileExists("/1.dat");
			}
			// Set up return region viewport
			scrollX = 0;
			scrollY = 49;
			levelIndex = (byte) 0;
			mapWidth = 528;
			viewHeight = 416;
			fullRedraw = true;
			player.placePlayer(0, 132, 3);

			// Deduct food for each active NPC
			if (canExit) {
				// Food falls by gatherLimit for each spawned NPC. With a gatherLimit of 5 and 3
				// active, food drops by 15.
				GameData.food -= GameResources.gatherLimit * activeCount;
				GameData.needRefresh = true;
			}

			// Cleared on every exit, so a later exit without a new enterLevel2 charges nothing.
			canExit = false;
			GameResources.tileMap = new byte[33][28];
			redrawNeeded = true;
			this.resetLevel();
			new Effect(0, 0);
			Object ignored = null;
		}
	}

	private void drawMarkers(Graphics graphics, int indexA, int indexB) {
		// Quest positions are tile coordinates: [1] is the column and [0] the row, each 16 px. For
		// a column of 5 with scrollX at 91, x is 80 - 91 + 3 = -8.
		graphics.drawImage(GameResources.pkgImages[20], GameResources.questTable[indexA][1] * 16 - scrollX + 3, GameResources.questTable[indexA][0] * 16 - scrollY + 5, 20);
		graphics.drawImage(GameResources.pkgImages[20], GameResources.questTable[indexB][1] * 16 - scrollX + 3, GameResources.questTable[indexB][0] * 16 - scrollY + 5, 20);
		// The 22 px frame is drawn 3 px up and left so it centres on the 16 px tile, since (22 -
		// 16) / 2 = 3.
		GameResources.drawClipped(0, 22, 22, 22, GameResources.questTable[indexA][1] * 16 - scrollX - 3, GameResources.questTable[indexA][0] * 16 - scrollY - 3, graphics, GameResources.pkgImages[19]);
		GameResources.drawClipped(0, 22, 22, 22, GameResources.questTable[indexB][1] * 16 - scrollX - 3, GameResources.questTable[indexB][0] * 16 - scrollY - 3, graphics, GameResources.pkgImages[19]);
	}

	/**
	 * Draws each decimal digit from a strip of 14x18 cells, where digit d starts at x = 14 * d. A
	 * value of 305 takes up 42 px. A minus sign matches no case, so it draws nothing but still
	 * advances x by 14.
	 */
	private void drawNumber(int x, int y, int value, Graphics graphics) {
		char[] digits = (new Integer(value)).toString().toCharArray();

		for (int ch = 0; ch < digits.length; ++ch) {
			switch (digits[ch]) {
				case '0':
					GameResources.drawClipped(0, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '1':
					GameResources.drawClipped(14, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '2':
					GameResources.drawClipped(28, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '3':
					GameResources.drawClipped(42, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '4':
					GameResources.drawClipped(56, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '5':
					GameResources.drawClipped(70, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '6':
					GameResources.drawClipped(84, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '7':
					GameResources.drawClipped(98, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '8':
					GameResources.drawClipped(112, 0, 14, 18, x, y, graphics, GameResources.numImage);
					break;
				case '9':
					GameResources.drawClipped(126, 0, 14, 18, x, y, graphics, GameResources.numImage);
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

		for (int ch = 0; ch < digits.length; ++ch) {
			switch (digits[ch]) {
				case '0':
					GameResources.drawClipped(0, 0, 9, 13, x, y, graphics, image);
					break;
				case '1':
					GameResources.drawClipped(9, 0, 9, 13, x, y, graphics, image);
					break;
				case '2':
					GameResources.drawClipped(18, 0, 9, 13, x, y, graphics, image);
					break;
				case '3':
					GameResources.drawClipped(27, 0, 9, 13, x, y, graphics, image);
					break;
				case '4':
					GameResources.drawClipped(36, 0, 9, 13, x, y, graphics, image);
					break;
				case '5':
					GameResources.drawClipped(45, 0, 9, 13, x, y, graphics, image);
					break;
				case '6':
					GameResources.drawClipped(54, 0, 9, 13, x, y, graphics, image);
					break;
				case '7':
					GameResources.drawClipped(63, 0, 9, 13, x, y, graphics, image);
					break;
				case '8':
					GameResources.drawClipped(72, 0, 9, 13, x, y, graphics, image);
					break;
				case '9':
					GameResources.drawClipped(81, 0, 9, 13, x, y, graphics, image);
					break;
			}

			x += 10;
		}

	}

	/**
	 * While frozen, every slot shows its icon whether or not it is unlocked. Otherwise a locked
	 * slot shows wenhaoImage 4 px higher. Slot n uses the 22 px row at y = 22 * n.
	 */
	private void drawSlot(Image image, int x, int y, int slot, Graphics graphics) {
		if (frozen == false) {
			if (GameData.unlocked[slot]) {
				GameResources.drawClipped(0, 22 * slot, 22, 22, x, y, graphics, image);
				return;
			}

			graphics.drawImage(GameResources.wenhaoImage, x, y - 4, 20);
		} else {
			GameResources.drawClipped(0, 22 * slot, 22, 22, x, y, graphics, image);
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
				graphics.drawString(text.substring(line * charsPerLine, text.length()), (screenWidth - font.stringWidth("是") * 10) / 2, screenHeight - dialogHeight + line * lineHeight, 20);
				return;
			}

			graphics.drawString(text.substring(line * charsPerLine, (line + 1) * charsPerLine), (screenWidth - font.stringWidth("是") * 10) / 2, screenHeight - dialogHeight + line * lineHeight, 20);
		}

	}

	private void advanceFrame() {
		++this.frameCounter3;
		// The counter runs from 0 to 101, a cycle of 102 calls.
		if (this.frameCounter3 > 101) {
			this.frameCounter3 = 0;
		}

	}

	private void drawPrompt(Graphics graphics) {
		switch (clickMode) {
			case 0:
				// Cases 0, 2, 3, 5 and 6 return at once. Only cases 1 and 4 reset the dialogue
				// flags, and they do it after drawing, on every paint.
				drawDialogue(graphics, (int) GameResources.itemData[chapter][0]);
				return;
			case 1:
				drawBottomBar(graphics);
				graphics.setColor(3670124);
				graphics.drawString("是否接受任务？", 23, 243, 20);
				drawDialogue(graphics, itemStateByte);
				dialogueIndex = 0;
				dialogueHasNext = false;
				dialogueHasNext2 = false;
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
				// The thresholds split itemData[chapter][3] into below 50, 50 to 80 inclusive, and
				// above 80. hardMode picks lines 7, 78 and 79 in place of 8, 76 and 77.
				if (hardMode) {
					if (GameResources.itemData[chapter][3] < 50) {
						line = 7;
					} else if (GameResources.itemData[chapter][3] >= 50 && GameResources.itemData[chapter][3] <= 80) {
						line = 78;
					} else if (GameResources.itemData[chapter][3] > 80) {
						line = 79;
					}
				} else if (GameResources.itemData[chapter][3] < 50) {
					line = 8;
				} else if (GameResources.itemData[chapter][3] >= 50 && GameResources.itemData[chapter][3] <= 80) {
					line = 76;
				} else if (GameResources.itemData[chapter][3] > 80) {
					line = 77;
				}

				drawDialogue(graphics, line);
				dialogueIndex = 0;
				dialogueHasNext = false;
				dialogueHasNext2 = false;
				dialogueEnded = false;
				break;
			}
			case 5: {
				int line = 0;
				// Uses the same thresholds and lines as the non-hard branch of case 4, whatever
				// hardMode is.
				if (GameResources.itemData[chapter][3] < 50) {
					line = 8;
				} else if (GameResources.itemData[chapter][3] >= 50 && GameResources.itemData[chapter][3] <= 80) {
					line = 76;
				} else if (GameResources.itemData[chapter][3] > 80) {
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

}
