import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

import Generator.ArenaGenerator;
import Generator.Section;
import Generator.Segment;

/**
 * Plays a plug-in's part on the stand-in World: a random arena, then a custom one from a captured
 * Segment and a type-named Section. Arguments: xlength zlength players.
 */
public class ArenaExample {

	public static void main(String[] args) {
		int xlength = Integer.parseInt(args[0]);
		int zlength = Integer.parseInt(args[1]);
		int players = Integer.parseInt(args[2]);
		World world = new World();

		ArenaGenerator random = new ArenaGenerator(world, 0, 0, xlength, zlength, players);
		print("Random arena", random);

		// A small block pattern beside the arena, captured as a Segment.
		Location origin = new Location(world, xlength * 16 + 16, 0, 0);
		for (int y = 64; y < 68; y++) {
			origin.clone().add(3, y, 5).getBlock().setType(Material.MOSSY_COBBLESTONE);
			origin.clone().add(10, y, 12).getBlock().setType(Material.COBBLESTONE);
		}
		HashMap<Section, Integer> segments = new HashMap<>();
		segments.put(new Section(new Segment(origin)), 2);
		segments.put(new Section("bumps"), 1);
		ArenaGenerator custom = new ArenaGenerator(world, 0, 0, xlength, zlength, segments, players);
		print("Custom arena", custom);

		// No built-in pattern reaches these two spots at y=67, so they show where the Segment was pasted.
		int pasted = 0;
		for (int x = 0; x < xlength; x++) {
			for (int z = 0; z < zlength; z++) {
				if (new Location(world, x * 16 + 3, 67, z * 16 + 5).getBlock().getType() == Material.MOSSY_COBBLESTONE
						&& new Location(world, x * 16 + 10, 67, z * 16 + 12).getBlock().getType() == Material.COBBLESTONE) {
					pasted++;
				}
			}
		}
		System.out.println("Chunks with the captured blocks pasted: " + pasted + " of " + xlength * zlength);
	}

	private static void print(String name, ArenaGenerator arena) {
		System.out.println(name + " spawn points:");
		for (Location spawn : arena.spawnpoints.keySet()) {
			System.out.println(spawn == null ? "  none found"
					: "  x=" + spawn.getBlockX() + " y=" + spawn.getBlockY() + " z=" + spawn.getBlockZ());
		}
	}
}
