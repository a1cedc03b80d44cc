package com.solraria.kaas.library;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.push.PushController;
import com.solraria.kaas.logging.Plop;

public interface ConfigIntf {
    /**
     * The allow and set methods return ConfigIntf so calls can be chained. The finished config is
     * what KaasIntf.init(ConfigIntf) accepts.
     */
    ConfigIntf allowDebugMode();

    ConfigIntf allowRooted();

    ConfigIntf allowRunOnSimulator();

    /**
     * Enables push notifications through the given push controller.
     * @param pushController the push controller
     */
    ConfigIntf enablePushNotification(@NonNull PushController pushController);

    /**
     * @return the application
     */
    Application getApplication();

    /**
     * This method is used to retrieve the push controller.
     * @return the push controller
     */
    PushController getPushController();

    /**
     * @return the logger
     */
    Plop.Tree getTree();

    UserAuthenticationController getUserAuthenticationController();

    /**
     * @return true if user authentication is enabled
     */
    boolean isEnableUserAuthentication();

    /**
     * Takes the same Plop.Tree type that getTree returns.
     */
    ConfigIntf setLogger(@NonNull Plop.Tree tree);

    /**
     * Set user authentication controller
     * @param userAuthenticationController the user authentication controller
     */
    ConfigIntf userAuthenticationController(@NonNull UserAuthenticationController userAuthenticationController);
}
