/*
 * Plays the opening of a game by taps and checks both what the hero does and the route PathFinder
 * stores for him. Routes are read from PathFinder's parallel row and column arrays, copied so that
 * the game's later writes cannot change a route while it is checked. The grid is read to confirm
 * that a cell is free or blocked before it is tapped. walkTo follows a route step by step,
 * asserting that the hero never leaves the cell he is on or the next one. The methods share one
 * game, so each test starts where the previous one left the hero, and the first must run first to
 * start that game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Taps in play: dialogue boxes, tap-to-walk through PathFinder (a free cell, a blocked cell, a
 * blocked neighbour), the bottom-left corner, the yes/no of the exit prompt, and the toolbar of
 * the hunting ground. The methods run in order on one game, which starts on day 1 in the village
 * with the hero at tile (14, 16).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TouchPlayTest {
    private final Phone p = Phone.start();

    private int row() {
        return p.i("GameData", "cellY");
    }

    private int col() {
        return p.i("GameData", "cellX");
    }

    private int[] routeRows() {
        // A route ends at the first (0, 0) pair, and a route whose first pair is (0, 0) counts as
        // no route.
        return ((int[]) p.get("PathFinder", "routeRows")).clone();
    }

    private int[] routeCols() {
        return ((int[]) p.get("PathFinder", "routeCols")).clone();
    }

    private boolean blocked(int row, int col) {
        // The grid carries one extra row and column at its top and left, so tile (row, col) sits
        // at [row + 1][col + 1]; 1 marks a blocked cell.
        return ((int[][]) p.get("PathFinder", "grid"))[row + 1][col + 1] == 1;
    }

    /** Taps a tile and checks that the hero walks the route PathFinder found, one cell after another, to its end. */
    private void walkTo(int row, int col) {
        int startRow = row(), startCol = col();
        p.tapTile(row, col);
        p.waitFor("a route", () -> routeRows()[0] != 0 || routeCols()[0] != 0);
        int[] rows = routeRows(), cols = routeCols();
        // Row and column are packed as row * 100 + col so that one assertEquals checks both: (14,
        // 16) becomes 1416. This holds while columns stay below 100.
        assertEquals("the route starts at the hero", startRow * 100 + startCol, rows[0] * 100 + cols[0]);
        int last = 0;
        // The loop stops at the closing (0, 0) pair; last keeps the index of the final step, so a
        // route made only of its start would leave last at 0.
        for (int step = 1; rows[step] != 0 || cols[step] != 0; step++) {
            int from = step - 1, to = step;
            p.waitFor("step " + step + " of the route", () -> {
                // This check runs on every poll of the wait, so a hero found off both cells fails
                // at once rather than at the end.
                assertTrue("the hero keeps to the route", row() == rows[from] && col() == cols[from]
                        || row() == rows[to] && col() == cols[to]);
                return row() == rows[to] && col() == cols[to];
            });
            last = step;
        }
        assertEquals("the route ends at the tapped cell", row * 100 + col, rows[last] * 100 + cols[last]);
        // The route is dropped only once the hero arrives, so this wait also proves that the walk
        // finished.
        p.waitFor("the route dropped at its end", () -> routeRows()[0] == 0 && routeCols()[0] == 0);
        assertEquals(row * 100 + col, row() * 100 + col());
    }

    @Test
    public void a_tapsStartANewGameAndPageTheDialogue() {
        Phone.walkingByTaps();
        assertEquals(1, p.i("GameCanvas", "dayNumber"));
        assertEquals(14, row());
        assertEquals(16, col());
    }

    @Test
    public void b_tapOnAFreeCellWalksTheRouteToIt() {
        assertFalse(blocked(13, 19));
        walkTo(13, 19);
    }

    @Test
    public void c_tapOnABlockedCellFlashesItAndWalksToItsFreeNeighbour() {
        assertTrue("the map has a tree at (5, 16)", blocked(5, 16));
        p.tapTile(5, 16);
        // The flash and the retargeted lastRow are read right after the tap, without waiting.
        assertTrue("the flash marker is on", p.b("GameCanvas", "flashShown"));
        assertEquals(6, p.i("GameCanvas", "flashRow"));
        assertEquals(17, p.i("GameCanvas", "flashCol"));
        assertEquals("the target moved to the free cell below, towards the hero", 7, p.i("PathFinder", "lastRow"));
        p.waitFor("the hero below the tree", () -> row() == 6 && col() == 16);
        p.waitFor("the flash marker off", () -> !p.b("GameCanvas", "flashShown"));
    }

    @Test
    public void d_tapOnABlockedNeighbourCancels() {
        // The hero now stands on the tree's free neighbour (6, 16), so this second tap of the same
        // tree must start no walk.
        p.tapTile(5, 16);
        // Six frames give the game time to start a walk if it were going to, before asserting that
        // none began.
        p.frames(6);
        assertFalse("no walk is pending", p.b("GameCanvas", "pathPending"));
        assertEquals("no route", 0, routeRows()[0] + routeCols()[0]);
        assertEquals(6, row());
        assertEquals(16, col());
    }

    @Test
    public void e_bottomLeftCornerSuspendsToTheMenuAndContinueReturns() {
        // Region 26 is the bottom-left corner.
        p.tapRegion(26);
        p.waitFor("the main menu", () -> p.screen() == 4);
        assertEquals("Continue is preselected", 1, p.i("GameCanvas", "menuIndex"));
        p.waitFor("the menu taking taps", () -> p.i("GameCanvas", "menuTicks") >= 40);
        // With Continue at index 1, the label tap resumes play on screen 5, with the hero where
        // the suspend left him.
        p.tapRegion(4);
        p.waitFor("play again", () -> p.screen() == 5);
        assertEquals(6, row());
        assertEquals(16, col());
    }

    @Test
    public void f_exitPromptNoStaysAndYesLeavesForTheHuntingGround() {
        // Day 2, tired: the top exit asks before leaving.
        p.set("GameCanvas", "dayNumber", 2);
        // Stamina 30 makes the hero tired, so the exit asks first instead of leaving.
        p.set("GameData", "stamina", 30);
        p.tapTile(0, 12);
        p.waitFor("the exit prompt", () -> p.i("GameData", "mode") == 10);
        // Region 40 pages the dialogue until the yes/no is up; taps on 28 and 27 then pick no and
        // yes.
        p.tapRegion(40);
        p.waitFor("the yes/no", () -> p.i("GameData", "optionState") == 52 && p.b("GameCanvas", "awaitingRelease"));
        p.tapRegion(28);
        p.waitFor("no: walking again", () -> p.i("GameData", "mode") == 1);
        assertEquals(0, p.i("GameCanvas", "levelIndex"));
        p.tapTile(0, 12);
        p.waitFor("the exit prompt", () -> p.i("GameData", "mode") == 10);
        p.tapRegion(40);
        p.waitFor("the yes/no", () -> p.i("GameData", "optionState") == 52 && p.b("GameCanvas", "awaitingRelease"));
        p.tapRegion(27);
        p.waitFor("yes: the hunting ground", () -> p.i("GameCanvas", "levelIndex") == 1);
    }

    @Test
    public void g_greyedSleepIconOutsideTheVillageThenBackClosesTheToolbar() {
        // The tutorial is paged with at most ten taps so the loop cannot run forever; the waitFor
        // after it fails with a message if paging is not done.
        for (int k = 0; k < 10 && p.i("GameData", "mode") != 1; k++) {
            p.tapRegion(40);
        }
        p.waitFor("the hunting ground's tutorial paged", () -> p.i("GameData", "mode") == 1);
        p.tapRegion(1);
        p.waitFor("the toolbar", () -> p.i("GameCanvas", "playState") == 2);
        // Region 41 is the sleep icon on the toolbar that region 1 opened.
        p.tapRegion(41);
        p.frames(2);
        assertEquals("sleep does not open outside the village", 0, p.i("GameCanvas", "state"));
        assertEquals(3, p.i("GameCanvas", "actionKind"));
        p.tapRegion(6);
        p.waitFor("the right corner closing the toolbar", () -> p.i("GameCanvas", "playState") == 0);
    }
}
