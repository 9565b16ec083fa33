// Stand-in for Minecraft's BlockRenderDispatcher: a shaded, textured, fully lit quad with no overlay for each face whose neighbour is air.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    private static final int[][] CORNERS = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
    /** The overlay texture's plain cell: no damage flash, no white tint. */
    private static final int NO_OVERLAY_U = 0;
    private static final int NO_OVERLAY_V = 10;
    /** Block light and sky light at their full level 15, as the light map's coordinates. */
    private static final int FULL_LIGHT = 15 << 4;
    private final BakedModel model = new BakedModel();

    public BakedModel getBlockModel(BlockState state) {
        return model;
    }

    public void renderBatched(BlockState state, BlockPos pos, BlockAndTintGetter level, PoseStack pose,
            VertexConsumer consumer, boolean checkSides, RandomSource random, ModelData modelData, RenderType renderType) {
        if (state.getBlock().renderType() != renderType) {
            return;
        }
        Matrix4f matrix = pose.last().pose();
        for (Direction face : Direction.values()) {
            if (checkSides && !level.getBlockState(pos.relative(face)).isAir()) {
                continue;
            }
            int shade = (int) (255 * level.getShade(face, true));
            for (int[] corner : CORNERS) {
                float[] p = facePoint(face, corner[0], corner[1]);
                consumer.addVertex(matrix, p[0], p[1], p[2])
                        .setColor(shade, shade, shade, 255)
                        .setUv(corner[0], corner[1])
                        .setUv1(NO_OVERLAY_U, NO_OVERLAY_V)
                        .setUv2(FULL_LIGHT, FULL_LIGHT)
                        .setNormal(face.getStepX(), face.getStepY(), face.getStepZ());
            }
        }
    }

    /** A corner of {@code face} of the unit cube; {@code a} and {@code b} run along the face's two other axes. */
    private static float[] facePoint(Direction face, int a, int b) {
        float plane = face.getStepX() + face.getStepY() + face.getStepZ() > 0 ? 1 : 0;
        if (face.getStepX() != 0) {
            return new float[] {plane, a, b};
        }
        if (face.getStepY() != 0) {
            return new float[] {a, plane, b};
        }
        return new float[] {a, b, plane};
    }
}
