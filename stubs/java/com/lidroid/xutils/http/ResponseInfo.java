// Stand-in for the xUtils library, which no registry serves: written from this app's callers.
package com.lidroid.xutils.http;

/**
 * The outcome of a finished request: for a download, the saved file.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
