/*
 * Stand-in for Firebase (not served by any registry here): ConfigUpdate, the argument of
 * ConfigUpdateListener.onUpdate. The app reads nothing from it, and no realtime update is ever
 * delivered here, so it has no members.
 */
package com.google.firebase.remoteconfig;

public abstract class ConfigUpdate {
}
