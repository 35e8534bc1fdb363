package Generator;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * A segment represents a part of the arena.
 */
public class Segment {
	
	class ChunkLocation{
		// position relative to the segment origin
		public int x;
		public int z;
		public int y;
		public World world;
		
		public ChunkLocation(Location origin, Location outpost){
			// Offset from origin in whole blocks.
			this.x = outpost.clone().subtract(origin).getBlockX();
			this.z = outpost.clone().subtract(origin).getBlockZ();
			this.y = outpost.clone().subtract(origin).getBlockY();
			this.world = origin.getWorld();
		}
		
	}
	
	public HashMap<Block, ChunkLocation> blocks = new HashMap<>();
	

	/**
	 * These strings match the type names ArenaGenerator switches on.
	 */
	static String CROSS = "cross";
	static String OPEN = "open";
	static String BUMPS = "bumps";
	static String LAVA_GRID = "lavagrid";
	static String BARS = "bars";
	static String PILLARS = "pillars";
	
	
	/**
	 * Create a new Segment from the blocks around an origin location
	 * @param origin
	 */
	public Segment(Location origin){
		// Captures 15×15×127 = 28,575 blocks, 127 of them high.
		for(int x = 0; x < 15; x++){
			for(int z = 0; z< 15; z++){
				for(int y =0; y < 127; y++){
					this.blocks.put(origin.clone().add(x, y, z).getBlock(), new ChunkLocation(origin, origin.clone().add(x, y, z)));
				}
			}
		}
	}
	
}
