/*
 * Stand-in of Bukkit's scheduler: repeating tasks run by tick() on the server's main thread, 20 ticks a second.
 * A task given no delay runs at the next tick; a delayed task runs once. Other threads may schedule and cancel tasks.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int lastId;
	private long currentTick;

	public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, currentTick + Math.max(1, delay), period));
		return lastId;
	}

	public synchronized int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		int id = lastId + 1;
		return scheduleSyncRepeatingTask(plugin, () -> {
			cancelTask(id);
			task.run();
		}, 0, 1);
	}

	public synchronized void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			currentTick++;
			due.addAll(tasks.values());
		}
		for (Task task : due) {
			synchronized (this) {
				if (!tasks.containsValue(task) || task.nextTick > currentTick) {
					continue;
				}
				task.nextTick += task.period;
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private static class Task {
		final Runnable runnable;
		final long period;
		long nextTick;

		Task(Runnable runnable, long nextTick, long period) {
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}
	}
}
