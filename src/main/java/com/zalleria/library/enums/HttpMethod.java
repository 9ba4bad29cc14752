/*
 * Enumeration with a single constant, POST, naming an HTTP request method.
 */
package com.zalleria.library.enums;

public enum HttpMethod {
    POST
}
