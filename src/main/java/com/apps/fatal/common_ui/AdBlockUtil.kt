/*
 * Decides whether WebView resource requests should get an empty body instead of loading, and
 * separately parses EasyList text into regex and CSS rules. Two host lists are read from raw
 * resources on a background IO scope into in-memory maps. checkWebResourceRequest looks hosts up
 * in those maps using each list's key format, then applies the user's blocking option. On the
 * EasyList path, loadEasyList fetches lines, parseEasyListRule turns a line into a rule, and
 * isUrlBlocked scans whatever list is stored in easyListRules. Lookups made before the background
 * loads finish see only the entries read so far.
 */
package com.apps.fatal.common_ui

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.apps.fatal.common_domain.Options_BlockTrackersAndAds
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.util.regex.PatternSyntaxException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

object AdBlockUtil {
    private const val TAG = "AdBlockUtil"
    val easyListUrl = "https://easylist.to/easylist/easylist.txt"
    /**
     * A zero-length stream shared by every blocking response, so the WebView receives an empty
     * text body.
     */
    private val empty = ByteArrayInputStream(ByteArray(0))
    /**
     * The SupervisorJob keeps one failed load from cancelling the other, and the handler logs any
     * uncaught exception instead of crashing.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, exception ->
        Timber.tag(TAG).e(exception, "Exception in $TAG scope")
    })
    /**
     * Keys are whole trimmed lines from the resource files; the value is always true, and only key
     * presence is checked.
     */
    private val adservers: HashMap<String, Boolean> = HashMap<String, Boolean>()
    private val goodbyeservers: HashMap<String, Boolean> = HashMap<String, Boolean>()
    var easyListRules: List<EasyListRule> = emptyList()

    /**
     * Downloads the list synchronously, so it must not run on the main thread; blank lines and
     * lines starting with "!" are dropped.
     */
    fun loadEasyList(url: String): List<String> {
        return URL(url).readText().lines()
            .filter { it.isNotBlank() && !it.startsWith("!") }
    }

    fun escapeSpecialChars(pattern: String): String {
        return pattern.replace(Regex("[.\\$()|*+?\\[\\]{}^\\-]")) { "\\${it.value}" }
    }

    /**
     * A rule starting with "#" becomes a CssRule without its first two characters. Otherwise a
     * leading "||" and a trailing "^" are stripped, regex metacharacters are escaped, and each
     * escaped "*" becomes ".*". For example, "||ads.example^" gives the pattern "ads\.example".
     * Options and domains stay empty here.
     */
    fun parseEasyListRule(rule: String): EasyListRule {
        val options = mutableSetOf<String>()
        val domains = mutableSetOf<String>()
        return if (rule.startsWith("#")) {
            EasyListRule.CssRule(rule.substring(2).trim())
        } else {
            val cleanRule = if (rule.startsWith("||")) rule.substring(2) else rule
            val pattern = escapeSpecialChars(cleanRule.removeSuffix("^"))
                .replace("\\*", ".*")
            try {
                EasyListRule.RegexRule(Regex(pattern), options, domains)
            } catch (e: PatternSyntaxException) {
                EasyListRule.RegexRule(Regex(".*"), options, domains)
            }
        }
    }

    sealed class EasyListRule {
        data class CssRule(val selector: String) : EasyListRule()
        data class RegexRule(
            val pattern: Regex,
            val options: Set<String> = emptySet(),
            val domains: Set<String> = emptySet()
        ) : EasyListRule()
    }

    /**
     * Returns true on the first RegexRule whose pattern occurs anywhere in the URL; URL(url)
     * throws on malformed input.
     */
    fun isUrlBlocked(url: String): Boolean {
        val domain = URL(url).host
        for (rule in easyListRules) {
            when (rule) {
                is EasyListRule.RegexRule -> {
                    // Domain limits match on the end of the host, so "example.com" also covers
                    // "ads.example.com".
                    if (rule.domains.isNotEmpty() && !rule.domains.any { domain.endsWith(it) }) continue
                    if (rule.pattern.containsMatchIn(url)) {
                        if (rule.options.contains("third-party") && isThirdParty(url)) continue
                        Timber.d("Rule matched: $rule"); Timber.i("Blocked URL: $url"); return true
                    }
                }
                is EasyListRule.CssRule -> {
                    // CSS rules don't block URLs
                }
            }
        }
        return false
    }

    fun isThirdParty(url: String): Boolean {
       return false
    }

   /**
    * Returns the launched Job; each line is stored as a key so checkWebResourceRequest can test
    * for ":::::host" entries.
    */
   fun loadAdServers(context: Context) = scope.launch {
       Timber.v("loadAdServers(), rules size: ${easyListRules.size}")
       val input = context.resources.openRawResource(R.raw.adblockserverlist)
        BufferedReader(InputStreamReader(input)).apply {
            try {
                var line = readLine()
                while (line != null) {
                    adservers[line.trim()] = true
                    line = readLine()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                input.close()
            }
        }
    }

    fun loadGoodByeServers(context: Context) = scope.launch {
        val input = context.resources.openRawResource(R.raw.goodbyeads)
        BufferedReader(InputStreamReader(input)).apply {
            try {
                var line = readLine()
                while (line != null) {
                    goodbyeservers[line.trim()] = true
                    line = readLine()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                input.close()
            }
        }
    }

    /**
     * Returns null to let the WebView load the request normally, or an empty text response to
     * block it. A host matches if it appears in either list. DEFAULT still lets through hosts
     * containing "google.", "facebook.", "yandex." or "amazon.", ALLOW_ALL lets everything
     * through, and any other option blocks every listed host.
     */
    fun checkWebResourceRequest(request: WebResourceRequest?, blockTrackersAndAds: Options_BlockTrackersAndAds): WebResourceResponse? {
        val host = request?.url?.host
        // With a null request the host is null, so the lookups search for keys ending in the text
        // "null".
        val url = request?.url ?: ""

        Timber.v("-> $url [isEasyBlocked=false]")
        if(adservers.containsKey(":::::$host") || goodbyeservers.containsKey("0.0.0.0 $host") ) {
            if(blockTrackersAndAds == Options_BlockTrackersAndAds.DEFAULT) {
                if((host != null && host.contains("google.")) ||
                    (host != null && host.contains("facebook.")) ||
                    (host != null && host.contains("yandex.")) ||
                    (host != null && host.contains("amazon."))
                ) {
                    return null
                }
            }
            else if(blockTrackersAndAds == Options_BlockTrackersAndAds.ALLOW_ALL) {
                return null
            }
            return WebResourceResponse("text/plain", "utf-8", empty)
        }
        return null
    }
}
