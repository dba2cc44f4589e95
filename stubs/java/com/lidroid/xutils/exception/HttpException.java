// Stand-in for the xUtils library, which no registry serves: written from this app's callers.
package com.lidroid.xutils.exception;

/**
 * A failed HTTP request: a bad status or an I/O error.
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
