package com.obmedor.Utility;

import com.obmedor.benchmark.model.ResponseParser;

/** Same as ResultCallback, under the name some screens use (HttpRequest.setCallback takes both). */
public interface ResponseListener {
    void onResponse(ResponseParser result);
}
