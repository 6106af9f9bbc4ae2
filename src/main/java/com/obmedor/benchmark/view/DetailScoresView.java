/*
 * Panel showing the stored benchmark subscores alongside device attributes. onFinishInflate binds
 * every child by id and then calls refreshScores. refreshScores fills the score texts from
 * BenchmarkSettings and shows the OpenGL ES rows according to which native scores are positive. It
 * also fills the attribute lines with the OS version, CPU frequency, GL renderer, free and total
 * RAM, and data storage. Nothing is filled until at least one test has been counted.
 */
package com.obmedor.benchmark.view;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.DatabaseSampler;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.test3d.GlInfo;

public class DetailScoresView extends LinearLayout {
	private Context context;
	private TextView memText = null;
	private TextView ramText = null;
	private TextView cpuIntText = null;
	private TextView cpuFloatText = null;
	private TextView cpuIntSingleText = null;
	private TextView cpuFloatSingleText = null;
	private TextView gpu2dText = null;
	private TextView gpu3dText = null;
	private TextView ioDbText = null;
	private TextView ioSdwText = null;
	private TextView gles2Text = null;
	private TextView gles3Text = null;
	private TextView ueMultitaskText = null;
	private TextView ueDalvikText = null;
	private TextView osAttrText;
	private TextView cpuAttrText;
	private TextView cpuSingleAttrText;
	private TextView ramAttrText;
	private TextView gpuAttrText;
	private TextView ioAttrText;
	private ImageView ueFlag = null;
	private ImageView memFlag = null;
	private ImageView cpuFlag = null;
	private ImageView gpuFlag = null;
	private ImageView ioFlag = null;
	private View glesLayout = null;
	private View glEs2Row = null;
	private View glEs3Row = null;
	
	public DetailScoresView(Context context,
			AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
	}

	public DetailScoresView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The same string feeds both the multi-core and single-core CPU attribute rows.
	 */
	private String getCpuFrequency() {	
		return BenchmarkSettings.getInstance().cpuFrequency;
	}

	/**
	 * Any failure querying the renderer leaves an empty string.
	 */
	private String getGpuRender() {
		
		String renderer = "";
		try {
			renderer = GlInfo.getRenderer();
		} catch (Exception e) {
		}
		return renderer;
	}
	
	/**
	 * Free and total space are taken for the data partition. The bytes are shifted to KB and
	 * divided into MB; for example, 2,147,483,648 free bytes become 2048.0. The format uses the
	 * default locale's decimal separator.
	 */
	private String getIoInfo() {
		String ioInfo = "";
		StatFs statFs = new StatFs(Environment.getDataDirectory()
				.getAbsolutePath());
		long blockSize = statFs.getBlockSize();
		long available = blockSize * statFs.getAvailableBlocks();
		long total = blockSize * statFs.getBlockCount();
		try {
			ioInfo = String.format("%.01f / %.01f MB", (available >> 10) / 1024d,
					(total >> 10) / 1024d);
		} catch (Exception e) {
		}
		return ioInfo;
	}
	
	private String getOsInfo() {
		String osInfo = "";
		try {
			osInfo = "Android " + Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		return osInfo;
	}
	
	/**
	 * Available memory comes in bytes and is converted to MB, while the total comes in KB and is
	 * divided once. For example, 3,000,000 KB prints as 2929.7.
	 */
	private String getRamInfo() {
		ActivityManager activityManager = (ActivityManager) this.context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		String ramInfo = "";
		long availMem = memoryInfo.availMem;
		try {
			ramInfo = String.format("%.01f / %.01f MB", (availMem >> 10) / 1024d,
					DatabaseSampler.getTotalMemoryKb() / 1024d);
		} catch (Exception e) {
		}
		return ramInfo;
	}
	
	public void refreshScores(boolean detailView) {
		BenchmarkSettings settings = BenchmarkSettings.getInstance();
		// With no settings or no recorded test, the views keep whatever the layout defined.
		if ((settings == null) || (BenchmarkSettings.getTestCount() <= 0)) {
			return;
		}
		// Concatenating "" turns the int into a CharSequence; setText(int) would treat the number
		// as a string resource id.
		this.memText.setText(BenchmarkSettings.getRamSpeedScore() + "");
		this.ramText.setText(BenchmarkSettings.getRamScore() + "");
		this.cpuIntText.setText(BenchmarkSettings.getIntegerScore() + "");
		this.cpuFloatText.setText(BenchmarkSettings.getFloatScore() + "");
		this.cpuIntSingleText.setText(BenchmarkSettings.getIntegerSingleScore() + "");
		this.cpuFloatSingleText.setText(BenchmarkSettings.getFloatSingleScore() + "");
		this.ioDbText.setText(BenchmarkSettings.getIoDatabaseScore() + "");

		this.gpu2dText.setText(settings.getGpu2dText());
		this.gpu3dText.setText(settings.getGpu3dText());

		this.ioSdwText.setText(BenchmarkSettings.getStorageWriteScore() + "");
		this.ueMultitaskText.setText(BenchmarkSettings.getMultitaskScore() + "");
		this.ueDalvikText.setText(BenchmarkSettings.getDalvikScore() + "");

		int gles3Score = JNILIB.getScoreGLES3();
		int gles2Score = JNILIB.getScoreGLES2();
		// The GLES section shows if either score is positive, and each row is shown only for its
		// own positive score. Example: GLES2 500 and GLES3 0 show the section with only the ES2
		// row.
		if (gles3Score + gles2Score > 0) {
			this.glesLayout.setVisibility(VISIBLE);
			this.gles2Text.setText("" + gles2Score);
			this.gles3Text.setText("" + gles3Score);
			if (gles3Score > 0) {
				glEs3Row.setVisibility(VISIBLE);
			} else {
				glEs3Row.setVisibility(GONE);
			}
			if (gles2Score > 0) {
				glEs2Row.setVisibility(VISIBLE);
			} else {
				glEs2Row.setVisibility(GONE);
			}
		} else {
			this.glesLayout.setVisibility(GONE);
		}
		
		// Attribute lines are fetched fresh on every refresh rather than being cached.
		osAttrText.setText(getOsInfo());
		cpuAttrText.setText(getCpuFrequency());
		cpuSingleAttrText.setText(getCpuFrequency());
		ramAttrText.setText(getRamInfo());
		gpuAttrText.setText(getGpuRender());
		ioAttrText.setText(getIoInfo());
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.memText = ((TextView) findViewById(R.id.mem_text));
		this.ramText = ((TextView) findViewById(R.id.ram_text));
		this.cpuIntText = ((TextView) findViewById(R.id.cpu_int_text));
		this.cpuFloatText = ((TextView) findViewById(R.id.cpu_float_text));
		this.cpuIntSingleText = ((TextView) findViewById(R.id.cpu_int_text2));
		this.cpuFloatSingleText = ((TextView) findViewById(R.id.cpu_float_text2));
		this.gpu2dText = ((TextView) findViewById(R.id.gpu_2d_text));
		this.gpu3dText = ((TextView) findViewById(R.id.gpu_3d_text));
		this.ioDbText = ((TextView) findViewById(R.id.io_db_text));
		this.ioSdwText = ((TextView) findViewById(R.id.io_sdw_text));
		this.gles2Text = ((TextView) findViewById(R.id.gles2_text));
		this.gles3Text = ((TextView) findViewById(R.id.gles3_text));
		this.ueMultitaskText = ((TextView) findViewById(R.id.ue_multitask_text));
		this.ueDalvikText = ((TextView) findViewById(R.id.ue_dalvik_text));
		this.osAttrText = ((TextView) findViewById(R.id.ue_attr_text));
		this.cpuAttrText = ((TextView) findViewById(R.id.cpu_attr_text));
		this.cpuSingleAttrText = ((TextView) findViewById(R.id.cpu_attr_text2));
		this.ramAttrText = ((TextView) findViewById(R.id.ram_attr_text));
		this.gpuAttrText = ((TextView) findViewById(R.id.gpu_attr_text));
		this.ioAttrText = ((TextView) findViewById(R.id.io_attr_text));
		this.ueFlag = ((ImageView) findViewById(R.id.ue_flag));
		this.cpuFlag = ((ImageView) findViewById(R.id.cpu_flag));
		this.memFlag = ((ImageView) findViewById(R.id.mem_flag));
		this.gpuFlag = ((ImageView) findViewById(R.id.gpu_flag));
		this.ioFlag = ((ImageView) findViewById(R.id.io_flag));
		this.glesLayout = findViewById(R.id.layout_gles3);
		this.glEs2Row = findViewById(R.id.gl_es2_row);
		this.glEs3Row = findViewById(R.id.gl_es3_row);
		// Every field above must be bound before this call, because refreshScores dereferences
		// them without null checks.
		refreshScores(true);
	}
}
