/*
 * Builds a list of device records from a devices XML document read from app assets or from a file.
 * parseDevices registers one end-of-text listener per item child, and all of them write into a
 * single shared record. The item end listener appends a copy of that record to the list and resets
 * it for the next item. openSource picks the stream, and any parse failure turns the whole result
 * into null.
 */
package com.obmedor.benchmark.ranking;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DeviceListParser {
	private String source = null;
	private Context context = null;
	
	protected DeviceListParser(String path, Context context) {
		this.source = path;
		this.context = context;
	}
	
	/**
	 * Reads from the asset path when a context was given, otherwise treats source as a file path;
	 * an opening failure returns null instead of throwing.
	 */
	protected InputStream openSource() {
		InputStream is = null;
		
		try {		
			if (context != null) {
				is = context.getAssets().open(source);
			} else {
				is = new FileInputStream(source);
			}
		} catch (Exception ex) {	
		}
		
		return is;
	}
	
	public List<BenchmarkResult> parseDevices() {
		// One record is reused for every item; the list entries are the copies made as each item
		// ends.
		BenchmarkResult current = new BenchmarkResult();

		RootElement root = new RootElement("devices");
		List<BenchmarkResult> deviceList = new ArrayList<BenchmarkResult>();
		
		try {
			Element item = root.getChild("item");
			item.setEndElementListener(new ItemEndHandler(this, deviceList, current));
			Element model = item.getChild("model");
			model.setEndTextElementListener(new ModelHandler(this, current));
			Element brand = item.getChild("brand");
			brand.setEndTextElementListener(new BrandHandler(this, current));
			Element device = item.getChild("device");
			device.setEndTextElementListener(new DeviceNameHandler(this, current));
			Element manufacturer = item.getChild("manufacturer");
			manufacturer.setEndTextElementListener(new ManufacturerHandler(this, current));
			// <langs> feeds the languages and <url> the url.
			Element langs = item.getChild("langs");
			langs.setEndTextElementListener(new LangsHandler(this, current));
			Element names = item.getChild("names");
			names.setEndTextElementListener(new NamesHandler(this, current));
			Element rating = item.getChild("rating");
			rating.setEndTextElementListener(new RatingHandler(this, current));
			 Element logo = item.getChild("logo");
			
			 logo.setEndTextElementListener(new LogoHandler(this, current));
			
			 Element url = item.getChild("url");
			
			 url.setEndTextElementListener(new UrlHandler(this, current));
		}
		catch (Exception ex) { }
		
		InputStream is = null;
		try {
			is = this.openSource();
			Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
		}
		catch (Exception ex) {
			// A parse failure discards items already collected, so callers get null rather than a
			// partial list.
			deviceList = null;
		}
		try {
			// Runs even after a failure; closing a null stream throws NullPointerException, which
			// is swallowed.
			is.close();
		}
		catch (Exception ex) { }
		
		return deviceList;
	}
	
}
