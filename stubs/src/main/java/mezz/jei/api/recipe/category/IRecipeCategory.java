// Stand-in for JEI's IRecipeCategory.
package mezz.jei.api.recipe.category;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;

public interface IRecipeCategory<T> {
    /**
     * JEI's real interface also asks for an icon and has layout and drawing methods; this stub has
     * only these two.
     */
    RecipeType<T> getRecipeType();

    Component getTitle();
}
