// Stand-in for Bukkit's materials, with the game's ids.
package org.bukkit;

public enum Material {
  AIR(0), STONE(1), WATER(8), STATIONARY_WATER(9), LAVA(10), IRON_SWORD(267), WOOD_SWORD(268),
  STONE_SWORD(272), DIAMOND_SWORD(276), GOLD_SWORD(283);

  private final int id;

  Material(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }
}
