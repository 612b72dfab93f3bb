// Stand-in for the game server's connection to a player.
package net.minecraft.server.v1_7_R3;

public class PlayerConnection {
  public void sendPacket(PacketPlayOutWorldParticles packet) {
    System.out.println(packet);
  }
}
