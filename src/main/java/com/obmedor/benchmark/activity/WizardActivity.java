/*
 * Shows a first-run tutorial as swipeable image pages. onCreate stores SHOWN_KEY immediately and
 * builds one page per drawable wizard_img0, wizard_img1 and onward. It shows the try button on the
 * last page and, when there is more than one page, a row of dots with the first one selected. Any
 * failure while building closes the activity.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceUtils;

import java.util.ArrayList;

/**
 * 教程导向
 */
public class WizardActivity extends Activity {
    /**
     * Limits the drawable search to wizard_img0 through wizard_img9.
     */
    private final int maxPages = 10; //最多显示的页码
    /**
     * Counts only pages actually added, so it always equals pages.size().
     */
    private int pageCount = 0; //这次实际的分页数量
    ArrayList<View> pages = new ArrayList<View>(); //视图
    private LayoutInflater inflater = null;

    LinearLayout dotLayout = null; // 圆点显示模式
    Button currentDot = null; // 当前选中的圆点

    private WizardPagerAdapter adapter = null;

    /** Preference (CommonUtil) set once the wizard was shown: it opens on the first start only. */
    public static final String SHOWN_KEY = "wizard_shown";

    /** True until the wizard was shown once. */
    public static boolean isFirstStart() {
        return !CommonUtil.getBoolean(SHOWN_KEY, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizard);
        // Stored before the pages are built, so the wizard counts as shown even if it then closes
        // on an error or with no pages.
        CommonUtil.putBoolean(SHOWN_KEY, true);
        try {
            inflater = getLayoutInflater();
            for (int i = 0; i < maxPages; i++) {
                int resId = getResources().getIdentifier("wizard_img" + i,
                        "drawable", getPackageName());
                // getIdentifier returns 0 for a missing name, and the search stops at the first
                // gap: with img0, img1 and img3, only two pages are made.
                if (resId <= 0) {
                    break;
                }
                View layout = inflater.inflate(R.layout.wizard_page, null);
                // A page whose image cannot be set is left out, but later images are still tried.
                try {
                    ImageView image = (ImageView) layout.findViewById(R.id.image);
                    image.setBackgroundResource(resId);
                    pages.add(layout);
                    pageCount++;
                } catch (Exception e) {
                    continue;
                }
            }

            // With no images there is nothing to show, so the activity closes.
            if (pageCount < 1) {
                finish();
                return;
            }
            // The try button on the last added page is handled by WizardCloseListener.
            View tryButton = pages.get(pageCount - 1).findViewById(R.id.btn_try);
            tryButton.setVisibility(View.VISIBLE);
            tryButton.setOnClickListener(new WizardCloseListener(this));
            ViewPager pager = (ViewPager) findViewById(R.id.pager);
            adapter = new WizardPagerAdapter(this);
            pager.setAdapter(adapter);
            //多于1页则显示圆点
            if (pageCount > 1) {
                // One dot per page, each sized to the normal dot bitmap; currentDot keeps the
                // selected dot for the page change listener.
                dotLayout = (LinearLayout) findViewById(R.id.l_pager_num);
                Bitmap dotDefault = BitmapFactory.decodeResource(getResources(), R.drawable.wizard_dot_normal);
                //初始化默认点的显示
                for (int j = 0; j < pageCount; j++) {
                    Button btn = new Button(this);
                    btn.setLayoutParams(new ViewGroup.LayoutParams(dotDefault.getWidth(), dotDefault
                            .getHeight()));
                    btn.setBackgroundResource(R.drawable.wizard_dot_normal);
                    dotLayout.addView(btn);
                }
                // 初始化第一个选中的圆点
                Button first = (Button) dotLayout.getChildAt(0);
                first.setBackgroundResource(R.drawable.wizard_dot_selected);
                currentDot = first;
                pager.setOnPageChangeListener(new WizardPageChangeListener(this));
            }
            try {
                // Action bar icons need API 11 or later; failures here are ignored.
                if (Build.VERSION.SDK_INT > 10) {
                    DeviceUtils.setActionBarIcon(this, R.drawable.main_title_icon_back);
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            // Any other failure while building the pages closes the wizard.
            finish();
        }
    }

}
