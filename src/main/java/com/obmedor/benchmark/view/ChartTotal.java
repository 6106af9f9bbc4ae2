/*
 * Sums at most twelve values, each scaled by chart.scale and truncated before adding; at scale
 * 0.1, the values 55 and 47 give 5 + 4 = 9.
 */
package com.obmedor.benchmark.view;

class ChartTotal {
	final ChartView chart;
	public int total;

	public ChartTotal(ChartView chartView, int[] values) {
		this.chart = chartView;
		int i = 0;
		total = 0;
		int count = Math.min(12, values.length);
		while (i < count)
		{
			total += (int) (values[i] * chart.scale);
			++i;
		}
	}
}
