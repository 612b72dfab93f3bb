// Stand-in for a Bukkit block: water at y 62, stone below, air above, unless set.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
  private final Location location;

  public Block(Location location) {
    this.location = location;
  }

  public Material getType() {
    Material type = location.getWorld().blocks.get(location.toString());
    if (type != null) {
      return type;
    }
    int y = location.getBlockY();
    return y == 62 ? Material.STATIONARY_WATER : y < 62 ? Material.STONE : Material.AIR;
  }

  public void setType(Material type) {
    location.getWorld().blocks.put(location.toString(), type);
  }

  public Location getLocation() {
    return location.clone();
  }
}
