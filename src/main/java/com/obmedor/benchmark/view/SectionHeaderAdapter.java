/*
 * Supplies the header rows of the section list dialog. Each header is a TextView showing the
 * section caption. A recycled convertView is reused when one is given; otherwise a new one is
 * inflated from list_header with the dialog's inflater.
 */
package com.obmedor.benchmark.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.adapter.SectionedAdapter;

class SectionHeaderAdapter extends SectionedAdapter {
    final SectionListDialog dialog;

    SectionHeaderAdapter(SectionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
        // The cast assumes that a non-null convertView is a header TextView built earlier by this
        // method.
        TextView result = (TextView) convertView;
        if (convertView == null) {
            result = (TextView) this.dialog.getLayoutInflater().inflate(R.layout.list_header, null);
        }
        result.setText(caption);
        return result;
    }
}
