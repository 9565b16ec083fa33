package lorvidex.mekamultivis.client.structure;

import giselle.jei_mekanism_multiblocks.client.jei.MultiblockWidget;
import giselle.jei_mekanism_multiblocks.client.preview.PreviewLevel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import lorvidex.mekamultivis.MekaMultiVis;

/**
 * Captures the preview levels of JEMM's {@link MultiblockWidget} wrappers into {@link StructureModel}s.
 */
public final class JemmStructures {

    /** Layer order: Y first, then Z, then X. */
    private static final Comparator<BlockPos> LAYER_ORDER = Comparator.<BlockPos>comparingInt(Vec3i::getY)
            .thenComparingInt(Vec3i::getZ)
            .thenComparingInt(Vec3i::getX);

    /**
     * Static helpers only.
     */
    private JemmStructures() {
    }

    /** Whether the viewer can show this recipe as a multiblock model. */
    public static boolean isSupported(MultiblockWidget widget) {
        return widget.canCreatePreview();
    }

    /**
     * Builds the multiblock model behind {@code widget}, or {@code null} when JEMM cannot provide one.
     * Air from the preview level is skipped.
     */
    @Nullable
    public static StructureModel capture(MultiblockWidget widget) {
        PreviewLevel level;
        try {
            level = widget.createPreview();
        } catch (RuntimeException | LinkageError e) {
            MekaMultiVis.LOGGER.error("JEMM failed to build the preview of {}", widget.getClass().getName(), e);
            return null;
        }
        if (level == null) {
            return null;
        }
        Vec3i dimension = level.getDimension();
        List<Map.Entry<BlockPos, BlockState>> entries = new ArrayList<>(level.getBlockStates().entrySet());
        // Sorting gives the builder a fixed Y, Z, X order no matter how the preview's map
        // iterates.
        entries.sort(Map.Entry.comparingByKey(LAYER_ORDER));

        // The model takes its bounds from the preview's declared dimension, not from the extent of
        // the blocks it contains.
        StructureModel.Builder builder = StructureModel.builder(dimension.getX(), dimension.getY(), dimension.getZ());
        for (Map.Entry<BlockPos, BlockState> entry : entries) {
            if (entry.getValue().isAir()) {
                continue;
            }
            builder.set(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
