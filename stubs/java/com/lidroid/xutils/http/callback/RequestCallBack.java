// Stand-in for the xUtils library, which no registry serves: written from this app's callers.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Told on the main thread how a request goes.
 */
public abstract class RequestCallBack<T> {

    /** Progress: bytes done of total (-1 when the server does not say). */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
