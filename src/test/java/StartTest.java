/*
 * Launches the MIDlet and follows its start screens: "Sounds?" (state 1), the splash (2), the logo
 * intro (3), then the main menu (40). Continue game is listed but not selected while nothing is
 * saved.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 1: MicroEmulator starts the MIDlet: loading, "Sounds?", splash, logo intro, main menu. */
public class StartTest {
    @Test
    public void startAsksForSoundThenPlaysTheIntroAndShowsTheMainMenu() {
        Emulator.launch();
        assertNotNull("the scene's sprites are loaded before Sounds? is asked", GameCanvas.scene.sceneSprites);
        // The # key answers "Sounds?" with off and moves straight on to the splash.
        Emulator.key(Emulator.BACK);
        assertEquals("# answers Sounds? with off", 0, GameCanvas.settings[0]);
        assertEquals("splash", 2, Emulator.state());
        Emulator.waitFor("the logo intro after the splash", () -> Emulator.state() == 3);
        Emulator.skipIntro();
        assertArrayEquals(new String[]{"Continue game", "New game", "Highscores", "Instructions", "Options", "About", "Quit Game"},
                (String[]) Emulator.get("menuItems"));
        assertEquals("nothing saved, so New game is selected", "New game", Emulator.selectedItem());
    }
}
