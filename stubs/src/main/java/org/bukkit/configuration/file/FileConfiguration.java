// Stand-in for Bukkit's YAML configuration.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
  private final Map<String, Object> values;

  public FileConfiguration(Map<String, Object> values) {
    this.values = values;
  }

  public int getInt(String path) {
    return (int) getLong(path);
  }

  public long getLong(String path) {
    // Takes whole keys only: unlike Bukkit, a dotted path reaches no nested section.
    Object value = values.get(path);
    return value instanceof Number ? ((Number) value).longValue() : 0;
  }

  public String getString(String path) {
    Object value = values.get(path);
    return value == null ? null : value.toString();
  }
}
