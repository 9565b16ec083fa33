// Stand-in for Minecraft's MutableComponent: a component that takes a style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    @Nullable
    private ChatFormatting formatting;

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        this.formatting = formatting;
        return this;
    }

    /** The formatting given by {@link #withStyle}, or {@code null} for plain text. */
    @Nullable
    public ChatFormatting formatting() {
        return formatting;
    }

    @Override
    public String toString() {
        return getString();
    }
}
