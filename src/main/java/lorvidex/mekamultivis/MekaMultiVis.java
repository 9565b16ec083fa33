/*
 * Loads only on the client and registers a client config whose spec is built by the nested config
 * class's static initializer, which defines three range-bounded doubles in two sections. The rl
 * helper makes resource locations in this mod's namespace.
 */
package lorvidex.mekamultivis;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;

/**
 * Mod entry point. Loads as a client-only mod and registers the client config.
 */
@Mod(value = MekaMultiVis.MOD_ID, dist = Dist.CLIENT)
public class MekaMultiVis {
    public static final String MOD_ID = "mekamultivis";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Touching SPEC here triggers the nested class's static initializer, so the spec is fully
     * built before it is registered.
     */
    public MekaMultiVis(ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, MekaMultiVisConfig.SPEC);
        LOGGER.info("Mekanism Multiblock 3D Viewer loaded");
    }

    /**
     * For example, rl("gui") gives mekamultivis:gui.
     */
    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    public static final class MekaMultiVisConfig {
        public static final ModConfigSpec SPEC;

        public static final ModConfigSpec.DoubleValue ROTATION_SENSITIVITY;
        public static final ModConfigSpec.DoubleValue DEFAULT_ZOOM;
        public static final ModConfigSpec.DoubleValue GHOST_OPACITY;

        static {
            ModConfigSpec.Builder b = new ModConfigSpec.Builder();

            // Push and pop nest the keys, so this value is stored as view3d.rotationSensitivity.
            b.push("view3d");
            ROTATION_SENSITIVITY = b
                    .comment("Mouse rotation sensitivity in the 3D structure view")
                    .defineInRange("rotationSensitivity", 0.5, 0.05, 5.0);
            DEFAULT_ZOOM = b
                    .comment("Default zoom of the 3D structure view (blocks scale factor)")
                    .defineInRange("defaultZoom", 1.0, 0.1, 10.0);
            b.pop();

            b.push("projection");
            GHOST_OPACITY = b
                    .comment("Opacity of the ghost blocks of the in-world projection (building guide)")
                    .defineInRange("ghostOpacity", 0.55, 0.1, 1.0);
            b.pop();

            // Build runs after every push is matched by a pop, so all three values are included in
            // the spec.
            SPEC = b.build();
        }
    }
}
