// Stand-in for JEMM's MultiblockWidget: a page with its size settings, header toggles and a hollow-box preview.
package giselle.jei_mekanism_multiblocks.client.jei;

import giselle.jei_mekanism_multiblocks.client.gui.ButtonWidget;
import giselle.jei_mekanism_multiblocks.client.preview.PreviewLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class MultiblockWidget {
    private final List<AbstractWidget> children = new ArrayList<>();
    private final boolean previewable;
    private Vec3i dimension;
    private boolean useGlass = true;

    /** A page of {@code dimension}; with {@code specs} its header holds both toggles, else only "Show Preview". */
    public MultiblockWidget(Vec3i dimension, boolean specs, boolean previewable) {
        this.dimension = dimension;
        this.previewable = previewable;
        addChild(new ButtonWidget(0, 0, specs ? 49 : 98, 9, Component.translatable("text.jei_mekanism_multiblocks.preview")));
        if (specs) {
            addChild(new ButtonWidget(49, 0, 49, 9, Component.translatable("text.jei_mekanism_multiblocks.specs")));
        }
    }

    public void addChild(AbstractWidget child) {
        children.add(child);
    }

    public List<AbstractWidget> getChildren() {
        return children;
    }

    public void setDimension(Vec3i dimension) {
        this.dimension = dimension;
    }

    public void setUseGlass(boolean useGlass) {
        this.useGlass = useGlass;
    }

    public boolean canCreatePreview() {
        return previewable;
    }

    /** Casing on the edges, glass (or casing) on the faces, a valve in the north face and air inside. */
    public PreviewLevel createPreview() {
        int w = dimension.getX();
        int h = dimension.getY();
        int l = dimension.getZ();
        if (w < 3 || h < 3 || l < 3) {
            throw new IllegalStateException("A multiblock needs at least 3 blocks on each side: " + dimension);
        }
        Block face = useGlass ? Blocks.STRUCTURAL_GLASS : Blocks.DYNAMIC_TANK;
        Map<BlockPos, BlockState> blocks = new HashMap<>();
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                for (int z = 0; z < l; z++) {
                    int planes = (x == 0 || x == w - 1 ? 1 : 0) + (y == 0 || y == h - 1 ? 1 : 0) + (z == 0 || z == l - 1 ? 1 : 0);
                    Block block = planes >= 2 ? Blocks.DYNAMIC_TANK : planes == 1 ? face : Blocks.AIR;
                    blocks.put(new BlockPos(x, y, z), block.defaultBlockState());
                }
            }
        }
        blocks.put(new BlockPos(w / 2, h / 2, 0), Blocks.DYNAMIC_VALVE.defaultBlockState().withFacing(Direction.NORTH));
        return new PreviewLevel(dimension, blocks);
    }
}
