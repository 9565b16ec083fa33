/*
 * Builds a preview model of a dynamic tank sized by the widget's dimension. It hands casing, a
 * face state and the valve count to the shared cuboid shell helper, and displayName supplies the
 * translated title.
 */
package lorvidex.mekamultivis.structures;

import giselle.jei_mekanism_multiblocks.client.jei.category.DynamicTankCategory;

import mekanism.common.MekanismLang;
import mekanism.common.registries.MekanismBlocks;

import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

public class DynamicTankStructure implements IStructureBuilder<DynamicTankCategory.DynamicTankWidget> {

    @Override
    public Component displayName(DynamicTankCategory.DynamicTankWidget widget) {
        return MekanismLang.DYNAMIC_TANK.translate();
    }

    @Override
    public StructureModel build(DynamicTankCategory.DynamicTankWidget widget) {
        BlockState casing = MekanismBlocks.DYNAMIC_TANK.get().defaultBlockState();
        BlockState glass = widget.getGlassBlock().defaultBlockState();
        BlockState valve = MekanismBlocks.DYNAMIC_VALVE.get().defaultBlockState();
        Vec3i dim = widget.getDimension();
        // Builder size follows the widget's x, y, z in that order.
        StructureModel.Builder builder = StructureModel.builder(dim.getX(), dim.getY(), dim.getZ());
        // With glass off, the casing state fills both the frame and face roles, so no glass
        // appears in the shell.
        BlockState face = widget.isUseGlass() ? glass : casing;
        CuboidStructureHelper.fillShell(builder, casing, face, valve, widget.getValveCount());
        return builder.build();
    }
}
