/*
 * Stand-in for the score service's global scorecard: with mode 1 it lists the entries that the
 * stand-in service (VSERV_BCI_CLASS_000) holds, highest first.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class Scoreboard extends Canvas implements CommandListener {

    /** 1: the global scorecard. */
    public int mode;
    private ZombieAttack_N60 midlet;

    public Scoreboard(ZombieAttack_N60 mid) {
        midlet = mid;
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        g.setFont(midlet.font);
        if (mode == 1) {
            g.drawString("Global Scorecard", 4, 4, Graphics.TOP | Graphics.LEFT);
            if (midlet.bciManager.entries.isEmpty()) {
                g.drawString("No scores yet", 4, 24, Graphics.TOP | Graphics.LEFT);
            }
            for (int i = 0; i < midlet.bciManager.entries.size(); i++) {
                g.drawString((i + 1) + ". " + midlet.bciManager.entries.elementAt(i), 4, 24 + i * 16,
                        Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    public void commandAction(Command c, Displayable d) {
        ZombieAttack_N60.state = 2;
        midlet.display.setCurrent(midlet.menuCanvas);
    }
}
