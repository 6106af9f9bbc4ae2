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

/**
 * Reads saved score history from a local XML file with root scores and one record per item
 * element.
 */
public class ScoreParser{
	private final String fileName;

	protected ScoreParser(String f){
		fileName = f;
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
		// One record is shared by every child listener and reused for each item; the end listener
		// stores a snapshot of it.
		ScoreRecord set = new ScoreRecord();
		RootElement top = new RootElement("scores");
		List<ScoreRecord> result = new ArrayList<ScoreRecord>();

		// Only children of item are bound; any other element in the file is skipped.
		Element item = top.getChild("item");

		item.setEndElementListener(new ScoreItemEndListener(this, result, set));
		item.getChild("score").setEndTextElementListener(new ScoreTextListener(this,set));
		item.getChild("model").setEndTextElementListener(new ModelTextListener(this,set));
		item.getChild("cpu").setEndTextElementListener(new CpuTextListener(this,set));
		item.getChild("version").setEndTextElementListener(new VersionTextListener(this,set));
		item.getChild("memory").setEndTextElementListener(new MemoryTextListener(this,set));
		item.getChild("integer").setEndTextElementListener(new IntegerTextListener(this,set));
		item.getChild("float").setEndTextElementListener(new FloatTextListener(this,set));
		item.getChild("ints").setEndTextElementListener(new IntsTextListener(this,set));
		item.getChild("floats").setEndTextElementListener(new FloatsTextListener(this,set));
		item.getChild("score2d").setEndTextElementListener(new Score2dTextListener(this,set));
		item.getChild("score3d").setEndTextElementListener(new Score3dTextListener(this,set));
		item.getChild("database").setEndTextElementListener(new DatabaseTextListener(this,set));
		item.getChild("srs").setEndTextElementListener(new SrsTextListener(this,set));
		item.getChild("svm").setEndTextElementListener(new SvmTextListener(this,set));
		item.getChild("smt").setEndTextElementListener(new SmtTextListener(this,set));
		item.getChild("snand").setEndTextElementListener(new SnandTextListener(this,set));
		item.getChild("sram").setEndTextElementListener(new SramTextListener(this,set));
		item.getChild("date").setEndTextElementListener(new DateTextListener(this,set));
		item.getChild("hash").setEndTextElementListener(new HashTextListener(this,set));
		try
		{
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
			// Any parse failure returns null and discards items already read, so callers must
			// check for null.
			result =null;
		}
		
		return result;
	}
}
