/*
 * Tests step a round by hand, with no key thread in play. quietRound takes the play screen of a
 * game sitting at the main menu, prepares it with the blood-bath settings, and sets introStep to
 * LEAD_IN. It also sets a spawnTimer so large that zombies appear only where the tests place them.
 * Key events go to the screen directly, and Emulator.paint advances a given number of steps. The
 * tests check pistol hits and points, weapon pickups and their ammo, the shotgun's spread, the
 * grenade's area, bites and mutant fire, and death. They also check how the spawn count grows with
 * kills and that the suicidal settings are harder than the blood-bath ones.
 */
import com.nokia.mid.ui.FullCanvas;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of a round, stepped by painting it off screen while the menu is shown. */
public class PlayRulesTest {

    private PlayScreen screen;

    @Before
    public void quietRound() {
        screen = Emulator.atMainMenu().playScreen;
        screen.prepare();
        screen.setupBloodBath();
        screen.introStep = PlayScreen.LEAD_IN;
        // A value of 1000000 keeps spawning out of these few-step tests. The spawn test sets it
        // back to 0.
        screen.spawnTimer = 1000000;
    }

    private void fire(int steps) {
        // A press followed by a release of 5 fires one shot. The steps after it give the shot time
        // to travel before the asserts.
        screen.keyPressed(FullCanvas.KEY_NUM5);
        screen.keyReleased(FullCanvas.KEY_NUM5);
        Emulator.paint(screen, steps);
    }

    @Test
    public void pistolKillsAZombieWithOneHitAndAMutantWithThreeForTheirPoints() {
        // A zombie 40 pixels above the player dies from one shot, giving 1 kill and 10 points. A
        // mutant still has health 1 after two shots and dies on the third. The score then reaches
        // 10 + 50, so a mutant is worth 50.
        Emulator.placeZombie(screen, 0, screen.playerX, screen.playerY - 40, false);
        fire(9);
        assertEquals(1, screen.zombieKills);
        assertEquals(10, screen.score);
        Emulator.placeZombie(screen, 1, screen.playerX, screen.playerY - 40, true);
        fire(9);
        fire(9);
        assertEquals(1, screen.zombieHealth[1]);
        assertEquals(0, screen.mutantKills);
        fire(9);
        assertEquals(1, screen.mutantKills);
        assertEquals(10 + 50, screen.score);
    }

    @Test
    public void aWeaponOnTheGroundArmsItsShotsThenThePistolReturns() {
        // The pickup is placed on the player, so one step picks it up. That clears pickupWeapon
        // and arms the AK 47 with 60 shots.
        screen.pickupWeapon = 2;
        screen.pickupX = screen.playerX;
        screen.pickupY = screen.playerY;
        Emulator.paint(screen, 1);
        assertEquals(0, screen.pickupWeapon);
        assertEquals("AK 47", PlayScreen.weaponNames[screen.weapon]);
        assertEquals(60, screen.ammo);
        // Holding select fires steadily. 60 steps take ammo from 60 to 30, and 60 more use it up,
        // which puts weapon 0 back in hand.
        screen.keyPressed(FullCanvas.KEY_SOFTKEY3);
        Emulator.paint(screen, 60);
        assertEquals("one shot every other step", 30, screen.ammo);
        Emulator.paint(screen, 60);
        screen.keyReleased(FullCanvas.KEY_SOFTKEY3);
        assertEquals(0, screen.weapon);

        // This pickup lies 50 pixels away with pickupTimer 5, so it disappears after 5 steps
        // without being collected.
        screen.pickupWeapon = 3;
        screen.pickupX = screen.playerX + 50;
        screen.pickupTimer = 5;
        Emulator.paint(screen, 5);
        assertEquals("a weapon left lying vanishes", 0, screen.pickupWeapon);
    }

    @Test
    public void shotgunPelletsSpreadAndAGrenadeBurstsOverAnArea() {
        // Weapon 3 with 15 shots faces three zombies 16 pixels apart and 48 above. One shot kills
        // all three and leaves 14 shots.
        screen.weapon = 3;
        screen.ammo = 15;
        for (int i = 0; i < 3; i++) {
            Emulator.placeZombie(screen, i, screen.playerX - 16 + 16 * i, screen.playerY - 48, false);
        }
        fire(12);
        assertEquals(3, screen.zombieKills);
        assertEquals(14, screen.ammo);

        screen.weapon = 4;
        screen.ammo = 1;
        for (int i = 0; i < 3; i++) {
            // The middle of three zombies set 15 pixels apart is a mutant. A single grenade raises
            // kills from 3 to 5 and mutant kills from 0 to 1, where the pistol needs three hits
            // for a mutant.
            Emulator.placeZombie(screen, i, screen.playerX - 15 + 15 * i, screen.playerY - 48, i == 1);
        }
        fire(13);
        assertEquals(5, screen.zombieKills);
        assertEquals(1, screen.mutantKills);
        assertEquals("the last grenade leaves the pistol", 0, screen.weapon);
    }

    @Test
    public void bitesAndMutantFireHurtUntilThePlayerDiesAndTheRoundStops() {
        // A zombie standing on the player takes biteDamage off 100 within two steps. Its health is
        // then set to 0 so it bites no more.
        Emulator.placeZombie(screen, 0, screen.playerX, screen.playerY, false);
        Emulator.paint(screen, 2);
        assertEquals(100 - screen.biteDamage, screen.health);
        screen.zombieHealth[0] = 0;

        // A mutant 70 pixels above throws fire within 30 steps. After 20 more steps the fire is
        // gone and health has dropped a further 10.
        Emulator.placeZombie(screen, 1, screen.playerX, screen.playerY - 70, true);
        Emulator.paint(screen, 30);
        assertTrue("the mutant throws fire", screen.fireLive[0]);
        Emulator.paint(screen, 20);
        assertFalse(screen.fireLive[0]);
        assertEquals(100 - screen.biteDamage - 10, screen.health);

        Emulator.killPlayer(screen);
        Emulator.paint(screen, 2);
        assertEquals(0, screen.health);
        // death sets 17, which the shown menu's repaint loop moves on to the game-over picture
        Emulator.waitForShown(Emulator.midlet.menuCanvas);
        Emulator.waitForState(9);
        // After state 9, painting five more steps leaves tick unchanged.
        int tick = screen.tick;
        Emulator.paint(screen, 5);
        assertEquals("a dead player's round stands still", tick, screen.tick);
    }

    @Test
    public void moreKillsLetMoreZombiesComeAndSuicidalIsTheHardest() {
        // With spawnTimer 0 and spawnDelay 1, ten steps bring exactly firstZombies to life.
        // Setting kills to 5 lets one more come within two steps.
        screen.spawnTimer = 0;
        screen.spawnDelay = 1;
        Emulator.paint(screen, 10);
        assertEquals(screen.firstZombies, alive());
        screen.zombieKills = 5;
        Emulator.paint(screen, 2);
        assertEquals(screen.firstZombies + 1, alive());

        // The blood-bath values are taken fresh, and each suicidal value must beat them.
        // setupSuicidal also leaves no kills and no live zombies.
        screen.setupBloodBath();
        int speed = screen.zombieSpeed, delay = screen.spawnDelay, first = screen.firstZombies,
                bite = screen.biteDamage;
        screen.setupSuicidal();
        assertTrue(screen.zombieSpeed > speed && screen.spawnDelay < delay
                && screen.firstZombies > first && screen.biteDamage > bite);
        assertEquals("a new round", 0, screen.zombieKills + alive());
    }

    private int alive() {
        // This counts the slots, out of MAX_ZOMBIES, whose zombie health is above 0.
        int alive = 0;
        for (int z = 0; z < PlayScreen.MAX_ZOMBIES; z++) {
            if (screen.zombieHealth[z] > 0) {
                alive++;
            }
        }
        return alive;
    }
}
