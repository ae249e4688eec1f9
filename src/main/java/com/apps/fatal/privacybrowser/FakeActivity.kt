/*
 * Declares an empty Activity subclass with no behaviour of its own.
 */
package com.apps.fatal.privacybrowser

import android.app.Activity

class FakeActivity: Activity()
