package com.obmedor.benchmark.ranking;

import java.io.InputStream;

/**
 * Consumes one input stream; ChartStreamLoader implements it to fill the compare list.
 */
interface StreamParser {
	void parse(InputStream stream);
}
