// Stand-in for Minecraft's MutableComponent: a component that takes a style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private ChatFormatting color = ChatFormatting.WHITE;

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        this.color = formatting;
        return this;
    }

    public ChatFormatting color() {
        return color;
    }

    @Override
    public String toString() {
        return getString();
    }
}
