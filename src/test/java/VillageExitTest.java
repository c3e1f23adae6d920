/*
 * Walks the hero into each exit and checks the dialogue, mode, level and position that follow. One
 * game serves every method in name order, and each method starts where the last one left the hero.
 * The order is: the top exit on day 1, the ranch exit on day 2, the ranch itself once the raising
 * skill is set, and back again. Dialogues are identified by the numbers p.dialog() returns, and
 * maps by their row count through mapRows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The village's three exits: the left one to the ranch, the two at the top to the hunting ground.
 * Day 1 keeps the hero home; the ranch wants the raising skill; a tired hero (stamina 26 or less
 * on the left, 40 or less at the top) is asked first; otherwise he goes straight through, and the
 * exit loads its map and places him at its entry.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VillageExitTest {
    static Phone p;

    @BeforeClass
    public static void newGame() {
        p = Phone.play();
        // no firewood on the ground today
        byte[][] villageObjectCells = (byte[][]) p.get("GameResources", "villageObjectCells");
        // Entries 33 and 34 each hold a row and a column, the way VillageFireTest sets them, and
        // -1 in both clears them.
        villageObjectCells[33][0] = villageObjectCells[33][1] = villageObjectCells[34][0] = villageObjectCells[34][1] = -1;
    }

    int mapRows() {
        // Each map has its own row count, so the count tells which map is loaded: 26 for the
        // village, 23 for the ranch and 27 for the hunting ground.
        return ((byte[][]) p.get("GameCanvas", "mapData")).length;
    }

    @Test
    public void a_onDay1AnExitSendsTheHeroToSleep() {
        // A new game is on day 1, so walking into the top exit gives the rest message instead of
        // leaving.
        p.walk(Phone.LEFT, "the top exit's column", () -> p.cellX() == 12);
        p.walk(Phone.UP, "the top exit", () -> p.mode() != 1);
        assertEquals("\"rest today: choose sleep\"", 91, p.dialog());
        p.press(Phone.FIRE);
        assertEquals(1, p.mode());
        assertEquals("still in the village", 0, p.level());
        assertEquals("back inside the exit", 1, p.cellY());
    }

    @Test
    public void b_theRanchWantsTheRaisingSkill() {
        // Day 2 lifts the day-1 block, so the ranch's own skill check shows.
        p.set("GameCanvas", "dayNumber", 2);
        p.walk(Phone.DOWN, "the ranch exit's row", () -> p.cellY() == 11);
        p.walk(Phone.LEFT, "the ranch exit", () -> p.mode() != 1);
        assertEquals("\"can't get in: a skill is needed?\"", 22, p.mode());
        assertEquals(99, p.dialog());
        p.press(Phone.FIRE);
        assertEquals(1, p.mode());
        assertEquals("still in the village", 0, p.level());
        // A playerX above -12 shows that the hero was moved back past the exit.
        assertTrue("pushed back inside", p.i("GameData", "playerX") > -12);
    }

    @Test
    public void c_withTheSkillTheRanchOpensAndDrainsNoLife() {
        ((byte[][]) p.get("GameData", "skills"))[4][0] = 1;
        p.walk(Phone.LEFT, "the ranch", () -> p.level() == 2);
        assertEquals("/2.dat", 23, mapRows());
        assertEquals("the ranch's entry", 250, p.i("GameData", "playerX"));
        assertEquals(140, p.i("GameData", "playerY"));
        p.waitFor("the ranch's first dialogue", () -> p.mode() == 23 && !p.b("GameCanvas", "redrawNeeded"));
        p.press(Phone.FIRE);
        p.press(Phone.FIRE);
        assertEquals(1, p.mode());
        int life = p.i("GameData", "hp");
        // Seventy frames are more than the roughly sixty frames per drained point measured in
        // VillageWalkTest, so an unchanged hp shows that the ranch drains none.
        p.frames(70);
        assertEquals("no life drain in the ranch", life, p.i("GameData", "hp"));
        p.walk(Phone.LEFT, "the way back", () -> p.level() == 0);
        assertEquals("/1.dat", 26, mapRows());
        assertEquals("back at the village's left exit", 0, p.i("GameData", "playerX"));
        assertEquals(10, p.cellY());
    }

    @Test
    public void d_aTiredHeroIsAskedFirst() {
        p.waitFor("the village", () -> !p.b("GameCanvas", "redrawNeeded"));
        // Stamina 25 is at most 26, so the left exit asks first; it is also at most 40, so the top
        // right exit asks as well.
        p.set("GameData", "stamina", 25);
        p.walk(Phone.LEFT, "the ranch exit", () -> p.mode() != 1);
        assertEquals("\"I'm a bit tired\"", 15, p.dialog());
        p.press(Phone.FIRE);
        assertEquals("\"enter the next scene?\"", 71, p.dialog());
        // RIGHT moves the choice to no before FIRE confirms it; at the top right exit below, FIRE
        // alone accepts the preselected yes.
        p.press(Phone.RIGHT);
        p.press(Phone.FIRE);
        assertEquals("no: the hero stays", 0, p.level());
        assertEquals(1, p.mode());

        p.walk(Phone.RIGHT, "the top right exit's column", () -> p.cellX() == 21);
        p.walk(Phone.UP, "the top right exit", () -> p.mode() != 1);
        assertEquals(15, p.dialog());
        p.press(Phone.FIRE);
        p.press(Phone.FIRE);
        assertEquals("yes: the hunting ground", 1, p.level());
        assertEquals("/3.dat", 27, mapRows());
        assertEquals("its east entry", 320, p.i("GameData", "playerX"));
        assertEquals(350, p.i("GameData", "playerY"));
    }
}
