// Stand-in for Bukkit's chat colours.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
  GREEN('a'), RED('c'), GOLD('6');

  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  public static String translateAlternateColorCodes(char alternate, String text) {
    // Keeps the case of the code letter, where Bukkit lowercases it.
    return text.replaceAll("(?i)" + Pattern.quote(String.valueOf(alternate)) + "([0-9a-fk-or])", "\u00a7$1");
  }

  @Override
  public String toString() {
    return "\u00a7" + code;
  }
}
