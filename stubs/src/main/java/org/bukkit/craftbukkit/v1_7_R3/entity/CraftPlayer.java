// Stand-in for the game server's player.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import net.minecraft.server.v1_7_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
  /**
   * Built here, while CraftBukkit's player wraps an entity it is given.
   */
  private final EntityPlayer handle = new EntityPlayer();

  public CraftPlayer(String name, Location location) {
    super(name, location);
  }

  public EntityPlayer getHandle() {
    return handle;
  }
}
