/*
 * Base list adapter for ranking rows: it keeps its own copy of the items, marks the first one
 * selected, and loads the three row-box drawables that subclasses use to build their views. Row
 * icons come from a file cache on mounted external storage or, when that file is absent, from a
 * single download whose RankingIconLoadListener callback updates the view.
 */
package com.obmedor.benchmark.ranking;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.image.ImageFileCache;
import com.obmedor.Utility.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class RankingAdapter extends BaseAdapter {
	protected LayoutInflater inflater = null;
	protected List<RankItem> items = null;
	protected Context context = null;
	protected Drawable topDrawable;
	protected Drawable bottomDrawable;
	protected Drawable backgroundDrawable;
	private RankingAdapterHandler handler = new RankingAdapterHandler(this);

	public RankingAdapter(Context context, List<RankItem> items) {
		this.context = context;
		// Copying into a new list keeps later changes to the caller's list out of the adapter;
		// with an empty list no item is selected.
		this.items = new ArrayList<RankItem>();
		for (RankItem item : items) 
			this.items.add(item);
		if (this.items.size() > 0)
			this.items.get(0).setSelected(true);
		this.inflater = LayoutInflater.from(context);
		this.topDrawable = context.getResources().getDrawable(R.drawable.ranking_white_box_top);
		this.bottomDrawable = context.getResources().getDrawable(R.drawable.ranking_white_box_bottom);
		this.backgroundDrawable = context.getResources().getDrawable(R.drawable.ranking_white_box_bg);
	}
	
	/**
	 * Refreshes the list only for index 0, so only the first row's load triggers a redraw; any
	 * exception from the refresh is dropped.
	 */
	final void notifyFirstLoaded (final int index) {
		if (index == 0)
			try {
				notifyDataSetChanged();
			} catch (Exception e) {
			}
	}
	
	public RankItem getItemAt(int index) {
		// A null list gives null, but an index outside 0 to size-1 still throws.
		return this.items != null ? this.items.get(index) : null;
	}
	
	protected void loadIcon(ImageView view, RankItem item) {
		try {
			String iconName = item.getAvatar();
			if (!TextUtils.isEmpty(iconName)) {
				String cacheName = "";
				// Items without an imei all share the cache name ranking_img.
				if (TextUtils.isEmpty(item.getImei()))
					cacheName = "ranking_img";
				else
					cacheName = item.getImei();
				// Nothing is loaded unless external storage is mounted; a cached file is drawn at
				// once, otherwise a download may start.
				String storageState = Environment.getExternalStorageState();
				if ((storageState != null) && (storageState.equalsIgnoreCase("mounted"))) {
					ImageFileCache cache = ImageFileCache.getInstance();
					File cacheFile = cache.getFile(cacheName);
					if ((cacheFile != null) && (cacheFile.isFile())) {
						Drawable drawable = Drawable.createFromPath(cacheFile.getAbsolutePath());
						view.setImageDrawable(drawable);
						notifyDataSetChanged();
						item.setIcon(drawable);
					} else if (!item.isLoaded()) {
						// The loaded flag blocks a second download for the same item while one is
						// pending; the callback clears it.
						item.setLoaded(true);
						ImageLoader.getInstance().loadImage(iconName, new RankingIconLoadListener(this, item, view, cache, cacheName));
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int index) {
		return getItemAt(index);
	}

	public long getItemId(int index) {
		return index;
	}
}
