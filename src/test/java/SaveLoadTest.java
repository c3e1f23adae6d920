/*
 * Drives one game through saving into the second slot and loading it back from the main menu,
 * checking the record store and the restored game fields. The tests share the static phone and
 * savedX, so they rely on name order: a starts the game and saves, b and c need slot 2 filled, and
 * d needs slot 1 still empty. play writes known values just before each save or load, so a load
 * that brings them back shows the save carried them.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Array;

import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Save in the in-game menu (存盘) writes the "record" and "saveAssistant" stores; the main menu's
 * 调出记录 lists three slots and loads one back into play. The methods chain in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveLoadTest {
    /**
     * Created in test a and reused by every later test.
     */
    static Phone p;
    /**
     * The hero's x when a saved, compared after b's load to show that the position came back.
     */
    static int savedX;

    /** Sets the state a player reaches by playing: day, life, stamina, faith, experience, fame, items, skills, objects. */
    static void play(int day, int life, int faith, int apples, int skills, int treeStage, int monster, int animal) {
        // Stamina, experience and fame are derived from the arguments: play(44, 81, ...) gives
        // stamina 81 - 20 = 61, experience 44 / 2 = 22 and fame 44 * 3 = 132, the values b
        // asserts.
        p.set("GameCanvas", "dayNumber", day);
        p.set("GameData", "hp", life);
        p.set("GameData", "stamina", life - 20);
        p.set("GameData", "faith", faith);
        p.set("GameData", "experience", day / 2);
        p.set("GameData", "reputation", day * 3);
        ((int[][]) p.get("GameData", "items"))[0][0] = apples;
        // fishing and farming learned; farming opens the pumpkin field (Overlay.visible, map /4.dat)
        ((byte[][]) p.get("GameData", "skills"))[0][0] = (byte) skills;
        ((byte[][]) p.get("GameData", "skills"))[3][0] = (byte) skills;
        // The overlay's visibility follows the farming flag, so a load that restores both is what
        // b's pumpkin field check sees.
        p.set("Overlay", "visible", skills == 1);
        Phone.setOf(element("villageObjects", 6), "stage", treeStage);
        Phone.setOf(element("monsters", 0), "state", (byte) monster);
        Phone.setOf(element("npcs", 0), "state", (byte) animal);
    }

    /**
     * Reads index i of the named GameCanvas array through java.lang.reflect.Array, so it works for
     * any element type.
     */
    static Object element(String array, int i) {
        return Array.get(p.get("GameCanvas", array), i);
    }

    /** Opens 存盘 from the in-game menu's toolbar and confirms the given slot. */
    static void saveInto(int slot) {
        // The right soft key opens the in-game menu; four RIGHT presses then move the toolbar to
        // 存盘, counting from where the toolbar opens.
        p.press(Phone.SOFT_RIGHT);
        p.waitFor("the in-game menu", () -> p.i("GameCanvas", "playState") == 2);
        for (int i = 0; i < 4; i++) {
            p.press(Phone.RIGHT);
        }
        p.press(Phone.FIRE);
        p.waitFor("the slot list", () -> p.i("GameCanvas", "state") == 9);
        // Slot is zero-based: saveInto(1) moves down once and fills the second slot, saveSlots[1].
        for (int i = 0; i < slot; i++) {
            p.press(Phone.DOWN);
        }
        p.press(Phone.FIRE);
    }

    static void closeSaved() {
        p.waitFor("存盘完成", () -> p.i("GameCanvas", "state") == 6);
        // Eight frames run on the completion screen before FIRE closes it.
        p.frames(8);
        p.press(Phone.FIRE);
        p.waitFor("play after saving", () -> p.i("GameCanvas", "playState") == 0);
    }

    /** From play: the left soft key suspends to the main menu, whose entry 2 opens the slot list. */
    static void openLoadList() {
        p.press(Phone.SOFT_LEFT);
        p.waitFor("the main menu", () -> p.screen() == 4);
        // Presses DOWN until the cursor is on entry 2, wherever the menu left it.
        while (p.i("GameCanvas", "menuIndex") != 2) {
            p.press(Phone.DOWN);
        }
        p.press(Phone.FIRE);
        p.waitFor("the slot list", () -> p.screen() == -1);
    }

    /** Waits through the loading screen and the stripes that open play. */
    static void loaded() {
        p.waitFor("the loading screen", () -> p.screen() == 2);
        // Screen 5 alone is not enough: redrawNeeded must also clear, so the checks run after the
        // opening stripes finish.
        p.waitFor("play", () -> p.screen() == 5 && !p.b("GameCanvas", "redrawNeeded"));
    }

    static int records() throws Exception {
        // Passing false opens the store without creating it, so records() throws if no save has
        // written it yet.
        RecordStore rs = RecordStore.openRecordStore("record", false);
        try {
            return rs.getNumRecords();
        } finally {
            rs.closeRecordStore();
        }
    }

    @Test
    public void a_saveWritesOneRecordForTheSlotAndItsDay() throws Exception {
        p = Phone.atMenu();
        p.press(Phone.FIRE);
        p.waitFor("the prologue", () -> p.screen() == 11);
        p.press(Phone.STAR);
        p.waitFor("play", () -> p.screen() == 5);
        // Up to 40 FIRE presses read through the opening dialogs until playState returns to 0.
        for (int i = 0; i < 40 && p.i("GameCanvas", "playState") != 0; i++) {
            p.press(Phone.FIRE);
        }
        p.hold(Phone.LEFT, 400);
        play(44, 81, 3210, 4, 1, 3, 2, 1);
        saveInto(1);
        closeSaved();
        // One save leaves one record; slots[1] then holds its id 1 and day 44, while the 0 in
        // slots[0] marks an empty slot.
        assertEquals(1, records());
        int[][] slots = (int[][]) p.get("GameCanvas", "saveSlots");
        assertEquals("slot 2 holds the record's id", 1, slots[1][0]);
        assertEquals("and the day it was saved on", 44, slots[1][1]);
        assertEquals("slot 1 stays empty", 0, slots[0][0]);
        savedX = p.i("GameData", "playerX");
    }

    @Test
    public void b_loadRestoresWhatTheSaveWrote() {
        // Walking away and waiting for playerX to change means the position check below can only
        // pass if the load restores it.
        p.hold(Phone.RIGHT, 400);
        p.waitFor("a walk away from where the game was saved", () -> p.i("GameData", "playerX") != savedX);
        // Overwrites every value play set for the save, so each assertion below sees loaded data
        // rather than what was left in memory.
        play(50, 30, 7, 0, 0, 1, 0, 4);
        openLoadList();
        // The list opens on slot index 0, as d shows, so one DOWN picks the slot test a saved
        // into.
        p.press(Phone.DOWN);
        p.press(Phone.FIRE);
        loaded();
        assertEquals(0, p.i("GameCanvas", "playState"));
        assertEquals(44, p.i("GameCanvas", "dayNumber"));
        assertEquals(81, p.i("GameData", "hp"));
        assertEquals(61, p.i("GameData", "stamina"));
        assertEquals(3210, p.i("GameData", "faith"));
        assertEquals(22, p.i("GameData", "experience"));
        assertEquals(132, p.i("GameData", "reputation"));
        assertEquals(4, ((int[][]) p.get("GameData", "items"))[0][0]);
        assertEquals(1, ((byte[][]) p.get("GameData", "skills"))[3][0]);
        assertEquals("the pumpkin field", true, p.b("Overlay", "visible"));
        assertEquals(3, Phone.of(element("villageObjects", 6), "stage"));
        assertEquals((byte) 2, Phone.of(element("monsters", 0), "state"));
        assertEquals((byte) 1, Phone.of(element("npcs", 0), "state"));
        assertEquals("the village", 0, p.i("GameCanvas", "levelIndex"));
        assertEquals(savedX, p.i("GameData", "playerX"));
    }

    @Test
    public void c_savingOnAFilledSlotAsksThenRewritesItsRecord() throws Exception {
        play(60, 95, 4321, 6, 1, 5, 2, 1);
        // Key 1 opens the slot list straight from play, without the toolbar.
        p.press('1');
        p.waitFor("the slot list by the key 1", () -> p.i("GameCanvas", "state") == 9);
        p.press(Phone.DOWN);
        p.press(Phone.FIRE);
        // FIRE on a filled slot asks before overwriting (state 7) instead of saving at once.
        p.waitFor("是否覆盖当前已有记录？", () -> p.i("GameCanvas", "state") == 7);
        p.press(Phone.SOFT_RIGHT);
        assertEquals("the right soft key goes back to the slots", 9, p.i("GameCanvas", "state"));
        // The cursor is still on slot 2 after going back, so FIRE raises the same question.
        p.press(Phone.FIRE);
        p.waitFor("the question again", () -> p.i("GameCanvas", "state") == 7);
        p.press(Phone.FIRE);
        closeSaved();
        // Still one record: the overwrite rewrites the existing record rather than adding another.
        assertEquals("the slot keeps its one record", 1, records());
        assertEquals(60, ((int[][]) p.get("GameCanvas", "saveSlots"))[1][1]);
        // Changed again before loading, so the loaded 60, 95, 4321, 6 and 5 can only come from the
        // overwrite.
        play(70, 30, 7, 0, 0, 1, 0, 4);
        openLoadList();
        p.press(Phone.DOWN);
        p.press(Phone.FIRE);
        loaded();
        assertEquals(60, p.i("GameCanvas", "dayNumber"));
        assertEquals(95, p.i("GameData", "hp"));
        assertEquals(4321, p.i("GameData", "faith"));
        assertEquals(6, ((int[][]) p.get("GameData", "items"))[0][0]);
        assertEquals(5, Phone.of(element("villageObjects", 6), "stage"));
    }

    @Test
    public void d_emptySlotDoesNothingAndRightSoftKeyGoesBack() {
        openLoadList();
        assertEquals(0, p.i("GameCanvas", "loadSlot"));
        p.press(Phone.FIRE);
        // Five frames give a load the chance to start; screen -1 afterwards shows none did.
        p.frames(5);
        assertEquals("FIRE on the empty slot 1 stays in the list", -1, p.screen());
        p.press(Phone.SOFT_RIGHT);
        p.waitFor("the main menu", () -> p.screen() == 4);
    }
}
