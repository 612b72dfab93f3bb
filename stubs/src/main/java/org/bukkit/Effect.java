// Stand-in for Bukkit's effects and sounds.
package org.bukkit;

public enum Effect {
  STEP_SOUND
}
