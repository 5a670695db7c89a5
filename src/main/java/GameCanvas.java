/*
 * Drives the game's menus, splash screens, loading screens and information screens as one state
 * machine keyed on the static ZombieAttack_N60.state. keyPressed reads the soft keys, arrows and
 * number keys, moves the menu cursors and calls confirmSelection. confirmSelection picks the next
 * state and may hand the display to the play screen or to the name, submit or scoreboard screens.
 * paint draws whatever the current state shows, and for splash, loading and image-swap states it
 * also moves the state on. Most drawing is placed relative to a window corner at (32, 46), and
 * black bars painted last mask the area outside it. loadScores parses a delimited string into a
 * five-row score table plus a player slot.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * FullCanvas takes the whole display and has no command area, so the soft keys arrive in
 * keyPressed as KEY_SOFTKEY1 to KEY_SOFTKEY3 key codes rather than as commands.
 */
public final class GameCanvas extends FullCanvas {

    /**
     * Shared hub reached by paint and confirmSelection for the display, the font, the sound flag,
     * the player, bciManager and the other screens; the current screen number itself lives in the
     * static ZombieAttack_N60.state.
     */
    ZombieAttack_N60 midlet;
    /**
     * pageCount is rewritten by each drawPagedText call to the page count of the text drawn last.
     */
    int difficulty, pageCount;
    /**
     * The images load in three waves. The constructor fills splash, logo, scroll and title.
     * loadGameImages fills menu, button, select and title. Some load states swap splashImage or
     * logoImage for another picture.
     */
    Image logoImage, splashImage, buttonImage, scrollImage, menuImage, maintitleImage, selectImage;
    /**
     * One-based page of the current paged text. confirmSelection sets it to 0, and drawPagedText
     * clamps it back into 1..pageCount before using it.
     */
    public int scrollPage;
    /**
     * Page of the three-page instructions, 0 to 2. Up and down move it in state 21, the select key
     * moves it in state 211, and each paint of the main menu resets it to 0.
     */
    public int instructionPage;
    /**
     * Splash bar length in pixels, raised by 5 on each paint of states 0, 8888 and 88888.
     * Twenty-four paints bring it to exactly 120, which stays inside the byte range.
     */
    byte barProgress;
    /**
     * When inputBlocked is true, the fire key and the arrow and number-key navigation do nothing;
     * the soft keys, star, pound and the instruction paging still act. fromSubmit tells the
     * country screen whether to submit the score after saving. continuing makes the difficulty
     * state go straight back into play.
     */
    boolean inputBlocked, fromSubmit, continuing;
    /**
     * topNames slots 0 to 4 form the table and slot 5 takes the current player. mainMenuItems
     * doubles as state: the load states rewrite entry 0 to Continue or Play Again, and entry 2
     * toggles between Sound On and Sound Off. confirmSelection compares these exact strings, so
     * renaming a label changes behaviour.
     */
    String[] topNames = {"A", "B", "C", "D", "E", "F"}, // last one is placeholder for player
            mainMenuItems = {"Start Game", "Instructions", "Sound On", "Top Score",
        "Global Scorecard", "About Examplesoft", "Exit"}, difficultyItems = {
        "Blood Bath", "Carnage", "Suicidal"}, pauseMenuItems = {"Continue", "New Game", "Main Menu",
        "Exit"}, textLines;
    /**
     * Five table scores plus the player slot, all zero until loadScores or keyPressed writes them.
     * While they are zero, any non-negative score passes the top-five check in keyPressed.
     */
    int[] topScores = {0, 0, 0, 0, 0, 0}; // last one is placeholder for player
    /**
     * Cursor positions for the main, pause and difficulty menus and for the country picker.
     * countryIndex picks a letter, and so a row of countries; countryItemIndex picks an entry in
     * that row.
     */
    int mainMenuIndex, pauseMenuIndex, gameState, difficultyIndex, countryIndex,
            countryItemIndex;
    /**
     * Letters shown above the country list. Letter i labels countries[i], so both arrays must keep
     * 26 entries in the same order.
     */
    String[] alphabet = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
    /**
     * One row per letter from a to z; the two rows holding only "other" keep the letter positions
     * aligned. Every row ends with "other", so the selected row has at least one entry for
     * countryItemIndex.
     */
    String[][] countries = {{"Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan","other"},
        {"Bahrain","Bangladesh","Belgium","Bolivia","Bosnia","Botswana","Brazil","Brunei","Bulgaria","other"},
        {"Cambodia","Canada","Chile","China","Colombia","Croatia","Cuba","Cyprus","Czech Republic","other"},
        {"Denmark", "other"},
        {"Ecuador","Egypt","Estonia","Ethiopia","other"},
        {"Finland","France","other"},
        {"Germany","Ghana","Greece","other"},
        {"Hong Kong","Hungary","other"},
        {"India","Indonesia","Iran","Ireland","Israel","Italy","other"},
        {"Jamaica","Japan","Jordan","other"},
        {"Kazakhstan","Kenya","Kuwait","other"},
        {"Latvia","Lebanon","Libya","Lithuania","other"},
        {"Macao","Macedonia","Malaysia","Mauritius","Mexico","Morocco","other"},
        {"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},
        {"Oman","other"},
        {"Pakistan","Paraguay","Peru","Philippines","Poland","Portugal","other"},
        {"Qatar","other"},
        {"Romania","Russia","other"},
        {"Saudi Arabia","Serbia","Singapore","Slovakia","Slovenia","South Africa","Spain","Sri Lanka","Sweden","Switzerland","Syria","other"},
        {"Taiwan","Tanzania","Thailand","Turkey","other"},
        {"Uganda","Ukraine","United Arab Emirates","United Kingdom","United States","Uruguay","other"},
        {"Venezuela","Vietnam","other"},
        {"other"},{"other"},
        {"Yemen","other"},
        {"Zambia","Zimbabwe","other"}};

    /**
     * Loads the four images the first screens need. A single try covers all four, so a failure is
     * only printed and leaves that image, and every one listed after it, null.
     */
    public GameCanvas(ZombieAttack_N60 mid) {
        midlet = mid;
        try {
            splashImage = Image.createImage("/intro.png");
            logoImage = Image.createImage("/loading.png");
            scrollImage = Image.createImage("/p.png");
            maintitleImage = Image.createImage("/mtitle.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the splash, menu and button pictures so memory can be reclaimed before other images
     * load. scrollImage is kept, because states 3, 211, 99999 and 910 still draw it afterwards.
     */
    public final void releaseImages() {
        menuImage = null;
        splashImage = null;
        logoImage = null;
        buttonImage = null;
        selectImage = null;
        maintitleImage = null;
        // Asks for a collection at once, so the freed memory is there for the loads that follow in
        // states 11112 and 9999.
        System.gc();
    }

    /**
     * Prepares the play screen, then loads the menu, button, cursor and title images that the menu
     * states draw. One try covers the four loads, so after a failure the remaining images are not
     * reloaded and keep their previous values.
     */
    private void loadGameImages() {
        // prepare runs before the image loads and outside the try, so an exception from it is not
        // caught here.
        midlet.playScreen.prepare();
        try {
            menuImage = Image.createImage("/menu.png");
            buttonImage = Image.createImage("/btn1.png");
            selectImage = Image.createImage("/btn0.png");
            maintitleImage = Image.createImage("/mtitle.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the screen for ZombieAttack_N60.state, and in splash, loading and swap states also
     * moves the state on, so repeated repaints advance the flow. Each state draws first and the
     * four black side bars are drawn last. State 26 returns before the bars.
     */
    public final void paint(Graphics g) {

        g.setFont(midlet.font);
        g.setColor(0x000000);
        // Clears a 250 by 250 block from the window corner. States that need a clean window fill
        // it again themselves.
        g.fillRect(32, 46, 250, 250);

        // The case values are screen numbers shared with ZombieAttack_N60 and the other screens. A
        // value with no case here gets only the clear block and the side bars.
        switch (ZombieAttack_N60.state) {
          case 0:

              // SPLASH 1

              g.setColor(0xffffff);
              // White backdrop the size of the screen, shifted by the window offset.
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);

              // Loading logo centred in the window.
              g.drawImage(logoImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
              g.setColor(0xffffff);
              // Bar track 120 by 10 pixels, running from 60 left of the window centre to 60 right
              // of it, and 20 pixels above the window bottom.
              g.fillRect(32 + midlet.screenWidth / 2 - 60, 46 + midlet.screenHeight - 20, 120, 10);
              g.setColor(0xff0000);
              // The red fill grows by 5 pixels per paint, so after 12 paints it is 60 pixels wide,
              // half the track.
              barProgress += 5;
              g.fillRect(32 + midlet.screenWidth / 2 - 60, 46 + midlet.screenHeight - 20, barProgress, 10);
              g.setColor(0x000000);
              // The outline is drawn after the fill so its border stays visible over the red.
              g.drawRect(32 + midlet.screenWidth / 2 - 60, 46 + midlet.screenHeight - 20, 120, 10);
              // Reached on the 24th paint. The counter is reset so that the 8888 display counts
              // its own 24 paints from zero.
              if (barProgress >= 120) {
                    barProgress = 0;
                    // bciManager.state picks the next screen: 0 goes straight to the startup
                    // splash and 1 goes through the 8888 display first. Any other value leaves the
                    // state at 0, so the bar starts over.
                    switch (midlet.bciManager.state) {
                      case 0:
                          ZombieAttack_N60.state = 1; //going to startup splash
                          break;
                      case 1:
                          ZombieAttack_N60.state = 8888;
                          break;
                    }
              }
              break;
          case 1:

              // STARTUP SPLASH

              try {
                    // Called on every paint of this state. Any exception is swallowed so the
                    // splash is still drawn.
                    midlet.player.start();
              } catch (Exception e) {
              }
              // This image stays until the select key, which confirmSelection turns into state
              // 21111 to load the warning screen.
              g.drawImage(splashImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
              break;
          case 2:

              // MAIN MENU

              if (splashImage == null && logoImage == null) {
                    // Each paint of the main menu sends the instructions back to their first page.
                    if (instructionPage != 0) {
                          instructionPage = 0;
                    }
                    try {
                          // Stops the music started on the startup splash; exceptions are ignored
                          // as they are there.
                          midlet.player.stop();
                    } catch (Exception e) {
                    }
                    g.setColor(0x000000);
                    g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
                    // Menu background, then the title on top, both anchored at the window's top
                    // centre.
                    g.drawImage(menuImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
                    g.drawImage(maintitleImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);

                    // Buttons stack 20 pixels apart starting 55 below the window top, with each
                    // label 6 pixels lower. For item 3 the button top is at 46 + 55 + 60 = 161.
                    // The selected item differs only by using highlightGlyphs.
                    for (int i = 0; i < mainMenuItems.length; i++) {
                          if (i != mainMenuIndex) {
                                g.drawImage(buttonImage, 32 + midlet.screenWidth / 2, 46 + 55 + i * 20,
                                      Graphics.HCENTER | Graphics.TOP);
                                BitmapFont.drawText(g, mainMenuItems[i], 32 + midlet.screenWidth / 2, 46 + 55 + i * 20 + 6,
                                      Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalGlyphs);
                          } else {
                                g.drawImage(buttonImage, 32 + midlet.screenWidth / 2, 46 + 55 + i * 20,
                                      Graphics.HCENTER | Graphics.TOP);
                                BitmapFont.drawText(g, mainMenuItems[i], 32 + midlet.screenWidth / 2, 46 + 55 + i * 20 + 6,
                                      Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightGlyphs);
                          }
                    }

                    // A second pass, so the cursor is painted over all buttons. It is centred on
                    // the right edge of the selected button, half a button height down.
                    for (int i = 0; i < mainMenuItems.length; i++) {
                          if (i == mainMenuIndex) {
                                g.drawImage(selectImage,
                                      32 + midlet.screenWidth / 2 + buttonImage.getWidth() / 2,
                                      46 + 55 + i * 20 + buttonImage.getHeight() / 2,
                                      Graphics.HCENTER | Graphics.VCENTER);
                          }
                    }
              } else {
                    // While either splash image is still held, this paint only drops them and
                    // collects, leaving the cleared block and bars; the menu appears on the next
                    // paint.
                    splashImage = null;
                    logoImage = null;
                    System.gc();
              }
              break;
          case 3:

              // INSTRUCTION

              g.setColor(0x000000);
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
              g.drawImage(menuImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
              g.drawImage(maintitleImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
              // Ten lines at ten per page make a single page, so no page hints are drawn. The
              // select key then moves on to state 211.
              textLines = new String[]{
                    "Zombie Attack puts you",
                    "in the middle of the",
                    "action as you try to",
                    "escape the ever",
                    "advancing flesh eating",
                    "zombie horde. The more",
                    "you kill the more",
                    "they come. Beware of",
                    "the mutant zombies,",
                    "who throw fire at you."};
              drawPagedText(g, textLines, 60, 10);
              // Anchored by its bottom edge, 4 pixels above the window bottom.
              g.drawImage(scrollImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight - 4,
                    Graphics.HCENTER | Graphics.BOTTOM);
              break;
          case 9:

              // IN-GAME SPLASH1

              g.setColor(0x000000);
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
              // Shows whatever picture state 17 put in splashImage. Pressing 5 here moves to state
              // 9999, which builds the scorecard.
              g.drawImage(splashImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
              break;
          case 10:

              // GAME OVER SPLASH

              g.setColor(0x000000);
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
              // Same layout as state 9, showing the picture that state 18 reloaded.
              g.drawImage(splashImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
              break;
          case 13:

              // DISPLAY FOR BCI

              g.setColor(0x000000);
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
              // Seven lines at seven per page fit a single page.
              textLines = new String[]{
                    "Submit your score",
                    "to compete with gamers",
                    "all round the globe.",
                    "(This feature will",
                    "depend on carrier",
                    "networks and handset",
                    "compatibility.)"};
              drawPagedText(g, textLines, 65, 7);
              // The labels match keyPressed. Pound, or the right soft key, declines and checks the
              // score against the table. Star, or the left soft key, opens name entry for a
              // submit.
              BitmapFont.drawText(g, "No(#)", 32 + midlet.screenWidth - 25, 46 + midlet.screenHeight - 15,
                    Graphics.TOP | Graphics.LEFT);
              BitmapFont.drawText(g, "Yes(*)", 32 + 35, 46 + midlet.screenHeight - 15, Graphics.TOP | Graphics.LEFT);
              break;
          case 15:

              // LOAD GAME FOR CONTINUE

              drawLoading(g);
              // Resume load: the menu images are reloaded, entry 0 becomes Continue and continuing
              // is set. This makes the difficulty state hand back to play without drawing.
              loadGameImages();
              mainMenuItems[0] = "Continue";
              continuing = true;
              pauseMenuIndex = 0;
              // Opens the pause menu with its cursor on the first entry.
              ZombieAttack_N60.state = 100; //go to pause menu
              gameState = 0;     //start state
              midlet.display.setCurrent(midlet.menuCanvas);
              break;
          case 16:

              // LOAD GAME FOR NEW GAME

              drawLoading(g);
              loadGameImages();
              // With Play Again in entry 0, confirmSelection clears continuing, and when
              // bciManager.state is 1 it routes through the 88888 display before the difficulty
              // menu.
              mainMenuItems[0] = "Play Again";
              ZombieAttack_N60.state = 13; //go to bci
              gameState = 0;     //start state
              midlet.display.setCurrent(midlet.menuCanvas);
              break;
          case 17:

              // LOAD GAME FOR SHORT INTRO

              loadGameImages();
              try {
                    splashImage = Image.createImage("/gf.png");
              } catch (Exception e) {
                    e.printStackTrace();
              }
              drawLoading(g);
              mainMenuItems[0] = "Play Again";
              gameState = 0;
              // State 9 keeps that picture until 5 is pressed.
              ZombieAttack_N60.state = 9; //go to splash 1
              midlet.display.setCurrent(midlet.menuCanvas);
              break;
          case 18:

              // LOAD GAME FOR DEATH INTRO

              drawLoading(g);
              loadGameImages();
              try {
                    // Reloads intro.png, which releaseImages may have dropped, as the picture for
                    // state 10.
                    splashImage = Image.createImage("/intro.png");
              } catch (Exception e) {
                    e.printStackTrace();
              }
              mainMenuItems[0] = "Play Again";
              gameState = 0;
              ZombieAttack_N60.state = 10; //go to death
              midlet.display.setCurrent(midlet.menuCanvas);
              break;
          case 19:

              // LOAD GAME, THEN SCORE SUBMISSION

              drawLoading(g);
              loadGameImages();
              mainMenuItems[0] = "Play Again";
              gameState = 0;
              // Goes straight to the submit prompt of state 13, without the scorecard.
              ZombieAttack_N60.state = 13; //go to BCI
              midlet.display.setCurrent(midlet.menuCanvas);
              break;
          case 20:

              // DIFFICULTY MENU

              if (!continuing) {
                    // With no resume pending, draws the three difficulty buttons in the same
                    // 20-pixel layout as the main menu.
                    g.setColor(0x000000);
                    g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
                    g.drawImage(menuImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
                    g.drawImage(maintitleImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);

                    for (int i = 0; i < difficultyItems.length; i++) {
                          if (i != difficultyIndex) {
                                g.drawImage(buttonImage, 32 + midlet.screenWidth / 2, 46 + 55 + i * 20,
                                      Graphics.HCENTER | Graphics.TOP);
                                BitmapFont.drawText(g, difficultyItems[i], 32 + midlet.screenWidth / 2, 46 + 55 + i * 20 + 6,
                                      Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalGlyphs);
                          } else {
                                g.drawImage(buttonImage, 32 + midlet.screenWidth / 2, 46 + 55 + i * 20,
                                      Graphics.HCENTER | Graphics.TOP);
                                BitmapFont.drawText(g, difficultyItems[i], 32 + midlet.screenWidth / 2, 46 + 55 + i * 20 + 6,
                                      Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightGlyphs);
                          }
                    }

                    // The loop bound is the main menu length, but only the index equal to
                    // difficultyIndex (0 to 2) draws the cursor.
                    for (int i = 0; i < mainMenuItems.length; i++) {
                          if (i == difficultyIndex) {
                                g.drawImage(selectImage,
                                      32 + midlet.screenWidth / 2 + buttonImage.getWidth() / 2,
                                      46 + 55 + i * 20 + buttonImage.getHeight() / 2,
                                      Graphics.HCENTER | Graphics.VCENTER);
                          }
                    }
              } else {
                    // With a resume pending, this state only hands off: nothing is drawn,
                    // gameState becomes 2 and the play screen takes the display.
                    gameState = 2;
                    midlet.display.setCurrent(midlet.playScreen);
              }
              break;
          case 21:
          case 211:

            // instructions submenu (21 from main menu, 211 before play)

              g.drawImage(menuImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
              g.drawImage(maintitleImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);

              // instructionPage selects one of three pages (0 to 2). In state 21 the pages change with
              // up and down and show { and } hints; in state 211 the select key advances them and
              // scrollImage is shown instead.
              switch (instructionPage) {
                case 0:

                    // movement instructions

                    textLines = new String[]{
                          "Key UP/DOWN/LEFT/RIGHT",
                          "to Move",
                          "Press Joystick/5",
                          "to Fire"};
                    // Four lines fit in one page of ten. In state 21 the heading is drawn as well,
                    // and only the next-page hint appears, since this is the first page.
                    drawPagedText(g, textLines, 80, 10);
                    if (ZombieAttack_N60.state == 21) {
                          BitmapFont.drawText(g, "Instructions", 32 + midlet.screenWidth / 2, 46 + 60,
                                Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalGlyphs);
                          BitmapFont.drawText(g, "}", 32 + midlet.screenWidth - 18, 46 + midlet.screenHeight - 20,
                                Graphics.TOP | Graphics.LEFT);
                    } else {
                          g.drawImage(scrollImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight - 4, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                    break;
                case 1:

                    // ammunition types

                    BitmapFont.drawText(g, "Ammunition Available", 32 + midlet.screenWidth / 2, 46 + 60, Graphics.TOP | Graphics.LEFT);
                    // Each row draws a weapon icon 15 pixels into the window and its name 10
                    // pixels past the icon, with rows 25 pixels apart from y 75. The rapid-fire
                    // row reuses pistolImage. These images come from playScreen and must be loaded
                    // before this page is drawn.
                    g.drawImage(midlet.playScreen.pistolImage, 32 + 15, 46 + 75, Graphics.TOP | Graphics.LEFT);
                    BitmapFont.drawText(g, "Pistol", 32 + 15 + midlet.playScreen.pistolImage.getWidth() + 10, 46 + 87, 0);
                    g.drawImage(midlet.playScreen.pistolImage, 32 + 15, 46 + 100, Graphics.TOP | Graphics.LEFT);
                    BitmapFont.drawText(g, "Pistol (Rapid Fire)", 32 + 15 + midlet.playScreen.pistolImage.getWidth() + 10, 46 + 112, 0);
                    g.drawImage(midlet.playScreen.ak47Image, 32 + 15, 46 + 125, Graphics.TOP | Graphics.LEFT);
                    BitmapFont.drawText(g, "AK 47", 32 + 15 + midlet.playScreen.ak47Image.getWidth() + 10, 46 + 137, 0);
                    g.drawImage(midlet.playScreen.shotgunImage, 32 + 15, 46 + 150, Graphics.TOP | Graphics.LEFT);
                    BitmapFont.drawText(g, "Shotgun", 32 + 15 + midlet.playScreen.shotgunImage.getWidth() + 10, 46 + 162, 0);
                    g.drawImage(midlet.playScreen.grenadeImage, 32 + 15, 46 + 175, Graphics.TOP | Graphics.LEFT);
                    BitmapFont.drawText(g, "Grenade", 32 + 15 + midlet.playScreen.grenadeImage.getWidth() + 10, 46 + 187, 0);

                    if (ZombieAttack_N60.state == 21) {
                          BitmapFont.drawText(g, "{", 32 + midlet.screenWidth - 18, 46 + midlet.screenHeight - 25,
                                Graphics.TOP | Graphics.LEFT);
                          BitmapFont.drawText(g, "}", 32 + midlet.screenWidth - 18, 46 + midlet.screenHeight - 20,
                                Graphics.TOP | Graphics.LEFT);
                    } else {
                          g.drawImage(scrollImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight - 4, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                    break;
                case 2:

                    // scoring scheme

                    BitmapFont.drawText(g, "Scoring Points", 32 + midlet.screenWidth / 2, 46 + 60, Graphics.TOP | Graphics.LEFT);
                    // Zombie row: the sprite is centred vertically on y 90, with its points 10
                    // pixels to its right. The mutant row sits one sprite height plus 15 pixels
                    // lower.
                    g.drawImage(midlet.playScreen.zombieImages[0], 32 + 15, 46 + 90,
                          Graphics.VCENTER | Graphics.LEFT);
                    BitmapFont.drawText(g, "}", 32 + 15 + midlet.playScreen.zombieImages[0].getHeight() / 2 - 8, 46 + 90 + midlet.playScreen.zombieImages[0].getHeight() - 8,
                          Graphics.TOP | Graphics.LEFT);
                    BitmapFont.drawText(g, midlet.playScreen.zombiePoints + " points", 32 + 15 + midlet.playScreen.zombieImages[0].getWidth() + 10,
                          46 + 90, 0);
                    // The mutant is layered in order: back image, then the plain zombie sprite,
                    // then front image. Both extra parts sit 3 pixels left of the sprite, so the
                    // zombie shows between them.
                    g.drawImage(midlet.playScreen.mutantBackImage, 32 + 15 - 3,
                          46 + 90 + midlet.playScreen.zombieImages[0].getHeight() + 15 - 1, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.playScreen.zombieImages[0], 32 + 15,
                          46 + 90 + midlet.playScreen.zombieImages[0].getHeight() + 15, Graphics.VCENTER | Graphics.LEFT);
                    g.drawImage(midlet.playScreen.mutantFrontImage, 32 + 15 - 3,
                          46 + 90 + midlet.playScreen.zombieImages[0].getHeight() + 15, Graphics.TOP | Graphics.LEFT);
                    // Uses the zombie sprite's width for the text offset, so both points labels
                    // line up.
                    BitmapFont.drawText(g, midlet.playScreen.mutantPoints + " points", 32 + 15 + midlet.playScreen.zombieImages[0].getWidth() + 10,
                          46 + 90 + midlet.playScreen.zombieImages[0].getHeight() + 15, 0);

                    if (ZombieAttack_N60.state == 21) {
                          BitmapFont.drawText(g, "{", 32 + midlet.screenWidth - 18, 46 + midlet.screenHeight - 25,
                                Graphics.TOP | Graphics.LEFT);
                    } else {
                          g.drawImage(scrollImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight - 4, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                    break;
              }
              break;
          case 23:

              // TOP SCORE

              if (gameState == 0) {
                    // The table is drawn only when gameState is 0; otherwise only the cleared
                    // block shows.
                    g.setColor(0x000000);
                    g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
                    g.drawImage(menuImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
                    g.drawImage(maintitleImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
                    // Row offset below the window top; the five rows sit at 95, 115, 135, 155 and
                    // 175.
                    int yy = 95;

                    BitmapFont.drawText(g, "Top score", 32 + midlet.screenWidth / 2, 46 + 60,
                          Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalGlyphs);
                    // These x positions are absolute: 42, 87 and 157 are 10, 55 and 125 pixels
                    // into the window.
                    BitmapFont.drawText(g, "Top 5", 42, 46 + 80, 0);
                    BitmapFont.drawText(g, "Name", 87, 46 + 80, 0);
                    BitmapFont.drawText(g, "Score", 157, 46 + 80, 0);

                    // Stopping at length minus one skips slot 5, so this table does not list the
                    // player placeholder.
                    for (int i = 0; i < topScores.length - 1; i++) {
                          g.setColor(0xffffff);
                          // A white separator 3 pixels above each row, inset 10 pixels from both
                          // window edges; the row text sits 4 pixels below the row offset.
                          g.drawLine(32 + 10, 46 + yy - 3, 32 + midlet.screenWidth - 10, 46 + yy - 3);
                          BitmapFont.drawText(g, "" + (i + 1), 45, 46 + yy + 4, 0);
                          BitmapFont.drawText(g, "" + topNames[i], 87, 46 + yy + 4, 0);
                          BitmapFont.drawText(g, "" + topScores[i], 157, 46 + yy + 4, 0);
                          yy += 20;
                    }
              }
              break;
          case 24:

            //bci retrieve scorecard

              textLines = new String[]{"Retrieval of", "Global Scorecard", "will depend on",
                          "carrier networks", "and handset",
                          "compatibility"};

              g.setColor(0x000000);
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
              g.drawImage(menuImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
              g.drawImage(maintitleImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
              drawPagedText(g, textLines, 85, 6);
              BitmapFont.drawText(g, "Global Scorecard", 32 + midlet.screenWidth / 2, 46 + 60,
                    Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalGlyphs);
              // Continue, the left or select key, opens the scoreboard through confirmSelection.
              // Back, the right soft key or pound, returns to the main menu.
              BitmapFont.drawText(g, "Back", 32 + midlet.screenWidth - 25, 46 + midlet.screenHeight - 15,
                    Graphics.TOP | Graphics.LEFT);
              BitmapFont.drawText(g, "Continue", 32 + 35, 46 + midlet.screenHeight - 15, Graphics.TOP | Graphics.LEFT);
              break;
          case 25:
              // Nine lines at nine per page make a single page.
              textLines = new String[]{"Did you know that", "Fugu is a fatal delicacy?",
                        "Now experience the same", "heart pounding ", "but yet deliciously",
                        "prepared menu of games", "@ www.examplesoft.example.",
                        "What are you waiting for?", "Get Hooked!"};

              g.setColor(0x000000);
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
              g.drawImage(menuImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
              g.drawImage(maintitleImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
              BitmapFont.drawText(g, "About Examplesoft", 32 + midlet.screenWidth / 2, 46 + 60,
                    Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalGlyphs);
              drawPagedText(g, textLines, 80, 9);
              break;
          case 26:

              // EXIT

              midlet.bciManager.shutdown();
              // bciManager is shut down and the app destroyed before the closing display is shown.
              // The return skips the side bars.
              midlet.destroyApp(false);
              new VSERV_BCI_CLASS_000(midlet).showAtEnd();
              return;
          case 100:

            //click pause button/softkey

              g.setColor(0x000000);
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
              g.drawImage(menuImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
              g.drawImage(maintitleImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);

              // Pause buttons sit 31 pixels apart, starting a quarter of the screen height plus 14
              // below the window top, with labels 6 pixels below each button top. For a
              // screenHeight of 208, item 1's button top is 46 + 52 - 6 + 31 + 20 = 143.
              for (int i = 0; i < pauseMenuItems.length; i++) {
                    if (i == pauseMenuIndex) {
                          g.drawImage(buttonImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight / 4 - 6 + i * 31 + 20,
                                Graphics.HCENTER | Graphics.TOP);
                          BitmapFont.drawText(g, pauseMenuItems[i], 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight / 4 + i * 31 + 20,
                                Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightGlyphs);
                    } else {
                          g.drawImage(buttonImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight / 4 - 6 + i * 31 + 20,
                                Graphics.HCENTER | Graphics.TOP);
                          BitmapFont.drawText(g, pauseMenuItems[i], 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight / 4 + i * 31 + 20,
                                Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalGlyphs);
                    }
              }

              // Cursor pass after all buttons, centred on the right edge of the selected button.
              for (int i = 0; i < pauseMenuItems.length; i++) {
                    if (i == pauseMenuIndex) {
                          g.drawImage(selectImage,
                                32 + midlet.screenWidth / 2 + buttonImage.getWidth() / 2,
                                46 + midlet.screenHeight / 4 - 6 + i * 31 + 20 + buttonImage.getHeight() / 2,
                                Graphics.HCENTER | Graphics.VCENTER);
                    }
              }
              break;
          case 11112:

            // free the splash images and load the menu

              releaseImages();
              // The splash images are released before the menu set loads, so the two sets are not
              // held together here. The main menu is drawn from the next paint.
              loadGameImages();
              ZombieAttack_N60.state = 2;
              break;
          case 21111:

            // load the warning screen image

              logoImage = null;
              // The logo is dropped and collected before the warning picture loads into the same
              // field, so only one of the two is held.
              System.gc();
              try {
                    logoImage = Image.createImage("/pg.png");
               } catch (Exception e) {
                    e.printStackTrace();
              }
              // State 1111 shows the warning until the select key, which leads to 11112.
              ZombieAttack_N60.state = 1111;
              break;
          case 1111:

            // warning screen

              textLines = new String[]{
                    "WARNING: The shock",
                    "and horror of this",
                    "game is unusually",
                    "intense. It is not",
                    "a game for the",
                    "faint-hearted."};

              g.setColor(0x000000);
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
              // Picture 10 pixels below the window top. The six text lines start at 120 and fit a
              // single page of ten.
              g.drawImage(logoImage, 32 + midlet.screenWidth / 2, 46 + 10, Graphics.HCENTER | Graphics.TOP);
              drawPagedText(g, textLines, 120, 10);

              break;
          case 8888:

            // BCI launch display before the startup splash

              g.setColor(0xffffff);
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
              g.drawImage(midlet.bciManager.splashImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
              // Uses the same 5-per-paint counter as state 0 but draws no bar, so this display
              // lasts 24 paints.
              barProgress += 5;

              if (barProgress >= 120) {
                    barProgress = 0;
                    ZombieAttack_N60.state = 1;
                    // Raised once per completed display.
                    midlet.bciManager.viewCount += 1;
              }

              break;
          case 88888:

            // BCI launch display before the difficulty menu

              g.setColor(0xffffff);
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
              g.drawImage(midlet.bciManager.splashImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
              barProgress += 5;

              // After 24 paints the difficulty menu follows. A new game reaches this state when
              // bciManager.state is 1.
              if (barProgress >= 120) {
                    barProgress = 0;
                    ZombieAttack_N60.state = 20;
                    midlet.bciManager.viewCount += 1;
              }

              break;
          case 99999:

            //item select screen for bci

              g.setColor(0x000000);
              // Clears a fixed 240 by 320 block rather than one sized from screenWidth and
              // screenHeight.
              g.fillRect(32, 46, 240, 320);
              BitmapFont.drawText(g, "select your country", 32 + midlet.screenWidth / 2, 46 + 10,
                    Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightGlyphs);

              // Arrow glyphs at either end of the letter row.
              BitmapFont.drawText(g, "{", 42, 46 + 30, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightGlyphs);
              BitmapFont.drawText(g, "}", 32 + midlet.screenWidth - 9, 46 + 30, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightGlyphs);

              // at most 15 letters are shown; past that the row scrolls
              for (int i = 0; i < 15; i++) {
                    // While countryIndex is below 15, letters a to o fill the 15 slots as they
                    // are. Beyond that the row slides so the chosen letter sits in the last slot.
                    // For countryIndex 20, slot i shows alphabet[i + 6], giving g to u with u
                    // highlighted.
                    if (countryIndex < 15) {
                          if (i == countryIndex) {
                                BitmapFont.drawText(g, alphabet[i], 32 + 18 + i*10, 46 + 30,
                                        Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightGlyphs);
                          } else {
                                BitmapFont.drawText(g, alphabet[i], 32 + 18 + i * 10, 46 + 30,
                                        Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalGlyphs);
                          }
                    } else if (i == 14) {
                          BitmapFont.drawText(g, alphabet[i + (countryIndex - 14)], 32 + 18 + i*10, 46 + 30,
                                        Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightGlyphs);
                    } else {
                          BitmapFont.drawText(g, alphabet[i + (countryIndex - 14)], 32 + 18 + i * 10, 46 + 30,
                                        Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalGlyphs);
                    }
              }


              // Lists the chosen letter's countries 10 pixels apart from y 50, highlighting
              // countryItemIndex.
              for (int i = 0; i < countries[countryIndex].length; i++) {
                    if (i == countryItemIndex) {
                          BitmapFont.drawText(g, countries[countryIndex][i], 32 + midlet.screenWidth / 2, 46 + 50 + i * 10,
                                Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightGlyphs);
                    } else {
                        BitmapFont.drawText(g, countries[countryIndex][i], 32 + midlet.screenWidth / 2, 46 + 50 + i * 10,
                                Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalGlyphs);
                    }
              }

              g.drawImage(scrollImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight - 4, Graphics.HCENTER | Graphics.BOTTOM);

              break;
          case 910:

            // SCORECARD

              g.setColor(0x000000);
              g.fillRect(32, 46, midlet.screenWidth, midlet.screenHeight);
              g.drawImage(menuImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
              g.drawImage(maintitleImage, 32 + midlet.screenWidth / 2, 46, Graphics.HCENTER | Graphics.TOP);
              BitmapFont.drawText(g, "Scorecard", 32 + midlet.screenWidth / 2, 46 + 70, Graphics.TOP | Graphics.LEFT);

              g.drawImage(midlet.playScreen.zombieImages[0], 32 + 15, 46 + 90,
                          Graphics.VCENTER | Graphics.LEFT);
              // Each row reads kills x points : product; 12 kills at 10 points would read 12 x 10
              // : 120. The layout copies page 2 of the instructions.
              BitmapFont.drawText(g, midlet.playScreen.zombieKills + " x " + midlet.playScreen.zombiePoints + " : "
                  + (midlet.playScreen.zombiePoints * midlet.playScreen.zombieKills), 32 + 15 + midlet.playScreen.zombieImages[0].getWidth() + 10,
                          46 + 90, 0);
              g.drawImage(midlet.playScreen.mutantBackImage, 32 + 15 - 3,
                          46 + 90 + midlet.playScreen.zombieImages[0].getHeight() + 15 - 1, Graphics.TOP | Graphics.LEFT);
              g.drawImage(midlet.playScreen.zombieImages[0], 32 + 15,
                          46 + 90 + midlet.playScreen.zombieImages[0].getHeight() + 15, Graphics.VCENTER | Graphics.LEFT);
              g.drawImage(midlet.playScreen.mutantFrontImage, 32 + 15 - 3,
                          46 + 90 + midlet.playScreen.zombieImages[0].getHeight() + 15, Graphics.TOP | Graphics.LEFT);
              BitmapFont.drawText(g, "}", 32 + 15 + midlet.playScreen.zombieImages[0].getHeight() / 2 - 8 - 3, 46 + 90 + midlet.playScreen.zombieImages[0].getHeight() - 8,
                          Graphics.TOP | Graphics.LEFT);
              BitmapFont.drawText(g, midlet.playScreen.mutantKills + " x " + midlet.playScreen.mutantPoints + " : " + (midlet.playScreen.mutantPoints * midlet.playScreen.mutantKills),
                          32 + 15 + midlet.playScreen.zombieImages[0].getWidth() + 10,
                          46 + 90 + midlet.playScreen.zombieImages[0].getHeight() + 15, 0);

              // Placed two sprite heights plus 15 below y 90, under both rows, and shows
              // playScreen.score directly rather than the sum of the two rows.
              BitmapFont.drawText(g, "Total Score: " + midlet.playScreen.score,
                          32 + midlet.screenWidth / 2, 46 + 90 + midlet.playScreen.zombieImages[0].getHeight() * 2 + 15,
                          Graphics.TOP | Graphics.LEFT);

              g.drawImage(scrollImage, 32 + midlet.screenWidth / 2, 46 + midlet.screenHeight - 4, Graphics.HCENTER | Graphics.BOTTOM);
              break;
          case 9999:
              // Scorecard load: images are released and reloaded, entry 0 becomes Play Again, and
              // state 910 is drawn next on midlet.menuCanvas.
              drawLoading(g);
              releaseImages();
              loadGameImages();
              mainMenuItems[0] = "Play Again";
              gameState = 0;
              ZombieAttack_N60.state = 910;
              midlet.display.setCurrent(midlet.menuCanvas);
              break;

          case 999:

            // loading message while the game screen takes over

              drawLoading(g);
              // Only the loading message is drawn. This state is not moved on from here.
              break;
      }

      // DRAW SIDES OF THE CANVAS

      g.setColor(0x000000);
      // Black masks outside the window: 46 pixels on top, 32 on each side and everything from y
      // 254 down, leaving a 176 by 208 opening at (32, 46). They are drawn last so they cover any
      // overdraw.
      g.fillRect(0, 0, 240, 46); //top bar
      g.fillRect(0, 0, 32, 320); // left bar
      g.fillRect(208, 0, 32, 320); //right bar
      g.fillRect(0, 254, 240, 66); //bottom bar

    } //end paint

    /**
     * repaint only queues a paint, so state changes made inside paint show up on the paint after
     * it.
     */
    public final void refresh() {
        repaint();
    }

    /**
     * Cursor moves and page turns only change fields and need a later repaint to show; selections
     * go through confirmSelection.
     */
    public final void keyPressed(int keyCode) {

        switch (keyCode) {
            case FullCanvas.KEY_SOFTKEY2:
            case FullCanvas.KEY_POUND:

                //CLICK RIGHT SOFTKEY

                if (ZombieAttack_N60.state == 24) {
                    // Back from the global scorecard notice to the main menu.
                    ZombieAttack_N60.state = 2;
                } else {
                    if (ZombieAttack_N60.state == 13) {
                          fromSubmit = false;
                          // Declining the submit prompt still places the score in slot 5 before
                          // the check.
                          topScores[5] = midlet.playScreen.score;
                          // Only a score strictly below all five table scores skips name entry, so
                          // a tie qualifies. With scores 100, 80, 60, 40 and 20, a score of 20
                          // goes to name entry and 19 goes to the main menu.
                          if (midlet.playScreen.score < topScores[0]
                                && midlet.playScreen.score < topScores[1]
                                && midlet.playScreen.score < topScores[2]
                                && midlet.playScreen.score < topScores[3]
                                && midlet.playScreen.score < topScores[4]) {
                                ZombieAttack_N60.state = 2;
                                midlet.display.setCurrent(midlet.menuCanvas);
                          } else {
                                // fromSubmit is false here, so after the country pick the score is
                                // saved without being submitted.
                                midlet.display.setCurrent(midlet.nameForm);
                          }
                    }
                }
                break;
            case FullCanvas.KEY_SOFTKEY1:
            case FullCanvas.KEY_STAR:

                //CLICK LEFT SOFTKEY

                if (ZombieAttack_N60.state == 11) {
                    // In state 11 the left key reopens the submit form, with fromSubmit set.
                    fromSubmit = true;
                    midlet.display.setCurrent(midlet.submitForm);
                } else {
                    if (ZombieAttack_N60.state == 13) {
                          // Accepting the submit prompt sets fromSubmit, so the country screen
                          // submits after the name is saved.
                          fromSubmit = true;
                          midlet.display.setCurrent(midlet.nameForm);
                    }
                }
                // States 7, 10, 11 and 13 are left out, so that the left key does not also run a
                // selection in them.
                if (ZombieAttack_N60.state != 10 && ZombieAttack_N60.state != 7 && ZombieAttack_N60.state != 13
                          && ZombieAttack_N60.state != 11) {
                    confirmSelection();
                }
                break;
            case FullCanvas.KEY_SOFTKEY3:
            case FullCanvas.KEY_NUM5:
                // Fire key. In state 9 it skips the picture and goes to the scorecard load. In 7,
                // 10, 11 and 13 it does nothing.
                if (!inputBlocked) {
                    if (ZombieAttack_N60.state != 10 && ZombieAttack_N60.state != 7 && ZombieAttack_N60.state != 13
                              && ZombieAttack_N60.state != 11 && ZombieAttack_N60.state != 9) {
                          confirmSelection();
                    } else if (ZombieAttack_N60.state == 9) {
                          ZombieAttack_N60.state = 9999;
                          // midlet.menuCanvas is made current so state 9999 gets painted.
                          midlet.display.setCurrent(midlet.menuCanvas);
                    }
                }
                break;
            case FullCanvas.KEY_RIGHT_ARROW:
            case FullCanvas.KEY_NUM6:
                if (!inputBlocked) {
                    if (ZombieAttack_N60.state == 99999) {
                          // Wraps from z back to a.
                          if (countryIndex >= alphabet.length - 1) {
                                countryIndex = 0;
                          } else {
                                countryIndex += 1;
                          }
                    }
                    // The item cursor resets on every unblocked press in any state, so a letter
                    // change cannot leave it past the end of a shorter row.
                    countryItemIndex = 0;
                }
                break;
            case FullCanvas.KEY_LEFT_ARROW:
            case FullCanvas.KEY_NUM4:
                if (!inputBlocked) {
                    if (ZombieAttack_N60.state == 99999) {
                          if (countryIndex <= 0) {
                                // From a, adding 25 lands on z.
                                countryIndex += alphabet.length - 1;
                          } else {
                                countryIndex -= 1;
                          }
                    }
                    countryItemIndex = 0;
                }
                break;

            case FullCanvas.KEY_UP_ARROW:
                // Pages back in state 21 whatever inputBlocked is, then falls through. The menu
                // code below has no branch for state 21.
                if (ZombieAttack_N60.state == 21) {

                    //PREVIOUS PAGE (ONLY WITHIN INSTRUCTIONS)

                    if (instructionPage > 0) {
                          instructionPage -= 1;
                    }
                }
                // fall through to menu navigation
            case FullCanvas.KEY_NUM2:
                if (!inputBlocked) {
                    if (ZombieAttack_N60.state == 2) {
                          if (mainMenuIndex <= 0) {
                                // Wraps from the first item to the last: 0 + 7 - 1 = 6, Exit.
                                mainMenuIndex += mainMenuItems.length - 1;
                          } else {
                                mainMenuIndex -= 1;
                          }
                    } else if (ZombieAttack_N60.state == 20) {

                        // difficulty level

                        if (difficultyIndex <= 0) {
                              // Wraps from Blood Bath to Suicidal, index 2.
                              difficultyIndex += difficultyItems.length - 1;
                        } else {
                              difficultyIndex -= 1;
                        }
                    } else if (ZombieAttack_N60.state == 100) {
                          if (pauseMenuIndex <= 0) {
                                pauseMenuIndex += pauseMenuItems.length - 1;
                          } else {
                                pauseMenuIndex -= 1;
                          }
                    } else if (ZombieAttack_N60.state == 99999) {
                          if (countryItemIndex <= 0) {
                                // The wrap uses the current row's length. Row d has two entries,
                                // so pressing up from 0 gives 1.
                                countryItemIndex += countries[countryIndex].length - 1;
                          } else {
                                countryItemIndex -= 1;
                          }
                    }
                }
                break;


            case FullCanvas.KEY_DOWN_ARROW:
                if (ZombieAttack_N60.state == 21) {

                    //NEXT PAGE (ONLY WITHIN INSTRUCTIONS)

                    if (instructionPage < 2) {
                          // Moves forward no further than page 2, the last of three.
                          instructionPage += 1;
                    }
                }
                // fall through to menu navigation
            case FullCanvas.KEY_NUM8:
                if (!inputBlocked) {
                    if (ZombieAttack_N60.state == 2) {
                          // Wraps from the last item back to the first.
                          if (mainMenuIndex >= mainMenuItems.length - 1) {
                                mainMenuIndex = 0;
                          } else {
                                mainMenuIndex += 1;
                          }
                    } else if (ZombieAttack_N60.state == 20) {

                        // difficulty level

                        if (difficultyIndex >= difficultyItems.length - 1) {
                              difficultyIndex = 0;
                        } else {
                              difficultyIndex += 1;
                        }
                    } else if (ZombieAttack_N60.state == 100) {
                          if (pauseMenuIndex >= pauseMenuItems.length - 1) {
                                pauseMenuIndex = 0;
                          } else {
                                pauseMenuIndex += 1;
                          }
                    } else if (ZombieAttack_N60.state == 99999) {
                          // Wraps within the current row only; changing letters already reset this
                          // cursor.
                          if (countryItemIndex >= countries[countryIndex].length - 1) {
                                countryItemIndex = 0;
                          } else {
                                countryItemIndex += 1;
                          }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts on the select key for the current state: it may change state, make another screen
     * current or start play. Afterwards it resets scrollPage and difficultyIndex in every case, so
     * paged text restarts at page one and the difficulty menu opens on Blood Bath.
     */
    private void confirmSelection() {
        // Instructions opened from the menu, top score and the about screen all return to the main
        // menu.
        if (ZombieAttack_N60.state == 23 || ZombieAttack_N60.state == 21 || ZombieAttack_N60.state == 25) {
            ZombieAttack_N60.state = 2;
        } else if (ZombieAttack_N60.state == 1) {
            ZombieAttack_N60.state = 21111; //load warning screen
        } else if (ZombieAttack_N60.state == 1111) {
            ZombieAttack_N60.state = 11112; //load main menu
        } else if (ZombieAttack_N60.state == 2
                && mainMenuIndex == 2) {
            // Index 2 toggles sound. The label text holds the setting, and midlet.soundOff mirrors
            // it as 1 or 0.
            if (mainMenuItems[2].equals("Sound On")) {
                mainMenuItems[2] = "Sound Off";
                midlet.soundOff = 1;
            } else if (mainMenuItems[2].equals("Sound Off")) {
                mainMenuItems[2] = "Sound On";
                midlet.soundOff = 0;
            }
        } else if (ZombieAttack_N60.state == 2) {
            // Play Again at index 0 starts a new game and drops any resume.
            if (mainMenuItems[0].equals("Play Again")
                    && mainMenuIndex == 0) {
                continuing = false;
                if (midlet.bciManager.state == 1) {
                    ZombieAttack_N60.state = 88888; //go to preactivation
                } else {
                    ZombieAttack_N60.state = 20; //go to difficulty
                }
            } else {
                // Other items map to 20 plus their index: 0 difficulty, 1 instructions, 3 top
                // score, 4 global scorecard, 5 about, 6 exit. Index 0 labelled Continue then
                // overrides this to resume play.
                ZombieAttack_N60.state = 20 + mainMenuIndex;
                if (mainMenuItems[0].equals("Continue")
                        && mainMenuIndex == 0) {
                    // State 999 keeps a loading message on this canvas while the play screen
                    // resumes and takes the display.
                    ZombieAttack_N60.state = 999;
                    midlet.playScreen.resume();
                    gameState = 2;
                    midlet.display.setCurrent(midlet.playScreen);
                }
            }
        } else if (ZombieAttack_N60.state == 100) {
            switch (pauseMenuIndex){
                // Entries follow pauseMenuItems: Continue, New Game, Main Menu, Exit.
                case 0:
                    //continue
                    ZombieAttack_N60.state = 999;
                    gameState = 2; //in game
                    midlet.display.setCurrent(midlet.playScreen);
                    break;
                case 1:
                    //new game
                    continuing = false;
                    // bciManager.state 1 inserts the 88888 display before the difficulty menu, as
                    // on the main menu.
                    if (midlet.bciManager.state == 1) {
                          ZombieAttack_N60.state = 88888; //go to preactivation
                    } else {
                          ZombieAttack_N60.state = 20; //go to difficulty
                    }
                    midlet.display.setCurrent(midlet.menuCanvas);
                    break;
                case 2:
                    //main menu
                    ZombieAttack_N60.state = 2;
                    midlet.display.setCurrent(midlet.menuCanvas);
                    break;
                case 3:
                    //exit
                    ZombieAttack_N60.state = 26; //go to exit
                    // Exit only sets state 26; the shutdown happens when paint next draws that
                    // state.
                    break;
            }

        } else if (ZombieAttack_N60.state == 20) //difficulty level
        {
            // Index 0 to 2 sets difficulty 1 to 3 and runs the matching setup on the play screen.
            // difficultyIndex is read here, before the reset at the end of this method.
            switch (difficultyIndex) {
                case 0:
                    midlet.playScreen.difficulty = 1;
                    midlet.playScreen.setupBloodBath();
                    break;
                case 1:
                    midlet.playScreen.difficulty = 2;
                    midlet.playScreen.setupCarnage();
                    break;
                case 2:
                    midlet.playScreen.difficulty = 3;
                    midlet.playScreen.setupSuicidal();
                    break;
            }
            // Rewinds the play screen's intro, then shows the one-page story text of state 3
            // before play.
            midlet.playScreen.introStep = 0;
            ZombieAttack_N60.state = 3; //go to instructions
            midlet.display.setCurrent(midlet.menuCanvas);
        } else if (ZombieAttack_N60.state == 24) {
            //bci retrieve scorecard
            ZombieAttack_N60.state = 12;
            // mode is set to 1 before the scoreboard becomes current.
            midlet.scoreboard.mode = 1;
            midlet.display.setCurrent(midlet.scoreboard);
        }else if(ZombieAttack_N60.state == 3){
            // Moves from the story text into the three instruction pages, starting at the first.
            instructionPage = 0;
            ZombieAttack_N60.state = 211; //go to instructions menu
            midlet.display.setCurrent(midlet.menuCanvas);
        }else if(ZombieAttack_N60.state == 211){
            // Each select press turns a page. Pressing after page 2 resets the page and starts
            // play with gameState 2.
            if (instructionPage < 2) {
                instructionPage += 1;
            } else {
                instructionPage = 0;
                gameState = 2;
                midlet.display.setCurrent(midlet.playScreen);
            }
        }else if(ZombieAttack_N60.state == 212){
            gameState = 2;
            midlet.display.setCurrent(midlet.playScreen);
        }else if(ZombieAttack_N60.state == 910){
            // From the scorecard to the submit prompt.
            ZombieAttack_N60.state = 13;
            midlet.display.setCurrent(midlet.menuCanvas);
        }else if(ZombieAttack_N60.state == 99999){ // for COUNTRY DISPLAY (BCI only)
            // Stores the picked country, copies the score and name into slot 5 of
            // midlet.menuCanvas, and saves, all before either submitting or going back to the main
            // menu.
            midlet.nameForm.country = countries[countryIndex][countryItemIndex];
            midlet.menuCanvas.topScores[5] = midlet.playScreen.score;
            midlet.menuCanvas.topNames[5] = midlet.nameForm.playerName;
            midlet.nameForm.save();
            if (fromSubmit) {
                ZombieAttack_N60.state = 11;
                // Submitting goes through state 11, where the left key can reopen the submit form.
                midlet.submitForm.submit(midlet.playScreen.score, midlet.nameForm.playerName);
                midlet.display.setCurrent(midlet.submitForm);
            } else {
                ZombieAttack_N60.state = 2;
                midlet.display.setCurrent(midlet.menuCanvas);
            }
        }
        scrollPage = 0;
        difficultyIndex = 0;
    }

    /**
     * Paints a white strip 20 pixels high along the bottom of the screen, with LOADING... centred
     * in the device font. Its coordinates carry no window offset.
     */
    private void drawLoading(Graphics g) { // LOADING MESSAGE AT BASE OF SCREEN
        g.setColor(0xffffff);
        g.fillRect(0, midlet.screenHeight - 20, midlet.screenWidth, 20);
        g.setColor(0x000000);
        g.drawString("LOADING...", midlet.screenWidth / 2, midlet.screenHeight - 18, Graphics.HCENTER | Graphics.TOP);

    }

    private void drawPagedText(Graphics g, String text[], int yPos, int linesPerPage) {
        // Rounds up: 12 lines at 10 per page give 2 pages, and 10 lines give 1.
        pageCount = text.length % linesPerPage == 0 ? text.length / linesPerPage : text.length / linesPerPage + 1;
        // Clamps scrollPage into 1..pageCount, which also turns the 0 left by confirmSelection
        // into page 1.
        if (scrollPage < 1) {
            scrollPage = 1;
        }
        if (scrollPage > pageCount) {
            scrollPage = pageCount;
        }
        // Covers the current page's lines. For page 2 of 12 lines at 10 per page, i runs 10 and
        // 11, drawn at offsets 0 and 13.
        for (int i = scrollPage * linesPerPage - linesPerPage; i < scrollPage * linesPerPage; i++) {
            BitmapFont.drawText(g, text[i], 32 + midlet.screenWidth / 2, 46 + yPos + (i - (scrollPage * linesPerPage) + linesPerPage) * 13,
                    Graphics.TOP | Graphics.LEFT);
            // Jumping i to 100 ends the loop after the last line when the final page is short.
            if (i == text.length - 1) {
                i = 100; //break
            }
        }

        // The first of several pages shows only }, the last shows only {, middle pages show both,
        // and a single page shows neither.
        if (scrollPage == 1 && pageCount != 1) {
            BitmapFont.drawText(g, "}", 32 + midlet.screenWidth - 18, 46 + midlet.screenHeight - 20,
                Graphics.TOP | Graphics.LEFT);
        } else if (scrollPage == pageCount && pageCount != 1) {
            BitmapFont.drawText(g, "{", 32 + midlet.screenWidth - 18, 46 + midlet.screenHeight - 25,
                Graphics.TOP | Graphics.LEFT);
        } else if (pageCount > 1) {
            BitmapFont.drawText(g, "{", 32 + midlet.screenWidth - 18, 46 + midlet.screenHeight - 25,
                Graphics.TOP | Graphics.LEFT);
            BitmapFont.drawText(g, "}", 32 + midlet.screenWidth - 18, 46 + midlet.screenHeight - 20,
                Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * The expected layout is
     * name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%name5&score5, optionally
     * followed by $savedName. Each delimiter is found by its first occurrence, so names must not
     * contain any of them. Any failure (null input, a missing delimiter, a non-number) is printed;
     * entries parsed before it keep their new values and the rest keep their old ones.
     */
    final void loadScores(String strScores) {
        // For A@50/B*40~C^30(D)20!E#10%F&0$Zed this gives names A to F, scores 50, 40, 30, 20, 10
        // and 0, and savedName Zed.
        try {
            topNames[0] = strScores.substring(0, strScores.indexOf('@'));
            topScores[0] = Integer.parseInt(strScores.substring(strScores.indexOf('@') + 1, strScores.indexOf('/')));
            topNames[1] = strScores.substring(strScores.indexOf('/') + 1, strScores.indexOf('*'));
            topScores[1] = Integer.parseInt(strScores.substring(strScores.indexOf('*') + 1, strScores.indexOf('~')));
            topNames[2] = strScores.substring(strScores.indexOf('~') + 1, strScores.indexOf('^'));
            topScores[2] = Integer.parseInt(strScores.substring(strScores.indexOf('^') + 1, strScores.indexOf('(')));
            topNames[3] = strScores.substring(strScores.indexOf('(') + 1, strScores.indexOf(')'));
            topScores[3] = Integer.parseInt(strScores.substring(strScores.indexOf(')') + 1, strScores.indexOf('!')));
            topNames[4] = strScores.substring(strScores.indexOf('!') + 1, strScores.indexOf('#'));
            topScores[4] = Integer.parseInt(strScores.substring(strScores.indexOf('#') + 1, strScores.indexOf('%')));
            // Slot 5 holds the stored player entry, which the top-score screen does not list.
            topNames[5] = strScores.substring(strScores.indexOf('%') + 1, strScores.indexOf('&'));
            // With a '$' present, the last score ends at the '$' and the rest of the string goes
            // to savedName.
            if (strScores.indexOf("$") != -1) {
                topScores[5] = Integer.parseInt(strScores.substring(strScores.indexOf('&') + 1, strScores.indexOf('$')));
                // savedName is left unchanged when no '$' is present.
                midlet.savedName = strScores.substring(strScores.indexOf('$') + 1, strScores.length());
            } else {
                topScores[5] = Integer.parseInt(strScores.substring(strScores.indexOf('&') + 1, strScores.length()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
