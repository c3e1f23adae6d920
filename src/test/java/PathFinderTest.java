import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * PathFinder over the village map as the running game loaded it: the route is read the way
 * GameData's walker reads it (entry 0 the start, rows in timers and columns in states as 0-based
 * tiles, the first 0, 0 entry after the start ends it).
 */
public class PathFinderTest {
    @Test
    public void routeAroundATreeIsShortestFourConnectedFreeAndEndsAtTheTarget() throws Exception {
        Phone p = Phone.atMenu();
        p.press(Phone.FIRE);
        p.waitFor("the prologue", () -> p.screen() == 11);
        p.press(Phone.STAR);
        p.waitFor("play in the village", () -> p.screen() == 5);
        int[][] grid = (int[][]) p.get("PathFinder", "grid");
        int[] rows = (int[]) p.get("PathFinder", "timers");
        int[] cols = (int[]) p.get("PathFinder", "states");
        int startRow = p.i("GameData", "cellY"), startCol = p.i("GameData", "cellX");
        int targetRow = startRow - 10, targetCol = startCol;
        assertEquals("the map has a tree just below the target", 1, grid[targetRow + 2][targetCol + 1]);

        // Start and target in 1-based grid cells, as applyPending sets them.
        p.set("PathFinder", "rewardPending", startRow + 1);
        p.set("PathFinder", "rewardCount", startCol + 1);
        p.set("PathFinder", "lastRow", targetRow + 1);
        p.set("PathFinder", "lastCol", targetCol + 1);
        p.cls("PathFinder").getDeclaredConstructor().newInstance();
        int[] r = rows.clone(), c = cols.clone();

        assertEquals(startRow * 100 + startCol, r[0] * 100 + c[0]);
        int last = 0;
        for (int i = 1; r[i] != 0 || c[i] != 0; i++) {
            assertEquals("step " + i + " is 4-connected", 1, Math.abs(r[i] - r[i - 1]) + Math.abs(c[i] - c[i - 1]));
            assertTrue("step " + i + " is free", grid[r[i] + 1][c[i] + 1] != 1);
            last = i;
        }
        assertEquals("ends at the target", targetRow * 100 + targetCol, r[last] * 100 + c[last]);
        assertEquals("shortest: ten rows up and one step round the tree and back", 12, last);

        p.set("PathFinder", "lastRow", targetRow + 2);
        p.cls("PathFinder").getDeclaredConstructor().newInstance();
        assertEquals("no route to the tree itself", 0, rows[0] + cols[0] + rows[1] + cols[1]);
    }
}
