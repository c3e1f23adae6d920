import com.nokia.mid.ui.FullCanvas;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends FullCanvas implements Runnable {
    private byte menuIndex = 0;
    
    private boolean ended = false;
    private boolean itemsVisible = false;
    private int animStep = 0;
    private int[] slotOrder = new int[Player.scoreTable.length];
    boolean canExit;
    private static byte mode;
    public static boolean confirmed;
    private static boolean soundOn;
    boolean active = true;
    private int[][] pathPoints = new int[3][2];
    private byte highlight = 0;
    Enemy[] enemies;
    static int frameCount;
    
    static boolean flashOn;
    
    private static boolean isWaiting;
    
    Player2[] npcs;
    Button[] buttons;
    private Player player;
    static boolean dirty2;
    public static int canvasWidth;
    public static int canvasHeight;
    
    static byte difficulty;
    public static int scrollX = 0;
    public static int scrollY = 0;
    
    public int npcIndex;
    private int hpFlashTimer = 0;
    private int goldFlashTimer = 0;
    private static byte clickMode;
    static boolean bonusFlag;
    public static int bonusLevel;
    private static int tickCount;
    private Graphics[] graphicsBuffers = new Graphics[2];
    static int stageTime;
    static int shots2;
    static int hits;
    static int deaths2;
    

    // Game-over animation: side curtains close in, then the figure slides to the centre.
    private void drawTransition(Graphics graphics) {
      // When dirty2 is set, the scene is redrawn first so the overlay below sits on an up-to-date
      // frame rather than stale pixels.
      if(dirty2) {
         this.renderScene(graphics);
      }

      // Any animStep outside 0..349, including a negative value after int wrap-around, falls
      // through to the final else frame.
      if(this.animStep >= 0 && this.animStep < 10) {
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         this.animStep += 5;
      } else if(this.animStep >= 10 && this.animStep < 20) {
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 20 && this.animStep < 30) {
         // From here the black side curtains widen each frame, in pixels from each edge: 8, 16,
         // 24, 32, 39, 44, 52, 59, 69, 74, 82. At 130 the screen is filled completely.
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 8, canvasHeight);
         graphics.fillRect(canvasWidth - 8, 0, 8, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 30 && this.animStep < 40) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 16, canvasHeight);
         graphics.fillRect(canvasWidth - 16, 0, 16, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 40 && this.animStep < 50) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 24, canvasHeight);
         graphics.fillRect(canvasWidth - 24, 0, 24, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 50 && this.animStep < 60) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 32, canvasHeight);
         graphics.fillRect(canvasWidth - 32, 0, 32, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 60 && this.animStep < 70) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 39, canvasHeight);
         graphics.fillRect(canvasWidth - 39, 0, 39, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 70 && this.animStep < 80) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 44, canvasHeight);
         graphics.fillRect(canvasWidth - 44, 0, 64, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 80 && this.animStep < 90) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 52, canvasHeight);
         graphics.fillRect(canvasWidth - 52, 0, 52, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 90 && this.animStep < 100) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 59, canvasHeight);
         graphics.fillRect(canvasWidth - 59, 0, 59, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 100 && this.animStep < 110) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 69, canvasHeight);
         graphics.fillRect(canvasWidth - 69, 0, 69, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 110 && this.animStep < 120) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 74, canvasHeight);
         graphics.fillRect(canvasWidth - 74, 0, 74, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 120 && this.animStep < 130) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 82, canvasHeight);
         graphics.fillRect(canvasWidth - 82, 0, 82, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 130 && this.animStep < 140) {
         graphics.setColor(0, 0, 0);
         // From here on each frame clears the whole screen, so nothing drawn earlier shows
         // through.
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         this.animStep += 10;
      } else if(this.animStep >= 140 && this.animStep < 150) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         // overGuangImage first appears here and is redrawn in every later frame.
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 150 && this.animStep < 160) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 160 && this.animStep < 170) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 170 && this.animStep < 180) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 180 && this.animStep < 190) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 190 && this.animStep < 200) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 200 && this.animStep < 210) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 210 && this.animStep < 220) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 220 && this.animStep < 230) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 230 && this.animStep < 240) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.animStep += 10;
      } else if(this.animStep >= 240 && this.animStep < 250) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         // The figure slides in from the left at x = -54, -36, -19, 0, 17, 34. It then jumps to
         // the centre.
         this.drawFigure(graphics, -54, canvasHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 250 && this.animStep < 260) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.drawFigure(graphics, -36, canvasHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 260 && this.animStep < 270) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.drawFigure(graphics, -19, canvasHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 270 && this.animStep < 280) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.drawFigure(graphics, 0, canvasHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 280 && this.animStep < 290) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.drawFigure(graphics, 17, canvasHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 290 && this.animStep < 300) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.drawFigure(graphics, 34, canvasHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 300 && this.animStep < 310) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         // The centred frames alternate x between canvasWidth/2 - 40 and canvasWidth/2 - 38,
         // giving a 2-pixel jitter. For a width of 240 that is x = 80 and 82.
         this.drawFigure(graphics, canvasWidth / 2 - 40, canvasHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 310 && this.animStep < 320) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.drawFigure(graphics, canvasWidth / 2 - 38, canvasHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 320 && this.animStep < 330) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.drawFigure(graphics, canvasWidth / 2 - 40, canvasHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 330 && this.animStep < 340) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.drawFigure(graphics, canvasWidth / 2 - 38, canvasHeight / 2 - 16);
         this.animStep += 10;
      } else if(this.animStep >= 340 && this.animStep < 350) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.drawFigure(graphics, canvasWidth / 2 - 40, canvasHeight / 2 - 16);
         this.animStep += 10;
      } else {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, canvasWidth, canvasHeight);
         graphics.drawImage(Resources.overGuangImage, 74, 0, 20);
         graphics.drawImage(Resources.gameOverImage, 99, 198, 20);
         graphics.drawImage(Resources.gameOver2Image, 112, 202, 20);
         this.drawFigure(graphics, canvasWidth / 2 - 38, canvasHeight / 2 - 16);
         this.animStep += 10;
         // Action 14 is checked only in this final frame, so a press during the earlier frames has
         // no effect.
         if(this.isActionPressed((byte)14)) {
            enterMode((byte)4);
            // Resetting animStep, menuIndex and ended makes the next game-over start again from
            // the first frame.
            this.animStep = 0;
            this.menuIndex = 0;
            this.ended = false;
            confirmed = true;
            this.stopMusic();
            this.clearInput();
         }
      }

   }

   /**
    * The clamps below change the shared Player fields themselves, so drawing the HUD also corrects
    * out-of-range values. Health and coins are floored at 0 and capped at their maxima. Gold is
    * capped only from above, at 99999, which is five digits.
    */
   public final void drawHud2(Graphics graphics) {
      if(Player.health <= 0) {
         Player.health = 0;
      }

      if(Player.coins <= 0) {
         Player.coins = 0;
      }

      if(Player.health >= Player.maxHealth) {
         Player.health = Player.maxHealth;
      }

      if(Player.coins >= Player.maxCoins) {
         Player.coins = Player.maxCoins;
      }

      if(Player.gold >= 99999) {
         Player.gold = 99999;
      }

      int x = 0;

      // Only whole 24-pixel tiles are drawn. For a width of 240 they sit at x = 0, 24, ..., 216,
      // ten tiles in all.
      while(x <= canvasWidth - 24) {
         graphics.drawImage(Resources.uiGroundImage, x, 0, 20);
         x += 24;
      }

      // At 20 or below, the coin icon and digits blink. goldFlashTimer toggles between 0 and 1 on
      // each call, switching the icon source row between y=0 and y=60 and the digits between
      // numCaiImage and numBaiImage. Above 20 the timer is left untouched, so blinking resumes
      // from its last phase.
      if(Player.coins > 20) {
         Resources.drawClipped(0, 0, 21, 20, 6, 5, graphics, Resources.tubiaoImage);
         drawNumber(38, 8, Player.coins, graphics, Resources.numCaiImage);
      } else if(goldFlashTimer == 0) {
         Resources.drawClipped(0, 0, 21, 20, 6, 5, graphics, Resources.tubiaoImage);
         drawNumber(38, 8, Player.coins, graphics, Resources.numCaiImage);
         ++goldFlashTimer;
      } else {
         Resources.drawClipped(0, 60, 21, 20, 6, 5, graphics, Resources.tubiaoImage);
         drawNumber(38, 8, Player.coins, graphics, Resources.numBaiImage);
         --goldFlashTimer;
      }

      // Health blinks the same way using hpFlashTimer, switching the icon source row between y=20
      // and y=80.
      if(Player.health > 20) {
         Resources.drawClipped(0, 20, 21, 20, 79, 4, graphics, Resources.tubiaoImage);
         drawNumber(110, 8, Player.health, graphics, Resources.numCaiImage);
      } else if(hpFlashTimer == 0) {
         Resources.drawClipped(0, 20, 21, 20, 79, 4, graphics, Resources.tubiaoImage);
         drawNumber(110, 8, Player.health, graphics, Resources.numCaiImage);
         ++hpFlashTimer;
      } else {
         Resources.drawClipped(0, 80, 21, 20, 79, 4, graphics, Resources.tubiaoImage);
         drawNumber(110, 8, Player.health, graphics, Resources.numBaiImage);
         --hpFlashTimer;
      }

      // The gold icon, source row y=40, never blinks.
      Resources.drawClipped(0, 40, 21, 20, 157, 4, graphics, Resources.tubiaoImage);
      drawNumber(186, 8, Player.gold, graphics, Resources.numCaiImage);
      graphics.drawImage(Resources.dateImage, 3, 30, 20);
      // Day within a 30-day cycle, shown as 1..30
      int day;
      // Java's % semantics apply: 45 gives 15, 60 gives 30 and 0 gives 30. A negative bonusLevel
      // gives a negative day.
      if((day = bonusLevel - 30 * (bonusLevel / 30)) == 0) {
         day = 30;
      }

      // Single-digit days are drawn 3 pixels further right (x=12 instead of 9) so they sit within
      // the same box as two-digit days.
      if(day < 10) {
         drawNumber(12, 40, day, graphics, Resources.numCaiImage);
      } else {
         drawNumber(9, 40, day, graphics, Resources.numCaiImage);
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
         out.writeBoolean(Enemy.showBanner);

         // Each enemy takes 6 bytes: an int stage followed by two booleans.
         for(int i = 0; i < this.enemies.length; ++i) {
            out.writeInt(this.enemies[i].stage);
            out.writeBoolean(this.enemies[i].triggered);
            out.writeBoolean(this.enemies[i].active);
         }

         out.writeBoolean(Enemy.isVisible());
         out.writeBoolean(isWaiting);
         out.writeByte(mode);

         // slotOrder is sized to Player.scoreTable.length, so this writes one int per score-table
         // row.
         for(int i = 0; i < this.slotOrder.length; ++i) {
            out.writeInt(this.slotOrder[i]);
         }

         out.writeInt(scrollX);
         out.writeInt(scrollY);
         out.writeInt(stageTime);
         out.writeInt(shots2);
         out.writeInt(hits);
         out.writeInt(deaths2);
         out.writeInt(bonusLevel);
         out.writeByte(clickMode);
         out.writeInt(this.npcIndex);
         out.writeBoolean(bonusFlag);
         out.writeInt(bonusLevel);
         out.writeByte(difficulty);
         out.writeBoolean(flashOn);
         // lockedIds[0] and lockedIds[1] select questTable rows, and two entries of each are
         // stored. writeByte keeps only the low 8 bits of its argument.
         out.writeByte(Resources.questTable[Resources.lockedIds[0]][0]);
         out.writeByte(Resources.questTable[Resources.lockedIds[0]][1]);
         out.writeByte(Resources.questTable[Resources.lockedIds[1]][0]);
         out.writeByte(Resources.questTable[Resources.lockedIds[1]][1]);
         out.writeBoolean(Player.musicOn);
         out.writeBoolean(Player.soundEffectsOn);
         out.writeBoolean(Player.tutorialDone);
         out.writeBoolean(Player.hardMode);
         out.writeBoolean(Player.fullScreen);
         out.writeBoolean(Player.frozen);
         out.writeBoolean(Player.cheatsOn);
         out.writeBoolean(Player.debugMode);
         // writeByte stores only the low 8 bits of playerLevel, and the same holds for every
         // writeByte field below.
         out.writeByte(this.player.playerLevel);
         out.writeInt(Player.shotCount);
         out.writeInt(Player.deathCount);
         out.writeBoolean(Player.introSeen);

         // The flag and name byte arrays are written raw, with no length prefix, so each one's
         // length must be known when reading.
         for(int i = 0; i < Player.flagBytes.length; ++i) {
            out.write(Player.flagBytes[i], 0, Player.flagBytes[i].length);
         }

         for(int i = 0; i < Player.nameBytes.length; ++i) {
            out.write(Player.nameBytes[i], 0, Player.nameBytes[i].length);
         }

         // Score entries are written row by row, one int each.
         for(int i = 0; i < Player.scoreTable.length; ++i) {
            for(int k = 0; k < Player.scoreTable[i].length; ++k) {
               out.writeInt(Player.scoreTable[i][k]);
            }
         }

         for(int i = 0; i < Player.unlockFlags.length; ++i) {
            out.writeBoolean(Player.unlockFlags[i]);
         }

         out.writeBoolean(Player.revealed);
         out.writeBoolean(this.player.centerX);
         out.writeByte(Player.keyCount);
         out.writeByte(Player.armorLevel);
         out.writeByte(Player.weaponLevel);
         out.writeByte(Player.speedLevel);
         out.writeByte(Player.luck);
         out.writeByte(Player.magicLevel);
         out.writeByte(Player.potionCount);
         out.writeInt(Player.maxCoins);
         out.writeInt(Player.maxHealth);
         out.writeInt(Player.experience);
         out.writeByte(Player.potionCount);
         out.writeInt(Player.gold);
         out.writeInt(Player.coins);
         out.writeInt(Player.health);
         out.writeInt(Player.mana);

         for(int i = 0; i < Player.visitedFlags.length; ++i) {
            out.writeBoolean(Player.visitedFlags[i]);
         }

         out.writeBoolean(Player.completed);

         // Each button takes 2 bytes: a state byte and a removed flag.
         for(int i = 0; i < this.buttons.length; ++i) {
            out.writeByte(this.buttons[i].state);
            out.writeBoolean(this.buttons[i].removed);
         }

         // Each NPC takes 21 bytes: three bytes, a boolean, tileY and tileX as ints, a direction
         // byte, then pixelX and pixelY as ints.
         for(int i = 0; i < this.npcs.length; ++i) {
            out.writeByte(this.npcs[i].state);
            out.writeByte(this.npcs[i].facing);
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

         // The grid is written row by row, one byte per cell.
         for(int i = 0; i < Player2.grid.length; ++i) {
            for(int k = 0; k < Player2.grid[i].length; ++k) {
               out.writeByte(Player2.grid[i][k]);
            }
         }

         // The whole buffer is stored under the name "record". The slot comes from row highlight
         // of pathPoints, so highlight must be 0..2.
         Resources.writeRecord("record", byteStream.toByteArray(), this.pathPoints[this.highlight][0]);
         out.flush();
         out.close();
         // writeSaves runs only after the record write returns without throwing.
         this.writeSaves();
      } catch (IOException ex) {
         ex.getMessage();
      }

   }

}
