// Stand-in for Minecraft's RenderType: a named render layer whose setup selects its shader.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

public final class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private static final RenderType LINES = new RenderType("lines");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType cutoutMipped() {
        return CUTOUT_MIPPED;
    }

    public static RenderType cutout() {
        return CUTOUT;
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }

    public static RenderType lines() {
        return LINES;
    }

    /**
     * Every layer reports this same size, while Minecraft's render types each carry their own.
     */
    public int bufferSize() {
        return 1 << 18;
    }

    public void setupRenderState() {
        RenderSystem.setShader(new ShaderInstance(name));
    }

    public void clearRenderState() {
        RenderSystem.setShader(null);
    }

    @Override
    public String toString() {
        return name;
    }
}
