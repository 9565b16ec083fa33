// Stand-in for Minecraft's client: the world, the player, the open screen and NeoForge's layers over it.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable
    public LocalPlayer player;
    @Nullable
    public Level level;
    @Nullable
    public Screen screen;
    @Nullable
    public HitResult hitResult;
    public final MouseHandler mouseHandler = new MouseHandler();
    public final Font font = new Font();
    private final Deque<Screen> layers = new ArrayDeque<>();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Opens {@code next}, closing every layer and the current screen; {@code null} goes back to the world. */
    public void setScreen(@Nullable Screen next) {
        while (!layers.isEmpty()) {
            layers.pop().removed();
        }
        if (screen != null) {
            screen.removed();
        }
        screen = next;
        if (next != null) {
            next.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
        printTop();
    }

    public void pushGuiLayer(Screen layer) {
        layers.push(layer);
        layer.init(this, GUI_WIDTH, GUI_HEIGHT);
        printTop();
    }

    public void popGuiLayer() {
        if (!layers.isEmpty()) {
            layers.pop().removed();
        }
        printTop();
    }

    /** The screen that takes input: the top layer, else the screen. */
    @Nullable
    public Screen topScreen() {
        return layers.isEmpty() ? screen : layers.peek();
    }

    /** The screen, then its layers from the bottom up, in drawing order. */
    public Iterable<Screen> drawOrder() {
        Deque<Screen> order = new ArrayDeque<>();
        layers.forEach(order::push);
        if (screen != null) {
            order.push(screen);
        }
        return order;
    }

    private void printTop() {
        Screen top = topScreen();
        System.out.println("[top] " + (top == null ? "world" : top.getTitle().getString()));
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }
}
