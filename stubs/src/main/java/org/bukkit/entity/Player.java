// Stand-in for a Bukkit player.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender {
  private ItemStack itemInHand = new ItemStack(Material.AIR);
  private Location lookingAt;

  public Player(String name, Location location) {
    super(name, location, 20);
  }

  public World getWorld() {
    return getLocation().getWorld();
  }

  public ItemStack getItemInHand() {
    return itemInHand;
  }

  public void setItemInHand(ItemStack itemInHand) {
    this.itemInHand = itemInHand;
  }

  public void lookAt(Location point) {
    lookingAt = point;
  }

  // Walks from the eyes towards the point looked at; only air is seen through.
  public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
    // The transparent set is ignored, and only air is seen through, where Bukkit sees through the
    // ids listed.
    Location eye = getLocation().add(0, 1.62, 0);
    Location step = lookingAt.clone().subtract(eye);
    double scale = 0.05 / eye.distance(lookingAt);
    Block block = eye.getBlock();
    for (double d = 0; d <= maxDistance && block.getType() == Material.AIR; d += 0.05) {
      block = eye.add(step.getX() * scale, step.getY() * scale, step.getZ() * scale).getBlock();
    }
    return block;
  }

  @Override
  public void sendMessage(String message) {
    // Bukkit sends the message to the player's chat; this prints it.
    System.out.println(getName() + " gets: " + message);
  }
}
