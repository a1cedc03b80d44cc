/*
 * Keeps one reCAPTCHA handle task per data provider, keyed by the provider's simple class name.
 * initRecaptcha stores the task when configuration enables reCAPTCHA. requestToken or execute
 * waits for that task, and createToken then hands the handle to the library with a "login" action
 * and reports the resulting token. Failures are logged and still reported through onSuccess, with
 * an empty token and the site key. closeRecaptcha releases the handle and drops the entry.
 */
package com.briraren.app.core.manager

import android.os.Bundle
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaActionType
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.google.android.gms.recaptcha.RecaptchaResultData
import com.google.android.gms.tasks.Task
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider

class RecaptchaManager(
    private val configurationLoader: ConfigurationLoader,
    private val analyticsManager: AnalyticsManager
) {

    /**
     * Because the key is the simple class name, two instances of the same provider class share one
     * entry, and a later initRecaptcha replaces the earlier task.
     */
    private val tasksByProvider = mutableMapOf<String, Task<RecaptchaHandle>>()

    fun requestToken(
        instance: BaseDataProvider<*>,
        onSuccess: (String, String) -> Unit,
        onError: (Any) -> Unit,
        onRecaptchaNotEnabled: () -> Unit
    ) {
        val instanceName = instance::class.java.simpleName
        // Recaptcha desactived by config
        if (!configurationLoader.recaptcha.enabled)
            onRecaptchaNotEnabled()
        else {
            // initRecaptcha must have stored a task for this provider class before this lookup;
            // otherwise the request ends below with an empty token.
            val task = tasksByProvider[instanceName]
            // No init task registered for this provider
            if (task == null) {
                CrashlyticsUtil.logException(Exception("Recaptcha handle task is null"))
                onSuccess("", siteKey)
                return
            }

            // Task not yet complete
            if (!task.isComplete) {
                VLog.d { "[requestToken] start adding complete listener" }
                // The listener runs when the init task finishes, whether it succeeded or failed,
                // and createToken checks which.
                task.addOnCompleteListener { completedTask -> createToken(instance, completedTask, onSuccess) }
            }
            // Task complete before even calling requestToken
            else {
                VLog.d { "[requestToken] task already completed" }
                createToken(instance, task, onSuccess)
            }
        }
    }

    /**
     * Same as requestToken, with the error callback narrowed to Exception: a non-Exception value
     * is wrapped in an Exception built from its toString().
     */
    fun execute(
        caller: BaseDataProvider<*>,
        onSuccess: (String, String) -> Unit,
        onError: (Exception) -> Unit,
        onDeactivated: () -> Unit
    ) = requestToken(caller, onSuccess, { onError(it as? Exception ?: Exception(it.toString())) }, onDeactivated)

    fun createToken(
        instance: BaseDataProvider<*>,
        task: Task<RecaptchaHandle>,
        onSuccess: (String, String) -> Unit
    ) {
        // Requires the provider's presenter to be a BasePresenter with a non-null activity;
        // otherwise the cast or !! throws.
        val activity = (instance.getPresenter() as BasePresenter<*, *>).activity!!
        val instanceName = instance::class.java.simpleName

        if (task.isSuccessful) {
            val recapTask = Recaptcha.a(activity).c(
                task.result as RecaptchaHandle,
                RecaptchaAction(RecaptchaActionType("login"), "", Bundle(), "")
            )
            // Both listeners are registered with the activity, so Task detaches them when that
            // activity stops.
            recapTask.addOnSuccessListener(activity) { recaptchaTaskResults: RecaptchaResultData ->
                val token: String = recaptchaTaskResults.a
                VLog.d { "[handleInitTask] execution successfully" }
                // A blank token is tracked as a failure but is still passed to onSuccess, as an
                // empty string.
                if (token.isNotBlank()){
                    analyticsManager.trackRecaptchaToken(true)
                    onSuccess(token, siteKey)
                }
                else {
                    analyticsManager.trackRecaptchaToken(false)
                    CrashlyticsUtil.logException(Exception("Recaptcha token is empty"))
                    onSuccess("", siteKey)
                }
            }.addOnFailureListener(activity) { exception ->
                analyticsManager.trackRecaptchaToken(false)
                CrashlyticsUtil.logException(exception)
                onSuccess("", siteKey)
            }
        } else {
            // Dropping the failed task means a later requestToken for this provider class takes
            // the missing-task branch until initRecaptcha runs again.
            tasksByProvider.remove(instanceName)
            CrashlyticsUtil.logException(Exception("Failed to init recaptcha", task.exception))
            analyticsManager.trackRecaptchaToken(false)
            onSuccess("", siteKey)
        }
    }

    fun closeRecaptcha(instance: BaseDataProvider<*>) {
        val activity = (instance.getPresenter() as BasePresenter<*, *>).activity!!
        val instanceName = instance::class.java.simpleName

        // Only a successful task holds a handle to release, but the entry is removed in every
        // case.
        tasksByProvider[instanceName]?.let { task ->
            task.takeIf { it.isSuccessful }?.let { safeTask ->
                (safeTask.result as RecaptchaHandle?)?.let { handle ->
                    Recaptcha.a(activity).d(handle).addOnCompleteListener(activity) { }
                }
            }
            tasksByProvider.remove(instanceName)
        }
    }

    fun initRecaptcha(instance: BaseDataProvider<*>) {
        val activity = (instance.getPresenter() as BasePresenter<*, *>).activity!!
        val instanceName = instance::class.java.simpleName

        // When disabled, no task is stored, and requestToken leaves through onRecaptchaNotEnabled
        // before any lookup.
        if (configurationLoader.recaptcha.enabled) {
            val task = Recaptcha.a(activity).a(siteKey)
            tasksByProvider[instanceName] = task
        }
    }

    val siteKey: String
        get() = configurationLoader.recaptcha.androidKey
}
