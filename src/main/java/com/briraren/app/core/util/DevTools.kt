/*
 * Hosts a full-screen debug dialog whose controls edit in-memory fields of the fragment, seeded
 * from SharedPreferences and from the Koin-scoped EnvironmentPreference and FeatureManager. The
 * text watchers and the environment popup call updateCurrentUrl, which rebuilds the current URL
 * from the environment type, API version, branch or custom host, and marks it when
 * Patterns.WEB_URL rejects it. Nothing is saved until Validate, which writes the environment, API
 * version, remote configuration overrides, mocks and feature overrides, then posts an empty
 * fragment result under REQUEST_CODE and dismisses. Reset clears the environment keys instead. The
 * companion dismisses open menus and restarts the app at the splash screen.
 */
package com.briraren.app.core.util

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.briraren.app.R
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.RemoteConfiguration
import com.briraren.app.databinding.DebugMenuBinding
import com.briraren.app.databinding.IncludeFeatureItemBinding
import com.briraren.app.databinding.IncludeRemoteConfValueItemBinding
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import com.briraren.app.ui.view.OnValidateActionListener
import java.io.File
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named

/**
 * Declares no members of its own; it only groups the dialog fragment and the static helpers in its
 * companion.
 */
abstract class DevTools : KoinComponent {
    class DevMenuFragment : DialogFragment() {

        companion object {
            /**
             * Its decimal string is the fragment result key sent by Validate and Reset, and its
             * low 16 bits are the notification permission request code.
             */
            const val REQUEST_CODE: Int = 953256087
        }

        /** The states of the dev menu's switches. */
        var firstRestartSwitch = false
        var secondRestartSwitch = false
        var thirdRestartSwitch = false
        var firstDebugSwitch = false
        var secondDebugSwitch = false
        var thirdDebugSwitch = false

        /**
         * The different types of environments.
         */
        enum class EnvType {
            Production,
            Staging,
            FeatureEnvironment,
            Custom;

            /**
             * These labels feed the popup adapter and the choice field, while saving and loading
             * use name. So "Feature Environment" is shown, but "FeatureEnvironment" is what gets
             * saved and matched.
             */
            override fun toString(): String {
                return when (this) {
                    Production -> "Production"
                    Staging -> "Staging"
                    FeatureEnvironment -> "Feature Environment"
                    Custom -> "Custom"
                }
            }
        }

        /**
         * Declared before the mock fields because Kotlin runs property initializers in order, and
         * those fields call preferences() while the fragment is constructed. Koin must therefore
         * already be running when the fragment is instantiated.
         */
        private val preferencesLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<VPreference>() }
        /**
         * Both this and featureManagerLazy call getOrCreateScope with the same id, so the second
         * call gets the scope the first one created, and both objects come from one scope.
         */
        private val environmentPreferenceLazy = lazy {
            GlobalContext.get().getOrCreateScope("environmentScope", named("Environment"))
                .get<EnvironmentPreference>()
        }
        private val featureManagerLazy = lazy {
            GlobalContext.get().getOrCreateScope("environmentScope", named("Environment"))
                .get<FeatureManager>()
        }

        fun preferences(): VPreference {
            return preferencesLazy.value
        }

        fun environmentPreference(): EnvironmentPreference {
            return environmentPreferenceLazy.value
        }

        fun featureManager(): FeatureManager {
            return featureManagerLazy.value
        }

        /**
         * Assigned in onCreateView; the watchers and listeners are handed the binding directly and
         * do not read this field.
         */
        internal var binding: DebugMenuBinding? = null

        /**
         * Replaced during onCreateView by the saved type, or by Production; the watchers read it
         * to rebuild the URL.
         */
        internal var envType = EnvType.Staging
        /**
         * Fallback used when no currentApiVersion is stored; onCreateView replaces it with the
         * stored string.
         */
        internal var apiVersion = "v39"
        /**
         * The mock fields are read once at construction and changed by their listeners. Validate
         * writes them back under the same keys they were read from.
         */
        internal var mockEnergyLevel = preferences().sharedPreferences.getInt("pref_mock_energy_level", 100)
        internal var mockMileage = preferences().sharedPreferences.getInt("pref_mock_mileage", 1)
        internal var mockCarLocation = preferences().sharedPreferences.getBoolean("pref_mock_car_location", false)
        internal var mockCarTooFarAway =
            preferences().sharedPreferences.getBoolean("pref_mock_car_too_far_away", false)
        internal var imageInterceptorEnabled =
            preferences().sharedPreferences.getBoolean("pref_image_interceptor_enabled", false)
        internal var canaryLeakEnabled = preferences().sharedPreferences.getBoolean("pref_canary_leak_enabled", false)
        internal var strictModeEnabled = preferences().sharedPreferences.getBoolean("pref_strict_mode_enabled", false)
        /**
         * Starts with a null override per Feature. onCreateView replaces each shown feature's
         * entry with FeatureManager's stored override, and Validate passes every entry, null
         * included, to setOverride.
         */
        internal val featureOverrides = Feature.entries.associateWith { null as Boolean? }.toMutableMap()
        /**
         * Only LongValue entries get a row. JsonValue and StringValue entries stay null and write
         * nothing on validate.
         */
        internal val remoteConfOverrides: MutableMap<RemoteConfiguration, Any?> =
            (RemoteConfiguration.stringValues + RemoteConfiguration.longValues)
                .associateWith<RemoteConfiguration, Any?> { null }
                .toMutableMap()
        /**
         * Because this is true, the DarkMode feature gets no row and keeps its null override, and
         * the reset-first-launch button is shown.
         */
        internal val darkModeSupported = true

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // setStyle has to run before the dialog is created, which DialogFragment does after
            // onCreate.
            setStyle(
                STYLE_NORMAL,
                R.style.Theme_DebugMenu
            )
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // Builds every control, seeds it from stored values and wires its listeners in one
            // pass; the root returned below belongs to the binding created here.
            binding = DebugMenuBinding.inflate(
                layoutInflater,
                container,
                false
            ).also { binding ->
                binding.toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
                    when (menuItem.itemId) {
                        R.id.action_restart -> {
                            // Restarts without running the Validate code, so nothing edited in the
                            // menu is saved first.
                            restartToSplash(requireActivity())
                            true
                        }

                        else -> false
                    }
                }
                binding.appVersion.text = "App version : 5.1.17 (40978)"

                // This stored base URL is shown only briefly: applyEnvType below overwrites it
                // with the URL built for the loaded environment.
                binding.currentUrl.setText(environmentPreference().baseUrl)
                binding.currentUrl.setOnEditorActionListener(
                    OnValidateActionListener(CurrentUrlValidateAction(this))
                )

                // A stored version wins; if none is stored, the "v39" default stays.
                apiVersion = preferences().sharedPreferences.getString("currentApiVersion", null) ?: apiVersion
                binding.apiVersion.hint = "v39"
                binding.apiVersion.setText(apiVersion)
                binding.apiVersion.setOnEditorActionListener(
                    OnValidateActionListener(ApiVersionValidateAction(this))
                )
                binding.apiVersionContainer.isEndIconVisible = false

                binding.customUrl.setText(
                    preferences().sharedPreferences.getString("virtuo_custom_url", "192.168.1.1:8000")
                )
                binding.customUrlContainer.isEndIconVisible = false

                binding.currentTechBranch.setText(
                    preferences().sharedPreferences.getString("virtuo_tech_url", "somebranch")
                )
                binding.currentTechBranchContainer.isEndIconVisible = false

                // The watchers are attached after the fields are filled, so the setText calls
                // above do not rebuild the URL while envType still holds its Staging default. The
                // current URL field has no watcher, so updateCurrentUrl writing to it cannot loop.
                binding.apiVersion.addTextChangedListener(
                    ApiVersionWatcher(this, binding)
                )
                binding.currentTechBranch.addTextChangedListener(
                    TechBranchWatcher(this, binding)
                )
                binding.customUrl.addTextChangedListener(
                    CustomUrlWatcher(this, binding)
                )
                // The checkbox is read only in the Custom branch of updateCurrentUrl, so toggling
                // it changes nothing for the other types.
                binding.nonSecureProtocol.setOnCheckedChangeListener { _, _ ->
                    updateCurrentUrl(binding, envType)
                }

                val envTypePopup = ListPopupWindow(binding.root.context)
                // values keeps declaration order, so a popup position maps straight to a type; for
                // example, position 2 is FeatureEnvironment.
                val values = EnvType.entries.toTypedArray()
                envTypePopup.setAdapter(
                    ArrayAdapter(
                        binding.root.context,
                        R.layout.view_dropdown_menu_popup_item,
                        values
                    )
                )
                envTypePopup.anchorView = binding.environmentChoice
                envTypePopup.setOnItemClickListener { _, _, position, _ ->
                    applyEnvType(binding, values[position])
                    envTypePopup.dismiss()
                }

                binding.environmentChoice.setOnClickListener {
                    envTypePopup.show()
                }
                // Runs after every watcher is attached, and sets envType, the visible fields and
                // the current URL together.
                applyEnvType(
                    binding,
                    loadSavedEnvType(),
                )

                binding.mockCarEnergyLevel.addOnChangeListener { _, value, _ ->
                    mockEnergyLevel = value.toInt()
                }
                binding.mockCarEnergyLevel.value = mockEnergyLevel.toFloat()
                binding.mockCarMileage.setText(mockMileage.toString())
                // The typed mileage is parsed by MockMileageWatcher on every change; the editor
                // action only hands the activity to AndroidUtil.hideKeyboard.
                binding.mockCarMileage.setOnEditorActionListener(
                    OnValidateActionListener(MockMileageValidateAction(this))
                )

                binding.mockCarMileage.addTextChangedListener(
                    MockMileageWatcher(this)
                )
                // Each switch is checked before its listener is attached, so seeding the switch
                // does not write back to the field.
                binding.mockCarLocation.isChecked = mockCarLocation
                binding.mockCarLocation.setOnCheckedChangeListener { _, newValue ->
                    mockCarLocation = newValue
                }
                binding.mockCarTooFarAway.isChecked = mockCarTooFarAway
                binding.mockCarTooFarAway.setOnCheckedChangeListener { _, newValue ->
                    mockCarTooFarAway = newValue
                }

                // Feature rows are appended to featureLinearlayout in Feature order.
                Feature.entries
                    .filterNot { it == Feature.DarkMode && darkModeSupported == true }
                    .forEach {
                        IncludeFeatureItemBinding.inflate(layoutInflater, binding.featureLinearlayout, true)
                            .also { featureBinding ->
                                val onFeatureChanged: (Boolean) -> Unit = {}
                                featureBinding.labelTextview.setText(it.name)
                                val isEnabled = featureManager().getOverride(it)
                                featureOverrides[it] = isEnabled
                                // The three buttons are set before their listeners are attached,
                                // so seeding does not write featureOverrides a second time.
                                featureBinding.featureEnabled.isChecked = isEnabled == true
                                featureBinding.featureDefault.isChecked = isEnabled == null
                                featureBinding.featureDisabled.isChecked = isEnabled == false
                                // One listener serves all three buttons, and only the button
                                // becoming checked writes: enabled gives true, disabled gives
                                // false and default falls to null. The unchecked event from the
                                // previous button is ignored, so the order of the two events does
                                // not matter.
                                val featureListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
                                    if (isChecked) {
                                        featureOverrides[it] = when (button) {
                                            featureBinding.featureEnabled -> true
                                            featureBinding.featureDisabled -> false
                                            else -> null
                                        }
                                    }
                                    onFeatureChanged(isChecked)
                                }
                                featureBinding.featureDisabled.setOnCheckedChangeListener(featureListener)
                                featureBinding.featureEnabled.setOnCheckedChangeListener(featureListener)
                                featureBinding.featureDefault.setOnCheckedChangeListener(featureListener)
                            }
                    }

                // Each long remote configuration value gets a row, appended after the feature rows
                // in the same layout.
                RemoteConfiguration.longValues.forEach {
                    IncludeRemoteConfValueItemBinding
                        .inflate(
                            layoutInflater,
                            binding.featureLinearlayout,
                            true
                        )
                        .also { rcBinding ->
                            rcBinding.remoteConfName.setText(it.key)
                            rcBinding.localValueContainer.hint = it.key
                            rcBinding.localValueField.hint = it.defaultValue.toString()
                            rcBinding.localValueField.inputType = InputType.TYPE_CLASS_NUMBER
                            val overrideKey = FeatureManager.remoteConfigKey(it)
                            // contains is checked first because getLong needs a default. A stored
                            // 0 gives 0L and forced local, while an absent key gives null and the
                            // server value.
                            val value = preferences().sharedPreferences.takeIf { p -> p.contains(overrideKey) }?.getLong(overrideKey, 0L)
                            remoteConfOverrides[it] = value
                            rcBinding.serverValue.isChecked = value == null
                            rcBinding.forcedLocalValue.isChecked = value != null
                            rcBinding.localValueContainer.visibility = if (value != null) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                            // With no override, the field shows the default value, so switching to
                            // forced local starts from that number.
                            rcBinding.localValueField.setText(
                                value?.toString() ?: it.defaultValue.toString()
                            )
                            // Added after setText, so the initial text does not overwrite the
                            // override read above.
                            rcBinding.localValueField.addTextChangedListener(
                                RemoteConfValueWatcher(this, it)
                            )

                            // Both buttons share this listener, and the unchecking and checking
                            // events both compute the same result from forcedLocalValue. For
                            // example, forcing with the text "abc" stores null, and Validate turns
                            // that into removing the key.
                            val remoteConfListener = CompoundButton.OnCheckedChangeListener { _, _ ->
                                val forced = rcBinding.forcedLocalValue.isChecked
                                rcBinding.localValueContainer.visibility = if (forced) View.VISIBLE else View.GONE
                                remoteConfOverrides[it] = if (forced) {
                                    rcBinding.localValueField.text.toString().toLongOrNull()
                                } else {
                                    null
                                }
                            }
                            rcBinding.serverValue.setOnCheckedChangeListener(remoteConfListener)
                            rcBinding.forcedLocalValue.setOnCheckedChangeListener(remoteConfListener)
                        }
                }

                binding.imageInterceptor.isChecked = imageInterceptorEnabled
                binding.imageInterceptor.setOnCheckedChangeListener { _, newValue ->
                    imageInterceptorEnabled = newValue
                }

                binding.leakCanary.isChecked = canaryLeakEnabled
                binding.leakCanary.visibility = View.GONE
                binding.leakCanary.setOnCheckedChangeListener { _, newValue ->
                    canaryLeakEnabled = newValue
                }

                binding.strictMode.isChecked = strictModeEnabled
                binding.strictMode.visibility = View.GONE
                binding.strictMode.setOnCheckedChangeListener { _, newValue ->
                    strictModeEnabled = newValue
                }
                binding.resetFirstLaunch.visibility = if (darkModeSupported) View.VISIBLE else View.GONE
                binding.resetFirstLaunch.setOnClickListener {
                    // The scope has its own Job and is not tied to the fragment's lifecycle;
                    // Editor.apply() returns at once and writes in the background.
                    CoroutineScope(
                        Dispatchers.Main + Job()
                    ).launch {
                        // The welcome screen shows again on the next start.
                        preferences().sharedPreferences.edit().remove("first_launch").remove("pref_is_first_app_launch").apply()
                    }
                }

                // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so
                // the button is hidden on older systems.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    binding.askForNotificationPermission.visibility = View.VISIBLE
                    binding.askForNotificationPermission.setOnClickListener {
                        // Fragment permission requests accept only codes that fit in the low 16
                        // bits; the mask turns 953256087 into 34967.
                        requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), REQUEST_CODE and 0xffff)
                    }
                } else {
                    binding.askForNotificationPermission.visibility = View.GONE
                }

                binding.shareLogs.setOnClickListener {
                    shareLogs(false)
                }
                binding.shareLogsKey.setOnClickListener {
                    shareLogs(true)
                }
                // Reset removes the saved environment and API version, so the next opening loads
                // Production and "v39". Mock, feature and remote configuration overrides stay as
                // they are stored.
                binding.reset.setOnClickListener {
                    // reset environment to default
                    environmentPreference().baseUrl = environmentPreference().defaultBaseUrl
                    preferences().sharedPreferences.edit().remove("currentApiVersion").remove("currentEnv").apply()
                    // Listeners on the REQUEST_CODE string key receive an empty bundle; Validate
                    // sends the same key, so the result alone does not tell the two buttons apart.
                    setFragmentResult(
                        REQUEST_CODE.toString(),
                        Bundle.EMPTY
                    )
                    dismissAllowingStateLoss()
                }
                binding.cancel.setOnClickListener {
                    dismissAllowingStateLoss()
                }

                binding.validate.setOnClickListener {
                    // persist environment
                    // The URL shown for the chosen environment becomes the base URL.
                    updateCurrentUrl(binding, envType)
                    // The braced apply is Kotlin's scope function, adding the custom URL or branch
                    // to the same editor. The trailing apply() is the Editor call that saves all
                    // of it asynchronously.
                    preferences().sharedPreferences.edit().putString("currentEnv", envType.name).apply {
                        if (envType == EnvType.Custom) putString("virtuo_custom_url", binding.customUrl.text.toString())
                        if (envType == EnvType.FeatureEnvironment) putString("virtuo_tech_url", binding.currentTechBranch.text.toString())
                    }.apply()
                    // Read after updateCurrentUrl, so the base URL matches the latest API version,
                    // branch and custom host text.
                    environmentPreference().baseUrl = binding.currentUrl.text.toString()
                    // persist api version
                    preferences().sharedPreferences.edit().putString("currentApiVersion", binding.apiVersion.text.toString()).apply()
                    // persist remote configs
                    remoteConfOverrides.forEach {
                        // The same remoteConfigKey helper was used when the rows were read, so
                        // these writes land on the keys that were loaded.
                        val key = FeatureManager.remoteConfigKey(it.key)
                        val value = it.value
                        // Only String and Long values are written. A null Long entry removes its
                        // stored override; other null entries write nothing.
                        when (value) {
                            is String -> preferences().sharedPreferences.edit().putString(key, value).apply()
                            is Long -> preferences().sharedPreferences.edit().putLong(key, value).apply()
                            null -> if (RemoteConfiguration.longValues.any { lv -> lv == it.key }) {
                                preferences().sharedPreferences.edit().remove(key).apply()
                            }
                            else -> return@forEach
                        }
                    }
                    // persist mocks and features
                    preferences().sharedPreferences.edit()
                        .putInt("pref_mock_energy_level", mockEnergyLevel)
                        .putInt("pref_mock_mileage", mockMileage)
                        .putBoolean("pref_mock_car_location", mockCarLocation)
                        .putBoolean("pref_mock_car_too_far_away", mockCarTooFarAway)
                        .apply()
                    // Every feature is passed with its value, null included, so DarkMode, which
                    // has no row, is passed as null.
                    featureOverrides.forEach {
                        featureManager().setOverride(it.key, it.value)
                    }
                    preferences().sharedPreferences.edit()
                        .putBoolean("pref_image_interceptor_enabled", imageInterceptorEnabled)
                        .putBoolean("pref_canary_leak_enabled", canaryLeakEnabled)
                        .apply()

                    // notify parents
                    setFragmentResult(
                        REQUEST_CODE.toString(),
                        Bundle.EMPTY
                    )

                    dismissAllowingStateLoss()
                }
            }
            // Non-null here because the also block above assigned it.
            return binding!!.root
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
        }

        // make the dialog fullscreen
        override fun onStart() {
            super.onStart()
            // Set after super.onStart, once the dialog's window exists, so the match-parent size
            // replaces the default dialog size.
            dialog?.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }

        // loads the saved env type, if no environment
        // has been manually set, use the production one.
        private fun loadSavedEnvType(): EnvType {
            "release".equals("qa", true)
            // The saved string is compared with each entry's name. A missing or unmatched value,
            // such as the label "Feature Environment", falls back to Production.
            val defaultEnvType = EnvType.Production
            return EnvType.entries.find {
                it.name == preferences().sharedPreferences.getString("currentEnv", null)
            } ?: defaultEnvType
        }

        /**
         * Sets which fields are visible, then the choice text and URL, and stores envType last.
         * updateCurrentUrl receives newType directly, so it does not depend on envType already
         * being set.
         */
        internal fun applyEnvType(binding: DebugMenuBinding, newType: EnvType) {
            binding.customUrlContainer.visibility = if (newType == EnvType.Custom) View.VISIBLE else View.GONE
            binding.nonSecureProtocol.visibility =
                if (newType == EnvType.Custom && ((resources.getBoolean(R.bool.debug_cleartext_allowed) ||
                        // http in custom url is always allowed below Android 9
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.P))
                ) View.VISIBLE else View.GONE
            binding.currentTechBranchContainer.visibility = if (newType == EnvType.FeatureEnvironment) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // update the choice
            binding.environmentChoice.setText(newType.toString())
            // update the url
            updateCurrentUrl(binding, newType)

            // update the new selected env
            envType = newType
        }

        // updates the current URL field in the debug menu,
        // using the information from the given env type
        internal fun updateCurrentUrl(binding: DebugMenuBinding, type: EnvType) {
            // Production and Staging append "/<version>/" to the stored base URL, so version v39
            // gives base + "/v39/". FeatureEnvironment puts the branch text as the first host
            // label before a fixed suffix, then the version.
            when (type) {
                EnvType.Production ->
                    binding.currentUrl.setText(
                        environmentPreference().productionBaseUrl +
                                "/" + binding.apiVersion.text + "/"
                    )

                EnvType.Staging ->
                    binding.currentUrl.setText(
                        environmentPreference().stagingBaseUrl +
                                "/" + binding.apiVersion.text + "/"
                    )

                EnvType.FeatureEnvironment ->
                    binding.currentUrl.setText(
                        "https://" +
                                binding.currentTechBranch.text + ".fe.gcp.company.example/" +
                                binding.apiVersion.text + "/"
                    )

                EnvType.Custom -> {
                    val isSecure = if (binding.nonSecureProtocol.isChecked &&
                        ((resources.getBoolean(R.bool.debug_cleartext_allowed) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P))
                    ) {
                        false
                    } else {
                        true
                    }
                    val schema = if (isSecure) {
                        "https"
                    } else {
                        "http"
                    }
                    binding.currentUrl.setText(
                        StringBuilder().append(schema)
                            .append("://")
                            .append(binding.customUrl.text)
                            .append('/')
                            .append(binding.apiVersion.text)
                            .append('/')
                            .toString()
                    )
                }
            }
            // update the url checker
            val validUrl: String? = binding.currentUrl.text?.toString()
            // A URL that Patterns.WEB_URL rejects gets the "Invalid URL" error on the field, and a
            // match clears the error.
            binding.currentUrl.setError(
                if (validUrl != null &&
                    Patterns.WEB_URL.matcher(validUrl).matches()
                ) {
                    null
                } else {
                    "Invalid URL"
                }
            )
        }

        // shares the logcat output, optionally limited to the ACCMLogger logs
        private fun shareLogs(showKeyLogs: Boolean) {
            // Any exception, from the shell command to getUriForFile or startActivity, is logged
            // through VLog.e and nothing is shared.
            try {
                val dt = DateTime()
                // The time in milliseconds only names the shared subject, debug.<millis>.log.
                val now = dt.millis
                // With showKeyLogs the command is "logcat -d ACCMLogger.kt:* *:S -f <path>", which
                // silences every other tag. Without it the command is "logcat -d -f <path>". The
                // trailing space separates the filter from -f.
                val filter = if (showKeyLogs) "ACCMLogger.kt:* *:S " else ""
                // The dump goes under cacheDir/user_data; the FileProvider paths must cover this
                // folder, or getUriForFile throws IllegalArgumentException.
                val folder = File(requireContext().cacheDir.absolutePath, "user_data")
                if (!folder.exists()) {
                    folder.mkdir()
                }

                val output = File(folder, "logcat.txt")
                output.delete()

                //filter *:W => Warning, *:E => Error
                Runtime.getRuntime()
                    .exec("logcat -d $filter-f ${output.absolutePath}")
                    .waitFor()

                // Runs after waitFor has returned, so logcat -d has finished writing the file; the
                // wait blocks the click handler's thread until then. The authority must match a
                // provider declared in the manifest.
                val path = FileProvider.getUriForFile(
                    requireContext(),
                    "com.virtuo.customer.provider",
                    output.absoluteFile
                )

                val share = Intent(Intent.ACTION_SEND)
                share.type = "plain/text"
                share.putExtra(Intent.EXTRA_SUBJECT, "debug.$now.log")
                share.putExtra(Intent.EXTRA_STREAM, path)
                // Lets the app picked in the chooser read the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                startActivity(Intent.createChooser(share, null))
            } catch (e: Exception) {
                VLog.e(e)
            }
        }
    }

    companion object {

        /**
         * Only fragments in the activity's own support fragment manager are checked, so a menu
         * held by a child fragment manager stays open. dismissAllowingStateLoss lets this run even
         * after the activity saved its state.
         */
        @JvmStatic
        fun dismissDevMenus(activity: AppCompatActivity) {
            activity.supportFragmentManager.fragments.forEach { fragment ->
                if (fragment is DevMenuFragment) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }

        @JvmStatic
        fun restartToSplash(activity: Activity) {
            // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK
            // finishes the task's existing activities, so the splash screen becomes its root.
            val intent = Intent(activity.applicationContext, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.applicationContext.startActivity(intent)
        }
    }
}
