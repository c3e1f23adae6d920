/*
 * Tests a to i run in name order, and each after the first builds its own Phone. music() reads the
 * state of the game's MMAPI player by reflection. suspended() checks what every suspend route must
 * leave behind: the main menu with Continue preselected, nextState holding the screen to return
 * to, and no music player two frames later. The routes covered are the left soft key, a
 * bottom-left tap, pauseApp and hiding the canvas. The in-game menu blocks the first two routes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletBridge;

/**
 * A new game from the main menu (loading bar, prologue, day 1), then suspending it and coming back:
 * the left soft key, the bottom-left tap, the host's pause and hide, and the music on the way.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    /**
     * This is MMAPI's Player.STARTED value.
     */
    static final int STARTED = 400;

    /** The MMAPI state of the game's music player, or -1 while it has none. */
    static int music(Phone p) {
        Object player = p.get("GameCanvas", "midiPlayer");
        try {
            // Player is looked up through p.cls, and getState is invoked reflectively on the
            // game's own player object.
            return player == null ? -1 : (Integer) p.cls("javax.microedition.media.Player").getMethod("getState").invoke(player);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so callers declare nothing.
            throw new IllegalStateException(e);
        }
    }

    static void suspended(Phone p, int from) {
        assertEquals("the main menu", 4, p.screen());
        assertEquals("Continue preselected", 1, p.i("GameCanvas", "menuIndex"));
        // nextState is the screen Continue returns to: 5 from a day, 11 from the prologue.
        assertEquals(from, p.i("GameCanvas", "nextState"));
        // Music is checked two frames after the suspend, not at once.
        p.frames(2);
        assertEquals("music stopped", -1, music(p));
    }

    static void newGame(Phone p) {
        MenuTest.select(p, 0);
        p.press(Phone.FIRE);
        assertEquals("the loading screen", 2, p.screen());
        // busyTicks 50 is what the label calls the bar at 100 %.
        p.waitFor("the bar at 100 %", () -> p.i("GameCanvas", "busyTicks") == 50);
        p.waitFor("the prologue", () -> p.screen() == 11);
    }

    @Test
    public void a_newGameLoadsThenScrollsThePrologueWithMusic() {
        Phone p = Phone.atMenu();
        newGame(p);
        int line = p.i("GameCanvas", "prologueScroll");
        // The wait needs more than two steps past the first reading, so the text is shown to be
        // moving.
        p.waitFor("the text scrolling", () -> p.i("GameCanvas", "prologueScroll") > line + 2);
        assertEquals("the music", STARTED, music(p));
    }

    @Test
    public void b_starSkipsToDayOneWithTheGodsFirstDialog() {
        Phone p = Phone.start();
        p.press(Phone.STAR);
        assertEquals(5, p.screen());
        assertEquals("day 1", 1, p.i("GameCanvas", "dayNumber"));
        assertEquals("the day-start dialog", 1, p.i("GameCanvas", "playState"));
        assertEquals("at its first line", 0, p.i("GameCanvas", "dialogueIndex"));
        assertEquals(STARTED, music(p));
    }

    @Test
    public void c_leftSoftKeySuspendsAndContinueComesBack() {
        Phone p = Phone.start();
        p.press(Phone.SOFT_LEFT);
        suspended(p, 5);
        p.waitFor("Continue drawn enabled", () -> p.shows(0xFFF600, 150, 180, 76, 20));
        p.press(Phone.FIRE);
        assertEquals(5, p.screen());
        assertEquals("the same day", 1, p.i("GameCanvas", "dayNumber"));
        assertEquals("the same dialog", 1, p.i("GameCanvas", "playState"));
        p.waitFor("the music again", () -> music(p) == STARTED);
    }

    @Test
    public void d_bottomLeftTapSuspends() {
        Phone p = Phone.start();
        // The tap at 8, 305 suspends just as the left soft key does.
        p.tap(8, 305);
        suspended(p, 5);
        p.press(Phone.FIRE);
        assertEquals(5, p.screen());
    }

    @Test
    public void e_noSuspendWhileTheInGameMenuIsOpen() {
        Phone p = Phone.start();
        // At most 30 FIREs are pressed to get through day 1's dialogue without looping forever.
        for (int n = 0; n < 30 && p.i("GameCanvas", "playState") == 1; n++) {
            p.press(Phone.FIRE);
        }
        assertEquals("walking after the god's dialog", 0, p.i("GameCanvas", "playState"));
        p.press(Phone.SOFT_RIGHT);
        assertEquals("the in-game menu", 2, p.i("GameCanvas", "playState"));
        // With the in-game menu open (play state 2), neither the soft key nor the tap suspends;
        // the screen and the menu stay as they were.
        p.press(Phone.SOFT_LEFT);
        p.tap(8, 305);
        assertEquals(5, p.screen());
        assertEquals(2, p.i("GameCanvas", "playState"));
    }

    @Test
    public void f_pauseAppSuspendsAndStartAppResumesTheFrameLoop() throws Exception {
        Phone p = Phone.start();
        // pauseApp is called through MicroEmulator's bridge, as the host would call it.
        MIDletBridge.getMIDletAccess().pauseApp();
        suspended(p, 5);
        assertNull(p.get("GameCanvas", "gameThread"));
        // menuTicks serves as a frame counter: unchanged over five frames means the loop is
        // stopped, and growth after startApp means it is running again.
        int frame = p.i("GameCanvas", "menuTicks");
        p.frames(5);
        assertEquals("no frames while paused", frame, p.i("GameCanvas", "menuTicks"));
        MIDletBridge.getMIDletAccess().startApp();
        p.waitFor("frames again", () -> p.i("GameCanvas", "menuTicks") > frame);
        p.press(Phone.FIRE);
        assertEquals(5, p.screen());
    }

    @Test
    public void g_hidingTheCanvasSuspends() {
        Phone p = Phone.start();
        Phone.display().setCurrent(new Form("another screen"));
        p.waitFor("the canvas hidden", () -> p.screen() == 4);
        suspended(p, 5);
        // The canvas is made current again, and the wait lasts until Display reports it.
        Phone.display().setCurrent((Displayable) p.canvas);
        p.waitFor("the canvas shown", () -> Phone.display().getCurrent() == p.canvas);
    }

    @Test
    public void h_prologueSuspendsAndEndsByItself() {
        Phone p = Phone.start();
        newGame(p);
        p.frames(5);
        p.press(Phone.SOFT_LEFT);
        suspended(p, 11);
        int line = p.i("GameCanvas", "prologueScroll");
        p.press(Phone.FIRE);
        assertEquals(11, p.screen());
        assertTrue("the scroll goes on from where it was", p.i("GameCanvas", "prologueScroll") >= line);
        // Setting 590 leaves about ten frames before the 600-frame end, instead of the prologue's
        // full run.
        p.set("GameCanvas", "idleTicks", 590);
        p.waitFor("day 1 after 600 frames", () -> p.screen() == 5 && p.i("GameCanvas", "dayNumber") == 1);
    }

    @Test
    public void i_soundLevelZeroSilencesTheMusic() {
        Phone p = Phone.start();
        p.press(Phone.SOFT_LEFT);
        MenuTest.select(p, 3);
        p.press(Phone.FIRE);
        // Six LEFT presses step the sound level down, and the test expects level 0 with sound off.
        for (int n = 0; n < 6; n++) {
            p.press(Phone.LEFT);
        }
        p.press(Phone.FIRE);
        assertFalse(p.b("GameCanvas", "soundEnabled"));
        // Menu entry 1 is Continue, which returns to the day.
        MenuTest.select(p, 1);
        p.press(Phone.FIRE);
        assertEquals(5, p.screen());
        p.frames(5);
        // -1 means no player object exists at all, not one that is merely stopped.
        assertEquals("no music at level 0", -1, music(p));
    }
}
