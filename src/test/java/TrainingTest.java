/*
 * Walks a training 100m dash from the main menu through its instructions and Get ready phases, and
 * plays one run to the Retry? prompt. It then checks that Yes restarts the try and that pressing *
 * and then No returns to the main menu. It ends by reloading the records with loadRecords(1) and
 * checking that the default holder and score are unchanged.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: training; * asks "Retry?", Yes restarts the try, No leaves for the main menu, and no record is kept. */
public class TrainingTest {
    @Test
    public void retryYesRestartsTheTryAndNoLeavesWithoutKeepingTheRun() {
        Emulator.mainMenu();
        Emulator.choose("New game");
        Emulator.choose("Training");
        assertEquals("the event grid", 50, Emulator.state());
        Emulator.key(Emulator.SELECT);
        Emulator.eventStarts("the 100m dash", 110);
        Emulator.key(Emulator.SELECT);
        assertEquals("the event's instructions page", 1110, AthleticsCanvas.phase);
        Emulator.key(Emulator.SELECT);
        assertEquals("Get ready", 111, AthleticsCanvas.phase);

        Emulator.play("Retry? after the run", () -> Emulator.state() == 39);
        // The score is read while Retry? is shown, and it must be under 10000, the default best
        // checked at the end.
        int time = GameCanvas.scene.scoreValue;
        assertTrue("the run beats the best default time", time > 0 && time < 10000);
        Emulator.choose("Yes");
        assertTrue(Emulator.sceneActive());
        assertEquals("the try starts again", 111, AthleticsCanvas.phase);

        // Pressing * mid-try brings back Retry? without finishing the run.
        Emulator.key(Emulator.STAR);
        assertEquals("Retry?", 39, Emulator.state());
        Emulator.choose("No");
        Emulator.waitFor("the main menu", () -> Emulator.state() == 40);
        assertEquals("nothing to continue", 0, GameCanvas.settings[4]);
        AthleticsCanvas.loadRecords(1);
        assertEquals("Mr.G", AthleticsCanvas.records[1][0]);
        assertEquals(10000, AthleticsCanvas.scores[1][0]);
    }
}
