package com.obmedor.benchmark.fragment;

/**
 * The main screen's content, as MainActivity's message handler reaches it: message 1 goes to
 * onShowPage(arg1, obj), message 2 to onUpdate(obj).
 */
public interface BenchmarkCallback {

	/** Shows page (tab) number page and hands it value, e.g. the ranking drawer to open. */
	void onShowPage(int page, Object value);

	/** The scores or the account changed: every page shows them again. */
	void onUpdate(Object value);
}
