import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AthleticsCanvas extends Canvas {
  public static String eventNames[] = {"100m Dash", "Long Jump", "Javelin", "110m Hurdles", "Discus"};
  public static String records[][] = new String[6][10];
  public static int scores[][] = new int[6][10];
  public static boolean saving = false;
  public static String displayLines[] = new String[40];
  public static int currentEvent = -1;
  public static int insertIndex;
  public static byte[] newFlags = new byte[10];
  private static int lastEvent = -1;
  private Sprite backdropFar;
  public Sprite grassStrip;
  private Sprite trackSegment;
  private Sprite trackMarker;
  private Sprite startPose;
  private Sprite runnerAnim;
  private Sprite sprintFrames[];
  private Sprite javelinFrames[];
  private Sprite discusFrames[];
  private Sprite standPose;
  private Sprite hurdleJumpPose;
  private Sprite jumpPose;
  private Sprite javelinFlight;
  private Sprite angleGauge;
  private Sprite fieldTile;
  private Sprite throwLine;
  private Sprite discusSprite;
  private Sprite discusShadow;
  private Sprite discusSpin;
  private Sprite startingBlocks;
  private Sprite pitTile;
  private Sprite takeoffBoard;
  private Sprite hurdleSprite;
  private Sprite keyButtons[];
  private Sprite keySymbols[];
  private boolean fullSpeed;
  public int throwDirection;
  public int angleIndex;
  public int pitch;
  public int pitchVelocity;
  public int windDrift;
  public int bodyHeight;
  public int heightVelocity;
  public final int powerCurveA[] = {38, 38, 38, 37, 36, 35, 34, 32, 31, 29, 27, 25, 22, 20,
	17, 15, 12, 9, 6, 3, 0};
  public final int powerCurveB[] = {0, 3, 6, 9, 12, 15, 17, 20, 22, 25, 27, 29, 31, 32,
	34, 35, 36, 37, 38, 38, 38};
  public int hurdleCleared[] = new int[10];
  public int hurdleY[] = new int[10];
  public int discusStep;
  public int jumpMomentum;
  public int animFrame;
  public int phaseAccum;
  public int scrollX;
  public int athleteState;
  public int selectedLane, pendingLane, lastLaneTime;
  public int energy;
  public int lastAdvanceTime;
  public int startTime;
  public int scoreValue;
  public int sprintTier;
  public int elapsed;
  public int windowTime;
  public int resultValue;
  public int speed;
  public int distance;
  public int progress;
  public static Random random;
  private static GameCanvas game;
  private static int loopIndex;
  private static int textIndex;
  private int lastKey;
  public Sprite menuSpriteA;
  public Sprite categoryIcons[];
  public Sprite birdSprite;
  public Sprite cloudSprite;
  public Sprite scoreboardPanel;
  public Sprite stadiumEdge;
  public Sprite sceneSprites[];
  private Image sceneImage;
  public Sprite resultSprites[];
  public Sprite treeSprite;
  public int eventId;
  public int anchorTopCenter;
  public int anchorBottomCenter;
  public int anchorCenter;
  public int anchorTopLeft;
  public int anchorCenterLeft;
  public int anchorBottomLeft;
  public int anchorTopRight;
  public int anchorBottomRight;
  public int anchorCenterRight;
  private int resultsScroll;
  private int visibleRows;
  private String eventLabel;
  public boolean resultsShown;
  private boolean unusedFlag;
  private boolean rankChanged;
  public boolean practiceMode;
  private int unusedLevel;
  private static boolean recordsEnabled;
  private int scrollBase;
  private int doubledScroll;
  private int scrollTile;
  private int pendingEvent;
  public int panelX;
  public int panelY;
  public int panelWidth;
  public int panelHeight;
  private int resultsStartTime;
  private int eventEndTime;
  private int[] roundScores;
  private int rankOrder[];
  private int[] bestScores;
  private int[] totalScores;
  private String[] tryLabels;
  private int tryIndex;
  private int roundIndex;
  public static int phase;
  public String[] athleteNames;
  public int athleteCount;
  public boolean tournamentMode;
  public String spacerText;
  private int elapsedTime;
  private int phaseCounter;
  public static boolean hasSavedData;
  private static boolean running;
  public static int frameCount;
  public static int realTime;
  public static int frameStart;
  public static int frameDelta;
  public static int frameCounter;
  public static int averageFrame;
  public static int fpsEstimate;
  public static int startMillis;
  private static int[] frameHistory = new int[10];
  public static Random randomSource = new Random(System.currentTimeMillis());
  private static Graphics graphicsHandle;
  public static int gameTime;
  private boolean startReady;
  
  public static int recordScore(int event, int score, String name) {
    if (currentEvent != event) {
      loadRecords(event);
    }
    currentEvent = event;
    int position = -1;
    // Events 1 and 4 are timed, so a lower score ranks higher there.
    // The table is sorted very similarly to an insertion sort.
    if ((event == 1 || event == 4) && score < scores[event][9] || event != 1 && event != 4 && score > scores[event][9]) {
      scores[event][9] = score;
      records[event][9] = name;
      newFlags[9] = 1;
      position = 9;
      int slot;
      for (slot = 8; slot >= 0 && (((event != 1 && event != 4) || scores[event][slot] > score) && (event == 1 || event == 4 || scores[event][slot] < score)); slot--) {
        scores[event][slot + 1] = scores[event][slot];
        records[event][slot + 1] = records[event][slot];
        newFlags[slot + 1] = newFlags[slot];
        scores[event][slot] = score;
        records[event][slot] = name;
        newFlags[slot] = 1;
        position = slot;
      }
      insertIndex = slot + 1;
      saveRecords(event);
      return position;
    }
  return position;
  }
  public static void resetRecords(int event) {
    boolean flag = true;
    if (event < 0) {
      if (event == -100) {
        event = 0;
      }
      else {
        event = -event;
      }
      flag = false;
    }
    currentEvent = event;
    int row = 0;
    while (row < 6) {
      int col = 0;
      while (col < 10) {
        records[row][col] = "Mr.G";
        if (row == 1) {
          scores[row][col] = 10000 + col * 200;
        }
        else if (row == 2) {
          scores[row][col] = 800 - col * 15;
        }
        else if (row == 3) {
          scores[row][col] = 9000 - col * 150;
        }
        else if (row == 4) {
          scores[row][col] = 13000 + col * 250;
        }
        else if (row == 5) {
          scores[row][col] = 7000 - col * 150;
        }
        else {
          scores[row][col] = (10 - col) * 20 + 740;
        }
        col++;
      }
      if (flag) {
        currentEvent = row;
        saveRecords(row);
      }
      row++;
    }
    int index = 0;
    while (index < 10) {
      newFlags[index] = -1;
      index++;
    }
    if (flag && event == 0) {
      game.settings[48] = 9780;
      game.settings[49] = 895;
      game.settings[50] = 9848;
      game.settings[51] = 12910;
      game.settings[52] = 7408;
    }
    game.saveSettings();
  }
  
  public static String[] getRecordLines(int event) {
    if (currentEvent != event) {
      loadRecords(event);
    }
    int row = 0;
    while (row < 10) {
      displayLines[row * 4 + 3] = "";
      displayLines[row * 4] = new StringBuffer().append("").append(row + 1).append(". ").toString();
      displayLines[row * 4 + 1] = new StringBuffer().append("").append(records[event][row]).toString();
      if (newFlags[row] != -1) {
        displayLines[row * 4 + 3] = "NEW";
      }
      if (event != 1 && event != 4) {
        if (event == 0) {
          displayLines[row * 4 + 2] = new StringBuffer().append("").append(scores[event][row]).toString();
        }
        else {
          displayLines[row * 4 + 2] = new StringBuffer().append("").append(formatScore(scores[event][row])).toString();
        }
      }
      else {
        displayLines[row * 4 + 2] = new StringBuffer().append("").append(formatTime(scores[event][row])).toString();
      }
      if (row == 0 && event > 0) {
        if (event == 1 || event == 4) {
          int score = scores[event][row];
          if (score <= game.settings[47 + event]) {
            game.settings[47 + event] = scores[event][row];
            displayLines[row * 4 + 1] = new StringBuffer().append(displayLines[row * 4 + 1]).append(" \u00ae").toString();
          }
        }
        else {
          int score = scores[event][row];
          if (score >= game.settings[47 + event]) {
            game.settings[47 + event] = scores[event][row];
            displayLines[row * 4 + 1] = new StringBuffer().append(displayLines[row * 4 + 1]).append(" \u00ae").toString();
          }
        }
      }
      row++;
    }
    return displayLines;
  }
  public static void loadRecords(int event) {
    resetRecords(event == 0 ? -100 : -event);
    try {
      byte[] data = game.readRecord(new StringBuffer().append("S").append(event).toString());
      ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
      DataInputStream input = new DataInputStream(byteStream);
      int row = 0;
      while (row < 10) {
        records[event][row] = input.readUTF();
        scores[event][row] = input.readInt();
        newFlags[row] = -1;
        row++;
      }
    } catch (Exception ex) {}
  }
  public static void saveRecords(int event) {
    if (currentEvent != event) {
      loadRecords(event);
    }
    currentEvent = event;
    saving = false;
    try {
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(byteOut);
      int index = 0;
      while (index < 10) {
        output.writeUTF(records[event][index]);
        output.writeInt(scores[event][index]);
        index++;
      }
      byte[] data = byteOut.toByteArray();
      game.writeRecord(new StringBuffer().append("S").append(event).toString(), data);
      saving = true;
    } catch (Exception ex) {}
  }
  private void initDashSprites() {
    this.startReady = false;
    this.trackSegment = new Sprite(22, 40, 0, 0, false, 1, "i28");
    this.trackMarker = new Sprite(26, 40, 0, 0, false, 1, "i06");
    this.sprintFrames = new Sprite[12];
    int i = 0;
    while (i < 12) {
      this.sprintFrames[i] = new Sprite(32, 48, 0, 0, 0, 0, 49 + i);
      i++;
    }
    this.startingBlocks = new Sprite(27, 8, 0, 0, false, 1, "i36");
    this.startPose = new Sprite(38, 38, 0, 0, true, 2, "i29");
    this.runnerAnim = new Sprite(37, 44, 0, 0, true, 2, "i20");
  }
  private void updateSprint() {
    switch (phase) {
    case 111:
      {
        this.sprintTier = 0;
        this.elapsed = 0;
        this.athleteState = 0;
        this.animFrame = 0;
        this.progress = 0;
        this.selectedLane = -1;
        this.pendingLane = -1;
        this.energy = 0;
        this.startTime = -1;
        this.distance = 0;
        this.speed = 0;
        this.scoreValue = 0;
        this.startReady = true;
        return;
      }
    case 112:
      {
        this.elapsed = gameTime - this.startTime;
        if (this.elapsed > 1000 + this.sprintTier * 500) {
          this.sprintTier++;
          if (this.sprintTier > 3) {
            this.sprintTier = 3;
          }
          else {
            this.startTime = gameTime;
            if (this.sprintTier == 3) {
              this.selectedLane = 1;
              SoundPlayer.playTrack(13);
            }
          }
          if (this.sprintTier < 3) {
            this.athleteState = this.sprintTier * 2;
            SoundPlayer.playTrack(8);
          }
          this.elapsed = 0;
        }
        return;
      }
    case 113:
      {
        this.elapsed = gameTime - this.startTime;
        applyFriction();
        this.progress += frameDelta * energy >> 9;
        int accel = frameDelta * energy * 200 >> 15;
        if (accel > 256) {
          accel = 256;
        }
        this.phaseAccum += accel;
        this.animFrame = (this.phaseAccum >> 8) % 12;
        this.speed = this.progress;
        this.distance = this.speed * 400 >> 13;
        this.scoreValue = this.elapsed * 10 / 17;
        if (this.distance > 1332) {
          this.roundScores[this.roundIndex] = this.scoreValue;
          this.bestScores[this.roundIndex] = (19780 - this.roundScores[this.roundIndex]) / 50;
          if (this.bestScores[this.roundIndex] < 0) {
            this.bestScores[this.roundIndex] = 0;
          }
          this.totalScores[this.roundIndex] = this.bestScores[this.roundIndex];
          if (this.roundIndex >= this.athleteCount - 1) {
            if (tournamentMode) { this.setResultFlags(0, this.roundIndex + 1); }
            else { clearRoundState(); }
          }
          else {
            this.setResultFlags(0, this.roundIndex + 1);
          }
          SoundPlayer.playTrack(19);
          this.eventEndTime = gameTime;
          phase = 114;
        }
        break;
      }
    case 114:
      {
        this.energy -= 300;
        if (this.energy < 0) {
          this.energy = 0;
        }
        return;
      }
    }
  }
  private void paintSprint(Graphics graphics) {
    graphics.setClip(0, 0, 176, 176);
    drawBackground(graphics, 2, 62);
    int offset = -(this.speed * 600 >> 13) - 27;
    if (offset + 40 > -27) {
      this.startingBlocks.paintAt(graphics, 40 + offset, 128, this.anchorBottomLeft);
    }
    drawKeyButtons(graphics);
    switch (phase) {
    case 111:
      {
        drawMessageBox(graphics, "Get ready");
        break;
      }
    case 112:
      {
        switch (this.sprintTier) {
        case 1:
          {
            if (this.elapsed < 750) {
              drawStartSignal(graphics, 0);
            }
            else {
              drawStartSignal(graphics, 4);
            }
            break;
          }
        case 2:
          {
            if (this.elapsed < 1000) {
              drawStartSignal(graphics, 1);
            }
            else {
              drawStartSignal(graphics, 4);
            }
            break;
          }
        case 3:
          {
            drawStartSignal(graphics, 2);
            break;
          }
        }
        break;
      }
    case 113:
      {
        if (this.elapsed < 1000) {
          drawStartSignal(graphics, 2);
          break;
        }
        game.drawPanel(graphics, 58, 18, 60, 17);
        game.drawGlyphs(graphics, new StringBuffer().append("$  ").append(formatTime(this.scoreValue)).toString(), 68, 22, this.anchorTopLeft);
        break;
      }
    case 114:
      {
        drawMessageBox(graphics, new StringBuffer().append("").append(formatTime(this.roundScores[this.roundIndex])).toString());
        break;
      }
    }
    drawAthletesByEvent(graphics);
  }
  private void initLongJumpSprites() {
    this.startReady = false;
    this.pitTile = new Sprite(22, 48, 0, 0, false, 1, "i16");
    this.takeoffBoard = new Sprite(44, 48, 0, 0, false, 1, "i22");
    this.trackSegment = new Sprite(22, 40, 0, 0, false, 1, "i28");
    this.sprintFrames = new Sprite[12];
    int i = 0;
    while (i < 12) {
      this.sprintFrames[i] = new Sprite(32, 48, 0, 0, 0, 0, 49 + i);
      i++;
    }
    this.jumpPose = new Sprite(32, 48, 0, 0, true, 3, "i18");
    this.standPose = new Sprite(32, 48, 0, 0, true, 1, "i32");
  }
  private void updateLongJump() {
    switch (phase) {
    case 121:
      {
        this.sprintTier = 0;
        this.elapsed = 0;
        this.athleteState = 0;
        this.animFrame = 0;
        this.progress = 0;
        this.selectedLane = -1;
        this.pendingLane = -1;
        this.energy = 0;
        this.startTime = -1;
        this.distance = 0;
        this.speed = 0;
        this.scoreValue = 0;
        this.startReady = true;
        return;
      }
    case 122:
      {
        this.athleteState = 0;
        this.elapsed = gameTime - this.startTime;
        SoundPlayer.playTrack(7);
        phase = 123;
        pickNextLane();
        break;
      }
    case 123:
      {
        this.phaseCounter = 0;
        this.elapsed = 0;
        this.athleteState = 1;
        this.resultValue = 0;
        applyFriction();
        this.progress += frameDelta * energy >> 10;
        this.animFrame = (this.progress * 200 >> 14) % 12;
        this.speed = this.progress;
        this.distance = this.speed * 400 >> 13;
        if (this.distance > 190) {
          this.roundScores[this.roundIndex] = 0;
          this.eventEndTime = gameTime;
          phase = 125;
          SoundPlayer.playTrack(6);
          if (this.tryIndex < 2) {
            this.setResultFlags(this.tryIndex + 1, this.roundIndex);
          }
          else {
            this.totalScores[this.roundIndex] += this.bestScores[this.roundIndex] * 2 / 9;
            if (this.roundIndex >= this.athleteCount - 1) {
              if (tournamentMode) { this.setResultFlags(0, this.roundIndex + 1); }
              else { clearRoundState(); }
            }
            else {
              this.setResultFlags(0, this.roundIndex + 1);
            }
          }
        }
        break;
      }
    case 124:
      {
        this.elapsed = gameTime - this.startTime;
        this.progress += frameDelta * energy >> 10;
        this.speed = this.progress;
        this.distance = this.speed * 400 >> 13;
        this.scoreValue = this.elapsed * 10 / 21;
        this.jumpMomentum += this.phaseCounter * frameDelta >> 7;
        this.resultValue = (this.speed * 400 - 1556480) * 13 >> 14;
        if (this.resultValue < 0) {
          this.resultValue = 0;
        }
        this.phaseCounter -= frameDelta;
        if (this.phaseCounter > 0) {
          this.animFrame = 0;
        }
        else {
          this.animFrame = 1;
        }
        if (this.jumpMomentum < 2) {
          this.animFrame = 2;
        }
        if (this.jumpMomentum < 0) {
          this.jumpMomentum = 0;
          this.eventEndTime = gameTime;
          this.roundScores[this.roundIndex] = this.resultValue;
          if (this.bestScores[this.roundIndex] < this.roundScores[this.roundIndex]) {
            this.bestScores[this.roundIndex] = this.roundScores[this.roundIndex];
          }
          phase = 126;
          SoundPlayer.playTrack(5);
          game.vibrate(150);
          if (this.tryIndex < 2) {
            this.setResultFlags(this.tryIndex + 1, this.roundIndex);
          }
          else {
            this.totalScores[this.roundIndex] += this.bestScores[this.roundIndex] * 2 / 9;
            if (this.roundIndex >= this.athleteCount - 1) {
              if (tournamentMode) { this.setResultFlags(0, this.roundIndex + 1); }
              else { clearRoundState(); }
            }
            else {
              this.setResultFlags(0, this.roundIndex + 1);
            }
          }
        }
        break;
      }
    }
  }
  private void paintLongJump(Graphics graphics) {
    graphics.setClip(0, 0, 176, 176);
    drawBackground(graphics, -2, 10);
    drawKeyButtons(graphics);
    switch (phase) {
    case 121:
      {
        drawMessageBox(graphics, this.tryLabels[this.tryIndex]);
        break;
      }
    case 124:
      {
        game.drawPanel(graphics, 70, 20, 36, 17);
        game.drawGlyphs(graphics, new StringBuffer().append("").append(formatScore(this.resultValue)).toString(), 88, 24, this.anchorTopCenter);
        break;
      }
    case 125:
      {
        drawMessageBox(graphics, "foul");
        break;
      }
    case 126:
      {
        drawMessageBox(graphics, new StringBuffer().append("").append(formatScore(this.resultValue)).toString());
        break;
      }
    }
    drawAthletesByEvent(graphics);
  }
  private void initJavelinSprites() {
    this.startReady = false;
    this.trackSegment = new Sprite(22, 40, 0, 0, false, 1, "i28");
    this.javelinFrames = new Sprite[12];
    int i = 0;
    while (i < 12) {
      this.javelinFrames[i] = new Sprite(32, 48, 0, 0, 0, 0, 37 + i);
      i++;
    }
    this.javelinFlight = new Sprite(32, 48, 0, 0, false, 1, "i17");
    this.angleGauge = new Sprite(46, 46, 0, 0, false, 1, "i21");
    this.fieldTile = new Sprite(30, 42, 0, 0, false, 1, "i24");
    this.throwLine = new Sprite(44, 42, 0, 0, false, 1, "i25");
  }
  private void updateJavelin() {
    switch (phase) {
    case 131:
      {
        this.sprintTier = 0;
        this.elapsed = 0;
        this.athleteState = 0;
        this.animFrame = 0;
        this.progress = 0;
        this.selectedLane = -1;
        this.pendingLane = -1;
        this.energy = 0;
        this.startTime = -1;
        this.distance = 0;
        this.speed = 0;
        this.scoreValue = 0;
        this.throwDirection = 1;
        this.windDrift = 0;
        this.pitch = -7;
        this.bodyHeight = 0;
        this.startReady = true;
        return;
      }
    case 132:
      {
        this.athleteState = 0;
        this.elapsed = gameTime - this.startTime;
        SoundPlayer.playTrack(7);
        phase = 133;
        pickNextLane();
        break;
      }
    case 133:
      {
        this.angleIndex = 0;
        this.elapsed = 0;
        this.athleteState = 1;
        this.resultValue = 0;
        applyFriction();
        this.progress += frameDelta * energy >> 10;
        int accel = frameDelta * energy * 200 >> 15;
        if (accel > 256) {
          accel = 256;
        }
        this.phaseAccum += accel;
        this.animFrame = (this.phaseAccum >> 8) % 12;
        this.speed = this.progress;
        this.distance = this.speed * 400 >> 13;
        this.phaseCounter = 70;
        if (this.distance > 278) {
          this.eventEndTime = gameTime;
          this.roundScores[this.roundIndex] = 0;
          phase = 136;
          SoundPlayer.playTrack(6);
          if (this.tryIndex < 2) {
            this.setResultFlags(this.tryIndex + 1, this.roundIndex);
          }
          else {
            this.totalScores[this.roundIndex] += this.bestScores[this.roundIndex] / 47;
            if (this.roundIndex >= this.athleteCount - 1) {
              if (tournamentMode) { this.setResultFlags(0, this.roundIndex + 1); }
              else { clearRoundState(); }
            }
            else {
              this.setResultFlags(0, this.roundIndex + 1);
            }
          }
        }
        break;
      }
    case 134:
      {
        this.athleteState = 2;
        this.animFrame = 0;
        this.elapsed = gameTime - this.startTime;
        this.progress += frameDelta * energy >> 10;
        this.speed = this.progress;
        this.distance = this.speed * 400 >> 13;
        this.resultValue = (this.speed * 400 - 2277376) * 49 >> 14;
        if (this.resultValue < 0) {
          this.resultValue = 0;
        }
        this.windDrift += frameDelta * energy * 400 >> 15;
        this.heightVelocity += this.pitch * frameDelta;
        this.pitchVelocity += frameDelta << 1;
        this.pitch = this.pitchVelocity >> 8;
        this.bodyHeight = this.heightVelocity >> 8;
        if (this.bodyHeight >= 24) {
          this.bodyHeight = 24;
          this.roundScores[this.roundIndex] = this.resultValue;
          if (this.bestScores[this.roundIndex] < this.roundScores[this.roundIndex]) {
            this.bestScores[this.roundIndex] = this.roundScores[this.roundIndex];
          }
          this.eventEndTime = gameTime;
          phase = 137;
          SoundPlayer.playTrack(5);
          game.vibrate(150);
          this.energy = 0;
          if (this.tryIndex < 2) {
            this.setResultFlags(this.tryIndex + 1, this.roundIndex);
          }
          else {
            this.totalScores[this.roundIndex] += this.bestScores[this.roundIndex] / 47;
            if (this.roundIndex >= this.athleteCount - 1) {
              if (tournamentMode) { this.setResultFlags(0, this.roundIndex + 1); }
              else { clearRoundState(); }
            }
            else {
              this.setResultFlags(0, this.roundIndex + 1);
            }
          }
        }
        break;
      }
    case 135:
      {
        this.startTime = gameTime;
        this.progress += frameDelta * energy >> 10;
        int accel = frameDelta * energy * 200 >> 15;
        if (accel > 256) {
          accel = 256;
        }
        this.phaseAccum += accel;
        this.animFrame = (this.phaseAccum >> 8) % 12;
        this.speed = this.progress;
        this.distance = this.speed * 400 >> 13;
        this.scoreValue = this.elapsed * 10 / 21;
        // The aiming angle swings back and forth between 70 and 110.
        if (this.throwDirection > 0) {
          this.phaseCounter += 1;
          if (this.phaseCounter >= 110) {
            this.phaseCounter = 110;
            this.throwDirection = 0;
          }
        }
        else {
          this.phaseCounter -= 1;
          if (this.phaseCounter <= 70) {
            this.phaseCounter = 70;
            this.throwDirection = 1;
          }
          }
        this.angleIndex = this.phaseCounter;
        this.pitch = -20 + Math.abs(this.phaseCounter - 90);
        if (this.pitch > 0) {
          this.pitch = 0;
        }
        this.pitchVelocity = this.pitch << 8;
        this.heightVelocity = this.bodyHeight << 8;
        this.pitch = -7;
        if (this.distance > 278) {
          this.eventEndTime = gameTime;
          this.roundScores[this.roundIndex] = 0;
          phase = 136;
          SoundPlayer.playTrack(6);
          if (this.tryIndex < 2) {
            this.setResultFlags(this.tryIndex + 1, this.roundIndex);
          }
          else {
            this.totalScores[this.roundIndex] += this.bestScores[this.roundIndex] / 47;
            if (this.roundIndex >= this.athleteCount - 1) {
              if (tournamentMode) { this.setResultFlags(0, this.roundIndex + 1); }
              else { clearRoundState(); }
            }
            else {
              this.setResultFlags(0, this.roundIndex + 1);
            }
          }
        }
        break;
      }
    }
  }
  private void paintJavelin(Graphics graphics) {
    int x = 65 - (this.javelinFrames[0].width >> 1);
    int y = this.bodyHeight + 128 - 38;
    if (this.bodyHeight == 0) {
      y += this.animFrame <= 6 ? this.animFrame : 12 - this.animFrame;
      x += this.animFrame <= 6 ?  -this.animFrame : this.animFrame - 12;
    }
    graphics.setClip(0, 0, 176, 176);
    drawBackground(graphics, -2, 14);
    drawKeyButtons(graphics);
    switch (phase) {
    case 131:
      {
        drawMessageBox(graphics, this.tryLabels[this.tryIndex]);
        break;
      }
    case 134:
      {
        if (this.elapsed < 500) {
          drawAngleGauge(graphics);
        }
        else {
          game.drawPanel(graphics, 70, 20, 36, 17);
          game.drawGlyphs(graphics, new StringBuffer().append("").append(formatScore(this.resultValue)).toString(), 88, 24, this.anchorTopCenter);
        }
        break;
      }
    case 135:
      {
        drawAngleGauge(graphics);
        break;
      }
    case 136:
      {
        drawMessageBox(graphics, "foul");
        break;
      }
    case 137:
      {
        drawMessageBox(graphics, new StringBuffer().append("").append(formatScore(this.resultValue)).toString());
        break;
      }
    }
    drawJavelin(graphics, x, y, this.pitch);
    drawAthletesByEvent(graphics);
  }
  public void drawJavelin(Graphics graphics, int x, int y, int tilt) {
    boolean markerFlag = this.phase == 134 || this.phase == 137;
    if (tilt > 8) {
      tilt = 8;
    }
    int x1 = x - (50 - Math.abs(tilt) >> 1) + this.scrollX;
    int x2 = x + (50 - Math.abs(tilt) >> 1) + this.scrollX;
    int y1 = y - tilt;
    int y2 = y + tilt;
    graphics.setColor(16776960);
    graphics.drawLine(x1, y1, x2, y2);
    graphics.setColor(0);
    graphics.drawLine(x1, y1 + 1, x2, y2 + 1);
    graphics.drawLine(x1, y1 - 1, x2, y2 - 1);
    if (markerFlag) {
      graphics.setColor(28416);
      int markerY = 124 - (this.bodyHeight - 24 >> 3);
      int shift = -(this.bodyHeight - 24 >> 4);
      graphics.drawLine(x1 + shift, markerY, x2 + shift, markerY);
    }
  }
  public void drawAngleGauge(Graphics graphics) {
    int x = 40 - (this.angleGauge.width >> 1) + this.scrollX;
    int y = 128 - this.javelinFrames[0].height - 1 - this.angleGauge.height;
    this.angleGauge.paintAligned(graphics, 0, x, y, this.anchorTopLeft);
    graphics.setColor(16777215);
    graphics.drawLine(x + 3, y + 42, x + 3 + this.powerCurveA[this.angleIndex - 70 >> 1], y + 42 - this.powerCurveB[this.angleIndex - 70 >> 1]);
    graphics.drawLine(x + 3, y + 41, x + 3 + this.powerCurveA[this.angleIndex - 70 >> 1], y + 41 - this.powerCurveB[this.angleIndex - 70 >> 1]);
    graphics.drawLine(x + 4, y + 42, x + 4 + this.powerCurveA[this.angleIndex - 70 >> 1], y + 42 - this.powerCurveB[this.angleIndex - 70 >> 1]);
  }
  private void initHurdleSprites() {
    this.startReady = false;
    this.trackSegment = new Sprite(22, 40, 0, 0, false, 1, "i28");
    this.trackMarker = new Sprite(26, 40, 0, 0, false, 1, "i06");
    this.sprintFrames = new Sprite[12];
    int i = 0;
    while (i < 12) {
      this.sprintFrames[i] = new Sprite(32, 48, 0, 0, 0, 0, 49 + i);
      i++;
    }
    this.hurdleSprite = new Sprite(28, 35, 0, 0, true, 2, "i00");
    this.hurdleJumpPose = new Sprite(32, 48, 0, 0, true, 2, "i19");
    this.runnerAnim = new Sprite(37, 44, 0, 0, true, 2, "i20");
    this.startingBlocks = new Sprite(27, 8, 0, 0, false, 1, "i36");
    this.startPose = new Sprite(38, 38, 0, 0, true, 2, "i29");
  }
  private void updateHurdles() {
    switch (phase) {
    case 141:
      {
        this.sprintTier = 0;
        this.elapsed = 0;
        this.athleteState = 0;
        this.animFrame = 0;
        this.progress = 0;
        this.selectedLane = -1;
        this.pendingLane = -1;
        this.energy = 0;
        this.startTime = -1;
        this.distance = 0;
        this.speed = 0;
        this.scoreValue = 0;
        int i = 0;
        while (i < 10) {
          this.hurdleCleared[i] = 0;
          this.hurdleY[i] = 128;
          i++;
        }
        this.discusStep = 0;
        this.startReady = true;
        return;
      }
    case 142:
      {
        this.elapsed = gameTime - this.startTime;
        if (this.elapsed > 1000 + this.sprintTier * 500) {
          this.sprintTier++;
          if (this.sprintTier > 3) {
            this.sprintTier = 3;
          }
          else {
            this.startTime = gameTime;
            if (this.sprintTier == 3) {
              this.selectedLane = 1;
              SoundPlayer.playTrack(13);
            }
          }
          if (this.sprintTier < 3) {
            this.athleteState = this.sprintTier * 2;
            SoundPlayer.playTrack(8);
          }
          this.startTime = gameTime;
          this.elapsed = 0;
        }
        return;
      }
    case 143:
      {
        this.elapsed = gameTime - this.startTime;
        applyFriction();
        this.progress += frameDelta * energy >> 9;
        int accel = frameDelta * energy * 200 >> 15;
        if (accel > 256) {
          accel = 256;
        }
        this.phaseAccum += accel;
        this.animFrame = (this.phaseAccum >> 8) % 12;
        this.speed = this.progress;
        this.distance = this.speed * 400 >> 13;
        this.scoreValue = this.elapsed * 10 / 17;
        if (this.distance > 1544) {
          this.roundScores[this.roundIndex] = this.scoreValue;
          this.bestScores[this.roundIndex] = (22910 - this.roundScores[this.roundIndex]) / 50;
          if (this.bestScores[this.roundIndex] < 0) {
            this.bestScores[this.roundIndex] = 0;
          }
          this.totalScores[this.roundIndex] += this.bestScores[this.roundIndex];
          SoundPlayer.playTrack(19);
          this.eventEndTime = gameTime;
          phase = 144;
          if (this.roundIndex >= this.athleteCount - 1) {
            if (tournamentMode) { this.setResultFlags(0, this.roundIndex + 1); }
            else { clearRoundState(); }
          }
          else {
            this.setResultFlags(0, this.roundIndex + 1);
          }
        }
        switch (this.athleteState) {
        case 0:
          {
            this.athleteState = 1;
            break;
          }
        case 3:
          {
            if (gameTime - this.windowTime > 1000) {
              this.athleteState = 1;
            }
            else if (gameTime - this.windowTime > 500) {
                this.animFrame = 1;
              }
            else { this.animFrame = 0; }
            break;
          }
          }
        break;
          }
        case 144:
      {
        this.energy -= 200;
        if (this.energy < 0) {
          this.energy = 0;
        }
        return;
      }
    }
  }
  private void paintHurdles(Graphics graphics) {
    graphics.setClip(0, 0, 176, 176);
    drawBackground(graphics, 2, 71);
    int offset = -(this.speed * 600 >> 13) - 27;
    if (offset + 40 > -27) {
      this.startingBlocks.paintAt(graphics, 40 + offset, 128, this.anchorBottomLeft);
    }
    drawKeyButtons(graphics);
    switch (phase) {
    case 141:
      {
        drawMessageBox(graphics, "Get ready");
        break;
      }
    case 142:
      {
        switch (this.sprintTier) {
        case 1:
          {
            if (this.elapsed < 750) {
              drawStartSignal(graphics, 0);
            }
            else {
              drawStartSignal(graphics, 4);
            }
            break;
          }
        case 2:
          {
            if (this.elapsed < 1000) {
              drawStartSignal(graphics, 1);
            }
            else {
              drawStartSignal(graphics, 4);
            }
            break;
          }
        case 3:
          {
            drawStartSignal(graphics, 2);
            break;
          }
        }
        break;
      }
    case 143:
      {
        if (!(this.elapsed < 1000)) {
          game.drawPanel(graphics, 58, 18, 60, 17);
          game.drawGlyphs(graphics, new StringBuffer().append("$  ").append(formatTime(this.scoreValue)).toString(), 68, 22, this.anchorTopLeft);
        }
        else {
          drawStartSignal(graphics, 2);
        }
        break;
      }
    case 144:
      {
        drawMessageBox(graphics, new StringBuffer().append("").append(formatTime(this.roundScores[this.roundIndex])).toString());
        break;
      }
    }
    drawAthletesByEvent(graphics);
  }
  private void initDiscusSprites() {
    this.startReady = false;
    this.fieldTile = new Sprite(30, 42, 0, 0, false, 1, "i24");
    this.discusFrames = new Sprite[8];
    int i = 0;
    while (i < 8) {
      this.discusFrames[i] = new Sprite(32, 48, 0, 0, 0, 0, 61 + i);
      i++;
    }
    this.discusSpin = new Sprite(114, 42, 0, 0, false, 1, "i30");
    this.discusSprite = new Sprite(10, 7, 0, 0, false, 1, "i10");
    this.discusShadow = new Sprite(8, 4, 0, 7, false, 1, "i10");
  }
  private void updateDiscus() {
    switch (phase) {
    case 151:
      {
        this.sprintTier = 0;
        this.elapsed = 0;
        this.athleteState = 0;
        this.animFrame = 0;
        this.progress = 0;
        this.selectedLane = -1;
        this.pendingLane = -1;
        this.energy = 0;
        this.startTime = -1;
        this.distance = 0;
        this.speed = 0;
        this.scoreValue = 0;
        this.startReady = true;
        return;
      }
    case 152:
      {
        this.athleteState = 0;
        this.elapsed = gameTime - this.startTime;
        SoundPlayer.playTrack(7);
        phase = 153;
        pickNextLane();
        break;
      }
    case 153:
      {
        this.phaseCounter = 0;
        this.elapsed = 0;
        this.athleteState = 1;
        this.resultValue = 0;
        applyFriction();
        this.progress += frameDelta * energy >> 11;
        this.animFrame = (this.progress * 200 >> 13) % 6 + 1;
        this.speed = this.progress;
        this.distance = this.speed * 400 >> 13;
        this.windDrift = 0;
        if (this.distance > 63) {
          this.eventEndTime = gameTime;
          this.roundScores[this.roundIndex] = 0;
          phase = 155;
          SoundPlayer.playTrack(6);
          if (this.tryIndex < 2) {
            this.setResultFlags(this.tryIndex + 1, this.roundIndex);
          }
          else {
            this.totalScores[this.roundIndex] += this.bestScores[this.roundIndex] / 37;
            if (this.roundIndex < this.athleteCount - 1) {
              this.setResultFlags(0, this.roundIndex + 1);
            }
            else {
              clearRoundState();
            }
          }
        }
        break;
      }
    case 154:
      {
        if (this.animFrame == 2 || this.athleteState == 2) {
          this.athleteState = 2;
          this.animFrame = 7;
          this.elapsed = gameTime - this.startTime;
          this.progress += frameDelta * energy >> 10;
          this.speed = this.progress;
          this.distance = this.speed * 400 >> 13;
          this.resultValue = (this.speed * 400 - 516096) * 43 >> 14;
          if (this.resultValue < 0) {
            this.resultValue = 0;
          }
          this.windDrift += frameDelta * energy * 400 >> 15;
          this.heightVelocity += this.pitch * frameDelta;
          this.pitchVelocity += frameDelta << 1;
          this.pitch = this.pitchVelocity >> 8;
          this.bodyHeight = this.heightVelocity >> 8;
          if (this.bodyHeight >= 24) {
            this.bodyHeight = 24;
            this.roundScores[this.roundIndex] = this.resultValue;
            if (this.bestScores[this.roundIndex] < this.roundScores[this.roundIndex]) {
              this.bestScores[this.roundIndex] = this.roundScores[this.roundIndex];
            }
            this.eventEndTime = gameTime;
            phase = 156;
            SoundPlayer.playTrack(5);
            game.vibrate(150);
            this.energy = 0;
            if (this.tryIndex < 2) {
              this.setResultFlags(this.tryIndex + 1, this.roundIndex);
            }
            else {
              this.totalScores[this.roundIndex] += this.bestScores[this.roundIndex] / 37;
              if (this.roundIndex >= this.athleteCount - 1) {
                if (tournamentMode) { this.setResultFlags(0, this.roundIndex + 1); }
                else { clearRoundState(); }
              }
              else {
                this.setResultFlags(0, this.roundIndex + 1);
              }
            }
          }
        }
        else {
          this.animFrame += 1;
          if (this.animFrame == 7) {
            this.animFrame = 1;
          }
        }
      }
    }
  }
  private void paintDiscus(Graphics graphics) {
    graphics.setClip(0, 0, 176, 176);
    drawBackground(graphics, -2, 0);
    drawKeyButtons(graphics);
    int baseY = 53;
    switch (phase) {
    case 151:
      {
        drawMessageBox(graphics, this.tryLabels[this.tryIndex]);
        break;
      }
    case 154:
      {
        if (this.athleteState == 2) {
          this.discusShadow.paintAligned(graphics, 0, baseY - 1 + this.scrollX - (this.bodyHeight - 24 >> 4), 122 - (this.bodyHeight - 24 >> 3), this.anchorBottomRight);
          this.discusSprite.paintAligned(graphics, 0, baseY + this.scrollX, this.bodyHeight + 128 - 28, this.anchorBottomRight);
        }
        game.drawPanel(graphics, 70, 20, 36, 17);
        game.drawGlyphs(graphics, new StringBuffer().append("").append(formatScore(this.resultValue)).toString(), 88, 24, this.anchorTopCenter);
        break;
      }
    case 155:
      {
        drawMessageBox(graphics, "foul");
        break;
      }
    case 156:
      {
        this.discusSprite.paintAligned(graphics, 0, baseY + this.scrollX, this.bodyHeight + 128 - 28, this.anchorBottomRight);
        drawMessageBox(graphics, new StringBuffer().append("").append(formatScore(this.resultValue)).toString());
        break;
      }
    }
    drawAthletesByEvent(graphics);
  }
  public void drawStartSignal(Graphics graphics, int signal) {
    this.panelWidth = 162;
    this.panelHeight = 37;
    this.panelX = 88 - (this.panelWidth >> 1);
    this.panelY = 8;
    game.drawPanel(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight);
    switch (signal) {
    case 0:
      {
        int row = 0;
        while (row < 3) {
          game.drawGlyphs(graphics, "\u0001", 11, this.panelY + 5 + row * 9, this.anchorTopLeft);
          game.drawGlyphs(graphics, "\u0001", 166, this.panelY + 5 + row * 9, this.anchorTopRight);
          row++;
        }
        game.drawGlyphs(graphics, " On your marks! ", 88, this.panelY + 5 + 9, this.anchorTopCenter);
        break;
      }
    case 1:
      {
        int row = 0;
        while (row < 3) {
          game.drawGlyphs(graphics, "\u0001", 11, this.panelY + 5 + row * 9, this.anchorTopLeft);
          game.drawGlyphs(graphics, "\u0001", 166, this.panelY + 5 + row * 9, this.anchorTopRight);
          row++;
        }
        game.drawGlyphs(graphics, " G e t   s e t ! ", 88, this.panelY + 5 + 9, this.anchorTopCenter);
        break;
      }
    case 2:
      {
        game.drawGlyphs(graphics, this.spacerText, 11, this.panelY + 5, this.anchorTopLeft);
        game.drawGlyphs(graphics, "\u0001", 11, this.panelY + 5 + 9, this.anchorTopLeft);
        game.drawGlyphs(graphics, " G O ! ", 88, this.panelY + 5 + 9, this.anchorTopCenter);
        game.drawGlyphs(graphics, "\u0001", 166, this.panelY + 5 + 9, this.anchorTopRight);
        game.drawGlyphs(graphics, this.spacerText, 11, this.panelY + 5 + 18, this.anchorTopLeft);
        break;
      }
    }
  }
  public void drawAthletesByEvent(Graphics graphics) {
    switch (this.eventId) {
    case 11:
    case 14:
      {
        switch (this.athleteState) {
        case 0:
        case 2:
        case 4:
          {
            if (this.athleteState == 0) {
              this.athleteState = 2;
            }
            this.startPose.paintAligned(graphics, (this.athleteState >> 1) - 1, 40 + this.scrollX + (this.athleteState >> 1) - 1, 128, this.anchorBottomCenter);
            break;
          }
        case 1:
          {
            if (this.fullSpeed) {
              if (this.energy < 600) {
                this.fullSpeed = false;
              }
            }
            else if (this.energy > 900) {
                this.fullSpeed = true;
              }
            if (!this.fullSpeed) {
              this.sprintFrames[this.animFrame].paintAt(graphics, 40 + this.scrollX, 128, this.anchorBottomCenter);
            }
            else {
              this.runnerAnim.paintAligned(graphicsHandle, gameTime / 300 % 2, 40 + this.scrollX, 128, this.anchorBottomCenter);
            }
            break;
          }
        case 3:
          {
            this.hurdleJumpPose.paintAligned(graphics, this.animFrame, 40 + this.scrollX, 116, this.anchorBottomCenter);
            break;
          }
          }
        break;
      }
    case 12:
      {
        switch (this.athleteState) {
        case 0:
          {
            this.standPose.paintAligned(graphics, 0, 40 + this.scrollX, 128, this.anchorBottomCenter);
            break;
          }
        case 1:
          {
            this.sprintFrames[this.animFrame].paintAt(graphics, 40 + this.scrollX, 128, this.anchorBottomCenter);
            break;
          }
        case 2:
          {
            this.jumpPose.paintAligned(graphics, this.animFrame, 40 + this.scrollX, 128 - (this.jumpMomentum >> 8), this.anchorBottomCenter);
            break;
          }
          }
        break;
      }
    case 13:
      {
        switch (this.athleteState) {
        case 0:
        case 1:
          {
            this.javelinFrames[this.animFrame].paintAt(graphics, 40 + this.scrollX, 128, this.anchorBottomCenter);
            break;
          }
        case 2:
          {
            this.javelinFlight.paintAligned(graphics, 0, 40 + this.scrollX - (this.windDrift >> 8), 128, this.anchorBottomCenter);
            break;
          }
          }
        break;
      }
    case 15:
      {
        switch (this.athleteState) {
        case 0:
        case 1:
          {
            this.discusFrames[this.animFrame].paintAt(graphics, 40 + this.scrollX, 128, this.anchorBottomCenter);
            break;
          }
        case 2:
          {
            this.discusFrames[7].paintAt(graphics, 40 + this.scrollX - (this.windDrift >> 8), 128, this.anchorBottomCenter);
            break;
          }
          }
        break;
      }
    }
  }
  public void drawKeyButtons(Graphics graphics) {
    int y = 139;
    int[] offsets = {0, 2, 4};
    int[] flags = {0, 0, 0};
    if (selectedLane >= 0) {
      flags[this.selectedLane] = 1;
    }
    if (gameTime - this.lastLaneTime > 1000) {
      this.pendingLane = -1;
    }
    if (this.pendingLane >= 0) {
      offsets[this.pendingLane] = 6;
      if (gameTime % 300 > 150) {
        flags[this.pendingLane] = 1;
      }
    }
    this.keyButtons[flags[0]].paintAt(graphics, 33, y, anchorTopCenter);
    this.keySymbols[offsets[0] + flags[0]].paintAt(graphics, 33, y, anchorTopCenter);
    this.keyButtons[flags[1]].paintAt(graphics, 88, y, anchorTopCenter);
    this.keySymbols[offsets[1] + flags[1]].paintAt(graphics, 88, y, anchorTopCenter);
    this.keyButtons[flags[2]].paintAt(graphics, 143, y, anchorTopCenter);
    this.keySymbols[offsets[2] + flags[2]].paintAt(graphics, 143, y, anchorTopCenter);
  }
  private void advanceRound() {
    if (this.practiceMode) { game.showRetryMenu(); }
    else {
      if (this.bestScores[this.roundIndex] < this.roundScores[this.roundIndex]) {
        this.bestScores[this.roundIndex] = this.roundScores[this.roundIndex];
      }
      if (this.eventId != 11 && this.eventId != 14 && this.tryIndex < 2) {
        this.tryIndex += 1;
        phase -= phase % 10 - 1;
      }
      else if (this.roundIndex >= this.athleteCount - 1) {
        loopIndex = 0;
        while (loopIndex < this.athleteCount) {
          this.roundScores[loopIndex] = this.bestScores[loopIndex];
          loopIndex++;
        }
        this.resultsStartTime = gameTime;
        this.resultsShown = false;
        this.rankChanged = false;
        if (!tournamentMode && !practiceMode) {
          this.eventEndTime = gameTime;
          phase = phase - (phase % 10 - 1) + 1000;
        }
        else if (phase == 125 || phase == 136 || phase == 155) {
            phase += 2;
          }
        else { phase += 1; }
      }
      else {
        this.tryIndex = 0;
        this.roundIndex += 1;
        this.setResultFlags(0, this.roundIndex);
        this.resultsShown = false;
        phase -= phase % 10 - 1;
      }
    }
  }
  
  public boolean handleAction(int code) {
    switch (phase) {
    case 111:
    case 121:
    case 131:
    case 141:
    case 151:
      {
        if (this.startReady) {
          this.startTime = gameTime;
          SoundPlayer.playTrack(7);
          phase += 1;
        }
        return true;
      }
    case 112:
    case 142:
      {
        if (this.sprintTier >= 3) {
          SoundPlayer.playTrack(7);
          phase += 1;
          this.energy = 300;
          pickNextLane();
          this.athleteState = 1;
        }
        return true;
      }
    case 113:
    case 123:
    case 133:
    case 143:
    case 153:
      {
        switch (code) {
        case 1:
        case 48:
        case 53:
          {
            switch (phase) {
            case 123:
              {
                if (this.distance < 95) {
                  return true;
                }
                this.athleteState = 2;
                phase = 124;
                this.phaseCounter = this.energy;
                this.energy += 300;
                this.animFrame = 0;
                this.jumpMomentum = 5;
                SoundPlayer.playTrack(4);
                return true;
              }
            case 133:
              {
                if (this.distance < 139) {
                  return true;
                }
                phase = 135;
                this.phaseCounter = 70;
                this.throwDirection = 1;
                return true;
              }
            case 143:
              {
                if (this.athleteState == 1) {
                  this.athleteState = 3;
                  this.animFrame = 0;
                  this.windowTime = gameTime;
                  SoundPlayer.playTrack(4);
                }
                return true;
              }
            case 153:
              {
                if (this.distance < 31) {
                  return true;
                }
                phase = 154;
                this.energy += 300;
                this.throwDirection = 0;
                this.phaseCounter = 0;
                this.pitch = -(this.energy - 300) / 30;
                if (this.pitch > 0) {
                  this.pitch = 0;
                }
                if (this.pitch < -20) {
                  this.pitch = -20;
                }
                this.pitchVelocity = this.pitch << 8;
                this.bodyHeight = 0;
                this.heightVelocity = this.bodyHeight << 8;
                SoundPlayer.playTrack(3);
                break;
              }
            }
            return true;
          }
        case 2:
        case 49:
          {
            tapLane(0);
            return true;
          }
        case 5:
        case 51:
          {
            tapLane(2);
            return true;
          }
        case 6:
        case 50:
          {
            tapLane(1);
            return true;
          }
        default:
          {
            return false;
          }
        }
      }
    case 126:
    case 137:
    case 114:
    case 144:
    case 156:
      {
        if (gameTime - this.eventEndTime > 1000) {
          advanceRound();
        }
        return true;
      }
    case 155:
    case 136:
    case 125:
      {
        if (gameTime - this.eventEndTime > 1000) {
          advanceRound();
        }
        return true;
      }
    case 135:
      {
        this.phase = 134;
        this.energy += 500;
        this.throwDirection = 0;
        this.phaseCounter = Math.abs(this.phaseCounter - 90);
        int tilt = -(this.energy - 500) / 30;
        if (tilt > 0) {
          tilt = 0;
        }
        if (tilt < -20) {
          tilt = -20;
        }
        this.pitchVelocity = this.pitchVelocity * ((tilt >> 1) - 10) / -20;
        SoundPlayer.playTrack(3);
        return true;
      }
    }
  
  return false;
  }
  public void tapLane(int lane) {
    this.pendingLane = -1;
    int sound = 8 + energy / 150;
    if (sound > 13) {
      sound = 13;
    }
    if (lane == this.selectedLane) {
      SoundPlayer.playTrack(sound);
      this.energy += 150;
      pickNextLane();
      return;
    }
    SoundPlayer.playTrack(14);
    game.vibrate(150);
    this.energy = this.energy >> 1;
    int[] lanes = {0, 0, 0};
    lanes[lane] = 1;
    lanes[this.selectedLane] = 1;
    this.pendingLane = lane;
    if (lanes[0] == 0) {
      this.selectedLane = 0;
    }
    else if (lanes[1] == 0) { this.selectedLane = 1; }
    else if (lanes[2] == 0) { this.selectedLane = 2; }
    this.lastLaneTime = gameTime;
  }
  public void pickNextLane() {
    int previousLane = this.selectedLane;
    while (previousLane == this.selectedLane) {
      this.selectedLane = AthleticsCanvas.nextRandom() % 3;
    }
    this.lastAdvanceTime = gameTime;
  }
  public boolean applyFriction() {
    if (this.selectedLane != -1) {
      int delay = gameTime - this.lastAdvanceTime - 80;
      if (this.eventId == 11 || this.eventId == 14) { delay += 20; }
      if (delay < 0) { delay = 0; }
      int loss = delay * ((energy * energy) >> 9) * 5 >> 16;
      energy -= loss;
      if (energy < 100) {
        energy = 100;
      }
    }
    return false;
  }
  private int blendColor(int colorA, int colorB, int weight) {
    int inverse = 256 - weight;
    return ((colorA & 255) * inverse + (colorB & 255) * weight >> 8) + 
	(
	((colorA >> 8 & 255) * inverse + (colorB >> 8 & 255) * weight >> 8 << 8) + 
	((colorA >> 16 & 255) * inverse + (colorB >> 16 & 255) * weight >> 8 << 16)
	);
  }
  private void fillGradient(Graphics graphics, int x, int y, int width, int height, int colorA, int colorB, int steps, boolean alongX) {
    int stepSize;
    int pos;
    if (alongX) {
      stepSize = (width << 8) / steps;
      pos = x << 8;
    }
    else {
      stepSize = (height << 8) / steps;
      pos = y << 8;
    }
    int step = 0;
    while (step < steps) {
      graphics.setColor(blendColor(colorA, colorB, step * 256 / steps));
      if (alongX) {
        graphics.fillRect(pos >> 8, y, stepSize + 255 >> 8, height);
      }
      else {
        graphics.fillRect(x, pos >> 8, width, stepSize + 255 >> 8);
      }
      pos += stepSize;
      step++;
    }
  }
  private void drawBackground(Graphics graphics, int markerA, int markerB) {
    int tile = this.distance / 22;
    int x = -((this.speed * 300 >> 13) % 66);
    while (x < 176) {
      this.backdropFar.paintFrame(graphics, x, 106, this.anchorBottomLeft);
      x += 66;
    }
    x = -((this.speed * 230 >> 13) % 128);
    while (x < 176) {
      this.stadiumEdge.paintFrame(graphics, x, 92, this.anchorBottomLeft);
      x += 128;
    }
    x = -((this.speed * 600 >> 13) % 54);
    while (x < 176) {
      this.grassStrip.paintFrame(graphics, x, 176, this.anchorBottomLeft);
      x += 54;
    }
    graphics.setColor(4023039);
    graphics.fillRect(0, 0, 176, 18);
    drawScrollingTrack(graphics, -(this.speed * 200 >> 13), 18, 0);
    switch (this.pendingEvent) {
    case 11: {
      x = -(this.distance % 22) - 12;
      if (tile > markerA) {
        x += 4;
      }
      if (tile > markerB) {
        x += 4;
      }
      while (x < 176) {
        if (tile == markerA || tile == markerB) {
          this.trackMarker.paintFrame(graphics, x, 146, this.anchorBottomLeft);
          x += 26;
        }
        else {
          this.trackSegment.paintFrame(graphics, x, 146, this.anchorBottomLeft);
          x += 22;
        }
        tile++;
      }
      break;
      }
    case 12: {
      x = -(this.distance % 22);
      if (tile == markerB || tile == markerB + 1) {
        x = -this.distance % 44;
        tile = markerB;
      }
      while (x < 176) {
        if (tile == markerB) {
          this.takeoffBoard.paintFrame(graphics, x, 146, this.anchorBottomLeft);
          x += 44;
        }
        else if (tile < markerB) {
            this.trackSegment.paintFrame(graphics, x, 146, this.anchorBottomLeft);
            x += 22;
          }
        else {
          this.pitTile.paintFrame(graphics, x, 146, this.anchorBottomLeft);
          x += 22;
        }
        tile++;
      }
      break;
    }
    case 13: {
      x = -(this.distance % 22);
      if (tile == markerB || tile == markerB + 1) {
        x = -this.distance % 44;
        tile = markerB;
      }
      else if (tile > markerB) {
          x = -this.distance % 88;
        }
      while (x < 176) {
        if (tile == markerB) {
          this.throwLine.paintFrame(graphics, x, 146, this.anchorBottomLeft);
          x += 44;
        }
        else if (tile < markerB) {
            this.trackSegment.paintFrame(graphics, x, 146, this.anchorBottomLeft);
            x += 22;
          }
        else {
          this.fieldTile.paintFrame(graphics, x, 146, this.anchorBottomLeft);
          x += 30;
        }
        tile++;
      }
      break;
      }
    case 14: {
      x = -(this.distance % 22) - 12;
      if (tile > markerA) {
        x += 4;
      }
      if (tile > markerB) {
        x += 4;
      }
      while (x < 176) {
        if (tile == markerA || tile == markerB) {
          this.trackMarker.paintFrame(graphics, x, 146, this.anchorBottomLeft);
          x += 26;
        }
        else {
          this.trackSegment.paintFrame(graphics, x, 146, this.anchorBottomLeft);
          x += 22;
        }
        tile++;
      }
      // Hurdles stand on every sixth tile; running into one while not jumping knocks it over.
      tile = this.distance / 22;
      x = -(this.distance % 22) - 8;
      if (tile > markerA) {
        x += 4;
      }
      if (tile > markerB) {
        x += 4;
      }
      while (x < 176) {
        if (tile == markerA || tile == markerB) {
          x += 26;
        }
        else {
          x += 22;
        }
        if (tile >= 6 && tile <= 60 && (tile - 6) % 6 == 0) {
          int slot = (tile - 6) / 6;
          if (this.hurdleCleared[slot] == 0) {
            if (this.athleteState != 3 && (x >= 55 && x <= 70 || x >= 55 && this.hurdleY[slot] < 55)) {
              SoundPlayer.playTrack(2);
              game.vibrate(400);
              this.hurdleCleared[slot] = 1;
              this.energy = this.energy >> 1;
            }
          }
          this.hurdleY[slot] = x;
          this.hurdleSprite.paintAligned(graphics, this.hurdleCleared[slot], x - 19, 130, this.anchorBottomLeft);
        }
        tile++;
      }
      break;
    }
    case 15: {
      int segment;
      if (this.distance < 114) {
        x = -this.distance;
        segment = 0;
      }
      else {
        x = -((this.distance - 114) % 88);
        segment = 1;
      }
      while (x < 176) {
        if (segment == 0) {
          this.discusSpin.paintFrame(graphics, x, 146, this.anchorBottomLeft);
          x += 114;
        }
        else {
          this.fieldTile.paintFrame(graphics, x, 146, this.anchorBottomLeft);
          x += 30;
        }
        segment++;
      }
    }
    }
  }
  public AthleticsCanvas(GameCanvas gameCanvas) { 
	this.lastKey = 0;
	this.scrollX = 0;
	this.windowTime = 0;
	this.resultValue = 0;
	this.eventId = 0;
	this.anchorTopCenter = Graphics.TOP | Graphics.HCENTER;
	this.anchorBottomCenter = Graphics.BOTTOM | Graphics.HCENTER;
	this.anchorCenter = Graphics.VCENTER | Graphics.HCENTER;
    this.anchorTopLeft = Graphics.TOP | Graphics.LEFT;
    this.anchorCenterLeft = Graphics.VCENTER | Graphics.LEFT;
    this.anchorBottomLeft = Graphics.BOTTOM | Graphics.LEFT;
    this.anchorTopRight = Graphics.TOP | Graphics.RIGHT;
    this.anchorBottomRight = Graphics.BOTTOM | Graphics.RIGHT;
    this.anchorCenterRight = Graphics.VCENTER | Graphics.RIGHT;
    this.resultsShown = false;
    this.unusedFlag = false;
    this.rankChanged = false;
    this.practiceMode = false;
    this.unusedLevel = 1;
    this.tryLabels = new String[]{"First try", "Second try", "Third try", "4th try", "Final try"};
    this.tryIndex = 0;
    this.roundIndex = 0;
    this.athleteCount = 1;
    this.tournamentMode = false;
    this.spacerText = "\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001";
    this.phaseCounter = 0;
  game = gameCanvas;
  resetTimer();
  random = new Random(System.currentTimeMillis());
  this.roundScores = new int[10];
  this.rankOrder = new int[10];
  this.athleteNames = new String[10];
  this.bestScores = new int[10];
  this.totalScores = new int[10];
  loopIndex = 0;
  while (loopIndex < 10) {
    this.athleteNames[loopIndex] = new StringBuffer().append("Playman").append(loopIndex + 1).toString();
    if (loopIndex == 9) {
      this.athleteNames[loopIndex] = "PlaymanX";
    }
    loopIndex++;
  }
  }
  public void setScrollOffset(int offset) {
    this.scrollTile = offset >> 7;
    this.doubledScroll = this.scrollTile << 1;
    this.scrollBase = this.scrollTile * 3;
  }
  public void loadSprites() {
    this.setScrollOffset(0);
    if (this.menuSpriteA == null) {
      this.loadLaneSprites();
    }
    if (this.birdSprite == null) {
      this.loadSceneSprites();
    }
  }
  public void loadSceneSprites() {
    if (this.sceneSprites == null) {
      this.sceneSprites = new Sprite[2];
      this.sceneImage = Sprite.loadImage("i15");
      this.sceneSprites[0] = new Sprite(17, 16, 0, 0, 0, 0, 15);
      this.sceneSprites[1] = new Sprite(17, 12, 17, 4, 0, 0, 15);
      this.treeSprite = new Sprite(64, 55, 0, 0, 0, 0, 8);
      this.cloudSprite = new Sprite(64, 55, 0, 0, 0, 0, 7);
      this.birdSprite = new Sprite(64, 42, 0, 0, 0, 0, 4);
    }
    this.sceneImage = null;
    System.gc();
  }
  public void loadLaneSprites() {
    this.grassStrip = new Sprite(54, 30, 0, 0, false, 1, "i01");
    this.menuSpriteA = new Sprite(14, 23, 0, 0, false, 1, "i27");
    this.sceneImage = null;
    System.gc();
  }
  public void loadAthleteSprites(boolean dash, boolean longJump, boolean javelin, boolean hurdles, boolean discus) {
    if (this.scoreboardPanel == null) {
      this.scoreboardPanel = new Sprite(48, 30, 0, 0, false, 1, "i12");
      this.categoryIcons = new Sprite[5];
      this.categoryIcons[0] = new Sprite(27, 25, 54, 20, 13, 13, 13);
      this.categoryIcons[1] = new Sprite(28, 27, 26, 18, 11, 18, 13);
      this.categoryIcons[2] = new Sprite(34, 17, 0, 0, 17, 7, 13);
      this.categoryIcons[3] = new Sprite(26, 27, 0, 18, 12, 16, 13);
      this.categoryIcons[4] = new Sprite(31, 18, 34, 0, 13, 7, 13);
    }
  }
  public void startEvent(int eventCode) {
    try {
      this.rankChanged = false;
      loopIndex = 0;
      while (loopIndex < this.athleteCount) {
        this.bestScores[loopIndex] = 0;
        this.rankOrder[loopIndex] = 0;
        this.roundScores[loopIndex] = 0;
        loopIndex++;
      }
      this.tryIndex = 0;
      this.roundIndex = 0;
      this.eventId = eventCode;
      if (!this.practiceMode) {
        SoundPlayer.playTrack(16);
        loopIndex = 0;
        while (loopIndex < this.athleteCount) {
          this.athleteNames[loopIndex] = game.playerNames[loopIndex];
          loopIndex++;
        }
        if (hasSavedData) {
          this.tryIndex = game.settings[5];
          this.roundIndex = game.settings[6];
          this.athleteCount = game.settings[7];
          if (this.roundIndex >= this.athleteCount - 1) {
            switch (eventCode) {
            case 11:
              {
                this.phase = 115;
                break;
              }
            case 12:
              {
                this.phase = 127;
                break;
              }
            case 13:
              {
                this.phase = 138;
                break;
              }
            case 14:
              {
                this.phase = 145;
                break;
              }
            case 15:
              {
                this.phase = 157;
                break;
              }
            }
          }
          loopIndex = 0;
          while (loopIndex < this.athleteCount) {
            if (loopIndex > this.roundIndex) {
              this.bestScores[loopIndex] = 0;
              this.roundScores[loopIndex] = 0;
            }
            else {
              this.roundScores[loopIndex] = this.bestScores[loopIndex] = game.settings[8 + loopIndex];
            }
            this.totalScores[loopIndex] = game.settings[18 + loopIndex];
            this.athleteNames[loopIndex] = game.playerNames[loopIndex];
            loopIndex++;
          }
        }
        else {
          game.settings[4] = eventCode;
          game.settings[5] = 0;
          game.settings[6] = 0;
          loopIndex = 0;
          while (loopIndex < 10) {
            game.settings[8 + loopIndex] = 0;
            loopIndex++;
          }
          this.setResultFlags(0, 0);
        }
      }
      else {
        this.athleteCount = 1;
      }
      if (this.resultSprites == null) {
        this.resultSprites = new Sprite[3];
        this.resultSprites[0] = new Sprite(45, 69, 0, 0, 0, 0, 9);
        this.resultSprites[1] = new Sprite(34, 90, 45, 0, 0, 0, 9);
        this.resultSprites[2] = new Sprite(32, 89, 79, 0, 0, 0, 9);
      }
      if (this.backdropFar == null) {
        this.backdropFar = new Sprite(66, 14, 0, 0, false, 1, "i26");
      }
      if (this.stadiumEdge == null) {
        this.stadiumEdge = new Sprite(128, 19, 0, 0, false, 1, "i02");
      }
      if (this.keyButtons == null) {
        this.keyButtons = new Sprite[2];
        this.keySymbols = new Sprite[8];
        this.keyButtons[0] = new Sprite(54, 37, 0, 0, 0, 0, 3);
        this.keyButtons[1] = new Sprite(54, 37, 54, 0, 0, 0, 3);
        this.keySymbols[0] = new Sprite(9, 37, 108, 0, 1, 0, 3);
        this.keySymbols[1] = new Sprite(9, 37, 117, 0, 1, 0, 3);
        this.keySymbols[2] = new Sprite(18, 37, 126, 0, 0, 0, 3);
        this.keySymbols[3] = new Sprite(18, 37, 144, 0, 0, 0, 3);
        this.keySymbols[4] = new Sprite(18, 37, 162, 0, 0, 0, 3);
        this.keySymbols[5] = new Sprite(18, 37, 180, 0, 0, 0, 3);
        this.keySymbols[6] = new Sprite(20, 37, 198, 0, 0, 0, 3);
        this.keySymbols[7] = new Sprite(20, 37, 218, 0, 0, 0, 3);
      }
      this.sceneImage = null;
      switch (eventCode) {
      case 11:
        {
          this.initDashSprites();
          break;
        }
      case 12:
        {
          this.initLongJumpSprites();
          break;
        }
      case 13:
        {
          this.initJavelinSprites();
          break;
        }
      case 14:
        {
          this.initHurdleSprites();
          break;
        }
      case 15:
        {
          this.initDiscusSprites();
          break;
        }
      }
      hasSavedData = false;
      this.sceneImage = null;
      System.gc();
      this.loadSceneSprites();
    } catch (Exception ex) {}
  }
  public void onTick(int tick) {
  
  }
  public void keyReleased(int key) {}
  public void keyPressed(int key) {
    lastKey = key;
    if (!running) {
      return;
    }
    if (key == KEY_STAR && practiceMode && this.phase % 10 > 0) {
      game.showRetryMenu(); return;
    }
    if (key == KEY_POUND) {
      game.showPauseMenu(); return;
    }
    key = this.phase % 10 == 3 ? key : KEY_NUM5;
    if (this.phase >= 110 && this.phase <= 158) {
      if (this.handleAction(key)) {
        return;
      }
    }
    switch (key) {
    case KEY_NUM5:
      switch (this.phase) {
      case 110:
      case 120:
      case 130:
      case 140:
      case 150:
        {
          if (this.practiceMode) {
            this.phase += 1000; break;
          }
          SoundPlayer.stopAll();
          this.phase += 1;
          this.resultsShown = false;
          break;
        }
      case 1110:
      case 1120:
      case 1130:
      case 1140:
      case 1150:
        {
          this.phase -= 999;
          this.resultsShown = false;
          break;
        }
      case 1111:
      case 1121:
      case 1131:
      case 1141:
      case 1151:
        {
          if (this.athleteCount > 3) {
            if (this.eventId == 11) {
              this.phase = 115;
            }
            if (this.eventId == 12) {
              this.phase = 127;
            }
            if (this.eventId == 13) {
              this.phase = 138;
            }
            if (this.eventId == 14) {
              this.phase = 145;
            }
            if (this.eventId == 15) {
              if (tournamentMode) {
                this.phase = 158;
              }
              else{
                this.phase = 157;
              }
            }
            this.rankChanged = false;
            break;
          }
          this.clearRoundState();
          this.resetSession(true);
          break;
        }
      case 115:
      case 145:
      case 138:
      case 127:
      case 157:
        {
          if (tournamentMode) {
            if (this.phase == 157) {
              eventEndTime = gameTime;
              this.rankChanged = false;
              this.phase=1151;
              break;
            }
            this.rankChanged = false;
            this.resultsStartTime = gameTime;
            this.phase++;
            break;
          }
          clearRoundState();
          this.resetSession(true);
          break;
        }
      case 116:
      case 128:
      case 139:
      case 146:
        {
          this.resetSession(true);
          break;
        }
      case 158:
        {
          this.clearRoundState();
          this.resetSession(true);
          break;
        }
      }
    }
  }
  public static int nextRandom() { return randomSource.nextInt() >>> 1; }
  // Formats milliseconds as [m:]ss:cc.
  public static String formatTime(int time) {
    if (time < 0) {
      time = 0;
    }
    return new StringBuffer().append("").append(time / 60000 >= 1 ? new StringBuffer().append(time / 60000).append(":").toString() : "").append(time / 1000 % 60 < 10 ? "0" : "").append(time / 1000 % 60).append(":").append(time / 10 % 100 < 10 ? "0" : "").append(time / 10 % 100).toString();
  }
  public static String formatScore(int score) {
    return new StringBuffer().append(score / 100).append(".").append(score % 100 < 10 ? "0" : "").append(score % 100).toString();
  }
  public void setResultFlags(int tryValue, int roundValue) {
    if (tryValue == -1) {
      game.settings[5] = this.tryIndex;
    }
    else { game.settings[5] = tryValue; }
    if (roundValue == -1) {
      if (this.phase < 115 || this.phase >= 120) {
        if (this.phase < 127 || this.phase >= 130) {
          if (this.phase < 138 || this.phase >= 140) {
            if (this.phase < 145 || this.phase >= 150) {
              if (this.phase >= 157) {
                game.settings[6] = 0;
              }
              else {
                game.settings[6] = this.roundIndex;
              }
            }
            else {
              game.settings[6] = 0;
            }
          }
          else {
            game.settings[6] = 0;
          }
        }
        else {
          game.settings[6] = 0;
        }
      }
      else {
        game.settings[6] = 0;
      }
    }
    else if (roundValue >= this.athleteCount && tournamentMode && this.eventId < 15) {
      game.settings[6] = 0;
      game.settings[4] = this.eventId + 1;
    }
    else {
      game.settings[6] = roundValue;
    }
    if (game.settings[4] != this.eventId) {
      int index = 0;
      while (index < this.athleteCount) {
        game.settings[8 + index] = 0;
        index++;
      }
    }
    else {
      int index = 0;
      while (index < this.athleteCount) {
        game.settings[8 + index] = this.roundScores[index];
        index++;
      }
    }
    if (tournamentMode) {
      int index = 0;
      while (index < this.athleteCount) {
        game.settings[18 + index] = this.totalScores[index];
        index++;
      }
    }
    game.saveSettings();
  }
  private void clearRoundState() {
    if (!this.practiceMode) {
      loopIndex = 3;
      while (loopIndex < game.settings.length - 5) {
        game.settings[loopIndex] = 0;
        loopIndex++;
      }
      game.saveSettings();
    }
  }
  
  public void updateEvent() { 
    switch(this.eventId) { 
	case 11: updateSprint(); return;
	case 12: updateLongJump(); return;
	case 13: updateJavelin(); return;
	case 14: updateHurdles(); return;
	case 15: updateDiscus(); return;
	}
  }
  public synchronized void paint(Graphics g) {
		try {
			graphicsHandle = g;
			updateEvent();
			graphicsHandle.setClip(0, 0, 176, 176);
			switch (pendingEvent) {
			case 11: 
				if(!(this.phase == 110 || this.phase >= 115)) {this.paintSprint(graphicsHandle); break;}
				else { this.drawResultsScreen(graphicsHandle); break; }
			case 12:
				if(!(this.phase == 120 || this.phase >= 127)) {this.paintLongJump(graphicsHandle); break;}
				else { this.drawResultsScreen(graphicsHandle); break; }
			case 13:
				if(!(this.phase == 130 || this.phase >= 138)) {this.paintJavelin(graphicsHandle); break;}
				else { this.drawResultsScreen(graphicsHandle); break; }
			case 14:
				if(!(this.phase == 140 || this.phase >= 145)) {this.paintHurdles(graphicsHandle); break;}
				else { this.drawResultsScreen(graphicsHandle); break; }
			case 15:
				if(!(this.phase == 150 || this.phase >= 157)) {this.paintDiscus(graphicsHandle); break;}
				else { this.drawResultsScreen(graphicsHandle); break; }
			}
		} catch(Exception ex) {
		}
			updateFrameTimer();
    }
  
  
  
  // Advances the game clock by the average of the last ten frame times, pulled toward real time.
  private static void updateFrameTimer() {
    frameCount++;
    if (frameCount % 30 == 0) { game.doMonkeyAction();
    }
    realTime = (int) System.currentTimeMillis() - startMillis;
    frameStart = gameTime;
    int drift = realTime - frameStart;
    if (drift < -1000 || drift > 1000) {
      startMillis += drift;
      realTime = (int) System.currentTimeMillis() - startMillis;
    }
    int index = 0;
    while (index < 9) {
      frameHistory[index] = frameHistory[index + 1];
      index++;
    }
    frameHistory[9] = realTime;
    if (frameCounter < 10) {
      frameCounter++;
    }
    averageFrame = (realTime - frameHistory[10 - frameCounter]) / frameCounter;
    gameTime += averageFrame;
    gameTime += (realTime - gameTime) / 10;
    frameDelta = gameTime - frameStart;
    if (averageFrame > 0) {
      fpsEstimate = 1000 / averageFrame;
    }
  }
  private static void resetTimer() {
    frameCount = 0;
    realTime = 0;
    frameStart = 0;
    frameDelta = 0;
    frameCounter = 0;
    startMillis = (int)System.currentTimeMillis();
    gameTime = 0;
    for (int index = 0; index < 10;)
      frameHistory[index++] = 0;
  }



  public static void runGameLoop() {
    running = true;
    while (running) {
      try {
        game.repaint();
        game.serviceRepaints();
        game.executeQueuedAction();
        Thread.sleep(50);
      } catch (Exception exc) {}
    }
  }
  public int beginEvent(int event) {
    this.resultsShown = false;
    this.pendingEvent = event;
    switch (event) {
    case 11:
      this.phase = 110;
      this.eventLabel = "1  0  0  m     d  a  s  h";
      break;
    case 12:
      this.phase = 120;
      this.eventLabel = "L  o  n  g     J  u  m  p";
      break;
    case 13:
      this.phase = 130;
      this.eventLabel = "J  a  v  e  l  i  n";
      break;
    case 14:
      this.phase = 140;
      this.eventLabel = "1 1 0 m   H u r d l e s";
      break;
    case 15:
      this.phase = 150;
      this.eventLabel = "D  i  s  c  u  s";
      break;
    }
    if (event != 53) {
      resetTimer();
      runGameLoop();
    }
    int slot;
    if (event == 53) { slot = 0; }
    else { slot = this.eventId - 10; }
    this.rankChanged = false;
    if (recordsEnabled) {
      loopIndex = 0;
      while (loopIndex < 10) {
        this.newFlags[loopIndex] = -1;
        loopIndex++;
      }
      if (!this.practiceMode) {
        int index = 0;
        while (index < this.athleteCount) {
          int result;
          if (slot == 0) { result = recordScore(slot, this.totalScores[index], this.athleteNames[index]); }
          else { result = recordScore(slot, this.roundScores[index], this.athleteNames[index]); }
          if (result != -1) { this.rankChanged = true; }
          index++;
        }
      }
    }
    this.phase = 0;
    this.pendingEvent = 0;
    if (this.rankChanged) { return slot; }
    else { return -1; }
  }
  public synchronized void resetSession(boolean enabled) { recordsEnabled = enabled;
    game.inGame = false;
    game.backgroundDrawn = false;
    running = false;
  }



  public void drawGroundScene(Graphics graphics, int x, int horizonY, int topColor, int bottomColor) {
    this.fillGradient(graphics, 0, 0, graphics.getClipWidth(), 92 + this.scrollBase - horizonY, topColor, bottomColor, 16 + this.scrollTile, false);
    loopIndex = 0;
    while (loopIndex < 176) {
      this.grassStrip.paintAt(graphics, loopIndex, 116 + this.scrollBase - horizonY, this.anchorTopLeft);
      loopIndex += 54;
    }
  }
    public void drawScrollingTrack(Graphics graphics, int scroll, int baseY, int raised) {
    if (this.practiceMode) {
      int x = 0;
      while (x < 192) {
        this.treeSprite.paintAt(graphics, scroll % 64 + x, baseY, this.anchorTopLeft);
        x += 64;
      }
      if (scroll < 0) {
        this.treeSprite.paintAt(graphics, scroll % 64 + 192, baseY, this.anchorTopLeft);
      }
      else if (scroll > 0) {
        this.treeSprite.paintAt(graphics, scroll % 64 - 64, baseY, this.anchorTopLeft);
      }
      this.sceneSprites[0].paintAt(graphics, (scroll - 176) % 282 - 88 + 256, baseY + 40, this.anchorTopLeft);
      this.sceneSprites[1].paintAt(graphics, (scroll - 176) % 420 - 8 + 256, baseY + 37, this.anchorTopLeft);
      return;
    }
    int x = 0;
    while (x < 192) {
      this.cloudSprite.paintAt(graphics, scroll % 64 + x, baseY, this.anchorTopLeft);
      if (raised != 0) {
        this.birdSprite.paintAt(graphics, scroll % 64 + x, baseY + 14 - raised, this.anchorTopLeft);
      }
      x += 64;
    }
    if (scroll < 0) {
      this.cloudSprite.paintAt(graphics, scroll % 64 + 192, baseY, this.anchorTopLeft);
      if (raised != 0) {
        this.birdSprite.paintAt(graphics, scroll % 64 + 176, baseY + 14 - raised, this.anchorTopLeft);
      }
    }
    else if (scroll > 0) {
        this.cloudSprite.paintAt(graphics, scroll % 64 - 64, baseY, this.anchorTopLeft);
        if (raised != 0) {
          this.birdSprite.paintAt(graphics, scroll % 64 - 64, baseY + 14 - raised, this.anchorTopLeft);
        }
      }
  }
  
 private void drawResultsScreen(Graphics graphics) {
    if (!this.resultsShown) {
      this.setScrollOffset(850);
      this.drawGroundScene(graphics, 0, -50, 4023039, 16765179);
      this.resultsShown = true;
    }
    game.drawPanel(graphics, 7, 12, 162, 114);
    this.elapsedTime = gameTime;
    graphics.setClip(11, 16, 153, 105);
    if (this.categoryIcons == null) {
      this.loadAthleteSprites(
		this.eventId == 11, 
		this.eventId == 12, 
		this.eventId == 13, 
		this.eventId == 14, 
		this.eventId == 15
	    );
    }
    switch (phase) {
    case 110:
    case 120:
    case 130:
    case 140:
    case 150:
      if (elapsedTime < 1000) {
        this.scoreboardPanel.paintAt(graphics, 87 - (1000 - this.elapsedTime >> 3), 39, this.anchorCenter);
        this.categoryIcons[this.eventId - 11].paintAt(graphics, 87 - (1000 - this.elapsedTime >> 3), 35, this.anchorTopLeft);
      } else {
        this.scoreboardPanel.paintAt(graphics, 87, 39, this.anchorCenter);
        this.categoryIcons[this.eventId - 11].paintAt(graphics, 87, 35, this.anchorTopLeft);
	if (this.elapsedTime < 2000) { game.drawGlyphs(graphics, this.eventLabel, 88 + (2000 - this.elapsedTime >> 3), 58, 0, this.anchorTopCenter, false); }
        else { game.drawGlyphs(graphics, this.eventLabel, 88, 58, 0, this.anchorTopCenter, false); }
        if (this.elapsedTime > 3000) {
		String line;
		if (this.practiceMode) { line = ""; }
		else if(this.eventId == 11 || this.eventId == 14) { line = new StringBuffer().append("\u00ae ").append(formatTime(game.settings[37 + this.eventId])).toString(); }
	 	else { line = new StringBuffer().append("\u00ae ").append(formatScore(game.settings[37 + this.eventId])).toString(); }
		game.drawGlyphs(graphics, line, 88, 69, 0, this.anchorTopCenter, false);
          if ((gameTime >> 9) % 2 == 0) {
            game.drawGlyphs(graphics, this.spacerText, 11, 96, this.anchorTopLeft);
            game.drawGlyphs(graphics, "\u0001", 11, 105, this.anchorTopLeft);
            game.drawGlyphs(graphics, "\u0001", 166, 105, this.anchorTopRight);
            game.drawGlyphs(graphics, this.spacerText, 11, 114, this.anchorTopLeft);
          }
          game.drawGlyphs(graphics, " Press any key ", 89, 105, this.anchorTopCenter);
        }
      }
      break;
    case 115:
    case 116:
    case 127:
    case 128:
    case 138:
    case 139:
    case 145:
    case 146:
    case 157:
    case 158:
	if (!this.rankChanged) {
	    sortByRank(this.phase != 115 && this.phase != 145, (this.phase != 116 && this.phase != 128 && this.phase != 139 && this.phase != 146 && this.phase != 158) ? this.roundScores : this.totalScores);
	    if(!(tournamentMode && this.phase != 158)) {
	    SoundPlayer.playTrack(1);
	    }
	}
        this.resultsScroll = 0;
        this.visibleRows = 3;
        if (this.phase == 116 || this.phase == 128 || this.phase == 139 || this.phase == 146 || this.phase == 158) {
          this.visibleRows += 3;
        }
        else if (this.phase == 127) {
          this.visibleRows -= 1;
        }
        if (this.athleteCount > this.visibleRows) {
          this.resultsScroll = this.elapsedTime - this.resultsStartTime >> 8;
          if (this.resultsScroll > (this.athleteCount - this.visibleRows) * 9) {
            this.resultsScroll = (this.athleteCount - this.visibleRows) * 9;
          }
        }
        if (this.phase == 116 || this.phase == 128 || this.phase == 139 || this.phase == 146 || this.phase == 158) {
          this.resultsScroll += 27;
          this.eventLabel = "Tournament status";
        }
        else {
          this.scoreboardPanel.paintAt(graphics, 87, 34 - this.resultsScroll, this.anchorCenter);
          this.categoryIcons[this.eventId - 11].paintAt(graphics, 87, 30 - this.resultsScroll, this.anchorTopLeft);
        }
        game.drawGlyphs(graphics, this.eventLabel, 88, 50 - this.resultsScroll, 0, this.anchorTopCenter, false);
        game.drawGlyphs(graphics, " Results:", 13, 65 - this.resultsScroll, 0, this.anchorTopLeft, false);
        game.drawGlyphs(graphics, " ------------------------------------ ", 13, 74 - this.resultsScroll, this.anchorTopLeft);
        loopIndex = 0;
        while (loopIndex < this.athleteCount) {
          game.drawGlyphs(graphics,new StringBuffer().append(loopIndex+1).append(".").toString(), 24, 56 + (3 + loopIndex) * 9 - this.resultsScroll, this.anchorTopRight);
          if (this.phase == 116 || this.phase == 128 || this.phase == 139 || this.phase == 146 || this.phase == 158) {
		game.drawGlyphs(graphics, this.athleteNames[rankOrder[loopIndex]], 28, 56 + (3 + loopIndex) * 9 - this.resultsScroll, this.anchorTopLeft);
            game.drawGlyphs(graphics, new StringBuffer().append("").append(this.totalScores[rankOrder[loopIndex]]).toString(), 160, 56 + (3 + loopIndex) * 9 - this.resultsScroll, this.anchorTopRight);
          }
          else {
		String line;
		StringBuffer buffer = new StringBuffer().append(this.athleteNames[rankOrder[loopIndex]]);
		if(loopIndex == 0) { 
		    if(this.eventId == 11 || this.eventId == 14) {
			if(this.roundScores[rankOrder[loopIndex]] < game.settings[37 + this.eventId]) { line = " \u00ae"; }
			else { line = ""; }
		    } else {
			if(this.roundScores[rankOrder[loopIndex]] <= game.settings[37 + this.eventId]) { line = ""; }
			else { line = " \u00ae"; }
		    }
		} else { line = ""; }
            game.drawGlyphs(graphics, buffer.append(line).toString(), 28, 56 + (3 + loopIndex) * 9 - this.resultsScroll, this.anchorTopLeft);
            if (this.phase == 115 || this.phase == 145) { game.drawGlyphs(graphics, formatTime(this.roundScores[rankOrder[loopIndex]]), 160, 56 + (3 + loopIndex) * 9 - this.resultsScroll, this.anchorTopRight); }
            else { game.drawGlyphs(graphics, formatScore(this.roundScores[rankOrder[loopIndex]]), 160, 56 + (3 + loopIndex) * 9 - this.resultsScroll, this.anchorTopRight); }
          }
          loopIndex++;
        }
      
      break;
    case 1110:
    case 1120:
    case 1130:
    case 1140:
    case 1150:
      textIndex = 0;
      while (textIndex < game.INSTRUCTION_PAGES[this.eventId - 8].length) {
        String line = game.INSTRUCTION_PAGES[this.eventId - 8][textIndex];
        game.drawGlyphs(graphics, new StringBuffer().append(" ").append(line).append(" ").toString(), 88, 16 + (textIndex + 1) * 11, this.anchorTopCenter);
        textIndex++;
      }
      break;
    case 1111:
    case 1121:
    case 1131:
    case 1141:
    case 1151:
      if (!this.rankChanged) {
        sortByRank(this.eventId != 11 && this.eventId != 14, tournamentMode ? this.totalScores : this.roundScores);
        SoundPlayer.playTrack(1);
      }
      this.elapsedTime = gameTime - this.resultsStartTime;
      graphics.setClip(11, 16, 153, 105);
      // The podium places slide in one after another.
      if (this.elapsedTime < 1104) {
        this.resultSprites[0].paintAt(graphics, 88, -54 + (this.elapsedTime >> 4) - 8, this.anchorTopCenter);
        game.drawGlyphs(graphics, new StringBuffer().append("1. ").append(this.athleteNames[rankOrder[0]]).toString(), 88 + (1104 - this.elapsedTime >> 3), 91, 0, this.anchorTopCenter, false);
        if (tournamentMode) {
          game.drawGlyphs(graphics, new StringBuffer().append("").append(tournamentMode ? this.totalScores[rankOrder[0]] : this.roundScores[rankOrder[0]] ).toString(), 88 + (1104 - this.elapsedTime >> 3), 102, 0, this.anchorTopCenter, false);
        }
	else if(this.phase == 1111 || this.phase == 1141) { game.drawGlyphs(graphics, formatTime(tournamentMode ? this.totalScores[rankOrder[0]] : this.roundScores[rankOrder[0]]), 88 + (1104 - this.elapsedTime >> 3), 102, 0, this.anchorTopCenter, false); }
	else { game.drawGlyphs(graphics, formatScore(tournamentMode ? this.totalScores[rankOrder[0]] : this.roundScores[rankOrder[0]]), 88 + (1104 - this.elapsedTime >> 3), 102, 0, this.anchorTopCenter, false); }
        break;
      }
      else {
        this.resultSprites[0].paintAt(graphics, 88, 7, this.anchorTopCenter);
        game.drawGlyphs(graphics, new StringBuffer().append("1. ").append(this.athleteNames[rankOrder[0]]).toString(), 88, 91, this.anchorTopCenter);
	if (tournamentMode) { game.drawGlyphs(graphics, new StringBuffer().append("").append(tournamentMode ? this.totalScores[rankOrder[0]] : this.roundScores[rankOrder[0]]).toString(), 88, 102, this.anchorTopCenter); }
	else if(this.phase == 1111 || this.phase == 1141) { game.drawGlyphs(graphics, formatTime(tournamentMode ? this.totalScores[rankOrder[0]] : this.roundScores[rankOrder[0]]), 88, 102, this.anchorTopCenter); }
        else { game.drawGlyphs(graphics, formatScore(tournamentMode ? this.totalScores[rankOrder[0]] : this.roundScores[rankOrder[0]]), 88, 102, this.anchorTopCenter); }
      }
      if (this.athleteCount > 1) {
        graphics.setClip(11, 16, 153, 105);
        if (this.elapsedTime < 3440) {
          this.resultSprites[1].paintAt(graphics, 24, -75 + (this.elapsedTime - 2000 >> 4) - 8, this.anchorTopLeft);
          game.drawGlyphs(graphics, new StringBuffer().append("2. ").append(this.athleteNames[rankOrder[1]]).toString(), 43 + (this.elapsedTime - 3440 >> 3), 102, 0, this.anchorTopCenter, false);
          if (tournamentMode) { game.drawGlyphs(graphics, new StringBuffer().append("").append(tournamentMode ? this.totalScores[rankOrder[1]] : this.roundScores[rankOrder[1]] ).toString(), 43 + (this.elapsedTime - 3440 >> 3), 113, 0, this.anchorTopCenter, false); }
          else if(this.phase == 1111 || this.phase == 1141) { game.drawGlyphs(graphics, formatTime(tournamentMode ? this.totalScores[rankOrder[1]] : this.roundScores[rankOrder[1]]), 43 + (this.elapsedTime - 3440 >> 3), 113, 0, this.anchorTopCenter, false); }
          else { game.drawGlyphs(graphics, formatScore(tournamentMode ? this.totalScores[rankOrder[1]] : this.roundScores[rankOrder[1]]), 43 + (this.elapsedTime - 3440 >> 3), 113, 0, this.anchorTopCenter, false); }
          break;
        }
        else {
          this.resultSprites[1].paintAt(graphics, 24, 7, this.anchorTopLeft);
        game.drawGlyphs(graphics, new StringBuffer().append("2. ").append(this.athleteNames[rankOrder[1]]).toString(), 43, 102, this.anchorTopCenter);
          if (tournamentMode) { game.drawGlyphs(graphics, new StringBuffer().append("").append(tournamentMode ? this.totalScores[rankOrder[1]]  : this.roundScores[rankOrder[1]] ).toString(), 43, 113, this.anchorTopCenter); }
	  else if(this.phase == 1111 || this.phase == 1141) { game.drawGlyphs(graphics, formatTime(tournamentMode ? this.totalScores[rankOrder[1]] : this.roundScores[rankOrder[1]]), 43, 113, this.anchorTopCenter); }
          else { game.drawGlyphs(graphics, formatScore(tournamentMode ? this.totalScores[rankOrder[1]] : this.roundScores[rankOrder[1]]), 43, 113, this.anchorTopCenter); }
        }
        if (this.athleteCount > 2) {
          graphics.setClip(11, 16, 153, 105);
          if (this.elapsedTime < 5424) {
            this.resultSprites[2].paintAt(graphics, 146, -74 + (this.elapsedTime - 4000 >> 4) - 8, this.anchorTopRight);
          game.drawGlyphs(graphics, new StringBuffer().append("3. ").append(this.athleteNames[rankOrder[2]]).toString(), 132 + (5424 - this.elapsedTime >> 3), 102, 0, this.anchorTopCenter, false);
            if (tournamentMode) { game.drawGlyphs(graphics, new StringBuffer().append("").append(tournamentMode ? this.totalScores[rankOrder[2]] : this.roundScores[rankOrder[2]]  ).toString(), 132 + (5424 - this.elapsedTime >> 3), 113, 0, this.anchorTopCenter, false); }
            else if(this.phase == 1111 || this.phase == 1141) { game.drawGlyphs(graphics, formatTime(tournamentMode ? this.totalScores[rankOrder[2]] : this.roundScores[rankOrder[2]]), 132 + (5424 - this.elapsedTime >> 3), 113, 0, this.anchorTopCenter, false); }
            else { game.drawGlyphs(graphics, formatScore(tournamentMode ? this.totalScores[rankOrder[2]] : this.roundScores[rankOrder[2]]), 132 + (5424 - this.elapsedTime >> 3), 113, 0, this.anchorTopCenter, false); }
          }
          else {
            this.resultSprites[2].paintAt(graphics, 146, 7, this.anchorTopRight);
        game.drawGlyphs(graphics, new StringBuffer().append("3. ").append(this.athleteNames[rankOrder[2]]).toString(), 132, 102, this.anchorTopCenter);
            if (tournamentMode) { game.drawTextAligned(graphics, new StringBuffer().append("").append(tournamentMode ? this.totalScores[rankOrder[2]] : this.roundScores[rankOrder[2]]  ).toString(), 132, 113, 0, this.anchorTopCenter); }
            else if(this.phase == 1111 || this.phase == 1141) { game.drawGlyphs(graphics, formatTime(tournamentMode ? this.totalScores[rankOrder[2]] : this.roundScores[rankOrder[2]]), 132, 113, this.anchorTopCenter); }
            else { game.drawGlyphs(graphics, formatScore(tournamentMode ? this.totalScores[rankOrder[2]] : this.roundScores[rankOrder[2]]), 132, 113, this.anchorTopCenter); }
          }
        }
      }
      break;
    }
    graphics.setClip(0, 0, 176, 176);
    if (this.birdSprite == null) {
      this.loadSceneSprites();
    }
    if (this.practiceMode) {
      graphics.setColor(5197649);
      graphics.fillRect(43, 126, 90, 6);
      this.drawScrollingTrack(graphics, 0, 126 + 6, 1);
    }
    else {
      graphics.setColor(5197649);
      graphics.fillRect(43, 126, 90, 6);
      this.drawScrollingTrack(graphics, 0, 126 + 6, ((this.elapsedTime + 1353 >> 8) + (this.elapsedTime >> 9)) % 2);
    }
    game.drawBoxedText(graphics, "Next", 3, 177 - 4, this.anchorBottomLeft);
    game.drawBoxedText(graphics, "Menu", 177 - 4, 177 - 4, this.anchorBottomRight);
  }
  private void drawMessageBox(Graphics graphics, String message) {
    this.panelWidth = 162;
    this.panelHeight = 37;
    this.panelX = 88 - (this.panelWidth >> 1);
    this.panelY = 8;
    game.drawPanel(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight);
    game.drawGlyphs(graphics, "\u0001", 11, this.panelY + 5, this.anchorTopLeft);
    game.drawGlyphs(graphics, "\u0001", 166, this.panelY + 5, this.anchorTopRight);
    game.drawGlyphs(graphics, "\u0001", 11, this.panelY + 5 + 9, this.anchorTopLeft);
    game.drawGlyphs(graphics, "\u0001", 166, this.panelY + 5 + 9, this.anchorTopRight);
    if ((gameTime >> 9) % 2 == 0) {
      game.drawGlyphs(graphics, "\u0001", 11, this.panelY + 5 + 18, this.anchorTopLeft);
      game.drawGlyphs(graphics, "\u0001", 166, this.panelY + 5 + 18, this.anchorTopRight);
    }
    game.drawGlyphs(graphics, this.athleteNames[this.roundIndex], 88, this.panelY + 5, this.anchorTopCenter);
    game.drawGlyphs(graphics, message, 88, this.panelY + 5 + 9, this.anchorTopCenter);
    game.drawGlyphs(graphics, " Press any key ", 88, this.panelY + 5 + 18, this.anchorTopCenter);
  }
  private void sortByRank(boolean ascending, int[] values) {
	int index = 0;
	while (index < this.athleteCount) {
		this.rankOrder[index++] = 0;
	}
	for (int pos = 0; pos < this.athleteCount; pos++) {
		this.rankOrder[pos] = pos;
		for (int other = 0; other < pos; other++) {
		    if ((ascending && values[this.rankOrder[other]] < values[pos]) || (!ascending && values[this.rankOrder[other]] > values[pos]))
			{
			for (int shift = pos; shift > other; shift--) {
			    this.rankOrder[shift] = this.rankOrder[shift - 1];
			}
			this.rankOrder[other] = pos;
			break;
		    } 
		}
    }
    this.rankChanged = true;
  }
}
