/*
 * Runs a full-screen color test. A touch-listening layout fills the window and steps through the
 * colors array one color every five seconds, driven by delayed message 0 to ScreenHandler. After
 * the last color a finish toast appears and message 1 is posted two seconds later. onDestroy
 * removes both message kinds, so pending steps are dropped once the screen is gone.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;

public class ScreenActivity
  extends Activity
{
  /**
   * Shown in order, five seconds each: red, blue, green, black, gray, white.
   */
  int[] colors = { Color.RED, Color.BLUE, Color.GREEN, Color.BLACK, Color.GRAY, Color.WHITE };
  int colorIndex;
  LinearLayout colorView;
  ScreenHandler handler;
  
  /**
   * Called per message 0: it paints colors[colorIndex] and advances. onCreate already showed index
   * 0, so the fifth call paints index 5 (white), colorIndex reaches 6, which equals colors.length,
   * and the finish path runs.
   */
  final void showNextColor()
  {
    this.colorView.setBackgroundColor(this.colors[this.colorIndex++]);
    if (this.colorIndex < this.colors.length)
    {
      this.handler.sendEmptyMessageDelayed(0, 5000L);
      return;
    }
    Toast.makeText(this, R.string.screen_finish, Toast.LENGTH_SHORT).show();
    this.handler.sendEmptyMessageDelayed(1, 2000L);
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Analytics.getInstance(this).logPage("_screenPage");
    this.colorView = new LinearLayout(this);
    setTheme(android.R.style.Theme_Black_NoTitleBar);
    // FEATURE_NO_TITLE must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    this.colorView.setLayoutParams(params);
    // Red is painted here and again by the colors[0] step below, once the index is reset.
    this.colorView.setBackgroundColor(Color.RED);
    setContentView(this.colorView);
    this.colorView.setOnTouchListener(new ScreenTouchListener(this));
    this.handler = new ScreenHandler(this);
    this.colorIndex = 0;
    // Shows the first color and leaves colorIndex at 1 for the first showNextColor call.
    this.colorView.setBackgroundColor(this.colors[this.colorIndex++]);
    this.handler.sendEmptyMessageDelayed(0, 5000L);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // Removes both pending kinds, the next color step and the post-toast message 1.
    this.handler.removeMessages(0);
    this.handler.removeMessages(1);
  }
}
