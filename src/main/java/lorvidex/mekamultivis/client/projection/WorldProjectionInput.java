package lorvidex.mekamultivis.client.projection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;

/**
 * This class handles the client ticking and input for the in-world "ghost" preview.
 *
 * <p>While a floating preview is shown, the use-key anchors it at the aimed block; once anchored,
 * the nudge keys move it a block at a time relative to the player's facing. A reminder hint is
 * shown in the action bar while the floating preview is out and no screen is open.
 */
@EventBusSubscriber(modid = "mekamultivis", value = Dist.CLIENT)
public final class WorldProjectionInput {

    /** Minimum ticks before the "preview active" reminder is shown again (2 s at 20 TPS). */
    private static final int HINT_REFRESH_TICKS = 40;

    /** Counts the gap between hint displays; starts past the threshold for an immediate first show. */
    private static int hintTimer = HINT_REFRESH_TICKS;

    private WorldProjectionInput() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        WorldProjectionManager manager = WorldProjectionManager.get();

        // Toggle visibility, or drop the anchor with shift+toggle
        while (WorldProjectionKeyMappings.TOGGLE.consumeClick()) {
            // The "nothing encoded" notice goes to the action bar, since true is passed.
            if (!manager.hasStructure()) {
                if (minecraft.player != null) {
                    minecraft.player.displayClientMessage(
                        Component.translatable("text.mekamultivis.projection.nothing_encoded"), true);
                }
            } else if (Screen.hasShiftDown()) {
                // clearAnchor also makes an encoded structure visible again, so shift+toggle
                // always ends in a shown floating preview.
                manager.clearAnchor();
            } else {
                manager.toggleVisible();
            }
        }

        // Rotation
        while (WorldProjectionKeyMappings.ROTATE.consumeClick()) {
            // While hidden, rotate presses are still consumed, but they do nothing.
            if (manager.isVisible()) {
                manager.rotate();
            }
        }

        // Layer stepping
        while (WorldProjectionKeyMappings.LAYER_UP.consumeClick()) {
            stepLayer(minecraft, manager, 1);
        }
        while (WorldProjectionKeyMappings.LAYER_DOWN.consumeClick()) {
            stepLayer(minecraft, manager, -1);
        }

        // Nudging relative to the player's facing. With shift, forward moves up and back moves down.
        Direction facing = minecraft.player != null ? minecraft.player.getDirection() : Direction.NORTH;
        // Shift is read once and applies to every nudge this tick. Left and right ignore it.
        boolean lockedYaw = Screen.hasShiftDown();
        while (WorldProjectionKeyMappings.NUDGE_FORWARD.consumeClick()) {
            nudge(manager, lockedYaw ? Direction.UP : facing);
        }
        while (WorldProjectionKeyMappings.NUDGE_BACK.consumeClick()) {
            nudge(manager, lockedYaw ? Direction.DOWN : facing.getOpposite());
        }
        while (WorldProjectionKeyMappings.NUDGE_LEFT.consumeClick()) {
            nudge(manager, facing.getCounterClockWise());
        }
        while (WorldProjectionKeyMappings.NUDGE_RIGHT.consumeClick()) {
            nudge(manager, facing.getClockWise());
        }

        // Periodic "preview active" reminder in the action bar while a floating preview is out.
        if (manager.isPreviewActive() && minecraft.screen == null && minecraft.player != null) {
            // The timer starts at 40, so the first active tick already reaches the threshold.
            // After that the hint repeats every 40 ticks.
            if (++hintTimer >= HINT_REFRESH_TICKS) {
                hintTimer = 0;
                minecraft.player.displayClientMessage(
                    Component.translatable("text.mekamultivis.projection.preview_hint",
                        WorldProjectionKeyMappings.ROTATE.getTranslatedKeyMessage(),
                        WorldProjectionKeyMappings.TOGGLE.getTranslatedKeyMessage()),
                    true);
            }
        } else {
            // Resetting here makes the hint show at once the next time a floating preview appears.
            hintTimer = HINT_REFRESH_TICKS;
        }
    }

    /** Steps the displayed layer and reports it in the action bar, holding back the reminder hint for a while. */
    private static void stepLayer(Minecraft minecraft, WorldProjectionManager manager, int delta) {
        // Layer keys do nothing while the preview is hidden or nothing is encoded.
        if (!manager.isVisible() || manager.rotatedModel() == null) {
            return;
        }
        manager.stepLayer(delta);
        if (minecraft.player != null) {
            int layer = manager.layer();
            Component msg = layer == WorldProjectionManager.ALL_LAYERS
                ? Component.translatable("text.mekamultivis.projection.all_layers")
                : Component.translatable("text.mekamultivis.projection.layer", layer + 1, manager.rotatedModel().size().getY());
            minecraft.player.displayClientMessage(msg, true);
            // From -40 the timer needs 80 ticks (4 s) to reach 40, so the layer message isn't
            // overwritten right away.
            hintTimer = -HINT_REFRESH_TICKS;
        }
    }

    private static void nudge(WorldProjectionManager manager, Direction direction) {
        // Each step component is -1, 0 or 1, so one press moves the anchor by exactly one block.
        manager.nudgeAnchor(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    /**
     * The use-key, while a floating preview is shown and no screen is open, anchors the preview at
     * the aimed position. The trigger is cancelled and the hand swing suppressed.
     */
    @SubscribeEvent
    public static void onInteract(InputEvent.InteractionKeyMappingTriggered event) {
        // Only the use key is handled. Attack and pick-block pass through untouched.
        if (!event.isUseItem()) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        WorldProjectionManager manager = WorldProjectionManager.get();
        // Outside a shown, unanchored preview with no screen open, the use action goes through as
        // normal.
        if (minecraft.player == null || minecraft.level == null
            || minecraft.screen != null || !manager.isPreviewActive()) {
            return;
        }

        // currentTarget reads the player without checking it, so it relies on the null check
        // above.
        BlockPos target = WorldProjectionManager.currentTarget(minecraft);
        manager.anchorAt(target, minecraft.level.dimension());
        minecraft.player.displayClientMessage(Component.translatable("text.mekamultivis.projection.anchored",
            target.getX(), target.getY(), target.getZ(),
            WorldProjectionKeyMappings.TOGGLE.getTranslatedKeyMessage(),
            WorldProjectionKeyMappings.TOGGLE.getTranslatedKeyMessage()), false);

        // Cancelling keeps the use key from also placing a block or using the held item while
        // anchoring.
        event.setSwingHand(false);
        event.setCanceled(true);
    }

    /** Forgets the held structure when leaving a world, since the ghost is client-only state. */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Logging out drops the structure and the anchor, so nothing carries over into the next
        // world.
        WorldProjectionManager.get().clearAll();
    }
}
