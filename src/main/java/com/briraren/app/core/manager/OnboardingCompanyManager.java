/*
 * Manager class with no fields or methods of its own.
 */
package com.briraren.app.core.manager;

public class OnboardingCompanyManager {
}
