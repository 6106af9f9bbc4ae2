/*
 * Lists the kinds of post a share dialog can hold as its pending action, including NONE.
 */
package com.obmedor.benchmark.share;

enum PostAction {
    NONE,
    POST_PHOTO,
    POST_STATUS_UPDATE
}
