package com.apps.fatal.common_ui.assets

import androidx.annotation.DrawableRes
import com.apps.fatal.common_domain.BrowserLanguage
import com.apps.fatal.common_ui.R
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Flag drawables (R.drawable.flag_<english_country_name>) for languages and countries.
 */
object CountryFlag {

    /**
     * English country names, in drawable-name form, whose drawable has another name.
     */
    private val aliases = mapOf(
        "caribbean_netherlands" to "bonaire",
        "cocos_keeling_islands" to "cocos_islands",
        "czechia" to "czech_republic",
        "congo_kinshasa" to "democratic_republic_of_the_congo",
        "congo_brazzaville" to "republic_of_the_congo",
        "timor_leste" to "east_timor",
        "hong_kong_sar_china" to "hong_kong",
        "cote_d_ivoire" to "ivory_coast",
        "macao_sar_china" to "macao",
        "myanmar_burma" to "myanmar",
        "palestinian_territories" to "palestine",
        "north_macedonia" to "republic_of_macedonia",
        "western_sahara" to "sahrawi_arab_democratic_republic",
        "st_barthelemy" to "st_barts",
        "st_vincent_and_grenadines" to "st_vincent_and_the_grenadines",
        "eswatini" to "swaziland",
        "turks_and_caicos_islands" to "turks_and_caicos",
        "u_s_virgin_islands" to "virgin_islands",
        "turkiye" to "turkey",
        "uk" to "united_kingdom",
        "great_britain" to "united_kingdom",
        "usa" to "united_states",
    )

    private val cache = ConcurrentHashMap<String, Int>()

    @DrawableRes
    fun byLang(lang: BrowserLanguage): Int = when (lang) {
        BrowserLanguage.AF -> R.drawable.flag_south_africa
        BrowserLanguage.AM -> R.drawable.flag_ethiopia
        BrowserLanguage.AR -> R.drawable.flag_saudi_arabia
        BrowserLanguage.BG -> R.drawable.flag_bulgaria
        BrowserLanguage.CA -> R.drawable.flag_catalonia
        BrowserLanguage.CS -> R.drawable.flag_czech_republic
        BrowserLanguage.DA -> R.drawable.flag_denmark
        BrowserLanguage.DE -> R.drawable.flag_germany
        BrowserLanguage.EL -> R.drawable.flag_greece
        BrowserLanguage.ENGLISH -> R.drawable.flag_united_kingdom
        BrowserLanguage.ES -> R.drawable.flag_spain
        BrowserLanguage.ET -> R.drawable.flag_estonia
        BrowserLanguage.FA -> R.drawable.flag_iran
        BrowserLanguage.FI -> R.drawable.flag_finland
        BrowserLanguage.FR -> R.drawable.flag_france
        BrowserLanguage.HI -> R.drawable.flag_india
        BrowserLanguage.HU -> R.drawable.flag_hungary
        BrowserLanguage.HR -> R.drawable.flag_croatia
        BrowserLanguage.IN -> R.drawable.flag_indonesia
        BrowserLanguage.IT -> R.drawable.flag_italy
        BrowserLanguage.IW -> R.drawable.flag_israel
        BrowserLanguage.JA -> R.drawable.flag_japan
        BrowserLanguage.KO -> R.drawable.flag_south_korea
        BrowserLanguage.LT -> R.drawable.flag_lithuania
        BrowserLanguage.LV -> R.drawable.flag_latvia
        BrowserLanguage.MS -> R.drawable.flag_malaysia
        BrowserLanguage.NL -> R.drawable.flag_netherlands
        BrowserLanguage.NO -> R.drawable.flag_norway
        BrowserLanguage.PL -> R.drawable.flag_poland
        BrowserLanguage.PT_BR -> R.drawable.flag_brazil
        BrowserLanguage.PT_PT -> R.drawable.flag_portugal
        BrowserLanguage.RO -> R.drawable.flag_romania
        BrowserLanguage.RUSSIAN -> R.drawable.flag_russia
        BrowserLanguage.SK -> R.drawable.flag_slovakia
        BrowserLanguage.SL -> R.drawable.flag_slovenia
        BrowserLanguage.SR -> R.drawable.flag_serbia
        BrowserLanguage.SWEDISH -> R.drawable.flag_sweden
        BrowserLanguage.SW -> R.drawable.flag_tanzania
        BrowserLanguage.TH -> R.drawable.flag_thailand
        BrowserLanguage.TR -> R.drawable.flag_turkey
        BrowserLanguage.UK -> R.drawable.flag_ukraine
        BrowserLanguage.VI -> R.drawable.flag_vietnam
        BrowserLanguage.ZH_CN -> R.drawable.flag_china
        BrowserLanguage.ZH_HK -> R.drawable.flag_hong_kong
        BrowserLanguage.ZU -> R.drawable.flag_south_africa
    }

    /**
     * Flag of [country], given as an ISO 3166 two-letter code ("DE") or an English name
     * ("Germany"). Returns 0, no drawable, for a country without a flag.
     */
    @DrawableRes
    fun byCountry(country: String?): Int {
        val value = country?.trim().orEmpty()
        if (value.isEmpty()) return 0
        return cache.getOrPut(value.lowercase(Locale.ROOT)) {
            val name = if (value.length == 2) {
                Locale("", value.uppercase(Locale.ROOT)).getDisplayCountry(Locale.ENGLISH)
            } else {
                value
            }
            val key = toDrawableName(name)
            drawableId("flag_" + (aliases[key] ?: key))
        }
    }

    /**
     * "Côte d’Ivoire" -> "cote_d_ivoire", "Bosnia & Herzegovina" -> "bosnia_and_herzegovina".
     */
    private fun toDrawableName(name: String): String =
        Normalizer.normalize(name, Normalizer.Form.NFD)
            .replace(Regex("\\p{M}"), "")
            .lowercase(Locale.ROOT)
            .replace("&", "and")
            .replace(Regex("[^a-z0-9]+"), "_")
            .trim('_')

    private fun drawableId(name: String): Int =
        runCatching { R.drawable::class.java.getField(name).getInt(null) }.getOrDefault(0)
}
