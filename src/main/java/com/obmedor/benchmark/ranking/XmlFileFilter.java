/*
 * Accepts file names ending in ".xml" in any letter case. ScoreHistory.trimOldScores uses it to
 * list history files.
 */
package com.obmedor.benchmark.ranking;

import java.io.File;
import java.io.FilenameFilter;

public class XmlFileFilter implements FilenameFilter {
	public boolean isXmlName(String filename)
	{
		// A null name is rejected before toLowerCase, and the check is case-insensitive; for
		// example, "run.XML" is accepted.
		return (filename != null) && (filename.toLowerCase().endsWith(".xml"));
	}

	@Override
	public boolean accept(File dir, String name)
	{
		return isXmlName(name);
	}
}
