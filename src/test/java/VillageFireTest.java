/*
 * Walks the hero to each spot, presses FIRE, and checks the dialogue shown, the stamina spent and
 * the item counts. The methods form one walk through a shared game, and each starts on the cell
 * where the previous one ended. For example, the sapling test leaves the hero below the tree that
 * the apple test then uses. Saved-game state (ground wood, overlay stages, the pumpkin field's
 * visibility, the day) is written straight into fields, and anything that would change later tests
 * is put back. The mystery food test loads the dice and restores the random source in a finally
 * block, so a failure there does not leave the dice loaded.
 */
import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * FIRE beside things in the village (firewood, singing to a sapling or a pumpkin plot, a grown
 * tree's apple, a ripe pumpkin), the one-time hints at the river and the bee tree, and the
 * mystery food found while walking with little life. The state a saved game holds (the day, the
 * ground wood, a tree's growth, the shown pumpkin field) is set through the game's fields.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VillageFireTest {
    static Phone p;

    @BeforeClass
    public static void newGame() {
        p = Phone.play();
        // the one-time life and stamina warnings were shown on an earlier day
        p.set("GameData", "lowHpWarningPending", false);
        p.set("GameData", "lowStaminaWarningPending", false);
    }

    int stamina() {
        return p.i("GameData", "stamina");
    }

    int count(int item) {
        // Slot 0 of each item's row is its count; item 0 is apples, 1 is wood and 7 is pumpkins,
        // as the assertions below name them.
        return ((int[][]) p.get("GameData", "items"))[item][0];
    }

    @Test
    public void a_firewoodOnTheGroundIsPickedUp() {
        byte[][] villageObjectCells = (byte[][]) p.get("GameResources", "villageObjectCells");
        // Entry 33 places the wood at row 18, column 19; entry 34 is cleared so that only one pile
        // is on the ground.
        villageObjectCells[33][0] = 18;
        villageObjectCells[33][1] = 19;
        villageObjectCells[34][0] = -1;
        villageObjectCells[34][1] = -1;
        p.walk(Phone.RIGHT, "the wood's column", () -> p.cellX() == 19);
        p.walk(Phone.DOWN, "beside the wood", () -> p.cellY() == 17);
        // Holding DOWN for 400 ms shows that the wood blocks the way, and it leaves the hero
        // facing the wood for FIRE.
        p.hold(Phone.DOWN, 400);
        assertEquals("the wood at row 18 stops him", 17, p.cellY());
        p.press(Phone.FIRE);
        assertEquals("wood +1", 1, count(1));
        assertEquals("\"got 1 wood\"", 28, p.dialog());
        assertEquals("the wood is gone from the ground", -1, villageObjectCells[33][0]);
        p.press(Phone.FIRE);
        assertEquals(1, p.mode());
    }

    @Test
    public void b_singingTwiceTheSameDayOnlyRemindsTheHero() {
        p.walk(Phone.UP, "row 14", () -> p.cellY() == 14);
        p.walk(Phone.LEFT, "the sapling's column", () -> p.cellX() == 16);
        // The hero stops at row 6, below the sapling he faces for the song.
        p.walk(Phone.UP, "below the sapling", () -> p.cellY() == 6);
        int before = stamina();
        p.press(Phone.FIRE);
        assertEquals("the song", 1, p.dialog());
        assertEquals("a song costs 5 stamina", before - 5, stamina());
        p.press(Phone.FIRE);
        assertEquals(1, p.mode());
        // This is FIRE again at the same sapling on the same day.
        p.press(Phone.FIRE);
        assertEquals("\"I remember I sang already\"", 11, p.dialog());
        assertEquals("the second song is free", before - 5, stamina());
        p.press(Phone.FIRE);
        assertEquals(1, p.mode());
    }

    @Test
    public void c_aGrownTreeGivesAnApple() {
        // The hero still stands below the sapling from the previous method; stage 25 makes it a
        // grown tree with an apple.
        Phone.setOf(Days.overlay(p, 8), "stage", 25);
        p.press(Phone.FIRE);
        assertEquals("apple +1", 1, count(0));
        assertEquals("\"got 1 apple\"", 43, p.dialog());
        assertEquals("the tree waits for its next apple", 20, Phone.in(Days.overlay(p, 8), "stage"));
        p.press(Phone.FIRE);
        assertEquals(1, p.mode());
    }

    @Test
    public void d_aRipePumpkinGivesAPumpkin() {
        // Plots block and yield only while the field is shown, so visibility is turned on here and
        // off again at the end.
        p.set("Overlay", "visible", true);
        Phone.setOf(Days.overlay(p, 0), "stage", 6);
        p.walk(Phone.DOWN, "row 14", () -> p.cellY() == 14);
        p.walk(Phone.RIGHT, "the plot's column", () -> p.cellX() == 21);
        p.walk(Phone.UP, "below the plot", () -> p.cellY() == 13);
        p.press(Phone.FIRE);
        assertEquals("pumpkin +1", 1, count(7));
        assertEquals("\"got 1 pumpkin\"", 51, p.dialog());
        assertEquals("the plot starts again", 0, Phone.in(Days.overlay(p, 0), "stage"));
        p.press(Phone.FIRE);
        assertEquals(1, p.mode());
        p.set("Overlay", "visible", false);
    }

    /** Steps back up a row and walks down to the bank or the tree again. */
    void stepBackAndReturn(int row) {
        // Steps up one row, then back down until that row is reached or a dialogue opens, then
        // holds DOWN to press against the bank or tree where the hint fires.
        p.walk(Phone.UP, "a step back", () -> p.cellY() == row - 1);
        p.walk(Phone.DOWN, "back again", () -> p.cellY() == row || p.mode() != 1);
        p.hold(Phone.DOWN, 400);
    }

    @Test
    public void e_theRiverAndBeeTreeHintsComeOnceFromDays3And2() {
        // Day 2 comes before the river hint's first day, so the hero reaches the bank with no
        // hint.
        p.set("GameCanvas", "dayNumber", 2);
        p.walk(Phone.DOWN, "row 14", () -> p.cellY() == 14);
        p.walk(Phone.LEFT, "column 16", () -> p.cellX() == 16);
        p.walk(Phone.DOWN, "the river bank", () -> p.cellY() == 22);
        p.hold(Phone.DOWN, 400);
        assertEquals("no river hint on day 2", 1, p.mode());
        p.set("GameCanvas", "dayNumber", 3);
        // Setting day 3 while he stands at the bank lets the hint fire without another walk.
        p.waitFor("the river hint on day 3", () -> p.mode() == -1 && p.dialog() == 103);
        p.press(Phone.FIRE);
        assertEquals(1, p.mode());
        stepBackAndReturn(22);
        p.frames(3);
        assertEquals("the river hint comes once", 1, p.mode());

        p.walk(Phone.UP, "row 14", () -> p.cellY() == 14);
        p.walk(Phone.LEFT, "the bee tree's column", () -> p.cellX() == 4);
        // The day is now 3, so walking down the bee tree's column brings up its hint.
        p.walk(Phone.DOWN, "the bee tree hint", () -> p.mode() == -2);
        assertEquals(104, p.dialog());
        assertEquals("above the tree at row 18", 17, p.cellY());
        p.press(Phone.FIRE);
        assertEquals(1, p.mode());
        stepBackAndReturn(17);
        p.frames(3);
        assertEquals("the bee tree hint comes once", 1, p.mode());
    }

    /** Walks along row 17 until the mystery food turns up. */
    void walkUntilTheMysteryFood() {
        // Strolls right to column 12 and left to column 6 in turn, up to twelve times, stopping as
        // soon as mode 11 shows the find.
        for (int k = 0; k < 12 && p.mode() != 11; k++) {
            int to = k % 2 == 0 ? 12 : 6;
            p.walk(k % 2 == 0 ? Phone.RIGHT : Phone.LEFT, "a stroll", () -> p.mode() == 11 || p.cellX() == to);
        }
        assertEquals("the mystery food", 11, p.mode());
    }

    @Test
    public void f_theMysteryFoodWithLittleLifeIsEatenOrThrownAway() {
        // Life at 30 is the little life the find needs.
        p.set("GameData", "hp", 30);
        // the dice: the find (1 in 50) and the first of the four results (poison) come up
        Days.dice(p, 0);
        try {
            walkUntilTheMysteryFood();
            assertEquals("\"something odd underfoot\"", 16, p.dialog());
            p.press(Phone.FIRE);
            assertEquals("use or throw away", 17, p.dialog());
            p.press(Phone.FIRE);
            assertEquals("a poison mushroom", 18, p.dialog());
            int life = p.i("GameData", "hp");
            int before = stamina();
            p.press(Phone.FIRE);
            assertEquals("stamina -30", before - 30, stamina());
            // Halving uses integer division on the hp read just before the choice, so 30 would
            // become 15.
            assertEquals("life halved", life / 2, p.i("GameData", "hp"));
            assertEquals(1, p.mode());

            // The dice are still loaded, so the find comes again on the next stroll.
            walkUntilTheMysteryFood();
            p.press(Phone.FIRE);
            p.press(Phone.RIGHT);
            assertEquals("throw away chosen", 1, p.i("GameData", "foodEventChoice"));
            life = p.i("GameData", "hp");
            before = stamina();
            p.press(Phone.FIRE);
            assertEquals("thrown away", 1, p.mode());
            assertEquals(before, stamina());
            assertEquals(life, p.i("GameData", "hp"));
        } finally {
            // Replaces whatever Days.dice loaded with an unseeded Random, even when an assertion
            // above fails.
            p.set("GameResources", "random", new Random());
        }
    }
}
