/*
 * IDataProvider declares no members, so this class only connects BaseDataProvider to the success
 * screen's presenter type.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess

import com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess.VirtuoPlusSubscriptionSuccessDef.IDataProvider
import com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess.VirtuoPlusSubscriptionSuccessDef.IPresenter
import com.briraren.presentation.provider.BaseDataProvider

class VirtuoPlusSubscriptionSuccessDataProvider : BaseDataProvider<IPresenter>(), IDataProvider
