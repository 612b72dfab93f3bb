// Stand-in for Bukkit's scheduler; async tasks run on the same thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
  private final List<Task> tasks = new ArrayList<>();
  private long tick;

  // Each run books the next one first, so a run that cancels the plug-in's tasks cancels that too.
  public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
    runTaskLaterAsynchronously(plugin, () -> {
      scheduleSyncRepeatingTask(plugin, runnable, period, period);
      runnable.run();
    }, delay);
  }

  public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable runnable, long delay) {
    tasks.add(new Task(plugin, runnable, tick + delay));
  }

  public void cancelTasks(JavaPlugin plugin) {
    tasks.removeIf(task -> task.plugin == plugin);
  }

  public void tick() {
    tick++;
    for (Task task : new ArrayList<>(tasks)) {
      // A task cancelled by one that ran before it in this tick is skipped.
      if (task.due <= tick && tasks.remove(task)) {
        task.runnable.run();
      }
    }
  }

  private static class Task {
    private final JavaPlugin plugin;
    private final Runnable runnable;
    private final long due;

    Task(JavaPlugin plugin, Runnable runnable, long due) {
      this.plugin = plugin;
      this.runnable = runnable;
      this.due = due;
    }
  }
}
