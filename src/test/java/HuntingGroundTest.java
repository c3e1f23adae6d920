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
        p = Phone.play();
        p.set("GameCanvas", "dayNumber", 2);
        // As a game saved after a hunt on this day holds it: the day's animals in layout 0 (a
        // large one and two small ones), the large one and one small one already taken.
        p.set("GameCanvas", "mode", (byte) 0);
        Object[] animals = (Object[]) p.get("GameCanvas", "monsters");
        Phone.setOf(animals[0], "state", (byte) 5);
        Phone.setOf(animals[2], "state", (byte) 5);
    }

    static Object animal() {
        return ((Object[]) p.get("GameCanvas", "monsters"))[1];
    }

    @Test
    public void a_theWestTopExitLeadsToTheHuntingGroundWhoseAnimalsRoamAfterItsLessons() {
        p.walk(Phone.LEFT, "column 12", () -> p.i("GameData", "cellX") <= 12);
        p.walk(Phone.UP, "the hunting ground", () -> p.i("GameCanvas", "levelIndex") == 1);
        assertEquals(178, p.i("GameData", "playerX"));
        assertTrue("the animals taken today stay gone", (Boolean) Phone.of(((Object[]) p.get("GameCanvas", "monsters"))[2], "removed"));
        // The animal left turns down at its next roll.
        Days.dice(p, 1);
        p.waitFor("the first lesson", () -> p.i("GameData", "mode") == 19 && p.i("GameCanvas", "messageId") == 92);
        for (int dialog = 93; dialog <= 95; dialog++) {
            int d = dialog;
            p.pressUntil(Phone.FIRE, "lesson " + d, () -> p.i("GameCanvas", "messageId") == d);
        }
        p.pressUntil(Phone.FIRE, "play after the lessons", () -> p.i("GameData", "mode") == 1);
        p.waitFor("the animal to walk down", () -> Phone.in(animal(), "posY") > 112);
        // It turns up at its next roll and walks back until the rock above its start stops it.
        Days.dice(p, 0);
    }

    @Test
    public void b_fireStrikesAnAnimalThatFightsBackAndFireBesideItOnceStunnedCollectsIt() {
        p.set("GameData", "hp", 100);
        int stamina = p.i("GameData", "stamina"), experience = p.i("GameData", "experience");
        int milk = ((int[][]) p.get("GameData", "items"))[3][0];
        Object animal = animal();
        p.waitFor("the animal back at its start", () -> Phone.in(animal, "posY") == 112 && Phone.in(animal, "direction") == 1);
        // Below the animal, facing up.
        int x = Phone.in(animal, "hitX") + Phone.in(animal, "width") / 2 - 9;
        p.walk(Phone.LEFT, "below the animal", () -> p.i("GameData", "hitX") <= x);
        int bottom = Phone.in(animal, "hitY") + Phone.in(animal, "height");
        p.walk(Phone.UP, "just below the animal", () -> p.i("GameData", "hitY") <= bottom + 4);
        boolean hurt = false;
        long end = System.currentTimeMillis() + 60000;
        while (Phone.in(animal, "health") > 0) {
            assertTrue("the animal stunned in time", System.currentTimeMillis() < end);
            // Strike the moment the player is free again: a blow of the animal freezes him.
            while (p.b("GameData", "frozen") || p.i("GameData", "mode") != 1) {
                hurt = true;
                Phone.sleep(5);
            }
            Phone.display().keyPressed(Phone.FIRE);
            Phone.sleep(30);
            Phone.display().keyReleased(Phone.FIRE);
            for (int i = 0; i < 40 && p.i("GameData", "mode") == 1; i++) {
                Phone.sleep(5);
            }
            hurt |= p.b("GameData", "frozen");
        }
        assertTrue("the struck animal fought back", hurt);
        assertEquals("each strike costs stamina", p.i("GameResources", "smallEnemyStaminaDamage") * 5, stamina - p.i("GameData", "stamina"));
        assertEquals("the kill gives experience", 2, p.i("GameData", "experience") - experience);
        p.pressUntil(Phone.FIRE, "the catch shown", () -> p.i("GameData", "mode") == 7);
        assertEquals("a small animal gives milk", milk + 2, ((int[][]) p.get("GameData", "items"))[3][0]);
        p.waitFor("the caught animal gone", () -> (Boolean) Phone.of(animal, "removed"));
        p.pressUntil(Phone.FIRE, "play after the catch", () -> p.i("GameData", "mode") == 1);
    }

    @Test
    public void c_walkingOffEitherBottomOpeningReturnsToTheVillageAtTheMatchingExit() {
        // A tap above the west opening: the hero walks round the rocks to it.
        p.tapTile(24, 11);
        p.waitFor("the hero above the west opening", () -> p.i("GameData", "cellY") == 24 && p.i("GameData", "cellX") == 11);
        p.walk(Phone.DOWN, "the village", () -> p.i("GameCanvas", "levelIndex") == 0);
        assertEquals("back at the west top exit", 12, p.i("GameData", "cellX"));
        assertTrue(p.i("GameData", "playerY") < 0);
        p.walk(Phone.RIGHT, "column 21", () -> p.i("GameData", "cellX") >= 21);
        p.walk(Phone.UP, "the hunting ground from the east", () -> p.i("GameCanvas", "levelIndex") == 1);
        assertEquals(320, p.i("GameData", "playerX"));
        assertNotEquals("no lessons the second time", 19, p.i("GameData", "mode"));
        p.walk(Phone.DOWN, "the village", () -> p.i("GameCanvas", "levelIndex") == 0);
        assertEquals("back at the east top exit", 21, p.i("GameData", "cellX"));
        assertTrue(p.i("GameData", "playerY") < 0);
    }
}
