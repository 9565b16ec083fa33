/*
 * Checks the public extension points. StructureBuilderRegistry keeps one builder per widget class
 * and finds it through subclasses. CuboidStructureHelper.fillShell lays a hollow cuboid of frame,
 * face and valve states into a StructureModel.Builder.
 */
package lorvidex.mekamultivis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import giselle.jei_mekanism_multiblocks.client.jei.MultiblockWidget;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import lorvidex.mekamultivis.api.IStructureBuilder;
import lorvidex.mekamultivis.api.StructureBuilderRegistry;
import lorvidex.mekamultivis.client.structure.StructureModel;
import lorvidex.mekamultivis.structures.CuboidStructureHelper;

class ApiTest {

    /**
     * A 3 x 3 x 3 widget type that gets a builder here; BigTankWidget extends it so lookup through
     * the class hierarchy can be checked.
     */
    static class TankWidget extends MultiblockWidget {
        TankWidget() {
            super(new Vec3i(3, 3, 3), true, true);
        }
    }

    static class BigTankWidget extends TankWidget {
    }

    @Test
    void registryTakesOneBuilderPerClassAndFindsItFromSubclasses() {
        IStructureBuilder<TankWidget> builder = new IStructureBuilder<>() {
            @Override
            public Component displayName(TankWidget widget) {
                return Component.literal("Tank");
            }

            @Override
            public StructureModel build(TankWidget widget) {
                return StructureModel.builder(1, 1, 1).build();
            }
        };
        StructureBuilderRegistry.register(TankWidget.class, builder);
        // A second register call for the same class throws IllegalArgumentException. BigTankWidget
        // has no builder of its own, so find returns its superclass's builder. A plain
        // MultiblockWidget matches nothing and gives null.
        assertThrows(IllegalArgumentException.class, () -> StructureBuilderRegistry.register(TankWidget.class, builder));
        assertSame(builder, StructureBuilderRegistry.find(new BigTankWidget()));
        assertNull(StructureBuilderRegistry.find(new MultiblockWidget(new Vec3i(3, 3, 3), true, true)));
    }

    @Test
    void shellHelpersLayFrameFacesAndValvesAndLeaveTheInsideEmpty() {
        BlockState frame = Blocks.DYNAMIC_TANK.defaultBlockState();
        BlockState face = Blocks.STRUCTURAL_GLASS.defaultBlockState();
        BlockState valve = Blocks.DYNAMIC_VALVE.defaultBlockState();
        StructureModel.Builder builder = StructureModel.builder(3, 4, 5);
        CuboidStructureHelper.fillShell(builder, frame, face, valve, 2);
        StructureModel model = builder.build();

        // A 3 x 4 x 5 shell fills every cell except the inside, (3-2) x (4-2) x (5-2) = 1 x 2 x 3,
        // so 60 - 6 = 54 blocks.
        assertEquals(3 * 4 * 5 - 1 * 2 * 3, model.blocks().size());
        // 1 1 1 is an inside cell, so it has no entry at all rather than an air state.
        assertNull(model.blocks().get(new BlockPos(1, 1, 1)));
        // 0 0 2 lies where the x 0 and y 0 faces meet, so it takes the frame state.
        assertEquals(frame, model.blocks().get(new BlockPos(0, 0, 2)));
        // The valves are read back in insertion order. The one at x 1 y 1 on the z 0 face comes
        // before the one on the z 4 face, and there are no others.
        assertEquals(List.of(new BlockPos(1, 1, 0), new BlockPos(1, 1, 4)),
                model.blocks().entrySet().stream().filter(e -> e.getValue() == valve).map(e -> e.getKey()).toList());
        // 1 2 0 is on the z 0 face but off its edges and not the valve cell, so it gets the face
        // state.
        assertEquals(face, model.blocks().get(new BlockPos(1, 2, 0)));
    }
}
