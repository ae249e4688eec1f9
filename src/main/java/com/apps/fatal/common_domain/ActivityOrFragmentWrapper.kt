/*
 * Sealed root, so when expressions over its subclasses can be exhaustive.
 */
package com.apps.fatal.common_domain

sealed class ActivityOrFragmentWrapper
