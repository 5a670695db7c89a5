/*
 * Watches the game's static state from its own thread while the game starts. The first three
 * distinct values must be 0, 8888 and 1, and state 1 shows one sponsor display. Select then leads
 * to state 1111 with the logo image loaded, and select again reaches state 2, where the button
 * image must load.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartUpTest {

    @Test
    public void loadingBarThenSponsorThenSplashThenWarningThenMainMenu() {
        List<Integer> seen = new ArrayList<>();
        // The watcher records each change of state until it reaches 2, yielding between reads. It
        // starts before Emulator.start so that state 0 is caught.
        Thread watcher = new Thread(() -> {
            while (ZombieAttack_N60.state != 2) {
                if (seen.isEmpty() || seen.get(seen.size() - 1) != ZombieAttack_N60.state) {
                    seen.add(ZombieAttack_N60.state);
                }
                Thread.yield();
            }
        });
        watcher.start();
        ZombieAttack_N60 midlet = Emulator.start();
        Emulator.waitForState(1);
        Emulator.waitFor("one sponsor display", () -> midlet.bciManager.viewCount == 1);
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        Emulator.waitForState(1111);
        assertTrue("the warning picture", midlet.menuCanvas.logoImage != null);
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        Emulator.waitForState(2);
        assertEquals(List.of(0, 8888, 1), seen.subList(0, 3));
        Emulator.waitFor("the menu pictures", () -> midlet.menuCanvas.buttonImage != null);
    }
}
