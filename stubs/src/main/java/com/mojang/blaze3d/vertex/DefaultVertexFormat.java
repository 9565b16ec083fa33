// Stand-in for Blaze3D's DefaultVertexFormat.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    /**
     * BLOCK holds no vertex elements in this stub, unlike Minecraft's, which lists position,
     * colour, texture, light and normal.
     */
    public static final VertexFormat BLOCK = new VertexFormat();

    private DefaultVertexFormat() {
    }
}
