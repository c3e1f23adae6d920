import javax.microedition.lcdui.Graphics;

// A character that reacts to the target rectangle: movement, animation frames, and collision zones.
public final class Player2 {
    // Movement / state machine
    public  byte    state;
    byte    hatchDays;

    /**
     * Static, so shared by every instance; reset zeroes counters in place but gives eggCells a new
     * array.
     */
    static  byte[]   counters = new byte[3];
    static  byte[][] eggCells     = new byte[10][2];

    byte    frame;
    boolean moving;

    /**
     * Only the first pattern.length - patternTrim entries are cycled: 0 cycles all eight, and 7
     * holds entry 0.
     */
    private byte[]  pattern      = new byte[8];   // animation frame sequence
    private byte    patternTrim;
    private byte    patternIndex;
    private byte    currentFrame;

    int     tileY;
    int     tileX;
    int     tileYStart;
    int     tileXStart;

    /**
     * 30x37 frames from package image 4.
     */
    Sprite  sprite = new Sprite(30, 37, 1, 4);

    private boolean flipped;       // true while sprite is drawn horizontally flipped
    byte    direction;              // 1=up 2=down 3=right 4=left
    public  int     pixelX;
    public  int     pixelY;
    boolean blocked;
    boolean onScreen;

    // Collision zone rectangles (world pixels)
    int hitAboveX, hitAboveY, hitAboveW, hitAboveH;     // Zone above
    int hitBelowX, hitBelowY, hitBelowW, hitBelowH;     // Zone below
    int hitLeftX, hitLeftY, hitLeftW, hitLeftH;     // Zone on the left side
    int hitRightX, hitRightY, hitRightW, hitRightH;     // Zone on the right side

    public Player2() {
        // Starts in state 4, in which update does nothing but advance the animation and draw shows
        // nothing.
        setState((byte) 4);
    }

    /** Returns position and state to the defaults. */
    public final void reset() {
        // Leaves direction, pattern, flipped and blocked unchanged.
        state     = 4;
        hatchDays    = 0;
        for (int i = 0; i < counters.length; i++) counters[i] = 0;
        eggCells      = new byte[10][2];
        frame     = 0;
        moving    = false;
        tileY     = 0;
        tileX     = 0;
        tileYStart = 0;
        tileXStart = 0;
        pixelX    = 0;
        pixelY    = 0;
    }

    /** Places the player at a known tile, converting to pixels. */
    public final void setPosition(int tileRow, int tileCol, int dir) {
        tileY     = tileRow;
        tileX     = tileCol;
        // Tile to pixel, e.g. row 3 gives pixelY 48.
        pixelX    = tileCol * 16;
        pixelY    = tileRow * 16;
        direction = (byte) dir;
        frame     = 0;
    }

    /** Recomputes the four collision zones from the current pixel position. */
    private void computeHitboxes() {
        // Above spans y-16..y+24 at x+8; below spans y+40..y+80; left spans x-27..x+7 and right
        // spans x+24..x+64, both at y+24..y+40.
        hitAboveX = pixelX + 3 + 5;
        hitAboveY = pixelY + 34 - 10 - 30 - 10;
        hitAboveW = 16;
        hitAboveH = 40;
        hitBelowX = pixelX + 3 + 5;
        hitBelowY = pixelY + 40;
        hitBelowW = 16;
        hitBelowH = 40;
        hitLeftX = pixelX + 3 - 30;
        hitLeftY = pixelY + 34 - 10;
        hitLeftW = 34;
        hitLeftH = 16;
        hitRightX = pixelX + 3 + 18 + 3;
        hitRightY = pixelY + 34 - 10;
        hitRightW = 40;
        hitRightH = 16;
    }

    /** Per-frame tick: dispatches on player state. */
    public final void update() {
        // Zones are built from the position the tick starts at.
        computeHitboxes();
        // Must run before any movement so tileYStart/tileXStart keep the cell the tick started in.
        recordStartTile();
        updateVisibility();
        updateFlip();

        // State 0 is penned, 1 parks at the origin, 2 and 4 stay still, and 3 steers and
        // walks.
        switch (state) {
            case 0:
                if (canMove()) { chooseDirection(); }
                // State 0 only checks the zone below, since the other three always report false there.
                if (!canMove() || !collidesZoneBelow(GameData.herdX, GameData.herdY, GameData.herdW, GameData.herdH)) {
                    for (int i = 0; i < pattern.length; i++) pattern[i] = 0;
                    patternTrim = 7;
                    // Runs once (8 - 7), leaving frame 9 as the single held entry.
                    for (int i = 0; i < pattern.length - patternTrim; i++) pattern[i] = 9;
                }
                updateTile();
                // Clears the start-of-tick cell and marks the cell after movement.
                sprite.relocate(tileY, tileX, tileYStart, tileXStart);
                break;

            case 1:
                pixelX = 0;
                pixelY = 0;
                tileX  = 0;
                tileY  = 0;
                break;

            case 2:
                break;

            case 3:
                // Steering happens only while the sprite is on screen.
                if (onScreen) { chooseDirection(); }
                updateTile();
                checkPen();
                refreshSprite();
                break;

            case 4:
                break;
        }

        // Runs in every state; when patternTrim grows, an index beyond the new range wraps to 0,
        // e.g. index 5 with patternTrim 7.
        ++patternIndex;
        if (patternIndex >= pattern.length - patternTrim) {
            patternIndex = 0;
        }
        currentFrame = pattern[patternIndex];
    }

    /** Records the tile under the player's foot point as the cell the tick started in. */
    private void recordStartTile() {
        // The foot point is 30 px down and 15 px across, e.g. pixelY 48 gives row 78/16 = 4.
        tileYStart = (pixelY + 30) / 16;
        tileXStart = (pixelX + 15) / 16;
    }

    /** Recomputes the current tile cell from pixel position. */
    private void updateTile() {
        tileY = (pixelY + 30) / 16;
        tileX = (pixelX + 15) / 16;
    }

    /** Picks the next facing/animation based on which collision zone overlaps the target. */
    private void chooseDirection() {
        // Zones are tested in order above, below, left, right and only the first overlap acts; each
        // sends the character away from the target, 4 px per tick.
        if (collidesZoneAbove(GameData.herdX, GameData.herdY, GameData.herdW, GameData.herdH)) {
            direction       = 2;
            pattern[0]      = 1;
            pattern[1]      = 1;
            pattern[2]      = 0;
            pattern[3]      = 0;
            pattern[4]      = 2;
            pattern[5]      = 2;
            pattern[6]      = 0;
            pattern[7]      = 0;
            // Cycle all eight entries: two ticks per frame.
            patternTrim   = 0;
            // Checks the direction just set, and skips the move when it is blocked.
            if (canMove())
            {
                pixelY += 4;
                return;
            }

        } else if (collidesZoneBelow(GameData.herdX, GameData.herdY, GameData.herdW, GameData.herdH)) {
            direction       = 1;
            pattern[0]      = 7;
            pattern[1]      = 7;
            pattern[2]      = 6;
            pattern[3]      = 6;
            pattern[4]      = 8;
            pattern[5]      = 8;
            pattern[6]      = 6;
            pattern[7]      = 6;
            patternTrim   = 0;
            if (canMove())
            {
                pixelY -= 4;
                return;
            }

        } else if (collidesZoneLeft(GameData.herdX, GameData.herdY, GameData.herdW, GameData.herdH)) {
            direction       = 3;
            flipped        = true;
            pattern[0]      = 4;
            pattern[1]      = 4;
            pattern[2]      = 3;
            pattern[3]      = 3;
            pattern[4]      = 5;
            pattern[5]      = 5;
            pattern[6]      = 3;
            pattern[7]      = 3;
            patternTrim   = 0;
            if (canMove())
            {
                pixelX += 4;
                return;
            }

        } else if (collidesZoneRight(GameData.herdX, GameData.herdY, GameData.herdW, GameData.herdH)) {
            direction       = 4;
            pattern[0]      = 4;
            pattern[1]      = 4;
            pattern[2]      = 3;
            pattern[3]      = 3;
            pattern[4]      = 5;
            pattern[5]      = 5;
            pattern[6]      = 3;
            pattern[7]      = 3;
            patternTrim   = 0;
            if (canMove())
            {
                pixelX -= 4;
                return;
            }

        } else {
            // With no overlap, the standing frame for the current direction is held; direction 0
            // leaves the pattern unchanged.
            switch (direction) {
                case 1:     // Up
                    pattern[0]      = 6;
                    patternTrim   = 7;
                    return;

                case 2:     // Down
                    pattern[0]      = 0;
                    patternTrim   = 7;
                    return;

                case 3:     // Right
                    pattern[0]      = 3;
                    patternTrim   = 7;
                    break;

                case 4:     // Left
                    pattern[0]      = 3;
                    patternTrim   = 7;
                    return;
            }
        }
    }

    /** Draws the underlay image and the sprite itself while on screen. */
    public final void draw(Graphics g) {
        switch (state) {
            case 0:
            case 2:
            case 3:
                if (onScreen) {
                    if (direction == 1) {               // Up
                        // Anchor 20 is TOP|LEFT; the underlay offset depends on facing.
                        g.drawImage(GameResources.pkgImages[33], pixelX - GameCanvas.scrollX + 6, pixelY - GameCanvas.scrollY + 18, 20);
                    } else if (direction == 3) {        // Right
                        g.drawImage(GameResources.pkgImages[33], pixelX - GameCanvas.scrollX + 4, pixelY - GameCanvas.scrollY + 20, 20);
                    } else {
                        g.drawImage(GameResources.pkgImages[33], pixelX - GameCanvas.scrollX + 6, pixelY - GameCanvas.scrollY + 20, 20);
                    }
                    // currentFrame is used as the strip frame index.
                    sprite.draw(g, pixelX - GameCanvas.scrollX, pixelY - GameCanvas.scrollY, currentFrame, flipped);
                }
                break;
        }
    }

    /** Collision check of the zone above. Ignored in game state 9. */
    private boolean collidesZoneAbove(int ox, int oy, int ow, int oh) {
        // Game state 9 turns off every zone, so the character neither flees nor moves in state 0.
        if (GameData.mode == 9) { return false; }
        if (state == 0)  { return false; }
        return sprite.intersects(hitAboveX, hitAboveY, hitAboveW, hitAboveH, ox, oy, ow, oh);
    }

    /** Collision check of the zone below. Only ignored in game state 9. */
    private boolean collidesZoneBelow(int ox, int oy, int ow, int oh) {
        if (GameData.mode == 9) { return false; }
        return sprite.intersects(hitBelowX, hitBelowY, hitBelowW, hitBelowH, ox, oy, ow, oh);
    }

    /** Collision check of the left band. */
    private boolean collidesZoneLeft(int ox, int oy, int ow, int oh) {
        if (state == 0)  { return false; }
        if (GameData.mode == 9) { return false; }
        return sprite.intersects(hitLeftX, hitLeftY, hitLeftW, hitLeftH, ox, oy, ow, oh);
    }

    /** Collision check of the right band. */
    private boolean collidesZoneRight(int ox, int oy, int ow, int oh) {
        if (state == 0)  { return false; }
        if (GameData.mode == 9) { return false; }
        return sprite.intersects(hitRightX, hitRightY, hitRightW, hitRightH, ox, oy, ow, oh);
    }

    /** True when the facing tile is free and all probe points are walkable. */
    private boolean canMove() {
        if (blocked) { return false; }

        if (direction == 1) {           // Upward obstacle check
            // Neighbour lookups require the tile to be at least one cell from the map edge; any
            // non-zero cell, including one marked by block, stops movement.
            if (GameResources.collisionMap[tileX][tileY - 1] != 0)  { return false; }
        } else if (direction == 2) {    // Downward obstacle check
            if (GameResources.collisionMap[tileX][tileY + 1] != 0)  { return false; }
        } else if (direction == 4) {    // Leftward obstacle check
            if (GameResources.collisionMap[tileX - 1][tileY] != 0)  { return false; }
        } else if (direction == 3) {    // Rightward obstacle check
            if (GameResources.collisionMap[tileX + 1][tileY] != 0)  { return false; }
        }

        // Up probes row pixelY+20 and down probes row pixelY+38, each at x+5, x+15 and x+25; left
        // and right probe columns x+0 or x+30 at y+24 and y+30.
        if (direction == 1) {           // Up
            if (GameCanvas.isWalkable(sprite.toTileY(pixelY, 20), sprite.toTileX(pixelX, 5)) &&
                GameCanvas.isWalkable(sprite.toTileY(pixelY, 20), sprite.toTileX(pixelX, 25)) &&
                GameCanvas.isWalkable(sprite.toTileY(pixelY, 20), sprite.toTileX(pixelX, 15))) { return true; }
        } else if (direction == 2) {    // Down
            if (GameCanvas.isWalkable(sprite.toTileY(pixelY, 38), sprite.toTileX(pixelX, 5)) &&
                GameCanvas.isWalkable(sprite.toTileY(pixelY, 38), sprite.toTileX(pixelX, 25)) &&
                GameCanvas.isWalkable(sprite.toTileY(pixelY, 38), sprite.toTileX(pixelX, 15))) { return true; }
        } else if (direction == 4) {    // Left
            if (GameCanvas.isWalkable(sprite.toTileY(pixelY, 24), sprite.toTileX(pixelX, 0)) &&
                GameCanvas.isWalkable(sprite.toTileY(pixelY, 30), sprite.toTileX(pixelX, 0))) { return true; }
        } else if (direction == 3) {    // Right
            if (GameCanvas.isWalkable(sprite.toTileY(pixelY, 24), sprite.toTileX(pixelX, 30)) &&
                GameCanvas.isWalkable(sprite.toTileY(pixelY, 30), sprite.toTileX(pixelX, 30))) { return true; }
        }
        return false;
    }

    /** Sets onScreen while the sprite is above the bottom edge of the visible window. */
    private void updateVisibility() {
        // Only the bottom edge is tested, so a sprite above or beside the view still counts as on
        // screen.
        if (pixelY < GameCanvas.screenHeight + GameCanvas.scrollY - 2)     {
            onScreen = true;
        } else {
            onScreen = false;
        }
    }

    /** Flips the sprite horizontally depending on facing direction. */
    private void updateFlip() {
        // Direction 0 leaves flipped as it was.
        if (direction == 1 || direction == 2 || direction == 4)     {
            flipped = false;
        } else if (direction == 3) {
            flipped = true;
        }
    }

    /** Switches to state 0 once the player enters rows 10-11, columns 8-11. */
    private void checkPen() {
        // Only state 3 calls this, so experience rises once per switch to state 0.
        if (tileY >= 10 && tileY <= 11 && tileX >= 8 && tileX <= 11 && state != 0) {
            ++GameData.experience;
            setState((byte) 0);
        }
    }

    /** Re-syncs sprite position; on a border tile it resets to state 4. */
    private void refreshSprite() {
        updateTile();
        // On row 0 or 22, or column 0 or 20, the start cell is cleared, (0,0) is marked, and the
        // character goes idle.
        if (tileY == 0 || tileY == 22 || tileX == 0 || tileX == 20) {
            sprite.relocate(0, 0, tileYStart, tileXStart);
            setState((byte) 4);
            return;
        }
        sprite.relocate(tileY, tileX, tileYStart, tileXStart);
    }

    /** Transition to a new player state, seeding its animation pattern. */
    public final void setState(byte newState) {
        // Position is kept; state 0 keeps the current pattern, state 2 holds frame 10, and the
        // others zero it.
        state = newState;
        switch (state) {
            case 0:
                break;

            case 1:
                for (int i = 0; i < pattern.length; i++) pattern[i] = 0;
                break;

            case 2:
                for (int i = 0; i < pattern.length; i++) pattern[i] = 0;
                patternTrim = 7;
                for (int i = 0; i < pattern.length - patternTrim; i++) pattern[i] = 10;
                break;

            case 3:
                for (int i = 0; i < pattern.length; i++) pattern[i] = 0;
                break;

            case 4:
                for (int i = 0; i < pattern.length; i++) pattern[i] = 0;
                break;
        }
    }
}
