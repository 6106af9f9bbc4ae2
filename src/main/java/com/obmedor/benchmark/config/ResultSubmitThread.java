/*
 * Calls ResultLoader.submitResult on its own thread with the owner's current result, path and
 * content, and stores the returned value back in owner.result.
 */
package com.obmedor.benchmark.config;

import com.obmedor.benchmark.ranking.ResultLoader;

class ResultSubmitThread extends Thread {
	final BenchmarkSettings owner;
	final String path;
	final String content;
	
	ResultSubmitThread (final BenchmarkSettings owner, final String path, final String content) {
		this.owner = owner;
		this.path = path;
		this.content = content;
	}
	
	public void run () {
		this.owner.result = ResultLoader.submitResult(this.owner.result, this.path, this.content);
	}
}
