import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * Asks for the player's name after a game, then hands over to the menu's country screen. save()
 * files the entry in slot 5 of the menu's table and keeps the table in the record store that the
 * MIDlet reads at start.
 */
public final class NameForm extends Form implements CommandListener {

    static final String RECORD_STORE = "ZombieAttackScores";
    /** What follows each name and each score in the saved record, in the order loadScores reads. */
    static final String DELIMITERS = "@/*~^()!#%&$";

    ZombieAttack_N60 midlet;
    TextField nameField;
    String playerName = "", country = "";

    NameForm(ZombieAttack_N60 mid) {
        super("Top Score");
        midlet = mid;
        nameField = new TextField("Enter your name", midlet.savedName, 12, TextField.ANY);
        append(nameField);
        addCommand(new Command("OK", Command.OK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        playerName = nameField.getString();
        ZombieAttack_N60.state = 99999; //go to country select
        midlet.display.setCurrent(midlet.menuCanvas);
    }

    /**
     * Moves slot 5 up past every score it is not below, so a tie goes above the older entry and
     * what falls out of the top five ends in slot 5, then writes the table with the player's name
     * after the '$'.
     */
    final void save() {
        GameCanvas menu = midlet.menuCanvas;
        for (int i = 5; i > 0 && menu.topScores[i] >= menu.topScores[i - 1]; i--) {
            int score = menu.topScores[i];
            menu.topScores[i] = menu.topScores[i - 1];
            menu.topScores[i - 1] = score;
            String name = menu.topNames[i];
            menu.topNames[i] = menu.topNames[i - 1];
            menu.topNames[i - 1] = name;
        }
        midlet.savedName = playerName;
        StringBuffer record = new StringBuffer();
        for (int i = 0; i < 6; i++) {
            record.append(menu.topNames[i]).append(DELIMITERS.charAt(2 * i))
                    .append(menu.topScores[i]).append(DELIMITERS.charAt(2 * i + 1));
        }
        record.append(playerName);
        try {
            byte[] data = record.toString().getBytes("UTF-8");
            RecordStore store = RecordStore.openRecordStore(RECORD_STORE, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
