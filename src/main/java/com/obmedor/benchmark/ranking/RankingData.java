/*
 * Holds the ranking screens' data in static fields: the score chart, the rank list and the compare
 * list. loadChart prefers a recent cached chart, then a newer download, then the bundled asset.
 * loadRankList and queryRank read the rank file at a JNILIB path, and loadCompare fetches through
 * RankingParser with CompareListLoader writing compareList. loadRankList, queryRank and
 * loadCompare clear their field first and swallow failures, so callers check the getter for null
 * or the boolean result.
 */
package com.obmedor.benchmark.ranking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obmedor.ABenchMark.JNILIB;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

public class RankingData {
	private static List<RankItem> rankList = null;
	static List<RankingEntry> compareList = null;

	private static List<ScoreRecord> chartList = null;
	private static ChartInfo chartInfo = null;
	/**
	 * A downloaded chart with fewer items than this is not accepted.
	 */
	private static int minChartSize = 6;

	public static int status = 0;

	public static List<ScoreItem> loadChart(Context context) {
		List chart = null;
		long modifiedMinutes = 0L;
		long nowMinutes = 0L;

		try {
			File chartFile = new File(JNILIB.getChartPath());
			// Ages are compared in whole minutes: a file saved at minute 1000 and read at minute
			// 1100 is 100 minutes old and still fresh; at minute 1130 it is 130, so a refresh is
			// tried.
			modifiedMinutes = chartFile.lastModified() / 1000L / 60L;
			nowMinutes = Calendar.getInstance().getTimeInMillis() / 1000L / 60L;
			ChartParser parser = new ChartParser(chartFile.getAbsolutePath());
			chart = parser.parseScores();
			chartInfo = parser.getChartInfo();
		} catch (Exception e) {
			// A read failure leaves chart null, so the download and the asset are tried below.
		}

		// A cached chart younger than 120 minutes is used as it is (one that gave no item is not)
		if (chart != null && chart.size() > 0 && nowMinutes - modifiedMinutes < 120L) {
			return chart;
		} else {
			try {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				// A null active network, or any failure in this block, leaves chart as it was, so
				// a stale cached chart can still be returned.
				if (networkInfo.isConnected()) {
					JNILIB.getChart();
					ChartParser newParser = new ChartParser(JNILIB.getChartNewPath());
					List newChart = newParser.parseScores();
					ChartInfo newInfo = newParser.getChartInfo();
					// The downloaded chart replaces the cached one only if it is not older and big enough
					if (!(newInfo.getFileVersion() < chartInfo.getFileVersion() || newChart == null || newChart.size() < minChartSize)) {
						JNILIB.copyChartNew();
						chart = newChart;
						chartInfo = newInfo;
					}
				}
			} catch (Exception e) {
				;
			}

			try {
				// The bundled asset is read only when neither the cache nor the download gave an
				// item.
				if (chart == null || chart.size() < 1) {
					InputStream stream = context.getAssets().open("ranking_chart.xml");
					ChartParser assetParser = new ChartParser(stream);
					chart = assetParser.parseScores();
					chartInfo = assetParser.getChartInfo();
					stream.close();
				}
			} catch (Exception e) {
				;
			}

			return chart;
		}
	}

	public static void loadRankList() {
		rankList = null;

		try {
			RankingXmlReader reader = new RankingXmlReader(JNILIB.getRankPath());
			rankList = reader.readRanking(false);
		} catch (Exception e) {
			;
		}

	}

	public static boolean queryRank(String query) {
		rankList = null;
		boolean success = false;

		try {
			// A result of 0 counts as success; the list is set only if the file then reads without
			// an exception.
			if (JNILIB.getRank(query) == 0) {
				RankingXmlReader reader = new RankingXmlReader(JNILIB.getRankPath());
				rankList = reader.readRanking(false);
				success = true;
			}
		} catch (Exception e) {
			;
		}

		return success;
	}

	public static List<RankItem> getRankList() {
		return rankList;
	}

	public static boolean loadCompare(String source) {
		compareList = null;
		boolean success = false;

		try {
			RankingParser parser = new RankingParser();
			// compareList is filled by CompareListLoader during fetch; a search that finds nothing
			// counts as failed.
			success = parser.fetch(source, new CompareListLoader(parser)) && compareList != null
					&& !compareList.isEmpty();
		} catch (Exception e) {
			;
		}

		return success;
	}

	public static List<RankingEntry> getCompareList() {
		return compareList;
	}

	public static ChartInfo getChartInfo() {
		return chartInfo;
	}
}
