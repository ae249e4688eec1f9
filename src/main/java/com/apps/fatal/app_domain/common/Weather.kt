/*
 * Lists the weather conditions a weather suggestion can carry. The first eighteen entries come in
 * _DAY and _NIGHT pairs, and the rest have no time of day.
 */
package com.apps.fatal.app_domain.common

enum class Weather {
    CLEAR_DAY,
    CLEAR_NIGHT,
    FOG_DAY,
    FOG_NIGHT,
    VARIABLE_CLOUDINESS_DAY,
    VARIABLE_CLOUDINESS_NIGHT,
    LIGHT_RAIN_DAY,
    LIGHT_RAIN_NIGHT,
    SNOW_FLURRIES_DAY,
    SNOW_FLURRIES_NIGHT,
    RAIN_DAY,
    RAIN_NIGHT,
    SNOW_DAY,
    SNOW_NIGHT,
    HEAVY_RAIN_DAY,
    HEAVY_RAIN_NIGHT,
    HEAVY_SNOW_DAY,
    HEAVY_SNOW_NIGHT,
    /**
     * From here to the end, entries have no day or night variant.
     */
    THUNDERSTORM,
    THUNDERSTORM_WITH_RAIN,
    THUNDERSTORM_WITH_HAIL,
    OVERCAST,
    OVERCAST_WITH_LIGHT_RAIN,
    OVERCAST_WITH_LIGHT_SNOW,
    OVERCAST_WITH_RAIN,
    OVERCAST_WITH_SNOW,
    OVERCAST_WITH_HEAVY_RAIN,
    OVERCAST_WITH_HEAVY_SNOW,
    OVERCAST_WITH_RAIN_AND_SNOW,
    HAIL,
    BLIZZARD,
    SEVERE_SNOWSTORM,
    DUST,
    DUST_STORM,
    SMOG,
    STORM,
    VOLCANIC_ERUPTION
}
