package com.obmedor.benchmark.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.adapter.SectionedAdapter;

class HeaderTextAdapterCopy extends SectionedAdapter {
    final RankingFragment fragment;

    HeaderTextAdapterCopy(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }

    @Override
    public View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
        TextView result = (TextView) convertView;
        if (convertView == null) {
            result = (TextView) this.fragment.getActivity().getLayoutInflater().inflate(R.layout.list_header, null);
        }
        result.setText(caption);
        return result;
    }
}
