// Stand-in for Minecraft's GuiGraphics: prints the texts and tooltips a frame draws.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    /**
     * Draws nothing, unlike Minecraft, which fills the rectangle.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    /**
     * Prints instead of drawing; y and colour go unused.
     */
    public int drawString(Font font, Component text, int x, int y, int color) {
        System.out.println("[screen] " + text.getString());
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        System.out.println("[tooltip] " + text.getString());
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        renderTooltip(font, stack.getHoverName(), mouseX, mouseY);
    }
}
