/*
 * Builds arenas in an in-memory World and checks the blocks and spawnpoints they leave behind.
 * Every test makes a fresh World so that no blocks carry over between tests, sets any pre-existing
 * blocks first, and only then constructs the ArenaGenerator. Custom arenas take a map from Section
 * to weight, built either from a named type or from a Segment captured at an origin. Block
 * positions are chunk × 16 plus an offset of 0 to 15.
 */
package Generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.EnumSet;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.junit.Test;

public class ArenaGeneratorTest {

	/**
	 * With the stub World, the same position always gives back the same Block, so a type set
	 * through this helper is seen by later reads.
	 */
	private static Block block(World world, int x, int y, int z) {
		return new Location(world, x, y, z).getBlock();
	}

	@Test
	public void randomArenaHasAFloorAndFreeSpawnpoints() {
		World world = new World();
		// Chunks 2..3 by 1..2, which are blocks 32..63 by 16..47. Clearing the last chunk removes this lava.
		block(world, 56, 100, 36).setType(Material.LAVA);
		// Starts at chunk (2, 1) and is 2 by 2 chunks, so the loops below cover x 32..63 and z
		// 16..47. The test expects at most 3 spawnpoints, the last argument.
		ArenaGenerator arena = new ArenaGenerator(world, 2, 1, 2, 2, 3);
		assertNotEquals(Material.LAVA, block(world, 56, 100, 36).getType());
		EnumSet<Material> built = EnumSet.of(Material.AIR, Material.WOOD, Material.COBBLESTONE, Material.MOSSY_COBBLESTONE, Material.LAVA);
		for (int x = 32; x < 64; x++) {
			for (int z = 16; z < 48; z++) {
				// y = 63 is the floor, so every column must be solid there.
				assertNotEquals(Material.AIR, block(world, x, 63, z).getType());
				for (int y = 0; y < 128; y++) {
					assertTrue(built.contains(block(world, x, y, z).getType()));
				}
			}
		}
		assertTrue(arena.spawnpoints.size() <= 3);
		for (Location spawn : arena.spawnpoints.keySet()) {
			// Each spawn sits at y 65, with air from 64 to 66, and lies inside the arena's block
			// range.
			assertEquals(65, spawn.getBlockY());
			assertTrue(spawn.getBlockX() >= 32 && spawn.getBlockX() < 64 && spawn.getBlockZ() >= 16 && spawn.getBlockZ() < 48);
			for (int y = 64; y <= 66; y++) {
				assertEquals(Material.AIR, block(world, spawn.getBlockX(), y, spawn.getBlockZ()).getType());
			}
		}
	}

	@Test
	public void lavaGridIsNotCoveredByTheFloor() {
		World world = new World();
		HashMap<Section, Integer> segments = new HashMap<>();
		segments.put(new Section("lavagrid"), 1);
		// Chunks 2..3 by 2..3. For example, chunk (3, 2) gives the checked block (50, 63, 35).
		new ArenaGenerator(world, 2, 2, 2, 2, segments, 1);
		// (2, 3) is off the walls and the cross, so only the lava grid sets it.
		for (int chunkX = 2; chunkX < 4; chunkX++) {
			for (int chunkZ = 2; chunkZ < 4; chunkZ++) {
				assertEquals(Material.LAVA, block(world, chunkX * 16 + 2, 63, chunkZ * 16 + 3).getType());
			}
		}
	}

	@Test
	public void customArenaNeverDrawsASectionOfWeightZero() {
		World world = new World();
		Location origin = new Location(world, 100, 0, 100);
		// This lava is at (102, 5, 103), inside the captured region. Because the segment's weight
		// is 0, any lava in the arena would mean it had been drawn.
		origin.clone().add(2, 5, 3).getBlock().setType(Material.LAVA);
		HashMap<Section, Integer> segments = new HashMap<>();
		segments.put(new Section("open"), 1);
		segments.put(new Section(new Segment(origin)), 0);
		ArenaGenerator arena = new ArenaGenerator(world, 2, 2, 2, 2, segments, 2);
		for (int x = 32; x < 64; x++) {
			for (int z = 32; z < 64; z++) {
				assertNotEquals(Material.AIR, block(world, x, 63, z).getType());
				for (int y = 0; y < 128; y++) {
					assertNotEquals(Material.LAVA, block(world, x, y, z).getType());
				}
				// Open has no cross, which would reach (5, 5).
				if (x % 16 == 5 && z % 16 == 5) {
					assertEquals(Material.AIR, block(world, x, 70, z).getType());
				}
			}
		}
		assertFalse(arena.spawnpoints.isEmpty());
		// ArenaExample prints a null key as "none found", so this checks that every stored
		// spawnpoint is a real location.
		assertFalse(arena.spawnpoints.containsKey(null));
		for (Location spawn : arena.spawnpoints.keySet()) {
			assertTrue(spawn.getBlockX() >= 32 && spawn.getBlockX() < 64 && spawn.getBlockZ() >= 32 && spawn.getBlockZ() < 64);
		}
	}

	@Test
	public void capturedSegmentIsPastedAtTheSameOffsetInEveryChunk() {
		World world = new World();
		Location origin = new Location(world, 100, 0, 100);
		// This block is offset (1, 70, 2) from the origin and carries data 3, so the test also
		// checks that the data byte is copied along with the type.
		Block high = origin.clone().add(1, 70, 2).getBlock();
		high.setType(Material.COBBLESTONE);
		high.setData((byte) 3);
		origin.clone().add(3, 64, 4).getBlock().setType(Material.MOSSY_COBBLESTONE);
		HashMap<Section, Integer> segments = new HashMap<>();
		segments.put(new Section(new Segment(origin)), 1);
		new ArenaGenerator(world, 0, 0, 2, 2, segments, 1);
		for (int chunkX = 0; chunkX < 2; chunkX++) {
			for (int chunkZ = 0; chunkZ < 2; chunkZ++) {
				// For example, chunk (1, 0) should hold the copy at (17, 70, 2).
				Block pasted = block(world, chunkX * 16 + 1, 70, chunkZ * 16 + 2);
				assertEquals(Material.COBBLESTONE, pasted.getType());
				assertEquals(3, pasted.getData());
				assertEquals(Material.MOSSY_COBBLESTONE, block(world, chunkX * 16 + 3, 64, chunkZ * 16 + 4).getType());
			}
		}
	}
}
