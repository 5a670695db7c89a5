/*
 * Stand-in for the ad and global score service that the game was made with: neither its code nor
 * its server can be had. It always has a sponsor display ready (state 1) whose picture is a blank
 * placeholder, keeps the scores submitted during this run for the global scorecard, and ends the
 * program where the service would show its closing display.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class VSERV_BCI_CLASS_000 {

    /** 1: a sponsor display is ready. */
    public int state = 1;
    public Image splashImage = Image.createImage(120, 80);
    public int viewCount;
    /** The entries submitted in this run, highest score first, and their scores. */
    Vector entries = new Vector(), scores = new Vector();
    private ZombieAttack_N60 midlet;

    public VSERV_BCI_CLASS_000(ZombieAttack_N60 mid) {
        midlet = mid;
        Graphics g = splashImage.getGraphics();
        g.setColor(0x808080);
        g.fillRect(0, 0, 120, 80);
    }

    /** Files an entry below every score that is not under it. */
    void add(int score, String entry) {
        int i = 0;
        while (i < scores.size() && ((Integer) scores.elementAt(i)).intValue() >= score) {
            i++;
        }
        scores.insertElementAt(new Integer(score), i);
        entries.insertElementAt(entry, i);
    }

    public void shutdown() {
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
