/*
 * Drives the in-game menu by taps alone, checking cursor fields, item counts, faith and stamina
 * after each tap sequence. openToolbar taps region 1 and waits for the toolbar; waitClosed waits
 * for play again. On a quantity slider the assertions expect a tap at x sets (x - 77) * (count -
 * 1) / 75 + 1, and region 5 then confirms it.
 */
import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Taps in the in-game menu: the toolbar's icons, arrow and corners, the item list's arrows and
 * rows, the god's offering with the quantity slider, and the fire skill's roast list with its
 * slider. The methods run in order on one game in the village on day 1.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TouchGameMenuTest {
    /**
     * JUnit 4 builds a new instance for each test method, so Phone.start() runs before each one.
     */
    private final Phone p = Phone.start();

    private int[][] items() {
        return (int[][]) p.get("GameData", "items");
    }

    private void openToolbar() {
        p.tapRegion(1);
        p.waitFor("the toolbar", () -> p.i("GameCanvas", "playState") == 2 && p.b("GameCanvas", "toolbarShown"));
    }

    private void waitClosed() {
        p.waitFor("the menu closed", () -> p.i("GameCanvas", "playState") == 0);
    }

    @Test
    public void a_toolbarArrowAndCornersMoveOpenAndClose() {
        Phone.walkingByTaps();
        openToolbar();
        // Coordinates of the toolbar's right arrow, which moves the cursor to actionKind 1.
        p.tap(206, 305);
        p.waitFor("the right arrow moving to skills", () -> p.i("GameCanvas", "actionKind") == 1);
        p.tapRegion(12);
        p.waitFor("the items icon opening the item list", () -> p.i("GameCanvas", "state") == 1);
        // Opening the items icon also moves the cursor back to actionKind 0.
        assertEquals(0, p.i("GameCanvas", "actionKind"));
        p.tapRegion(6);
        p.waitFor("the right corner going back to the toolbar", () -> p.i("GameCanvas", "state") == 0);
        // The right corner goes back one level per tap: list to toolbar, then toolbar to play.
        p.tapRegion(6);
        waitClosed();
    }

    @Test
    public void b_itemArrowsMoveAndARowTapEatsIt() {
        items()[0][0] = 3;
        // Life 40 plus an apple's 25 gives the 65 checked below.
        p.set("GameData", "hp", 40);
        openToolbar();
        p.tapRegion(12);
        p.waitFor("the item list", () -> p.i("GameCanvas", "state") == 1);
        p.tapRegion(18);
        p.waitFor("the down arrow", () -> p.i("GameCanvas", "itemIndex") == 1);
        p.tapRegion(17);
        p.waitFor("the up arrow", () -> p.i("GameCanvas", "itemIndex") == 0);
        // Tapping row region 19 eats the apple under the cursor and closes the menu.
        p.tapRegion(19);
        waitClosed();
        assertEquals("an apple gives 25 life", 65, p.i("GameData", "hp"));
        assertEquals(2, items()[0][0]);
    }

    @Test
    public void c_offeringTakesTheSlidersQuantityForFaith() {
        items()[0][0] = 10;
        int faith = p.i("GameData", "faith");
        openToolbar();
        p.tapRegion(14);
        p.waitFor("the god's two rows", () -> p.i("GameCanvas", "state") == 1 && p.b("GameCanvas", "godPanelOpen"));
        p.tapRegion(22);
        p.waitFor("the offering list", () -> p.i("GameCanvas", "state") == 2 && p.i("GameCanvas", "choiceResult") == 1);
        p.tapRegion(19);
        p.waitFor("the quantity slider", () -> p.i("GameCanvas", "state") == 3);
        p.frames(2);
        p.tap(120, 255);
        // (120 - 77) * 9 / 75 = 387 / 75 = 5 in integer division, plus 1 gives 6.
        assertEquals("(120 - 77) * 9 / 75 + 1 of 10 apples", 6, p.i("GameCanvas", "quantity"));
        p.tapRegion(5);
        waitClosed();
        // 6 apples at 155 faith each add 930 and leave 10 - 6 = 4.
        assertEquals("an apple is worth 155 faith", faith + 6 * 155, p.i("GameData", "faith"));
        assertEquals(4, items()[0][0]);
    }

    @Test
    public void d_fireSkillRowThenRoastRowAndSlider() {
        ((byte[][]) p.get("GameData", "gatherSkills"))[3][0] = 1;
        items()[1][0] = 6;
        items()[6][0] = 8;
        p.set("GameData", "stamina", 100);
        openToolbar();
        p.tapRegion(13);
        p.waitFor("the skill list", () -> p.i("GameCanvas", "state") == 1 && p.i("GameCanvas", "actionKind") == 1);
        p.tapRegion(22);
        p.waitFor("the fire made and the roast list", () -> p.i("GameCanvas", "playState") == 2 && p.i("GameCanvas", "state") == 4);
        // 6 wood minus the 5 the fire takes.
        assertEquals("fire takes 5 wood", 1, items()[1][0]);
        p.tapRegion(19);
        p.waitFor("the quantity slider", () -> p.i("GameCanvas", "state") == 5);
        p.frames(2);
        p.tap(120, 255);
        p.tapRegion(5);
        waitClosed();
        // (120 - 77) * 7 / 75 = 301 / 75 = 4, plus 1 gives 5 roasted; 8 - 5 leaves 3 raw, and 5 *
        // 2 takes stamina from 100 to 90.
        assertEquals("(120 - 77) * 7 / 75 + 1 of 8 raw meat roasted", 5, items()[10][0]);
        assertEquals(3, items()[6][0]);
        assertEquals("2 stamina each", 90, p.i("GameData", "stamina"));
    }
}
