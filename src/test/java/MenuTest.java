/*
 * Drives the main menu of a MIDlet that no game has used yet. Each test asks Phone for the phone,
 * which is started once per JVM, so all tests share one MIDlet and its menu cursor. Name order
 * makes the intro test come first and exit come last, because f ends the MIDlet. Screen 4 is the
 * menu, and menuTicks below 40 marks its intro.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletBridge;

/** The main menu's entries before any game ran: greyed entries, settings, help, about and exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    /**
     * Greyed entries are drawn in this colour; shows accepts a difference of 12 per channel.
     */
    static final int GREY = 0x646464;

    static void select(Phone p, int entry) {
        // At most seven DOWN presses, so an entry the cursor never reaches fails the assertion
        // instead of looping forever.
        for (int n = 0; n < 7 && p.i("GameCanvas", "menuIndex") != entry; n++) {
            p.press(Phone.DOWN);
        }
        assertEquals(entry, p.i("GameCanvas", "menuIndex"));
    }

    @Test
    public void a_keysDuringTheIntroAreDropped() {
        Phone p = Phone.start();
        p.waitFor("the menu's intro", () -> p.screen() == 4);
        p.press(Phone.DOWN);
        p.press(Phone.FIRE);
        // The keys came while menuTicks was below 40, and the intro was still running.
        assertTrue("still in the intro", p.i("GameCanvas", "menuTicks") < 40);
        p.waitFor("the full menu", () -> p.i("GameCanvas", "menuTicks") >= 40);
        // The cursor and screen are unchanged, so both keys were dropped.
        assertEquals(0, p.i("GameCanvas", "menuIndex"));
        assertEquals(4, p.screen());
    }

    @Test
    public void b_greyedContinueAndLoadDoNothing() {
        Phone p = Phone.atMenu();
        select(p, 1);
        // Both entries are checked in the same rectangle.
        p.waitFor("Continue drawn grey", () -> p.shows(GREY, 150, 180, 76, 20));
        p.press(Phone.FIRE);
        assertEquals("Continue before any game stays in the menu", 4, p.screen());
        select(p, 2);
        p.waitFor("Load drawn grey", () -> p.shows(GREY, 150, 180, 76, 20));
        p.press(Phone.FIRE);
        assertEquals("Load without a record store stays in the menu", 4, p.screen());
    }

    @Test
    public void c_soundLevelIsStoredAndReadBackWhenTheSettingsOpenAgain() {
        Phone p = Phone.atMenu();
        select(p, 3);
        p.press(Phone.FIRE);
        assertEquals(9, p.screen());
        // Four RIGHT presses push the level up against its cap of 6.
        for (int n = 0; n < 4; n++) {
            p.press(Phone.RIGHT);
        }
        assertEquals("clamped at 6", 6, p.i("GameCanvas", "soundLevel"));
        p.press(Phone.LEFT);
        // The left soft key stores the level (5) and sets musicVolume to 5 × 16 = 80.
        p.press(Phone.SOFT_LEFT);
        assertEquals(4, p.screen());
        assertEquals(5 * 16, p.i("GameCanvas", "musicVolume"));
        // The cursor is still on entry 3, so FIRE reopens the settings.
        p.press(Phone.FIRE);
        for (int n = 0; n < 7; n++) {
            p.press(Phone.LEFT);
        }
        assertEquals("clamped at 0", 0, p.i("GameCanvas", "soundLevel"));
        // The right soft key leaves without storing the 0.
        p.press(Phone.SOFT_RIGHT);
        assertEquals("the volume stays at the stored level", 5 * 16, p.i("GameCanvas", "musicVolume"));
        assertEquals(4, p.screen());
        assertTrue("leaving without storing keeps the sound on", p.b("GameCanvas", "soundEnabled"));
        // Opening 游戏设置 again reads the "sound" record.
        p.press(Phone.FIRE);
        assertEquals(9, p.screen());
        assertEquals("the stored level, not the one left unstored", 5, p.i("GameCanvas", "soundLevel"));
        p.press(Phone.SOFT_RIGHT);
        assertEquals(4, p.screen());
    }

    @Test
    public void d_helpPagesOpenAndPageThreeScrolls() {
        Phone p = Phone.atMenu();
        select(p, 4);
        p.press(Phone.FIRE);
        assertEquals(8, p.screen());
        String[] pages = {"helpPage1Open", "helpPage2Open", "helpPage3Open"};
        for (int page = 0; page < 3; page++) {
            assertEquals(page, p.i("GameCanvas", "helpMenuIndex"));
            // Page 2 opens with the left soft key and the others with FIRE, so both keys are
            // tried.
            p.press(page == 1 ? Phone.SOFT_LEFT : Phone.FIRE);
            assertTrue("page " + (page + 1) + " open", p.b("GameCanvas", pages[page]));
            assertFalse(p.b("GameCanvas", "menuEnabled"));
            if (page == 2) {
                // Nine presses go past the offset's limit of 7.
                for (int n = 0; n < 9; n++) {
                    p.press(Phone.DOWN);
                }
                assertEquals("scrolls down to 7", 7, p.i("GameCanvas", "helpScrollOffset"));
                p.press(Phone.UP);
                assertEquals(6, p.i("GameCanvas", "helpScrollOffset"));
            }
            p.press(Phone.SOFT_RIGHT);
            assertFalse("page " + (page + 1) + " closed", p.b("GameCanvas", pages[page]));
            assertTrue(p.b("GameCanvas", "menuEnabled"));
            // Moves to the next page's entry; after the last page it must stay at 2.
            p.press(Phone.DOWN);
        }
        assertEquals("the cursor stops at the last entry", 2, p.i("GameCanvas", "helpMenuIndex"));
        p.press(Phone.SOFT_RIGHT);
        assertEquals(4, p.screen());
    }

    @Test
    public void e_aboutShowsAndReturns() {
        Phone p = Phone.atMenu();
        select(p, 5);
        p.press(Phone.SOFT_LEFT);
        assertEquals(10, p.screen());
        p.press(Phone.SOFT_RIGHT);
        assertEquals(4, p.screen());
    }

    @Test
    public void f_exitDestroysTheMidlet() {
        Phone p = Phone.atMenu();
        select(p, 6);
        p.press(Phone.FIRE);
        p.waitFor("the host to take back the screen",
                () -> !MIDletBridge.getMIDletAccess().midlet.getClass().getName().equals("GameMidlet"));
        // This must run last, since it ends the MIDlet the whole JVM shares.
        assertNull("the frame loop stopped", p.get("GameCanvas", "gameThread"));
    }
}
