/*
 * Stores and reads pending Feedback rows through Room. An insertion adapter and a deletion
 * adapter, built once in init, hold the SQL and bind entity fields. insertAll and delete each run
 * that adapter inside a transaction on Room's coroutine executor. getAll maps every row back into
 * a Feedback, newest capturedAt first. capturedAt is stored as DateTime text, and pictures as a
 * JSON string, using Moshi from the database's DatabaseTypeConverter. That converter is fetched
 * lazily and cached.
 */
package com.briraren.app.core.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.briraren.app.core.model.Feedback
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.util.concurrent.Callable

@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveEmptySecondaryConstructorBody", "unused", "UNCHECKED_CAST")
public class FeedbackDao_Impl(
  __db: CustomerDatabase,
) : FeedbackDao {
  /**
   * Owns the transactions and supplies the registered type converter.
   */
  private val __db: RoomDatabase

  /**
   * Stays null until __DatabaseTypeConverter first fetches it from the database, then holds the
   * cached instance.
   */
  private var __converter: DatabaseTypeConverter? = null

  private val __insertAdapterOfFeedback: EntityInsertionAdapter<Feedback>

  private val __deleteAdapterOfFeedback: EntityDeletionOrUpdateAdapter<Feedback>
  init {
    this.__db = __db
    this.__insertAdapterOfFeedback = object : EntityInsertionAdapter<Feedback>(__db) {
      // With INSERT OR REPLACE, a row that clashes with an existing key overwrites that row
      // instead of failing, so inserting the same feedback twice does not throw.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Feedback` (`bookingId`,`vehicleId`,`category`,`value`,`capturedAt`,`message`,`pictures`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Feedback) {
        statement.bindString(1, entity.bookingId)
        statement.bindString(2, entity.vehicleId)
        statement.bindString(3, entity.category)
        // SQLite integers bind as Long, so the Int value is widened here.
        statement.bindLong(4, entity.value.toLong())
        __DatabaseTypeConverter()
        // The date is stored as its toString text, which DateTime.parse reads back in getAll. A
        // null date binds SQL NULL.
        val _tmpCapturedAt: String? = entity.capturedAt?.toString()
        if (_tmpCapturedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpCapturedAt)
        }
        if (entity.message == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.message)
        }
        val _tmpConverter_1: DatabaseTypeConverter = __DatabaseTypeConverter()
        // Types annotated with a custom JsonClass generator use a dedicated Moshi instance
        val _hasCustomGenerator: Boolean = String::class.java.annotations.any { it is JsonClass && !it.generator.isBlank() }
        // The picture list becomes a JSON array string through a Moshi List<String> adapter, for
        // example ["a.jpg","b.jpg"] for two entries. A null list binds NULL.
        val _tmpPictures: String? = entity.pictures?.let { pictures ->
          val _moshi: Moshi = if (_hasCustomGenerator) _tmpConverter_1.jsonParser.generatorMoshi else _tmpConverter_1.jsonParser.moshi
          _moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), Util.NO_ANNOTATIONS, null).toJson(pictures)
        }
        if (_tmpPictures == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpPictures)
        }
      }
    }
    this.__deleteAdapterOfFeedback = object : EntityDeletionOrUpdateAdapter<Feedback>(__db) {
      // Rows match on bookingId and category only, so every row sharing both values is removed,
      // whatever its vehicle, value or date.
      protected override fun createQuery(): String = "DELETE FROM `Feedback` WHERE `bookingId` = ? AND `category` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Feedback) {
        statement.bindString(1, entity.bookingId)
        statement.bindString(2, entity.category)
      }
    }
  }

  /**
   * The whole list is written in one transaction: either every event is stored or, if one insert
   * throws, none are.
   */
  public override suspend fun insertAll(events: List<Feedback>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfFeedback.insert(events)
        // Reaching this line commits at endTransaction. An exception skips it, so endTransaction
        // rolls the work back.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(feedback: Feedback) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // handle returns the number of removed rows, which is discarded here; a feedback with no
          // matching row deletes nothing and does not fail.
          __deleteAdapterOfFeedback.handle(feedback)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun getAll(): List<Feedback> {
    // Sorting compares the stored capturedAt text, and DESC puts the greatest value first.
    val _sql: String = "SELECT * FROM feedback ORDER BY capturedAt DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The read runs without a transaction. The cancellation signal lets a cancelled coroutine
    // abort the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Feedback>> {
      public override fun call(): List<Feedback> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfBookingId: Int = getColumnIndexOrThrow(_cursor, "bookingId")
          val _columnIndexOfVehicleId: Int = getColumnIndexOrThrow(_cursor, "vehicleId")
          val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _columnIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
          val _columnIndexOfCapturedAt: Int = getColumnIndexOrThrow(_cursor, "capturedAt")
          val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_cursor, "message")
          val _columnIndexOfPictures: Int = getColumnIndexOrThrow(_cursor, "pictures")
          // Capacity is preset to the row count, and an empty table returns an empty list.
          val _result: MutableList<Feedback> = ArrayList<Feedback>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Feedback
            val _tmpBookingId: String
            _tmpBookingId = _cursor.getString(_columnIndexOfBookingId)
            val _tmpVehicleId: String
            _tmpVehicleId = _cursor.getString(_columnIndexOfVehicleId)
            val _tmpCategory: String
            _tmpCategory = _cursor.getString(_columnIndexOfCategory)
            val _tmpValue: Int
            _tmpValue = _cursor.getInt(_columnIndexOfValue)
            val _tmpCapturedAt: DateTime
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfCapturedAt)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfCapturedAt)
            }
            val _tmp_1: DateTime?
            __DatabaseTypeConverter()
            _tmp_1 = if (_tmp != null) DateTime.parse(_tmp) else null
            if (_tmp_1 == null) {
              // Feedback requires a capturedAt, so a NULL stored date throws IllegalStateException
              // and aborts the whole read, not just that row.
              error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.")
            } else {
              _tmpCapturedAt = _tmp_1
            }
            val _tmpMessage: String?
            if (_cursor.isNull(_columnIndexOfMessage)) {
              _tmpMessage = null
            } else {
              _tmpMessage = _cursor.getString(_columnIndexOfMessage)
            }
            val _tmpPictures: List<String>?
            val _tmp_2: String?
            if (_cursor.isNull(_columnIndexOfPictures)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_columnIndexOfPictures)
            }
            val _tmpConverter_1: DatabaseTypeConverter = __DatabaseTypeConverter()
            // The stored text, which may be null, is turned back into the picture list by the
            // converter.
            _tmpPictures = _tmpConverter_1.parsePictures(_tmp_2)
            _item = Feedback(_tmpBookingId,_tmpVehicleId,_tmpCategory,_tmpValue,_tmpCapturedAt,_tmpMessage,_tmpPictures)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed and the statement released even when mapping a row throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Synchronized so that concurrent callers fetch the converter from the database only once. Later
   * calls return the cached instance.
   */
  @Synchronized
  private fun __DatabaseTypeConverter(): DatabaseTypeConverter {
    if (__converter == null) {
      __converter = __db.getTypeConverter(DatabaseTypeConverter::class.java)
    }
    return __converter!!
  }
}
