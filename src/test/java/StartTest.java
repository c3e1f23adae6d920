import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The MIDlet starts in the phone, shows its logos and reaches the main menu, whose keys work. */
public class StartTest {
    @Test
    public void logosThenMainMenuWhoseCursorFollowsTheKeys() {
        Phone p = Phone.start();
        p.waitFor("the logo screen", () -> p.screen() == 3);
        p.waitFor("the main menu after the logos", () -> p.screen() == 4 && p.i("GameCanvas", "menuTicks") >= 40);
        assertEquals(0, p.i("GameCanvas", "menuIndex"));
        p.press(Phone.DOWN);
        assertEquals(1, p.i("GameCanvas", "menuIndex"));
        p.press(Phone.UP);
        p.press(Phone.UP);
        assertEquals("UP from the first entry wraps to the last", 6, p.i("GameCanvas", "menuIndex"));
    }
}
