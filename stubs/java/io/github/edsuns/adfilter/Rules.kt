// Part of the stand-in for io.github.edsuns:ad-filter (no registry here serves that library): the rule parser and matcher,
// written from this app's callers (AdBlocker.kt). It reads Adblock-style list lines:
//   ||host^  (a host and its subdomains)   @@...  (exception)   |...| (start/end anchors)   * and ^ (wildcard, separator)
//   plain URL parts   ##selector / host,host##selector (element hiding)
// and skips comments (!), [headers], /regex/ rules, rules with $options and the other cosmetic/scriptlet forms.
package io.github.edsuns.adfilter

internal class RuleSet private constructor(
    private val blockHosts: Set<String>,
    private val blockPatterns: List<UrlPattern>,
    private val allowHosts: Set<String>,
    private val allowPatterns: List<UrlPattern>,
    private val hideRules: List<Pair<List<String>, String>>,
) {
    val count = blockHosts.size + blockPatterns.size + allowHosts.size + allowPatterns.size + hideRules.size

    fun blocks(url: String, host: String) = matches(blockHosts, blockPatterns, url, host)

    fun allows(url: String, host: String) = matches(allowHosts, allowPatterns, url, host)

    /** Element-hiding selectors for a page on [host] (null: generic ones only). */
    fun selectorsFor(host: String?): List<String> = hideRules.filter { (domains, _) ->
        domains.isEmpty() || (host != null && domains.any { host == it || host.endsWith(".$it") })
    }.map { it.second }

    private fun matches(hosts: Set<String>, patterns: List<UrlPattern>, url: String, host: String): Boolean {
        var h = host
        while (true) {
            if (h in hosts) return true
            val dot = h.indexOf('.')
            if (dot < 0) break
            h = h.substring(dot + 1)
        }
        val lower = url.lowercase()
        return patterns.any { it.matches(lower) }
    }

    /** A URL rule: a plain part of the URL, or a regex made from its anchors and wildcards. */
    private class UrlPattern(private val part: String?, private val regex: Regex?) {
        fun matches(url: String) = part?.let { url.contains(it) } ?: regex!!.containsMatchIn(url)
    }

    companion object {
        private val HOST = Regex("[a-z0-9.-]+")
        private val UNSUPPORTED_COSMETIC = Regex("#[@?$%]{1,2}#|\\$\\$")
        private const val SEPARATOR = "(?:[^a-z0-9_.%-]|$)"

        fun parse(lines: Sequence<String>): RuleSet {
            val blockHosts = HashSet<String>(); val allowHosts = HashSet<String>()
            val blockPatterns = ArrayList<UrlPattern>(); val allowPatterns = ArrayList<UrlPattern>()
            val hideRules = ArrayList<Pair<List<String>, String>>()
            for (raw in lines) {
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("!") || line.startsWith("[")) continue
                val hide = line.indexOf("##")
                if (hide >= 0) {
                    val domains = line.substring(0, hide).split(',').map { it.trim().lowercase() }.filter { it.isNotEmpty() }
                    val selector = line.substring(hide + 2).trim()
                    if (selector.isNotEmpty() && !selector.startsWith("^") && domains.none { it.startsWith("~") }) {
                        hideRules += domains to selector
                    }
                    continue
                }
                if (UNSUPPORTED_COSMETIC.containsMatchIn(line)) continue
                val exception = line.startsWith("@@")
                val pattern = (if (exception) line.substring(2) else line).lowercase()
                if (pattern.isEmpty() || '$' in pattern || (pattern.length > 1 && pattern.startsWith("/") && pattern.endsWith("/"))) continue
                if (pattern.startsWith("||")) {
                    val host = pattern.substring(2).removeSuffix("^")
                    if (HOST.matches(host)) {
                        (if (exception) allowHosts else blockHosts) += host
                        continue
                    }
                }
                (if (exception) allowPatterns else blockPatterns) += toUrlPattern(pattern)
            }
            return RuleSet(blockHosts, blockPatterns, allowHosts, allowPatterns, hideRules)
        }

        private fun toUrlPattern(pattern: String): UrlPattern {
            if (pattern.none { it == '*' || it == '^' || it == '|' }) return UrlPattern(pattern, null)
            var p = pattern
            val regex = StringBuilder()
            when {
                p.startsWith("||") -> { regex.append("^[a-z][a-z0-9+.-]*://([^/?#]*\\.)?"); p = p.substring(2) }
                p.startsWith("|") -> { regex.append('^'); p = p.substring(1) }
            }
            val endAnchor = p.endsWith("|")
            if (endAnchor) p = p.dropLast(1)
            for (c in p) when (c) {
                '*' -> regex.append(".*")
                '^' -> regex.append(SEPARATOR)
                else -> if (c.isLetterOrDigit()) regex.append(c) else regex.append('\\').append(c)
            }
            if (endAnchor) regex.append('$')
            return UrlPattern(null, Regex(regex.toString()))
        }
    }
}
