/*
 * Draws the menu side of the game on a full-screen canvas and reacts to its keys: loading bars,
 * splash and intro, main and pause menus, difficulty choice, text pages, score tables and a
 * country picker. Everything turns on the midlet's shared screen number. paint switches on it to
 * draw the current screen, and some paint cases also load images, change the screen number and
 * make another displayable current. keyPressed and handleSelect change that number in response to
 * keys. Menu cursors, page counters and the six-entry score arrays live here and are also read or
 * written by the midlet's other screens.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends FullCanvas
{
    ZombieAttack_N60 midlet;
    int difficultyLevel, pageCount;
    /**
     * currentPage is the page drawPagedText shows, counted from 1 and clamped into range on each
     * draw; handleSelect resets it to 0, which the clamp turns into page 1. instructionPage picks
     * one of three instruction pages, 0 to 2, on screens 21 and 211.
     */
    public int currentPage, instructionPage;
    /**
     * Images are loaded in groups. The constructor loads the intro, loading, frame and title
     * images, and loadMenuImages loads the menu set. Several paint cases replace introImage or
     * loadingImage. Any of them stays null if its load failed.
     */
    Image loadingImage, introImage, buttonImage, frameImage, menuBackground,
                                                               titleImage, selectorImage;
    /**
     * returnToSubmit records whether the player accepted score submission and is read once a
     * country is picked. hasSavedGame makes screen 20 resume play instead of drawing its menu.
     * While inputLocked is true, the select and arrow handling is skipped, except the instruction
     * page step for screen 21 and the star key.
     */
    boolean returnToSubmit, hasSavedGame, inputLocked;
    /**
     * Rises by 5 on each paint of the timed screens 0, 8888 and 88888 and resets at 120, so each
     * of them lasts 24 paints; 120 stays inside the byte range.
     */
    byte loadProgress = 0;
    /**
     * Entries 0 to 4 are the top five listed on screen 23. Entry 5 holds the latest name and
     * score, written when submission is declined, when a country is picked, and by loadScores.
     */
    String scoreNames[] = {
                             "A", "B", "C", "D", "E", "F"
                         }, textLines[];
    int scores[] = {
                       0, 0, 0, 0, 0, 0
                   };
    /**
     * Entry 0 is relabelled Continue or Play Again by the paint cases that return from play, and
     * handleSelect compares this text to decide what the first item does. Entry 2 flips between
     * Sound On and Sound Off.
     */
    String mainMenuItems[] = {
                                 "Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Nimbusplay", "Exit"
                             };
    String difficultyItems[] = {
                                   "Blood Bath", "Carnage", "Suicidal"
                               }, pauseMenuItems[] = {
                                            "Continue", "New Game", "Main Menu", "Exit"
                                        };
    /**
     * gameState is set to 0 whenever play hands back to these menus and to 2 just before the game
     * canvas is shown; screen 23 draws its table only while it is 0.
     */
    int mainMenuSelection, pauseSelection, gameState,
                                      difficultySelection;
    /**
     * countries has one row per letter of alphabet, 26 in all, and every row ends with other. The
     * list for any letter therefore has at least one entry, and rows for letters with no country
     * hold only other.
     */
    String alphabet[] = {
                            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"
                        },
                        countries[][] = {
                                            {
                                "Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"
                            }, {
                                "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"
                            }, {
                                "Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"
                            }, {
                                "Denmark", "other"
                            }, {
                                "Ecuador", "Egypt", "Estonia", "Ethiopia", "other"
                            }, {
                                "Finland", "France", "other"
                            }, {
                                "Germany", "Ghana", "Greece", "other"
                            }, {
                                "Hong Kong", "Hungary", "other"
                            }, {
                                "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"
                            }, {
                                "Jamaica", "Japan", "Jordan", "other"
                            }, {
                                "Kazakhstan", "Kenya", "Kuwait", "other"
                            }, {
                                "Latvia", "Lebanon", "Libya", "Lithuania", "other"
                            }, {
                                "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"
                            }, {
                                "Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"
                            }, {
                                "Oman", "other"
                            }, {
                                "Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"
                            }, {
                                "Qatar", "other"
                            }, {
                                "Romania", "Russia", "other"
                            }, {
                                "Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"
                            }, {
                                "Taiwan", "Tanzania", "Thailand", "Turkey", "other"
                            }, {
                                "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"
                            }, {
                                "Venezuela", "Vietnam", "other"
                            }, {
                                "other"
                            }, {
                                "other"
                            }, {
                                "Yemen", "other"
                            }, {
                                "Zambia", "Zimbabwe", "other"
                            }
                        };
    /**
     * countryIndex picks the letter row, 0 to 25, and countryItemIndex the entry inside that row.
     * The sideways keys reset the entry to 0, so it never points past a shorter row.
     */
    int  countryIndex, countryItemIndex;

    /**
     * Loads the images needed before the menus. If a load throws, the error is printed, the later
     * loads in the block are skipped, and those fields stay null.
     */
    public GameScreen(ZombieAttack_N60 mid)
    {
        midlet = mid;
        try
        {
            introImage = Image.createImage("/intro.png");
            loadingImage = Image.createImage("/loading.png");
            frameImage = Image.createImage("/p.png");
            titleImage = Image.createImage("/mtitle.png");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Drops the menu, intro, loading, button, selector and title images so the collector can
     * reclaim them before another set is loaded; frameImage is kept. Callers that need the menu
     * again call loadMenuImages afterwards, as screens 11112 and 9999 do.
     */
    public final void releaseImages() {

        menuBackground = null;
        introImage = null;
        loadingImage = null;
        buttonImage = null;
        selectorImage = null;
        titleImage = null;
        System.gc();
    }

    /**
     * Swaps to the menu image set: the game canvas is told to unload first, then the four menu
     * images are created. If one load throws, the later ones are skipped and keep their previous
     * values.
     */
    private void loadMenuImages() {
        //Release Images from gameCanvas
         midlet.gameCanvas.unloadImages();

         //Load menu images
         try {
            menuBackground = Image.createImage("/menu.png");
            buttonImage = Image.createImage("/btn1.png");
            selectorImage = Image.createImage("/btn0.png");
            titleImage = Image.createImage("/mtitle.png");
        } catch(Exception e) {
           e.printStackTrace();
        }
    }


    /**
     * Draws the screen named by midlet.screen. The transition screens also perform the switch:
     * they load images, relabel menu entries, set the next screen number and make this canvas
     * current. Every case ends with the same four masking bands. The timed screens advance only
     * when paint runs, one step per paint.
     */
    public final void paint(Graphics g)
    {
        g.setFont(midlet.font);
        g.setColor(0, 0, 0);
        g.fillRect(32, 46, 250, 250);
        switch (midlet.screen)
        {
        case 0: // loading and logo
            g.setColor(255, 255, 255);
            g.fillRect(32, 46, midlet.width, midlet.height);
            g.drawImage(loadingImage, midlet.width/2+32, midlet.height/2+46, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(255, 255, 255);
            g.fillRect(midlet.width/2-60+32, midlet.height-20 +46, 120, 10);
            g.setColor(255, 0, 0);
            // The red bar grows 5 pixels per paint inside a 120-pixel outline and is full after 24
            // paints. The splash frame then picks the intro (frame 0) or the splash image screen
            // 8888 (frame 1). For any other frame value the screen stays 0 and the bar starts
            // over.
            loadProgress += 5;
            g.fillRect(midlet.width/2-60+32, midlet.height-20+46, loadProgress, 10);
            g.setColor(0, 0, 0);
            g.drawRect(midlet.width/2-60+32, midlet.height-20+46, 120, 10);
            if(loadProgress >= 120)
            {
                loadProgress = 0;
                switch (midlet.splash.frame) {
                    case 0:
                        midlet.screen = 1;
                        break;
                    case 1:
                        midlet.screen = 8888;
                        break;
                }

            }
            break;

        case 1: // introduction
             try {
                // Playback is started on every paint of the intro, and any exception from the
                // player is swallowed so the image still draws.
                midlet.player.start();
              } catch (Exception ex) {
              }

            g.drawImage(introImage, (midlet.width/2)+32, 46, Graphics.TOP | Graphics.HCENTER);
            break;

        case 2: // main menu screen
            // The first paint of the main menu only drops the intro and loading images and stops,
            // leaving the black background. The menu itself appears from the next paint, once both
            // fields are null.
            if(introImage != null || loadingImage != null)
            {
                introImage = null;
                loadingImage = null;
                System.gc();
                break;
            }
            // Reset so that instructions opened from the menu start on their first page.
            if(instructionPage != 0)
            {
                instructionPage = 0;
            }
            try {
               midlet.player.stop();
                } catch (Exception ex) {
              }

            g.setColor(0, 0, 0);
            g.fillRect(32, 46, midlet.width, midlet.height);
            g.drawImage(menuBackground, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(titleImage, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);

            // Buttons sit 20 pixels apart from y 55 plus the 46 offset, with the label 6 pixels
            // lower. For item 3 the button top is 55 + 60 + 46 = 161 and the label starts at 167.
            // Both branches draw the same button and differ only in the label font.
            for(int i = 0; i < mainMenuItems.length; i++)
            {
                 if(i != mainMenuSelection) {
                     g.drawImage(buttonImage, midlet.width/2+32, 55 + (i*20)+ 46,
                                                                Graphics.TOP | Graphics.HCENTER);
                     TextDrawer.drawText(g, mainMenuItems[i], midlet.width/2+32,
                                                        55 + (i*20)+6+ 46, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalFont);
                 } else {
                    g.drawImage(buttonImage, midlet.width/2+32, 55 + (i*20)+ 46,
                                                               Graphics.TOP | Graphics.HCENTER);
                    TextDrawer.drawText(g, mainMenuItems[i], midlet.width/2+32,
                                                        55 + (i*20)+6+46 , Graphics.TOP | Graphics.LEFT, 0,
                                                                 TextDrawer.highlightFont);
                 }
            }

            // The selector is drawn in a second pass so it lies over every button. It is centred
            // on the right edge of the selected button: x is the button centre plus half its
            // width, and y is the button top plus half its height.
            for(int i = 0; i < mainMenuItems.length; i++)
            {
                if(i == mainMenuSelection) g.drawImage(selectorImage,
                                   midlet.width/2+buttonImage.getWidth()/2+32,
                                   55+(i*20)+buttonImage.getHeight()/2+ 46,
                                                                Graphics.VCENTER | Graphics.HCENTER);
            }
            break;

        case 3: // instructions
            g.setColor(0, 0, 0);
            g.fillRect(32, 46, midlet.width, midlet.height);
            g.drawImage(menuBackground, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(titleImage, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            // All ten lines fit one page of ten, so drawPagedText draws no page markers here.
            textLines = new String[] {
                            "Zombie Attack puts you", "in the middle of the", "action as you try to", "escape the ever", "advancing flesh eating", "zombie horde. The more", "you kill the more", "they come. Beware of", "the mutant zombies,", "who throw fire at you."
                        };
            drawPagedText(g, textLines, 60, 10);
            g.drawImage(frameImage, midlet.width/2+32, midlet.height -4 + 46,
                                                                 Graphics.HCENTER | Graphics.BOTTOM);
            break;

        case 9: // game over
            g.setColor(0, 0, 0);
            g.fillRect(32, 46, midlet.width, midlet.height);
            // When reached through case 17, introImage holds the game over picture loaded there.
            g.drawImage(introImage, midlet.width/2+32, midlet.height/2+ 46, Graphics.HCENTER | Graphics.VCENTER);
            break;

        case 10: // game complete
            g.setColor(0, 0, 0);
            g.fillRect(32, 46, midlet.width, midlet.height);
            // When reached through case 18, introImage has been reloaded there before this screen
            // is shown.
            g.drawImage(introImage, midlet.width/2+32, midlet.height/2+ 46, Graphics.HCENTER | Graphics.VCENTER);
            break;

        // Unlisted screen numbers draw only the black background and the masking bands.
        default:
            break;

        case 13: // submit score
            g.setColor(0, 0, 0);
            g.fillRect(32, 46, midlet.width, midlet.height);
            // The labels match keyPressed on this screen. The star key agrees and opens the name
            // screen with returnToSubmit set. The pound key declines and opens the name screen
            // only if the score can enter the top five.
            textLines = new String[] {
                            "Submit your score", "to compete with gamers", "all round the globe.", "(This feature will", "depend on carrier", "networks and handset", "compatibility.)"
                        };
            drawPagedText(g, textLines, 65, 7);
            TextDrawer.drawText(g, "No(#)", midlet.width-25+32,midlet.height-15+46, Graphics.TOP | Graphics.LEFT);
            TextDrawer.drawText(g, "Yes(*)", 67, midlet.height-15+46, Graphics.TOP | Graphics.LEFT);
            break;

        case 15: // return to pause menu
            // Back from play to the pause menu: the menu images return, entry 0 becomes Continue,
            // and hasSavedGame is set, which makes screen 20 hand control straight back to the
            // game canvas.
            drawLoading(g);
            loadMenuImages();
            mainMenuItems[0] = "Continue";
            hasSavedGame = true;
            pauseSelection = 0;
            midlet.screen = 100;
            gameState = 0;
            midlet.display.setCurrent(midlet.gameScreen);
            break;

        case 16: // return to score submission
            // Same return path as case 19: the menu images are reloaded, entry 0 becomes Play
            // Again, and the submit screen 13 is shown.
            drawLoading(g);
            loadMenuImages();
            mainMenuItems[0] = "Play Again";
            midlet.screen = 13;
            gameState = 0;
            midlet.display.setCurrent(midlet.gameScreen);
            break;

        case 17: // return to game over
            // Game over return: the menu set is reloaded and introImage is replaced by the picture
            // screen 9 draws. The select key on screen 9 then moves on through 9999 to the
            // scorecard.
            loadMenuImages();
            try {
                introImage = Image.createImage("/gf.png");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            drawLoading(g);
            mainMenuItems[0] = "Play Again";
            gameState = 0;
            midlet.screen = 9;
            midlet.display.setCurrent(midlet.gameScreen);
            break;

        case 18: // return to game complete
            // Game complete return: the intro picture is reloaded for screen 10, where the select
            // key does nothing.
            drawLoading(g);
            loadMenuImages();
            try {
                introImage = Image.createImage("/intro.png");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            mainMenuItems[0] = "Play Again";
            gameState = 0;
            midlet.screen = 10;
            midlet.display.setCurrent(midlet.gameScreen);
            break;

        case 19: // return to score submission
            drawLoading(g);
            loadMenuImages();
            mainMenuItems[0] = "Play Again";
            gameState = 0;
            midlet.screen = 13;
            midlet.display.setCurrent(midlet.gameScreen);
            break;

        case 20: // game difficulty
            // With a saved game the difficulty menu is skipped, and play resumes on the game
            // canvas with gameState 2.
            if(!hasSavedGame)
            {
                g.setColor(0, 0, 0);
                g.fillRect(32, 46, midlet.width, midlet.height);
                g.drawImage(menuBackground, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(titleImage, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
                // Same layout as the main menu: rows 20 pixels apart, with the selected label in
                // the highlight font.
                for(int i = 0; i < difficultyItems.length; i++)
                {
                    if(i != difficultySelection) {
                        g.drawImage(buttonImage, midlet.width/2+32,
                                                           55+(i*20)+ 46, Graphics.TOP | Graphics.HCENTER);
                        TextDrawer.drawText(g, difficultyItems[i], midlet.width/2+32,
                     55+(i*20)+6+46, Graphics.TOP | Graphics.LEFT, 0,
                       TextDrawer.normalFont);
                    } else {
                        g.drawImage(buttonImage, midlet.width/2+32,
                                            55+(i*20)+ 46, Graphics.TOP | Graphics.HCENTER);
                        TextDrawer.drawText(g, difficultyItems[i], midlet.width/2+32,
                     55+(i*20)+6+46, Graphics.TOP | Graphics.LEFT, 0,
                       TextDrawer.highlightFont);
                    }
                }
                for(int i = 0; i < mainMenuItems.length; i++)
                {
                    if(i == difficultySelection) g.drawImage(selectorImage,
                                 midlet.width/2+buttonImage.getWidth()/2+32,
                                 55+(i*20)+buttonImage.getHeight()/2+46,
                                                                  Graphics.VCENTER | Graphics.HCENTER);
                }
                break;
            } else
            {
                gameState = 2;
                midlet.display.setCurrent(midlet.gameCanvas);
                break;
            }

        // Screen 211 is the pre-play walk through the three pages, advanced by the select key in
        // handleSelect. Screen 21 is opened from the main menu and paged with the up and down
        // keys, so only it draws the page markers, while 211 draws frameImage at the bottom
        // instead.
        case 211: // instructions shown before play
        case 21: // instructions
            g.drawImage(menuBackground, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(titleImage, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            switch(instructionPage)
            {
            case 0:
                // Four lines fit one page of ten, so drawPagedText adds no markers. On screen 21
                // the marker drawn here shows only the forward direction, since this is the first
                // of three pages.
                textLines = new String[] {
                                "Key UP/DOWN/LEFT/RIGHT", "to Move", "Press Joystick/5", "to Fire"
                            };
                drawPagedText(g, textLines, 80, 10);
                if(midlet.screen == 21)
                {
                    TextDrawer.drawText(g, "Instructions", midlet.width/2+32, 106, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalFont);
                    TextDrawer.drawText(g, "}", midlet.width-18+32, midlet.height-20+46, Graphics.TOP | Graphics.LEFT);
                }
                else
                    g.drawImage(frameImage, midlet.width/2+32, midlet.height-4+46, Graphics.HCENTER | Graphics.BOTTOM);
                break;

            case 1:
                // Weapon rows are 25 pixels apart, with each label 12 pixels below its image top.
                // The images are read directly from the game canvas.
                TextDrawer.drawText(g, "Ammunition Available", midlet.width/2+32, 106, Graphics.TOP | Graphics.LEFT);
                g.drawImage(midlet.gameCanvas.groundWeaponImage1, 47, 121, Graphics.TOP | Graphics.LEFT);
                TextDrawer.drawText(g, "Pistol", midlet.gameCanvas.groundWeaponImage1.getWidth()+25+32, 133, 0);
                g.drawImage(midlet.gameCanvas.groundWeaponImage1, 47, 146, Graphics.TOP | Graphics.LEFT);
                TextDrawer.drawText(g, "Pistol (Rapid Fire)", midlet.gameCanvas.groundWeaponImage1.getWidth()+25+32, 158, 0);
                g.drawImage(midlet.gameCanvas.groundWeaponImage2, 47, 171, Graphics.TOP | Graphics.LEFT);
                TextDrawer.drawText(g, "AK 47", midlet.gameCanvas.groundWeaponImage2.getWidth()+25+32, 183, 0);
                g.drawImage(midlet.gameCanvas.groundWeaponImage3, 47, 196, Graphics.TOP | Graphics.LEFT);
                TextDrawer.drawText(g, "Shotgun", midlet.gameCanvas.groundWeaponImage3.getWidth()+25+32, 208, 0);
                g.drawImage(midlet.gameCanvas.groundWeaponImage4, 47, 221, Graphics.TOP | Graphics.LEFT);
                TextDrawer.drawText(g, "Grenade", midlet.gameCanvas.groundWeaponImage4.getWidth()+25+32, 233, 0);
                if(midlet.screen == 21)
                {
                    TextDrawer.drawText(g, "{", midlet.width-18+32, midlet.height-25+46, Graphics.TOP | Graphics.LEFT);
                    TextDrawer.drawText(g, "}", midlet.width-18+32, midlet.height-20+46, Graphics.TOP | Graphics.LEFT);
                }
                else
                    g.drawImage(frameImage, midlet.width/2+32, midlet.height-4+46, Graphics.HCENTER | Graphics.BOTTOM);
                break;

            case 2:
                // Rows are placed using the height of the first dead-enemy image: the boss row
                // starts that height plus 15 below the kill row at 90 + 46. killValue and hitValue
                // are read from the game canvas on every paint.
                TextDrawer.drawText(g, "Scoring Points", midlet.width/2+32, 106, Graphics.TOP | Graphics.LEFT);
                g.drawImage(midlet.gameCanvas.enemyDeadImages[0], 47, 136, Graphics.LEFT | Graphics.VCENTER);
                TextDrawer.drawText(g, "}",
                                     15+midlet.gameCanvas.enemyDeadImages[0].getHeight()/2-8+32,
                                     90+midlet.gameCanvas.enemyDeadImages[0].getHeight()-8+46, Graphics.TOP | Graphics.LEFT);
                TextDrawer.drawText(g, midlet.gameCanvas.killValue+" points",
                                        midlet.gameCanvas.enemyDeadImages[0].getWidth()+25+32, 90+46, 0);
                g.drawImage(midlet.gameCanvas.bossImage1, 44, 90+midlet.gameCanvas.enemyDeadImages[0].getHeight() - 1 + 15+ 46, Graphics.TOP | Graphics.LEFT);
                g.drawImage(midlet.gameCanvas.enemyDeadImages[0], 47, 90+midlet.gameCanvas.enemyDeadImages[0].getHeight()+15+46, Graphics.LEFT | Graphics.VCENTER);
                g.drawImage(midlet.gameCanvas.bossImage2, 44, 90+midlet.gameCanvas.enemyDeadImages[0].getHeight()+15+46, Graphics.TOP | Graphics.LEFT);
                TextDrawer.drawText(g, midlet.gameCanvas.hitValue+" points",
                                                                midlet.gameCanvas.enemyDeadImages[0].getWidth()+25+32,
                                                                90+midlet.gameCanvas.enemyDeadImages[0].getHeight()+15+46, 0);
                // Last of the three pages, so screen 21 shows only the back marker.
                if(midlet.screen == 21)
                    TextDrawer.drawText(g, "{", midlet.width-18+32, midlet.height-25+46, Graphics.TOP | Graphics.LEFT);
                else
                    g.drawImage(frameImage, midlet.width/2+32, midlet.height-4+46, Graphics.HCENTER | Graphics.BOTTOM);
                break;
            }
            break;

        case 23: // top five records
            // The table is drawn only while gameState is 0, the value set whenever play returns to
            // the menus.
            if(gameState == 0)
            {
                int i = 95;
                g.setColor(0, 0, 0);
                g.fillRect(32, 46, midlet.width, midlet.height);
                g.drawImage(menuBackground, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(titleImage, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
                TextDrawer.drawText(g, "Top score", midlet.width/2+32, 106, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalFont);
                TextDrawer.drawText(g, "Top 5", 42, 126, 0);
                TextDrawer.drawText(g, "Name", 87, 126, 0);
                TextDrawer.drawText(g, "Score", 157, 126, 0);
                // Only entries 0 to 4 are listed, since entry 5 holds the latest result. Rows
                // start at i = 95 and step 20: row 1 has its separator at y 138 and its text at
                // 145, and row 5 at 218 and 225.
                for(int j = 0; j < scores.length - 1; j++)
                {
                    g.setColor(255, 255, 255);
                    g.drawLine(42, i-3+46, midlet.width-10+32, i-3+46);
                    TextDrawer.drawText(g, "" + (j+1),
                                                                      45, i+4+46, 0);
                    TextDrawer.drawText(g, "" + scoreNames[j],
                                                                      87, i+4+46, 0);
                    TextDrawer.drawText(g, "" + scores[j],
                                                                      157, i+4+46, 0);
                    i += 20;
                }

            }
            break;

        case 24: // global scorecard
            // Six lines on one page of six. The labels match the keys: select moves to screen 12
            // with the help screen in mode 1, and pound returns to the main menu.
            textLines = new String[] {
                            "Retrieval of", "Global Scorecard", "will depend on", "carrier networks", "and handset", "compatibility"
                        };
            g.setColor(0, 0, 0);
            g.fillRect(32, 46, midlet.width, midlet.height);
            g.drawImage(menuBackground, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(titleImage, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            drawPagedText(g, textLines, 85, 6);
            TextDrawer.drawText(g, "Global Scorecard", midlet.width/2+32, 106, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalFont);
            TextDrawer.drawText(g, "Back",midlet.width-25+32, midlet.height-15+46, Graphics.TOP | Graphics.LEFT);
            TextDrawer.drawText(g, "Continue", 67, midlet.height-15+46, Graphics.TOP | Graphics.LEFT);
            break;

        case 25: // about
            textLines = new String[] {
                            "Did you know that", "Fugu is a fatal delicacy?", "Now experience the same", "heart pounding ", "but yet deliciously", "prepared menu of games", "@ www.nimbusplay.example.", "What are you waiting for?", "Get Hooked!"
                        };
            g.setColor(0, 0, 0);
            g.fillRect(32, 46, midlet.width, midlet.height);
            g.drawImage(menuBackground, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(titleImage, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            TextDrawer.drawText(g, "About Nimbusplay", midlet.width/2+32, 106, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalFont);
            drawPagedText(g, textLines, 80, 9);
            break;
        case 26: // exit game
            // Exit happens here rather than in handleSelect. Choosing Exit only sets screen 26,
            // and the midlet shuts down on the next paint after releasing the splash image.
            midlet.splash.releaseImage();
            midlet.destroyApp(false);
            midlet.notifyDestroyed();
            break;


        case 100: // game pause menu
            g.setColor(0, 0, 0);
            g.fillRect(32, 46, midlet.width, midlet.height);
            g.drawImage(menuBackground, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(titleImage, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            // Pause buttons are 31 pixels apart, starting at height/4 + 60, with labels 6 pixels
            // below each button top. For item 2 the button top is height/4 + 122.
            for(int i = 0; i < pauseMenuItems.length; i++)
            {
                if(i == pauseSelection) {
                    g.drawImage(buttonImage, midlet.width/2+32, midlet.height/4-6+(i*31)+20+ 46,
                                                               Graphics.TOP | Graphics.HCENTER);
                    TextDrawer.drawText(g, pauseMenuItems[i], midlet.width/2+32, midlet.height/4+(i*31)+20+ 46, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.highlightFont);
                } else {
                    g.drawImage(buttonImage, midlet.width/2+32, midlet.height/4-6+(i*31)+20+ 46,
                                                               Graphics.TOP | Graphics.HCENTER);
                    TextDrawer.drawText(g, pauseMenuItems[i], midlet.width/2+32, midlet.height/4+(i*31)+20 + 46, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalFont);
                }
            }

            // The selector is drawn after all buttons, on the right edge of the chosen one, as in
            // the main menu.
            for(int i = 0; i < pauseMenuItems.length; i++) {
                if(i == pauseSelection) g.drawImage(selectorImage, midlet.width/2+buttonImage.getWidth()/2+32,
                                  midlet.height/4-6+(i*31)+20+buttonImage.getHeight()/2+ 46,
                                                                  Graphics.VCENTER | Graphics.HCENTER);
            }
            break;

        case 21111:
            // The old loading image is dropped and collected before the warning picture is loaded
            // into the same field, so the two are not held together. Screen 1111 then draws it.
            loadingImage = null;
            System.gc();
            try {
                loadingImage = Image.createImage("/pg.png");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            midlet.screen = 1111;
            break;


        case 11112:
            // Leaves the warning screen: every menu-side image is released, the menu set is
            // reloaded and the main menu is shown. Because intro and loading images are now null,
            // case 2 draws the menu on its first pass.
            releaseImages();
            loadMenuImages();
            midlet.screen = 2;
            break;

        case 8888:
            // Shows the splash image for the same 24 paints as the loading bar, then the intro,
            // raising splash.count each time it finishes.
            g.setColor(255, 255, 255);
            g.fillRect(32, 46, midlet.width, midlet.height);
            g.drawImage(midlet.splash.image, midlet.width/2+32, midlet.height/2+ 46, Graphics.HCENTER | Graphics.VCENTER);
            loadProgress += 5;
            if(loadProgress >= 120)
            {
                loadProgress = 0;
                midlet.screen = 1;
                midlet.splash.count++;
            }
            break;

        case 88888:
            // Same timed splash, reached when a new game starts with splash frame 1; it ends on
            // the difficulty screen 20.
            g.setColor(255, 255, 255);
            g.fillRect(32, 46, midlet.width, midlet.height);
            g.drawImage(midlet.splash.image, midlet.width/2+32, midlet.height/2+ 46, Graphics.HCENTER | Graphics.VCENTER);
            loadProgress += 5;
            if(loadProgress >= 120)
            {
                loadProgress = 0;
                midlet.screen = 20;
                midlet.splash.count++;
            }
            break;

        case 9999:
            // Reached by the select key on game over. The menu set is released and reloaded, entry
            // 0 becomes Play Again, and the scorecard 910 opens.
            drawLoading(g);
            releaseImages();
            loadMenuImages();
            mainMenuItems[0] = "Play Again";
            gameState = 0;
            midlet.screen = 910;
            midlet.display.setCurrent(midlet.gameScreen);
            break;

        case 999:
            // Shown while control passes to the game canvas after Continue; only the loading strip
            // is drawn.
            drawLoading(g);
            break;

        case 910:
            // Kill counts and per-kill values are read from the game canvas at paint time.
            // Selecting on this screen moves on to the submit screen 13.
            g.setColor(0, 0, 0);
            g.fillRect(32, 46, midlet.width, midlet.height);
            g.drawImage(menuBackground, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(titleImage, midlet.width/2+32, 46, Graphics.TOP | Graphics.HCENTER);
            TextDrawer.drawText(g,"Scorecard",midlet.width/2+32,116,Graphics.TOP | Graphics.LEFT);
            g.drawImage(midlet.gameCanvas.enemyDeadImages[0], 47, 136, Graphics.LEFT | Graphics.VCENTER);
            // Each line reads kills x points per kill : product.
            TextDrawer.drawText(g, midlet.gameCanvas.zombieKills + " x " + midlet.gameCanvas.killValue + " : " + midlet.gameCanvas.killValue*midlet.gameCanvas.zombieKills,  midlet.gameCanvas.enemyDeadImages[0].getWidth()+25+32, 136, 0);
            g.drawImage(midlet.gameCanvas.bossImage1, 44, 90+midlet.gameCanvas.enemyDeadImages[0].getHeight() - 1 + 15+ 46, Graphics.TOP | Graphics.LEFT);
            g.drawImage(midlet.gameCanvas.enemyDeadImages[0], 47, 90+midlet.gameCanvas.enemyDeadImages[0].getHeight()+15+46, Graphics.LEFT | Graphics.VCENTER);
            g.drawImage(midlet.gameCanvas.bossImage2, 44, 90+midlet.gameCanvas.enemyDeadImages[0].getHeight()+15+46, Graphics.TOP | Graphics.LEFT);
            TextDrawer.drawText(g, "}",15+midlet.gameCanvas.enemyDeadImages[0].getHeight()/2-8-3+32,90+midlet.gameCanvas.enemyDeadImages[0].getHeight()-8+46, Graphics.TOP | Graphics.LEFT);
            TextDrawer.drawText(g, midlet.gameCanvas.mutantKills + " x " + midlet.gameCanvas.hitValue + " : " + midlet.gameCanvas.hitValue*midlet.gameCanvas.mutantKills, midlet.gameCanvas.enemyDeadImages[0].getWidth()+25+32, 90+midlet.gameCanvas.enemyDeadImages[0].getHeight()+15+46, 0);
            // The total is placed two dead-enemy image heights below the first row's base of 90 +
            // 15 + 46.
            TextDrawer.drawText(g, "Total Score: "+midlet.gameCanvas.score,midlet.width/2+32,90+midlet.gameCanvas.enemyDeadImages[0].getHeight()*2+15+46,Graphics.TOP | Graphics.LEFT);
            g.drawImage(frameImage, midlet.width/2+32, midlet.height-4+ 46, Graphics.HCENTER | Graphics.BOTTOM);
            break;

       case 1111:
            // Six lines on one page of ten, drawn from y 120 below the picture loaded by case
            // 21111. Select leads on to 11112 and the main menu.
            textLines = new String[] {
                            "WARNING: The shock", "and horror of this", "game is unusually", "intense. It is not", "a game for the", "faint-hearted."
                        };
            g.setColor(0, 0, 0);
            g.fillRect(32, 46, midlet.width, midlet.height);
            g.drawImage(loadingImage, midlet.width/2+32, 56, Graphics.TOP | Graphics.HCENTER);
            drawPagedText(g, textLines, 120, 10);
            break;

        case 99999:
            g.setColor(0, 0, 0);
            g.fillRect(32, 46, 240, 320);
           TextDrawer.drawText(g, "select your country", midlet.width/2+32, 56, Graphics.TOP | Graphics.LEFT, 0,TextDrawer.highlightFont);
           TextDrawer.drawText(g, "{", 42, 76, Graphics.TOP | Graphics.LEFT,  0,TextDrawer.highlightFont);
           TextDrawer.drawText(g, "}", midlet.width-9+32, 76, Graphics.TOP | Graphics.LEFT,  0,TextDrawer.highlightFont);
            // The letter strip shows 15 letters 10 pixels apart. While countryIndex is below 15 it
            // shows a to o with the chosen letter highlighted. From 15 on it scrolls so the chosen
            // letter sits in the last slot, with slot i showing alphabet[i + countryIndex - 14].
            // At 20 the strip runs from g to u, and at 25 from l to z.
            for(int i = 0; i < 15; i++)
            {
                if(countryIndex < 15)
                {
                    if(i == countryIndex)
                        TextDrawer.drawText(g, alphabet[i],18+(i*10)+32, 76, Graphics.TOP | Graphics.LEFT, 0,
                                                                 TextDrawer.highlightFont);
                    else
                        TextDrawer.drawText(g, alphabet[i],18+(i*10)+32, 76, Graphics.TOP | Graphics.LEFT,
                                                                 0, TextDrawer.normalFont);
                } else
                if(i == 14)
                    TextDrawer.drawText(g, alphabet[i+(countryIndex-14)],18+(i*10)+32, 76, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.highlightFont);
                else
                    TextDrawer.drawText(g, alphabet[i+(countryIndex-14)],18+(i*10)+32, 76, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalFont);
            }

            // Lists the chosen letter's countries 10 pixels apart from y 96, highlighting
            // countryItemIndex; handleSelect stores the highlighted name.
            for(int i = 0; i < countries[countryIndex].length; i++)
                if(i == countryItemIndex)
                    TextDrawer.drawText(g, countries[countryIndex][i],midlet.width/2+32,50+(i*10)+ 46, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.highlightFont);
                else
                    TextDrawer.drawText(g, countries[countryIndex][i],midlet.width/2+32,50+(i*10)+ 46, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalFont);

              g.drawImage(frameImage, midlet.width/2+32, midlet.height-4+ 46, Graphics.HCENTER | Graphics.BOTTOM);
            break;
        }

        // mask everything outside the play area
        g.setColor(0, 0, 0);
        // The four bands cover x below 32, x from 208, y below 46 and y from 254 on a 240 by 320
        // area. This is why the drawing calls above add 32 and 46 to their positions.
        g.fillRect(0, 0, 240, 46);
        g.fillRect(0, 0, 32, 320);
        g.fillRect(208, 0, 32, 320);
        g.fillRect(0, 254, 240, 66);
    }

    /**
     * Requests a repaint; each paint advances the timed screens and carries out any pending
     * transition case.
     */
    public final void refresh()
    {
        repaint();
    }



    /**
     * Maps keys to actions on the current screen, with each FullCanvas softkey sharing a case with
     * a keypad key: SOFTKEY2 with pound, SOFTKEY1 with star, SOFTKEY3 with 5. The keys 4, 6, 2 and
     * 8 share with the arrows. Branches only change state and the current displayable; drawing
     * follows on the next paint.
     */
    public final void keyPressed(int k) {
        switch (k) {
            case FullCanvas.KEY_SOFTKEY2:
            case Canvas.KEY_POUND:
                if (midlet.screen == 24) {
                    midlet.screen = 2;

                } else if (midlet.screen == 13) {

                    // Declining submission stores the score as entry 5. The name screen opens
                    // unless the score is below all five stored scores. With stored scores 500,
                    // 400, 300, 200, 100, a score of 100 ties the last one and still goes to name
                    // entry, while 99 returns to the main menu.
                    returnToSubmit = false;
                    scores[5] = midlet.gameCanvas.score;
                    if (midlet.gameCanvas.score < scores[0]
                            && midlet.gameCanvas.score < scores[1]
                            && midlet.gameCanvas.score < scores[2]
                            && midlet.gameCanvas.score < scores[3]
                            && midlet.gameCanvas.score < scores[4]) {
                        midlet.screen = 2;
                        midlet.display.setCurrent(midlet.gameScreen);
                    } else {
                        midlet.display.setCurrent(midlet.nameScreen);
                    }
                }
                break;

            case FullCanvas.KEY_SOFTKEY1:
            case Canvas.KEY_STAR:
                if (midlet.screen == 11) {

                    // Accepting on screen 11 or 13 sets returnToSubmit and opens the form or name
                    // screen. The test below then skips handleSelect for those screens.
                    returnToSubmit = true;
                    midlet.display.setCurrent(midlet.formScreen);
                } else if (midlet.screen == 13) {

                    returnToSubmit = true;
                    midlet.display.setCurrent(midlet.nameScreen);
                }
                if (midlet.screen != 10 && midlet.screen != 7 && midlet.screen != 13 && midlet.screen != 11) {
                    handleSelect();

                }
                break;

            case FullCanvas.KEY_SOFTKEY3:
            case Canvas.KEY_NUM5:
                // Select key: screen 10 does nothing, screen 9 moves on through 9999, and screens
                // 7, 13 and 11 are ignored; all others go to handleSelect. Unlike the star key,
                // this key is blocked by inputLocked.
                if (!inputLocked) {
                    if (midlet.screen != 10 && midlet.screen != 7 && midlet.screen != 13 && midlet.screen != 11 && midlet.screen != 9) {
                        handleSelect();

                    } else if (midlet.screen == 10) {
                        return;
                    } else if (midlet.screen == 9) {
                        midlet.screen = 9999;
                        midlet.display.setCurrent(midlet.gameScreen);
                    }
                }
                break;

            case FullCanvas.KEY_RIGHT_ARROW:
            case Canvas.KEY_NUM6:
                if (!inputLocked) {
                    if (midlet.screen == 99999) {
                        // Moves to the next letter row, wrapping from 25 back to 0.
                        countryIndex = (countryIndex >= 25 ? 0 : countryIndex + 1);
                      
                    }
                    // Reset on every unlocked press of this key, whatever the screen, so the entry
                    // index is valid for the new row.
                    countryItemIndex = 0;
                }
                break;

            case FullCanvas.KEY_LEFT_ARROW:
            case Canvas.KEY_NUM4:
                if (!inputLocked) {
                    if (midlet.screen == 99999) {
                        // At 0 this wraps to the last row, since 0 + 25 gives 25.
                        countryIndex = (countryIndex <= 0 ? countryIndex + 25 : countryIndex - 1);
                     
                    }
                    countryItemIndex = 0;
                }
                break;

            case FullCanvas.KEY_UP_ARROW:
                // The page step for screen 21 happens before the inputLocked test, so it works
                // even while input is locked.
                if (midlet.screen == 21) {
                    if (instructionPage > 0) {
                        instructionPage--;
                    }

                }
                // falls through to the up handling
            case Canvas.KEY_NUM2:
                if (!inputLocked) {
                    if (midlet.screen == 2) {
                        // Each cursor wraps: moving up from 0 goes to the last entry, so on the
                        // main menu 0 becomes 6.
                        mainMenuSelection = (mainMenuSelection <= 0 ? mainMenuSelection + mainMenuItems.length - 1 : mainMenuSelection - 1);
                       
                    } else if (midlet.screen == 20) {
                        difficultySelection = (difficultySelection <= 0 ? difficultySelection + difficultyItems.length - 1 : difficultySelection - 1);
                       
                    } else if (midlet.screen == 100) {
                        pauseSelection = (pauseSelection <= 0 ? pauseSelection + pauseMenuItems.length - 1 : pauseSelection - 1);
                       
                    } else if (midlet.screen == 99999) {
                        // The wrap uses the length of the current letter's row, so a row holding
                        // only other keeps the index at 0.
                        countryItemIndex = (countryItemIndex <= 0 ? countryItemIndex + countries[countryIndex].length - 1 : countryItemIndex - 1);
                     
                    }
                }
                break;

            case FullCanvas.KEY_DOWN_ARROW:
                // Screen 21 has three pages, so the page stops at 2; as with up, this step ignores
                // inputLocked.
                if (midlet.screen == 21 && instructionPage < 2) {
                    instructionPage++;
                }
                // falls through to the down handling
            case Canvas.KEY_NUM8:
                if (!inputLocked) {
                    if (midlet.screen == 2) {
                        // Moving down past the last entry wraps back to 0.
                        mainMenuSelection = (mainMenuSelection >= mainMenuItems.length - 1 ? 0 : mainMenuSelection + 1);
                    
                    } else if (midlet.screen == 20) {
                        difficultySelection = (difficultySelection >= difficultyItems.length - 1 ? 0 : difficultySelection + 1);
                     
                    } else if (midlet.screen == 100) {
                        pauseSelection = (pauseSelection >= pauseMenuItems.length - 1 ? 0 : pauseSelection + 1);
                     
                    } else if (midlet.screen == 99999) {
                        countryItemIndex = (countryItemIndex >= countries[countryIndex].length - 1 ? 0 : countryItemIndex + 1);
                     
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Acts on a select press for the current screen, mostly by setting the next screen number and
     * the displayable to show. Screens 23, 21 and 25 simply return to the main menu. After any
     * branch the text page and the difficulty cursor are reset, so paged text starts on page 1 and
     * the difficulty menu on its first entry.
     */
    private void handleSelect()
    {
        if(midlet.screen != 23 && midlet.screen != 21 && midlet.screen != 25)
        {

            // The intro leads to 21111, which loads the warning picture, and the warning leads to
            // 11112, which restores the menu images.
            if(midlet.screen == 1)
                midlet.screen = 21111;
            else
            if(midlet.screen == 1111)
                midlet.screen = 11112;
            else
            if(midlet.screen == 2 && mainMenuSelection == 2)
            {
                // The label and midlet.soundSetting change together. Choosing Sound On sets the
                // label to Sound Off and soundSetting to 1, and choosing it again sets them back
                // to Sound On and 0.
                if(mainMenuItems[2].equals("Sound On"))
                {
                    mainMenuItems[2] = "Sound Off";
                    midlet.soundSetting = 1;
                } else
                if(mainMenuItems[2].equals("Sound Off"))
                {
                    mainMenuItems[2] = "Sound On";
                    midlet.soundSetting = 0;
                }
            } else
            if(midlet.screen == 2)
            {
                // After a finished game entry 0 reads Play Again. A new game then clears
                // hasSavedGame and goes to the difficulty menu, passing through the splash screen
                // 88888 when the splash frame is 1.
                if(mainMenuItems[0].equals("Play Again") && mainMenuSelection == 0)
                {
                    hasSavedGame = false;
                    if(midlet.splash.frame == 1)
                        midlet.screen = 88888;
                    else
                        midlet.screen = 20;
                } else
                {
                    // The screen number is the selection plus 20: 0 gives 20, 1 gives 21, 3 gives
                    // 23, 4 gives 24, 5 gives 25 and 6 gives the exit screen 26. When entry 0
                    // reads Continue, choosing it overrides this with the loading screen 999. Play
                    // then resumes with gameState 2 after the game canvas's releaseImages call.
                    midlet.screen = mainMenuSelection + 20;
                    if(mainMenuItems[0].equals("Continue") && mainMenuSelection == 0)
                    {
                        midlet.screen = 999;
                        midlet.gameCanvas.releaseImages();
                        gameState = 2;
                        midlet.display.setCurrent(midlet.gameCanvas);
                    }
                }
            } else
            if(midlet.screen == 100)
            {
                // Pause menu actions: Continue resumes play behind the loading screen, and New
                // Game clears the saved game and starts at the difficulty choice. Main Menu
                // returns to screen 2, and Exit sets screen 26, which paint turns into shutdown.
                switch(pauseSelection)
                {
                case 0:
                    midlet.screen = 999;
                    gameState = 2;
                    midlet.display.setCurrent(midlet.gameCanvas);
                    break;

                case 1:
                    hasSavedGame = false;
                    midlet.screen = midlet.splash.frame == 1 ? 88888 : 20;
                    midlet.display.setCurrent(midlet.gameScreen);
                    break;

                case 2:
                    midlet.screen = 2;
                    midlet.display.setCurrent(midlet.gameScreen);
                    break;

                case 3:
                    midlet.screen = 26;
                    break;
                }
            } else
            if(midlet.screen == 20)
            {
                // Each choice sets the game canvas's difficulty to 1 to 3 before its init call.
                // Play then continues through the story text on screen 3 and the instruction pages
                // on screen 211.
                switch(difficultySelection)
                {
                case 0:
                    midlet.gameCanvas.difficulty = 1;
                    midlet.gameCanvas.initEasy();
                    break;

                case 1:
                    midlet.gameCanvas.difficulty = 2;
                    midlet.gameCanvas.initMedium();
                    break;

                case 2:
                    midlet.gameCanvas.difficulty = 3;
                    midlet.gameCanvas.initHard();
                    break;
                }
                // The game canvas state is set to 0 before the story screen is shown.
                midlet.gameCanvas.state = 0;
                midlet.screen = 3;
                midlet.display.setCurrent(midlet.gameScreen);
            } else
            if(midlet.screen == 24)
            {
                // Continue on the global scorecard notice records screen 12 and hands over to the
                // help screen in mode 1.
                midlet.screen = 12;
                midlet.helpScreen.mode = 1;
                midlet.display.setCurrent(midlet.helpScreen);
            } else
            if(midlet.screen == 3)
            {
                // Starts the pre-play instruction pages at page 0.
                instructionPage = 0;
                midlet.screen = 211;
                midlet.display.setCurrent(midlet.gameScreen);
            } else
            if(midlet.screen == 211)
            {
                // Pages 0 to 2 are stepped one per press. A press on page 2 resets the page and
                // starts play with gameState 2.
                if(instructionPage < 2)
                    instructionPage++;
                else
                {
                    instructionPage = 0;
                    gameState = 2;
                    midlet.display.setCurrent(midlet.gameCanvas);
                }
            } else
            if(midlet.screen == 212)
            {
                // Screen 212 starts play directly on the game canvas.
                gameState = 2;
                midlet.display.setCurrent(midlet.gameCanvas);
            } else
            if(midlet.screen == 910)
            {
                midlet.screen = 13;
                midlet.display.setCurrent(midlet.gameScreen);
            } else
            if(midlet.screen == 99999)
            {
                // Completes name entry: the chosen country goes to the name screen, the latest
                // score and player name fill entry 5, and the record is saved before the next
                // screen is chosen. returnToSubmit, set by the star key on screen 13 or 11, sends
                // the score to the form screen; otherwise control returns to the main menu.
                midlet.nameScreen.country = countries[countryIndex][countryItemIndex];
                midlet.gameScreen.scores[5] = midlet.gameCanvas.score;
                midlet.gameScreen.scoreNames[5] = midlet.nameScreen.playerName;
                midlet.nameScreen.saveRecord();
                if(returnToSubmit)
                {
                    midlet.screen = 11;
                    midlet.formScreen.submitScore(midlet.gameCanvas.score, midlet.nameScreen.playerName);
                    midlet.display.setCurrent(midlet.formScreen);
                } else
                {
                    midlet.screen = 2;
                    midlet.display.setCurrent(midlet.gameScreen);
                }
            }
        } else
        {
            // Screens 23, 21 and 25 return to the main menu on select.
            midlet.screen = 2;
        }
        currentPage = 0;
        difficultySelection = 0;
    }

    
    /**
     * Draws a white strip with LOADING... across the bottom 20 pixels, placed from midlet.width
     * and height without the 32 and 46 offsets the other drawing adds.
     */
    private void drawLoading(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, midlet.height-20, midlet.width, 20);
        g.setColor(0, 0, 0);
        g.drawString("LOADING...", midlet.width/2, midlet.height-18, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Draws one page of numItems lines at 13-pixel spacing from y plus 46, then the page markers.
     * pageCount is a ceiling division: 12 lines at 5 per page leave 12 % 5 = 2, so 12 / 5 + 1 = 3
     * pages, while 10 lines at 10 per page give 1.
     */
    private void drawPagedText(Graphics g, String text[], int y, int numItems)  {
        pageCount = text.length % numItems != 0 ? (text.length / numItems) + 1 : (text.length / numItems);
        // currentPage is clamped to 1..pageCount on every call, which is how handleSelect's reset
        // to 0 shows the first page.
        if (currentPage < 1)
        {
            currentPage = 1;
        }
        if (currentPage > pageCount)
        {
            currentPage = pageCount;
        }
        // Page p covers indexes (p-1)*numItems up to p*numItems - 1, and each line's row is its
        // index minus (p-1)*numItems. On page 3 with 5 per page that is indexes 10 to 14. After
        // index 11, the last of 12 lines, is drawn, i becomes 100 and the loop ends before reading
        // a missing line.
        for (int i = (currentPage * numItems) - numItems; i < currentPage * numItems; i++)
        {
            TextDrawer.drawText(g, text[i], midlet.width/2+32, y+((i - (currentPage * numItems)) + numItems) * 13 + 46, Graphics.TOP | Graphics.LEFT);
            if (i == text.length - 1)
            {
                i = 100;
            }
        }

        // The first of several pages shows only the forward marker, the last only the back marker,
        // and middle pages both; a single page shows none.
        if (currentPage == 1 && pageCount != 1)
        {
             TextDrawer.drawText(g, "}", midlet.width-18+32, midlet.height-20+46, Graphics.TOP | Graphics.LEFT);
        }
        else if (currentPage == pageCount && pageCount != 1)
        {
             TextDrawer.drawText(g, "{", midlet.width-18+32, midlet.height-25+46, Graphics.TOP | Graphics.LEFT);
        }
        else if (pageCount > 1)
        {
             TextDrawer.drawText(g, "{", midlet.width-18+32, midlet.height-25+46, Graphics.TOP | Graphics.LEFT);
             TextDrawer.drawText(g, "}", midlet.width-18+32, midlet.height-20+46, Graphics.TOP | Graphics.LEFT);
        }

    }

    // Parses a stored score record whose entries are separated by @ / * ~ ^ ( ) ! # % & $
    final void loadScores(String s)    {
        // Each field is cut out with indexOf, which finds the first occurrence of a separator, so
        // names must not contain any separator. For A@10/B*9~C^8(D)7!E#6%F&5 the names are A to F
        // and the scores run from 10 down to 5.
        try
        {
            scoreNames[0] = s.substring(0, s.indexOf('@'));
            scores[0] = Integer.parseInt(s.substring(s.indexOf('@') + 1, s.indexOf('/')));
            scoreNames[1] = s.substring(s.indexOf('/') + 1, s.indexOf('*'));
            scores[1] = Integer.parseInt(s.substring(s.indexOf('*') + 1, s.indexOf('~')));
            scoreNames[2] = s.substring(s.indexOf('~') + 1, s.indexOf('^'));
            scores[2] = Integer.parseInt(s.substring(s.indexOf('^') + 1, s.indexOf('(')));
            scoreNames[3] = s.substring(s.indexOf('(') + 1, s.indexOf(')'));
            scores[3] = Integer.parseInt(s.substring(s.indexOf(')') + 1, s.indexOf('!')));
            scoreNames[4] = s.substring(s.indexOf('!') + 1, s.indexOf('#'));
            scores[4] = Integer.parseInt(s.substring(s.indexOf('#') + 1, s.indexOf('%')));
            scoreNames[5] = s.substring(s.indexOf('%') + 1, s.indexOf('&'));
            // A $ marks a trailing saved name: with …&5$QQ, entry 5 gets 5 and midlet.savedName
            // gets QQ. Without a $, the last score runs to the end of the string.
            if(s.indexOf("$") != -1)
            {
                scores[5] = Integer.parseInt(s.substring(s.indexOf('&') + 1, s.indexOf('$')));
                midlet.savedName = s.substring(s.indexOf('$') + 1, s.length());
            } else
            {
                scores[5] = Integer.parseInt(s.substring(s.indexOf('&') + 1, s.length()));
            }
        }
        catch(Exception exception)
        {
            // A parse failure is printed and stops parsing. Fields assigned before it keep their
            // new values, and the rest keep their old ones.
            exception.printStackTrace();
        }
    }

}
