/*
 * Parses a scores XML document with android.sax into a list of ScoreItem objects. parseScores
 * registers an end listener for each known element under the root, chartinfo and item, then runs
 * Xml.parse on the stream from openStream. That stream reads the file path when one was given and
 * otherwise the InputStream. Each listener gets this parser, and the item listeners share one
 * ScoreItem and the result list. chartInfo is filled during the parse and read through
 * getChartInfo afterwards.
 */
package com.obmedor.benchmark.ranking;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChartParser
{
  /**
   * Package-visible, like langs and chartInfo, so the listeners that hold this parser can reach
   * it.
   */
  int languageIndex = 0;
  String[] langs = null;
  ChartInfo chartInfo = new ChartInfo();
  private InputStream stream = null;
  private String path = null;
  
  protected ChartParser(InputStream input){
		this.stream = input;
  }
  
  protected ChartParser(String path){
	  this.path = path;
  }
  
  public ChartInfo getChartInfo(){
	  return chartInfo;
  }

  /**
   * With the stream constructor, path is null, so the FileInputStream constructor throws and the
   * catch selects the given stream. A missing or unreadable file also falls back to stream, which
   * is null for the path constructor.
   */
  protected InputStream openStream()
  {
	  InputStream	input;
	  try {
		    input = new FileInputStream(path); 
	  } catch (Exception e) {
		  input =  stream;
	  }
	  return  input;
  }

  
  /**
   * Returns the items collected during one parse, or null when Xml.parse throws, so callers must
   * check for null. An exception while registering listeners is swallowed, and parsing still runs
   * with whatever listeners were registered.
   */
  public List<ScoreItem> parseScores()
  {
	  // This one ScoreItem is handed to every item listener, so the fields of every item are
	  // written into the same instance. What reaches scoreList is decided by ChartItemEndListener.
	  ScoreItem newScore = new ScoreItem();
	  
	  RootElement root = new RootElement("scores");
    ArrayList<ScoreItem> scoreList = new ArrayList<ScoreItem>();
    try {
    	Element chartinfo = root.getChild("chartinfo");
    	Element item = root.getChild("item");
      root.getChild("fileversion").setEndTextElementListener(new ChartFileVersionListener(this));
      root.getChild("langs").setEndTextElementListener(new ChartLangsListener(this));
      // Unlike the other root listeners, lnames also gets the chartinfo and item elements together
      // with the shared ScoreItem.
      root.getChild("lnames").setEndTextElementListener(new ChartLnamesListener(this, newScore, chartinfo, item));
      
      chartinfo.getChild("pagenumber").setEndTextElementListener(new ChartPageNumberListener(this));
      chartinfo.getChild("defaultpage").setEndTextElementListener(new ChartDefaultPageListener(this));

      item.setEndElementListener(new ChartItemEndListener(this, newScore, scoreList));
      
      item.getChild("score").setEndTextElementListener(new ChartScoreListener(this, newScore));
      item.getChild("model").setEndTextElementListener(new ChartModelListener(this, newScore));
      item.getChild("brand").setEndTextElementListener(new ChartBrandListener(this, newScore));
      item.getChild("device").setEndTextElementListener(new ChartDeviceListener(this, newScore));
      item.getChild("resolution").setEndTextElementListener(new ChartResolutionListener(this, newScore));
      item.getChild("memory").setEndTextElementListener(new ChartMemoryListener(this, newScore));
      item.getChild("integer").setEndTextElementListener(new ChartIntegerListener(this, newScore));
      item.getChild("float").setEndTextElementListener(new ChartFloatListener(this, newScore));
      item.getChild("sis").setEndTextElementListener(new ChartSisListener(this, newScore));
      item.getChild("sfs").setEndTextElementListener(new ChartSfsListener(this, newScore));
      item.getChild("score2d").setEndTextElementListener(new ChartScore2dListener(this, newScore));
      item.getChild("score3d").setEndTextElementListener(new ChartScore3dListener(this, newScore));
      item.getChild("database").setEndTextElementListener(new ChartDatabaseListener(this, newScore));
      item.getChild("snand").setEndTextElementListener(new ChartSnandListener(this, newScore));
      item.getChild("srs").setEndTextElementListener(new ChartSrsListener(this, newScore));
      item.getChild("smt").setEndTextElementListener(new ChartSmtListener(this, newScore));
      item.getChild("svm").setEndTextElementListener(new ChartSvmListener(this, newScore));
      item.getChild("sram").setEndTextElementListener(new ChartSramListener(this, newScore));
      item.getChild("type").setEndTextElementListener(new ChartTypeListener(this, newScore));
      item.getChild("page").setEndTextElementListener(new ChartPageListener(this, newScore));
      // Registers icon1 to icon6, passing the zero-based index 0 to 5 to each ChartIconListener.
      for (int i=0; i<6; i++)
    	  item
          .getChild("icon" + (i+1))
    	  .setEndTextElementListener(
          new ChartIconListener(this, newScore, i));
      
      item.getChild("pop").setEndTextElementListener(new ChartPopListener(this, newScore));
      item.getChild("lan").setEndTextElementListener(new ChartLanListener(this, newScore));
      
    }
    catch(Exception e)
    {
    }
    
    try
    {
    	Xml.parse(openStream(), Xml.Encoding.UTF_8, root.getContentHandler());
    }
    catch(Exception e)
    {
      scoreList = null;
    }
    
    return scoreList;
  }

  
}
