import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/** Runs the real MIDlet in MicroEmulator without a window, and drives it as a player would. */
final class Emulator {

    static ZombieAttack_N60 midlet;

    static {
        // the record stores live under user.home: a fresh one keeps each test JVM's apart
        try {
            System.setProperty("user.home", Files.createTempDirectory("zombieattack").toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the MIDlet, or starts it again once it has ended, and waits until it runs. */
    static ZombieAttack_N60 start() {
        if (midlet == null || !midlet.running) {
            ZombieAttack_N60 ended = midlet;
            if (ended != null) {
                waitFor("the emulator to close the ended MIDlet", () -> MIDletBridge.getCurrentMIDlet() != ended);
                // a repaint that the ended MIDlet queued would paint its exit state once more
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            Headless.main(new String[]{"--rms", "file", "--appclassloader", "system", "ZombieAttack_N60"});
            waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() != ended
                    && MIDletBridge.getCurrentMIDlet() instanceof ZombieAttack_N60
                    && ((ZombieAttack_N60) MIDletBridge.getCurrentMIDlet()).running);
            midlet = (ZombieAttack_N60) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** Passes the start-up screens with the select key the first time, later just shows the menu. */
    static ZombieAttack_N60 atMainMenu() {
        start();
        if (midlet.menuCanvas.menuImage == null) {
            waitForState(1);
            press(FullCanvas.KEY_SOFTKEY3);
            waitForState(1111);
            press(FullCanvas.KEY_SOFTKEY3);
        } else {
            ZombieAttack_N60.state = 2;
            midlet.display.setCurrent(midlet.menuCanvas);
        }
        waitForState(2);
        waitForShown(midlet.menuCanvas);
        return midlet;
    }

    /** Moves the main menu's selection down to an item. */
    static void moveTo(int item) {
        while (midlet.menuCanvas.mainMenuIndex != item) {
            int before = midlet.menuCanvas.mainMenuIndex;
            press(FullCanvas.KEY_DOWN_ARROW);
            waitFor("the selection to move", () -> midlet.menuCanvas.mainMenuIndex != before);
        }
    }

    static void choose(int item) {
        moveTo(item);
        press(FullCanvas.KEY_SOFTKEY3);
    }

    /** From the main menu through a difficulty (0 to 2), the story and the three pages into play. */
    static PlayScreen newRound(int difficultyItem) {
        atMainMenu();
        choose(0);
        return intoPlay(difficultyItem);
    }

    /** From the difficulty menu through the story and the three pages into play. */
    static PlayScreen intoPlay(int difficultyItem) {
        waitForState(20);
        for (int i = 0; i < difficultyItem; i++) {
            press(FullCanvas.KEY_DOWN_ARROW);
        }
        waitFor("the difficulty", () -> midlet.menuCanvas.difficultyIndex == difficultyItem);
        press(FullCanvas.KEY_SOFTKEY3);
        waitForState(3);
        press(FullCanvas.KEY_SOFTKEY3);
        waitForState(211);
        for (int page = 1; page <= 2; page++) {
            int next = page;
            press(FullCanvas.KEY_SOFTKEY3);
            waitFor("page " + next, () -> midlet.menuCanvas.instructionPage == next);
        }
        press(FullCanvas.KEY_SOFTKEY3);
        waitForShown(midlet.playScreen);
        return midlet.playScreen;
    }

    /** Plays a round that ends with a score, through game over and scorecard to the offer. */
    static void gameOver(int score) {
        PlayScreen screen = newRound(0);
        screen.score = score;
        killPlayer(screen);
        waitForState(9);
        waitForShown(midlet.menuCanvas);
        press(FullCanvas.KEY_SOFTKEY3);
        waitForState(910);
        press(FullCanvas.KEY_SOFTKEY3);
        waitForState(13);
    }

    /** Types a name into the name form and confirms it, which leads to the country screen. */
    static void enterName(String name) {
        waitForShown(midlet.nameForm);
        midlet.nameForm.nameField.setString(name);
        midlet.nameForm.commandAction(null, midlet.nameForm);
        waitForState(99999);
    }

    /** Puts a zombie (or a mutant) of full health at a place of the window. */
    static void placeZombie(PlayScreen screen, int slot, int x, int y, boolean mutant) {
        screen.zombieX[slot] = x;
        screen.zombieY[slot] = y;
        screen.mutant[slot] = mutant;
        screen.throwTimer[slot] = 30;
        screen.zombieHealth[slot] = mutant ? 3 : 1;
    }

    /** Puts a zombie in the line of fire and shoots it. */
    static void shootZombie(PlayScreen screen) {
        placeZombie(screen, 0, screen.playerX, screen.playerY - 40, false);
        press(FullCanvas.KEY_SOFTKEY3);
        waitFor("the kill", () -> screen.zombieKills == 1);
    }

    /** Lets a zombie at the player's side bite away the last health. */
    static void killPlayer(PlayScreen screen) {
        screen.health = 1;
        placeZombie(screen, PlayScreen.MAX_ZOMBIES - 1, screen.playerX, screen.playerY, false);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (state " + ZombieAttack_N60.state + ")");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void waitForState(int state) {
        waitFor("state " + state, () -> ZombieAttack_N60.state == state);
    }

    static void waitForShown(Object screen) {
        waitFor("screen " + screen, () -> midlet.display.getCurrent() == screen);
    }

    /** Presses and releases a key of the phone, which the emulator hands to the shown screen. */
    static void press(int keyCode) {
        DisplayAccess keys = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        keys.keyPressed(keyCode);
        keys.keyReleased(keyCode);
    }

    /** Holds a key down until a condition holds. */
    static void hold(int keyCode, String what, BooleanSupplier condition) {
        DisplayAccess keys = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        keys.keyPressed(keyCode);
        waitFor(what, condition);
        keys.keyReleased(keyCode);
    }

    /** Advances a round that is not shown, by painting it off screen. */
    static void paint(PlayScreen screen, int times) {
        Graphics g = Image.createImage(240, 320).getGraphics();
        for (int i = 0; i < times; i++) {
            screen.paint(g);
        }
    }

    /** A music player that notes the names of the calls made to it. */
    static Player recordingPlayer(List<String> calls) {
        return (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[]{Player.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
    }
}
