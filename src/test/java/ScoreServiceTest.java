/*
 * Tests score submission and exit. openGlobalScorecard picks main-menu item 4, which gives state
 * 24, then presses star, which must show the scoreboard in state 12 with mode 1. A score of 70
 * entered as "Ann" goes through the submit form in state 11. After that the global scorecard holds
 * one entry: the score, two spaces, the name and the country in parentheses. Main-menu item 6 and
 * pause item 3 each end the program, which clears running and replaces the emulator's current
 * MIDlet.
 */
import com.nokia.mid.ui.FullCanvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScoreServiceTest {

    private static void openGlobalScorecard(ZombieAttack_N60 midlet) {
        Emulator.choose(4);
        Emulator.waitForState(24);
        Emulator.press(FullCanvas.KEY_STAR);
        Emulator.waitForShown(midlet.scoreboard);
        assertEquals(12, ZombieAttack_N60.state);
        assertEquals(1, midlet.scoreboard.mode);
    }

    @Test
    public void yesSubmitsTheScoreAndTheGlobalScorecardListsIt() {
        ZombieAttack_N60 midlet = Emulator.atMainMenu();
        Emulator.choose(4);
        Emulator.waitForState(24);
        // In state 24 the pound key goes back to state 2 and submits nothing, so the scorecard
        // opened next is still empty.
        Emulator.press(FullCanvas.KEY_POUND);
        Emulator.waitForState(2);
        openGlobalScorecard(midlet);
        assertTrue("empty at first", midlet.bciManager.entries.isEmpty());
        // The command argument is null here. Any command returns the game to state 2.
        midlet.scoreboard.commandAction(null, midlet.scoreboard);
        Emulator.waitForState(2);

        Emulator.gameOver(70);
        Emulator.press(FullCanvas.KEY_STAR);
        Emulator.enterName("Ann");
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        Emulator.waitForShown(midlet.submitForm);
        assertEquals(11, ZombieAttack_N60.state);
        // Ann tops the local table as well as being sent for submission.
        assertEquals("Ann", midlet.menuCanvas.topNames[0]);
        midlet.submitForm.commandAction(null, midlet.submitForm);
        Emulator.waitForState(2);

        openGlobalScorecard(midlet);
        assertEquals(1, midlet.bciManager.entries.size());
        // The country was never changed in this run, and the entry shows Algeria.
        assertEquals("70  Ann (Algeria)", midlet.bciManager.entries.elementAt(0));
        midlet.scoreboard.commandAction(null, midlet.scoreboard);
        Emulator.waitForShown(midlet.menuCanvas);
    }

    @Test
    public void exitFromTheMainMenuEndsTheProgram() {
        ZombieAttack_N60 midlet = Emulator.atMainMenu();
        Emulator.choose(6);
        Emulator.waitFor("the end", () -> !midlet.running);
        Emulator.waitFor("the emulator to close it", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void exitFromThePauseMenuEndsTheProgram() {
        Emulator.newRound(0);
        ZombieAttack_N60 midlet = Emulator.midlet;
        Emulator.press(FullCanvas.KEY_SOFTKEY2);
        Emulator.waitForState(100);
        // Up from pause index 0 wraps to 3, the Exit item.
        Emulator.press(FullCanvas.KEY_UP_ARROW);
        Emulator.waitFor("Exit", () -> midlet.menuCanvas.pauseMenuIndex == 3);
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        Emulator.waitFor("the end", () -> !midlet.running);
        Emulator.waitFor("the emulator to close it", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
