// Stand-in for Minecraft's ChatFormatting: the colours messages are styled with.
package net.minecraft;

public enum ChatFormatting {
    RED
}
