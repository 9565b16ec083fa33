// Stand-in for Minecraft's MouseHandler: which buttons are held.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private boolean leftPressed;
    private boolean rightPressed;

    public boolean isLeftPressed() {
        return leftPressed;
    }

    public boolean isRightPressed() {
        return rightPressed;
    }

    /** The host presses or releases a button. */
    public void setPressed(int button, boolean down) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            leftPressed = down;
        } else {
            rightPressed = down;
        }
    }
}
