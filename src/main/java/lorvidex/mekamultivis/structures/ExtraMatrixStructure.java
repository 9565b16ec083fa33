/*
 * Builds a reinforced induction matrix preview sized by the widget's dimension, passing casing, a
 * glass-or-casing face state and the port count to the shared cuboid shell helper. The title comes
 * from a fixed translation key rather than a language constant.
 */
package lorvidex.mekamultivis.structures;

import com.jerry.mekextras.common.registries.ExtraBlocks;

import giselle.jei_mekanism_multiblocks.client.jei.category.extras.ExtraMatrixCategory;

import mekanism.common.block.prefab.BlockBasicMultiblock;

import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

public class ExtraMatrixStructure implements IStructureBuilder<ExtraMatrixCategory.MatrixWidget> {

    @Override
    public Component displayName(ExtraMatrixCategory.MatrixWidget widget) {
        return Component.translatable("text.jei_mekanism_multiblocks.building.extra_matrix");
    }

    @Override
    public StructureModel build(ExtraMatrixCategory.MatrixWidget widget) {
        // The registry entry is cast to BlockBasicMultiblock before its default state is read, and
        // an entry of another class would throw ClassCastException here.
        BlockState casing = ((BlockBasicMultiblock) ExtraBlocks.REINFORCED_INDUCTION_CASING.get()).defaultBlockState();
        BlockState glass = widget.getGlassBlock().defaultBlockState();
        BlockState port = ((BlockBasicMultiblock) ExtraBlocks.REINFORCED_INDUCTION_PORT.get()).defaultBlockState();
        Vec3i dim = widget.getDimension();
        StructureModel.Builder builder = StructureModel.builder(dim.getX(), dim.getY(), dim.getZ());
        BlockState face = widget.isUseGlass() ? glass : casing;
        CuboidStructureHelper.fillShell(builder, casing, face, port, widget.getPortCount());
        return builder.build();
    }
}
