/*
 * Drives the running MIDlet from its main menu with key presses, then reads the menu's state,
 * items and selection by reflection to check the Quit confirmation, the Options toggles and their
 * record store, the About and Instructions pages, and the highscore tables. Each test starts at
 * the main menu through the @Before method, and the MIDlet is launched only once per JVM. So every
 * test leaves by BACK to the main menu, and the highscore tests end with Clear highscores or
 * assert only rows they have just written.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Jobs 2 to 6 and 13: the main menu, Options, About, Instructions, Highscores, and what the record stores keep. */
public class MenuTest {
    @Before
    public void atMainMenu() {
        Emulator.mainMenu();
    }

    @Test
    public void menuSkipsContinueWhileNothingIsSavedAndQuitNoReturns() {
        // From New game, up wraps past Continue game to the last item, and down again skips
        // Continue because nothing is saved.
        Emulator.select("New game");
        Emulator.up();
        assertEquals("Quit Game", Emulator.selectedItem());
        Emulator.down();
        assertEquals("Continue game is skipped", "New game", Emulator.selectedItem());
        // BACK on the main menu opens the confirmation rather than quitting at once.
        Emulator.key(Emulator.BACK);
        assertEquals("Are you sure?", 34, Emulator.state());
        Emulator.down();
        assertEquals("No", Emulator.selectedItem());
        Emulator.key(Emulator.SELECT);
        assertEquals(40, Emulator.state());
        assertEquals("the menu as it was", "New game", Emulator.selectedItem());
    }

    @Test
    public void optionsAreSavedOnBackAndReadAgainAtStart() throws Exception {
        // The starting values are captured because choosing Sound or Vibration toggles each one,
        // so the expected values are 1 minus the old ones.
        int sound = GameCanvas.settings[0], vibration = GameCanvas.settings[1];
        Emulator.choose("Options");
        assertEquals(33, Emulator.state());
        Emulator.choose("Sound");
        Emulator.choose("Vibration");
        Emulator.key(Emulator.BACK);
        assertEquals(40, Emulator.state());
        // The "playman2" record holds the settings as consecutive ints, with sound first and
        // vibration second.
        DataInputStream saved = new DataInputStream(new ByteArrayInputStream(GameCanvas.readRecord("playman2")));
        assertEquals(1 - sound, saved.readInt());
        assertEquals(1 - vibration, saved.readInt());

        // Putting the old values back in memory before calling loadSettings proves that the
        // toggled values come from the store and not from memory.
        GameCanvas.settings[0] = sound;
        GameCanvas.settings[1] = vibration;
        Emulator.call(GameCanvas.class, null, "loadSettings", new Class[0]);
        assertEquals(1 - sound, GameCanvas.settings[0]);
        assertEquals(1 - vibration, GameCanvas.settings[1]);
    }

    @Test
    public void aboutTurnsItsThreePagesWithUpAndDown() {
        Emulator.choose("About");
        // assertSame checks that the page array itself is what the menu shows.
        assertSame(GameCanvas.ABOUT_PAGES[0], Emulator.get("menuItems"));
        Emulator.down();
        assertSame(GameCanvas.ABOUT_PAGES[1], Emulator.get("menuItems"));
        Emulator.down();
        // The third down press on the last page leaves that page shown.
        Emulator.down();
        assertSame("the last page stays", GameCanvas.ABOUT_PAGES[2], Emulator.get("menuItems"));
        Emulator.up();
        assertSame(GameCanvas.ABOUT_PAGES[1], Emulator.get("menuItems"));
        Emulator.key(Emulator.BACK);
        assertEquals("About", Emulator.selectedItem());
    }

    @Test
    public void instructionsHaveThreeGeneralPagesAndOnePerEvent() {
        Emulator.choose("Instructions");
        Emulator.choose("General");
        assertSame(GameCanvas.INSTRUCTION_PAGES[0], Emulator.get("menuItems"));
        Emulator.down();
        Emulator.down();
        assertSame(GameCanvas.INSTRUCTION_PAGES[2], Emulator.get("menuItems"));
        Emulator.key(Emulator.BACK);
        // BACK from a General page returns to the Instructions menu, state 37.
        assertEquals(37, Emulator.state());
        Emulator.choose("Discus");
        assertSame(GameCanvas.INSTRUCTION_PAGES[7], Emulator.get("menuItems"));
        Emulator.down();
        assertSame("an event has one page", GameCanvas.INSTRUCTION_PAGES[7], Emulator.get("menuItems"));
        Emulator.key(Emulator.BACK);
        // The first BACK leaves the page and the second leaves the Instructions menu.
        Emulator.key(Emulator.BACK);
        assertEquals(40, Emulator.state());
    }

    @Test
    public void highscoreTablesShowTimesAndDistancesAndClearResetsThem() throws Exception {
        // Event 2 is the long jump, and its table later shows this entry as 8.50.
        AthleticsCanvas.recordScore(2, 850, "Tester");
        Emulator.choose("Highscores");
        Emulator.choose("Tournament score");
        String[] table = (String[]) Emulator.get("menuItems");
        // The table is flattened into 40 strings, four per row for ten rows, so row n starts at
        // index 4n. For example, the tenth row's rank "10. " sits at index 36.
        assertEquals(40, table.length);
        assertArrayEquals(new String[]{"1. ", "Mr.G", "940"}, new String[]{table[0], table[1], table[2]});
        assertEquals("10. ", table[36]);
        Emulator.key(Emulator.BACK);
        Emulator.choose("100m dash");
        // Times are shown through formatTime, so the top dash time reads "10:00".
        assertEquals("times", "10:00", ((String[]) Emulator.get("menuItems"))[2]);
        Emulator.key(Emulator.BACK);
        Emulator.choose("Long jump");
        table = (String[]) Emulator.get("menuItems");
        assertEquals("Tester", table[1]);
        // 850 is shown in hundredths as 8.50, and because it beats the default top distance it
        // takes the first row.
        assertEquals("distances", "8.50", table[2]);
        Emulator.key(Emulator.BACK);

        Emulator.choose("Clear highscores");
        assertEquals("asks first", 34, Emulator.state());
        Emulator.choose("Yes");
        assertEquals(35, Emulator.state());
        // Reloading the long jump table from its store shows the default top row, Mr.G with 800,
        // after the clear.
        AthleticsCanvas.loadRecords(2);
        assertEquals("Mr.G", AthleticsCanvas.records[2][0]);
        assertEquals(800, AthleticsCanvas.scores[2][0]);
        Emulator.key(Emulator.BACK);
    }

    @Test
    public void showingTheTournamentTableKeepsANewWorldRecordUntilClear() {
        // A dash time of 4650 beats the default best, so showing the dash table stores it in
        // settings[48].
        AthleticsCanvas.recordScore(1, 4650, "Tester");
        Emulator.choose("Highscores");
        Emulator.choose("100m dash");
        assertEquals("the new world record", 4650, GameCanvas.settings[48]);
        Emulator.key(Emulator.BACK);
        Emulator.choose("Tournament score");
        assertEquals("kept", 4650, GameCanvas.settings[48]);
        Emulator.key(Emulator.BACK);
        Emulator.choose("Clear highscores");
        Emulator.choose("Yes");
        // Clear highscores puts settings[48] back to 9780, which formatTime shows as "09:78".
        assertEquals("reset", 9780, GameCanvas.settings[48]);
        Emulator.key(Emulator.BACK);
    }

    @Test
    public void highscoresAreReadBackFromTheirRecordStoreAfterARestart() {
        AthleticsCanvas.recordScore(3, 9500, "Tester");
        // a restart starts with no table in memory: the table is read from the store "S3" when shown
        AthleticsCanvas.currentEvent = -1;
        AthleticsCanvas.records[3][0] = null;
        Emulator.choose("Highscores");
        Emulator.choose("Javelin");
        String[] table = (String[]) Emulator.get("menuItems");
        assertEquals("Tester", table[1]);
        // Index 2 is the first row's score, 9500, shown in hundredths.
        assertEquals("95.00", table[2]);
        // Index 5 is the second row's name: the default leader moved down one row.
        assertEquals("Mr.G", table[5]);
        Emulator.key(Emulator.BACK);
        Emulator.key(Emulator.BACK);
    }
}
