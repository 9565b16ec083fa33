package lorvidex.mekamultivis.client.projection;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import lorvidex.mekamultivis.client.structure.StructureModel;

/**
 * Client-side state for the in-world "ghost" structure preview.
 *
 * <p>A singleton ({@link #get()}) owning the encoded multiblock's source model, the current
 * rotation, the isolated layer, the anchored world position, and the visibility flag.
 *
 * <p>Rotation is stored as 90° steps and applied to the captured block states, so directional
 * block states are rotated along with their positions.
 */
public final class WorldProjectionManager {

    /**
     * Created eagerly, and the only instance; all projection state lives here until clearAll.
     */
    private static final WorldProjectionManager INSTANCE = new WorldProjectionManager();

    /**
     * Straight-ahead distance used to place the preview when the player isn't looking at a block.
     */
    private static final double FALLBACK_TARGET_DISTANCE = 4.0;

    /** Encoded structure in recorded (unrotated) orientation; {@code null} when nothing is encoded. */
    @Nullable
    private StructureModel sourceModel;
    /** {@link #sourceModel} turned by {@link #rotationSteps}; what {@link #rotatedModel()} returns. */
    @Nullable
    private StructureModel rotatedModel;
    /**
     * Set by encode and cleared by clearAll, always together with sourceModel.
     */
    @Nullable
    private Component structureName;
    /**
     * 90° steps applied to {@link #sourceModel}, kept in [0..4).
     */
    private int rotationSteps;

    /**
     * Layer currently isolated as a 0-based y index, or {@link #ALL_LAYERS} showing the whole stack.
     */
    public static final int ALL_LAYERS = -1;
    /**
     * Starts at ALL_LAYERS, and encode and clearAll both return it there.
     */
    private int layer = ALL_LAYERS;

    /** Whether the preview is shown. */
    private boolean visible;

    /** Anchored base-center position; {@code null} while the preview floats. */
    @Nullable
    private BlockPos anchor;
    /**
     * Always set and cleared together with anchor.
     */
    @Nullable
    private ResourceKey<Level> anchorDimension;

    private WorldProjectionManager() {
    }

    public static WorldProjectionManager get() {
        return INSTANCE;
    }

    /**
     * Encodes the structure and echoes a confirmation and the controls in chat.
     *
     * @param name  JEI category name, echoed in the confirmation
     * @param model the just-captured source structure
     */
    public static void encodeWithFeedback(Component name, StructureModel model) {
        get().encode(name, model);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            minecraft.player.displayClientMessage(Component.translatable(
                    "text.mekamultivis.projection.encoded", name), false);

            // Chat-echo the controls for reference
            minecraft.player.displayClientMessage(Component.translatable(
                "text.mekamultivis.projection.encoded_keys",
                WorldProjectionKeyMappings.ROTATE.getTranslatedKeyMessage(),
                WorldProjectionKeyMappings.TOGGLE.getTranslatedKeyMessage(),
                WorldProjectionKeyMappings.TOGGLE.getTranslatedKeyMessage(),
                WorldProjectionKeyMappings.LAYER_UP.getTranslatedKeyMessage(),
                WorldProjectionKeyMappings.LAYER_DOWN.getTranslatedKeyMessage()),
                false);
        }
    }

    /**
     * Stores a freshly-encoded structure and shows it unrotated as a floating preview, replacing
     * whatever was encoded before. The layer slicer starts over from "all layers" and any previous
     * anchor is forgotten.
     */
    public void encode(Component name, StructureModel model) {
        this.sourceModel = model;
        // Step 0 is the identity, so the rotated model starts as the very same object as the
        // source.
        this.rotatedModel = model;
        this.structureName = name;
        this.rotationSteps = 0;
        this.layer = ALL_LAYERS;
        this.anchor = null;
        this.anchorDimension = null;
        // Encoding shows the preview unanchored, so isPreviewActive holds and the use key can
        // anchor it straight away.
        this.visible = true;
    }

    /**
     * The isolated layer as a 0-based y index, or {@link #ALL_LAYERS}.
     */
    public int layer() {
        return layer;
    }

    /**
     * Steps the isolated layer up (+1) or down (-1) by one layer, or to or from {@link #ALL_LAYERS},
     * wrapping around rather than stopping at the ends.
     *
     * <p>The cycle is {@code ALL_LAYERS, 0, 1, …, top, ALL_LAYERS, …} — i.e. stepping {@code +1} out
     * of the top layer returns to {@code ALL_LAYERS}, and stepping {@code -1} out of {@code
     * ALL_LAYERS} goes to the top layer.
     */
    public void stepLayer(int delta) {
        if (sourceModel == null) {
            return;
        }
        // Height 3 cycles -1, 0, 1, 2, -1. From -1, stepping -1 gives floorMod(-1, 4) - 1 = 2.
        // With height 0 the layer always stays ALL_LAYERS.
        int height = sourceModel.size().getY();
        // Shift so ALL_LAYERS is 0, wrap over [0..height], then shift back.
        layer = Math.floorMod(layer + 1 + delta, height + 1) - 1;
    }

    public boolean hasStructure() {
        return sourceModel != null;
    }

    public boolean isVisible() {
        // The flag alone isn't enough; with nothing encoded the preview counts as hidden.
        return hasStructure() && visible;
    }

    /**
     * Whether the preview is placed in the world at a fixed block.
     */
    public boolean isAnchored() {
        return anchor != null;
    }

    /**
     * Whether a floating preview is shown: something is encoded, it is visible, and it isn't
     * anchored yet. The use-key anchors the preview while this holds.
     */
    public boolean isPreviewActive() {
        return isVisible() && anchor == null;
    }

    /**
     * JEI category name of the current structure, or {@code null} if nothing is encoded.
     */
    @Nullable
    public Component structureName() {
        return structureName;
    }

    /**
     * The structure to render: the source with the current rotation applied.
     */
    @Nullable
    public StructureModel rotatedModel() {
        return rotatedModel;
    }

    /**
     * Anchored base-center position, or {@code null} while the preview floats unanchored.
     */
    @Nullable
    public BlockPos anchor() {
        return anchor;
    }

    /**
     * Dimension the anchor was placed in, or {@code null} while unanchored.
     */
    @Nullable
    public ResourceKey<Level> anchorDimension() {
        return anchorDimension;
    }

    /**
     * Shows or hides the preview without forgetting the encoded structure.
     */
    public void toggleVisible() {
        if (hasStructure()) {
            // Without a structure the flag is left alone.
            visible = !visible;
        }
    }

    /**
     * Drops the anchor, returning to a floating preview; the structure stays encoded and shown.
     */
    public void clearAnchor() {
        anchor = null;
        anchorDimension = null;
        // Visibility is forced on when encoded, so a hidden anchored preview becomes a shown
        // floating one.
        visible = hasStructure();
    }

    /**
     * Pins the preview at a fixed base-center position in {@code dimension}.
     */
    public void anchorAt(BlockPos baseCenter, ResourceKey<Level> dimension) {
        // Stored as an immutable copy, so a mutable position passed in can't move the anchor
        // later.
        this.anchor = baseCenter.immutable();
        this.anchorDimension = dimension;
    }

    /**
     * Moves the anchor by the given offset. No-op while unanchored.
     */
    public void nudgeAnchor(int dx, int dy, int dz) {
        if (anchor != null) {
            // offset returns a new position; the anchor is replaced, never changed in place.
            anchor = anchor.offset(dx, dy, dz);
        }
    }

    /**
     * Forgets everything and hides the preview, e.g. on leaving the world.
     */
    public void clearAll() {
        // Restores the exact state of a freshly constructed manager.
        sourceModel = null;
        rotatedModel = null;
        structureName = null;
        rotationSteps = 0;
        layer = ALL_LAYERS;
        visible = false;
        anchor = null;
        anchorDimension = null;
    }

    /**
     * Turns the preview a further 90° clockwise.
     */
    public void rotate() {
        if (sourceModel == null) {
            return;
        }
        // Masking keeps the steps in 0..3; 3 + 1 = 4 wraps to 0.
        rotationSteps = (rotationSteps + 1) & 3;
        // Always rotated from the source rather than the previous result, so repeated turns don't
        // compound.
        rotatedModel = rotateModel(sourceModel, rotationSteps);
    }

    /**
     * Min corner of the rotated structure when its base is centred in x/z on {@code baseCenter}.
     */
    public BlockPos originFor(BlockPos baseCenter) {
        // With nothing encoded the size is zero and the origin is baseCenter itself.
        Vec3i size = this.rotatedModel != null ? this.rotatedModel.size() : Vec3i.ZERO;
        // Integer division: width 5 gives -2, which centers exactly. Width 4 also gives -2, so the
        // center lands on the higher of the two middle columns.
        return baseCenter.offset(-size.getX() / 2, 0, -size.getZ() / 2);
    }

    /**
     * Resolves where the preview's base center should land: the block next to the aimed face when
     * the crosshair is on a block, otherwise the block at the fallback distance along the player's
     * view.
     */
    public static BlockPos currentTarget(Minecraft minecraft) {
        // Both checks are needed because a BlockHitResult can also be of type MISS.
        if (minecraft.hitResult instanceof BlockHitResult hit && minecraft.hitResult.getType() == HitResult.Type.BLOCK) {
            // The block in front of the aimed face, so aiming at the floor puts the base on top of
            // it.
            return hit.getBlockPos().relative(hit.getDirection());
        }
        // The player is used unchecked, so callers must make sure it is non-null.
        LocalPlayer player = minecraft.player;
        Vec3 point = player.getEyePosition().add(player.getViewVector(1.0F).scale(FALLBACK_TARGET_DISTANCE));
        // containing floors each coordinate to find the block that holds the point.
        return BlockPos.containing(point);
    }

    /**
     * Rotates a capture clockwise as seen from above (x=east, z=south), {@code steps} times.
     *
     * <p>Each step maps a block position {@code (x, z)} to {@code (L-1-z, x)}, {@code L} being the
     * z length, while the state goes through {@link BlockState#rotate}, so directional states end up
     * pointing the same way relative to the rotated structure. Dimensions swap for odd step counts.
     */
    private static StructureModel rotateModel(StructureModel source, int steps) {
        // Step 0 returns the source itself, not a copy.
        if (steps == 0) {
            return source;
        }
        Vec3i size = source.size();
        int sizeX = size.getX();
        int sizeZ = size.getZ();
        boolean swap = (steps & 1) == 1;
        StructureModel.Builder builder = StructureModel.builder(swap ? sizeZ : sizeX, size.getY(), swap ? sizeX : sizeZ);
        // Three clockwise quarter turns equal one counter-clockwise turn. Steps are expected in
        // 1..3 here.
        Rotation rotation = switch (steps) {
            case 1 -> Rotation.CLOCKWISE_90;
            case 2 -> Rotation.CLOCKWISE_180;
            default -> Rotation.COUNTERCLOCKWISE_90;
        };
        for (Map.Entry<BlockPos, BlockState> entry : source.blocks().entrySet()) {
            BlockPos pos = entry.getKey();
            int x = pos.getX();
            int z = pos.getZ();
            // Size x=3, z=2, one step: (0,0) goes to (1,0) and (2,1) goes to (0,2), inside the new
            // 2 by 3 footprint.
            int newX = switch (steps) {
                case 1 -> sizeZ - 1 - z;
                case 2 -> sizeX - 1 - x;
                default -> z;
            };
            int newZ = switch (steps) {
                case 1 -> x;
                case 2 -> sizeZ - 1 - z;
                default -> sizeX - 1 - x;
            };
            // The height is untouched, so layer indices stay valid across rotations.
            builder.set(newX, pos.getY(), newZ, entry.getValue().rotate(rotation));
        }
        return builder.build();
    }
}
