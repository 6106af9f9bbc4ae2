package com.obmedor.benchmark.ranking;

/**
 * Score strings default to "0", so the numeric getters read 0 before any setter runs.
 */
public class ScoreSlot implements Comparable {
	private String primaryScore = "0";
	private String level = "0";
	private String tertiaryScore = "0";
	private String extra = "0";
	private String keys = "";
	private String[] names = new String[4];
	private String[][] matrix = new String[20][4];
	private String[] values = new String[4];
	private String[] flags = new String[4];
	private int index = 0;
	
	/**
	 * Always returns 0, so slots never change order when sorted.
	 */
	public int compareIndex(ScoreSlot another) {
		return 0;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}
	
	/**
	 * There is no bounds guard here, so an index outside 0..3 throws.
	 */
	public void setName(String name, int i) {
		this.names[i] = name;
	}

	public void setMatrixCell(String text, int rowId, int columnId) {
		try {
			this.matrix[rowId][columnId] = text;
		}
		catch (Exception ex) { }
	}	
	
	public int getLevel() {
		int n = 0;

		try {
			n = Integer.valueOf(this.level);
		} catch (Exception localException) {
		}

		return n;
	}
	

	public int getPrimaryScore() {
		int n = 0;

		try {
			n = Integer.valueOf(this.primaryScore);
		} catch (Exception localException) {
		}

		return n;
	}

	
	// Position of the key in the comma-separated key list; keeps the last index if not found
	public int indexOfKey(String key){
		try{
			// The limit caps the split at 20 pieces, and anything past the 19th comma stays in the
			// last piece. A match is also stored in index.
			String[] arr = this.keys.split(",", 20);
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].equals(key)) {
					this.index = i;
					break;
				}
			}
		} catch (Exception localException) {
		}  
		
		return this.index;
	}

	
	public void setValue(String value, int i) {
		try {
			this.values[i] = value;
		}
		catch (Exception ex) {
			
		}
	}

	public void setFlag(String flag, int i) {
		try {
			this.flags[i] = flag;
		}
		catch (Exception ex) {
			
		}
	}	
	
	@Override
	public int compareTo(Object another) {
		return compareIndex((ScoreSlot) another);
	}

	public void setTertiaryScore(String score) {
		this.tertiaryScore = score;
	}

	/**
	 * Values above 4 are capped, so "7" becomes "4". Non-numeric text is stored as given, and
	 * getLevel then reads it as 0.
	 */
	public void setLevel(String level) {
		this.level = level;
		
		try {
			if (Integer.valueOf(this.level) > 4) { 
				this.level = "4";
			}
		} catch (Exception localException) {
		}
	}

	public void setExtra(String text) {
		this.extra = text;
	}

	public void setPrimaryScore(String primaryScore) {
		this.primaryScore = primaryScore;
	}
	
}
