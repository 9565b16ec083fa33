package lorvidex.mekamultivis.structures;

import giselle.jei_mekanism_multiblocks.client.jei.category.BoilerCategory;

import mekanism.common.MekanismLang;
import mekanism.common.registries.MekanismBlocks;

import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

/**
 * Boiler shape, sized from the dimensions chosen in the widget.
 *
 * <ul>
 *   <li>Hollow cuboid shell of casing, with glass or casing on the faces and the requested valves.</li>
 *   <li>{@code PRESSURE_DISPERSER} layer at {@code y = height - 1 - steamHeight} across the interior.</li>
 *   <li>{@code SUPERHEATING_ELEMENT}s fill the interior from {@code y = 1} up to below the disperser.</li>
 * </ul>
 */
public class BoilerStructure implements IStructureBuilder<BoilerCategory.BoilerWidget> {

    @Override
    public Component displayName(BoilerCategory.BoilerWidget widget) {
        return MekanismLang.BOILER.translate();
    }

    @Override
    public StructureModel build(BoilerCategory.BoilerWidget widget) {
        BlockState casing = MekanismBlocks.BOILER_CASING.get().defaultBlockState();
        BlockState glass = widget.getGlassBlock().defaultBlockState();
        BlockState valve = MekanismBlocks.BOILER_VALVE.get().defaultBlockState();
        BlockState disperser = MekanismBlocks.PRESSURE_DISPERSER.get().defaultBlockState();
        BlockState element = MekanismBlocks.SUPERHEATING_ELEMENT.get().defaultBlockState();

        Vec3i dim = widget.getDimension();
        int width = dim.getX();
        int height = dim.getY();
        int length = dim.getZ();
        int steamHeight = widget.getSteamHeight();
        int heatingElements = widget.getHeatingElementCount();

        StructureModel.Builder builder = StructureModel.builder(width, height, length);

        BlockState face = widget.isUseGlass() ? glass : casing;
        // Shell first. The interior blocks are set after it and never touch shell cells, since
        // they use x, z in 1..size-2.
        CuboidStructureHelper.fillShell(builder, casing, face, valve, widget.getValveCount());

        // Example: height 18 with steamHeight 5 puts the disperser at y = 12, leaving rows 13..16
        // for steam.
        int disperserY = height - 1 - steamHeight;
        for (int x = 1; x < width - 1; x++) {
            for (int z = 1; z < length - 1; z++) {
                builder.set(x, disperserY, z, disperser);
            }
        }

        int remaining = heatingElements;
        // Elements fill y = 1 up to disperserY - 1, with z varying fastest. Counts above that
        // capacity are dropped.
        for (int y = 1; y < disperserY && remaining > 0; y++) {
            for (int x = 1; x < width - 1 && remaining > 0; x++) {
                for (int z = 1; z < length - 1 && remaining > 0; z++, remaining--) {
                    builder.set(x, y, z, element);
                }
            }
        }

        return builder.build();
    }
}
