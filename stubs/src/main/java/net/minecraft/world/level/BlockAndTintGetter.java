// Stand-in for Minecraft's BlockAndTintGetter (with BlockGetter and LevelHeightAccessor folded in).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;

import org.jetbrains.annotations.Nullable;

public interface BlockAndTintGetter {
    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);

    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    float getShade(Direction direction, boolean shade);

    LevelLightEngine getLightEngine();

    int getBlockTint(BlockPos pos, ColorResolver color);

    /**
     * Abstract here, while Minecraft gives getBrightness, getRawBrightness and canSeeSky default
     * bodies built on the light engine.
     */
    int getBrightness(LightLayer type, BlockPos pos);

    int getRawBrightness(BlockPos pos, int darken);

    boolean canSeeSky(BlockPos pos);

    int getHeight();

    int getMinBuildHeight();
}
