/*
 * Holds MIME type strings for archives, PDF, APK, Office documents, XML, JSON and JavaScript, and
 * predicates that sort a given type into one of these families. Every check is an exact,
 * case-sensitive string comparison, so a value such as "application/PDF" or "application/json;
 * charset=utf-8" matches nothing. Where a format has two common spellings, both are listed and the
 * predicate accepts either. Nothing is parsed or normalised here; callers must pass the bare type.
 */
package com.apps.fatal.privacybrowser.common

object MimeTypesX {

    const val APPLICATION_ZIP = "application/zip"
    /**
     * Alternate spelling of the zip type; isArchive accepts both.
     */
    const val APPLICATION_ZIP_ALT = "application/x-zip-compressed"
    const val APPLICATION_TAR = "application/x-tar"
    const val APPLICATION_GZIP = "application/gzip"
    /**
     * Alternate spelling of the gzip type; isArchive accepts both.
     */
    const val APPLICATION_GZIP_ALT = "application/x-gzip"
    const val APPLICATION_BZIP = "application/x-bzip"
    const val APPLICATION_BZIP2 = "application/x-bzip2"
    const val APPLICATION_7ZIP = "application/x-7z-compressed"
    const val APPLICATION_RAR = "application/vnd.rar"
    const val APPLICATION_JAR = "application/java-archive"
    const val APPLICATION_FREEARC = "application/x-freearc"

    // PDF
    const val APPLICATION_PDF = "application/pdf"

    // APK
    const val APPLICATION_APK = "application/vnd.android.package-archive"

    // Документы Word
    const val APPLICATION_DOC = "application/msword"
    const val APPLICATION_DOCX =
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"

    // Таблицы Excel
    const val APPLICATION_XLS = "application/vnd.ms-excel"
    const val APPLICATION_XLSX =
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"

    // Презентации PowerPoint
    const val APPLICATION_PPT = "application/vnd.ms-powerpoint"
    const val APPLICATION_PPTX =
        "application/vnd.openxmlformats-officedocument.presentationml.presentation"

    // Текстовые файлы
    const val APPLICATION_XML = "application/xml"
    const val APPLICATION_JSON = "application/json"
    /**
     * Despite the APPLICATION_ prefix this is a text/ type, so isJs matches only
     * "text/javascript".
     */
    const val APPLICATION_JS = "text/javascript"

    /**
     * Returns true for any of the eleven archive constants above, including the alternate zip and
     * gzip spellings and the JAR type.
     */
    fun isArchive(mimeType: String): Boolean {
        return mimeType == APPLICATION_ZIP ||
                mimeType == APPLICATION_ZIP_ALT ||
                mimeType == APPLICATION_TAR ||
                mimeType == APPLICATION_GZIP ||
                mimeType == APPLICATION_GZIP_ALT ||
                mimeType == APPLICATION_BZIP ||
                mimeType == APPLICATION_BZIP2 ||
                mimeType == APPLICATION_7ZIP ||
                mimeType == APPLICATION_RAR ||
                mimeType == APPLICATION_JAR ||
                mimeType == APPLICATION_FREEARC
    }

    fun isPdf(mimeType: String): Boolean {
        return mimeType == APPLICATION_PDF
    }

    fun isApk(mimeType: String): Boolean {
        return mimeType == APPLICATION_APK
    }

    /**
     * Accepts both the legacy binary type and the Office Open XML type; the Excel and PowerPoint
     * checks below follow the same pattern.
     */
    fun isWord(mimeType: String): Boolean {
        return mimeType == APPLICATION_DOC || mimeType == APPLICATION_DOCX
    }

    fun isExcel(mimeType: String): Boolean {
        return mimeType == APPLICATION_XLS || mimeType == APPLICATION_XLSX
    }

    fun isPowerPoint(mimeType: String): Boolean {
        return mimeType == APPLICATION_PPT || mimeType == APPLICATION_PPTX
    }

    fun isXml(mimeType: String): Boolean {
        return mimeType == APPLICATION_XML
    }

    fun isJson(mimeType: String): Boolean {
        return mimeType == APPLICATION_JSON
    }

    fun isJs(mimeType: String): Boolean {
        return mimeType == APPLICATION_JS
    }
}
