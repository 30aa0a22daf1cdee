/*
 * Failure categories passed to a web-service task's onError.
 */
package com.seldenor.webservice;

public enum ErrorType {
    WEB_IO_ERROR,
    JSON_ERROR,
    WEB_SERVER_ERROR,
    SSL_CERT_ERROR,
    WEB_CLIENT_ERROR,
    UNKNOWN_ERROR
}
