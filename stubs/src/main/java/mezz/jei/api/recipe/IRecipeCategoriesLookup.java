// Stand-in for JEI's IRecipeCategoriesLookup.
package mezz.jei.api.recipe;

import java.util.stream.Stream;

import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipeCategoriesLookup {
    IRecipeCategoriesLookup includeHidden();

    Stream<IRecipeCategory<?>> get();
}
