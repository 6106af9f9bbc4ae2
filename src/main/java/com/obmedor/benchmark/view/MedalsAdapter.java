/*
 * Feeds the medal list of an AllMedalsDialog into its ListView, one row per medal, with name,
 * description and an image read from the app's assets. Rows are recycled through a MedalViewHolder
 * stored as the view tag, so findViewById runs only when a row is first inflated.
 */
package com.obmedor.benchmark.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.adapter.MedalViewHolder;
import com.obmedor.benchmark.model.MedalItem;

import java.io.IOException;
import java.io.InputStream;

class MedalsAdapter extends BaseAdapter {
	final AllMedalsDialog owner;

    MedalsAdapter(AllMedalsDialog dialog) {
      this.owner = dialog;
    }

    @Override
    public int getCount() {
      // A null medal list shows as an empty list.
      return this.owner.medals == null ? 0 : this.owner.medals.size();
    }

    @Override
    public Object getItem(int position) {
      return this.owner.medals == null ? null : this.owner.medals.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      MedalViewHolder holder = null;
      // A new row is inflated and its three child views are cached in a holder tagged on it; a
      // recycled row reuses that holder.
      if (convertView == null) {
          LayoutInflater inflater = LayoutInflater.from(this.owner.context);
          holder = new MedalViewHolder();
          convertView = inflater.inflate(R.layout.detail_medal_item, null);
          holder.title = ((TextView) convertView.findViewById(R.id.medal_title));
          holder.subtitle = ((TextView) convertView.findViewById(R.id.medal_description));
          holder.image = ((ImageView) convertView.findViewById(R.id.medal_img));
          convertView.setTag(holder);
      } else {
          holder = (MedalViewHolder) convertView.getTag();
      }
      
      // The background is set on every call, for new and recycled rows alike.
      convertView.setBackgroundResource(R.drawable.take_photo_bg);
      MedalItem item = this.owner.medals.get(position);
      holder.title.setText(item.name);
      holder.subtitle.setText(item.description);
      try {
      	// The path is the dialog's pattern filled with the medal id; when the asset can't be
      	// opened or read, the IOException is swallowed and the image view is left unchanged.
      	InputStream in = this.owner.context.getAssets().open(String.format(this.owner.imagePathFormat, item.id));
      	Drawable drawable = Drawable.createFromStream(in, null);
      	in.close();
          holder.image.setImageDrawable(drawable);
      } catch (IOException e) {
      }
      return convertView;
    }
  }
