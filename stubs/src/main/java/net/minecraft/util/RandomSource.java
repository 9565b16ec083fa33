// Stand-in for Minecraft's RandomSource: the seed that picks model variants, which the stand-in models don't have.
package net.minecraft.util;

public final class RandomSource {
    private RandomSource() {
    }

    public static RandomSource create() {
        return new RandomSource();
    }
}
