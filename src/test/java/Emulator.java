import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.fail;

/**
 * Test helper: runs the MIDlet in MicroEmulator's headless mode in this JVM (system class loader,
 * record stores in memory) and drives it with key codes as the device delivers them.
 * Each test class runs in a JVM of its own (see the surefire settings in pom.xml).
 */
final class Emulator {
    /**
     * MIDP key codes: 53 is the 5 key, 42 is * and 35 is #.
     */
    static final int SELECT = 53, STAR = 42, BACK = 35;
    static GameCanvas canvas;

    /** Starts the MIDlet and waits for its first screen, "Sounds?". */
    static synchronized void launch() {
        // One MIDlet per JVM. The method is synchronized so two callers cannot start two.
        if (canvas != null) return;
        // Runs on a thread of its own so this one can poll for the canvas.
        new Thread(() -> org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory", "Start"})).start();
        waitFor("the MIDlet", () -> Start.canvas != null);
        canvas = (GameCanvas) Start.canvas;
        waitFor("Sounds?", () -> state() == 1);
    }

    /** Starts the MIDlet if needed, answers "Sounds?" with off, skips the intro and waits for the main menu. */
    static void mainMenu() {
        launch();
        // Only answers if "Sounds?" (state 1) is still showing. Later calls in the same JVM go
        // straight to the intro.
        if (state() == 1) key(BACK);
        skipIntro();
    }

    /** A key skips the splash or logo once its wait has begun, so press until the menu shows. */
    static void skipIntro() {
        waitFor("the main menu", () -> {
            // States 2 and 3 are the splash and the logo. A press before their wait begins is
            // lost, so keep pressing every 50 ms.
            if (state() == 2 || state() == 3) key(SELECT);
            sleep(50);
            return state() == 40;
        });
    }

    static int action(int gameAction) {
        // Key codes for game actions differ per device, so ask the canvas.
        return canvas.getKeyCode(gameAction);
    }

    static void key(int keyCode) {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        // overrideAction goes back to 0 once the game has taken the key. Without this wait the
        // next key could land before the last one is handled.
        waitFor("the key to be handled", () -> GameCanvas.overrideAction == 0);
    }

    static void down() {
        key(action(Canvas.DOWN));
    }

    static void up() {
        key(action(Canvas.UP));
    }

    /** Moves the menu selection down to the item. */
    static void select(String item) {
        // Tries at most 12 steps down and wraps with the menu. An item that is absent, or more
        // than 12 steps away, fails.
        for (int i = 0; i < 12 && !item.equals(selectedItem()); i++) down();
        if (!item.equals(selectedItem())) fail("no menu item " + item + " in state " + state());
    }

    /** Moves the menu selection to the item and selects it. */
    static void choose(String item) {
        select(item);
        key(SELECT);
    }

    static String selectedItem() {
        return ((String[]) get("menuItems"))[selectedIndex()];
    }

    static int state() {
        return ((Integer) get("state")).intValue();
    }

    static int selectedIndex() {
        return ((Integer) get("selectedIndex")).intValue();
    }

    static boolean sceneActive() {
        return ((Boolean) get("sceneActive")).booleanValue();
    }

    static Object get(String field) {
        return get(GameCanvas.class, null, field);
    }

    static Object get(Class<?> type, Object target, String field) {
        try {
            Field f = type.getDeclaredField(field);
            // Reads private fields. Any reflection failure becomes an AssertionError, so callers
            // need no throws clause.
            f.setAccessible(true);
            return f.get(target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object target, String field, Object value) {
        try {
            // Uses the runtime class of target, so the field must be declared on that class
            // itself, not on a superclass.
            Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Object call(Class<?> type, Object target, String method, Class<?>[] types, Object... args) {
        try {
            Method m = type.getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the event shows its first page and its loop takes keys. */
    static void eventStarts(String event, int phase) {
        waitFor(event, () -> sceneActive() && AthleticsCanvas.phase == phase && Boolean.TRUE.equals(get(AthleticsCanvas.class, null, "running")));
    }

    /** Waits until the condition holds, 20 seconds at most. */
    static void waitFor(String what, BooleanSupplier condition) {
        // The condition is tested before the clock, so one that already holds returns at once.
        // Otherwise it is polled every 5 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            sleep(5);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Plays the events under way as a player would, until the condition holds: taps the lit lane ten times a second
     * while running, jumps or throws with 5 once far enough, jumps the hurdles ahead, and presses
     * a key on the other screens (ready, results, highscore table).
     */
    static void play(String until, BooleanSupplier done) {
        // 90 s, because whole events and their result screens take far longer than one screen
        // change.
        long end = System.currentTimeMillis() + 90000;
        long lastPress = 0;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out playing until " + until + " in state " + state() + ", phase " + AthleticsCanvas.phase);
            AthleticsCanvas scene = GameCanvas.scene;
            int phase = AthleticsCanvas.phase;
            // Phases ending in 3 below 1000 are the run phases: 113, 123, 133, 143, 153.
            if (sceneActive() && phase % 10 == 3 && phase < 1000) {
                if (scene.eventId == 12 && scene.distance >= 120 || scene.eventId == 13 && scene.distance >= 180
                        || scene.eventId == 15 && scene.distance >= 40 || scene.eventId == 14 && scene.athleteState == 1 && hurdleAhead(scene)) {
                    key(SELECT);
                } else if (scene.selectedLane >= 0 && (scene.eventId == 11 || scene.eventId == 14 || scene.energy < 1500)) {
                    // Lane 0 is the 1 key, lane 1 is the 2 key, and so on.
                    key('1' + scene.selectedLane);
                }
                sleep(100);
            } else if ((sceneActive() || Boolean.TRUE.equals(get("awaitingNext"))) && System.currentTimeMillis() - lastPress > 120) {
                lastPress = System.currentTimeMillis();
                key(SELECT);
            } else {
                sleep(5);
            }
        }
    }

    private static boolean hurdleAhead(AthleticsCanvas scene) {
        for (int i = 0; i < 10; i++) {
            // A hurdle not yet cleared counts as ahead while its y is between 73 and 99. Only the
            // first 10 are looked at.
            if (scene.hurdleCleared[i] == 0 && scene.hurdleY[i] > 72 && scene.hurdleY[i] < 100) return true;
        }
        return false;
    }
}
