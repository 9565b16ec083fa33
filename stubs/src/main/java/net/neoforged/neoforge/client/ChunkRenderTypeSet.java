// Stand-in for NeoForge's ChunkRenderTypeSet: the render layers a model draws in.
package net.neoforged.neoforge.client;

import java.util.List;

import net.minecraft.client.renderer.RenderType;

public record ChunkRenderTypeSet(List<RenderType> asList) {
}
