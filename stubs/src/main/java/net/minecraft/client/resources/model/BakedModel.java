// Stand-in for Minecraft's BakedModel: a full cube drawn in its block's render layer.
package net.minecraft.client.resources.model;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

public class BakedModel {
    public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData data) {
        return data;
    }

    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
        // Reads the layer from the block, while NeoForge's default asks ItemBlockRenderTypes.
        return new ChunkRenderTypeSet(java.util.List.of(state.getBlock().renderType()));
    }
}
