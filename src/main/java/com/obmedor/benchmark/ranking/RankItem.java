/*
 * Holds one ranking row as display-ready text plus selection, loaded and icon state. Most string
 * setters trim their input, and setFrequency, setType and setCurrent parse theirs into formatted
 * or numeric values. isSparse decides whether the adapter draws the row in full and whether a
 * click may select it. copy and reset let one instance be duplicated or cleared, and ordering
 * follows the IMEI text.
 */
package com.obmedor.benchmark.ranking;

import android.graphics.drawable.Drawable;

public class RankItem implements Comparable {
	protected boolean current = false;
	protected boolean selected = false;
	protected boolean loaded = false;
	protected int type = 1;
	protected String userLevel = "";
	protected String score = "";
	protected String rankText = "";
	protected String device = "";
	protected String version = "";
	protected String imei = "";
	/**
	 * Holds the formatted text from setFrequency, such as "1512 MHz", not the raw number, so
	 * equals compares formatted values.
	 */
	protected String frequency = "";
	protected java.lang.String language = "";
	protected java.lang.String message = "";
	protected String user = "";
	protected String nickname = "";
	protected String avatar = "";
	protected String resolution = "";
	private String extraInfo = "";
	/**
	 * When set, getView shows this icon directly instead of the placeholder and loadIcon.
	 */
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
	
	/**
	 * The adapter's getView clears this flag whenever it shows a cached icon.
	 */
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	
	public RankItem copy() {
		// Copies all twenty fields; strings are immutable, and the icon Drawable reference is
		// shared, not duplicated.
		RankItem itemNew = new RankItem();
		itemNew.score = score;
		itemNew.device = device;
		itemNew.imei = imei;
		itemNew.version = version;
		itemNew.rankText = rankText;
		itemNew.frequency = frequency;
		itemNew.language = language;
		itemNew.message = message;
		itemNew.user = user;
		itemNew.nickname = nickname;
		itemNew.label = label;
		itemNew.userLevel = userLevel;
		itemNew.avatar = avatar;
		itemNew.type = type;
		itemNew.current = current;
		itemNew.selected = selected;
		itemNew.loaded = loaded;
		itemNew.icon = icon;
		itemNew.resolution = resolution;
                itemNew.extraInfo=extraInfo;
		return itemNew;
	}
	
	/**
	 * Restores the constructor defaults: empty strings, type 1, flags false and no icon. label is
	 * not touched here.
	 */
	public void reset() {
		score = "";
		device = "";
		imei = "";
		version = "";
		rankText = "";
		frequency = "";
		language = "";
		avatar = "";
		user = "";
		nickname = "";
		userLevel = "";
		message = "";
		resolution = "";
                extraInfo="";
		type = 1;
		current = false;
		selected = false;
		loaded = false;
		icon = null;
	}

	// An item with at most three filled fields counts as sparse
	public boolean isSparse() {
		int count = 0;

		// A value counts only if it is longer than one character, so a single-letter score is
		// treated as empty. Six fields are checked here.
		if (score.length() > 1) {
			count++;
		}
		
		if (device.length() > 1) {
			count++;
		}
		
		if (imei.length() > 1) {
			count++;
		}
		
		if (version.length() > 1) {
			count++;
		}
		
		if (frequency.length() > 1) {
			count++;
		}
		
		if (rankText.length() > 1) {
			count++;
		}

		// Example: score "1200", device "X1", version "4.4" and a set imei give a count of 4, so
		// the row is not sparse; dropping any one of them makes it sparse.
		if (count > 3) {
			return false;
		} else {
			return true;
		}
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	/**
	 * String order, not numeric: "10" sorts before "9". A null argument throws
	 * NullPointerException.
	 */
	public int compareImei(RankItem item) {
		return imei.compareTo(item.imei);
	}
        /**
         * Like most setters here, this trims its input, so a null argument throws
         * NullPointerException.
         */
        public void setMessage(String message){
                    this.message=message.trim();
            }

        public void setDevice(String device) {
		this.device = device.trim();
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar.trim();
	}

	public void setScore(String score) {
		this.score = score.trim();
	}

	public void setImei(String imei) {
		// The trimmed IMEI drives ordering through compareImei and is part of the hash.
		this.imei = imei.trim();
	}

	public void setRankText(String rankText) {
		this.rankText = rankText.trim();
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency.trim();
		
		// A non-integer such as "1.5" throws inside the try and leaves the trimmed raw text
		// stored.
		try {
			// The integer is divided by 1000 and truncated: "1512000" gives "1512 MHz", and "1999"
			// gives 1.999, shown as "1 MHz".
			double max = (Integer.valueOf(this.frequency)).intValue() / 1000.0;
			
			// An input of 1000 or less gives at most 1.0 and clears the field, so "800" becomes an
			// empty string.
			if (max > 1.0) {
				this.frequency = (int) max + " MHz";
			} else {
				this.frequency = "";
			}
		}
		catch(Exception ex) {
		
		}

		
	}

	public void setVersion(String version) {
		this.version = version.trim();
	}

	public void setLanguage(String language) {
		this.language = language.trim();
	}

	/**
	 * Falls back to type 1 when the text is not an integer.
	 */
	public void setType(String type) {
		this.type = 1;
		
		try {
			// Integer.valueOf accepts a leading sign, so "-3" is stored as -3.
			this.type = ((Integer.valueOf(type.trim())).intValue());
		}
		catch (Exception ex) {
			
		}
	}

	/**
	 * Any nonzero integer marks the item as current. Zero or unparsable text leaves it false.
	 */
	public void setCurrent(String current) {
		this.current = false;

		try {
			int n = Integer.valueOf(current.trim());

			if (n != 0) {
				this.current = true;
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * A null user is ignored, and the previous value stays.
	 */
	public void setUser(String user) {
		if (user != null) {
			this.user =user.trim();
		}
	}

	/**
	 * Unlike the trimming setters, nickname, userLevel and extraInfo are stored exactly as given.
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public int getType() {
		return this.type;
	}

	public boolean isCurrent() {
		return this.current;
	}

	public boolean isLoaded() {
		return this.loaded;
	}
	
	public Drawable getIcon() {
		return this.icon;
	}

	public String getUserLevel() {
		return this.userLevel;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public String getScore() {
		return this.score;
	}

	public String getVersion() {
		return this.version;
	}

	public String getRankText() {
		return this.rankText;
	}

	public String getFrequency() {
		return this.frequency;
	}

	public String getDevice() {
		return this.device;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getImei() {
		return this.imei;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	/**
	 * Row clicks flip this; copy carries the flag over and reset clears it.
	 */
	public void toggleSelected() {
		this.selected = !this.selected;
	}

	@Override
	public int compareTo(Object another) {
		// The cast means comparing against a non-RankItem throws ClassCastException; the order
		// itself comes from compareImei.
		return compareImei((RankItem) another);
	}

	/**
	 * Hashes only device, version and imei. equals also compares all three, so equal items
	 * always share a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((device == null) ? 0 : device.hashCode());
		result = prime * result
				+ ((version == null) ? 0 : version.hashCode());
		result = prime * result
				+ ((imei == null) ? 0 : imei.hashCode());
		return result;
	}

	/**
	 * Compares device, version, imei, rankText, score, frequency, language and type. It
	 * ignores userLevel, nickname, icon, resolution, label and the selection and loaded state.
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
		// A null field matches only another null field.
		if (device == null) {
			if (other.device != null)
				return false;
		} else if (!device.equals(other.device))
			return false;
		if (version == null) {
			if (other.version != null)
				return false;
		} else if (!version.equals(other.version))
			return false;
		if (imei == null) {
			if (other.imei != null)
				return false;
		} else if (!imei.equals(other.imei))
			return false;
		if (rankText == null) {
			if (other.rankText != null)
				return false;
		} else if (!rankText.equals(other.rankText))
			return false;
		if (score == null) {
			if (other.score != null)
				return false;
		} else if (!score.equals(other.score))
			return false;		
		if (frequency == null) {
			if (other.frequency != null)
				return false;
		} else if (!frequency.equals(other.frequency))
			return false;
		if (language == null) {
			if (other.language != null)
				return false;
		} else if (!language.equals(other.language))
			return false;
		// type compares the parsed integer, so setType("02") and setType("2") give equal items.
		if (this.type != other.type)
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
