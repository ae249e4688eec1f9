package com.apps.fatal.common_ui.view.widgets.radio

// Данные одной карточки (заголовок, подзаголовок и статус выбора)
data class RadioCardOption(
    val id: String,
    val title: String,
    val subtitle: String,
    val isSelected: Boolean = false
)
