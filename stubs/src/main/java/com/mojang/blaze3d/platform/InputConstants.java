// Stand-in for Blaze3D's InputConstants: GLFW key codes, their names and which keys are held.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    public static final int KEY_V = GLFW.GLFW_KEY_V;
    public static final int KEY_R = GLFW.GLFW_KEY_R;
    public static final int KEY_UP = GLFW.GLFW_KEY_UP;
    public static final int KEY_DOWN = GLFW.GLFW_KEY_DOWN;
    public static final int KEY_LEFT = GLFW.GLFW_KEY_LEFT;
    public static final int KEY_RIGHT = GLFW.GLFW_KEY_RIGHT;
    public static final int KEY_PAGEUP = GLFW.GLFW_KEY_PAGE_UP;
    public static final int KEY_PAGEDOWN = GLFW.GLFW_KEY_PAGE_DOWN;

    private static final Set<Integer> HELD = new HashSet<>();

    private InputConstants() {
    }

    public static boolean isKeyDown(long window, int key) {
        return HELD.contains(key);
    }

    /** The host presses or releases a key. */
    public static void setKeyDown(int key, boolean down) {
        if (down) {
            HELD.add(key);
        } else {
            HELD.remove(key);
        }
    }

    /** Translation key of a key's name, as the game's language files hold them. */
    public static String nameKey(int key) {
        if (key >= GLFW.GLFW_KEY_A && key <= GLFW.GLFW_KEY_Z) {
            return "key.keyboard." + (char) ('a' + key - GLFW.GLFW_KEY_A);
        }
        return switch (key) {
            case GLFW.GLFW_KEY_UP -> "key.keyboard.up";
            case GLFW.GLFW_KEY_DOWN -> "key.keyboard.down";
            case GLFW.GLFW_KEY_LEFT -> "key.keyboard.left";
            case GLFW.GLFW_KEY_RIGHT -> "key.keyboard.right";
            case GLFW.GLFW_KEY_PAGE_UP -> "key.keyboard.page.up";
            case GLFW.GLFW_KEY_PAGE_DOWN -> "key.keyboard.page.down";
            default -> "key.keyboard.unknown";
        };
    }
}
