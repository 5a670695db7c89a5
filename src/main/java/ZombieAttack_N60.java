import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet: creates every screen once, loads the saved top scores into the menu and keeps
 * repainting whichever canvas is shown, which is what moves the menus and the round along.
 */
public final class ZombieAttack_N60 extends MIDlet implements Runnable {

    /** The menu state that GameCanvas.paint draws and its key handlers change. */
    static int state;
    Display display;
    Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    int screenWidth = 176, screenHeight = 208;
    Player player;
    /** 1 while the sound is off. */
    int soundOff;
    /** The last player's name, saved after the table. */
    String savedName = "";
    GameCanvas menuCanvas;
    PlayScreen playScreen;
    NameForm nameForm;
    VSERV_BCI_CLASS_000 bciManager;
    SubmitForm submitForm;
    Scoreboard scoreboard;
    boolean running;

    protected void startApp() {
        if (display != null) {
            return;
        }
        state = 0;
        display = Display.getDisplay(this);
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/theme.mid"), "audio/midi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        bciManager = new VSERV_BCI_CLASS_000(this);
        menuCanvas = new GameCanvas(this);
        playScreen = new PlayScreen(this);
        try {
            RecordStore store = RecordStore.openRecordStore(NameForm.RECORD_STORE, true);
            if (store.getNumRecords() > 0) {
                menuCanvas.loadScores(new String(store.getRecord(1), "UTF-8"));
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        nameForm = new NameForm(this);
        submitForm = new SubmitForm(this);
        scoreboard = new Scoreboard(this);
        display.setCurrent(menuCanvas);
        running = true;
        new Thread(this).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        running = false;
        try {
            player.close();
        } catch (Exception e) {
        }
    }

    /** Repaints the shown canvas 20 times a second until the program ends. */
    public void run() {
        while (running) {
            Displayable current = display.getCurrent();
            if (current == menuCanvas) {
                menuCanvas.refresh();
            } else if (current == playScreen) {
                playScreen.refresh();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }
}
