package lorvidex.mekamultivis;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.main.Main;

/** Drives the stand-in host the way a player does and returns what it printed. */
final class Host {

    private Host() {
    }

    static String run(String... commands) {
        try {
            Main.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String command : commands) {
                Main.run(command);
            }
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** A fresh world with nothing projected, the Dynamic Tank page and the config at their defaults. */
    static void reset() {
        run("logout", "config projection.ghostOpacity 0.55", "config view3d.defaultZoom 1",
                "config view3d.rotationSensitivity 0.5", "jei dynamic_tank", "set size 3 3 3", "set glass true", "key ESCAPE", "join");
    }
}
