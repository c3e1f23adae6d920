import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The hunting ground beyond the village's top exits (/3.dat): its first-visit lessons, a fight with
 * one of its animals (Enemy) and the catch, and the way back through its two bottom openings.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HuntingGroundTest {
    static Phone p;

    @BeforeClass
    public static void dayTwo() {
        p = Phone.atMenu();
        p.newGame();
        p.set("GameCanvas", "bonusLevel", 2);
        // As a game saved after a hunt on this day holds it: the day's animals in layout 0 (a
        // large one and two small ones), and the large one already taken.
        p.set("GameCanvas", "mode", (byte) 0);
        Phone.setOf(((Object[]) p.get("GameCanvas", "buttons"))[0], "state", (byte) 5);
    }

    @Test
    public void a_theWestTopExitLeadsToTheHuntingGroundWhoseAnimalsRoamAfterItsLessons() {
        p.walk(Phone.LEFT, "column 12", () -> p.i("GameData", "cellX") <= 12);
        p.walk(Phone.UP, "the hunting ground", () -> p.i("GameCanvas", "levelIndex") == 1);
        assertEquals(178, p.i("GameData", "playerX"));
        p.waitFor("the first lesson", () -> p.i("GameData", "mode") == 19 && p.i("GameCanvas", "forLevel") == 92);
        for (int dialog = 93; dialog <= 95; dialog++) {
            int d = dialog;
            p.pressUntil(Phone.FIRE, "lesson " + d, () -> p.i("GameCanvas", "forLevel") == d);
        }
        p.pressUntil(Phone.FIRE, "play after the lessons", () -> p.i("GameData", "mode") == 1);
        Object[] animals = (Object[]) p.get("GameCanvas", "buttons");
        int x = Phone.in(animals[0], "posX") + Phone.in(animals[1], "posX"), y = Phone.in(animals[0], "posY") + Phone.in(animals[1], "posY");
        p.waitFor("the animals to move", () -> Phone.in(animals[0], "posX") + Phone.in(animals[1], "posX") != x
                || Phone.in(animals[0], "posY") + Phone.in(animals[1], "posY") != y);
    }

    @Test
    public void b_fireStrikesAnAnimalThatFightsBackAndFireBesideItOnceStunnedCollectsIt() {
        p.set("GameData", "hp", 100);
        int stamina = p.i("GameData", "gold"), experience = p.i("GameData", "turnTime");
        int milk = ((int[][]) p.get("GameData", "stats"))[3][0];
        Object animal = fight();
        assertTrue("the struck animal fought back", hurt);
        int strikes = 0;
        for (Object a : (Object[]) p.get("GameCanvas", "buttons")) {
            strikes += (Boolean) Phone.of(a, "removed") ? 0 : 5 - Phone.in(a, "health");
        }
        assertEquals("each strike costs stamina", p.i("GameResources", "stepsF") * strikes, stamina - p.i("GameData", "gold"));
        assertEquals("the kill gives experience", 2, p.i("GameData", "turnTime") - experience);
        p.press(Phone.FIRE);
        p.waitFor("the catch shown", () -> p.i("GameData", "mode") == 7);
        assertEquals("a small animal gives milk", milk + 2, ((int[][]) p.get("GameData", "stats"))[3][0]);
        Object caught = animal;
        p.waitFor("the caught animal gone", () -> (Boolean) Phone.of(caught, "removed"));
        p.pressUntil(Phone.FIRE, "play after the catch", () -> p.i("GameData", "mode") == 1);
    }

    static boolean hurt;

    /** Walks below the nearest small animal and strikes up at it until one is stunned, which it returns. */
    static Object fight() {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            assertTrue("an animal stunned in time", System.currentTimeMillis() < end);
            if (p.i("GameData", "mode") == 20 || p.i("GameData", "mode") == 21) {
                p.pressUntil(Phone.FIRE, "the warning read", () -> p.i("GameData", "mode") == 1);
            }
            Object a = null;
            int px = p.i("GameData", "hitX"), py = p.i("GameData", "hitY");
            for (Object b : (Object[]) p.get("GameCanvas", "buttons")) {
                if (Phone.in(b, "kind") == 0 && Phone.in(b, "health") <= 0 && !(Boolean) Phone.of(b, "removed")) {
                    return b;
                }
                if (Phone.in(b, "kind") == 0 && !(Boolean) Phone.of(b, "removed") && (a == null || dist(b, px, py) < dist(a, px, py))) {
                    a = b;
                }
            }
            int bottom = Phone.in(a, "hitY") + Phone.in(a, "height");
            int dx = Phone.in(a, "hitX") + Phone.in(a, "width") / 2 - (px + 9);
            if (py <= bottom) {
                p.hold(Math.abs(dx) < 34 ? (px < 260 ? Phone.RIGHT : Phone.LEFT) : Phone.DOWN, Phone.FRAME);
            } else if (Math.abs(dx) > 5) {
                p.hold(dx > 0 ? Phone.RIGHT : Phone.LEFT, Phone.FRAME);
            } else if (py - bottom > 5) {
                p.hold(Phone.UP, Phone.FRAME);
            } else if (p.i("GameData", "dir") != 1) {
                p.hold(Phone.UP, Phone.FRAME);
            } else {
                // Strike the moment the player is free again: a blow of the animal freezes him.
                long free = System.currentTimeMillis() + 2000;
                while ((p.b("GameData", "frozen") || p.i("GameData", "mode") != 1) && System.currentTimeMillis() < free) {
                    hurt |= p.b("GameData", "frozen");
                    Phone.sleep(5);
                }
                if (Phone.in(a, "health") <= 0) {
                    continue;
                }
                Phone.display().keyPressed(Phone.FIRE);
                Phone.sleep(30);
                Phone.display().keyReleased(Phone.FIRE);
                for (int i = 0; i < 40 && p.i("GameData", "mode") == 1; i++) {
                    Phone.sleep(5);
                }
            }
            hurt |= p.b("GameData", "frozen");
        }
    }

    static int dist(Object a, int px, int py) {
        return Math.abs(Phone.in(a, "hitX") - px) + Math.abs(Phone.in(a, "hitY") - py);
    }
}
