// Stand-in for Minecraft's Blocks, plus the Mekanism blocks that JEMM's previews are made of.
package net.minecraft.world.level.block;

import net.minecraft.client.renderer.RenderType;

public final class Blocks {
    public static final Block AIR = new Block("minecraft:air", RenderType.solid(), true, false);
    public static final Block STONE = new Block("minecraft:stone", RenderType.solid(), false, false);
    public static final Block GLASS = new Block("minecraft:glass", RenderType.cutout(), false, false);
    public static final Block SHORT_GRASS = new Block("minecraft:short_grass", RenderType.cutout(), true, false);
    public static final Block DYNAMIC_TANK = new Block("mekanism:dynamic_tank", RenderType.solid(), false, false);
    public static final Block DYNAMIC_VALVE = new Block("mekanism:dynamic_valve", RenderType.solid(), false, true);
    public static final Block STRUCTURAL_GLASS = new Block("mekanism:structural_glass", RenderType.cutout(), false, false);

    private Blocks() {
    }

    /** The block registered under {@code id} (minecraft: may be left out), or {@code null}. */
    public static Block byId(String id) {
        return Block.REGISTRY.get(id.contains(":") ? id : "minecraft:" + id);
    }
}
