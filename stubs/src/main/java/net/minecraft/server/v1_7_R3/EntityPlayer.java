// Stand-in for the game server's player entity.
package net.minecraft.server.v1_7_R3;

public class EntityPlayer {
  public final PlayerConnection playerConnection = new PlayerConnection();
}
