/*
 * Sets up a single dash for two players in the players setup screen, state 52, types the first
 * name with multi-tap keys, and plays until the highscore table, state 36, shows. The play
 * condition records every phase it sees so the test can confirm that the podium was passed. Since
 * either player may win, both name orders are accepted.
 */
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: a single event for two players, one named with multi-tap letters, ending in the highscore table. */
public class SingleEventTest {
    @Test
    public void twoPlayersRunTheDashAndTheirTimesEnterTheTableInOrder() {
        Emulator.mainMenu();
        Emulator.choose("New game");
        Emulator.choose("Single event");
        Emulator.key(Emulator.SELECT);
        assertEquals("players setup", 52, Emulator.state());
        Emulator.down();
        Emulator.key(Emulator.action(Canvas.RIGHT));
        assertEquals(2, GameCanvas.playerCount);

        Emulator.down();
        Emulator.key(Emulator.SELECT);
        // Keys 2 and 3 type "a" and then "d", BACK erases "d", and two quick presses of 4 cycle
        // "g" to "h". STAR ends the name.
        Emulator.key('2');
        Emulator.key('3');
        Emulator.key(Emulator.BACK);
        Emulator.key('4');
        Emulator.key('4');
        Emulator.key(Emulator.STAR);
        assertEquals("a, d erased, then h", "ah", GameCanvas.playerNames[0]);

        // Two up presses return to the item at the top of the setup, which starts the event.
        Emulator.up();
        Emulator.up();
        Emulator.key(Emulator.SELECT);
        Set<Integer> phases = new HashSet<Integer>();
        Emulator.play("the highscore table", () -> {
            phases.add(AthleticsCanvas.phase);
            return Emulator.state() == 36;
        });
        assertTrue("the podium", phases.contains(1111));
        String[] table = (String[]) Emulator.get("menuItems");
        String names = table[1] + "/" + table[5];
        assertTrue(names, names.startsWith("ah") && names.contains("/Playman2") || names.startsWith("Playman2") && names.contains("/ah"));
        assertEquals("NEW", table[3]);
        // Indices 3 and 7 are the NEW markers of the first two rows, one for each player.
        assertEquals("NEW", table[7]);
        assertTrue("times rank ascending", AthleticsCanvas.scores[1][0] <= AthleticsCanvas.scores[1][1]);
        Emulator.key(Emulator.SELECT);
        Emulator.waitFor("the main menu", () -> Emulator.state() == 40);
    }
}
