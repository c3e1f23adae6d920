/*
 * Sets up one game at the ranch in toTheRanch and shares it across the tests, which run in name
 * order. b relies on the state a leaves: dinosaur 0 sitting on an egg, in state 2, and one egg
 * left. hatch stands the hero at a fixed spot facing the pen and eats the first row of the item
 * list. c checks that toolbar entries 3 and 4 stay closed here.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Array;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The in-game menu at the ranch, reached by the village's left exit on day 2 with the raising
 * skill: an egg hatches at the pen's fence, not when the pen is full, and Sleep and Save stay shut
 * outside the village.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RanchMenuTest {
    /**
     * Row of items that holds eggs.
     */
    static final int EGG = 4;
    static Phone p;
    static int[][] items;
    static Object dinosaurs;

    @BeforeClass
    public static void toTheRanch() {
        p = Phone.play();
        items = (int[][]) p.get("GameData", "items");
        // The npcs array is kept as Object and indexed through java.lang.reflect.Array.
        dinosaurs = p.get("GameCanvas", "npcs");
        ((byte[][]) p.get("GameData", "skills"))[4][0] = 1;
        p.set("GameCanvas", "dayNumber", 2);
        p.set("GameData", "playerX", 0);
        p.set("GameData", "playerY", 125);
        // From x 0, holding LEFT for ten frames (at least 800 ms) walks out the village's left
        // edge.
        p.hold(Phone.LEFT, 10 * Phone.FRAME);
        p.waitFor("the ranch", () -> p.i("GameCanvas", "levelIndex") == 2);
        // At most ten FIRE presses dismiss the dialogs on arrival until mode is 1.
        for (int k = 0; k < 10 && p.i("GameData", "mode") != 1; k++) {
            p.press(Phone.FIRE);
        }
        p.awaitWalking();
    }

    void dinosaur(int i, int state) {
        Phone.setOf(Array.get(dinosaurs, i), "state", (byte) state);
    }

    int dinosaur(int i) {
        return ((Number) Phone.of(Array.get(dinosaurs, i), "state")).intValue();
    }

    /** Stands at the fence below the pen, facing it, and eats from the egg row of 物品. */
    void hatch() {
        // Position 130, 155 and dir 1 are set directly; two frames let the game take them in
        // before 7.
        p.set("GameData", "playerX", 130);
        p.set("GameData", "playerY", 155);
        p.set("GameData", "dir", (byte) 1);
        p.frames(2);
        p.press('7');
        // The egg is row 0, so FIRE eats it with no cursor move.
        assertEquals("the egg heads the list", EGG, ((int[]) p.get("GameCanvas", "slotOrder"))[0]);
        p.press(Phone.FIRE);
    }

    @Test
    public void a_anEggHatchesUnderADinosaurInThePen() {
        items[EGG][0] = 2;
        dinosaur(0, 0);
        hatch();
        assertEquals("the dinosaur sits on the egg", 2, dinosaur(0));
        assertEquals(1, items[EGG][0]);
        assertEquals(0, p.i("GameCanvas", "playState"));
        p.awaitWalking();
    }

    @Test
    public void b_aFullPenHatchesNoEggAndSaysDialog110() {
        for (int i = 1; i <= 4; i++) {
            // Together with dinosaur 0 from test a, five dinosaurs are now in the pen.
            dinosaur(i, 0);
        }
        hatch();
        assertEquals("dialog 110", 110, p.i("GameCanvas", "messageId"));
        assertEquals(0, dinosaur(1));
        // Still the one egg that test a left.
        assertEquals(1, items[EGG][0]);
        p.press(Phone.FIRE);
        p.awaitWalking();
    }

    @Test
    public void c_sleepAndSaveStayShutOutsideTheVillage() {
        // Neither the pound key nor 1 opens anything here.
        p.press(Phone.POUND);
        p.press('1');
        assertEquals("# and 1 open nothing", 0, p.i("GameCanvas", "playState"));
        p.press(Phone.SOFT_RIGHT);
        p.waitFor("the toolbar", () -> p.b("GameCanvas", "toolbarShown"));
        // For entries 3 and 4, FIRE must leave state 0 with the toolbar still up.
        for (int kind = 3; kind <= 4; kind++) {
            while (p.i("GameCanvas", "actionKind") != kind) {
                p.press(p.i("GameCanvas", "actionKind") < kind ? Phone.RIGHT : Phone.LEFT);
            }
            p.press(Phone.FIRE);
            assertEquals("entry " + kind + " does not open", 0, p.i("GameCanvas", "state"));
            assertEquals(2, p.i("GameCanvas", "playState"));
        }
        p.press(Phone.SOFT_RIGHT);
        p.awaitWalking();
    }
}
