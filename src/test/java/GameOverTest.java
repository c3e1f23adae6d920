import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** At life 0 the curtain falls; FIRE on its last frame goes to the main menu, whose Continue is off. */
public class GameOverTest {
    @Test
    public void lifeZeroDropsTheCurtainAndFireLeavesForAMenuWithoutContinue() {
        Phone p = Phone.play();
        p.set("GameData", "hp", 0);
        p.waitFor("the curtain", () -> Days.playState(p) == 4);
        p.press(Phone.FIRE);
        assertEquals("FIRE waits for the curtain's last frame", 5, p.screen());
        p.waitFor("the curtain's last frame", () -> p.i("GameCanvas", "animStep") >= 350);
        p.press(Phone.FIRE);
        assertEquals("the main menu", 4, p.screen());
        p.press(Phone.DOWN);
        assertEquals(1, p.i("GameCanvas", "menuIndex"));
        p.press(Phone.FIRE);
        assertEquals("Continue does nothing", 4, p.screen());
    }
}
