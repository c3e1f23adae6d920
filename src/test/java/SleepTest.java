/*
 * Plays several nights of one game in name order, each test relying on the day, skills and items
 * the previous one left. nextMorning waits for the day counter to reach the expected day and reads
 * through the morning's dialogs, and most tests set workedToday before pressing # so that sleep is
 * allowed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Sleep (睡觉, or key #) in the village, night after night of one game: too early on day 1, with a
 * fire, after learning farming, with beasts and no fire, and exhausted until life runs out.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SleepTest {
    static final int WOOD = 1, BONE = 5;
    static Phone p;
    static int[][] items;

    @BeforeClass
    public static void newGame() {
        p = Phone.play();
        items = (int[][]) p.get("GameData", "items");
    }

    int day() {
        return p.i("GameCanvas", "dayNumber");
    }

    /** Waits for the night to pass, then reads through the morning's dialogs until the hero walks. */
    void nextMorning(int day) {
        // Up to 40 FIRE presses after the night clear dialogs until playState is 0.
        p.waitFor("day " + day, () -> day() == day);
        for (int k = 0; k < 40 && p.i("GameCanvas", "playState") != 0; k++) {
            p.press(Phone.FIRE);
        }
        p.awaitWalking();
    }

    @Test
    public void a_sleepingBeforeAnyWorkSaysDialog72AndBringsNoNewDay() {
        p.press(Phone.POUND);
        assertEquals("dialog 72", 72, p.i("GameCanvas", "messageId"));
        p.press(Phone.SOFT_RIGHT);
        // SOFT_RIGHT is ignored while a dialog shows.
        assertEquals("no menu opens over a dialog", 0, p.i("GameCanvas", "playState"));
        p.press(Phone.FIRE);
        p.awaitWalking();
        assertEquals(1, day());
    }

    @Test
    public void b_aFireForFiveWoodKeepsTheBeastsAwayTillTheNextDay() {
        ((byte[][]) p.get("GameData", "skills"))[2][0] = 1;
        ((byte[][]) p.get("GameData", "gatherSkills"))[3][0] = 1;
        // Seven wood covers the 5 a fire takes, leaving the 2 checked next morning.
        items[WOOD][0] = 7;
        // Set so # gives the fire question 24 instead of dialog 72.
        p.set("GameData", "workedToday", true);
        p.press(Phone.POUND);
        assertEquals("是否要钻木取火？", 24, p.i("GameCanvas", "messageId"));
        p.press(Phone.FIRE);
        nextMorning(2);
        assertEquals(2, items[WOOD][0]);
        // With the fire there is no beast damage, so life stays at 100.
        assertEquals(100, p.i("GameData", "hp"));
    }

    @Test
    public void c_farmingLearnedFromTheGodBringsThePumpkinFieldNextMorning() {
        // Faith and the 18 bones are spent on the god's teaching; both end at 0.
        p.set("GameData", "faith", 4000);
        p.set("GameData", "maxHp", 110);
        items[BONE][0] = 18;
        items[WOOD][0] = 0;
        p.press(Phone.SOFT_RIGHT);
        p.waitFor("the toolbar", () -> p.b("GameCanvas", "toolbarShown"));
        // Moves the toolbar cursor to actionKind 2 from either side, then opens it and its second
        // row.
        while (p.i("GameCanvas", "actionKind") != 2) {
            p.press(p.i("GameCanvas", "actionKind") < 2 ? Phone.RIGHT : Phone.LEFT);
        }
        p.press(Phone.FIRE);
        p.press(Phone.DOWN);
        p.press(Phone.FIRE);
        // Scrolls the teach list to the entry whose skill id is 3.
        while (((byte[]) p.get("GameCanvas", "teachSkillIds"))[p.i("GameCanvas", "teachIndex")] != 3) {
            p.press(Phone.DOWN);
        }
        p.press(Phone.FIRE);
        assertEquals("the farming story screen", 16, p.screen());
        assertEquals(0, p.i("GameData", "faith"));
        assertEquals(0, items[BONE][0]);
        // Up to 20 FIRE presses pass the story until screen 5.
        for (int k = 0; k < 20 && p.screen() != 5; k++) {
            p.press(Phone.FIRE);
        }
        p.awaitWalking();
        p.set("GameData", "workedToday", true);
        p.press(Phone.POUND);
        nextMorning(3);
        assertTrue("the pumpkin field is there", p.b("Overlay", "visible"));
    }

    @Test
    public void d_withoutAFireBeastsTakeTenLife() {
        // The random source is saved, replaced through Days.dice before sleeping and put back
        // right after the # press.
        Object die = p.get("GameResources", "random");
        Days.dice(p, 0);
        p.set("GameData", "workedToday", true);
        p.press(Phone.POUND);
        p.set("GameResources", "random", die);
        p.waitFor("the beasts: dialog 25", () -> p.i("GameCanvas", "messageId") == 25);
        p.press(Phone.FIRE);
        // 100 - 10 without a fire.
        assertEquals(90, p.i("GameData", "hp"));
        nextMorning(4);
    }

    @Test
    public void e_sleepingExhaustedCostsFifteenLifeAndAtZeroTheGameEnds() {
        Phone.setOf(p.get("GameCanvas", "player"), "exhausted", true);
        p.set("GameData", "mode", (byte) 16);
        p.set("GameData", "faintState", (byte) 94);
        p.set("GameData", "lowHpWarningPending", false);
        // Life 15 minus the 15 an exhausted sleep costs leaves 0, which ends the game with
        // playState 4.
        p.set("GameData", "hp", 15);
        p.set("GameData", "workedToday", true);
        p.press(Phone.POUND);
        p.waitFor("dialog 61", () -> p.i("GameCanvas", "messageId") == 61);
        assertEquals(0, p.i("GameData", "hp"));
        p.press(Phone.FIRE);
        assertEquals("game over", 4, p.i("GameCanvas", "playState"));
    }
}
