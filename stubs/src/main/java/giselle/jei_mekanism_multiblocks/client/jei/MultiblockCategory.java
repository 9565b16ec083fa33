// Stand-in for JEMM's MultiblockCategory: a JEI category whose recipes are its page widgets.
package giselle.jei_mekanism_multiblocks.client.jei;

import java.util.List;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class MultiblockCategory<W extends MultiblockWidget> implements IRecipeCategory<W> {
    private final Component name;
    private final RecipeType<W> recipeType;
    private final List<W> widgets;

    public MultiblockCategory(String path, Class<W> widgetClass, List<W> widgets) {
        this.name = Component.translatable("text.jei_mekanism_multiblocks.category." + path);
        this.recipeType = new RecipeType<>(ResourceLocation.fromNamespaceAndPath("jei_mekanism_multiblocks", path), widgetClass);
        this.widgets = widgets;
    }

    public Component getName() {
        return name;
    }

    @Override
    public Component getTitle() {
        return name;
    }

    @Override
    public RecipeType<W> getRecipeType() {
        return recipeType;
    }

    public List<W> getWidgets() {
        return widgets;
    }
}
