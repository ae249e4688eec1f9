/*
 * Identifies each supported search engine, so SearchSystem entries can point to one.
 */
package com.apps.fatal.common_domain

enum class SearchEngine {
    GOOGLE, YANDEX, DUCKDUCKGO, BING
}
