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
  int languageIndex = 0;
  String[] langs = null;
  ScoreSlot chartInfo = new ScoreSlot();
  private InputStream stream = null;
  private String path = null;
  
  protected ChartParser(InputStream input){
		this.stream = input;
  }
  
  protected ChartParser(String path){
	  this.path = path;
  }
  
  public ScoreSlot getChartInfo(){
	  return chartInfo;
  }

  /**
   * Opening the file at path is tried first. Any exception, including the one from a null path
   * when the stream constructor was used, falls back to stream. Stream is null when the path
   * constructor was used.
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

  
  public List<ScoreItem> parseScores()
  {
	  // This one ScoreItem is handed to every item listener, so the fields of every item are
	  // written into the same instance. What reaches scoreList is decided by ItemEndListener.
	  ScoreItem newScore = new ScoreItem();
	  
	  RootElement root = new RootElement("scores");
    ArrayList<ScoreItem> scoreList = new ArrayList<ScoreItem>();
    // A failure while registering listeners is swallowed, and parsing still runs with whatever
    // listeners were set up before it.
    try {
    	Element chartinfo = root.getChild("chartinfo");
    	Element item = root.getChild("item");
      root.getChild("fileversion").setEndTextElementListener(new PageConfigNameListener(this));
      root.getChild("langs").setEndTextElementListener(new PageConfigWebListener(this));
      root.getChild("lnames").setEndTextElementListener(new PageConfigParseListener(this, newScore, chartinfo, item));
      
      chartinfo.getChild("pagenumber").setEndTextElementListener(new PageConfigTextListener(this));
      chartinfo.getChild("defaultpage").setEndTextElementListener(new PageConfigUrlListener(this));

      item.setEndElementListener(new ItemEndListener(this, newScore, scoreList));
      
      item.getChild("score").setEndTextElementListener(new ItemTotalListener(this, newScore));//1
      item.getChild("model").setEndTextElementListener(new ItemDefaultLabelListener(this, newScore));//2
      item.getChild("brand").setEndTextElementListener(new ItemNameZhListener(this, newScore)); //3
      item.getChild("device").setEndTextElementListener(new ItemVersionListener(this, newScore)); //4
      item.getChild("resolution").setEndTextElementListener(new ItemSubtitleListener(this, newScore)); //5
      item.getChild("memory").setEndTextElementListener(new ItemMessageListener(this, newScore)); //6      
      item.getChild("integer").setEndTextElementListener(new ItemNameListener(this, newScore)); //7
      item.getChild("float").setEndTextElementListener(new ItemLevelListener(this, newScore)); //8
      item.getChild("sis").setEndTextElementListener(new ItemAddressListener(this, newScore)); //9
      item.getChild("sfs").setEndTextElementListener(new ItemResolutionListener(this, newScore)); //10
      item.getChild("score2d").setEndTextElementListener(new ItemLanguageListener(this, newScore)); //11
      item.getChild("score3d").setEndTextElementListener(new ItemTypeListener(this, newScore)); //12
      item.getChild("database").setEndTextElementListener(new ItemCpuListener(this, newScore)); //13
      item.getChild("snand").setEndTextElementListener(new ItemImeiListener(this, newScore)); //14
      item.getChild("srs").setEndTextElementListener(new ItemModelListener(this, newScore)); //15
      item.getChild("smt").setEndTextElementListener(new ItemScoreTextListener(this, newScore)); //16
      item.getChild("svm").setEndTextElementListener(new ItemUserListener(this, newScore)); //17
      item.getChild("sram").setEndTextElementListener(new ItemAvatarListener(this, newScore)); //18
      item.getChild("type").setEndTextElementListener(new ItemRankListener(this, newScore)); //19
      item.getChild("page").setEndTextElementListener(new ItemIdListener(this, newScore)); //20
      // This registers icon1 through icon6 and passes the zero-based index 0 to 5.
      for (int i=0; i<6; i++)
    	  item
          .getChild("icon" + (i+1))
    	  .setEndTextElementListener(
          new ItemIndexedListener(this, newScore, i)); //21-26
      
      item.getChild("pop").setEndTextElementListener(new ItemNicknameListener(this, newScore)); //27
      item.getChild("lan").setEndTextElementListener(new ItemMyAddressListener(this, newScore)); //28
      
    }
    catch(Exception e)
    {
    }
    
    // A parse failure drops any partial results and returns null, so callers must handle null as
    // well as an empty list.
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
