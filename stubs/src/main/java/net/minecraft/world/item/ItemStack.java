// Stand-in for Minecraft's ItemStack: a block's item, empty for air.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ItemStack {
    private final Block block;

    public ItemStack(Block block) {
        this.block = block;
    }

    public boolean isEmpty() {
        return block == Blocks.AIR;
    }

    public Component getHoverName() {
        return block.getName();
    }
}
