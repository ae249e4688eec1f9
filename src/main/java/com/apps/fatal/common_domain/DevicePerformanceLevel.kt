/*
 * Four device performance tiers, declared from lowest to highest.
 */
package com.apps.fatal.common_domain

enum class DevicePerformanceLevel {
    EXTRA_LOW,
    LOW,
    MEDIUM,
    HIGH
}
