import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: a single event left part-way is offered as "Continue game" and resumes where it was. */
public class ContinueTest {
    static int field(String name) {
        return ((Integer) Emulator.get(AthleticsCanvas.class, GameCanvas.scene, name)).intValue();
    }

    @Test
    public void continueGameResumesTheSavedEventTryPlayerAndScores() {
        Emulator.mainMenu();
        Emulator.choose("New game");
        Emulator.choose("Single event");
        Emulator.key(Emulator.action(Canvas.RIGHT));
        Emulator.key(Emulator.SELECT);
        Emulator.down();
        Emulator.key(Emulator.action(Canvas.RIGHT));
        Emulator.up();
        Emulator.key(Emulator.SELECT);
        Emulator.play("the second try of the first player", () -> Emulator.sceneActive() && AthleticsCanvas.phase == 121 && field("tryIndex") == 1);
        int firstTry = ((int[]) Emulator.get(AthleticsCanvas.class, GameCanvas.scene, "bestScores"))[0];
        assertTrue("the first try counted", firstTry > 0);
        Emulator.key(Emulator.BACK);
        Emulator.choose("Exit to main menu");
        Emulator.waitFor("the main menu", () -> Emulator.state() == 40);
        assertEquals("offered and selected", "Continue game", Emulator.selectedItem());

        Emulator.key(Emulator.SELECT);
        Emulator.waitFor("the long jump", () -> Emulator.sceneActive() && AthleticsCanvas.phase == 120);
        AthleticsCanvas scene = GameCanvas.scene;
        assertEquals(12, scene.eventId);
        assertEquals(2, scene.athleteCount);
        assertEquals("try", 1, field("tryIndex"));
        assertEquals("player", 0, field("roundIndex"));
        assertEquals("score", firstTry, ((int[]) Emulator.get(AthleticsCanvas.class, scene, "bestScores"))[0]);
    }
}
