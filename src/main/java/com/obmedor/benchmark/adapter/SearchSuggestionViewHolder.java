/*
 * Caches the single text view of a suggestion row so recycled rows skip the lookup.
 */
package com.obmedor.benchmark.adapter;

import android.widget.TextView;

class SearchSuggestionViewHolder {
    TextView text;
}
