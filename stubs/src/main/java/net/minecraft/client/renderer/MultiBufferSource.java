// Stand-in for Minecraft's MultiBufferSource: a buffer per render type, flushed by endBatch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> builders = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return builders.computeIfAbsent(renderType, type -> new BufferBuilder(
                    new ByteBufferBuilder(type.bufferSize()), VertexFormat.Mode.QUADS, DefaultVertexFormat.BLOCK));
        }

        /**
         * Drops the buffer without drawing it, unlike Minecraft's endBatch, which draws the
         * batched vertices.
         */
        public void endBatch(RenderType renderType) {
            builders.remove(renderType);
        }
    }
}
