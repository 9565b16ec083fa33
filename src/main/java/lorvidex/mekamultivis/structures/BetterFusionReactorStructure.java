/*
 * Builds the Better Fusion Reactor preview by passing that mod's frame, port, logic adapter,
 * controller and laser focus matrix block states, along with the widget's glass block, counts and
 * glass flag, to FusionReactorStructure.buildShape, which lays out the shape.
 */
package lorvidex.mekamultivis.structures;

import giselle.jei_mekanism_multiblocks.client.jei.category.better_fusion.BetterFusionReactorCategory;

import igentuman.bfr.common.registries.BfrBlocks;

import net.minecraft.network.chat.Component;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

/**
 * Better Fusion Reactor (bfr) shape. Uses the Better Fusion Reactor blocks with the shape from
 * {@link FusionReactorStructure#buildShape}.
 */
public class BetterFusionReactorStructure implements IStructureBuilder<BetterFusionReactorCategory.FusionReactorCategoryWidget> {

    @Override
    public Component displayName(BetterFusionReactorCategory.FusionReactorCategoryWidget widget) {
        // The key is resolved against the loaded language entries when the component is displayed.
        return Component.translatable("text.jei_mekanism_multiblocks.building.better_fusion_reactor");
    }

    @Override
    public StructureModel build(BetterFusionReactorCategory.FusionReactorCategoryWidget widget) {
        // All six block-state arguments share one type, so the compiler won't flag a reordering;
        // their order must follow buildShape's parameter list.
        return FusionReactorStructure.buildShape(
                BfrBlocks.FUSION_REACTOR_FRAME.get().defaultBlockState(),
                widget.getGlassBlock().defaultBlockState(),
                BfrBlocks.FUSION_REACTOR_PORT.get().defaultBlockState(),
                BfrBlocks.FUSION_REACTOR_LOGIC_ADAPTER.get().defaultBlockState(),
                BfrBlocks.FUSION_REACTOR_CONTROLLER.get().defaultBlockState(),
                BfrBlocks.LASER_FOCUS_MATRIX.get().defaultBlockState(),
                widget.getPortCount(), widget.getLogicAdapterCount(), widget.isUseGlass());
    }
}
