/*
 * Tests play full rounds through Emulator with key presses on the shown screen. One test runs each
 * difficulty item into a round. Others cover moving, turning and shooting an advancing zombie, and
 * the path after death. That path goes from state 9 with the game-over picture, to state 910 where
 * the score is checked, to state 13. A last test checks that the music's start call comes only
 * while sound is on.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayTest {

    @Test
    public void eachDifficultyLeadsThroughStoryAndPagesIntoItsOwnRound() {
        // Items 0 to 2 give difficulties 1 to 3. Each round adds one to bciManager.viewCount, and
        // spawnDelay must strictly shrink as difficulty rises.
        int[] spawnDelays = new int[3];
        for (int item = 0; item < 3; item++) {
            // The count is read before newRound, so the later assert sees only that round's
            // increment.
            int views = Emulator.atMainMenu().bciManager.viewCount;
            PlayScreen screen = Emulator.newRound(item);
            assertEquals(item + 1, screen.difficulty);
            assertEquals("a sponsor display before the difficulty menu", views + 1,
                    Emulator.midlet.bciManager.viewCount);
            assertEquals(100, screen.health);
            spawnDelays[item] = screen.spawnDelay;
            Emulator.killPlayer(screen);
            Emulator.waitForState(9);
        }
        assertTrue(spawnDelays[0] > spawnDelays[1] && spawnDelays[1] > spawnDelays[2]);
    }

    @Test
    public void arrowsMoveThePlayerAndFireKillsAnAdvancingZombie() {
        PlayScreen screen = Emulator.newRound(0);
        int x = screen.playerX;
        // The right arrow is held until x has grown by more than 5 pixels. 8 is held the same way
        // until y grows.
        Emulator.hold(FullCanvas.KEY_RIGHT_ARROW, "the player to move right", () -> screen.playerX > x + 5);
        int y = screen.playerY;
        Emulator.hold(Canvas.KEY_NUM8, "the player to move down", () -> screen.playerY > y + 5);
        Emulator.press(FullCanvas.KEY_LEFT_ARROW);
        Emulator.waitFor("facing left", () -> screen.facingX == -1);
        // A zombie 60 pixels to the player's left counts as advancing once it is within 58. Select
        // then fires toward the left the player is facing.
        Emulator.placeZombie(screen, 0, screen.playerX - 60, screen.playerY, false);
        Emulator.waitFor("the zombie to advance", () -> screen.zombieX[0] > screen.playerX - 58);
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        Emulator.waitFor("the kill", () -> screen.zombieKills == 1);
        // With one kill and no mutant kills, the score must equal zombiePoints.
        Emulator.waitFor("its points", () -> screen.score == screen.zombiePoints);
        Emulator.killPlayer(screen);
        Emulator.waitForState(9);
    }

    @Test
    public void deathShowsGameOverThenScorecardThenTheOfferToSubmit() {
        PlayScreen screen = Emulator.newRound(1);
        Emulator.placeZombie(screen, 0, screen.playerX, screen.playerY - 40, true);
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        // Health below 3 shows a hit landed, yet the mutant still stands.
        Emulator.waitFor("a hit", () -> screen.zombieHealth[0] < 3);
        assertEquals("a mutant takes more hits", 0, screen.mutantKills);
        Emulator.killPlayer(screen);
        Emulator.waitForState(9);
        GameCanvas menu = Emulator.midlet.menuCanvas;
        Emulator.waitForShown(menu);
        assertTrue("the game-over picture", menu.splashImage != null);
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        Emulator.waitForState(910);
        // At state 910, score must equal zombieKills times zombiePoints plus mutantKills times
        // mutantPoints.
        assertEquals(screen.zombieKills * screen.zombiePoints + screen.mutantKills * screen.mutantPoints,
                screen.score);
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        Emulator.waitForState(13);
    }

    @Test
    public void musicPlaysInARoundOnlyWhileSoundIsOn() {
        ZombieAttack_N60 midlet = Emulator.atMainMenu();
        List<String> calls = new ArrayList<>();
        // The recording player goes in before sound is switched off. With sound off, "start" must
        // still be missing once introStep passes 5. With sound on, a new round must record it.
        midlet.player = Emulator.recordingPlayer(calls);
        Emulator.choose(2);
        Emulator.waitFor("sound off", () -> midlet.soundOff == 1);
        PlayScreen screen = Emulator.newRound(0);
        Emulator.waitFor("the lead-in", () -> screen.introStep > 5);
        assertFalse(calls.contains("start"));
        Emulator.killPlayer(screen);
        Emulator.waitForState(9);
        Emulator.atMainMenu();
        Emulator.choose(2);
        Emulator.waitFor("sound on", () -> midlet.soundOff == 0);
        Emulator.newRound(0);
        Emulator.waitFor("the music", () -> calls.contains("start"));
        Emulator.killPlayer(screen);
        Emulator.waitForState(9);
    }
}
