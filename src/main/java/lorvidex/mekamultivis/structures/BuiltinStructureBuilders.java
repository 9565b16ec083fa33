package lorvidex.mekamultivis.structures;

import giselle.jei_mekanism_multiblocks.client.jei.category.BoilerCategory;
import giselle.jei_mekanism_multiblocks.client.jei.category.DynamicTankCategory;
import giselle.jei_mekanism_multiblocks.client.jei.category.EvaporationPlantCategory;
import giselle.jei_mekanism_multiblocks.client.jei.category.FissionReactorCategory;
import giselle.jei_mekanism_multiblocks.client.jei.category.FusionReactorCategory;
import giselle.jei_mekanism_multiblocks.client.jei.category.MatrixCategory;
import giselle.jei_mekanism_multiblocks.client.jei.category.SPSCategory;
import giselle.jei_mekanism_multiblocks.client.jei.category.TurbineCategory;
import giselle.jei_mekanism_multiblocks.client.jei.category.better_fusion.BetterFusionReactorCategory;
import giselle.jei_mekanism_multiblocks.client.jei.category.evolved.APTCategory;
import giselle.jei_mekanism_multiblocks.client.jei.category.extras.ExtraMatrixCategory;
import giselle.jei_mekanism_multiblocks.client.jei.category.extras.NaquadahReactorCategory;

import net.neoforged.fml.ModList;

import lorvidex.mekamultivis.api.StructureBuilderRegistry;

/**
 * Registers the per-multiblock shape builders.
 *
 * <p>Dynamic tank, evaporation plant, boiler, SPS and matrix are always registered. Mekanism Generators,
 * Better Fusion Reactor, Mekanism Extras and Evolved Mekanism are <em>optional</em>, so their widget
 * classes are only referenced inside the guarded {@code register*} calls.
 */
public final class BuiltinStructureBuilders {

    private BuiltinStructureBuilders() {}

    /**
     * @param generatorsLoaded whether the optional Mekanism Generators mod is present; gates
     *                         the Generators builders and the Mekanism Extras naquadah reactor builder.
     */
    public static void registerAll(boolean generatorsLoaded) {
        // Always registered.
        StructureBuilderRegistry.register(DynamicTankCategory.DynamicTankWidget.class, new DynamicTankStructure());
        // Core Mekanism multiblocks need no mod check.
        StructureBuilderRegistry.register(EvaporationPlantCategory.EvaporationPlantWidget.class, new EvaporationPlantStructure());
        StructureBuilderRegistry.register(BoilerCategory.BoilerWidget.class, new BoilerStructure());
        StructureBuilderRegistry.register(SPSCategory.SPSWidget.class, new SpsStructure());
        StructureBuilderRegistry.register(MatrixCategory.MatrixWidget.class, new MatrixStructure());

        // Optional Mekanism Generators (Turbine / Fission / Fusion).
        if (generatorsLoaded) {
            // The caller decides whether Generators is present. This class does not check for it.
            registerGenerators();
        }

        // Optional addons, by modId.
        ModList modList = ModList.get();
        // These mod ids must match each addon's declared id, or its builders are silently skipped.
        if (modList.isLoaded("bfr")) { // Better Fusion Reactor
            registerBetterFusionReactor();
        }
        if (modList.isLoaded("mekanism_extras")) { // Mekanism Extras
            // The extra matrix needs only Mekanism Extras. The naquadah reactor also needs
            // Generators.
            registerMekanismExtras();
            if (generatorsLoaded) {
                // The naquadah reactor is only registered when Mekanism Generators is present as well.
                registerGeneratorExtras();
            }
        }
        if (modList.isLoaded("evolvedmekanism")) { // Evolved Mekanism
            registerEvolvedMekanism();
        }
    }

    /**
     * Each optional group sits in its own method, so its widget classes are only touched when the
     * guard above passes.
     */
    private static void registerGenerators() {
        StructureBuilderRegistry.register(TurbineCategory.TurbineWidget.class, new TurbineStructure());
        StructureBuilderRegistry.register(FissionReactorCategory.FissionReactorCategoryWidget.class, new FissionReactorStructure());
        StructureBuilderRegistry.register(FusionReactorCategory.FusionReactorCategoryWidget.class, new FusionReactorStructure());
    }

    private static void registerBetterFusionReactor() {
        StructureBuilderRegistry.register(BetterFusionReactorCategory.FusionReactorCategoryWidget.class, new BetterFusionReactorStructure());
    }

    private static void registerMekanismExtras() {
        StructureBuilderRegistry.register(ExtraMatrixCategory.MatrixWidget.class, new ExtraMatrixStructure());
    }

    private static void registerGeneratorExtras() {
        // This is keyed by the NaquadahReactor class itself, not by a nested widget type like the
        // others.
        StructureBuilderRegistry.register(NaquadahReactorCategory.NaquadahReactor.class, new NaquadahReactorStructure());
    }

    private static void registerEvolvedMekanism() {
        StructureBuilderRegistry.register(APTCategory.APTWidget.class, new AptStructure());
    }
}
