// Stand-in for the game server: one world, one player, a plug-in loaded from its jar, and a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Animals;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
  private static final String HELP = "commands: /watermonster, move, hold, click, set, mob, animal, tick, stop";
  private final World world = new World();
  private final Player steve = new CraftPlayer("Steve", new Location(world, 0.5, 64, 0.5));
  private final PluginManager pluginManager = new PluginManager();
  private final BukkitScheduler scheduler = new BukkitScheduler();
  private JavaPlugin plugin;

  public Server() {
    world.getLivingEntities().add(steve);
  }

  /**
   * Always gives Steve alone, where Bukkit gives whoever is online.
   */
  public Player[] getOnlinePlayers() {
    return new Player[] {steve};
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public BukkitScheduler getScheduler() {
    return scheduler;
  }

  /**
   * Bukkit's Server has no such method; this one reads plugin.yml, creates its main class, and
   * enables it with a data folder named after the plug-in beside the given file.
   */
  public JavaPlugin load(File file) throws Exception {
    ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
    Map<String, Object> description;
    try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
      description = new Yaml().load(in);
    }
    Bukkit.setServer(this);
    plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
    File dataFolder = new File(file.getAbsoluteFile().getParentFile(), (String) description.get("name"));
    plugin.init(this, dataFolder, ((Map<String, Object>) description.get("commands")).keySet());
    plugin.onEnable();
    return plugin;
  }

  /**
   * Bukkit's Server has no such method; this one runs one console line, firing the move event
   * before Steve moves and printing help for unknown words.
   */
  public void handle(String line) {
    String[] words = line.trim().split(" +");
    switch (words[0]) {
      case "move":
        pluginManager.callEvent(new PlayerMoveEvent(steve, at(words)));
        steve.teleport(at(words));
        break;
      case "hold":
        steve.setItemInHand(new ItemStack(Material.valueOf(words[1])));
        break;
      case "click":
        steve.lookAt(at(words).add(0.5, 0.5, 0.5));
        pluginManager.callEvent(new PlayerInteractEvent(steve, Action.LEFT_CLICK_BLOCK));
        break;
      case "set":
        at(words).getBlock().setType(Material.valueOf(words[4]));
        break;
      case "mob":
      case "animal":
        Location at = at(words);
        world.getLivingEntities().add(
            words[0].equals("mob") ? new LivingEntity("mob", at, 20) : new Animals("animal", at, 20));
        break;
      case "tick":
        for (int i = Integer.parseInt(words[1]); i > 0; i--) {
          scheduler.tick();
        }
        break;
      case "stop":
        plugin.onDisable();
        break;
      default:
        PluginCommand command = words[0].startsWith("/") ? plugin.getCommand(words[0].substring(1)) : null;
        if (command == null) {
          System.out.println(HELP);
        } else {
          command.execute(steve, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
        }
    }
  }

  private Location at(String[] words) {
    return new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
        Double.parseDouble(words[3]));
  }

  public static void main(String[] args) throws Exception {
    System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
    Server server = new Server();
    server.load(new File(args[0]));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
      try {
        server.handle(line);
      } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
        System.out.println(HELP);
      }
    }
    server.handle("stop");
  }
}
