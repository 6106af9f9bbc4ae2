package com.obmedor.benchmark.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.benchmark.activity.ScoreBenchActivity;
import com.obmedor.benchmark.base.BaseFragment;
import com.obmedor.benchmark.config.BenchmarkSettings;

/**
 * The test screen (shown in IndependentActivity): one box for each test group of
 * BenchmarkSettings.testFlags, and Start, which runs the chosen groups on the progress screen.
 */
public class CustomTestFragment extends BaseFragment implements View.OnClickListener {

    /** The groups' bits in testFlags, in the order of BOXES. */
    private static final int[] FLAGS = { 1, 2, 4, 8, 16 };
    private static final int[] BOXES = { R.id.custom_test_cpu, R.id.custom_test_gpu, R.id.custom_test_ram,
            R.id.custom_test_vm, R.id.custom_test_io };

    private View root;

    /**
     * Opens the progress screen, which starts a run of BenchmarkSettings.testFlags unless one is
     * going. optimizeMemory: free memory first when little is available.
     */
    public static void startTest(Activity activity, boolean optimizeMemory) {
        Intent intent = new Intent(activity, ScoreBenchActivity.class);
        intent.putExtra("require_optimize_mem", optimizeMemory);
        activity.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.custom_test, container, false);
        for (int i = 0; i < BOXES.length; i++) {
            ((CheckBox) root.findViewById(BOXES[i])).setChecked((BenchmarkSettings.testFlags & FLAGS[i]) != 0);
        }
        root.findViewById(R.id.custom_test_start).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        int flags = 0;
        for (int i = 0; i < BOXES.length; i++) {
            if (((CheckBox) root.findViewById(BOXES[i])).isChecked()) {
                flags |= FLAGS[i];
            }
        }
        if (flags == 0) {
            CommonUtil.showToast(getActivity(), R.string.custom_test_none, Toast.LENGTH_SHORT);
            return;
        }
        BenchmarkSettings.testFlags = flags;
        startTest(getActivity(), false);
        finish();
    }
}
