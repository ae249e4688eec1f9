package com.apps.fatal.common_domain

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A setting written through GlobalStorage is read back by flow and blocking; unset it answers its default. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LayerTestApp::class)
class SettingsValueDataTest {

    @Test
    fun writtenValueIsReadBackAndUnsetGivesDefault() = runBlocking {
        val setting = blockTrackersAndAds_SETTING
        setting.editBlocking(null)
        assertEquals(Options_BlockTrackersAndAds.DEFAULT.name, setting.flow.first())
        setting.edit(Options_BlockTrackersAndAds.STRICT.name).join()
        assertEquals(Options_BlockTrackersAndAds.STRICT.name, setting.flow.first())
        assertEquals(Options_BlockTrackersAndAds.STRICT, setting.parsedValueBlocking<Options_BlockTrackersAndAds>())
        setting.editBlocking(null)
        assertEquals(Options_BlockTrackersAndAds.DEFAULT.name, setting.valueBlocking)
    }
}
