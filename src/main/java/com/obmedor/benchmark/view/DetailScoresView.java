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
	private TextView cpuIntText2 = null;
	private TextView cpuFloatText2 = null;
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
	private TextView cpuAttrText2;
	private TextView ramAttrText;
	private TextView gpuAttrText;
	private TextView ioAttrText;
	private ImageView ueFlag = null;
	private ImageView memFlag = null;
	private ImageView cpuFlag = null;
	private ImageView gpuFlag = null;
	private ImageView ioFlag = null;
	private View layoutGles3 = null;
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

	private String getCpuFrequency() {	
		return BenchmarkSettings.getInstance().cpuFrequency;
	}

	private String getGpuRender() {
		
		String renderer = "";
		try {
			renderer = GlInfo.getRenderer();
		} catch (Exception e) {
		}
		return renderer;
	}
	
	private String getIoInfo() {
		String ioinfo = "";
		StatFs localStatFs = new StatFs(Environment.getDataDirectory()
				.getAbsolutePath());
		long blocksize = localStatFs.getBlockSize();
		long available = blocksize * localStatFs.getAvailableBlocks();
		long sdcardsize = blocksize * localStatFs.getBlockCount();
		try {
			ioinfo = String.format("%.01f / %.01f MB", (available >> 10) / 1024d,
					(sdcardsize >> 10) / 1024d);
		} catch (Exception e) {
		}
		return ioinfo;
	}
	
	private String getOsInfo() {
		String osinfo = "";
		try {
			osinfo = "Android " + Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		return osinfo;
	}
	
	private String getRamInfo() {
		ActivityManager l_am = (ActivityManager) this.context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo l_mi = new ActivityManager.MemoryInfo();
		l_am.getMemoryInfo(l_mi);
		String ramInfo = "";
		long availMem = l_mi.availMem;
		try {
			ramInfo = String.format("%.01f / %.01f MB", (availMem >> 10) / 1024d,
					DatabaseSampler.getTotalMemoryKb() / 1024d);
		} catch (Exception e) {
		}
		return ramInfo;
	}
	
	public void refreshScores(boolean bdetailview) {
		BenchmarkSettings settings = BenchmarkSettings.getInstance();
		if ((settings == null) || (BenchmarkSettings.getTestCount() <= 0)) {
			return;
		}
		this.memText.setText(BenchmarkSettings.getRamSpeedScore() + "");
		this.ramText.setText(BenchmarkSettings.getRamScore() + "");
		this.cpuIntText.setText(BenchmarkSettings.getIntegerScore() + "");
		this.cpuFloatText.setText(BenchmarkSettings.getFloatScore() + "");
		this.cpuIntText2.setText(BenchmarkSettings.getIntegerSingleScore() + "");
		this.cpuFloatText2.setText(BenchmarkSettings.getFloatSingleScore() + "");
		this.ioDbText.setText(BenchmarkSettings.getIoDatabaseScore() + "");

		this.gpu2dText.setText(settings.getGpu2dText());
		this.gpu3dText.setText(settings.getGpu3dText());

		this.ioSdwText.setText(BenchmarkSettings.getStorageWriteScore() + "");
		this.ueMultitaskText.setText(BenchmarkSettings.getMultitaskScore() + "");
		this.ueDalvikText.setText(BenchmarkSettings.getDalvikScore() + "");

		int gles3_score = JNILIB.getScoreGLES3();
		int gles2_score = JNILIB.getScoreGLES2();
		if (gles3_score + gles2_score > 0) {
			this.layoutGles3.setVisibility(VISIBLE);
			this.gles2Text.setText("" + gles2_score);
			this.gles3Text.setText("" + gles3_score);
			if (gles3_score > 0) {
				glEs3Row.setVisibility(VISIBLE);
			} else {
				glEs3Row.setVisibility(GONE);
			}
			if (gles2_score > 0) {
				glEs2Row.setVisibility(VISIBLE);
			} else {
				glEs2Row.setVisibility(GONE);
			}
		} else {
			this.layoutGles3.setVisibility(GONE);
		}
		
		osAttrText.setText(getOsInfo());
		cpuAttrText.setText(getCpuFrequency());
		cpuAttrText2.setText(getCpuFrequency());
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
		this.cpuIntText2 = ((TextView) findViewById(R.id.cpu_int_text2));
		this.cpuFloatText2 = ((TextView) findViewById(R.id.cpu_float_text2));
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
		this.cpuAttrText2 = ((TextView) findViewById(R.id.cpu_attr_text2));
		this.ramAttrText = ((TextView) findViewById(R.id.ram_attr_text));
		this.gpuAttrText = ((TextView) findViewById(R.id.gpu_attr_text));
		this.ioAttrText = ((TextView) findViewById(R.id.io_attr_text));
		this.ueFlag = ((ImageView) findViewById(R.id.ue_flag));
		this.cpuFlag = ((ImageView) findViewById(R.id.cpu_flag));
		this.memFlag = ((ImageView) findViewById(R.id.mem_flag));
		this.gpuFlag = ((ImageView) findViewById(R.id.gpu_flag));
		this.ioFlag = ((ImageView) findViewById(R.id.io_flag));
		this.layoutGles3 = findViewById(R.id.layout_gles3);
		this.glEs2Row = findViewById(R.id.gl_es2_row);
		this.glEs3Row = findViewById(R.id.gl_es3_row);
		refreshScores(true);
	}
}
