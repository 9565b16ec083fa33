/*
 * Builds a fixed 5×5×5 fusion reactor preview that ignores any widget size. framePositions lists
 * the frame blocks and facePositions lists 28 slots for ports, logic adapters or glass. buildShape
 * fills them around a controller at the top centre and a laser focus matrix on one side, in list
 * order, so the order of facePositions decides where ports and adapters appear.
 */
package lorvidex.mekamultivis.structures;

import giselle.jei_mekanism_multiblocks.client.jei.category.FusionReactorCategory;

import java.util.ArrayList;
import java.util.List;

import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.registries.GeneratorsBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

public class FusionReactorStructure implements IStructureBuilder<FusionReactorCategory.FusionReactorCategoryWidget> {

    @Override
    public Component displayName(FusionReactorCategory.FusionReactorCategoryWidget widget) {
        return GeneratorsLang.FUSION_REACTOR.translate();
    }

    /**
     * True for the 12 edge offsets of a 5×5 layer other than its corners: one coordinate is ±2 and
     * the other lies within ±1.
     */
    private static boolean inLayerRing(int dx, int dz) {
        return (Math.abs(dx) == 2 && Math.abs(dz) <= 1)
                || (Math.abs(dz) == 2 && Math.abs(dx) <= 1);
    }

    /**
     * Offsets −2..2 are shifted by 2 into 0..4. The caps at y=0 and y=4 get 8 blocks each, layers
     * 1 and 3 get the 8 offsets like (±2,±1), and the middle layer gets only its 4 corners, 36
     * positions in all. None of them appears in facePositions.
     */
    private static List<BlockPos> framePositions() {
        List<BlockPos> frame = new ArrayList<>();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                boolean cap = (Math.abs(dx) == 1 && Math.abs(dz) == 1)
                        || (Math.abs(dx) == 2 && dz == 0)
                        || (dx == 0 && Math.abs(dz) == 2);
                if (cap) {
                    frame.add(new BlockPos(2 + dx, 0, 2 + dz));
                    frame.add(new BlockPos(2 + dx, 4, 2 + dz));
                }
                if ((Math.abs(dx) == 2 && Math.abs(dz) == 1)
                        || (Math.abs(dx) == 1 && Math.abs(dz) == 2)) {
                    frame.add(new BlockPos(2 + dx, 1, 2 + dz));
                    frame.add(new BlockPos(2 + dx, 3, 2 + dz));
                }
                if (Math.abs(dx) == 2 && Math.abs(dz) == 2) {
                    frame.add(new BlockPos(2 + dx, 2, 2 + dz));
                }
            }
        }
        return frame;
    }

    /**
     * Ports and then adapters take the first entries, in this order: 11 middle-ring slots (the
     * ring minus (2,2,4), which the laser holds), 4 slots each in layers 1 and 3, 5 on the bottom,
     * and 4 on the top around the controller at (2,4,2).
     */
    private static List<BlockPos> facePositions() {
        List<BlockPos> faces = new ArrayList<>();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (inLayerRing(dx, dz) && !(dx == 0 && dz == 2)) {
                    faces.add(new BlockPos(2 + dx, 2, 2 + dz));
                }
            }
        }
        for (int y : new int[]{1, 3}) {
            faces.add(new BlockPos(2, y, 0));
            faces.add(new BlockPos(2, y, 4));
            faces.add(new BlockPos(0, y, 2));
            faces.add(new BlockPos(4, y, 2));
        }
        faces.add(new BlockPos(2, 0, 2));
        faces.add(new BlockPos(2, 0, 1));
        faces.add(new BlockPos(2, 0, 3));
        faces.add(new BlockPos(1, 0, 2));
        faces.add(new BlockPos(3, 0, 2));
        faces.add(new BlockPos(2, 4, 1));
        faces.add(new BlockPos(2, 4, 3));
        faces.add(new BlockPos(1, 4, 2));
        faces.add(new BlockPos(3, 4, 2));
        return faces;
    }

    @Override
    public StructureModel build(FusionReactorCategory.FusionReactorCategoryWidget widget) {
        return buildShape(
                GeneratorsBlocks.FUSION_REACTOR_FRAME.get().defaultBlockState(),
                widget.getGlassBlock().defaultBlockState(),
                GeneratorsBlocks.FUSION_REACTOR_PORT.get().defaultBlockState(),
                GeneratorsBlocks.FUSION_REACTOR_LOGIC_ADAPTER.get().defaultBlockState(),
                GeneratorsBlocks.FUSION_REACTOR_CONTROLLER.get().defaultBlockState(),
                GeneratorsBlocks.LASER_FOCUS_MATRIX.get().defaultBlockState(),
                widget.getPortCount(),
                widget.getLogicAdapterCount(),
                widget.isUseGlass()
        );
    }

    /**
     * Face slots take ports for indices below ports, adapters for the next adapters indices, and
     * glass or frame for the rest. With ports=2 and adapters=1, ports go to (0,2,1) and (0,2,2)
     * and the adapter to (0,2,3). Counts beyond 28 in total place nothing more.
     */
    static StructureModel buildShape(BlockState frame, BlockState glass, BlockState port, BlockState adapter,
            BlockState controller, BlockState laser, int ports, int adapters, boolean useGlass) {
        StructureModel.Builder builder = StructureModel.builder(5, 5, 5);
        for (BlockPos pos : framePositions()) {
            builder.set(pos, frame);
        }
        builder.set(2, 4, 2, controller);
        builder.set(2, 2, 4, laser);
        int index = 0;
        for (BlockPos pos : facePositions()) {
            if (index < ports) {
                builder.set(pos, port);
            } else if (index < ports + adapters) {
                builder.set(pos, adapter);
            } else {
                builder.set(pos, useGlass ? glass : frame);
            }
            index++;
        }
        return builder.build();
    }
}
