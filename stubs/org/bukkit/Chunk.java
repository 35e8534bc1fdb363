// Stand-in for the Bukkit API, so that this library builds and runs off a server: a 16 by 16 column of a World.
package org.bukkit;

import org.bukkit.block.Block;

public class Chunk {
	private final World world;
	private final int chunkX;
	private final int chunkZ;

	Chunk(World world, int chunkX, int chunkZ) {
		this.world = world;
		this.chunkX = chunkX;
		this.chunkZ = chunkZ;
	}

	public Block getBlock(int x, int y, int z) {
		return world.getBlockAt(chunkX * 16 + x, y, chunkZ * 16 + z);
	}

	/** Nothing to load in memory. */
	public void load() {
	}
}
