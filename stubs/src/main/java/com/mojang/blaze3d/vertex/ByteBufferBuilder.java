// Stand-in for Blaze3D's ByteBufferBuilder: the memory a BufferBuilder writes to; nothing to free here.
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder implements AutoCloseable {
    public ByteBufferBuilder(int capacity) {
    }

    @Override
    public void close() {
    }
}
