// Stand-in for the game server's world-particles packet.
package net.minecraft.server.v1_7_R3;

public class PacketPlayOutWorldParticles {
  private final String text;

  public PacketPlayOutWorldParticles(String name, float x, float y, float z, float offsetX,
      float offsetY, float offsetZ, float speed, int amount) {
    // Keeps the fields as text; the game's packet carries them to the client.
    text = "particle " + name + " at " + x + " " + y + " " + z + " offsets " + offsetX + " "
        + offsetY + " " + offsetZ + " speed " + speed + " amount " + amount;
  }

  @Override
  public String toString() {
    return text;
  }
}
