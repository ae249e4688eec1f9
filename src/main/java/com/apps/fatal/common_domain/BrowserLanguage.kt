/*
 * Lists the browser interface languages with their codes, and maps each one to its own-language
 * display name. Lookups by code fall back to ENGLISH when no entry matches.
 */
package com.apps.fatal.common_domain

enum class BrowserLanguage(val code :String) {
    AF("af"),
    AM("am"),
    AR("ar"),
    BG("bg"),
    CA("ca"),
    CS("cs"),
    DA("da"),
    DE("de"),
    EL("el"),
    ENGLISH("en"),
    ES("es"),
    ET("et"),
    FA("fa"),
    FI("fi"),
    FR("fr"),
    HI("hi"),
    HU("hu"),
    HR("hr"),
    IN("in"),
    IT("it"),
    IW("iw"),
    JA("ja"),
    KO("ko"),
    LT("lt"),
    LV("lv"),
    MS("ms"),
    NL("nl"),
    NO("no"),
    PL("pl"),
    PT_BR("pt-BR"),
    PT_PT("pt-PT"),
    RO("ro"),
    RUSSIAN("ru"),
    SK("sk"),
    SL("sl"),
    SR("sr"),
    SWEDISH("sv"),
    SW("sw"),
    TH("th"),
    TR("tr"),
    UK("uk"),
    VI("vi"),
    ZH_CN("zh-CN"),
    ZH_HK("zh-HK"),
    ZU("zu");

    fun getLanguageName() = getStringName(this)

    companion object {
        val default = ENGLISH
        // The when covers every entry with no else branch, so a new entry fails to compile until
        // it gets a name here. Only the first character is uppercased: "svenska" becomes
        // "Svenska", while scripts without case stay as they are.
        fun getStringName(l:BrowserLanguage) : String  {

            return when (l) {
              RUSSIAN -> "Русский"
                ENGLISH -> "English"
                SWEDISH -> "svenska"
                AF -> "Afrikaans"
                AM -> "አማርኛ"
                AR -> "العربية"
                BG -> "български"
                CA -> "català"
                CS -> "čeština"
                DA -> "dansk"
                DE -> "Deutsch"
                EL -> "Ελληνικά"
                ES -> "español"
                ET -> "eesti"
                FA -> "فارسی"
                FI -> "suomi"
                FR -> "français"
                HI -> "हिन्दी"
                HU -> "magyar"
                HR -> "hrvatski"
                IN -> "indonesia"
                IT -> "italiano"
                IW -> "עברית"
                JA -> "日本語"
                KO -> "한국어"
                LT -> "lietuvių"
                LV -> "latviešu"
                MS -> "Melayu"
                NL -> "Nederlands"
                NO -> "norsk"
                PL -> "polski"
                PT_PT-> "português (Portugal)"
                PT_BR -> "português (Brasil)"
                UK -> "українська"
               ZH_CN -> "中文（简体，中国)"
                RO -> "română"
                SK -> "slovenčina"
                SL -> "slovenščina"
                SR -> "srpski"
                SW -> "Kiswahili"
                TH -> "ไทย"
                TR -> "Türkçe"
                VI -> "Tiếng Việt"
                ZH_HK -> "中文（简体，中国香港特别行政区）"
                ZU -> "isiZulu"

            }.replaceFirstChar { it.uppercase() }

        }


        // Compares codes exactly and with case, using a linear search over the entries. Null or
        // unknown codes give ENGLISH; for example "pt-br" gives ENGLISH because the stored code is
        // "pt-BR".
        fun getByCode(code: String?): BrowserLanguage {
            return BrowserLanguage.entries.firstOrNull { it.code == code } ?: default
        }
        // A null or unmatched code therefore yields "English".
        fun getStringNameByCode(code : String?) : String {
            return getStringName(getByCode(code))
        }

    }
}
