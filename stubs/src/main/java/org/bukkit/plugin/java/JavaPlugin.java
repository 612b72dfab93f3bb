// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
  private Server server;
  private File dataFolder;
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private FileConfiguration config;

  public void init(Server server, File dataFolder, Iterable<String> commandNames) {
    this.server = server;
    this.dataFolder = dataFolder;
    for (String name : commandNames) {
      commands.put(name, new PluginCommand());
    }
  }

  public Server getServer() {
    return server;
  }

  public PluginCommand getCommand(String name) {
    return commands.get(name);
  }

  public void saveDefaultConfig() {
    File file = new File(dataFolder, "config.yml");
    if (!file.exists()) {
      try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
        dataFolder.mkdirs();
        Files.copy(in, file.toPath());
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  public void reloadConfig() {
    // A missing file throws here; Bukkit logs it and gives an empty config.
    try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
      config = new FileConfiguration(new Yaml().load(in));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Null until reloadConfig runs; Bukkit's getConfig loads the file on its first call.
   */
  public FileConfiguration getConfig() {
    return config;
  }

  public void onEnable() {
  }

  public void onDisable() {
  }
}
