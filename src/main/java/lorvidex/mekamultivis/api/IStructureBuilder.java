package lorvidex.mekamultivis.api;

import giselle.jei_mekanism_multiblocks.client.jei.MultiblockWidget;

import net.minecraft.network.chat.Component;

import lorvidex.mekamultivis.client.structure.StructureModel;

/**
 * Builds the structure shown for a JEI multiblock widget.
 *
 * @param <W> the concrete MultiblockWidget type handled by this builder.
 */
public interface IStructureBuilder<W extends MultiblockWidget> {

    /** Name of the structure, used as the viewer title and in projection messages. */
    Component displayName(W widget);

    /** Builds the structure model. */
    StructureModel build(W widget);
}
