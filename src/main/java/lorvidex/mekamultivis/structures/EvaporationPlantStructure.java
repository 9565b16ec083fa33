/*
 * Builds a thermal evaporation plant preview from the widget's size, glass choice, solar option
 * and valve count. The walls below the top layer come from the helper's frame and face tests, then
 * the top layer is built on its own as a one-block ring. Last, the controller goes to a fixed spot
 * and valves fill the helper's face positions in order.
 */
package lorvidex.mekamultivis.structures;

import giselle.jei_mekanism_multiblocks.client.jei.category.EvaporationPlantCategory;

import mekanism.common.MekanismLang;
import mekanism.common.registries.MekanismBlocks;
import mekanism.generators.common.registries.GeneratorsBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

public class EvaporationPlantStructure implements IStructureBuilder<EvaporationPlantCategory.EvaporationPlantWidget> {

    @Override
    public Component displayName(EvaporationPlantCategory.EvaporationPlantWidget widget) {
        return MekanismLang.EVAPORATION_PLANT.translate();
    }

    private static BlockState solarGeneratorState() {
        return GeneratorsBlocks.ADVANCED_SOLAR_GENERATOR.get().defaultBlockState();
    }

    @Override
    public StructureModel build(EvaporationPlantCategory.EvaporationPlantWidget widget) {
        BlockState casing = MekanismBlocks.THERMAL_EVAPORATION_BLOCK.get().defaultBlockState();
        BlockState controller = MekanismBlocks.THERMAL_EVAPORATION_CONTROLLER.get()
                .defaultBlockState();
        BlockState valve = MekanismBlocks.THERMAL_EVAPORATION_VALVE.get().defaultBlockState();
        BlockState glass = widget.getGlassBlock().defaultBlockState();
        int width = widget.getDimension().getX();
        int length = widget.getDimension().getZ();
        int height = widget.getDimension().getY();
        boolean useGlass = widget.isUseGlass();
        boolean solar = widget.isUseAdvancedSolarGenerator();
        int top = height - 1;
        StructureModel.Builder builder = StructureModel.builder(width, height, length);
        BlockState face = useGlass ? glass : casing;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int z = 0; z < length; z++) {
                    // Frame is tested first, so a position both helpers accept gets casing;
                    // positions neither accepts, such as the interior, stay unset.
                    boolean frame = CuboidStructureHelper.isFrame(x, y, z, width, height, length);
                    boolean faceBlock = CuboidStructureHelper.isFace(x, y, z, width, height, length);
                    if (y != top) {
                        if (frame) {
                            builder.set(x, y, z, casing);
                        } else if (faceBlock) {
                            builder.set(x, y, z, face);
                        }
                    }
                }
            }
        }

        // The top layer is only the ring where x or z is on the boundary. Corners get a solar
        // generator when that option is on, casing when only glass is on, and nothing with neither
        // option; a 4×4 base gives 4 corners and 8 edge blocks.
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < length; z++) {
                boolean corner = (x == 0 || x == width - 1) && (z == 0 || z == length - 1);
                boolean ring = x == 0 || x == width - 1 || z == 0 || z == length - 1;
                if (ring) {
                    if (corner) {
                        if (solar) {
                            builder.set(x, top, z, solarGeneratorState());
                        } else if (useGlass) {
                            builder.set(x, top, z, casing);
                        }
                    } else {
                        // Edge blocks are glass only with glass on and solar off; every other case
                        // gives casing.
                        builder.set(x, top, z, useGlass && !solar ? glass : casing);
                    }
                }
            }
        }

        if (useGlass && solar) {
            // Bounds run from 1 to size minus 2, so the corner solar generators are left in place.
            for (int x = 1; x < width - 1; x++) {
                builder.set(x, top, 0, casing);
                builder.set(x, top, length - 1, casing);
            }
            for (int z = 1; z < length - 1; z++) {
                builder.set(0, top, z, casing);
                builder.set(width - 1, top, z, casing);
            }
        }

        // Fixed controller spot on the z=0 wall, in the second layer and one block in from x=0,
        // replacing whatever the wall pass set there.
        builder.set(1, 1, 0, controller);
        // Valves follow the helper's position order, skipping the top layer and the controller
        // spot, until the count is spent or the list ends. A count of 0 or less places none.
        int remaining = widget.getValveCount();
        for (BlockPos pos : CuboidStructureHelper.facePositionsForValves(width, height, length)) {
            if (remaining <= 0) {
                break;
            }
            if (pos.getY() == top || (pos.getX() == 1 && pos.getY() == 1 && pos.getZ() == 0)) {
                continue;
            }
            builder.set(pos, valve);
            remaining--;
        }
        return builder.build();
    }
}
