/*
 * The two tests run in name order and share one Phone, so the second relies on the first having
 * started a game and read day 1's tutorial. The second test marks a sapling as sung to, a tree as
 * cut and the first beast as taken. It also lowers stamina, then sleeps once through Days.sleep.
 * It then checks that the next morning undid each mark, placed the firewood, and led through the
 * morning message into day 2's tutorial.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A night's sleep starts the next day: the village is re-armed, the morning and the day's dialogue. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DayAdvanceTest {
    /**
     * Only the first test assigns it, so running the second test alone finds it null.
     */
    private static Phone p;

    @Test
    public void a_aNewGameOpensOnDayOneWithTheGodsTutorial() {
        p = Days.newGame();
        p.waitFor("day 1's tutorial", () -> Days.playState(p) == 1);
        Days.readThrough(p, 1);
        assertEquals("after the tutorial the hero walks", 0, Days.playState(p));
    }

    @Test
    public void b_theNightRegeneratesStaminaAndReArmsTheVillage() {
        Object sapling = Days.overlay(p, 6), tree = Days.overlay(p, 8);
        Phone.setOf(sapling, "triggered", true); // sung to today
        // The stage is read before the night so the check can expect exactly one step of growth.
        int stage = (Integer) Phone.of(sapling, "stage");
        Phone.setOf(tree, "active", false); // its wood cut today
        Object beast = ((Object[]) p.get("GameCanvas", "monsters"))[0];
        Phone.setOf(beast, "removed", true); // taken on the hunting ground
        p.set("GameData", "lowStaminaWarningPending", false); // the low-stamina warning was read already
        p.set("GameData", "stamina", 5);
        Days.sleep(p);
        assertEquals(2, p.i("GameCanvas", "dayNumber"));
        assertEquals("stamina +90 in the night", 95, p.i("GameData", "stamina"));
        assertEquals("the sapling grew", stage + 1, Phone.of(sapling, "stage"));
        assertFalse("and may be sung to again", (Boolean) Phone.of(sapling, "triggered"));
        assertTrue("the tree has wood again", (Boolean) Phone.of(tree, "active"));
        assertFalse("the hunting ground has its beast again", (Boolean) Phone.of(beast, "removed"));
        byte[][] spots = (byte[][]) p.get("GameResources", "villageObjectCells");
        byte[] ids = (byte[]) p.get("GameResources", "pickupRows");
        // Both pickup ids index the same spots table, and each spot's first two entries are
        // compared.
        byte[] a = spots[ids[0]], b = spots[ids[1]];
        // Either both first entries are -1 (no firewood), or both are positive and the two spots
        // differ in at least one entry, so the two pieces never share a spot.
        assertTrue("firewood lies on two spots, or on none",
                a[0] == -1 && b[0] == -1 || a[0] > 0 && b[0] > 0 && (a[0] != b[0] || a[1] != b[1]));
        // Sleep returns on the morning message, play state 6; one FIRE moves it to play state 1.
        assertEquals("the morning message", 6, Days.playState(p));
        p.press(Phone.FIRE);
        assertEquals("day 2's tutorial follows", 1, Days.playState(p));
        Days.readThrough(p, 1);
        assertEquals(0, Days.playState(p));
    }
}
