import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The round itself, in the same 176x208 window at (32, 46) as the menus. Each repaint advances
 * the round one step, so it stands still while another screen is shown. Zombies come from the
 * edges towards the player and bite on contact; mutants take more hits and throw fire. Weapons
 * lie on the ground from time to time and are armed by walking over them.
 */
public final class PlayScreen extends FullCanvas {

    static final int MAX_ZOMBIES = 20, MAX_SHOTS = 24, MAX_FIRES = 10;
    /** Steps of lead-in before the first zombie comes. */
    static final int LEAD_IN = 40;
    /** Top and bottom strips of the window that hold the score, health and weapon. */
    static final int HUD = 12;
    static final String[] weaponNames = {"Pistol", "Pistol (Rapid Fire)", "AK 47", "Shotgun", "Grenade"};
    /** Per weapon: steps between shots, damage of a hit, and the shots that a pickup gives. */
    static final int[] weaponDelay = {8, 3, 2, 10, 15}, weaponDamage = {1, 1, 2, 2, 3},
            weaponAmmo = {0, 40, 60, 15, 5};

    ZombieAttack_N60 midlet;
    Image pistolImage, ak47Image, shotgunImage, grenadeImage, mutantBackImage, mutantFrontImage,
            playerImage;
    /** The zombie's walking frames; [0] also stands for it on the menu pages. */
    Image[] zombieImages;
    int difficulty, introStep, score, zombieKills, mutantKills, zombiePoints = 10, mutantPoints = 50;
    /** The pace of the round, set by the difficulty. */
    int zombieSpeed, spawnDelay, firstZombies, mutantEvery, biteDamage;
    int playerX, playerY, facingX, facingY, health, weapon, ammo, reload, tick, spawnTimer,
            spawnCount;
    boolean moveUp, moveDown, moveLeft, moveRight, firing, trigger;
    int[] zombieX = new int[MAX_ZOMBIES], zombieY = new int[MAX_ZOMBIES],
            zombieHealth = new int[MAX_ZOMBIES], throwTimer = new int[MAX_ZOMBIES];
    boolean[] mutant = new boolean[MAX_ZOMBIES];
    /** A shot with a fuse (shotFuse above 0) is a grenade that bursts when the fuse runs out. */
    int[] shotX = new int[MAX_SHOTS], shotY = new int[MAX_SHOTS], shotDX = new int[MAX_SHOTS],
            shotDY = new int[MAX_SHOTS], shotDamage = new int[MAX_SHOTS], shotFuse = new int[MAX_SHOTS];
    boolean[] shotLive = new boolean[MAX_SHOTS];
    int[] fireX = new int[MAX_FIRES], fireY = new int[MAX_FIRES], fireDX = new int[MAX_FIRES],
            fireDY = new int[MAX_FIRES];
    boolean[] fireLive = new boolean[MAX_FIRES];
    int pickupWeapon, pickupX, pickupY, pickupTimer, blastX, blastY, blastTimer;
    Random random = new Random();

    public PlayScreen(ZombieAttack_N60 mid) {
        midlet = mid;
    }

    /** Loads the pictures of play, which the instruction and scorecard pages draw too. */
    public final void prepare() {
        if (playerImage != null) {
            return;
        }
        try {
            pistolImage = Image.createImage("/pistol.png");
            ak47Image = Image.createImage("/ak47.png");
            shotgunImage = Image.createImage("/shotgun.png");
            grenadeImage = Image.createImage("/grenade.png");
            zombieImages = new Image[]{Image.createImage("/zombie0.png"), Image.createImage("/zombie1.png")};
            mutantBackImage = Image.createImage("/mutantback.png");
            mutantFrontImage = Image.createImage("/mutantfront.png");
            playerImage = Image.createImage("/player.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupBloodBath() {
        newRound(1, 40, 3, 6, 1);
    }

    public final void setupCarnage() {
        newRound(2, 30, 4, 5, 2);
    }

    public final void setupSuicidal() {
        newRound(3, 20, 6, 4, 3);
    }

    /**
     * speed: pixels a zombie walks every other step; delay: steps between spawns; first: zombies
     * at once before any kill (five kills allow one more); every: each such spawn is a mutant;
     * bite: health lost every other step for each zombie in contact.
     */
    private void newRound(int speed, int delay, int first, int every, int bite) {
        zombieSpeed = speed;
        spawnDelay = delay;
        firstZombies = first;
        mutantEvery = every;
        biteDamage = bite;
        score = zombieKills = mutantKills = 0;
        health = 100;
        weapon = ammo = reload = tick = spawnTimer = spawnCount = 0;
        pickupWeapon = blastTimer = 0;
        playerX = midlet.screenWidth / 2;
        playerY = midlet.screenHeight / 2;
        facingX = 0;
        facingY = -1;
        moveUp = moveDown = moveLeft = moveRight = firing = trigger = false;
        for (int i = 0; i < MAX_ZOMBIES; i++) {
            zombieHealth[i] = 0;
        }
        for (int i = 0; i < MAX_SHOTS; i++) {
            shotLive[i] = false;
        }
        for (int i = 0; i < MAX_FIRES; i++) {
            fireLive[i] = false;
        }
    }

    /** Returns to the paused round: the music starts again while the sound is on. */
    public final void resume() {
        if (midlet.soundOff == 0) {
            try {
                midlet.player.start();
            } catch (Exception e) {
            }
        }
    }

    public final void refresh() {
        repaint();
    }

    public final void paint(Graphics g) {
        step();
        int w = midlet.screenWidth, h = midlet.screenHeight;
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.translate(32, 46);
        g.setClip(0, 0, w, h);
        g.setColor(0x2a2a1a);
        g.fillRect(0, 0, w, h);
        if (pickupWeapon != 0) {
            g.drawImage(weaponImage(pickupWeapon), pickupX, pickupY, Graphics.HCENTER | Graphics.VCENTER);
        }
        for (int i = 0; i < MAX_ZOMBIES; i++) {
            if (zombieHealth[i] > 0) {
                int x = zombieX[i] - 6;
                Image frame = zombieImages[(tick / 6 + i) % zombieImages.length];
                if (mutant[i]) {
                    g.drawImage(mutantBackImage, x - 3, zombieY[i] - 1, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(frame, x, zombieY[i], Graphics.VCENTER | Graphics.LEFT);
                    g.drawImage(mutantFrontImage, x - 3, zombieY[i], Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(frame, x, zombieY[i], Graphics.VCENTER | Graphics.LEFT);
                }
            }
        }
        g.drawImage(playerImage, playerX, playerY, Graphics.HCENTER | Graphics.VCENTER);
        for (int i = 0; i < MAX_SHOTS; i++) {
            if (shotLive[i]) {
                g.setColor(shotFuse[i] > 0 ? 0x507030 : 0xffff00);
                g.fillRect(shotX[i] - 2, shotY[i] - 2, 4, 4);
            }
        }
        g.setColor(0xff4000);
        for (int i = 0; i < MAX_FIRES; i++) {
            if (fireLive[i]) {
                g.fillArc(fireX[i] - 3, fireY[i] - 3, 7, 7, 0, 360);
            }
        }
        if (blastTimer > 0) {
            g.setColor(0xff9000);
            g.fillArc(blastX - 30, blastY - 30, 60, 60, 0, 360);
        }
        g.setColor(0x000000);
        g.fillRect(0, 0, w, HUD);
        g.fillRect(0, h - HUD, w, HUD);
        BitmapFont.drawText(g, "Score " + score, 2, 0, 0);
        g.setColor(0x800000);
        g.fillRect(w - 52, 3, 50, 6);
        g.setColor(0x00c000);
        g.fillRect(w - 52, 3, health / 2, 6);
        BitmapFont.drawText(g, weaponNames[weapon] + (weapon == 0 ? "" : " x" + ammo), 2, h - HUD, 0);
        if (introStep < LEAD_IN) {
            BitmapFont.drawText(g, "Get Ready!", w / 2, h / 2 - 40, Graphics.TOP | Graphics.LEFT, 0,
                    BitmapFont.highlightGlyphs);
        }
        g.translate(-32, -46);
    }

    /** One step of the round; a dead player's round stands still. */
    private void step() {
        if (health <= 0) {
            return;
        }
        if (introStep == 0) {
            resume();
        }
        if (introStep < LEAD_IN) {
            introStep++;
        }
        tick++;
        movePlayer();
        if (reload > 0) {
            reload--;
        }
        if ((firing || trigger) && reload == 0) {
            trigger = false;
            fire();
        }
        moveShots();
        if (blastTimer > 0) {
            blastTimer--;
        }
        if (introStep >= LEAD_IN && --spawnTimer <= 0) {
            spawnTimer = spawnDelay;
            spawnZombie();
        }
        moveZombies();
        moveFires();
        dropWeapon();
        if (health <= 0) {
            health = 0;
            moveUp = moveDown = moveLeft = moveRight = firing = trigger = false;
            ZombieAttack_N60.state = 17; //game over
            midlet.display.setCurrent(midlet.menuCanvas);
        }
    }

    private void movePlayer() {
        if (moveUp) {
            playerY -= 3;
        }
        if (moveDown) {
            playerY += 3;
        }
        if (moveLeft) {
            playerX -= 3;
        }
        if (moveRight) {
            playerX += 3;
        }
        playerX = Math.max(6, Math.min(midlet.screenWidth - 6, playerX));
        playerY = Math.max(HUD + 9, Math.min(midlet.screenHeight - HUD - 9, playerY));
    }

    /** Fires the armed weapon the way the player faces; the pistol never runs out. */
    private void fire() {
        reload = weaponDelay[weapon];
        if (weapon == 4) {
            addShot(facingX * 4, facingY * 4, 12);
        } else {
            addShot(facingX * 6, facingY * 6, 0);
            if (weapon == 3) {
                // the shotgun's pellets spread to both sides of the line of fire
                addShot(facingX * 6 - facingY * 2, facingY * 6 + facingX * 2, 0);
                addShot(facingX * 6 + facingY * 2, facingY * 6 - facingX * 2, 0);
            }
        }
        if (weapon != 0 && --ammo <= 0) {
            weapon = 0;
        }
    }

    private void addShot(int dx, int dy, int fuse) {
        for (int i = 0; i < MAX_SHOTS; i++) {
            if (!shotLive[i]) {
                shotLive[i] = true;
                shotX[i] = playerX;
                shotY[i] = playerY;
                shotDX[i] = dx;
                shotDY[i] = dy;
                shotFuse[i] = fuse;
                shotDamage[i] = weaponDamage[weapon];
                return;
            }
        }
    }

    private void moveShots() {
        for (int i = 0; i < MAX_SHOTS; i++) {
            if (!shotLive[i]) {
                continue;
            }
            shotX[i] += shotDX[i];
            shotY[i] += shotDY[i];
            if (shotFuse[i] > 0) {
                if (--shotFuse[i] == 0) {
                    shotLive[i] = false;
                    burst(shotX[i], shotY[i], shotDamage[i]);
                }
            } else if (shotX[i] < 0 || shotY[i] < 0 || shotX[i] > midlet.screenWidth
                    || shotY[i] > midlet.screenHeight) {
                shotLive[i] = false;
            } else {
                for (int z = 0; z < MAX_ZOMBIES; z++) {
                    if (zombieHealth[z] > 0 && Math.abs(shotX[i] - zombieX[z]) < 8
                            && Math.abs(shotY[i] - zombieY[z]) < 11) {
                        shotLive[i] = false;
                        hurtZombie(z, shotDamage[i]);
                        break;
                    }
                }
            }
        }
    }

    /** A grenade's blast hurts every zombie within 30 pixels. */
    private void burst(int x, int y, int damage) {
        blastX = x;
        blastY = y;
        blastTimer = 6;
        for (int z = 0; z < MAX_ZOMBIES; z++) {
            int dx = zombieX[z] - x, dy = zombieY[z] - y;
            if (zombieHealth[z] > 0 && dx * dx + dy * dy <= 30 * 30) {
                hurtZombie(z, damage);
            }
        }
    }

    /** A kill scores the points of its kind. */
    private void hurtZombie(int z, int damage) {
        zombieHealth[z] -= damage;
        if (zombieHealth[z] <= 0) {
            zombieHealth[z] = 0;
            if (mutant[z]) {
                mutantKills++;
                score += mutantPoints;
            } else {
                zombieKills++;
                score += zombiePoints;
            }
        }
    }

    /** Spawns at an edge while fewer walk than the round allows; the allowance grows with kills. */
    private void spawnZombie() {
        int alive = 0, free = -1;
        for (int z = 0; z < MAX_ZOMBIES; z++) {
            if (zombieHealth[z] > 0) {
                alive++;
            } else if (free < 0) {
                free = z;
            }
        }
        if (free < 0 || alive >= firstZombies + (zombieKills + mutantKills) / 5) {
            return;
        }
        int w = midlet.screenWidth, h = midlet.screenHeight;
        switch (random.nextInt(4)) {
            case 0:
                zombieX[free] = 6 + random.nextInt(w - 12);
                zombieY[free] = HUD + 9;
                break;
            case 1:
                zombieX[free] = 6 + random.nextInt(w - 12);
                zombieY[free] = h - HUD - 9;
                break;
            case 2:
                zombieX[free] = 6;
                zombieY[free] = HUD + 9 + random.nextInt(h - 2 * HUD - 18);
                break;
            default:
                zombieX[free] = w - 6;
                zombieY[free] = HUD + 9 + random.nextInt(h - 2 * HUD - 18);
                break;
        }
        mutant[free] = ++spawnCount % mutantEvery == 0;
        zombieHealth[free] = mutant[free] ? 3 : 1;
        throwTimer[free] = 30;
    }

    /** Zombies walk and bite every other step, and mutants throw fire. */
    private void moveZombies() {
        for (int z = 0; z < MAX_ZOMBIES; z++) {
            if (zombieHealth[z] <= 0) {
                continue;
            }
            int dx = playerX - zombieX[z], dy = playerY - zombieY[z];
            if (tick % 2 == 0) {
                zombieX[z] += Math.max(-zombieSpeed, Math.min(zombieSpeed, dx));
                zombieY[z] += Math.max(-zombieSpeed, Math.min(zombieSpeed, dy));
            }
            if (tick % 2 == 0 && Math.abs(playerX - zombieX[z]) < 12 && Math.abs(playerY - zombieY[z]) < 18) {
                health -= biteDamage;
            }
            if (mutant[z] && --throwTimer[z] <= 0) {
                throwTimer[z] = 50;
                int d = Math.max(1, Math.max(Math.abs(dx), Math.abs(dy)));
                for (int i = 0; i < MAX_FIRES; i++) {
                    if (!fireLive[i]) {
                        fireLive[i] = true;
                        fireX[i] = zombieX[z];
                        fireY[i] = zombieY[z];
                        fireDX[i] = dx * 3 / d;
                        fireDY[i] = dy * 3 / d;
                        break;
                    }
                }
            }
        }
    }

    /** Fire that reaches the player burns 10 health. */
    private void moveFires() {
        for (int i = 0; i < MAX_FIRES; i++) {
            if (!fireLive[i]) {
                continue;
            }
            fireX[i] += fireDX[i];
            fireY[i] += fireDY[i];
            if (Math.abs(fireX[i] - playerX) < 8 && Math.abs(fireY[i] - playerY) < 11) {
                fireLive[i] = false;
                health -= 10;
            } else if (fireX[i] < 0 || fireY[i] < 0 || fireX[i] > midlet.screenWidth
                    || fireY[i] > midlet.screenHeight || (fireDX[i] == 0 && fireDY[i] == 0)) {
                fireLive[i] = false;
            }
        }
    }

    /** Every 200 steps a weapon lies somewhere for 200 steps; walking over it arms it. */
    private void dropWeapon() {
        if (pickupWeapon == 0 && tick % 200 == 0) {
            pickupWeapon = 1 + random.nextInt(4);
            pickupX = 12 + random.nextInt(midlet.screenWidth - 24);
            pickupY = HUD + 12 + random.nextInt(midlet.screenHeight - 2 * HUD - 24);
            pickupTimer = 200;
        } else if (pickupWeapon != 0) {
            if (Math.abs(pickupX - playerX) < 14 && Math.abs(pickupY - playerY) < 14) {
                weapon = pickupWeapon;
                ammo = weaponAmmo[weapon];
                pickupWeapon = 0;
            } else if (--pickupTimer <= 0) {
                pickupWeapon = 0;
            }
        }
    }

    private Image weaponImage(int w) {
        return w == 2 ? ak47Image : w == 3 ? shotgunImage : w == 4 ? grenadeImage : pistolImage;
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == FullCanvas.KEY_SOFTKEY2) {
            //pause
            moveUp = moveDown = moveLeft = moveRight = firing = trigger = false;
            ZombieAttack_N60.state = 15;
            midlet.display.setCurrent(midlet.menuCanvas);
        } else {
            setKey(keyCode, true);
        }
    }

    public final void keyReleased(int keyCode) {
        setKey(keyCode, false);
    }

    /** A press of fire is kept until it has fired, so a short tap between steps still shoots. */
    private void setKey(int keyCode, boolean down) {
        switch (keyCode) {
            case FullCanvas.KEY_UP_ARROW:
            case FullCanvas.KEY_NUM2:
                moveUp = down;
                face(down, 0, -1);
                break;
            case FullCanvas.KEY_DOWN_ARROW:
            case FullCanvas.KEY_NUM8:
                moveDown = down;
                face(down, 0, 1);
                break;
            case FullCanvas.KEY_LEFT_ARROW:
            case FullCanvas.KEY_NUM4:
                moveLeft = down;
                face(down, -1, 0);
                break;
            case FullCanvas.KEY_RIGHT_ARROW:
            case FullCanvas.KEY_NUM6:
                moveRight = down;
                face(down, 1, 0);
                break;
            case FullCanvas.KEY_SOFTKEY3:
            case FullCanvas.KEY_NUM5:
                firing = down;
                trigger |= down;
                break;
        }
    }

    private void face(boolean down, int x, int y) {
        if (down) {
            facingX = x;
            facingY = y;
        }
    }
}
