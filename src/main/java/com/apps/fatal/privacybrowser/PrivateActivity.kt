/*
 * Private-mode activity that inherits all of MainActivity's behavior unchanged.
 */
package com.apps.fatal.privacybrowser

class PrivateActivity : MainActivity()
