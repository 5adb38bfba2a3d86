import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The rules the events, tables and name entry rest on, run on the game's own objects while it waits in the main menu. */
public class RulesTest {
    static AthleticsCanvas scene;

    @BeforeClass
    public static void startGame() {
        Emulator.mainMenu();
        scene = GameCanvas.scene;
        AthleticsCanvas.frameDelta = 0;
    }

    static void at(int eventId, int phase, int distance) {
        scene.eventId = eventId;
        AthleticsCanvas.phase = phase;
        scene.distance = distance;
        scene.selectedLane = -1;
        scene.energy = 0;
        // the run-up recomputes the distance from the progress
        scene.progress = (distance * 8192 + 399) / 400;
        Emulator.set(scene, "tryIndex", 0);
        Emulator.set(scene, "roundIndex", 0);
    }

    static void advanceRound() {
        Emulator.call(AthleticsCanvas.class, scene, "advanceRound", new Class[0]);
    }

    static int field(String name) {
        return ((Integer) Emulator.get(AthleticsCanvas.class, scene, name)).intValue();
    }

    @Test
    public void timesAndDistancesAreFormatted() {
        assertEquals("09:78", AthleticsCanvas.formatTime(9780));
        assertEquals("1:01:05", AthleticsCanvas.formatTime(61050));
        assertEquals("00:00", AthleticsCanvas.formatTime(-20));
        assertEquals("8.95", AthleticsCanvas.formatScore(895));
        assertEquals("0.07", AthleticsCanvas.formatScore(7));
    }

    @Test
    public void tappingTheLitLaneAddsEnergyAndAnotherHalvesIt() {
        scene.selectedLane = 1;
        scene.energy = 300;
        scene.tapLane(1);
        assertEquals(450, scene.energy);
        assertNotEquals("a new lane lights", 1, scene.selectedLane);

        scene.selectedLane = 0;
        scene.energy = 600;
        scene.tapLane(2);
        assertEquals(300, scene.energy);
        assertEquals("the wrong key flashes", 2, scene.pendingLane);
        assertEquals("the lane neither lit nor pressed lights", 1, scene.selectedLane);
    }

    /** 5 before the mark does nothing, from the mark on it jumps or throws; a run-up past the line fouls. */
    static void startsFromTheMarkAndFoulsPastTheLine(int eventId, int runPhase, int mark, int startedPhase, int line, int foulPhase) {
        at(eventId, runPhase, mark - 1);
        scene.handleAction(53);
        assertEquals("too early", runPhase, AthleticsCanvas.phase);
        scene.distance = mark;
        scene.handleAction(53);
        assertEquals(startedPhase, AthleticsCanvas.phase);
        at(eventId, runPhase, line + 1);
        scene.updateEvent();
        assertEquals("foul", foulPhase, AthleticsCanvas.phase);
    }

    @Test
    public void jumpsAndThrowsStartOnlyFromTheirMarkAndFoulPastTheLine() {
        startsFromTheMarkAndFoulsPastTheLine(12, 123, 95, 124, 190, 125);
        startsFromTheMarkAndFoulsPastTheLine(13, 133, 139, 135, 278, 136);
        startsFromTheMarkAndFoulsPastTheLine(15, 153, 31, 154, 63, 155);
        at(13, 135, 0);
        scene.handleAction(53);
        assertEquals("the second 5 throws the javelin", 134, AthleticsCanvas.phase);
    }

    @Test
    public void runsStartOnGoAndHurdlesAreJumpedWithFive() {
        at(11, 112, 0);
        scene.sprintTier = 2;
        scene.handleAction(53);
        assertEquals("no start before GO!", 112, AthleticsCanvas.phase);
        scene.sprintTier = 3;
        scene.handleAction(53);
        assertEquals(113, AthleticsCanvas.phase);
        assertEquals(300, scene.energy);

        at(14, 143, 0);
        scene.athleteState = 1;
        scene.handleAction(53);
        assertEquals("jumping", 3, scene.athleteState);
    }

    @Test
    public void runningIntoAHurdleKnocksItAndHalvesTheSpeedButJumpingClearsIt() {
        scene.practiceMode = true;
        scene.startEvent(14);
        Emulator.set(scene, "pendingEvent", Integer.valueOf(14));
        for (int jumping = 0; jumping < 2; jumping++) {
            at(14, 141, 0);
            scene.updateEvent(); // "Get ready" sets the hurdles up
            at(14, 143, 88); // the first hurdle stands in front of the runner
            scene.selectedLane = 0;
            scene.lastAdvanceTime = AthleticsCanvas.gameTime;
            scene.windowTime = AthleticsCanvas.gameTime;
            scene.energy = 1000;
            scene.athleteState = jumping == 1 ? 3 : 1;
            scene.paint(Image.createImage(176, 176).getGraphics());
            assertEquals(jumping == 1 ? 0 : 1, scene.hurdleCleared[0]);
            assertEquals(jumping == 1 ? 1000 : 500, scene.energy);
        }
        Emulator.set(scene, "pendingEvent", Integer.valueOf(0));
        scene.practiceMode = false;
    }

    @Test
    public void jumpsAndThrowsGiveThreeTriesRunsOneThenTheNextPlayerThenResults() {
        scene.practiceMode = false;
        scene.tournamentMode = false;
        scene.athleteCount = 2;
        at(12, 126, 0);
        advanceRound();
        assertEquals("second try", 1, field("tryIndex"));
        assertEquals(121, AthleticsCanvas.phase);
        Emulator.set(scene, "tryIndex", 2);
        AthleticsCanvas.phase = 125;
        advanceRound();
        assertEquals("next player", 1, field("roundIndex"));
        assertEquals(0, field("tryIndex"));
        assertEquals(121, AthleticsCanvas.phase);
        Emulator.set(scene, "tryIndex", 2);
        AthleticsCanvas.phase = 126;
        advanceRound();
        assertEquals("the podium of a single event", 1121, AthleticsCanvas.phase);

        scene.tournamentMode = true;
        at(12, 125, 0);
        Emulator.set(scene, "tryIndex", 2);
        Emulator.set(scene, "roundIndex", 1);
        advanceRound();
        assertEquals("a tournament's results after a foul", 127, AthleticsCanvas.phase);
        scene.tournamentMode = false;

        at(11, 114, 0);
        advanceRound();
        assertEquals("one run each", 1, field("roundIndex"));
        assertEquals(111, AthleticsCanvas.phase);
        scene.athleteCount = 1;
    }

    @Test
    public void resultsRankHighestFirstForDistancesAndLowestFirstForTimes() {
        scene.athleteCount = 3;
        int[] values = {500, 900, 700};
        Emulator.call(AthleticsCanvas.class, scene, "sortByRank", new Class[]{boolean.class, int[].class}, Boolean.TRUE, values);
        int[] rank = (int[]) Emulator.get(AthleticsCanvas.class, scene, "rankOrder");
        assertArrayEquals(new int[]{1, 2, 0}, new int[]{rank[0], rank[1], rank[2]});
        Emulator.call(AthleticsCanvas.class, scene, "sortByRank", new Class[]{boolean.class, int[].class}, Boolean.FALSE, values);
        assertArrayEquals(new int[]{0, 2, 1}, new int[]{rank[0], rank[1], rank[2]});
        scene.athleteCount = 1;
    }

    @Test
    public void highscoresInsertTimesAscendingAndDistancesDescendingAndMarkThemNew() {
        assertEquals(1, AthleticsCanvas.recordScore(1, 10100, "A"));
        assertEquals("A", AthleticsCanvas.records[1][1]);
        assertEquals(10200, AthleticsCanvas.scores[1][2]);
        assertEquals(1, AthleticsCanvas.newFlags[1]);

        assertEquals(1, AthleticsCanvas.recordScore(2, 790, "B"));
        assertEquals(785, AthleticsCanvas.scores[2][2]);
        assertEquals("a slower time doesn't enter", -1, AthleticsCanvas.recordScore(1, 12000, "C"));
        assertEquals("tenth place", 9, AthleticsCanvas.recordScore(2, 690, "D"));
        assertEquals("D", AthleticsCanvas.records[2][9]);
        assertEquals(1, AthleticsCanvas.newFlags[9]);
        assertEquals("NEW", AthleticsCanvas.getRecordLines(2)[39]);
    }

    @Test
    public void namesAreTypedWithMultiTapLetters() {
        // the game types on its paint path; stop the menu's redraws so they don't share the text loop counter with this thread
        GameCanvas.fullRedraw = false;
        Emulator.sleep(200);
        GameCanvas.resetTextBuffer();
        GameCanvas.setStoredData("");
        long t = 100000L;
        GameCanvas.pushTypedKey(2, t);
        GameCanvas.pushTypedKey(2, t + 300);
        assertEquals("a second press within the timeout changes the letter", "b", GameCanvas.getTypedText(0L, false));
        GameCanvas.pushTypedKey(2, t + 1500);
        assertEquals("a press after the timeout adds one", "ba", GameCanvas.getTypedText(0L, false));
        for (int i = 0; i < 6; i++) GameCanvas.pushTypedKey(7, t + 1600 + i);
        assertEquals("the letters cycle: p q r s 7 p", "bap", GameCanvas.getTypedText(0L, false));
        GameCanvas.pushTypedKey(0, t + 1700);
        GameCanvas.pushTypedKey(1, t + 1800);
        assertEquals("bap .", GameCanvas.getTypedText(0L, false));
        GameCanvas.backspace();
        GameCanvas.backspace();
        assertEquals("bap", GameCanvas.getTypedText(0L, false));
        long now = System.currentTimeMillis() & ~1023L;
        assertEquals("at today's clock the cursor blinks after the timeout", "bap\u0003", GameCanvas.getTypedText(now, true));
        assertEquals("bap ", GameCanvas.getTypedText(now + 512, true));
        for (int i = 0; i < 9; i++) GameCanvas.pushTypedKey(3 + i % 2, t + 5000 + i);
        assertEquals("eight letters at most", 8, GameCanvas.getTypedText(0L, false).length());
    }
}
