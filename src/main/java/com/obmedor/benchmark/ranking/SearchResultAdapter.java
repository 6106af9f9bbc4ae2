/*
 * Feeds a list view with compare-search results. The constructor copies the given entries and
 * selects the first. getView binds each row through a SearchResultViewHolder and wires its compare
 * button to CompareClickListener; for entries that are not sparse, it shows a stored icon or calls
 * loadIcon. loadIcon reads the icon from ImageFileCache or starts one download per item through
 * ImageLoader. The handler field passes messages to notifyRefresh.
 */
package com.obmedor.benchmark.ranking;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.image.ImageFileCache;
import com.obmedor.Utility.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    protected LayoutInflater inflater = null;
    protected List<RankingEntry> entries = null;
    protected Context context = null;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the adapter.
     */
    private SearchResultAdapterHandler handler = new SearchResultAdapterHandler(this);

    public SearchResultAdapter(Context context, List<RankingEntry> list) {
        this.context = context;
        // Entries are copied into a fresh list, so later changes to the caller's list do not show
        // here; a null list throws.
        entries = new ArrayList<RankingEntry>();
        Iterator<RankingEntry> iterator = list.iterator();

        while (iterator.hasNext()) {
            RankingEntry next = iterator.next();
            entries.add(next);
        }

        if (entries.size() > 0) {
            // Only the first entry is marked selected; an empty list selects nothing.
            entries.get(0).setSelected(true);
        }

        inflater = LayoutInflater.from(context);
    }


    final void notifyRefresh(int what) {
        // Only message 0 redraws; other codes are ignored, and an exception from the redraw is
        // swallowed.
        if (what == 0) {
            try {
                this.notifyDataSetChanged();
            } catch (Exception e) {
                ;
            }
        }

    }

    public RankItem getEntry(int position) {
        // A position outside the list throws from List.get rather than returning null.
        return this.entries != null ? this.entries.get(position) : null;
    }

    /**
     * The avatar is the image URL. The cache key is the imei, or "ranking_img" and the
     * URL's hash when it is empty. Nothing is done unless external storage is mounted, and every
     * failure is swallowed.
     */
    protected void loadIcon(ImageView imageView, RankItem item) {
        try {
            String url = item.getAvatar();
            if (!TextUtils.isEmpty(url)) {
                String key;
                if (TextUtils.isEmpty(item.getImei())) {
                    // For example, a URL whose hashCode is -42 gets the key ranking_img-42.
                    key = "ranking_img" + url.hashCode();
                } else {
                    key = item.getImei();
                }

                String storageState = Environment.getExternalStorageState();
                if (storageState != null && storageState.equalsIgnoreCase("mounted")) {
                    ImageFileCache cache = ImageFileCache.getInstance();
                    File file = cache.getFile(key);
                    // A missing entry, or a path that is not a regular file, counts as uncached.
                    if (file == null || !file.isFile()) {
                        // The loaded flag allows only one download per item at a time;
                        // RankingIconLoadListener clears it.
                        if (!item.isLoaded()) {
                            item.setLoaded(true);
                            ImageLoader.getInstance().loadImage(url, new RankingIconLoadListener(this, item, imageView, cache, key));
                        }
                    } else {
                        // The drawable is also stored on the item, so getView later uses it
                        // without reading the file again.
                        Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
                        imageView.setImageDrawable(drawable);
                        this.notifyDataSetChanged();
                        item.setIcon(drawable);
                    }
                }
            }
        } catch (Exception e) {
            ;
        }

    }

    public void addEntries(List<RankingEntry> list) {
        // Does not call notifyDataSetChanged; callers must do so for the new rows to appear.
        this.entries.addAll(list);
    }

    @Override
    public int getCount() {
        return this.entries == null ? 0 : this.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a slot, not an entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            SearchResultViewHolder holder;
            // Recycled rows carry the SearchResultViewHolder that was set as their tag on first inflation.
            if (convertView != null) {
                holder = (SearchResultViewHolder) convertView.getTag();
            } else {
                view = inflater.inflate(R.layout.search_result_item, null);
                holder = new SearchResultViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.device_imageview);
                holder.nameView = (TextView) view.findViewById(R.id.device_name);
                holder.cpuView = (TextView) view.findViewById(R.id.cpu_info);
                holder.scoreView = (TextView) view.findViewById(R.id.textScore);
                holder.pkButton = (Button) view.findViewById(R.id.pk_btn);
                view.setTag(holder);
            }

            RankingEntry entry = this.entries.get(position);
            String device = entry.getDevice();
            // A new listener is set on every bind because a recycled row may now show a different
            // entry.
            holder.pkButton.setOnClickListener(new CompareClickListener(this, entry));
            if (TextUtils.isEmpty(device)) {
                // An entry without a device name shows this phone's model instead.
                device = Build.MODEL;
            }

            holder.nameView.setText(device);
            holder.scoreView.setText(entry.getScore());
            holder.cpuView.setText(entry.getFrequency());
            // Sparse entries hide the compare button and load no icon; others show it.
            if (!entry.isSparse()) {
                holder.pkButton.setVisibility(View.VISIBLE);
                Drawable icon = entry.getIcon();
                if (icon != null) {
                    // An entry that already has its icon clears the loading flag, so no download
                    // stays marked as running for it.
                    entry.setLoaded(false);
                    holder.icon.setImageDrawable(icon);
                } else {
                    // The default icon is shown until loadIcon sets the cached one or a download
                    // finishes.
                    holder.icon.setImageResource(R.drawable.mobile_default_icon);
                    this.loadIcon(holder.icon, entry);
                }
            } else {
                holder.pkButton.setVisibility(View.GONE);
            }

            return view;
        } catch (Exception e) {
            // Any exception returns the row as bound so far, without a retry.
            return view;
        }
    }
}
