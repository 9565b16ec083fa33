package lorvidex.mekamultivis.structures;

import giselle.jei_mekanism_multiblocks.client.jei.category.TurbineCategory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import mekanism.common.registries.MekanismBlocks;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.registries.GeneratorsBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureModel;

/**
 * Turbine shape:
 * <ul>
 *     <li>a casing shell whose faces are glass or casing.</li>
 *     <li>vents in the roof, then in the side walls above the rotor layers.</li>
 *     <li>valves in the side walls at the rotor layers, then in the floor.</li>
 *     <li>a central rotor shaft topped by the rotational complex, surrounded
 *     by pressure dispersers; electromagnetic coils and saturating
 *     condensers fill the space above.</li>
 * </ul>
 */
public class TurbineStructure implements IStructureBuilder<TurbineCategory.TurbineWidget> {

    @Override
    public Component displayName(TurbineCategory.TurbineWidget unused) {
        return GeneratorsLang.TURBINE.translate();
    }
    @Override
    public StructureModel build(TurbineCategory.TurbineWidget widget) {
        BlockState casing = GeneratorsBlocks.TURBINE_CASING.get().defaultBlockState();
        BlockState glass = widget.getGlassBlock().defaultBlockState();
        BlockState valve = GeneratorsBlocks.TURBINE_VALVE.get().defaultBlockState();
        BlockState vent = GeneratorsBlocks.TURBINE_VENT.get().defaultBlockState();
        BlockState rotor = GeneratorsBlocks.TURBINE_ROTOR.get().defaultBlockState();
        BlockState complex = GeneratorsBlocks.ROTATIONAL_COMPLEX.get().defaultBlockState();
        BlockState disperser = MekanismBlocks.PRESSURE_DISPERSER.get().defaultBlockState();
        BlockState coil = GeneratorsBlocks.ELECTROMAGNETIC_COIL.get().defaultBlockState();
        BlockState condenser = GeneratorsBlocks.SATURATING_CONDENSER.get().defaultBlockState();

        Vec3i dim = widget.getDimension();
        int width = dim.getX();
        int height = dim.getY();
        int length = dim.getZ();

        // rotor shaft is a 1x1 central column
        int rotors = widget.getRotorCount();
        int center = width / 2;
        StructureModel.Builder builder = StructureModel.builder(width, height, length);

        BlockState face = widget.isUseGlass() ? glass : casing;
        // The whole shell is laid down before any vents or valves. Later steps only overwrite
        // single cells, and the valve fallback recognizes free slots by the `face` state.
        CuboidStructureHelper.fillShell(builder, casing, face, face, 0);

        int ventsLeft = widget.getVentCount();
        // roof: interior of the layer at y = height - 1
        for (int x = 1; x < width - 1 && ventsLeft > 0; x++)
            for (int z = 1; z < length - 1 && ventsLeft > 0; z++) {
                builder.set(x, height - 1, z, vent);
                ventsLeft--;
            }
        // side walls (front/back and left/right), top down, above the rotor layers
        for (int y = height - 2; y > rotors && ventsLeft > 0; y--) {
            for (int x = 1; x < width - 1 && ventsLeft > 0; x++) {
                builder.set(x, y, 0, vent);
                // Vents are placed in opposite pairs. With an odd remainder, the last vent goes on
                // the z = 0 or x = 0 side only.
                if (--ventsLeft > 0) { builder.set(x, y, length - 1, vent); ventsLeft--; }
            }
            for (int z = 1; z < length - 1 && ventsLeft > 0; z++) {
                builder.set(0, y, z, vent);
                if (--ventsLeft > 0) { builder.set(width - 1, y, z, vent); ventsLeft--; }
            }
        }

        // valves: side walls at every rotor layer first, then bottom layer,
        // then any remaining face positions.
        int valvesLeft = widget.getValveCount();
        for (int y = 1; y <= rotors && valvesLeft > 0; y++) {
            for (int x = 1; x < width - 1 && valvesLeft > 0; x++) {
                builder.set(x, y, 0, valve);
                // Valves use the same pairing as the vents, so an odd count leaves the final valve
                // on the near wall.
                if (--valvesLeft > 0) { builder.set(x, y, length - 1, valve); valvesLeft--; }
            }
            for (int z = 1; z < length - 1 && valvesLeft > 0; z++) {
                builder.set(0, y, z, valve);
                if (--valvesLeft > 0) { builder.set(width - 1, y, z, valve); valvesLeft--; }
            }
        }
        for (int x = 1; x < width - 1 && valvesLeft > 0; x++)
            for (int z = 1; z < length - 1 && valvesLeft > 0; z++) { builder.set(x, 0, z, valve); valvesLeft--; }
        if (valvesLeft > 0) {
            for (BlockPos p : CuboidStructureHelper.facePositionsForValves(width, height, length)) {
                if (valvesLeft <= 0) break;
                // Only cells still holding the plain face state are taken, so vents and earlier
                // valves are never replaced.
                if (face.equals(builder.get(p))) { builder.set(p, valve); valvesLeft--; }
            }
        }

        // central shaft (rotor) and the rotational complex above.
        for (int y = 1; y <= rotors; y++)
            builder.set(center, y, center, rotor);
        // The complex sits directly above the last rotor, at y = rotors + 1. The dispersers share
        // this layer, so the coil and condenser region starts at rotors + 2.
        builder.set(center, rotors + 1, center, complex);

        // pressure dispersers fill the rest of the rotational complex's layer
        for (int x = 1; x < width - 1; x++)
            for (int z = 1; z < length - 1; z++) {
                // Skipping the center keeps the rotational complex that was just placed there.
                if (x == center && z == center) continue;
                builder.set(x, rotors + 1, z, disperser);
            }

        // The coil count is derived from the blade count for this rotor height and is not read
        // from the widget directly.
        int neededCoils = widget.getNeededCoilCount(widget.getBladeCount(rotors));
        int coilsLeft = neededCoils;
        int condensersLeft = widget.getCondenserCount();
        // coils fill free cells above the dispersers, center-out on each layer;
        // condensers take the free cells left after that.
        for (int y = rotors + 2; y < height - 1 && coilsLeft > 0; y++) {
            for (BlockPos p : centerOutLayer(width, length, y, center)) {
                if (coilsLeft <= 0) break;
                // isSet skips cells that already hold something, so coils never overwrite the
                // shaft or the dispersers.
                if (builder.isSet(p.getX(), p.getY(), p.getZ())) continue;
                builder.set(p, coil);
                coilsLeft--;
            }
        }
        // Condensers run after the coils, so they only get the cells the coils left free, in plain
        // x, z order.
        for (int y = rotors + 2; y < height - 1 && condensersLeft > 0; y++)
            for (int x = 1; x < width - 1 && condensersLeft > 0; x++)
                for (int z = 1; z < length - 1 && condensersLeft > 0; z++) {
                    if (builder.isSet(x, y, z)) continue;
                    builder.set(x, y, z, condenser);
                    condensersLeft--;
                }
        return builder.build();
    }

    /**
     * Lists the interior cells of layer y sorted by squared distance from (center, center). With
     * width 5, (2,y,2) comes first at 0, then the four cells at distance 1. Equal distances keep
     * x, z order because the sort is stable.
     */
    private static List<BlockPos> centerOutLayer(int width, int length, int y, int center) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 1; x < width - 1; x++)
            for (int z = 1; z < length - 1; z++) positions.add(new BlockPos(x, y, z));
        positions.sort(Comparator.comparingInt(p -> {
            int dx = p.getX() - center, dz = p.getZ() - center;
            return dx * dx + dz * dz;
        }));
        return positions;
    }
}
