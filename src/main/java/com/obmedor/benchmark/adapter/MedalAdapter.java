/*
 * Shows medals in a list, each row a title plus an image read from the app's assets. The asset
 * path is built from the medal id with pathFormat, so a medal with id 3 loads "big_medals/3.png".
 * Rows are recycled through a MedalViewHolder stored as the view tag.
 */
package com.obmedor.benchmark.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.model.MedalItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MedalAdapter extends BaseAdapter {

	private Context context;
	private List<MedalItem> medals;
    private String pathFormat = "big_medals/%d.png";

	public MedalAdapter(Context context, List<MedalItem> medals) {
		this.context = context;
		this.medals = medals;

        Logger.debug("MedalsAdapter", "hzd, mMedals,size=" + this.medals.size());
	}

	public int getCount() {
		// A null list counts as zero rows, and getItem then returns null.
		return medals == null ? 0 : medals.size();
	}

	public Object getItem(int position) {
		return medals == null ? null : medals.get(position);
	}

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MedalViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.medal_item, null);
            holder = new MedalViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.medal_title);
            holder.image = (ImageView) convertView.findViewById(R.id.medal_img);

            convertView.setTag(holder);
        } else {
            holder = (MedalViewHolder) convertView.getTag();
        }

        // Each bind sets the title and reloads the image from assets; nothing is cached between
        // binds.
        MedalItem medal = medals.get(position);
        holder.title.setText(medal.name);
        try {
			// If the asset cannot be opened, the IOException is swallowed and the image view keeps
			// its current drawable, which on a recycled row is the previous medal's image.
			InputStream inputStream = context.getAssets().open(String.format(pathFormat, medal.id));
			Drawable drawable = Drawable.createFromStream(inputStream, null);

			holder.image.setImageDrawable(drawable);
		} catch (IOException e) {
		}

		return convertView;
	}
}
