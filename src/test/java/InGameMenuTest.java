/*
 * Plays one game through the in-game menu, with its phone and item stock set up once in newGame
 * and shared by every test. The tests run in name order and build on each other: g expects fishing
 * already learned in f. Each test ends in awaitWalking, so the next one starts from plain play.
 * Field values are written straight into the game before keys are pressed. The helpers toolbar,
 * god and choose share the cursor and state fields that menu reads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The in-game menu in the village, one game played through: the toolbar, eating items, offering
 * to the god (and offering wood by mistake) and learning a skill.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InGameMenuTest {
    /**
     * Row indices into items; column 0 of a row is asserted as the count held.
     */
    static final int APPLE = 0, WOOD = 1, BONE = 5, RAW_MEAT = 6;
    static Phone p;
    static int[][] items;

    @BeforeClass
    public static void newGame() {
        p = Phone.play();
        // Reflection returns the game's own array, so writing items[X][0] below changes the stock
        // the game reads, with no set call.
        items = (int[][]) p.get("GameData", "items");
    }

    int menu(String name) {
        return p.i("GameCanvas", name);
    }

    /** Opens the toolbar and waits until it has slid in. */
    void toolbar() {
        p.press(Phone.SOFT_RIGHT);
        // The toolbar slides in over several frames, so a key pressed before toolbarShown turns
        // true could be lost.
        p.waitFor("the toolbar", () -> menu("playState") == 2 && menu("state") == 0 && p.b("GameCanvas", "toolbarShown"));
    }

    /** Opens the god screen from the toolbar (third icon; the toolbar keeps its last choice). */
    void god() {
        toolbar();
        // Steps from whichever entry the toolbar kept toward entry 2; because the choice stops at
        // 0 and 4, a start at 4 takes two LEFT presses and the loop ends.
        while (menu("actionKind") != 2) {
            p.press(menu("actionKind") < 2 ? Phone.RIGHT : Phone.LEFT);
        }
        p.press(Phone.FIRE);
        p.waitFor("the god screen", () -> menu("state") == 1 && menu("actionKind") == 2);
    }

    /** Moves the item cursor (which starts on the first row) to the row that lists the item. */
    void choose(int item) {
        // slotOrder maps list rows to item indices; an item not in it runs the search past the end
        // and fails with an index error.
        int[] order = (int[]) p.get("GameCanvas", "slotOrder");
        int row = 0;
        while (order[row] != item) {
            row++;
        }
        for (int k = 0; k < row; k++) {
            p.press(Phone.DOWN);
        }
        // Also checks the precondition that the cursor began on row 0.
        assertEquals(row, menu("itemIndex"));
    }

    @Test
    public void a_toolbarChoosesWithArrowsOpensWithLeftSoftKeyClosesWithRightSoftKey() {
        toolbar();
        assertEquals(0, menu("actionKind"));
        p.press(Phone.RIGHT);
        assertEquals("RIGHT chooses 技能", 1, menu("actionKind"));
        // Five presses are more than the four steps from 1 to 4, so the last ones test the stop.
        for (int k = 0; k < 5; k++) {
            p.press(Phone.RIGHT);
        }
        assertEquals("the choice stops at 存盘", 4, menu("actionKind"));
        for (int k = 0; k < 5; k++) {
            p.press(Phone.LEFT);
        }
        assertEquals("the choice stops at 物品", 0, menu("actionKind"));
        p.press(Phone.SOFT_LEFT);
        assertEquals("the left soft key opens 物品", 1, menu("state"));
        assertTrue(p.b("GameCanvas", "itemPanelOpen"));
        p.press(Phone.SOFT_RIGHT);
        assertEquals("the right soft key goes back to the toolbar", 0, menu("state"));
        assertEquals(2, menu("playState"));
        // The first right soft key only left the item panel; this second one closes the toolbar.
        p.press(Phone.SOFT_RIGHT);
        assertEquals("and closes it", 0, menu("playState"));
        p.awaitWalking();
    }

    @Test
    public void b_itemsEatTheChosenItemCappedAtTheMaxima() {
        items[APPLE][0] = 2;
        items[RAW_MEAT][0] = 1;
        p.set("GameData", "hp", 50);
        p.set("GameData", "stamina", 95);
        // Two frames (at least 160 ms) let the game run with the new counts and values before the
        // key.
        p.frames(2);
        // The 7 key opens the item list directly, without the toolbar.
        p.press('7');
        assertEquals(2, menu("playState"));
        choose(APPLE);
        p.press(Phone.FIRE);
        assertEquals("an apple gives life 25", 75, p.i("GameData", "hp"));
        assertEquals(95, p.i("GameData", "stamina"));
        assertEquals(1, items[APPLE][0]);
        assertEquals("eating closes the menu", 0, menu("playState"));

        p.set("GameData", "hp", 90);
        p.press('7');
        choose(RAW_MEAT);
        p.press(Phone.FIRE);
        // 90 + 25 = 115, cut to 100; stamina 95 - 10 = 85.
        assertEquals("life 90 + 25 stops at the life cap", 100, p.i("GameData", "hp"));
        assertEquals("raw meat costs stamina 10", 85, p.i("GameData", "stamina"));
        assertEquals(0, items[RAW_MEAT][0]);
        p.awaitWalking();
    }

    @Test
    public void c_itemsWoodAndEmptyOnesAreNotEaten() {
        items[WOOD][0] = 3;
        items[APPLE][0] = 0;
        p.set("GameData", "hp", 50);
        p.frames(2);
        // Wood is held but not edible, and the apple count is 0; neither should change life 50.
        for (int item : new int[] {WOOD, APPLE}) {
            p.press('7');
            choose(item);
            p.press(Phone.FIRE);
            assertEquals("item " + item + " leaves the list open", 1, menu("state"));
            p.press('7');
            assertEquals("7 closes the list", 0, menu("playState"));
        }
        assertEquals(3, items[WOOD][0]);
        assertEquals(50, p.i("GameData", "hp"));
        p.awaitWalking();
    }

    @Test
    public void d_godTakesAnOfferingOfFoodForFaith() {
        items[APPLE][0] = 3;
        p.set("GameData", "faith", 1000);
        god();
        p.press(Phone.FIRE);
        assertTrue("the first row is 供奉", p.b("GameCanvas", "offerMode"));
        choose(APPLE);
        p.press(Phone.FIRE);
        assertEquals("the quantity slider", 3, menu("state"));
        assertEquals(1, menu("quantity"));
        // One RIGHT goes from 1 straight to 3, the count held.
        p.press(Phone.RIGHT);
        assertEquals("the slider stops at the count held", 3, menu("quantity"));
        p.press(Phone.FIRE);
        // 1000 + 3 × 155 = 1465.
        assertEquals("faith + 155 per apple", 1000 + 3 * 155, p.i("GameData", "faith"));
        assertEquals(0, items[APPLE][0]);
        assertEquals(0, menu("playState"));
        p.awaitWalking();
    }

    @Test
    public void e_godRefusesWoodOfferedByMistake() {
        items[WOOD][0] = 3;
        p.set("GameData", "faith", 1000);
        god();
        p.press(Phone.FIRE);
        choose(WOOD);
        p.press(Phone.FIRE);
        assertEquals("wood opens no quantity slider", 2, menu("state"));
        assertEquals(3, items[WOOD][0]);
        assertEquals(1000, p.i("GameData", "faith"));
        p.press(Phone.SOFT_RIGHT);
        assertEquals("back on the god screen", 1, menu("state"));
        p.press(Phone.SOFT_RIGHT);
        // Leaves the god screen, then closes the toolbar.
        p.press(Phone.SOFT_RIGHT);
        assertEquals(0, menu("playState"));
        p.awaitWalking();
    }

    @Test
    public void f_godTeachesFishingForFaithAndBonesAndPlaysItsStory() {
        p.set("GameData", "faith", 3600);
        items[BONE][0] = 12;
        god();
        p.press(Phone.DOWN);
        p.press(Phone.FIRE);
        assertTrue("the second row is 传授技能", p.b("GameCanvas", "teachPanelOpen"));
        // Reads the skill id at the current teach cursor, which starts on row 0.
        assertEquals("fishing heads the list", 0, ((byte[]) p.get("GameCanvas", "teachSkillIds"))[menu("teachIndex")]);
        p.press(Phone.FIRE);
        assertEquals("the fishing story screen", 12, p.screen());
        // 3600 - 100 = 3500 faith spent, and all 12 bones.
        assertEquals(100, p.i("GameData", "faith"));
        assertEquals(0, items[BONE][0]);
        assertEquals(1, ((byte[][]) p.get("GameData", "gatherSkills"))[0][0]);
        // At most 20 presses walk through the story until screen 5, play, returns.
        for (int k = 0; k < 20 && p.screen() != 5; k++) {
            p.press(Phone.FIRE);
        }
        assertEquals("the story ends in play", 5, p.screen());
        p.awaitWalking();
        p.press('3');
        assertEquals("技能 now lists fishing", 0, ((byte[]) p.get("GameCanvas", "optionMap"))[0]);
        p.press('3');
        p.awaitWalking();
    }

    @Test
    public void g_godLeavesASkillWithUnmetNeedsInert() {
        // With fishing learned in f, woodcutting is first; its cost is one more than this.
        p.set("GameData", "faith", 2299);
        god();
        p.press(Phone.DOWN);
        p.press(Phone.FIRE);
        assertEquals("woodcutting heads the list now", 1, ((byte[]) p.get("GameCanvas", "teachSkillIds"))[0]);
        p.press(Phone.FIRE);
        assertEquals("2299 faith is short of 2300", 2, menu("state"));
        assertEquals(5, p.screen());
        assertEquals(2299, p.i("GameData", "faith"));
        assertEquals(0, ((byte[][]) p.get("GameData", "skills"))[1][0]);
        p.press(Phone.SOFT_RIGHT);
        p.press(Phone.SOFT_RIGHT);
        p.press(Phone.SOFT_RIGHT);
        p.awaitWalking();
    }
}
