/*
 * Drives the emulated game from the main menu into a tournament, plays on until the tournament
 * table appears, then checks what was seen along the way. The callback passed to Emulator.play
 * runs repeatedly. Each time, it appends the active scene's eventId only when that differs from
 * the last entry, so events lists each event once, in the order played. It also adds every
 * AthleticsCanvas.phase value seen to a set, which the later assertions search.
 */
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 9 and 10: a tournament plays the five events in order, each by its controls, and totals the points. */
public class TournamentTest {
    @Test
    public void theFiveEventsInOrderWithStatusPodiumAndTournamentTable() {
        Emulator.mainMenu();
        Emulator.choose("New game");
        Emulator.choose("Tournament");
        assertEquals("players setup", 53, Emulator.state());
        Emulator.key(Emulator.SELECT);
        List<Integer> events = new ArrayList<Integer>();
        Set<Integer> phases = new HashSet<Integer>();
        Emulator.play("the tournament table", () -> {
            AthleticsCanvas scene = GameCanvas.scene;
            if (Emulator.sceneActive() && (events.isEmpty() || events.get(events.size() - 1) != scene.eventId)) events.add(scene.eventId);
            phases.add(AthleticsCanvas.phase);
            // Play stops only when both hold: the state check passes and the points entry reads
            // zero.
            return Emulator.state() == 36 && ((Integer) Emulator.get("points")) == 0;
        });
        assertEquals("[11, 12, 13, 14, 15]", events.toString());
        assertTrue("valid long jump, javelin and discus results", phases.contains(126) && phases.contains(137) && phases.contains(156));
        assertTrue("tournament status after the events", phases.contains(116) && phases.contains(128) && phases.contains(139) && phases.contains(146));
        assertTrue("the final podium", phases.contains(1151));
        // The table is read from menuItems: slot 1 holds the player name, slot 2 the points as
        // text, and slot 3 the NEW mark.
        String[] table = (String[]) Emulator.get("menuItems");
        assertEquals("Playman1", table[1]);
        assertEquals("NEW", table[3]);
        assertTrue("points", Integer.parseInt(table[2]) > 940);
        Emulator.key(Emulator.SELECT);
        Emulator.waitFor("the main menu", () -> Emulator.state() == 40);
        assertEquals("a finished tournament leaves nothing to continue", 0, GameCanvas.settings[4]);
    }
}
