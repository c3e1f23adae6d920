/*
 * Checks each morning event by fixing the dice face, sleeping through the night and then reading
 * the event's effect on the game's fields. State carries across the methods. The first creates the
 * phone, sets day 70 so that events can spawn, and leaves fame at 170 for the second to count down
 * from. morningOf is the shared step: it loads the dice, sleeps, and dismisses the morning message
 * so the event itself is up. Later methods set only what their event needs and reset what they
 * changed, such as the fire skill, so the next morning is unaffected.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * From day 5 a morning may bring an event. The dice are loaded so the roll picks it: a face f
 * spawns when f % 3 == 0 (after day 60) and picks event f % 11; odd faces leave no firewood, which
 * the test does not need, and f % 8 != 0 keeps the beasts away at night.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VillageEventTest {
    /**
     * Each face follows the class comment's rules. 33 % 3 == 0 and 33 % 11 == 0, which picks event
     * 0. 51 % 11 == 7, 63 % 11 == 8, 9 % 11 == 9 and 21 % 11 == 10 match the eventIds asserted
     * below. 1 is not a multiple of 3, so nothing spawns. Every face is odd and none is a multiple
     * of 8.
     */
    private static final int HONEY_QUEST = 33, RAIN = 51, WIND = 63, COLD = 9, GOD = 21, NOTHING = 1;
    /**
     * These are the colours the prompt's two button pixels are expected to show when lit and when
     * not.
     */
    private static final int YES_LIT = 0x3CB7DE, BUTTON = 0x3CA1C1;
    /**
     * The field is static because the first method assigns it and every later method uses that
     * same game, so the first method must run first.
     */
    private static Phone p;

    private static int fame() {
        return p.i("GameData", "reputation");
    }

    /** Sleeps into a morning whose roll shows the face, and reads the morning message. */
    private static void morningOf(int face) {
        Days.dice(p, face);
        Days.sleep(p);
        assertEquals("the morning message", 6, Days.playState(p));
        p.press(Phone.FIRE);
    }

    private static void acceptTheHoneyQuest() {
        morningOf(HONEY_QUEST);
        assertEquals("Akum asks for 3 honey", 3, Days.playState(p));
        assertEquals(0, p.i("GameCanvas", "eventId"));
        p.press(Phone.FIRE);
        assertEquals("accept the task?", 1, p.i("GameCanvas", "eventStep"));
        p.press(Phone.FIRE);
        p.press(Phone.FIRE);
        assertEquals("accepted, back to the day", 0, Days.playState(p));
    }

    @Test
    public void a_anAcceptedQuestIsJudgedNextMorningFameUpWithTheItems() {
        p = Phone.play();
        p.set("GameCanvas", "dayNumber", 70);
        p.set("GameData", "reputation", 100);
        acceptTheHoneyQuest();
        // Three honey in slot 0 of item 2 meet the quest, which the next morning judges.
        Days.item(p, 2)[0] = 3;
        morningOf(HONEY_QUEST);
        // Starting from 100, the judgement adds 70.
        assertEquals("judged: fame +70", 170, fame());
        assertEquals("the honey handed over", 0, Days.item(p, 2)[0]);
        assertEquals("the judgement is told", 3, Days.playState(p));
        p.press(Phone.FIRE);
        assertEquals(0, Days.playState(p));
        assertFalse(p.b("GameCanvas", "eventPending"));
    }

    @Test
    public void b_theQuestPromptDrawsYesAndNoAndDecliningCostsHalfTheReward() {
        morningOf(HONEY_QUEST);
        p.press(Phone.FIRE);
        assertEquals("accept the task?", 1, p.i("GameCanvas", "eventStep"));
        p.waitFor("yes lit, no not", () -> p.pixel(68, 285) == YES_LIT && p.pixel(141, 285) == BUTTON);
        p.press(Phone.RIGHT);
        p.waitFor("no lit, yes not", () -> p.pixel(141, 285) == YES_LIT && p.pixel(68, 285) == BUTTON);
        p.press(Phone.FIRE);
        p.press(Phone.FIRE);
        // From 170, declining takes off half of the 70 reward: 170 - 35 = 135.
        assertEquals("declined: fame -35", 135, fame());
        p.press(Phone.FIRE);
        assertEquals(0, Days.playState(p));
        assertFalse("no judgement pending", p.b("GameCanvas", "eventPending"));
    }

    @Test
    public void c_anAcceptedQuestWithoutTheItemsCostsFameDownToZero() {
        p.set("GameData", "reputation", 20);
        acceptTheHoneyQuest();
        morningOf(HONEY_QUEST);
        // From 20, a 60-point loss would reach -40, but fame stops at 0.
        assertEquals("judged: fame -60, floored", 0, fame());
        p.press(Phone.FIRE);
        assertEquals(0, Days.playState(p));
    }

    @Test
    public void d_rainMakesWorkDearerAndLightsNoFire() {
        morningOf(RAIN);
        assertEquals("it rains", 7, p.i("GameCanvas", "eventId"));
        assertEquals(3, Days.playState(p));
        p.press(Phone.FIRE);
        assertEquals(0, Days.playState(p));
        // Rain raises the cost to 6; the check after the next sleep finds it back at 5.
        assertEquals("singing costs 6 stamina", 6, p.i("GameResources", "tendStaminaCost"));
        ((byte[][]) p.get("GameData", "skills"))[2][0] = 1; // fire learned
        Days.item(p, 1)[0] = 5; // wood for a fire
        Days.dice(p, NOTHING);
        Days.sleep(p); // no "light a fire?" in the rain
        assertEquals("no wood burnt", 5, Days.item(p, 1)[0]);
        assertEquals("the rain is over", 5, p.i("GameResources", "tendStaminaCost"));
        ((byte[][]) p.get("GameData", "skills"))[2][0] = 0;
        Days.readThrough(p, 6);
    }

    @Test
    public void e_windTakesAGrownTreeBackToStage20() {
        Object tree = Days.overlay(p, 6);
        // Stage 30 is used here as a grown tree, and the wind drops it to 20.
        Phone.setOf(tree, "stage", 30);
        morningOf(WIND);
        assertEquals(8, p.i("GameCanvas", "eventId"));
        p.press(Phone.FIRE);
        assertEquals(0, Days.playState(p));
        assertEquals(20, Phone.of(tree, "stage"));
    }

    @Test
    public void f_coldCostsTenLife() {
        morningOf(COLD);
        assertEquals(9, p.i("GameCanvas", "eventId"));
        // hp is read before the message is dismissed, so the 10-point loss is the only change
        // between the two reads.
        int life = p.i("GameData", "hp");
        p.set("GameData", "tickCounter", (byte) 0); // no hunger point due while the test looks
        p.press(Phone.FIRE);
        assertEquals(0, Days.playState(p));
        assertEquals(life - 10, p.i("GameData", "hp"));
    }

    @Test
    public void g_theGodsGreetingGivesTenExperience() {
        // Experience is read before the morning, so the 10 points are counted from this value.
        int experience = p.i("GameData", "experience");
        morningOf(GOD);
        assertEquals(10, p.i("GameCanvas", "eventId"));
        p.press(Phone.FIRE);
        p.press(Phone.FIRE);
        assertEquals(0, Days.playState(p));
        assertEquals(experience + 10, p.i("GameData", "experience"));
    }
}
