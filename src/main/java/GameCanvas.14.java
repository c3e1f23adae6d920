import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

// 游戏画布：存档界面、点击区域判断、寻路目标选择与背景音乐
final class GameCanvas extends FullCanvas implements Runnable
{

    public int state = 0;

	private static boolean initialized = false;

	private static int frameCounter = 0;

	private int holdTicks = 0;

	private boolean exiting = false;

	static int globalState;

	static boolean hasPlayed;

	boolean inputSuppressed;

	Image cloudImage;

	public static int scrollX = 0;

	public static int scrollY = 0;

	public static int screenWidth;

	public static int screenHeight;

	int flags = 0;

	public static byte rowIndex;

	public static boolean confirmed;

	Player player2;

	boolean active = true;

    /**每个存档的记录号与游戏天数
     * 0为记录号，0表示空存档
     * 1为游戏天数
     * */
    private int[][] pathPoints = new int[3][2];

	boolean bonusOpen = false;

	public static int bonusLevel;

	private Graphics[] buffers = new Graphics[2];

	static byte difficulty;

	public static byte diffChoice;

	private byte menuIndex = (byte) 0;

	public static byte loadStep;

	public static byte mapRow;
 
	private void handleTap(int px, int py)
	{
		// Taps are ignored until holdTicks reaches 40, and input is cleared so they are not
		// replayed.
		if (this.holdTicks < 40) {
            this.clearInput();
        } else {
				if(px > Resources.hitRegions[4][0]
						&& px < Resources.hitRegions[4][2] && py > Resources.hitRegions[4][1] && py < Resources.hitRegions[4][3]) {
					this.holdTicks = 90;
	                this.updateState2();
	            } else if (px > Resources.hitRegions[2][0] && px < Resources.hitRegions[2][2] && py > Resources.hitRegions[2][1] && py < Resources.hitRegions[2][3]) {
	        		// The two arrow regions step through menuItems and wrap at both ends.
	        		this.menuIndex--;
	                if (this.menuIndex < 0) {
	                    this.menuIndex = (byte) (Resources.menuItems.length - 1);
	                }
	            } else if (px > Resources.hitRegions[3][0] && px < Resources.hitRegions[3][2] && py > Resources.hitRegions[3][1] && py < Resources.hitRegions[3][3]) {
	        		this.menuIndex++;
	                if (this.menuIndex == Resources.menuItems.length) {
	                    this.menuIndex = 0;
	                }
	            }
			
		}
	}
	/**
	 * Hit regions are stored as left, top, right, bottom. The test is strict, so a point on an
	 * edge is outside.
	 */
	private boolean isInRegion5(int px, int py){
		if (px > Resources.hitRegions[5][0] && px < Resources.hitRegions[5][2] && py > Resources.hitRegions[5][1] && py < Resources.hitRegions[5][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion6(int px, int py){
		if (px > Resources.hitRegions[6][0] && px < Resources.hitRegions[6][2] && py > Resources.hitRegions[6][1] && py < Resources.hitRegions[6][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion19(int px, int py){
		if (px > Resources.hitRegions[19][0] && px < Resources.hitRegions[19][2] && py > Resources.hitRegions[19][1] && py < Resources.hitRegions[19][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion20(int px, int py){
		if (px > Resources.hitRegions[20][0] && px < Resources.hitRegions[20][2] && py > Resources.hitRegions[20][1] && py < Resources.hitRegions[20][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion21(int px, int py){
		if (px > Resources.hitRegions[21][0] && px < Resources.hitRegions[21][2] && py > Resources.hitRegions[21][1] && py < Resources.hitRegions[21][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion22(int px, int py){
		if (px > Resources.hitRegions[22][0] && px < Resources.hitRegions[22][2] && py > Resources.hitRegions[22][1] && py < Resources.hitRegions[22][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion23(int px, int py){
		if (px > Resources.hitRegions[23][0] && px < Resources.hitRegions[23][2] && py > Resources.hitRegions[23][1] && py < Resources.hitRegions[23][3]){
			return true;
		}
		return false;
	}
	private boolean isInRegion24(int px, int py){
		if (px > Resources.hitRegions[24][0] && px < Resources.hitRegions[24][2] && py > Resources.hitRegions[24][1] && py < Resources.hitRegions[24][3]){
			return true;
		}
		return false;
	}

	
	/**
	 * Runs a pending request once, because the flag is cleared first. The hero's 0-based position
	 * is turned into 1-based cells for PathFinder, alongside the target.
	 */
	public final void applyPending() {
        if(soundOn) {
        	clearPending();
        	PathFinder.rewardPending = Hero.playerRow + 1;
        	PathFinder.rewardCount = Hero.playerCol + 1;
        	PathFinder.lastRow = mapRow;
        	PathFinder.lastCol = diffChoice;
        	new PathFinder();
        }
    }
    /**
    * 清除待处理的寻路请求
    */
    private void clearPending() {
        soundOn = false;
    }

    private void resetLevel() {
        new PathFinder(0);
        Hero.resetData();
    }
    //绘制动画
    private static byte animFrame;
    private void drawFlash(Graphics graphics, int row, int col) {
        Image image = Resources.loadImage("/12bs.pkg");
        int offsetX = 0;
        int offsetY = 0;
        // 1-based cell to screen pixel: column 5 with scrollX 32 gives 4*16 - 32 = 32.
        int x = (col - 1) * 16 - scrollX;
        int y = (row - 1) * 16 - scrollY;
        // paused means the flash marker is on. It is drawn while PathFinder still has a nonzero
        // timer or state in slot 0, and for at least the first 4 ticks either way. After that it
        // switches off.
        if(paused) {
        	flashTick++;
        	if(!(PathFinder.timers[0] == 0 && PathFinder.states[0] == 0) || flashTick <= 4) {
            	Resources.drawClipped(0, 11, 14, 14, (flashCol - 1) * 16
            			- scrollX + 1, (flashRow - 1) * 16
            			- scrollY + 1, graphics, image);
            }else {
            	paused = false;
            	flashTick = 0;
            }
        	// When the hero shares a row or column with the marker, pendingDir is set from the
        	// marker's side: 3 for a larger column, 4 for a smaller one, 2 for a larger row, 1 for
        	// a smaller one.
        	if(Hero.playerRow == flashRow - 1)
        	{
        		if(flashCol - 1 > Hero.playerCol)
        		{
        			Hero.pendingDir = 3;
        		}
        		else if(flashCol - 1 < Hero.playerCol)
        		{
        			Hero.pendingDir = 4;
        		}
        	}
        	else if(Hero.playerCol == flashCol - 1)
        	{
        		if(flashRow - 1 > Hero.playerRow)
        		{
        			Hero.pendingDir = 2;
        		}
        		else if(flashRow - 1 < Hero.playerRow)
        		{
        			Hero.pendingDir = 1;
        		}
        	}
        	
        }
        else
        {
        	// With no route active there is nothing to animate.
        	if(PathFinder.timers[0] == 0 && PathFinder.states[0] == 0)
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
	            Resources.drawClipped(0, 0, 11, 11, x, y, graphics, image);
	        }else if(animFrame % 6 == 2 || animFrame % 6 == 3) {
	            Resources.drawClipped(11, 0, 7, 7, x + 2, y + 2, graphics, image);
	        }else if(animFrame % 6 == 4 || animFrame % 6 == 5) {
	            Resources.drawClipped(13, 8, 3, 3, x + 4, y + 4, graphics, image);
	        }
        }
    }
    private static boolean paused;
    
    /**
     * flashRow and flashCol hold the tapped 1-based cell, even after the target was shifted to a
     * neighbour.
     */
    private static int flashRow;

    private static int flashCol;

    private static byte flashTick;
    
    private void chaseTarget(int px, int py) {
    	soundOn = true;
    	// Screen tap to 1-based map cell, (scroll + pixel) / 16 + 1: scrollY 32 and py 40 give row
    	// 72/16 + 1 = 5. Hero.playerRow and playerCol are compared against this value minus 1.
    	mapRow = (byte) ((scrollY + py )/16 + 1);//鼠标点行数 鼠标点行号
    	diffChoice = ((byte) ((scrollX + px )/16 + 1)); //鼠标节点列
    	// loadStep and rowIndex keep the tapped cell, while mapRow and diffChoice may be moved to
    	// a neighbour below.
    	loadStep = (byte) ((scrollY + py )/16 + 1); 
    	rowIndex = (byte) ((scrollX + px )/16 + 1);
    	// Clearing the PathFinder counters here drops any route still in progress before the new
    	// target is set.
    	PathFinder.count = 0;
        Hero.pathBlocked =  false;
    	for (int k = 0;k<PathFinder.timers.length;k++){
    		PathFinder.timers[k] = 0;
    		PathFinder.states[k] = 0;
    	}
    	// A tapped cell holding 1 puts the flash marker on the tapped cell and shifts the target
    	// to a neighbour that does not hold 1. Any other cell stays pending unchanged.
    	if(PathFinder.grid[mapRow][diffChoice] == 1) {
    		paused = true;
			flashRow = loadStep;
			flashCol = rowIndex;
		
		// A blocked cell right next to the hero cancels the request instead.
		if((mapRow - 1 == Hero.playerRow + 1&& diffChoice - 1 == Hero.playerCol )||(mapRow - 1 == Hero.playerRow -1&& diffChoice - 1 == Hero.playerCol) || (diffChoice - 1 == Hero.playerCol + 1&& mapRow - 1 == Hero.playerRow ) || (diffChoice - 1 == Hero.playerCol -1 && mapRow - 1 == Hero.playerRow))
    	{
			soundOn = false;
    		return;
    	}
    	else if(mapRow - 1 == Hero.playerRow && diffChoice -1 < Hero.playerCol)
    	{
	    	// Each branch tries the four neighbours in an order picked from where the hero lies
	    	// relative to the cell. The first free one wins and the method returns at once. Row
	    	// indices stay within 0..27 and column indices within 0..34.
	    	if(diffChoice + 1 <= 34 && PathFinder.grid[mapRow][diffChoice+1] != 1)
			{
				diffChoice = (byte) (diffChoice + 1);
				return;
			}else if(mapRow + 1 <= 27 && PathFinder.grid[mapRow + 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}else if(mapRow - 1 >= 0&& PathFinder.grid[mapRow - 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(diffChoice - 1 >= 0&& PathFinder.grid[mapRow][diffChoice - 1] != 1)
			{
				diffChoice = (byte) (diffChoice - 1);
				return;
			}
	    	
    	}
    	else if(mapRow - 1 == Hero.playerRow && diffChoice -1 > Hero.playerCol)
    	{
	    	if(diffChoice - 1 >= 0 && PathFinder.grid[mapRow][diffChoice - 1] != 1)
			{
				diffChoice = (byte) (diffChoice - 1);
				return;
			}else if(mapRow + 1 <= 27 && PathFinder.grid[mapRow + 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}else if(mapRow - 1 >= 0 && PathFinder.grid[mapRow - 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(diffChoice + 1 <= 34 && PathFinder.grid[mapRow][diffChoice+1] != 1)
			{
				diffChoice = (byte) (diffChoice + 1);
				return;
			}
	    	
    	}
    	else if(mapRow - 1 > Hero.playerRow && diffChoice - 1 == Hero.playerCol)
    	{
	    	if(mapRow -1 >= 0 && PathFinder.grid[mapRow - 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(diffChoice - 1 >= 0 && PathFinder.grid[mapRow][diffChoice - 1] != 1)
			{
				diffChoice = (byte) (diffChoice - 1);
				return;
			}else if(diffChoice + 1 <= 34&& PathFinder.grid[mapRow][diffChoice + 1] != 1)
			{
				diffChoice = (byte) (diffChoice + 1);
				return;
			}else if(mapRow + 1 <= 27&& PathFinder.grid[mapRow + 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}
    	}else if(mapRow - 1 < Hero.playerRow && diffChoice - 1 == Hero.playerCol)
    	{
	    	if(mapRow + 1 <= 27 && PathFinder.grid[mapRow + 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}else if(diffChoice - 1 >= 0 && PathFinder.grid[mapRow][diffChoice - 1] != 1)
			{
				diffChoice = (byte) (diffChoice - 1);
				return;
			}else if(diffChoice + 1 <= 34 && PathFinder.grid[mapRow][diffChoice + 1] != 1)
			{
				diffChoice = (byte) (diffChoice + 1);
				return;
			}else if(mapRow - 1 >= 0 && PathFinder.grid[mapRow - 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}
    	}else if(mapRow - 1 > Hero.playerRow && diffChoice - 1 > Hero.playerCol)
    	{
	    	if(mapRow -1>= 0 && PathFinder.grid[mapRow - 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(diffChoice - 1 >= 0 && PathFinder.grid[mapRow][diffChoice-1] != 1)
			{
				diffChoice = (byte) (diffChoice - 1);
				return;
			}else if(diffChoice + 1 <= 34 && PathFinder.grid[mapRow][diffChoice + 1] != 1)
			{
				diffChoice =(byte) (diffChoice + 1);
				return;
			}else if(mapRow + 1 <= 27  && PathFinder.grid[mapRow + 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}
    	}else if(mapRow - 1 < Hero.playerRow && diffChoice - 1 < Hero.playerCol)
    	{
	    	if(mapRow + 1<= 27 && PathFinder.grid[mapRow + 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow + 1);
				return;
			}else if(diffChoice + 1 <= 34 && PathFinder.grid[mapRow][diffChoice + 1] != 1)
			{
				diffChoice = (byte) (diffChoice + 1);
				return;
			}else if(diffChoice - 1 >= 0 && PathFinder.grid[mapRow][diffChoice - 1] != 1)
			{
				diffChoice = (byte) (diffChoice - 1);
				return;
			}else if(mapRow -1 >= 0 && PathFinder.grid[mapRow - 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}
    	}else if(mapRow - 1 > Hero.playerRow && diffChoice - 1 < Hero.playerCol)
    	{
	    	if(mapRow -1 >= 0 && PathFinder.grid[mapRow-1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(diffChoice + 1 <= 34 && PathFinder.grid[mapRow][diffChoice+1] != 1)
			{
				diffChoice = (byte) (diffChoice + 1);
				return;
			}else if(mapRow + 1<= 27 && PathFinder.grid[mapRow + 1][diffChoice] != 1)
			{
				mapRow =  (byte) (mapRow + 1);
				return;
			}else if(diffChoice - 1 >= 0 && PathFinder.grid[mapRow][diffChoice - 1] != 1)
			{
				diffChoice = (byte) (diffChoice - 1);
				return;
			}
    	}else if(mapRow - 1 < Hero.playerRow && diffChoice - 1 > Hero.playerCol)
    	{
	    	if(mapRow + 1 <= 27 && PathFinder.grid[mapRow + 1][diffChoice] != 1)
			{
				mapRow = (byte)(mapRow + 1);
				return;
			}else if(diffChoice - 1 >= 0 && PathFinder.grid[mapRow][diffChoice - 1] != 1)
			{
				diffChoice =(byte) (diffChoice - 1);
				return;
			}else if(mapRow - 1>= 0 && PathFinder.grid[mapRow - 1][diffChoice] != 1)
			{
				mapRow = (byte) (mapRow - 1);
				return;
			}else if(diffChoice + 1 <= 34 && PathFinder.grid[mapRow][diffChoice + 1] != 1)
			{
				diffChoice =(byte) (diffChoice + 1);
				return;
			}
    	}
    	// This is reached only for a blocked cell with no free neighbour, and the request is
    	// dropped.
    	soundOn = false;}
    }
    
    private void checkRegion26Tap(int px, int py) {
            if (px > Resources.hitRegions[26][0]
                            && px < Resources.hitRegions[26][2] && py > Resources.hitRegions[26][1] && py < Resources.hitRegions[26][3]) {
                            if(difficulty != 2) {
                            		flags |= 1 << 17;
                            	applyFlags();
                            }
                        
            }
    }
	
    /**有待处理的寻路请求*/
	private static boolean soundOn;
	
    static int baseKey = 48;
    

    public final void playMusic() {
        try {
            // No music while inactive or once confirmed is set.
            if (!this.active || this.confirmed) {
                return;
            }
            
            // The first call only creates the player and releases it again. Playback starts on a
            // later call through the realize and prefetch branch, and a prefetched player is just
            // restarted.
            if(this.player2 == null) {
                this.player2 = Manager.createPlayer("".getClass().getResourceAsStream("/d.mid"), "audio/midi");
                this.player2.stop();
                this.player2.deallocate();
            } else if(this.player2.getState() == Player.PREFETCHED) {
                this.player2.start();
            } else {
                this.player2.realize();
                this.player2.prefetch();
                VolumeControl volume = (VolumeControl)((Controllable)this.player2).getControl("VolumeControl");
                // baseKey 48 is used as the VolumeControl level, which runs from 0 to 100.
                volume.setLevel(baseKey);
                this.player2.start();
            }

        } catch(Exception e) {
            // Any failure leaves the music off without reporting it.
            return;
        }
    }
    
    

	
    public final void stopMusic() {
        try {
            if(this.player2 != null) {
                this.player2.stop();
                this.player2.deallocate();
                // The player is closed and nulled, so the next playMusic builds a new one through
                // the first branch.
                this.player2.close();
                this.player2 = null;
            }
        } catch(Exception e) {
        }

    }
 
	
    /**读取存档界面中选中的存档*/
    private byte highlight1 = 0;
    
    /**存档*/
    private void createSave(int i) {
		/**判断创建存档 即为点击几号序列的存档*/
			if(pathPoints[i][0] == 0)
			{
				// An empty slot has record ID 0, which RMS never assigns because IDs start at 1.
				// It takes the next ID of the "record" store as its own. startSession runs with
				// difficulty 0, which is then set to 2. An occupied slot goes to state 7 with
				// choiceLocked set instead.
				try {
					RecordStore recordStore = RecordStore.openRecordStore("record",true);
					pathPoints[i][0] = recordStore.getNextRecordID();
					state = 6;
					exiting = true;
			        difficulty = 0;
			        startSession();
			        difficulty = 2;
				} catch (RecordStoreFullException e1) {
					e1.printStackTrace();
				} catch (RecordStoreNotFoundException e1) {
					e1.printStackTrace();
				} catch (RecordStoreException e) {
					e.printStackTrace();
				}
			}
			else
			{
				state = 7;
				choiceLocked = true;
			}
		}
    
    

    /**标志所选存档已有数据*/
    private boolean choiceLocked = false;
    private void loadResources() throws IOException {
    	
        // listRecordStores returns null when no store exists at all, hence the null check.
        String[] storeNames = RecordStore.listRecordStores();
        int index;
        if(storeNames != null) {
            for(index = 0; index < storeNames.length; ++index) {
                if("saveAssistant".equals(storeNames[index])) {
                    // Record 1 holds three pairs of ints, record ID then day count (24 bytes), in
                    // the order writeSaves writes them.
                    byte[] data = Resources.readRecord("saveAssistant", 1);
                    DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
                    for(int slot = 0; slot < pathPoints.length; ++slot) {
                       pathPoints[slot][0] = input.readInt();
                       pathPoints[slot][1] = input.readInt();
                    }
                    return;
                }
            }
        }

        /**如果不存在就初始化*/
        for(index = 0; index < pathPoints.length; ++index) {
            pathPoints[index][0] = 0;
            pathPoints[index][1] = 0;
        }
    }
    
    
    /**在读取存档界面显示存档一二三 */
    private void drawSaveList(Graphics graphics) {
    	// The list is drawn only while failed is true.
    	if(!failed)
    	{
    		return;
    	}
    	graphics.drawImage(Resources.savePanelImage, 21, 90, 20);
    	graphics.setColor(0x2E0B46);
    	graphics.drawString("存档1", 45, 118, 20);
    	graphics.drawString("存档2", 45, 148, 20);
    	graphics.drawString("存档3", 45, 178, 20);
    	// Rows are 30 px apart from y 117. An empty slot shows "空", any other shows year and day
    	// from its day count.
    	for (int i = 0; i< pathPoints.length;i++)
    	{
    		if(pathPoints[i][0] == 0)
    		{
    			graphics.drawString("空", 132,117+ i * 30, 20);
    		}
    		else 
    		{
    			graphics.drawString("第"+yearOf(pathPoints[i][1])+"年第"+dayOfYear(pathPoints[i][1])+"天", 97,117+ i * 30, 20);
    		}
    		
    	}
    	// The highlighted row redraws its label on top of slotSelectImage so the text stays
    	// visible.
    	switch (highlight1) {
		case 0:
			graphics.drawImage(Resources.slotSelectImage, 44, 117, 20);
			graphics.drawString("存档1", 45, 118, 20);
			drawCursor(Resources.cursorImage, 17, 119, 20, graphics);
			break;
		case 1:
			graphics.drawImage(Resources.slotSelectImage, 44, 147, 20);
			graphics.drawString("存档2", 45, 148, 20);
			drawCursor(Resources.cursorImage, 17, 149, 20, graphics);
			break;
		case 2:
			graphics.drawImage(Resources.slotSelectImage, 44, 177, 20);
			graphics.drawString("存档3", 45, 178, 20);
			drawCursor(Resources.cursorImage, 17, 179, 20, graphics);
			break;
    
		default:
			break;
		}
    	// Soft-key icons are hidden in state 6.
    	if(state != 6)
    	{
    		graphics.drawImage(Resources.rightKeyImage, screenWidth - 14, screenHeight - 15, 20);
    		graphics.drawImage(Resources.leftKeyImage, 0, screenHeight - 14, 20);
    	}
    	
    }
    /**是否显示存档列表*/
    private boolean failed = false;
    private void writeSaves() throws IOException {
    	/**保存数据信息*/
        pathPoints[highlight1][1] = bonusLevel;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream dataStream = new DataOutputStream(byteStream);
        // The layout must match what loadResources reads: slots 0 to 2, each as record ID then day
        // count, in 4-byte big-endian ints.
        for(int k = 0; k < pathPoints.length; ++k) {
            dataStream.writeInt(pathPoints[k][0]);
            dataStream.writeInt(pathPoints[k][1]);
        }
        Resources.accessRecord(false, byteStream.toByteArray(), "saveAssistant");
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
		for(int i = 0;i<pathPoints.length;i++)
		{
			if(pathPoints[i][0]==0)
			{
				graphics.drawString("空",139,84+i*45,20);
			}
			else
			{
				graphics.drawString("第"+yearOf(pathPoints[i][1])+"年第"+dayOfYear(pathPoints[i][1])+"天",100,84+i*45,20);
			}
		}
		//高亮选中的存档
		switch (outroState) {
		case 0:
			graphics.setColor(0x136A93);
			graphics.fillRect(42, 82, 50, 22);//外边
			graphics.setColor(0x458EFF);
    		
			graphics.fillRect(43, 83, 48, 20);
			graphics.setColor(0x2E0B46);
			graphics.drawString("存档1", 45, 84, 20);
			drawCursor(Resources.cursorImage, 17, 87, 20, graphics);
			break;
		case 1:
			graphics.setColor(0x136A93);
			graphics.fillRect(42, 127, 50, 22);//外边
			graphics.setColor(0x458EFF);
    		
			graphics.fillRect(43, 128, 48, 20);
			graphics.setColor(0x2E0B46);
			graphics.drawString("存档2", 45, 129, 20);
			drawCursor(Resources.cursorImage, 17, 132, 20, graphics);
			break;
		case 2:
			graphics.setColor(0x136A93);
			graphics.fillRect(42, 172, 50, 22);//外边
			graphics.setColor(0x458EFF);
    		
			graphics.fillRect(43, 173, 48, 20);
			graphics.setColor(0x2E0B46);
			graphics.drawString("存档3", 45, 174, 20);
			drawCursor(Resources.cursorImage, 17, 177, 20, graphics);
			break;

		default:
			break;
		}
		// The load key shows only for a non-empty slot, the same rule handleSaveInput applies.
		if(pathPoints[outroState][0] != 0)
		{
			graphics.drawImage(Resources.loadKeyImage, 0 , screenHeight - 14, 20);
		}
		graphics.drawImage(Resources.backKeyImage, screenWidth - 14, screenHeight - 15, 20);
    }
   
   
    /**选择存档界面中选中的存档*/
    private byte outroState = 0;

    private void handleSaveInput() {
        // Action 17 or 14 opens the selected slot only if it holds a save. Action 18 returns to
        // mode 4 and resets the selection to the first slot.
        if (!this.isActionPressed((byte) 17) && !this.isActionPressed((byte) 14)) {
            if (isActionPressed((byte) 18)) {
                enterMode((byte) 4);
                outroState = 0;
                clearInput();
            }
        } else {
        	if(pathPoints[outroState][0] != 0)
        	{
        		bonusOpen = true;
        		openMenu();
        	}
        	clearInput();
        }

        if (this.isActionPressed((byte) 11)) {
            outroState--;
            clearInput();
        }else if(this.isActionPressed((byte) 13)){
        	outroState++;
        	clearInput();
        }

        // The selection is clamped to 0..2, unlike menuIndex, which wraps.
        if (outroState < 0) {
        	outroState = 0;
        }else if(outroState > 2) {
        	outroState = 2;
        }
    }

    //依据成天数算年数和第几天
	private int yearOf(int num)
	{
		// Days count in 30-day blocks: up to 91, day 30 is year 1 and day 31 is year 2. Above 91
		// the +1 is left out, so 120 gives 3.
		if(num <= 91)
		{
			return (num - 1)/30 + 1;
		}
		else
		{
			return (num - 1)/30;
		}
	}
	private int dayOfYear(int num)
	{
		// Day within a 30-day block, with a remainder of 0 shown as 30: 30 gives 30, 31 gives 1,
		// 45 gives 15.
		if(num - 30*(num/30) == 0)
		{
			return 30;
		}
		else
		{
			return num - 30*(num/30);
		}
	}

    
    public final void hideNotify() {
        this.onHide();
    }
}
