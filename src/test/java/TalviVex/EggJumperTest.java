/*
 * Tests run in name order (job1 to z) against one emulated phone started in startPhone, sharing
 * the static MIDlet, its EggCanvas, a 480x800 off-screen image and per-slot sound call counters.
 * Most tests set EggCanvas.screenState and selectedItem directly instead of relying on the screen
 * a previous test left. Menu and screen tests send pointer and key events straight to the canvas.
 * Game tests build a GameCanvas, paint it frame by frame onto the image and read its private
 * player field by reflection.
 */
package TalviVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator without a window, once for all tests, and drives it as a
 * player does. Tests that need exact game steps move the paint loop off the game (state 4) and
 * paint a GameCanvas built on the live EggCanvas themselves.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EggJumperTest {
    private static EggMaster midlet;
    private static EggCanvas canvas;
    private static Image screen;
    /**
     * Counters indexed by sound slot 0 to 4; the proxies in startPhone increment them on each
     * start or stop call.
     */
    private static int[] starts = new int[5];
    private static int[] stops = new int[5];

    @BeforeClass
    public static void startPhone() throws Exception {
        // Set before Headless.main so AWT is in headless mode before the emulator starts.
        System.setProperty("java.awt.headless", "true");
        // The 480x800 device size is the coordinate space that every tap and pixel read below
        // assumes. The system app classloader loads the MIDlet with the test's own classes, so the
        // casts to EggMaster and EggCanvas can succeed.
        Headless.main(new String[] {"--resizableDevice", "480", "800", "--appclassloader", "system",
                "TalviVex.EggMaster"});
        // Polls about 5 s in 10 ms steps until the emulator has created the MIDlet.
        for (int i = 0; i < 500 && !(MIDletBridge.getCurrentMIDlet() instanceof EggMaster); i++) {
            Thread.sleep(10);
        }
        midlet = (EggMaster) MIDletBridge.getCurrentMIDlet();
        for (int i = 0; i < 500 && canvas == null; i++) {
            Thread.sleep(10);
            // The canvas only appears once the MIDlet has set it as the current displayable.
            canvas = (EggCanvas) Display.getDisplay(midlet).getCurrent();
        }
        // Mutable image used as the paint target in step and for the pixel reads in
        // job5PowerUpsShowOverTheirNests.
        screen = Image.createImage(480, 800);
        // Sound players that count their calls: the placeholder WAVs are silent anyway.
        for (int i = 0; i < 5; i++) {
            // Copy of the loop index, so each lambda counts into its own slot.
            final int n = i;
            // Replaces the canvas's players before any test, so every later start or stop goes to
            // these counters.
            canvas.soundPlayers[i] = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(),
                    new Class[] {Player.class}, (proxy, method, args) -> {
                        if (method.getName().equals("start")) {
                            starts[n]++;
                        } else if (method.getName().equals("stop")) {
                            stops[n]++;
                        }
                        return null;
                    });
        }
    }

    private static void waitFor(int state) throws InterruptedException {
        // Polls about 5 s, then asserts, so a timeout reports the expected and actual state.
        for (int i = 0; i < 500 && EggCanvas.screenState != state; i++) {
            Thread.sleep(10);
        }
        assertEquals(state, EggCanvas.screenState);
    }

    private static void tap(int x, int y) {
        // Press and release at one point; job2 shows that the press only selects an item and the
        // release acts on it.
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
    }

    private static void key(int keyCode) {
        canvas.keyPressed(keyCode);
    }

    private static int fire() {
        return canvas.getKeyCode(Canvas.FIRE);
    }

    private static void menu() {
        // Resets to the menu with item 0 selected, without going through the UI.
        EggCanvas.screenState = 2;
        canvas.selectedItem = 0;
    }

    private static Player2 player(GameCanvas game) throws Exception {
        // The player field is private, so it is opened by reflection.
        Field field = GameCanvas.class.getDeclaredField("player");
        field.setAccessible(true);
        return (Player2) field.get(game);
    }

    /** A new game that the test steps itself: the egg rests on nest 2 at (0.5, 0.6), the other nests are still and far right. */
    private static GameCanvas newGame() throws Exception {
        EggCanvas.screenState = 4;
        GameCanvas game = new GameCanvas(canvas);
        // Nest i goes to x 0.9, y 0.15 * i, with no sideways speed, so only nest 2 moves into the
        // middle.
        for (int i = 0; i < canvas.nests.length; i++) {
            canvas.nests[i].x = 0.9f;
            canvas.nests[i].y = 0.15f * i;
            canvas.nests[i].speed = 0;
        }
        canvas.nests[2].x = 0.5f;
        // One frame is painted so the game has updated once with this layout before the test acts.
        step(game, 1);
        return game;
    }

    private static void step(GameCanvas game, int frames) {
        for (int i = 0; i < frames; i++) {
            // Each paint call is one frame, so tests count frames, not time.
            game.paint(screen.getGraphics());
        }
    }

    private static void jump(GameCanvas game) {
        // A press (0) followed by a release (2) at (240, 300).
        game.handleTouch(0, 240, 300);
        game.handleTouch(2, 240, 300);
    }

    /** Puts a nest of the given kind above the egg, jumps, and steps until the falling egg catches it. */
    private static void jumpAndCatch(GameCanvas game, int kind) throws Exception {
        canvas.nests[1].x = 0.5f;
        canvas.nests[1].y = 0.2f;
        canvas.nests[1].kind = kind;
        jump(game);
        // Kind 3 marks a caught nest; the test gives the egg up to 60 frames to reach it.
        for (int i = 0; i < 60 && canvas.nests[1].kind != 3; i++) {
            step(game, 1);
        }
        assertEquals(3, canvas.nests[1].kind);
        assertEquals(1, player(game).target);
    }

    /** The next start reads the high score as the MIDlet does; the title then turns to the menu. */
    private static int readBack() throws Exception {
        // A fresh EggCanvas loads the stored best score. Because screenState is static, the new
        // canvas's title also drives the shared state, so the method waits for it to reach the
        // menu.
        int best = new EggCanvas(midlet).bestScore;
        waitFor(2);
        return best;
    }

    @Test
    public void job1StartShowsTheMenu() throws Exception {
        assertTrue(midlet.gamestart);
        assertEquals(canvas, Display.getDisplay(midlet).getCurrent());
        waitFor(2);
    }

    @Test
    public void job2MenuByTouch() throws Exception {
        // Each row is {x, y, item selected on press, state after release}; for example, (45, 655)
        // selects item 1 and opens state 7.
        int[][] buttons = {{45, 655, 1, 7}, {135, 720, 2, 3}, {245, 705, 3, 1}, {350, 711, 4, 4}};
        for (int i = 0; i < buttons.length; i++) {
            menu();
            canvas.pointerPressed(buttons[i][0], buttons[i][1]);
            assertEquals(buttons[i][2], canvas.selectedItem);
            canvas.pointerReleased(buttons[i][0], buttons[i][1]);
            assertEquals(buttons[i][3], EggCanvas.screenState);
        }
        menu();
        boolean sound = canvas.soundOn;
        // (30, 740) toggles sound; a second tap restores it.
        tap(30, 740);
        assertEquals(!sound, canvas.soundOn);
        tap(30, 740);
        assertEquals(sound, canvas.soundOn);
        canvas.pointerPressed(45, 655);
        // A release away from the pressed button leaves the menu open.
        canvas.pointerReleased(240, 300);
        assertEquals(2, EggCanvas.screenState);
    }

    @Test
    public void job3MenuByKeys() throws Exception {
        int left = canvas.getKeyCode(Canvas.LEFT);
        int right = canvas.getKeyCode(Canvas.RIGHT);
        menu();
        canvas.selectedItem = 1;
        // LEFT from item 1 wraps to item 6, where FIRE toggles sound, and RIGHT from 6 wraps back
        // to 1.
        key(left);
        assertEquals(6, canvas.selectedItem);
        boolean sound = canvas.soundOn;
        key(fire());
        assertEquals(!sound, canvas.soundOn);
        key(right);
        assertEquals(1, canvas.selectedItem);
        canvas.soundOn = sound;
        int[] screens = {7, 3, 1, 4};
        // Starting from item 1, i RIGHT presses reach items 1 to 4, which open the same states as
        // the touch buttons in job2.
        for (int i = 0; i < screens.length; i++) {
            menu();
            canvas.selectedItem = 1;
            for (int j = 0; j < i; j++) {
                key(right);
            }
            key(fire());
            assertEquals(screens[i], EggCanvas.screenState);
        }
    }

    @Test
    public void job4BackToTheMenu() throws Exception {
        int[] screens = {3, 4, 7, 8};
        for (int i = 0; i < screens.length; i++) {
            EggCanvas.screenState = screens[i];
            // Taps at the centre and at (440, 700) must not leave the screen; only (440, 760),
            // FIRE or key -7 returns to the menu.
            tap(240, 400);
            tap(440, 700);
            assertEquals(screens[i], EggCanvas.screenState);
            tap(440, 760);
            assertEquals(2, EggCanvas.screenState);
            EggCanvas.screenState = screens[i];
            key(fire());
            assertEquals(2, EggCanvas.screenState);
            EggCanvas.screenState = screens[i];
            key(-7);
            assertEquals(2, EggCanvas.screenState);
        }
    }

    @Test
    public void job5PlayJumpScrollAndFall() throws Exception {
        GameCanvas game = newGame();
        float nestY = canvas.nests[2].y;
        // FIRE launches the egg while the state stays 4.
        game.keyPressed(fire());
        assertEquals(4, EggCanvas.screenState);
        assertTrue(player(game).airborne);
        step(game, 5);
        // After 5 frames nest 2 has moved more than 0.1 down the screen (y grows downward), so the
        // view has scrolled.
        assertTrue(canvas.nests[2].y > nestY + 0.1f);
        float speed = player(game).verticalSpeed;
        jump(game);
        // A touch or FIRE while airborne must leave vertical speed exactly unchanged.
        game.keyPressed(fire());
        assertEquals(speed, player(game).verticalSpeed, 0.0f);
        // With nothing to catch, the egg falls until state 8, within 200 frames, and no points are
        // scored.
        for (int i = 0; i < 200 && EggCanvas.screenState != 8; i++) {
            step(game, 1);
        }
        assertEquals(8, EggCanvas.screenState);
        assertEquals(0, canvas.score);
    }

    @Test
    public void job5CatchOnlyWhileFallingScoresTen() throws Exception {
        GameCanvas game = newGame();
        jumpAndCatch(game, 0);
        // Positive vertical speed at the catch means the egg was moving down, the only direction
        // in which a catch counts.
        assertTrue(player(game).verticalSpeed > 0.0f);
        assertFalse(player(game).airborne);
        assertEquals(10, canvas.score);
    }

    @Test
    public void job5PowerUpFlightLandsOnTheNearestNestBelow() throws Exception {
        GameCanvas game = newGame();
        jumpAndCatch(game, 1);
        // Catching a kind 1 nest gives 20 points and leaves the egg airborne.
        assertEquals(20, canvas.score);
        Player2 egg = player(game);
        assertTrue(egg.airborne);
        // Steps until the upward speed has almost run out, near the top of the flight.
        for (int i = 0; i < 200 && egg.verticalSpeed < -0.005f; i++) {
            step(game, 1);
        }
        // Offsets from the egg's height; positive is below. The smallest positive offset, 0.1,
        // belongs to nest 3, ahead of nest 2 (0.2), nest 0 (0.3) and nest 5 (0.35), and nests 1
        // and 4 are above.
        float[] below = {0.3f, -0.1f, 0.2f, 0.1f, -0.2f, 0.35f};
        for (int i = 0; i < below.length; i++) {
            canvas.nests[i].x = 0.9f;
            canvas.nests[i].y = egg.y + below[i];
            canvas.nests[i].kind = 0;
            canvas.nests[i].speed = 0;
        }
        for (int i = 0; i < 20 && egg.airborne; i++) {
            step(game, 1);
        }
        assertFalse(egg.airborne);
        assertEquals(3, egg.target);
        assertEquals(3, canvas.nests[3].kind);
        // 20 from the power-up plus 10 for landing on nest 3.
        assertEquals(30, canvas.score);
    }

    @Test
    public void job5NestsBounceOffTheSides() throws Exception {
        GameCanvas game = newGame();
        // Nest 0 at 0.89 moving +0.02 and nest 1 at 0.11 moving -0.02 would pass the 0.9 and 0.1
        // sides. One frame must reverse both, and the next must keep them inside 0.09 to 0.91.
        canvas.nests[0].x = 0.89f;
        canvas.nests[0].speed = 0.02f;
        canvas.nests[1].x = 0.11f;
        canvas.nests[1].speed = -0.02f;
        step(game, 1);
        assertTrue(canvas.nests[0].speed < 0 && canvas.nests[1].speed > 0);
        step(game, 1);
        assertTrue(canvas.nests[0].x < 0.91f && canvas.nests[1].x > 0.09f);
    }

    @Test
    public void job5PowerUpsShowOverTheirNests() throws Exception {
        GameCanvas game = newGame();
        canvas.nests[1].kind = 1;
        canvas.nests[3].kind = 2;
        step(game, 1);
        int[] nest = new int[1];
        int[] star = new int[1];
        int[] wings = new int[1];
        // x 432 is 0.9 of the 480 px width, and each row is the nest's y times 800. The plain nest
        // 4 gives the reference colour that the kind 1 and kind 2 nests must differ from.
        screen.getRGB(nest, 0, 1, 432, (int) (canvas.nests[4].y * 800), 1, 1);
        screen.getRGB(star, 0, 1, 432, (int) (canvas.nests[1].y * 800), 1, 1);
        screen.getRGB(wings, 0, 1, 432, (int) (canvas.nests[3].y * 800), 1, 1);
        assertTrue(star[0] != nest[0] && wings[0] != nest[0]);
    }

    @Test
    public void job6HighScoreIsKeptAndReadBack() throws Exception {
        GameCanvas game = newGame();
        int best = canvas.bestScore + 100;
        // Ten below the target, so one plain catch (+10) lands exactly on the new best.
        canvas.score = best - 10;
        jumpAndCatch(game, 0);
        assertEquals(best, canvas.bestScore);
        assertEquals(best, readBack());
        // A second game with one catch must leave the stored best unchanged.
        game = newGame();
        jumpAndCatch(game, 0);
        assertEquals(best, canvas.bestScore);
        assertEquals(best, readBack());
    }

    @Test
    public void job7PauseAndSoundInGame() throws Exception {
        menu();
        // (245, 705) is menu item 3, which opens state 1.
        tap(245, 705);
        assertEquals(1, EggCanvas.screenState);
        // (40, 760) toggles between state 1 and the pause state 6, where taps at (40, 700) and
        // (440, 700) do nothing.
        tap(40, 760);
        assertEquals(6, EggCanvas.screenState);
        tap(40, 700);
        tap(440, 700);
        assertEquals(6, EggCanvas.screenState);
        tap(40, 760);
        assertEquals(1, EggCanvas.screenState);
        key(-6);
        assertEquals(6, EggCanvas.screenState);
        key(fire());
        assertEquals(1, EggCanvas.screenState);
        key(-7);
        assertEquals(6, EggCanvas.screenState);
        key(-6);
        assertEquals(1, EggCanvas.screenState);
        boolean sound = canvas.soundOn;
        // (460, 780) toggles sound without leaving state 1.
        tap(460, 780);
        assertEquals(!sound, canvas.soundOn);
        assertEquals(1, EggCanvas.screenState);
        tap(460, 780);
        assertEquals(sound, canvas.soundOn);
        tap(40, 760);
        tap(440, 760);
        assertEquals(2, EggCanvas.screenState);
        EggCanvas.screenState = 6;
        key(-7);
        assertEquals(2, EggCanvas.screenState);

        GameCanvas game = newGame();
        canvas.soundOn = false;
        // Jump sounds go to slot 2: none while sound is off, exactly one once it is on.
        int jumps = starts[2];
        jump(game);
        assertTrue(player(game).airborne);
        assertEquals(jumps, starts[2]);
        canvas.soundOn = true;
        game = newGame();
        jump(game);
        assertEquals(jumps + 1, starts[2]);
        game = newGame();
        // A release alone at (40, 700) also launches the egg and keeps state 4.
        game.handleTouch(2, 40, 700);
        assertEquals(4, EggCanvas.screenState);
        assertTrue(player(game).airborne);
    }

    @Test
    public void job8PhoneInterruptions() throws Exception {
        menu();
        tap(245, 705);
        // Pausing the MIDlet must add two stop calls across sound slots 0 and 4.
        int stopped = stops[0] + stops[4];
        midlet.pauseApp();
        assertEquals(6, EggCanvas.screenState);
        assertEquals(stopped + 2, stops[0] + stops[4]);
        // Resuming keeps the pause screen; from states 1, 2 and 3, startApp switches to state 8
        // instead.
        midlet.startApp();
        assertEquals(6, EggCanvas.screenState);
        int[] screens = {1, 2, 3};
        for (int i = 0; i < screens.length; i++) {
            EggCanvas.screenState = screens[i];
            midlet.startApp();
            assertEquals(8, EggCanvas.screenState);
        }
    }

    /** Named to run last: Exit ends the MIDlet. */
    @Test
    public void zExitEndsTheMidlet() throws Exception {
        menu();
        // (433, 657) is the Exit button; the loop waits until the emulator no longer reports this
        // MIDlet as current.
        tap(433, 657);
        for (int i = 0; i < 500 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(10);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
