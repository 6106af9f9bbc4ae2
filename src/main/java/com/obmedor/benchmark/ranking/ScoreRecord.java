/*
 * Holds one run's benchmark scores as strings, serialises them to the XML that ScoreHistory
 * writes, and signs them with a hash from the native JNILIB layer. computeHash feeds four
 * concatenations of model, scores, cpu and date to JNILIB.getHash. toXml stores that hash, and
 * isHashValid recomputes it to check that the signed fields still match the stored hash. Most
 * score setters trim their input, so they throw on null.
 */
package com.obmedor.benchmark.ranking;

import android.os.Build;

import com.obmedor.ABenchMark.JNILIB;

public class ScoreRecord  implements Comparable {
	private String memory;
	private String integer;
	private String floatScore;
	private String score2d;
	private String score3d;
	private String database;
	private String snand;
	private String sram;
 	private String svm;
 	private String srs;
 	private String smt;
 	private String ints;
 	private String floats;
 	private String date;
 	private String label;
 	private int level = 0;
 	private String cpu;
 	private String model;
 	private String score;
 	private String hash;
	private String version;

	/**
	 * The groups are model; score, score3d, score2d, srs and svm; cpu and date; and integer,
	 * floatScore, memory and database. Changing any of these changes the hash, while ints, floats,
	 * sram, snand and smt are not covered. A native failure yields "".
	 */
	private String computeHash() {
		String hash = "";
		try {
			hash = JNILIB.getHash(model, score+ score3d+score2d+srs+svm, cpu+date, integer+floatScore+memory+database);
		}
		catch (Exception e) {
		}
		return hash;
	}

	public int compareScores(ScoreRecord another)
	{
		int result = 0;
		return result;
	}

	public String getDate() {
		return date;
	}
	
	/**
	 * Trims and parses as an integer. Anything unparsable, including null, sets 0.
	 */
	public void setLevel(String str)
	{
		try
		{
			this.level = Integer.valueOf(str.trim()).intValue();
		} catch (Exception localException) {
			this.level = 0;
		}
	}

	public String getSram() {
		return sram;
	}

	/**
	 * This and the other trimming setters throw NullPointerException on null. setScore, setCpu,
	 * setModel, setVersion and setHash store the value unchanged.
	 */
	public void setDate(String date) {
		this.date = date.trim();
	}

	public String getSnand() {
		return snand;
	}

	public void setSram(String sram) {
		this.sram = sram.trim();
	}

	public int compareTo(Object another)
	{
		return compareScores((ScoreRecord)another);
	}

	public String getSvm() {
		return svm;
	}

	public void setSnand(String snand) {
		this.snand = snand.trim();
	}

	public String getSmt() {
		return smt;
	}

	public void setSvm(String svm) {
		this.svm = svm.trim();
	}

	public String getSrs() {
		return srs;
	}

	public void setSmt(String smt) {
		this.smt = smt.trim();
	}

	public String getDatabase() {
		return database;
	}

	public void setSrs(String srs) {
		this.srs = srs.trim();
	}

	public String getScore3d() {
		return score3d;
	}

	public void setDatabase(String database) {
		this.database = database.trim();
	}

	@Override
	public int hashCode() {
		// Mixes only memory, integer, floatScore and date, with null counted as 0. For example, a
		// record with all four null hashes to ((31·31)·31)·31 = 923521.
		int result = 31 + (memory == null ? 0 : memory.hashCode());
		result = result * 31 + (integer == null ? 0 : integer.hashCode());
		result = result * 31 + (floatScore == null ? 0 : floatScore.hashCode());
		return result * 31 + (date == null ? 0 : date.hashCode());
	}

	public String getScore2d() {
		return score2d;
	}

	public void setScore3d(String score3d) {
		this.score3d = score3d.trim();
	}

	public String getFloatScore() {
		return floatScore;
	}

	public void setScore2d(String score2d) {
		this.score2d = score2d.trim();
	}

	public String getMemory() {
		return memory;
	}

	public void setFloatScore(String floatScore) {
		this.floatScore = floatScore.trim();
	}

	public String getInteger() {
		return integer;
	}

	public void setMemory(String memory) {
		this.memory = memory.trim();
	}

	public String getInts() {
		return ints;
	}

	public void setInteger(String integer) {
		this.integer = integer.trim();
	}

	public String getFloats() {
		return floats;
	}

	public void setInts(String ints) {
		this.ints = ints.trim();
	}

	/**
	 * Copies all 21 fields. Each is a String or an int, so the copy does not share mutable state
	 * with the original.
	 */
	public ScoreRecord copy() {
		ScoreRecord copy = new ScoreRecord();
		copy.memory = memory;
		copy.integer = integer;
		copy.floatScore = floatScore;
		copy.score2d = score2d;
		copy.score3d = score3d;
		copy.database = database;
		copy.snand = snand;
 		copy.sram = sram;
 		copy.svm = svm;
 		copy.srs = srs;
 		copy.smt = smt;
 		copy.ints = ints;
 		copy.floats = floats;
 		copy.date = date;
 		copy.label = label;
 		copy.level = level;
 		copy.cpu = cpu;
		copy.model = model;
		copy.score = score;
		copy.hash = hash;
		copy.version = version;

		return copy;
	}

	public void setFloats(String floats) {
		this.floats = floats.trim();
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Sets fields to "" rather than null, so later concatenation in computeHash yields empty parts
	 * instead of "null".
	 */
	public void reset() {
		memory = "";
		integer = "";
		floatScore = "";
		score2d = "";
		score3d = "";
		database = "";
		snand = "";
		sram = "";
		svm = "";
		srs = "";
		smt = "";
		ints = "";
		floats = "";
		date = "";
		label = "";
		cpu = "";
		hash = "";
		model = "";
		score = "";
		version = "";
		level = 0;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}


	/**
	 * Writes the current Android release rather than the version field, leaves out level and
	 * label, and inserts field values as they are. The hash is computed fresh at this point, so it
	 * reflects the fields at the time of writing.
	 */
	public String toXml() {

		String xmlRoot = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "\n" + "<scores>" + "\n" + "<item>" + "\n";

		try {
			xmlRoot = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "\n" + "<scores>" + "\n" + "<item>" + "\n";
			xmlRoot += "<memory>" + memory + "</memory>" + "\n";
			
			xmlRoot += "<integer>" + integer + "</integer>" + "\n";
			
			xmlRoot += "<float>" + floatScore + "</float>" + "\n";
			xmlRoot += "<score2d>" + score2d + "</score2d>" + "\n";
			xmlRoot += "<score3d>" + score3d + "</score3d>" + "\n";

			xmlRoot += "<database>" + database + "</database>" + "\n";
			xmlRoot += "<sram>" + sram + "</sram>" + "\n";

			xmlRoot += "<svm>" + svm + "</svm>" + "\n";
			xmlRoot += "<srs>" + srs + "</srs>" + "\n";
			xmlRoot += "<smt>" + smt + "</smt>" + "\n";
			xmlRoot += "<snand>" + snand + "</snand>" + "\n";
			xmlRoot += "<ints>" + ints + "</ints>" + "\n";
			xmlRoot += "<floats>" + floats + "</floats>" + "\n";
			
			xmlRoot += "<score>" + score + "</score>" + "\n";
			xmlRoot += "<date>" + date + "</date>" + "\n";
			xmlRoot += "<cpu>" + cpu + "</cpu>" + "\n";
			xmlRoot += "<model>" + model + "</model>" + "\n";
			xmlRoot += "<version>" + Build.VERSION.RELEASE + "</version>" + "\n";
			xmlRoot += "<hash>" + computeHash() + "</hash>" + "\n";

			xmlRoot += "</item>" + "\n" + "</scores>";
		}
		catch (Exception e) {
		}

		return xmlRoot;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public boolean isHashValid() {
		try {
			// Requires a stored hash longer than ten characters that matches the recomputed one,
			// ignoring case. A null hash throws inside the try, and the method returns false.
			boolean result = (hash.length()>10) && (computeHash().equalsIgnoreCase(hash));
			return result;
		}
		catch (Exception e) {
		}
		return false;
	}

	public String getScore() {
		return  score;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCpu() {
		return cpu;
	}

	public String getModel() {
		return model;
	}
}
