/*
 * Drives the JEI side through Host. It covers which header widgets each multiblock page shows,
 * opening the viewer with View, capturing a preview into a StructureModel, and storing a
 * projection with Project. Each test starts from Host.reset, so the Dynamic Tank page is 3 x 3 x
 * 3.
 */
package lorvidex.mekamultivis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import giselle.jei_mekanism_multiblocks.client.jei.MultiblockWidget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorvidex.mekamultivis.client.structure.JemmStructures;
import lorvidex.mekamultivis.client.structure.StructureModel;

class JeiTest {

    @BeforeEach
    void reset() {
        Host.reset();
    }

    @Test
    void buttonsReplaceTheHeaderTogglesOfPagesThatCanBeShown() {
        // On a page that can be shown, JEMM's two toggles stay in place but hidden and inactive.
        // View and Project split the same 0..98 span with a 2-pixel gap: 0..48 and 50..98.
        assertTrue(Host.run("jei dynamic_tank").contains("""
                [header] Show Preview 0..49 hidden inactive
                [header] Specs 49..98 hidden inactive
                [header] View 0..48 visible active
                [header] Project 50..98 visible active
                """));
        // This page has one toggle spanning 0..98, so View and Project take the 40..98 end, each
        // 28 wide with a 2-pixel gap.
        assertTrue(Host.run("jei fusion_reactor").contains("""
                [header] Show Preview 0..98 hidden inactive
                [header] View 40..68 visible active
                [header] Project 70..98 visible active
                """));
        // A page that can't be shown keeps its toggles visible and active, and no View button is
        // added.
        String unsupported = Host.run("jei fission_reactor");
        assertTrue(unsupported.contains("[header] Show Preview 0..49 visible active\n[header] Specs 49..98 visible active\n"));
        assertFalse(unsupported.contains("View"));
    }

    @Test
    void viewOpensTheViewerOverJeiOrWarnsWhenThePageCantBeCaptured() {
        // The viewer's title adds the size as x by y by z. Done goes back to the JEI page, whose
        // title has no size.
        assertTrue(Host.run("jei dynamic_tank", "click View").endsWith("[top] Dynamic Tank (3 x 3 x 3)\n"));
        assertTrue(Host.run("click Done").contains("[top] Dynamic Tank\n"));

        // A 2-wide tank can't be captured. View then prints only the red chat line, with no [top]
        // line, so no screen opens.
        String failed = Host.run("set size 2 3 3", "click View");
        assertEquals("[chat] (red) This multiblock can't be shown with its current settings\n", failed);
    }

    @Test
    void captureSkipsAirTakesThePreviewsSizeInLayerOrderAndNullWhenThePreviewFails() {
        MultiblockWidget widget = new MultiblockWidget(new Vec3i(3, 4, 5), true, true);
        // The capture takes the preview's 3 x 4 x 5 size.
        StructureModel model = JemmStructures.capture(widget);
        assertEquals(new Vec3i(3, 4, 5), model.size());
        // It also takes the same 54-block count as the shell, since the inside cells are air and
        // are skipped.
        assertEquals(3 * 4 * 5 - 1 * 2 * 3, model.blocks().size());
        assertTrue(model.blocks().values().stream().noneMatch(state -> state.isAir()));
        List<BlockPos> order = new ArrayList<>(model.blocks().keySet());
        List<BlockPos> sorted = new ArrayList<>(order);
        // Sorting by y, then z, then x must give back the capture order. So blocks go in layer by
        // layer from the bottom, each layer row by row along z.
        sorted.sort((a, b) -> a.getY() != b.getY() ? a.getY() - b.getY() : a.getZ() != b.getZ() ? a.getZ() - b.getZ() : a.getX() - b.getX());
        assertEquals(sorted, order);

        // A height of 2 makes the preview fail, and capture then returns null rather than an empty
        // model.
        widget.setDimension(new Vec3i(3, 2, 3));
        assertNull(JemmStructures.capture(widget));
    }

    @Test
    void projectStoresThePageOrTheViewedStructureAndConfirmsInChat() {
        String encoded = """
                [chat] Projecting Dynamic Tank. Aim where it should stand and press Use to anchor it.
                [chat] R rotates, V shows or hides, Shift+V drops the anchor, Page Up / Page Down step through the layers.
                """;
        Host.run("jei dynamic_tank");
        // Project straight from the JEI page prints both chat lines and nothing else.
        assertEquals(encoded, Host.run("click Project"));

        Host.reset();
        // Project in World from the viewer prints the same two lines, then leaves the world on top
        // with no screen open.
        assertTrue(Host.run("jei dynamic_tank", "click View", "click Project in World").endsWith(encoded + "[top] world\n"));
        assertNull(Minecraft.getInstance().topScreen());
    }
}
