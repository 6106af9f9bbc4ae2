package com.obmedor.benchmark.ranking;

import android.graphics.drawable.Drawable;

/**
 * Data for one ranking row. Text fields start as "", so length checks never meet a null default,
 * but setters that trim still throw on a null argument.
 */
public class RankItem implements Comparable {
	protected boolean flag = false;
	protected boolean selected = false;
	protected boolean loaded = false;
	protected int rank = 1;
	protected String name = "";
	protected String brand = "";
	protected String model = "";
	protected String device = "";
	protected String manufacturer = "";
	protected String sortKey = "";
	protected String frequency = "";
	protected java.lang.String subtitle = "";
	protected java.lang.String title = "";
	protected String rating = "";
	protected String url = "";
	protected String shortName = "";
	protected String tag = "";
	private String extraInfo = "";
	protected Drawable icon = null;
	protected String label = "";

	public RankItem() {
		this.reset();
	}

	public String getLabel() {
		return this.label;
	}
	
	public void setIcon(Drawable drawable) {
		this.icon = drawable;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	
	/**
	 * Copies field by field, and the copy shares the same icon Drawable reference as the original.
	 */
	public RankItem copy() {
		RankItem itemNew = new RankItem();
		itemNew.brand = brand;
		itemNew.device = device;
		itemNew.sortKey = sortKey;
		itemNew.manufacturer = manufacturer;
		itemNew.model = model;
		itemNew.frequency = frequency;
		itemNew.subtitle = subtitle;
		itemNew.title = title;
		itemNew.rating = rating;
		itemNew.url = url;
		itemNew.label = label;
		itemNew.name = name;
		itemNew.shortName = shortName;
		itemNew.rank = rank;
		itemNew.flag = flag;
		itemNew.selected = selected;
		itemNew.loaded = loaded;
		itemNew.icon = icon;
		itemNew.tag = tag;
                itemNew.extraInfo=extraInfo;
		return itemNew;
	}
	
	/**
	 * Restores the constructor defaults: empty strings, rank 1, flags false and no icon. label is
	 * not touched here.
	 */
	public void reset() {
		brand = "";
		device = "";
		sortKey = "";
		manufacturer = "";
		model = "";
		frequency = "";
		subtitle = "";
		shortName = "";
		rating = "";
		url = "";
		name = "";
		title = "";
		tag = "";
                extraInfo="";
		rank = 1;
		flag = false;
		selected = false;
		loaded = false;
		icon = null;
	}

	// An item with at most three filled fields counts as sparse
	public boolean isSparse() {
		int count = 0;

		// A value counts only if it is longer than one character, so a single-letter brand is
		// treated as empty. Six fields are checked here.
		if (brand.length() > 1) {
			count++;
		}
		
		if (device.length() > 1) {
			count++;
		}
		
		if (sortKey.length() > 1) {
			count++;
		}
		
		if (manufacturer.length() > 1) {
			count++;
		}
		
		if (frequency.length() > 1) {
			count++;
		}
		
		if (model.length() > 1) {
			count++;
		}

		if (count > 3) {
			return false;
		} else {
			return true;
		}
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * This is a plain string comparison, so numeric keys are ordered as text: "900" sorts after
	 * "1000".
	 */
	public int compareScore(RankItem item) {
		return sortKey.compareTo(item.sortKey);
	}
        public void setTitle(String title){
                    this.title=title.trim();
            }

        public void setDevice(String device) {
		this.device = device.trim();
	}

	public void setShortName(String shortName) {
		this.shortName = shortName.trim();
	}

	public void setBrand(String brand) {
		this.brand = brand.trim();
	}

	public void setSortKey(String s) {
		this.sortKey = s.trim();
	}

	public void setModel(String model) {
		this.model = model.trim();
	}

	/**
	 * Integer input is divided by 1000 and truncated, so "1512000" gives "1512 MHz". Values at or
	 * below 1000 become "", and non-integer text stays as the trimmed input.
	 */
	public void setFrequency(String frequency) {
		this.frequency = frequency.trim();
		
		try {
			double max = (Integer.valueOf(this.frequency)).intValue() / 1000.0;
			
			if (max > 1.0) {
				this.frequency = (int) max + " MHz";
			} else {
				this.frequency = "";
			}
		}
		catch(Exception ex) {
		
		}

		
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer.trim();
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle.trim();
	}

	/**
	 * Falls back to rank 1 when the text is not an integer.
	 */
	public void setRank(String rank) {
		this.rank = 1;
		
		try {
			this.rank = ((Integer.valueOf(rank.trim())).intValue());
		}
		catch (Exception ex) {
			
		}
	}

	/**
	 * Any nonzero integer sets the flag. Zero or unparsable text leaves it false.
	 */
	public void setFlag(String flag) {
		this.flag = false;

		try {
			int n = Integer.valueOf(flag.trim());

			if (n != 0) {
				this.flag = true;
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * A null rating is ignored, and the previous value stays.
	 */
	public void setRating(String rating) {
		if (rating != null) {
			this.rating =rating.trim();
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRank() {
		return this.rank;
	}

	public boolean isFlag() {
		return this.flag;
	}

	public boolean isLoaded() {
		return this.loaded;
	}
	
	public Drawable getIcon() {
		return this.icon;
	}

	public String getName() {
		return this.name;
	}

	public String getShortName() {
		return this.shortName;
	}

	public String getBrand() {
		return this.brand;
	}

	public String getManufacturer() {
		return this.manufacturer;
	}

	public String getModel() {
		return this.model;
	}

	public String getFrequency() {
		return this.frequency;
	}

	public String getDevice() {
		return this.device;
	}

	public String getUrl() {
		return this.url;
	}

	public String getSortKey() {
		return this.sortKey;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public void toggleSelected() {
		this.selected = !this.selected;
	}

	@Override
	public int compareTo(Object another) {
		return compareScore((RankItem) another);
	}

	/**
	 * Hashes only device, manufacturer and sortKey. equals also compares all three, so equal items
	 * always share a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((device == null) ? 0 : device.hashCode());
		result = prime * result
				+ ((manufacturer == null) ? 0 : manufacturer.hashCode());
		result = prime * result
				+ ((sortKey == null) ? 0 : sortKey.hashCode());
		return result;
	}

	/**
	 * Compares device, manufacturer, sortKey, model, brand, frequency, subtitle and rank. It
	 * ignores name, url, icon, tag, label and the selection and loaded state.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RankItem other = (RankItem) obj;
		if (device == null) {
			if (other.device != null)
				return false;
		} else if (!device.equals(other.device))
			return false;
		if (manufacturer == null) {
			if (other.manufacturer != null)
				return false;
		} else if (!manufacturer.equals(other.manufacturer))
			return false;
		if (sortKey == null) {
			if (other.sortKey != null)
				return false;
		} else if (!sortKey.equals(other.sortKey))
			return false;
		if (model == null) {
			if (other.model != null)
				return false;
		} else if (!model.equals(other.model))
			return false;
		if (brand == null) {
			if (other.brand != null)
				return false;
		} else if (!brand.equals(other.brand))
			return false;		
		if (frequency == null) {
			if (other.frequency != null)
				return false;
		} else if (!frequency.equals(other.frequency))
			return false;
		if (subtitle == null) {
			if (other.subtitle != null)
				return false;
		} else if (!subtitle.equals(other.subtitle))
			return false;
		if (this.rank != other.rank)
			return false;
		
		return true;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}
