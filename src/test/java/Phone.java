import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * The tests' player: starts GameMidlet in MicroEmulator's headless phone (240x320, record stores
 * in memory), presses its keys, taps its screen and reads the game's state by reflection through
 * the MIDlet's class loader. Each test class runs in a JVM of its own, so each gets a fresh phone.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int STAR = 42, POUND = 35;
    /** A frame of the game loop is at least 80 ms. */
    static final int FRAME = 80;

    private static Phone phone;
    final Object canvas;

    private Phone(Object canvas) {
        this.canvas = canvas;
    }

    /** Starts the MIDlet once per JVM and waits for its canvas. */
    static synchronized Phone start() {
        if (phone == null) {
            Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "240", "320",
                    "--appclasspath", "target/classes", "GameMidlet"});
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                Object current = display() == null ? null : display().getCurrent();
                if (current != null && current.getClass().getName().equals("GameCanvas")) {
                    phone = new Phone(current);
                    break;
                }
                sleep(50);
            }
            if (phone == null) {
                throw new IllegalStateException("GameMidlet showed no GameCanvas");
            }
        }
        return phone;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Starts the MIDlet and waits through the logos for the main menu. */
    static Phone atMenu() {
        Phone p = start();
        p.waitFor("the main menu", () -> p.screen() == 4 && p.i("GameCanvas", "menuTicks") >= 40);
        return p;
    }

    /** Starts a new game from the main menu and waits through the prologue and day 1's talk until the hero walks. */
    static Phone play() {
        Phone p = Days.newGame();
        for (int k = 0; k < 60 && p.i("GameCanvas", "playState") != 0; k++) {
            p.press(FIRE);
        }
        p.awaitWalking();
        return p;
    }

    /** Waits until the hero walks freely: plain play, no dialog up, no blink after a map change. */
    void awaitWalking() {
        waitFor("walking", () -> i("GameCanvas", "playState") == 0 && i("GameData", "mode") == 1
                && i("GameCanvas", "messageShown") == 0 && !b("GameCanvas", "redrawNeeded"));
    }

    Class<?> cls(String name) {
        try {
            return Class.forName(name, true, canvas.getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    private Field field(String cls, String name) {
        for (Class<?> c = cls(cls); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(cls + "." + name);
    }

    /** A field of the canvas (instance or static) or a static field of another class. */
    Object get(String cls, String name) {
        try {
            Field f = field(cls, name);
            return f.get(cls.equals("GameCanvas") ? canvas : null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    int i(String cls, String name) {
        return ((Number) get(cls, name)).intValue();
    }

    boolean b(String cls, String name) {
        return (Boolean) get(cls, name);
    }

    /** An instance field of one of the game's objects (the hero, an overlay, a dinosaur). */
    static Object of(Object obj, String name) {
        try {
            Field f = obj.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(obj);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    static void setOf(Object obj, String name, Object value) {
        try {
            Field f = obj.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(obj, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    void set(String cls, String name, Object value) {
        try {
            Field f = field(cls, name);
            f.set(cls.equals("GameCanvas") ? canvas : null, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    int screen() {
        return i("GameCanvas", "currentScreen");
    }

    int cellX() {
        return i("GameData", "cellX");
    }

    int cellY() {
        return i("GameData", "cellY");
    }

    int mode() {
        return i("GameData", "mode");
    }

    int dialog() {
        return i("GameCanvas", "messageId");
    }

    int level() {
        return i("GameCanvas", "levelIndex");
    }

    /** Presses and releases a key, holding it for a few frames as a thumb does. */
    void press(int keyCode) {
        hold(keyCode, 3 * FRAME);
    }

    void hold(int keyCode, int ms) {
        display().keyPressed(keyCode);
        sleep(ms);
        display().keyReleased(keyCode);
        sleep(2 * FRAME);
    }

    void tap(int x, int y) {
        display().pointerPressed(x, y);
        sleep(2 * FRAME);
        display().pointerReleased(x, y);
        sleep(2 * FRAME);
    }

    /** Taps the middle of the game's touch region n (GameResources.touchRects: left, top, right, bottom). */
    void tapRegion(int n) {
        int[] r = ((int[][]) get("GameResources", "touchRects"))[n];
        tap((r[0] + r[2]) / 2, (r[1] + r[3]) / 2);
    }

    /** Taps the middle of map tile (row, col), counted from 0, where the camera shows it now. */
    void tapTile(int row, int col) {
        tap(col * 16 + 8 - i("GameCanvas", "scrollX"), row * 16 + 8 - i("GameCanvas", "scrollY"));
    }

    /** From the logos to walking in the village on day 1, by taps only: new game, prologue, dialogue. */
    static Phone walkingByTaps() {
        Phone p = atMenu();
        p.tapRegion(4);
        p.waitFor("the prologue", () -> p.screen() == 11);
        p.tap(120, 160);
        p.waitFor("play", () -> p.screen() == 5);
        for (int k = 0; k < 60 && !(p.i("GameCanvas", "playState") == 0 && p.i("GameData", "mode") == 1); k++) {
            p.tapRegion(40);
        }
        p.waitFor("walking in the village", () -> p.i("GameCanvas", "playState") == 0 && p.i("GameData", "mode") == 1);
        return p;
    }

    /**
     * Whether the screen shows the colour 0xRRGGBB anywhere in the given rectangle now, give or
     * take 12 per channel (text is drawn antialiased).
     */
    boolean shows(int rgb, int x, int y, int w, int h) {
        int[] px = new int[w * h];
        DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(px, 0, w, x, y, w, h);
        for (int c : px) {
            if (Math.abs((c >> 16 & 255) - (rgb >> 16 & 255)) <= 12 && Math.abs((c >> 8 & 255) - (rgb >> 8 & 255)) <= 12
                    && Math.abs((c & 255) - (rgb & 255)) <= 12) {
                return true;
            }
        }
        return false;
    }

    /** The colour (0xRRGGBB) of one pixel of the phone's screen as it shows now. */
    int pixel(int x, int y) {
        int[] px = new int[1];
        DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(px, 0, 1, x, y, 1, 1);
        return px[0] & 0xFFFFFF;
    }

    /** Presses a key again and again (a dialog drops keys while it fades in) until the check holds. */
    void pressUntil(int keyCode, String what, Check until) {
        long end = System.currentTimeMillis() + 15000;
        while (!until.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out pressing for " + what);
            }
            press(keyCode);
        }
    }

    /** Holds a direction key until the check holds, pressing it anew whenever the game dropped it. */
    void walk(int keyCode, String what, Check until) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!until.holds()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out walking to " + what);
                }
                display().keyPressed(keyCode);
                sleep(20);
            }
        } finally {
            display().keyReleased(keyCode);
        }
        frames(2);
    }

    static int in(Object o, String name) {
        return ((Number) of(o, name)).intValue();
    }

    void frames(int n) {
        sleep(n * FRAME);
    }

    interface Check {
        boolean holds();
    }

    /** Waits up to 15 s for a condition, failing the test with its description. */
    void waitFor(String what, Check check) {
        long end = System.currentTimeMillis() + 15000;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
