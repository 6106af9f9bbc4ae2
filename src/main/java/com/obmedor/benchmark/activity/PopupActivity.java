/*
 * Shows a popup layout and picks the link address from the device locale before the logo gets its
 * click listener. The close button is wired first, outside the try block.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.antu.ABenchMarl.R;

public class PopupActivity
  extends Activity
{
  String url = "http://partner.example/activity/ipo/";
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.popup_activity);
    ((Button)findViewById(R.id.cmcm_close)).setOnClickListener(new PopupCloseListener(this));
    try
    {
      // Chinese users in mainland China get a separate page
      String language = getResources().getConfiguration().locale.getLanguage();
      if ((language != null) && (language.contains("zh")))
      {
        String country = getResources().getConfiguration().locale.getCountry();
        // A null country counts like CN, so a zh language with no country also gets the second
        // address.
        if ((country == null) || (country.contains("CN"))) {
          this.url = "http://partner-cn.example/ipo/";
        }
      }
      // Any exception above, such as a null locale, is swallowed, and the logo is then left
      // without a click listener.
      findViewById(R.id.logo).setOnClickListener(new PopupLinkListener(this));
    }
    catch (Exception e) {}
  }
}
