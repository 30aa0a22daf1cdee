/*
 * Wraps a one-argument lambda as an androidx LiveData Observer, so a plain function can be
 * registered wherever an Observer is expected. Each value LiveData delivers to onChanged goes
 * straight to the stored function. Equality, hashing and functionDelegate all rest on that
 * function alone, so two adapters built around the same function object compare equal whatever
 * their kind.
 */
package com.seldenor.activity.call

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter: Observer<Any?>, FunctionAdapter {
    /**
     * The lambda every notification is forwarded to; it is also the only thing equals, hashCode
     * and functionDelegate look at.
     */
    val function: (param: Any?) -> Unit
    /**
     * Caller-chosen tag; every branch that reads it takes the same action, so it never changes
     * behaviour and plays no part in equality.
     */
    val kind: Int


    /**
     * Each branch, else included, assigns the same function, so any kind value is accepted,
     * including 0 or a negative number, and the val is assigned exactly once on every path.
     */
    constructor(kind: Int, function: (param: Any?) -> Unit) {
        this.kind = kind
        when (kind) {
            1 -> {
                this.function = function
            }
            2 -> {
                this.function = function
            }
            3 -> {
                this.function = function
            }
            4 -> {
                this.function = function
            }
            5 -> {
                this.function = function
            }
            6 -> {
                this.function = function
            }
            7 -> {
                this.function = function
            }
            8 -> {
                this.function = function
            }
            9 -> {
                this.function = function
            }
            10 -> {
                this.function = function
            }
            else -> {
                this.function = function
            }
        }
    }

    /**
     * Wraps a lambda that takes the LiveData's own value type; LiveData only hands it values of
     * that type.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(function: (Nothing) -> Unit) : this(0, function as (Any?) -> Unit)

    /**
     * LiveData calls this on each change; the value, null included, reaches function unchanged,
     * because every kind branch makes the same call.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> function(value)
            4 -> function(value)
            5 -> function(value)
            6 -> function(value)
            7 -> function(value)
            8 -> function(value)
            9 -> function(value)
            else -> function(value)
        }
    }

    /**
     * True only when other is both an Observer and a FunctionAdapter whose functionDelegate equals
     * this function; a Kotlin lambda compares by identity, so only an adapter around the very same
     * lambda instance matches. Null or any other type gives false, and kind is never compared.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            0 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.getFunctionDelegate()
                }
                return false
            }
            1 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.getFunctionDelegate()
                }
                return false
            }
            2 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.getFunctionDelegate()
                }
                return false
            }
            3 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.getFunctionDelegate()
                }
                return false
            }
            4 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.getFunctionDelegate()
                }
                return false
            }
            5 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.getFunctionDelegate()
                }
                return false
            }
            6 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.getFunctionDelegate()
                }
                return false
            }
            7 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.getFunctionDelegate()
                }
                return false
            }
            8 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.getFunctionDelegate()
                }
                return false
            }
            9 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.getFunctionDelegate()
                }
                return false
            }
            else -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return function == other.getFunctionDelegate()
                }
                return false
            }
        }
    }

    /**
     * Hashes only function, matching equals, so two adapters that compare equal always produce the
     * same hash in hash-based collections.
     */
    override fun hashCode(): Int {
        when (kind) {
            0 -> return function.hashCode()
            1 -> return function.hashCode()
            2 -> return function.hashCode()
            3 -> return function.hashCode()
            4 -> return function.hashCode()
            5 -> return function.hashCode()
            6 -> return function.hashCode()
            7 -> return function.hashCode()
            8 -> return function.hashCode()
            9 -> return function.hashCode()
            else -> return function.hashCode()
        }
    }

    /**
     * Exposes the wrapped lambda through FunctionAdapter; this is the value another adapter's
     * equals compares against.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function
            1 -> function
            2 -> function
            3 -> function
            4 -> function
            5 -> function
            6 -> function
            7 -> function
            8 -> function
            9 -> function
            else -> function
        }
}
