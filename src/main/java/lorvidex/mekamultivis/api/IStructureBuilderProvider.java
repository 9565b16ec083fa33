package lorvidex.mekamultivis.api;

/**
 * Implemented by other mods and discovered through {@link java.util.ServiceLoader}.
 * Called once, after the built-in builders are registered, to register
 * further builders in {@link StructureBuilderRegistry}.
 */
public interface IStructureBuilderProvider {
    /**
     * If this throws, the exception is logged and the remaining providers still run.
     */
    void registerStructureBuilders();
}
