/*
 * Reads benchmark score history from an XML file into a list of ScoreRecord objects. parseScores
 * registers a text listener for each item child element, and every listener writes into one shared
 * record; as each item ends, ScoreItemEndListener adds a copy to the result and resets the record.
 * Parsing runs the standard javax SAX parser with the android.sax content handler.
 */
package com.obmedor.benchmark.ranking;

import android.sax.Element;
import android.sax.RootElement;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ScoreParser{
	/**
	 * Path that openFile opens anew on each parseScores call.
	 */
	private final String fileName;

	protected ScoreParser(String fileName){
		this.fileName = fileName;
	}
	
	// Returns null when the file cannot be opened
	protected InputStream openFile()
	{
		InputStream stream = null;
		try {
			stream = new FileInputStream(fileName);
		}
		catch (Exception e) {
		}
		return stream;
	}

	public List<ScoreRecord> parseScores()
	{
		// Shared by every listener below; it is copied, then reset, as each item closes.
		ScoreRecord record = new ScoreRecord();
		RootElement top = new RootElement("scores");
		List<ScoreRecord> result = new ArrayList<ScoreRecord>();

		Element item = top.getChild("item");

		// Set on item so it runs only after that item's children have delivered their text.
		item.setEndElementListener(new ScoreItemEndListener(this, result, record));
		item.getChild("score").setEndTextElementListener(new ScoreTextListener(this,record));
		item.getChild("model").setEndTextElementListener(new ModelTextListener(this,record));
		item.getChild("cpu").setEndTextElementListener(new CpuTextListener(this,record));
		item.getChild("version").setEndTextElementListener(new VersionTextListener(this,record));
		item.getChild("memory").setEndTextElementListener(new MemoryTextListener(this,record));
		item.getChild("integer").setEndTextElementListener(new IntegerTextListener(this,record));
		item.getChild("float").setEndTextElementListener(new FloatTextListener(this,record));
		item.getChild("ints").setEndTextElementListener(new IntsTextListener(this,record));
		item.getChild("floats").setEndTextElementListener(new FloatsTextListener(this,record));
		item.getChild("score2d").setEndTextElementListener(new Score2dTextListener(this,record));
		item.getChild("score3d").setEndTextElementListener(new Score3dTextListener(this,record));
		item.getChild("database").setEndTextElementListener(new DatabaseTextListener(this,record));
		item.getChild("srs").setEndTextElementListener(new SrsTextListener(this,record));
		item.getChild("svm").setEndTextElementListener(new SvmTextListener(this,record));
		item.getChild("smt").setEndTextElementListener(new SmtTextListener(this,record));
		item.getChild("snand").setEndTextElementListener(new SnandTextListener(this,record));
		item.getChild("sram").setEndTextElementListener(new SramTextListener(this,record));
		item.getChild("date").setEndTextElementListener(new DateTextListener(this,record));
		item.getChild("hash").setEndTextElementListener(new HashTextListener(this,record));
		try
		{
			// If openFile returned null, either parsing or the close call throws, so a missing
			// file also yields null.
			InputStream stream = openFile();
			// The platform's SAX parser (android.util.Xml.parse needs the native Expat library,
			// which a JVM host lacks); namespace-aware, so that android.sax sees element names.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(top.getContentHandler());
			reader.parse(new InputSource(stream));
			stream.close();
		} catch (Exception e) {
			// Any failure discards the records already collected and returns null rather than a
			// partial list.
			result =null;
		}
		
		return result;
	}
}
