package com.briraren.app.core.db

import com.briraren.app.core.model.Feedback

/** The feedback waiting to be sent to the server (table `Feedback`). */
interface FeedbackDao {
    suspend fun insertAll(events: List<Feedback>)

    suspend fun delete(feedback: Feedback)

    suspend fun getAll(): List<Feedback>
}
