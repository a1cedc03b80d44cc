/*
 * Groups the topics screen's contracts; its presenter must also handle topic selection.
 */
package com.briraren.app.ui.presentation.screens.ratingissuetopics

import com.briraren.presentation.definition.Base

object RatingIssueTopicsDef {

  interface IPresenter : Base.IPresenter, RatingIssueTopicsInteractionInterface {
  }
}
