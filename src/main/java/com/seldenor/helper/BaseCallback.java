/*
 * Empty root interface that the helper callback and marker interfaces extend.
 */
package com.seldenor.helper;

public interface BaseCallback {
}
