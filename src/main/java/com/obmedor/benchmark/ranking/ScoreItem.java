package com.obmedor.benchmark.ranking;

import android.annotation.SuppressLint;

/**
 * Score sheet for one entry. Scores are kept as text and parsed on read. It also holds a 6-entry
 * header row, a 6 x 20 cell matrix and two 20-entry label arrays. setFilter lower-cases with the
 * default locale.
 */
@SuppressLint("DefaultLocale")
public class ScoreItem implements Comparable {
	
	private String memoryScore = "";
	private String cpuScore = "";
	private String gpuScore = "";
	private String ioScore = "";
	private String frameScore = "";
	private String netScore = "";
	private String dataScore = "";
	private String sceneScore = "";
	private String reportScore = "";
	private String peakScore = "";
	private String fpsScore = "";
	private String scoreText = "";
	private String defaultLabel = "";
	private String type = "";
	private String filter = "";
	private String separators = "";
	private String nameZh = "";
	private String nameEn = "";
	private String code = "";
	private String note = "";
	private String[] headers = new String[6];
	private String[][] matrix = new String[6][20];
	private String[] labels = new String[20];	
	private String[] altLabels = new String[20];
	private String uxScore = "";
	private String totalScore = "";
        private int rankValue = 0;
	private int index = 0;

	public ScoreItem() {
		this.reset();
	}
	
	
	/**
	 * Every pair compares equal, so a stable sort leaves ScoreItems in their existing order.
	 */
	public int compareRank(ScoreItem another) {
		return 0;
	}

	/**
	 * Returns "" when index falls outside the 20 labels.
	 */
	public String getCurrentLabel() {
		String strLabel = "";
		
		try {
			strLabel = this.labels[this.index];
		}
		catch (Exception ex) { }
		
		return strLabel;
	} 	
	
	/**
	 * An out-of-range column id is ignored silently. setCell, setLabelAt and setAltLabelAt follow
	 * the same rule.
	 */
	public void setHeader(int columnId, String text) {
		try {
			this.headers[columnId] = text;
		}
		catch (Exception ex) { }
	}
	
	/**
	 * rowId is the first index into matrix, which has 6 rows of 20 columns.
	 */
	public void setCell(int rowId, String text, int columnId) {
		try {
			this.matrix[rowId][columnId] = text;
		}
		catch (Exception ex) { }
	}

	/**
	 * The surrounding commas let isInSeparators match whole entries only: "3,12" becomes ",3,12,",
	 * which contains ",12," but not ",1,".
	 */
	public void setSeparators(String sep) {
		this.separators = "," + sep + ",";
	}
	
	public void setLabelAt(String label, int index) {
		try {
			this.labels[index] = label;
		}
		catch (Exception ex) {
			
		}
	}
	
	public boolean isInSeparators(int position){
		try {
			if (this.separators.contains("," + position + ",")) { 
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
			if (this.type.equalsIgnoreCase("separator")) {
				return true;
			} 
		}
		catch (Exception ex) {
		}
		
		return false;
	}
        
        /**
         * Empty or unparsable text reads as 0. All the int score getters below follow this rule.
         */
        public int getScoreValue() {
            int scoreValue = 0;
            try {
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

	public void setUxScore (String uxScore) {
		this.uxScore = uxScore.trim();
	}
	
	public void setTotalScore (String totalScore) {
		this.totalScore = totalScore.trim();
	}
	
	public int getUxScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.uxScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getTotalScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.totalScore);
		} catch (Exception localException) {
		}

		return n;
	}
		
	public void setMemoryScore(String memoryScore) {
		this.memoryScore = memoryScore.trim();
	}

	public void setCpuScore(String cpuScore) {
		this.cpuScore = cpuScore.trim();
	}

	public void setGpuScore(String gpuScore) {
		this.gpuScore = gpuScore.trim();
	}
	
	public void setIoScore(String ioScore) {
		this.ioScore = ioScore.trim();
	}
	
	public void setFrameScore(String score) {
		this.frameScore = score.trim();
	}
	public void setNetScore(String score) {
		this.netScore = score.trim();
	}
	public void setReportScore(String score) {
		this.reportScore = score.trim();
	}
	public void setPeakScore(String score) {
		this.peakScore = score.trim();
	}
	public void setFpsScore(String score) {
		this.fpsScore = score.trim();
	}
	public void setDataScore(String score) {
		this.dataScore = score.trim();
	}
	public void setSceneScore(String score) {
		this.sceneScore = score.trim();
	}


	public int getMemoryScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.memoryScore);
		} catch (Exception localException) {
		}

		return n;
	}

	public int getCpuScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.cpuScore);
		} catch (Exception localException) {
		}

		return n;
	}

	public int getGpuScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.gpuScore);
		} catch (Exception localException) {
		}

		return n;
	}

	public int getFrameScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.frameScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getNetScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.netScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getReportScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.reportScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getDataScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.dataScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getSceneScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.sceneScore);
		} catch (Exception localException) {
		}

		return n;
	}
	
	public int getFpsScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.fpsScore);
		} catch (Exception localException) {
		}

		return n;		
	}

	public int getIoScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.ioScore);
		} catch (Exception localException) {
		}

		return n;
	}

	/**
	 * The hash covers only the memory, cpu and gpu scores and type.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((memoryScore == null) ? 0 : memoryScore.hashCode());
		result = prime * result + ((cpuScore == null) ? 0 : cpuScore.hashCode());
		result = prime * result + ((gpuScore == null) ? 0 : gpuScore.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	public String getScoreText() {	
		return this.scoreText;
	}

	public void setScoreText (String scoreText) {
		this.scoreText = scoreText;
	}

	/**
	 * An alternate label wins only if it has more than one character. Otherwise, or when index is
	 * out of range, defaultLabel is returned.
	 */
	public String getLabelOrDefault() {
		try {
			if (this.altLabels[this.index].length() > 1) { 
				return this.altLabels[this.index];
			}
		}
		catch (Exception ex) { }
		
		return this.defaultLabel;
	}

	public void setFilter(String filter) {
		this.filter = filter.trim().toLowerCase();
	}
	
	/**
	 * An empty filter or an empty model matches everything. Otherwise the lower-cased model must
	 * appear anywhere inside the filter, so filter "abc,def" matches "DEF" and also "bc".
	 */
	public boolean matchesFilter(String model) {
		if (this.filter.length() < 1) {
			return true;
		}
		
		if (model == null || model.length() < 1) {
			return true;
		}
		
		if (this.filter.contains(model.toLowerCase())) {
			return true;
		} else {
			return false;
		}
	}

	public String getNameZh(){
		return nameZh;
	}

	public String getNameEn(){
		return nameEn;
	}
        
        public String getNote(){
		return note;
	}

	public void setDefaultLabel(String defaultLabel) {
		this.defaultLabel = defaultLabel;
	}


	public void setNameZh(String nameZh){
		this.nameZh=nameZh;
	}

	public void setNameEn(String nameEn){
		this.nameEn=nameEn;
	}
        
        public void setNote(String note){
		this.note=note;
	}

	/**
	 * Array entries are copied one by one into the new item's own arrays, so later setCell calls
	 * on either item do not reach the other.
	 */
	public ScoreItem copy() {
		ScoreItem si = new ScoreItem();

		si.memoryScore = this.memoryScore;
		si.cpuScore = this.cpuScore;
		si.gpuScore = this.gpuScore;

		si.ioScore = this.ioScore;
		si.frameScore = this.frameScore;
		si.netScore = this.netScore;
		si.dataScore = this.dataScore;
		si.sceneScore = this.sceneScore;
		si.reportScore = this.reportScore;
		si.peakScore = this.peakScore;
		si.fpsScore = this.fpsScore;
		si.scoreText = this.scoreText;
		si.defaultLabel = this.defaultLabel;
		si.type = this.type;
		si.filter = this.filter;
		si.separators = this.separators;
		si.nameZh = this.nameZh;
		si.nameEn = this.nameEn;
		si.code = this.code;
		si.index = this.index;
                si.note=this.note;
                si.rankValue=this.rankValue;
		si.uxScore = this.uxScore;
		si.totalScore = this.totalScore;
		
		for (int i = 0; i < 6; i++) {
			si.headers[i] = this.headers[i];
		}
		
		for (int n = 0; n < 20; n++) {
			si.labels[n] = this.labels[n];
			si.altLabels[n] = this.altLabels[n];
			for (int m = 0; m < 6; m++) {
				// matrix is [6][20], so m walks the rows and n the columns.
				si.matrix[m][n] = this.matrix[m][n];
			}
		}
				
		return si;
	}
	 
	/**
	 * Filling the arrays with "" keeps the label getters from returning null entries.
	 */
	public void reset() {
		memoryScore = "";
		cpuScore = "";
		gpuScore = "";

		ioScore = "";
		frameScore = "";
		netScore = "";
		dataScore = "";
		sceneScore = "";
		reportScore = "";
		peakScore = "";
		fpsScore = "";
		scoreText = "";
		defaultLabel = "";
		type = "";
		filter = "";
		separators = "";
		nameZh = "";
		nameEn = "";
		code = "";
                note="";
		uxScore = "";
		totalScore = "";
		index = 0;
                rankValue = 0;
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
		// Worked example: cpu 2000 + gpu 1500 + memory 800 = 4300 gives 20. Frame 3700 adds 10, io
		// 300 adds 5, and data + net 1600 adds 5, for 40 out of a maximum of 50. Points added
		// before a parse failure are kept.
		this.rankValue = 0;
		try {
			int s = Integer.valueOf(this.cpuScore) + Integer.valueOf(this.gpuScore)
					+ Integer.valueOf(this.memoryScore);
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

			int fs = Integer.valueOf(this.frameScore);
			if (fs > 4190) {
				this.rankValue += 15;
			} else if (fs > 3600) {
				this.rankValue += 10;
			} else if (fs > 2100) {
				this.rankValue += 5;
			}

			if (Integer.valueOf(this.ioScore) > 280) {
				this.rankValue += 5;
			}

			if (Integer.valueOf(this.dataScore) + Integer.valueOf(this.netScore) > 1500) {
				this.rankValue += 5;
			}
		} catch (Exception localException) {
		}

	}


}
