package com.apps.fatal.privacybrowser;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids of the hand-written R classes name the same resources in the linked resource apk (tools/AndroidRes.java). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // resources only: not App's start chain
public class ResourceIdsTest {

    @Test
    public void handWrittenIdsResolveToTheirNames() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("com.apps.fatal.privacybrowser", res.getResourcePackageName(R.string.app_name));
        assertName(res, R.string.app_name, "string/app_name");
        assertName(res, R.layout.activity_main, "layout/activity_main");
        assertName(res, R.attr.srcCompat, "attr/srcCompat");
        assertName(res, com.apps.fatal.common_ui.R.style.Theme_JetBrowser_AppTheme, "style/Theme_JetBrowser_AppTheme");
        assertName(res, com.apps.fatal.common_ui.R.style.Theme_JetBrowser_Dialog_Alert, "style/Theme_JetBrowser_Dialog_Alert");
        assertName(res, com.apps.fatal.common_domain.R.drawable.ic_search_google, "drawable/ic_search_google");
        assertName(res, androidx.recyclerview.R.dimen.fastscroll_margin, "dimen/fastscroll_margin");
    }

    /** Compares type and name as the R field spells them (a style's dots become underscores there). */
    private static void assertName(Resources res, int id, String typeAndField) {
        assertEquals(typeAndField, res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_'));
    }
}
