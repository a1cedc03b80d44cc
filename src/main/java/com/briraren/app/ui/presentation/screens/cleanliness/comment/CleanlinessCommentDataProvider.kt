/*
 * Data provider for the comment screen; it adds nothing to its base class and only sets the
 * presenter type.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.comment

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

class CleanlinessCommentDataProvider : BaseDataProvider<CleanlinessCommentDef.IPresenter>(), Base.IDataProvider
