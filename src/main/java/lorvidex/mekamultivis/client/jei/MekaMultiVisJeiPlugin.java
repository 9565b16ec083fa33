package lorvidex.mekamultivis.client.jei;

import giselle.jei_mekanism_multiblocks.client.gui.ButtonWidget;
import giselle.jei_mekanism_multiblocks.client.jei.MultiblockCategory;
import giselle.jei_mekanism_multiblocks.client.jei.MultiblockWidget;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import lorvidex.mekamultivis.MekaMultiVis;
import lorvidex.mekamultivis.client.projection.WorldProjectionManager;
import lorvidex.mekamultivis.client.render.StructureViewScreen;
import lorvidex.mekamultivis.client.structure.JemmStructures;
import lorvidex.mekamultivis.client.structure.StructureModel;

/**
 * Entry point for MekaMultiVis's JEI integration.
 *
 * <p>Once JEI's runtime is available, this plugin walks every {@link MultiblockWidget} in JEMM's
 * multiblock categories and attaches two overlay buttons: a <em>view</em> button that opens the
 * multiblock in the 3D viewer, and a <em>project</em> button that encodes it for the in-world
 * projection. Which pages get buttons is decided by {@link JemmStructures#isSupported}.
 */
@JeiPlugin
public class MekaMultiVisJeiPlugin implements IModPlugin {

    /** JEMM's translation key for its "Show Preview" toggle. */
    private static final String JEMM_PREVIEW_KEY = "text.jei_mekanism_multiblocks.preview";
    /**
     * Key of the JEMM header toggle that is hidden; whether a child with this key exists decides
     * where the buttons start.
     */
    private static final String JEMM_SPECS_KEY = "text.jei_mekanism_multiblocks.specs";

    /** Right edge of the header span the two buttons share. */
    private static final int HEADER_RIGHT = 98;

    /** Left offset of the buttons when the header has no "Specs" toggle to take over. */
    private static final int SPECS_LABEL_WIDTH = 40;

    /** JEMM's header row height. */
    private static final int HEADER_HEIGHT = 9;

    /** Gap between the two overlay buttons. */
    private static final int HEADER_GAP = 2;

    /**
     * JEI identifies the plugin by this id, so it has to stay unique and unchanged.
     */
    @Override
    public ResourceLocation getPluginUid() {
        return MekaMultiVis.rl("jei_plugin");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        int attached = 0;
        // Hidden categories are included so pages the player has hidden still get buttons if they
        // are shown again.
        for (IRecipeCategory<?> raw : runtime.getRecipeManager().createRecipeCategoryLookup()
                .includeHidden().get().toList()) {
            // Only JEMM multiblock categories get buttons; every other category is skipped.
            if (raw instanceof MultiblockCategory<? extends MultiblockWidget> category) {
                attached += attachButtons(runtime, category);
            }
        }
        // The count is of pages, and each counted page received both buttons.
        MekaMultiVis.LOGGER.info("Added a 3D view button to {} JEMM multiblock page(s)", attached);
    }

    /**
     * Adds the two overlay buttons to each multiblock page of one category.
     *
     * @return the number of pages that received buttons
     */
    private static <W extends MultiblockWidget> int attachButtons(IJeiRuntime runtime, MultiblockCategory<W> category) {
        int count = 0;
        // Each recipe of a JEMM category is the page widget itself, so the buttons are added to
        // the widget JEI draws.
        for (W widget : runtime.getRecipeManager().createRecipeLookup(category.getRecipeType()).get().toList()) {
            if (attachButton(category.getName(), widget)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds the view and project buttons to a single multiblock page, hiding JEMM's preview and specs
     * toggles in the header.
     *
     * <p>Pages rejected by {@link JemmStructures#isSupported} are left untouched.
     *
     * @return {@code true} if the buttons were added
     */
    private static boolean attachButton(Component category, MultiblockWidget widget) {
        // Unsupported pages keep JEMM's own header toggles visible and get no buttons.
        if (!JemmStructures.isSupported(widget)) {
            return false;
        }
        // The buttons take over the header space of the hidden toggles; without a specs toggle
        // they start further right.
        hideHeaderChild(widget, JEMM_PREVIEW_KEY);
        // With a specs toggle: start 0, each (98 - 0 - 2) / 2 = 48, buttons at 0..48 and 50..98.
        // Without one: start 40, each 28, buttons at 40..68 and 70..98.
        boolean fullWidth = hideHeaderChild(widget, JEMM_SPECS_KEY);
        int start = fullWidth ? 0 : SPECS_LABEL_WIDTH;
        int each = (HEADER_RIGHT - start - HEADER_GAP) / 2;

        ButtonWidget view = new CompactButtonWidget(start, 0, each, HEADER_HEIGHT,
                Component.translatable("text.mekamultivis.view"));
        view.setTooltipMessage(Component.translatable("text.mekamultivis.view_3d"));
        // The structure is captured on every press rather than once here.
        view.addPressHandler(ignored -> openStructureView(category, widget));
        widget.addChild(view);

        ButtonWidget project = new CompactButtonWidget(start + each + HEADER_GAP, 0, each, HEADER_HEIGHT,
                Component.translatable("text.mekamultivis.project"));
        project.setTooltipMessage(Component.translatable("text.mekamultivis.project_world.tooltip"));
        project.addPressHandler(ignored -> projectIntoWorld(category, widget));
        widget.addChild(project);
        return true;
    }

    /**
     * Hides and deactivates every child whose message is the translation {@code translationKey}.
     *
     * @return {@code true} if any child matched
     */
    private static boolean hideHeaderChild(MultiblockWidget widget, String translationKey) {
        boolean hidden = false;
        // Every matching child is hidden, not just the first, and a match goes by translation key
        // so the language in use doesn't matter.
        for (AbstractWidget child : widget.getChildren()) {
            if (child.getMessage().getContents() instanceof TranslatableContents contents
                    && translationKey.equals(contents.getKey())) {
                // Clearing both flags means the toggle is neither drawn nor clickable under the
                // new buttons.
                child.visible = false;
                child.active = false;
                hidden = true;
            }
        }
        return hidden;
    }

    /**
     * Captures the multiblock and opens it in the 3D viewer, layered over the current screen.
     */
    private static void openStructureView(Component category, MultiblockWidget widget) {
        StructureModel model = captureOrWarn(widget);
        if (model != null) {
            Minecraft minecraft = Minecraft.getInstance();
            // Pushed as a layer, so the JEI screen stays underneath and comes back when the viewer
            // closes.
            minecraft.pushGuiLayer(new StructureViewScreen(category, model, minecraft.screen));
        }
    }

    /**
     * Captures the multiblock and hands it to the world-projection manager.
     */
    private static void projectIntoWorld(Component category, MultiblockWidget widget) {
        StructureModel model = captureOrWarn(widget);
        if (model != null) {
            WorldProjectionManager.encodeWithFeedback(category, model);
        }
    }

    /** Captures the widget's structure, warning the player in chat when the page yields none. */
    @Nullable
    private static StructureModel captureOrWarn(MultiblockWidget widget) {
        StructureModel model = JemmStructures.capture(widget);
        Minecraft minecraft = Minecraft.getInstance();
        // Without a player there is nowhere to warn, but null is still returned and the caller
        // does nothing.
        if (model == null && minecraft.player != null) {
            // false sends it to chat rather than the action bar, so the warning stays in the chat
            // history.
            minecraft.player.displayClientMessage(Component.translatable("text.mekamultivis.structure_unavailable")
                .withStyle(ChatFormatting.RED), false);
        }
        return model;
    }
}
