/*
 * Drives the screens before play through a Phone by tapping screen regions, then reads the game's
 * fields and screen number back to check each tap's effect. The four test methods share state, and
 * each one starts where the last one stopped. So the menu index and the stored sound level carry
 * from one method to the next, and reordering or renaming the methods breaks the traces below.
 * Waits poll until a condition holds, while plain asserts check effects that land at once.
 */
import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Taps on the screens before play: the logo, the main menu's arrows and label, sound settings,
 * help and about, each reaching the state its key reaches. The methods run in order on one phone.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TouchMenuTest {
    /**
     * JUnit builds a new instance for each test method, so this runs before each one; since the
     * menu index carries over, the tests depend on it returning the same running phone.
     */
    private final Phone p = Phone.start();

    @Test
    public void a_logoTapSkipsAndMenuArrowsStepWithWrap() {
        p.waitFor("the logo screen", () -> p.screen() == 3);
        p.tap(120, 160);
        p.frames(2);
        assertEquals("a tap on a logo skips to the main menu", 4, p.screen());
        // Taps are only acted on once menuTicks reaches 40, so a tap made sooner would be lost.
        p.waitFor("the menu taking taps", () -> p.i("GameCanvas", "menuTicks") >= 40);
        p.tapRegion(3);
        assertEquals(1, p.i("GameCanvas", "menuIndex"));
        // From index 1, two taps of region 2 go from 1 to 0 and then wrap to 6, the last of the
        // seven entries.
        p.tapRegion(2);
        p.tapRegion(2);
        assertEquals("the up arrow wraps from the first entry to the last, as UP does", 6, p.i("GameCanvas", "menuIndex"));
    }

    @Test
    public void b_soundMinusPlusStoreOnLeftCornerOnly() {
        // Three steps up from 6 land on 3, so the label tap that follows opens entry 3.
        p.tapRegion(2);
        p.tapRegion(2);
        p.tapRegion(2);
        p.tapRegion(4);
        assertEquals("the label opens entry 3, sound settings", 9, p.screen());
        assertEquals(3, p.i("GameCanvas", "soundLevel"));
        p.tapRegion(49);
        p.waitFor("+ raising the level to 4", () -> p.i("GameCanvas", "soundLevel") == 4);
        p.tapRegion(50);
        p.tapRegion(50);
        p.waitFor("- lowering it to 2", () -> p.i("GameCanvas", "soundLevel") == 2);
        // Region 5 is the left corner; it stores level 2 before leaving.
        p.tapRegion(5);
        p.waitFor("the left corner storing and leaving", () -> p.screen() == 4);
        p.tapRegion(4);
        p.tapRegion(49);
        p.waitFor("+ raising the level to 3", () -> p.i("GameCanvas", "soundLevel") == 3);
        // The level is 3 at this point, but region 6 leaves without storing it.
        p.tapRegion(6);
        p.waitFor("the right corner leaving", () -> p.screen() == 4);
        p.tapRegion(4);
        assertEquals("the level read back is the one stored, not the one left with the right corner", 2,
                p.i("GameCanvas", "soundLevel"));
        p.tapRegion(6);
        p.waitFor("the main menu", () -> p.screen() == 4);
    }

    @Test
    public void c_helpEntriesOpenPagesThatScrollAndClose() {
        // One step down from 3 reaches entry 4, the help screen (screen 8).
        p.tapRegion(3);
        p.tapRegion(4);
        assertEquals(8, p.screen());
        // Region 9 opens the third help entry, as helpMenuIndex 2 confirms; regions 39 and 38 then
        // scroll it down and up by one step each.
        p.tapRegion(9);
        p.waitFor("the third entry opening the scrolling page", () -> p.b("GameCanvas", "helpPage3Open"));
        assertEquals(2, p.i("GameCanvas", "helpMenuIndex"));
        p.tapRegion(39);
        p.tapRegion(39);
        p.waitFor("two steps down", () -> p.i("GameCanvas", "helpScrollOffset") == 2);
        p.tapRegion(38);
        p.waitFor("one step up", () -> p.i("GameCanvas", "helpScrollOffset") == 1);
        p.tapRegion(6);
        p.waitFor("the right corner closing the page", () -> !p.b("GameCanvas", "helpPage3Open") && p.b("GameCanvas", "menuEnabled"));
        p.tapRegion(7);
        p.waitFor("the first entry opening its page", () -> p.b("GameCanvas", "helpPage1Open"));
        p.tapRegion(6);
        p.waitFor("the page closing", () -> !p.b("GameCanvas", "helpPage1Open"));
        p.tapRegion(6);
        p.waitFor("the main menu", () -> p.screen() == 4);
    }

    @Test
    public void d_aboutClosesOnTheRightCorner() {
        // Stepping down from 4 reaches entry 5; after the about screen closes, the index stays on
        // 5.
        p.tapRegion(3);
        p.tapRegion(4);
        assertEquals(10, p.screen());
        p.tapRegion(6);
        p.waitFor("the main menu", () -> p.screen() == 4);
        assertEquals(5, p.i("GameCanvas", "menuIndex"));
    }
}
