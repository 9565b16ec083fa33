package lorvidex.mekamultivis.structures;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.client.structure.StructureModel;

/**
 * Helpers for building hollow cuboid multiblocks.
 *
 * <p>Cells on two or three boundary planes (edges and corners) form the frame; cells on exactly
 * one boundary plane form the face interior, where valves are placed.
 */
public final class CuboidStructureHelper {

    private CuboidStructureHelper() {}

    /** @return whether the cell at (x, y, z) is part of the frame (an edge or corner). */
    public static boolean isFrame(int x, int y, int z, int width, int height, int length) {
        // Counts how many boundary planes the cell lies on. Edges are on 2 and corners on 3, while
        // interior cells (0) are neither frame nor face.
        int n = 0;
        if (x == 0 || x == width - 1) n++;
        if (y == 0 || y == height - 1) n++;
        if (z == 0 || z == length - 1) n++;
        return n >= 2;
    }

    /** @return whether the cell at (x, y, z) lies on exactly one boundary plane (face interior). */
    public static boolean isFace(int x, int y, int z, int width, int height, int length) {
        int n = 0;
        if (x == 0 || x == width - 1) n++;
        if (y == 0 || y == height - 1) n++;
        if (z == 0 || z == length - 1) n++;
        return n == 1;
    }

    /**
     * Enumerates the valve placement targets on a cuboid: every face-interior cell, layer by layer
     * on the side walls first, then the bottom and top faces.
     */
    public static List<BlockPos> facePositionsForValves(int width, int height, int length) {
        List<BlockPos> positions = new ArrayList<>();
        // Side walls skip y = 0 and height-1, whose rows belong to the bottom and top faces or the
        // frame.
        for (int y = 1; y < height - 1; y++) {
            // Sides (z = 0, z = length-1).
            for (int x = 1; x < width - 1; x++) {
                positions.add(new BlockPos(x, y, 0));
                positions.add(new BlockPos(x, y, length - 1));
            }
            // Ends (x = 0, x = width-1).
            for (int z = 1; z < length - 1; z++) {
                positions.add(new BlockPos(0, y, z));
                positions.add(new BlockPos(width - 1, y, z));
            }
        }
        // Bottom/top (y = 0, y = height-1).
        for (int x = 1; x < width - 1; x++) {
            // The floor and roof alternate per column, so valves split between them evenly.
            for (int z = 1; z < length - 1; z++) {
                positions.add(new BlockPos(x, 0, z));
                positions.add(new BlockPos(x, height - 1, z));
            }
        }
        return positions;
    }

    /**
     * Lays out a hollow cuboid shell: frame on edges and corners, {@code faceBlock} on the face interior,
     * and the first {@code valveCount} positions of {@link #facePositionsForValves} filled with
     * {@code valveBlock}. Doesn't touch the inside cuboid (caller adds it).
     */
    public static void fillShell(StructureModel.Builder builder, BlockState frame, BlockState faceBlock,
                                 BlockState valveBlock, int valveCount) {
        int width = builder.width();
        int height = builder.height();
        int length = builder.length();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int z = 0; z < length; z++) {
                    // Frame takes priority. A cell that is neither frame nor face is interior and
                    // stays unset.
                    if (isFrame(x, y, z, width, height, length)) {
                        builder.set(x, y, z, frame);
                    } else if (isFace(x, y, z, width, height, length)) {
                        builder.set(x, y, z, faceBlock);
                    }
                }
            }
        }

        int placed = 0;
        for (BlockPos pos : facePositionsForValves(width, height, length)) {
            // valveCount ≤ 0 places no valves. Counts above the face-cell total are capped by the
            // list size.
            if (placed >= valveCount) break;
            builder.set(pos, valveBlock);
            placed++;
        }
    }
}
