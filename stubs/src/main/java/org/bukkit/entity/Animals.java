// Stand-in for Bukkit's animals.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * In Bukkit, Animals is an interface, not a class.
 */
public class Animals extends LivingEntity {
  public Animals(String name, Location location, double health) {
    super(name, location, health);
  }
}
