/*
 * Holds arrow keys to walk the hero on day 1 of a new game, then reads his position, the view's
 * scroll and the HUD's pixels. The methods share that game and run in name order, each walking on
 * from where the last one stopped, so the tests rely on the hero's route through the village. HUD
 * figures are checked by counting the digit cells drawn, not by reading the digits themselves. The
 * low life and stamina checks set each value to 20, and life is restored afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Day 1 of a new game in the village: held arrows walk the hero (4 px a frame) over the map, the
 * view follows, walls, water and village objects stop him, life drains; the HUD shows life,
 * stamina, faith and the day, and life or stamina at 20 or below blink and warn once.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VillageWalkTest {
    static Phone p;

    @BeforeClass
    public static void newGame() {
        p = Phone.play();
    }

    int x() {
        return p.i("GameData", "playerX");
    }

    /** Counts the 10-px digit cells drawn from x on the HUD row y (a digit is a filled placeholder cell). */
    int digits(int x, int y) {
        // The pixel 3 px left of the first cell is taken as the background, and a cell counts as a
        // digit while its sample differs from it.
        int ground = p.pixel(x - 3, y + 6);
        int n = 0;
        // Samples are taken at x + 10n + 4 and stop at the 240-px screen edge. For faith at x =
        // 186, the samples at 190, 200, 210, 220 and 230 give five digits, and the next sample,
        // 240, is off screen.
        while (x + 10 * n + 4 < 240 && p.pixel(x + 10 * n + 4, y + 6) != ground) {
            n++;
        }
        return n;
    }

    /** Waits for the HUD to show n digits at (x, y): a frame may be half painted when it is read. */
    void shows(String what, int n, int x, int y) {
        // Waiting instead of asserting lets a later frame finish painting.
        p.waitFor(what, () -> digits(x, y) == n);
    }

    @Test
    public void a_hudShowsLifeStaminaFaithAndTheDay() {
        p.set("GameData", "hp", 55);
        p.set("GameData", "stamina", 100);
        p.set("GameData", "faith", 12345);
        p.set("GameCanvas", "dayNumber", 42);
        shows("life 55", 2, 38, 8);
        shows("stamina 100", 3, 110, 8);
        shows("faith 12345", 5, 186, 8);
        // Day 42 is drawn as two digits, 12, starting at x = 9; day 1 below starts at x = 12.
        shows("day 42 is day 12 of its month", 2, 9, 40);
        p.set("GameCanvas", "dayNumber", 1);
        shows("day 1", 1, 12, 40);
    }

    @Test
    public void b_heldArrowWalksAndTheViewFollowsUntilTheEastWall() {
        assertEquals("day 1 starts at the village centre", 236, x());
        p.walk(Phone.RIGHT, "the hero walking right", () -> x() >= 300);
        // The view scrolls so that the hero sits 100 px right of its left edge.
        assertEquals("the view keeps the hero centred", x() - 100, p.i("GameCanvas", "scrollX"));
        p.walk(Phone.RIGHT, "the east wall", () -> p.cellX() == 31);
        p.hold(Phone.RIGHT, 800);
        assertEquals("the wall in column 32 stops him", 31, p.cellX());
        // The map is 528 px wide and the screen is 240, so the view scrolls no further than 288.
        assertEquals("the view stops at the map's edge", 528 - 240, p.i("GameCanvas", "scrollX"));
    }

    @Test
    public void c_waterAndASaplingStopTheHero() {
        p.walk(Phone.DOWN, "the river bank", () -> p.cellY() == 20);
        p.hold(Phone.DOWN, 800);
        assertEquals("the river in row 21 stops him", 20, p.cellY());
        p.walk(Phone.UP, "back on row 14", () -> p.cellY() == 14);
        p.walk(Phone.LEFT, "the sapling's column", () -> p.cellX() == 28);
        p.walk(Phone.UP, "below the sapling", () -> p.cellY() == 6);
        p.hold(Phone.UP, 800);
        assertEquals("the sapling at row 5, column 28 stops him", 6, p.cellY());
    }

    @Test
    public void d_pumpkinPlotsBlockOnlyOnceTheFieldIsShown() {
        p.walk(Phone.DOWN, "row 14", () -> p.cellY() == 14);
        p.walk(Phone.LEFT, "the plots' column", () -> p.cellX() == 21);
        // With the field hidden, the plots do not block, so the hero walks up to row 10.
        p.walk(Phone.UP, "the hidden plots in rows 11-12 are walked over", () -> p.cellY() == 10);
        p.walk(Phone.DOWN, "row 14", () -> p.cellY() == 14);
        p.set("Overlay", "visible", true);
        p.walk(Phone.UP, "below the plots", () -> p.cellY() == 13);
        p.hold(Phone.UP, 800);
        assertEquals("the shown plot at row 12, column 21 stops him", 13, p.cellY());
        p.set("Overlay", "visible", false);
    }

    @Test
    public void e_lifeDrainsByOneAboutEverySixtyFrames() {
        int life = p.i("GameData", "hp");
        p.waitFor("a life point drained", () -> p.i("GameData", "hp") < life);
        assertEquals(life - 1, p.i("GameData", "hp"));
        // Timing starts only after a drop is seen, so the interval runs from one drop to the next.
        long start = System.currentTimeMillis();
        p.waitFor("the next point", () -> p.i("GameData", "hp") < life - 1);
        // The bound is 200 ms below 61 frames to allow for the time the waits take to notice a
        // change.
        assertTrue("61 frames of at least 80 ms", System.currentTimeMillis() - start >= 61 * Phone.FRAME - 200);
    }

    @Test
    public void f_lowLifeBlinksAndWarnsOnce() {
        p.set("GameData", "hp", 20);
        p.waitFor("the life warning", () -> p.i("GameData", "mode") == 20);
        p.waitFor("its first page", () -> p.i("GameCanvas", "messageId") == 97);
        p.frames(6);
        p.press(Phone.FIRE);
        assertEquals("its second page", 98, p.i("GameCanvas", "messageId"));
        p.press(Phone.FIRE);
        assertEquals("back to walking", 1, p.i("GameData", "mode"));
        int blink = p.i("GameCanvas", "hpBlinkTimer");
        p.waitFor("the life figure blinking", () -> p.i("GameCanvas", "hpBlinkTimer") != blink);
        // Twenty more frames with life still at 20 would bring the warning again if it were not a
        // one-time warning.
        p.frames(20);
        assertEquals("the warning comes once", 1, p.i("GameData", "mode"));
        // Life goes back to 100 so that the last method starts with life well above the warning
        // level.
        p.set("GameData", "hp", 100);
    }

    @Test
    public void g_lowStaminaBlinksAndWarnsOnce() {
        // Stamina at 20 is the top of the range that triggers the warning.
        p.set("GameData", "stamina", 20);
        p.waitFor("the stamina warning", () -> p.i("GameData", "mode") == 21 && p.i("GameCanvas", "messageId") == 96);
        p.frames(6);
        p.press(Phone.FIRE);
        assertEquals("back to walking", 1, p.i("GameData", "mode"));
        int blink = p.i("GameCanvas", "staminaBlinkTimer");
        p.waitFor("the stamina figure blinking", () -> p.i("GameCanvas", "staminaBlinkTimer") != blink);
        p.frames(20);
        assertEquals("the warning comes once", 1, p.i("GameData", "mode"));
    }
}
