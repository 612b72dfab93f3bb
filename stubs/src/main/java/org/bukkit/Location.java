// Stand-in for Bukkit's Location.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
  private final World world;
  private double x;
  private double y;
  private double z;

  public Location(World world, double x, double y, double z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public World getWorld() {
    return world;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }

  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }

  public void setZ(double z) {
    this.z = z;
  }

  public int getBlockY() {
    return (int) Math.floor(y);
  }

  public Block getBlock() {
    return new Block(new Location(world, (int) Math.floor(x), getBlockY(), (int) Math.floor(z)));
  }

  public Location add(double x, double y, double z) {
    this.x += x;
    this.y += y;
    this.z += z;
    return this;
  }

  /**
   * Unlike Bukkit, which throws when the worlds differ, this stub adds across worlds.
   */
  public Location add(Location other) {
    return add(other.x, other.y, other.z);
  }

  public Location subtract(Location other) {
    return add(-other.x, -other.y, -other.z);
  }

  public double distance(Location other) {
    if (world != other.world) {
      throw new IllegalArgumentException("Cannot measure distance between two worlds");
    }
    return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y)
        + (z - other.z) * (z - other.z));
  }

  @Override
  public Location clone() {
    return new Location(world, x, y, z);
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof Location)) {
      return false;
    }
    Location location = (Location) other;
    return world == location.world && x == location.x && y == location.y && z == location.z;
  }

  @Override
  public String toString() {
    // Gives only the coordinates, which blocks use as map keys; Bukkit's text also names the
    // world.
    return x + " " + y + " " + z;
  }
}
