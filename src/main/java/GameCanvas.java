import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Main game canvas handling input, menus, intro animations, and scene orchestration.
 */
public class GameCanvas extends Canvas implements Runnable, CommandListener {
    public static String[] eventNames = {"100m Dash", "Long Jump", "Javelin", "110m Hurdles", "Discus"};
    private static int lastKeyCode = 0;
    private long lastTick = 0L;
    private int keyPressCount = 0;
    private static Start parent;
    public static AthleticsCanvas scene;
    public static boolean mute = false;
    public static int overrideAction = 0;
    private static int loopIndex;
    private static int charIndex;
    private int slotIndex;
    private static Image splashImage;
    private static Image introImage;
    public static Image panelFrame;
    public static Image[] eventCursorImage;
    public static Image[] selectorImage;
    public static Image[] nameSlotImage;
    private static final Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static Thread thread;
    private static boolean inPauseMenu = false;
    private static boolean awaitingNext = false;
    public static boolean fullRedraw = false;
    private static int paintCount = 0;
    private static String[] pendingItems = null;
    private static int state;
    private static int selectedEvent;
    public static boolean hidden = false;
    private static String[] menuItems;
    private static int selectedIndex;
    private static String[] textLines;
    private static boolean showSelect;
    private static boolean hasBack;
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    public static boolean inGame = false;
    private static boolean sceneActive = false;
    private static Command backCommand = new Command("", Command.OK, 0);
    private static Command cmdAccept = new Command(" ", Command.SCREEN, 0);
    private static Command centerAccept = new Command(" ", Command.SCREEN, 1);
    private static int queuedKey = 0;
    private static boolean confirmed = false;
    private static int savedState;
    private static String[] savedItems;
    private static boolean savedShowSelect;
    private static boolean savedHasBack;
    private static String promptText;
    private static int savedKey;
    private static int savedIndex;
    private static int itemCount;
    private static int column = 0;
    private static int row = 0;
    private static boolean introSkipped = false;
    private static boolean pauseOnPaint = false;
    public static int[] settings = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 9780, 895, 9848, 12910, 7408};
    private static int points = 1;
    private long stateStartTime;
    private long frameTime;
    private int elapsed;
    private int slideOffset;
    private int level;
    private static int clipX;
    private static int clipY;
    private static int clipWidth;
    private static int clipHeight;
    private Sprite[] logoImage;
    private Sprite tileImage;
    private Sprite[] eventSprites;
    public static int playerCount = 1;
    public static String[] playerNames;
    public static boolean backgroundDrawn = false;
    public static boolean logoDrawn = false;
    private boolean forceBackground = false;
    private static boolean editingName = false;
    private static final String[] MAIN_MENU = {"Continue game", "New game", "Highscores", "Instructions", "Options", "About",
            "Quit Game"};
    private static final String[] OPTIONS_MENU = {"Sound", "Vibration"};
    private static final String[] PAUSE_MENU = {"Resume Game", "Options", "Exit to main menu", "Quit Game"};
    private static final String[] HIGHSCORE_MENU = {"Tournament score", "100m dash", "Long jump", "Javelin", "110m hurdles",
            "Discus", "Clear highscores"};
    private static final String[] INSTRUCTION_MENU = {"General", "100m dash", "Long jump", "Javelin", "110m hurdles", "Discus"};
    private static final String[] MODE_MENU = {"Tournament", "Single event", "Training"};
    public static final String[][] ABOUT_PAGES = {{"", "", "Playman", "Summer Games", "", "version 1.2.4", "", "", ""},
            {"\u00a9 Copyright", "Example Studio 2003.", "All rights reserved.", "This game is protected",
            "by copyright and is", "proprietary to", "Example Studio. Any", "copying, modification,",
            "distribution or public"},
            {"display of this game", "without the written", "consent of", "Example Studio is",
            "strictly prohibited.", "", "email:", "info@", "studio.example"}};
    public static final String[][] INSTRUCTION_PAGES = {{"There are 3 game modes", "in Playman Summer", "Games. In practice mode,",
            "you can improve your", "skills in all events.", "The results are not", "registered in the Hall",
            "of Fame. In single event", "mode, you can compete"},
            {"in the selected event", "against up to 9 players", "or try to improve", "your personal best.",
            "Tournament mode", "measures the athletic", "skills of players in", "all 5 events.",
            "In the training mode,"},
            {"you can retry the", "event by pressing", "the left softkey.", "In all game modes the",
            "right softkey takes", "you to a pause menu", "where you can alter", "game options and resume",
            "or quit the game."},
            {"", "When you see the GO!", "command, press any", "key to start running.",
            "Tap buttons 1,2 and 3", "in shown order to run.", "The quicker you press", "the lit button,",
            "the faster you run."},
            {"", "Tap buttons 1,2 and 3", "in shown order to run.", "The quicker you press",
            "the lit button,", "the faster you go.", "Hit 5 to jump.", "", ""},
            {"", "Tap buttons 1,2 and 3", "in shown order to run.", "The quicker you press",
            "the lit button,", "the faster you go.", "Hit 5 to build up", "throwing angle and hit", "5 again to throw."},
            {"", "When you see the GO!", "command, press any key", "to start running.",
            "Tap buttons 1,2 and 3", "in shown order to run.", "Hit 5 to jump over", "hurdles.", ""},
            {"", "Tap buttons 1,2 and 3", "in shown order to", "build up speed. The",
            "quicker you press", "the lit button,", "the better you will", "score. Hit 5 to", "throw."}};
    public static Image fontImage = Sprite.loadImage("i11");
    public static final int[] charWidths = {4, 6, 6, 6, 6, 6, 6, 6, 6, 3, 5, 6, 5, 7, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 6, 6, 6, 6, 4, 6, 6, 6, 6, 6, 6, 6, 6,
            7, 7, 7, 7, 8, 6, 6, 3, 3, 3, 3, 6, 5, 5, 5, 8, 3, 5, 4, 4, 5, 6, 6, 6, 7, 8, 7, 3, 6, 4, 4, 5, 5, 3, 6, 3, 5,
            3, 6, 8, 3};
    public static final char[] symbolChars = {'\u0001', '\u0002', '\u0003', '\u0004', '\u00ae', '$', '^', '.', ',', ':',
            '!', '?', '-', '<', '>', '@', '\'', '"', '(', ')', '/', '+', '=', '*', '&', '%', '#', ';', '_', '[', ']', '{', '}',
            '|', '~', '`', '\\', '\u00a1', '\u00bf', '\u00a9', '\u00b7'};
    public static final int[] charOffsets = new int[78];
    public static char[][] keyLetters;
    public static final char[] key1Letters;
    public static final char[] key2Letters;
    public static final char[] key3Letters;
    public static final char[] key4Letters;
    public static final char[] key5Letters;
    public static final char[] key6Letters;
    public static final char[] key7Letters;
    public static final char[] key8Letters;
    public static final char[] key9Letters;
    public static final char[] key0Letters;
    public static final char[] cursorChars;
    private static int lastTypedKey;
    private static int letterIndex;
    private static int textLength;
    private static long lastKeyTime;
    private static long multiTapTimeout;
    private static int maxTextLength;
    private static char[] textBuffer;
    private static String textResult;
    private static String currentName;
    private static boolean pendingDelete;

    static {
        int offset = 0;
        charIndex = 0;
        while (charIndex < 78) {
            charOffsets[charIndex] = offset;
            offset += charWidths[charIndex];
            charIndex++;
        }
        key1Letters = new char[]{'.', ',', '?', '!', '-', '1'};
        key2Letters = new char[]{'a', 'b', 'c', '2'};
        key3Letters = new char[]{'d', 'e', 'f', '3'};
        key4Letters = new char[]{'g', 'h', 'i', '4'};
        key5Letters = new char[]{'j', 'k', 'l', '5'};
        key6Letters = new char[]{'m', 'n', 'o', '6'};
        key7Letters = new char[]{'p', 'q', 'r', 's', '7'};
        key8Letters = new char[]{'t', 'u', 'v', '8'};
        key9Letters = new char[]{'w', 'x', 'y', 'z', '9'};
        key0Letters = new char[]{' ', '0'};
        cursorChars = new char[]{'\u0003', ' '};
        lastTypedKey = 0;
        letterIndex = 0;
        textLength = 0;
        lastKeyTime = 0L;
        multiTapTimeout = 1000L;
        maxTextLength = 8;
        pendingDelete = false;
    }

    public void executeQueuedAction() {
        if (queuedKey != 0) {
            int key = queuedKey;
            queuedKey = 0;
            keyPressed(key);
        }
    }

    public GameCanvas(Start midlet) {
        parent = midlet;
        playerNames = new String[10];
        for (int i = 0; i < 10; i++) {
            playerNames[i] = new StringBuffer().append("Playman").append(i + 1).toString();
            if (i == 9) {
                playerNames[i] = "PlaymanX";
            }
        }
        resetTextBuffer();
        scene = new AthleticsCanvas(this);
        thread = new Thread(this);
        thread.start();
    }

    public void buildMenuBackground(int width, int height, boolean intro) {
        panelFrame = Image.createImage(width, height);
        Graphics g = panelFrame.getGraphics();
        drawPanel(g, 0, 0, width, height);
        for (int y = 0; y < height - 9 - 5; y += 8) {
            for (int x = 0; x < width - 7 - 5; x += 7) {
                if (intro) {
                    drawGlyphs(g, "", x + 4, y + 4, 20);
                } else {
                    drawGlyphs(g, "", x + 4, y + 4, 20);
                }
            }
        }
    }

    public static void buildEventCursor(int index, String pattern, int width, int height) {
        if (eventCursorImage == null) {
            eventCursorImage = new Image[2];
        }
        eventCursorImage[index] = Image.createImage(width, height);
        Graphics g = eventCursorImage[index].getGraphics();
        for (int y = 0; y < height; y += 8) {
            for (int x = 0; x < width; x += 7) {
                drawGlyphs(g, pattern, x, y, 20);
            }
        }
        if (index == 0) {
            g.setColor(-28928);
            g.drawRect(0, 0, width - 1, height - 1);
        }
    }

    public static void buildSelectorImage(int index, String pattern, int width, int height) {
        if (selectorImage == null) {
            selectorImage = new Image[2];
        }
        selectorImage[index] = Image.createImage(width, height);
        Graphics g = selectorImage[index].getGraphics();
        for (int y = 0; y < height; y += 8) {
            for (int x = 0; x < width; x += 7) {
                drawGlyphs(g, pattern, x, y, 20);
            }
        }
        if (index != 0 && state != 36) {
            g.setColor(-28928);
            g.drawRect(0, 0, width - 1, height - 1);
        }
    }

    public static void buildNameSlotImage(int index, char fill, int width, int height) {
        if (nameSlotImage == null) {
            nameSlotImage = new Image[3];
        }
        nameSlotImage[index] = Image.createImage(width, height);
        Graphics g = nameSlotImage[index].getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        for (int y = 0; y < height; y += 8) {
            for (int x = 0; x < width; x += 7) {
                drawGlyphs(g, "", x, y, 20);
            }
            for (int x = 0; x < width; x += charWidths[charToIndex(fill)]) {
                drawGlyphs(g, new StringBuffer().append("").append(fill).toString(), x, y, 20);
                if (index == 2 && x > 22) {
                    break;
                }
            }
        }
        if (index == 1) {
            g.setColor(-28928);
            g.drawRect(0, 0, width - 1, height - 1);
        }
    }

    public void run() {
        try {
            loadSettings();
            if (settings[48] == 0 || settings[48] > 9780) {
                settings[48] = 9780;
                settings[49] = 895;
                settings[50] = 9848;
                settings[51] = 12910;
                settings[52] = 7408;
            }
            addCommand(cmdAccept);
            addCommand(centerAccept);
            setCommandListener(this);
            logoImage = new Sprite[2];
            logoImage[0] = new Sprite(98, 57, 0, 0, true, 1, "i05");
            logoImage[1] = new Sprite(98, 123, 0, 0, true, 1, "i14");
            stateStartTime = 0L;
            buildMenuBackground(162, 114, true);
            scene.loadLaneSprites();
            scene.loadSceneSprites();
            state = 1;
            while (state == 1) {
                repaint();
                serviceRepaints();
                Thread.yield();
                executeQueuedAction();
            }
            fullRedraw = false;
            SoundPlayer.playTrack(0);
            state = 2;
            stateStartTime = System.currentTimeMillis();
            splashImage = Sprite.loadImage("i35");
            waitMillis(4096);
            splashImage = null;
            System.gc();
            if (!introSkipped) {
                stateStartTime = System.currentTimeMillis();
                state = 3;
                waitMillis(30000);
                state = 2;
                panelFrame = null;
                System.gc();
                logoImage[0] = null;
                logoImage[1] = null;
                logoImage = null;
                introImage = null;
            }
            tileImage = new Sprite(128, 27, 0, 0, false, 1, "i23");
            buildMenuBackground(162, 114, false);
            fullRedraw = true;
            System.gc();
            buildEventCursor(0, "", 52, 43);
            buildEventCursor(1, "", 52, 43);
            buildSelectorImage(0, "", 156, 11);
            buildSelectorImage(1, "", 156, 11);
            buildNameSlotImage(0, '\u0004', 78, 11);
            buildNameSlotImage(1, '\u0002', 78, 11);
            buildNameSlotImage(2, '-', 78, 11);
            showMainMenu();
            while (thread != null) {
                sceneActive = false;
                repaint();
                serviceRepaints();
                while (state >= 20) {
                    sceneActive = false;
                    if (state == 31 || state == 52 || state == 53 || fullRedraw) {
                        repaint();
                        serviceRepaints();
                    }
                    executeQueuedAction();
                    Thread.yield();
                }
                level = state;
                textLines = null;
                splashImage = null;
                scene.loadSprites();
                panelFrame = null;
                eventCursorImage = null;
                selectorImage = null;
                nameSlotImage = null;
                System.gc();
                while (level <= 15) {
                    scene.startEvent(level);
                    inGame = true;
                    sceneActive = true;
                    int result = scene.beginEvent(level);
                    sceneActive = false;
                    scene.onTick(level);
                    if (result != -1) {
                        showHighscoreTable(result);
                        buildSelectorImage(0, "", 156, 9);
                        buildSelectorImage(1, "", 156, 9);
                        hasBack = false;
                        awaitingNext = true;
                        inGame = false;
                        backgroundDrawn = false;
                        fullRedraw = true;
                        while (state == 36) {
                            repaint();
                            serviceRepaints();
                            executeQueuedAction();
                            Thread.yield();
                        }
                    }
                    if (!scene.tournamentMode) {
                        break;
                    }
                    // After the last tournament event, show the overall tournament table
                    if (level == 15 && scene.tournamentMode) {
                        int tournamentResult = scene.beginEvent(53);
                        if (tournamentResult != -1) {
                            showHighscoreTable(tournamentResult);
                            if (selectorImage == null) {
                                buildSelectorImage(0, "", 156, 9);
                                buildSelectorImage(1, "", 156, 9);
                            }
                            hasBack = false;
                            awaitingNext = true;
                            inGame = false;
                            backgroundDrawn = false;
                            fullRedraw = true;
                            while (state == 36) {
                                repaint();
                                serviceRepaints();
                                executeQueuedAction();
                                Thread.yield();
                            }
                        }
                    }
                    level++;
                    selectorImage = null;
                }
                buildMenuBackground(162, 114, false);
                backgroundDrawn = false;
                buildEventCursor(0, "", 52, 43);
                buildEventCursor(1, "", 52, 43);
                buildSelectorImage(0, "", 156, 11);
                buildSelectorImage(1, "", 156, 11);
                buildNameSlotImage(0, '\u0004', 78, 11);
                buildNameSlotImage(1, '\u0002', 78, 11);
                buildNameSlotImage(2, '-', 78, 11);
                backgroundDrawn = false;
                showMainMenu();
                inGame = false;
            }
            return;
        } catch (Exception _ex) {
        }
    }

    public void paint(Graphics g) {
        if (pauseOnPaint) {
            g.setColor(10337312);
            g.fillRect(0, 0, 176, 176);
            showPauseMenu();
            pauseOnPaint = false;
        }
        if (overrideAction != 0) {
            executeMenuItem();
        }
        try {
            if (menuItems != null) {
                itemCount = menuItems.length;
            }
            if (settings[2] == 1) {
                doMonkeyAction();
            }
            if (sceneActive) {
                scene.paint(g);
                return;
            }
            frameTime = System.currentTimeMillis();
            if ((!backgroundDrawn || forceBackground || state < 2) && scene.grassStrip != null) {
                if (inPauseMenu) {
                    GraphicsBinder.bindGraphics(g).drawPixels(new int[]{}, 0, new int[]{}, 0, 4, 1880564537);
                } else {
                    scene.setScrollOffset(850);
                    scene.drawGroundScene(g, 0, -50, 4023039, 16765179);
                }
                backgroundDrawn = true;
            }
            if (scene.sceneSprites != null && !inPauseMenu) {
                g.setClip(0, 0, 176, 176);
                g.setColor(5197649);
                g.fillRect(43, 126, 90, 6);
                scene.drawScrollingTrack(g, 0, 132, (int) ((frameTime + 1353L >> 8) + (frameTime >> 9)) % 2);
            }
            if (panelFrame != null && stateStartTime != 0L) {
                if (!logoDrawn && (state != 52 && state != 53 || fullRedraw)) {
                    g.drawImage(panelFrame, 7, 12, 20);
                }
                if (state > 40) {
                    if (eventCursorImage != null && (state == 50 || state == 51)) {
                        g.drawImage(eventCursorImage[(int) (frameTime - stateStartTime >> 9) % 2], 10 + column * 52 + row * 26, 36 + row * 43, 20);
                    }
                } else if ((state >= 20 || introSkipped) && !logoDrawn && (state == 40 || state == 30 || state == 33)) {
                    if (tileImage != null) {
                        if (settings[4] != 0) {
                            tileImage.paintAt(g, 88, 31, 3);
                        } else {
                            tileImage.paintAt(g, 88, 39, 3);
                        }
                    }
                    logoDrawn = true;
                }
            } else if (!inPauseMenu) {
                if (scene.sceneSprites == null) {
                    g.setColor(0);
                    g.fillRect(0, 0, 176, 176);
                } else {
                    drawPanel(g, 7, 12, 162, 114);
                }
            }
            if (splashImage != null) {
                if (state == 2) {
                    elapsed = (int) (frameTime - stateStartTime);
                    if (elapsed > 3072) {
                        slideOffset = -(elapsed - 3072) >> 3;
                    }
                    g.setClip(11, 16, 154, 106);
                    g.drawImage(splashImage, 88 + slideOffset, 66, 3);
                    if (elapsed < 1024) {
                        drawFade(g, elapsed >> 6);
                    }
                } else {
                    g.drawImage(splashImage, 88, 66, 3);
                }
            } else if (logoImage != null && logoImage[1] != null && state == 3) {
                elapsed = (int) (frameTime - stateStartTime);
                g.setClip(11, 16, 154, 106);
                if (elapsed < 1024) {
                    logoImage[1].paintClippedRepeat(g, 88 - (elapsed - 1024 >> 3) + 28, 16, 17, 0, true);
                } else {
                    logoImage[1].paintClippedRepeat(g, 116, 16, 17, 0, true);
                }
                if (elapsed > 1536) {
                    g.setClip(11, 16, 154, 106);
                    if (elapsed < 2560) {
                        logoImage[0].paintClippedRepeat(g, 88 + (elapsed - 2560 >> 3) - 22, 84, 3, 0, true);
                    } else {
                        logoImage[0].paintClippedRepeat(g, 66, 84, 3, 0, true);
                    }
                }
            }
            switch (state) {
                case 1:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                    if (menuItems != null) {
                        itemCount = menuItems.length;
                    }
                    menuWidth = textWidth(scene.spacerText);
                    menuHeight = 11 * itemCount;
                    if (state == 34) {
                        menuHeight += 9;
                    } else if (state == 36) {
                        menuHeight = 113;
                    }
                    menuX = 88 - (menuWidth >> 1) + 1;
                    menuY = 126 - menuHeight - 2;
                    g.setClip(0, 0, 176, 176);
                    if (inPauseMenu || state == 39) {
                        drawPanel(g, menuX - 4, 126 - (11 * (state == 39 ? 2 : 4) + 6), menuWidth + 8, 11 * (state == 39 ? 2 : 4) + 6);
                        if (state == 33 || state == 34) {
                            menuY -= 5;
                        }
                    }
                    if (state == 34) {
                        drawGlyphs(g, " Are you sure? ", 88, menuY, 17);
                    } else if (state == 35) {
                        drawGlyphs(g, " Highscores ", 88, menuY - 22, 17);
                    } else if (state == 36) {
                        drawGlyphs(g,
                                new StringBuffer()
                                .append(points > 0
                                ? points == 1 ? "100m dash"
                                : points == 2 ? "Long jump" : points == 3 ? "Javelin" : points == 4 ? "Hurdles" : "Discus"
                                : "Tournament").append(" ").append("Highscores").append(" ").toString(), 90, menuY + 3, 17);
                    } else if (state == 30) {
                        drawGlyphs(g, " Select game mode ", 88, menuY - 22, 17);
                    } else if (state == 37) {
                        drawGlyphs(g, " Instructions ", 88, menuY - 22, 17);
                    } else if (state == 32 || state == 39) {
                        drawPanel(g, 43, 28, 90, 14);
                        drawGlyphs(g,
                                new StringBuffer().append("").append(state == 32 ? "Paused" : "Retry?")
                                .append("").toString(), 88, 35, 3);
                    }
                    if (state == 36 && menuItems != null && menuItems[0] != null && menuItems.length == 40) {
                        for (int j = 0; j < 10; j++) {
                            if (menuItems.length >= j * 4 + 3 && menuItems[j * 4 + 3].equals("NEW") && (frameTime - stateStartTime >> 9) % 2L == 0L) {
                                g.drawImage(selectorImage[1], menuX, menuY + 3 + (j + 1) * 10, 20);
                            }
                            drawGlyphs(g, menuItems[j * 4], menuX, menuY + 3 + (j + 1) * 10, 20);
                            drawGlyphs(g, menuItems[j * 4 + 1], menuX + 12, menuY + 3 + (j + 1) * 10, 20);
                            drawGlyphs(g, menuItems[j * 4 + 2], menuX + menuWidth, menuY + 3 + (j + 1) * 10, 24);
                        }
                        break;
                    }
                    if (state == 1) {
                        if (scene.sceneSprites != null) {
                            drawGlyphs(g, "Sounds?", 88, 88, 3);
                            break;
                        }
                        drawGlyphs(g, "loading...", 88, 88, 3);
                        break;
                    }
                    if (state >= 30) {
                        int itemFocus = 0;
                        for (int k1 = 0; k1 < itemCount; k1++) {
                            if (k1 == selectedIndex && showSelect) {
                                if ((frameTime - stateStartTime >> 9) % 2L == 0L) {
                                    g.drawImage(selectorImage[1], 10, menuY - 1 + (itemFocus + (state == 34 ? 1 : 0)) * 11, 20);
                                } else {
                                    g.drawImage(selectorImage[0], 10, menuY - 1 + (itemFocus + (state == 34 ? 1 : 0)) * 11, 20);
                                }
                            }
                            String label = menuItems[k1];
                            if (state == 33 && !label.equals("")) {
                                label = new StringBuffer().append(label).append(": ").append(settings[k1] == 1 ? "" : "Off")
                                        .toString();
                            }
                            if (k1 != 0 || state != 40 || settings[4] != 0) {
                                drawGlyphs(g, new StringBuffer().append(" ").append(label).append(" ").toString(), 88,
                                        menuY + (itemFocus - (state != 38 && state != 31 ? 0 : 1) + (state == 34 ? 1 : 0)) * 11, 17);
                            }
                            itemFocus++;
                        }
                        if (state == 38 && selectedIndex == 0 || state == 31) {
                            if (row >= 1) {
                                drawGlyphs(g, "^", 158, 15, 20);
                            }
                            if (row <= 1) {
                                drawGlyphs(g, "", 158, 123, 36);
                            }
                        }
                    }
                    break;
                case 50:
                case 51:
                    drawGlyphs(g, "", 88, 27, 3);
                    if (scene.categoryIcons == null) {
                        scene.loadAthleteSprites(true, true, true, true, true);
                    }
                    scene.scoreboardPanel.paintAt(g, 36, 55, 3);
                    scene.scoreboardPanel.paintAt(g, 88, 55, 3);
                    scene.scoreboardPanel.paintAt(g, 140, 55, 3);
                    scene.scoreboardPanel.paintAt(g, 62, 100, 3);
                    scene.scoreboardPanel.paintAt(g, 114, 100, 3);
                    scene.categoryIcons[0].paintAt(g, 36, 52, 20);
                    scene.categoryIcons[1].paintAt(g, 88, 52, 20);
                    scene.categoryIcons[2].paintAt(g, 140, 52, 20);
                    scene.categoryIcons[3].paintAt(g, 61, 96, 20);
                    scene.categoryIcons[4].paintAt(g, 114, 96, 20);
                    drawGlyphs(g, "100m dash", 36, 78, 33);
                    drawGlyphs(g, "Long jump", 88, 78, 33);
                    drawGlyphs(g, "Javelin", 140, 78, 33);
                    drawGlyphs(g, "Hurdles", 60, 122, 33);
                    drawGlyphs(g, "Discus", 114, 122, 33);
                    break;
                case 52:
                case 53:
                    slotIndex = 0;
                    while (slotIndex < 12) {
                        if (slotIndex == selectedIndex && showSelect) {
                            if (!editingName && (frameTime - stateStartTime >> 9) % 2L == 0L) {
                                if (slotIndex <= 1) {
                                    g.drawImage(selectorImage[1], 10, 15 + (slotIndex + 2) * 11, 20);
                                } else {
                                    g.drawImage(nameSlotImage[1], 10 + slotIndex % 2 * 79, 15 + ((slotIndex + 2 >> 1) + 2) * 11, 20);
                                }
                            } else if (slotIndex <= 1) {
                                g.drawImage(selectorImage[0], 10, 15 + (slotIndex + 2) * 11, 20);
                            } else {
                                g.drawImage(nameSlotImage[0], 10 + slotIndex % 2 * 79, 15 + ((slotIndex + 2 >> 1) + 2) * 11, 20);
                            }
                        } else if (fullRedraw && slotIndex > 1 && slotIndex - 2 >= playerCount) {
                            g.drawImage(nameSlotImage[2], 10 + slotIndex % 2 * 79, 15 + ((slotIndex + 2 >> 1) + 2) * 11, 20);
                        }
                        slotIndex++;
                    }
                    drawGlyphs(g, "", 88, 16, 17);
                    drawGlyphs(g, "Start game", 88, 38, 17);
                    drawGlyphs(g, new StringBuffer().append("< Players:  ").append(playerCount).append("  >").toString(), 88, 49,
                            17);
                    slotIndex = 0;
                    while (slotIndex < playerCount) {
                        if (editingName && slotIndex == selectedIndex - 2) {
                            drawGlyphs(g, getTypedText(System.currentTimeMillis(), true), 11 + slotIndex % 2 * 79,
                                    16 + ((slotIndex + 2 >> 1) + 3) * 11, 20);
                        } else if (fullRedraw || slotIndex == selectedIndex - 2) {
                            drawGlyphs(g, playerNames[slotIndex], 11 + slotIndex % 2 * 79, 16 + ((slotIndex + 2 >> 1) + 3) * 11, 20);
                        }
                        slotIndex++;
                    }
                    fullRedraw = false;
                    break;
                default:
                    break;
            }
            if (state > 10) {
                if (editingName) {
                    drawBoxedText(g, "", 3, 173, 36);
                    drawBoxedText(g, "Erase", 173, 173, 40);
                } else {
                    if (showSelect) {
                        drawBoxedText(g, "Select", 3, 173, 36);
                    }
                    if (hasBack) {
                        drawBoxedText(g, "Back", 173, 173, 40);
                    } else if (state == 40) {
                        drawBoxedText(g, "Quit", 173, 173, 40);
                    } else if (state == 36 && awaitingNext) {
                        drawBoxedText(g, "Next", 3, 173, 36);
                    }
                }
            } else if (state != 2 && state != 3) {
                if (state == 1 && scene.sceneSprites != null) {
                    drawBoxedText(g, "Yes", 3, 173, 36);
                    drawBoxedText(g, "", 173, 173, 40);
                }
            } else {
                drawBoxedText(g, "Skip intro", 3, 173, 36);
            }
        } catch (Exception _ex) {
        }
    }

    public void drawFade(Graphics g, int i) {
        if (i > 15) {
            i = 15;
        }
        GraphicsBinder.bindGraphics(g).setColor(0x40 | 15 - i << 4 << 24);
        g.fillRect(0, 0, 176, 176);
    }

    private void waitMillis(int millis) {
        long startWaitMillis = System.currentTimeMillis();
        repaint();
        serviceRepaints();
        introSkipped = false;
        while (System.currentTimeMillis() - startWaitMillis < millis && !introSkipped) {
            repaint();
            serviceRepaints();
            executeQueuedAction();
            try {
                Thread.yield();
            } catch (Exception _ex) {
            }
        }
    }

    public static void drawPanel(Graphics g, int startX, int startY, int width, int height) {
        g.setClip(0, 0, 176, 176);
        g.setColor(-15007744);
        g.fillRect(startX + 3, startY + 3, width - 6, height - 6);
        g.setColor(-13095383);
        g.drawRect(startX + 2, startY + 2, width - 5, height - 5);
        g.drawRect(startX + 1, startY + 1, width - 3, height - 3);
        g.setColor(-4081245);
        g.drawRect(startX, startY, width - 1, height - 1);
    }

    public static void showHighscoreTable(int event) {
        points = event;
        menuItems = AthleticsCanvas.getRecordLines(event);
        state = 36;
        hasBack = true;
        showSelect = false;
    }

    public static void executeMenuItem() {
        switch (overrideAction) {
            case 1:
                state = 51;
                fullRedraw = true;
                backgroundDrawn = false;
                break;
            case 2:
                showModeMenu();
                selectedIndex = 0;
                break;
            case 3:
                showMainMenu();
                selectedIndex = 4;
                break;
            case 4:
                state = 32;
                menuItems = PAUSE_MENU;
                selectedIndex = 1;
                break;
            case 5:
                showMainMenu();
                selectedIndex = 1;
                break;
            case 6:
                showMainMenu();
                selectedIndex = 2;
                break;
            case 7:
                showMainMenu();
                selectedIndex = 3;
                break;
            case 8:
                showSelect = true;
                state = 37;
                menuItems = INSTRUCTION_MENU;
                row = 0;
                break;
            case 9:
                row = 0;
                showMainMenu();
                selectedIndex = 5;
                break;
            case 10:
                showModeMenu();
                selectedIndex = 2;
                break;
            case 11:
                showModeMenu();
                selectedIndex = 1;
                break;
            case 12:
                state = 35;
                menuItems = HIGHSCORE_MENU;
                showSelect = true;
                hasBack = true;
                selectedIndex = points;
                break;
            case 13:
                state = 52;
                fullRedraw = true;
                itemCount = 2 + playerCount;
                selectedIndex = 0;
                break;
            case 14:
                menuItems = ABOUT_PAGES[row];
                break;
            case 15:
                menuItems = INSTRUCTION_PAGES[row];
                break;
            case 16:
                showModeMenu();
                break;
            case 17:
                state = 35;
                selectedIndex = 0;
                menuItems = HIGHSCORE_MENU;
                hasBack = true;
                showSelect = true;
                break;
            case 18:
                selectedIndex = 0;
                hasBack = true;
                showSelect = true;
                menuItems = INSTRUCTION_MENU;
                state = 37;
                break;
            case 19:
                state = 33;
                fullRedraw = true;
                menuItems = OPTIONS_MENU;
                selectedIndex = 0;
                hasBack = true;
                showSelect = true;
                break;
            case 20:
                state = 31;
                menuItems = ABOUT_PAGES[0];
                hasBack = true;
                showSelect = false;
                selectedIndex = 0;
                row = 0;
                break;
            case 21:
                state = 33;
                selectedIndex = 0;
                menuItems = OPTIONS_MENU;
                break;
            case 22:
                row = 0;
                menuItems = INSTRUCTION_PAGES[selectedIndex == 0 ? selectedIndex : selectedIndex + 2];
                showSelect = false;
                state = 38;
                break;
            case 23:
                showHighscoreTable(0);
                break;
            case 24:
                showHighscoreTable(1);
                break;
            case 25:
                showHighscoreTable(2);
                break;
            case 26:
                showHighscoreTable(3);
                break;
            case 27:
                showHighscoreTable(4);
                break;
            case 28:
                showHighscoreTable(5);
                break;
            case 29:
                state = 53;
                selectedIndex = 0;
                break;
            case 30:
                state = 51;
                selectedIndex = 0;
                row = 0;
                break;
            case 31:
                state = 50;
                selectedIndex = 0;
                break;
            case 100:
                pushTypedKey(5, System.currentTimeMillis());
                break;
            case 101:
                // Default "PlaymanN" names start editing from an empty buffer
                if (playerNames[selectedIndex - 2] != null && (playerNames[selectedIndex - 2].length() < "Playman".length()
                        || !playerNames[selectedIndex - 2].substring(0, "Playman".length()).toUpperCase().equals("Playman".toUpperCase()))) {
                    setStoredData(playerNames[selectedIndex - 2]);
                    break;
                }
                setStoredData("");
                break;
            case 102:
                playerNames[selectedIndex - 2] = getTypedText(0L, false);
                break;
            case 103:
                if (++playerCount > 10) {
                    playerCount = 1;
                }
                break;
            case 104:
                pushTypedKey(lastKeyCode - KEY_NUM0, System.currentTimeMillis());
                break;
            case 105:
                backspace();
                break;
            case 106:
                editingName = false;
                playerNames[selectedIndex - 2] = getStoredData();
                break;
            case 107:
                if (selectedIndex < 2) {
                    selectedIndex++;
                } else {
                    selectedIndex += 2;
                }
                if (selectedIndex >= itemCount) {
                    selectedIndex = 0;
                }
                break;
            case 108:
                if (selectedIndex > 2) {
                    selectedIndex -= 2;
                } else {
                    selectedIndex--;
                }
                if (selectedIndex < 0) {
                    selectedIndex = itemCount - 1;
                }
                break;
            case 109:
                if (selectedIndex == 1) {
                    if (--playerCount < 1) {
                        playerCount = 10;
                    }
                    break;
                }
                if (selectedIndex > 1 && (playerCount % 2 == 0 || selectedIndex < playerCount + 1)) {
                    if (selectedIndex % 2 == 0) {
                        selectedIndex++;
                        break;
                    }
                    selectedIndex--;
                }
                break;
            case 110:
                if (selectedIndex == 1) {
                    if (++playerCount > 10) {
                        playerCount = 1;
                    }
                    break;
                }
                if (selectedIndex > 1 && (playerCount % 2 == 0 || selectedIndex < playerCount + 1)) {
                    if (selectedIndex % 2 == 1) {
                        selectedIndex--;
                        break;
                    }
                    selectedIndex++;
                }
                break;
            default:
                break;
        }
        overrideAction = 0;
    }

    public synchronized void keyPressed(int keyCode) {
        lastKeyCode = keyCode;
        keyPressCount++;
        if (sceneActive) {
            scene.keyPressed(keyCode);
            return;
        }
        if (awaitingNext) {
            fullRedraw = false;
            awaitingNext = false;
            loopIndex = 0;
            while (loopIndex < 10) {
                AthleticsCanvas.newFlags[loopIndex] = -1;
                loopIndex++;
            }
            state = level;
            return;
        }
        introSkipped = true;
        if (state > 2) {
            stateStartTime = System.currentTimeMillis();
        }
        if (state == 1) {
            if (keyCode == KEY_POUND) {
                settings[0] = 0;
            } else {
                settings[0] = 1;
            }
            state = 2;
        }
        if (state != 52 && state != 53) {
            if (state == 40 && keyCode == KEY_POUND) {
                if (!confirmed) {
                    showQuitConfirm("Quit Game?", keyCode, selectedIndex);
                } else {
                    thread = null;
                    parent.quit();
                }
                return;
            }
            if (hasBack && keyCode == KEY_POUND) {
                if (state == 33) {
                    saveSettings();
                    if (!inGame) {
                        overrideAction = 3;
                    } else {
                        overrideAction = 4;
                    }
                } else if (state != 32 && state != 39) {
                    if (state == 34) {
                        selectedIndex = 1;
                        keyPressed(KEY_STAR);
                    } else if (state == 30) {
                        overrideAction = 5;
                    } else if (state == 35) {
                        overrideAction = 6;
                    } else if (state == 37) {
                        overrideAction = 7;
                    } else if (state == 38) {
                        overrideAction = 8;
                    } else if (state == 31) {
                        overrideAction = 9;
                    } else if (state == 50) {
                        overrideAction = 10;
                    } else if (state == 51) {
                        overrideAction = 11;
                    } else if (state == 36) {
                        overrideAction = 12;
                    }
                } else {
                    splashImage = null;
                    if (inGame) {
                        selectorImage = null;
                        System.gc();
                        if (state == 39) {
                            AthleticsCanvas.phase = AthleticsCanvas.phase - (AthleticsCanvas.phase % 10 - 1);
                        }
                        sceneActive = true;
                        scene.resultsShown = false;
                    }
                    inPauseMenu = false;
                    pendingItems = null;
                }
            } else if (state != 50 && state != 51) {
                if (state == 38 && selectedIndex == 0 || state == 31) {
                    if (getGameAction(keyCode) == DOWN) {
                        if (++row > 2) {
                            row = 2;
                        }
                    } else if (getGameAction(keyCode) == UP && --row < 0) {
                        row = 0;
                    }
                    backgroundDrawn = false;
                    if (state == 31) {
                        overrideAction = 14;
                    } else {
                        overrideAction = 15;
                    }
                } else if (state == 39) {
                    String item = menuItems[selectedIndex];
                    itemCount = menuItems.length;
                    fullRedraw = true;
                    if (getGameAction(keyCode) == DOWN) {
                        if (++selectedIndex >= itemCount) {
                            selectedIndex = 0;
                        }
                        if (menuItems[selectedIndex] == "") {
                            keyPressed(keyCode);
                        }
                    } else if (getGameAction(keyCode) == UP) {
                        if (--selectedIndex < 0) {
                            selectedIndex = itemCount - 1;
                        }
                        if (menuItems[selectedIndex] == "") {
                            keyPressed(keyCode);
                        }
                    } else if (isSelectKey(keyCode) && (item.equals("Yes") || item.equals("No"))) {
                        menuItems = savedItems;
                        showSelect = savedShowSelect;
                        hasBack = savedHasBack;
                        if (item.equals("Yes")) {
                            confirmed = true;
                            splashImage = null;
                            if (inGame) {
                                selectorImage = null;
                                System.gc();
                                AthleticsCanvas.phase = AthleticsCanvas.phase - (AthleticsCanvas.phase % 10 - 1);
                                scene.resultsShown = false;
                                sceneActive = true;
                            }
                            inPauseMenu = false;
                            pendingItems = null;
                        } else {
                            confirmed = false;
                            scene.resetSession(false);
                            scene.tournamentMode = false;
                            inPauseMenu = false;
                            splashImage = null;
                            logoDrawn = false;
                            showMainMenu();
                        }
                    }
                } else if (state == 40 || state == 35 || state == 33 || state == 32 || state == 34 || state == 30 || state == 37) {
                    itemCount = menuItems.length;
                    fullRedraw = true;
                    if (getGameAction(keyCode) == DOWN) {
                        if (++selectedIndex >= itemCount) {
                            selectedIndex = 0;
                        }
                        if (menuItems[selectedIndex] == "") {
                            keyPressed(keyCode);
                        }
                    } else if (getGameAction(keyCode) == UP) {
                        if (--selectedIndex < 0) {
                            selectedIndex = itemCount - 1;
                        }
                        if (menuItems[selectedIndex] == "") {
                            keyPressed(keyCode);
                        }
                    } else if (isSelectKey(keyCode)) {
                        String item = menuItems[selectedIndex];
                        if (item == MAIN_MENU[0]) {
                            AthleticsCanvas.hasSavedData = true;
                            scene.practiceMode = false;
                            loadSettings();
                            state = settings[4];
                            if (settings[3] == 1) {
                                scene.tournamentMode = true;
                            } else {
                                scene.tournamentMode = false;
                            }
                        } else if (item == MAIN_MENU[1]) {
                            overrideAction = 16;
                        } else if (item == MAIN_MENU[2]) {
                            overrideAction = 17;
                        } else if (item == MAIN_MENU[3]) {
                            overrideAction = 18;
                        } else if (item == MAIN_MENU[4]) {
                            overrideAction = 19;
                        } else if (item == MAIN_MENU[5]) {
                            overrideAction = 20;
                        } else {
                            if (item == MAIN_MENU[6]) {
                                if (!confirmed) {
                                    showQuitConfirm(item, keyCode, selectedIndex);
                                } else {
                                    thread = null;
                                    parent.quit();
                                }
                                return;
                            }
                            if (item == OPTIONS_MENU[0]) {
                                settings[0] = 1 - settings[0];
                            } else if (item == OPTIONS_MENU[1]) {
                                settings[1] = 1 - settings[1];
                                vibrate(100);
                            } else if (item == PAUSE_MENU[0]) {
                                if (inGame) {
                                    selectorImage = null;
                                    System.gc();
                                    sceneActive = true;
                                    scene.resultsShown = false;
                                }
                                inPauseMenu = false;
                                pendingItems = null;
                            } else if (item == PAUSE_MENU[1]) {
                                overrideAction = 21;
                            } else {
                                if (item == PAUSE_MENU[2]) {
                                    if (settings[4] != scene.eventId) {
                                        scene.resetSession(true);
                                    } else {
                                        scene.resetSession(false);
                                    }
                                    scene.tournamentMode = false;
                                    inPauseMenu = false;
                                    return;
                                }
                                if (item == PAUSE_MENU[3]) {
                                    if (!confirmed) {
                                        showQuitConfirm(item, keyCode, selectedIndex);
                                    } else {
                                        thread = null;
                                        parent.quit();
                                    }
                                    return;
                                }
                                if (!item.equals("Yes") && !item.equals("No")) {
                                    if (menuItems == INSTRUCTION_MENU) {
                                        overrideAction = 22;
                                    } else if (item == HIGHSCORE_MENU[0]) {
                                        overrideAction = 23;
                                    } else if (item == HIGHSCORE_MENU[1]) {
                                        overrideAction = 24;
                                    } else if (item == HIGHSCORE_MENU[2]) {
                                        overrideAction = 25;
                                    } else if (item == HIGHSCORE_MENU[3]) {
                                        overrideAction = 26;
                                    } else if (item == HIGHSCORE_MENU[4]) {
                                        overrideAction = 27;
                                    } else if (item == HIGHSCORE_MENU[5]) {
                                        overrideAction = 28;
                                    } else if (item == HIGHSCORE_MENU[6]) {
                                        if (!confirmed) {
                                            showQuitConfirm(item, keyCode, selectedIndex);
                                        } else {
                                            AthleticsCanvas.resetRecords(0);
                                            pendingItems = null;
                                        }
                                    } else if (item == MODE_MENU[0]) {
                                        overrideAction = 29;
                                    } else if (item == MODE_MENU[1]) {
                                        overrideAction = 30;
                                    } else if (item == MODE_MENU[2]) {
                                        overrideAction = 31;
                                    }
                                } else {
                                    // Answer to the confirmation dialog: restore the previous menu
                                    state = savedState;
                                    menuItems = savedItems;
                                    if (savedIndex != Integer.MAX_VALUE) {
                                        selectedIndex = savedIndex;
                                    }
                                    showSelect = savedShowSelect;
                                    hasBack = savedHasBack;
                                    if (item.equals("Yes")) {
                                        confirmed = true;
                                        if (savedKey != Integer.MAX_VALUE) {
                                            keyPressed(savedKey);
                                        }
                                        if (inGame) {
                                            sceneActive = true;
                                        }
                                    }
                                    confirmed = false;
                                }
                            }
                        }
                    }
                    // "Continue game" is skipped when there is no saved game
                    if (menuItems == MAIN_MENU && settings[4] == 0 && selectedIndex == 0) {
                        if (getGameAction(keyCode) == DOWN) {
                            selectedIndex = 1;
                        } else {
                            selectedIndex = itemCount - 1;
                        }
                    }
                }
            } else if (isSelectKey(keyCode)) {
                if (row == 0 && column == 0) {
                    selectedEvent = 11;
                } else if (row == 0 && column == 1) {
                    selectedEvent = 12;
                } else if (row == 0 && column == 2) {
                    selectedEvent = 13;
                } else if (row == 1 && column == 0) {
                    selectedEvent = 14;
                } else if (row == 1 && column == 1) {
                    selectedEvent = 15;
                }
                if (state == 50) {
                    scene.practiceMode = true;
                    scene.tournamentMode = false;
                    AthleticsCanvas.hasSavedData = false;
                    eventSprites = null;
                    System.gc();
                    state = selectedEvent;
                } else {
                    overrideAction = 13;
                }
            } else if (getGameAction(keyCode) == DOWN) {
                if (row == 0) {
                    row = 1;
                    if (column == 2) {
                        column = 1;
                    }
                }
            } else if (getGameAction(keyCode) == UP) {
                if (row == 1) {
                    row = 0;
                }
            } else if (getGameAction(keyCode) == RIGHT) {
                if (column == 0) {
                    column = 1;
                } else if (row == 0 && column == 1) {
                    column = 2;
                }
            } else if (getGameAction(keyCode) == LEFT) {
                if (column == 1) {
                    column = 0;
                }
                if (column == 2) {
                    column = 1;
                }
            }
        } else {
            itemCount = 2 + playerCount;
            if (isSelectKey(keyCode) && selectedIndex > 1) {
                if (editingName && keyCode == KEY_NUM5) {
                    overrideAction = 100;
                } else {
                    editingName = !editingName;
                    hasBack = !editingName;
                    if (editingName) {
                        overrideAction = 101;
                    } else {
                        overrideAction = 102;
                    }
                }
            } else if (isSelectKey(keyCode) && selectedIndex == 0) {
                scene.athleteCount = playerCount;
                scene.athleteNames = playerNames;
                scene.practiceMode = false;
                AthleticsCanvas.hasSavedData = false;
                settings[7] = playerCount;
                eventSprites = null;
                System.gc();
                if (state == 53) {
                    scene.tournamentMode = true;
                    settings[3] = 1;
                    state = 11;
                } else {
                    scene.tournamentMode = false;
                    settings[3] = 0;
                    state = selectedEvent;
                }
            } else if (isSelectKey(keyCode) && selectedIndex == 1) {
                overrideAction = 103;
            } else if (keyCode == KEY_POUND && !editingName) {
                if (state == 52) {
                    overrideAction = 1;
                } else {
                    overrideAction = 2;
                }
            } else if (editingName) {
                if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
                    overrideAction = 104;
                } else if (keyCode == KEY_POUND) {
                    overrideAction = 105;
                } else if (getGameAction(keyCode) == UP || getGameAction(keyCode) == DOWN) {
                    overrideAction = 106;
                }
            } else {
                fullRedraw = true;
                if (getGameAction(keyCode) == DOWN) {
                    overrideAction = 107;
                } else if (getGameAction(keyCode) == UP) {
                    overrideAction = 108;
                } else if (getGameAction(keyCode) == LEFT) {
                    overrideAction = 109;
                } else if (getGameAction(keyCode) == RIGHT) {
                    overrideAction = 110;
                }
            }
        }
        logoDrawn = false;
        repaint();
        serviceRepaints();
    }

    public void keyReleased(int keyCode) {
        if (sceneActive) {
            scene.keyReleased(keyCode);
        }
    }

    public static void showMainMenu() {
        state = 40;
        menuItems = MAIN_MENU;
        selectedIndex = 0;
        if (settings[4] == 0) {
            selectedIndex = 1;
        }
        showSelect = true;
        hasBack = false;
        logoDrawn = false;
        fullRedraw = true;
        SoundPlayer.stopAll();
    }

    public static void showModeMenu() {
        state = 30;
        menuItems = MODE_MENU;
        selectedIndex = 0;
        showSelect = true;
        hasBack = true;
        fullRedraw = true;
    }

    public void showNotify() {
        hidden = false;
        backgroundDrawn = false;
        logoDrawn = false;
        fullRedraw = true;
    }

    public void hideNotify() {
        hidden = true;
        SoundPlayer.stopAll();
        if (sceneActive) {
            pauseOnPaint = true;
        }
    }

    public static void showPauseMenu() {
        selectedIndex = 0;
        state = 32;
        buildSelectorImage(0, "", 156, 11);
        buildSelectorImage(1, "", 156, 11);
        menuItems = PAUSE_MENU;
        hasBack = true;
        showSelect = true;
        backgroundDrawn = false;
        fullRedraw = true;
        inPauseMenu = true;
        sceneActive = false;
    }

    public static void showRetryMenu() {
        selectedIndex = 0;
        state = 39;
        buildSelectorImage(0, "", 156, 11);
        buildSelectorImage(1, "", 156, 11);
        menuItems = new String[]{"Yes", "No"};
        hasBack = true;
        showSelect = true;
        backgroundDrawn = false;
        fullRedraw = true;
        inPauseMenu = true;
        sceneActive = false;
    }

    private void showQuitConfirm(String text, int keyCode, int selected) {
        confirmed = false;
        sceneActive = false;
        savedState = state;
        savedItems = menuItems;
        savedShowSelect = showSelect;
        savedHasBack = hasBack;
        state = 34;
        menuItems = new String[]{"Yes", "No"};
        selectedIndex = 0;
        promptText = text;
        savedKey = keyCode;
        savedIndex = selected;
        hasBack = true;
        showSelect = true;
        logoDrawn = false;
        repaint();
        serviceRepaints();
    }

    public boolean isSelectKey(int i) {
        return getGameAction(i) == FIRE || i == KEY_STAR || i == KEY_NUM5;
    }

    public static void drawBoxedText(Graphics g, String txt, int x, int y, int align) {
        int boxX = x;
        if ((align & Graphics.RIGHT) != 0) {
            boxX = x - textWidth(txt) + 1;
        }
        int boxY = y;
        if ((align & Graphics.BOTTOM) != 0) {
            boxY = y - 9 - 3;
        }
        int textX = x;
        if ((align & Graphics.RIGHT) != 0) {
            textX = x + 1;
        }
        g.setClip(0, 0, 176, 176);
        g.setColor(0);
        g.fillRect(boxX - 3, boxY, textWidth(txt) + 5, 15);
        g.setColor(-28928);
        g.drawRect(boxX - 3, boxY, textWidth(txt) + 4, 14);
        drawGlyphs(g, txt, textX, y, align);
    }

    public static byte[] readRecord(String name) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(name, false);
        byte bArray[] = rs.getRecord(1);
        rs.closeRecordStore();
        return bArray;
    }

    public static void writeRecord(String name, byte bArray[]) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(name, true);
        if (rs.getNumRecords() == 1)
            rs.setRecord(1, bArray, 0, bArray.length);
        else
            rs.addRecord(bArray, 0, bArray.length);
        rs.closeRecordStore();
    }

    private static void loadSettings() {
        try {
            byte bArray[] = readRecord("playman2");
            DataInputStream istrm = new DataInputStream(new ByteArrayInputStream(bArray));
            loopIndex = 0;
            while (loopIndex < settings.length) {
                settings[loopIndex] = istrm.readInt();
                loopIndex++;
            }
            loopIndex = 0;
            while (loopIndex < 10) {
                promptText = istrm.readUTF();
                if (promptText != null && promptText.length() >= 2) {
                    playerNames[loopIndex] = promptText;
                } else {
                    playerNames[loopIndex] = new StringBuffer().append("Playman")
                            .append(loopIndex < 9 ? new StringBuffer().append("").append(loopIndex + 1).toString() : "").toString();
                }
                loopIndex++;
            }
            return;
        } catch (Exception ex) {
        }
    }

    public static void saveSettings() {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream ostream = new DataOutputStream(stream);
            loopIndex = 0;
            while (loopIndex < settings.length) {
                ostream.writeInt(settings[loopIndex]);
                loopIndex++;
            }
            loopIndex = 0;
            while (loopIndex < 10) {
                ostream.writeUTF(playerNames[loopIndex]);
                loopIndex++;
            }
            writeRecord("playman2", stream.toByteArray());
            return;
        } catch (Exception _ex) {
        }
    }

    public void commandAction(Command c, Displayable s) {
        if (c == cmdAccept) {
            queuedKey = KEY_STAR;
        } else if (c == centerAccept) {
            queuedKey = KEY_POUND;
        } else {
            synchronized (backCommand) {
                backCommand.notifyAll();
            }
            Start.display.setCurrent(this);
        }
    }

    public static void vibrate(int duration) {
        if (settings[1] == 1) {
            Start.display.vibrate(duration << 1);
        }
    }

    public static void doMonkeyAction() {
        if (settings[2] == 1) {
        }
    }

    private static int charToIndex(char c) {
        char lower = Character.toLowerCase(c);
        if (lower >= 'a' && lower <= 'z') {
            return lower - 97 + 1;
        }
        if (lower >= '0' && lower <= '9') {
            return lower - 48 + 27;
        }
        for (int i = 0; i < symbolChars.length; i++) {
            if (lower == symbolChars[i]) {
                return 37 + i;
            }
        }
        return 0;
    }

    public static int textWidth(String s) {
        int total = 0;
        charIndex = 0;
        while (charIndex < s.length()) {
            total += charWidths[charToIndex(s.charAt(charIndex))];
            charIndex++;
        }
        return total + 1;
    }

    public static void drawGlyphs(Graphics g, String s, int x, int y, int anchor) {
        drawGlyphs(g, s, x, y, 0, anchor, true);
    }

    public static void drawTextAligned(Graphics g, String s, int x, int y, int heightOffset, int anchor) {
        drawGlyphs(g, s, x, y, heightOffset, anchor, true);
    }

    public static void drawGlyphs(Graphics g, String s, int x, int y, int heightOffset, int anchor, boolean resetClip) {
        if (fontImage == null) {
            return;
        }
        try {
            if (!resetClip) {
                clipX = g.getClipX();
                clipY = g.getClipY();
                clipWidth = g.getClipWidth();
                clipHeight = g.getClipHeight();
            }
            int textX;
            if ((anchor & Graphics.LEFT) != 0) {
                textX = x;
            } else if ((anchor & Graphics.RIGHT) != 0) {
                textX = x - textWidth(s);
            } else if ((anchor & Graphics.HCENTER) != 0) {
                textX = x - (textWidth(s) >> 1);
            } else {
                textX = x;
            }
            int textY;
            if ((anchor & Graphics.TOP) != 0) {
                textY = y;
            } else if ((anchor & Graphics.BOTTOM) != 0) {
                textY = y - 9;
            } else if ((anchor & Graphics.BASELINE) != 0) {
                textY = y - 14;
            } else if ((anchor & Graphics.VCENTER) != 0) {
                textY = y - 4;
            } else {
                textY = y;
            }
            int i = 0;
            while (true) {
                if (i >= s.length()) {
                    if (resetClip) {
                        g.setClip(0, 0, 176, 176);
                        return;
                    }
                    g.setClip(clipX, clipY, clipWidth, clipHeight);
                    return;
                }
                int charIdx = charToIndex(s.charAt(i));
                g.setClip(textX, textY + heightOffset, charWidths[charIdx], 9 - heightOffset);
                if (resetClip || textX >= clipX && textX + charWidths[charIdx] <= clipX + clipWidth && textY >= clipY && textY + 9 <= clipY + clipHeight) {
                    int charOffset = charOffsets[charIdx];
                    // Later glyph rows in the font image are shifted by padding columns
                    if (charOffset >= 378) {
                        charOffset += 4;
                    } else if (charOffset >= 250) {
                        charOffset += 2;
                    }
                    g.drawImage(fontImage, textX - (charOffset & 0x7f), textY + heightOffset - (charOffset >> 7) * 9, Graphics.TOP | Graphics.LEFT);
                }
                textX += charWidths[charIdx];
                i++;
            }
        } catch (Exception _ex) {
        }
    }

    public static void resetTextBuffer() {
        textLength = 0;
        letterIndex = 0;
        lastKeyTime = 0L;
        textBuffer = new char[maxTextLength];
        charIndex = 0;
        while (charIndex < maxTextLength) {
            textBuffer[charIndex] = ' ';
            charIndex++;
        }
        keyLetters = new char[10][];
        keyLetters[0] = key0Letters;
        keyLetters[1] = key1Letters;
        keyLetters[2] = key2Letters;
        keyLetters[3] = key3Letters;
        keyLetters[4] = key4Letters;
        keyLetters[5] = key5Letters;
        keyLetters[6] = key6Letters;
        keyLetters[7] = key7Letters;
        keyLetters[8] = key8Letters;
        keyLetters[9] = key9Letters;
    }

    public static void pushTypedKey(int keyIndex, long time) {
        // Repeated presses of the same key within the timeout cycle through its letters
        if (lastTypedKey == keyIndex && time <= lastKeyTime + multiTapTimeout) {
            letterIndex++;
            if (letterIndex >= keyLetters[lastTypedKey].length) {
                letterIndex = 0;
            }
        } else {
            if (pendingDelete) {
                pendingDelete = false;
            } else {
                textLength++;
            }
            if (textLength >= maxTextLength) {
                textLength = maxTextLength - 1;
            }
            lastTypedKey = keyIndex;
            letterIndex = 0;
        }
        lastKeyTime = time;
        textBuffer[textLength] = keyLetters[lastTypedKey][letterIndex];
    }

    public static void backspace() {
        if (textLength < 0) {
            textLength = 0;
        }
        textBuffer[textLength] = ' ';
        if (--textLength < 0) {
            pendingDelete = true;
            textLength = 0;
        }
    }

    public static String getTypedText(long time, boolean showCursor) {
        textResult = "";
        charIndex = 0;
        while (true) {
            if (charIndex >= textLength + 1) {
                if (showCursor && time > lastKeyTime + multiTapTimeout) {
                    textResult = new StringBuffer().append(textResult).append(cursorChars[(int) ((time >> 9) % 2)]).toString();
                }
                if (pendingDelete && showCursor) {
                    return new StringBuffer().append("").append(cursorChars[(int) ((time >> 9) % 2)]).toString();
                }
                return textResult;
            }
            textResult = new StringBuffer().append(textResult).append(textBuffer[charIndex]).toString();
            charIndex++;
        }
    }

    public static String getStoredData() {
        return currentName;
    }

    public static void setStoredData(String value) {
        if (value == null) {
            value = "";
        }
        currentName = value;
        charIndex = 0;
        while (charIndex < value.length()) {
            textBuffer[charIndex] = value.charAt(charIndex);
            charIndex++;
        }
        textLength = value.length() - 1;
    }
}
