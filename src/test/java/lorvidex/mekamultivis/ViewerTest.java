/*
 * Checks the 3D viewer, opened with View on a 3 x 3 x 3 Dynamic Tank. It covers what a frame
 * draws, how dragging, scrolling and R move the camera, how the layer buttons and keys and
 * Stacked/Single choose what shows, and how hovering picks a block. Frames are compared as printed
 * text, so equal output means an equal view.
 */
package lorvidex.mekamultivis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ViewerTest {

    /** The viewport's centre, where the model's centre is drawn. */
    private static final String CENTRE = "213 110";

    @BeforeEach
    void open() {
        Host.reset();
        Host.run("jei dynamic_tank", "click View");
    }

    @Test
    void showsTheModelPerRenderTypeAndTakesTheCamerasLayersSelectionAndDone() {
        String frame = Host.run("render");
        // Blocks draw under solid or cutout, all at full alpha: 200 + 40 = 240 vertices, the count
        // the ghost draws.
        assertTrue(frame.contains("[draw] solid: 200 vertices, alpha 255..255"));
        assertTrue(frame.contains("[draw] cutout: 40 vertices, alpha 255..255"));
        assertTrue(frame.contains("[screen] Dynamic Tank (3 x 3 x 3)\n[screen] Layers 1-3 of 3\n"));
        // With every layer shown, ▲ is inactive.
        assertTrue(frame.contains("[button] ▲ (inactive)\n[button] ▼\n[button] Stacked\n"));

        // A right-button drag changes the frame, and R restores the first frame exactly.
        Host.run("drag 200 100 30 10 right");
        assertNotEquals(frame, Host.run("render"));
        Host.run("key R");
        assertEquals(frame, Host.run("render"));

        // ▼ hides the top layer and turns ▲ back on.
        String lower = Host.run("click ▼", "render");
        assertTrue(lower.contains("[screen] Layers 1-2 of 3\n") && lower.contains("[button] ▲\n"));
        // Stacked switches to Single, showing layer 2 alone; the mouse at 380 150 brings up that
        // button's tooltip.
        String single = Host.run("click Stacked", "render 380 150");
        assertTrue(single.contains("[screen] Layer 2 of 3\n"));
        assertTrue(single.contains("[button] Single\n[tooltip] Shows the chosen layer alone. Click to stack the layers below it.\n"));

        // Hovering the centre picks the block at 0 1 2: its box spans x 0..1, y 1..2, z 2..3
        // padded by 0.02. Its name shows under the layer line and as a tooltip.
        String picked = Host.run("mouse " + CENTRE, "render " + CENTRE);
        assertTrue(picked.contains("[box] -0.02 0.98 1.98 to 1.02 2.02 3.02"));
        assertTrue(picked.contains("[screen] Layer 2 of 3\n[screen] Dynamic Tank\n"));
        assertTrue(picked.endsWith("[tooltip] Dynamic Tank\n"));
        // Moving off the model clears both the name and the box.
        String cleared = Host.run("mouse 20 20", "render 20 20");
        assertFalse(cleared.contains("[screen] Dynamic Tank\n") || cleared.contains("[box]"));

        assertEquals("[top] Dynamic Tank\n", Host.run("click Done"));
    }

    @Test
    void zoomStaysBetweenTheMinimumAndTheFittedView() {
        String fitted = Host.run("render");
        // The fitted view is the upper bound, so scroll 1 changes nothing while scroll -1 lowers
        // the zoom.
        assertEquals(fitted, Host.run("scroll 1", "render"));
        assertNotEquals(fitted, Host.run("scroll -1", "render"));
        // After 31 steps down in all, the minimum is reached and a further step changes nothing.
        for (int i = 0; i < 30; i++) {
            Host.run("scroll -1");
        }
        String smallest = Host.run("render");
        assertEquals(smallest, Host.run("scroll -1", "render"));
        // R returns to the fitted view.
        assertEquals(fitted, Host.run("key R", "render"));
    }

    @Test
    void pitchStopsAtStraightUpAndDown() {
        // Pitch is clamped. A second 300 drag down changes nothing once the view looks straight
        // down, and after 600 up another 300 up changes nothing.
        String down = Host.run("drag 200 100 0 300", "render");
        assertEquals(down, Host.run("drag 200 100 0 300", "render"));
        assertNotEquals(down, Host.run("drag 200 100 0 -100", "render"));
        String up = Host.run("drag 200 100 0 -600", "render");
        assertEquals(up, Host.run("drag 200 100 0 -300", "render"));
    }

    @Test
    void layerButtonsAndKeysStopAtTheModelsBoundsAndHideTheSelection() {
        // UP with every layer shown changes nothing, and the hovered block stays picked.
        assertTrue(Host.run("mouse " + CENTRE, "key UP", "render").contains("[screen] Layers 1-3 of 3\n[screen] Dynamic Tank\n"));
        // The picked block is in the top layer, so showing one layer fewer drops it.
        String lowered = Host.run("key DOWN", "render");
        assertFalse(lowered.contains("[screen] Dynamic Tank\n"));
        // From 1-2, the first DOWN reaches 1-1 and the second can't go lower, so ▼ turns inactive.
        String bottom = Host.run("key DOWN", "key DOWN", "render");
        assertTrue(bottom.contains("[screen] Layers 1-1 of 3\n"));
        assertTrue(bottom.contains("[button] ▲\n[button] ▼ (inactive)\n"));
    }
}
