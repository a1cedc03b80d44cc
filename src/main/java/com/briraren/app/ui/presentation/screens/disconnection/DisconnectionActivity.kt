/*
 * Reads a device string, country code, login time and user from the intent extras. It passes them,
 * with a fresh data provider and view proxy, to the disconnection presenter.
 */
package com.briraren.app.ui.presentation.screens.disconnection

import android.view.View
import com.briraren.app.core.model.server.User
import com.briraren.app.databinding.PopinDisconnectUserBinding
import com.briraren.app.ui.activity.AbsActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import org.joda.time.DateTime

class DisconnectionActivity : AbsActivity() {

    override val layoutId: Int = R.layout.popin_disconnect_user

    override fun createPresenter(): BasePresenter<*, *> {
        val emailDate = intent.getStringExtra("param_model")
        val emailCountry = intent.getStringExtra("param_country_code")
        // A missing login time defaults to 0, which becomes the epoch instant rather than null.
        val instantDate = intent.getLongExtra("param_login_date", 0L).let { DateTime(it) }
        val user = intent.getParcelableExtra<User>("param_user")
        val dataProvider = DisconnectionDataProvider()
        // The !! expects the layout to contain the activityContent view.
        val binding = PopinDisconnectUserBinding.bind(findViewById<View>(R.id.activityContent)!!)
        val viewProxy = DisconnectViewProxy(binding)
        return DisconnectionPresenter(dataProvider, viewProxy, emailDate, emailCountry, instantDate, user)
    }
}
