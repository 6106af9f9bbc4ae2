/*
 * A ranking item that also carries a ScoreItem with its per-test scores. reset, which the
 * constructor runs, gives it a fresh detail. copy and copyEntry assign every listed field to a new
 * entry, so reference fields such as icon are shared, while detail is duplicated through its own
 * copy.
 */
package com.obmedor.benchmark.ranking;

public class RankingEntry extends RankItem {
	private ScoreItem detail;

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

	public RankingEntry copyEntry() {
		RankingEntry copy = new RankingEntry();
		copy.score = this.score;
		copy.device = this.device;
		copy.imei = this.imei;
		copy.version = this.version;
		copy.rankText = this.rankText;
		copy.frequency = this.frequency;
		copy.language = this.language;
		copy.message = this.message;
		copy.user = this.user;
		copy.nickname = this.nickname;
		copy.avatar = this.avatar;
		copy.type = this.type;
		copy.current = this.current;
		copy.selected = this.selected;
		copy.loaded = this.loaded;
		copy.icon = this.icon;
		copy.resolution = this.resolution;
		copy.detail = this.detail.copy();
		return copy;
	}

	public ScoreItem getDetail() {
		return this.detail;
	}
}
