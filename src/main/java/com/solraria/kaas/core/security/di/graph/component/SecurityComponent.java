/*
 * Component contract with one method that fills the dependencies of an EcuSecurity.
 */
package com.solraria.kaas.core.security.di.graph.component;

import com.solraria.kaas.core.security.ecu.EcuSecurity;

import javax.inject.Singleton;

@Singleton
public interface SecurityComponent {
    void inject(EcuSecurity command);
}
