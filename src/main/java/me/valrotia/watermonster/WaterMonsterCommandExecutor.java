/*
 * Handles /watermonster with three subcommands matched case-insensitively; no argument or an
 * unknown one prints the usage line.
 */
package me.valrotia.watermonster;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class WaterMonsterCommandExecutor implements CommandExecutor {

  private WaterMonster plugin;

  public WaterMonsterCommandExecutor(WaterMonster plugin) {
    this.plugin = plugin;
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label,
      String[] args) {
    if (args.length == 0) {
      sender.sendMessage(ChatColor.GREEN + "Usage: /watermonster <kill|togglespawning|reloadconfig>");
    } else if (args[0].equalsIgnoreCase("kill")) {
      // Setting health to 0 goes through setHealth, so the kill also starts the respawn delay.
      this.plugin.monster.setHealth(0);
      sender.sendMessage(ChatColor.RED + "Monster killed");
    } else if (args[0].equalsIgnoreCase("togglespawning")) {

      if(plugin.isSpawnEnabled()) {
        plugin.setSpawnEnabled(false);
        sender.sendMessage(ChatColor.GOLD + "Monster spawning " + ChatColor.RED + "disabled");
      } else {
        plugin.setSpawnEnabled(true);
        sender.sendMessage(ChatColor.GOLD + "Monster spawning " + ChatColor.GREEN + "enabled");
      }
    } else if(args[0].equalsIgnoreCase("reloadconfig")) {
      this.plugin.reloadConfiguration();
      // Killing the monster after the reload means the next spawn, which resets health from the
      // static max, uses the new values.
      this.plugin.monster.setHealth(0);
      sender.sendMessage(ChatColor.GOLD + "Config reloaded");
    } else {
      sender.sendMessage(ChatColor.GREEN + "Usage: /watermonster <kill|togglespawning|reloadconfig>");
    }
    // Always true, so Bukkit never prints the command's own usage text.
    return true;
  }

}
