/*
 * Fills a rectangle of chunks with a random arena and then picks spawn locations on it, all while
 * the object is being constructed. Each chunk in the rectangle is loaded, emptied from y 0 to 127
 * and given one pattern, chosen uniformly in generateMap or by weight from Section objects in
 * generateMapCustom. A second pass then lays wood at y=63 wherever the pattern left air, which
 * must wait until every chunk is patterned. Spawn searches run last and fill the public
 * spawnpoints map, the only state the class keeps. Patterns pick cobblestone or mossy cobblestone
 * block by block, using fresh Random objects.
 */
package Generator;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * A random arena generator.
 */
public class ArenaGenerator {
	
	/**
	 * All generation happens inside this call, so spawnpoints is complete as soon as the
	 * constructor returns.
	 */
	public ArenaGenerator(World world, int xcoord, int zcoord, int xlength, int zlength, int players){
		// generate a arena
		this.generateMap(xlength,zlength,xcoord,zcoord,world,players);
	}
	
	
	
	/**
	 * The weights in segments must be non-null, and their sum must be above 0, because nextInt(0)
	 * throws IllegalArgumentException.
	 */
	public ArenaGenerator(World world, int xcoord, int zcoord, int xlength, int zlength, HashMap<Section, Integer> segments, int players){
		// generate a arena from the given weighted sections
		this.generateMapCustom(xlength,zlength,xcoord,zcoord,world,players, segments);
	}
	
	/**
	 * Java runs field initializers before the constructor body, so this map already exists when
	 * generateMap writes to it. Keys are spawn Locations and every value is the same fixed string.
	 * A location found twice overwrites its entry, and a failed search stores a null key, so the
	 * map can hold fewer entries than players.
	 */
	public HashMap<Location, String> spawnpoints = new HashMap<>();
	
	/**
	 * Sets y 0 to 127 of all 256 columns to air, which is 32,768 writes. Every pattern therefore
	 * starts from empty space, and the floor pass sees air wherever the pattern placed nothing.
	 * Blocks at y 128 and above are left untouched.
	 */
	private void clearChunk(Chunk chunk){
		
		for(int x =0; x < 16; x++){
            for(int z=0; z < 16; z++){
                for(int y=0; y < 128; y++){
                        chunk.getBlock(x, y, z).setType(Material.AIR);
                }
            }
        }
		
	}
	
	/**
	 * Two passes: all chunks get their pattern first, then every chunk gets a wood layer at y=63
	 * where its pattern left air.
	 */
	private HashMap<Location, String> generateMap(int lengthx, int lengthz, int xloc, int zloc, World world, int players){
		
		// generate a random arena
		for(int iteratorX = xloc; 
	    		iteratorX*16 < lengthx*16+xloc*16; 
	    		iteratorX++){
	    	// Both loop tests compare block units but mean iteratorX < xloc+lengthx. With xloc=2
	    	// and lengthx=3, chunks 2, 3 and 4 are visited, and a length of 0 visits none.
	    	for(int iteratorZ = zloc; 
		    		iteratorZ*16 < lengthz*16+zloc*16; 
		    		iteratorZ++){
	    			Chunk chunk = world.getChunkAt(iteratorX, iteratorZ);
	    			// The chunk is loaded before any block is read or written.
	    			chunk.load();
	    			clearChunk(chunk);
	    			Random ran = new Random();
	    			// Each of the values 0 to 5 has a 1 in 6 chance, and each selects one pattern.
	    			int num = ran.nextInt(6);
	    			switch(num){
		    			case 0:
		    				segmentCross(chunk);
		    				break;
		    			case 1:
		    				segmentOpen(chunk);
		    				break;
		    			case 2:
		    				segmentPillars(chunk);
		    				break;
		    			case 3:
		    				segmentBars(chunk);
		    				break;
		    			case 4:
		    				segmentLavaGrid(chunk);
		    				break;
		    			case 5:
		    				segmentBumps(chunk);
	    			}
	    			
	    			// Every pattern already builds the gapped wall with a 1 in 3 chance, and this
	    			// call gives it a second independent chance. A chunk ends up with the wall
	    			// with probability 1-(2/3)(2/3)=5/9, and the stone choices are redrawn when
	    			// both chances hit.
	    			segmentOpen(chunk);
	    			
	    		}
	    }
		// set bottom blocks
	    for(int iteratorX = xloc; 
	    		iteratorX*16 < lengthx*16+xloc*16; 
	    		iteratorX++){
	    	for(int iteratorZ = zloc; 
		    		iteratorZ*16 < lengthz*16+zloc*16; 
		    		iteratorZ++){
	    			// The chunk was loaded in the first pass and is revisited here without another
	    			// load.
	    			Chunk chunk = world.getChunkAt(iteratorX, iteratorZ);
	    			
	    			// set bottom blocks
	    			for(int x = 0; x <16; x++){
	    				for(int z = 0; z<16; z++){
	    					
	    					// Only air turns into wood, so lava, stone and pattern blocks at y=63
	    					// stay as they are. A lava-grid chunk has no air left at this height
	    					// and gets no wood.
	    					if(chunk.getBlock(x, 63, z).getType() == Material.AIR)
	    						chunk.getBlock(x, 63, z).setType(Material.WOOD);
	    					
	    				}
	    			}
	    			
	    		}
	    }
	    
	    // One search per player. It draws from the arena's blocks, xloc*16..(xloc+lengthx)*16-1
	    // and zloc*16..(zloc+lengthz)*16-1.
	    for(int x=0; x< players; x++){
	    	spawnpoints.put(this.getSpawnpoint(lengthx, lengthz, xloc, zloc, world), "hi, this is awkward");
	    }
	    
		// This is the same map object as the field. The constructors ignore the return value.
		return this.spawnpoints;
	}
	
	/**
	 * Runs the same two passes and spawn search as generateMap, but each chunk's pattern is drawn
	 * from the weighted sections.
	 */
	private HashMap<Location, String> generateMapCustom(int lengthx, int lengthz, int xloc, int zloc, World world, int players, HashMap<Section, Integer> segments){
		for(int iteratorX = xloc; 
	    		iteratorX*16 < lengthx*16+xloc*16; 
	    		iteratorX++){
	    	for(int iteratorZ = zloc; 
		    		iteratorZ*16 < lengthz*16+zloc*16; 
		    		iteratorZ++){
	    			Chunk chunk = world.getChunkAt(iteratorX, iteratorZ);
	    			chunk.load();
	    			clearChunk(chunk);
	    			Random ran = new Random();
	    			// Keys each section by every number from the running total before it up to its
	    			// own, in HashMap iteration order. With weights A=2 and B=3, A is stored at 0 and 1
	    			// and B at 2, 3 and 4. A zero weight gets no number.
	    			HashMap<Integer, Section> sectionByNumber = new HashMap<>();
	    			// Once the loop finishes, x holds the sum of the positive weights. Zero and
	    			// negative weights add no keys.
	    			Integer x = 0;
	    			for(Section segment : segments.keySet()){
	    				int o = x;
	    				while(segments.get(segment)+o > x){
	    					sectionByNumber.put(x, segment);
	    					x++;
	    				}
	    				
	    			}
	    			// Ranges over 0 to the sum of the weights less 1, so each section is drawn by its weight.
	    			Integer num = ran.nextInt(x);
	    			// A captured Segment takes precedence, and its type is never read. Such chunks
	    			// also skip the extra wall call.
	    			if(sectionByNumber.get(num).segment != null){
	    				this.segmentCustom(sectionByNumber.get(num).segment, chunk);
	    			}else{
	    				// generate a random arena
	    				switch(sectionByNumber.get(num).type){
	    				case "cross": 
		    				segmentCross(chunk);
		    				break;
		    			case "open":
		    				segmentOpen(chunk);
		    				break;
		    			case "lavagrid":
		    				segmentLavaGrid(chunk);
		    				break;
		    			case "bumps":
		    				segmentBumps(chunk);
		    				break;
		    			case "pillars":
		    				segmentPillars(chunk);
		    				break;
		    			case "bars":
		    				segmentBars(chunk);
		    			}
	    				
	    				// As in generateMap, every chunk also gets the gapped outer wall one time in three.
	    				segmentOpen(chunk);
	    			}
	    		}
	    }
	    // This pass also puts wood under custom captures wherever their y=63 layer is air. That
	    // includes the x=15 and z=15 rows, which a capture never writes.
	    for(int iteratorX = xloc; 
	    		iteratorX*16 < lengthx*16+xloc*16; 
	    		iteratorX++){
	    	for(int iteratorZ = zloc; 
		    		iteratorZ*16 < lengthz*16+zloc*16; 
		    		iteratorZ++){
	    			Chunk chunk = world.getChunkAt(iteratorX, iteratorZ);
	    			
	    			// set bottom blocks
	    			for(int x = 0; x <16; x++){
	    				for(int z = 0; z<16; z++){
	    					
	    					if(chunk.getBlock(x, 63, z).getType() == Material.AIR)
	    						chunk.getBlock(x, 63, z).setType(Material.WOOD);
	    					
	    				}
	    			}
	    			
	    		}
	    }
	    
	    for(int x=0; x< players; x++){
	    	spawnpoints.put(this.getSpawnpoint(lengthx, lengthz, xloc, zloc, world), "hi, this is awkward");
	    }
	    
		return this.spawnpoints;
	}
	
	
	/**
	 * An offset (a, b, c) from the capture origin, b the height, lands at chunk (a, b, c). Type
	 * and data are read from the source block at paste time.
	 */
	private void segmentCustom(Segment segment, Chunk chunk){
		// Segment offsets run 0 to 14 in x and z and 0 to 126 in y, so every write stays inside
		// the chunk. Column x=15, row z=15 and layer y=127 keep the air that clearChunk left. Each
		// offset occurs once, so the order of the map's entries does not change the result.
		for(Block block : segment.blocks.keySet()){
			Segment.ChunkLocation loc = segment.blocks.get(block);
			Block newBlock = chunk.getBlock(loc.x, loc.y, loc.z);
			newBlock.setType(block.getType());
			newBlock.setData(block.getData());
		}
	}
	
	private void segmentCross(Chunk chunk){
		Random ran = new Random();
		// The wall is built only when rand == 1, which is a 1 in 3 chance per call.
		int rand = ran.nextInt(3);
		   for(int x = 0; x <16; x++){
	        	for(int z = 0; z<16; z++){
	        		for(int y = 0; y < 128; y++){
	        			if (rand == 1){
		        			// Covers the four edge rows except where the other coordinate is 7 or
		        			// 8, which leaves a two-block opening in the middle of each side at
		        			// every height. For example, (0,7) stays open, (0,6) becomes wall, and
		        			// the corners become wall.
		        			if((x == 0 && (z != 7 && z != 8)) || (z == 0 && (x != 7 && x != 8)) || (x == 15 && (z != 7 && z != 8)) || (z == 15 && (x != 7 && x != 8))){
		        				Random blockdec = new Random();
		        				if(blockdec.nextInt(2) == 1){
		            		chunk.getBlock(x, y, z).setType(Material.MOSSY_COBBLESTONE);
		        				} else chunk.getBlock(x, y, z).setType(Material.COBBLESTONE);
		        				
		        			}	
	        			}
	        			// add a cross shape
	        			if(Math.abs(x-7.5) == Math.abs(z-7.5)){
	        				// Keeps x and z within 2 to 13. At (1,1) the distance is 6.5, which
	        				// fails the test, so the X stops two cells from each corner.
	        				if(Math.abs(x-7.5) < 6.5 && Math.abs(z-7.5) < 6.5){
	        					Random blockdec = new Random();
			        				if(blockdec.nextInt(2) == 1){
			            		chunk.getBlock(x, y, z).setType(Material.MOSSY_COBBLESTONE);
			        				} else chunk.getBlock(x, y, z).setType(Material.COBBLESTONE);
	        				}
	        			}
	        	}
	    	
	    }
	}
	}
	
	private void segmentOpen(Chunk chunk){
		Random ran = new Random();
		int rand = ran.nextInt(3);
		   for(int x = 0; x <16; x++){
	        	for(int z = 0; z<16; z++){
	        		for(int y = 0; y < 128; y++){
	        			if (rand == 1){
		        			if((x == 0 && (z != 7 && z != 8)) || (z == 0 && (x != 7 && x != 8)) || (x == 15 && (z != 7 && z != 8)) || (z == 15 && (x != 7 && x != 8))){
		        				Random blockdec = new Random();
		        				if(blockdec.nextInt(2) == 1){
		            		chunk.getBlock(x, y, z).setType(Material.MOSSY_COBBLESTONE);
		        				} else chunk.getBlock(x, y, z).setType(Material.COBBLESTONE);
		        				
		        			}	
	        			}
	        		}
	    	}
	    }
	}
	
	private void segmentBars(Chunk chunk){
		Random ran = new Random();
		int rand = ran.nextInt(3);
		   for(int x = 0; x <16; x++){
	        	for(int z = 0; z<16; z++){
	        		for(int y = 0; y < 128; y++){
	        			if (rand == 1){
		        			if((x == 0 && (z != 7 && z != 8)) || (z == 0 && (x != 7 && x != 8)) || (x == 15 && (z != 7 && z != 8)) || (z == 15 && (x != 7 && x != 8))){
		        				Random blockdec = new Random();
		        				if(blockdec.nextInt(2) == 1){
		            		chunk.getBlock(x, y, z).setType(Material.MOSSY_COBBLESTONE);
		        				} else chunk.getBlock(x, y, z).setType(Material.COBBLESTONE);
		        				
		        			}	
	        			}
	        	}
	    	
	    }
	}
		
		// add random bars
		int end = 0;
		// Scans columns in x-then-z order with a 1 in 49 chance each and stops after two hits.
		// This gives at most two full-height columns, placed toward low x because of the scan
		// order. About 5 hits are expected over 256 columns, so two bars are usual.
		for(int x = 0; x < 16; x++){
			for(int z = 0; z< 16; z++){
				if(new Random().nextInt(49) == 1 && end < 2){
					end++;
					for(int y =0; y < 128; y++){
						Random blockdec = new Random();
        				if(blockdec.nextInt(2) == 1){
            		chunk.getBlock(x, y, z).setType(Material.MOSSY_COBBLESTONE);
        				} else chunk.getBlock(x, y, z).setType(Material.COBBLESTONE);
        				
					}
					
				}
				
			}
		}
		// Only y 65 to 69 can take a block here, and at most two single blocks are placed,
		// scanning x, then y, then z.
		end = 0;
		for(int x = 0; x < 16; x++){
			for(int y =0; y < 128; y++){
				for(int z=0; z < 16; z++){
					if(new Random().nextInt(49) == 1 && end < 2 && 70 > y && y > 64){
						end++;
						Random blockdec = new Random();
        				if(blockdec.nextInt(2) == 1){
            		chunk.getBlock(x, y, z).setType(Material.MOSSY_COBBLESTONE);
        				} else chunk.getBlock(x, y, z).setType(Material.COBBLESTONE);
        				
					}
				}
				
			}
		}
		// The same limits apply with the scan order y, then z, then x, which can add up to two
		// more single blocks.
		end = 0;
		for(int y =0; y < 128; y++){
			for(int z=0; z < 16; z++){
				for(int x = 0; x < 16; x++){
					if(new Random().nextInt(49) == 1 && end < 2 && 70 > y && y > 64){
						end++;
						Random blockdec = new Random();
        				if(blockdec.nextInt(2) == 1){
            		chunk.getBlock(x, y, z).setType(Material.MOSSY_COBBLESTONE);
        				} else chunk.getBlock(x, y, z).setType(Material.COBBLESTONE);
        				
					}
				}
				
			}
		}
	}
	
	private void segmentPillars(Chunk chunk){
		Random ran = new Random();
		int rand = ran.nextInt(3);
		   for(int x = 0; x <16; x++){
	        	for(int z = 0; z<16; z++){
	        		for(int y = 0; y < 128; y++){
	        			if (rand == 1){
		        			if((x == 0 && (z != 7 && z != 8)) || (z == 0 && (x != 7 && x != 8)) || (x == 15 && (z != 7 && z != 8)) || (z == 15 && (x != 7 && x != 8))){
		        				Random blockdec = new Random();
		        				if(blockdec.nextInt(2) == 1){
		            		chunk.getBlock(x, y, z).setType(Material.MOSSY_COBBLESTONE);
		        				} else chunk.getBlock(x, y, z).setType(Material.COBBLESTONE);
		        				
		        			}	
	        			}
	        	}
	    	
	    }
	}
		// Random Pillars
		for(int x =0; x< 16; x++){
			for(int z=0; z<16; z++){
				
				// Each column has a 1 in 5 chance, which averages about 51 of 256 full-height
				// pillars.
				if(new Random().nextInt(5)==1){
					for(int y =0; y < 128; y++){
						Random blockdec = new Random();
        				if(blockdec.nextInt(2) == 1){
            		chunk.getBlock(x, y, z).setType(Material.MOSSY_COBBLESTONE);
        				} else chunk.getBlock(x, y, z).setType(Material.COBBLESTONE);
        				
					}
				}
				
			}
		}
	}
	
	private void segmentLavaGrid(Chunk chunk){
		Random ran = new Random();
		int rand = ran.nextInt(3);
		   for(int x = 0; x <16; x++){
	        	for(int z = 0; z<16; z++){
	        		for(int y = 0; y < 128; y++){
	        			if (rand == 1){
		        			if((x == 0 && (z != 7 && z != 8)) || (z == 0 && (x != 7 && x != 8)) || (x == 15 && (z != 7 && z != 8)) || (z == 15 && (x != 7 && x != 8))){
		        				Random blockdec = new Random();
		        				if(blockdec.nextInt(2) == 1){
		            		chunk.getBlock(x, y, z).setType(Material.MOSSY_COBBLESTONE);
		        				} else chunk.getBlock(x, y, z).setType(Material.COBBLESTONE);
		        				
		        			}	
	        			}
	        	}
	    	
	    }
	}
		
		for(int x = 0; x <16; x++){
        	for(int z = 0; z<16; z++){
        				// Cells whose x and z share parity get stone and the rest get lava, so
        				// (0,0) and (1,1) are stone and (0,1) is lava. This also replaces wall
        				// blocks at y=63 on the lava cells.
        				if((x%2== 0 && z%2== 0) || (x%2== 1 && z%2== 1)) {
        					Random blockdec = new Random();
	        				if(blockdec.nextInt(2) == 1){
	            		chunk.getBlock(x, 63, z).setType(Material.MOSSY_COBBLESTONE);
	        				} else chunk.getBlock(x, 63, z).setType(Material.COBBLESTONE);
	        				
	        			} else chunk.getBlock(x, 63, z).setType(Material.LAVA);
	        		}
	        	}
	}
	
	private void segmentBumps(Chunk chunk){
		Random ran = new Random();
		int rand = ran.nextInt(3);
		   for(int x = 0; x <16; x++){
	        	for(int z = 0; z<16; z++){
	        		for(int y = 0; y < 128; y++){
	        			if (rand == 1){
		        			if((x == 0 && (z != 7 && z != 8)) || (z == 0 && (x != 7 && x != 8)) || (x == 15 && (z != 7 && z != 8)) || (z == 15 && (x != 7 && x != 8))){
		        				Random blockdec = new Random();
		        				if(blockdec.nextInt(2) == 1){
		            		chunk.getBlock(x, y, z).setType(Material.MOSSY_COBBLESTONE);
		        				} else chunk.getBlock(x, y, z).setType(Material.COBBLESTONE);
		        				
		        			}	
	        			}
	        	}
	    	
	    }
	}
		
		for(int x = 0; x <16; x++){
        	for(int z = 0; z<16; z++){
        		
        		// The shared ran decides each column with a 1 in 2 chance. The height, 64 or 65,
        		// is drawn inside the branch, so a bump at 65 leaves air at 64.
        		if(ran.nextInt(2) == 1){
        			Random blockdec = new Random();
    				if(blockdec.nextInt(2) == 1){
        		chunk.getBlock(x, 64+ran.nextInt(2), z).setType(Material.MOSSY_COBBLESTONE);
    				} else chunk.getBlock(x, 64+ran.nextInt(2), z).setType(Material.COBBLESTONE);
    				
        		}
        			}
        	}
	}
	
	/**
	 * With xloc=1 and boundsx=3, x falls in 16..63. Bounds must be positive or nextInt throws.
	 */
	private Location randomLoc(int boundsx, int boundsz, int xloc, int zloc, World world){
		int distx = boundsx*16;
		int distz = boundsz*16;
		int x = xloc*16 + new Random().nextInt(distx);
		int z = zloc*16 + new Random().nextInt(distz);
		// The height is fixed at 65 and x and z are whole block coordinates.
		return new Location(world, x, 65, z);
	}
	
	private Location getSpawnpoint(int segmentsx, int segmentsz, int xloc, int zloc, World world){
		int tries = 0;
		// Makes at most 1000 random draws per spawn point.
		while(tries < 1000){
			tries += 1;
			Location loc = this.randomLoc(segmentsx, segmentsz, xloc, zloc, world);
			// Needs air at y 64, 65 and 66. The location is cloned because Location add and
			// subtract change the object in place. A wall, pillar, bar or bump at those heights
			// rejects the draw.
			if(loc.clone().subtract(0, 1, 0).getBlock().getType() == Material.AIR && loc.clone().getBlock().getType() == Material.AIR && loc.clone().add(0, 1, 0).getBlock().getType() == Material.AIR){
				return loc;
			}
		}
		// This is reached only after 1000 rejected draws, and the callers store the null as a map
		// key.
		return null;
	}

}
