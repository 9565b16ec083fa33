// Stand-in for Minecraft's ResourceKey: a typed key such as a dimension's id.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    @Override
    public String toString() {
        return location.toString();
    }
}
