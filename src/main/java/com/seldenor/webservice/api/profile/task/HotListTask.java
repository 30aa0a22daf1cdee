/*
 * Abstract base for the hot-list request; it adds no members to ApiTask.
 */
package com.seldenor.webservice.api.profile.task;

public abstract class HotListTask extends apitask.ApiTask {
}
