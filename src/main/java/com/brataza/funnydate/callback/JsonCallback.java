/*
 * OkGo callback that uses Gson to turn the response body into an instance of the class given at
 * construction, mapping JSON keys onto field names.
 */
package com.brataza.funnydate.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.ResponseBody;

/**
 * 把返回的JSON按字段名解析成指定的类
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body yields null data rather than an error.
        if (body == null) {
            return null;
        }
        // Parses straight from the character stream, so the body is never held as one string
        // first.
        T data = new Gson().fromJson(body.charStream(), clazz);
        response.close();
        return data;
    }
}
