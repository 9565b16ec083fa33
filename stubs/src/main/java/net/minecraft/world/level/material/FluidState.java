// Stand-in for Minecraft's FluidState; no stand-in block holds a fluid.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {
    }
}
