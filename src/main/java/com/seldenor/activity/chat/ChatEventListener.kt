/*
 * Marks the screen that hosts a PreviewPhotoFragment and takes its actions (the chat room).
 */
package com.seldenor.activity.chat

interface ChatEventListener
