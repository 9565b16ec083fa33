package lorvidex.mekamultivis.client.structure;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A captured multiblock: its bounding size and its blocks, kept in the order they were set.
 * Immutable once built; positions are relative to the structure's min corner.
 */
public final class StructureModel {

    private final Vec3i size;
    private final Map<BlockPos, BlockState> blocks;

    private StructureModel(Vec3i size, Map<BlockPos, BlockState> blocks) {
        this.size = size;
        this.blocks = blocks;
    }

    /** Starts a model of {@code width} (x) by {@code height} (y) by {@code length} (z) blocks. */
    public static Builder builder(int width, int height, int length) {
        return new Builder(width, height, length);
    }

    /** Bounding size: x = width, y = height (layers), z = length. */
    public Vec3i size() {
        return size;
    }

    /** Read-only view of the blocks, iterating in the order they were first set. */
    public Map<BlockPos, BlockState> blocks() {
        return blocks;
    }

    public static final class Builder {

        private final int width;
        private final int height;
        private final int length;
        private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

        private Builder(int width, int height, int length) {
            this.width = width;
            this.height = height;
            this.length = length;
        }

        public Builder set(int x, int y, int z, BlockState state) {
            return set(new BlockPos(x, y, z), state);
        }

        /** Setting a position again replaces its state but keeps its place in the order. */
        public Builder set(BlockPos pos, BlockState state) {
            blocks.put(pos.immutable(), state);
            return this;
        }

        public int width() {
            return width;
        }

        public int height() {
            return height;
        }

        public int length() {
            return length;
        }

        public StructureModel build() {
            return new StructureModel(new Vec3i(width, height, length),
                    Collections.unmodifiableMap(new LinkedHashMap<>(blocks)));
        }
    }
}
