/*
 * Runs a single roaming water monster that exists only as a position on a stationary-water block
 * at y 62, not as a spawned entity. activate places it on water about ten blocks from the
 * triggering player and schedules run every second. Each run picks a target, hits it when it is
 * within one block, or walks up to four blocks through water toward it while showing bubble and
 * splash particles. Health is per instance, but damage and max health are static values pushed in
 * from the plugin's config. Health at zero, or no player within 100 blocks, calls kill, which
 * cancels the plugin's scheduler tasks and clears the position.
 */
package me.valrotia.watermonster;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Animals;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class WaterEntity implements Runnable {
	private WaterMonster plugin;
	private boolean active;
	private Location position;
	/**
	 * Collects random increments between moves, and a step sound plays each time it reaches 1, so
	 * one plays on about every second move on average.
	 */
	private double soundTimer = 1.0;
	private LivingEntity target;
	private int health;
	/**
	 * Static, so every instance shares the damage and max health that the plugin's config reload
	 * sets.
	 */
	private static double monsterDamage;
	private static int maxHealth;

	public WaterEntity(WaterMonster instance) {
		plugin = instance;
		// Copies maxHealth as it stands now, so the config must be loaded before construction;
		// activate resets health again on each spawn.
		health = maxHealth;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Location getPosition() {
		return position;
	}

	public void setPosition(Location position) {
		this.position = position;
	}

	/**
	 * Scans online players in the same world as location. A closestDist of -1 marks that none has
	 * been found yet, so the first match always wins. Returns null when no player shares the
	 * world.
	 */
	public Player findNearestPlayer(Location location) {

		Player[] players = Bukkit.getServer().getOnlinePlayers();
		Player closestPlayer = null;
		double closestDist = -1;

		for (int i = 0; i < players.length; i++) {

			if (players[i].getWorld().equals(location.getWorld())) {

				if (closestDist < 0
						|| players[i].getLocation().distance(location) < closestDist) {

					closestPlayer = players[i];
					closestDist = closestPlayer.getLocation()
							.distance(location);
				}
			}
		}
		return closestPlayer;
	}

	public LivingEntity findNearestEntityInWater(Location location) {

		List<LivingEntity> entities = location.getWorld().getLivingEntities();
		LivingEntity closestEntity = null;
		double closestDist = -1;

		for (int i = 0; i < entities.size(); i++) {

			// Only living entities standing in stationary water at block y 62 count, and animals
			// are skipped, so players and hostile or other non-animal mobs in the water can become
			// targets.
			if (entities.get(i).getLocation().getBlockY() == 62 && entities.get(i).getLocation()
					.getBlock().getType().equals(Material.STATIONARY_WATER)) {

				if (closestDist < 0
						|| entities.get(i).getLocation().distance(location) < closestDist) {
					if (entities.get(i) instanceof Animals == false) {

						closestEntity = entities.get(i);
						closestDist = entities.get(i).getLocation()
								.distance(location);
					}
				}
			}
		}
		return closestEntity;
	}

	public void activate(Player player) {

		// relx is an integer from -10 to 10, and relz takes the rest of 10 with a random sign, so
		// the spawn lands on a diamond of Manhattan distance 10; e.g. relx 3 gives relz +7 or -7.
		int relx = (int) (Math.round((Math.random() * 20) - 10));
		int relz = 10 - Math.abs(relx);

		relz *= Math.signum(Math.random() - 0.5);

		Location location = player.getLocation().clone().add(relx, 0, relz);
		// Forced to y 62, the same water level the listener checks. If that block is not
		// stationary water nothing happens, and the monster stays inactive until the next
		// qualifying move.
		location.setY(62);

		if (location.getBlock().getType().equals(Material.STATIONARY_WATER)) {

			soundTimer = 1.0;
			placeMonster(location);
			this.target = player;
			registerTimer();
			health = maxHealth;
			active = true;
		}
	}

	public static double getMonsterDamage() {
		return monsterDamage;
	}

	public static void setMonsterDamage(double monsterDamage) {
		WaterEntity.monsterDamage = monsterDamage;
	}

	public static int getMaxHealth() {
		return maxHealth;
	}

	public static void setMaxHealth(int maxHealth) {
		WaterEntity.maxHealth = maxHealth;
	}

	/**
	 * Runs this object on the main thread after 40 ticks and then every 20 ticks, about once a
	 * second at the normal tick rate.
	 */
	private void registerTimer() {
		plugin.getServer().getScheduler()
				.scheduleSyncRepeatingTask(plugin, this, 40, 20);
	}

	/**
	 * Returns a unit step on x or z toward to, along whichever axis has the larger gap, with ties
	 * going to z; e.g. a gap of (3, 1) gives (1, 0, 0). The Location serves only as a vector.
	 */
	private Location dirTo(Location from, Location to) {

		Location result = to.clone().subtract(from);
		result.setY(0);

		if (Math.abs(result.getX()) > Math.abs(result.getZ())) {
			result.setZ(0);
			result.setX(Math.signum(result.getX()));
		} else {

			result.setX(0);
			result.setZ(Math.signum(result.getZ()));
		}
		return result;
	}

	/**
	 * Mirrors dirTo on the other axis, so a gap of (3, 1) gives (0, 0, 1) and ties go to x; run
	 * uses it when the main step is blocked.
	 */
	private Location dirTo2(Location from, Location to) {

		Location result = to.clone().subtract(from);
		result.setY(0);

		if (Math.abs(result.getX()) <= Math.abs(result.getZ())) {
			result.setZ(0);
			result.setX(Math.signum(result.getX()));
		} else {
			result.setX(0);
			result.setZ(Math.signum(result.getZ()));
		}
		return result;
	}

	@Override
	public void run() {

		if (active == false) {
			return;
		}
		// Searched from the monster's own position, so the monster dies once no player within 100
		// blocks shares its world.
		Player closestPlayer = findNearestPlayer(position);

		if (closestPlayer == null
				|| closestPlayer.getLocation().distance(position) > 100) {

			kill();
			return;
		}

		// A target in another world, more than 5 blocks away or above y 65 is dropped. Target is
		// non-null here because activate sets it and the fallback to closestPlayer below always
		// leaves it set.
		if (!target.getLocation().getWorld().equals(position.getWorld())
				|| (target.getLocation().distance(position) > 5)
				|| (target.getLocation().getY() > 65)) {
			target = null;
		}

		if (target == null || (target.isDead())) {
			target = findNearestEntityInWater(position);
		}

		if (target == null || target.getLocation().distance(position) > 100) {
			target = closestPlayer;
		}

		// Attack the target if it is close enough
		if (target.getLocation().distance(position) < 1) {

			// Attacking skips movement for this tick, so an adjacent target is hit once per
			// second.
			target.damage(monsterDamage);
			return;
		}

		double moveDist = 0.0; // Try to move to the target
		int tries = 10;

		// Sums four Math.random() values, so the step budget lies between 0 and 4 blocks and
		// averages 2.
		for (int i = 0; i < 4; i++) {
			moveDist += Math.random();
		}

		Location loc = position.clone(); // Try a max of 10 times to find where
											// to move to
		while ((tries > 0) && (loc.distance(position) < moveDist)) {

			// Each try costs one even when both steps are blocked, so a monster boxed in by
			// non-water gives up after 10 tries and stays put.
			tries--;
			Location newLoc = loc.clone().add(
					dirTo(loc, target.getLocation()));

			if (newLoc.getBlock().getType().equals(Material.STATIONARY_WATER)) {

				loc = newLoc;
			} else {

				newLoc = loc.clone().add(dirTo2(loc, target.getLocation()));

				if (newLoc.getBlock().getType()
						.equals(Material.STATIONARY_WATER)) {

					loc = newLoc;
				}
			}
		}
		// Moves only when at least one step succeeded; otherwise the sound timer does not advance.
		if (!loc.equals(position)) {

			moveMonster(loc);
		}
		playParticleEffects();

		// Checked again after moving, so a target reached this tick is hit at once.
		if (target.getLocation().distance(position) < 1) {

			target.damage(monsterDamage);
		}
	}

	private void placeMonster(Location location) {

		if (!location.getBlock().getType().equals(Material.STATIONARY_WATER)) {
			return;
		}

		position = location;
	}

	private void removeMonster() {
		position.getBlock().setType(Material.STATIONARY_WATER);
	}

	private void moveMonster(Location location) {

		removeMonster();
		placeMonster(location);

		// The timer is 1.0 after activate, so the first move always plays the sound; e.g. 1.0 +
		// 0.3 = 1.3 plays the sound and leaves 0.3.
		soundTimer += Math.random();

		if (soundTimer >= 1) {

			soundTimer--;

			position.getWorld().playEffect(position, Effect.STEP_SOUND, Material.WATER.getId());
		}
	}

	private void playParticleEffects() {

		ParticleEffect.BUBBLE.display(position, 1, 3, 1, 0, 500);
		ParticleEffect.SPLASH.display(position, 1, 1, 1, 0, 500);
		ParticleEffect.displayBlockDust(position, Material.WATER.getId(),
				(byte) 0, 0.2F, 0.7F, 0.2F, 0.0F, 500);
	}

	public void kill() {
		// Cancels every task this plugin scheduled, which stops the repeating run task that
		// activate registered.
		plugin.getServer().getScheduler().cancelTasks(plugin);
		if (position != null) {
			removeMonster();
		}

		active = false;
		position = null;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {

		this.health = health;

		// At zero or below, the monster is removed and spawning is blocked until the respawn delay
		// passes. This happens even when the monster was not active.
		if (health <= 0) {
			if (position != null) {
				ParticleEffect.LARGE_SMOKE.display(position, 1, 1, 1, 0, 100);
			}
			kill();
			plugin.startRespawnTimer();
		}
	}
}
