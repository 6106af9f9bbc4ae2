/*
 * Represents one advertisement slot of a BenchmarkResult. It starts disabled with empty strings,
 * and BenchmarkResult.addAd enables it and fills its fields.
 */
package com.obmedor.benchmark.ranking;

public class ResultAd {
	final BenchmarkResult owner;
	public boolean enabled;
	
	public String title;
	public String body;
	public String link;
	public String url;
	public String background;

	public ResultAd(BenchmarkResult owner) {
		this.owner = owner;
		
		// Stays false unless addAd's title and body/url test passes.
		this.enabled = false;
		
		this.title = "";
		this.body = "";
		this.link = "";
		this.url = "";
		this.background = "";
	}
}
