/*
 * Replaces a stored WorkManager work spec with one derived from the new spec plus values carried
 * over from the old one. Before Android O, when the spec's `j` flags `d` or `e` are set, the
 * worker is wrapped in ConstraintTrackingWorker with the original class name stored in its input
 * data. The spec is then written through the spec DAO, and the tag DAO's shared statement runs
 * bound to the id, each in its own Room transaction. Tags are passed to the tag DAO next, and a
 * spec that is not rescheduled also gets two more DAO calls with its id.
 */
package app.work.update

import android.os.Build
import androidx.work.Data
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkProgressDao_Impl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.model.WorkTagDao_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker

class WorkSpecUpdateTask(
    val workDatabase: WorkDatabase,
    val newWorkSpec: WorkSpec,
    val oldWorkSpec: WorkSpec,
    val schedulers: List<*>,
    val workSpecId: String,
    val tags: Set<String>,
    val rescheduled: Boolean
): Runnable {
    override fun run() {
        val workSpecDao = workDatabase.h()
        val workTagDao = workDatabase.i()
        // Copies the old spec's state and counters into the new spec
        var workSpec = WorkSpec.b(
            newWorkSpec,
            null,
            oldWorkSpec.b,
            null,
            null,
            oldWorkSpec.k,
            oldWorkSpec.n,
            oldWorkSpec.t + 1,
            515069,
        )
        // Below API 26 constrained work is delegated to ConstraintTrackingWorker
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val shouldRepairInBackground = workSpec.j.run { d || e }
            // This check stops a second wrap, which would store ConstraintTrackingWorker's own
            // name under the class-name key and lose the real worker.
            val isAlreadyRepaired = workSpec.c == ConstraintTrackingWorker::class.java.name
            if (!isAlreadyRepaired && shouldRepairInBackground) {
                val builder = Data.Builder()
                builder.b(workSpec.e.a)
                // ConstraintTrackingWorker reads this key to find the worker it delegates to, so
                // the key must hold the original `c` taken before it is replaced below.
                builder.a.put(
                    "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME",
                    workSpec.c,
                )
                val data = builder.a()
                workSpec = WorkSpec.b(
                    workSpec,
                    null,
                    null,
                    ConstraintTrackingWorker::class.java.name,
                    data,
                    0,
                    0L,
                    0,
                    1048555,
                )
            }
        }
        val workSpecDaoImpl = workSpecDao as WorkSpecDao_Impl
        val specDb = workSpecDaoImpl.a
        // Room refuses to start a blocking transaction from inside a suspending one, so the check
        // runs before beginTransaction.
        specDb.assertNotSuspendingTransaction()
        specDb.beginTransaction()
        try {
            // setTransactionSuccessful is reached only if handle returns. An exception makes
            // endTransaction roll the write back.
            workSpecDaoImpl.c.handle(workSpec)
            specDb.setTransactionSuccessful()
        } finally {
            specDb.endTransaction()
        }
        val workTagDaoImpl = workTagDao as WorkTagDao_Impl
        val tagDb = workTagDaoImpl.a
        tagDb.assertNotSuspendingTransaction()
        val tagStatement = workTagDaoImpl.c
        // The acquired statement is shared by the DAO, so release sits in the finally block and
        // returns it even when execution throws.
        val statement = tagStatement.acquire()
        if (workSpecId == null) {
            statement.n0(1)
        } else {
            statement.n(1, workSpecId)
        }
        tagDb.beginTransaction()
        try {
            statement.u()
            tagDb.setTransactionSuccessful()
        } finally {
            tagDb.endTransaction()
            tagStatement.release(statement)
        }
        // This call runs after the statement transaction has been committed and outside any
        // transaction of its own.
        workTagDaoImpl.b(workSpecId, tags)
        // These two calls run only for a spec that was not rescheduled.
        if (!rescheduled) {
            workSpecDaoImpl.k(-1L, workSpecId)
            (workDatabase.g() as WorkProgressDao_Impl).a(workSpecId)
        }
    }
}
