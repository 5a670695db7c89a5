/*
 * Tests pause a running round with the right softkey, which moves the game to state 100 and shows
 * the menu canvas. They then pick pause items by stepping the selection down. Continue must resume
 * the same round, and New Game must start a fresh one. Main Menu must offer Continue as item 0,
 * and that Continue must resume the round and call start on the player. Each test ends by killing
 * the player and waiting for state 9.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PauseTest {

    private static void pause(PlayScreen screen) {
        Emulator.press(FullCanvas.KEY_SOFTKEY2);
        Emulator.waitForState(100);
        // The wait covers the canvas being shown as well as the state change, because
        // choosePauseItem reads that canvas's pauseMenuIndex.
        Emulator.waitForShown(Emulator.midlet.menuCanvas);
    }

    private static void choosePauseItem(int item) {
        GameCanvas menu = Emulator.midlet.menuCanvas;
        // Each press waits until the index differs from its value before the press, so the next
        // comparison sees a settled index. Going from 0 to item 2 takes two presses.
        while (menu.pauseMenuIndex != item) {
            int before = menu.pauseMenuIndex;
            Emulator.press(FullCanvas.KEY_DOWN_ARROW);
            Emulator.waitFor("the selection to move", () -> menu.pauseMenuIndex != before);
        }
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
    }

    @Test
    public void pauseMenuContinuesTheSameRoundAndNewGameStartsAnother() {
        PlayScreen screen = Emulator.newRound(0);
        Emulator.shootZombie(screen);
        pause(screen);
        assertArrayEquals(new String[]{"Continue", "New Game", "Main Menu", "Exit"},
                Emulator.midlet.menuCanvas.pauseMenuItems);
        // The tick is taken before resuming. A tick more than 5 past it shows the round is running
        // again, and the kill count of 1 shows it is the same round.
        int tick = screen.tick;
        choosePauseItem(0);
        Emulator.waitForShown(screen);
        Emulator.waitFor("the round to go on", () -> screen.tick > tick + 5);
        assertEquals(1, screen.zombieKills);
        pause(screen);
        choosePauseItem(1);
        // After the New Game item, the kill count is back to 0 and difficulty is 2, the same as
        // round item 1 in PlayTest gives.
        Emulator.intoPlay(1);
        assertEquals("a new round", 0, screen.zombieKills);
        assertEquals(2, screen.difficulty);
        Emulator.killPlayer(screen);
        Emulator.waitForState(9);
    }

    @Test
    public void mainMenuContinueReturnsToTheRoundAndStartsTheMusic() {
        PlayScreen screen = Emulator.newRound(2);
        Emulator.shootZombie(screen);
        pause(screen);
        choosePauseItem(2);
        Emulator.waitForState(2);
        GameCanvas menu = Emulator.midlet.menuCanvas;
        assertEquals("Continue", menu.mainMenuItems[0]);
        List<String> calls = new ArrayList<>();
        // The recording player is swapped in before choosing Continue, so the start call lands in
        // calls.
        Emulator.midlet.player = Emulator.recordingPlayer(calls);
        Emulator.choose(0);
        Emulator.waitForShown(screen);
        assertTrue(calls.contains("start"));
        // A round begun as item 2 keeps difficulty 3 and its one kill after the trip through the
        // main menu.
        assertEquals(3, screen.difficulty);
        assertEquals(1, screen.zombieKills);
        Emulator.killPlayer(screen);
        Emulator.waitForState(9);
    }
}
