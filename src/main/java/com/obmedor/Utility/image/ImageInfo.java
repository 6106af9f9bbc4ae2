/*
 * Mutable holder for one item's display data: image paths, text fields, numeric ranking values, UI
 * flags and an optional ReportInfo result, plus the logged-in user's fields set through setUser.
 * It only stores values and has no other logic. The owning AccountManager is fixed at
 * construction, state starts at -1 and the three public image strings start null. Several getters
 * near the end return other fields under different names.
 */
package com.obmedor.Utility.image;

import com.obmedor.benchmark.model.ReportInfo;

public class ImageInfo {
	public String path;
	public String icon;
	public String banner;
	private String title;

	private String subtitle;
	private String description;

	/**
	 * Defaults to 0, like every other numeric field except state.
	 */
	private int level;
	private int rank;
	private int score;
	private int category;
	private int state;

	private long duration;

	private boolean expanded;
	private boolean visible;
	private boolean selected;
	private boolean checked;

	/**
	 * Null until setResult is called; getResult then returns the object built there.
	 */
	private ReportInfo result;

	private String note;
	private String summary;
	private String detail;
	private String author;
	private String source;
	private String unit;
	private String extra;

	/**
	 * Set once in the constructor and never read within this class.
	 */
	final AccountManager owner;

	/** The logged-in user's part of the device lookup reply (UserInfoResponse). */
	public String avatarUrl;
	/**
	 * Package-private, so only setUser or same-package code assigns it.
	 */
	String nickname;
	int points;
	/**
	 * Six verification flags, filled in positional order by setUser.
	 */
	boolean emailVerified, phoneVerified, deviceVerified, nameVerified, scoreVerified, photoVerified;
	/** The reply text this was read from, which AccountManager keeps as its cache. */
	public String raw;

	/**
	 * Plain accessors for the user part; of these fields only avatarUrl and raw are public.
	 */
	public String getAvatarUrl() { return avatarUrl; }
	public String getNickname() { return nickname; }
	public int getPoints() { return points; }
	public boolean getEmailVerified() { return emailVerified; }
	public boolean getPhoneVerified() { return phoneVerified; }
	public boolean getDeviceVerified() { return deviceVerified; }
	public boolean getNameVerified() { return nameVerified; }
	public boolean getScoreVerified() { return scoreVerified; }
	public boolean getPhotoVerified() { return photoVerified; }

	/** Sets the user's part (see UserInfoResponse). */
	public void setUser(String nickname, int points, boolean... verified) {
		this.nickname = nickname;
		this.points = points;
		// verified must hold at least six values in the order email, phone, device, name, score,
		// photo; fewer throw ArrayIndexOutOfBoundsException after nickname and points are already
		// set, and extra values are ignored.
		emailVerified = verified[0];
		phoneVerified = verified[1];
		deviceVerified = verified[2];
		nameVerified = verified[3];
		scoreVerified = verified[4];
		photoVerified = verified[5];
	}

	public ImageInfo(AccountManager owner) {
		this.owner = owner;
		// path, icon and banner are public, so they can also be set directly without the setters.
		this.path = null;
		this.icon = null;
		this.banner = null;
		this.state = -1;
	}

	public long getDuration() {
		return duration;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setResult(String imgUrl, String title, String detailUrl,
			String scoreHint, String content, boolean enabled) {
		// Builds a fresh ReportInfo on each call, replacing any previous result; the mapping
		// crosses over: scoreHint goes to content, content goes to summary and detailUrl goes to
		// url.
		ReportInfo item = new ReportInfo();
		item.imageUrl = imgUrl;
		item.title = title;
		item.url = detailUrl;
		item.content = scoreHint;
		item.summary = content;
		item.enabled = enabled;

		this.result = item;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getCategory() {
		return category;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getDescription() {
		return description;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getScore() {
		return score;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public int getRank() {
		return rank;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getLevel() {
		return level;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPath() {
		return path;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getIcon() {
		return icon;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getBanner() {
		return banner;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getState() {
		return state;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getUnit() {
		return unit;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSummary() {
		return summary;
	}

	public String getDetail() {
		return detail;
	}

	public String getAuthor() {
		return author;
	}

	public String getSource() {
		return source;
	}

	public String getExtra() {
		return extra;
	}

	public String getNote() {
		return note;
	}

	public ReportInfo getResult() {
		return result;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isChecked() {
		return checked;
	}

	/** Server info as the score detail page names it (the home card passes the same fields). */
	public String getPrimeText() { return summary; }
	/**
	 * Aliases: sub text is author, icon URL is extra, link is detail and icon link URL is note, so
	 * setting those fields is how these values are supplied.
	 */
	public String getSubText() { return author; }
	public String getIconUrl() { return extra; }
	public String getLink() { return detail; }
	public String getIconLinkUrl() { return note; }
}
