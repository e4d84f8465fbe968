/*
 * Runs the jumping game, moving one step forward on each paint call and then drawing the result.
 * All positions are fractions of the screen, with y growing downward, and are multiplied by
 * screenWidth and screenHeight only when drawn. The nests, score, scroll offsets and images live
 * in the shared EggCanvas, and the pause and game-over switches go through its static screenState.
 * The player rests on the target nest (kind 3) and follows it. A jump from FIRE or a touch release
 * makes the player airborne, and gravity then pulls it down until it lands on a nest. Nests of
 * kind 1 or 2 launch the player again.
 */
package TalviVex;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Canvas-based game screen
public final class GameCanvas extends Canvas {
    /**
     * The EggCanvas whose fields this class reads and writes directly on every frame.
     */
    private EggCanvas game;
    /**
     * The player's target is an index into game.nests.
     */
    private Player2 player = new Player2();
    /**
     * Counts paint calls and is used modulo the length of the animation arrays.
     */
    private int frame;
    /**
     * Goes up once every third frame and drives the resting animation and the wing flap.
     */
    private int tick;
    /**
     * While above zero, gravity is held off and this counts down by one on each airborne frame. It
     * is set to 100 on a power-up catch, so the speed stays at -0.04 for 100 frames.
     */
    private int timer = 0;
    /**
     * Set to 1 when the last touch was on the sound icon. A touch release jumps only when this is
     * 0.
     */
    private int selection = 1;


    /**
     * reset reads game.nests[2], so the EggCanvas must already hold at least three nests.
     */
    GameCanvas(EggCanvas game) throws java.io.IOException {
        this.game = game;
        reset();
    }

    /**
     * Each call first checks for game over and plays sounds, then scrolls, applies gravity, moves
     * and recycles the nests, tests for collisions and moves the background, and only then draws.
     * The speed of the game is therefore tied to how often paint runs.
     */
    protected final void paint(Graphics gfx) {
        // Player fell below the bottom of the screen
        if (player.y > 1.0f) {
            System.out.println("Play 1 Sound");
            // The frame goes on updating and drawing after state 8 is set.
            game.playSound(1);
            EggCanvas.screenState = 8;
        }

        // Sounds while flying with a power-up
        if (player.airborne && player.catchKind == 2) {
            System.out.println("Play 1 Sound 0");
            // This sound is requested on every paint while the player is flying with kind 2.
            game.playSound(0);
        }
        
        if (player.airborne && player.catchKind == 1) {
            System.out.println("Play 4 Sound");
            game.playSound(4);
        }

        // Scroll world if player is too high
        if (player.y < 0.6f) {
            // The player is pinned at 0.6 and the world moves down instead. Since scroll is zero
            // or less here, the check below always passes. Example: a speed of -0.04 gives a
            // scroll of -0.041, so the nests move down by 0.041.
            player.scroll = -Math.abs(player.verticalSpeed);
            if (player.scroll < 0.001f) {
                player.scroll -= 0.001f;
            }

            player.y = 0.6f;
        } else {
            player.scroll = 0.0f;
        }

        // If player is in the air, make it fall
        if (player.airborne) {
            // A negative speed moves the player up the screen.
            player.y += player.verticalSpeed;
            
            // Gradually increase vertical speed to simulate gravity
            if (timer <= 0) {
                // Example: from -0.04 it takes 20 frames to reach 0, and the egg rises 0.42 of the
                // screen in that time, which is more than the 0.3 gap between nests.
                player.verticalSpeed += 0.002f;
            } else {
                timer--;
            }

            // Power-up flight is over: land on the nearest nest below
            if (player.verticalSpeed > 0.01f && (player.catchKind == 1 || player.catchKind == 2)) {
                // Find the nearest nest below the player
                int nearestIndex = 0;
                // minY starts at 1.0, so only nests above the bottom edge count. If none
                // qualifies, nest 0 is chosen.
                float minY = 1.0f;
                for (int i = 0; i < game.nests.length; i++) {
                    if (game.nests[i].y >= player.y && minY > game.nests[i].y) {
                        minY = game.nests[i].y;
                        nearestIndex = i;
                    }
                }

                // Delete any existing targets
                for (int i = 0; i < game.nests.length; i++) {
                    // Clears the old marker so that only one nest is the target.
                    if (game.nests[i].kind == 3) {
                        game.nests[i].kind = 0; // normal
                    }
                }

                // Set that nest as target
                if (game.nests[nearestIndex].kind == 1 || 
                    game.nests[nearestIndex].kind == 2) {
                    // Landing on another power-up relaunches the player, so this catch earns 20
                    // points in all, against 10 for a normal nest.
                    game.score += 10;
                    timer = 100;
                    player.verticalSpeed = -0.04f;
                } else {
                    // The player is not moved here. Once airborne is false, the nest loop below
                    // copies the target nest's position onto the player on every frame.
                    player.airborne = false;
                    System.out.println("Play Sound 3");
                    game.playSound(3);
                }
                // Records the nest's kind before the nest is overwritten with 3.
                player.catchKind = game.nests[nearestIndex].kind;
                game.score += 10;
                player.target = nearestIndex;
                game.nests[nearestIndex].kind = 3; // target
            }
        }

        // Update nests
        for (int i = 0; i < game.nests.length; i++) {
            // Apply scrolling to nest if player is in the air
            game.nests[i].y -= player.scroll;
            // Nests slide sideways and bounce between 0.1 and 0.9. Only the sign of the speed
            // changes.
            game.nests[i].x += game.nests[i].speed;

            // Bounce off walls
            if (game.nests[i].x > 0.9f) {
                game.nests[i].speed = -Math.abs(game.nests[i].speed);
            }
            if (game.nests[i].x < 0.1f) {
                game.nests[i].speed = Math.abs(game.nests[i].speed);
            }

            // A nest that has passed below 1.1 is reused 0.3 above the highest nest. The search
            // starts from 0.0, so the new y is never below -0.3. Example: if the highest nest is
            // at -0.2, the new y is -0.5.
            if (game.nests[i].y > 1.1f) {
                // Place nest just above the topmost one
                Egg nest = game.nests[i];
                nest.y = 0.0f;
                for (int j = 0; j < game.nests.length; j++) {
                    if (game.nests[j].y < nest.y) {
                        nest.y = game.nests[j].y;
                    }
                }
                nest.y -= 0.3f;

                // Randomly select nest kind
                game.nests[i].kind = 0;
                // A value in [0,1) taken modulo 0.04, plus 0.01, gives a speed in [0.01,0.05).
                // This speed is always positive, so the nest starts by moving right.
                game.nests[i].speed = new Random().nextFloat() % 0.04f + 0.01f;
                // Only when the remainder by 10 is zero does a reused nest become a power-up. Its
                // kind, 1 or 2, follows the parity of the current millisecond clock.
                if (game.random.nextInt() % 10 == 0) {
                    game.nests[i].kind = (int) (System.currentTimeMillis() % 2L + 1L); // power-up
                }
            }

            // Collision detection if player is in the air
            if (player.airborne) {
                // The image sizes divided by the screen size give screen fractions. The nest's
                // half-extents and the egg's radius are each a third of the image size.
                if (overlaps(game.nests[i].x, game.nests[i].y, (game.nestImage.getWidth() / game.screenWidth) / 3.0f, (game.nestImage.getHeight() / game.screenHeight) / 3.0f, 
                             player.x, player.y, (game.eggImage.getWidth() / game.screenWidth) / 3.0f)) {
                    // A catch needs the player to be falling and the nest not to be its current
                    // target, so the nest the player jumps from is not caught again.
                    if (game.nests[i].kind != 3 && player.verticalSpeed > 0.0f) {
                        // Delete any existing targets
                        for (int j = 0; j < game.nests.length; j++) {
                            if (game.nests[j].kind == 3) {
                                game.nests[j].kind = 0; // normal
                            }
                        }

                        if (game.nests[i].kind == 1 || game.nests[i].kind == 2) {
                            game.score += 10;
                            timer = 100;
                            player.verticalSpeed = -0.04f;
                        } else {
                            player.airborne = false;
                            System.out.println("Play 3 Sound");
                            game.playSound(3);
                        }

                        player.catchKind = game.nests[i].kind;
                        game.score += 10;
                        player.target = i;
                        game.nests[i].kind = 3; // target

                        // The best score is raised and saved here, and this happens on a collision
                        // catch only.
                        if (game.bestScore < game.score) {
                            game.bestScore = game.score;
                            game.saveHighScore();
                        }
                    }
                }
            } else {
                // A resting player follows its target nest. This runs once per nest, but it gives
                // the same result each time.
                player.x = game.nests[player.target].x;
                player.y = game.nests[player.target].y;
            }
        }

        // Scroll background
        game.scrollOffset -= player.scroll / 2.0f;
        // The background scrolls at half the speed of the nests. Its two copies sit one screen
        // apart, and a copy that passes below 1.0 is put one screen above the other. Example:
        // offsets 1.01 and 0.01 become -0.99 and 0.01.
        game.secondScrollOffset -= player.scroll / 2.0f;
        if (game.scrollOffset > 1.0f) {
            game.scrollOffset = game.secondScrollOffset - 1;
        }
        if (game.secondScrollOffset > 1.0f) {
            game.secondScrollOffset = game.scrollOffset - 1;
        }

        // Increment animation frame
        frame++;
        if (frame % 3 == 0) {
            tick++;
        }

        gfx.drawImage(game.backgrounds[game.backgroundIndex], 0, (int) (game.scrollOffset * game.screenHeight), Graphics.TOP|Graphics.LEFT);
        gfx.drawImage(game.backgrounds[game.backgroundIndex], 0, (int) (game.secondScrollOffset * game.screenHeight), Graphics.TOP|Graphics.LEFT);

        if (player.airborne && player.catchKind == 1) {
            gfx.drawImage(game.circleFrames[frame % game.circleFrames.length], (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
        }
        if (player.airborne && player.catchKind == 2) {
            gfx.drawImage(game.flyFrames[frame % game.flyFrames.length], (int) ((player.x - 0.1f) * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
            gfx.drawImage(game.mirroredFlyFrames[frame % game.mirroredFlyFrames.length], (int) ((player.x + 0.1f) * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
        }
        // The target nest is drawn holding the egg only while the player rests. While airborne it
        // is drawn as a plain nest, and the egg is drawn separately.
        for (int i = 0; i < game.nests.length; i++) {
            if (game.nests[i].kind == 0) {
                gfx.drawImage(game.nestImage, (int) (game.nests[i].x * game.screenWidth), (int) (game.nests[i].y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
            }
            if (game.nests[i].kind == 1) {
                gfx.drawImage(game.starImage, (int) (game.nests[i].x * game.screenWidth), (int) (game.nests[i].y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
            }
            if (game.nests[i].kind == 2) {
                gfx.drawImage(game.wingsNestImage, (int) (game.nests[i].x * game.screenWidth), (int) (game.nests[i].y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
            }
            if (game.nests[i].kind == 3 && !player.airborne) {
                gfx.drawImage(game.eggNestImage, (int) (game.nests[i].x * game.screenWidth), (int) (game.nests[i].y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
            } else if (game.nests[i].kind == 3) {
                gfx.drawImage(game.nestImage, (int) (game.nests[i].x * game.screenWidth), (int) (game.nests[i].y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
            }
        }

        if (player.airborne) {
            gfx.drawImage(game.eggImage, (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);

            // The jump frame is chosen by speed band. Example: -0.025 falls in the band below
            // -0.02 and shows frame 1, while any speed of 0 or more shows frame 4.
            if (player.catchKind == 0) {
                if (player.verticalSpeed < -0.03f) {
                    gfx.drawImage(game.jumpFrames[0], (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
                } else if (player.verticalSpeed < -0.02f) {
                    gfx.drawImage(game.jumpFrames[1], (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
                } else if (player.verticalSpeed < -0.01f) {
                    gfx.drawImage(game.jumpFrames[2], (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
                } else if (player.verticalSpeed < 0.0f) {
                    gfx.drawImage(game.jumpFrames[3], (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
                } else {
                    gfx.drawImage(game.jumpFrames[4], (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
                }
            }

            if (player.catchKind == 2 || player.catchKind == 1) {
                // tick changes every three paints, so the wing image switches every three frames.
                if (tick % 2 == 0) {
                    gfx.drawImage(game.wingsImage, (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
                } else {
                    gfx.drawImage(game.wings01Image, (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
                }
            }
        } else {
            // Twelve resting frames are split into three rows of four by score. Example: a score
            // of 1500 with tick 7 gives index 4 + 3 = 7.
            if (game.score < 1000) {
                gfx.drawImage(game.restingFrames[tick % 4], (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
            } else if (game.score < 2000) {
                gfx.drawImage(game.restingFrames[4 + (tick % 4)], (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
            } else {
                gfx.drawImage(game.restingFrames[8 + (tick % 4)], (int) (player.x * game.screenWidth), (int) (player.y * game.screenHeight), Graphics.HCENTER|Graphics.VCENTER);
            }
        }
        game.drawNumber(gfx, game.score, 0, 0);
        // A selectedItem of 1 shows the highlighted pause button. Values of 0 and 50 both show
        // index 0.
        gfx.drawImage(game.pauseButtons[game.selectedItem % 2], 0, (int) (game.screenHeight - game.pauseButtons[0].getHeight()), Graphics.TOP|Graphics.LEFT);
    }

    /**
     * Box a, centred on (ax, ay) with half-extents aw and ah, is widened by br on every side
     * before b's centre is tested. Touching the edge counts as overlapping.
     */
    private static boolean overlaps(float ax, float ay, float aw, float ah, float bx, float by, float br) {
        if (Math.abs(bx - ax) <= aw + br && Math.abs(by - ay) <= ah + br) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Nest i starts at x = 0.1*i and y = 0.3*i, and higher indices move faster. Nest 2, at (0.2,
     * 0.6), becomes the target.
     */
    private void reset() {
        game.scrollOffset = 0.0f;
        game.secondScrollOffset = 1.0f;
        game.score = 0;
        timer = 0;

        // Initialize the nests
        for (int i = 0; i < game.nests.length; i++) {
            Egg nest = game.nests[i];
            nest.x = i * 0.1f;
            nest.y = i * 0.3f;
            nest.speed = (i + 1) * 0.005f;
            nest.kind = 0;
        }

        game.nests[2].kind = 3; //target

        // Start position is read from the previous target, before it is set
        float startX = game.nests[player.target].x;
        float startY = game.nests[player.target].y;
        player.target = 2;
        player.airborne = false;

        player.catchKind = 0;
        player.verticalSpeed = 0.0f;
        // With the initial target of 0, this puts the player at (0, 0). The first paint then moves
        // it onto nest 2, because a resting player follows its target.
        player.x = startX;
        player.y = startY;
        
        // Each reset moves on to the next of the backgrounds 0, 1 and 2.
        if (game.backgroundIndex < 2) {
            game.backgroundIndex++;
        } else {
            game.backgroundIndex = 0;
        }
    }
    
    /**
     * Touches arrive in pixels. Every action updates the highlight, but only action 2 changes the
     * game. The method always returns true.
     */
    final boolean handleTouch(int action, int x, int y) {
        game.selectedItem = 0;
        selection = 0;
        // A touch on the bottom-right sound icon sets the highlight to 50 and blocks the jump.
        if (inRect(x, y, (int)game.screenWidth - game.soundIcons[1].getWidth(), (int)game.screenHeight - game.soundIcons[1].getHeight(), game.soundIcons[1].getWidth(), game.soundIcons[1].getHeight())) {
            game.selectedItem = 50; 
            selection = 1; 
        } 
        
        // These values are pixels, unlike the screen fractions used in paint. The button's box is
        // given by its centre and half size, with a 5-pixel margin.
        if (overlaps(game.homeButtons[0].getWidth() / 2, (int) (game.screenHeight - game.homeButtons[0].getHeight() / 2), game.homeButtons[0].getWidth() / 2, game.homeButtons[0].getHeight() / 2, x, y, 5)) {
            // A hit on the home button comes after the sound test, so it wins over it.
            game.selectedItem = 1;
            selection = 0; 
        } 
        
        // On action 2, a touch inside the bottom-right hudIcons[1] box toggles soundOn, a touch on
        // home pauses the game, and any other touch jumps if the player is resting.
        if (action == 2) { 
                if (inRect(x, y, (int) game.screenWidth - game.hudIcons[1].getWidth(), (int) game.screenHeight - game.hudIcons[1].getHeight(), game.hudIcons[1].getWidth(), game.hudIcons[1].getHeight())) {
                    game.selectedItem = 0;
                    if (!game.soundOn) {
                        game.soundOn = true;
                        game.selectedItem = 0; 
                        selection = 1; 
                    } else {
                        game.soundOn = false; 
                        selection = 1;
                    } 
                } else {
                    if (game.selectedItem == 1) {
                        EggCanvas.screenState = 6; 
                        game.selectedItem = 0; 
                    } else {
                        if (!player.airborne && selection == 0) {
                            System.out.println("Play Sound 2");
                            game.playSound(2);
                            player.airborne = true;
                            // This launch speed is the same as the one FIRE uses.
                            player.verticalSpeed = -0.04f;
                        }
                    }    
            } 
        }  
        return true;
    }                     

    public final void keyPressed(int keyCode) {
        // FIRE jumps in the same way as a touch release.
        switch (getGameAction(keyCode)) {
            case Canvas.FIRE: 
                if (!player.airborne) {
                    game.playSound(2);
                    player.airborne = true;
                    player.verticalSpeed = -0.04f;
                }
                break;
        } 
        
        // The soft keys -6 and -7 open the pause screen.
        if (keyCode == -7 || keyCode == -6) { 
            EggCanvas.screenState = 6; 
            game.selectedItem = 0; 
        } 
    }              
     
     
    /**
     * The bounds are strict, so edge pixels do not count. Example: with left 100 and width 20,
     * only x from 101 to 119 is inside.
     */
    private static boolean inRect(int px, int py, int left, int top, int width, int height) {
        if (px > left && px < left + width) {
            if (py > top && py < top + height) {
                return true;
            } else {
                return false;
            } 
        } else {
            return false;
        } 
    }    
    
}
