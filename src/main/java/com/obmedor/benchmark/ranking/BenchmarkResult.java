/*
 * Holds one device's ranking entry: text fields filled through setters, ten star slots,
 * certification, completion and submission flags, and lists of ad and link entries. ResultLoader
 * fills it from parsed result files. reset() returns it to the all-empty state that the field
 * initialisers give, and copy() duplicates it field by field. Each ResultAd and ResultLink created
 * here keeps a reference back to this result.
 */
package com.obmedor.benchmark.ranking;

import java.util.ArrayList;
import java.util.List;

public class BenchmarkResult implements Comparable{
	private String model = "";
	private String className = "";
	private String brand = "";
	private String device = "";
 	private String manufacturer = "";
	private String extraMark = "";
 	private String sortKey = "";
 	private String languages= "";
	private String names= "";
	private String rating= "";
	private String logo= "";
	private String url= "";
	private String uri= "";
	private String comUrl= "";
	private String ads= "";
	private String description= "";
	private String descriptionUrl= "";
	private String contact= "";
	private String level = "";
	private String levelPic = "";
	private String brandInfo = "";
	private String brandUrl = "";
	private String recommendUrl = "";
	private String iconUrl = "";
	private boolean complete = false;
	private boolean certified = false;
	private boolean certified2 = false;
	private boolean submitted = false;
	private int starDevice = 0;
	/**
	 * Ten star slots. ResultLoader writes indices 0 to 6, and setStar ignores any index outside
	 * 0..9.
	 */
	private int[] stars = new int[10];
	/**
	 * Filled by addLink and addAd. These lists are replaced, not cleared, by reset().
	 */
	private List<ResultLink> links = new ArrayList<ResultLink>();
	private List<ResultAd> adItems = new ArrayList<ResultAd>();

	public int compareResults(BenchmarkResult another) {
		int result = 0;
		return result;
	}

	/**
	 * Copies all 32 fields, but stars, links and adItems are assigned by reference. The copy and
	 * the original therefore share one array and two lists, so a link added to either shows in
	 * both until one of them calls reset(), which gives it fresh containers.
	 */
	public BenchmarkResult copy()
	{
		BenchmarkResult copy = new BenchmarkResult();
		copy.model = model;
		copy.brand = brand;
		copy.device = device;
		copy.manufacturer = manufacturer;
		copy.extraMark = extraMark;
		copy.sortKey = sortKey;
		copy.languages = languages;
		copy.names = names;
		copy.rating = rating;
		copy.logo = logo;
		copy.url = url;
		copy.ads = ads;
		copy.uri = uri;
		copy.comUrl = comUrl;
		copy.description = description;
		copy.certified = certified;
		copy.starDevice = starDevice;
		copy.stars = stars;
		copy.contact = contact;
		copy.className = className;
		copy.descriptionUrl = descriptionUrl;
		copy.links = links;
		copy.adItems = adItems;
		copy.submitted = submitted;
		copy.complete = complete;
		copy.certified2 = certified2;
		copy.level = level;
		copy.levelPic = levelPic;
		copy.brandInfo = brandInfo;
		copy.brandUrl = brandUrl;
		copy.recommendUrl = recommendUrl;
		copy.iconUrl = iconUrl;

		return copy;
	}

	public void setStarDevice(int value) {
		starDevice = value;
	}	
	
	/**
	 * Out-of-range indices are dropped silently rather than throwing, so setStar(10, 5) changes
	 * nothing.
	 */
	public void setStar(int index, int value) {
		if ((index < 0) || (index >=10)) {
			return;
		}
		stars[index] = value;
	}	
	
	public void setLevel(String value) {
		level = value;
	}	

	/**
	 * Stores the values without checking them. ResultLoader only calls this when the title is
	 * non-empty and time is longer than one character.
	 */
	public void addLink(String title, String id, String created, String time) {
		try {
			ResultLink link = new ResultLink(this);
			link.id =  id;
			link.title =  title;
			link.created =  created;
			link.time =  time;
			links.add(link);
		}
		catch(Exception e) {
		}
	}	

	/**
	 * Adds an entry on every call that does not throw, even when the entry stays disabled. A null
	 * title or url throws inside the try, and then nothing is added.
	 */
	public void addAd(String title, String body, String link, String url, String background) {
		try {
			ResultAd ad = new ResultAd(this);
			if ((title.length() > 0) && ((body.length()>0) ||(url.startsWith("http")) || (url.startsWith("file:///android_asset/")))) {
				ad.enabled = true;
				ad.title =  title;
				ad.body =  body;
				ad.link =  link;
				ad.url =  url;
				ad.background =  background;
			}
			adItems.add(ad);
		}
		catch(Exception e) {
		}
	}	

	public void setSubmitted(boolean value) {
		submitted = value;
	}
	
	/**
	 * Replaces stars and both lists with new objects instead of clearing them, so a copy made
	 * earlier keeps its own view of the old data.
	 */
	public void reset() {
		model = "";
		className = "";
		brand = "";
		device = "";
		manufacturer = "";
		extraMark = "";
		sortKey = "";
		languages= "";
		names= "";
		rating= "";
		logo= "";
		url= "";
		uri= "";
		comUrl= "";
		ads= "";
		description= "";
		descriptionUrl= "";
		contact= "";
		level = "";
		levelPic = "";
		brandInfo = "";
		brandUrl = "";
		recommendUrl = "";
		iconUrl = "";
		certified = false;
		submitted = false;
		complete = false;
		certified2 = false;
		starDevice = 0;
		stars = new int[10];
		links = new ArrayList<ResultLink>();
		adItems = new ArrayList<ResultAd>();
	}

	public void setLevelPic(String value) {
		levelPic = value;
	}

	public void setComplete(boolean enabled) {
		complete = enabled;
	}

	public String getClassName()
	  {
				return this.className;
	}

	public void setContact(String value)
	{
			contact = value;
	}

	public void setCertified(boolean value)
	{
			certified = value;
	}

	/**
	 * Casts without checking, so passing anything that is not a BenchmarkResult throws
	 * ClassCastException.
	 */
	public int compareTo(Object another) {
		return compareResults((BenchmarkResult)another);
	}

	public void clearAds()
	{
			this.adItems.clear();
	}

	public void setDescriptionUrl(String value)
	{
			descriptionUrl = value;
	}

	public void setCertified2(boolean value)
	{
			certified2 = value;
	}


	public void setClassName(String value)
	{
			className = value;
	}

	public boolean isComplete() {
		return complete;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setDescription(String value)
	{
			description = value;
	}

	public void setModel(String value)
	{
			model = value;
	}


	public void setBrand(String value)
	{
			brand = value;
	}


	public void setDevice(String value)
	{
			device = value;
	}

	public void setManufacturer(String value)
	{
			manufacturer = value;
	}

	public void setLanguages(String value)
	{
			languages = value;
	}

	public void setNames(String value)
	{
			names = value;
	}


	public void setRating(String value)
	{
			rating = value;
	}

	public void setLogo(String value)
	{
			logo = value;
	}


	public void setUrl(String value)
	{
			url = value;
	}

	public void setUri(String value)
	{
			uri = value;
	}

	public void setComUrl(String value)
	{
			comUrl = value;
	}


	public void setAds(String value)
	{
			ads = value;
	}

	public void setBrandInfo(String value)
	{
			brandInfo = value;
	}

	public void setBrandUrl(String value)
	{
			brandUrl = value;
	}

	public void setRecommendUrl(String value)
	{
			recommendUrl = value;
	}

	public void setIconUrl(String value)
	{
			iconUrl = value;
	}
}
