/*
 * Shows a touch-test screen with a back-arrow title bar and passes this activity to the
 * MultiButton view's setup. A click on the back image closes the screen.
 */
package com.obmedor.benchmark.activity;

import android.os.Bundle;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.widget.MultiButton;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

public class MultiTouchActivity
  extends BaseActivity
  implements View.OnClickListener
{
  public void onClick(View view)
  {
    // Only the back image closes the activity; clicks from any other view are ignored.
    if (view.getId() == R.id.menu_back_img) {
      finish();
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.touch);
    ((CommonTitleView)findViewById(R.id.title_layout)).setMode(new TitleBarParams(R.drawable.main_title_icon_back, getResources().getString(R.string.multi_touch_page), false, this.backClickListener, null));
    ((MultiButton)findViewById(R.id.touch)).setup(this);
  }
}
