/*
 * Dagger module that binds the category model contract to CategoryModel wherever that contract is
 * injected.
 */
package wo.game.zhui.di.module;

import dagger.Binds;
import dagger.Module;

import wo.game.zhui.mvp.contract.GameCategoryContract;
import wo.game.zhui.mvp.model.CategoryModel;

@Module
public abstract class CategoryModule {

    @Binds
    public abstract GameCategoryContract.GameCategoryModelContract bindCategoryModel(CategoryModel model);
}
