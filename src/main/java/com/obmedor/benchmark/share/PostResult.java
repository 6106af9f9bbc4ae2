/*
 * Lists the outcomes of a share post: success, duplicate content, failure or cancellation.
 */
package com.obmedor.benchmark.share;

enum PostResult {
    SUCCESS,
    DUPLICATE,
    FAILED,
    CANCELLED
}
