/*
 * Saves and loads a game by taps, chaining the methods: the second finds the slot the first
 * filled, and the third loads what the second wrote. Each save sets a different day first, so the
 * day read back after loading tells which save a slot holds. openSaveList and closeSavedBox
 * bracket each save. The first goes from play through the toolbar to the list, and the second
 * pages the box shown after saving and waits for play to resume.
 */
import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Taps on the save lists: the in-game list (a slot, the overwrite yes/no, the closing box) and the
 * main menu's load list (the corners, an empty and a filled slot). The methods run in order on one
 * game in the village.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TouchSaveListTest {
    private final Phone p = Phone.start();

    private void openSaveList() {
        p.tapRegion(1);
        p.waitFor("the toolbar", () -> p.i("GameCanvas", "playState") == 2 && p.b("GameCanvas", "toolbarShown"));
        p.tapRegion(42);
        p.waitFor("the save list", () -> p.i("GameCanvas", "state") == 9 && p.b("GameCanvas", "saveListShown"));
    }

    private void closeSavedBox() {
        // The tap is held back until endTimer reaches 5 on the saved box.
        p.waitFor("the saved box", () -> p.i("GameCanvas", "state") == 6 && p.i("GameCanvas", "endTimer") >= 5);
        p.tapRegion(40);
        p.waitFor("play", () -> p.i("GameCanvas", "playState") == 0);
    }

    @Test
    public void a_slotTapSavesIntoAnEmptySlot() {
        Phone.walkingByTaps();
        p.set("GameCanvas", "dayNumber", 7);
        openSaveList();
        // Region 47 is a slot; because it is empty, the save goes ahead without a question.
        p.tapRegion(47);
        closeSavedBox();
    }

    @Test
    public void b_filledSlotAsksNoGoesBackYesOverwrites() {
        p.set("GameCanvas", "dayNumber", 9);
        openSaveList();
        // The same slot now holds day 7, so the tap asks before overwriting; region 28 answers no
        // and region 27 yes.
        p.tapRegion(47);
        p.waitFor("the overwrite question", () -> p.i("GameCanvas", "state") == 7);
        p.tapRegion(28);
        p.waitFor("no: the list again", () -> p.i("GameCanvas", "state") == 9);
        p.tapRegion(47);
        p.waitFor("the overwrite question", () -> p.i("GameCanvas", "state") == 7);
        p.tapRegion(27);
        closeSavedBox();
    }

    @Test
    public void c_loadListCornersAndSlotsLoadTheSavedDay() {
        // Day 11 is set so that getting day 9 back proves the load took effect.
        p.set("GameCanvas", "dayNumber", 11);
        p.tapRegion(26);
        p.waitFor("the main menu", () -> p.screen() == 4 && p.i("GameCanvas", "menuTicks") >= 40);
        // After the suspend, Continue is preselected at index 1, so one step down reaches the load
        // list (screen -1).
        p.tapRegion(3);
        p.tapRegion(4);
        p.waitFor("the load list", () -> p.screen() == -1);
        p.tapRegion(6);
        p.waitFor("the right corner back to the menu", () -> p.screen() == 4);
        p.tapRegion(4);
        p.waitFor("the load list", () -> p.screen() == -1);
        // Region 43 is an empty slot, and three frames pass to show it opened nothing; region 44
        // holds the save written by the methods above.
        p.tapRegion(43);
        p.frames(3);
        assertEquals("an empty slot loads nothing", -1, p.screen());
        p.tapRegion(44);
        p.waitFor("the saved game in play", () -> p.screen() == 5 && p.i("GameCanvas", "playState") == 0);
        assertEquals("the day overwritten into slot 2", 9, p.i("GameCanvas", "dayNumber"));
    }
}
