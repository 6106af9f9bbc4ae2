package com.obmedor.benchmark.ranking;

public class RankingEntry extends RankItem {
	private ScoreItem detail;

	/**
	 * Starts from reset() so detail is never null.
	 */
	public RankingEntry() {
		this.reset();
	}

	@Override
	public RankItem copy() {
		return this.copyEntry();
	}

	@Override
	public void reset() {
		super.reset();
		this.detail = new ScoreItem();
	}

	/**
	 * All fields except detail are assigned as they are; detail goes through its own copy().
	 */
	public RankingEntry copyEntry() {
		RankingEntry copy = new RankingEntry();
		copy.brand = this.brand;
		copy.device = this.device;
		copy.sortKey = this.sortKey;
		copy.manufacturer = this.manufacturer;
		copy.model = this.model;
		copy.frequency = this.frequency;
		copy.subtitle = this.subtitle;
		copy.title = this.title;
		copy.rating = this.rating;
		copy.url = this.url;
		copy.shortName = this.shortName;
		copy.rank = this.rank;
		copy.flag = this.flag;
		copy.selected = this.selected;
		copy.loaded = this.loaded;
		copy.icon = this.icon;
		copy.tag = this.tag;
		copy.detail = this.detail.copy();
		return copy;
	}

	public ScoreItem getDetail() {
		return this.detail;
	}
}
