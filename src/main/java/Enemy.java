/*
 * Drives one enemy on a tile map of 16-pixel tiles, either a small one (kind 0) or a large one
 * (kind 1), through wandering, chasing, being alerted, being struck, dying and fading out. Each
 * frame, update runs before render. It picks a state by priority (dead, attacking, alerted, then
 * the wander and chase logic) and calls a routine that sets frame and may move posX and posY. It
 * then refreshes the tile and the hitbox, and render draws from those values. Movement is gated by
 * GameResources.collisionMap, GameCanvas.isWalkable probes and the player's hitbox in GameData,
 * and the class also writes GameData's hp, stamina, experience and flags.
 */
import javax.microedition.lcdui.Graphics;

/**
 * All positions are world pixels. The draw routines subtract GameCanvas.scrollX and scrollY to
 * reach screen space, and the tile fields come from dividing offset positions by 16.
 */
public final class Enemy {

    /**
     * tileRow is the tile row (from posY) and tileColumn the tile column (from posX); see
     * updateTile.
     */
    int tileRow;
    int tileColumn;

    // Tile row and column at the start of the update, before movement; see updatePreviousTile
    int previousTileRow;
    int previousTileColumn;

    /**
     * Top-left world position in pixels. The tile, the hitbox and every draw position are derived
     * from it by fixed offsets. A patrol step changes it by 2 px for small enemies and 4 px for
     * large ones.
     */
    int posX;
    int posY;
    /**
     * 0 selects the small geometry, sprite, damage and health bar, and 1 the large ones. Any other
     * value leaves the tile fields untouched in updateTile and skips the animation switch in
     * update, so such an enemy never moves.
     */
    byte kind;

    /**
     * setup sets this to 5. attack lowers it by one per completed strike, updateDead marks the
     * enemy dead at 0 or below, and drawHealthBar sizes its red segment from 5 - health.
     */
    byte health;
    /**
     * update increments and wraps this, so it runs 1 to 9 and then 0. The alert branch's tick == 0
     * step therefore fires once every ten updates, and tick 1 holds the alert state for one more
     * update.
     */
    byte tick;

    /**
     * Values used here are 0 idle, 1 walking, 2 alerted walk, 4 attacking and 5 dead. update maps
     * each to an animation routine per kind.
     */
    byte state;
    /**
     * Directions are 1 up, 2 down, 3 right and 4 left, as the step signs in patrol show. Any other
     * value matches no case, so isTileFree, isPathClear and isSideClear report not free and
     * isBlocked reports not blocked.
     */
    byte direction;
    /**
     * Sprite frame drawn next: 0 to 8 for walking and idle, 9 to 11 for the alerted walk, 12 dead,
     * and 13 to 15 for the strike. drawHealthBar and both draw routines branch on 13, 14 and 15.
     */
    private byte frame;

    /**
     * Top-left of the collision box, which updateHitbox recomputes from posX and posY plus the
     * offsets for the kind. isBlocked and collidesWithPlayer measure from it with width and height
     * or with largeWidth and largeHeight.
     */
    public int hitX;
    public int hitY;

    //Sprites for different types of enemies
    Sprite smallSprite = new Sprite(38, 28, 1, 1);
    /**
     * Set at the start of each 80-call timer cycle in updateBehavior. While it is set, an enemy
     * with the player in range chases instead of wandering. It is cleared when the tile ahead is
     * not free, at timer 70, or when a small enemy's pursuit falls back to wandering.
     */
    boolean searching;
    /**
     * For small enemies, isPlayerInRange reports the player only while this is set, and the
     * alerted walk animation plays only while it is set. updateEngaged drops it once the player
     * leaves the 7 by 7 tile box, and entering state 4 sets it.
     */
    boolean engaged;
    /**
     * render sets this when the fade ends. While it is set, update skips all behaviour and parks
     * the enemy at the origin, and render draws no sprite. reset clears it; setup does not.
     */
    boolean removed;
    /**
     * Step counter for updateBehavior that runs 1 to 79 and then 0. chooseDirection also reads it,
     * rolling a new random direction at multiples of 20 and deciding idle or walking early in the
     * cycle.
     */
    private byte timer;

    // Big sprite for large enemies
    Sprite largeSprite = new Sprite(52, 46, 1, 3);

    /**
     * Mirror flag passed to both sprite draw calls. updateFlip sets it from direction at the start
     * of each update, and the pursuit code sets it as soon as it picks left or right, so that turn
     * is drawn in the same frame.
     */
    private boolean flipped;
    /**
     * Collision box sizes are 28 by 19 for large enemies and 20 by 13 (width, height) for small
     * ones. isBlocked probes the corners and midpoint of the leading edge with these, and
     * collidesWithPlayer passes them to Sprite.intersects.
     */
    public int largeWidth = 28;
    public int largeHeight = 19;

    public int width = 20;
    public int height = 13;
    /**
     * Offsets from posX and posY to the collision box. Example: a large enemy at (100, 50) has its
     * box at (111, 75), and a small one at (109, 63).
     */
    public int largeOffsetX = 11;
    public int largeOffsetY = 25;
    public int smallOffsetX = 9;
    public int smallOffsetY = 13;
    /**
     * Fade counter advanced by render. 11, the value setup and reset use, means no fade, and any
     * value below 10 starts one. Example from 0: successive renders raise it to 1, 2, 3 and so on,
     * the sprite is drawn only at 3 and 6, and the render that reaches 9 sets removed. It advances
     * only while onScreen, so a fade pauses while the enemy is off screen.
     */
    public int fadeTimer = 11;

    //Booleans that represent the current status of the sprites

    boolean alerted;
    /**
     * dead mirrors health <= 0 and is recomputed by updateDead on every update that is not
     * removed. While attacking is set, the enemy is in state 4 until attack completes a strike and
     * clears it. This class only reads alerted and only clears attacking.
     */
    boolean dead;
    boolean attacking;
    /**
     * Set each update by updateOnScreen. It gates sprite drawing and the fade.
     */
    boolean onScreen;

    // AI movement frames
    private byte[] frames = new byte[12];
    /**
     * Number of entries cut from the end of the 12-slot patrol cycle; the cycle plays frames[0 ..
     * 11 - unusedFrameSlots]. Small enemies use 0 (12 entries), large ones 7 (entries 0..4), and
     * idle uses 11 (entry 0 only). Whatever sets unusedFrameSlots must also fill every slot in that
     * range.
     */
    private byte unusedFrameSlots;
    /**
     * Position in frames. patrol advances it before reading, so with all 12 entries live it runs 1
     * to 11 and then 0.
     */
    private byte frameIndex;
    /**
     * False until the first patrol call, which sets it without stepping; every later patrol call
     * moves. Neither setup nor reset clears it.
     */
    private boolean initialized;

    // Attack animation frames
    private byte[] attackFrames = new byte[4];
    /**
     * attack advances this before the read and resets it to 0 on reaching 3, so a strike lasts
     * three attack calls.
     */
    private byte attackIndex;


    /**
     * Two-entry cycle for the alerted walk, filled by animateWalk. Both entries get the same
     * frame, so the frame shown depends only on direction.
     */
    private byte[] walkFrames = new byte[2];
    private byte walkIndex;

    /**
     * Places the enemy at pixel position (x, y) in state 0, with health 5 and no fade pending.
     * removed, timer, tick, direction, initialized and the frame indices keep their previous
     * values, so reset is what clears removed on a reused enemy.
     */
    public final void setup(int kind, int x, int y) {
        this.kind = (byte) kind;
        posX = x;
        posY = y;
        engaged = false;
        alerted = false;
        dead = false;
        searching = false;
        attacking = false;
        onScreen = false;
        state = 0;
        // Both kinds start with 5 health; any other kind keeps whatever health it already had.
        if (this.kind == 1) {
            health = 5;
        } else if (this.kind == 0) {
            health = 5;
        }
        // The hitbox is computed here so that isBlocked and the collision tests see a valid box
        // before the first update.
        updateHitbox();
        fadeTimer = 11;
    }

    public final void update() {
        // Order matters here. The visibility test and the engagement test read tileRow and
        // tileColumn, which still hold the values from the end of the previous update. updateTile
        // refreshes them only after this frame's movement.
        updatePreviousTile();
        updateOnScreen();

        // Flip follows the direction left by the previous update. A right turn made later by
        // chooseDirection, which does not touch flipped, is mirrored only on the next update.
        updateFlip();
        // This runs on last update's tile, so a small enemy stays engaged only while the player
        // was within three tiles of where it stood.
        updateEngaged();

        if (!removed) {
            // dead is refreshed here, so an enemy whose health reached 0 during last update's
            // attack switches to state 5 now.
            updateDead();
            tick++;
            if (tick >= 10) tick = 0;

            // Update state based on priority:
            if (dead) {
                // State 5 shows frame 12 through setDeadFrame and runs no movement routine.
                state = 5;
            } else if (attacking) {
                state = 4;
            } else if (alerted && tick < 2) {
                // The hp cost lands only on tick 0, which comes once in every ten updates while
                // alerted. Example: a large enemy alerted for 30 consecutive updates costs 18 hp,
                // and a small one costs 9.
                if (tick == 0) {
                    GameData.frozen = true;
                    //Alerted
                    if (this.kind == 1) {
                        GameData.hp -= 6;
                    } else if (this.kind == 0) {
                        GameData.hp -= 3;
                    }
                }
                state = 2;
            } else {
                updateBehavior();
            }

            // Animation frame based on kind and state:
            switch (kind) {
                case 0:
                    // regular enemies
                    switch (state) {
                        case 0:
                            setIdleFrame();
                            break;
                        case 1:
                            patrol();
                            break;
                        case 2:
                            // In the alert state a small enemy animates only while engaged.
                            // Otherwise it keeps its previous frame and does not move.
                            if (engaged) {
                                animateWalk();
                            }
                            break;
                        case 4:
                            // Setting engaged here makes isPlayerInRange report the player later,
                            // so a small enemy that has attacked will chase afterwards.
                            engaged = true;
                            attack();
                            break;
                        case 5:
                            setDeadFrame();
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    // bosses
                    if (state == 0) {
                        setIdleFrame();
                    } else if (state == 1) {
                        patrol();
                    } else if (state == 4) {
                        attack();
                    } else if (state == 2) {
                        animateWalk();
                    } else if (state == 5) {
                        setDeadFrame();
                    }
                    break;
            }
        } else {
            // A removed enemy is parked at the origin. updateTile below still runs, so a large one
            // ends up at tileRow 2, tileColumn 1 ((0 + 42) / 16 and (0 + 26) / 16), and a small
            // one at tileRow 1, tileColumn 1.
            tileColumn = 0;
            tileRow = 0;
            posX = 0;
            posY = 0;
        }

        // Comparing this tile with previousTileRow and previousTileColumn shows whether this
        // update's movement, or the parking of a removed enemy, crossed a tile boundary.
        updateTile();

        // Sprite relocation runs only when GameCanvas.levelIndex is 1. A removed enemy reports (0,
        // 0) and its tile from before parking through smallSprite. A live one reports its new and
        // previous tiles through largeSprite, whatever its kind.
        if (GameCanvas.levelIndex == 1 && removed) {
            smallSprite.relocate(0, 0, previousTileRow, previousTileColumn);
        } else if (GameCanvas.levelIndex == 1 && !removed) {
            largeSprite.relocate(tileRow, tileColumn, previousTileRow, previousTileColumn);
        }

        // The hitbox is refreshed last, so the next update's isBlocked and collision tests see the
        // moved position.
        updateHitbox();
    }

    /**
     * Nothing is drawn when the enemy is off screen or removed, except the health bar, which
     * drawHealthBar gates only on the strike frames.
     */
    public final void render(Graphics g) {
        // Show sprite if visible

        if (onScreen && !removed) {
            // fading
            if (fadeTimer < 10) {
                // The fade counts render calls, not updates, so its length follows the draw rate.
                fadeTimer++;
                if (fadeTimer < 9) {
                    // blinking
                    if (fadeTimer % 3 == 0) {
                        if (kind == 0) {
                            drawSmall(g);
                        } else if (kind == 1) {
                            drawLarge(g);
                        }
                    }
                } else {
                    // Reached on the render that brings fadeTimer to 9. update then parks the
                    // enemy, and later renders skip the sprite.
                    removed = true;
                }
            }
            // Draw normal enemy
            else if (kind == 0) {
                drawSmall(g);
            } else if (kind == 1) {
                drawLarge(g);
            }
        }

        // Called whatever onScreen and removed are; it draws only while frame is 13, 14 or 15.
        drawHealthBar(g);
    }

    /**
     * AI movement behavior logic.
     * Handles decision-making for how the enemy moves,
     * chooses directions based on randomness, player detection and collisions.
     */
    private void updateBehavior() {
        // timer is 0 on the first call and after each wrap at 80, so a new search starts every 80
        // calls.
        if (timer == 0) {
            searching = true;
        }
        // The wrap at 80 keeps timer in 0..79, and chooseDirection's checks for multiples of 20
        // and for timer 1 rely on that cycle.
        timer++;
        if (timer == 80) {
            timer = 0;
        }

        // Frequent direction changes for small enemies
        if (kind == 0 && timer % 10 == 0) {
            chooseDirection();
            return;
        }

        if (searching) {
            // The search ends when the tile ahead is not free, but the player check below still
            // runs during this call.
            if (!isTileFree()) {
                searching = false;
            }
            // Small enemies pass this test only while engaged; large ones pass whenever the player
            // is within three tiles on both axes.
            if (isPlayerInRange()) {
                chase();
            } else {
                chooseDirection();
            }

            if (timer == 70) {
                searching = false;
            }
        } else if (!searching) {
            chooseDirection();
        }
    }

    /**
     * The box is 7 by 7 tiles centred on the enemy's tile from the previous update. Example: at
     * tileColumn 10 and tileRow 5, the player counts if cellX is 7 to 13 and cellY is 2 to 8.
     */
    private boolean isPlayerInRange() {
        if (kind == 0 && !engaged) {
            return false;
        }
        return (GameData.cellX >= tileColumn - 3
                && GameData.cellX <= tileColumn + 3
                && GameData.cellY >= tileRow - 3
                && GameData.cellY <= tileRow + 3);
    }

    /**
     * Chase method - decides which chase algorithm to use based on enemy type.
     */
    private void chase() {
        // Large enemies try pursuePlayer first. If the tile ahead is still not free and the chosen
        // direction is horizontal, pursuePlayerLargeRetry gets a second try, and it breaks distance
        // ties the other way. A blocked vertical choice just idles.
        if (kind == 1) {
            pursuePlayer(); // Use precise logic for bosses
            // isTileFree looks at the tile next to the enemy in the newly chosen direction, using
            // the tile position from the end of the last update.
            if (!isTileFree()) {
                if (direction == 4 || direction == 3) {
                    pursuePlayerLargeRetry();
                } else {
                    // State 0 makes update show the idle frame during this call, so a large enemy
                    // whose blocked choice is vertical stays put.
                    state = 0;
                }
            }
        } else {
            // This mirrors the large-enemy path with the axes reversed. A blocked vertical choice
            // gets a second try through pursuePlayerSmallRetry; a blocked horizontal one idles.
            pursuePlayerSmall(); // Use branching logic for small enemies
            if (!isTileFree()) {
                if (direction == 1 || direction == 2) {
                    pursuePlayerSmallRetry();
                } else {
                    state = 0;
                }
            }
        }
    }

    /**
     * Steers a large enemy toward the player.
     * <p>
     * Two probe points on the side facing the player must be walkable before the
     * enemy moves that way; otherwise it turns along the other axis, nudges itself
     * into alignment or stops.
     */

    private void pursuePlayer() {
        // The absolute tile differences are used only to choose the preferred axis. Ties go to the
        // horizontal branch here and to the vertical one in pursuePlayerLargeRetry.
        int columnDistance = 0;
        int rowDistance = 0;

        // tile distances to the player
        columnDistance = Math.abs(GameData.cellX - tileColumn);
        rowDistance = Math.abs(GameData.cellY - tileRow);

        // A player hitbox directly in front of the enemy stops it in place before any direction is
        // chosen.
        if (isBlocked()) {
            state = 0;
            return;
        }

        // This repeats the isPlayerInRange box, so when the player is out of range the method
        // returns with direction and state unchanged. If the player shares the enemy's row and
        // column, the horizontal branch matches neither left nor right and nothing changes either.
        if ((GameData.cellX >= tileColumn - 3
                && GameData.cellX <= tileColumn + 3)
                && (GameData.cellY >= tileRow - 3
                && GameData.cellY <= tileRow + 3)) {
            // Larger column distance: prefer moving sideways
            if (columnDistance >= rowDistance) {
                // Player is to the left
                if ((tileColumn - GameData.cellX) > 0) {
                    // The probes sit at pixel offsets (18, 34) and (18, 42) from posX and posY,
                    // the same points isSideClear tests for direction 4. A left move chosen here
                    // is taken by patrol if isTileFree also agrees.
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 18))
                            && GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 18))) {
                        direction = 4;
                        state = 1;
                        // flipped is set here so the sprite turns in this update's draw instead of
                        // waiting for updateFlip on the next update.
                        flipped = false;
                        return;
                    }
                    // MOVE DOWN (player is below)
                    else if ((GameData.cellY - tileRow) > 0) {
                        // Left is blocked, so the enemy steps vertically toward the player's row
                        // and retries the horizontal move on a later call.
                        direction = 2;
                        state = 1;
                        return;
                    }
                    // MOVE UP (player is above)
                    else if ((GameData.cellY - tileRow) < 0) {
                        direction = 1;
                        state = 1;
                        return;
                    }
                    // FORCE ALIGNMENT
                    else if ((GameData.cellY - tileRow) == 0) {
                        // When only one probe is blocked, the enemy slides 4 px toward the open
                        // one to line up with the gap. The final else means both are blocked,
                        // because the first test already ruled out both being free.
                        if (!GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 18))
                                && GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 18))) {
                            // The nudge bypasses isTileFree and the probes and leaves state as it
                            // was, so update still runs whatever routine that state selects.
                            posY += 4; // Move down slightly
                            return;
                        } else if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 18))
                                && !GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 18))) {
                            posY -= 4; // Move up slightly
                            return;
                        } else {
                            state = 0;
                            return;
                        }
                    }

                }
                // Player is to the right
                else if ((tileColumn - GameData.cellX) < 0) {
                    // The right-side probes sit at x offset 36, 18 px further right than the left
                    // ones, at the same heights 34 and 42.
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 36))
                            && GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 36))) {
                        direction = 3;
                        state = 1;
                        flipped = true;
                        return;
                    }
                    // MOVE DOWN (player is below)
                    else if ((GameData.cellY - tileRow) > 0) {
                        direction = 2;
                        state = 1;
                        return;
                    }

                    // MOVE UP (player is above)
                    else if ((GameData.cellY - tileRow) < 0) {
                        direction = 1;
                        state = 1;
                        return;
                    }
                    // FORCE ALIGNMENT
                    else if ((GameData.cellY - tileRow) == 0) {
                        if (!GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 36))
                                && GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 36))) {
                            posY += 4; // Move down slightly
                            return;
                        } else if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 36))
                                && !GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 36))) {
                            posY -= 4; // Move up slightly
                            return;
                        } else {
                            state = 0;
                            return;
                        }

                    }

                }
            }
            // Otherwise prefer moving up or down
            else {
                // Player is above
                if ((tileRow - GameData.cellY) > 0) {
                    // The upward probes use y offset 30 at x offsets 20 and 34; the downward ones
                    // below use y offset 48 at the same x offsets.
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 20))
                            && GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 34))) {
                        direction = 1;
                        state = 1;
                        return;
                    } // MOVE RIGHT (player is to the right)
                    else if ((GameData.cellX - tileColumn) > 0) {
                        // Up is blocked, so the enemy steps sideways toward the player's column.
                        direction = 3;
                        state = 1;
                        return;
                    }
                    // MOVE LEFT (player is to the left)
                    else if ((GameData.cellX - tileColumn) < 0) {
                        direction = 4;
                        state = 1;
                        return;
                    }
                    // FORCE ALIGNMENT
                    else if ((GameData.cellX - tileColumn) == 0) {
                        // Same column with up blocked: the enemy slides 4 px sideways toward the
                        // open probe, and if both probes are blocked it goes idle.
                        if (!GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 20))
                                && GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 34))) {
                            posX += 4; // Move right slightly
                            return;
                        } else if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 20))
                                && !GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 34))) {
                            posX -= 4; // Move left slightly
                            return;
                        } else {
                            state = 0;
                            return;
                        }

                    }
                }
                // Player is below
                else if ((tileRow - GameData.cellY) < 0) {
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 20))
                            && GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 34))) {
                        // In this else branch the column gap is smaller than the row gap, so the
                        // rows never match and up or down is always decided.
                        direction = 2;
                        state = 1;
                        return;
                    } // MOVE RIGHT (player is to the right)
                    else if ((GameData.cellX - tileColumn) > 0) {
                        direction = 3;
                        state = 1;
                        return;
                    }
                    // MOVE LEFT (player is to the left)
                    else if ((GameData.cellX - tileColumn) < 0) {
                        direction = 4;
                        state = 1;
                        return;
                    }
                    // FORCE ALIGNMENT
                    else if ((GameData.cellX - tileColumn) == 0) {
                        if (!GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 20))
                                && GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 34))) {
                            posX += 4; // Move right slightly
                            return;
                        } else if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 20))
                                && !GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 34))) {
                            posX -= 4; // Move left slightly
                            return;
                        } else {
                            state = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * chase calls this only after pursuePlayer picked a horizontal direction whose tile isTileFree
     * rejects. It repeats pursuePlayer's probes, but ties go to the vertical branch, whose upward
     * test also covers the same-row case. Example: with the player two columns left and two rows
     * up, pursuePlayer tried left, and this tries up.
     */
    private void pursuePlayerLargeRetry() {
        // LARGE ENEMIES ALTERNATIVE PURSUIT LOGIC
        int columnDistance = 0;
        int rowDistance = 0;

        // Calculate distances
        columnDistance = Math.abs(GameData.cellX - tileColumn);
        rowDistance = Math.abs(GameData.cellY - tileRow);

        // Check if enemy is blocked
        if (isBlocked()) {
            state = 0;
            return;
        }

        // Check if player is in pursuit range
        if ((GameData.cellX >= tileColumn - 3 && GameData.cellX <= tileColumn + 3) &&
                (GameData.cellY >= tileRow - 3 && GameData.cellY <= tileRow + 3)) {

            // Strictly larger column distance: prefer moving sideways
            if (columnDistance > rowDistance) {
                // Player is to the left
                if ((tileColumn - GameData.cellX) > 0) {
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 18)) &&
                            GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 18))) {
                        direction = 4;
                        state = 1;
                        flipped = false;
                        return;
                    }
                    // MOVE DOWN (player is below)
                    else if ((GameData.cellY - tileRow) > 0) {
                        direction = 2;
                        state = 1;
                        return;
                    }
                    // MOVE UP (player is above)
                    else if ((GameData.cellY - tileRow) < 0) {
                        direction = 1;
                        state = 1;
                        return;
                    }
                    // FORCE ALIGNMENT
                    else if ((GameData.cellY - tileRow) == 0) {
                        if (!GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 18))
                                && GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 18))) {
                            posY += 4; // Move down slightly
                            return;
                        } else if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 18))
                                && !GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 18))) {
                            posY -= 4; // Move up slightly
                            return;
                        } else {
                            state = 0;
                            return;
                        }
                    }
                }
                // Player is to the right
                else if ((tileColumn - GameData.cellX) < 0) {
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 36)) &&
                            GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 36))) {
                        direction = 3;
                        state = 1;
                        flipped = true;
                        return;
                    }
                    // MOVE DOWN (player is below)
                    else if ((GameData.cellY - tileRow) > 0) {
                        direction = 2;
                        state = 1;
                        return;
                    }
                    // MOVE UP (player is above)
                    else if ((GameData.cellY - tileRow) < 0) {
                        direction = 1;
                        state = 1;
                        return;
                    }
                    // FORCE ALIGNMENT
                    else if ((GameData.cellY - tileRow) == 0) {
                        if (!GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 36))
                                && GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 36))) {
                            posY += 4; // Move down slightly
                            return;
                        } else if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 36))
                                && !GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 36))) {
                            posY -= 4; // Move up slightly
                            return;
                        } else {
                            state = 0;
                            return;
                        }
                    }
                }
            }
            // Otherwise prefer moving up or down
            else {
                // Player is above or on the same row
                if ((tileRow - GameData.cellY) >= 0) {
                    // When both distances are 0 the player shares the enemy's tile, and this
                    // branch tries to move up.
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 20)) &&
                            GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 34))) {
                        direction = 1;
                        state = 1;
                        return;
                    }
                    // MOVE RIGHT (player is to the right)
                    else if ((GameData.cellX - tileColumn) > 0) {
                        direction = 3;
                        state = 1;
                        return;
                    }
                    // MOVE LEFT (player is to the left)
                    else if ((GameData.cellX - tileColumn) < 0) {
                        direction = 4;
                        state = 1;
                        return;
                    }
                    // FORCE ALIGNMENT
                    else if ((GameData.cellX - tileColumn) == 0) {
                        if (!GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 20))
                                && GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 34))) {
                            posX += 4; // Move right slightly
                            return;
                        } else if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 20))
                                && !GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 34))) {
                            posX -= 4; // Move left slightly
                            return;
                        } else {
                            state = 0;
                            return;
                        }
                    }
                }
                // Player is below
                else if ((tileRow - GameData.cellY) < 0) {
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 20)) &&
                            GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 34))) {
                        direction = 2;
                        state = 1;
                        return;
                    }
                    // MOVE RIGHT (player is to the right)
                    else if ((GameData.cellX - tileColumn) > 0) {
                        direction = 3;
                        state = 1;
                        return;
                    }
                    // MOVE LEFT (player is to the left)
                    else if ((GameData.cellX - tileColumn) < 0) {
                        direction = 4;
                        state = 1;
                        return;
                    }
                    // FORCE ALIGNMENT
                    else if ((GameData.cellX - tileColumn) == 0) {
                        if (!GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 20))
                                && GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 34))) {
                            posX += 4; // Move right slightly
                            return;
                        } else if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 20))
                                && !GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 34))) {
                            posX -= 4; // Move left slightly
                            return;
                        } else {
                            state = 0;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Alerted walk frames are 11 for up, 9 for down and 10 for left or right, with flipped telling
     * left from right. The method moves nothing, and a direction outside 1..4 keeps the previous
     * entries.
     */
    private void animateWalk() {
        switch (direction) {
            case 1: // WALK UP
                walkFrames[0] = 11;
                walkFrames[1] = 11;
                break;
            case 2: // WALK DOWN
                walkFrames[0] = 9;
                walkFrames[1] = 9;
                break;
            case 3: // WALK RIGHT
                walkFrames[0] = 10;
                walkFrames[1] = 10;
                break;
            case 4: // WALK LEFT
                walkFrames[0] = 10;
                walkFrames[1] = 10;
                break;
        }
        // Advance then wrap, so walkIndex alternates 1, 0, 1 and so on.
        walkIndex++;
        if (walkIndex >= walkFrames.length)
            walkIndex = 0;
        frame = walkFrames[walkIndex];
    }

    /**
     * idle frame depending on facing direction.
     */
    private void setIdleFrame() {
        // Also sets unusedFrameSlots 11, which limits the patrol cycle to frames[0] alone (12 - 11
        // = 1 entry).
        switch (direction) {
            // Up shows frame 6, down 0, and left and right both 3, told apart by flipped. A
            // direction outside 1..4 changes neither frame nor unusedFrameSlots.
            case 1:
                frame = 6;
                unusedFrameSlots = 11;
                break;
            case 2:
                frame = 0;
                unusedFrameSlots = 11;
                break;
            case 3:
                frame = 3;
                unusedFrameSlots = 11;
                break;
            case 4:
                frame = 3;
                unusedFrameSlots = 11;
                break;
        }
    }

    /**
     * Walks one step in the current direction when the path is clear,
     * advances the walk animation and steps back if it ran into the player.
     */


    private void patrol() {

        // Small enemies step 2 px, gated by isPathClear; large ones step 4 px, gated by
        // isSideClear. The push-back after this block undoes exactly these amounts, so changing a
        // step size needs the matching change there. Large enemies fill only frames[0..4]; higher
        // slots may hold older values, and unusedFrameSlots 7 keeps the cycle from reaching them.
        try {
            // Walk frames and step for the current direction
            if (initialized) {
                // Each case refills the frame table first and then steps only if the clear test
                // passes, so a blocked enemy still animates in place.
                switch (direction) {
                    case 1: // UP
                        if (kind == 0) {
                            frames[0] = 6;
                            frames[1] = 6;
                            frames[2] = 6;
                            frames[3] = 7;
                            frames[4] = 7;
                            frames[5] = 7;
                            frames[6] = 6;
                            frames[7] = 6;
                            frames[8] = 6;
                            frames[9] = 8;
                            frames[10] = 8;
                            frames[11] = 8;
                            unusedFrameSlots = 0;

                            // isPathClear checks the neighbouring tile and two pixel probes.
                            // Example: facing up at posY 50, it tests the points at y offset 14,
                            // and only if they pass does posY become 48.
                            if (isPathClear()) {
                                posY -= 2;
                            }
                        } else if (kind == 1) {
                            frames[0] = 8;
                            frames[1] = 8;
                            frames[2] = 6;
                            frames[3] = 7;
                            frames[4] = 7;
                            unusedFrameSlots = 7;

                            // isSideClear tests the same probe points the large pursuit code
                            // checks, plus isTileFree.
                            if (isSideClear()) {
                                posY -= 4;
                            }
                        }
                        break;

                    case 2: // DOWN
                        if (kind == 0) {
                            frames[0] = 0;
                            frames[1] = 0;
                            frames[2] = 0;
                            frames[3] = 1;
                            frames[4] = 1;
                            frames[5] = 1;
                            frames[6] = 0;
                            frames[7] = 0;
                            frames[8] = 0;
                            frames[9] = 2;
                            frames[10] = 2;
                            frames[11] = 2;
                            unusedFrameSlots = 0;

                            if (isPathClear()) {
                                posY += 2;
                            }
                        } else if (kind == 1) {
                            frames[0] = 1;
                            frames[1] = 1;
                            frames[2] = 2;
                            frames[3] = 2;
                            frames[4] = 0;
                            unusedFrameSlots = 7;

                            if (isSideClear()) {
                                posY += 4;
                            }
                        }
                        break;

                    case 3: // RIGHT
                        if (kind == 0) {
                            frames[0] = 3;
                            frames[1] = 3;
                            frames[2] = 3;
                            frames[3] = 4;
                            frames[4] = 4;
                            frames[5] = 4;
                            frames[6] = 3;
                            frames[7] = 3;
                            frames[8] = 3;
                            frames[9] = 5;
                            frames[10] = 5;
                            frames[11] = 5;
                            unusedFrameSlots = 0;

                            if (isPathClear()) {
                                posX += 2;
                            }
                        } else if (kind == 1) {
                            frames[0] = 5;
                            frames[1] = 3;
                            frames[2] = 3;
                            frames[3] = 4;
                            frames[4] = 4;
                            unusedFrameSlots = 7;

                            if (isSideClear()) {
                                posX += 4;
                            }
                        }
                        break;

                    case 4: // LEFT
                        if (kind == 0) {
                            frames[0] = 3;
                            frames[1] = 3;
                            frames[2] = 3;
                            frames[3] = 4;
                            frames[4] = 4;
                            frames[5] = 4;
                            frames[6] = 3;
                            frames[7] = 3;
                            frames[8] = 3;
                            frames[9] = 5;
                            frames[10] = 5;
                            frames[11] = 5;
                            unusedFrameSlots = 0;

                            if (isPathClear()) {
                                posX -= 2;
                            }
                        } else if (kind == 1) {
                            frames[0] = 5;
                            frames[1] = 3;
                            frames[2] = 3;
                            frames[3] = 4;
                            frames[4] = 4;
                            unusedFrameSlots = 7;

                            if (isSideClear()) {
                                posX -= 4;
                            }
                        }
                        break;
                }
            } else {
                // On the first call, this sets the idle cycle length instead of stepping.
                setIdleFrame();
                initialized = true;
            }

            // frameIndex wraps before the read, so it stays below 12 - unusedFrameSlots even
            // right after unusedFrameSlots changes. With unusedFrameSlots 7 it runs 1, 2, 3, 4, 0.
            frameIndex++;
            if (frameIndex >= frames.length - unusedFrameSlots)
                frameIndex = 0;
            frame = frames[frameIndex];
        } catch (Exception e) {
            new StringBuffer().append("err in king move:").append(e).toString();
        }
        // The hitbox is refreshed after the step so the collision test uses the new position.
        updateHitbox();
        // If the step put the enemy into the player's box, it is pushed back against its direction
        // by exactly its step size: 4 px for large enemies, 2 px for small ones. Example: a large
        // enemy moving right from posX 100 to 104 returns to 100. The push-back also runs when no
        // step was taken, so an enemy already touching the player moves back regardless.
        if (collidesWithPlayer(GameData.playerX, GameData.playerY, GameData.hitW, GameData.hitH)) {
            switch (direction) {
                case 1:
                    if (kind == 1) {
                        posY += 4;
                    } else {
                        posY += 2;
                    }
                    break;
                case 2:
                    if (kind == 1) {
                        posY -= 4;
                    } else {
                        posY -= 2;
                    }
                    break;
                case 3:
                    if (kind == 1) {
                        posX -= 4;
                    } else {
                        posX -= 2;
                    }
                    break;
                case 4:
                    if (kind == 1) {
                        posX += 4;
                    } else {
                        posX += 2;
                    }
                    break;
            }
        }
    }

    /**
     * Step test for small enemies, used by patrol. The tile beside the enemy must be 0 in
     * collisionMap, and then two probes on the leading edge must be walkable. Offsets from posX
     * and posY: up uses y 14 at x 10 and 26, down uses y 28, left uses x 8 at y 16 and 26, and
     * right uses x 28. pursuePlayerSmall and its retry test the same points when choosing.
     */
    private boolean isPathClear() {
        if (!isTileFree())
            return false;

        if (direction == 1) { // UP

            if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 14), smallSprite.toTileX(posX, 10))
                    && GameCanvas.isWalkable(smallSprite.toTileY(posY, 14), smallSprite.toTileX(posX, 26)))
                return true;
        } else if (direction == 2) { // DOWN
            if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 28), smallSprite.toTileX(posX, 10))
                    && GameCanvas.isWalkable(smallSprite.toTileY(posY, 28), smallSprite.toTileX(posX, 26)))
                return true;
        } else if (direction == 4) { // LEFT
            if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 16), smallSprite.toTileX(posX, 8))
                    && GameCanvas.isWalkable(smallSprite.toTileY(posY, 26), smallSprite.toTileX(posX, 8)))
                return true;
        } else if (direction == 3) { // RIGHT

            if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 16), smallSprite.toTileX(posX, 28))
                    && GameCanvas.isWalkable(smallSprite.toTileY(posY, 26), smallSprite.toTileX(posX, 28)))
                return true;
        }

        return false;
    }

    /**
     * Large-enemy counterpart of isPathClear. pursuePlayer and pursuePlayerLargeRetry test the same
     * probe points before choosing a direction. A direction outside 1..4 is never clear.
     */
    private boolean isSideClear() {
        if (!isTileFree())
            return false;
        // Offsets: up uses y 30 at x 20 and 34, down uses y 48, left uses x 18 at y 34 and 42, and
        // right uses x 36.
        if (direction == 1) { // UP
            if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 20))
                    && GameCanvas.isWalkable(smallSprite.toTileY(posY, 30), smallSprite.toTileX(posX, 34))) {
                return true;
            }
        } else if (direction == 2) { // DOWN
            if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 20))
                    && GameCanvas.isWalkable(smallSprite.toTileY(posY, 48), smallSprite.toTileX(posX, 34))) {
                return true;
            }
        } else if (direction == 4) { // LEFT
            if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 18))
                    && GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 18))) {
                return true;
            }
        } else if (direction == 3) { // RIGHT
            if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 34), smallSprite.toTileX(posX, 36))
                    && GameCanvas.isWalkable(smallSprite.toTileY(posY, 42), smallSprite.toTileX(posX, 36))) {
                return true;
            }
        }
        return false;
    }

    /**
     * This runs at the start of update with the same formulas as updateTile, so the previous and
     * current tiles bracket this update's movement. Example: a large enemy at (0, 0) is at row 2,
     * column 1.
     */
    private void updatePreviousTile() {

        if (kind == 1) {
            previousTileRow = (((posY + 42)) / 16);
            previousTileColumn = (((posX + 26)) / 16);
        } else if (kind == 0) {
            previousTileRow = (((posY + 20)) / 16);
            previousTileColumn = (((posX + 19)) / 16);
        }

    }

    /**
     * tileRow is taken from posY and tileColumn from posX. GameResources.collisionMap is indexed
     * [tileColumn][tileRow], and the pursuit code compares tileColumn for left and right. Example:
     * a large enemy at posX 100, posY 50 gets tileRow = (50 + 42) / 16 = 5 and tileColumn = (100 +
     * 26) / 16 = 7.
     */
    private void updateTile() {

        if (kind == 1) {
            tileRow = ((posY + 42) / 16);
            tileColumn = ((posX + 26) / 16);
        } else if (kind == 0) {
            // Small example: posX 100 and posY 50 give tileRow (50 + 20) / 16 = 4 and tileColumn
            // (100 + 19) / 16 = 7.
            tileRow = ((posY + 20) / 16);
            tileColumn = ((posX + 19) / 16);
        }

    }

    /**
     * Only right (3) mirrors the sprite. The other values in 1..4 unmirror it, and any other value
     * leaves it unchanged.
     */
    private void updateFlip() {
        if (direction == 3) {
            flipped = true;
        } else if (direction == 4 || direction == 1 || direction == 2) {
            flipped = false;
        }
    }

    /**
     * The vertical test is in pixels against the scroll window: posY must lie between scrollY - 46
     * and scrollY + screenHeight - 10. The horizontal test is by column: tileColumn must lie from
     * GameCanvas.colStart - 1 to GameCanvas.colEnd. It runs before updateTile, so the column is
     * from the previous frame.
     */
    private void updateOnScreen() {
        // Example: with scrollY 100 and screenHeight 208, posY from 54 to 298 passes the vertical
        // test.
        if (posY <= GameCanvas.screenHeight + GameCanvas.scrollY - 10 && posY + 46 >= GameCanvas.scrollY
                && tileColumn <= GameCanvas.colEnd && tileColumn + 1 >= GameCanvas.colStart) {
            onScreen = true;
        } else {
            onScreen = false;
        }
    }

    /**
     * Checks only the one tile next to the enemy in its direction; 0 in collisionMap means free.
     * Moving down is refused outright whenever tileRow is exactly 25. The neighbour index must lie
     * inside collisionMap. On an edge tile it would be -1 or one past the end, and Java throws
     * ArrayIndexOutOfBoundsException.
     */
    private boolean isTileFree() {
        if (direction == 2 && tileRow == 25) {
            return false;
        }
        // Example: facing right at tileColumn 7 and tileRow 4, the method reads
        // collisionMap[8][4].
        if (direction == 1) {
            if (GameResources.collisionMap[tileColumn][tileRow - 1] == 0) {
                return true;
            }
        } else if (direction == 2) {
            if (GameResources.collisionMap[tileColumn][tileRow + 1] == 0) {
                return true;
            }
        } else if (direction == 4) {
            if (GameResources.collisionMap[tileColumn - 1][tileRow] == 0) {
                return true;
            }
        } else if (direction == 3) {
            if (GameResources.collisionMap[tileColumn + 1][tileRow] == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Randomly chooses a new direction for wandering behavior.
     * Rarely changes state between walking and idle.
     */
    private void chooseDirection() {
        // At timer 0, 20, 40 and 60 this rolls a fresh direction; between those it only decides
        // between idle and walking.
        if (timer % 20 == 0) {
            // A blocked large enemy, or a blocked small one that is engaged, goes idle instead. A
            // small enemy that is not engaged ignores a player standing in front of it.
            if (isBlocked() && kind == 1) {
                state = 0;
                return;
            }
            if (isBlocked() && kind == 0 && engaged) {
                state = 0;
                return;
            }
            // Remainders 0 to 3 map to up, down, left and right. Any other remainder leaves
            // direction unchanged, but state still becomes 1.
            switch (GameResources.nextRandomInt() % 4) {
                case 0:
                    direction = 1;
                    break;
                case 1:
                    direction = 2;
                    break;
                case 2:
                    direction = 4;
                    break;
                case 3:
                    direction = 3;
                    break;
            }
            // Every roll sets walking, even when the new direction faces a wall; patrol's clear
            // test then keeps the enemy in place.
            state = 1;
        } else {
            if (isBlocked() && kind == 1) {
                state = 0;
                return;
            }
            if (isBlocked() && kind == 0 && engaged) {
                state = 0;
                return;
            }
            // Early in the cycle, a coin flip at timer 1 picks idle or walking, and timers 2 to 10
            // keep that choice. From timer 11 on, the enemy walks.
            if (timer <= 10) {
                if (timer == 1) {
                    if ((GameResources.nextRandomInt() % 2) == 0) {
                        state = 0;
                    } else {
                        state = 1;
                    }
                }

            } else {
                state = 1;
            }
        }
    }

    /**
     * Turns to face the player and plays the strike animation.
     * On the last frame the hit is applied and this enemy loses one health point.
     */

    private void attack() {
        // The enemy turns to face opposite to GameData.dir. Any value other than 1..4
        // keeps the current direction.
        switch (GameData.dir) {
            case 1:
                direction = 2; // face down
                break;
            case 2:
                direction = 1; // face up
                break;
            case 3:
                direction = 4; // face left
                break;
            case 4:
                direction = 3; // face right
                break;
        }
        // All four slots get the same frame (15 up, 13 down, 14 sideways), so the strike shows one
        // pose. A direction outside 1..4 keeps the previous entries.
        switch (direction) {
            case 1:
                attackFrames[0] = 15;
                attackFrames[1] = 15;
                attackFrames[2] = 15;
                attackFrames[3] = 15;
                break;
            case 2:
                attackFrames[0] = 13;
                attackFrames[1] = 13;
                attackFrames[2] = 13;
                attackFrames[3] = 13;
                break;
            case 3:
            case 4:
                attackFrames[0] = 14;
                attackFrames[1] = 14;
                attackFrames[2] = 14;
                attackFrames[3] = 14;
                break;
        }
        // Advance before reading: starting from 0, the calls read indices 1, 2 and 3. At 3 the
        // strike completes and the index returns to 0, so each strike takes three calls.
        attackIndex++;
        if (attackIndex >= attackFrames.length)
            attackIndex = 0;
        frame = attackFrames[attackIndex];
        if (attackIndex == 3) {
            if (kind == 1) {
                // Large enemies subtract GameResources.largeEnemyStaminaDamage from
                // GameData.stamina; small ones subtract GameResources.smallEnemyStaminaDamage.
                GameData.stamina -= GameResources.largeEnemyStaminaDamage;
            } else {
                // Stamina drops on every completed strike, including the one that brings health to
                // 0.
                GameData.stamina -= GameResources.smallEnemyStaminaDamage;
            }

            GameData.workedToday = true;
            // With health 5 from setup, the fifth completed strike brings it to 0 and awards 3
            // experience for a large enemy or 2 for a small one. On the next update, updateDead
            // puts the enemy in state 5, which takes priority over attacking.
            health--;
            if (health <= 0) {
                if (kind == 1) {
                    GameData.experience += 3;
                } else if (kind == 0) {
                    GameData.experience += 2;
                }
            }
            // Clearing attacking ends state 4 on the next update, so another strike needs
            // attacking to be set again.
            attacking = false;
            attackIndex = 0;
        }
    }

    /**
     * Reports whether the player's hitbox (GameData.hitX, hitY, hitW, hitH) stands directly ahead.
     * One of three points 7 px past the enemy's leading box edge (both corners and the midpoint)
     * must lie inside it, and the player must sit wholly on that side. Example: a small enemy
     * facing up with its box at (109, 63) probes (109, 56), (129, 56) and (119, 56), and also
     * needs the player's hitY + hitH <= 63.
     */
    public final boolean isBlocked() {
        if (direction == 1) {
            if (this.kind == 1) {
                if (isPointInRect(hitX, hitY - 7, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitY + GameData.hitH <= hitY))
                    return true;
                else if (isPointInRect(hitX + largeWidth, hitY - 7, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitY + GameData.hitH <= hitY))
                    return true;
                else return isPointInRect(hitX + largeWidth / 2, hitY - 7, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitY + GameData.hitH <= hitY);

            } else {
                if (isPointInRect(hitX, hitY - 7, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitY + GameData.hitH <= hitY))
                    return true;
                else if (isPointInRect(hitX + width, hitY - 7, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitY + GameData.hitH <= hitY))
                    return true;
                else return isPointInRect(hitX + width / 2, hitY - 7, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitY + GameData.hitH <= hitY);
            }
        } else if (direction == 2) {
            // For down, the points lie 7 px below the box bottom. The player's top must be at or
            // below that bottom edge for large enemies, and strictly below it for small ones.
            if (this.kind == 1) {
                if (isPointInRect(hitX, hitY + 7 + largeHeight, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && GameData.hitY >= hitY + largeHeight)
                    return true;
                else if (isPointInRect(hitX + largeWidth, hitY + 7 + largeHeight, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && GameData.hitY >= hitY + largeHeight)
                    return true;
                else return isPointInRect(hitX + largeWidth / 2, hitY + 7 + largeHeight, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && GameData.hitY >= hitY + largeHeight;
            } else {
                if (isPointInRect(hitX, hitY + 7 + height, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && GameData.hitY > hitY + height)
                    return true;
                else if (isPointInRect(hitX + width, hitY + 7 + height, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && GameData.hitY > hitY + height)
                    return true;
                else return isPointInRect(hitX + width / 2, hitY + 7 + height, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && GameData.hitY > hitY + height;
            }
        } else if (direction == 4) {
            // Left and right use points 7 px beyond the side edge, at the top, the bottom and mid
            // height. The player's box must end strictly before the enemy's (left) or start
            // strictly after it (right).
            if (this.kind == 1) {
                if (isPointInRect(hitX - 7, hitY, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitX + GameData.hitW < hitX))
                    return true;
                else if (isPointInRect(hitX - 7, hitY + largeHeight, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitX + GameData.hitW < hitX))
                    return true;
                else return isPointInRect(hitX - 7, hitY + largeHeight / 2, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitX + GameData.hitW < hitX);
            } else {
                if (isPointInRect(hitX - 7, hitY, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitX + GameData.hitW < hitX))
                    return true;
                else if (isPointInRect(hitX - 7, hitY + height, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitX + GameData.hitW < hitX))
                    return true;
                else return isPointInRect(hitX - 7, hitY + height / 2, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (GameData.hitX + GameData.hitW < hitX);
            }
        } else if (direction == 3) {
            if (this.kind == 1) {
                if (isPointInRect(hitX + 7 + largeWidth, hitY, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (hitX + largeWidth < GameData.hitX))
                    return true;
                else if (isPointInRect(hitX + 7 + largeWidth, hitY + largeHeight, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (hitX + largeWidth < GameData.hitX))
                    return true;
                else return isPointInRect(hitX + 7 + largeWidth, hitY + largeHeight / 2, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (hitX + largeWidth < GameData.hitX);
            } else {
                if (isPointInRect(hitX + 7 + width, hitY, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (hitX + width < GameData.hitX))
                    return true;
                else if (isPointInRect(hitX + 7 + width, hitY + height, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (hitX + width < GameData.hitX))
                    return true;
                else return isPointInRect(hitX + 7 + width, hitY + height / 2, GameData.hitX, GameData.hitY, GameData.hitW, GameData.hitH)
                        && (hitX + width < GameData.hitX);
            }
        }
        return false;
    }

    /**
     * This is recomputed from health on every update that is not removed, so raising health above
     * 0 revives the enemy on the next update.
     */
    public final void updateDead() {

        if (health <= 0) {
            dead = true;
        } else {
            dead = false;
        }
    }

    /**
     * For small enemies, this re-tests the ±3 tile box on every update and drops engaged once the
     * player leaves it. It never sets engaged when it was false.
     */
    private void updateEngaged() {
        if (kind == 0 && engaged) {
            if ((GameData.cellX >= tileColumn - 3
                    && GameData.cellX <= tileColumn + 3)
                    && (GameData.cellY >= tileRow - 3
                    && GameData.cellY <= tileRow + 3)) {
                engaged = true;
            } else {
                engaged = false;
            }
        }
    }

    /**
     * pkgImages[34] is drawn first and the large sprite on top, both in screen space (world minus
     * scroll). Strike frames shift the sprite 4 px: frame 13 up, frame 15 down, and frame 14 left
     * when flipped or right when not; the image moves with it. Example: with posX 100 and scrollX
     * 40, a non-strike frame is drawn at screen x 60, with the image at x 75 when facing up or
     * down.
     */
    private void drawLarge(Graphics g) {
        if (frame == 13) {
            g.drawImage(GameResources.pkgImages[34], posX - GameCanvas.scrollX + 30 / 2, posY - GameCanvas.scrollY + 30 - 4, Graphics.TOP | Graphics.LEFT);
            largeSprite.draw(g, posX - GameCanvas.scrollX, posY - GameCanvas.scrollY - 4, frame, flipped);
        } else if (frame == 15) {
            g.drawImage(GameResources.pkgImages[34], posX - GameCanvas.scrollX + 30 / 2, posY - GameCanvas.scrollY + 30 + 4, Graphics.TOP | Graphics.LEFT);
            largeSprite.draw(g, posX - GameCanvas.scrollX, posY - GameCanvas.scrollY + 4, frame, flipped);
        } else if (frame == 14 && flipped) {
            g.drawImage(GameResources.pkgImages[34], posX - GameCanvas.scrollX + 38 / 2 - 4, posY - GameCanvas.scrollY + 32, Graphics.TOP | Graphics.LEFT);
            largeSprite.draw(g, posX - GameCanvas.scrollX - 4, posY - GameCanvas.scrollY, frame, flipped);
        } else if (frame == 14 && !flipped) {
            g.drawImage(GameResources.pkgImages[34], posX - GameCanvas.scrollX + 36 / 2 + 4, posY - GameCanvas.scrollY + 30, Graphics.TOP | Graphics.LEFT);
            largeSprite.draw(g, posX - GameCanvas.scrollX + 4, posY - GameCanvas.scrollY, frame, flipped);
        } else {
            // For non-strike frames, the image sits 15, 18 or 19 px right of the sprite depending
            // on direction. With a direction outside 1..4, only the sprite is drawn.
            if (direction == 2 || direction == 1) {
                g.drawImage(GameResources.pkgImages[34], posX - GameCanvas.scrollX + 30 / 2, posY - GameCanvas.scrollY + 30, Graphics.TOP | Graphics.LEFT);
            } else if (direction == 4) {
                g.drawImage(GameResources.pkgImages[34], posX - GameCanvas.scrollX + 36 / 2, posY - GameCanvas.scrollY + 30, Graphics.TOP | Graphics.LEFT);
            } else if (direction == 3) {
                g.drawImage(GameResources.pkgImages[34], posX - GameCanvas.scrollX + 38 / 2, posY - GameCanvas.scrollY + 32, Graphics.TOP | Graphics.LEFT);
            }

            largeSprite.draw(g, posX - GameCanvas.scrollX, posY - GameCanvas.scrollY, frame, flipped);
        }

    }

    /**
     * Uses the same layering as drawLarge at small offsets. The image sits 9 px right of the
     * sprite's left edge, 11 px down when facing down or on frame 13 and 13 px down otherwise, and
     * strike frames shift the sprite by 4 px as in drawLarge.
     */
    private void drawSmall(Graphics g) {

        if (frame == 13) {
            g.drawImage(GameResources.pkgImages[34],
                    posX - GameCanvas.scrollX + 9, posY - GameCanvas.scrollY - 4 + 11, Graphics.TOP
                            | Graphics.LEFT);
            smallSprite.draw(g, posX - GameCanvas.scrollX, posY - GameCanvas.scrollY - 4, frame, flipped);
        } else if (frame == 15) {
            g.drawImage(GameResources.pkgImages[34],
                    posX - GameCanvas.scrollX + 9, posY - GameCanvas.scrollY + 13 + 4, Graphics.TOP
                            | Graphics.LEFT);
            smallSprite.draw(g, posX - GameCanvas.scrollX, posY - GameCanvas.scrollY + 4, frame, flipped);
        } else if (frame == 14 && flipped) {
            g.drawImage(GameResources.pkgImages[34],
                    posX - GameCanvas.scrollX + 9 - 4,
                    posY - GameCanvas.scrollY + 13, Graphics.TOP
                            | Graphics.LEFT);
            smallSprite.draw(g, posX - GameCanvas.scrollX - 4, posY - GameCanvas.scrollY, frame, flipped);
        } else if (frame == 14 && !flipped) {
            g.drawImage(GameResources.pkgImages[34],
                    posX - GameCanvas.scrollX + 9 + 4,
                    posY - GameCanvas.scrollY + 13, Graphics.TOP
                            | Graphics.LEFT);
            smallSprite.draw(g, posX - GameCanvas.scrollX + 4, posY - GameCanvas.scrollY, frame, flipped);
        } else {
            if (direction == 2) {
                g.drawImage(GameResources.pkgImages[34],
                        posX - GameCanvas.scrollX + 9, posY - GameCanvas.scrollY + 11, Graphics.TOP
                                | Graphics.LEFT);
            } else if (direction == 1) {
                g.drawImage(GameResources.pkgImages[34],
                        posX - GameCanvas.scrollX + 9, posY - GameCanvas.scrollY + 13, Graphics.TOP
                                | Graphics.LEFT);
            } else if (direction == 3) {
                g.drawImage(GameResources.pkgImages[34],
                        posX - GameCanvas.scrollX + 9, posY - GameCanvas.scrollY + 13, Graphics.TOP
                                | Graphics.LEFT);
            } else if (direction == 4) {
                g.drawImage(GameResources.pkgImages[34],
                        posX - GameCanvas.scrollX + 9, posY - GameCanvas.scrollY + 13, Graphics.TOP
                                | Graphics.LEFT);
            }
            smallSprite.draw(g, posX - GameCanvas.scrollX, posY - GameCanvas.scrollY, frame, flipped);
        }

    }

    /**
     * Frame 12 is used for both kinds, whatever the direction.
     */
    private void setDeadFrame() {
        frame = 12;
    }

    /**
     * Clears the status flags, ends any removal or fade, and sets state 1 rather than setup's 0.
     * Position, health, direction and the counters are kept, so an enemy reset with health 0 is
     * marked dead again on its next update.
     */
    public final void reset() {

        fadeTimer = 11;
        engaged = false;
        removed = false;
        alerted = false;
        dead = false;
        searching = false;
        attacking = false;
        onScreen = false;
        state = 1;

    }

    /**
     * Any kind other than 1 gets the small offsets, matching the else branches in isBlocked and
     * collidesWithPlayer.
     */
    private void updateHitbox() {
        if (this.kind == 1) {
            hitX = posX + largeOffsetX;
            hitY = posY + largeOffsetY;
        } else {
            hitX = posX + smallOffsetX;
            hitY = posY + smallOffsetY;
        }
    }

    /**
     * Sprite.intersects does the box test. The enemy side uses the hitbox size for its kind, and
     * the player side comes from the arguments; patrol passes GameData.playerX and playerY with
     * GameData.hitW and hitH.
     */
    private boolean collidesWithPlayer(int x, int y, int w, int h) {
        if (this.kind == 1) {
            return largeSprite.intersects(hitX, hitY, largeWidth, largeHeight, x, y, w, h);
        } else
            return smallSprite.intersects(hitX, hitY, width, height, x, y, w, h);
    }

    /**
     * Point-in-rectangle test: (pointX, pointY) must lie within [rectX, rectX + rectWidth] by
     * [rectY, rectY + rectHeight], edges included. Example: the point (14, 5) is inside the
     * rectangle at (10, 0) of size 4 x 5.
     */
    private boolean isPointInRect(int pointX, int pointY, int rectX, int rectY, int rectWidth, int rectHeight) {
        if (pointX <= rectX + rectWidth && rectX <= pointX && pointY <= rectY + rectHeight && rectY <= pointY) {
            return true;
        }
        return false;
    }

    /**
     * chase calls this when pursuePlayerSmall chose up or down but isTileFree rejects that tile.
     * Ties now go to the horizontal branch, the reverse of pursuePlayerSmall. Example: with the
     * player two columns right and two rows below, the first attempt tried down, and this tries
     * right.
     */
    private void pursuePlayerSmallRetry() {
        int columnDistance = 0;
        int rowDistance = 0;

        // tile distances to the player
        columnDistance = Math.abs(GameData.cellX - tileColumn);
        rowDistance = Math.abs(GameData.cellY - tileRow);
        if (isBlocked()) {
            state = 0;
            return;
        }
        // Outside the 7 by 7 tile box this method changes nothing.
        if ((GameData.cellX >= tileColumn - 3
                && GameData.cellX <= tileColumn + 3)
                && (GameData.cellY >= tileRow - 3
                && GameData.cellY <= tileRow + 3)) {
            // Larger column distance: prefer moving sideways
            if (columnDistance >= rowDistance) {
                // Player is to the left
                if ((tileColumn - GameData.cellX) > 0) {
                    // These are the left probes isPathClear uses: x offset 8 at y offsets 16 and
                    // 26.
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 16),
                            smallSprite.toTileX(posX, 8))
                            && GameCanvas.isWalkable(
                            smallSprite.toTileY(posY, 26),
                            smallSprite.toTileX(posX, 8))) {
                        direction = 4;
                        state = 1;
                        flipped = false;
                        return;
                    }
                    // MOVE DOWN (player is below)
                    else if ((GameData.cellY - tileRow) > 0) {
                        direction = 2;
                        state = 1;
                        return;
                    }
                    // MOVE UP (player is above)
                    else if ((GameData.cellY - tileRow) < 0) {
                        direction = 1;
                        state = 1;
                        return;
                    }
                    // Aligned but blocked: stop chasing and wander
                    else if ((GameData.cellY - tileRow) == 0) {
                        // Clearing searching here keeps updateBehavior on the wandering path until
                        // timer wraps to 0, the only point where searching is set again.
                        searching = false;
                        chooseDirection();
                        return;
                    }
                }
                // Player is to the right
                else if ((tileColumn - GameData.cellX) < 0) {
                    if (GameCanvas.isWalkable(
                            smallSprite.toTileY(posY, 16),
                            smallSprite.toTileX(posX, 28))
                            && GameCanvas.isWalkable(smallSprite.toTileY(
                            posY, 26), smallSprite.toTileX(posX, 28))) {
                        direction = 3;
                        state = 1;
                        flipped = true;
                        return;
                    }
                    // MOVE DOWN (player is below)
                    else if ((GameData.cellY - tileRow) > 0) {
                        direction = 2;
                        state = 1;
                        return;
                    }
                    // MOVE UP (player is above)
                    else if ((GameData.cellY - tileRow) < 0) {
                        direction = 1;
                        state = 1;
                        return;
                    }
                    // Aligned but blocked: stop chasing and wander
                    else if ((GameData.cellY - tileRow) == 0) {
                        searching = false;
                        chooseDirection();
                        return;
                    }
                }
            }
            // Otherwise prefer moving up or down
            else {
                // Player is above
                if ((tileRow - GameData.cellY) > 0) {
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 14),
                            smallSprite.toTileX(posX, 10))
                            && GameCanvas.isWalkable(
                            smallSprite.toTileY(posY, 14),
                            smallSprite.toTileX(posX, 26))) {
                        direction = 1;
                        state = 1;
                        return;
                    } // MOVE RIGHT (player is to the right)
                    else if ((GameData.cellX - tileColumn) > 0) {
                        direction = 3;
                        state = 1;
                        return;
                    }
                    // MOVE LEFT (player is to the left)
                    else if ((GameData.cellX - tileColumn) < 0) {
                        direction = 4;
                        state = 1;
                        return;
                    }
                    // Aligned but blocked: stop chasing and wander
                    else if ((GameData.cellX - tileColumn) == 0) {
                        searching = false;
                        chooseDirection();
                        return;
                    }
                }
                // Player is below
                else if ((tileRow - GameData.cellY) < 0) {
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 28),
                            smallSprite.toTileX(posX, 10))
                            && GameCanvas.isWalkable(
                            smallSprite.toTileY(posY, 28),
                            smallSprite.toTileX(posX, 26))) {
                        direction = 2;
                        state = 1;
                        return;
                    } // MOVE RIGHT (player is to the right)
                    else if ((GameData.cellX - tileColumn) > 0) {
                        direction = 3;
                        state = 1;
                        return;
                    }
                    // MOVE LEFT (player is to the left)
                    else if ((GameData.cellX - tileColumn) < 0) {
                        direction = 4;
                        state = 1;
                        return;
                    }
                    // Aligned but blocked: stop chasing and wander
                    else if ((GameData.cellX - tileColumn) == 0) {
                        searching = false;
                        chooseDirection();
                        return;
                    }
                }
            }
        }
    }

    /**
     * First choice for a small enemy chasing the player. It prefers the horizontal axis only when
     * the column gap is strictly larger, so ties and the shared-tile case go to the vertical
     * branch, which tries up first. The probes match isPathClear, and a blocked move toward an
     * aligned player ends the search instead of nudging.
     */
    private void pursuePlayerSmall() {
        int columnDistance = 0;
        int rowDistance = 0;

        // tile distances to the player
        columnDistance = Math.abs(GameData.cellX - tileColumn);
        rowDistance = Math.abs(GameData.cellY - tileRow);
        if (isBlocked()) {
            state = 0;
            return;
        }
        if ((GameData.cellX >= tileColumn - 3
                && GameData.cellX <= tileColumn + 3)
                && (GameData.cellY >= tileRow - 3
                && GameData.cellY <= tileRow + 3)) {
            // Strictly larger column distance: prefer moving sideways
            if (columnDistance > rowDistance) {
                // Player is to the left
                if ((tileColumn - GameData.cellX) > 0) {
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 16),
                            smallSprite.toTileX(posX, 8))
                            && GameCanvas.isWalkable(
                            smallSprite.toTileY(posY, 26),
                            smallSprite.toTileX(posX, 8))) {
                        direction = 4;
                        state = 1;
                        flipped = false;
                        return;
                    }
                    // MOVE DOWN (player is below)
                    else if ((GameData.cellY - tileRow) > 0) {
                        direction = 2;
                        state = 1;
                        return;
                    }
                    // MOVE UP (player is above)
                    else if ((GameData.cellY - tileRow) < 0) {
                        direction = 1;
                        state = 1;
                        return;
                    }
                    // Aligned but blocked: stop chasing and wander
                    else if ((GameData.cellY - tileRow) == 0) {
                        // Whichever probe is blocked, the enemy ends the search and wanders
                        // through chooseDirection.
                        if (!GameCanvas.isWalkable(smallSprite.toTileY(posY, 16),
                                smallSprite.toTileX(posX, 8))
                                && GameCanvas.isWalkable(
                                smallSprite.toTileY(posY, 26),
                                smallSprite.toTileX(posX, 8))) {
                            searching = false;
                            chooseDirection();
                            return;
                        } else if (GameCanvas.isWalkable(
                                smallSprite.toTileY(posY, 16),
                                smallSprite.toTileX(posX, 8))
                                && !GameCanvas.isWalkable(smallSprite.toTileY(
                                posY, 26), smallSprite.toTileX(posX, 8))) {
                            searching = false;
                            chooseDirection();
                            return;
                        } else {
                            searching = false;
                            chooseDirection();
                            return;
                        }
                    }
                }
                // Player is to the right
                else if ((tileColumn - GameData.cellX) < 0) {
                    if (GameCanvas.isWalkable(
                            smallSprite.toTileY(posY, 16),
                            smallSprite.toTileX(posX, 28))
                            && GameCanvas.isWalkable(smallSprite.toTileY(
                            posY, 26), smallSprite.toTileX(posX, 28))) {
                        direction = 3;
                        state = 1;
                        flipped = true;
                        return;
                    }
                    // MOVE DOWN (player is below)
                    else if ((GameData.cellY - tileRow) > 0) {
                        direction = 2;
                        state = 1;
                        return;
                    }
                    // MOVE UP (player is above)
                    else if ((GameData.cellY - tileRow) < 0) {
                        direction = 1;
                        state = 1;
                        return;
                    }
                    // Aligned but blocked: stop chasing and wander
                    else if ((GameData.cellY - tileRow) == 0) {
                        if (!GameCanvas.isWalkable(
                                smallSprite.toTileY(posY, 16),
                                smallSprite.toTileX(posX, 28))
                                && GameCanvas.isWalkable(smallSprite
                                .toTileY(posY, 26), smallSprite.toTileX(posX,
                                        28))) {

                            searching = false;
                            chooseDirection();
                            return;
                        } else if (GameCanvas.isWalkable(smallSprite.toTileY(
                                posY, 16), smallSprite.toTileX(posX, 28))
                                && !GameCanvas.isWalkable(smallSprite.toTileY(
                                posY, 26), smallSprite.toTileX(posX, 28))) {
                            searching = false;
                            chooseDirection();
                            return;
                        } else {
                            searching = false;
                            chooseDirection();
                            return;
                        }
                    }
                }
            }
            // Otherwise prefer moving up or down
            else {
                // Player is above or on the same row
                if ((tileRow - GameData.cellY) >= 0) {
                    // Same probes as isPathClear for up: y offset 14 at x offsets 10 and 26.
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 14),
                            smallSprite.toTileX(posX, 10))
                            && GameCanvas.isWalkable(
                            smallSprite.toTileY(posY, 14), smallSprite
                                    .toTileX(posX, 26))) {
                        direction = 1;
                        state = 1;
                        return;
                    }
                    // MOVE RIGHT (player is to the right)
                    else if ((GameData.cellX - tileColumn) > 0) {
                        direction = 3;
                        state = 1;
                        return;
                    }
                    // MOVE LEFT (player is to the left)
                    else if ((GameData.cellX - tileColumn) < 0) {
                        direction = 4;
                        state = 1;
                        return;
                    }
                    // Aligned but blocked: stop chasing and wander
                    else if ((GameData.cellX - tileColumn) == 0) {
                        if (!GameCanvas.isWalkable(smallSprite.toTileY(
                                posY, 14), smallSprite.toTileX(posX, 10))
                                && GameCanvas.isWalkable(smallSprite.toTileY(
                                posY, 14), smallSprite.toTileX(
                                posX, 26))) {
                            searching = false;
                            chooseDirection();
                            return;
                        } else if (GameCanvas.isWalkable(
                                smallSprite.toTileY(posY, 14),
                                smallSprite.toTileX(posX, 10))
                                && !GameCanvas.isWalkable(smallSprite
                                .toTileY(posY, 14), smallSprite
                                .toTileX(posX, 26))) {
                            searching = false;
                            chooseDirection();
                            return;
                        } else {
                            searching = false;
                            chooseDirection();
                            return;
                        }
                    }
                }
                // Player is below
                else if ((tileRow - GameData.cellY) < 0) {
                    if (GameCanvas.isWalkable(smallSprite.toTileY(posY, 28),
                            smallSprite.toTileX(posX, 10))
                            && GameCanvas.isWalkable(
                            smallSprite.toTileY(posY, 28),
                            smallSprite.toTileX(posX, 26))) {
                        direction = 2;
                        state = 1;
                        return;
                    } // MOVE RIGHT (player is to the right)
                    else if ((GameData.cellX - tileColumn) > 0) {
                        direction = 3;
                        state = 1;
                        return;
                    }
                    // MOVE LEFT (player is to the left)
                    else if ((GameData.cellX - tileColumn) < 0) {
                        direction = 4;
                        state = 1;
                        return;
                    }
                    // Aligned but blocked: stop chasing and wander
                    else if ((GameData.cellX - tileColumn) == 0) {
                        if (!GameCanvas.isWalkable(
                                smallSprite.toTileY(posY, 28),
                                smallSprite.toTileX(posX, 10))
                                && GameCanvas.isWalkable(smallSprite
                                .toTileY(posY, 28), smallSprite
                                .toTileX(posX, 26))) {

                            searching = false;
                            chooseDirection();
                            return;
                        } else if (GameCanvas.isWalkable(smallSprite.toTileY(
                                posY, 28), smallSprite.toTileX(posX, 10))
                                && !GameCanvas.isWalkable(smallSprite
                                .toTileY(posY, 28), smallSprite
                                .toTileX(posX, 26))) {
                            searching = false;
                            chooseDirection();
                            return;
                        } else {
                            searching = false;
                            chooseDirection();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The bar shows only on strike frames 13, 14 and 15. Each health point is a fifth of the bar
     * by integer division: 22 / 5 = 4 px for small enemies and 27 / 5 = 5 px for large ones. A
     * region of healthBarImage is drawn, and red covers the lost points.
     */
    private void drawHealthBar(Graphics g) {
        if (this.frame == 15 || this.frame == 13 || this.frame == 14) {
            int enemyBarWidth = 0;
            int eachHealthWidth = 0;
            int offsetX = 0;
            int offsetY = 0;
            if (this.kind == 0) {
                enemyBarWidth = 22; // small enemies health bar width
                eachHealthWidth = enemyBarWidth / 5; // width of each health point
            } else if (this.kind == 1) {
                enemyBarWidth = 27; // large enemies health bar width
                eachHealthWidth = enemyBarWidth / 5; // width of each health point
            }
            // The offsets place the bar relative to posX and posY by direction and kind; a
            // direction outside 1..4 leaves both at 0.
            if (this.direction == 2) { // down
                if (this.kind == 0) {
                    offsetX = 8;
                    offsetY = -7;
                } else if (this.kind == 1) {
                    offsetX = 12;
                    offsetY = -3;
                }
            } else if (this.direction == 1) { // up
                if (this.kind == 0) {
                    offsetX = 8;
                    offsetY = -7;
                } else if (this.kind == 1) {
                    offsetX = 12;
                    offsetY = -4;
                }
            } else if (this.direction == 4) { // left
                if (this.kind == 0) {
                    offsetX = 10;
                    offsetY = -7;
                } else if (this.kind == 1) {
                    offsetX = 12;
                    offsetY = 0;
                }

            } else if (this.direction == 3) { // right
                if (this.kind == 0) {
                    offsetX = 7;
                    offsetY = -7;
                } else if (this.kind == 1) {
                    offsetX = 11;
                    offsetY = 0;
                }
            }
            if (this.kind == 0) {

                GameResources.drawImageRegion(27, 0, 22, 6, (posX
                                - GameCanvas.scrollX + offsetX),
                        (offsetY + posY - GameCanvas.scrollY), g,
                        GameResources.healthBarImage);
                g.setColor(0xFF0000);
                // The red box starts 1 px in, after the remaining points, and spans the lost ones
                // at 4 px tall. Example: a small enemy with health 3 gets a red box 13 px right of
                // the bar's left edge and 8 px wide; at health 5 its width is 0.
                g.fillRect(
                        (posX + 1 - GameCanvas.scrollX
                                + (this.health * eachHealthWidth) + offsetX),
                        (offsetY + posY - GameCanvas.scrollY) + 1,
                        ((5 - this.health) * eachHealthWidth), 4);

            } else if (this.kind == 1) {

                GameResources.drawImageRegion(0, 0, 0 + 27, 6,
                        (posX - GameCanvas.scrollX + offsetX),
                        (offsetY + posY - GameCanvas.scrollY), g,
                        GameResources.healthBarImage);
                g.setColor(0xFF0000);
                // Large example: with health 2, the red box starts 1 + 2 × 5 = 11 px in and is 3 ×
                // 5 = 15 px wide.
                g.fillRect(
                        (posX + 1 - GameCanvas.scrollX
                                + (this.health * eachHealthWidth) + offsetX),
                        (offsetY + posY - GameCanvas.scrollY) + 1,
                        ((5 - this.health) * eachHealthWidth), 4);

            }
        }
    }

}
