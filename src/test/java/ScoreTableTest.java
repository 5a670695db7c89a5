/*
 * Tests the local top table. A fixed record string is loaded to fill it, and a score is either
 * pushed through the game-over screens or saved directly. The tests check the order of names and
 * scores, the text written to record 1 of the record store, and the table, last name and name
 * field read back by a second game after exit. A score below all five kept scores never gets a
 * place. A tie is placed above the older entry.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ScoreTableTest {

    /**
     * The string holds six names, each followed by its score, with differing separators between
     * fields. The text after the last separator is the last name entered, which is "Kim" in the
     * record checked below.
     */
    private static final String TABLE = "Ann@50/Bob*40~Cy^30(Dee)20!Eve#10%Fay&0$Bob";

    private static String savedRecord() throws Exception {
        // This opens without creating, reads record 1 as UTF-8 and closes the store again.
        RecordStore store = RecordStore.openRecordStore(NameForm.RECORD_STORE, false);
        String record = new String(store.getRecord(1), "UTF-8");
        store.closeRecordStore();
        return record;
    }

    /** Saves an entry, as the country screen does, into a table of five. */
    private static void save(GameCanvas menu, String name, int score) {
        // Loading fills slots 0 to 5, and slot 5 is then overwritten with the new entry. As the
        // asserts show, save puts Kim at 10 above Eve at 10, while Low at 9 stays last.
        menu.loadScores(TABLE);
        menu.topNames[5] = name;
        menu.topScores[5] = score;
        Emulator.midlet.nameForm.playerName = name;
        Emulator.midlet.nameForm.save();
    }

    @Test
    public void noWithAScoreBelowAllFiveGoesStraightToTheMainMenu() {
        Emulator.atMainMenu().menuCanvas.loadScores(TABLE);
        // Here 5 is below every kept score, the lowest being Eve's 10. Pound goes straight to
        // state 2 with the menu canvas current.
        Emulator.gameOver(5);
        Emulator.press(FullCanvas.KEY_POUND);
        Emulator.waitForState(2);
        assertEquals(Emulator.midlet.menuCanvas, Emulator.midlet.display.getCurrent());
    }

    @Test
    public void aQualifyingScoreAsksNameAndCountryThenTakesItsPlaceAboveATie() {
        ZombieAttack_N60 midlet = Emulator.atMainMenu();
        GameCanvas menu = midlet.menuCanvas;
        menu.loadScores(TABLE);
        // 30 ties Cy, and Zed lands above Cy. Fay, the sixth name in the table, drops out.
        Emulator.gameOver(30);
        Emulator.press(FullCanvas.KEY_POUND);
        Emulator.enterName("Zed");
        // Right then down moves both countryItemIndex and countryIndex to 1, which the wait calls
        // Bangladesh.
        Emulator.press(FullCanvas.KEY_RIGHT_ARROW);
        Emulator.press(FullCanvas.KEY_DOWN_ARROW);
        Emulator.waitFor("Bangladesh", () -> menu.countryItemIndex == 1 && menu.countryIndex == 1);
        Emulator.press(FullCanvas.KEY_SOFTKEY3);
        Emulator.waitForState(2);
        assertEquals("Bangladesh", midlet.nameForm.country);
        assertArrayEquals(new String[]{"Ann", "Bob", "Zed", "Cy", "Dee", "Eve"}, menu.topNames);
        assertArrayEquals(new int[]{50, 40, 30, 30, 20, 10}, menu.topScores);
        Emulator.choose(3);
        Emulator.waitForState(23);
    }

    @Test
    public void theSavedRecordReadsBackAndTheTableOutlivesARestart() throws Exception {
        ZombieAttack_N60 midlet = Emulator.atMainMenu();
        GameCanvas menu = midlet.menuCanvas;
        save(menu, "Kim", 10);
        assertEquals("Ann@50/Bob*40~Cy^30(Dee)20!Kim#10%Eve&10$Kim", savedRecord());

        // After exit, atMainMenu gives a second game. That game rebuilds the table, savedName and
        // the name field from the saved record.
        Emulator.choose(6);
        Emulator.waitFor("the end", () -> !midlet.running);
        ZombieAttack_N60 again = Emulator.atMainMenu();
        assertArrayEquals(new String[]{"Ann", "Bob", "Cy", "Dee", "Kim", "Eve"}, again.menuCanvas.topNames);
        assertArrayEquals(new int[]{50, 40, 30, 20, 10, 10}, again.menuCanvas.topScores);
        assertEquals("Kim", again.savedName);
        assertEquals("the last name is offered", "Kim", again.nameForm.nameField.getString());
    }

    @Test
    public void aScoreBelowAllFiveStaysOutOfTheTable() {
        ZombieAttack_N60 midlet = Emulator.atMainMenu();
        GameCanvas menu = midlet.menuCanvas;
        save(menu, "Low", 9);
        // Low's 9 replaces only Fay's 0 in slot 5 and stays below the five kept entries.
        assertArrayEquals(new String[]{"Ann", "Bob", "Cy", "Dee", "Eve", "Low"}, menu.topNames);
    }
}
