/*
 * Builds a fixed 9×9×9 naquadah reactor preview with rounded faces. Each boundary position is
 * looked up in a 9×9 mask for its face and becomes empty, casing or a free slot. Free slots are
 * ordered by distance from the cube's centre and filled with ports, then logic adapters, then
 * glass or casing. The controller and laser focus matrix are placed first at fixed face centres.
 */
package lorvidex.mekamultivis.structures;

import com.jerry.genextras.common.GenExtraLang;
import com.jerry.genextras.common.block.naquadah.BlockLeadCoatedLaserFocusMatrix;
import com.jerry.genextras.common.registries.GenExtraBlocks;

import giselle.jei_mekanism_multiblocks.client.jei.category.extras.NaquadahReactorCategory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import mekanism.common.block.prefab.BlockBasicMultiblock;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

public class NaquadahReactorStructure implements IStructureBuilder<NaquadahReactorCategory.NaquadahReactor> {

    private static final int SIZE = 9;
    /**
     * Last index, 8, which marks the outer faces.
     */
    private static final int MAX = SIZE - 1;

    /**
     * Per-face mask: 0 leaves the position empty, 1 makes it casing, and 2 marks a free slot. The
     * grid is symmetric, so swapping its two indices gives the same value.
     */
    private static final byte[][] ALLOWED_GRID = {
            {0, 0, 0, 1, 1, 1, 0, 0, 0},
            {0, 1, 1, 2, 2, 2, 1, 1, 0},
            {0, 1, 2, 2, 2, 2, 2, 1, 0},
            {1, 2, 2, 2, 2, 2, 2, 2, 1},
            {1, 2, 2, 2, 2, 2, 2, 2, 1},
            {1, 2, 2, 2, 2, 2, 2, 2, 1},
            {0, 1, 2, 2, 2, 2, 2, 1, 0},
            {0, 1, 1, 2, 2, 2, 1, 1, 0},
            {0, 0, 0, 1, 1, 1, 0, 0, 0},
    };

    @Override
    public Component displayName(NaquadahReactorCategory.NaquadahReactor widget) {
        return GenExtraLang.NAQUADAH_REACTOR.translate();
    }

    /**
     * Reads the two coordinates that lie in the position's face: (y,z) on x faces, (x,z) on y
     * faces, and (x,y) otherwise. On edges, the x test wins. For example, (0,4,3) reads a 2, while
     * the corner (0,0,0) reads 0 and stays empty.
     */
    private static int requirement(int x, int y, int z) {
        if (x == 0 || x == MAX) {
            return ALLOWED_GRID[y][z];
        }
        if (y == 0 || y == MAX) {
            return ALLOWED_GRID[x][z];
        }
        return ALLOWED_GRID[x][y];
    }

    private static boolean isBoundary(int x, int y, int z) {
        return x == 0 || x == MAX || y == 0 || y == MAX || z == 0 || z == MAX;
    }

    @Override
    public StructureModel build(NaquadahReactorCategory.NaquadahReactor widget) {
        BlockState casing = ((BlockBasicMultiblock) GenExtraBlocks.NAQUADAH_REACTOR_CASING.get()).defaultBlockState();
        BlockState glass = widget.getGlassBlock().defaultBlockState();
        BlockState port = ((BlockBasicMultiblock) GenExtraBlocks.NAQUADAH_REACTOR_PORT.get()).defaultBlockState();
        BlockState adapter = ((BlockBasicMultiblock) GenExtraBlocks.NAQUADAH_REACTOR_LOGIC_ADAPTER.get())
                .defaultBlockState();
        BlockState controller = ((BlockBasicMultiblock) GenExtraBlocks.NAQUADAH_REACTOR_CONTROLLER.get())
                .defaultBlockState();
        BlockState laser = ((BlockLeadCoatedLaserFocusMatrix) GenExtraBlocks.LEAD_COATED_LASER_FOCUS_MATRIX.get())
                .defaultBlockState();

        StructureModel.Builder builder = StructureModel.builder(SIZE, SIZE, SIZE);
        // Both are set before the scan, so isSet keeps them out of the free list; each sits where
        // the mask holds 2.
        BlockPos controllerPos = new BlockPos(4, MAX, 4);
        BlockPos laserPos = new BlockPos(4, 4, MAX);
        builder.set(controllerPos, controller);
        builder.set(laserPos, laser);

        List<BlockPos> free = new ArrayList<>();
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                for (int z = 0; z < SIZE; z++) {
                    if (isBoundary(x, y, z) && !builder.isSet(x, y, z)) {
                        int requirement = requirement(x, y, z);
                        if (requirement == 1) {
                            builder.set(x, y, z, casing);
                        } else if (requirement == 2) {
                            free.add(new BlockPos(x, y, z));
                        }
                    }
                }
            }
        }
        // Sorting by Manhattan distance from (4,4,4) puts slots near face centres first. The sort
        // is stable, so ties keep the y, x, z scan order, and the first four slots are (4,0,4),
        // (0,4,4), (4,4,0) and (8,4,4).
        free.sort(Comparator.comparingInt(pos -> Math.abs(pos.getX() - 4) + Math.abs(pos.getY() - 4) + Math.abs(pos.getZ() - 4)));

        int ports = widget.getPortCount();
        int adapters = widget.getLogicAdapterCount();
        boolean useGlass = widget.isUseGlass();
        int index = 0;
        for (BlockPos pos : free) {
            if (index < ports) {
                builder.set(pos, port);
            } else if (index < ports + adapters) {
                builder.set(pos, adapter);
            } else {
                builder.set(pos, useGlass ? glass : casing);
            }
            index++;
        }
        return builder.build();
    }
}
