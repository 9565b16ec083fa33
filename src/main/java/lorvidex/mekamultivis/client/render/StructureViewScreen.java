package lorvidex.mekamultivis.client.render;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

import lorvidex.mekamultivis.MekaMultiVis;
import lorvidex.mekamultivis.client.projection.WorldProjectionManager;
import lorvidex.mekamultivis.client.structure.StructureModel;

/**
 * Screen that previews one multiblock model. The player can orbit it by dragging, zoom it by
 * scrolling, peel it by layer with the buttons or arrow keys, and click a block to select it. The
 * world keeps running behind it.
 */
public class StructureViewScreen extends Screen {

    private static final float MIN_SCALE = 2F;
    private static final float MAX_SCALE = 80F;
    /** Squared pixel drag distance separating a block click from an orbit drag (right-drag always orbits). */
    private static final double MAX_CLICK_DISTANCE_SQ = 9;
    /** Vertical space (px) reserved above / below the preview for the title and buttons. */
    private static final int VIEWPORT_TOP = 24;
    private static final int VIEWPORT_BOTTOM = 44;
    /** Horizontal space (px) reserved on each side of the preview; the layer panel sits on the right. */
    private static final int VIEWPORT_SIDE = 84;

    @Nullable
    private final Screen parent;
    private final Component multiblockName;
    private final StructureModel model;
    private final StructureRenderer renderer;

    private float yaw;
    private float pitch;
    private float scale;
    private float defaultScale;
    private float maxScale = MAX_SCALE;
    private int visibleLayers;
    private boolean stackedLayers = true;
    private Button doneButton;
    private Button projectButton;
    private Button layerUpButton;
    private Button layerDownButton;
    private Button layerModeButton;

    @Nullable
    private BlockPos selectedPos;
    @Nullable
    private Component selectedBlockText;
    private double pressMouseX;
    private double pressMouseY;
    private boolean pickArmed;

    public StructureViewScreen(Component multiblockName, StructureModel model, @Nullable Screen parent) {
        super(Component.translatable("text.mekamultivis.view_3d.title",
                multiblockName, model.size().getX(), model.size().getY(), model.size().getZ()));
        this.parent = parent;
        this.multiblockName = multiblockName;
        this.model = model;
        this.renderer = new StructureRenderer(model);
        // The default view shows the whole multiblock; adjustable down from the top.
        this.visibleLayers = model.size().getY();
        resetCamera();
    }

    /** Resets the camera to the default zoom with a slight top-down angle. */
    private void resetCamera() {
        this.yaw = 45F;
        this.pitch = 30F;
        // Before init has run, defaultScale is still 0, so 16 is used. After init, pressing R
        // restores the fitted zoom instead.
        this.scale = defaultScale > 0 ? defaultScale : 16F;
    }

    @Override
    protected void init() {
        super.init();
        // The default zoom fits the model's diagonal into the viewport, scaled by the configured zoom;
        // scrolling can zoom out further but never in past the default view.
        float base = Math.min(viewportWidth(), viewportHeight()) / renderer.diagonal();
        double configZoom = MekaMultiVis.MekaMultiVisConfig.DEFAULT_ZOOM.get();
        defaultScale = Mth.clamp((float) (base * configZoom), MIN_SCALE, MAX_SCALE);
        // The fitted zoom is also the zoom-in limit. init runs again on every resize, so the scale
        // snaps back to the newly fitted default each time.
        this.maxScale = this.defaultScale;
        this.scale = this.defaultScale;
        this.projectButton = this.addRenderableWidget(Button.builder(
                        Component.translatable("text.mekamultivis.project_world"), button -> this.projectIntoWorld())
                .bounds(this.width / 2 - 102, this.height - 26, 100, 20).build());
        this.doneButton = this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> this.onClose())
                .bounds(this.width / 2 + 2, this.height - 26, 100, 20).build());
        // Layer controls stacked under one another (up, down, stacked/single) at the right edge.
        this.layerUpButton = this.addRenderableWidget(Button.builder(Component.literal("▲"), button -> this.adjustLayers(1))
                .bounds(this.width - 32, this.height / 2 - 22, 20, 20).build());
        this.layerDownButton = this.addRenderableWidget(Button.builder(Component.literal("▼"), button -> this.adjustLayers(-1))
                .bounds(this.width - 32, this.height / 2 + 2, 20, 20).build());
        this.layerModeButton = this.addRenderableWidget(Button.builder(this.layerModeLabel(), button -> this.toggleLayerMode())
                .bounds(this.width - 78, this.height / 2 + 26, 70, 20)
                .tooltip(this.layerModeTooltip())
                .build());
        // Runs after the layer buttons exist so their enabled state is set from the start.
        this.applyLayerRange();
    }

    /** Height of the preview viewport, between the title bar and the (re)project button. */
    private int viewportHeight() {
        return this.height - VIEWPORT_TOP - VIEWPORT_BOTTOM;
    }

    /** Width of the preview viewport, leaving the side margins free. */
    private int viewportWidth() {
        return this.width - 2 * VIEWPORT_SIDE;
    }

    /** Vertical centre of the preview viewport (the render anchor). */
    private int viewportCenterY() {
        return VIEWPORT_TOP + this.viewportHeight() / 2;
    }

    private void adjustLayers(int delta) {
        // At least one layer always stays visible, and never more than the model's height.
        this.visibleLayers = Mth.clamp(this.visibleLayers + delta, 1, this.model.size().getY());
        this.applyLayerRange();
    }

    private Component layerModeLabel() {
        return Component.translatable(this.stackedLayers ? "text.mekamultivis.view_3d.layer_mode.stacked"
                : "text.mekamultivis.view_3d.layer_mode.single");
    }

    private Tooltip layerModeTooltip() {
        return Tooltip.create(Component.translatable(this.stackedLayers
                ? "text.mekamultivis.view_3d.layer_mode.stacked.tooltip"
                : "text.mekamultivis.view_3d.layer_mode.single.tooltip"));
    }

    /** Switches between stacked preview and single-layer peeling and re-applies the range. */
    private void toggleLayerMode() {
        this.stackedLayers = !this.stackedLayers;
        this.layerModeButton.setMessage(this.layerModeLabel());
        this.layerModeButton.setTooltip(this.layerModeTooltip());
        this.applyLayerRange();
    }

    /**
     * Feeds the renderer the Y-range implied by the current layer mode: stacked shows everything from
     * layer 0 up to {@link #visibleLayers}, single shows only that one layer. A selected block that
     * falls outside the range is no longer visible, so the selection is cleared; the layer buttons
     * are also greyed out at the model's bounds.
     */
    private void applyLayerRange() {
        // visibleLayers is a count, so the top Y index is one less. With 5 layers, top is 4:
        // stacked mode shows 0..4, single mode shows only 4.
        int top = this.visibleLayers - 1;
        int bottom = this.stackedLayers ? 0 : top;
        this.renderer.setLayerRange(bottom, top);
        if (this.selectedPos != null && (this.selectedPos.getY() < bottom || this.selectedPos.getY() > top)) {
            this.clearSelection();
        }
        // The buttons are null until init creates them. layerDownButton is assigned in the same
        // init, so checking one covers both.
        if (this.layerUpButton != null) {
            this.layerUpButton.active = this.visibleLayers < this.model.size().getY();
            this.layerDownButton.active = this.visibleLayers > 1;
        }
    }

    /** Drops the selected block and its highlight. */
    private void clearSelection() {
        this.selectedPos = null;
        this.selectedBlockText = null;
        this.renderer.setHighlight(null);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // The backdrop has to come first so the model and text draw over it.
        this.renderBackground(graphics, mouseX, mouseY, partialTicks);
        // The renderer anchors the structure centre to whatever point we pass; drop it to the middle of
        // the preview viewport so the model is screen-centred between the title bar and the buttons.
        this.renderer.render(graphics.pose(), this.width / 2, this.viewportCenterY(), this.scale, this.pitch, this.yaw);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 12, 0xFFFFFF);
        // Shown beside the layer buttons so the current view is always self-explanatory: which layers and
        // how much of the model you are looking at.
        Component layersLabel = Component.translatable(
                this.stackedLayers ? "text.mekamultivis.view_3d.layers" : "text.mekamultivis.view_3d.layer",
                this.visibleLayers, this.model.size().getY());
        graphics.drawString(this.font, layersLabel, this.width - 8 - this.font.width(layersLabel), this.height / 2 - 34, 0xFFFFFF);
        if (this.selectedBlockText != null) {
            graphics.drawCenteredString(this.font, this.selectedBlockText, this.width / 2, this.height - 40, 0xFFFF80);
        }
        // super.render is never called, so widgets added in init only appear because they are
        // drawn here, after the model. The null check covers rendering before init.
        if (this.doneButton != null) {
            this.doneButton.render(graphics, mouseX, mouseY, partialTicks);
            this.projectButton.render(graphics, mouseX, mouseY, partialTicks);
            this.layerUpButton.render(graphics, mouseX, mouseY, partialTicks);
            this.layerDownButton.render(graphics, mouseX, mouseY, partialTicks);
            this.layerModeButton.render(graphics, mouseX, mouseY, partialTicks);
        }
        this.renderHoveredBlockTooltip(graphics, mouseX, mouseY);
    }

    /** Shows a tooltip with the hovered block's item (or its name) while idle. Suppressed mid-drag and over widgets. */
    private void renderHoveredBlockTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        // No tooltip while either button is held (mid-orbit) or when the cursor is over a widget.
        if (this.minecraft == null
                || this.minecraft.mouseHandler.isLeftPressed()
                || this.minecraft.mouseHandler.isRightPressed()
                || this.children().stream().anyMatch(child -> child.isMouseOver(mouseX, mouseY))) {
            return;
        }
        BlockPos pos = this.renderer.pick(mouseX, mouseY, this.width / 2, this.viewportCenterY(), this.scale, this.pitch, this.yaw);
        BlockState state = pos == null ? null : this.renderer.blockAt(pos);
        if (state == null) return;
        ItemStack stack = new ItemStack(state.getBlock());
        // Blocks with no item form yield an empty stack, so the block's name is shown instead.
        if (stack.isEmpty()) {
            graphics.renderTooltip(this.font, state.getBlock().getName(), mouseX, mouseY);
        } else {
            graphics.renderTooltip(this.font, stack, mouseX, mouseY);
        }
    }

    /** Hands this preview to the world projection and closes the screen so the player can place it in the world. */
    private void projectIntoWorld() {
        // setScreen(null) closes every layer, not just this one, so the player lands back in the
        // world rather than in the parent screen.
        WorldProjectionManager.encodeWithFeedback(this.multiblockName, this.model);
        if (this.minecraft != null) {
            this.minecraft.setScreen(null);
        }
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.renderBackground(graphics, mouseX, mouseY, partialTicks);
        // Half-translucent backdrop to dim the surrounding world behind the preview.
        graphics.fill(0, 0, this.width, this.height, 0x80000000);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) {
            // A widget (e.g. the (re)project button) consumed the press.
            this.pickArmed = false;
            return true;
        }
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            this.pickArmed = true;
            this.pressMouseX = mouseX;
            this.pressMouseY = mouseY;
        }
        // Presses on empty space are reported as handled; a left press only arms a pick, and the
        // release decides.
        return true; // left-drag orbits too
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && this.pickArmed) {
            this.pickArmed = false;
            double dx = mouseX - this.pressMouseX;
            double dy = mouseY - this.pressMouseY;
            // The squared threshold of 9 allows 3 px of wobble. A move of (2, 2) gives 8, which
            // still counts as a click, while (3, 1) gives 10 and counts as an orbit drag.
            if (dx * dx + dy * dy <= MAX_CLICK_DISTANCE_SQ) {
                this.pickBlock(mouseX, mouseY);
            }
        }
        // The release is always passed on so widgets can finish their own press handling.
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /** Selects and highlights the block under the cursor, or clears the selection when the cursor is over empty space. */
    private void pickBlock(double mouseX, double mouseY) {
        BlockPos pos = this.renderer.pick(mouseX, mouseY, this.width / 2, this.viewportCenterY(), this.scale, this.pitch, this.yaw);
        if (pos != null) {
            BlockState state = this.renderer.blockAt(pos);
            // A picked position with no stored block leaves the current selection unchanged,
            // whereas empty space clears it.
            if (state != null) {
                this.selectedPos = pos;
                this.selectedBlockText = state.getBlock().getName();
                this.renderer.setHighlight(pos);
            }
        } else {
            this.clearSelection();
        }
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT && button != GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
        }
        // Left- and right-drag both orbit.
        float sensitivity = MekaMultiVis.MekaMultiVisConfig.ROTATION_SENSITIVITY.get().floatValue();
        this.yaw += (float) (dragX * sensitivity);
        // Pitch is clamped to ±90° so the view cannot flip upside down. Yaw is left unbounded and
        // simply accumulates.
        this.pitch = Mth.clamp(this.pitch + (float) (dragY * sensitivity), -90F, 90F);
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0D) {
            // 0.86956525 is 1 / 1.15, so one notch in followed by one notch out returns to the
            // same scale. For example, 16 × 1.15 = 18.4, and 18.4 × 0.8696 ≈ 16.
            float factor = scrollY > 0 ? 1.15F : 0.86956525F;
            // maxScale equals the fitted default, so scrolling can zoom out but never in past it.
            this.scale = Mth.clamp(this.scale * factor, MIN_SCALE, this.maxScale);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_R) {
            this.resetCamera();
            return true;
        }
        // Up/down arrow keys nudge the visible layer, same as the buttons beside the panel.
        if (keyCode == GLFW.GLFW_KEY_UP) {
            this.adjustLayers(1);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_DOWN) {
            this.adjustLayers(-1);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void onClose() {
        if (this.minecraft == null) {
            return;
        }
        // Return to the parent screen the player came from.
        if (this.minecraft.screen == this) {
            this.minecraft.setScreen(this.parent);
        } else {
            this.minecraft.popGuiLayer();
        }
    }

    @Override
    public void removed() {
        super.removed();
        // The renderer is created per screen instance and is released here, so the screen must not
        // render after removal.
        this.renderer.close();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
