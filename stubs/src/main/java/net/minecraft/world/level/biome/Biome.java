// Stand-in for Minecraft's Biome: only its grass colour.
package net.minecraft.world.level.biome;

public record Biome(int grassColor) {
}
