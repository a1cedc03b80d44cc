package com.briraren.app.core.db

/**
 * This interface declares no members; the queries exist only on FeedbackDao_Impl.
 */
interface FeedbackDao
