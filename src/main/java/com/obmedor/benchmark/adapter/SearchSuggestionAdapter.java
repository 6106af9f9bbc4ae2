/*
 * Shows suggestion strings, one text view per row, reading straight from the list it was given.
 * The list is kept by reference, not copied, so later changes to it show up the next time the list
 * view queries the adapter. Rows are recycled through a holder stored as the view tag.
 */
package com.obmedor.benchmark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.antu.ABenchMarl.R;

import java.util.List;

public class SearchSuggestionAdapter extends BaseAdapter {

    private Context context;
    private List<String> suggestions;

    public SearchSuggestionAdapter(Context context, List<String> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        // suggestions must be non-null; the count follows the list's current size.
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchSuggestionViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.search_suggestion_item, null);
            holder = new SearchSuggestionViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.search_suggestion_text);

            convertView.setTag(holder);
        } else {
            // A recycled row reuses its holder and only gets new text.
            holder = (SearchSuggestionViewHolder) convertView.getTag();
        }

        holder.text.setText(suggestions.get(position));

        return convertView;
    }
}
