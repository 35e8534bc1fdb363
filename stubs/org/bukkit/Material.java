// Stand-in for the Bukkit API, so that this library builds and runs off a server: the block types it uses.
package org.bukkit;

public enum Material {
	AIR, WOOD, COBBLESTONE, MOSSY_COBBLESTONE, LAVA
}
