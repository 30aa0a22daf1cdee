/*
 * Adapts either a HeartBeatHandler or a ChatRoomViewUpdater into a LiveData Observer. Which
 * constructor ran is stored as kind, and every member uses kind to pick the cast. Equality and
 * hashing delegate to the wrapped function, so two adapters around the same function compare
 * equal.
 */
package com.seldenor.activity.chat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackAdapter : Observer<Any?>, FunctionAdapter {
    constructor(function: HeartBeatHandler) {
        this.kind = 0
        this.function = function
    }

    constructor(function: ChatRoomViewUpdater) {
        this.kind = 1
        this.function = function
    }

    /**
     * Holds whichever handler the constructor received. Kind 0 means HeartBeatHandler and kind 1
     * means ChatRoomViewUpdater.
     */
    val function: Any
    val kind: Int

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (function as HeartBeatHandler).invoke(value)
            else -> (function as ChatRoomViewUpdater).invoke(value)
        }
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter whose delegate equals this function,
     * whichever adapter class it is.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            else -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        }
    }

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function as HeartBeatHandler
            else -> function as ChatRoomViewUpdater
        }

    override fun hashCode(): Int {
        return when (kind) {
            0 -> (function as HeartBeatHandler).hashCode()
            else -> (function as ChatRoomViewUpdater).hashCode()
        }
    }
}
