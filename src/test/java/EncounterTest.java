/*
 * The tests run in name order against one Phone that is set up once on day 2 with the raising
 * skill set in the game's skill table. Each test calls meet(), which forces the dice to 0 and
 * walks to and fro until mode 14, then answers the choice dialogue (message 70). Option order
 * follows from the presses: FIRE alone captures, one RIGHT attacks, two RIGHTs give up. Only the
 * first meeting shows introduction pages 107 to 109, so later tests depend on the first one having
 * run. The first test fills dinosaur slot 0, and later tests check that slot 1 stays in state 4.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A baby dinosaur met in the hunting ground once the raising skill is learned: capture with the
 * timing bar (a hit sends it to the ranch, a miss lets it go), attack, or give up.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EncounterTest {
    static Phone p;

    @BeforeClass
    public static void inTheHuntingGroundWithTheRaisingSkill() {
        p = Phone.play();
        p.set("GameCanvas", "dayNumber", 2);
        ((byte[][]) p.get("GameData", "skills"))[4][0] = 1;
        // Column 12 lines the hero up under the village's west top exit, and walking up from there
        // enters level 1.
        p.walk(Phone.LEFT, "column 12", () -> p.i("GameData", "cellX") <= 12);
        p.walk(Phone.UP, "the hunting ground", () -> p.i("GameCanvas", "levelIndex") == 1);
        p.waitFor("the lessons", () -> p.i("GameData", "mode") == 19);
        // The first-visit lessons (mode 19) are read through here once, so no test meets them.
        p.pressUntil(Phone.FIRE, "play after the lessons", () -> p.i("GameData", "mode") == 1);
    }

    @Test
    public void a_theFirstMeetingIsIntroducedAndAHitOnTheTimingBarSendsTheDinosaurToTheRanch() {
        meet();
        p.waitFor("the introduction", () -> p.i("GameCanvas", "messageId") == 107);
        p.pressUntil(Phone.FIRE, "its second page", () -> p.i("GameCanvas", "messageId") == 108);
        p.pressUntil(Phone.FIRE, "its third page", () -> p.i("GameCanvas", "messageId") == 109);
        p.pressUntil(Phone.FIRE, "the choice", () -> p.i("GameCanvas", "messageId") == 70);
        // Stamina is read after the introduction, so the expected drop is exactly one
        // captureStaminaCost.
        int stamina = p.i("GameData", "stamina");
        // The cursor has not moved, so FIRE picks the first option and opens the timing bar
        // (encounterState 83).
        p.pressUntil(Phone.FIRE, "the timing bar", () -> p.i("GameData", "encounterState") == 83);
        timeBar(true);
        p.waitFor("the catch", () -> p.i("GameCanvas", "messageId") == 27);
        assertEquals("a try costs stamina", stamina - p.i("GameResources", "captureStaminaCost"), p.i("GameData", "stamina"));
        p.pressUntil(Phone.FIRE, "play", () -> p.i("GameData", "mode") == 1);
        assertEquals("the first dinosaur slot now wanders the ranch", 3, Phone.in(Days.dinosaurs(p)[0], "state"));
        assertEquals(4, Phone.in(Days.dinosaurs(p)[1], "state"));
    }

    @Test
    public void b_aMissOnTheTimingBarLetsItGo() {
        meet();
        // This relies on the first test's meeting having used up the introduction.
        p.waitFor("the choice, without the introduction", () -> p.i("GameCanvas", "messageId") == 70);
        int stamina = p.i("GameData", "stamina");
        p.pressUntil(Phone.FIRE, "the timing bar", () -> p.i("GameData", "encounterState") == 83);
        timeBar(false);
        p.waitFor("the escape", () -> p.i("GameCanvas", "messageId") == 66);
        assertEquals(stamina - p.i("GameResources", "captureStaminaCost"), p.i("GameData", "stamina"));
        p.pressUntil(Phone.FIRE, "play", () -> p.i("GameData", "mode") == 1);
        assertEquals("no second dinosaur", 4, Phone.in(Days.dinosaurs(p)[1], "state"));
    }

    @Test
    public void c_anAttackCostsStaminaAndLifeAndGivesBonesAndMeat() {
        meet();
        p.waitFor("the choice", () -> p.i("GameCanvas", "messageId") == 70);
        int stamina = p.i("GameData", "stamina"), life = p.i("GameData", "hp");
        int[][] items = (int[][]) p.get("GameData", "items");
        // The assertions reread this same array object, so they see new counts only if the game
        // changes them in place.
        int bones = items[5][0], meat = items[6][0];
        // One RIGHT moves the cursor from capture to attack before FIRE confirms.
        p.press(Phone.RIGHT);
        p.press(Phone.FIRE);
        p.waitFor("the attack's end", () -> p.i("GameCanvas", "messageId") == 67);
        assertEquals("an attack costs stamina", stamina - p.i("GameResources", "encounterAttackStaminaCost"), p.i("GameData", "stamina"));
        assertEquals(life - 20, p.i("GameData", "hp"));
        assertEquals(bones + 3, items[5][0]);
        assertEquals(meat + 2, items[6][0]);
        p.pressUntil(Phone.FIRE, "play", () -> p.i("GameData", "mode") == 1);
    }

    @Test
    public void d_givingUpChangesNothing() {
        meet();
        p.waitFor("the choice", () -> p.i("GameCanvas", "messageId") == 70);
        int stamina = p.i("GameData", "stamina");
        int[][] items = (int[][]) p.get("GameData", "items");
        int bones = items[5][0];
        p.press(Phone.RIGHT);
        p.press(Phone.RIGHT);
        p.press(Phone.FIRE);
        // Giving up returns straight to play with no message to read first.
        p.waitFor("play", () -> p.i("GameData", "mode") == 1);
        assertEquals(stamina, p.i("GameData", "stamina"));
        assertEquals(bones, items[5][0]);
        assertEquals(4, Phone.in(Days.dinosaurs(p)[1], "state"));
    }

    /**
     * Walks to and fro until a baby dinosaur turns up. The meeting is a roll of the game's dice on
     * a walking frame every 102 frames; for the walk the dice always roll 0, so the first roll
     * meets one.
     */
    static void meet() {
        // The current dice are saved so that the finally block puts them back and the forced 0
        // ends with the walk.
        Object dice = p.get("GameResources", "random");
        Days.dice(p, 0);
        try {
            // The walk is capped at 30 seconds and fails with an assertion rather than hanging the
            // run.
            long end = System.currentTimeMillis() + 30000;
            int key = Phone.RIGHT;
            while (p.i("GameData", "mode") != 14) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no baby dinosaur met");
                }
                // Each leg presses the key, repeats the press on up to 12 frames, releases it and
                // turns round, so the hero walks back and forth over the same ground.
                Phone.display().keyPressed(key);
                for (int i = 0; i < 12 && p.i("GameData", "mode") != 14; i++) {
                    Phone.sleep(Phone.FRAME);
                    Phone.display().keyPressed(key);
                }
                Phone.display().keyReleased(key);
                key = key == Phone.RIGHT ? Phone.LEFT : Phone.RIGHT;
            }
        } finally {
            // Both directions are released, whichever was held, even when the time limit throws.
            Phone.display().keyReleased(Phone.LEFT);
            Phone.display().keyReleased(Phone.RIGHT);
            p.set("GameResources", "random", dice);
        }
        // A direction press still unread swallows the next key of its frame.
        p.frames(2);
    }

    /** Watches the marker and presses FIRE so that the frame which judges it lands on a zone, or off both. */
    static void timeBar(boolean hit) {
        long end = System.currentTimeMillis() + 10000;
        // The loop spins until markerX differs from this baseline, which is how it notices each
        // new frame.
        int last = p.i("GameCanvas", "markerX");
        while (System.currentTimeMillis() < end) {
            if (p.i("GameCanvas", "markerX") == last) {
                Phone.sleep(1);
                continue;
            }
            last = p.i("GameCanvas", "markerX");
            // The marker moves 16 per frame, so the next frame's position is predicted; for
            // example, 100 moving right gives 116.
            int next = p.b("GameCanvas", "markerMovingRight") ? last + 16 : last - 16;
            // For a hit, FIRE goes in when the predicted position is on either zone; for a miss,
            // FIRE goes in only when it is on neither.
            if ((onZone(next, p.i("GameCanvas", "sliderMid")) || onZone(next, p.i("GameCanvas", "sliderRight"))) == hit) {
                Phone.display().keyPressed(Phone.FIRE);
                // The key is held for 20 ms so the game's frame can read the press before it is
                // released.
                Phone.sleep(20);
                Phone.display().keyReleased(Phone.FIRE);
                return;
            }
        }
        throw new AssertionError("the marker never came " + (hit ? "onto" : "off") + " a zone");
    }

    static boolean onZone(int marker, int zone) {
        // A zone counts as touched from 5 before its start to 12 after it; for zone 100, markers
        // 95 through 112 qualify.
        return marker + 5 >= zone && marker <= zone + 12;
    }
}
