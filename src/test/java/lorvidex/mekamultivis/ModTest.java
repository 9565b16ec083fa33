/*
 * Checks the mod entry point and its settings. MekaMultiVis is marked client-only, registers its
 * one config spec and logs a load line. The config refuses out-of-range values, and the ghost and
 * the viewer read it. The eight projection keys register in a fixed order under one category.
 */
package lorvidex.mekamultivis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.Main;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModTest {

    @BeforeEach
    void reset() {
        Host.reset();
    }

    @Test
    void loadsAsClientModWithItsConfig() {
        // System.err is swapped only around the constructor, to catch the load line, and is
        // restored in finally even if construction throws.
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged, true, StandardCharsets.UTF_8));
        ModContainer container = new ModContainer(MekaMultiVis.MOD_ID);
        try {
            new MekaMultiVis(container);
        } finally {
            System.setErr(err);
        }
        assertArrayEquals(new Dist[] {Dist.CLIENT}, MekaMultiVis.class.getAnnotation(Mod.class).dist());
        assertEquals(List.of(MekaMultiVis.MekaMultiVisConfig.SPEC), container.configs());
        assertTrue(logged.toString(StandardCharsets.UTF_8).contains("Mekanism Multiblock 3D Viewer loaded"));
    }

    @Test
    void configKeepsItsRangesAndTheGhostAndViewerReadIt() {
        // Both a zoom of 20 and an opacity of 0.05 fall outside the accepted ranges, so the config
        // command reports a refusal.
        assertTrue(Host.run("config view3d.defaultZoom 20").contains("[config] refused"));
        assertTrue(Host.run("config projection.ghostOpacity 0.05").contains("[config] refused"));

        Host.run("config projection.ghostOpacity 0.5", "jei dynamic_tank", "click Project", "key ESCAPE");
        // At opacity 0.5 every ghost vertex gets alpha 127, since 0.5 x 255 = 127.5 comes out as
        // 127; the default 0.55 gives 140.
        assertTrue(Host.run("render").contains("[draw] translucent: 240 vertices, alpha 127..127"));

        Host.run("jei dynamic_tank", "click View");
        String fitted = Host.run("render");
        // The viewer reads defaultZoom when it opens. Reopening after setting 2 changes the frame,
        // and reopening after setting 1 gives back the fitted frame exactly.
        Host.run("click Done", "click View", "config view3d.defaultZoom 2");
        Host.run("click Done", "click View");
        assertNotEquals(fitted, Host.run("render"));
        Host.run("config view3d.defaultZoom 1", "click Done", "click View");
        assertEquals(fitted, Host.run("render"));

        // Twice the sensitivity turns as far on half the drag.
        Host.run("drag 200 100 40 10");
        String halfSensitivity = Host.run("render");
        // R puts the camera back before the second drag, so both drags start from one view: 40 by
        // 10 at 0.5 must end where 20 by 5 at 1 does.
        Host.run("key R", "config view3d.rotationSensitivity 1", "drag 200 100 20 5");
        assertEquals(halfSensitivity, Host.run("render"));
    }

    @Test
    void registersTheEightProjectionKeysInTheModsCategory() {
        List<KeyMapping> registered = new ArrayList<>();
        // Posting the event on Main.BUS fills the list in registration order, which the name check
        // depends on.
        Main.BUS.post(new RegisterKeyMappingsEvent(registered));
        assertEquals(List.of("key.mekamultivis.toggle_projection", "key.mekamultivis.rotate_projection",
                "key.mekamultivis.nudge_forward", "key.mekamultivis.nudge_back", "key.mekamultivis.nudge_left",
                "key.mekamultivis.nudge_right", "key.mekamultivis.layer_up", "key.mekamultivis.layer_down"),
                registered.stream().map(KeyMapping::getName).toList());
        // Every mapping must share the one mod category.
        assertTrue(registered.stream().allMatch(key -> key.getCategory().equals("key.categories.mekamultivis")));
    }
}
