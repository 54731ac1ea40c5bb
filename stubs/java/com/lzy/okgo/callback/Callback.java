// Stand-in for OkGo 3's com.lzy.okgo.callback.Callback: converts the raw answer and receives the result.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    /** 在 OkHttp 的线程里把应答转换成 T */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** 主线程 */
    void onSuccess(Response<T> response);

    /** 主线程；response.getException() 是失败原因 */
    void onError(Response<T> response);
}
