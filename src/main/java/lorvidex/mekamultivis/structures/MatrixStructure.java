/*
 * Builds an induction matrix preview sized by the widget's dimension. It passes casing, a face
 * state and the port count to the shared cuboid shell helper, and displayName gives the translated
 * title.
 */
package lorvidex.mekamultivis.structures;

import giselle.jei_mekanism_multiblocks.client.jei.category.MatrixCategory;

import mekanism.common.MekanismLang;
import mekanism.common.registries.MekanismBlocks;

import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

public class MatrixStructure implements IStructureBuilder<MatrixCategory.MatrixWidget> {

    @Override
    public Component displayName(MatrixCategory.MatrixWidget widget) {
        return MekanismLang.MATRIX.translate();
    }

    @Override
    public StructureModel build(MatrixCategory.MatrixWidget widget) {
        BlockState casing = MekanismBlocks.INDUCTION_CASING.get().defaultBlockState();
        BlockState glass = widget.getGlassBlock().defaultBlockState();
        BlockState port = MekanismBlocks.INDUCTION_PORT.get().defaultBlockState();
        Vec3i dim = widget.getDimension();
        StructureModel.Builder builder = StructureModel.builder(dim.getX(), dim.getY(), dim.getZ());
        // Faces are glass only when the widget asks for it; otherwise the same casing state fills
        // both the frame and face roles.
        BlockState face = widget.isUseGlass() ? glass : casing;
        CuboidStructureHelper.fillShell(builder, casing, face, port, widget.getPortCount());
        return builder.build();
    }
}
