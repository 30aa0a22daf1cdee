/*
 * HTTP verbs a web-service request can use.
 */
package com.seldenor.webservice;

public enum Method {
    GET,
    POST,
    PUT,
    DELETE
}
