package com.obmedor.benchmark.ranking;

import java.io.InputStream;

/**
 * Consumes one input stream; CompareListLoader implements it to fill the compare list.
 */
interface StreamParser {
	void parse(InputStream stream);
}
