/*
 * Holds a list of sessions and an optional status, and moves them through Android Parcels. The
 * outer result writes the session count, then each Session through its own writeToParcel, then the
 * status. Its Parcel constructor reads them back in exactly that order, so the two must change
 * together. Session is a data class, so list equality and hashing compare sessions field by field.
 * The outer class supplies its own equals, hashCode and toString over both of its fields.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

class SessionsResult(
    val sessions: List<Session>,
    val status: String?
) : Parcelable, BaseResponse {
    data class Session(
        val session_id: String,
        val user_agent: String,
        val is_current: Boolean
    ) : Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them; a null string for either the id
         * or the agent throws NullPointerException through !!.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(session_id)
            parcel.writeString(user_agent)
            // The flag travels as an int, 1 for true and 0 for false, and any nonzero int reads
            // back as true.
            parcel.writeInt(if (is_current) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Session> {
            override fun createFromParcel(parcel: Parcel): Session {
                return Session(parcel)
            }

            override fun newArray(size: Int): Array<Session?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        // Sessions are stored as a count followed by each entry
        mutableListOf<Session>().apply {
            // If the count read here is zero, nothing more is read for sessions and the list stays
            // empty.
            repeat(parcel.readInt()) { add(Session.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sessions.size)
        sessions.forEach { session -> session.writeToParcel(parcel, flags) }
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionsResult> {
        override fun createFromParcel(parcel: Parcel): SessionsResult {
            return SessionsResult(parcel)
        }

        override fun newArray(size: Int): Array<SessionsResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString() =
        buildString {
            append("SessionsResult(")
            append("sessions=").append(sessions).append(", ")
            append("status=").append(status)
            append(")")
        }

    override fun hashCode(): Int {
        var result = sessions.hashCode()
        // A null status contributes 0. For example, an empty session list (hash 1) with a null
        // status gives 31 * 1 + 0 = 31.
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionsResult) return false
        if (sessions != other.sessions) return false
        if (status != other.status) return false
        return true
    }
}
