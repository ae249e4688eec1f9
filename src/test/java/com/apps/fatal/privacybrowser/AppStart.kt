/*
 * Runs the app under Robolectric with native graphics from its splash screen. Two system
 * properties pick a fresh install or an incoming link. The app then idles so the launched screen
 * settles, and the run prints the activity chain and the visible texts. Finally it draws the last
 * screen's decor view into a PNG under build.dir, or under target when that property is unset.
 */
package com.apps.fatal.privacybrowser

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not a test: surefire's default includes skip the name): Robolectric creates App, then this
 * launches SplashScreenActivity and follows the activities it starts (AppHarness), prints their chain and the texts of
 * the screen that shows, and saves that screen as a PNG. -Dstart.firstRun=true starts as a fresh install (onboarding);
 * -Dstart.url=URL hands MainActivity an ACTION_VIEW of URL, as a link opened from another app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // A missing or blank start.url gives null, so MainActivity gets no intent of its own.
        val url = System.getProperty("start.url")?.takeIf { it.isNotBlank() }
        val launch = AppHarness.launchApp(
            firstRun = System.getProperty("start.firstRun").toBoolean(),
            mainIntent = url?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) },
        )
        AppHarness.idle(2000)
        val root = launch.activity.window.decorView
        println("Activities: " + launch.chain.joinToString(" -> "))
        println("Screen texts: " + AppHarness.screenTexts(root).joinToString(" | "))
        val png = File(System.getProperty("build.dir") ?: "target", "app-start.png")
        // The bitmap takes the decor view's laid-out size, and the NATIVE graphics mode on the
        // class is what lets draw produce real pixels.
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        println("Screen: ${png.absolutePath}")
    }
}
