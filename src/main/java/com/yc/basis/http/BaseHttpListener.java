package com.yc.basis.http;

/** Result of a request, on the main thread. */
public interface BaseHttpListener {
    void success(Object o);

    void error(String msg);
}
