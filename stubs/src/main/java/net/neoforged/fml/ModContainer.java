// Stand-in for NeoForge's ModContainer: the configs a loaded mod registered.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final List<ModConfigSpec> configs = new ArrayList<>();

    public ModContainer(String modId) {
    }

    /**
     * Ignores type; NeoForge files each config by type.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(spec);
    }

    public List<ModConfigSpec> configs() {
        return configs;
    }
}
