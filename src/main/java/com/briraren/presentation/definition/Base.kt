/*
 * Declares the lifecycle contracts that pair each screen's presenter with a view and a data
 * provider. A presenter has to implement every step: init, creation, start, resume, enable and
 * disable, destruction, activity results and the options menu. Views and data providers get empty
 * defaults, so each overrides only the attach, initialisation and teardown hooks it needs.
 */
package com.briraren.presentation.definition

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.briraren.app.ui.presentation.presenter.BasePresenter

/** The contracts of the presenter / view / data provider triad shared by every screen. */
interface Base {

    interface IPresenter {
        fun init()
        fun onCreate(bundle: Bundle?)
        fun onStart()
        fun onResume()
        fun onEnable()
        fun onDisable()
        fun onDestroy()
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?)
        fun onPrepareMenu()
        fun onOptionsItemSelected(item: MenuItem?): Boolean
    }

    interface IView {
        fun onCreate(presenter: IPresenter) {}
        fun onDestroy() {}
        fun attachPresenter(presenter: IPresenter) {}
        fun onPresenterAttached(presenter: IPresenter) {}
        fun onPresenterFullyInitialized(presenter: IPresenter) {}
        fun onDetach() {}
        fun onDetached() {}
    }

    interface IDataProvider {
        /**
         * Unlike the other hooks, this one takes the concrete BasePresenter instead of the
         * IPresenter interface.
         */
        fun attachPresenter(presenter: BasePresenter<*, *>) {}
        fun bindPresenter(presenter: IPresenter) {}
        fun onPresenterAttached(presenter: IPresenter) {}
        fun onPresenterFullyInitialized(presenter: IPresenter) {}
        fun onCreate(presenter: IPresenter) {}
        fun onDestroy() {}
        fun onDetach() {}
    }
}
