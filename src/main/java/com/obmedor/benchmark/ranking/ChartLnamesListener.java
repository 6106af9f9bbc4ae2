/*
 * Turns the language list into the parser's language codes, then registers the chart-info and item
 * listeners whose element names end in each code. As the parse streams, these listeners exist only
 * from this point, so the per-language elements count only when they come after the list. Pages
 * are set up for four indexes and icon data for six.
 */
package com.obmedor.benchmark.ranking;

import android.sax.Element;
import android.sax.EndTextElementListener;

import com.obmedor.benchmark.config.BenchmarkSettings;

class ChartLnamesListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	final Element chartInfoElement;
	final Element itemElement;

	ChartLnamesListener(final ChartParser parser, final ScoreItem item,
			final Element chartInfoElement, final Element itemElement) {
		this.parser = parser;
		this.item = item;
		this.chartInfoElement = chartInfoElement;
		this.itemElement = itemElement;
	}

	@Override
	public void end(String text) {
		try {
			// The limit keeps at most 20 codes; anything past the 19th comma stays in the last
			// one.
			this.parser.langs = text.split(",", 20);
			// An empty text or a single code such as "en" gives one piece, so three fixed codes
			// and their language list are used instead.
			if ((this.parser.langs == null) || (this.parser.langs.length <= 1)) {
				this.parser.langs = new String[3];
				this.parser.langs[0] = "en";
				this.parser.langs[1] = "cn";
				this.parser.langs[2] = "tw";
				this.parser.chartInfo.setLanguages("en,zh_CN,zh");
			}
		} catch (Exception e) {
		}
		// languageIndex becomes the index of the configured language and is also handed to the item.
		this.parser.languageIndex = this.parser.chartInfo
				.indexOfLanguage(BenchmarkSettings.getInstance().getLanguage());
		this.item.setIndex(this.parser.languageIndex);
		for (int i = 0; i < 4; i++) {
			final int index = i;
			this.chartInfoElement.getChild("pagetype" + i)
					.setEndTextElementListener(new PageTypeListener(this, index));
			// Each page gets one name listener per code, e.g. pagename2cn for page 2 and code
			// "cn".
			for (int j = 0; j < this.parser.langs.length; j++) {
				final int indexJ = j;
				this.chartInfoElement.getChild("pagename" + i + this.parser.langs[j])
						.setEndTextElementListener(
								new PageNameListener(this, indexJ, index));
			}
		}
		this.chartInfoElement.getChild("webontop").setEndTextElementListener(new WebOnTopListener(this));
		for (int i = 0; i < this.parser.langs.length; i++) {
			final int lang = i;
			this.chartInfoElement.getChild("webname" + this.parser.langs[i])
					.setEndTextElementListener(new WebNameListener(this, lang));
			this.chartInfoElement.getChild("weburl" + this.parser.langs[i])
					.setEndTextElementListener(new WebUrlListener(this, lang));
			this.itemElement.getChild("data" + this.parser.langs[i])
					.setEndTextElementListener(new ChartDataListener(this, lang));
			for (int j = 0; j < 6; j++) {
				// Element numbers start at 1 but indexes at 0, so icon1dataen goes to index 0.
				this.itemElement.getChild("icon" + (j + 1) + "data" + this.parser.langs[i])
						.setEndTextElementListener(
								new ChartIconDataListener(this, j, lang));
			}
			this.itemElement.getChild("model" + this.parser.langs[i])
					.setEndTextElementListener(new ChartLangModelListener(this, lang));
		}
	}
}
