package lorvidex.mekamultivis.structures;

import fr.iglee42.evolvedmekanism.EvolvedMekanismLang;
import fr.iglee42.evolvedmekanism.registries.EMBlocks;

import giselle.jei_mekanism_multiblocks.client.jei.category.evolved.APTCategory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

/**
 * APT (Atomic Processing Tower, from Evolved Mekanism) shape.
 *
 * <p>Width ({@code 7}), length ({@code 7}) and height ({@code 5}) are fixed. Cell role grid
 * {@code ALLOWED_GRID}: {@code 0} = empty, {@code 1} = casing, {@code 2} = free (port/glass).
 * The bottom and top planes use {@code ALLOWED_GRID[x][z]}; the side walls use
 * {@code ALLOWED_GRID[w][y >= 3 ? y + 2 : y]} where {@code w} is the coordinate along the wall.
 * Free cells are filled with ports first (closest to the centre), then glass or casing.
 */
public class AptStructure implements IStructureBuilder<APTCategory.APTWidget> {

    /**
     * Fixed size. requirement() hard-codes the boundary indices 0/6 and 0/4 to match.
     */
    private static final int WIDTH = 7;
    private static final int HEIGHT = 5;
    private static final int LENGTH = 7;

    /** Cell roles: 0 = empty, 1 = casing, 2 = free (port or glass/casing). */
    private static final byte[][] ALLOWED_GRID = {
            {0, 0, 1, 1, 1, 0, 0},
            {0, 1, 2, 2, 2, 1, 0},
            {1, 2, 2, 2, 2, 2, 1},
            {1, 2, 2, 2, 2, 2, 1},
            {1, 2, 2, 2, 2, 2, 1},
            {0, 1, 2, 2, 2, 1, 0},
            {0, 0, 1, 1, 1, 0, 0}
    };

    @Override
    public Component displayName(APTCategory.APTWidget widget) {
        return EvolvedMekanismLang.APT.translate();
    }

    /** Role of a shell cell; side walls read {@code ALLOWED_GRID[w][y >= 3 ? y + 2 : y]}. */
    private static int requirement(int x, int y, int z) {
        // The floor and roof read the grid as [x][z].
        if (y == 0 || y == 4) {
            return ALLOWED_GRID[x][z];
        }
        // Walls at x = 0/6 run along z, and walls at z = 0/6 run along x. Where both apply, z is
        // used.
        int w = (x == 0 || x == 6) ? z : x; // coordinate along the wall
        // Only y = 1..3 reach this line. They map to rows 1, 2 and 5, so the middle wall row
        // reuses the pattern of row 5. For example, y = 3, w = 1 reads ALLOWED_GRID[1][5] = 1,
        // which is casing.
        int h = y >= 3 ? y + 2 : y;
        return ALLOWED_GRID[w][h];
    }

    /** Whether the cell is part of the hollow shell. */
    private static boolean isBoundary(int w, int h, int l) {
        return w == 0 || w == 6 || h == 0 || h == 4 || l == 0 || l == 6;
    }

    @Override
    public StructureModel build(APTCategory.APTWidget widget) {
        BlockState casing = EMBlocks.APT_CASING.get().defaultBlockState();
        BlockState glass = widget.getGlassBlock().defaultBlockState();
        BlockState port = EMBlocks.APT_PORT.get().defaultBlockState();
        BlockState element = EMBlocks.SUPERCHARGING_ELEMENT.get().defaultBlockState();

        StructureModel.Builder builder = StructureModel.builder(WIDTH, HEIGHT, LENGTH);

        // Collect free cells (role == 2); lay out casing immediately. The slab is filled afterwards, last.
        List<BlockPos> free = new ArrayList<>();
        for (int h = 0; h < HEIGHT; h++) {
            for (int w = 0; w < WIDTH; w++) {
                for (int l = 0; l < LENGTH; l++) {
                    // Interior cells are left for the element slab.
                    if (!isBoundary(w, h, l)) {
                        continue;
                    }
                    int req = requirement(w, h, l);
                    // Role 0 cells are never set, which leaves the cut corners empty.
                    if (req == 1) {
                        builder.set(w, h, l, casing);
                    } else if (req == 2) {
                        free.add(new BlockPos(w, h, l));
                    }
                }
            }
        }

        // Ports occupy the cells closest to the geometric center (3, 2, 3), by Manhattan distance.
        free.sort(Comparator.comparingInt(p -> Math.abs(p.getX() - 3) + Math.abs(p.getY() - 2) + Math.abs(p.getZ() - 3)));

        int ports = widget.getPortCount();
        boolean useGlass = widget.isUseGlass();
        int i = 0;
        for (BlockPos p : free) {
            // Ports beyond the number of free cells are silently dropped.
            if (i < ports) {
                builder.set(p, port);
            } else {
                builder.set(p, useGlass ? glass : casing);
            }
            i++;
        }

        // Supercharging-element slab (height = 1): horizontal 5x5 area (w,l = 1..5), width-primary.
        int elements = widget.getSuperchargingElementsCount();
        // At most 25 elements fit on y = 1. Any surplus is not placed, and z varies fastest.
        for (int w = 1; w < WIDTH - 1 && elements > 0; w++) {
            for (int l = 1; l < LENGTH - 1 && elements > 0; l++) {
                builder.set(w, 1, l, element);
                elements--;
            }
        }

        return builder.build();
    }
}
