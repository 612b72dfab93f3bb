// Stand-in for a Bukkit block: water at y 62, stone below, air above, unless set.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
  private final World world;
  private final int x;
  private final int y;
  private final int z;

  public Block(World world, int x, int y, int z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Material getType() {
    Material type = world.blocks.get(getLocation().toString());
    if (type != null) {
      return type;
    }
    return y == 62 ? Material.STATIONARY_WATER : y < 62 ? Material.STONE : Material.AIR;
  }

  public void setType(Material type) {
    world.blocks.put(getLocation().toString(), type);
  }

  public Location getLocation() {
    return new Location(world, x, y, z);
  }
}
