/*
 * Tests drive the main menu through Emulator key presses, then wait until the menu canvas fields
 * or the midlet fields reach the values each test expects. One test checks that the selection
 * wraps between index 0 and 6 and that the 8 and 2 keys move it. Item 1 opens state 21 and item 5
 * opens state 25, and from either one the select key returns to state 2. Item 2 flips soundOff and
 * relabels itself.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MenuTest {

    @Test
    public void upAndDownMoveTheSelectionWithWrapAround() {
        ZombieAttack_N60 midlet = Emulator.atMainMenu();
        GameCanvas menu = midlet.menuCanvas;
        Emulator.moveTo(0);
        // Pressing up from index 0 wraps to 6, and down from 6 wraps back to 0.
        Emulator.press(FullCanvas.KEY_UP_ARROW);
        Emulator.waitFor("wrap to Exit", () -> menu.mainMenuIndex == 6);
        Emulator.press(FullCanvas.KEY_DOWN_ARROW);
        Emulator.waitFor("wrap to the first item", () -> menu.mainMenuIndex == 0);
        Emulator.press(Canvas.KEY_NUM8);
        Emulator.waitFor("8 moves down", () -> menu.mainMenuIndex == 1);
        Emulator.press(Canvas.KEY_NUM2);
        Emulator.waitFor("2 moves up", () -> menu.mainMenuIndex == 0);
    }

    @Test
    public void instructionsTurnThreePagesAndSelectReturns() {
        ZombieAttack_N60 midlet = Emulator.atMainMenu();
        Emulator.choose(1);
        Emulator.waitForState(21);
        // This presses down once per pass, three times in all. The wait below then expects page
        // index 2, and the up press after it expects 1.
        for (int page = 1; page <= 3; page++) {
            Emulator.press(FullCanvas.KEY_DOWN_ARROW);
        }
        Emulator.waitFor("the last page", () -> midlet.menuCanvas.instructionPage == 2);
        Emulator.press(FullCanvas.KEY_UP_ARROW);
        Emulator.waitFor("the page before", () -> midlet.menuCanvas.instructionPage == 1);
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        Emulator.waitForState(2);
    }

    @Test
    public void soundItemTogglesItsLabelAndSoundOff() {
        ZombieAttack_N60 midlet = Emulator.atMainMenu();
        Emulator.choose(2);
        Emulator.waitFor("sound off", () -> midlet.soundOff == 1);
        // The label is read only after the wait, so the toggle has taken effect. When soundOff is
        // 1 the label reads "Sound Off", and when it is 0 it reads "Sound On".
        assertEquals("Sound Off", midlet.menuCanvas.mainMenuItems[2]);
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        Emulator.waitFor("sound on", () -> midlet.soundOff == 0);
        assertEquals("Sound On", midlet.menuCanvas.mainMenuItems[2]);
    }

    @Test
    public void aboutShowsAndSelectReturns() {
        Emulator.atMainMenu();
        Emulator.choose(5);
        Emulator.waitForState(25);
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        Emulator.waitForState(2);
    }
}
