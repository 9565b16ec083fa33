// Stand-in for Minecraft's ShaderInstance: only its name.
package net.minecraft.client.renderer;

public record ShaderInstance(String name) {
}
