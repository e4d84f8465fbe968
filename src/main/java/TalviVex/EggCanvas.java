/*
 * Drives a full-screen MIDP game as a screen state machine keyed by the static screenState: 0
 * title, 1 game (delegated to a GameCanvas), 2 menu, 3 help, 4 high score, 6 pause, 7 about, 8
 * game over, while 9 and 10 are handled only by keyPressed. Pointer and key callbacks dispatch on
 * screenState to handlers that set selectedItem as a highlight and change screenState when the
 * pointer is released or FIRE is pressed. paint clears to white, draws the current screen, queues
 * another repaint and then sleeps to pace frames, while run adds a repaint every 10 ms. Five media
 * players give sound effects, and the best score is kept as decimal text in the record store named
 * "Egg Jumper", read once at construction and rewritten by saveHighScore.
 */
package TalviVex;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Canvas that switches between the title, menu, game and info screens.
 */
public final class EggCanvas extends Canvas implements Runnable {

    /**
     * Stays null if opening fails in the constructor; loadHighScore then falls into its catch and
     * returns the default storedScore of 0.
     */
    private RecordStore recordStore = null;
    boolean soundOn = true;  // sound enabled
    // Game variables
    static int screenState;
    /**
     * Read after setFullScreenMode, so these hold the full display size used to anchor centred and
     * bottom-right images.
     */
    float screenWidth;
    float screenHeight;
    private MIDlet midlet;
    /**
     * 0 makes the first paint after leaving the title sleep 1500 ms once, holding the menu's first
     * frame; it is then set to 1 for the normal 20 ms pace.
     */
    private int splashPhase = 0;

    /**
     * Meaning depends on the screen: menu 1 about, 2 help, 3 play, 4 high score, 5 exit, 6 sound;
     * pause 1 resume, 2 home; help, about, high score and game over use 1 for the highlighted home
     * button (via selectedItem % 2); in game 50 picks the alternate HUD icon; 0 means nothing
     * selected.
     */
    int selectedItem;
    private GameCanvas gameScene;

    /**
     * Holds 11 equal-width cells; drawNumber takes digit d from cell d.
     */
    private Image fontStrip;
    Image[] flyFrames;
    /**
     * Same seven frames as flyFrames, flipped horizontally with TRANS_MIRROR when loaded.
     */
    Image[] mirroredFlyFrames;
    Image[] jumpFrames;
    Image[] circleFrames;
    Image[] restingFrames;
    Image[] soundIcons;
    Image[] homeButtons;
    Image[] pauseButtons;
    Image[] hudIcons;
    Image nestImage;
    Image eggNestImage;
    Image eggImage;
    Image wingsImage;
    Image[] backgrounds;
    Image wings01Image;
    Image starImage;
    Image wingsNestImage;

    private Image titleImage;
    private Image gameOverImage;
    private Image highScoreImage;
    private Image splashImage;

    private Image aboutButton;
    private Image helpButton;
    private Image playButton;
    private Image highScoreButton;
    private Image exitButton;

    private Image pauseBackground;
    private Image helpBackground;
    private Image aboutBackground;
    Random random = new Random();
    // Object Variables

    int score;
    /**
     * Loaded from the record store in the constructor and drawn by paintHighScore.
     */
    int bestScore;
    float scrollOffset = 0.0f;
    float secondScrollOffset = 1.0f;
    /**
     * Filled with six fresh Egg objects at the end of loadImages.
     */
    Egg[] nests;
    /**
     * Index matches the constructor's resource order: 0 bird, 1 game over, 2 jump, 3 land, 4
     * rotation, by file name.
     */
    public Player soundPlayers[];
    /**
     * Field rather than local so a read that fails midway still returns the last value parsed, and
     * an empty store returns whatever was held before.
     */
    private int storedScore;
    private Image soundOnIcon;
    /**
     * Indexes backgrounds, which holds three images, so valid values are 0 to 2.
     */
    int backgroundIndex = 0;


    public EggCanvas(MIDlet midlet) throws IOException {
        this.midlet = midlet;
        // Must precede getWidth and getHeight so the stored size covers the whole screen, not the
        // area left by a title or soft-key bar.
        setFullScreenMode(true);
        screenState = 0;
        
        screenWidth = getWidth();
        screenHeight = getHeight();
        loadImages();
        try {
            // All players are built inside one try: if a createPlayer call throws, that slot and
            // later ones stay null, and playSound's catch absorbs the resulting exception.
            soundPlayers = new Player[5];
            soundPlayers[0] = Manager.createPlayer(getClass().getResourceAsStream("/sound/birdsound.wav"), "audio/x-wav");
            soundPlayers[1] = Manager.createPlayer(getClass().getResourceAsStream("/sound/gameov.wav"), "audio/x-wav");
            soundPlayers[2] = Manager.createPlayer(getClass().getResourceAsStream("/sound/jumpsound.wav"), "audio/x-wav");
            soundPlayers[3] = Manager.createPlayer(getClass().getResourceAsStream("/sound/landsound.wav"), "audio/x-wav");
            soundPlayers[4] = Manager.createPlayer(getClass().getResourceAsStream("/sound/rotsound.wav"), "audio/x-wav");
        } catch (Exception e) {
        }

        //Record store
        try {
            // name of the record store
            recordStore = RecordStore.openRecordStore("Egg Jumper", true);
        } catch (Exception e) {
        }
        // With an empty store the read loop never runs, so the start-up best score is 0.
        bestScore = loadHighScore();
    }

    /**
     * Image.createImage throws IOException for fontStrip alone, and that is what the throws clause
     * passes up to the constructor; every other image goes through loadImage and becomes null if
     * missing, failing only when drawn.
     */
    private void loadImages() throws IOException {
        System.out.println("~~~~~~~~~~~~~~~~~~~0~~~~~~~~~~~~~~~~~~~");
        titleImage = loadImage("gameneeti.jpg");
        fontStrip = Image.createImage("font_strip.png");
        splashImage = loadImage("splash.jpg");
        aboutButton = loadImage("aboutus.png");
        helpButton = loadImage("help.png");
        playButton = loadImage("play.png");
        highScoreButton = loadImage("highscore.png");
        exitButton = loadImage("exit.png");
        // s0 to s2 are the sound button variants: renderHome draws 0 when selected with sound on,
        // 1 when unselected with sound off and 2 when selected with sound off.
        soundIcons = new Image[3];
        for (int i = 0; i < soundIcons.length; i++) {
            soundIcons[i] = loadImage("s" + i + ".png");
        }
        // paint in the game state picks 0 (sound on, item 50), 2 (sound on), 1 (sound off, item
        // 50) or 3 (sound off), all placed using the size of image 1.
        hudIcons = new Image[4];
        for (int i = 0; i < hudIcons.length; i++) {
            hudIcons[i] = loadImage("SS" + i + ".png");
        }
        gameOverImage = loadImage("over.jpg");
        highScoreImage = loadImage("hs.png");
        pauseBackground = loadImage("pause.jpg");
        homeButtons = new Image[2];
        homeButtons[0] = loadImage("home.png");
        homeButtons[1] = loadImage("home_select.png");
        pauseButtons = new Image[4];
        pauseButtons[0] = loadImage("pause.png");
        pauseButtons[1] = loadImage("pause_select.png");
        pauseButtons[2] = loadImage("play_png.png");
        pauseButtons[3] = loadImage("playselect.png");
        backgrounds = new Image[3];
        // Same bounds as i < length: loads bg0 to bg2.
        for (int i = 0; i <= backgrounds.length - 1; i++) {
            backgrounds[i] = loadImage("bg" + i + ".jpg");
        }
        nestImage = loadImage("nest.png");
        eggNestImage = loadImage("egg_nest.png");
        helpBackground = loadImage("help.jpg");
        aboutBackground = loadImage("about.jpg");
        flyFrames = new Image[7];
        for (int i = 0; i < flyFrames.length; i++) {
            flyFrames[i] = loadImage("power/fly" + (i + 1) + ".png");
        }
        mirroredFlyFrames = new Image[7];
        for (int i = 0; i < mirroredFlyFrames.length; i++) {
            // Loads the file a second time and makes a transformed, immutable copy of the full
            // image area, so the plain and mirrored arrays hold separate images.
            Image img = loadImage("power/fly" + (i + 1) + ".png");
            mirroredFlyFrames[i] = Image.createImage(img, 0, 0, img.getWidth(), img.getHeight(),
                    Sprite.TRANS_MIRROR);
        }
        eggImage = loadImage("egg.png");
        jumpFrames = new Image[5];
        for (int i = 0; i < jumpFrames.length; i++) {
            jumpFrames[i] = loadImage("exp/up" + i + ".png");
        }
        restingFrames = new Image[12];
        for (int i = 0; i < restingFrames.length; i++) {
            restingFrames[i] = loadImage("exp/" + i + ".png");
        }
        wingsImage = loadImage("exp/wings.png");
        wings01Image = loadImage("exp/wings01.png");
        soundOnIcon = loadImage("sound1.png");
        circleFrames = new Image[10];
        for (int i = 0; i < circleFrames.length; i++) {
            circleFrames[i] = loadImage("power/circal" + (i + 1) + ".png");
        }
        starImage = loadImage("star.png");
        wingsNestImage = loadImage("wings_nest.png");
        nests = new Egg[6];
        for (int i = 0; i < nests.length; i++) {
            nests[i] = new Egg();
        }
    }

    /**
     * Catching every exception lets the load continue past one missing resource; callers receive
     * null in its place.
     */
    private static Image loadImage(String filename) {
        try {
            return Image.createImage(filename);
        } catch (Exception e) {
            // missing image: return null
            return null;
        }
    }

    /**
     * The first argument passed to handlers is the event type: 0 press, 1 drag, 2 release; release
     * is what commits a selection.
     */
    public final void pointerReleased(int x, int y) {
        switch (screenState) {
            case 1:
                gameScene.handleTouch(2, x, y);
                break;
            case 2:
                handleMenuTouch(2, x, y);
                break;
            case 3:
            // Help, high score, about and game over share one bottom-right home button, so one
            // handler serves all four.
            case 4:
            case 7:
            case 8:
                handleHomeTouch(2, x, y);
                break;
            case 6:
                handlePauseTouch(2, x, y);
                break;
        }

    }

    /**
     * Dragging matters only during play; other screens ignore it.
     */
    protected final void pointerDragged(int x, int y) {
        switch (screenState) {
            case 0:
                break;
            case 1:
                gameScene.handleTouch(1, x, y);
                break;
        }
    }

    public final void pointerPressed(int x, int y) {
        switch (screenState) {
            case 0:
                // title screen
                break;
            case 1:
                gameScene.handleTouch(0, x, y);
                break;
            case 2:
                handleMenuTouch(0, x, y);
                break;
            case 3:
            case 4:
            case 7:
            case 8:
                handleHomeTouch(0, x, y);
                break;
            case 6:
                handlePauseTouch(0, x, y);
                break;
        }

    }

    /**
     * Has no effect on any screen, since its only case is empty.
     */
    protected final void keyReleased(int keyCode) {
        switch (screenState) {
            case 0:
                break;
        }
    }

    protected final void keyPressed(int k) {
        // Maps the raw device key to a game action so LEFT, RIGHT and FIRE work on any keypad; raw
        // codes such as -6 and -7 are still checked against k.
        int action = getGameAction(k);
        switch (screenState) {
            case 0:
                break;
            case 1:
                gameScene.keyPressed(k);
                break;
            case 2:
                switch (action) {
                    // Cycles 1 to 6 with wrap-around: from 1, or from 0 when nothing is selected,
                    // LEFT goes to 6; from 6 RIGHT goes to 1, and from 0 RIGHT gives 1.
                    case Canvas.LEFT:
                        if (selectedItem <= 1) {
                            selectedItem = 6;
                        } else {
                            selectedItem -= 1;
                        }
                        break;
                    case Canvas.RIGHT:
                        if (selectedItem == 6) {
                            selectedItem = 1;
                        } else {
                            selectedItem += 1;
                        }
                        break;
                    // Applies the same actions as a touch release on the matching menu button.
                    case Canvas.FIRE:
                        switch (selectedItem) {
                            case 1:
                                screenState = 7;
                                break;
                            case 2:
                                screenState = 3;
                                break;
                            case 3:
                                try {
                                    // A new GameCanvas is built for each play, so each game starts
                                    // from fresh game state.
                                    gameScene = new GameCanvas(this);
                                } catch (java.io.IOException io) {
                                }
                                screenState = 1;
                                break;
                            case 4:
                                screenState = 4;
                                break;
                            case 5:
                                midlet.notifyDestroyed();
                                break;
                            case 6:
                                soundOn = !soundOn;
                                break;
                        }
                        break;
                }
                break;
            case 3:
            case 4:
            case 7:
            case 8:
                // FIRE returns to the menu with the first item highlighted; the -7 check below
                // still runs for any key on these screens.
                switch (action) {
                    case Canvas.FIRE:
                        screenState = 2;
                        selectedItem = 1;
                        break;
                }
            // soft key -7 returns to the menu
            if (k == -7) {
                screenState = 2;
                selectedItem = 1;
            }
            break;
            case 6:
                // FIRE and -6 both resume play and clear the selection; -7 goes to the menu
                // instead.
                switch (action) {
                    case Canvas.FIRE:
                        screenState = 1;
                        selectedItem = 0;
                        break;
                }
            // soft key -7 returns to the menu, -6 resumes the game
            if (k == -7) {
                screenState = 2;
                selectedItem = 1;
            }
            if (k == -6) {
                screenState = 1;
                selectedItem = 0;
            }
            break;
            case 9:
                // Going back to 0 shows the title, which the next paint replaces with the menu
                // after 50 ms.
                if (k == -7) {
                    screenState = 0;
                }
                break;
            case 10:
                if (k == -7) {
                    midlet.notifyDestroyed();
                }

        }

    }

    /**
     * Cell width is stripWidth / 11; with a strip 220 wide, digit 7 is read from source x 7*220/11
     * = 140, width 20, and the i-th digit lands at x + i*20. Only the characters '0' to '9' map to
     * cells, so num is expected to be non-negative.
     */
    final void drawNumber(Graphics g, int num, int x, int y) {
        String number = "" + num;
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            g.drawRegion(fontStrip, (c - '0') * fontStrip.getWidth() / 11, 0,
                    fontStrip.getWidth() / 11, fontStrip.getHeight(),
                    Sprite.TRANS_NONE,
                    x + i * fontStrip.getWidth() / 11, y, Graphics.TOP | Graphics.LEFT);

        }
    }

    /**
     * Paints the current screen.
     */
    public final void paint(Graphics g) {
        // Clearing to white first means states with no painter, such as 9 and 10, show a blank
        // screen.
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        switch (screenState) {
            case 0: //Title Screen/logo
                g.drawImage(titleImage, (int) screenWidth / 2, (int) screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 1:    // Game Screen
                // The game scene paints itself first so the sound HUD icon sits on top at the
                // bottom-right corner.
                gameScene.paint(g);
                if (soundOn) {

                    if (selectedItem == 50) {
                        g.drawImage(hudIcons[0], (int) screenWidth - hudIcons[1].getWidth(),
                                (int) screenHeight - hudIcons[1].getHeight(), Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(hudIcons[2], (int) screenWidth - hudIcons[1].getWidth(),
                                (int) screenHeight - hudIcons[1].getHeight(), Graphics.LEFT | Graphics.TOP);
                    }

                } else if (selectedItem == 50) {
                    g.drawImage(hudIcons[1], (int) screenWidth - hudIcons[1].getWidth(),
                            (int) screenHeight - hudIcons[1].getHeight(), Graphics.LEFT | Graphics.TOP);
                } else {
                    g.drawImage(hudIcons[3], (int) screenWidth - hudIcons[1].getWidth(),
                            (int) screenHeight - hudIcons[1].getHeight(), Graphics.LEFT | Graphics.TOP);
                }

                break;
            case 2:  // Selection Screen/Home Screen
                renderHome(g);
                break;
            case 3:
                paintHelp(g);
                break;
            case 4:
                paintHighScore(g);
                break;
            case 6:
                paintPause(g);
                break;
            case 7:
                paintAbout(g);
                break;
            case 8:
                paintGameOver(g);
                break;
        }
        // Calling repaint inside paint queues the next frame at once, so the screen redraws
        // continuously even without run.
        repaint();

        // The sleep here paces frames: the title shows one 50 ms frame and switches to the menu
        // with splashPhase 0, the next frame then sleeps 1500 ms and sets splashPhase to 1, and
        // later frames sleep 20 ms.
        try {
            if (screenState == 0) {
                Thread.sleep(50); // Thread delay before drawing next frame in ms
                screenState = 2;
                splashPhase = 0;
            } else if (splashPhase == 0) {
                Thread.sleep(1500); // Thread delay before drawing next frame in ms
                splashPhase = 1;
            } else {
                Thread.sleep(20); // Thread delay before drawing next frame in ms
            }
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Loops until the thread is interrupted, requesting a repaint every 10 ms; an interrupt ends
     * the loop quietly.
     */
    public final void run() {
        try {
            while (true) {
                Thread.sleep(10); // Thread delay before drawing next frame in ms
                repaint();
            }
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Callers pass half-sizes, so this is a rectangle centred on the given point, widened by
     * tolerance on each side; a 90x40 button centred at (45,655) with tolerance 2 accepts
     * (80,670), since 35 <= 47 and 15 <= 22.
     */
    private static boolean hitTest(float centerX, float centerY, float width, float height,
            float touchX, float touchY, float tolerance) {
        return Math.abs(touchX - centerX) <= width + tolerance
                && Math.abs(touchY - centerY) <= height + tolerance;
    }

    private void paintGameOver(Graphics g) {
        g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
        
        g.drawImage(gameOverImage, (int) (screenWidth / 2), (int) (screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
        String num = "" + score;
        // Length * width / 20 is close to half the drawn width (length * width / 11), roughly
        // centring the number: score 123 on a 220-wide strip gives 33, against a true half-width
        // of 30.
        int numWidth = num.length() * fontStrip.getWidth() / 20;
        drawNumber(g, score, (int) (screenWidth / 2) - numWidth, 600);
        // selectedItem % 2 picks the highlighted home image when the button is selected (1) and
        // the plain one otherwise.
        g.drawImage(homeButtons[selectedItem % 2], (int) (screenWidth - homeButtons[0].getWidth()),
                (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
    }

    private boolean handleMenuTouch(int type, int x, int y) {
        // Selection is rebuilt from scratch on each event; tests run in order, so where hit areas
        // overlap, the later button wins.
        selectedItem = 0;
        if (hitTest(45, 655, aboutButton.getWidth() / 2, aboutButton.getHeight() / 2, x, y, 2)) {
            selectedItem = 1;
        }
        if (hitTest(135, 720, helpButton.getWidth() / 2, helpButton.getHeight() / 2, x, y, 2)) {
            selectedItem = 2;
        }
        if (hitTest(245, 705, playButton.getWidth() / 2, playButton.getHeight() / 2, x, y, 2)) {
            selectedItem = 3;
        }
        if (hitTest(350, 711, highScoreButton.getWidth() / 2, highScoreButton.getHeight() / 2, x, y, 2)) {
            selectedItem = 4;
        }

        if (hitTest(433, 657, exitButton.getWidth() / 2, exitButton.getHeight() / 2, x, y, 2)) {
            selectedItem = 5;
        }
        if (hitTest(30, 740, soundIcons[0].getWidth() / 2, soundIcons[0].getHeight() / 2, x, y, 2)) {
            selectedItem = 6;
        }

        // 2 = pointer released
        if (type == 2) {
            switch (selectedItem) {
                case 1:
                    screenState = 7;
                    break;
                case 2:
                    screenState = 3;
                    break;
                case 3:
                    try {
                        gameScene = new GameCanvas(this);
                    } catch (java.io.IOException io) {
                    }
                    screenState = 1;

                    break;
                case 4:
                    screenState = 4;

                    break;
                case 5:
                    midlet.notifyDestroyed();

                    break;
                case 6:
                    soundOn = !soundOn;
                    break;
            }
            selectedItem = 0;
        }

        // Every path returns true and the callers here ignore the result.
        return true;
    }

    private boolean handlePauseTouch(int type, int x, int y) {
        // Button 1 is the bottom-left resume button and 2 the bottom-right home button; both use
        // the home image's size for their hit area.
        selectedItem = 0;
        // Each button is tested by its centre and half size.
        if (hitTest(homeButtons[0].getWidth() / 2,
                (int) (screenHeight - homeButtons[0].getHeight() / 2),
                homeButtons[0].getWidth() / 2, homeButtons[0].getHeight() / 2, x, y, 2)) {
            selectedItem = 1;
        }

        if (hitTest((int) (screenWidth - homeButtons[0].getWidth() / 2),
                (int) (screenHeight - homeButtons[0].getHeight() / 2),
                homeButtons[0].getWidth() / 2, homeButtons[0].getHeight() / 2, x, y, 2)) {
            selectedItem = 2;
        }

        // Release resumes play (1) or returns to the menu (2); paintPause draws the highlighted
        // image for the same values during a press.
        if (type == 2) {
            switch (selectedItem) {
                case 1:
                    screenState = 1;
                    break;
                case 2:
                    screenState = 2;
                    break;
            }
            selectedItem = 0;
        }
        return true;
    }

    private boolean handleHomeTouch(int type, int x, int y) {
        // Only one button exists here, so 1 means the pointer is over home.
        selectedItem = 0;

        // Same centre and half-size test as the pause screen.
        if (hitTest((int) (screenWidth - homeButtons[0].getWidth() / 2),
                (int) (screenHeight - homeButtons[0].getHeight() / 2),
                homeButtons[0].getWidth() / 2, homeButtons[0].getHeight() / 2, x, y, 2)) {
            selectedItem = 1;
        }

        if (type == 2) {
            switch (selectedItem) {
                case 1:
                    screenState = 2;

                    break;
            }

            selectedItem = 0;
        }

        return true;
    }

    /**
     * Plays only while sound is enabled; any failure, including a null player, is swallowed so
     * gameplay goes on silently.
     */
    public final void playSound(int num) {
        try {
            if (soundOn) {
                soundPlayers[num].start();
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Walks record ids 1 to getNumRecords, growing the buffer when a record is larger than it, and
     * parses each record as decimal text; the last record read wins, so a single record "42" gives
     * 42.
     */
    private int loadHighScore() {
        try {
            // start with a small buffer
            byte[] record = new byte[5];
            // go through the records
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                // if needed create a large enough byte array to hold the record
                if (recordStore.getRecordSize(i) > record.length) {
                    record = new byte[recordStore.getRecordSize(i)];
                }
                // get the value
                int size = recordStore.getRecord(i, record, 0);
                // put the value to the variable
                storedScore = Integer.parseInt(new String(record, 0, size));
            }
        } catch (Exception e) {
            // ignore, the last read value is returned
        }
        return storedScore;
    }

    public final void saveHighScore() {
        // Reads the store again instead of trusting bestScore, so the comparison uses the value
        // currently saved.
        if (score > loadHighScore()) {
            // An open store cannot be deleted, so it is closed first and then made again empty.
            // Its name must match "Egg Jumper" in the constructor.
            if (RecordStore.listRecordStores() != null) {
                try {
                    recordStore.closeRecordStore();
                    RecordStore.deleteRecordStore("Egg Jumper");
                    recordStore = RecordStore.openRecordStore("Egg Jumper", true);
                } catch (Exception e) {
                }
            }
            // Saved as the decimal text of the score so loadHighScore can read it back with
            // Integer.parseInt.
            byte[] newrecord = ("" + score).getBytes();
            try {
                // add the record in the byte format
                recordStore.addRecord(newrecord, 0, newrecord.length);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same layout as help and high score: background, a centred panel, then the home button,
     * highlighted when selectedItem is odd.
     */
    private void paintAbout(Graphics g) {
        g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(aboutBackground, (int) (screenWidth / 2), (int) (screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(homeButtons[selectedItem % 2], (int) (screenWidth - homeButtons[0].getWidth()),
                (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
    }

    private void paintPause(Graphics g) {
        g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(pauseBackground, (int) (screenWidth / 2), (int) (screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
        // The resume image is drawn plain first and the highlighted version is drawn over it when
        // the matching button is pressed.
        g.drawImage(pauseButtons[2], 0, (int) (screenHeight - pauseButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
        g.drawImage(homeButtons[0], (int) (screenWidth - homeButtons[0].getWidth()),
                (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
        switch (selectedItem) {
            case 1:
                g.drawImage(pauseButtons[3], 0, (int) (screenHeight - pauseButtons[0].getHeight()),
                        Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawImage(homeButtons[1], (int) (screenWidth - homeButtons[0].getWidth()),
                        (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                break;
        }
    }

    private void paintHelp(Graphics g) {
        g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(helpBackground, (int) (screenWidth / 2), (int) (screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(homeButtons[selectedItem % 2], (int) (screenWidth - homeButtons[0].getWidth()),
                (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
    }

    private void paintHighScore(Graphics g) {
        g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(highScoreImage, (int) (screenWidth / 2), (int) (screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
        String s = "" + bestScore;
        // Uses the same approximate half-width as paintGameOver to centre the best score
        // horizontally at y 450.
        int x = s.length() * fontStrip.getWidth() / 20;
        drawNumber(g, bestScore, (int) (screenWidth / 2) - x, 450);
        g.drawImage(homeButtons[selectedItem % 2], (int) (screenWidth - homeButtons[0].getWidth()),
                (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
    }

    private void renderHome(Graphics g) {
        /*Draw splashImage*/
        g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // The sound icon is drawn centred at (30,760) in its unselected form first; the switch
        // below overdraws the selected variant when item 6 is highlighted.
        if (!soundOn) {
            g.drawImage(soundIcons[1], 30, 760, Graphics.VCENTER | Graphics.HCENTER);
        }else{
            g.drawImage(soundOnIcon, 30, 760, Graphics.VCENTER | Graphics.HCENTER);
        }
        // Only the highlighted button is redrawn over the splash image; its centre sits 20 pixels
        // below the one handleMenuTouch tests for the same button.
        switch (selectedItem) {
            case 1:
                g.drawImage(aboutButton, 45, 675, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 2:
                g.drawImage(helpButton, 135, 740, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 3:
                // play button selected
                g.drawImage(playButton, 245, 730, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 4:
                g.drawImage(highScoreButton, 350, 732, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 5:
                // exit button selected
                g.drawImage(exitButton, 433, 677, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 6:
                // sound button selected
                if (soundOn) {
                    g.drawImage(soundIcons[0], 30, 760, Graphics.VCENTER | Graphics.HCENTER);
                }else{
                    g.drawImage(soundIcons[2], 30, 760, Graphics.VCENTER | Graphics.HCENTER);
                }
                break;
        }
    }
}
