/*
 * Caches a message row's two text views so recycled rows skip the lookups.
 */
package com.obmedor.benchmark.activity;

import android.widget.TextView;

class MessageViewHolder {

    TextView titleView;
    TextView descriptionView;
}
