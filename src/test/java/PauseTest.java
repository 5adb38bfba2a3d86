/*
 * Plays a single 100m dash and pauses it with BACK to check that the pause menu resumes, opens
 * Options and returns, and asks before Quit Game. Exit to main menu during an event keeps event 11
 * in settings[4] for Continue game but writes no record. Exit after the podium goes through the
 * highscore table, which then shows the new entry.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: the pause menu; its Exit keeps the records only of a finished event. */
public class PauseTest {
    /**
     * Both SELECT presses take the choices the Single event screens start on, and the helper then
     * waits for the event's first page, phase 110.
     */
    static void startSingleDash() {
        Emulator.choose("New game");
        Emulator.choose("Single event");
        Emulator.key(Emulator.SELECT);
        Emulator.key(Emulator.SELECT);
        Emulator.eventStarts("the 100m dash", 110);
    }

    static void pause() {
        Emulator.key(Emulator.BACK);
        assertEquals("Paused", 32, Emulator.state());
    }

    @Test
    public void pauseMenuResumesOpensOptionsAsksBeforeQuitAndExitKeepsOnlyAFinishedEvent() {
        Emulator.mainMenu();
        startSingleDash();
        // SELECT on the first page moves to "Get ready", phase 111.
        Emulator.key(Emulator.SELECT);
        assertEquals("Get ready", 111, AthleticsCanvas.phase);
        pause();
        Emulator.choose("Resume Game");
        assertTrue(Emulator.sceneActive());
        pause();
        Emulator.choose("Options");
        assertEquals(33, Emulator.state());
        Emulator.key(Emulator.BACK);
        assertEquals("back to the pause menu", 32, Emulator.state());
        Emulator.choose("Quit Game");
        assertEquals("asks first", 34, Emulator.state());
        Emulator.choose("No");
        assertEquals(32, Emulator.state());
        Emulator.choose("Exit to main menu");
        Emulator.waitFor("the main menu", () -> Emulator.state() == 40);
        assertEquals("the event under way is kept to continue", 11, GameCanvas.settings[4]);
        AthleticsCanvas.loadRecords(1);
        // The table is reloaded from its store, so a default top row shows that nothing was
        // written.
        assertEquals("no record of an unfinished event", "Mr.G", AthleticsCanvas.records[1][0]);

        startSingleDash();
        // Phase 1111 is the podium of the finished dash.
        Emulator.play("the podium", () -> AthleticsCanvas.phase == 1111);
        pause();
        Emulator.choose("Exit to main menu");
        Emulator.waitFor("the highscore table", () -> Emulator.state() == 36);
        assertTrue(((String[]) Emulator.get("menuItems"))[1].startsWith("Playman1"));
        // Index 3 is the first row's fourth cell, which marks a new entry.
        assertEquals("NEW", ((String[]) Emulator.get("menuItems"))[3]);
    }
}
