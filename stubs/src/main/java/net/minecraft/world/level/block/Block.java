// Stand-in for Minecraft's Block: an id, its render layer, whether it can be replaced and whether it faces a way.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    static final Map<String, Block> REGISTRY = new LinkedHashMap<>();

    private final ResourceLocation id;
    private final RenderType renderType;
    private final boolean replaceable;
    private final boolean directional;

    public Block(String id, RenderType renderType, boolean replaceable, boolean directional) {
        this.id = ResourceLocation.parse(id);
        this.renderType = renderType;
        this.replaceable = replaceable;
        this.directional = directional;
        // Registers itself when constructed, unlike Minecraft, where blocks enter the block
        // registry through a separate registration step.
        REGISTRY.put(this.id.toString(), this);
    }

    public BlockState defaultBlockState() {
        return new BlockState(this, directional ? net.minecraft.core.Direction.NORTH : null);
    }

    public MutableComponent getName() {
        return Component.translatable("block." + id.namespace() + "." + id.path());
    }

    public ResourceLocation id() {
        return id;
    }

    public RenderType renderType() {
        return renderType;
    }

    public boolean replaceable() {
        return replaceable;
    }
}
