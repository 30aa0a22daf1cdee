/*
 * Guardian relation of the favorability screen's target.
 */
package com.seldenor.activity.chat.favorability

enum class GuardianState { Guardian }
