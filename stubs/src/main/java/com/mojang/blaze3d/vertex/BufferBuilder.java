// Stand-in for Blaze3D's BufferBuilder: keeps each vertex's position, colour, texture, overlay and light coordinates.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class BufferBuilder implements VertexConsumer {
    private final List<float[]> vertices = new ArrayList<>();

    public BufferBuilder(ByteBufferBuilder buffer, VertexFormat.Mode mode, VertexFormat format) {
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new float[] {x, y, z, 255, 255, 255, 255, 0, 0, 0, 0, 0, 0});
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        return set(3, red, green, blue, alpha);
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        return set(7, u, v);
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        return set(9, u, v);
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        return set(11, u, v);
    }

    /** Writes {@code values} into the last vertex from {@code index} on. */
    private VertexConsumer set(int index, float... values) {
        System.arraycopy(values, 0, vertices.get(vertices.size() - 1), index, values.length);
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        return this;
    }

    /** The finished mesh, or {@code null} when no vertex was added. */
    @Nullable
    public MeshData build() {
        return vertices.isEmpty() ? null : new MeshData(List.copyOf(vertices));
    }
}
