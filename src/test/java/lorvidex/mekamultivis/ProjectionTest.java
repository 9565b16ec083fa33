/*
 * Checks the in-world projection through Host and the shared WorldProjectionManager. It covers the
 * keys that show, hide, rotate, step layers and nudge the ghost, the Use click that anchors it,
 * forgetting it on logout, and what each frame draws. Until anchored, the ghost follows the
 * player's aim.
 */
package lorvidex.mekamultivis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorvidex.mekamultivis.client.projection.WorldProjectionManager;
import lorvidex.mekamultivis.client.structure.StructureModel;

class ProjectionTest {

    /**
     * Outline of the unanchored 3 x 3 x 3 ghost over cells -1..1, 65..67, -5..-3, padded by 0.01
     * on every side. Its colour differs from the red box that marks a blocked cell.
     */
    private static final String FLOATING_BOX = "[box] -1.01 64.99 -5.01 to 2.01 68.01 -1.99 colour 1.00 0.90 0.30\n";
    /**
     * One manager is shared by every test. Host.reset logs out first, which, as
     * logoutForgetsTheProjection shows, clears it.
     */
    private static final WorldProjectionManager MANAGER = WorldProjectionManager.get();

    @BeforeEach
    void reset() {
        Host.reset();
    }

    /** Projects the Dynamic Tank page and closes JEI. */
    private static void project(String... settings) {
        Host.run("jei dynamic_tank");
        Host.run(settings);
        Host.run("click Project", "key ESCAPE");
    }

    @Test
    void keysShowHideRotateStepLayersNudgeAndHint() {
        assertEquals("[action bar] Nothing to project: press Project on a JEI multiblock page first\n", Host.run("key V"));
        project();
        String hint = "[action bar] Use to anchor, R to rotate, V to hide\n";
        // The hint shows on the first tick and again 40 ticks later, with nothing in the 39 ticks
        // between.
        assertEquals(hint, Host.run("tick"));
        assertEquals("", Host.run("tick 39"));
        assertEquals(hint, Host.run("tick"));

        // V hides the ghost, so a render prints nothing; V again brings the translucent draw back.
        assertEquals("", Host.run("key V", "render"));
        assertTrue(Host.run("key V", "render").contains("[draw] translucent"));

        // From all layers, PAGE_UP goes to layer 1. PAGE_DOWN then goes back to all layers, and a
        // second PAGE_DOWN goes to the top layer, 3.
        assertEquals("[action bar] Showing layer 1 of 3\n", Host.run("key PAGE_UP"));
        assertEquals("[action bar] Showing all layers\n[action bar] Showing layer 3 of 3\n", Host.run("key PAGE_DOWN", "key PAGE_DOWN"));

        // Aiming up at 0 63 -5 anchors at 0 64 -5. The six nudges, three before and three after
        // turning east, leave it one block west, at -1 64 -5.
        Host.run("look 0 63 -5 up", "use");
        Host.run("key UP", "key UP shift", "key LEFT", "turn east", "key DOWN shift", "key RIGHT");
        assertEquals(new BlockPos(-1, 64, -5), MANAGER.anchor());
        // Shift+V drops only the anchor; the projection stays visible and follows the aim again.
        Host.run("key V shift");
        assertFalse(MANAGER.isAnchored());
        assertTrue(MANAGER.isVisible());
    }

    @Test
    void rotationTurnsPositionsAndFacingsClockwiseAndSwapsTheFootprint() {
        project("set size 3 3 5");
        StructureModel source = MANAGER.rotatedModel();
        // The valve sits at the middle of the north face (x 1, z 0), facing north.
        assertEquals(Direction.NORTH, source.blocks().get(new BlockPos(1, 1, 0)).facing());

        // Each R turns a quarter clockwise seen from above, and the 3 x 3 x 5 footprint becomes 5
        // x 3 x 3. The valve at x 1 z 0 goes to new x = 5 - 1 - 0 = 4, new z = 1, facing east. Two
        // more turns bring it to 0 1 1 facing west, and a fourth restores the source blocks.
        Host.run("key R");
        assertEquals(new Vec3i(5, 3, 3), MANAGER.rotatedModel().size());
        assertEquals(Direction.EAST, MANAGER.rotatedModel().blocks().get(new BlockPos(4, 1, 1)).facing());
        Host.run("key R", "key R");
        assertEquals(Direction.WEST, MANAGER.rotatedModel().blocks().get(new BlockPos(0, 1, 1)).facing());
        Host.run("key R");
        assertEquals(source.blocks(), MANAGER.rotatedModel().blocks());
        // The base is centred on the target: odd sizes exactly, even ones on the higher middle block.
        assertEquals(new BlockPos(9, 64, 8), MANAGER.originFor(new BlockPos(10, 64, 10)));
        Host.run("jei dynamic_tank", "set size 4 3 3", "click Project");
        // A 4-wide tank spans x 8..11 from target 10, so 10 is the higher of its two middle
        // blocks; z = 10 - 3/2 = 9.
        assertEquals(new BlockPos(8, 64, 9), MANAGER.originFor(new BlockPos(10, 64, 10)));
    }

    @Test
    void useAnchorsTheFloatingGhostAtTheAimedFaceOrFourBlocksAhead() {
        // With nothing projected, Use passes on to the game.
        assertEquals("[use] went through\n", Host.run("use"));
        project();
        // The first Use anchors the ghost and cancels the click. The second passes through, since
        // the ghost is already anchored.
        assertEquals("[chat] Anchored at 0 65 -4. V hides it, Shift+V drops the anchor.\n[use] cancelled\n", Host.run("use"));
        assertEquals("[use] went through\n", Host.run("use"));

        Host.run("key V shift", "look 3 63 7 up", "jei dynamic_tank");
        // Use isn't taken while JEI is open.
        assertEquals("[use] went through\n", Host.run("use"));
        Host.run("key ESCAPE");
        // After ESCAPE, Use anchors on the aimed face: aiming up at 3 63 7 anchors at 3 64 7, the
        // block above.
        assertEquals("[chat] Anchored at 3 64 7. V hides it, Shift+V drops the anchor.\n[use] cancelled\n", Host.run("use"));
    }

    @Test
    void logoutForgetsTheProjection() {
        project();
        Host.run("use");
        // After logout and join, V finds no projection and render draws nothing.
        assertEquals("[top] world\n[action bar] Nothing to project: press Project on a JEI multiblock page first\n",
                Host.run("logout", "join", "key V", "render"));
    }

    @Test
    void ghostIsDrawnOncePerFrameAtTheTargetOrAnchorLeavingOutBlockedCells() {
        project();
        // The floating ghost draws 240 vertices at alpha 140 (0.55 x 255), plus its outline, in
        // one draw per frame.
        assertEquals("[draw] translucent: 240 vertices, alpha 140..140, x -1.5..1.5 y -0.6..2.4\n" + FLOATING_BOX, Host.run("render"));
        // While JEI is open, the world ghost and its outline aren't drawn.
        assertTrue(Host.run("jei dynamic_tank", "render").lines().noneMatch(line -> line.startsWith("[draw] translucent") || line.startsWith("[box]")));

        Host.run("key ESCAPE", "look 0 63 -5 up", "use");
        // Anchored, the outline goes and the drawn y range sits one block lower than when
        // floating.
        assertEquals("[draw] translucent: 240 vertices, alpha 140..140, x -1.5..1.5 y -1.6..1.4\n", Host.run("render"));
        // In another dimension the anchored ghost isn't drawn.
        assertEquals("", Host.run("dimension minecraft:the_nether", "render"));
        Host.run("dimension minecraft:overworld");

        // Origin is -1 64 -6: stone blocks a cell, grass gives way, the expected casing fills its cell.
        Host.run("place 0 64 -5 minecraft:stone", "place 1 64 -5 minecraft:short_grass", "place -1 64 -5 mekanism:dynamic_tank");
        // The stone's cell, x 0 y 64 z -5, is boxed in red, and the draw drops from 240 to 224
        // vertices; neither the grass nor the casing gets a box.
        assertEquals("""
                [draw] translucent: 224 vertices, alpha 140..140, x -1.5..1.5 y -1.6..1.4
                [box] -0.01 63.99 -5.01 to 1.01 65.01 -3.99 colour 1.00 0.25 0.25
                """, Host.run("render"));

        // With the stone gone and PAGE_DOWN showing only the top layer, 120 vertices remain across
        // one block of y.
        Host.run("place 0 64 -5 minecraft:air", "key PAGE_DOWN");
        assertEquals("[draw] translucent: 120 vertices, alpha 140..140, x -1.5..1.5 y 0.4..1.4\n", Host.run("render"));
        // The world block -1 64 -5, minus origin -1 64 -6, is model cell 0 0 1; the model still
        // holds a Dynamic Tank there.
        assertEquals(Blocks.DYNAMIC_TANK, MANAGER.rotatedModel().blocks().get(new BlockPos(0, 0, 1)).getBlock());
    }
}
