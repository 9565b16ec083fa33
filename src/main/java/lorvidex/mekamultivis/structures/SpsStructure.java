/*
 * Builds a display model of a 7-block SPS cube. The model has a casing shell with its corners and
 * the edge blocks beside them removed, ports and optionally glass on the face blocks, and one coil
 * behind the first port. build fills the shell from isShell first, so the ports, glass and coil
 * placed later overwrite casing. It then takes facePositions, which lists the face blocks that are
 * not on an edge, nearest the center first, so the widget's port count claims face centers before
 * other spots.
 */
package lorvidex.mekamultivis.structures;

import giselle.jei_mekanism_multiblocks.client.jei.category.SPSCategory;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.MekanismLang;
import mekanism.common.registries.MekanismBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

public class SpsStructure implements IStructureBuilder<SPSCategory.SPSWidget> {
    private static final int FACE_BLOCKS = 126;
    private static final int SIZE = 7;
    @Override
    public Component displayName(SPSCategory.SPSWidget unused) {
        return MekanismLang.SPS.translate();
    }

    // corners of the cube and the edge blocks next to them are cut away
    private static boolean isChamfered(int x, int y, int z) {
        int max = SIZE - 1;
        boolean cx = x == 0 || x == max, cy = y == 0 || y == max, cz = z == 0 || z == max;
        // Counts the coordinates on the outer layer: 3 is a cube corner, 2 an edge block, 1 a face
        // block and 0 the interior.
        int atBoundary = (cx ? 1 : 0) + (cy ? 1 : 0) + (cz ? 1 : 0);
        if (atBoundary == 3) return true;
        // On an edge, the one coordinate not on the boundary runs along the edge, and values 1 and
        // 5 touch a corner, so (0,0,1) is cut while (0,0,3) stays.
        if (atBoundary == 2) {
            if (!cx) return x == 1 || x == max - 1;
            if (!cy) return y == 1 || y == max - 1;
            return z == 1 || z == max - 1;
        }
        return false;
    }

    private static boolean isShell(int x, int y, int z){
        int max = SIZE - 1;
        boolean boundary = x == 0 || x == max || y == 0 || y == max || z == 0 || z == max;
        return boundary && !isChamfered(x, y, z);
    }
    private static List<BlockPos> facePositions() {
        List<BlockPos> positions = new ArrayList<>();

        for (int y = 0; y < SIZE; y++)
            for (int x = 0; x < SIZE; x++)
                for (int z = 0; z < SIZE; z++)
                    if (isShell(x, y, z)) {
                        int max = SIZE - 1;
                        int atBoundary = (x == 0 || x == max ? 1 : 0)
                                + (y == 0 || y == max ? 1 : 0)
                                + (z == 0 || z == max ? 1 : 0);
                        // Only face blocks off the edges are kept, so each face gives its 5x5
                        // middle and no edge block can become a port or glass.
                        if (atBoundary == 1) positions.add(new BlockPos(x, y, z));
                    }

        // center-out order: face blocks nearest the cube's center come first
        int cx = SIZE / 2, cy = SIZE / 2, cz = SIZE / 2;
        // List.sort is stable, so ties keep the y, x, z scan order, and the first entry is the
        // bottom face center (3,0,3) at distance 3.
        positions.sort((a, b) -> {
            int da = Math.abs(a.getX() - cx) + Math.abs(a.getY() - cy) + Math.abs(a.getZ() - cz);
            int db = Math.abs(b.getX() - cx) + Math.abs(b.getY() - cy) + Math.abs(b.getZ() - cz);
            return Integer.compare(da, db);
        });
        return positions;
    }

    @Override
    public StructureModel build(SPSCategory.SPSWidget widget) {
        BlockState casing = MekanismBlocks.SPS_CASING.get().defaultBlockState();
        BlockState glass = widget.getGlassBlock().defaultBlockState();
        BlockState port = MekanismBlocks.SPS_PORT.get().defaultBlockState();
        BlockState coil = MekanismBlocks.SUPERCHARGED_COIL.get().defaultBlockState();

        StructureModel.Builder builder = StructureModel.builder(SIZE, SIZE, SIZE);

        for (int y = 0; y < SIZE; y++)
            for (int x = 0; x < SIZE; x++)
                for (int z = 0; z < SIZE; z++)
                    if (isShell(x, y, z)) builder.set(x, y, z, casing);

        List<BlockPos> faces = facePositions();
        int ports = widget.getPortCount();

        // Without glass, the face blocks left over keep the casing set by the shell loop.
        int glasses = widget.isUseGlass() ? (FACE_BLOCKS - ports) : 0;
        int max = SIZE - 1;
        BlockPos firstPort = null;
        // The first `ports` entries become ports, the next `glasses` become glass, and the loop
        // stops once both counts are used.
        for (int i = 0; i < faces.size(); i++) {

            if (i < ports) {
                builder.set(faces.get(i), port);
                // Only index 0 sets this, and it stays null when the port count is zero, which
                // skips the coil.
                if (firstPort == null) firstPort = faces.get(i);
            }
            else if (i < ports + glasses) {
                builder.set(faces.get(i), glass);
            }
            else {
                break;
            }
        }

        // the coil sits one block inward from the first port
        if (firstPort != null) {
            // A face block has exactly one boundary coordinate, so only one offset is nonzero and
            // it points inward: port (3,0,3) gives dy = 1 and a coil at (3,1,3).
            int dx = firstPort.getX() == 0 ? 1 : (firstPort.getX() == max ? -1 : 0);
            int dy = firstPort.getY() == 0 ? 1 : (firstPort.getY() == max ? -1 : 0);
            int dz = firstPort.getZ() == 0 ? 1 : (firstPort.getZ() == max ? -1 : 0);
            builder.set(firstPort.offset(dx, dy, dz), coil);
        }

        return builder.build();
    }
}
