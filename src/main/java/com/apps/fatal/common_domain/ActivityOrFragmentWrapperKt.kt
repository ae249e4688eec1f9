/*
 * Extension functions that pass calls on an ActivityOrFragmentWrapper to whichever host it wraps,
 * so shared code can start activities, get a context or launch coroutines without knowing the host
 * type. The functions that return a value use when expressions, which must cover every subclass of
 * the sealed type.
 */
@file:JvmName("ActivityOrFragmentWrapperKt")

package com.apps.fatal.common_domain

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

fun ActivityOrFragmentWrapper.startActivity(intent: Intent){
    when(val wr = this){
        is ActivityWrapper -> wr.value.startActivity(intent)
        is FragmentWrapper -> wr.value.startActivity(intent)
    }
}

fun ActivityOrFragmentWrapper.startActivityForResult(intent: Intent, requestCode: Int){
    when(val wr = this){
        is ActivityWrapper -> wr.value.startActivityForResult(intent, requestCode)
        is FragmentWrapper -> wr.value.startActivityForResult(intent, requestCode)
    }
}

/**
 * In the ActivityWrapper branch the activity itself is returned as the Context.
 */
fun ActivityOrFragmentWrapper.requireContext() : Context{
    return when(val wr = this){
        is ActivityWrapper -> wr.value
        is FragmentWrapper -> wr.value.requireContext()
    }
}

/**
 * Unlike requireContext, this may yield null through the wrapped value's nullable context.
 */
fun ActivityOrFragmentWrapper.getContext() : Context?{
    return when(val wr = this){
        is ActivityWrapper -> wr.value
        is FragmentWrapper -> wr.value.context
    }
}

/**
 * Coroutines launched here follow the host's lifecycle.
 */
val ActivityOrFragmentWrapper.lifecycleScope : LifecycleCoroutineScope get() {
    return when(val wr = this){
        is ActivityWrapper -> wr.value.lifecycleScope
        is FragmentWrapper -> wr.value.lifecycleScope
    }
}
