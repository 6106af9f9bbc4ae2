package com.obmedor.benchmark.share;

/**
 * Same codes as TwitterPostListener: 0 success, 1 repeated content, 2 any other error.
 */
class FallbackPostListener implements com.c.a.a.b.h {
    final AuthListener listener;

    FallbackPostListener(AuthListener authlistener) {
        listener = authlistener;
    }

    @Override
    public void a(com.c.a.a.i weiboException) {
        // If building the error text throws, no code is sent.
        try {
            if (weiboException.toString().contains("repeat content!")) {
                listener.dialog.shareHelper.sendEmptyMessage(1);
            } else {
                listener.dialog.shareHelper.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void a(String response) {
        listener.dialog.shareHelper.sendEmptyMessage(0);
    }
}
