/*
 * Builds a fission reactor preview in three passes over one builder. The shared helper lays the
 * shell with ports, then logic adapters replace face blocks, and last the widget's current layout
 * raises fuel pillars inside the shell. The adapter pass must follow the shell pass, because it
 * only replaces positions that already hold the face state.
 */
package lorvidex.mekamultivis.structures;

import giselle.jei_mekanism_multiblocks.client.jei.category.FissionReactorCategory;

import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.registries.GeneratorsBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

public class FissionReactorStructure implements IStructureBuilder<FissionReactorCategory.FissionReactorCategoryWidget> {

    @Override
    public Component displayName(FissionReactorCategory.FissionReactorCategoryWidget widget) {
        return GeneratorsLang.FISSION_REACTOR.translate();
    }

    @Override
    public StructureModel build(FissionReactorCategory.FissionReactorCategoryWidget widget) {
        BlockState casing = GeneratorsBlocks.FISSION_REACTOR_CASING.get().defaultBlockState();
        BlockState glass = widget.getGlassBlock().defaultBlockState();
        BlockState port = GeneratorsBlocks.FISSION_REACTOR_PORT.get().defaultBlockState();
        BlockState adapter = GeneratorsBlocks.FISSION_REACTOR_LOGIC_ADAPTER.get()
                .defaultBlockState();
        BlockState fuelAssembly = GeneratorsBlocks.FISSION_FUEL_ASSEMBLY.get()
                .defaultBlockState();
        BlockState controlRod = GeneratorsBlocks.CONTROL_ROD_ASSEMBLY.get()
                .defaultBlockState();

        Vec3i dim = widget.getDimension();
        int width = dim.getX();
        int height = dim.getY();
        int length = dim.getZ();
        StructureModel.Builder builder = StructureModel.builder(width, height, length);
        BlockState face = widget.isUseGlass() ? glass : casing;

        CuboidStructureHelper.fillShell(builder, casing, face, port, widget.getPortCount());

        // Adapters go only where the current state equals the face state, so ports are never
        // replaced. With glass off, the face state is casing, so any casing position in the list
        // qualifies. If fewer positions qualify than were asked for, fewer adapters appear.
        int adaptersLeft = widget.getLogicAdapterCount();
        if (adaptersLeft > 0) {
            for (BlockPos pos : CuboidStructureHelper.facePositionsForValves(width, height, length)) {
                if (adaptersLeft <= 0) {
                    break;
                }
                if (face.equals(builder.get(pos))) {
                    builder.set(pos, adapter);
                    adaptersLeft--;
                }
            }
        }

        FissionReactorCategory.FissionReactorCategoryWidget.Layout layout = widget.getCurrentLayout();
        // Each interior column, with x and z from 1 to size minus 2, gets fuel assemblies from y=1
        // up to its pillar height and a control rod directly above. A pillar of 3 gives fuel at
        // y=1..3 and a rod at y=4, while 0 or less leaves the column empty.
        for (int z = 1; z < length - 1; z++) {
            for (int x = 1; x < width - 1; x++) {
                int pillar = layout.getPillar(x, z);
                if (pillar <= 0) {
                    continue;
                }
                for (int y = 1; y <= pillar; y++) {
                    builder.set(x, y, z, fuelAssembly);
                }
                builder.set(x, pillar + 1, z, controlRod);
            }
        }

        return builder.build();
    }
}
