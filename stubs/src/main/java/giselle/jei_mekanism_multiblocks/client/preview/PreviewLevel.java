// Stand-in for JEMM's PreviewLevel: the blocks of a multiblock preview, air included, and its size.
package giselle.jei_mekanism_multiblocks.client.preview;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.state.BlockState;

public record PreviewLevel(Vec3i getDimension, Map<BlockPos, BlockState> getBlockStates) {
}
