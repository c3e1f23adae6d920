/*
 * A single test walks through the whole exhaustion cycle. It forces stamina to 0 and waits for the
 * faint, then sleeps one night and finds stamina 90 with the hero still exhausted. Setting stamina
 * to 100 before a second night clears the state. KEY3 probes the skills menu, which opens (play
 * state 2) only once the hero is rested.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** At stamina 0 the hero faints, and stays exhausted (no skills) until stamina is back to 100. */
public class FaintTest {
    @Test
    public void faintingAtStaminaZeroLeavesTheHeroExhaustedUntilStaminaIs100() {
        Phone p = Phone.play();
        p.set("GameCanvas", "dayNumber", 20);
        Days.dice(p, 1); // no event, no beasts
        // Stamina is set directly, and the game notices it on its own frames; hence the wait for
        // mode 16 with faintState 91.
        p.set("GameData", "stamina", 0);
        p.waitFor("the fade", () -> p.i("GameData", "mode") == 16 && p.i("GameData", "faintState") == 91);
        p.waitFor("the faint dialogue", () -> Days.playState(p) == 5);
        Days.readThrough(p, 5);
        Object hero = Days.hero(p);
        assertTrue("exhausted", (Boolean) Phone.of(hero, "exhausted"));
        // KEY3 is key code 51, the 3 key; while exhausted, play state stays 0.
        p.press(Days.KEY3);
        assertEquals("no skills while exhausted", 0, Days.playState(p));

        // Life is read after the faint dialogue, so the expected 15 covers only the night.
        int life = p.i("GameData", "hp");
        Days.sleep(p);
        assertEquals(21, p.i("GameCanvas", "dayNumber"));
        assertEquals("stamina 90 after one night", 90, p.i("GameData", "stamina"));
        assertEquals("life -15 for the exhausted night", life - 15, p.i("GameData", "hp"));
        assertTrue("still exhausted below 100", (Boolean) Phone.of(hero, "exhausted"));
        p.waitFor("\"still tired\"", () -> p.i("GameCanvas", "messageId") == 29);
        p.press(Phone.FIRE);
        p.press(Days.KEY3);
        assertEquals("still no skills", 0, Days.playState(p));

        p.set("GameData", "stamina", 100); // as eating would
        Days.sleep(p);
        assertFalse("rested", (Boolean) Phone.of(hero, "exhausted"));
        Days.readThrough(p, 6);
        p.press(Days.KEY3);
        assertEquals("the skills open again", 2, Days.playState(p));
    }
}
