/*
 * Turns GDPR settings, default labels and UI customization into the view model for a two-layer
 * consent banner. The constructor creates a first-layer mapper and a second-layer mapper.
 * buildViewSettings reads settings, labels and colors from those mappers to build the first
 * layer's header and footer, then the second layer's header, footer and tabs. Which links,
 * buttons, language switch and tabs appear depends on nullable flags in the settings, and missing
 * values fall back to fixed defaults.
 */
package com.usercentrics.sdk.v2.banner.service.mapper.gdpr

import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.extensions.nullIfBlank
import com.usercentrics.sdk.models.gdpr.DefaultLabels
import com.usercentrics.sdk.models.settings.FirstLayerButtonLabels
import com.usercentrics.sdk.models.settings.LegacyPoweredBy
import com.usercentrics.sdk.models.settings.LegacyService
import com.usercentrics.sdk.models.settings.PredefinedUIButtonType
import com.usercentrics.sdk.models.settings.PredefinedUICardUI
import com.usercentrics.sdk.models.settings.PredefinedUICardUISection
import com.usercentrics.sdk.models.settings.PredefinedUICategoriesContent
import com.usercentrics.sdk.models.settings.PredefinedUIControllerIDSettings
import com.usercentrics.sdk.models.settings.PredefinedUICustomization
import com.usercentrics.sdk.models.settings.PredefinedUIFirstLayerHeaderSettings
import com.usercentrics.sdk.models.settings.PredefinedUIFooterButton
import com.usercentrics.sdk.models.settings.PredefinedUIFooterSettings
import com.usercentrics.sdk.models.settings.PredefinedUILabels
import com.usercentrics.sdk.models.settings.PredefinedUILanguage
import com.usercentrics.sdk.models.settings.PredefinedUILanguageSettings
import com.usercentrics.sdk.models.settings.PredefinedUILink
import com.usercentrics.sdk.models.settings.PredefinedUILinkType
import com.usercentrics.sdk.models.settings.PredefinedUISecondLayerHeaderSettings
import com.usercentrics.sdk.models.settings.PredefinedUIServiceDetails
import com.usercentrics.sdk.models.settings.PredefinedUIServicesContent
import com.usercentrics.sdk.models.settings.PredefinedUISingleServiceCardContent
import com.usercentrics.sdk.models.settings.PredefinedUISwitchSettingsUI
import com.usercentrics.sdk.models.settings.PredefinedUITabSettings
import com.usercentrics.sdk.models.settings.PredefinedUIViewSettings
import com.usercentrics.sdk.models.settings.UCUIFirstLayerSettings
import com.usercentrics.sdk.models.settings.UCUISecondLayerSettings
import com.usercentrics.sdk.v2.banner.service.mapper.FooterButtonLayoutMapper
import com.usercentrics.sdk.v2.banner.service.mapper.PoweredByMapper
import com.usercentrics.sdk.v2.settings.data.FirstLayerCloseOption
import com.usercentrics.sdk.v2.settings.data.FirstLayerLogoPosition
import com.usercentrics.sdk.v2.settings.data.FirstLayerMobileVariant
import com.usercentrics.sdk.v2.settings.data.SecondLayerTrigger
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

/**
 * translations, controllerId, categories and services are not stored as properties. They are only
 * handed to the second-layer mapper, which supplies the categories section, visible services,
 * consent mapping and controller ID.
 */
internal class GDPRViewSettingsMapper(
    val settings: UsercentricsSettings,
    val customization: PredefinedUICustomization,
    val labels: DefaultLabels,
    translations: LegalBasisLocalization,
    controllerId: String,
    categories: List<UsercentricsCategory>,
    services: List<LegacyService>,
) {
    /**
     * First-layer values are read from this mapper's settings, labels and customization instead of
     * the constructor's, so what it exposes controls the first layer.
     */
    val firstLayerMapper = GDPRFirstLayerMapper(settings, customization, labels)
    val secondLayerMapper = GDPRSecondLayerMapper(
        settings,
        translations,
        customization,
        controllerId,
        categories,
        services,
        labels.secondLayer,
    )

    /**
     * Builds a new PredefinedUIViewSettings on each call. Both layers are assembled in sequence
     * from the two mappers, and the constructor's customization is returned unchanged as the
     * top-level customization.
     */
    fun buildViewSettings(): PredefinedUIViewSettings {
        val generalLabels = labels.firstLayer
        // The button labels take link, accept and deny from the first-layer defaults, but "more
        // information" comes from the settings' own labels.
        val firstLayerLabels = PredefinedUILabels(
            generalLabels,
            labels.secondLayer,
            FirstLayerButtonLabels(
                generalLabels.linkLabel,
                generalLabels.acceptAllLabel,
                generalLabels.denyAllLabel,
                settings.labels.moreInformation,
            ),
            labels.ariaLabels,
        )

        // First layer
        val firstLayerSettings = firstLayerMapper.settings
        val firstLayer = firstLayerSettings.firstLayer
        // When the first layer or its mobile variant is null, the layout falls back to SHEET, and
        // a null logo position falls back to LEFT below.
        val layout = firstLayer?.mobileVariant ?: FirstLayerMobileVariant.SHEET
        // The short description is passed on only when showShortDescription is set; otherwise the
        // header gets null even if a text exists.
        val shortDescription = if (firstLayerSettings.showShortDescription) firstLayerSettings.shortDescription else null
        // A close link label is produced only for the LINK close option. It is passed through
        // nullIfBlank before reaching the header.
        val closeLinkLabel = if (firstLayer?.closeOption == FirstLayerCloseOption.LINK) {
            firstLayerMapper.labels.firstLayer.closeLinkLabel
        } else {
            null
        }
        // A missing description becomes an empty string, because the header takes a non-null
        // description.
        val description = firstLayerSettings.description ?: ""
        val usercentricsLabels = firstLayerSettings.labels
        val logoPosition = firstLayer?.logoPosition ?: FirstLayerLogoPosition.LEFT
        val logoUrl = firstLayerSettings.customization?.logoUrl
        val privacyPolicyLink = PredefinedUILink.legalLink(
            UsercentricsAnalyticsEventType.PRIVACY_POLICY_LINK,
            usercentricsLabels.privacyPolicyLinkText,
            firstLayerSettings.privacyPolicyUrl,
        )
        val imprintLink = PredefinedUILink.legalLink(
            UsercentricsAnalyticsEventType.IMPRINT_LINK,
            usercentricsLabels.imprintLinkText,
            firstLayerSettings.imprintUrl,
        )
        val manageSettingsLabel = usercentricsLabels.manageSettingsLabel
        // secondLayerTrigger selects how the second layer is opened: LINK adds a header link here,
        // BUTTON adds a footer button further down, and any other value or null adds neither.
        val manageSettingsLink = if (firstLayer?.secondLayerTrigger == SecondLayerTrigger.LINK) {
            PredefinedUILink(
                manageSettingsLabel,
                null,
                PredefinedUILinkType.MANAGE_SETTINGS,
                UsercentricsAnalyticsEventType.MORE_INFORMATION_LINK,
            )
        } else {
            null
        }
        // Order is privacy policy, imprint, then manage settings. listOfNotNull drops the manage
        // link when the trigger is not LINK, and any link whose isEmpty() returns true is removed.
        val headerLinks = listOfNotNull(privacyPolicyLink, imprintLink, manageSettingsLink).filter { !it.isEmpty() }
        // The close-icon argument is null, not false, when the first layer or its close option is
        // null, because the equals call is made through safe calls.
        val firstLayerHeader = PredefinedUIFirstLayerHeaderSettings(
            usercentricsLabels.firstLayerTitle,
            shortDescription,
            description,
            headerLinks,
            logoPosition,
            logoUrl,
            closeLinkLabel.nullIfBlank(),
            firstLayer?.closeOption?.equals(FirstLayerCloseOption.ICON),
            usercentricsLabels.closeLabel,
        )

        // Footer button colors come from the first-layer mapper's customization, not from the
        // constructor's customization.
        val firstLayerColors = firstLayerMapper.customization.color
        val acceptAllButton = PredefinedUIFooterButton(
            usercentricsLabels.btnAcceptAll,
            PredefinedUIButtonType.ACCEPT_ALL,
            firstLayerColors.acceptAllButton,
        )
        val manageSettingsButton = if (firstLayer?.secondLayerTrigger == SecondLayerTrigger.BUTTON) {
            PredefinedUIFooterButton(
                manageSettingsLabel,
                PredefinedUIButtonType.MANAGE_SETTINGS,
                firstLayerColors.manageSettingsButton,
            )
        } else {
            null
        }
        // The deny button is only shown when it is explicitly not hidden
        val denyAllButton = if (firstLayer?.hideButtonDeny == false) {
            PredefinedUIFooterButton(
                usercentricsLabels.btnDeny,
                PredefinedUIButtonType.DENY_ALL,
                firstLayerColors.denyAllButton,
            )
        } else {
            null
        }
        // The deny and manage-settings buttons may be null here, so the footer button lists only
        // contain the buttons that were created.
        val firstLayerButtons = FooterButtonLayoutMapper(
            acceptAll = acceptAllButton,
            denyAll = denyAllButton,
            manageSettings = manageSettingsButton,
        )
        // The powered-by entry depends only on each layer's enablePoweredBy flag. The same pattern
        // is repeated for the second-layer footer.
        val firstLayerFooter = PredefinedUIFooterSettings(
            PoweredByMapper.map(LegacyPoweredBy(firstLayerSettings.enablePoweredBy)),
            firstLayerButtons.mapButtons(),
            firstLayerButtons.mapLandscapeButtons(),
        )
        val firstLayerUI = UCUIFirstLayerSettings(layout, firstLayerHeader, firstLayerFooter, emptyList())

        // Second layer
        val secondLayerSettings = secondLayerMapper.settings
        val secondLayerLabels = secondLayerSettings.labels
        // The configured second-layer title is used unless nullIfBlank removes it, in which case
        // the default title takes its place.
        val title = secondLayerLabels.secondLayerTitle.nullIfBlank() ?: secondLayerLabels.defaultSecondLayerTitle
        val secondLayerDescription = secondLayerLabels.secondLayerDescription ?: ""
        // Languages are sorted by fullName so the switch lists them alphabetically, whatever order
        // the settings give.
        val languages = secondLayerSettings.languagesAvailable
            .map { PredefinedUILanguage(it) }
            .sortedBy { it.fullName }
        val secondLayer = secondLayerSettings.secondLayer
        // The switch appears only with two or more languages and when hideLanguageSwitch is not
        // true; null counts as shown. For example, one available language gives no switch even if
        // hiding is off.
        val languageSettings = if (secondLayer.hideLanguageSwitch != true && languages.size > 1) {
            PredefinedUILanguageSettings(languages, PredefinedUILanguage(secondLayerSettings.language))
        } else {
            null
        }
        val secondLayerLogoUrl = secondLayerSettings.customization?.logoUrl
        val showOnlyCategories = secondLayerMapper.showOnlyCategories
        // In categories-only mode the second-layer header has no legal links. Otherwise a link is
        // kept only if its label is non-empty, a different test from the isEmpty() filter used on
        // the first layer.
        val secondLayerLinks = if (showOnlyCategories) {
            emptyList()
        } else {
            listOf(
                PredefinedUILink.legalLink(
                    UsercentricsAnalyticsEventType.PRIVACY_POLICY_LINK,
                    secondLayerLabels.privacyPolicyLinkText,
                    secondLayerSettings.privacyPolicyUrl,
                ),
                PredefinedUILink.legalLink(
                    UsercentricsAnalyticsEventType.IMPRINT_LINK,
                    secondLayerLabels.imprintLinkText,
                    secondLayerSettings.imprintUrl,
                ),
            ).filter { it.label.length > 0 }
        }
        val secondLayerHeader = PredefinedUISecondLayerHeaderSettings(
            secondLayerDescription,
            title,
            secondLayerLinks,
            secondLayerLogoUrl,
            languageSettings,
        )

        // Unlike the first layer, the second-layer deny button is hidden only when hideButtonDeny
        // is exactly true. A null flag shows it here, while on the first layer a null flag hides
        // it.
        val hideButtonDeny = secondLayer.hideButtonDeny
        val secondLayerCustomization = secondLayerMapper.customization
        val secondLayerDenyButton = if (hideButtonDeny == true) {
            null
        } else {
            val denyLabel = if (hideButtonDeny == true) {
                ""
            } else {
                // A custom deny text is used unless it is null or blank, in which case the default
                // deny label applies. The accept label below follows the same rule.
                val customDenyLabel = secondLayer.denyButtonText
                if (customDenyLabel.isNullOrBlank()) secondLayerLabels.btnDeny else customDenyLabel
            }
            PredefinedUIFooterButton(
                denyLabel,
                PredefinedUIButtonType.DENY_ALL,
                secondLayerCustomization.color.denyAllButton,
            )
        }
        val customAcceptLabel = secondLayer.acceptButtonText
        val acceptLabel = if (customAcceptLabel.isNullOrBlank()) secondLayerLabels.btnAcceptAll else customAcceptLabel
        val secondLayerAcceptButton = PredefinedUIFooterButton(
            acceptLabel,
            PredefinedUIButtonType.ACCEPT_ALL,
            secondLayerCustomization.color.acceptAllButton,
        )
        // The save button is always present on the second layer, together with accept-all and,
        // when not hidden, deny.
        val saveButton = PredefinedUIFooterButton(
            secondLayerLabels.btnSave,
            PredefinedUIButtonType.SAVE_SETTINGS,
            secondLayerCustomization.color.saveButton,
        )
        val secondLayerButtons = FooterButtonLayoutMapper(
            acceptAll = secondLayerAcceptButton,
            denyAll = secondLayerDenyButton,
            save = saveButton,
        )
        val secondLayerFooter = PredefinedUIFooterSettings(
            PoweredByMapper.map(LegacyPoweredBy(secondLayerSettings.enablePoweredBy)),
            secondLayerButtons.mapButtons(),
            secondLayerButtons.mapLandscapeButtons(),
        )

        // Categories-only mode gives a single tab with an empty title that holds the categories
        // section. Otherwise there are two tabs, categories then services, titled by the second
        // layer's tab labels.
        val tabs = if (showOnlyCategories) {
            val categoriesContent = PredefinedUICategoriesContent(listOf(secondLayerMapper.buildCategoriesSection()))
            listOf(PredefinedUITabSettings("", categoriesContent))
        } else {
            val categoriesContent = PredefinedUICategoriesContent(listOf(secondLayerMapper.buildCategoriesSection()))
            val categoriesTab = PredefinedUITabSettings(secondLayer.tabsCategoriesLabel, categoriesContent)
            // Hidden services get no card. When hideServiceToggles is set, cards are built without
            // switch settings, and each card's details carry the mapped consent and the configured
            // DPS display format.
            val serviceCards = secondLayerMapper.services
                .filter { !it.isHidden }
                .map { service ->
                    val switchSettings = if (secondLayerMapper.hideServiceToggles) null else PredefinedUISwitchSettingsUI(service)
                    val consent = secondLayerMapper.mapServiceConsent(service.consent)
                    val details = PredefinedUIServiceDetails(
                        service,
                        dpsDisplayFormat = secondLayerSettings.dpsDisplayFormat,
                        consent = consent,
                    )
                    PredefinedUICardUI(service, switchSettings, PredefinedUISingleServiceCardContent(details))
                }
            // The controller ID and its label sit in the same section as the service cards, so
            // they appear only in the services tab.
            val controllerIdSettings = PredefinedUIControllerIDSettings(
                secondLayerMapper.labels.general.controllerIdLabel,
                secondLayerMapper.controllerId,
            )
            val servicesContent = PredefinedUIServicesContent(
                listOf(PredefinedUICardUISection(null, serviceCards, controllerIdSettings))
            )
            listOf(categoriesTab, PredefinedUITabSettings(secondLayer.tabsServicesLabel, servicesContent))
        }

        val secondLayerUI = UCUISecondLayerSettings(secondLayerHeader, secondLayerFooter, tabs)
        return PredefinedUIViewSettings(customization, firstLayerLabels, firstLayerUI, secondLayerUI)
    }
}
