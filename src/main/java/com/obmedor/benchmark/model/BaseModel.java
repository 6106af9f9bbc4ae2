/*
 * Holds a request data string for subclasses to use while parsing; it is set by the constructor or
 * by setData.
 */
package com.obmedor.benchmark.model;

public abstract class BaseModel implements ResponseParser {
	protected String data;
	
	public BaseModel() {
	}
	
	public BaseModel(String data) {
		this.data = data;
	}
	
	public void setData(String data) {
		this.data = data;
	}

}
