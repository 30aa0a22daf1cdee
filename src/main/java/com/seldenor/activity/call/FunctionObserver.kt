/*
 * The name the call screens use for ObserverAdapter: a LiveData Observer that hands each value to a
 * one-argument function.
 */
package com.seldenor.activity.call

typealias FunctionObserver = ObserverAdapter
