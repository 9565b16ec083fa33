// Stand-in for Blaze3D's VertexBuffer: holds an uploaded mesh and prints what a draw would put on screen.
package com.mojang.blaze3d.vertex;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexBuffer implements AutoCloseable {
    private List<float[]> vertices = List.of();

    public VertexBuffer(Usage usage) {
    }

    public void bind() {
    }

    public static void unbind() {
    }

    public void upload(MeshData mesh) {
        vertices = mesh.vertices();
    }

    /** Prints the render type, vertex count, alpha range and the x/y range after the model-view matrix. */
    public void drawWithShader(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (float[] v : vertices) {
            Vector3f p = modelView.transformPosition(v[0], v[1], v[2], new Vector3f());
            minA = Math.min(minA, v[6]);
            maxA = Math.max(maxA, v[6]);
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        System.out.println(String.format(Locale.ROOT, "[draw] %s: %d vertices, alpha %d..%d, x %.1f..%.1f y %.1f..%.1f",
                shader.name(), vertices.size(), (int) minA, (int) maxA, minX, maxX, minY, maxY));
    }

    @Override
    public void close() {
        vertices = List.of();
    }

    public enum Usage {
        STATIC, DYNAMIC
    }
}
