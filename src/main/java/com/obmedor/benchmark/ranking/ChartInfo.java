package com.obmedor.benchmark.ranking;

/**
 * Its numeric strings default to "0", so the numeric getters read 0 before any setter runs.
 */
public class ChartInfo implements Comparable {
	private String fileVersion = "0";
	private String pageCount = "0";
	private String defaultPage = "0";
	private String webOnTop = "0";
	private String languages = "";
	private String[] pageTypes = new String[4];
	private String[][] pageNames = new String[20][4];
	private String[] webNames = new String[4];
	private String[] webUrls = new String[4];
	private int languageIndex = 0;
	
	/**
	 * Always returns 0, so chart infos never change order when sorted.
	 */
	public int compareIndex(ChartInfo another) {
		return 0;
	}

	public void setLanguages(String languages) {
		this.languages = languages;
	}
	
	/**
	 * There is no bounds guard here, so an index outside 0..3 throws.
	 */
	public void setPageType(String type, int i) {
		this.pageTypes[i] = type;
	}

	public void setPageName(String text, int langIndex, int pageIndex) {
		try {
			this.pageNames[langIndex][pageIndex] = text;
		}
		catch (Exception ex) { }
	}	
	
	public int getPageCount() {
		int n = 0;

		try {
			n = Integer.valueOf(this.pageCount);
		} catch (Exception localException) {
		}

		return n;
	}
	

	public int getFileVersion() {
		int n = 0;

		try {
			n = Integer.valueOf(this.fileVersion);
		} catch (Exception localException) {
		}

		return n;
	}

	
	// Position of the language in the comma-separated language list; keeps the last index if not found
	public int indexOfLanguage(String language){
		try{
			// The limit caps the split at 20 pieces, and anything past the 19th comma stays in the
			// last piece. A match is also stored in languageIndex.
			String[] arr = this.languages.split(",", 20);
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].equals(language)) {
					this.languageIndex = i;
					break;
				}
			}
		} catch (Exception localException) {
		}  
		
		return this.languageIndex;
	}

	
	public void setWebName(String name, int i) {
		try {
			this.webNames[i] = name;
		}
		catch (Exception ex) {
			
		}
	}

	public void setWebUrl(String url, int i) {
		try {
			this.webUrls[i] = url;
		}
		catch (Exception ex) {
			
		}
	}	
	
	@Override
	public int compareTo(Object another) {
		return compareIndex((ChartInfo) another);
	}

	public void setDefaultPage(String page) {
		this.defaultPage = page;
	}

	/**
	 * Values above 4 are capped, so "7" becomes "4". Non-numeric text is stored as given, and
	 * getPageCount then reads it as 0.
	 */
	public void setPageCount(String count) {
		this.pageCount = count;
		
		try {
			if (Integer.valueOf(this.pageCount) > 4) { 
				this.pageCount = "4";
			}
		} catch (Exception localException) {
		}
	}

	public void setWebOnTop(String text) {
		this.webOnTop = text;
	}

	public void setFileVersion(String version) {
		this.fileVersion = version;
	}
	
}
