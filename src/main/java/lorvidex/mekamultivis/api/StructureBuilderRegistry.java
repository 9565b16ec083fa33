package lorvidex.mekamultivis.api;

import giselle.jei_mekanism_multiblocks.client.jei.MultiblockWidget;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side registry of structure builders, keyed by widget class.
 * Populated by the built-in builders and {@link IStructureBuilderProvider} services.
 */
public final class StructureBuilderRegistry {

    /**
     * Keyed by exact widget class, kept in registration order. All access goes through the
     * synchronized methods below.
     */
    private static final Map<Class<?>, IStructureBuilder<?>> BUILDERS = new LinkedHashMap<>();

    private StructureBuilderRegistry() {
    }

    /**
     * Registers a builder for a widget class.
     *
     * @throws IllegalArgumentException if a builder is already registered
     */
    public static synchronized <W extends MultiblockWidget> void register(
            Class<W> widgetType, IStructureBuilder<? super W> builder) {
        // The first registration wins. A second builder for the same exact class throws rather
        // than replacing it.
        if (BUILDERS.putIfAbsent(widgetType, builder) != null) {
            throw new IllegalArgumentException(
                    "Duplicate structure builder for widget " + widgetType.getName());
        }
    }

    /**
     * Finds the builder for the widget, walking up its class hierarchy;
     * {@code null} if none is registered.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static synchronized IStructureBuilder<MultiblockWidget> find(MultiblockWidget widget) {
        // Checks the exact class first, then each superclass, so a subclass builder takes
        // precedence over a parent's. The walk stops once the type is no longer a
        // MultiblockWidget, and interfaces are never checked.
        for (Class<?> type = widget.getClass(); MultiblockWidget.class.isAssignableFrom(type); type = type.getSuperclass()) {
            IStructureBuilder<?> builder = BUILDERS.get(type);
            if (builder != null) {
                // Unchecked cast. register() only accepts builders for this class or one of its
                // supertypes.
                return (IStructureBuilder<MultiblockWidget>) builder;
            }
        }
        return null;
    }
}
