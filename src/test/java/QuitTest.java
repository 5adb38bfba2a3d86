import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 2: Quit Game, answered Yes, ends the MIDlet and saves the progress of the event under way. */
public class QuitTest {
    @Test
    public void quitYesEndsTheMidletAndSavesTheEventUnderWay() throws Exception {
        Emulator.mainMenu();
        Emulator.choose("New game");
        Emulator.choose("Single event");
        // In a fresh JVM the grid starts at its first column, so one step right is the long jump.
        Emulator.key(Emulator.action(Canvas.RIGHT));
        Emulator.key(Emulator.SELECT);
        Emulator.key(Emulator.SELECT);
        Emulator.play("the second try", () -> Emulator.sceneActive() && AthleticsCanvas.phase == 121
                && ((Integer) Emulator.get(AthleticsCanvas.class, GameCanvas.scene, "tryIndex")) == 1);
        // the store forgets the try under way: closing the MIDlet must save it again
        GameCanvas.settings[5] = 0;
        // Stores the reset, so the test sees only what closing the MIDlet writes.
        GameCanvas.saveSettings();
        Emulator.key(Emulator.BACK);
        Emulator.choose("Quit Game");
        // Only moves to "Yes". Pressing 5 from this thread would wait on repaints that never come.
        Emulator.select("Yes");
        // after the MIDlet is destroyed the display serves no more repaints, so answer from another thread
        new Thread(() -> Emulator.canvas.keyPressed(Emulator.SELECT)).start();
        // thread becomes null once the game loop has ended.
        Emulator.waitFor("the MIDlet to end and MicroEmulator to show its launcher",
                () -> Emulator.get("thread") == null && org.microemu.MIDletBridge.getCurrentMIDlet() != Start.midlet);
        DataInputStream saved = new DataInputStream(new ByteArrayInputStream(GameCanvas.readRecord("playman2")));
        // The record holds ints in order. Indices 4, 5 and 6 are event, try and player.
        int[] settings = new int[7];
        for (int i = 0; i < settings.length; i++) settings[i] = saved.readInt();
        assertEquals("event", 12, settings[4]);
        assertEquals("try", 1, settings[5]);
        assertEquals("player", 0, settings[6]);
    }
}
