package com.apps.fatal.vpn.dependencies

import com.lanlevio.basevpn.state.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Интерфейс для хранения состояния соединения
 */
public interface StateStorage {

    /**
     * Получить текущее состояние
     */
    public suspend fun getCurrentState(): ConnectionState

    /**
     * Получить текущее состояние как Flow
     */
    public val currentStateFlow: Flow<ConnectionState>
        get() = emptyFlow()

    /**
     * Установить текущее состояние
     *
     * @param newState состояние, которое необходимо сохранить
     */
    public suspend fun setCurrentState(newState: ConnectionState)

}
