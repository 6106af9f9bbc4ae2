package com.obmedor.benchmark.model;

public interface ResponseParser {
	/**
	 * parse result data
	 * 
	 * @param responseJson the raw response
	 * @return the parser holding the parsed values
	 */
	ResponseParser parse(String responseJson);
}
