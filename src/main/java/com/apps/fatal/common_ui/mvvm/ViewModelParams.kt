/*
 * Open base type for parameters that paramsInjector hands to view models after they are created.
 */
package com.apps.fatal.common_ui.mvvm

open class ViewModelParams
