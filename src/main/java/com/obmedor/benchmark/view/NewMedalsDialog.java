/*
 * Shows newly earned medals one at a time, with a counter title and previous and next buttons that
 * wrap around. onCreate sets the window, looks up the views, hides the arrows for a single medal,
 * wires the three buttons and shows the first medal. The listeners then change currentIndex and
 * pass it to updateTitle and showMedal, which both need the views onCreate found.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseDialog;
import com.obmedor.benchmark.model.MedalItem;

import java.io.IOException;
import java.util.List;

public class NewMedalsDialog extends BaseDialog {
    private ImageView medalImage;
    private TextView nameText;
    private TextView descriptionText;
    private TextView titleText;

    private String imagePathFormat = "big_medals/%d.png";

	final List<MedalItem> medals;
    /**
     * This is the index of the medal on screen; it starts at 0 and is moved by NextMedalListener
     * and PreviousMedalListener.
     */
    int currentIndex;

    private View nextButton;
    private View previousButton;
    
	public NewMedalsDialog(Context context, int theme, List<MedalItem> medals) {
		super(context, theme);
		this.context = context;
		this.medals = medals;
	}

	private void showFirstMedal() {
    	updateTitle(0);
    	showMedal(0);
	}

	/**
	 * A single medal gets a fixed title; otherwise the title shows the one-based position and the
	 * count.
	 */
	final void updateTitle(int index) {
		int count = medals.size();
		if (count == 1) {
			titleText.setText(R.string.new_single_medal_title);
	      return;
	    }
		// The modulo maps the last position to 0, which is shown as count; with 3 medals, index 2
		// gives 3 % 3 = 0, shown as 3 of 3.
		index = (index + 1) % count;
		titleText.setText(context.getString(R.string.new_medals_title,
				index == 0 ? count : index, count));
	}

	final void showMedal(int index) {
		MedalItem medalItem = medals.get(index);
	    try
	    {
	    	// When the asset can't be opened, the old image stays, but the name and description
	    	// below are still updated.
	    	Drawable drawable = Drawable.createFromStream(context.getAssets().open(String.format(imagePathFormat, medalItem.id)), null);
	      this.medalImage.setImageDrawable(drawable);
	    }
	    catch (IOException e)
	    {
	    }
	    this.nameText.setText(medalItem.name);
	    this.descriptionText.setText(medalItem.description);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_medals_layout);

		final Window dialogWindow = getWindow();
		WindowManager windowManager = dialogWindow.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = context.getResources().getDimensionPixelSize(R.dimen.new_medal_dialog_width);
		dialogWindow.setAttributes(params);
		
		titleText = (TextView) findViewById(R.id.new_medal_title);
		previousButton = findViewById(R.id.previous_btn);
		nextButton = findViewById(R.id.next_btn);
		medalImage = (ImageView) findViewById(R.id.new_medal_img);
		nameText = (TextView) findViewById(R.id.medal_name_text);
		descriptionText = (TextView) findViewById(R.id.medal_description_text);

		int length = medals.size();
		 // With an empty list, no listener is set, the close button included, and no medal is
		 // shown.
		 if (length >= 1) {
		      if (length == 1) {
		    	  previousButton.setVisibility(View.GONE);
		    	  nextButton.setVisibility(View.GONE);
		      } else {
		    	  previousButton.setVisibility(View.VISIBLE);
		    	  nextButton.setVisibility(View.VISIBLE);
		      }

		      View close = findViewById(R.id.negative_btn);
		      close.setOnClickListener(new CloseNewMedalListener(this));
		      previousButton.setOnClickListener(new PreviousMedalListener(this));
		      nextButton.setOnClickListener(new NextMedalListener(this));
		      
		      // This runs after the views are found, and it shows index 0 to match currentIndex's
		      // start value.
		      showFirstMedal();
		}
	}
}
