import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: a single event left part-way is offered as "Continue game" and resumes where it was. */
public class ContinueTest {
    /**
     * Reads a private int of the current scene by reflection. A missing field fails the test.
     */
    static int field(String name) {
        return ((Integer) Emulator.get(AthleticsCanvas.class, GameCanvas.scene, name)).intValue();
    }

    int firstTry;

    /** A two-player single long jump, left for the main menu after the first player's first try. */
    @Before
    public void leaveALongJumpAfterItsFirstTry() {
        Emulator.mainMenu();
        Emulator.choose("New game");
        Emulator.choose("Single event");
        firstColumn();
        // One step right of the first column is the long jump, which the resumed scene checks as
        // event 12.
        Emulator.key(Emulator.action(Canvas.RIGHT));
        Emulator.key(Emulator.SELECT);
        Emulator.down();
        while (GameCanvas.playerCount != 2) Emulator.key(Emulator.action(Canvas.RIGHT));
        Emulator.up();
        Emulator.key(Emulator.SELECT);
        // Phase 121 with tryIndex 1 means the first player's first try has been scored and the
        // second is about to begin.
        Emulator.play("the second try of the first player", () -> Emulator.sceneActive() && AthleticsCanvas.phase == 121 && field("tryIndex") == 1);
        // Slot 0 holds the first player's best, which is the only try so far.
        firstTry = ((int[]) Emulator.get(AthleticsCanvas.class, GameCanvas.scene, "bestScores"))[0];
        assertTrue("the first try counted", firstTry > 0);
        exitToMainMenu();
    }

    /** The event grid keeps its column from the last visit. */
    static void firstColumn() {
        Emulator.key(Emulator.action(Canvas.LEFT));
        Emulator.key(Emulator.action(Canvas.LEFT));
    }

    static void exitToMainMenu() {
        Emulator.key(Emulator.BACK);
        Emulator.choose("Exit to main menu");
        // State 40 is the main menu.
        Emulator.waitFor("the main menu", () -> Emulator.state() == 40);
    }

    void continueGameResumesTheSecondTry() {
        assertEquals("offered and selected", "Continue game", Emulator.selectedItem());
        Emulator.key(Emulator.SELECT);
        // 120 is the long jump's opening phase, as 110 is the dash's.
        Emulator.eventStarts("the long jump", 120);
        AthleticsCanvas scene = GameCanvas.scene;
        assertEquals(12, scene.eventId);
        assertEquals(2, scene.athleteCount);
        assertEquals("try", 1, field("tryIndex"));
        // roundIndex counts players, so 0 means the first player still has the turn.
        assertEquals("player", 0, field("roundIndex"));
        assertEquals("score", firstTry, ((int[]) Emulator.get(AthleticsCanvas.class, scene, "bestScores"))[0]);
        exitToMainMenu();
    }

    @Test
    public void continueGameResumesTheSavedEventTryPlayerAndScores() {
        continueGameResumesTheSecondTry();
    }

    @Test
    public void aTrainingRunInBetweenLeavesTheSavedEventToContinue() {
        Emulator.choose("New game");
        Emulator.choose("Training");
        firstColumn();
        Emulator.key(Emulator.SELECT);
        Emulator.eventStarts("the 100m dash", 110);
        Emulator.key(Emulator.SELECT);
        Emulator.key(Emulator.SELECT);
        Emulator.key(Emulator.STAR);
        Emulator.choose("No");
        // No shows the menu at once; the menu is ready for a key once the game thread has rebuilt its images
        // and, a few statements later, shown the menu again
        Emulator.waitFor("the main menu", () -> GameCanvas.nameSlotImage != null && GameCanvas.nameSlotImage[2] != null);
        // Gives the game thread time to show the menu again after the images are ready, so the
        // next key reaches it.
        Emulator.sleep(100);
        // Moves down only. The shared check asserts the selection before pressing 5.
        Emulator.select("Continue game");
        continueGameResumesTheSecondTry();
    }
}
