/*
 * Drives the WaterMonster plug-in end to end through console lines. Before each test the config is
 * deleted, System.out is captured, and a fresh Server loads the plug-in from target/classes. Each
 * test then feeds lines such as move, set, tick, click and /watermonster through handle.
 * Assertions read the captured output or the plug-in's monster field. Because play clears the
 * buffer first, a test only sees what its latest play printed, and System.out is put back after
 * each test.
 */
package me.valrotia.watermonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Plays the plug-in loaded by the stand-in server from target/classes, on the default config.
public class WaterMonsterTest {
  /**
   * Puts Steve at y 62, the water layer the Block stub reports when no block is set, so most tests
   * use this move to spawn the monster.
   */
  private static final String WADE = "move 0.5 62 0.5";
  /**
   * This path matches the data folder Server.load makes beside target/classes only while
   * plugin.yml names the plug-in WaterMonster.
   */
  private static final File CONFIG = new File("target/WaterMonster/config.yml");
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final PrintStream console = System.out;
  private Server server;
  private WaterMonster plugin;
  private Player steve;

  @Before
  public void start() throws Exception {
    // With the file gone, the load below must write the default config afresh, which the first
    // test checks.
    CONFIG.delete();
    // Output is redirected before load, so anything printed while enabling is captured too; UTF-8
    // matches the decoding in play.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    server = new Server();
    plugin = (WaterMonster) server.load(new File("target/classes"));
    steve = server.getOnlinePlayers()[0];
  }

  @After
  public void restore() {
    System.setOut(console);
  }

  /**
   * Runs the lines in order through Server.handle and returns only what they printed, with the
   * section sign turned into & so colour codes read as &6, &c and so on.
   */
  private String play(String... lines) throws Exception {
    out.reset();
    for (String line : lines) {
      server.handle(line);
    }
    return out.toString("UTF-8").replace('\u00a7', '&');
  }

  private boolean spawned(String... lines) throws Exception {
    play(lines);
    return plugin.monster.isActive();
  }

  // Steve stands above the monster and left-clicks its block holding the item.
  private String hit(String item) throws Exception {
    // The block under the monster, floored; a monster at 10.5 62 0.5 gives 10 62 0.
    Location at = plugin.monster.getPosition().getBlock().getLocation();
    // Steve stands two blocks above, and the click aims at the block's centre, so his target walk
    // passes the air at y 64 and 63 and stops on that water block.
    return play("move " + at.getX() + " 64 " + at.getZ(), "hold " + item,
        "click " + at.getX() + " 62 " + at.getZ());
  }

  @Test
  public void enableWritesAndReadsTheConfigAndDisableKills() throws Exception {
    assertTrue(new String(Files.readAllBytes(CONFIG.toPath()), "UTF-8").contains("health: 20"));
    assertTrue(spawned(WADE));
    assertEquals(20, plugin.monster.getHealth());
    // stop calls onDisable, after which the monster must no longer be active.
    assertFalse(spawned("stop"));
  }

  @Test
  public void movingIntoTheWaterSpawnsTheMonsterTenBlocksAway() throws Exception {
    assertTrue(spawned(WADE));
    Location at = plugin.monster.getPosition();
    assertEquals(62, at.getY(), 0);
    // Sum of the x and z offsets from Steve at 0.5 0.5; a monster at 10.5 62 0.5 gives 10 + 0 =
    // 10.
    assertEquals(10, Math.abs(at.getX() - 0.5) + Math.abs(at.getZ() - 0.5), 0);
  }

  @Test
  public void theMonsterComesCloserAndBitesSteve() throws Exception {
    String moves = play(WADE, "tick 60");
    assertTrue(plugin.monster.getPosition().distance(steve.getLocation()) < 10);
    // The block-dust name carries 8, the id WATER has in the Material stub.
    assertTrue(moves.contains("particle bubble") && moves.contains("particle blockdust_8_0"));
    play("tick 300");
    assertTrue(steve.getHealth() < 20);
  }

  @Test
  public void aHitTakesHealthAndTellsTheHitter() throws Exception {
    play(WADE);
    String said = hit("WOOD_SWORD");
    // A wooden sword takes the default 20 down to 15.
    assertTrue(said.contains("Steve gets: &6You hit the water monster for &c5&6 damage. Health: &a15"));
    assertTrue(said.contains("particle blockdust_10_0"));
  }

  @Test
  public void eachSwordDoesItsDamageAndTheLastHitSaysDead() throws Exception {
    play(WADE);
    String[] items = {"WOOD_SWORD", "STONE_SWORD", "IRON_SWORD", "GOLD_SWORD", "DIAMOND_SWORD", "AIR"};
    // Paired with items by index; AIR stands for an empty hand, which does 1.
    int[] damages = {5, 6, 7, 5, 8, 1};
    for (int i = 0; i < items.length; i++) {
      // Each hit starts from 100, so no hit kills and the expected health is 100 minus the damage.
      plugin.monster.setHealth(100);
      hit(items[i]);
      assertEquals(items[i], 100 - damages[i], plugin.monster.getHealth());
    }
    plugin.monster.setHealth(1);
    // From 1, even a bare hand kills, and the health part reads Dead.
    assertTrue(hit("AIR").contains("Health: &a&cDead"));
  }

  @Test
  public void deathKeepsTheMonsterAwayForTheRespawnTime() throws Exception {
    play(WADE);
    hit("DIAMOND_SWORD");
    hit("DIAMOND_SWORD");
    // At 8 per hit, 20 goes to 12, then 4, then dead on the third hit, which must show large
    // smoke.
    assertTrue(hit("DIAMOND_SWORD").contains("largesmoke"));
    // 599 ticks fall one tick short of the respawn time, so wading again still spawns nothing; the
    // next tick passes it.
    assertFalse(spawned(WADE, "tick 599", WADE));
    assertTrue(spawned("tick 1", WADE));
  }

  @Test
  public void theCommandAnswersEachArgument() throws Exception {
    String usage = "Steve gets: &aUsage: /watermonster <kill|togglespawning|reloadconfig>";
    assertTrue(play("/watermonster").contains(usage));
    assertTrue(play("/watermonster jump").contains(usage));
    assertTrue(spawned(WADE));
    assertTrue(play("/watermonster kill").contains("&cMonster killed"));
    assertFalse(plugin.monster.isActive());
    assertTrue(play("/watermonster togglespawning").contains("Monster spawning &cdisabled"));
    // Each call flips the setting, so two calls disable and then enable again.
    assertTrue(play("/watermonster togglespawning").contains("Monster spawning &aenabled"));
    assertTrue(play("/watermonster reloadconfig").contains("&6Config reloaded"));
  }

  @Test
  public void reloadconfigGivesTheNextSpawnTheNewHealth() throws Exception {
    // The file is replaced after load, so only the reloadconfig in the next line can bring health
    // 50 in.
    Files.write(CONFIG.toPath(), "health: 50\nrespawn-time: 1\nmessage: hit\n".getBytes("UTF-8"));
    assertTrue(spawned(WADE, "/watermonster reloadconfig", "tick 20", WADE));
    assertEquals(50, plugin.monster.getHealth());
  }

  @Test
  public void eachConditionStopsASpawn() throws Exception {
    // Water set at y 63 still gives no spawn, because Steve is not at y 62.
    assertFalse("not y 62", spawned("set 0 63 0 STATIONARY_WATER", "move 0.5 63 0.5"));
    // WATER is the flowing kind; the default layer at y 62 is STATIONARY_WATER.
    assertFalse("flowing water", spawned("set 0 62 0 WATER", WADE));
    for (int dx = -10; dx <= 10; dx++) {
      // Puts stone at each block exactly 10 away from x 50 z 0, counting x and z offsets; dx -3
      // sets 47 62 7 and 47 62 -7.
      play("set " + (50 + dx) + " 62 " + (10 - Math.abs(dx)) + " STONE",
          "set " + (50 + dx) + " 62 " + (Math.abs(dx) - 10) + " STONE");
    }
    assertFalse("land 10 blocks off", spawned("move 50.5 64 0.5", "move 50.5 62 0.5"));
    // With spawning off, Steve at 9.5 stays alone; toggling it on lets the same spot spawn.
    assertFalse("disabled", spawned("/watermonster togglespawning", "move 9.5 64 0.5", "move 9.5 62 0.5"));
    assertTrue(spawned("/watermonster togglespawning", "move 9.5 62 0.5"));
  }

  @Test
  public void theMonsterLeavesWhenNoPlayerIsWithin100Blocks() throws Exception {
    // At x 200 Steve is well past 100 blocks from a monster near the origin, so within 40 ticks it
    // must be gone.
    assertFalse(spawned(WADE, "move 200 64 0.5", "tick 40"));
  }

  @Test
  public void aMobInTheWaterIsHuntedBeforeAFartherPlayerAndAnAnimalNever() throws Exception {
    play(WADE, "animal 11.5 62 0.5", "mob 13.5 62 0.5");
    // The animal is 1 block and the mob 3 blocks from the monster, while Steve is 10 away.
    plugin.monster.setPosition(new Location(steve.getWorld(), 10.5, 62, 0.5));
    play("tick 100");
    // The order is Steve, who is added by the Server constructor, then the animal and the mob in
    // the order they were added.
    List<LivingEntity> steveAnimalMob = steve.getWorld().getLivingEntities();
    assertEquals(20, steveAnimalMob.get(0).getHealth(), 0);
    assertEquals(20, steveAnimalMob.get(1).getHealth(), 0);
    assertTrue(steveAnimalMob.get(2).getHealth() < 20);
    // The hunted mob goes through a portal; the monster hunts on.
    steveAnimalMob.get(2).teleport(new Location(new World(), 13.5, 64, 0.5));
    assertTrue(spawned("tick 20"));
  }

  @Test
  public void aStepBlockedByLandTakesTheOtherAxis() throws Exception {
    // The stone sits at 5 62 4, the next block towards Steve on z from the monster's 5.5 62 5.5.
    play(WADE, "set 5 62 4 STONE");
    Location diagonal = new Location(steve.getWorld(), 5.5, 62, 5.5);
    // A clone is set, so the monster moving its own position in place cannot change the diagonal
    // used in the final comparison.
    plugin.monster.setPosition(diagonal.clone());
    play("tick 40");
    assertNotEquals(diagonal, plugin.monster.getPosition());
  }
}
