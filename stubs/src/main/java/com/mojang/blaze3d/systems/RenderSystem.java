// Stand-in for Blaze3D's RenderSystem: identity matrices and the shader a render type set up; no OpenGL.
package com.mojang.blaze3d.systems;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static ShaderInstance shader;

    private RenderSystem() {
    }

    public static Matrix4f getModelViewMatrix() {
        return new Matrix4f();
    }

    public static Matrix4f getProjectionMatrix() {
        return new Matrix4f();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public static void setShader(ShaderInstance instance) {
        shader = instance;
    }

    public static void enableDepthTest() {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
