// Stand-in for a Bukkit world.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.LivingEntity;

public class World {
  public final Map<String, Material> blocks = new HashMap<>();
  private final List<LivingEntity> livingEntities = new ArrayList<>();

  /**
   * Returns its live list, unlike Bukkit, which builds a new one.
   */
  public List<LivingEntity> getLivingEntities() {
    return livingEntities;
  }

  public void playEffect(Location location, Effect effect, int data) {
    System.out.println("effect " + effect + " " + data + " at " + location);
  }
}
