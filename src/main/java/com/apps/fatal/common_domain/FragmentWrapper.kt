package com.apps.fatal.common_domain

import androidx.fragment.app.Fragment

/**
 * A Fragment provides lifecycleScope itself and its Context once attached.
 */
class FragmentWrapper(val value: Fragment): ActivityOrFragmentWrapper()
