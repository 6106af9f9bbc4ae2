/*
 * Represents one linked entry of a BenchmarkResult. Its public fields are filled directly by
 * BenchmarkResult.addLink.
 */
package com.obmedor.benchmark.ranking;

public class ResultLink {
	final BenchmarkResult owner;
	public String id;
	
	public String title;
	public String created;
	public String time;

	public ResultLink(BenchmarkResult owner) {
		this.owner = owner;
	}
}
