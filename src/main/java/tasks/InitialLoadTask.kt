// Fills the billing address of the business profile form once the screen is built (the R8 lambda kind 13 of androidx.room.b).
package tasks

import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfileDef
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfilePresenter

class InitialLoadTask(
    view: CreateBusinessProfileDef.IView,
    dataProvider: CreateBusinessProfileDef.IDataProvider,
    presenter: CreateBusinessProfilePresenter,
) : Runnable by androidx.room.b(view, dataProvider, presenter, 13)
