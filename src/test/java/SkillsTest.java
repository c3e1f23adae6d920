/*
 * Uses each gathering skill of the in-game menu at its spot in the village and checks the items
 * and stamina it changes. newGame starts one game for all tests and marks every gatherSkills row
 * as known; the tests then run in name order on that game, so each sets the item counts and
 * stamina it asserts on and undoes flags it sets for later tests. stand places the hero, use opens
 * the skill list with key 3 and picks a row, and dismiss closes the result so the next test starts
 * from walking.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The skills of the in-game menu (技能, or key 3), used where the village offers them: fishing at
 * the river, woodcutting at a grown tree, honey at the bee tree, and making fire to roast food.
 * The hero is placed as a saved game would place him, and knows the skills the test needs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SkillsTest {
    /**
     * Row indices in the skill list; use presses DOWN this many times from the top row.
     */
    static final int FISHING = 0, WOODCUTTING = 1, HONEY = 2, FIRE_MAKING = 3;
    /**
     * Indices into the first dimension of GameData.items; column 0 holds the count.
     */
    static final int WOOD = 1, HONEY_ITEM = 2, RAW_MEAT = 6, BIG_FISH = 8, SMALL_FISH = 9, ROAST_MEAT = 10;
    static Phone p;
    static int[][] items;

    @BeforeClass
    public static void newGame() {
        p = Phone.play();
        items = (int[][]) p.get("GameData", "items");
        byte[][] skills = (byte[][]) p.get("GameData", "gatherSkills");
        for (byte[] skill : skills) {
            // Sets entry 0 of each skill row to 1, so every gathering skill starts known.
            skill[0] = 1;
        }
    }

    /** Puts the hero at a map position facing a way (1 up, 2 down, 3 right, 4 left). */
    void stand(int x, int y, int dir) {
        p.set("GameData", "playerX", x);
        p.set("GameData", "playerY", y);
        p.set("GameData", "dir", (byte) dir);
        // fullRedraw and two frames let the new position take effect before a skill is chosen.
        p.set("GameCanvas", "fullRedraw", true);
        p.frames(2);
    }

    /** Opens 技能 with key 3 and confirms the skill. */
    void use(int skill) {
        p.press('3');
        // Key 3 must open the list at once, as state 1.
        assertEquals(1, p.i("GameCanvas", "state"));
        for (int row = 0; row < skill; row++) {
            p.press(Phone.DOWN);
        }
        p.press(Phone.FIRE);
    }

    int stamina() {
        return p.i("GameData", "stamina");
    }

    /** Closes the reward or message the skill shows. */
    void dismiss() {
        p.press(Phone.FIRE);
        p.awaitWalking();
    }

    @Test
    public void a_fishingAtTheRiverTeachesThenATimedPressCatchesAFish() {
        stand(340, 272, 2);
        // Big and small fish are summed because a catch may be either.
        int fish = items[BIG_FISH][0] + items[SMALL_FISH][0];
        use(FISHING);
        assertEquals("fishing", 5, p.i("GameData", "mode"));
        // The first use teaches through dialogs 105 and 106; two FIRE presses pass them and reach
        // the timing bar.
        assertEquals("the first time teaches: dialog 105", 105, p.i("GameCanvas", "messageId"));
        p.press(Phone.FIRE);
        assertEquals(106, p.i("GameCanvas", "messageId"));
        p.press(Phone.FIRE);
        // Counts casts because each costs stamina: the assertion below expects 100 - 9 per cast,
        // so 82 after two.
        int tries = 1;
        while (!pressWhenTheMarkerIsInAZone()) {
            assertEquals("a miss catches nothing", fish, items[BIG_FISH][0] + items[SMALL_FISH][0]);
            // At most three casts are allowed before late presses fail the test.
            assertTrue("a slow frame made the press late too often", ++tries <= 3);
            use(FISHING);
        }
        assertEquals("one fish more, big or small", fish + 1, items[BIG_FISH][0] + items[SMALL_FISH][0]);
        assertEquals("each cast costs stamina 9", 100 - 9 * tries, stamina());
        dismiss();
    }

    /**
     * On the timing bar the marker moves 16 px a frame and FIRE is judged where it stands, so the
     * press comes right after it lands in a zone. Tells whether a fish was caught.
     */
    boolean pressWhenTheMarkerIsInAZone() {
        assertEquals("the timing bar", -13, p.i("GameData", "fishingStep"));
        int[] zones = {p.i("GameCanvas", "sliderLeft"), p.i("GameCanvas", "sliderMid"), p.i("GameCanvas", "sliderRight")};
        // Zone widths in pixels, matched in order to the three slider positions.
        int[] widths = {6, 12, 12};
        for (int frame = 0; frame < 40; frame++) {
            int x = p.i("GameCanvas", "markerX");
            p.waitFor("the marker to move", () -> p.i("GameCanvas", "markerX") != x);
            int at = p.i("GameCanvas", "markerX");
            for (int z = 0; z < zones.length; z++) {
                // A hit window runs from 5 px before a zone's start to its end: with sliderMid at
                // 100, markerX from 95 to 112 counts.
                if (at >= zones[z] - 5 && at <= zones[z] + widths[z]) {
                    p.press(Phone.FIRE);
                    // Mode leaves 5 when the cast ends; 7 is the reward mode also awaited after
                    // wood and honey, so it is read as a catch.
                    p.waitFor("the cast to end", () -> p.i("GameData", "mode") != 5);
                    return p.i("GameData", "mode") == 7;
                }
            }
        }
        // Forty marker moves without touching a zone fail the test.
        throw new AssertionError("the marker never reached a zone");
    }

    @Test
    public void b_woodcuttingGivesThreeWoodOncePerGrownTreeADay() {
        // Object 8 of the village is forced to stage 25 so the test can treat it as a grown tree.
        Object tree = Array.get(p.get("GameCanvas", "villageObjects"), 8);
        Phone.setOf(tree, "stage", 25);
        stand(236, 60, 1);
        // Wood is reset to 0 so the exact 3 from one chop shows.
        items[WOOD][0] = 0;
        int before = stamina();
        use(WOODCUTTING);
        p.waitFor("the wood", () -> p.i("GameData", "mode") == 7);
        assertEquals(3, items[WOOD][0]);
        assertEquals("woodcutting costs stamina 5", before - 5, stamina());
        dismiss();
        // A second chop the same day gives dialog 13 and changes neither wood nor stamina.
        use(WOODCUTTING);
        assertEquals("dialog 13: no more wood today", 13, p.i("GameCanvas", "messageId"));
        assertEquals(3, items[WOOD][0]);
        assertEquals(before - 5, stamina());
        dismiss();
    }

    @Test
    public void c_honeyFromTheBeeTreeWhileItsHiveIsThere() {
        stand(68, 252, 4);
        // The hive flag is forced on for the first try; the second try gives dialog 14 and no
        // honey.
        p.set("Overlay", "hivePresent", true);
        int honey = items[HONEY_ITEM][0];
        int before = stamina();
        use(HONEY);
        p.waitFor("the honey", () -> p.i("GameData", "mode") == 7);
        assertEquals(honey + 1, items[HONEY_ITEM][0]);
        assertEquals("honey costs stamina 8", before - 8, stamina());
        dismiss();
        use(HONEY);
        assertEquals("dialog 14: no more honey", 14, p.i("GameCanvas", "messageId"));
        assertEquals(honey + 1, items[HONEY_ITEM][0]);
        dismiss();
    }

    @Test
    public void d_makeFireSpendsFiveWoodThenRoastsTheChosenQuantity() {
        items[WOOD][0] = 7;
        items[RAW_MEAT][0] = 3;
        items[ROAST_MEAT][0] = 0;
        // Stamina 50 covers three roasts at 2 each: 50 - 6 = 44.
        p.set("GameData", "stamina", 50);
        use(FIRE_MAKING);
        // Confirming the skill takes 5 of the 7 wood at once, before any roasting.
        assertEquals("five wood go into the fire", 2, items[WOOD][0]);
        roastRawMeat();
        assertEquals("the quantity slider", 5, p.i("GameCanvas", "state"));
        p.press(Phone.RIGHT);
        assertEquals("the slider stops at the count held", 3, p.i("GameCanvas", "quantity"));
        p.press(Phone.LEFT);
        assertTrue(p.i("GameCanvas", "quantity") < 3);
        p.press(Phone.RIGHT);
        p.press(Phone.FIRE);
        assertEquals(0, items[RAW_MEAT][0]);
        assertEquals(3, items[ROAST_MEAT][0]);
        assertEquals("roasting costs stamina 2 each", 44, stamina());
        dismiss();
    }

    /** Waits for the roast list after the fire, moves to raw meat and confirms it. */
    void roastRawMeat() {
        p.waitFor("the roast list", () -> p.i("GameCanvas", "playState") == 2 && p.i("GameCanvas", "state") == 4);
        int[] order = (int[]) p.get("GameCanvas", "slotOrder");
        // slotOrder entries mod 100 give the item id of each row; at most four DOWN presses search
        // for raw meat.
        for (int row = 0; row < 4 && order[p.i("GameCanvas", "itemIndex")] % 100 != RAW_MEAT; row++) {
            p.press(Phone.DOWN);
        }
        assertEquals("raw meat is on the roast list", RAW_MEAT, order[p.i("GameCanvas", "itemIndex")] % 100);
        p.press(Phone.FIRE);
    }

    @Test
    public void e_roastingIsCappedByStamina() {
        items[WOOD][0] = 5;
        items[RAW_MEAT][0] = 9;
        // Cleared so that flag cannot put a message over the roast list.
        p.set("GameData", "lowStaminaWarningPending", false);
        p.set("GameData", "stamina", 9);
        use(FIRE_MAKING);
        roastRawMeat();
        // Holding RIGHT for ten frames pushes the slider as far as it goes: stamina 9 at 2 each
        // allows 4, below the 9 raw meat held.
        p.hold(Phone.RIGHT, 10 * Phone.FRAME);
        assertEquals("stamina 9 roasts at most 4", 4, p.i("GameCanvas", "quantity"));
        p.press(Phone.SOFT_RIGHT);
        assertEquals("back to the roast list", 4, p.i("GameCanvas", "state"));
        // Backing out twice closes the menu without roasting: raw meat and stamina stay, but the 5
        // wood are already gone.
        p.press(Phone.SOFT_RIGHT);
        assertEquals(0, p.i("GameCanvas", "playState"));
        assertEquals("backing out keeps the wood spent", 0, items[WOOD][0]);
        assertEquals(9, items[RAW_MEAT][0]);
        assertEquals(9, stamina());
        // Stamina is restored and walking awaited so the later tests start from play.
        p.set("GameData", "stamina", 100);
        p.awaitWalking();
    }

    @Test
    public void f_makeFireInTheRainComplainsAndSpendsNothing() {
        items[WOOD][0] = 5;
        // eventId 7 is set only for this test and put back to 0 at its end.
        p.set("GameCanvas", "eventId", 7);
        use(FIRE_MAKING);
        assertEquals("dialog 73", 73, p.i("GameCanvas", "messageId"));
        assertEquals(5, items[WOOD][0]);
        dismiss();
        p.set("GameCanvas", "eventId", 0);
    }

    @Test
    public void g_aSkillAwayFromItsPlaceCannotBeConfirmed() {
        // A spot away from the river, where fishing cannot be confirmed.
        stand(236, 192, 2);
        use(FISHING);
        assertEquals("the list stays open", 1, p.i("GameCanvas", "state"));
        assertEquals(1, p.i("GameData", "mode"));
        // Key 3 pressed again closes the list back to play.
        p.press('3');
        assertEquals(0, p.i("GameCanvas", "playState"));
        p.awaitWalking();
    }

    @Test
    public void h_skillsAreInertWhileExhausted() {
        // The same mode 16 and faintState 94 that SleepTest uses with an exhausted hero; here they
        // block 技能.
        p.set("GameData", "mode", (byte) 16);
        p.set("GameData", "faintState", (byte) 94);
        p.frames(2);
        p.press(Phone.SOFT_RIGHT);
        p.waitFor("the toolbar", () -> p.b("GameCanvas", "toolbarShown"));
        // Steps the toolbar cursor toward actionKind 1 from either side.
        while (p.i("GameCanvas", "actionKind") != 1) {
            p.press(p.i("GameCanvas", "actionKind") < 1 ? Phone.RIGHT : Phone.LEFT);
        }
        p.press(Phone.FIRE);
        assertEquals("技能 does not open", 0, p.i("GameCanvas", "state"));
        // One step left reaches 物品, which still opens.
        p.press(Phone.LEFT);
        p.press(Phone.FIRE);
        assertEquals("物品 still opens", 1, p.i("GameCanvas", "state"));
    }
}
