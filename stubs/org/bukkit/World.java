// Stand-in for the Bukkit API, so that this library builds and runs off a server: an in-memory world.
package org.bukkit;

import java.util.HashMap;
import java.util.List;

import org.bukkit.block.Block;

public class World {
	private final HashMap<List<Integer>, Block> blocks = new HashMap<>();

	/** Takes chunk coordinates, not block coordinates: chunk (1, 2) holds blocks x 16..31, z 32..47. */
	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	/** The same position always gives the same Block; a block never set is air. */
	Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block());
	}
}
