import java.util.Random;

/**
 * Plays the days of a game as a player does: starts a new game, reads dialogues with FIRE, sleeps
 * through the in-game shortcut #. Tests set the day or the stats through the game's own fields, as
 * a saved game would, and may load the game's dice (GameResources.random) to pick a random event.
 */
final class Days {
    static final int KEY3 = 51;

    /** New game from the main menu; the prologue is skipped with *, day 1's dialogue is open. */
    static Phone newGame() {
        Phone p = Phone.atMenu();
        p.press(Phone.FIRE);
        p.waitFor("the prologue", () -> p.screen() == 11);
        p.press(Phone.STAR);
        p.waitFor("day 1", () -> p.screen() == 5 && p.i("GameCanvas", "dayNumber") == 1);
        return p;
    }

    /** Waits for the blink of a scene change, which drops every key pressed while it runs. */
    static void settle(Phone p) {
        p.waitFor("the end of the blink", () -> !p.b("GameCanvas", "redrawNeeded"));
    }

    static int playState(Phone p) {
        return p.i("GameCanvas", "playState");
    }

    /** Presses FIRE while the play sub-state stays the given one (a dialogue being read). */
    static void readThrough(Phone p, int playState) {
        for (int i = 0; i < 40 && playState(p) == playState; i++) {
            settle(p);
            p.press(Phone.FIRE);
        }
    }

    /** Sleeps (# in the village, having worked today) and skips the night with *. */
    static void sleep(Phone p) {
        int day = p.i("GameCanvas", "dayNumber");
        settle(p);
        p.set("GameData", "workedToday", true);
        p.press(Phone.POUND);
        for (int i = 0; i < 20 && p.i("GameCanvas", "dayNumber") == day; i++) {
            // messageId 25: beasts attacked in the night, FIRE reads it
            p.press(p.i("GameCanvas", "messageId") == 25 ? Phone.FIRE : Phone.STAR);
        }
        p.waitFor("the morning after day " + day, () -> p.i("GameCanvas", "dayNumber") != day);
        settle(p);
    }

    /** Loads the game's dice: every roll shows this face from now on. */
    static void dice(Phone p, int face) {
        p.set("GameResources", "random", new Random() {
            @Override
            public int nextInt() {
                return face;
            }
        });
    }

    static Object hero(Phone p) {
        return p.get("GameCanvas", "player");
    }

    /** The raised dinosaurs (Player2, GameCanvas.npcs). */
    static Object[] dinosaurs(Phone p) {
        return (Object[]) p.get("GameCanvas", "npcs");
    }

    static Object overlay(Phone p, int n) {
        return ((Object[]) p.get("GameCanvas", "villageObjects"))[n];
    }

    static int[] item(Phone p, int item) {
        return ((int[][]) p.get("GameData", "items"))[item];
    }
}
