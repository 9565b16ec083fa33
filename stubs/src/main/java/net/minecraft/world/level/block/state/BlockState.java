// Stand-in for Minecraft's BlockState: a block and, for blocks that face a way, its facing.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.material.FluidState;

import org.jetbrains.annotations.Nullable;

public record BlockState(Block getBlock, @Nullable Direction facing) {
    public BlockState withFacing(Direction direction) {
        return new BlockState(getBlock, direction);
    }

    public boolean isAir() {
        return getBlock == Blocks.AIR;
    }

    public boolean canBeReplaced() {
        return getBlock.replaceable();
    }

    public boolean is(Block block) {
        return getBlock == block;
    }

    public BlockState rotate(Rotation rotation) {
        return facing == null ? this : new BlockState(getBlock, rotation.rotate(facing));
    }

    public RenderShape getRenderShape() {
        return isAir() ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    /**
     * Always empty here, unlike Minecraft, where waterlogged states and fluid blocks report their
     * fluid.
     */
    public FluidState getFluidState() {
        return FluidState.EMPTY;
    }

    @Override
    public String toString() {
        return getBlock.id() + (facing == null ? "" : "[facing=" + facing.name().toLowerCase() + "]");
    }
}
