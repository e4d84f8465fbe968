/*
 * MIDlet entry point for the game. The first startApp builds an EggCanvas, shows it and runs it on
 * its own thread, and gamestart stops later calls from doing that again. The lifecycle calls steer
 * the game only through the canvas's static screenState. pauseApp stops all five sound players and
 * moves state 1 to 6.
 */
package TalviVex;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class EggMaster extends MIDlet {
    private EggCanvas game = null;
    public boolean gamestart;

    public void startApp() {
        try {
            if (!gamestart) {
                game = new EggCanvas(this);
                Display.getDisplay(this).setCurrent(game);
                Thread gameThread = new Thread(game);
                gameThread.start();
                gamestart = true;
            } else {
                // On a later resume, any state other than 6 becomes 8, and state 6 is left as it
                // is.
                if (EggCanvas.screenState != 6 || EggCanvas.screenState == 8) {
                    EggCanvas.screenState = 8;
                }
            }
        } catch (Exception e) {
        }
    }

    public void pauseApp() {
        try {
            // If any call here throws, for example because game is still null, the exception is
            // caught and ignored, and the state change below is skipped.
            game.soundPlayers[0].stop();
            game.soundPlayers[1].stop();
            game.soundPlayers[2].stop();
            game.soundPlayers[3].stop();
            game.soundPlayers[4].stop();
            
            if (EggCanvas.screenState == 1) {
                EggCanvas.screenState = 6;
            }
            if (EggCanvas.screenState == 6) {
                EggCanvas.screenState = 6;
            }
            if (EggCanvas.screenState == 8) {
                EggCanvas.screenState = 8;
            }
        } catch (Exception e) {
        }
    }

    public void destroyApp(boolean unconditional) {
    }
}
