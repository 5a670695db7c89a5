/*
 * Stand-in for the score service's submission screen: hands the entry to the stand-in service
 * (VSERV_BCI_CLASS_000), which keeps it for this run, and shows what was submitted.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class SubmitForm extends Form implements CommandListener {

    private ZombieAttack_N60 midlet;

    public SubmitForm(ZombieAttack_N60 mid) {
        super("Submit Score");
        midlet = mid;
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    public void submit(int score, String name) {
        String entry = score + "  " + name + " (" + midlet.nameForm.country + ")";
        midlet.bciManager.add(score, entry);
        deleteAll();
        append("Submitted:\n" + entry);
    }

    public void commandAction(Command c, Displayable d) {
        ZombieAttack_N60.state = 2;
        midlet.display.setCurrent(midlet.menuCanvas);
    }
}
