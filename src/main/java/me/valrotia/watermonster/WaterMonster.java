/*
 * Acts as the plugin entry point, owning the single WaterEntity and wiring up the event listener
 * and the /watermonster command. It loads health, damage, the hit message and the respawn delay
 * from config. A spawn needs both spawnEnabled, which the command toggles, and spawnAllowed, which
 * is cleared while the respawn delay runs.
 */
package me.valrotia.watermonster;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class WaterMonster extends JavaPlugin {

  static final Logger log = Logger.getLogger("Minecraft");
  private final WaterMonsterListener listener = new WaterMonsterListener(this);
  protected WaterEntity monster;
  /**
   * volatile because the respawn task that sets it back runs off the main thread.
   */
  private volatile boolean spawnAllowed = true;
  private boolean spawnEnabled = true;
  private long respawnTime;

  public void onEnable() {
    saveDefaultConfig(); // Save the default config
    // Must run before the WaterEntity is built, since its constructor copies the static max
    // health.
    reloadConfiguration();

    // Register the listener event
    getServer().getPluginManager().registerEvents(listener, this);
    this.monster = new WaterEntity(this);

    getCommand("watermonster").setExecutor(new WaterMonsterCommandExecutor(this));

    log.info("WaterMonster enabled");
  }

  public void onDisable() {
    this.monster.kill();

    log.info("WaterMonster disabled");
  }

  public boolean isSpawnAllowed() {
    return this.spawnAllowed;
  }

  public void setSpawnAllowed(boolean value) {
    this.spawnAllowed = value;
  }

  public void startRespawnTimer() {
    this.spawnAllowed = false;
    Bukkit.getScheduler().runTaskLaterAsynchronously(this, new Runnable() {
      @Override
      public void run() {
        WaterMonster.this.spawnAllowed = true;
      }
    }, respawnTime);
  }

  public void reloadConfiguration() {
    reloadConfig();
    FileConfiguration config = getConfig();

    int monsterHealth = config.getInt("health");
    int damage = config.getInt("damage");
    // e.g. a respawn-time of 30 becomes 600 ticks.
    respawnTime = config.getLong("respawn-time") * 20L; // Convert seconds to ticks.

    WaterMonsterListener.setHitMessage(config.getString("message"));
    WaterEntity.setMaxHealth(monsterHealth);
    WaterEntity.setMonsterDamage(damage);
  }



  public boolean isSpawnEnabled() {
    return spawnEnabled;
  }

  public void setSpawnEnabled(boolean spawnEnabled) {
    this.spawnEnabled = spawnEnabled;
  }
}
