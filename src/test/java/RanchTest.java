import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The ranch beyond the village's west exit (/2.dat): its first-visit dialogs, a dinosaur (Player2)
 * herded into the pen, the level-up that experience brings, eggs collected ahead and diagonally
 * ahead, a tapped walk that waits for a dinosaur or gives up at one pinned to the fence, food
 * charged on leaving, and eggs laid over days.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RanchTest {
    static Phone p;

    @BeforeClass
    public static void dayTwoWithACaughtDinosaur() {
        p = Phone.play();
        // As a saved game holds it: day 2, the raising skill learned, one dinosaur caught, and
        // experience one short of the level-up.
        p.set("GameCanvas", "dayNumber", 2);
        ((byte[][]) p.get("GameData", "skills"))[4][0] = 1;
        Phone.setOf(Days.dinosaurs(p)[0], "state", (byte) 3);
        p.set("GameData", "experience", 179);
    }

    @Test
    public void a_theWestExitLeadsToTheRanchWhoseFirstVisitExplainsIt() {
        p.walk(Phone.UP, "row 10", () -> p.i("GameData", "cellY") <= 10);
        p.walk(Phone.LEFT, "the ranch", () -> p.i("GameCanvas", "levelIndex") == 2);
        assertEquals(250, p.i("GameData", "playerX"));
        p.waitFor("the first dialog", () -> p.i("GameData", "mode") == 23 && p.i("GameCanvas", "messageId") == 100);
        p.pressUntil(Phone.FIRE, "the second dialog", () -> p.i("GameCanvas", "messageId") == 101);
        p.pressUntil(Phone.FIRE, "play", () -> p.i("GameData", "mode") == 1);
        assertEquals("the caught dinosaur is let out", 1, p.i("GameCanvas", "activeCount"));
        assertNotEquals(0, Phone.in(Days.dinosaurs(p)[0], "pixelX"));
    }

    @Test
    public void b_aDinosaurFleesThePlayerAndHerdedIntoThePenGivesExperience() {
        Object dinosaur = Days.dinosaurs(p)[0];
        int x = Phone.in(dinosaur, "pixelX"), y = Phone.in(dinosaur, "pixelY");
        herd(dinosaur);
        assertTrue("it moved", Phone.in(dinosaur, "pixelX") != x || Phone.in(dinosaur, "pixelY") != y);
        assertEquals("penned", 0, Phone.in(dinosaur, "state"));
        assertEquals(180, p.i("GameData", "experience"));
    }

    @Test
    public void c_experienceAtTheThresholdOffersMaxLifeOrMaxStaminaBothRefilled() {
        int maxLife = p.i("GameData", "maxHp"), maxStamina = p.i("GameData", "maxStamina");
        p.waitFor("the level-up", () -> p.i("GameData", "mode") == 17 && p.i("GameCanvas", "messageId") == 58);
        p.pressUntil(Phone.FIRE, "the choice", () -> p.i("GameCanvas", "messageId") == 59);
        p.pressUntil(Phone.DOWN, "max stamina chosen", () -> p.i("GameData", "levelUpChoice") == 1);
        p.pressUntil(Phone.FIRE, "the reward", () -> p.i("GameCanvas", "messageId") == 60);
        assertEquals(maxLife, p.i("GameData", "maxHp"));
        assertEquals(maxStamina + 10, p.i("GameData", "maxStamina"));
        assertEquals(maxLife, p.i("GameData", "hp"));
        assertEquals(maxStamina + 10, p.i("GameData", "stamina"));
        p.pressUntil(Phone.FIRE, "play", () -> p.i("GameData", "mode") == 1);
        assertEquals(0, p.i("GameData", "experience"));
    }

    @Test
    public void d_fireOnAnEggCollectsIt() {
        p.walk(Phone.RIGHT, "the open east side", () -> p.i("GameData", "cellX") >= 16);
        p.press(Phone.UP);
        // As a saved game holds it: an egg laid just north of the player, who faces it.
        byte[][] eggs = (byte[][]) p.get("Player2", "eggCells");
        eggs[0][0] = (byte) (p.i("GameData", "cellY") - 1);
        eggs[0][1] = (byte) p.i("GameData", "cellX");
        int held = ((int[][]) p.get("GameData", "items"))[4][0];
        p.pressUntil(Phone.FIRE, "the egg shown", () -> p.i("GameData", "mode") == 7);
        assertEquals(held + 1, ((int[][]) p.get("GameData", "items"))[4][0]);
        assertEquals(0, ((byte[][]) p.get("Player2", "eggCells"))[0][0]);
        p.pressUntil(Phone.FIRE, "play", () -> p.i("GameData", "mode") == 1);
    }

    @Test
    public void da_fireOnAnEggDiagonallyAheadCollectsItFacingDownRightOrLeft() {
        // As a saved game holds it: an egg beside the cell ahead of the hero in (17, 15), one foot
        // over its tile, so the straight step is refused. Hero x, y, facing, egg row, egg column.
        int[][] stands = {{222, 243, 2, 18, 14}, {227, 231, 3, 16, 16}, {227, 231, 4, 16, 14}};
        for (int[] s : stands) {
            p.set("GameData", "playerX", s[0]);
            p.set("GameData", "playerY", s[1]);
            p.set("GameData", "dir", (byte) s[2]);
            byte[] egg = ((byte[][]) p.get("Player2", "eggCells"))[0];
            egg[0] = (byte) s[3];
            egg[1] = (byte) s[4];
            p.frames(2);
            int held = Days.item(p, 4)[0];
            p.pressUntil(Phone.FIRE, "the egg shown facing " + s[2], () -> p.mode() == 7);
            assertEquals(held + 1, Days.item(p, 4)[0]);
            assertEquals(0, egg[0]);
            p.pressUntil(Phone.FIRE, "play", () -> p.mode() == 1);
        }
    }

    @Test
    public void db_aTappedWalkWestWaitsForADinosaurWithRoomToGiveWay() {
        // The hero drives a dinosaur in column 2 up to the north fence and stands beside it in row 1,
        // feet in its lower zone, so it keeps pressing north; column 1 is free, the west fence is
        // column 0.
        Object d = outAt(32, 8, 28, 8);
        p.waitFor("the dinosaur at the north fence", () -> Phone.in(d, "pixelY") == -8);
        p.set("GameData", "playerY", -12);
        p.frames(2);
        p.tapTile(1, 1);
        p.waitFor("the walk begun", () -> p.i("GameData", "dir") == 4);
        p.frames(4);
        assertTrue("the walk waits", routed());
        assertEquals(3, p.cellX());
        // A direction key drops the walk.
        p.press(Phone.DOWN);
    }

    @Test
    public void dc_aTappedWalkIntoADinosaurAtTheEastFenceIsGivenUp() {
        // Row 19: the hero in column 17 drives a dinosaur in column 18 to the fence in column 20.
        Object d = outAt(280, 276, 260, 264);
        p.waitFor("the dinosaur at the east fence", () -> Phone.in(d, "tileX") == 19);
        p.tapTile(19, 19);
        p.waitFor("the walk given up", () -> p.i("GameData", "dir") == 3 && !routed());
        assertEquals(18, p.cellX());
    }

    @Test
    public void e_leavingByAnEdgeChargesFoodForEachDinosaur() {
        int stamina = p.i("GameData", "stamina");
        p.walk(p.i("GameData", "cellY") > 10 ? Phone.UP : Phone.DOWN, "row 10", () -> p.i("GameData", "cellY") == 10);
        p.walk(Phone.RIGHT, "the village", () -> p.i("GameCanvas", "levelIndex") == 0);
        assertEquals(stamina - p.i("GameResources", "dinosaurStaminaCost"), p.i("GameData", "stamina"));
        assertEquals("back at the west exit", 1, p.i("GameData", "cellX"));
    }

    @Test
    public void f_twoPennedDinosaursSevenNightsRunningLayAnEgg() {
        // As a saved game holds it: both dinosaurs penned today, six such nights before.
        Phone.setOf(Days.dinosaurs(p)[1], "state", (byte) 0);
        ((byte[]) p.get("Player2", "counters"))[0] = 6;
        int day = p.i("GameCanvas", "dayNumber");
        p.pressUntil(Phone.POUND, "the night", () -> p.i("GameCanvas", "dayNumber") == day + 1);
        byte[][] eggs = (byte[][]) p.get("Player2", "eggCells");
        assertTrue("an egg laid", eggs[0][0] != 0);
        assertEquals(0, ((byte[]) p.get("Player2", "counters"))[0]);
        assertEquals("out of the pen for the day", 3, Phone.in(Days.dinosaurs(p)[0], "state"));
        assertEquals(3, Phone.in(Days.dinosaurs(p)[1], "state"));
    }

    /** Lets dinosaur 1 out at (x, y) and stands the hero at (heroX, heroY) facing up, as a saved game holds them. */
    static Object outAt(int x, int y, int heroX, int heroY) {
        Object d = Days.dinosaurs(p)[1];
        Phone.setOf(d, "state", (byte) 4);
        Phone.setOf(d, "tileY", (y + 30) / 16);
        Phone.setOf(d, "tileX", (x + 15) / 16);
        Phone.setOf(d, "pixelY", y);
        Phone.setOf(d, "pixelX", x);
        Phone.setOf(d, "state", (byte) 3);
        p.set("GameData", "playerX", heroX);
        p.set("GameData", "playerY", heroY);
        p.set("GameData", "dir", (byte) 1);
        p.frames(3);
        return d;
    }

    static boolean routed() {
        return ((int[]) p.get("PathFinder", "routeRows"))[0] != 0 || ((int[]) p.get("PathFinder", "routeCols"))[0] != 0;
    }

    /**
     * Drives the dinosaur into the pen (rows 10-11, columns 8-11) from behind: it walks away from
     * the player's feet box (herd box) when that overlaps one of its four zones.
     */
    static void herd(Object n) {
        long end = System.currentTimeMillis() + 120000;
        while (Phone.in(n, "state") == 3) {
            assertTrue("penned in time", System.currentTimeMillis() < end);
            int nx = Phone.in(n, "pixelX"), ny = Phone.in(n, "pixelY");
            int tx, ty, push, want;
            if (Math.abs(144 - nx) > 20) {
                push = nx > 144 ? Phone.LEFT : Phone.RIGHT;
                want = nx > 144 ? 4 : 3;
                tx = nx > 144 ? nx + 20 : nx - 30;
                ty = ny - 10;
            } else {
                push = ny < 136 ? Phone.DOWN : Phone.UP;
                want = ny < 136 ? 1 : 2;
                tx = nx - 5;
                ty = ny < 136 ? ny - 35 : ny + 6;
            }
            int px = p.i("GameData", "playerX"), py = p.i("GameData", "playerY");
            int key;
            if (zone(nx, ny, px, py) == want) {
                key = push;
            } else {
                List<int[]> cells = new ArrayList<>();
                for (Object o : Days.dinosaurs(p)) {
                    if (Phone.in(o, "state") != 4) {
                        cells.add(new int[] {Phone.in(o, "tileY"), Phone.in(o, "tileX")});
                    }
                }
                int[][][] paths = {{{tx, py}, {tx, ty}}, {{px, ty}, {tx, ty}},
                    {{nx + 70, py}, {nx + 70, ty}, {tx, ty}}, {{nx - 60, py}, {nx - 60, ty}, {tx, ty}},
                    {{px, ny + 75}, {tx, ny + 75}, {tx, ty}}, {{px, ny - 70}, {tx, ny - 70}, {tx, ty}},
                    {{px, ny + 10}, {tx, ny + 10}, {tx, ty}}, {{nx + 70, py}, {nx + 70, ny + 10}, {tx, ny + 10}, {tx, ty}},
                    {{nx - 60, py}, {nx - 60, ny + 10}, {tx, ny + 10}, {tx, ty}}};
                int[] next = {px, ny < 150 ? py + 20 : py - 20};
                for (int[][] path : paths) {
                    if (clear(nx, ny, px, py, path, want, cells)) {
                        for (int[] w : path) {
                            if (Math.abs(w[0] - px) > 3 || Math.abs(w[1] - py) > 3) {
                                next = w;
                                break;
                            }
                        }
                        break;
                    }
                }
                key = Math.abs(next[0] - px) > 3 ? (next[0] > px ? Phone.RIGHT : Phone.LEFT) : (next[1] > py ? Phone.DOWN : Phone.UP);
            }
            p.hold(key, Phone.FRAME);
        }
    }

    /** The zone of a dinosaur at (nx, ny) that the player at (px, py) stands in: 1 above, 2 below, 3 left, 4 right, 0 none. */
    static int zone(int nx, int ny, int px, int py) {
        int hx = px + 14, hy = py + 40;
        return touch(hx, hy, nx + 8, ny - 16, 16, 40) ? 1 : touch(hx, hy, nx + 8, ny + 40, 16, 40) ? 2
                : touch(hx, hy, nx - 27, ny + 24, 34, 16) ? 3 : touch(hx, hy, nx + 24, ny + 24, 40, 16) ? 4 : 0;
    }

    static boolean touch(int hx, int hy, int x, int y, int w, int h) {
        return hx <= x + w && x <= hx + 14 && hy <= y + h && y <= hy + 5;
    }

    /** True when walking the legs of the path, 4 px a step, stays inside the ranch, off dinosaurs and out of all zones but the wanted one. */
    static boolean clear(int nx, int ny, int px, int py, int[][] path, int want, List<int[]> cells) {
        int x = px, y = py;
        for (int[] w : path) {
            if (w[0] < 8 || w[0] > 284 || w[1] < 4 || w[1] > 294) {
                return false;
            }
            while (x != w[0] || y != w[1]) {
                if (x != w[0]) {
                    x += Math.max(-4, Math.min(4, w[0] - x));
                } else {
                    y += Math.max(-4, Math.min(4, w[1] - y));
                }
                int z = zone(nx, ny, x, y);
                if (z != 0 && z != want) {
                    return false;
                }
                for (int[] c : cells) {
                    if (c[0] == (y + 42) / 16 && c[1] == (x + 20) / 16) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
