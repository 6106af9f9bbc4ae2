/*
 * Full-screen dialog that lists score items in sections. The constructor splits the flat list at
 * separator items. The items after each separator, up to the next separator, form one section
 * captioned with the separator's score text. Each section is shown through a SectionAdapter whose
 * bar scale comes from a reference score. The sections go into a SectionHeaderAdapter, which draws
 * the captions. onCreate sizes the window to the display and binds that adapter to the list.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.adapter.SectionAdapter;
import com.obmedor.benchmark.adapter.SectionedAdapter;
import com.obmedor.benchmark.base.BaseDialog;
import com.obmedor.benchmark.ranking.ScoreItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectionListDialog extends BaseDialog {
    private List<ScoreItem> items;
    /**
     * Keyed by separator score text. When two separators share a text, the later section replaces
     * the earlier one in the map, but both are still added to the adapter.
     */
    private HashMap<String, ArrayList<ScoreItem>> sectionMap;
    /**
     * Pixels per score point for the most recently built section. Each SectionAdapter receives the
     * value current at its own build through setScale.
     */
    private double scale = 0.0;
    SectionedAdapter adapter = new SectionHeaderAdapter(this);

    public SectionListDialog(Context context, int theme, List<ScoreItem> list) {
        super(context, theme);
        this.context = context;
        this.items = list;
        this.buildSections();
    }

    // groups the items following each separator under the separator's score
    private void buildSections() {
        this.sectionMap = new HashMap();
        double topScore = 0.0;
        int i = 0;
        while (i < this.items.size()) {
            if (this.items.get(i).isSeparator()) {
                String totalScore = this.items.get(i).getScoreText();
                // Only a separator at index 0 sets topScore, otherwise it stays 0. parseInt sits
                // outside the try block, so non-integer text here makes the constructor throw.
                if (i == 0) {
                    topScore = Integer.parseInt(totalScore);
                }
                ArrayList<ScoreItem> subList = new ArrayList();
                // A separator that is the last item has nothing after it and produces no section.
                if (i + 1 < this.items.size()) {
                    int j = i + 1;
                    // Collection stops at the end of the list, at a null item or at the next
                    // separator.
                    while (j != this.items.size() && this.items.get(j) != null && !this.items.get(j).isSeparator()) {
                        Logger.debug("mode", new StringBuilder(String.valueOf("Total:")).append(totalScore).append("--Sub:").append(this.items.get(j).getScoreText()).toString());
                        subList.add(this.items.get(j));
                        j++;
                    }
                    try {
                        if (subList.size() > 0) {
                            this.sectionMap.put(totalScore, subList);
                            // This is the map size after the put, so it is 1 for the first
                            // distinct caption.
                            int sectionIndex = this.sectionMap.size();
                            SectionAdapter sectionAdapter = new SectionAdapter(this.context, subList);
                            // The first section scales its first item's score to 300 dp. Later
                            // sections scale the leading separator's score to 300 dp. Example:
                            // density 2.0 and topScore 5000 give 600 / 5000 = 0.12 px per point.
                            if (sectionIndex != 1 || subList.size() == 0) {
                                this.scale = (this.context.getResources().getDisplayMetrics().density * 300.0) / topScore;
                            } else {
                                this.scale = (this.context.getResources().getDisplayMetrics().density * 300.0) / subList.get(0).getScoreValue();
                            }
                            sectionAdapter.setScale(this.scale);
                            this.adapter.addSection(totalScore, sectionAdapter);
                        }
                    } catch (Exception e) {
                        Logger.debug(e.toString());
                    }
                }
            }
            // The inner loop does not advance i. The items it collected are visited again here but
            // skipped because they are not separators.
            i++;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_list_view);
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchored at the top. The window is then sized to the whole display.
        params.gravity = Gravity.TOP;
        params.width = display.getWidth();
        params.height = display.getHeight();
        window.setAttributes(params);
        ((ListView) findViewById(R.id.full_screen_list_view)).setAdapter(this.adapter);
    }
}
