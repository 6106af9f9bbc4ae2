package com.obmedor.benchmark.config;

import com.obmedor.benchmark.ranking.ResultLoader;

/**
 * Runs the result submission off the calling thread and stores its return value back on the owner.
 */
class ProfileUpdateThread extends Thread {
	final BenchmarkSettings owner;
	final String key;
	final String value;
	
	ProfileUpdateThread (final BenchmarkSettings owner, final String key, final String value) {
		this.owner = owner;
		this.key = key;
		this.value = value;
	}
	
	/**
	 * The returned value replaces owner.result only once the submission call returns.
	 */
	public void run () {
		this.owner.result = ResultLoader.submitResult(this.owner.result, this.key, this.value);
	}
}
