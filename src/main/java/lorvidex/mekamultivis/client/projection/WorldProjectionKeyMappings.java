package lorvidex.mekamultivis.client.projection;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * Keybinds for the in-world projection preview. They all share one {@linkplain #CATEGORY
 * category}, so they read as a group in the controls menu.
 */
@EventBusSubscriber(modid = "mekamultivis", value = Dist.CLIENT)
public final class WorldProjectionKeyMappings {

    /** {@link KeyMapping} category, grouping all of this mod's keys in the vanilla controls menu. */
    public static final String CATEGORY = "key.categories.mekamultivis";

    /**
     * Shows or hides the encoded preview; with shift, drops its anchor. Without an encoded
     * structure, reports that nothing is encoded.
     *
     * <p>Default V
     */
    public static final KeyMapping TOGGLE = new KeyMapping(
        "key.mekamultivis.toggle_projection", InputConstants.KEY_V, CATEGORY);

    /**
     * Rotates the preview structure 90 degrees horizontally.
     *
     * <p>Default R
     */
    public static final KeyMapping ROTATE = new KeyMapping(
        "key.mekamultivis.rotate_projection", InputConstants.KEY_R, CATEGORY);

    /**
     * Nudges the anchored preview relative to the player's facing; with shift, forward moves it up
     * and back moves it down.
     *
     * <p>Default up arrow
     */
    public static final KeyMapping NUDGE_FORWARD = new KeyMapping(
        "key.mekamultivis.nudge_forward", InputConstants.KEY_UP, CATEGORY);

    /** Default down arrow */
    public static final KeyMapping NUDGE_BACK = new KeyMapping(
        "key.mekamultivis.nudge_back", InputConstants.KEY_DOWN, CATEGORY);

    /** Default left arrow */
    public static final KeyMapping NUDGE_LEFT = new KeyMapping(
        "key.mekamultivis.nudge_left", InputConstants.KEY_LEFT, CATEGORY);

    /** Default right arrow */
    public static final KeyMapping NUDGE_RIGHT = new KeyMapping(
        "key.mekamultivis.nudge_right", InputConstants.KEY_RIGHT, CATEGORY);

    /**
     * Step through the layers of the structure.
     *
     * <p>Goes from an "all layers shown" state to first-layer-only, then up the layers until the
     * last layer is reached, then wraps back around to showing all layers again.
     *
     * <p>Default Page Up
     */
    public static final KeyMapping LAYER_UP = new KeyMapping(
        "key.mekamultivis.layer_up", InputConstants.KEY_PAGEUP, CATEGORY);

    /**
     * Step through the layers of the structure.
     *
     * <p>Goes from the "all layers shown" state to the top layer, then down the layers until the
     * first layer is reached, then wraps back around to showing all layers again.
     *
     * <p>Default Page Down
     */
    public static final KeyMapping LAYER_DOWN = new KeyMapping(
        "key.mekamultivis.layer_down", InputConstants.KEY_PAGEDOWN, CATEGORY);

    /**
     * Holds only constants and the event handler, so it is never instantiated.
     */
    private WorldProjectionKeyMappings() {
    }

    /**
     * A mapping left out here is not shown in the controls menu and never reports clicks, so its
     * loop in WorldProjectionInput would never run.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE);
        event.register(ROTATE);
        event.register(NUDGE_FORWARD);
        event.register(NUDGE_BACK);
        event.register(NUDGE_LEFT);
        event.register(NUDGE_RIGHT);
        event.register(LAYER_UP);
        event.register(LAYER_DOWN);
    }
}
