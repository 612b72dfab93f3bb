// Stand-in for a Bukkit living thing.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity {
  private final String name;
  private Location location;
  private double health;

  public LivingEntity(String name, Location location, double health) {
    this.name = name;
    this.location = location;
    this.health = health;
  }

  public String getName() {
    return name;
  }

  public Location getLocation() {
    return location.clone();
  }

  public void teleport(Location location) {
    this.location = location;
  }

  public double getHealth() {
    return health;
  }

  public boolean isDead() {
    return health <= 0;
  }

  /**
   * Unlike Bukkit, this prints each hit to the console.
   */
  public void damage(double amount) {
    health = Math.max(0, health - amount);
    System.out.println(name + " takes " + amount + " damage, " + health + " health left");
    if (isDead()) {
      location.getWorld().getLivingEntities().remove(this);
    }
  }
}
