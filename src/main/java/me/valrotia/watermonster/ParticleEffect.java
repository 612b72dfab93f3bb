/*
 * Sends particle effects by name to the players who can see them. Each constant holds a particle
 * name, and display and the static displayBlockDust both end in send. send builds one
 * world-particles packet and pushes it over the connection of each online player in the same world
 * as the location. A block-dust name is built as blockdust_, then the id, then _ and the data.
 */
package me.valrotia.watermonster;

import net.minecraft.server.v1_7_R3.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/** Particles, sent as world-particles packets to every player in the location's world. */
public enum ParticleEffect {
  BUBBLE("bubble"), SPLASH("splash"), LARGE_SMOKE("largesmoke");

  private final String name;

  ParticleEffect(String name) {
    this.name = name;
  }

  public void display(Location location, float offsetX, float offsetY, float offsetZ, float speed,
      int amount) {
    send(name, location, offsetX, offsetY, offsetZ, speed, amount);
  }

  public static void displayBlockDust(Location location, int id, byte data, float offsetX,
      float offsetY, float offsetZ, float speed, int amount) {
    // A block id of 8 and data of 0 gives the name blockdust_8_0.
    send("blockdust_" + id + "_" + data, location, offsetX, offsetY, offsetZ, speed, amount);
  }

  private static void send(String name, Location location, float offsetX, float offsetY,
      float offsetZ, float speed, int amount) {
    // The packet takes floats, so the double coordinates of the location are narrowed here.
    PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(name,
        (float) location.getX(), (float) location.getY(), (float) location.getZ(), offsetX, offsetY,
        offsetZ, speed, amount);
    for (Player player : Bukkit.getServer().getOnlinePlayers()) {
      // Players in any other world get nothing, as the worlds are compared with equals.
      if (player.getWorld().equals(location.getWorld())) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
      }
    }
  }
}
