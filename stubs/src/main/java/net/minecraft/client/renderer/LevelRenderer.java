// Stand-in for Minecraft's LevelRenderer: prints each outline box it is asked to draw.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Locale;

import net.minecraft.world.phys.AABB;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    public static void renderLineBox(PoseStack pose, VertexConsumer consumer, AABB box,
            float red, float green, float blue, float alpha) {
        // Prints the box, unlike Minecraft, which writes line vertices to the consumer.
        System.out.println(String.format(Locale.ROOT, "[box] %.2f %.2f %.2f to %.2f %.2f %.2f colour %.2f %.2f %.2f",
                box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ, red, green, blue));
    }
}
