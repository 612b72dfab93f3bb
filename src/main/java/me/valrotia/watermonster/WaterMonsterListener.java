/*
 * Listens for player movement to spawn the monster and for left clicks to damage it. A move into
 * stationary water at block y 62 activates the monster on that player only when it is inactive,
 * the respawn delay is over and spawning is enabled. A left click aimed at stationary water within
 * two blocks of the monster deals damage based on the held sword and reports it with the
 * configured hit message.
 */
package me.valrotia.watermonster;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class WaterMonsterListener implements Listener {

  private WaterMonster plugin;
  /**
   * Static, set by the plugin's config reload. The {damage} and {health} placeholders are filled
   * in on each hit.
   */
  private static String hitMessage;

  public WaterMonsterListener(WaterMonster instance) {
    plugin = instance;
  }

  @EventHandler
  public void playerMove(PlayerMoveEvent event) {

    if (plugin.monster.isActive() == false && plugin.isSpawnAllowed() && plugin.isSpawnEnabled()) {

      if ((event.getTo().getBlockY() == 62)
          && event.getTo().getBlock().getType()
          .equals(Material.STATIONARY_WATER)) {

        plugin.monster.activate(event.getPlayer());
      }
    }
  }

  @EventHandler
  public void interact(PlayerInteractEvent event) {

    Player player = event.getPlayer();

    if ((event.getAction() == Action.LEFT_CLICK_BLOCK)
        || (event.getAction() == Action.LEFT_CLICK_AIR)) {

      Location loc = plugin.monster.getPosition();

      if (loc != null) {

        // Looks up to 100 blocks along the player's line of sight. The monster has no entity, so
        // hits are detected through the aimed block.
        Block target = player.getTargetBlock(null, 100);

        // The world check comes before the distance check, since Location.distance throws for
        // locations in different worlds.
        if ((target != null)
            && (target.getType() == Material.STATIONARY_WATER)
            && loc.getWorld().equals(target.getLocation().getWorld())
            && (loc.distance(target.getLocation()) < 2)) {

          Material material = player.getItemInHand().getType();

          int damage = 0;
          int health = plugin.monster.getHealth();

          // Damage by held item is 5 for wood and gold, 6 for stone, 7 for iron, 8 for diamond and
          // 1 for anything else; e.g. 20 health hit with iron leaves 13.
          if (material == Material.WOOD_SWORD) {

            damage = 5;
            plugin.monster.setHealth(health - damage);
          } else if (material == Material.STONE_SWORD) {

            damage = 6;
            plugin.monster.setHealth(health - damage);
          } else if (material == Material.IRON_SWORD) {

            damage = 7;
            plugin.monster.setHealth(health - damage);
          } else if (material == Material.GOLD_SWORD) {

            damage = 5;
            plugin.monster.setHealth(health - damage);
          } else if (material == Material.DIAMOND_SWORD) {

            damage = 8;
            plugin.monster.setHealth(health - damage);
          } else {

            damage = 1;
            plugin.monster.setHealth(health - damage);
          }

          // Uses the position read before the hit, so the effect still shows when the blow killed
          // the monster and cleared its position.
          ParticleEffect.displayBlockDust(loc, Material.LAVA.getId(),
              (byte) 0, 1.0F, 1.5F, 1.0F, 0.0F, 500);

          // Health is read after setHealth, so a killing blow shows "Dead" in red instead of a
          // number.
          String message = hitMessage.replace("{damage}", String.valueOf(damage))
              .replace("{health}",
                  plugin.monster.getHealth() > 0 ? plugin.monster.getHealth() + "" : ChatColor.RED + "Dead");

          player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        }
      }
    }
  }

  public static void setHitMessage(String hitMessage) {
    WaterMonsterListener.hitMessage = hitMessage;
  }
}
