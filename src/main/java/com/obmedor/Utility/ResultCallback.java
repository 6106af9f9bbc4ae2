package com.obmedor.Utility;

import com.obmedor.benchmark.model.ResponseParser;

/**
 * Receives the parsed reply of an HttpRequest or ApiRequest on the main thread: the model that
 * parsed it, or null when the request or the parse failed.
 */
public interface ResultCallback {
    void onResult(ResponseParser result);
}
