/*
 * Base for data providers: it holds the presenter received at attach time and offers lazy Koin
 * lookups from the environment and user scopes.
 */
package com.briraren.presentation.provider

import com.briraren.app.core.manager.SearchPresenterInterface
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.definition.Base
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

abstract class BaseDataProvider<P : Base.IPresenter> : Base.IDataProvider, KoinComponent {

    /**
     * The getter is renamed so it does not clash on the JVM with getPresenter; reading it before
     * attachPresenter throws, since it is lateinit.
     */
    @get:JvmName("presenterValue")
    lateinit var presenter: P

    /**
     * Works only when the presenter implements SearchPresenterInterface; otherwise the cast
     * throws.
     */
    protected open val searchPresenter: SearchPresenterInterface
        get() = presenter as SearchPresenterInterface

    override fun attachPresenter(presenter: BasePresenter<*, *>) {
        this.presenter = presenter as P
    }

    fun getPresenter(): P = presenter

    /** Lazily resolves T from the "environmentScope" Koin scope. */
    inline fun <reified T : Any> injectFromEnvironmentScope(): Lazy<T> =
        lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<T>() }

    /** Lazily resolves T from the "userScope" Koin scope. */
    inline fun <reified T : Any> injectFromUserScope(): Lazy<T> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get<T>() }

    /**
     * Left empty; the presenter is set through attachPresenter.
     */
    override fun bindPresenter(presenter: Base.IPresenter) {
    }

    override fun onDetach() {
        // this is a no-op
    }
}
