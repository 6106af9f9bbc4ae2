/*
 * Backs a list of label/value rows. Each constructor pairs allNames with a parallel array of
 * string resource ids or strings and keeps only the entries that have data, so visibleNames and
 * items stay index-aligned. getView inflates or reuses a row, and bindView picks which sub-layout
 * to show from the item's value. A background is then chosen by row position. String items can be
 * marker values ("btn", "flag_clean", "root_flag", "flag_ads") that replace the plain text row
 * with a button, cleaner or root panel. Context must be set before loadBackgrounds runs, since it
 * reads resources through it.
 */
package com.obmedor.benchmark.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.GarbageManager;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.view.GarbageCleanLayout;
import com.obmedor.benchmark.base.BaseActivity;

import java.util.ArrayList;

/**
 * 详细信息数据adaper
 */
public class DetailInfoAdapter extends BaseAdapter {
    /**
     * Package-visible so the click listeners can start activities and read strings through the
     * same context.
     */
    Context context;

    /**
     * 是否启用
     */
    private boolean enabled = true;

    /**
     * 整个listview的背景样式
     */
    private Drawable topBackground;// 第一行的样式
    private Drawable midBackground;// 中间行的样式
    private Drawable bottomBackground;// 最后一行的样式
    private Drawable soloBackground;// 只有一行的样式
    /**
     * 所有的类型
     */
    private String[] allNames;
    /**
     * 有信息的行
     */
    public ArrayList<String> visibleNames;

    /**
     * 要显示的内容,如果有信息就是String类型的集合,如果没有就是需要显示的int类型的文字ID集合
     */
    public ArrayList<?> items;

    /**
     * Leaves context, items and visibleNames unset, and getCount dereferences items, so these must
     * be assigned before the adapter is shown.
     */
    public DetailInfoAdapter() {

    }

    /**
     * 初始化方法
     *
     * @param context  上下文
     * @param allNames 所有的字段
     * @param ids      从第一个字段开始,-1代表没有数据
     */
    public DetailInfoAdapter(Context context, String[] allNames, int[] ids) {
        this.context = context;
        this.allNames = allNames;

        // Each kept index i also reads allNames[i], so allNames must be at least as long as ids at
        // every kept position.
        items = buildItemsFromIds(ids);

        // 初始化其他数据
        loadBackgrounds();
    }

    /**
     * Walks ids and allNames with the same index, and an entry of -1 drops both the id and its
     * name. For example, ids {5,-1,7} with names {A,B,C} give items {5,7} and visibleNames {A,C}.
     * A null ids yields two empty lists. visibleNames is replaced here as a side effect.
     */
    private ArrayList<Object> buildItemsFromIds(int[] ids) {
        ArrayList<Object> itemsTemp = new ArrayList<>();
        visibleNames = new ArrayList<>();

        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] != -1) {
                    itemsTemp.add(ids[i]);
                    visibleNames.add(allNames[i]);
                }
            }
        }

        return itemsTemp;
    }

    /**
     * Loads the row drawables once per adapter; getView only reads soloBackground back from these
     * fields.
     */
    private void loadBackgrounds() {
        this.topBackground = context.getResources().getDrawable(
                R.drawable.list_item_top);
        this.soloBackground = context.getResources().getDrawable(
                R.drawable.one_black_box_bg);
        this.bottomBackground = context.getResources().getDrawable(
                R.drawable.list_item_bottom);
        this.midBackground = context.getResources().getDrawable(
                R.drawable.list_item_mid);
    }

    /**
     * For String items, sets exactly one of the four panels (container, moreLayout, clearView,
     * rootTools) visible, or none for "flag_ads". Integer items only get their detail text and
     * leave panel visibility as it was.
     */
    private void bindView(View convertView, DetailViewHolder holder, int position) {
        if (holder.detail != null && items != null) {
            // Items are Strings when built from values and Integers when built from ids; Integers
            // are resolved as string resource ids at 174.
            if (items.get(position) instanceof String) {
                String text = String.valueOf(items.get(position));

                if (text.equals("btn")) {
                    holder.container.setVisibility(View.GONE);
                    holder.moreLayout.setVisibility(View.VISIBLE);
                    holder.clearView.setVisibility(View.GONE);
                    holder.rootTools.setVisibility(View.GONE);
                } else if (text.equals("flag_clean")) {
                    holder.container.setVisibility(View.GONE);
                    holder.moreLayout.setVisibility(View.GONE);
                    holder.clearView.setVisibility(View.VISIBLE);
                    holder.rootTools.setVisibility(View.GONE);

                    // Registers the row's clean layout with GarbageManager every time this row is
                    // bound.
                    GarbageManager.getInstance(context).addCallback(holder.cleanLayout);
                } else if (text.equals("root_flag")) {
                    holder.container.setVisibility(View.GONE);
                    holder.moreLayout.setVisibility(View.GONE);
                    holder.clearView.setVisibility(View.GONE);
                    holder.rootTools.setVisibility(View.VISIBLE);

                    bindRootButton(holder);
                } else if (text.equals("flag_ads")) {
                    holder.container.setVisibility(View.GONE);
                    holder.moreLayout.setVisibility(View.GONE);
                    holder.clearView.setVisibility(View.GONE);
                    holder.rootTools.setVisibility(View.GONE);

                    // ignore now
                } else {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.moreLayout.setVisibility(View.GONE);
                    holder.clearView.setVisibility(View.GONE);
                    holder.rootTools.setVisibility(View.GONE);
                    holder.detail.setText(text);
                }
            } else {
                holder.detail.setText(context.getResources().getString(
                        (Integer) items.get(position)));
            }
        }
        // Runs for every row, whatever the item type, and relies on visibleNames being aligned
        // with items.
        holder.title.setText(visibleNames.get(position));
    }

    /**
     * A rooted device gets a disabled, bold, right-aligned label with no background. Otherwise the
     * button shows the no_root text and opens the root intro. For country codes other than TW or
     * CN (compared ignoring case), the same disabled styling is then applied, so the button is not
     * clickable there even when the device is unrooted.
     */
    @SuppressLint("NewApi")
    private void bindRootButton(DetailViewHolder holder) {
        boolean isRoot = BaseActivity.isRooted();
        Button btn = (Button) holder.rootTools.findViewById(R.id.root);
        if (isRoot) {
            btn.setText(context.getString(R.string.root_already));
            btn.setBackgroundDrawable(null);
            btn.setTextSize(14);
            btn.getPaint().setFakeBoldText(true);
            btn.setGravity(Gravity.RIGHT);
            btn.setPadding(0, 10, 0, 0);
            btn.setEnabled(false);
        } else {
            btn.setText(context.getString(R.string.no_root));
            btn.setOnClickListener(new RootIntroClickListener(this));
        }

        String countryCode = DeviceInfo.getCountryCode(context);
        if (countryCode.equalsIgnoreCase("TW") || countryCode.equalsIgnoreCase("CN")) {
            return;
        }

        btn.setBackgroundDrawable(null);
        btn.getPaint().setFakeBoldText(true);
        btn.setTextSize(14);
        btn.setGravity(Gravity.RIGHT);
        btn.setPadding(0, 10, 0, 0);
        btn.setEnabled(false);
    }

    /**
     * Same filtering as buildItemsFromIds, but null or empty strings are dropped. For example,
     * values {"x","",null,"y"} with names {A,B,C,D} give items {"x","y"} and visibleNames {A,D}.
     */
    private ArrayList<String> buildItemsFromNames(String[] names) {
        ArrayList<String> itemsTemp = new ArrayList<>();
        visibleNames = new ArrayList<>();

        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                if (names[i] != null && !names[i].equals("")) {
                    itemsTemp.add(names[i]);
                    visibleNames.add(allNames[i]);
                }
            }
        }
        return itemsTemp;
    }

    /**
     * values holds the row values; visibleNames is rebuilt from allNames.
     */
    public DetailInfoAdapter(Context context, String[] allNames,
                             String[] values) {
        this.context = context;
        this.allNames = allNames;

        items = buildItemsFromNames(values);

        // 初始化其他数据
        loadBackgrounds();
    }

    /**
     * 更新显示的数据
     *
     * @param values
     */
    public void updateData(String[] values) {
        // items becomes a new String list, even if the adapter was built from ids.
        // notifyDataSetChanged then makes the list re-query getCount and getView.
        items.clear();
        items = buildItemsFromNames(values);

        // 设置更新
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns null for every position; row data is read from items only inside this adapter.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            holder = new DetailViewHolder(this);
            convertView = inflater.inflate(R.layout.detail_info_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.name);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.errImage = (ImageView) convertView.findViewById(R.id.err_img);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.list_item_container);

            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.item_more);
            holder.moreButton = (Button) convertView.findViewById(R.id.more_info);
            // The id is set only when the row is first inflated, so a recycled row keeps the
            // position it was created for.
            holder.moreButton.setId(position);
            holder.clearView = convertView.findViewById(R.id.item_clear);
            holder.cleanLayout = (GarbageCleanLayout) convertView.findViewById(R.id.cm_clean_garbage_layout);

            holder.rootTools = convertView.findViewById(R.id.root_tools);

            // The holder is stored as the tag so that recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }
        bindView(convertView, holder, position);

        // Clearing first matters for a last row whose item is "flag_ads": that branch sets
        // nothing, so the row ends with no background.
        convertView.setBackgroundDrawable(null);
        // With three items, position 0 gets the top drawable, 1 the middle and 2 the bottom. A
        // single item gets the solo box.
        if (items.size() == 1) {
            convertView.setBackgroundDrawable(soloBackground);
        } else {
            if (position == items.size() - 1) {
                Logger.log("size:" + items.size());
                if (!"flag_ads".equals(String.valueOf(items.get(position)))) {
                    convertView.setBackgroundResource(R.drawable.list_item_bottom);
                }
            } else if (position == 0) {// 第一个
                convertView.setBackgroundResource(R.drawable.list_item_top);
            } else {
                convertView.setBackgroundResource(R.drawable.list_item_mid);
            }
        }
        // A new listener is created and attached on every bind.
        holder.moreButton.setOnClickListener(new CpuDetailClickListener(this));
        // Setting a background can apply the drawable's own padding, so padding is reset to zero
        // afterwards.
        convertView.setPadding(0, 0, 0, 0);

        return convertView;
    }
}
