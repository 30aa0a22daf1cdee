/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.seldenor.webservice.api.profile.task;

public interface FansListCallback {
}
