/*
 * Holds one score entry: per-test scores kept as trimmed text and parsed to int on demand, plus
 * labels, page membership, a model filter and a six-by-twenty text grid. The int getters turn
 * blank or non-integer text into 0, and array writes outside the bounds are silently dropped. copy
 * duplicates every field into fresh arrays, reset clears everything to empty strings and zeros,
 * and computeRating derives a points total from selected scores.
 */
package com.obmedor.benchmark.ranking;

import android.annotation.SuppressLint;

/**
 * The lint suppression covers the default-locale toLowerCase in setFilter.
 */
@SuppressLint("DefaultLocale")
public class ScoreItem implements Comparable {
	
	private String ramSpeedScore = "";
	private String integerScore = "";
	private String floatScore = "";
	private String graphics2dScore = "";
	private String graphics3dScore = "";
	private String ioDatabaseScore = "";
	private String storageWriteScore = "";
	private String multitaskScore = "";
	private String dalvikScore = "";
	private String renderscriptScore = "";
	private String ramScore = "";
	private String scoreText = "";
	private String defaultLabel = "";
	private String type = "";
	private String filter = "";
	private String pages = "";
	private String brand = "";
	private String device = "";
	private String code = "";
	private String resolution = "";
	/**
	 * Array sizes are fixed: six headers, a matrix of six rows by twenty columns as setCell
	 * indexes it, and twenty labels and alternate labels chosen by index.
	 */
	private String[] headers = new String[6];
	private String[][] matrix = new String[6][20];
	private String[] labels = new String[20];	
	private String[] altLabels = new String[20];
	private String integerSingleScore = "";
	private String floatSingleScore = "";
        /**
         * Points total set by computeRating, from 0 up to 50.
         */
        private int rankValue = 0;
	/**
	 * Selects which labels and altLabels slot getCurrentLabel and getLabelOrDefault read.
	 */
	private int index = 0;

	public ScoreItem() {
		this.reset();
	}
	
	
	public int compareRank(ScoreItem another) {
		return 0;
	}

	public String getCurrentLabel() {
		String strLabel = "";
		
		try {
			// An index outside 0 to 19 throws inside the try and yields an empty string.
			strLabel = this.labels[this.index];
		}
		catch (Exception ex) { }
		
		return strLabel;
	} 	
	
	public void setHeader(int columnId, String text) {
		try {
			// Writes outside the array bounds are ignored, as in setCell, setLabelAt and
			// setAltLabelAt.
			this.headers[columnId] = text;
		}
		catch (Exception ex) { }
	}
	
	public void setCell(int rowId, String text, int columnId) {
		try {
			this.matrix[rowId][columnId] = text;
		}
		catch (Exception ex) { }
	}

	/**
	 * The surrounding commas let isOnPage match whole entries only: "3,12" becomes ",3,12,",
	 * which contains ",12," but not ",1,".
	 */
	public void setPages(String pages) {
		this.pages = "," + pages + ",";
	}
	
	public void setLabelAt(String label, int index) {
		try {
			this.labels[index] = label;
		}
		catch (Exception ex) {
			
		}
	}
	
	public boolean isOnPage(int page){
		try {
			// After reset, pages is empty, so no page matches until setPages is called.
			if (this.pages.contains("," + page + ",")) { 
				return true;
			}
		} catch (Exception localException) {
		}
		
		return false;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	
	public void setAltLabelAt(String label, int index) {
		try {
			this.altLabels[index] = label;
		}
		catch (Exception ex) {
			
		}
	}	
	
	public boolean isSeparator() {
		try {
			// Case-insensitive, so "Separator" also counts; setType trims, so " separator " does
			// too.
			if (this.type.equalsIgnoreCase("separator")) {
				return true;
			} 
		}
		catch (Exception ex) {
		}
		
		return false;
	}
        
        public int getScoreValue() {
            int scoreValue = 0;
            try {
                // Integer.valueOf rejects whitespace, so a scoreText of " 42" yields 0.
                scoreValue = Integer.valueOf(this.scoreText);
            } catch (Exception localException) {
            }
            return scoreValue;
	}
        
	public void setType (String type) {
		this.type = type.trim();	
	}

	@Override
	public int compareTo(Object another) {
		return compareRank((ScoreItem) another);
	}

	public void setIntegerSingleScore (String integerSingleScore) {
		this.integerSingleScore = integerSingleScore.trim();
	}
	
	public void setFloatSingleScore (String floatSingleScore) {
		this.floatSingleScore = floatSingleScore.trim();
	}
	
	public int getIntegerSingleScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.integerSingleScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getFloatSingleScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.floatSingleScore);
		} catch (Exception localException) {
		}

		return n;
	}
		
	public void setRamSpeedScore(String ramSpeedScore) {
		this.ramSpeedScore = ramSpeedScore.trim();
	}

	public void setIntegerScore(String integerScore) {
		this.integerScore = integerScore.trim();
	}

	public void setFloatScore(String floatScore) {
		this.floatScore = floatScore.trim();
	}
	
	public void setGraphics2dScore(String graphics2dScore) {
		this.graphics2dScore = graphics2dScore.trim();
	}
	
	public void setGraphics3dScore(String score) {
		this.graphics3dScore = score.trim();
	}
	public void setIoDatabaseScore(String score) {
		this.ioDatabaseScore = score.trim();
	}
	public void setDalvikScore(String score) {
		this.dalvikScore = score.trim();
	}
	public void setRenderscriptScore(String score) {
		this.renderscriptScore = score.trim();
	}
	public void setRamScore(String score) {
		this.ramScore = score.trim();
	}
	public void setStorageWriteScore(String score) {
		this.storageWriteScore = score.trim();
	}
	public void setMultitaskScore(String score) {
		this.multitaskScore = score.trim();
	}


	/**
	 * Like every int score getter here, returns 0 for empty or non-integer text; all the fields
	 * are empty after reset, so a fresh item reads 0.
	 */
	public int getRamSpeedScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.ramSpeedScore);
		} catch (Exception localException) {
		}

		return n;
	}

	public int getIntegerScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.integerScore);
		} catch (Exception localException) {
		}

		return n;
	}

	public int getFloatScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.floatScore);
		} catch (Exception localException) {
		}

		return n;
	}

	public int getGraphics3dScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.graphics3dScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getIoDatabaseScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.ioDatabaseScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getDalvikScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.dalvikScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getStorageWriteScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.storageWriteScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getMultitaskScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.multitaskScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getRamScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.ramScore);
		} catch (Exception localException) {
		}

		return n;		
	}

	public int getGraphics2dScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.graphics2dScore);
		} catch (Exception localException) {
		}

		return n;
	}

	/**
	 * The hash covers only the RAM speed, integer and float scores and type.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ramSpeedScore == null) ? 0 : ramSpeedScore.hashCode());
		result = prime * result + ((integerScore == null) ? 0 : integerScore.hashCode());
		result = prime * result + ((floatScore == null) ? 0 : floatScore.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	public String getScoreText() {	
		return this.scoreText;
	}

	public void setScoreText (String scoreText) {
		// Stored without trimming, unlike the score setters above.
		this.scoreText = scoreText;
	}

	public String getLabelOrDefault() {
		try {
			// The alternate label wins only when it is longer than one character; a one-character
			// or empty entry, or an index outside 0 to 19, falls back to defaultLabel.
			if (this.altLabels[this.index].length() > 1) { 
				return this.altLabels[this.index];
			}
		}
		catch (Exception ex) { }
		
		return this.defaultLabel;
	}

	public void setFilter(String filter) {
		// Stored trimmed and lowercased so matchesFilter can compare it against a lowercased
		// model.
		this.filter = filter.trim().toLowerCase();
	}
	
	public boolean matchesFilter(String model) {
		// An empty filter or an empty model matches everything.
		if (this.filter.length() < 1) {
			return true;
		}
		
		if (model == null || model.length() < 1) {
			return true;
		}
		
		// This is a substring test on the filter: with filter "alpha,beta", models "Beta" and "ph"
		// both match, but "gamma" does not.
		if (this.filter.contains(model.toLowerCase())) {
			return true;
		} else {
			return false;
		}
	}

	public String getBrand(){
		return brand;
	}

	public String getDevice(){
		return device;
	}
        
        public String getResolution(){
		return resolution;
	}

	public void setDefaultLabel(String defaultLabel) {
		this.defaultLabel = defaultLabel;
	}


	public void setBrand(String brand){
		this.brand=brand;
	}

	public void setDevice(String device){
		this.device=device;
	}
        
        public void setResolution(String resolution){
		this.resolution=resolution;
	}

	public ScoreItem copy() {
		// The new item has its own arrays from its field initializers, so the loops below copy
		// element by element and the two items never share an array.
		ScoreItem si = new ScoreItem();

		si.ramSpeedScore = this.ramSpeedScore;
		si.integerScore = this.integerScore;
		si.floatScore = this.floatScore;

		si.graphics2dScore = this.graphics2dScore;
		si.graphics3dScore = this.graphics3dScore;
		si.ioDatabaseScore = this.ioDatabaseScore;
		si.storageWriteScore = this.storageWriteScore;
		si.multitaskScore = this.multitaskScore;
		si.dalvikScore = this.dalvikScore;
		si.renderscriptScore = this.renderscriptScore;
		si.ramScore = this.ramScore;
		si.scoreText = this.scoreText;
		si.defaultLabel = this.defaultLabel;
		si.type = this.type;
		si.filter = this.filter;
		si.pages = this.pages;
		si.brand = this.brand;
		si.device = this.device;
		si.code = this.code;
		si.index = this.index;
                si.resolution=this.resolution;
                si.rankValue=this.rankValue;
		si.integerSingleScore = this.integerSingleScore;
		si.floatSingleScore = this.floatSingleScore;
		
		for (int i = 0; i < 6; i++) {
			si.headers[i] = this.headers[i];
		}
		
		// The matrix rows are walked inside the label loop, which covers all six by twenty cells.
		for (int n = 0; n < 20; n++) {
			si.labels[n] = this.labels[n];
			si.altLabels[n] = this.altLabels[n];
			for (int m = 0; m < 6; m++) {
				si.matrix[m][n] = this.matrix[m][n];
			}
		}
				
		return si;
	}
	 
	/**
	 * Clears every field, including rankValue, index and all array cells; the constructor, and
	 * therefore copy, starts from this state.
	 */
	public void reset() {
		ramSpeedScore = "";
		integerScore = "";
		floatScore = "";

		graphics2dScore = "";
		graphics3dScore = "";
		ioDatabaseScore = "";
		storageWriteScore = "";
		multitaskScore = "";
		dalvikScore = "";
		renderscriptScore = "";
		ramScore = "";
		scoreText = "";
		defaultLabel = "";
		type = "";
		filter = "";
		pages = "";
		brand = "";
		device = "";
		code = "";
                resolution="";
		integerSingleScore = "";
		floatSingleScore = "";
		index = 0;
                rankValue = 0;
		// The arrays start full of null; filling them with empty strings means the array-backed
		// getters return "" rather than null for unset slots.
		for (int i = 0; i < 6; i++) {
			headers[i] = "";
		}
		
		for (int n = 0; n < 20; n++) {
			labels[n] = "";
			altLabels[n] = "";
			for (int m = 0; m < 6; m++) {
				matrix[m][n] = "";
			}
		}		
	}


	// Adds up rating points from score thresholds; stops at the first unparsable score
	public void computeRating() {
		// Worked example: integer 2000 + float 1500 + RAM speed 800 = 4300 gives 20. 3-D 3700 adds
		// 10, 2-D 300 adds 5, and storage + database 1600 adds 5, for 40 out of a maximum of 50.
		// Points added before a parse failure are kept.
		this.rankValue = 0;
		try {
			// All three must parse; an empty one, as after reset, throws and leaves the rating at
			// 0.
			int s = Integer.valueOf(this.integerScore) + Integer.valueOf(this.floatScore)
					+ Integer.valueOf(this.ramSpeedScore);
			// The bands use strict comparisons: a sum of exactly 6000 earns 20, and 200 or less
			// earns nothing.
			if (s > 6000) {
				this.rankValue += 25;
			} else if (s > 4000) {
				this.rankValue += 20;
			} else if (s > 2500) {
				this.rankValue += 15;
			} else if (s > 1500) {
				this.rankValue += 10;
			} else if (s > 200) {
				this.rankValue += 5;
			}

			int fs = Integer.valueOf(this.graphics3dScore);
			// 3-D bands: 4191 and above earn 15, 3601 to 4190 earn 10, 2101 to 3600 earn 5, and
			// lower values earn nothing.
			if (fs > 4190) {
				this.rankValue += 15;
			} else if (fs > 3600) {
				this.rankValue += 10;
			} else if (fs > 2100) {
				this.rankValue += 5;
			}

			// The 2-D score must exceed 280; a value of exactly 280 adds nothing.
			if (Integer.valueOf(this.graphics2dScore) > 280) {
				this.rankValue += 5;
			}

			// Storage write and database scores are summed before the test, so 1000 + 501 adds 5
			// while 1000 + 500 does not.
			if (Integer.valueOf(this.storageWriteScore) + Integer.valueOf(this.ioDatabaseScore) > 1500) {
				this.rankValue += 5;
			}
		} catch (Exception localException) {
		}

	}


}
