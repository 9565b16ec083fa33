// Stand-in for Minecraft's LocalPlayer: position, facing, and the messages the player sees.
package net.minecraft.client.player;

import java.util.Locale;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    private final Vec3 position;
    private float yRot;

    public LocalPlayer(Vec3 position, float yRot) {
        this.position = position;
        this.yRot = yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public Vec3 getEyePosition() {
        return new Vec3(position.x, position.y + 1.62, position.z);
    }

    /** Looks level along the yaw (0 south, 180 north). */
    public Vec3 getViewVector(float partialTick) {
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw), 0, Math.cos(yaw));
    }

    /** Prints the message on its line, led by its colour in brackets when it has one. */
    public void displayClientMessage(Component message, boolean actionBar) {
        String colour = message instanceof MutableComponent styled && styled.formatting() != null
                ? "(" + styled.formatting().name().toLowerCase(Locale.ROOT) + ") " : "";
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + colour + message.getString());
    }
}
