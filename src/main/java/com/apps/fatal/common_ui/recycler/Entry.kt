/*
 * Base for list items: each entry builds its own view holder, registers its class as a view type
 * on first use, and carries flag, tag, enabled and selection state. Selection is also exposed as a
 * flow.
 */
package com.apps.fatal.common_ui.recycler

import android.view.ViewGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

abstract class Entry<T : BaseViewHolder> {

    open val diffUtilCallback = DiffUtilCallback()

    open fun copy(): Entry<T>? {
        return null
    }

    var flag: EntryFlag = EntryFlag.TurnedOff

    var tag: String? = null

    var inSelectMode: Boolean = false

    var enabled: Boolean = true

    private val _isSelectedFlow = MutableStateFlow<Boolean?>(null)
    val isSelectedFlow: Flow<Boolean> = _isSelectedFlow.filterNotNull()

    fun getViewType(): Int {
        // Register this entry class lazily on first lookup
        if (viewTypes[this::class.java.name] == null) {
            // The factory is bound to this instance's createViewHolder.
            register(this::class.java.name, ::createViewHolder)
        }
        return viewTypes[this::class.java.name] ?: throw IllegalStateException("Invalid view type")
    }

    var isSelected: Boolean
        get() = _isSelectedFlow.value ?: false
        set(value) {
            // The flow emits only on change. It starts at null and isSelectedFlow drops nulls, so
            // collectors see nothing until the first time the value is set to true.
            if (value != isSelected) {
                _isSelectedFlow.value = value
            }
        }

    abstract fun createViewHolder(parent: ViewGroup): T

    /**
     * By default every pair counts as different items with no payload, unless a subclass overrides
     * this.
     */
    open class DiffUtilCallback {

        open fun isSameItem(other: Entry<*>): Boolean {
            return false
        }

        open fun isSameContent(other: Entry<*>): Boolean {
            return false
        }

        open fun getPayload(other: Entry<*>): Any? {
            return null
        }
    }

    data class Payload<TChange>(val changes: List<TChange>) {

        companion object {

            inline fun <reified TChange> aggregate(
                func: MutableList<TChange>.() -> Unit
            ): Payload<TChange>? {
                val list = mutableListOf<TChange>()
                func(list)
                // Null when the block added no changes.
                return if (list.isNotEmpty()) Payload(list) else null
            }

            @Suppress("UNCHECKED_CAST")
            inline fun <reified TChange> getChanges(payloads: List<Any>): MutableList<TChange>? {
                val list = mutableListOf<TChange>()
                // Items that are not Payloads are skipped, and changes from all Payloads are
                // merged in order. For example, [Payload([a]), x, Payload([b, c])] gives [a, b,
                // c].
                val config = payloads
                    .filterIsInstance<Payload<*>>()
                config.forEach { payload ->
                    list.addAll(payload.changes as List<TChange>)
                }
                return if (list.isEmpty()) null else list
            }
        }
    }

    companion object {

        /**
         * Null when T's class name is not in viewTypesPublic.
         */
        inline fun <reified T : Entry<*>> getViewType(): Int? = viewTypesPublic[T::class.java.name]
    }
}
