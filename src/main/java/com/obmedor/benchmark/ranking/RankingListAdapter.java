/*
 * Binds RankItem rows to the ranking_item layout, reusing recycled views through a view holder
 * stored in each view's tag. Each row gets a background by its position, a formatted rank, name,
 * score, device and an optional level. Sparse rows hide their image, name, rank and from views.
 * Clicks reach ItemClickHandler through the public listener field.
 */
package com.obmedor.benchmark.ranking;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.fragment.RankingFragment;

import java.util.List;

public class RankingListAdapter extends RankingAdapter {

	/**
	 * Holds this adapter so a click can toggle a row and trigger a redraw.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

	public RankingListAdapter(Context context, List<RankItem> items) {
		super(context, items);
	}

	public static String formatRank(Context context, String rank) {
		// Ranks of up to five characters print as "NO." plus the text, e.g. "42" gives "NO.42".
		// Longer ones keep all but the last four characters: "1234567" passes "123" into
		// rank_format.
		int len = rank.length();
		
		if (len <= 5) {
			return "NO." + rank;
		} else {
			return context.getString(R.string.rank_format,rank.substring(0, len - 5 + 1));
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		RankingViewHolder holder = null;
		
		try {
			// Recycled views carry their holder in the tag, so the findViewById lookups run only
			// once per inflated view.
			if (convertView != null) {
				view = convertView;
				holder = (RankingViewHolder) view.getTag();
			} else {
				view = inflater.inflate(R.layout.ranking_item, null);
	
				holder = new RankingViewHolder();
				holder.nameView = (TextView) view.findViewById(R.id.name);
				holder.rankView = (TextView) view.findViewById(R.id.textRank);
				holder.fromView = (TextView) view.findViewById(R.id.from);
				holder.scoreView = (TextView) view.findViewById(R.id.textScore);
				holder.deviceView = (TextView) view.findViewById(R.id.device_name);
				holder.levelView = (TextView) view.findViewById(R.id.userLv);
				holder.iconView = (ImageView) view.findViewById(R.id.imgFace);
				holder.mainLayout = view
						.findViewById(R.id.layoutMain);
				holder.imageLayout = view
						.findViewById(R.id.layoutImg);
				view.setTag(holder);
			} 
			
			// Checked first so a lone row gets the full background, not the top one.
			if (items.size() == 1) {
				view.setBackgroundDrawable(this.backgroundDrawable);
			} else if (position == 0) {
				view.setBackgroundDrawable(this.topDrawable);
			} else if (position == items.size() - 1) {
				view.setBackgroundDrawable(this.bottomDrawable);
			} else {
				view.setBackgroundResource(R.drawable.ranking_white_box_middle);
			}
			
			RankItem ritem = items.get(position);
			String rankText = ritem.getRankText();
			String nickname = ritem.getNickname();

			// An empty nickname falls back to RankingFragment.myDeviceName.
			holder.nameView.setText(TextUtils.isEmpty(nickname) ?  RankingFragment.myDeviceName : nickname);
			holder.rankView.setText(formatRank(this.context, rankText));
			holder.scoreView.setText(ritem.getScore());
			holder.deviceView.setText(ritem.getDevice());
			 
			// LV
			if(!TextUtils.isEmpty(ritem.getUserLevel())){
				holder.levelView.setVisibility(View.VISIBLE);
				holder.levelView.setText("LV"+ritem.getUserLevel());
			}else{
				// GONE drops the level view from layout, unlike the INVISIBLE used for sparse
				// rows.
				holder.levelView.setVisibility(View.GONE);
			}
			
			// Both branches set each of these visibilities, so a recycled view hidden for a sparse
			// row is shown again; score and device views are never hidden here.
			if (!ritem.isSparse()) {
				holder.imageLayout.setVisibility(View.VISIBLE);
				
				holder.rankView.setVisibility(View.VISIBLE);
				holder.nameView.setVisibility(View.VISIBLE);
				holder.fromView.setVisibility(View.VISIBLE);
				
				Drawable icon = ritem.getIcon();
				if (icon != null) {
					ritem.setLoaded(false);
					holder.iconView.setImageDrawable(icon);
				} else {
					// The placeholder goes in first so a recycled view drops the previous row's
					// image before loadIcon is asked for this one.
					holder.iconView.setImageResource(R.drawable.face_bg_normal);
					loadIcon(holder.iconView, ritem);
				}
			} else {
				holder.imageLayout.setVisibility(View.INVISIBLE);
				holder.nameView.setVisibility(View.INVISIBLE);
				holder.rankView.setVisibility(View.INVISIBLE);
				holder.fromView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception ex) {
		}
		
		// Any exception leaves the row partly bound; view is null here only if inflation itself
		// failed.
		return view;
	}

}
