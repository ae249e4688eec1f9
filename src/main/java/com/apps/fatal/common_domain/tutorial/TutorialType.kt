/*
 * Kinds of tutorial the app can show; the only value is VPN_BUTTON.
 */
package com.apps.fatal.common_domain.tutorial

enum class TutorialType {
    VPN_BUTTON
}
