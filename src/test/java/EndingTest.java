/*
 * The two tests share one Phone in name order: the first starts the game and the second goes on
 * from its free play. endingFor sets day 90 and the stats through the game's fields, sleeps once,
 * and returns endingTextId from the ending screen (play state 7). starToDay121 then skips the
 * ending and brings play back to walking.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Day 91 shows the ending the stats earn; * ends its text and free play goes on from day 121. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EndingTest {
    private static Phone p;

    /** Sleeps from day 90 with fame, max life, max stamina and faith; returns the ending. */
    private static int endingFor(int fame, int maxHp, int maxStamina, int faith) {
        // Starting from day 90 makes one sleep land on day 91, the ending day.
        p.set("GameCanvas", "dayNumber", 90);
        p.set("GameData", "reputation", fame);
        p.set("GameData", "maxHp", maxHp);
        p.set("GameData", "maxStamina", maxStamina);
        p.set("GameData", "faith", faith);
        Days.sleep(p);
        assertEquals(91, p.i("GameCanvas", "dayNumber"));
        assertEquals("the ending", 7, Days.playState(p));
        return p.i("GameCanvas", "endingTextId");
    }

    private static void starToDay121() {
        p.press(Phone.STAR);
        p.waitFor("day 121", () -> p.i("GameCanvas", "dayNumber") == 121);
        Days.settle(p);
        // The morning message (6) comes first, then the day's dialogue (1), the same order
        // DayAdvanceTest sees after a night.
        Days.readThrough(p, 6);
        Days.readThrough(p, 1);
    }

    @Test
    public void a_theChiefsEndingScrollsAndStarLeadsToFreePlay() {
        p = Phone.play();
        p.set("GameData", "lowStaminaWarningPending", false);
        p.set("GameData", "stamina", 10);
        assertEquals(285, endingFor(428, 130, 130, 0));
        assertEquals("no stamina on the ending day", 10, p.i("GameData", "stamina"));
        p.waitFor("the text scrolled up", () -> p.i("GameCanvas", "endingTextScroll") == 95);
        starToDay121();
        assertEquals("free play", 0, Days.playState(p));
        assertEquals("in the village", 0, p.i("GameCanvas", "levelIndex"));
        assertTrue("stamina again", p.i("GameData", "stamina") > 10);
    }

    @Test
    public void b_theStatsPickTheEnding() {
        assertEquals("hero: fame 333, intellect 140", 287, endingFor(430, 150, 120, 0));
        starToDay121();
        assertEquals("hunter: fame 220, max stamina 140", 286, endingFor(430, 120, 150, 0));
        starToDay121();
        assertEquals("fisherman: faith 8000", 288, endingFor(0, 100, 100, 8000));
        starToDay121();
        // Fame 219 sits just under the hunter's 220 and faith 7999 just under the fisherman's
        // 8000, so no special ending's threshold is met.
        assertEquals("ordinary life", 289, endingFor(219, 150, 150, 7999));
        starToDay121();
    }
}
